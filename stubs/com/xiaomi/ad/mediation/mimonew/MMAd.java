package com.xiaomi.ad.mediation.mimonew;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for the Xiaomi MiMo ads (the SDK can't be had here): each ad is a plain placeholder, a
 * coloured strip with its position's name and a close control. A reward video can also be watched
 * to the end.
 */
public class MMAd {
    public interface Listener {
        void onAdClosed(boolean rewarded);
    }

    private final Activity activity;
    private final String posId;
    private View view;
    private Dialog dialog;

    public MMAd(Activity activity, String posId) {
        this.activity = activity;
        this.posId = posId;
    }

    /** Banner or native ad, in the activity's content where params place it. */
    public void show(FrameLayout.LayoutParams params, Listener listener) {
        view = build(Color.rgb(0x15, 0x65, 0xC0), false, listener);
        activity.addContentView(view, params);
    }

    /** Interstitial or reward video, over the game. */
    public void showFullScreen(boolean reward, Listener listener) {
        dialog = new Dialog(activity);
        dialog.setCancelable(false);
        dialog.setContentView(build(reward ? Color.rgb(0x6A, 0x1B, 0x9A) : Color.rgb(0x2E, 0x7D, 0x32), reward, listener));
        dialog.show();
    }

    public void destroy() {
        if (dialog != null) dialog.dismiss();
        if (view != null && view.getParent() != null) ((ViewGroup) view.getParent()).removeView(view);
    }

    private View build(int color, boolean reward, Listener listener) {
        Log.d("MMAd", "show AD " + posId);
        LinearLayout layout = new LinearLayout(activity);
        layout.setBackgroundColor(color);
        TextView word = new TextView(activity);
        word.setText("AD " + posId);
        word.setTextColor(Color.WHITE);
        layout.addView(word);
        if (reward) layout.addView(button("Watched", true, listener));
        layout.addView(button("Close", false, listener));
        return layout;
    }

    private Button button(String text, boolean rewarded, Listener listener) {
        Button button = new Button(activity);
        button.setText(text);
        button.setOnClickListener(v -> {
            destroy();
            if (listener != null) listener.onAdClosed(rewarded);
        });
        return button;
    }
}
