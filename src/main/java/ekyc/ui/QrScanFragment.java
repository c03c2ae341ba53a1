/*
 * Scans QR codes with a ZXing scanner view, checks each decoded text against a fixed layout, and
 * reports the outcome in a dialog. handleResult lets one result through at a time: scanEnabled is
 * cleared on the first result and is set again only by the dialog's accept button, so results that
 * arrive in between are dropped. A valid text is stored in AppConfig.lastImagePath and shown in a
 * success dialog, whose accept also calls the QrResultListener. An invalid text brings up a
 * warning dialog instead. The camera is started with this fragment as its result handler in
 * onResume and stopped in onPause.
 */
package ekyc.ui;

import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.google.zxing.Result;
import com.telviren.idg.sdk.utils.SDKEnum;
import com.telviren.idg.sdk.view.MyZXingScannerView;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

import app.config.AppConfig;
import app.config.ViewUtils;
import one.credify.sdk.R;

public class QrScanFragment extends BaseCaptureFragment implements ZXingScannerView.ResultHandler {
    public MyZXingScannerView scannerView;
    public Button closeButton;
    public TextView guideTopText;
    public TextView guildImageText;
    public TextView descriptionText;
    public LinearLayout trademarkLayout;
    public LottieAnimationView scanAnimation;

    /**
     * The dialog shown last; its accept button dismisses it.
     */
    public AlertDialog resultDialog;

    /**
     * Gate for results: false from the moment a result is taken until the dialog is accepted.
     */
    public boolean scanEnabled = true;
    /**
     * Raw text of the latest result; it is overwritten even while the gate is closed.
     */
    public String lastResultText = "";

    public static QrScanFragment newInstance() {
        QrScanFragment fragment = new QrScanFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ekyc_qr_code, container, false);
        bindViews(view);
        return view;
    }

    @Override
    public void handleResult(Result result) {
        // Stored before the gate check, so a dropped result still replaces lastResultText.
        lastResultText = result.getText();
        if (scanEnabled) {
            scanEnabled = false;
            boolean isValidQr = false;
            if (!ViewUtils.isNullOrEmpty(lastResultText)) {
                // The pipe is escaped because split takes a regex. Trailing empty fields are
                // removed by split, so text ending in an empty field gives fewer than 7 parts and
                // fails the check.
                String components[] = lastResultText.split("\\|");
                if (components != null && components.length == 7) {
                    // Only the first and last fields are checked, for 12 and 8 digits. For example
                    // "123456789012|a|b|c|d|e|12345678" passes, while a last field of "1234567"
                    // fails; the middle five fields can be anything.
                    if (!ViewUtils.isNullOrEmpty(components[0]) && components[0].length() == 12 && ViewUtils.isNumeric(components[0])) {
                        if (!ViewUtils.isNullOrEmpty(components[6]) && components[6].length() == 8 && ViewUtils.isNumeric(components[6])) {
                            isValidQr = true;
                        }
                    }
                }
            }

            if (isValidQr) {
                // The success dialog reads the scanned text back from here.
                AppConfig.lastImagePath = lastResultText;
                if (scanAnimation != null) {
                    // The scan animation is stopped only after a valid code.
                    scanAnimation.cancelAnimation();
                    scanAnimation.clearAnimation();
                }
                showResultDialog(false);
                // The preview is resumed in every branch so later frames keep reaching
                // handleResult; while the gate is closed they are simply dropped.
                scannerView.resumeCameraPreview(this);
            } else {
                showResultDialog(true);
                scannerView.resumeCameraPreview(this);
            }
        } else {
            scannerView.resumeCameraPreview(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The handler is set before the camera starts so the first decoded frame has a receiver.
        scannerView.setResultHandler(this);
        scannerView.startCamera();
    }

    @Override
    public void onPause() {
        super.onPause();
        scannerView.stopCamera();
    }

    public final void bindViews(View view) {
        // Marks the QR screen as the current help step as soon as the views are bound.
        AppConfig.helpStepId = SDKEnum.StepIdEnum.QR_SCREEN.getValue();
        closeButton = view.findViewById(R.id.btnForceExit);
        scannerView = view.findViewById(R.id.viewBarcodeScanner);
        guideTopText = view.findViewById(R.id.tvGuideTop);
        guildImageText = view.findViewById(R.id.tvGuildImage);
        descriptionText = view.findViewById(R.id.tvDescription);
        trademarkLayout = view.findViewById(R.id.llTradeMark);
        scanAnimation = view.findViewById(R.id.animationScan);

        closeButton.bringToFront();
        guideTopText.bringToFront();
        guildImageText.bringToFront();
        descriptionText.bringToFront();
        trademarkLayout.bringToFront();
        scanAnimation.bringToFront();
        // The CCGC guide text replaces the default only for identity cards when typeIdentity equals
        // CCGC.
        if (AppConfig.documentType.intValue() == SDKEnum.DocumentTypeEnum.IDENTITY_CARD.getValue()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                if (AppConfig.typeIdentity == SDKEnum.TypeIdentity.CCGC.getValue()) {
                    guideTopText.setText(Html.fromHtml(getString(R.string.str_ccgc), Html.FROM_HTML_MODE_COMPACT));
                }
            } else {
                if (AppConfig.typeIdentity == SDKEnum.TypeIdentity.CCGC.getValue()) {
                    guideTopText.setText(Html.fromHtml(getString(R.string.str_ccgc)));
                }
            }
        }

        // LISTENER
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() != null) {
                    getActivity().finish();
                }
                logClick(v);
            }
        });

        // CONFIG LIB
        scannerView.setAutoFocus(true);

        // CONFIG APPEARANCE
        if (!AppConfig.useOcr) {
            trademarkLayout.setVisibility(View.VISIBLE);
            // Offline with a non-empty lastSessionId, the trademark is resized in dp and uses that
            // value as its background image file name.
            if (AppConfig.isOffline && !ViewUtils.isNullOrEmpty(AppConfig.lastSessionId)) {
                trademarkLayout.getLayoutParams().width = ViewUtils.dpToPx(AppConfig.trademarkWidth);
                trademarkLayout.getLayoutParams().height = ViewUtils.dpToPx(AppConfig.timeoutSeconds);
                String imgFileName = AppConfig.lastSessionId;
                ViewUtils.setLayoutBackgroundImage(trademarkLayout, getActivity(), imgFileName);
            }
        } else {
            trademarkLayout.setVisibility(View.INVISIBLE);
        }
    }

    public final void showResultDialog(boolean isError) {
        // Without a host activity no dialog is shown, and this method does not reset scanEnabled.
        if (getHostActivity() == null) return;
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getHostActivity(), R.style.AlertDialogCustom);
        LayoutInflater inflater = LayoutInflater.from(getHostActivity());
        View dialogView = inflater.inflate(R.layout.dialog_show_alert_qrcode, null);
        TextView acceptButton = dialogView.findViewById(R.id.btnAccept);
        TextView titleText = dialogView.findViewById(R.id.tvTitle);
        ImageView statusImage = dialogView.findViewById(R.id.imgStatus);
        TextView contentText = dialogView.findViewById(R.id.tvContent);

        // A negative backgroundColor is applied as the accept button's fill, but only when
        // offline.
        if (AppConfig.isOffline && AppConfig.backgroundColor < 0) {
            GradientDrawable shape = (GradientDrawable) acceptButton.getBackground();
            shape.setColor(AppConfig.backgroundColor);
        }

        if (!isError) {
            statusImage.setImageResource(R.drawable.ekyc_ic_status_success);
            titleText.setText(R.string.ekyc_title_content_dialog);
            contentText.setText(AppConfig.lastImagePath);
        } else {
            statusImage.setImageResource(R.drawable.ekyc_ic_warning);
            titleText.setText(R.string.ekyc_notice_from_contest);
            contentText.setText(R.string.ekyc_qrcode_invalid);
        }

        // Accept opens the gate again; the listener is told only after a valid code.
        acceptButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scanEnabled = true;
                if (!isError && resultListener != null) {
                    resultListener.onDialogAccepted();
                }
                if (resultDialog != null) {
                    resultDialog.dismiss();
                }
            }
        });

        dialogBuilder.setView(dialogView);
        // The dialog cannot be cancelled, so the accept button is the only way it sets scanEnabled
        // back to true.
        dialogBuilder.setCancelable(false);
        resultDialog = dialogBuilder.create();
        // The transparent window background lets the custom layout's own shape show instead of the
        // default dialog frame.
        resultDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        resultDialog.show();
    }

    public QrResultListener resultListener;

    public interface QrResultListener {
        void onDialogAccepted();
    }
}
