package com.ralbetec.jalnoren.android.main;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** A user's taps and typing on what the app's windows show (the test side of the start's steps). */
public final class Taps {

    private Taps() {
    }

    /** A tap on the view, or on the clickable view that holds it (the app drops a tap within 500 ms of the last). */
    public static void tap(View view) throws Exception {
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        Thread.sleep(600);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    /** Types the text into the input field. */
    public static void type(View field, String text) {
        ((EditText) field).setText(text);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The shown view with that text in any of the app's windows, the topmost first; null if none. */
    public static View shownText(String text) throws Exception {
        List<View> roots = windowRoots();
        for (int i = roots.size() - 1; i >= 0; i--) {
            View found = find(roots.get(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Runs the main looper until the text is shown or the time is up; the view that shows it, or null. */
    public static View waitForText(String text, int seconds) throws Exception {
        View[] shown = new View[1];
        waitFor(seconds, () -> {
            try {
                shown[0] = shownText(text);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            return shown[0] != null;
        });
        return shown[0];
    }

    /** Runs the main looper until a view of that id is shown in one of the app's windows; that view, or null. */
    public static View waitForView(int id, int seconds) throws Exception {
        View[] shown = new View[1];
        waitFor(seconds, () -> {
            try {
                List<View> roots = windowRoots();
                for (int i = roots.size() - 1; i >= 0 && shown[0] == null; i--) {
                    View found = roots.get(i).findViewById(id);
                    shown[0] = found != null && found.isShown() ? found : null;
                }
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            return shown[0] != null;
        });
        return shown[0];
    }

    /** Runs the main looper until the condition holds or the time is up; whether it holds. */
    public static boolean waitFor(int seconds, BooleanSupplier condition) throws Exception {
        long deadline = System.currentTimeMillis() + seconds * 1000L;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        return condition.getAsBoolean();
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static List<View> windowRoots() throws Exception {
        Class<?> global = Class.forName("android.view.WindowManagerGlobal");
        Field views = global.getDeclaredField("mViews");
        views.setAccessible(true);
        return new ArrayList<>((List<View>) views.get(global.getMethod("getInstance").invoke(null)));
    }
}
