/*
 * Holds a set of yes-or-no flags plus a server version string that Gson reads from a JSON reply.
 * Every flag is a primitive boolean, so a key missing from the JSON reads as false, and a caller
 * cannot tell absent from false. The key spellings, such as "sampe_type_card", must stay exactly
 * as written to keep matching the reply.
 */
package com.telviren.idg.sdk.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ValidationObject {

    /**
     * These booleans stay false unless the JSON sets them to true.
     */
    @SerializedName("sampe_type_card")
    @Expose
    public boolean sampe_type_card;

    @SerializedName("expire_card")
    @Expose
    public boolean expire_card;

    /**
     * This is the only non-boolean field, and it is null when the key is absent.
     */
    @SerializedName("version_server")
    @Expose
    public String version_server;

    @SerializedName("masked_face")
    @Expose
    public boolean masked_face;

    @SerializedName("liveness_card")
    @Expose
    public boolean liveness_card;

    @SerializedName("liveness_face")
    @Expose
    public boolean liveness_face;

    @SerializedName("number_card_valid")
    @Expose
    public boolean number_card_valid;

    /**
     * show_ocr_success and show_sampe_type follow the same false-when-missing rule as the flags
     * above.
     */
    @SerializedName("show_ocr_success")
    @Expose
    public boolean show_ocr_success;

    @SerializedName("show_sampe_type")
    @Expose
    public boolean show_sampe_type;

    public boolean isShow_sampe_type() {
        return show_sampe_type;
    }

    public void setShow_sampe_type(boolean show_sampe_type) {
        this.show_sampe_type = show_sampe_type;
    }

    public boolean isShow_ocr_success() {
        return show_ocr_success;
    }

    public void setShow_ocr_success(boolean show_ocr_success) {
        this.show_ocr_success = show_ocr_success;
    }

    public boolean isNumber_card_valid() {
        return number_card_valid;
    }

    public void setNumber_card_valid(boolean number_card_valid) {
        this.number_card_valid = number_card_valid;
    }

    public boolean isLiveness_face() {
        return liveness_face;
    }

    public void setLiveness_face(boolean liveness_face) {
        this.liveness_face = liveness_face;
    }

    /**
     * isMasked_face and getMasked_face both return masked_face, so either can be used.
     */
    public boolean isMasked_face() {
        return masked_face;
    }

    public boolean isLiveness_card() {
        return liveness_card;
    }

    public void setLiveness_card(boolean liveness_card) {
        this.liveness_card = liveness_card;
    }

    public boolean getMasked_face() {
        return masked_face;
    }

    public void setMasked_face(boolean masked_face) {
        this.masked_face = masked_face;
    }

    public String getVersion_server() {
        return version_server;
    }

    public void setVersion_server(String version_server) {
        this.version_server = version_server;
    }

    /**
     * This returns the value read from the "sampe_type_card" key.
     */
    public boolean isSampe_type_card() {
        return sampe_type_card;
    }

    public void setSampe_type_card(boolean sampe_type_card) {
        this.sampe_type_card = sampe_type_card;
    }

    public boolean isExpire_card() {
        return expire_card;
    }

    public void setExpire_card(boolean expire_card) {
        this.expire_card = expire_card;
    }
}
