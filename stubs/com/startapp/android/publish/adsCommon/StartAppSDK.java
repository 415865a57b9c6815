/*
 * Stand-in for the StartApp ad service's StartAppSDK, which no registry serves: init only, and it
 * reaches no server.
 */
package com.startapp.android.publish.adsCommon;

import android.content.Context;

public class StartAppSDK {
    public static void init(Context context, String developerId, String appId) {
    }
}
