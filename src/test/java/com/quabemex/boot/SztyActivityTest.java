/*
 * Robolectric tests that start the app as a user would and judge the host activity by what reaches
 * the stubbed Unity player and Xiaomi SDKs: player calls appear as UnityPlayer log lines, ads as
 * views or dialogs, and exit as a killed process. launch is shared with Start and AdManagerTest,
 * and it prepares the bgm media so SoundManager can create its player. logs, lastPlayerCall and
 * click read these traces and press dialog buttons.
 */
package com.quabemex.boot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.Process;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.quabemex.boot.overwrite.SztyBaseActivity;
import com.szkj.hmk.mi.R;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class SztyActivityTest {
    /**
     * Filled by the create listener in launch, and static because launch is static; each launch
     * overwrites it with the newest player.
     */
    static MediaPlayer music;

    /** Starts the app from the manifest's launcher intent, with the host's music registered. */
    public static ActivityController<SztyActivity> launch() {
        Context app = RuntimeEnvironment.getApplication();
        // Robolectric's MediaPlayer shadow accepts only data sources that are registered with
        // media info. This registers R.raw.bgm by its android.resource URI, 100 ms long with no
        // preparation delay, so SoundManager's MediaPlayer.create can load it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://com.szkj.hmk.mi/" + R.raw.bgm),
                new ShadowMediaPlayer.MediaInfo(100, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> music = player);
        // The launcher intent makes the manifest decide which activity starts; the first test
        // checks that it is SztyActivity.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // setup drives create, start, postCreate, resume and visible, so each test begins with a
        // resumed activity whose SDK start and music have already run.
        return Robolectric.buildActivity(SztyActivity.class, intent).setup();
    }

    static List<String> logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
    }

    /**
     * Gives the player's latest message, which is the last call the activity forwarded to it;
     * throws IndexOutOfBoundsException if the player logged nothing.
     */
    static String lastPlayerCall() {
        List<String> calls = logs("UnityPlayer");
        return calls.get(calls.size() - 1);
    }

    /**
     * AlertDialog delivers a button press as a message posted to the main looper, so idle runs the
     * button's listener before the caller asserts.
     */
    static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void launchHostsTheGameAndStartsTheSdks() {
        SztyActivity activity = launch().get();
        assertEquals(SztyActivity.class.getName(), activity.getIntent().getComponent().getClassName());
        assertTrue(activity.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
        // The player must be the content frame's first child, ahead of any ads added later, and
        // must hold focus so it receives input.
        View player = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(player instanceof UnityPlayer && player.isFocused());
        // Launch must register this activity as the target of the game's onJniCall requests.
        assertSame(activity, SztyNative.nxCallBack);
        // The stub MiMoNewSdk reports success whenever the app id is non-empty.
        assertTrue(logs("SztyBaseActivityOldFrame").contains("广告初始化成功"));
        // The stub game centre answers every login with 0.
        assertTrue(logs("AdManager").contains("login: 0"));
        assertEquals(activity.getString(R.string.company_info), ShadowToast.getTextOfLatestToast());
        assertTrue(music.isPlaying() && music.isLooping());
    }

    @Test
    public void lifecycleReachesThePlayerAndMusicFollowsIt() {
        ActivityController<SztyActivity> controller = launch();
        // Pause must reach the player and pause the music; resume must undo both.
        controller.pause();
        assertEquals("pause", lastPlayerCall());
        assertFalse(music.isPlaying());
        controller.resume();
        assertEquals("resume", lastPlayerCall());
        assertTrue(music.isPlaying());
        controller.pause().stop();
        // The count taken here makes the check below see only what restart adds.
        int before = logs("UnityPlayer").size();
        controller.restart();
        // restart must yield exactly these four player calls, in this order.
        assertEquals(List.of("resume", "windowFocusChanged true", "resume", "windowFocusChanged true"),
                logs("UnityPlayer").subList(before, before + 4));
        controller.resume().windowFocusChanged(false);
        assertEquals("windowFocusChanged false", lastPlayerCall());
        // The configuration is copied with only the orientation changed. It reaches
        // onConfigurationChanged only if the activity declares that it handles orientation;
        // otherwise Robolectric recreates the activity.
        Configuration config = new Configuration(controller.get().getResources().getConfiguration());
        config.orientation = Configuration.ORIENTATION_LANDSCAPE;
        controller.configurationChange(config);
        assertTrue(lastPlayerCall().startsWith("configurationChanged"));
        controller.get().onLowMemory();
        assertEquals("lowMemory", lastPlayerCall());
        Intent intent = new Intent("next");
        // The new intent must replace the activity's own intent and be passed on to the player
        // unchanged.
        controller.newIntent(intent);
        assertSame(intent, controller.get().getIntent());
        assertEquals("newIntent " + intent, lastPlayerCall());
        controller.pause().stop().destroy();
        assertEquals("destroy", lastPlayerCall());
    }

    @Test
    public void onlyCriticalTrimReachesThePlayer() {
        SztyActivity activity = launch().get();
        // TRIM_MEMORY_RUNNING_LOW (10) must not reach the player, while
        // TRIM_MEMORY_RUNNING_CRITICAL (15) must become lowMemory.
        activity.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW);
        assertFalse(logs("UnityPlayer").contains("lowMemory"));
        activity.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL);
        assertEquals("lowMemory", lastPlayerCall());
    }

    @Test
    public void inputIsInjectedIntoThePlayer() {
        SztyActivity activity = launch().get();
        // Each input path must inject the same event into the player; the match is made on the
        // event's toString in the log line.
        MotionEvent touch = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0);
        activity.dispatchTouchEvent(touch);
        assertEquals("injectEvent " + touch, lastPlayerCall());
        MotionEvent motion = MotionEvent.obtain(0, 0, MotionEvent.ACTION_HOVER_MOVE, 1, 1, 0);
        activity.onGenericMotionEvent(motion);
        assertEquals("injectEvent " + motion, lastPlayerCall());
        KeyEvent down = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A);
        activity.dispatchKeyEvent(down);
        assertEquals("injectEvent " + down, lastPlayerCall());
        KeyEvent up = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_A);
        activity.dispatchKeyEvent(up);
        assertEquals("injectEvent " + up, lastPlayerCall());
        // This constructor builds an ACTION_MULTIPLE key event that carries the characters ab.
        KeyEvent multiple = new KeyEvent(0, "ab", 0, 0);
        activity.dispatchKeyEvent(multiple);
        assertEquals("injectEvent " + multiple, lastPlayerCall());
    }

    @Test
    public void backAsksAndOnlyConfirmEndsTheProcess() {
        SztyActivity activity = launch().get();
        // Back must open an exit dialog rather than finish the activity; with the stub game
        // centre, Cancel answers 10002 and must leave the process and the activity alive.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEGATIVE);
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
        assertFalse(activity.isFinishing());
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Exit answers 10001 in the stub and must kill the app's own process.
        click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void unityUnloadMovesTheTaskBackAndQuitEndsTheProcess() {
        SztyActivity activity = launch().get();
        // Unloading the player must only move the task to the back; quitting must then kill the
        // process.
        activity.onUnityPlayerUnloaded();
        assertTrue(shadowOf(activity).isTaskMovedToBack());
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
        activity.onUnityPlayerQuitted();
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void moneyToast() {
        launch();
        ((SztyActivity) SztyNative.nxCallBack).onJniCall("openToast", "");
        assertEquals("金钱不足", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void policyPagesOpenInTheBrowser() {
        SztyActivity activity = launch().get();
        // Each policy request must start an ACTION_VIEW intent whose data is a string resource
        // read by numeric id.
        activity.onJniCall("showPrivacyPolicy", "");
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals(activity.getString(2131624078), page.getDataString());
        activity.onJniCall("showUserAgreement", "");
        assertEquals(activity.getString(2131623978), shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void otherRequestsOnlyShowTheBanner() {
        SztyActivity activity = launch().get();
        // After both requests, the content must hold only the player and one banner, the only
        // toast must be the one from launch, and no activity may have started.
        activity.onJniCall("showTest1", "");
        activity.onJniCall("unknown", "x");
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertEquals(2, content.getChildCount());
        assertTrue(shadowOf(content.getChildAt(1)).innerText().contains("AD banner"));
        assertEquals(1, ShadowToast.shownToastCount());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void test2IsLogged() {
        // test2 must log both arguments, separated by a space, under the zack tag.
        launch().get().test2("a", "b");
        assertTrue(logs("zack").contains("test2: a b"));
    }

    @Test
    public void newFrameInitsSdkManagerFirstThenHostsTheGame() {
        // Builds the new frame's base activity directly, without a launcher intent.
        ActivityController<SztyBaseActivity> controller = Robolectric.buildActivity(SztyBaseActivity.class).setup();
        SztyBaseActivity activity = controller.get();
        List<String> all = ShadowLog.getLogs().stream().map(item -> item.msg).collect(Collectors.toList());
        // Messages from every tag are listed in log order, so the SdkManager init must come before
        // the MiMo SDK init.
        assertTrue(all.indexOf("init: gamemains") < all.indexOf("initMiMoNewSdk: "));
        View player = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(player instanceof UnityPlayer && player.isFocused());
        controller.pause();
        assertEquals("pause", lastPlayerCall());
        KeyEvent down = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BUTTON_A);
        activity.dispatchKeyEvent(down);
        assertEquals("injectEvent " + down, lastPlayerCall());
        // onPrivacy must open the same privacy page as showPrivacyPolicy.
        activity.onPrivacy();
        assertEquals(activity.getString(2131624078), shadowOf(activity).getNextStartedActivity().getDataString());
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
