package scan;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Vibrator;

/**
 * The scan screens' feedback on a decode: a short beep (only while the ringer is in normal mode)
 * and a 200 ms vibration, each as the screen asked in the constructor.
 */
public class BeepManager {

    private static final long VIBRATE_DURATION = 200L;

    private final Activity activity;
    private final boolean beepWanted;
    private final boolean vibrate;
    private boolean playBeep;
    private ToneGenerator toneGenerator;

    public BeepManager(Activity activity, boolean playBeep, boolean vibrate) {
        this.activity = activity;
        this.beepWanted = playBeep;
        this.vibrate = vibrate;
        updatePrefs();
    }

    /** Re-reads the ringer mode: no beep when the phone is silent or on vibrate. */
    public synchronized void updatePrefs() {
        playBeep = beepWanted;
        AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        if (audio != null && audio.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
            playBeep = false;
        }
        if (playBeep && toneGenerator == null) {
            activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
            try {
                toneGenerator = new ToneGenerator(AudioManager.STREAM_MUSIC, ToneGenerator.MAX_VOLUME);
            } catch (RuntimeException e) {
                // no audio output available: scan without the beep
                playBeep = false;
            }
        }
    }

    public synchronized void playBeepSoundAndVibrate() {
        if (playBeep && toneGenerator != null) {
            toneGenerator.startTone(ToneGenerator.TONE_PROP_BEEP, 150);
        }
        if (vibrate) {
            Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
            if (vibrator != null) {
                vibrator.vibrate(VIBRATE_DURATION);
            }
        }
    }

    public void playBeep() {
        playBeepSoundAndVibrate();
    }

    public void playBeepSound() {
        playBeepSoundAndVibrate();
    }

    public synchronized void close() {
        if (toneGenerator != null) {
            toneGenerator.release();
            toneGenerator = null;
        }
    }
}
