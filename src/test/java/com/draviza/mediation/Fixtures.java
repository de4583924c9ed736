package com.draviza.mediation;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.draviza.mediation.bannerads.CAMediatedBannerView;
import com.draviza.mediation.constants.PlaceholderName;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/** What the tests share: the host's part, and a look at state the classes keep to themselves. */
public final class Fixtures {
    public static Activity activity() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Fills an adapter's adIDs from key, value pairs. */
    public static <T extends AdNetwork> T withIds(T adapter, String... keysAndValues) {
        for (int i = 0; i < keysAndValues.length; i += 2) {
            adapter.adIDs.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return adapter;
    }

    /** Sets the scene, placeholder and failover state that the adapter's next request captures. */
    public static void setContext(AdNetwork adapter, int sceneIndex, PlaceholderName placeholder, boolean failOver) {
        adapter.shownForSceneIndex = sceneIndex;
        adapter.shownForPlaceholder = placeholder;
        adapter.isFailOver = failOver;
    }

    /** The scene, placeholder and failover state the adapter holds now. */
    public static List<Object> context(AdNetwork adapter) {
        return Arrays.asList(adapter.shownForSceneIndex, adapter.shownForPlaceholder, adapter.isFailOver);
    }

    /** Runs what waits on the main looper, as the SDKs answer there. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The events DraviZa logged, one line each. */
    public static List<String> events() {
        return logs("DraviZa");
    }

    public static List<String> logs(String tag) {
        List<String> lines = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            lines.add(item.msg.trim());
        }
        return lines;
    }

    /** Records a banner view's events as "shown", "refresh" and "click". */
    public static CAMediatedBannerView.BannerListener recorder(final List<String> events) {
        return new CAMediatedBannerView.BannerListener() {
            @Override
            public void onBannerAdShownEvent() {
                events.add("shown");
            }

            @Override
            public void onBannerAdRefreshEvent() {
                events.add("refresh");
            }

            @Override
            public void onBannerAdClickEvent() {
                events.add("click");
            }
        };
    }

    /** Puts the static state of managers and SDK stand-ins back as a new process has it. */
    public static void resetStatics(Class<?>... types) throws Exception {
        for (Class<?> type : types) {
            for (Field field : type.getDeclaredFields()) {
                if (!Modifier.isStatic(field.getModifiers()) || field.isSynthetic() || field.isEnumConstant()) {
                    continue;
                }
                field.setAccessible(true);
                if (Modifier.isFinal(field.getModifiers())) {
                    ((Collection<?>) field.get(null)).clear();
                } else {
                    field.set(null, field.getType() == boolean.class ? false : null);
                }
            }
        }
    }

    /** Reads a field that a class keeps to itself (static when owner is a Class). */
    public static Object field(Object owner, String name) throws Exception {
        Class<?> type = owner instanceof Class ? (Class<?>) owner : owner.getClass();
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }
}
