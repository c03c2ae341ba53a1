package app.face.capture;

import android.os.Bundle;

import app.ui.result.callback.ResultCallback;
import ekyc.ui.BaseCaptureFragment;

/**
 * Guide screen of the oval face capture; the identity activity keeps one ready with its listener,
 * which it tells when the user is ready.
 */
public class OvalGuideFragment extends BaseCaptureFragment {
    /**
     * newInstance leaves this null. The activity that makes the fragment assigns it.
     */
    public ResultCallback listener;

    public static OvalGuideFragment newInstance() {
        Bundle args = new Bundle();
        OvalGuideFragment fragment = new OvalGuideFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
