/*
 * Sets known ring and music volumes and opens VolumeSettings through MainUI's volumes button. It
 * checks that each bar starts at its stream's volume with that stream's maximum, and that moving
 * one bar changes only its own stream.
 */
package com.ixsatec.callername.ringtone;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.AudioManager;
import android.widget.SeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VolumeSettingsTest {
    @Test
    public void eachBarSetsItsOwnStream() {
        AudioManager audio = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
        // Different starting values (2 and 3) make a bar bound to the wrong stream show up at
        // once.
        audio.setStreamVolume(AudioManager.STREAM_RING, 2, 0);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 3, 0);
        MainUI ui = Robolectric.buildActivity(MainUI.class).setup().get();
        ui.findViewById(R.id.b_volumes).performClick();
        VolumeSettings screen = Robolectric.buildActivity(VolumeSettings.class, shadowOf(ui).getNextStartedActivity()).setup().get();
        SeekBar ring = screen.findViewById(R.id.ring_volume);
        SeekBar speech = screen.findViewById(R.id.speech_volume);
        assertEquals(2, ring.getProgress());
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_RING), ring.getMax());
        assertEquals(3, speech.getProgress());
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), speech.getMax());

        // setProgress from code still fires onProgressChanged, and the listener ignores fromUser,
        // so each call reaches setStreamVolume. The paired read of the other stream confirms it
        // stayed put.
        ring.setProgress(5);
        assertEquals(5, audio.getStreamVolume(AudioManager.STREAM_RING));
        assertEquals(3, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        speech.setProgress(1);
        assertEquals(1, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(5, audio.getStreamVolume(AudioManager.STREAM_RING));
    }
}
