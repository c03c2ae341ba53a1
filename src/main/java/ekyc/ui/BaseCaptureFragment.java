/*
 * Shared base for the capture fragments. It shows toasts that replace rather than queue, applies a
 * one-second guard against repeated clicks, gives typed access to a BaseCaptureActivity host,
 * shows a message dialog whose button ends the process, and logs clicks into a shared text buffer.
 * The static uiState is shared by all instances, and PictureTakenCallback reads it to decide where
 * captured images go.
 */
package ekyc.ui;

import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import app.config.AppConfig;
import app.ocr.portrait.BaseCaptureActivity;

import com.telviren.idg.sdk.utils.SDKEnum;

import one.credify.sdk.R;

public class BaseCaptureFragment extends Fragment {
    private static final String TAG = "IDG_BaseActivity";
    /**
     * Static, so one value is shared across every instance and read through CameraCaptureFragment
     * by PictureTakenCallback; it starts at INIT's value.
     */
    public static int uiState = SDKEnum.UIFragmentEnum.INIT.getValue();
    /**
     * elapsedRealtime of the last accepted click; only isDoubleClick updates it.
     */
    public long lastClickTime = 0;
    public int pressCount = 0;
    public Toast toast;

    /**
     * Cancels the toast still showing, if any, before showing the new one, so repeated calls
     * replace the message instead of stacking toasts.
     */
    public void showToast(String text) {
        Toast toast2 = this.toast;
        if (toast2 != null) {
            toast2.cancel();
            this.toast = null;
        }
        this.toast = Toast.makeText(getActivity(), text, Toast.LENGTH_SHORT);
        this.toast.show();
    }

    /**
     * Returns true for a click less than 1000 ms after the last accepted one. Rejected clicks do
     * not move lastClickTime: taps at 5000, 5600 and 6100 ms are accepted, rejected and accepted.
     * If anything throws, the click is let through.
     */
    public boolean isDoubleClick() {
        try {
            if (SystemClock.elapsedRealtime() - this.lastClickTime < 1000) {
                Log.d(TAG, "double click");
                return true;
            }
            this.lastClickTime = SystemClock.elapsedRealtime();
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Null when the fragment is detached or its host is another activity type, so callers check
     * before use.
     */
    public BaseCaptureActivity getHostActivity() {
        if (getActivity() instanceof BaseCaptureActivity) {
            return (BaseCaptureActivity) (Object) getActivity();
        }
        return null;
    }

    /**
     * Does nothing while detached. The message is parsed as HTML, and the Yes button ends the
     * whole process with System.exit(0) instead of only closing the dialog.
     */
    public void showDialog(String message) {
        if (getActivity() != null) {
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
            View dialogView = getLayoutInflater().inflate(R.layout.custom_dialog_show_toast, null);
            dialogBuilder.setView(dialogView);
            final AlertDialog alertDialog = dialogBuilder.create();
            // A touch outside the dialog does not dismiss it.
            alertDialog.setCanceledOnTouchOutside(false);
            if (alertDialog.getWindow() != null) {
                // Color 0 is fully transparent, so only the inflated layout is drawn.
                alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            }
            alertDialog.show();
            TextView textMessage = (TextView) dialogView.findViewById(R.id.text_message);
            ((Button) dialogView.findViewById(R.id.btnYes)).setOnClickListener(new View.OnClickListener() {

                @Override // android.view.View.OnClickListener
                public void onClick(View v) {
                    alertDialog.dismiss();
                    System.exit(0);
                }
            });
            // The two-argument fromHtml exists from API 24; older versions fall back to the
            // single-argument form.
            if (Build.VERSION.SDK_INT >= 24) {
                textMessage.setText(Html.fromHtml(message, 63));
            } else {
                textMessage.setText(Html.fromHtml(message));
            }
        }
    }

    /**
     * Appends one line of the form helpStepId_millis_clickValue_entryName to the shared
     * AppConfig.logBuilder; a button with id btnYes logs its entry name btnYes. The view needs a
     * resolvable id, since getResourceEntryName throws otherwise.
     */
    public void logClick(View v) {
        if (getActivity() != null) {
            AppConfig.logBuilder.append(AppConfig.helpStepId + "_" + System.currentTimeMillis() + "_" + SDKEnum.ValueIdEnum.ON_CLICK.getValue() + "_" + getActivity().getResources().getResourceEntryName(v.getId()) + "\n");
        }
    }
}
