package com.prirarix.whistle;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.prirarix.whistle.common.app.GetuiIntentService;
import com.prirarix.whistle.common.app.WhistleApplication;
import com.prirarix.whistle.common.http.DataObject;
import com.prirarix.whistle.common.http.HttpTask;
import com.prirarix.whistle.common.http.ResponseCallback;
import com.prirarix.whistle.common.http.WhistleApi;
import com.prirarix.whistle.common.utils.AppLogger;
import com.prirarix.whistle.module.login.view.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.function.Consumer;

import schoolserver.SchoolServer;

/**
 * Starts the school server stand-in on a free port and the app as a person does: permissions
 * granted, the school's config in place (the file a first start saves), initApp run.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class WhistleTestCase {

    protected SchoolServer server;
    protected WhistleApplication app;

    /** Port 0 takes a free port; tests of the config request itself use the asset's port. */
    protected int serverPort() {
        return 0;
    }

    /** Whether the school's config is saved before the app starts (a returning user). */
    protected boolean schoolChosen() {
        return true;
    }

    @Before
    public void startAppAndServer() throws Exception {
        ShadowLog.stream = System.out;
        resetSingletons();
        server = SchoolServer.start(serverPort());
        app = (WhistleApplication) RuntimeEnvironment.getApplication();
        if (permittedAtStart()) {
            grantPermissions();
        }
        if (schoolChosen()) {
            try (FileOutputStream out = new FileOutputStream(new File(app.getFilesDir(), "config.txt"))) {
                out.write(server.cloudConfig().getBytes("UTF-8"));
            }
        }
        if (permittedAtStart()) {
            app.initApp();
            idle();
        }
    }

    /** Whether the person has granted the permissions before the test starts (else initApp waits for them). */
    protected boolean permittedAtStart() {
        return true;
    }

    /** What a person has allowed when the app asked. */
    private void grantPermissions() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA,
                Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
    }

    /** Makes a request through the app's own call and waits for the reply it parsed. */
    protected static DataObject<?> reply(Consumer<ResponseCallback> call) throws Exception {
        HttpTask[] done = new HttpTask[1];
        call.accept(new ResponseCallback() {
            @Override
            public void onResponse(HttpTask task) {
                done[0] = task;
            }
        });
        waitFor("a reply", () -> done[0] != null);
        return (DataObject<?>) done[0].data;
    }

    /**
     * The person answers the permission request the activity made last, as the system hands the
     * answer back: one result a permission asked for (a granted one is then held), none when the
     * request was broken off.
     */
    protected static void answerPermissions(Activity activity, int... results) {
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        for (int i = 0; i < results.length; i++) {
            if (results[i] == PackageManager.PERMISSION_GRANTED) {
                shadowOf(activity.getApplication()).grantPermissions(asked.requestedPermissions[i]);
            }
        }
        Intent answer = results.length == 0 ? null : new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, asked.requestedPermissions)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results);
        ReflectionHelpers.callInstanceMethod(Activity.class, activity, "dispatchActivityResult",
                ClassParameter.from(String.class, "@android:requestPermissions:"),
                ClassParameter.from(int.class, asked.requestCode), ClassParameter.from(int.class, Activity.RESULT_OK),
                ClassParameter.from(Intent.class, answer), ClassParameter.from(String.class, "permission"));
        idle();
    }

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    /** The app keeps some singletons in statics, which outlive one test's Application. */
    private static void resetSingletons() throws Exception {
        String[] holders = {"com.prirarix.whistle.common.http.WhistleApi",
                "com.prirarix.whistle.common.http.StatisticClient",
                "com.prirarix.whistle.common.manager.NoticeCacheManager",
                "com.prirarix.whistle.common.base.CrashHandler",
                "com.prirarix.whistle.common.utils.StoragePathHelper",
                "com.prirarix.whistle.common.utils.EaseHelper",
                "com.prirarix.whistle.module.browser.view.DownloadHelper",
                "com.mob.a.sessiontrack.SessionTracker"};
        for (String holder : holders) {
            Field field = Class.forName(holder).getDeclaredField("instance");
            field.setAccessible(true);
            field.set(null, null);
        }
        // The config reply an earlier test's server gave.
        forgetClientConfig();
    }

    /** Drops the config reply WhistleApi keeps per process, so the next start asks the server again. */
    protected static void forgetClientConfig() throws Exception {
        Field config = WhistleApi.class.getDeclaredField("cachedClientConfig");
        config.setAccessible(true);
        config.set(null, null);
    }

    /** Runs what the main looper holds. */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the main looper's clock run on, for what the screens post with a delay. */
    protected static void later(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Idles the main looper until the condition holds: requests answer on other threads. */
    protected static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            idle();
            if (Boolean.TRUE.equals(condition.call())) {
                return;
            }
            Thread.sleep(20);
        }
        assertTrue("timed out waiting for " + what + "; last toast: "
                + org.robolectric.shadows.ShadowToast.getTextOfLatestToast(), false);
    }

    protected static <T extends Activity> ActivityController<T> start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        idle();
        return controller;
    }

    /** The Activity that the given one started last, as the system would start it. */
    protected static Intent nextStarted(Activity from) {
        return shadowOf(from).getNextStartedActivity();
    }

    /** Signs in through the login screen with an account of the server's seed. */
    protected void signIn(String account, String password) throws Exception {
        LoginActivity login = start(LoginActivity.class,
                new Intent(app, LoginActivity.class)).get();
        ((EditText) login.findViewById(R.id.et_login_user_name)).setText(account);
        ((EditText) login.findViewById(R.id.et_login_pwd)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        waitFor("sign-in", () -> app.getSignedInUserId() != null);
    }

    /** Fails when a request address in the app's log (a GET's, which carries its parameters) holds the text. */
    protected static void assertNoRequestUrlHolds(String text) {
        for (String line : AppLogger.getLogContent().split("\n")) {
            assertFalse(line, line.contains("fullUrl") && line.contains(text));
        }
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        view.performClick();
        idle();
    }

    /** Clicks the first view of the screen showing text, such as a title bar's text button. */
    protected static void clickText(Activity activity, String text) {
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        idle();
    }

    /** The first view of a title bar panel (R.id.title_left_panel or title_right_panel): its button. */
    protected static View titleButton(Activity activity, int panelId) {
        return ((ViewGroup) activity.findViewById(panelId)).getChildAt(0);
    }

    /** Hands the view one event of a touch that went down at downTime, as a finger does. */
    protected static void touch(View view, long downTime, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** The count of the app icon's badge last sent, -1 before any. */
    protected static int badge() {
        int count = -1;
        for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if ("android.intent.action.BADGE_COUNT_UPDATE".equals(intent.getAction())) {
                count = intent.getIntExtra("badge_count", -1);
            }
        }
        return count;
    }

    /** The intent the app started a service of the type with next, once it has. */
    protected static Intent startedService(Class<?> type) throws Exception {
        Intent[] started = new Intent[1];
        waitFor(type.getSimpleName() + " started", () -> {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            if (next != null && type.getName().equals(next.getComponent().getClassName())) {
                started[0] = next;
            }
            return started[0] != null;
        });
        return started[0];
    }

    /** The intent the Getui SDK hands the app's GetuiIntentService, run as the SDK runs it. */
    protected static void getui(Intent intent) {
        Robolectric.buildService(GetuiIntentService.class, intent).create().startCommand(0, 1);
    }
}
