/*
 * Calls IdgApiClient.addFace for the activity's customer and stores the reply in registerResult.
 * Failures are caught and printed, never thrown. The finally block then posts
 * IdentityResultRunnable, so the UI step runs whether the call succeeded, failed or was skipped.
 */
package com.telviren.idg.sdk.activity;

import android.util.Log;

import app.idg.remote.IdgApiClient;

import java.io.IOException;
import java.io.InterruptedIOException;

import org.json.JSONException;

public class IdentityFaceRunnable implements Runnable {

    public final IdentityCompleteRunnable parent;

    public IdentityFaceRunnable(IdentityCompleteRunnable identityCompleteRunnable) {
        this.parent = identityCompleteRunnable;
    }

    @Override
    public void run() {
        // Runs on a worker thread; the result is always handed back to the UI thread.
        try {
            // Once a network failure has set networkTimeout, the call is skipped and
            // registerResult keeps its earlier value.
            if (!this.parent.activity.networkTimeout) {
                this.parent.activity.registerResult = IdgApiClient.addFace(this.parent.activity.customerInfo);
            }
        } catch (InterruptedIOException ex) {
            // InterruptedIOException subclasses IOException, so it must be caught first; a timeout
            // is only logged and does not set networkTimeout.
            Log.d("IDG_VNPTIdentity", "timeout addFace");
            ex.printStackTrace();
        } catch (IOException ex) {
            // Any other I/O failure sets networkTimeout, which makes later runs skip addFace.
            VnptIdentityActivity.setNetworkTimeout(this.parent.activity, true);
            ex.printStackTrace();
        } catch (JSONException ex) {
            ex.printStackTrace();
        } finally {
            this.parent.activity.runOnUiThread(new IdentityResultRunnable(this));
        }
    }
}
