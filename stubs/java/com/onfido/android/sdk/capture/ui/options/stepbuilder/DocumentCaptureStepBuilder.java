// Plain stand-in for the Onfido capture SDK's document step builder (not served by any registry).
package com.onfido.android.sdk.capture.ui.options.stepbuilder;

import com.onfido.android.sdk.capture.DocumentType;
import com.onfido.android.sdk.capture.ui.options.FlowStep;

public class DocumentCaptureStepBuilder {
    private final DocumentType documentType;

    private DocumentCaptureStepBuilder(DocumentType documentType) {
        this.documentType = documentType;
    }

    public static DocumentCaptureStepBuilder forPassport() {
        return new DocumentCaptureStepBuilder(DocumentType.PASSPORT);
    }

    public static DocumentCaptureStepBuilder forNationalIdentity() {
        return new DocumentCaptureStepBuilder(DocumentType.NATIONAL_IDENTITY_CARD);
    }

    public static DocumentCaptureStepBuilder forDrivingLicence() {
        return new DocumentCaptureStepBuilder(DocumentType.DRIVING_LICENCE);
    }

    public FlowStep build() {
        return new FlowStep(documentType);
    }
}
