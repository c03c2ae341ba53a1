// Plain stand-in for the Onfido capture SDK's factory (not served by any registry), written for
// this build from its callers; see Onfido for what the client does.
package com.onfido.android.sdk.capture;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.onfido.android.sdk.capture.errors.OnfidoException;
import com.onfido.android.sdk.capture.ui.options.FlowStep;
import com.onfido.android.sdk.capture.upload.Captures;

public class OnfidoFactory {
    private final Onfido client = new Onfido() {
        @Override
        public void startActivityForResult(Activity activity, int requestCode, OnfidoConfig config) {
            Intent intent = new Intent(ACTION_CAPTURE).putExtra(EXTRA_SDK_TOKEN, config.sdkToken);
            for (FlowStep step : config.flowSteps) {
                if (step.documentType != null) intent.putExtra(EXTRA_DOCUMENT_TYPE, step.documentType.name());
            }
            // With no activity declared for ACTION_CAPTURE, Android throws
            // ActivityNotFoundException here, whereas the SDK opens its own bundled capture
            // screens.
            activity.startActivityForResult(intent, requestCode);
        }

        @Override
        public void handleActivityResult(int resultCode, Intent data, OnfidoResultListener listener) {
            String type = data == null ? null : data.getStringExtra(EXTRA_DOCUMENT_TYPE);
            if (resultCode == Activity.RESULT_CANCELED) {
                listener.userExited(ExitCode.USER_LEFT_ACTIVITY);
            } else if (resultCode != Activity.RESULT_OK || type == null) {
                listener.onError(new OnfidoException("no capture returned"));
            } else {
                try {
                    listener.userCompleted(new Captures(new Captures.Document(DocumentType.valueOf(type))));
                } catch (IllegalArgumentException e) {
                    listener.onError(new OnfidoException("unknown document type " + type));
                }
            }
        }
    };

    private OnfidoFactory() {
    }

    public static OnfidoFactory create(Context context) {
        return new OnfidoFactory();
    }

    public Onfido getClient() {
        return client;
    }
}
