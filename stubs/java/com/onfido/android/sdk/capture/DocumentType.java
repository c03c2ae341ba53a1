// Plain stand-in for the Onfido capture SDK's document types (not served by any registry); the
// names are the ones its callers compare with.
package com.onfido.android.sdk.capture;

public enum DocumentType {
    PASSPORT, DRIVING_LICENCE, NATIONAL_IDENTITY_CARD
}
