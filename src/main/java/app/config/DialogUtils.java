/*
 * Builds and shows the SDK's modal dialogs from static helpers. These cover a confirm dialog with
 * OK and Cancel callbacks, a result dialog for success, network error or failed liveness with a
 * copyable result code, a bottom-sheet retry prompt, and a message dialog posted to the UI thread.
 * The result dialog is kept in the shared currentDialog field so its return button can dismiss it.
 * Taps on the result and retry buttons append a line to AppConfig.logBuilder. Apart from
 * showToast, callers must already be on the UI thread, because these helpers create views.
 */
package app.config;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.telviren.idg.sdk.utils.SDKEnum;

import one.credify.sdk.R;

public class DialogUtils {
    /**
     * Holds only the most recent dialog from showResultDialog, and a second call overwrites it. An
     * older dialog's return button then dismisses whichever dialog is stored now.
     */
    public static AlertDialog currentDialog;

    /**
     * Callbacks for the two buttons; showResultDialog calls only onPositive, from its return
     * button.
     */
    public interface DialogListener {
        void onPositive();
        void onNegative();
    }

        /**
         * Both buttons dismiss the dialog before calling the listener. The button colours are
         * fixed to the library's blue for OK and gray for Cancel.
         */
        public static void showConfirmDialog(final Context context, String title, String message, DialogListener listener) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle(title)
                    .setMessage(message)
                    .setPositiveButton(context.getResources().getString(android.R.string.ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            listener.onPositive();
                        }
                    })
                    .setNegativeButton(context.getResources().getString(android.R.string.cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            listener.onNegative();
                        }
                    });
            AlertDialog dialog = builder.create();
            dialog.show();
            // getButton returns null until the dialog has been shown, so the colours can only be
            // applied after show().
            Button positiveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
            Button negativeButton = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);

            if (positiveButton != null && negativeButton != null) {
                positiveButton.setTextColor(context.getResources().getColor(R.color.color_blue));
                negativeButton.setTextColor(context.getResources().getColor(R.color.color_gray));
            }
        }

    /**
     * Posts to the UI thread, so it can be called from any thread. Despite its name, it shows a
     * non-cancelable dialog whose button finishes the activity.
     */
    public static void showToast(final Activity activity, final String message) {
        activity.runOnUiThread(new ToastDialogRunnable(activity, message));
    }

    /**
     * resultCode is both displayed and copied by the accept button. The dialog is not cancelable,
     * so only the return button closes it.
     */
    public static void showResultDialog(Activity activity, boolean success, boolean isNetwork, String resultCode, final DialogListener listener) {
        if (activity == null) return;

        AlertDialog.Builder alDlgSuccessBuilder = new AlertDialog.Builder(activity, R.style.AlertDialogCustom);
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_show_alert_qrcode, null);
        TextView ekyc_btn_accept = view.findViewById(R.id.btnAccept);
        TextView ekyc_title = view.findViewById(R.id.tvTitle);
        ImageView ekyc_img = view.findViewById(R.id.imgStatus);
        TextView ekyc_content = view.findViewById(R.id.tvContent);
        TextView ekyc_logId = view.findViewById(R.id.tvLogId);
        TextView btnReturn = view.findViewById(R.id.btnReturn);

        ekyc_title.setText(R.string.ekyc_notice_from_contest);
        if (AppConfig.isOffline && AppConfig.backgroundColor < 0) {
            // Assumes the accept button's layout background is a GradientDrawable; any other
            // drawable type makes this cast throw ClassCastException.
            GradientDrawable buttonDrawable = (GradientDrawable) ekyc_btn_accept.getBackground();
            buttonDrawable.setColor(AppConfig.backgroundColor);
        }

        if (success) {
            ekyc_img.setImageResource(R.drawable.ekyc_ic_status_success);
            ekyc_content.setText(R.string.ekyc_liveness_success);
        }
        else {
            ekyc_img.setImageResource(R.drawable.ekyc_ic_warning);
            // On failure, isNetwork picks the text: true shows the network-error message and false
            // the fake-liveness one. On success, isNetwork is ignored.
            if(isNetwork){
                ekyc_content.setText(R.string.ekyc_error_network);
            }
            else{
                ekyc_content.setText(R.string.ekyc_fake_liveness);
            }

        }
        ekyc_logId.setText(resultCode);
        btnReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentDialog != null) {
                    currentDialog.dismiss();
                }
                // For example, with helpStepId H and the view id entry btnReturn, this yields
                // H_<millis>_<ON_CLICK value>_btnReturn followed by a newline.
                String logEvent = AppConfig.helpStepId + "_" + System.currentTimeMillis() + "_" + SDKEnum.ValueIdEnum.ON_CLICK.getValue() + "_" + activity.getResources().getResourceEntryName(v.getId()) + "\n";
                AppConfig.logBuilder.append(logEvent);
                // listener may be null; the dialog is still dismissed and the log line still
                // written.
                if (listener != null) {
                    listener.onPositive();
                }

            }
        });

        ekyc_btn_accept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Clipboard failures are only printed, and the Copied toast appears only when
                    // nothing in this block throws.
                    ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("RESPONSE", resultCode);
                    if (clipboard != null) clipboard.setPrimaryClip(clip);
                    Toast.makeText(activity, "Copied", Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        alDlgSuccessBuilder.setView(view);
        alDlgSuccessBuilder.setCancelable(false);
        currentDialog = alDlgSuccessBuilder.create();
        // Clears the default window frame so only the inflated layout's own background is drawn.
        currentDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        currentDialog.show();
    }

    /**
     * Any failure while inflating or showing is printed and swallowed, leaving no dialog. The
     * retry button only dismisses and logs, and gives no callback to the caller.
     */
    public static void showRetryDialog(final Activity activity) {
        try {
            View view = activity.getLayoutInflater().inflate(R.layout.bottom_sheet_ekyc_retry_capture_document, null);
            TextView tvConfirm = view.findViewById(R.id.tvRetry);
            Dialog errorDialog = new Dialog(activity, R.style.EkycMaterialDialogSheet);
            errorDialog.setContentView(view);
            errorDialog.setCancelable(false);
            // Makes a full-width, content-height sheet anchored to the bottom of the screen.
            errorDialog.getWindow().setLayout(MATCH_PARENT, WRAP_CONTENT);
            errorDialog.getWindow().setGravity(Gravity.BOTTOM);
            errorDialog.show();

            tvConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    errorDialog.dismiss();
                    String logEvent = AppConfig.helpStepId + "_" + System.currentTimeMillis() + "_" + SDKEnum.ValueIdEnum.ON_CLICK.getValue() + "_" + activity.getResources().getResourceEntryName(view.getId()) + "\n";
                    AppConfig.logBuilder.append(logEvent);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
