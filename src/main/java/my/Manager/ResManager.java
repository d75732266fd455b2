package my.Manager;

import com.unity3d.player.UnityPlayer;

/**
 * Reads the app's string resources by numeric id. It is first asked before any manager has the
 * activity, so it reaches the app through the activity that the Unity player holds.
 */
public class ResManager {
    private static final ResManager instance = new ResManager();

    public static ResManager getInstance() {
        return instance;
    }

    public String getValue(String id) {
        return UnityPlayer.currentActivity.getString(Integer.parseInt(id));
    }
}
