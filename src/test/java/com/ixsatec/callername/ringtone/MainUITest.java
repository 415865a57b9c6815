/*
 * Drives MainUI under Robolectric and checks its settings screen end to end. Each test starts a
 * fresh activity through start(), acts through clicks or direct callbacks, then checks both the
 * values stored in the "MyPref" preferences and what the views show. Robolectric resets the
 * application between tests, so every test begins with empty preferences and no granted
 * permissions. Images are compared by the drawable resource they were created from, and label
 * states by text color against the act and unac colors. Dialogs are found through the latest one
 * that Robolectric's shadows recorded.
 */
package com.ixsatec.callername.ringtone;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class MainUITest {
    // All that a runtime request can grant: WRITE_SETTINGS never is, so it is not asked for.
    private static final String[] PERMISSIONS = {
            Manifest.permission.READ_SMS, Manifest.permission.RECEIVE_SMS,
            Manifest.permission.READ_CONTACTS, Manifest.permission.READ_PHONE_STATE};

    /**
     * The Robolectric application, shared by the helpers for preferences, resources and permission
     * grants.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Same file and mode that MainUI stores its settings in, so a read right after a click shows
     * what the click wrote.
     */
    private SharedPreferences prefs() {
        return app.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
    }

    /**
     * setup() runs create, start and resume, so views are bound and any permission request is
     * issued before the test looks.
     */
    private MainUI start() {
        return Robolectric.buildActivity(MainUI.class).setup().get();
    }

    private static int image(MainUI ui, int id) {
        // getCreatedFromResId gives the resource the ImageView's drawable was loaded from, which
        // tells on, off and unactbt apart without comparing bitmaps.
        return shadowOf(((ImageView) ui.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private int color(MainUI ui, int id) {
        return ((TextView) ui.findViewById(id)).getCurrentTextColor();
    }

    private boolean checked(MainUI ui, int id) {
        return ((CheckBox) ui.findViewById(id)).isChecked();
    }

    private void click(MainUI ui, int id) {
        ui.findViewById(id).performClick();
    }

    /**
     * Resolves the color resource to the int that getCurrentTextColor returns, so the two compare
     * directly; unac below works the same way.
     */
    private int act() {
        return app.getResources().getColor(R.color.act);
    }

    private int unac() {
        return app.getResources().getColor(R.color.unac);
    }

    /**
     * A fresh start has no permissions, so MainUI must ask for all four with its own request code
     * and show the SharedConstants defaults.
     */
    @Test
    public void opensWithDefaultsAndAsksForMissingPermissions() {
        MainUI ui = start();
        assertArrayEquals(PERMISSIONS, shadowOf(ui).getLastRequestedPermission().requestedPermissions);
        assertEquals(MainUI.PERMISSIONS_REQUEST_CODE, shadowOf(ui).getLastRequestedPermission().requestCode);
        assertEquals(R.drawable.on, image(ui, R.id.o_call));
        assertEquals(R.drawable.on, image(ui, R.id.o_sms));
        assertEquals(R.drawable.off, image(ui, R.id.o_content));
        assertEquals(act(), color(ui, R.id.ss_b));
        assertTrue(checked(ui, R.id.silent_check));
        assertFalse(checked(ui, R.id.vibrate_check));
        assertEquals(unac(), color(ui, R.id.ch_vibrate_mode));
    }

    @Test
    public void opensFromStoredSettingsAndAsksNothingWhenAllGranted() {
        // With all four granted beforehand there is nothing to ask, so getLastRequestedPermission
        // stays null.
        shadowOf(app).grantPermissions(PERMISSIONS);
        prefs().edit().putBoolean("sms_on", false).putBoolean("call_on", false)
                .putBoolean("silent_on", false).putBoolean("vibrate_on", true).commit();
        MainUI ui = start();
        assertNull(shadowOf(ui).getLastRequestedPermission());
        assertEquals(R.drawable.off, image(ui, R.id.o_call));
        assertEquals(unac(), color(ui, R.id.cc_s));
        assertEquals(R.drawable.off, image(ui, R.id.o_sms));
        // With sms off, the content switch shows unactbt rather than off, even though content_on
        // was never stored.
        assertEquals(R.drawable.unactbt, image(ui, R.id.o_content));
        assertEquals(unac(), color(ui, R.id.ss_c));
        assertFalse(checked(ui, R.id.silent_check));
        assertTrue(checked(ui, R.id.vibrate_check));
        assertEquals(act(), color(ui, R.id.ch_vibrate_mode));
    }

    @Test
    public void permissionAnswerWarnsUnlessAllGranted() {
        MainUI ui = start();
        // Both calls pass the same all-granted results. Only the app's real permission state
        // differs, so the warning appears only after READ_CONTACTS is denied, not because of the
        // array passed in.
        int ok = PackageManager.PERMISSION_GRANTED;
        int[] granted = {ok, ok, ok, ok};
        shadowOf(app).grantPermissions(PERMISSIONS);
        ui.onRequestPermissionsResult(MainUI.PERMISSIONS_REQUEST_CODE, PERMISSIONS, granted);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        shadowOf(app).denyPermissions(Manifest.permission.READ_CONTACTS);
        ui.onRequestPermissionsResult(MainUI.PERMISSIONS_REQUEST_CODE, PERMISSIONS, granted);
        AlertDialog warning = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(warning.isShowing());
        assertEquals("Some of the Functionality will not work due to Permission Denial",
                shadowOf(warning).getMessage().toString());
    }

    @Test
    public void privacyMenuShowsPolicyInWebView() {
        MainUI ui = start();
        // The policy dialog's view is a WebView. Its client must return true and load a followed
        // link into the same view, which shows up as the new last loaded URL.
        shadowOf(ui).clickMenuItem(R.id.action_privacy);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Privacy Policy", shadowOf(dialog).getTitle().toString());
        android.webkit.WebView web = (android.webkit.WebView) shadowOf(dialog).getView();
        assertEquals("http://privacy-policy.example/privacy-policy.html", shadowOf(web).getLastLoadedUrl());
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://privacy-policy.example/more.html"));
        assertEquals("http://privacy-policy.example/more.html", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void callToggles() {
        MainUI ui = start();
        click(ui, R.id.o_call);
        // The default passed to getBoolean is the opposite of the expected value, so the assert
        // fails if the key was never written; the later reads follow the same pattern.
        assertFalse(prefs().getBoolean("call_on", true));
        assertEquals(R.drawable.off, image(ui, R.id.o_call));
        assertEquals(unac(), color(ui, R.id.cc_s));
        click(ui, R.id.o_call);
        assertTrue(prefs().getBoolean("call_on", false));
        assertEquals(R.drawable.on, image(ui, R.id.o_call));
        assertEquals(act(), color(ui, R.id.cc_s));
    }

    /**
     * Turning sms off greys the content switch and the sms label. Turning sms back on shows
     * content as off, not on, because content_on is still false.
     */
    @Test
    public void smsTogglesAndTakesContentOptionAlong() {
        MainUI ui = start();
        click(ui, R.id.o_sms);
        assertFalse(prefs().getBoolean("sms_on", true));
        assertEquals(R.drawable.off, image(ui, R.id.o_sms));
        assertEquals(R.drawable.unactbt, image(ui, R.id.o_content));
        assertEquals(unac(), color(ui, R.id.ss_b));
        click(ui, R.id.o_sms);
        assertTrue(prefs().getBoolean("sms_on", false));
        assertEquals(R.drawable.off, image(ui, R.id.o_content));
        click(ui, R.id.o_content);
        assertTrue(prefs().getBoolean("content_on", false));
        assertEquals(R.drawable.on, image(ui, R.id.o_content));
    }

    @Test
    public void contentTogglesAndExplainsWhileSmsIsOff() {
        MainUI ui = start();
        // While sms is on, content toggles freely. Once sms is off, a click stores nothing and
        // explains why in a dialog with the sp_newt title and the sp_newm message.
        click(ui, R.id.o_content);
        assertTrue(prefs().getBoolean("content_on", false));
        assertEquals(act(), color(ui, R.id.ss_c));
        click(ui, R.id.o_content);
        assertFalse(prefs().getBoolean("content_on", true));
        assertEquals(R.drawable.off, image(ui, R.id.o_content));

        click(ui, R.id.o_sms);
        click(ui, R.id.o_content);
        assertFalse(prefs().getBoolean("content_on", true));
        assertEquals(R.drawable.unactbt, image(ui, R.id.o_content));
        AlertDialog why = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.sp_newt), shadowOf(why).getTitle().toString());
        assertEquals(app.getString(R.string.sp_newm), shadowOf(why).getMessage().toString());
        why.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The button's dismiss is posted to the main looper, so the looper must run before
        // isShowing reflects it.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(why.isShowing());
    }

    @Test
    public void silentRowToggles() {
        MainUI ui = start();
        // Clicking the whole row, not the checkbox, flips silent_on and the checkbox with it.
        click(ui, R.id.silent_relative);
        assertFalse(prefs().getBoolean("silent_on", true));
        assertFalse(checked(ui, R.id.silent_check));
        assertEquals(unac(), color(ui, R.id.ch_announcer_silent_mode));
        click(ui, R.id.silent_relative);
        assertTrue(prefs().getBoolean("silent_on", false));
        assertTrue(checked(ui, R.id.silent_check));
    }

    @Test
    public void vibrateRowToggles() {
        MainUI ui = start();
        click(ui, R.id.vibrate_relative);
        // The vibrate setting is stored under SharedConstants.vibrat_key, so reading it through
        // the same constant keeps the test in step with MainUI.
        assertTrue(prefs().getBoolean(SharedConstants.vibrat_key, false));
        assertTrue(checked(ui, R.id.vibrate_check));
        assertEquals(act(), color(ui, R.id.ch_vibrate_mode));
        click(ui, R.id.vibrate_relative);
        assertFalse(prefs().getBoolean(SharedConstants.vibrat_key, true));
        assertFalse(checked(ui, R.id.vibrate_check));
    }

    /**
     * Opens the row's list dialog and checks its title. It then clicks the given position, expects
     * the dialog to close, and reopens the row so the caller can check that the new dialog marks
     * the stored choice.
     */
    private AlertDialog pick(MainUI ui, int row, int title, int position) {
        click(ui, row);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(title), shadowOf(dialog).getTitle().toString());
        shadowOf(dialog).clickOnItem(position);
        assertFalse(dialog.isShowing());
        click(ui, row);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void repeatStoresPickedIndex() {
        MainUI ui = start();
        // The repeat list has seven entries (indices 0 to 6); picking 3 stores 3 under SpeakTimes,
        // and the reopened list checks item 3.
        AlertDialog again = pick(ui, R.id.o_repeatCaller, R.string.sp_ui_e, 3);
        assertEquals(3, prefs().getInt("SpeakTimes", -1));
        assertEquals(7, shadowOf(again).getItems().length);
        assertEquals(3, again.getListView().getCheckedItemPosition());
    }

    @Test
    public void delayStoresPickedIndex() {
        MainUI ui = start();
        AlertDialog again = pick(ui, R.id.o_delayCaller, R.string.sp_ui_f, 2);
        assertEquals(2, prefs().getInt("SpeakDelay", -1));
        // The delay list stores the index under SpeakDelay; the entry at index 2 reads "2 Second".
        assertEquals("2 Second", shadowOf(again).getItems()[2].toString());
        assertEquals(2, again.getListView().getCheckedItemPosition());
    }

    @Test
    public void resetStoresAndShowsDefaults() {
        MainUI ui = start();
        // Content is clicked first, while sms is still on, because with sms off the click stores
        // nothing. That way every setting ends away from its default before reset.
        click(ui, R.id.o_content);
        click(ui, R.id.o_sms);
        click(ui, R.id.o_call);
        click(ui, R.id.silent_relative);
        click(ui, R.id.vibrate_relative);
        click(ui, R.id.o_reset);
        assertEquals("Default Values loaded!", ShadowToast.getTextOfLatestToast());
        SharedPreferences p = prefs();
        assertTrue(p.getBoolean("sms_on", false) && p.getBoolean("call_on", false) && p.getBoolean("silent_on", false));
        assertFalse(p.getBoolean("content_on", true) || p.getBoolean(SharedConstants.vibrat_key, true));
        assertEquals(R.drawable.on, image(ui, R.id.o_sms));
        assertEquals(R.drawable.on, image(ui, R.id.o_call));
        assertEquals(R.drawable.off, image(ui, R.id.o_content));
        assertTrue(checked(ui, R.id.silent_check));
        assertFalse(checked(ui, R.id.vibrate_check));
        // A second activity reads the same stored values, which shows that reset wrote the
        // preferences and did not only change the views.
        MainUI reopened = start();
        assertEquals(R.drawable.on, image(reopened, R.id.o_sms));
        assertFalse(checked(reopened, R.id.vibrate_check));
    }

    /**
     * Ringtone and volumes open their activities by class. Speech settings open through the system
     * TTS settings action with FLAG_ACTIVITY_NEW_TASK set.
     */
    @Test
    public void buttonsOpenRingtoneVolumesAndSpeechSettings() {
        MainUI ui = start();
        click(ui, R.id.b_ringtone);
        assertEquals(RingtoneSettings.class.getName(), shadowOf(ui).getNextStartedActivity().getComponent().getClassName());
        click(ui, R.id.b_volumes);
        assertEquals(VolumeSettings.class.getName(), shadowOf(ui).getNextStartedActivity().getComponent().getClassName());
        click(ui, R.id.b_setting);
        Intent tts = shadowOf(ui).getNextStartedActivity();
        assertEquals("com.android.settings.TTS_SETTINGS", tts.getAction());
        assertTrue((tts.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    /**
     * ShadowDialog.getLatestDialog sees any Dialog, not only AlertDialogs, so the rating prompt
     * built from a layout is found here.
     */
    private Dialog back(MainUI ui) {
        ui.onBackPressed();
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Traces the rating prompt. Remind me finishes without storing anything, so the next start
     * prompts again. No thanks stores rate_app in the default preferences, not "MyPref". After
     * that, back finishes without any new dialog.
     */
    @Test
    public void backAsksForRatingUntilRatedOrRefused() {
        MainUI ui = start();
        Dialog remind = back(ui);
        assertTrue(remind.isShowing());
        remind.findViewById(R.id.remind_me).performClick();
        assertTrue(ui.isFinishing());
        assertFalse(remind.isShowing());

        ui = start();
        Dialog refuse = back(ui);
        // A different dialog object shows that a new prompt was built after remind me.
        assertNotSame(remind, refuse);
        refuse.findViewById(R.id.no_thanks).performClick();
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("rate_app", false));

        ui = start();
        // The same dialog as before means back created no prompt and went straight to finishing.
        assertSame(refuse, back(ui));
        assertTrue(ui.isFinishing());
    }

    /**
     * Rate it opens the market page for the app's own package with ACTION_VIEW, stores rate in the
     * default preferences and finishes. After that, back adds no dialog.
     */
    @Test
    public void rateItOpensMarketAndEndsThePrompt() {
        MainUI ui = start();
        back(ui).findViewById(R.id.rate_it).performClick();
        Intent market = shadowOf(ui).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=com.ixsatec.callername.ringtone", market.getDataString());
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("rate", false));
        assertTrue(ui.isFinishing());

        ui = start();
        // Whatever dialog was latest after start; assertSame then proves back added none.
        Dialog before = ShadowDialog.getLatestDialog();
        assertSame(before, back(ui));
        assertTrue(ui.isFinishing());
    }

    /**
     * Reads the private field named "interstitial" by reflection, so renaming that field in MainUI
     * breaks this helper.
     */
    private InterstitialAd interstitial(MainUI ui) throws Exception {
        Field field = MainUI.class.getDeclaredField("interstitial");
        field.setAccessible(true);
        return (InterstitialAd) field.get(ui);
    }

    @Test
    public void adsAreSetUpAndSurviveRecreation() throws Exception {
        ActivityController<MainUI> controller = Robolectric.buildActivity(MainUI.class).setup();
        MainUI ui = controller.get();
        AdView banner = ui.findViewById(R.id.adViewa);
        assertEquals(app.getString(R.string.AdBanner), banner.getAdUnitId());
        InterstitialAd first = interstitial(ui);
        assertEquals(app.getString(R.string.AdInter), first.getAdUnitId());
        // A pause and resume leaves a different interstitial object in the field, so MainUI builds
        // a new one on the way back.
        controller.pause().resume();
        assertNotSame(first, interstitial(ui));

        InterstitialAd shown = interstitial(ui);
        // ToastListener is an inner class and needs its MainUI instance; calling onAdClosed
        // directly must also replace the interstitial with a new one that has the same unit id.
        ui.new ToastListener().onAdClosed();
        assertNotSame(shown, interstitial(ui));
        assertEquals(app.getString(R.string.AdInter), interstitial(ui).getAdUnitId());

        // Recreation yields a new activity that still shows the stored sms state.
        controller.recreate();
        assertNotSame(ui, controller.get());
        assertEquals(R.drawable.on, image(controller.get(), R.id.o_sms));
    }
}
