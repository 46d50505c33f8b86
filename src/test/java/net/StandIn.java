package net;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.account.AccountActions;
import app.util.ClickUtils;
import butterknife.internal.DebouncingOnClickListener;
import app.config.BaseInfo;
import listener.EtupListener;
import listener.StorePassListener;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import router.RouterNavigator;
import server.StandInServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The back-end stand-in started in the test, the app pointed at it, and the steps the login screen takes
 * before it opens a screen: log in, load the eTUP store and deposit state.
 */
public final class StandIn {

    public final StandInServer server = new StandInServer();

    public StandIn() throws Exception {
        // ARouter starts screens from the Application it was first given (the first test's): hand it this one's
        Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        context.setAccessible(true);
        context.set(null, RuntimeEnvironment.getApplication());
        // taps of a previous test: the shared double-tap guard and ButterKnife's one-click-at-a-time flag
        Field lastClick = ClickUtils.class.getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        lastClick.setLong(null, Long.MIN_VALUE / 2);
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        // the store state a previous test's login left in memory
        BaseInfo info = BaseInfo.getInstance();
        info.setAppEtupStatus(null);
        info.setEtupResultCode(null);
        info.setEtupStoreStatus(null);
        info.setEmailActive(false);
        info.setFmsDeposit(false);
        info.setEtupEnable(0);
        launcher.Launcher.device(RuntimeEnvironment.getApplication());
        server.start(0);
        System.setProperty("api.baseUrl", server.baseUrl());
        System.setProperty("api.bizUrl", server.baseUrl());
        System.setProperty("api.imageUrl", server.baseUrl());
        System.setProperty("api.fileUrl", server.baseUrl());
        ApiUrls.applySetting();
    }

    /** Logs in (group "1" store keeper, "0" clerk) and loads the store state, as LoginActivity does. */
    public StandIn login(String account, String password, String group) throws InterruptedException {
        boolean[] done = new boolean[3];
        AccountActions actions = new AccountActions(null);
        actions.login((rsp, msg) -> done[0] = true, account, password, group);
        awaitMain(() -> done[0]);
        if (BaseInfo.getInstance().getLoginToken() == null) {
            throw new AssertionError("login refused: " + account);
        }
        actions.getEtupStoreInfo(new StorePassListener() {
            @Override
            public void onEtupStoreResult(com.fennovik.biz.entity.etup.EtupStoreRsp response, String desc) {
                done[1] = true;
            }
        });
        actions.getDepositInfo(new EtupListener() {
            @Override
            public void onDepositResult(com.fennovik.biz.entity.EmptyRsp response, String desc) {
                done[2] = true;
            }
        });
        awaitMain(() -> done[1] && done[2]);
        return this;
    }

    /** Opens the route as the login screen does and starts the activity the app asked for. */
    public <T extends Activity> ActivityController<T> open(String route, Class<T> type) {
        RouterNavigator.getRouter().build(route).navigation();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("the app did not open " + type.getSimpleName() + ": " + intent);
        }
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** Asks the stand-in directly (as the logged-in account) what it keeps: the reply's envelope. */
    public JsonObject ask(String path, String jsonBody) throws IOException {
        Request request = new Request.Builder().url(server.baseUrl() + path)
                .header("x_auth_token", BaseInfo.getInstance().getLoginToken())
                .post(RequestBody.create(jsonBody, MediaType.get("application/json"))).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        }
    }

    /** As ask, for use in a wait: an I/O failure reads as an empty envelope. */
    public JsonObject askQuietly(String path, String jsonBody) {
        try {
            return ask(path, jsonBody);
        } catch (IOException e) {
            return new JsonObject();
        }
    }

    public static boolean anyDialogShows(String text) {
        try {
            dialogShowing(text);
            return true;
        } catch (AssertionError none) {
            return false;
        }
    }

    /** The dialog on screen that shows the text; fails when none does. */
    public static Dialog dialogShowing(String text) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && textsOf(dialog.getWindow().getDecorView()).contains(text)) {
                return dialog;
            }
        }
        throw new AssertionError("no dialog shows " + text);
    }

    /** The texts of the visible text views under the view, one a line. */
    public static String textsOf(View view) {
        StringBuilder out = new StringBuilder();
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(textsOf(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }

    /** Taps the view after the app's shared 500 ms double-tap guard has passed. */
    public static void tap(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        view.performClick();
    }

    /** The activity the app started last (with its extras), or null. */
    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The page of the browser screen the app started last (its fms_url). */
    public static String openedPage() {
        Intent intent = nextStarted();
        org.junit.Assert.assertEquals(com.fennovik.biz.ui.activities.BrowserActivity.class.getName(),
                intent.getComponent().getClassName());
        return intent.getStringExtra("fms_url");
    }

    public void stop() {
        server.stop();
    }

    /** Runs the main looper, its clock moving on, until done holds (replies come from OkHttp's threads). */
    public static void awaitMain(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 8000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("not there within 8 s");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
    }
}
