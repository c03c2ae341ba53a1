// Plain stand-in for the Onfido capture SDK's flow steps (not served by any registry); a document
// step carries the document type it captures.
package com.onfido.android.sdk.capture.ui.options;

import com.onfido.android.sdk.capture.DocumentType;

public class FlowStep {
    public static final FlowStep WELCOME = new FlowStep(null);
    public static final FlowStep CAPTURE_FACE = new FlowStep(null);
    public static final FlowStep FINAL = new FlowStep(null);

    public final DocumentType documentType;

    public FlowStep(DocumentType documentType) {
        this.documentType = documentType;
    }
}
