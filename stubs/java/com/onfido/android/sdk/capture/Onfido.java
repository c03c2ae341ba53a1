// Plain stand-in for the Onfido capture SDK's client (not served by any registry), written for
// this build from its callers. startActivityForResult asks for the capture screen with an Intent
// (ACTION_CAPTURE, the SDK token and the document type of the flow); whoever answers it returns
// the document type captured, and handleActivityResult turns that answer into the listener's
// callbacks. No document or face is captured here.
package com.onfido.android.sdk.capture;

import android.app.Activity;
import android.content.Intent;

import com.onfido.android.sdk.capture.errors.OnfidoException;
import com.onfido.android.sdk.capture.upload.Captures;

public interface Onfido {
    String ACTION_CAPTURE = "com.onfido.android.sdk.capture.CAPTURE";
    String EXTRA_SDK_TOKEN = "sdk_token";
    String EXTRA_DOCUMENT_TYPE = "document_type";

    void startActivityForResult(Activity activity, int requestCode, OnfidoConfig config);

    void handleActivityResult(int resultCode, Intent data, OnfidoResultListener listener);

    interface OnfidoResultListener {
        void userCompleted(Captures captures);

        void userExited(ExitCode exitCode);

        void onError(OnfidoException exception);
    }
}
