/*
 * Keeps at most one native ad: AdManager forwards show and close here, and each show destroys the
 * previous ad first. setActivity must have run, as the ad is built on that activity.
 */
package my.Manager;

import android.app.Activity;
import android.widget.FrameLayout;

import com.xiaomi.ad.mediation.mimonew.MMAd;

/** The native (原生) ad: one at a time. */
public class YuansManager {
    private static final YuansManager instance = new YuansManager();
    private Activity activity;
    private MMAd nativeAd;

    public static YuansManager getInstance() {
        return instance;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    void showNativeAd(String pos, int left, int top, int width, int height) {
        closeNativeAd();
        // The margins offset the ad from the content's top-left corner, in pixels.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
        params.leftMargin = left;
        params.topMargin = top;
        nativeAd = new MMAd(activity, pos);
        nativeAd.show(params, null);
    }

    void closeNativeAd() {
        if (nativeAd != null) nativeAd.destroy();
        nativeAd = null;
    }
}
