// Plain stand-in for the Onfido capture SDK's flow settings (not served by any registry), written
// for this build from its callers.
package com.onfido.android.sdk.capture;

import android.content.Context;

import com.onfido.android.sdk.capture.ui.options.FlowStep;

public class OnfidoConfig {
    public final FlowStep[] flowSteps;
    public final String sdkToken;

    private OnfidoConfig(FlowStep[] flowSteps, String sdkToken) {
        this.flowSteps = flowSteps;
        this.sdkToken = sdkToken;
    }

    public static Builder builder(Context context) {
        return new Builder();
    }

    public static class Builder {
        private FlowStep[] flowSteps = new FlowStep[0];
        private String sdkToken;

        public Builder withCustomFlow(FlowStep[] steps) {
            flowSteps = steps;
            return this;
        }

        public Builder withSDKToken(String token) {
            sdkToken = token;
            return this;
        }

        public OnfidoConfig build() {
            return new OnfidoConfig(flowSteps, sdkToken);
        }
    }
}
