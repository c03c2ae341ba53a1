/*
 * Shows a help screen with a background image and an acknowledge button. newInstance stores the
 * image resource, initViews binds the views and applies offline theme colors and trademark
 * visibility from AppConfig, and a tap on the button notifies helpListener. initViews also records
 * the HELP_BASIC step id in AppConfig.
 */
package ekyc.ui;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telviren.idg.sdk.utils.SDKEnum;

import app.config.AppConfig;
import app.config.ViewUtils;
import app.ui.result.callback.ResultCallback;
import one.credify.sdk.R;

public class HelpPortraitFragment extends BaseCaptureFragment implements View.OnClickListener {
    public LinearLayout understandButton,  tradeMarkStopLayout;
    /**
     * Static, so every instance shares it and shows the image from the latest newInstance call; it
     * is not kept in the arguments bundle.
     */
    public static int imageResId;
    public ImageView bgImageView;
    public TextView helpTextView;

    /**
     * Assigned by the owner; while it is null, taps on the button are only logged.
     */
    public ResultCallback helpListener;

    public static HelpPortraitFragment newInstance(int imageRes) {
        Bundle bundle = new Bundle();
        HelpPortraitFragment fragment = new HelpPortraitFragment();
        fragment.setArguments(bundle);
        imageResId = imageRes;
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_help_portrait_basic, container, false);
        initViews(v);
        return v;
    }

    @Override
    public void onClick(View v) {
        // When isDoubleClick() is true the method returns before logClick, so such taps are not
        // logged either.
        if (v.getId() == R.id.btnUnderstand) {
            if (isDoubleClick()) return;
            if (helpListener != null) {
                helpListener.onResultReady();
            }
        }
        logClick(v);
    }

    public final void initViews(View v) {
        AppConfig.helpStepId = SDKEnum.StepIdEnum.HELP_BASIC.getValue();
        bgImageView = (ImageView) v.findViewById(R.id.bgHelp);
        understandButton = (LinearLayout) v.findViewById(R.id.btnUnderstand);
        tradeMarkStopLayout = (LinearLayout) v.findViewById(R.id.llTradeMarkStop);
        helpTextView = (TextView) v.findViewById(R.id.text);

        understandButton.setOnClickListener(this);

        // The image is set only from API level 16 (JELLY_BEAN) upward.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
            bgImageView.setImageResource(imageResId);
        }
        // Set màu cho giao diện

        if (AppConfig.isOffline && AppConfig.backgroundColor < 0 && AppConfig.retryCount < 0 && AppConfig.captureCount < 0) {
            ((GradientDrawable) understandButton.getBackground()).setColor(AppConfig.backgroundColor);
            // This block runs only offline and when all three config ints are negative, as opaque
            // ARGB colors are; the button background must be a GradientDrawable for the cast to
            // succeed.
            helpTextView.setTextColor(AppConfig.retryCount);
            tradeMarkStopLayout.getLayoutParams().width = ViewUtils.dpToPx(AppConfig.trademarkWidth);
            tradeMarkStopLayout.getLayoutParams().height = ViewUtils.dpToPx(AppConfig.timeoutSeconds);
            bgImageView.setBackgroundColor(AppConfig.captureCount);
        }

        if (!AppConfig.useOcr) {
            tradeMarkStopLayout.setVisibility(View.VISIBLE);
            if (AppConfig.isOffline && !ViewUtils.isNullOrEmpty(AppConfig.lastSessionId)) {
                ViewUtils.loadBackground(tradeMarkStopLayout, getActivity(), AppConfig.lastSessionId);
            }
        } else {
            tradeMarkStopLayout.setVisibility(View.INVISIBLE);
        }

        // Image first, then button, so the button ends up drawn above the image.
        bgImageView.bringToFront();
        understandButton.bringToFront();
    }

}
