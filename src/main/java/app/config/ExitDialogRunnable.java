/*
 * Shows a dialog whose message is rendered from HTML and whose single button ends the whole
 * process with System.exit(0). It builds views, so as a Runnable it must be posted to the UI
 * thread, for example through Activity.runOnUiThread.
 */
package app.config;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import one.credify.sdk.R;

public final class ExitDialogRunnable implements Runnable {
    public final Activity activity;
    public final String message;

    public ExitDialogRunnable(Activity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        View customLayout = activity.getLayoutInflater().inflate(R.layout.custom_dialog_show_toast, null);
        builder.setView(customLayout);

        AlertDialog dialog = builder.create();
        // Only outside taps are blocked. Unlike ToastDialogRunnable it stays cancelable, so the
        // back key can close it without exiting.
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));


        dialog.show();

        TextView tvMessage = customLayout.findViewById(R.id.text_message);
        Button btnYes = customLayout.findViewById(R.id.btnYes);
        // The flags-taking Html.fromHtml overload exists from API 24; older devices use the
        // one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            tvMessage.setText(Html.fromHtml(message, Html.FROM_HTML_MODE_COMPACT));
        } else {
            tvMessage.setText(Html.fromHtml(message));
        }
        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Terminates the entire process, not just this activity.
                System.exit(0);
            }
        });
    }
}
