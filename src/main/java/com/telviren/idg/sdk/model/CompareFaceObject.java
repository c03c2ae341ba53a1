package com.telviren.idg.sdk.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of a face compare result: msg is "MATCH" or another verdict, result the text shown
 * for it.
 */
public class CompareFaceObject {
    /**
     * Both fields stay null when the reply lacks their key, and the getters return them unchanged.
     */
    @SerializedName(value = "msg")
    @Expose
    public String msg;
    @SerializedName(value = "result")
    @Expose
    public String result;

    public String getMsg() {
        return msg;
    }

    public String getResult() {
        return result;
    }
}
