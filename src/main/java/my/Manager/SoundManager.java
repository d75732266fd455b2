/*
 * Keeps one looped MediaPlayer for the bgm resource. setActivity must run before playMusic, which
 * otherwise finds music null.
 */
package my.Manager;

import android.app.Activity;
import android.media.MediaPlayer;

import com.szkj.hmk.mi.R;

/** Looped background music, started and paused by playMusic. */
public class SoundManager {
    private static final SoundManager instance = new SoundManager();
    private MediaPlayer music;

    public static SoundManager getInstance() {
        return instance;
    }

    public void setActivity(Activity activity) {
        music = MediaPlayer.create(activity, R.raw.bgm);
        music.setLooping(true);
    }

    /**
     * true starts or resumes from where a pause left off; false pauses.
     */
    public void playMusic(boolean play) {
        if (play) music.start();
        else music.pause();
    }
}
