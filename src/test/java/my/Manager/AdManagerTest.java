/*
 * Robolectric tests of the game's ad requests, each sent through SztyActivity.onJniCall on a
 * freshly launched app. Results are read from the stub MiMo placeholders: the content frame's text
 * for banner and native ads, the latest dialog for interstitials and reward videos, and the
 * UnityPlayer log for the reward callback. Tests can change a position's settings through
 * AdManager's package-visible properties.
 */
package my.Manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;

import com.quabemex.boot.SztyActivity;
import com.quabemex.boot.SztyActivityTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {
    /**
     * The log line the stub player writes when the reward reaches Unity's MaxSdkCallbacks object.
     */
    private static final String REWARD = "UnitySendMessage MaxSdkCallbacks ForwardEvent videoRewardCallback";
    private SztyActivity activity;

    @Before
    public void launch() {
        activity = SztyActivityTest.launch().get();
    }

    /**
     * All text in the content frame, including the player placeholder and any ads.
     */
    private String content() {
        return shadowOf((View) activity.findViewById(android.R.id.content)).innerText();
    }

    private boolean unityGot(String message) {
        return ShadowLog.getLogsForTag("UnityPlayer").stream().anyMatch(item -> item.msg.equals(message));
    }

    /**
     * Clicks the first view whose text contains this, ignoring case; throws
     * IndexOutOfBoundsException when no view matches.
     */
    private void click(Dialog dialog, String text) {
        ArrayList<View> found = new ArrayList<>();
        dialog.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }

    @Test
    public void interstitialShowsForItsPosition() {
        // The argument 2 must select the placeholder named interstitial2.
        activity.onJniCall("openInterstitial", "2");
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad.isShowing());
        assertTrue(shadowOf(ad.getWindow().getDecorView()).innerText().contains("AD interstitial2"));
    }

    @Test
    public void everyRequestKeepsOneBanner() {
        // Two requests must still leave only the player and one banner.
        activity.onJniCall("showBanner", "");
        activity.onJniCall("openToast", "");
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertEquals(2, content.getChildCount());
        assertTrue(content().contains("AD banner"));
    }

    @Test
    public void nativeAdShowsThenCloses() {
        activity.onJniCall("showNativeAd", "native1");
        assertTrue(content().contains("AD native1"));
        activity.onJniCall("closeNativeAd", "-1");
        assertFalse(content().contains("AD native1"));
    }

    @Test
    public void nativeAdNeedsEightValuesAndAChance() {
        // seven gives only seven values. off gives eight, but its first value, the chance named in
        // the test, is 0. unknown has no settings at all. None of the three may add a view.
        AdManager.getInstance().settings.setProperty("seven", "100+0+0+600+200+1+0");
        AdManager.getInstance().settings.setProperty("off", "0+0+0+600+200+1+0+0");
        for (String pos : new String[]{"seven", "off", "unknown"}) activity.onJniCall("showNativeAd", pos);
        assertEquals(2, ((ViewGroup) activity.findViewById(android.R.id.content)).getChildCount());
    }

    @Test
    public void watchedRewardVideoRewards() {
        activity.onJniCall("openRewardAd", "video");
        click(ShadowDialog.getLatestDialog(), "Watched");
        assertTrue(unityGot(REWARD));
    }

    @Test
    public void skippedRewardVideoOnlyToasts() {
        activity.onJniCall("openRewardAd", "video");
        click(ShadowDialog.getLatestDialog(), "Close");
        assertFalse(unityGot(REWARD));
        assertEquals("看完视频才有奖励发放哦！", ShadowToast.getTextOfLatestToast());
    }

    /**
     * The two spellings share one count: in each round the first 299 requests open nothing and the
     * 300th opens exactly one dialog, so after round r, r dialogs have been shown.
     */
    @Test
    public void levelVideoOpensOnlyEvery300thTime() {
        for (int round = 1; round <= 2; round++) {
            for (int i = 1; i < 300; i++) activity.onJniCall("openRewardAd", i % 2 == 0 ? "LevelVideo" : "level video");
            assertEquals(round - 1, ShadowDialog.getShownDialogs().size());
            activity.onJniCall("openRewardAd", "LevelVideo");
            assertEquals(round, ShadowDialog.getShownDialogs().size());
        }
    }
}
