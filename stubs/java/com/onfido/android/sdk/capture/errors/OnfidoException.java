// Plain stand-in for the Onfido capture SDK's error (not served by any registry).
package com.onfido.android.sdk.capture.errors;

public class OnfidoException extends Exception {
    public OnfidoException(String message) {
        super(message);
    }
}
