/*
 * Wraps the single "masked" string from a JSON reply, which is null when the key is absent.
 */
package com.telviren.idg.sdk.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MaskedObject {
    @SerializedName("masked")
    @Expose
    public String masked;

    public String getMasked() {
        return masked;
    }

    public void setMasked(String masked) {
        this.masked = masked;
    }
}
