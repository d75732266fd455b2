package com.unity3d.player;

/** Stand-in for Unity's player lifecycle callbacks (Unity can't be had here). */
public interface IUnityPlayerLifecycleEvents {
    void onUnityPlayerUnloaded();

    void onUnityPlayerQuitted();
}
