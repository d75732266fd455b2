package com.quabemex.boot.sdk;

/** Base of an SDK binding; the frame only declares a field of this type. */
public class SztySdkBase {
}
