package com.ixsatec.callername.ringtone;

/**
 * The defaults of the settings stored in "MyPref". Reset in MainUI stores these and shows sms,
 * call and silent on, vibrate and SMS content off, so the two must agree.
 */
public class SharedConstants {
    public static final boolean smsSet = true;
    public static final boolean callSet = true;
    public static final boolean silentAnounc = true;
    public static final boolean vibrate = false;
    public static final boolean smsContentAn = false;
    /** Index into the repeat list (0 to 6) of MainUI.showRepeat. */
    public static final int callerCount = 0;
    /** Index into the delay list (0 to 4) of MainUI.showDelay. */
    public static final int callerDelay = 0;
    public static final String vibrat_key = "vibrate_on";
}
