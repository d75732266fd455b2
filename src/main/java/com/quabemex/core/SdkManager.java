/*
 * Only logs the init request and its name under the SdkManager tag.
 */
package com.quabemex.core;

import android.app.Activity;

import my.Manager.LogTool;

public class SdkManager {
    public static void init(Activity activity, String name) {
        LogTool.d("SdkManager", "init: " + name);
    }
}
