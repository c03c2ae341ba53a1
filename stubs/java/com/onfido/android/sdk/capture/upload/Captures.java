// Plain stand-in for the Onfido capture SDK's capture result (not served by any registry): the
// document captured, by type.
package com.onfido.android.sdk.capture.upload;

import com.onfido.android.sdk.capture.DocumentType;

public class Captures {
    private final Document document;

    public Captures(Document document) {
        this.document = document;
    }

    public Document getDocument() {
        return document;
    }

    public static class Document {
        private final DocumentType type;

        public Document(DocumentType type) {
            this.type = type;
        }

        public DocumentType getType() {
            return type;
        }
    }
}
