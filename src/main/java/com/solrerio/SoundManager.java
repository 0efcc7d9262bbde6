package com.solrerio;

import android.content.Context;
import android.media.RingtoneManager;
import android.net.Uri;

import com.portfolio.platform.model.Ringtone;

/**
 * Plays ringtones, one at a time. The preview is the ringtone last played, or the phone's default
 * ringtone.
 */
public class SoundManager {
    private final Context context;
    private Ringtone chosen;
    private android.media.Ringtone playing;

    public SoundManager(Context context) {
        this.context = context;
    }

    public void playRingtone(Ringtone ringtone) {
        chosen = ringtone;
        play(Uri.parse(ringtone.getUri()));
    }

    public void playPreview() {
        play(chosen != null ? Uri.parse(chosen.getUri()) : RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE));
    }

    private void play(Uri uri) {
        if (playing != null) {
            playing.stop();
        }
        // null when the platform cannot open the sound
        playing = RingtoneManager.getRingtone(context, uri);
        if (playing != null) {
            playing.play();
        }
    }
}
