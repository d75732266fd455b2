/*
 * Routes string commands from the Unity game into ad, banner, toast and browser actions, and
 * starts or stops background music with the activity. onJniCall is the entry point: it asks for a
 * banner on every call, then dispatches on the command name. Native-ad requests read a
 * "+"-separated config through getNativeAdPos and roll a percentage against its first value.
 * Level-video reward requests are throttled by a counter whose limit initUpgradeCount loads once.
 * Reward results return through videoReward, which either forwards an event to a Unity object or
 * shows a toast.
 */
package com.quabemex.boot;

import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.quabemex.boot.overwrite.SztyBaseActivityOldFrame;
import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
import java.util.List;

import my.Manager.AdManager;
import my.Manager.LogTool;
import my.Manager.SoundManager;

public class SztyActivity extends SztyBaseActivityOldFrame {
    public static final String TAG = "MMAdSztyActivity";

    /**
     * Argument handed to AdManager.closeNativeAd when the game sends the closeNativeAd command.
     */
    String currentNativeArg = "-1";


    List<String> closeNativeAdList = new ArrayList<>();


    private static native void callVideoSuccess();


    boolean isShowBanner = false;
    int bannerSum = 0;
    boolean isPlaying = false;
    String closeNativeAdArg = "-1";

    /**
     * Closes the native ad for currentNativeArg and then resets closeNativeAdArg to "-1"; the arg
     * the game sent with the command is not used.
     */
    private void closeNativeAd() {
        AdManager.getInstance().closeNativeAd(currentNativeArg);
        resetCloseNativeAdArg();
    }

    /**
     * currUpgradeCount counts level-video requests since the last one that played; upgradeCount is
     * the play interval, with -1 meaning not yet loaded.
     */
    int currUpgradeCount = 0;
    int upgradeCount = -1;


    @Override
    protected void onResume() {
        super.onResume();
        // Music follows the activity's visibility; SoundManager was given this activity in
        // onCreate.
        SoundManager.getInstance().playMusic(true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        SoundManager.getInstance().playMusic(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate has built the Unity player and started the ad managers.
        SoundManager.getInstance().setActivity(this);

    }


    // Parses a "+"-separated ad config; null when missing or when the first value is 0
    private int[] getNativeAdPos(String adPos) {
        String val = AdManager.getInstance().getAdPosValue(adPos);
        LogTool.d(TAG, " adPos:: " + adPos + "  getNativeAdPos:val " + val);
        if (val != null && val.trim().length() > 0) {
            // split takes a regex, so the plus is escaped; "80+1+2" gives three pieces.
            String[] datas = val.split("\\+");
            int[] nums = null;
            if (datas.length > 0) {
                nums = new int[datas.length];
                for (int i = 0; i < nums.length; i++) {
                    // Integer.parseInt throws NumberFormatException on any piece that is not plain
                    // digits, e.g. " 1", because the pieces are not trimmed.
                    nums[i] = Integer.parseInt(datas[i]);
                }
                if (nums[0] == 0) return null;
            }
            return nums;
        }
        return null;
    }

    /**
     * Returns the configured value for adPos, or defaultVal when that value is null, empty or only
     * whitespace.
     */
    private String getAdPosValueDefault(String adPos, String defaultVal) {
        String val = AdManager.getInstance().getAdPosValue(adPos);
        if (val != null && val.trim().length() > 0) return val;
        return defaultVal;
    }

    private void initUpgradeCount() {

        // A config without exactly three parts leaves upgradeCount at -1, so the next call reads
        // the config again.
        if (upgradeCount == -1) {
            // With the default "1+100+300" only the third value is used, so upgradeCount becomes
            // 300.
            String countStr = getAdPosValueDefault("LevelVideo", "1+100+300");
            if (countStr == null) return;
            String[] values = countStr.split("\\+");
            if (values.length == 3) {
                upgradeCount = Integer.parseInt(values[2].trim());
            }
        }
    }

    /**
     * Shows an ad only when the config has exactly eight numbers and a 0–99 roll does not exceed
     * the first; with weight 30, rolls 0–30 pass (31 in 100), and a weight of 100 always passes.
     */
    private void showNativeAd(String adPos) {
        int[] nativeDatas = getNativeAdPos(adPos);

        if (nativeDatas == null) return;
        if (nativeDatas.length != 8) return;
        int ran = (int) (Math.random() * 100);
        int weight = nativeDatas[0];
        LogTool.d(TAG, "showNativeAd:  ran::" + ran + "  datas" + nativeDatas);
        if (weight < ran) return;
        int ranOpen = (int) (Math.random() * 100);
        LogTool.d(TAG, "showNativeAd:  ranopen::" + ranOpen + "  isopen" + nativeDatas[5]);

        // Config values 1 through 7 are passed to AdManager in order.
        AdManager.getInstance().showNativeAd(adPos, nativeDatas[1], nativeDatas[2], nativeDatas[3], nativeDatas[4], nativeDatas[5], nativeDatas[6], nativeDatas[7]);
    }

    /**
     * str picks the action and arg carries its parameter; unknown commands fall through the switch
     * after the banner request.
     */
    public void onJniCall(String str, String arg) {
        Log.d("MMAdSztyActivityzack", "onJniCall:" + str + " arg:" + arg);

        showBanner();
        switch (str) {
            case "openInterstitial":
                Log.d("MMAdHookzack", "openInterstitial : " + arg);
                // The ad position is built by prefixing "interstitial", so arg "2" requests
                // "interstitial2".
                AdManager.getInstance().showInterstitialAd("interstitial" + arg);
                break;
            case "closeNativeAd":
                Log.d("MMAdHookzack", "closeNativeAd : " + arg);
                closeNativeAd();
                break;
            case "showNativeAd":
                Log.d("MMAdHookzack", "showNativeAd : " + arg);
                showNativeAd(arg);
                break;
            case "openRewardAd":
                Log.d("HookMMAdzack", "openRewardAd : " + arg);
                boolean canOpenVideo = false;
                // Level videos only play once every upgradeCount requests
                if (arg.equals("LevelVideo") || arg.equals("level video")) {
                    // With upgradeCount 300, requests 1–299 only raise the counter, and request
                    // 300 plays the video and resets the counter to 0; while upgradeCount is -1
                    // the counter, which starts at 1, does not match it.
                    initUpgradeCount();
                    currUpgradeCount++;
                    if (currUpgradeCount == upgradeCount) {
                        canOpenVideo = true;
                        currUpgradeCount = 0;
                    }
                    // Both level-video names reach the ad layer as the plain "video" position.
                    arg = "video";

                } else {
                    canOpenVideo = true;
                }
                if (canOpenVideo) {
                    // The same handler is registered for both callbacks, so only the flag decides
                    // the outcome.
                    AdManager.getInstance().openReward(arg, b -> videoReward(b), b -> videoReward(b));
                }

                break;
            case "showBanner":
                Log.d("MMAdSztyActivity", "onJniCall: showBanner");
                showBanner();
                break;
            case "openToast":
                // Shows a fixed toast saying the player lacks money; arg is ignored.
                Toast.makeText(this, "金钱不足", Toast.LENGTH_SHORT).show();
                break;
            case "showPrivacyPolicy":
                Log.d("HookJava", "onJniCall  showPrivacyPolicy: ");
                onPrivacy();
                break;
            case "showUserAgreement":
                onAgreement();
                break;
            case "showTest1":
                Log.d("MMAdSztyActivity", "onJniCall:showTest1 ");
                // Returning here has the same effect as break, because nothing follows the switch.
                return;


        }
    }

    public void test2(String str1, String str2) {
        Log.d("zack", "test2: " + str1 + " " + str2);
    }

    void showBanner() {
        AdManager.getInstance().showbanner();

    }

    void resetBannerSum() {
        bannerSum = 0;

    }

    void resetCloseNativeAdArg() {
        closeNativeAdArg = "-1";

    }

    /**
     * true sends "videoRewardCallback" to the ForwardEvent method of the MaxSdkCallbacks Unity
     * object; false shows a toast saying the reward needs the full video.
     */
    public void videoReward(boolean rewardFlag) {
        Log.d("MMAdzack", "videoReward~~~~~~~~~~~" + rewardFlag);
        if (rewardFlag) {
            UnityPlayer.UnitySendMessage("MaxSdkCallbacks", "ForwardEvent", "videoRewardCallback");

        } else {
            Toast.makeText(this, "看完视频才有奖励发放哦！", Toast.LENGTH_SHORT).show();

        }
    }


}
