/*
 * Holds one face-search reply decoded by Gson: a face probability, a message, a result string and
 * a nested customer object.
 */
package com.telviren.idg.sdk.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ObjectSearchFace {

    /**
     * This float stays 0.0f when the key is missing.
     */
    @SerializedName(value = "face_probability")
    @Expose
    public float face_probability;
    @SerializedName(value = "msg")
    @Expose
    public String msg;
    /**
     * This nested object is built from "customer_information" and is null when the key is absent.
     */
    @SerializedName(value = "customer_information")
    @Expose
    public CustomerInformation customerInformation;
    /**
     * The result is kept as the raw string, and nothing here checks its value.
     */
    @SerializedName(value = "result")
    @Expose
    public String result;

    public float getFace_probability() {
        return face_probability;
    }

    public void setFace_probability(float face_probability) {
        this.face_probability = face_probability;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public CustomerInformation getCustomerInformation() {
        return customerInformation;
    }

    public void setCustomerInformation(CustomerInformation customerInformation) {
        this.customerInformation = customerInformation;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
