/*
 * Holds one identity-card result as Gson decodes it from JSON. Each @SerializedName string fixes
 * the JSON key, so a Java field can be renamed freely, but the annotation must keep matching the
 * key the reply uses. The extracted text values come first, then per-value float confidences and a
 * nested tampering object. Gson fills the public fields directly by reflection, not through the
 * accessors below, which only read or replace the same fields for other Java callers. Any key
 * absent from the JSON leaves its field at the Java default: null, 0 or 0.0f.
 */
package com.telviren.idg.sdk.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class IdentityCard {

    @SerializedName("msg")
    public String message;

    @SerializedName("card_type")
    public String cardType;

    @SerializedName("id")
    public String id;

    @SerializedName("name")
    public String name;

    /**
     * Dates stay as the raw strings from the JSON and nothing here parses them, so their format is
     * whatever the reply sends.
     */
    @SerializedName("birth_day")
    public String birthDay;

    @SerializedName("nationality")
    public String nationality;

    @SerializedName("gender")
    public String gender;

    @SerializedName("valid_date")
    public String validDate;

    @SerializedName("origin_location")
    public String originLocation;

    @SerializedName("recent_location")
    public String recentLocation;

    @SerializedName("issue_date")
    public String issueDate;

    @SerializedName("issue_place")
    public String issuePlace;

    /**
     * This key is read as an int here, while Passport keeps the same "type_id" key as a String. A
     * missing key reads as 0, the same as a real zero.
     */
    @SerializedName("type_id")
    public int typeId;

    @SerializedName("back_type_id")
    public int backTypeId;

    /**
     * This is null, not an empty list, when the key is missing, so callers must check it before
     * iterating.
     */
    @SerializedName("warning_msg")
    public List<String> warning_msg;

    @SerializedName("back_expire_warning")
    public String back_expire_warning;

    @SerializedName("expire_warning")
    public String expire_warning;

    @SerializedName(value = "name_prob")
    @Expose
    public float nameProb;
    /**
     * Setting this to null matches the default. Gson replaces the list only when
     * "issue_date_probs" is present, and it is kept apart from the single issueDateProb float
     * further down.
     */
    @SerializedName(value = "issue_date_probs")
    @Expose
    public List<Float> issueDateProbs = null;
    @SerializedName(value = "valid_date_prob")
    @Expose
    public float validDateProb;
    @SerializedName(value = "origin_location_prob")
    @Expose
    public float originLocationProb;
    @SerializedName(value = "id_fake_prob")
    @Expose
    public float idFakeProb;
    @SerializedName(value = "nationality_prob")
    @Expose
    public float nationalityProb;
    /**
     * Unlike the float confidences around it, this is declared String, so the value is kept as
     * text and not turned into a number here.
     */
    @SerializedName(value = "id_probs")
    @Expose
    public String idProbs;
    @SerializedName(value = "citizen_id_prob")
    @Expose
    public float citizenIdProb;
    @SerializedName(value = "birth_day_prob")
    @Expose
    public float birthDayProb;
    @SerializedName(value = "issue_date_prob")
    @Expose
    public float issueDateProb;
    @SerializedName(value = "issue_place_prob")
    @Expose
    public float issuePlaceProb;
    @SerializedName(value = "recent_location_prob")
    @Expose
    public float recentLocationProb;
    @SerializedName(value = "gender_prob")
    @Expose
    public float genderProb;
    /**
     * This nested object is decoded from the "tampering" key and stays null when that key is
     * missing.
     */
    @SerializedName(value = "tampering")
    @Expose
    public Tampering tampering;

    public Tampering getTampering() {
        return tampering;
    }

    public void setTampering(Tampering tampering) {
        this.tampering = tampering;
    }

    public float getNameProb() {
        return nameProb;
    }

    public void setNameProb(float nameProb) {
        this.nameProb = nameProb;
    }

    /**
     * This returns the stored list itself, not a copy, so changing the returned list changes this
     * card's data.
     */
    public List<Float> getIssueDateProbs() {
        return issueDateProbs;
    }

    public void setIssueDateProbs(List<Float> issueDateProbs) {
        this.issueDateProbs = issueDateProbs;
    }

    public float getValidDateProb() {
        return validDateProb;
    }

    public void setValidDateProb(float validDateProb) {
        this.validDateProb = validDateProb;
    }

    public float getOriginLocationProb() {
        return originLocationProb;
    }

    public void setOriginLocationProb(float originLocationProb) {
        this.originLocationProb = originLocationProb;
    }

    public float getIdFakeProb() {
        return idFakeProb;
    }

    public void setIdFakeProb(float idFakeProb) {
        this.idFakeProb = idFakeProb;
    }

    public float getNationalityProb() {
        return nationalityProb;
    }

    public void setNationalityProb(float nationalityProb) {
        this.nationalityProb = nationalityProb;
    }

    public String getIdProbs() {
        return idProbs;
    }

    public void setIdProbs(String idProbs) {
        this.idProbs = idProbs;
    }

    public float getCitizenIdProb() {
        return citizenIdProb;
    }

    public void setCitizenIdProb(float citizenIdProb) {
        this.citizenIdProb = citizenIdProb;
    }

    public float getBirthDayProb() {
        return birthDayProb;
    }

    public void setBirthDayProb(float birthDayProb) {
        this.birthDayProb = birthDayProb;
    }

    public float getIssueDateProb() {
        return issueDateProb;
    }

    public void setIssueDateProb(float issueDateProb) {
        this.issueDateProb = issueDateProb;
    }

    public float getIssuePlaceProb() {
        return issuePlaceProb;
    }

    public void setIssuePlaceProb(float issuePlaceProb) {
        this.issuePlaceProb = issuePlaceProb;
    }

    public float getRecentLocationProb() {
        return recentLocationProb;
    }

    public void setRecentLocationProb(float recentLocationProb) {
        this.recentLocationProb = recentLocationProb;
    }

    public float getGenderProb() {
        return genderProb;
    }

    public void setGenderProb(float genderProb) {
        this.genderProb = genderProb;
    }

    /**
     * These accessor names keep the underscores of the fields they wrap.
     */
    public String getBack_expire_warning() {
        return back_expire_warning;
    }

    public void setBack_expire_warning(String back_expire_warning) {
        this.back_expire_warning = back_expire_warning;
    }

    public String getExpire_warning() {
        return expire_warning;
    }

    public void setExpire_warning(String expire_warning) {
        this.expire_warning = expire_warning;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBirthDay() {
        return birthDay;
    }

    public void setBirthDay(String birthDay) {
        this.birthDay = birthDay;
    }

    public String getNationality() {
        return nationality;
    }

    public void setNationality(String nationality) {
        this.nationality = nationality;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getValidDate() {
        return validDate;
    }

    public void setValidDate(String validDate) {
        this.validDate = validDate;
    }

    public String getOriginLocation() {
        return originLocation;
    }

    public void setOriginLocation(String originLocation) {
        this.originLocation = originLocation;
    }

    public String getRecentLocation() {
        return recentLocation;
    }

    public void setRecentLocation(String recentLocation) {
        this.recentLocation = recentLocation;
    }

    public String getIssueDate() {
        return issueDate;
    }

    public void setIssueDate(String issueDate) {
        this.issueDate = issueDate;
    }

    public String getIssuePlace() {
        return issuePlace;
    }

    public void setIssuePlace(String issuePlace) {
        this.issuePlace = issuePlace;
    }

    /**
     * This returns 0 when "type_id" was absent.
     */
    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public int getBackTypeId() {
        return backTypeId;
    }

    public void setBackTypeId(int backTypeId) {
        this.backTypeId = backTypeId;
    }

    /**
     * This returns the same list reference that Gson stored, or null.
     */
    public List<String> getWarning_msg() {
        return warning_msg;
    }

    public void setWarning_msg(List<String> warning_msg) {
        this.warning_msg = warning_msg;
    }
}
