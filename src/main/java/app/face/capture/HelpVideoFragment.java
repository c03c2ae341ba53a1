/*
 * Plays a help video for the oval face step. It chooses the raw resource by language and starts
 * playback as soon as the view is built. The callback is the only way out:
 * HelpVideoCompletionListener calls it when the video ends, and the skip control calls it on tap.
 * The lifecycle overrides suspend, resume and stop the VideoView in step with the fragment.
 */
package app.face.capture;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.VideoView;

import com.telviren.idg.sdk.utils.SDKEnum;

import one.credify.sdk.R;

import app.config.AppConfig;
import app.config.ViewUtils;
import ekyc.ui.BaseCaptureFragment;

public class HelpVideoFragment extends BaseCaptureFragment {
    public VideoView videoView;
    public LinearLayout skipLayout;
    /**
     * May stay null, in which case finishing or skipping the video does nothing.
     */
    public HelpVideoCallback callback;

    public interface HelpVideoCallback {
        void onVideoFinished();
    }

    public static HelpVideoFragment newInstance() {
        Bundle args = new Bundle();
        HelpVideoFragment fragment = new HelpVideoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_help_video_oval, container, false);
        initViews(view);
        // Only an English code changes the name: a code equal to the ENGLISH value gives
        // guide_video_help_oval_en, while the VIETNAMESE value, an empty code or any other code
        // keeps guide_video_help_oval.
        String videoName = "guide_video_help_oval";
        if (ViewUtils.isEmpty(AppConfig.languageCode) || !AppConfig.languageCode.equals(SDKEnum.LanguageEnum.VIETNAMESE.getValue())) {
            if (!ViewUtils.isEmpty(AppConfig.languageCode) && AppConfig.languageCode.equals(SDKEnum.LanguageEnum.ENGLISH.getValue())){
                videoName = "guide_video_help_oval_en";
            }
        } else {
            videoName = "guide_video_help_oval";
        }
        try {
            // The android.resource URI addresses the raw resource by name inside this app's
            // package, and getActivity() must be non-null here. Any failure is printed and leaves
            // the video unstarted, but the view is still returned.
            String uriPath = "android.resource://" + getActivity().getPackageName() + "/raw/" + videoName;
            Uri uri = Uri.parse(uriPath);
            videoView.setVideoURI(uri);
            videoView.setDrawingCacheEnabled(true);
            videoView.requestFocus();
            videoView.setOnCompletionListener(new HelpVideoCompletionListener(this));
            videoView.start();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (this.videoView != null) {
            videoView.suspend();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.videoView != null) {
            videoView.resume();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (this.videoView != null) {
            videoView.stopPlayback();
        }
    }

    public final void initViews(View view) {
        AppConfig.helpStepId = SDKEnum.StepIdEnum.HELP_OVAL.getValue();
        videoView = view.findViewById(R.id.videoView);
        skipLayout = view.findViewById(R.id.llSkipVideo);
        skipLayout.bringToFront();
        // The skip control is offered only while AppConfig.isRunning is true, a flag
        // PortraitOvalFragment sets when its support text is tapped.
        if (AppConfig.isRunning) {
            skipLayout.setVisibility(View.VISIBLE);
        } else {
            skipLayout.setVisibility(View.GONE);
        }
        skipLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) callback.onVideoFinished();
                logClick(v);
            }
        });
    }
}
