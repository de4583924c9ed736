/*
 * Checks ImageLoadTask against a local HTTP server. A PNG downloaded by URL reaches onRecived as a
 * drawable of the right size, and a malformed or unreachable URL reaches it as null.
 */
package com.draviza.mediation.mintegral;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.draviza.mediation.Fixtures;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ImageLoadTaskTest {
    /** Runs the task as a caller does and returns what onRecived was handed. */
    private static Drawable load(String url) throws Exception {
        final List<Drawable> received = new ArrayList<Drawable>();
        ImageLoadTask task = new ImageLoadTask(url) {
            @Override
            public void onRecived(Drawable drawable) {
                received.add(drawable);
            }
        };
        // execute runs the download off the main thread; get waits up to ten seconds for it to
        // finish.
        task.execute();
        task.get(10, TimeUnit.SECONDS);
        // The result is handed to onRecived on the main looper, so it arrives only when the looper
        // runs.
        Fixtures.idle();
        assertEquals(1, received.size());
        return received.get(0);
    }

    @Test
    public void downloadsAndDecodesAnImage() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // The image is a 5 by 3 PNG, so the decoded width and height show the bytes came through.
        Bitmap.createBitmap(5, 3, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        final byte[] body = png.toByteArray();
        // Port 0 lets the system pick a free loopback port, which is read back below to build the
        // URL.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/ad.png", exchange -> {
            // The body is sent as generic bytes, not under an image type.
            exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            Bitmap image = ((BitmapDrawable) load("http://127.0.0.1:" + server.getAddress().getPort() + "/ad.png")).getBitmap();
            assertEquals(5, image.getWidth());
            assertEquals(3, image.getHeight());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void aMalformedOrUnreachableUrlGivesNull() throws Exception {
        assertNull(load("not a url"));
        int closedPort;
        // Binding and then closing a socket yields a port nothing listens on, so the second
        // request is refused.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            closedPort = socket.getLocalPort();
        }
        assertNull(load("http://127.0.0.1:" + closedPort + "/ad.png"));
    }
}
