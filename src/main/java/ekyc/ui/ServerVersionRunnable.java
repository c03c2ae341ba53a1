/*
 * Runnable that formats the server version passed in and a fixed SDK version literal into two
 * ResultFragment2 texts, each through its own format-string resource.
 */
package ekyc.ui;

import one.credify.sdk.R;

/**
 * Show the server and SDK versions
 */
public class ServerVersionRunnable implements Runnable {
    public final ResultFragment2 fragment;
    public final String serverVersion;

    public ServerVersionRunnable(ResultFragment2 fragment, String serverVersion) {
        this.fragment = fragment;
        this.serverVersion = serverVersion;
    }

    @Override
    public void run() {
        fragment.serverVersionText.setText(String.format(fragment.getString(R.string.ekyc_version_server), serverVersion));
        // This is a literal, so the displayed SDK version is whatever this string holds.
        String sdkVersion = "3.1.1";
        fragment.sdkVersionText.setText(String.format(fragment.getString(R.string.ekyc_version_sdk), sdkVersion));
    }
}
