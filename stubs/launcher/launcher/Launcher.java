package launcher;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Deque;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Stand-in for the Android host (the device), used by `./run start`: it does what the system does for the app
 * and no more. It starts the Application and the manifest's launcher activity under Robolectric, starts each
 * activity the app asks for, finishes them when the app finishes them, allows the permissions it asks for, and
 * shows the current screen (its title, the ids and texts of the visible views, a dialog over it, the last toast,
 * and a PNG in target/screens/).
 * Lines from standard input touch it: click ID | type ID TEXT | back | wait [MS] | show | quit.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    private int shot;
    /** The last permission request answered, so that each is answered once. */
    private ShadowActivity.PermissionsRequest answered;
    /** The last toast shown on the screen, so that each is shown once. */
    private android.widget.Toast toasted;

    public static void main(String[] args) {
        org.junit.runner.Result r = JUnitCore.runClasses(Launcher.class);
        for (org.junit.runner.notification.Failure f : r.getFailures()) System.out.println("! " + f.getTrace());
        System.exit(r.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(main, 0);
        ActivityInfo info = found.isEmpty() ? launcherFromManifest(app) : found.get(0).activityInfo;
        start(new Intent(main).setClassName(app, info.name));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
        show();
        for (String line; (line = in.readLine()) != null; ) {
            String[] w = line.trim().split("\\s+", 3);
            if (w[0].isEmpty()) continue;
            try {
                switch (w[0]) {
                    case "quit": return;
                    case "click": view(w[1]).performClick(); break;
                    case "type": ((TextView) view(w[1])).setText(w.length > 2 ? w[2] : ""); break;
                    case "back": if (dialog() != null) dialog().onBackPressed(); else top().onBackPressed(); break;
                    case "wait": {
                        long ms = w.length > 1 ? Long.parseLong(w[1]) : 1000;
                        // the device's clock moves on too: what the app posted for later (or a reply from the
                        // network) runs when due, and the screens it opens start
                        for (long t = 0; t < ms; t += 100) {
                            Thread.sleep(100);
                            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
                            settle();
                        }
                        break;
                    }
                    case "show": break;
                    default: System.out.println("? click ID | type ID TEXT | back | wait [MS] | show | quit"); continue;
                }
            } catch (RuntimeException e) {
                System.out.println("! " + e);
            }
            settle();
            show();
        }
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

    @SuppressWarnings("unchecked")
    private void start(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        if (!stack.isEmpty()) stack.peek().pause().stop();
        stack.push(Robolectric.buildActivity(cls, intent).setup());
    }

    /** Runs what the app posted, starts what it asked to start and drops what it finished, until nothing changes. */
    private void settle() throws Exception {
        for (int round = 0; round < 20; round++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (!stack.isEmpty() && allowAsked(top())) continue;
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                start(next);
                continue;
            }
            boolean finished = false;
            for (ActivityController<? extends Activity> c : stack.toArray(new ActivityController[0])) {
                if (c.get().isFinishing()) {
                    stack.remove(c);
                    c.pause().stop().destroy();
                    finished = true;
                }
            }
            if (finished && !stack.isEmpty()) {
                stack.peek().restart().resume();
                continue;
            }
            if (stack.isEmpty()) {
                System.out.println("(the app closed its last screen)");
                System.exit(0);
            }
            return;
        }
    }

    /** Answers a permission request as a person tapping "allow" on the system's dialog; true when there was one. */
    private boolean allowAsked(Activity activity) {
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        if (asked == null || asked == answered) return false;
        answered = asked;
        System.out.println("(permissions asked and allowed: " + Arrays.toString(asked.requestedPermissions) + ")");
        shadowOf(activity.getApplication()).grantPermissions(asked.requestedPermissions);
        int[] results = new int[asked.requestedPermissions.length];
        Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, results);
        return true;
    }

    /** The dialog showing over the screen, or null. */
    private Dialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d : null;
    }

    private View view(String id) {
        int res = top().getResources().getIdentifier(id, "id", top().getPackageName());
        Dialog d = dialog();
        View v = res == 0 || d == null || d.getWindow() == null ? null : d.getWindow().getDecorView().findViewById(res);
        if (v == null && res != 0) v = top().getWindow().getDecorView().findViewById(res);
        if (v == null) throw new IllegalArgumentException("no view with id " + id + " on this screen");
        return v;
    }

    private void show() throws Exception {
        settle();
        Activity a = top();
        System.out.println("== " + a.getClass().getSimpleName() + (a.getTitle() != null ? "  \"" + a.getTitle() + "\"" : ""));
        print(a.getWindow().getDecorView(), "  ");
        Dialog d = dialog();
        if (d != null && d.getWindow() != null) {
            System.out.println("  [dialog]");
            print(d.getWindow().getDecorView(), "    ");
        }
        android.widget.Toast toast = ShadowToast.getLatestToast();
        if (toast != null && toast != toasted) {
            toasted = toast;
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
        boolean shown = !id.isEmpty() || !text.isEmpty();
        if (shown) System.out.println(indent + v.getClass().getSimpleName() + " " + id + text + (v.isClickable() ? " [clickable]" : ""));
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) print(g.getChildAt(i), shown ? indent + "  " : indent);
        }
    }
}
