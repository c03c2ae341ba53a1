/*
 * Generic envelope that Gson fills from a server reply: message, log ID, challenge code, server
 * version, an error list, a signature string, a base64 string and a typed payload in object.
 * Callers read the payload through getObject and the rest through the plain accessors. The class
 * checks nothing, so each field is null when its key is missing from the reply.
 */
package com.telviren.idg.sdk.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BaseResultResponse<Data> {

    @SerializedName("message")
    public String message;
    /**
     * The payload type comes from Data only if the caller parses with a Gson TypeToken naming the
     * concrete type. With a raw class, erasure leaves Gson no type to use, and it builds a
     * LinkedTreeMap here instead.
     */
    @SerializedName("object")
    public Data object;
    @SerializedName("dataSign")
    public String dataSign;
    @SerializedName("dataBase64")
    public String dataBase64;
    @SerializedName("logID")
    public String logID;
    @SerializedName("challengeCode")
    public String challengeCode;
    @SerializedName("server_version")
    @Expose
    public String server_version;
    public List<String> getErrors() {
        return errors;
    }

    public void setErrors(List<String> errors) {
        this.errors = errors;
    }

    @SerializedName("errors")
    @Expose
    public List<String> errors;

    public String getServer_version() {
        return server_version;
    }

    public void setServer_version(String server_version) {
        this.server_version = server_version;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Data getObject() {
        return object;
    }

    public void setObject(Data object) {
        this.object = object;
    }

    public String getDataSign() {
        return dataSign;
    }

    public void setDataSign(String dataSign) {
        this.dataSign = dataSign;
    }

    public String getDataBase64() {
        return dataBase64;
    }

    public void setDataBase64(String dataBase64) {
        this.dataBase64 = dataBase64;
    }

    public String getLogID() {
        return logID;
    }

    public void setLogID(String logID) {
        this.logID = logID;
    }

    public String getChallengeCode() {
        return challengeCode;
    }

    public void setChallengeCode(String challengeCode) {
        this.challengeCode = challengeCode;
    }
}
