package my.Manager;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.szkj.hmk.mi.R;
import com.xiaomi.ad.mediation.mimonew.MMAd;
import com.xiaomi.gamecenter.sdk.MiCommplatform;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;
import java.util.function.Consumer;

/**
 * The game's ads on the MiMo SDK, with game-centre login and company info at start. Each ad
 * position's "+"-separated settings come from res/raw/ad_settings.properties.
 */
public class AdManager {
    private static final String TAG = "AdManager";
    private static final AdManager instance = new AdManager();
    final Properties settings = new Properties();
    private Activity activity;
    private MMAd banner;

    public static AdManager getInstance() {
        return instance;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
        banner = null;
    }

    public void showLogin() {
        MiCommplatform.getInstance().miLogin(activity, code -> LogTool.d(TAG, "login: " + code));
    }

    public void showCompanyInfo() {
        Toast.makeText(activity, R.string.company_info, Toast.LENGTH_LONG).show();
    }

    public void initAd() {
        try (InputStream in = activity.getResources().openRawResource(R.raw.ad_settings)) {
            settings.load(in);
        } catch (IOException e) {
            LogTool.d(TAG, "initAd: " + e);
        }
    }

    /** The position's settings, or null when it has none. */
    public String getAdPosValue(String pos) {
        return settings.getProperty(pos);
    }

    public void showbanner() {
        if (banner != null) return;
        banner = new MMAd(activity, "banner");
        banner.show(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM), rewarded -> banner = null);
    }

    public void showInterstitialAd(String pos) {
        new MMAd(activity, pos).showFullScreen(false, null);
    }

    /** left, top, width and height place the ad (px); the stand-in leaves the other values unused. */
    public void showNativeAd(String pos, int left, int top, int width, int height, int isOpen, int value6, int value7) {
        YuansManager.getInstance().showNativeAd(pos, left, top, width, height);
    }

    public void closeNativeAd(String pos) {
        YuansManager.getInstance().closeNativeAd();
    }

    /** Watched to the end: onReward gets true; skipped: onFail gets false. */
    public void openReward(String pos, Consumer<Boolean> onReward, Consumer<Boolean> onFail) {
        new MMAd(activity, pos).showFullScreen(true, rewarded -> (rewarded ? onReward : onFail).accept(rewarded));
    }
}
