package com.ralbetec.jalnoren.android.main;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.ralbetec.jalnoren.android.story.AudioPlayHelper;
import com.ralbetec.jalnoren.story.hicar.main.HiCarMainActivity;
import com.ralbetec.jalnoren.story.hybridapp.MiniProgramPage;

import analyticsserver.AnalyticsServer;
import com.igexin.sdk.GTPushReceiver;
import com.ralbetec.jalnoren.android.push.receiver.GeTuiPushMessageReceiver;
import contentserver.ContentServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

/**
 * The README's start command (run only on request: mvn test -Dtest=StartRun). Robolectric creates the
 * manifest's application; this starts the launcher activity (or -Dstart.activity=class, or
 * -Dstart.intent=intent URI), lets the main looper run, and starts each activity that the running code
 * starts, as the activity manager would. -Dstart.tap=id,id taps those views in turn, as a user would (a tap
 * named "push" hands the push message -Dstart.push to the app's push receiver instead, one named "car" starts HiCar
 * as a car's head unit does),
 * once the screen has settled (a view below the screen's end is scrolled to in its list first; a tap on a
 * label lands on its clickable holder; an entry that names no id taps the shown text, e.g. a list row's
 * label); an entry id=text types the text into that input field instead. -Dstart.network=wifi puts the
 * phone on Wi-Fi (else Robolectric's default connection, mobile data). At the end it prints the visible
 * activity and its windows' view trees and writes target/start.png. The content server is the stand-in in
 * stubs/contentserver, started on this machine (with the other stand-ins of StartSteps.startContentServer),
 * unless -Djalnoren.story.baseUrl names another. As the activity manager does, a covered page loses the window focus
 * and is resumed when it is on top again, and an activity started for a result hands it back when it finishes; the
 * system's permission and Bluetooth switch-on requests are answered as a user who allows them.
 * A text that a row of a web view's own page shows (the bundled mini program) is tapped in that page.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {MediaSessionRelay.Session.class, MediaSessionRelay.Controller.class, MediaSessionRelay.Transport.class,
        RealTimeAudioTrack.class})
public class StartRun {
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final Deque<Intent> starts = new ArrayDeque<>();
    /** The page that started an activity (or is started) for a result: it gets that result when the activity finishes. */
    private final Map<Object, ActivityController<? extends Activity>> requesters = new HashMap<>();
    private Toast lastToast;
    private Application app;
    private ContentServer server;

    @Test
    public void start() throws Exception {
        app = RuntimeEnvironment.getApplication();
        System.out.println("application: " + app.getClass().getName());
        if (System.getProperty(AudioPlayHelper.StoryHostProvider.BASE_URL_PROPERTY) == null) {
            server = StartSteps.startContentServer();
        }
        System.out.println("content server: " + System.getProperty(AudioPlayHelper.StoryHostProvider.BASE_URL_PROPERTY));
        StartSteps.freeStorage();
        StartSteps.bindMediaBrowserServices(app);
        StartSteps.decodeSounds();
        if ("wifi".equals(System.getProperty("start.network"))) {
            ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
            shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                    ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        }
        StartSteps.bindMqttServices(app);
        starts.add(firstIntent());
        long seconds = Long.getLong("start.seconds", 8);
        settle(seconds);
        String taps = System.getProperty("start.tap", "");
        for (String tap : taps.split(",")) {
            if (tap.trim().isEmpty()) {
                continue;
            }
            if (tap.trim().equals("push")) {
                handPushMessage();
                settle(seconds);
                continue;
            }
            if (tap.trim().equals("car")) {
                startCar();
                settle(seconds);
                continue;
            }
            String[] idAndText = tap.trim().split("=", 2);
            // an entry that names no id may name a row of the page that a web view shows (the bundled mini program)
            MiniProgramPage page = idAndText.length == 1 && app.getResources().getIdentifier(idAndText[0], "id", app.getPackageName()) == 0
                    ? pageWithRow(idAndText[0]) : null;
            View view = page == null ? findScrolling(idAndText[0]) : null;
            System.out.println((idAndText.length == 2 ? "type " : "tap ") + tap.trim() + (view == null && page == null ? ": no such view on screen" : ""));
            if (view != null && idAndText.length == 2) {
                ((TextView) view).setText(idAndText[1]);
                settle(seconds);
            } else if (view != null || page != null) {
                // a tap on a label lands on the clickable view that holds it (a tab view takes it with no listener)
                while (view != null && !view.isClickable() && view.getParent() instanceof View) {
                    view = (View) view.getParent();
                }
                // the app drops a tap within 500 ms of the last one (ClickThrottle)
                Thread.sleep(600);
                if (page != null) {
                    page.tap(idAndText[0]);
                } else {
                    view.performClick();
                }
                settle(seconds);
                // a toast is no window of the activity: told here when the tap made one
                if (ShadowToast.getLatestToast() != null && ShadowToast.getLatestToast() != lastToast) {
                    lastToast = ShadowToast.getLatestToast();
                    // a toast with its own view shows that view's text
                    System.out.println("toast: " + (lastToast.getView() != null ? texts(lastToast.getView()) : ShadowToast.getTextOfLatestToast()));
                }
            }
        }
        Activity top = stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
        System.out.println("visible activity: " + (top == null ? "none" : top.getClass().getName()));
        for (View root : windowRoots()) {
            print(root, "  ");
        }
        screenshot(new File("target/start.png"));
        if (server != null) {
            for (AnalyticsServer.Received request : StartSteps.analyticsServer.received()) {
                System.out.println("analytics host received " + request.path + ": " + request.body);
            }
            server.stop();
            StartSteps.deviceServer.stop();
            StartSteps.analyticsServer.stop();
        }
    }

    /**
     * A tap named "push" hands the push message -Dstart.push (its JSON payload) to the app's push receiver, as
     * the push SDK would.
     */
    private void handPushMessage() {
        String payload = System.getProperty("start.push", "");
        System.out.println("push message: " + payload);
        app.sendBroadcast(new Intent().setClass(app, GeTuiPushMessageReceiver.class)
                .putExtra(GTPushReceiver.EXTRA_MESSAGE_ID, "start-" + System.currentTimeMillis())
                .putExtra(GTPushReceiver.EXTRA_PAYLOAD, payload.getBytes(StandardCharsets.UTF_8)));
    }

    /**
     * A tap named "car" does what a car's head unit does when the phone joins it: its HiCar service announces itself
     * to the app, and the unit opens the app's media screen as its card's tap does, on the unit's screen (1280×720 dp).
     */
    private void startCar() {
        System.out.println("car: HiCar started, opening the media screen");
        RuntimeEnvironment.setQualifiers("w1280dp-h720dp-land");
        app.sendBroadcast(new Intent("com.huawei.hicar.ACTION_HICAR_STARTED").setPackage(app.getPackageName()));
        app.startActivity(new Intent("huawei.intent.action.hicar.MEDIA").setClass(app, HiCarMainActivity.class)
                .putExtra("isHiCarMode", true).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    private Intent firstIntent() throws Exception {
        String uri = System.getProperty("start.intent");
        if (uri != null) {
            return Intent.parseUri(uri, Intent.URI_INTENT_SCHEME);
        }
        String activity = System.getProperty("start.activity");
        if (activity != null) {
            return new Intent().setClassName(app, activity);
        }
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (launcher == null) {
            throw new IllegalStateException("the manifest names no MAIN/LAUNCHER activity");
        }
        return launcher;
    }

    /** Runs the main looper for the given simulated time, starting activities as they are asked for. */
    private void settle(long seconds) throws Exception {
        for (int step = 0; step < seconds * 10; step++) {
            Intent next;
            while ((next = starts.poll()) != null) {
                launch(next);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // background threads (Rx schedulers, executors) post back to the main looper; their timers run on
            // the wall clock, so the looper's time keeps pace with it
            Thread.sleep(100);
            ActivityController<? extends Activity> from = stack.isEmpty() ? null : stack.get(stack.size() - 1);
            while ((next = shadowOf(app).getNextStartedActivity()) != null) {
                // Robolectric hands the latest start first: the pages start in the order the app asked for them
                starts.addFirst(next);
                // Robolectric logs each start with its request code too: one for a result answers the page on top
                ShadowActivity.IntentForResult request = from == null ? null : shadowOf(from.get()).getNextStartedActivityForResult();
                if (request != null && request.requestCode >= 0) {
                    requesters.put(next, from);
                }
            }
            for (ActivityController<? extends Activity> c : new ArrayList<>(stack)) {
                if (c.get().isFinishing()) {
                    stack.remove(c);
                    c.pause().stop().destroy();
                    // the activity manager hands the result back to the page that asked for it
                    ActivityController<? extends Activity> requester = requesters.remove(c);
                    if (requester != null && stack.contains(requester)) {
                        shadowOf(requester.get()).receiveResult(c.getIntent(), shadowOf(c.get()).getResultCode(), shadowOf(c.get()).getResultIntent());
                    }
                }
            }
            if (!stack.isEmpty() && starts.isEmpty()) {
                ActivityController<? extends Activity> top = stack.get(stack.size() - 1);
                if (!top.get().getWindow().getDecorView().hasWindowFocus()) {
                    top.resume().visible().windowFocusChanged(true);
                }
            }
        }
    }

    @SuppressWarnings("unchecked")
    private void launch(Intent intent) throws Exception {
        String name = intent.getComponent() != null ? intent.getComponent().getClassName() : null;
        ActivityController<? extends Activity> requester = requesters.remove(intent);
        if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction()) && requester != null) {
            // the system's permission dialog: the user allows what the page asks for
            String[] permissions = intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
            System.out.println("permission request " + String.join(", ", permissions) + ": allowed");
            shadowOf(app).grantPermissions(permissions);
            shadowOf(requester.get()).receiveResult(intent, Activity.RESULT_OK, new Intent()
                    .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, permissions)
                    .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[permissions.length]));
            return;
        }
        if (BluetoothAdapter.ACTION_REQUEST_ENABLE.equals(intent.getAction()) && requester != null) {
            // the system's dialog that asks to switch Bluetooth on: the user allows it
            System.out.println("Bluetooth switch-on request: allowed");
            shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
            shadowOf(requester.get()).receiveResult(intent, Activity.RESULT_OK, null);
            return;
        }
        if (name == null) {
            ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
            if (info == null || !app.getPackageName().equals(info.activityInfo.packageName)) {
                System.out.println("start " + intent + ": not an activity of this app, left to the system");
                return;
            }
            name = info.activityInfo.name;
        }
        System.out.println("start " + name + " " + intent);
        if (!stack.isEmpty()) {
            // the page below loses the window focus: it is resumed once it is on top again (settle)
            ActivityController<? extends Activity> below = stack.get(stack.size() - 1);
            below.pause().windowFocusChanged(false).stop();
        }
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(name);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent);
        if (requester != null) {
            requesters.put(controller, requester);
        }
        stack.add(controller);
        controller.setup();
    }

    private static List<View> windowRoots() throws Exception {
        Class<?> global = Class.forName("android.view.WindowManagerGlobal");
        Object instance = global.getMethod("getInstance").invoke(null);
        java.lang.reflect.Field views = global.getDeclaredField("mViews");
        views.setAccessible(true);
        return new ArrayList<>((List<View>) views.get(instance));
    }

    /** The shown view of that id, scrolling the shown vertical lists to it as a user would when it is not on screen. */
    private View findScrolling(String idName) throws Exception {
        View view = findInWindows(idName);
        List<RecyclerView> lists = new ArrayList<>();
        for (View root : windowRoots()) {
            collectLists(root, lists);
        }
        for (RecyclerView list : lists) {
            for (int i = 0; view == null && list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
                list.scrollToPosition(i);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                view = findInWindows(idName);
            }
        }
        return view;
    }

    private static void collectLists(View view, List<RecyclerView> lists) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof RecyclerView && ((RecyclerView) view).getLayoutManager() != null
                && ((RecyclerView) view).getLayoutManager().canScrollVertically()) {
            lists.add((RecyclerView) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectLists(((ViewGroup) view).getChildAt(i), lists);
            }
        }
    }

    /** The shown view of that id name, or, for a name that is no id or that no shown view has, the shown view with that text. */
    private View findInWindows(String idName) throws Exception {
        int id = app.getResources().getIdentifier(idName, "id", app.getPackageName());
        List<View> roots = windowRoots();
        // a text may also be an id name (the Wi-Fi network "home", android's R.id.home)
        View found = id != 0 ? shownIn(roots, root -> root.findViewById(id)) : null;
        return found != null ? found : shownIn(roots, root -> withText(root, idName));
    }

    /** The shown view that the lookup finds in a window, the topmost window first. */
    private static View shownIn(List<View> roots, Function<View, View> lookup) {
        for (int i = roots.size() - 1; i >= 0; i--) {
            View found = lookup.apply(roots.get(i));
            if (found != null && found.isShown()) {
                return found;
            }
        }
        return null;
    }

    /** The texts that the view shows, in order. */
    private static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        List<String> texts = new ArrayList<>();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.add(texts(((ViewGroup) view).getChildAt(i)));
        }
        return String.join(" ", texts);
    }

    private static View withText(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * The text of the app's own page that a web view loaded (a file of the app, as the bundled mini program): under
     * Robolectric the web view runs no script, so the page runs here as the web view would run it.
     */
    private static void printPage(WebView view, String indent) {
        String url = shadowOf(view).getLastLoadedUrl();
        if (url == null || !url.startsWith("file:")) {
            return;
        }
        try {
            for (String text : MiniProgramPage.open(view).texts()) {
                System.out.println(indent + "page \"" + text + '"');
            }
        } catch (Exception e) {
            System.out.println(indent + "page " + url + ": " + e);
        }
    }

    /** The page of a shown web view (run as printPage runs it) that has a row showing the text, the topmost first; or null. */
    private static MiniProgramPage pageWithRow(String text) throws Exception {
        List<View> roots = windowRoots();
        for (int i = roots.size() - 1; i >= 0; i--) {
            MiniProgramPage page = pageWithRow(roots.get(i), text);
            if (page != null) {
                return page;
            }
        }
        return null;
    }

    private static MiniProgramPage pageWithRow(View view, String text) {
        if (view instanceof WebView && view.isShown() && String.valueOf(shadowOf((WebView) view).getLastLoadedUrl()).startsWith("file:")) {
            try {
                MiniProgramPage page = MiniProgramPage.open((WebView) view);
                return page.rows().contains(text) ? page : null;
            } catch (Exception e) {
                // a page not unpacked yet, or whose script fails, has no row to tap (printPage tells why)
                return null;
            }
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            MiniProgramPage page = pageWithRow(((ViewGroup) view).getChildAt(i), text);
            if (page != null) {
                return page;
            }
        }
        return null;
    }

    private void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getName());
        if (view.getId() != View.NO_ID) {
            try {
                line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (Exception ignored) {
                line.append(" #").append(view.getId());
            }
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
        }
        System.out.println(line);
        if (view instanceof WebView) {
            printPage((WebView) view, indent + "  ");
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }

    private void screenshot(File file) throws Exception {
        List<View> roots = windowRoots();
        if (roots.isEmpty()) {
            return;
        }
        int width = app.getResources().getDisplayMetrics().widthPixels;
        int height = app.getResources().getDisplayMetrics().heightPixels;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.BLACK);
        for (View root : roots) {
            int[] at = new int[2];
            root.getLocationOnScreen(at);
            canvas.save();
            canvas.translate(at[0], at[1]);
            root.draw(canvas);
            canvas.restore();
        }
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + file.getAbsolutePath());
    }
}
