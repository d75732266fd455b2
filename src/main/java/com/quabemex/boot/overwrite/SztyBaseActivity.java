/*
 * Hosts the Unity player as the whole screen and forwards Android lifecycle, input, focus,
 * configuration and memory events to it. onCreate initialises SdkManager first, builds the player
 * from the intent's "unity" argument, and then runs managersInit. managersInit starts MiMoNewSdk
 * and hands this activity to AdManager and YuansManager before the login, company-info and ad
 * setup calls run. The Back key is intercepted to run the platform exit flow, and onPrivacy and
 * onAgreement open configured addresses with ACTION_VIEW. Subclasses can hook the command-line,
 * splash, logo and permission steps through the empty protected methods.
 */
package com.quabemex.boot.overwrite;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Process;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;

import com.szkj.hmk.mi.R;
import com.quabemex.core.SdkManager;
import com.unity3d.player.IUnityPlayerLifecycleEvents;
import com.unity3d.player.UnityPlayer;
import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;
import com.xiaomi.ad.mediation.mimonew.MIMOAdSdkConfig;
import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnExitListner;

import my.Manager.AdManager;
import my.Manager.LogTool;
import my.Manager.ResManager;
import my.Manager.YuansManager;

public class SztyBaseActivity extends Activity implements IUnityPlayerLifecycleEvents {
    private static final String TAG = "SztyBaseActivity";
    private SharedPreferences mSharedPreferences;
    protected UnityPlayer mUnityPlayer;

    /**
     * Subclasses can rewrite the "unity" command line before the player is built; this version
     * returns it unchanged, including null.
     */
    protected String updateUnityCommandLineArguments(String cmdLine) {
        return cmdLine;
    }

    protected void hideLeyunLogoPage(boolean isPay) {

    }

    protected void showColdStartSplashAd() {
    }

    protected void requestPermissionsResult(boolean isPermit) {
    }


    /**
     * Only ACTION_MULTIPLE events go straight to Unity here; down and up events take the normal
     * path to onKeyDown and onKeyUp, which inject them.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_MULTIPLE)
            return mUnityPlayer.injectEvent(event);
        return super.dispatchKeyEvent(event);
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mUnityPlayer.configurationChanged(newConfig);
    }
    private static final String PRIVACY_FILE = "privacy_file";
    private static final String PRIVACY_KEY = "privacy_key";

    @Override
    protected void onCreate(Bundle savedInstanceState) {

      // Called first, before the window feature and super.onCreate, so SdkManager sees the
      // activity before any content is set.
      SdkManager.init(this,"gamemains");

        // Window features must be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // The rewritten command line is written back into the intent under "unity" before the
        // UnityPlayer is constructed below.
        String cmdLine = updateUnityCommandLineArguments(getIntent().getStringExtra("unity"));
        Intent intent = getIntent();
        intent.putExtra("unity", cmdLine);
        mUnityPlayer = new UnityPlayer(this, this);
        setContentView(mUnityPlayer);
        mUnityPlayer.requestFocus();
        // Passed true without any permission prompt; the default implementation does nothing.
        requestPermissionsResult(true);


        managersInit();

    }


    void managersInit() {

        initMiMoNewSdk();
        // AdManager and YuansManager get this activity before showLogin, showCompanyInfo and
        // initAd run on AdManager.
        AdManager.getInstance().setActivity(this);
        YuansManager.getInstance().setActivity(this);
        AdManager.getInstance().showLogin();
        AdManager.getInstance().showCompanyInfo();
        AdManager.getInstance().initAd();


    }

    private void initMiMoNewSdk() {
        LogTool.d(TAG, "initMiMoNewSdk: ");
        // Uses the application context and an id from ResManager, with debug and staging off; the
        // listener only logs success or the failure code, so nothing reacts to a failure.
        MiMoNewSdk.init(this.getApplicationContext(), ResManager.getInstance().getValue("2131623945"),
                getString(R.string.app_name),
                new MIMOAdSdkConfig.Builder()
                        .setDebug(false)
                        .setStaging(false)
                        .build(),
                new IMediationConfigInitListener() {
                    @Override
                    public void onSuccess() {
                        LogTool.d(TAG, "广告初始化成功");
                    }

                    @Override
                    public void onFailed(int code) {
                        LogTool.d(TAG, "广告初始化失败" + code);
                    }
                });


    }


    @Override
    protected void onDestroy() {
        // The player is torn down before the activity's own destroy.
        mUnityPlayer.destroy();
        super.onDestroy();
    }

    @Override
    public boolean onGenericMotionEvent(MotionEvent event) {
        return mUnityPlayer.injectEvent(event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return mUnityPlayer.injectEvent(event);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mUnityPlayer.lowMemory();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Replace the stored intent so later lookups see the newest one
        setIntent(intent);
        mUnityPlayer.newIntent(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mUnityPlayer.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mUnityPlayer.resume();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return mUnityPlayer.injectEvent(event);
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Only the critical running level counts as low memory for Unity; other trim levels are
        // ignored.
        if (level == TRIM_MEMORY_RUNNING_CRITICAL) {
            mUnityPlayer.lowMemory();
        }
    }

    @Override
    public void onUnityPlayerQuitted() {
        // When Unity quits, the whole process is killed rather than just the activity being
        // finished.
        Process.killProcess(Process.myPid());
    }

    @Override

    public void onUnityPlayerUnloaded() {
        // After Unity unloads, the task moves to the background and the activity stays alive.
        moveTaskToBack(true);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        mUnityPlayer.windowFocusChanged(hasFocus);
    }

    MediaPlayer mMediaPlayer = null;


    /**
     * startActivity throws ActivityNotFoundException when no app can view the privacy address.
     */
    public void onPrivacy() {
        Intent intent=new Intent(Intent.ACTION_VIEW, Uri.parse(ResManager.getInstance().getValue("2131624078")));
        startActivity(intent);
    }

    public void onAgreement() {
        Intent intent=new Intent(Intent.ACTION_VIEW, Uri.parse(ResManager.getInstance().getValue("2131623978")));
         startActivity(intent);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back never reaches Unity: it starts the exit flow and is reported as handled.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onExitGame();
            return true;
        }
        return mUnityPlayer.injectEvent(event);
    }

    public void onExitGame() {

        LogTool.d(TAG, "onKeyDown: ");
        // Only exit code 10001 kills the process; any other code leaves the game running.
        MiCommplatform.getInstance().miAppExit(this, new OnExitListner() {
            @Override
            public void onExit(int i) {
                if (i == 10001) {
                    Process.killProcess(Process.myPid());
                }
            }
        });


    }
    @Override
    protected void onStop() {
        super.onStop();

        LogTool.d(TAG, "onStop: ");
    }


    /**
     * Resumes the player and reports focus on every start, in addition to the resume in onResume.
     */
    @Override
    protected void onStart() {
        super.onStart();
        mUnityPlayer.resume();
        onWindowFocusChanged(true);

        LogTool.d(TAG, "onStart: ");
    }

    /**
     * A restart runs the same resume and focus step before onStart repeats it.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        mUnityPlayer.resume();
        onWindowFocusChanged(true);

        LogTool.d(TAG, "onRestart: ");
    }

}
