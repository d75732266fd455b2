/*
 * Debug logging through android.util.Log; tests read these entries back by tag.
 */
package my.Manager;

import android.util.Log;

public class LogTool {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
