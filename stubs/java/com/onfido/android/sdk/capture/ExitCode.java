// Plain stand-in for the Onfido capture SDK's exit reasons (not served by any registry).
package com.onfido.android.sdk.capture;

public enum ExitCode {
    USER_LEFT_ACTIVITY
}
