/*
 * Stand-in for the StartApp ad service's SplashConfig, which no registry serves: MainUI sets a
 * theme on it; the stand-in StartAppAd shows no splash, so nothing keeps or reads the theme.
 */
package com.startapp.android.publish.ads.splash;

public class SplashConfig {
    public enum Theme { BLAZE }

    public SplashConfig setTheme(Theme theme) {
        return this;
    }
}
