/*
 * Base class for the game activity: it makes the Unity player the whole content view and passes
 * Android lifecycle, input, focus, configuration and memory events to it. In onCreate the player
 * is built from the intent's "unity" argument. SztyNative.registerNxCallBack then receives this
 * activity, and managersInit starts MiMoNewSdk and wires AdManager and YuansManager before login,
 * company info and ad setup. SztyActivity extends this class and adds the game-command handling.
 * Back opens the platform exit flow, and onPrivacy and onAgreement hand configured addresses to
 * ACTION_VIEW.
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
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;

import com.szkj.hmk.mi.R;
import com.quabemex.boot.SztyNative;
import com.quabemex.boot.sdk.SztySdkBase;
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

public class SztyBaseActivityOldFrame extends Activity implements IUnityPlayerLifecycleEvents {
    private static final String TAG = "SztyBaseActivityOldFrame";
    private SharedPreferences mSharedPreferences;
    protected UnityPlayer mUnityPlayer;

    /**
     * Subclasses may override this to change the "unity" command line; here it passes through as
     * given, null included.
     */
    protected String updateUnityCommandLineArguments(String cmdLine) {
        return cmdLine;
    }

    protected void hideLeyunLogoPage(boolean isPay) {

    }

    protected void showColdStartSplashAd() {
    }

    /**
     * Empty hook; onCreate invokes it with true.
     */
    protected void requestPermissionsResult(boolean isPermit) {
    }

    protected SztySdkBase lynxSdk = null;

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Multi-key events go straight to Unity, while single presses continue to onKeyDown and
        // onKeyUp, which also inject them.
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

        // This must come before setContentView, because Android rejects window features requested
        // after content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // The command line goes back into the intent before the UnityPlayer below is constructed.
        String cmdLine = updateUnityCommandLineArguments(getIntent().getStringExtra("unity"));
        Intent intent = getIntent();
        intent.putExtra("unity", cmdLine);
        mUnityPlayer = new UnityPlayer(this, this);
        setContentView(mUnityPlayer);
        mUnityPlayer.requestFocus();
        requestPermissionsResult(true);


        // Runs after mUnityPlayer is assigned and before the managers start.
        SztyNative.registerNxCallBack(this);
        mUnityPlayer.requestFocus();
        requestPermissionsResult(true);

        managersInit();

    }


    void managersInit() {

        // The SDK init starts first, and AdManager and YuansManager hold this activity before
        // showLogin, showCompanyInfo and initAd are called on AdManager.
        initMiMoNewSdk();
        AdManager.getInstance().setActivity(this);
        YuansManager.getInstance().setActivity(this);
        AdManager.getInstance().showLogin();
        AdManager.getInstance().showCompanyInfo();
        AdManager.getInstance().initAd();


    }

    private void initMiMoNewSdk() {
        Log.d(TAG, "initMiMoNewSdk: ");
        // The listener only logs the result, so managersInit neither waits on success nor reacts
        // to a failure code.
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
        // Unity is destroyed before the activity finishes its own teardown.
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
        // Other trim levels leave the player alone; only the critical running level triggers
        // lowMemory.
        if (level == TRIM_MEMORY_RUNNING_CRITICAL) {
            mUnityPlayer.lowMemory();
        }
    }

    @Override
    public void onUnityPlayerQuitted() {
        // Ends the whole process when Unity reports it has quit.
        Process.killProcess(Process.myPid());
    }

    @Override

    public void onUnityPlayerUnloaded() {
        // Sends the task to the background instead of finishing when Unity unloads.
        moveTaskToBack(true);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        mUnityPlayer.windowFocusChanged(hasFocus);
    }

    MediaPlayer mMediaPlayer = null;


    public void onPrivacy() {


        // Uri.parse throws NullPointerException if ResManager returns null, and startActivity
        // throws ActivityNotFoundException when no app handles the address.
        Intent intent=new Intent(Intent.ACTION_VIEW, Uri.parse(ResManager.getInstance().getValue("2131624078")));
        startActivity(intent);
    }

    public void onAgreement() {

        // Uses the same view-intent pattern as onPrivacy, with the agreement value from
        // ResManager.
        Intent intent=new Intent(Intent.ACTION_VIEW, Uri.parse(ResManager.getInstance().getValue("2131623978")));
         startActivity(intent);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back is consumed here and never injected into Unity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onExitGame();
            return true;
        }
        return mUnityPlayer.injectEvent(event);
    }

    public void onExitGame() {

        Log.d("LynxBaseActivity", "onKeyDown: ");
        // The callback decides the outcome: code 10001 kills the process, and any other code
        // returns to the game.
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
        // Only logs; the player is paused in onPause, not here.
        super.onStop();

        Log.d("HookLynxActivity", "onStop: ");
    }


    @Override
    protected void onStart() {
        super.onStart();
        // Resumes Unity and reports focus on each start, on top of the resume in onResume.
        mUnityPlayer.resume();
        onWindowFocusChanged(true);

        Log.d("HookLynxActivity", "onStart: ");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Restarts get the same resume and focus step before onStart runs it again.
        mUnityPlayer.resume();
        onWindowFocusChanged(true);

        Log.d("HookLynxActivity", "onRestart: ");
    }

}
