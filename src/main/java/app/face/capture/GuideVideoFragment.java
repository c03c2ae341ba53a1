package app.face.capture;

import android.os.Bundle;

import ekyc.ui.BaseCaptureFragment;

/**
 * Guide video screen of the oval face capture; the identity activity keeps one ready with its
 * listener, and it tells the listener when the video is over.
 */
public class GuideVideoFragment extends BaseCaptureFragment {
    /**
     * newInstance leaves this null. The activity that makes the fragment assigns it.
     */
    public Callback listener;

    public static GuideVideoFragment newInstance() {
        Bundle args = new Bundle();
        GuideVideoFragment fragment = new GuideVideoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public interface Callback {
        void onVideoFinished();
    }
}
