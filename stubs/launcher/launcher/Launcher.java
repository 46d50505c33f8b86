package launcher;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.uuzuche.lib_zxing.zxing.ZXingView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static org.robolectric.Shadows.shadowOf;

/**
 * Stand-in for the Android host (the device), used by `./run start`: it does what the system and a person's hands
 * do for the app and no more. It starts the Application and the manifest's launcher activity under Robolectric,
 * starts each activity the app asks for (an earlier copy with FLAG_ACTIVITY_CLEAR_TOP loses the screens above it),
 * finishes them when the app finishes them and hands a finished screen's result to the screen that started it for
 * one. The device has its external storage mounted and runs the services the served libraries declare; its
 * gallery and camera answer a picture request with a one-colour PNG; its camera shows the scanner a QR code. A
 * permission request waits for the next line, which allows it unless it is `deny`. It shows the current screen
 * (its title, the ids and texts of the visible views, each dialog or popup over it, a web view's address, the
 * last toast, and a PNG in target/screens/). Its web view tells the page's client that an http(s) page started and
 * finished loading, once it is in.
 * Lines from standard input touch it:
 *   click ID | longclick ID | tap TEXT | longtap TEXT | type ID TEXT | enter ID | swipe up|down | spin N STEPS |
 *   back | wait [MS] | scan TEXT | home MINUTES | launch | notify JSON | deny | show | quit. An ID may be a path
 *   PARENT/ID.
 * The code that times the user's absence reads the device's clock (instrumented: the Application's package, the
 * loading screen's idle check and the helper that marks the session in use), so time spent away counts.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(instrumentedPackages = {"com.fennovik.biz.app.", "com.fennovik.biz.ui.activities.LoadingActivity", "app.config.AuthHelper"},
        shadows = Launcher.PageLoads.class)
public class Launcher {
    private static final String LINES = "click ID | longclick ID | tap TEXT | longtap TEXT | type ID TEXT | enter ID"
            + " | swipe up|down | spin N STEPS | back | wait [MS] | scan TEXT | home MINUTES | launch | notify JSON | deny"
            + " | show | quit";
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    /** Screens of the stack that are paused (stopped ones too), and those stopped. */
    private final Set<ActivityController<? extends Activity>> paused = new HashSet<>();
    private final Set<ActivityController<? extends Activity>> stopped = new HashSet<>();
    /** A screen started for a result: the screen that started it and the intent it was started with. */
    private final Map<ActivityController<? extends Activity>, Object[]> callers = new HashMap<>();
    /** Results waiting for their screen to come back: the request intent, the result code, the data. */
    private final Map<ActivityController<? extends Activity>, List<Object[]>> results = new HashMap<>();
    private int shot;
    private int pictures;
    /** The permission request on screen, answered by the next line; the last one answered; a deny typed ahead. */
    private ShadowActivity.PermissionsRequest asked;
    private ShadowActivity.PermissionsRequest answered;
    private boolean denyNext;
    /** How many toasts the screen has shown, so that each is printed once. */
    private int toasted;
    /** The wheels printed so far in the window being printed (numbered from 1 for `spin`). */
    private int wheels;

    public static void main(String[] args) {
        org.junit.runner.Result r = JUnitCore.runClasses(Launcher.class);
        for (org.junit.runner.notification.Failure f : r.getFailures()) System.out.println("! " + f.getTrace());
        System.exit(r.wasSuccessful() ? 0 : 1);
    }

    /**
     * What the device gives the app (tests set up the same): external storage mounted, and the services that the
     * served libraries declare in their own manifests (Robolectric reads only the app's) running: the download
     * library's, to which the app binds before a download.
     */
    public static void device(Application app) {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Intent download = new Intent(app, com.liulishuo.filedownloader.services.FileDownloadService.SeparateProcessService.class);
        android.os.IBinder binder = Robolectric.buildService(
                com.liulishuo.filedownloader.services.FileDownloadService.SeparateProcessService.class, download)
                .create().get().onBind(download);
        shadowOf(app).setComponentNameAndServiceForBindService(download.getComponent(), binder);
    }

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        device(app);
        launch(app);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
        show();
        for (String line; (line = in.readLine()) != null; ) {
            String[] w = line.trim().split("\\s+", 3);
            String rest = line.trim().substring(w[0].length()).trim();
            if (w[0].isEmpty()) continue;
            try {
                if (asked != null) {
                    answer(!w[0].equals("deny"));
                    settle();
                } else if (w[0].equals("deny")) denyNext = true;
                // a person takes a moment between two touches
                if (!w[0].matches("show|quit|wait|home")) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                switch (w[0]) {
                    case "quit": return;
                    case "click": touchable(w[1]).performClick(); break;
                    case "longclick": touchable(w[1]).performLongClick(); break;
                    case "tap": touch(shown(rest), false); break;
                    case "longtap": touch(shown(rest), true); break;
                    case "type": ((TextView) view(w[1])).setText(w.length > 2 ? w[2] : ""); break;
                    case "enter": {
                        // the keyboard's action key sends the action the field declares to its keyboard
                        TextView field = (TextView) view(w[1]);
                        EditorInfo info = new EditorInfo();
                        field.onCreateInputConnection(info);
                        field.onEditorAction(info.imeOptions & EditorInfo.IME_MASK_ACTION);
                        break;
                    }
                    case "swipe": swipe(w.length > 1 ? w[1] : ""); break;
                    case "spin": spin(Integer.parseInt(w[1]), Integer.parseInt(w[2])); break;
                    case "back": back(); break;
                    case "wait": {
                        long ms = w.length > 1 ? Long.parseLong(w[1]) : 1000;
                        // the device's clock moves on too: what the app posted for later (or a reply from the
                        // network) runs when due, and the screens it opens start
                        for (long t = 0; t < ms; t += 100) {
                            Thread.sleep(100);
                            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                            settle();
                        }
                        break;
                    }
                    case "scan": scan(rest); break;
                    case "home": {
                        // the home key: the app goes to the background, the clock moves on, and it comes back
                        ActivityController<? extends Activity> top = stack.peek();
                        if (top != null) stop(top);
                        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(Long.parseLong(w[1])));
                        if (top != null && stack.peek() == top) bringBack(top);
                        break;
                    }
                    case "launch": if (stack.isEmpty()) launch(app); else System.out.println("(the app is open already)"); break;
                    case "notify": {
                        // the push service's broadcast when a person taps its notification
                        Intent tap = new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED").addCategory(app.getPackageName());
                        app.sendBroadcast(tap.setPackage(app.getPackageName()).putExtra("cn.jpush.android.EXTRA", rest));
                        break;
                    }
                    case "deny": case "show": break;
                    default: System.out.println("? " + LINES); continue;
                }
            } catch (RuntimeException e) {
                System.out.println("! " + e);
            }
            settle();
            show();
        }
    }

    /** A tap on the app's icon: the manifest's launcher activity starts. */
    private void launch(Application app) throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(main, 0);
        ActivityInfo info = found.isEmpty() ? launcherFromManifest(app) : found.get(0).activityInfo;
        start(new ShadowActivity.IntentForResult(new Intent(main).setClassName(app, info.name)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK), -1));
    }

    private ActivityInfo launcherFromManifest(Application app) throws PackageManager.NameNotFoundException {
        for (ActivityInfo a : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES).activities) {
            if (a.name.endsWith("LoadingActivity")) return a;
        }
        throw new IllegalStateException("no launcher activity in the manifest");
    }

    private Activity top() {
        return stack.peek().get();
    }

    private static ShadowInstrumentation instrumentation() {
        return Shadow.extract(ShadowInstrumentation.getInstrumentation());
    }

    /**
     * Starts the screen the intent names, as Android orders it: the screen below pauses, the new one starts and
     * resumes, then the one below stops. With FLAG_ACTIVITY_CLEAR_TOP, an earlier copy and the screens above it
     * finish (the copy gets the intent instead when FLAG_ACTIVITY_SINGLE_TOP is set too).
     */
    @SuppressWarnings("unchecked")
    private void start(ShadowActivity.IntentForResult asked) throws Exception {
        Intent intent = asked.intent;
        ActivityController<? extends Activity> caller = stack.peek();
        if (intent.getComponent() == null) {
            answerOutside(asked, caller);
            return;
        }
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        List<ActivityController<? extends Activity>> cleared = new ArrayList<>();
        ActivityController<? extends Activity> earlier = null;
        for (ActivityController<? extends Activity> c : stack) {
            if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) == 0) break;
            cleared.add(c);
            if (c.get().getClass() == cls) {
                earlier = c;
                break;
            }
        }
        if (earlier == null) cleared.clear();
        boolean singleTop = earlier != null && (intent.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0;
        if (singleTop) cleared.remove(earlier);
        for (ActivityController<? extends Activity> c : cleared) {
            c.get().finish();
            leave(c);
        }
        if (singleTop) {
            earlier.newIntent(intent);
            bringBack(earlier);
        } else {
            ActivityController<? extends Activity> below = stack.peek();
            if (below != null) pause(below);
            ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent).setup();
            stack.push(c);
            if (asked.requestCode >= 0 && stack.contains(caller)) callers.put(c, new Object[] {caller, intent});
            if (below != null) stop(below);
        }
        for (ActivityController<? extends Activity> c : cleared) end(c);
    }

    /**
     * An intent for no screen of the app: a picture request is answered as a phone's gallery or camera answers it
     * (with a one-colour PNG), after the person picked that app in a chooser; others are only named.
     */
    private void answerOutside(ShadowActivity.IntentForResult asked, ActivityController<? extends Activity> caller) throws Exception {
        Intent wanted = asked.intent;
        if (Intent.ACTION_CHOOSER.equals(wanted.getAction())) wanted = wanted.getParcelableExtra(Intent.EXTRA_INTENT);
        String action = wanted == null ? null : wanted.getAction();
        boolean camera = MediaStore.ACTION_IMAGE_CAPTURE.equals(action);
        if ("android.content.pm.action.REQUEST_PERMISSIONS".equals(action)) return;   // the dialog shown with the screen
        if (caller == null || asked.requestCode < 0
                || !(camera || Intent.ACTION_PICK.equals(action) || Intent.ACTION_GET_CONTENT.equals(action))) {
            System.out.println("(the app asks the system for " + asked.intent + "; nothing on this device answers it)");
            return;
        }
        Bitmap picture = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.rgb(70, 130, 180));
        Intent data = new Intent();
        Uri out = camera ? wanted.getParcelableExtra(MediaStore.EXTRA_OUTPUT) : null;
        if (camera && out == null) {
            data.putExtra("data", picture);
        } else if (camera) {
            try (OutputStream o = caller.get().getContentResolver().openOutputStream(out)) {
                picture.compress(Bitmap.CompressFormat.PNG, 100, o);
            }
        } else {
            File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            dir.mkdirs();
            File file = new File(dir, "picture-" + ++pictures + ".png");
            try (OutputStream o = new FileOutputStream(file)) {
                picture.compress(Bitmap.CompressFormat.PNG, 100, o);
            }
            data.setData(out = Uri.fromFile(file));
        }
        System.out.println("(the " + (camera ? "camera" : "gallery") + " answers with a picture: " + out + ")");
        stop(caller);
        results.computeIfAbsent(caller, k -> new ArrayList<>()).add(new Object[] {asked.intent, Activity.RESULT_OK, data});
        bringBack(caller);
    }

    private void pause(ActivityController<? extends Activity> c) {
        if (paused.add(c)) c.pause();
    }

    private void stop(ActivityController<? extends Activity> c) {
        pause(c);
        if (stopped.add(c)) c.stop();
    }

    /** Shows a paused or stopped screen again, its waiting results delivered first. */
    private void bringBack(ActivityController<? extends Activity> c) {
        if (!paused.remove(c)) return;
        if (stopped.remove(c)) c.restart();
        List<Object[]> waiting = results.remove(c);
        if (waiting != null) {
            for (Object[] r : waiting) shadowOf(c.get()).receiveResult((Intent) r[0], (Integer) r[1], (Intent) r[2]);
        }
        c.resume();
    }

    /** A finishing screen leaves the stack (paused); its result waits for the screen that started it for one. */
    @SuppressWarnings("unchecked")
    private void leave(ActivityController<? extends Activity> c) {
        pause(c);
        stack.remove(c);
        Object[] caller = callers.remove(c);
        if (caller != null && stack.contains(caller[0])) {
            ShadowActivity done = shadowOf(c.get());
            results.computeIfAbsent((ActivityController<? extends Activity>) caller[0], k -> new ArrayList<>())
                    .add(new Object[] {caller[1], done.getResultCode(), done.getResultIntent()});
        }
    }

    /** A screen that left ends, once the screen now shown has resumed. */
    private void end(ActivityController<? extends Activity> c) {
        stop(c);
        c.destroy();
        paused.remove(c);
        stopped.remove(c);
        results.remove(c);
    }

    /** Runs what the app posted, starts what it asked to start and drops what it finished, until nothing changes. */
    private void settle() throws Exception {
        for (int round = 0; round < 20; round++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (!stack.isEmpty() && permissionAsked(top())) continue;
            // the screens asked for since the last round start in the order asked (the list hands the newest first)
            Deque<ShadowActivity.IntentForResult> next = new ArrayDeque<>();
            for (ShadowActivity.IntentForResult i; (i = ReflectionHelpers.callInstanceMethod(instrumentation(), "getNextStartedActivityForResult")) != null; ) {
                ReflectionHelpers.callInstanceMethod(instrumentation(), "getNextStartedActivity");
                next.push(i);
            }
            if (!next.isEmpty()) {
                for (ShadowActivity.IntentForResult i : next) start(i);
                continue;
            }
            List<ActivityController<? extends Activity>> finished = new ArrayList<>();
            for (ActivityController<? extends Activity> c : stack) {
                if (c.get().isFinishing()) finished.add(c);
            }
            for (ActivityController<? extends Activity> c : finished) leave(c);
            if (!stack.isEmpty()) bringBack(stack.peek());
            for (ActivityController<? extends Activity> c : finished) end(c);
            if (finished.isEmpty()) return;
        }
    }

    /**
     * A permission request shows the system's dialog: it is answered at once when `deny` was typed before it,
     * else it waits for the next line. True when one was answered.
     */
    private boolean permissionAsked(Activity activity) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        if (request == null || request == answered || request == asked) return false;
        asked = request;
        if (!denyNext) return false;
        answer(false);
        return true;
    }

    /** Answers the permission request on screen as a person tapping "allow" or "deny". */
    private void answer(boolean allow) {
        ShadowActivity.PermissionsRequest request = asked;
        answered = request;
        asked = null;
        denyNext = false;
        System.out.println("(permissions " + (allow ? "allowed: " : "denied: ") + Arrays.toString(request.requestedPermissions) + ")");
        if (allow) shadowOf(top().getApplication()).grantPermissions(request.requestedPermissions);
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        top().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    }

    /** The windows of the current screen, bottom first: its own, then each dialog or popup over it. */
    private List<View> windows() {
        List<View> out = new ArrayList<>();
        out.add(top().getWindow().getDecorView());
        for (View v : WindowManagerGlobal.getInstance().getWindowViews()) {
            if (v != out.get(0) && v.isShown() && activityOf(v) == top()) out.add(v);
        }
        return out;
    }

    private static Activity activityOf(View v) {
        for (android.content.Context c = v.getContext(); c instanceof ContextWrapper; c = ((ContextWrapper) c).getBaseContext()) {
            if (c instanceof Activity) return (Activity) c;
        }
        return null;
    }

    /** The back key: it closes the topmost dialog or popup, else goes to the screen. */
    private void back() {
        List<View> windows = windows();
        View window = windows.get(windows.size() - 1);
        if (windows.size() == 1) {
            top().onBackPressed();
            return;
        }
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.getWindow() != null && d.getWindow().getDecorView() == window) {
                d.onBackPressed();
                return;
            }
        }
        window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    /**
     * The view with the id (or with the last id of a path PARENT/ID, inside the first with the one before), in the
     * topmost window that has one; a shown one before a hidden one.
     */
    private View view(String path) {
        List<View> windows = windows();
        for (int i = windows.size() - 1; i >= 0; i--) {
            View v = windows.get(i);
            for (String id : path.split("/")) {
                int res = top().getResources().getIdentifier(id, "id", top().getPackageName());
                View any = res == 0 ? null : v.findViewById(res);
                v = any == null ? null : withId(v, res);
                if (v == null) v = any;
                if (v == null) break;
            }
            if (v != null) return v;
        }
        throw new IllegalArgumentException("no view with id " + path + " on this screen");
    }

    /** The first shown view with the id, from v down. */
    private static View withId(View v, int id) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v.getId() == id && v.isShown()) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = withId(((ViewGroup) v).getChildAt(i), id);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The view a finger may touch: one that is not shown (itself or a parent gone or invisible) can't be. */
    private View touchable(String path) {
        View v = view(path);
        if (!v.isShown()) throw new IllegalArgumentException(path + " is not shown on this screen");
        return v;
    }

    /**
     * A finger drawn up (or down) over the topmost window's scrolling view (list, recycler, scroll view: the one
     * most in sight that can move that way) moves its content by most of its height.
     */
    private void swipe(String direction) {
        int dir = direction.equals("up") ? 1 : direction.equals("down") ? -1 : 0;
        if (dir == 0) throw new IllegalArgumentException("swipe up | swipe down");
        List<View> windows = windows();
        View list = scroller(windows.get(windows.size() - 1), dir, null);
        if (list == null) throw new IllegalArgumentException("nothing in the topmost window scrolls further " + (dir > 0 ? "down" : "up"));
        int dy = dir * list.getHeight() * 4 / 5;
        if (list instanceof AbsListView) ((AbsListView) list).scrollListBy(dy);
        else list.scrollBy(0, dy);
    }

    private static View scroller(View v, int dir, View best) {
        if (v.getVisibility() != View.VISIBLE) return best;
        if (v.canScrollVertically(dir) && inSight(v) > (best == null ? 0 : inSight(best))) best = v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) best = scroller(((ViewGroup) v).getChildAt(i), dir, best);
        }
        return best;
    }

    /** How much of the view is on the screen (0 when none, as for a page of a pager out of sight). */
    private static long inSight(View v) {
        Rect r = new Rect();
        return v.getGlobalVisibleRect(r) ? (long) r.width() * r.height() : 0;
    }

    /**
     * A flick on the Nth wheel (as printed, from 1) of the topmost window: it turns STEPS values (negative: back),
     * stopping at its ends unless it wraps, and tells its listeners each value, as a flick does.
     */
    private void spin(int n, int steps) {
        List<View> windows = windows();
        List<NumberPicker> found = new ArrayList<>();
        wheels(windows.get(windows.size() - 1), found);
        if (n < 1 || n > found.size()) throw new IllegalArgumentException("the topmost window has " + found.size() + " wheels");
        NumberPicker wheel = found.get(n - 1);
        for (int i = 0; i < Math.abs(steps); i++) {
            ReflectionHelpers.callInstanceMethod(wheel, "setValueInternal",
                    ClassParameter.from(int.class, wheel.getValue() + Integer.signum(steps)), ClassParameter.from(boolean.class, true));
        }
    }

    private static void wheels(View v, List<NumberPicker> found) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof NumberPicker) found.add((NumberPicker) v);
        else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) wheels(((ViewGroup) v).getChildAt(i), found);
        }
    }

    /** The first view in the topmost window that shows the text (the whole text, else a part of it). */
    private View shown(String text) {
        List<View> windows = windows();
        View window = windows.get(windows.size() - 1);
        View v = find(window, text, true);
        if (v == null) v = find(window, text, false);
        if (v == null) throw new IllegalArgumentException("nothing shows \"" + text + "\" in the topmost window");
        return v;
    }

    private static View find(View v, String text, boolean whole) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView) {
            String t = String.valueOf(((TextView) v).getText()).trim();
            if (whole ? t.equals(text) : t.contains(text)) return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text, whole);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** A finger on the view: the nearest clickable (or long-clickable) view from it up takes it, or the list row. */
    private static void touch(View v, boolean longPress) {
        for (View c = v; c != null; c = c.getParent() instanceof View ? (View) c.getParent() : null) {
            if (longPress ? c.isLongClickable() : c.isClickable()) {
                if (longPress) c.performLongClick();
                else c.performClick();
                return;
            }
            if (c.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) c.getParent();
                int position = list.getPositionForView(c);
                long id = list.getItemIdAtPosition(position);
                if (!longPress) list.performItemClick(c, position, id);
                else if (list.getOnItemLongClickListener() != null) list.getOnItemLongClickListener().onItemLongClick(list, c, position, id);
                return;
            }
        }
        throw new IllegalArgumentException("nothing there takes a " + (longPress ? "long press" : "tap"));
    }

    /** The camera in front of a QR code of the text: the scanner on screen gets that frame. */
    private void scan(String text) throws Exception {
        ZXingView scanner = null;
        for (View window : windows()) scanner = scanner != null ? scanner : scanner(window);
        if (scanner == null) throw new IllegalArgumentException("no scanner on this screen");
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 400, 400);
        int[] pixels = new int[400 * 400];
        for (int y = 0; y < 400; y++) {
            for (int x = 0; x < 400; x++) pixels[y * 400 + x] = code.get(x, y) ? Color.BLACK : Color.WHITE;
        }
        if (!scanner.decodeFrame(Bitmap.createBitmap(pixels, 400, 400, Bitmap.Config.ARGB_8888))) {
            System.out.println("(the scanner is not reading now)");
        }
    }

    private static ZXingView scanner(View v) {
        if (v instanceof ZXingView) return (ZXingView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ZXingView found = scanner(((ViewGroup) v).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private void show() throws Exception {
        settle();
        if (stack.isEmpty()) {
            System.out.println("== (the app closed its last screen; `launch` opens it again)");
            System.out.println("> ");
            return;
        }
        Activity a = top();
        System.out.println("== " + a.getClass().getSimpleName() + (a.getTitle() != null ? "  \"" + a.getTitle() + "\"" : ""));
        List<View> windows = windows();
        for (View w : windows) {
            wheels = 0;
            if (w != windows.get(0)) {
                int type = ((WindowManager.LayoutParams) w.getLayoutParams()).type;
                System.out.println(type >= WindowManager.LayoutParams.FIRST_SUB_WINDOW ? "  [popup]" : "  [dialog]");
            }
            print(w, w == windows.get(0) ? "  " : "    ");
        }
        if (asked != null) {
            System.out.println("  [the system asks to allow " + Arrays.toString(asked.requestedPermissions)
                    + ": the next line allows, `deny` denies]");
        }
        if (ShadowToast.shownToastCount() > toasted) {
            toasted = ShadowToast.shownToastCount();
            System.out.println("  [toast] \"" + ShadowToast.getTextOfLatestToast() + "\"");
        }
        View root = a.getWindow().getDecorView();
        if (root.getWidth() > 0 && root.getHeight() > 0) {
            try {
                Bitmap b = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
                root.draw(new android.graphics.Canvas(b));
                File dir = new File("target/screens");
                dir.mkdirs();
                File f = new File(dir, String.format("%03d-%s.png", ++shot, a.getClass().getSimpleName()));
                try (FileOutputStream out = new FileOutputStream(f)) {
                    b.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
                System.out.println("   picture: " + f.getAbsolutePath());
            } catch (RuntimeException | LinkageError e) {
                System.out.println("   (no picture: " + e + ")");
            }
        }
        System.out.println("> ");
    }

    private void print(View v, String indent) {
        if (v.getVisibility() != View.VISIBLE) return;
        String id = "";
        if (v.getId() != View.NO_ID) {
            try {
                id = "#" + v.getResources().getResourceEntryName(v.getId());
            } catch (RuntimeException ignored) {
                // an id the app made at run time
            }
        }
        String text = "";
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            CharSequence h = v instanceof EditText ? ((EditText) v).getHint() : null;
            text = (t != null && t.length() > 0 ? " \"" + t + "\"" : "") + (h != null && (t == null || t.length() == 0) ? " (hint \"" + h + "\")" : "");
        }
        if (v instanceof android.webkit.WebView) text = " (loaded " + shadowOf((android.webkit.WebView) v).getLastLoadedUrl() + ")";
        // a wheel shows its value in its own text field
        if (v instanceof NumberPicker) text = " wheel " + ++wheels + ": \"" + ReflectionHelpers.<TextView>getField(v, "mInputText").getText() + "\"";
        boolean shown = !id.isEmpty() || !text.isEmpty();
        if (shown) System.out.println(indent + v.getClass().getSimpleName() + " " + id + text + (v.isClickable() ? " [clickable]" : ""));
        if (v instanceof ViewGroup && !(v instanceof NumberPicker)) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) print(g.getChildAt(i), shown ? indent + "  " : indent);
        }
    }

    /**
     * The web view of a phone: once an http(s) page is in, the page's client hears that it started and finished
     * (a javascript: address runs in the page and loads none).
     */
    @Implements(android.webkit.WebView.class)
    public static class PageLoads extends ShadowWebView {
        @Implementation
        @Override
        protected void loadUrl(String url, Map<String, String> headers) {
            if (url != null && url.matches("(?i)https?:.*")) performSuccessfulPageLoadClientCallbacks();
            else performNoPageLoadClientCallbacks();
            super.loadUrl(url, headers);
        }
    }
}
