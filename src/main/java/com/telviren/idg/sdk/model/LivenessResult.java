/*
 * Holds the liveness check result that Gson reads from JSON. The keys are fixed by
 * @SerializedName, and each field has a plain getter and setter.
 */
package com.telviren.idg.sdk.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LivenessResult {

    @SerializedName("liveness_msg")
    @Expose
    public String liveness_msg;
    /**
     * Both liveness and is_eye_open are kept as strings, so they are not parsed as booleans here.
     */
    @SerializedName("liveness")
    @Expose
    public String liveness;
    @SerializedName(value = "is_eye_open")
    @Expose
    public String is_eye_open;

    /**
     * These primitive booleans read as false when the key is missing, the same as an explicit
     * false.
     */
    @SerializedName(value = "face_swapping")
    @Expose
    public boolean face_swapping;

    @SerializedName("fake_liveness")
    @Expose
    public boolean fake_liveness;

    /**
     * This is a String, unlike the two boolean flags above, and it is null when absent.
     */
    @SerializedName("blur_face")
    @Expose
    public String blur_face;

    public String getBlur_face() {
        return blur_face;
    }

    public void setBlur_face(String blur_face) {
        this.blur_face = blur_face;
    }

    public boolean isFake_liveness() {
        return fake_liveness;
    }

    public void setFake_liveness(boolean fake_liveness) {
        this.fake_liveness = fake_liveness;
    }

    public boolean isFace_swapping() {
        return face_swapping;
    }

    public void setFace_swapping(boolean face_swapping) {
        this.face_swapping = face_swapping;
    }

    public String getLiveness_msg() {
        return liveness_msg;
    }

    public void setLiveness_msg(String liveness_msg) {
        this.liveness_msg = liveness_msg;
    }

    public String getLiveness() {
        return liveness;
    }

    public void setLiveness(String liveness) {
        this.liveness = liveness;
    }

    public String getIs_eye_open() {
        return is_eye_open;
    }

    public void setIs_eye_open(String is_eye_open) {
        this.is_eye_open = is_eye_open;
    }
}
