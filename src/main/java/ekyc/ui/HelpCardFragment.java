/*
 * Shows a help image for the current document type with one acknowledge button. newInstance puts
 * the image resource id into the arguments and into a static field. onCreateView inflates the
 * layout, and bindViews fills in the title, the image, optional offline theming and trademark
 * visibility. A tap on the button, after the double-click guard, calls the UnderstandListener if
 * one is set.
 */
package ekyc.ui;

import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telviren.idg.sdk.utils.SDKEnum.ActiveQRCode;
import com.telviren.idg.sdk.utils.SDKEnum.DocumentTypeEnum;
import com.telviren.idg.sdk.utils.SDKEnum.StepIdEnum;
import com.telviren.idg.sdk.utils.SDKEnum.TypeIdentity;

import app.config.AppConfig;

import one.credify.sdk.R;

import static app.config.ViewUtils.applyStyle;
import static app.config.ViewUtils.dpToPx;
import static app.config.ViewUtils.isEmptyString;

public class HelpCardFragment extends BaseCaptureFragment {
    /**
     * The image is also stored in the arguments, which bindViews reads. This static copy holds the
     * value from the most recent newInstance call.
     */
    public static int imageResId;
    private static final String ARG_IMAGE_RES_ID = "imageResId";
    public ImageView helpImage;
    public LinearLayout understandButton;
    public LinearLayout trademarkStopLayout;
    /**
     * Optional; when null, a tap on the button is only logged.
     */
    public UnderstandListener listener;
    public TextView titleText;

    public static HelpCardFragment newInstance(int helpImage) {
        Bundle args = new Bundle();
        HelpCardFragment fragment = new HelpCardFragment();
        args.putInt(ARG_IMAGE_RES_ID, helpImage);
        fragment.setArguments(args);
        imageResId = helpImage;
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_help_card, container, false);
        bindViews(root);
        return root;
    }

    public final void bindViews(View root) {
        // Marks the help screen as the current step in the shared AppConfig.
        AppConfig.helpStepId = StepIdEnum.HELP_CARD.getValue();
        helpImage     = root.findViewById(R.id.bgHelp);
        understandButton = root.findViewById(R.id.btnUnderstand);
        titleText     = root.findViewById(R.id.text);

        understandButton.setOnClickListener(clickListener);
        trademarkStopLayout= root.findViewById(R.id.llTradeMarkStop);

        // Identity cards get the front-capture label, which switches to the QR scan label when the
        // card is CCGC and QR is active. Passport and driver licence get ekyc_got_it, and other
        // types keep the layout's text.
        if (AppConfig.documentType == DocumentTypeEnum.IDENTITY_CARD.getValue()) {
            titleText.setText(getString(R.string.ekyc_capture_front_card));
            if(AppConfig.typeIdentity == TypeIdentity.CCGC.getValue() && AppConfig.activeQrCode == ActiveQRCode.YES.getValue()){
               titleText.setText(getString(R.string.ekyc_btn_qr_code_scan));
            }
        }
        else if (AppConfig.documentType == DocumentTypeEnum.PASSPORT.getValue() ||
                AppConfig.documentType == DocumentTypeEnum.DRIVER_LICENSE.getValue()) {
            titleText.setText(getString(R.string.ekyc_got_it));
        }

        // Below API 16 (JELLY_BEAN) no image is set, and the layout's own content stays.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // When arguments exist but lack the key, getInt falls back to the static as well.
            helpImage.setImageResource(getArguments() != null
                    ? getArguments().getInt(ARG_IMAGE_RES_ID, imageResId) : imageResId);
        }

        // Uses the same negative colour test as the capture screen, plus captureCount, which
        // becomes the image background colour. An opaque value such as 0xFF000000 (-16777216)
        // passes, while 0 does not.
        if (AppConfig.isOffline && AppConfig.backgroundColor < 0 && AppConfig.retryCount < 0 && AppConfig.captureCount < 0) {
            // The cast requires the button background to be a GradientDrawable.
            GradientDrawable drawable = (GradientDrawable) understandButton.getBackground();
            drawable.setColor(AppConfig.backgroundColor);
            titleText.setTextColor(AppConfig.retryCount);
            trademarkStopLayout.getLayoutParams().width  = dpToPx(AppConfig.trademarkWidth);
            trademarkStopLayout.getLayoutParams().height = dpToPx(AppConfig.timeoutSeconds);
            helpImage.setBackgroundColor(AppConfig.captureCount);
        }

        // The trademark is visible only when useOcr is false, and it is styled from lastSessionId
        // only offline with a non-empty id.
        if(!AppConfig.useOcr) {
            trademarkStopLayout.setVisibility(View.VISIBLE);
            if (AppConfig.isOffline && !isEmptyString(AppConfig.lastSessionId)) {
                applyStyle(trademarkStopLayout, getActivity(), AppConfig.lastSessionId);
            }
        } else {
            trademarkStopLayout.setVisibility(View.INVISIBLE);
        }

        // Both views are raised within their parents; the button goes last, so it ends up above
        // the image if they share a parent.
        helpImage.bringToFront();
        understandButton.bringToFront();
    }

    /** Fragment callback to be handled by its parent. */
    public interface UnderstandListener { void onUnderstand(); }

    public View.OnClickListener clickListener =
            new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Double taps are dropped before logClick; any other tap is logged after the
                    // optional callback.
                    if(isDoubleClick())
                        return;
                    int viewId = view.getId();
                    if (viewId == R.id.btnUnderstand) {
                        if (listener != null) {
                            listener.onUnderstand();
                        }
                    }
                    logClick(view);
                }
            };
}
