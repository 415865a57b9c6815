/*
 * Stand-in for the StartApp ad service's SplashConfig, which no registry serves: it holds the
 * theme that MainUI sets; the stand-in StartAppAd shows no splash.
 */
package com.startapp.android.publish.ads.splash;

public class SplashConfig {
    public enum Theme { BLAZE }

    private Theme theme;

    public SplashConfig setTheme(Theme theme) {
        this.theme = theme;
        return this;
    }
}
