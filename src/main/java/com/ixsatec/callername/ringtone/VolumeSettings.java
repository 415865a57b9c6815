package com.ixsatec.callername.ringtone;

import android.media.AudioManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.SeekBar;

/**
 * Two bars: the ring volume and the speech volume (the music stream, on which text-to-speech
 * speaks). Each starts at its stream's volume and sets it when moved.
 */
public class VolumeSettings extends AppCompatActivity {
    private AudioManager audio;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.volumes);
        audio = (AudioManager) getSystemService(AUDIO_SERVICE);
        bind(findViewById(R.id.ring_volume), AudioManager.STREAM_RING);
        bind(findViewById(R.id.speech_volume), AudioManager.STREAM_MUSIC);
    }

    private void bind(SeekBar bar, final int stream) {
        bar.setMax(audio.getStreamMaxVolume(stream));
        bar.setProgress(audio.getStreamVolume(stream));
        bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                audio.setStreamVolume(stream, progress, 0);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }
}
