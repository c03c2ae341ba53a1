/*
 * Holds one result record that Gson fills from a JSON object. It carries text fields such as
 * card_type, id, name, birth_day, issue_date and valid_date, plus a float companion for many of
 * them under a key ending in _prob. It also has a numeric type_id, a list of warning strings, an
 * expiry warning and nested tampering details. Each JSON key is fixed by @SerializedName while the
 * Java names are camelCase, so the mapping survives field renames but not edits to the annotation
 * strings. The class only stores values, and its accessors add no checks or conversions.
 */
package com.telviren.idg.sdk.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DriverLicense {

    /**
     * card_type is kept as free text. The integer type_id below is a separate field, and the class
     * does not keep the two consistent.
     */
    @SerializedName("card_type")
    @Expose
    public String cardType;
    @SerializedName("msg")
    @Expose
    public String msg;
    @SerializedName("origin_location")
    @Expose
    public String originLocation;
    @SerializedName("gender")
    @Expose
    public String gender;
    @SerializedName("nation_slogan")
    @Expose
    public String nationSlogan;
    @SerializedName("nation_policy")
    @Expose
    public String nationPolicy;
    @SerializedName("valid_date")
    @Expose
    public String validDate;
    @SerializedName("issue_date")
    @Expose
    public String issueDate;
    @SerializedName("rank")
    @Expose
    public String rank;
    @SerializedName("id")
    @Expose
    public String id;
    /**
     * id_probs is a String and a different key from the float id_prob further down. Gson's String
     * adapter also accepts a JSON number here and stores its text form, so 0.97 becomes "0.97".
     */
    @SerializedName("id_probs")
    @Expose
    public String idProbs;
    @SerializedName("issue_place")
    @Expose
    public String issuePlace;
    @SerializedName("recent_location")
    @Expose
    public String recentLocation;
    /**
     * This is a primitive int. When type_id is missing or JSON null, Gson leaves it at 0, and a
     * fractional value such as 2.5 makes the whole parse fail with a JsonSyntaxException.
     */
    @SerializedName("type_id")
    @Expose
    public int typeId;
    @SerializedName("birth_day")
    @Expose
    public String birthDay;
    @SerializedName("citizen_id")
    @Expose
    public String citizenId;
    @SerializedName("nationality")
    @Expose
    public String nationality;
    @SerializedName("name")
    @Expose
    public String name;
    @SerializedName("warning_msg")
    public List<String> warning_msg;
    /**
     * All _prob fields are primitive floats, so an absent or null key reads as 0.0f and cannot be
     * told apart from a real zero in the reply.
     */
    @SerializedName("name_prob")
    @Expose
    public float nameProb;
    @SerializedName("origin_location_prob")
    @Expose
    public float originLocationProb;
    @SerializedName("id_fake_prob")
    @Expose
    public float idFakeProb;
    @SerializedName("citizen_id_prob")
    @Expose
    public float citizenIdProb;
    @SerializedName("birth_day_prob")
    @Expose
    public float birthDayProb;
    @SerializedName("issue_date_prob")
    @Expose
    public float issueDateProb;
    @SerializedName("issue_place_prob")
    @Expose
    public float issuePlaceProb;
    @SerializedName("gender_prob")
    @Expose
    public float genderProb;
    @SerializedName("id_prob")
    @Expose
    public float idProb;
    @SerializedName("recent_location_prob")
    @Expose
    public float recentLocationProb;

    /**
     * Nested object parsed by Tampering's own field mapping; null when the reply has no tampering
     * key.
     */
    @SerializedName("tampering")
    @Expose
    public Tampering tampering;

    /**
     * Plain string with a getter but no setter; code that needs to change it writes the public
     * field directly.
     */
    @SerializedName("expire_warning")
    @Expose
    public String expire_warning;

    public String getExpire_warning() {
        return expire_warning;
    }


    public Tampering getTampering() {
        return tampering;
    }

    public void setTampering(Tampering tampering) {
        this.tampering = tampering;
    }

    /**
     * msg is a free-text string kept apart from warning_msg and expire_warning, and the class
     * never fills one from another.
     */
    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getOriginLocation() {
        return originLocation;
    }

    public void setOriginLocation(String originLocation) {
        this.originLocation = originLocation;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getNationSlogan() {
        return nationSlogan;
    }

    public void setNationSlogan(String nationSlogan) {
        this.nationSlogan = nationSlogan;
    }

    public String getNationPolicy() {
        return nationPolicy;
    }

    public void setNationPolicy(String nationPolicy) {
        this.nationPolicy = nationPolicy;
    }

    public String getValidDate() {
        return validDate;
    }

    public void setValidDate(String validDate) {
        this.validDate = validDate;
    }

    public String getIssueDate() {
        return issueDate;
    }

    public void setIssueDate(String issueDate) {
        this.issueDate = issueDate;
    }

    public String getRank() {
        return rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIdProbs() {
        return idProbs;
    }

    public void setIdProbs(String idProbs) {
        this.idProbs = idProbs;
    }

    public String getIssuePlace() {
        return issuePlace;
    }

    public void setIssuePlace(String issuePlace) {
        this.issuePlace = issuePlace;
    }

    public String getRecentLocation() {
        return recentLocation;
    }

    public void setRecentLocation(String recentLocation) {
        this.recentLocation = recentLocation;
    }

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public String getBirthDay() {
        return birthDay;
    }

    public void setBirthDay(String birthDay) {
        this.birthDay = birthDay;
    }

    public String getCitizenId() {
        return citizenId;
    }

    public void setCitizenId(String citizenId) {
        this.citizenId = citizenId;
    }

    public String getNationality() {
        return nationality;
    }

    public void setNationality(String nationality) {
        this.nationality = nationality;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Gson builds this list as a new ArrayList on each parse, and the getter hands out that same
     * instance. Callers that modify it change the record, and it is null when warning_msg is
     * absent.
     */
    public List<String> getWarning_msg() {
        return warning_msg;
    }

    public void setWarning_msg(List<String> warning_msg) {
        this.warning_msg = warning_msg;
    }

    public float getNameProb() {
        return nameProb;
    }

    public void setNameProb(float nameProb) {
        this.nameProb = nameProb;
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

    public float getGenderProb() {
        return genderProb;
    }

    public void setGenderProb(float genderProb) {
        this.genderProb = genderProb;
    }

    public float getIdProb() {
        return idProb;
    }

    public void setIdProb(float idProb) {
        this.idProb = idProb;
    }

    public float getRecentLocationProb() {
        return recentLocationProb;
    }

    public void setRecentLocationProb(float recentLocationProb) {
        this.recentLocationProb = recentLocationProb;
    }

}
