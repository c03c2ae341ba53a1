/*
 * Holds one customer's identity record: ID numbers for several document kinds, personal details,
 * an ipfs string, title, other_type and a nested ExtraInfoObject. Gson fills it from snake_case
 * keys, or callers set it through the setters. toJSON writes the same keys into an org.json
 * JSONObject, nesting ExtraInfoObject.toJSON under extra_info, and toStringJson turns that into
 * text. Four transient booleans sit beside the data and default to false; neither Gson nor toJSON
 * touches them, so they exist only on the in-memory object.
 */
package com.telviren.idg.sdk.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

public class CustomerInformation {

    @SerializedName("customer_id")
    @Expose
    public String customer_id;

    @SerializedName("card_id")
    @Expose
    public String card_id;

    @SerializedName("passport_id")
    @Expose
    public String passport_id;

    @SerializedName("driver_license_id")
    @Expose
    public String driver_license_id;

    @SerializedName("military_id")
    @Expose
    public String military_id;

    @SerializedName("police_id")
    @Expose
    public String police_id;

    @SerializedName("other_id")
    @Expose
    public String other_id;

    @SerializedName("fullname")
    @Expose
    public String fullname;

    @SerializedName("dob")
    @Expose
    public String dob;

    @SerializedName("gender")
    @Expose
    public String gender;

    @SerializedName("address")
    @Expose
    public String address;

    @SerializedName("hometown")
    @Expose
    public String hometown;

    @SerializedName("nationality")
    @Expose
    public String nationality;

    @SerializedName("ipfs")
    @Expose
    public String ipfs;

    @SerializedName("title")
    @Expose
    public String title;

    @SerializedName("other_type")
    @Expose
    public String other_type;

    /**
     * Nested object with its own serializer; toJSON calls ExtraInfoObject.toJSON on it rather than
     * storing the object, so the output stays a tree of JSONObjects.
     */
    @SerializedName("extra_info")
    @Expose
    public ExtraInfoObject extra_info;

    public ExtraInfoObject getExtra_info() {
        return extra_info;
    }

    public void setExtra_info(ExtraInfoObject extra_info) {
        this.extra_info = extra_info;
    }

    public boolean isMarkedSucess() {
        return isMarkedSucess;
    }

    public void setMarkedSucess(boolean markedSucess) {
        isMarkedSucess = markedSucess;
    }

    /**
     * transient makes Gson's default settings skip these four flags in both directions, so a
     * freshly parsed record starts with all of them false whatever the reply contains.
     */
    public transient boolean isOcrSuccess = false;
    public transient boolean isCompareSuccess = false;
    public transient boolean isLivenessSuccess = false;
    public transient boolean isMarkedSucess = false;


    public String getCustomer_id() {
        return customer_id;
    }

    public void setCustomer_id(String customer_id) {
        this.customer_id = customer_id;
    }

    public String getCard_id() {
        return card_id;
    }

    public void setCard_id(String card_id) {
        this.card_id = card_id;
    }

    public String getPassport_id() {
        return passport_id;
    }

    public void setPassport_id(String passport_id) {
        this.passport_id = passport_id;
    }

    public String getDriver_license_id() {
        return driver_license_id;
    }

    public void setDriver_license_id(String driver_license_id) {
        this.driver_license_id = driver_license_id;
    }

    public String getMilitary_id() {
        return military_id;
    }

    public void setMilitary_id(String military_id) {
        this.military_id = military_id;
    }

    public String getPolice_id() {
        return police_id;
    }

    public void setPolice_id(String police_id) {
        this.police_id = police_id;
    }

    public String getOther_id() {
        return other_id;
    }

    public void setOther_id(String other_id) {
        this.other_id = other_id;
    }

    public String getFullname() {
        return fullname;
    }

    public void setFullname(String fullname) {
        this.fullname = fullname;
    }

    public String getDob() {
        return dob;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getHometown() {
        return hometown;
    }

    public void setHometown(String hometown) {
        this.hometown = hometown;
    }

    public String getNationality() {
        return nationality;
    }

    public void setNationality(String nationality) {
        this.nationality = nationality;
    }

    public String getIpfs() {
        return ipfs;
    }

    public void setIpfs(String ipfs) {
        this.ipfs = ipfs;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getOther_type() {
        return other_type;
    }

    public void setOther_type(String other_type) {
        this.other_type = other_type;
    }

    public boolean isCompareSuccess() {
        return isCompareSuccess;
    }

    public void setCompareSuccess(boolean compareSuccess) {
        isCompareSuccess = compareSuccess;
    }

    public boolean isLivenessSuccess() {
        return isLivenessSuccess;
    }

    public void setLivenessSuccess(boolean livenessSuccess) {
        isLivenessSuccess = livenessSuccess;
    }

    public boolean isOcrSuccess() {
        return isOcrSuccess;
    }

    public void setOcrSuccess(boolean ocrSuccess) {
        isOcrSuccess = ocrSuccess;
    }

    /**
     * Builds a fresh JSONObject with seventeen keys. In org.json, putting a plain null would
     * remove the key, so each null field is stored as JSONObject.NULL and appears as null in the
     * output. For example, a record with only fullname set yields sixteen null entries plus that
     * name.
     */
    public JSONObject toJSON() {
        JSONObject jObjectIdInfo = new JSONObject();
        try {
            jObjectIdInfo.put("customer_id", customer_id == null ? JSONObject.NULL : customer_id);
            jObjectIdInfo.put("card_id", card_id == null ? JSONObject.NULL : card_id);
            jObjectIdInfo.put("passport_id", passport_id == null ? JSONObject.NULL : passport_id);
            jObjectIdInfo.put("driver_license_id", driver_license_id == null ? JSONObject.NULL : driver_license_id);
            jObjectIdInfo.put("military_id", military_id == null ? JSONObject.NULL : military_id);
            jObjectIdInfo.put("police_id", police_id == null ? JSONObject.NULL : police_id);
            jObjectIdInfo.put("other_id", other_id == null ? JSONObject.NULL : other_id);
            jObjectIdInfo.put("fullname", fullname == null ? JSONObject.NULL : fullname);
            jObjectIdInfo.put("dob", dob == null ? JSONObject.NULL : dob);
            jObjectIdInfo.put("gender", gender == null ? JSONObject.NULL : gender);
            jObjectIdInfo.put("address", address == null ? JSONObject.NULL : address);
            jObjectIdInfo.put("hometown", hometown == null ? JSONObject.NULL : hometown);
            jObjectIdInfo.put("nationality", nationality == null ? JSONObject.NULL : nationality);
            jObjectIdInfo.put("ipfs", ipfs == null ? JSONObject.NULL : ipfs);
            jObjectIdInfo.put("title", title == null ? JSONObject.NULL : title);
            jObjectIdInfo.put("other_type", other_type == null ? JSONObject.NULL : other_type);
            // A present extra_info becomes a nested object through its own toJSON, which may leave
            // out hash_rear. An absent one becomes a null value under the extra_info key.
            jObjectIdInfo.put("extra_info", extra_info == null ? JSONObject.NULL : extra_info.toJSON());

        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return jObjectIdInfo;
    }
    /**
     * Renders toJSON as compact JSON text. On an exception it prints the trace and returns an
     * empty string instead of throwing, so callers must treat "" as failure.
     */
    public String toStringJson() {
        try {
            return toJSON().toString();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return "";
    }
}
