/*
 * Downloads an image on a background thread and delivers it to a subclass on the UI thread.
 * doInBackground reads the whole URL response into memory, decodes it to a Bitmap and wraps it in
 * a BitmapDrawable, and onPostExecute hands the result to onRecived. A malformed URL or I/O
 * failure is printed and yields null, so onRecived must accept null.
 */
package com.draviza.mediation.mintegral;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

public abstract class ImageLoadTask extends AsyncTask<Void, Void, Drawable> {

    private String url;

    public ImageLoadTask(String url){
        this.url = url;
    }

    @Override
    protected Drawable doInBackground(Void... voids){
        Drawable drawable = null;
        try (InputStream inputStream = (InputStream) new URL(url).openConnection().getContent()) {
            ByteArrayOutputStream arrayOutputStream = new ByteArrayOutputStream();

            byte[] b = new byte[4096];
            int n;

            // Copies in 4096-byte chunks until read returns -1 at end of stream; only n bytes are
            // written because read may fill less than the buffer.
            while ( (n=inputStream.read(b)) != -1 ){
                arrayOutputStream.write(b, 0, n);
            }

            byte[] bytes = arrayOutputStream.toByteArray();
            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes,0, bytes.length);
            drawable =  new BitmapDrawable(bitmap);

            arrayOutputStream.close();

            return drawable;

        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return drawable;
    }

    @Override
    protected void onPostExecute(Drawable drawable) {
        super.onPostExecute(drawable);
        onRecived(drawable);
    }

    /**
     * Runs on the UI thread with the decoded drawable, or with null when the download failed.
     */
    public abstract void onRecived(Drawable drawable);
}
