/*
 * Checks RingtoneSettings as reached from MainUI's ringtone button. The activity is built from the
 * intent MainUI started, and its picker request is answered with receiveResult. The system default
 * ringtone is then read back through RingtoneManager. The default persists within the test, so the
 * second open preselects the first pick.
 */
package com.ixsatec.callername.ringtone;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class RingtoneSettingsTest {
    /**
     * Going through MainUI means the screen is built from the exact intent MainUI creates.
     */
    private RingtoneSettings open() {
        MainUI ui = Robolectric.buildActivity(MainUI.class).setup().get();
        ui.findViewById(R.id.b_ringtone).performClick();
        return Robolectric.buildActivity(RingtoneSettings.class, shadowOf(ui).getNextStartedActivity()).setup().get();
    }

    private Uri current(Activity activity) {
        return RingtoneManager.getActualDefaultRingtoneUri(activity, RingtoneManager.TYPE_RINGTONE);
    }

    @Test
    public void pickSetsDefaultRingtoneAndCancelLeavesIt() {
        RingtoneSettings screen = open();
        ShadowActivity.IntentForResult picker = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(RingtoneManager.ACTION_RINGTONE_PICKER, picker.intent.getAction());
        assertEquals(RingtoneManager.TYPE_RINGTONE, picker.intent.getIntExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, -1));
        // Any Uri serves here, because the test only compares it for equality.
        Uri picked = Uri.parse("content://media/internal/audio/media/7");
        shadowOf(screen).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().putExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, picked));
        assertEquals(picked, current(screen));
        assertTrue(screen.isFinishing());

        screen = open();
        picker = shadowOf(screen).getNextStartedActivityForResult();
        // The reopened picker preselects the URI stored by the first pick through
        // EXTRA_RINGTONE_EXISTING_URI.
        assertEquals(picked, picker.intent.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI));
        // A cancel with null data must leave the default unchanged yet still finish the screen.
        shadowOf(screen).receiveResult(picker.intent, Activity.RESULT_CANCELED, null);
        assertEquals(picked, current(screen));
        assertTrue(screen.isFinishing());
    }
}
