/*
 * Holds a date and three hash strings attached to a customer record. Gson reads them under
 * snake_case keys, and toJSON writes them back in the form CustomerInformation.toJSON nests under
 * extra_info.
 */
package com.telviren.idg.sdk.model;

import app.config.ViewUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Date;

import org.json.JSONObject;

public class ExtraInfoObject {

    /**
     * Each new instance stamps the current time, formatted by ViewUtils.formatDate. Gson uses the
     * implicit no-argument constructor, so a parsed object keeps this stamp unless the JSON
     * carries its own date.
     */
    @SerializedName("date")
    @Expose
    public String date = ViewUtils.formatDate(new Date());


    @SerializedName("hash_front")
    @Expose
    public String hash_front;

    @SerializedName("hash_rear")
    @Expose
    public String hash_rear;

    @SerializedName("hash_portrait")
    @Expose
    public String hash_portrait;

    public String getHash_front() {
        return hash_front;
    }

    public void setHash_front(String hash_front) {
        this.hash_front = hash_front;
    }

    public String getHash_rear() {
        return hash_rear;
    }

    public void setHash_rear(String hash_rear) {
        this.hash_rear = hash_rear;
    }

    public String getHash_portrait() {
        return hash_portrait;
    }

    public void setHash_portrait(String hash_portrait) {
        this.hash_portrait = hash_portrait;
    }

    /**
     * date, hash_front and hash_portrait are put on every call, as JSONObject.NULL when null,
     * while hash_rear depends on the check below. For example, with only hash_front set, the
     * result holds date, hash_front and a null hash_portrait.
     */
    public JSONObject toJSON() {
        JSONObject jObjectIdInfo = new JSONObject();
        try {
            jObjectIdInfo.put("date", date == null ? JSONObject.NULL : date);
            jObjectIdInfo.put("hash_front", hash_front == null ? JSONObject.NULL : hash_front);
            // The rear hash is only sent when one was set
            if (!ViewUtils.isEmpty(hash_rear))
                jObjectIdInfo.put("hash_rear", hash_rear == null ? JSONObject.NULL : hash_rear);
            jObjectIdInfo.put("hash_portrait", hash_portrait == null ? JSONObject.NULL : hash_portrait);

        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return jObjectIdInfo;
    }
}
