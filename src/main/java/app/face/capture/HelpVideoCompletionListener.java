/*
 * Forwards the end of help-video playback to the fragment's callback, read when playback
 * completes, so a callback set later is still used; without one, nothing happens.
 */
package app.face.capture;

import android.media.MediaPlayer;

public class HelpVideoCompletionListener implements MediaPlayer.OnCompletionListener {
    public final HelpVideoFragment fragment;
    public HelpVideoCompletionListener(HelpVideoFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        if (fragment.callback != null) {
            fragment.callback.onVideoFinished();
        }
    }
}
