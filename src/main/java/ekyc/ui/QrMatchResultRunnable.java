/*
 * Runnable that reports on a ResultFragment2 whether the OCR data matched the QR code. It sets the
 * QR result text to the match string in green or to the mismatch string in red, based on the flag
 * given at construction.
 */
package ekyc.ui;

import one.credify.sdk.R;

/**
 * Show whether the OCR result matches the QR code
 */
public class QrMatchResultRunnable implements Runnable {
    public final ResultFragment2 fragment;
    public final boolean isMatched;

    public QrMatchResultRunnable(ResultFragment2 fragment, boolean isMatched) {
        this.fragment = fragment;
        this.isMatched = isMatched;
    }

    @Override
    public void run() {
        if (isMatched) {

            fragment.resultQrIdText.setTextColor(fragment.getResources().getColor(R.color.md_green_600));
            fragment.resultQrIdText.setText(R.string.ekyc_result_ocr_match_qrcode);
        } else {
            fragment.resultQrIdText.setTextColor(fragment.getResources().getColor(R.color.md_red_600));
            fragment.resultQrIdText.setText(R.string.ekyc_result_ocr_not_match_qr_code);
        }
    }
}
