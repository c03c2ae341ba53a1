/*
 * Holds one passport result as Gson decodes it from JSON. Its shape mirrors IdentityCard: text
 * values keyed by @SerializedName, then float confidences, two String-typed probability fields, a
 * nested tampering object and an expiry warning. Gson sets the public fields directly, and the
 * getters and setters only expose the same fields to Java code. Missing keys leave null for
 * strings, lists and objects, and 0.0f for the floats.
 */
package com.telviren.idg.sdk.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Passport {

    @SerializedName("id")
    public String id;

    /**
     * citizen_id and id are separate keys held in separate fields, and nothing here copies one
     * into the other.
     */
    @SerializedName("citizen_id")
    public String citizen_id;

    @SerializedName("code_number")
    public String code_number;

    @SerializedName("birth_day")
    public String birth_day;

    @SerializedName("name")
    public String name;

    @SerializedName("issue_place")
    public String issue_place;

    @SerializedName("nationality")
    public String nationality;

    /**
     * This is a String here, while IdentityCard reads the same "type_id" key as an int. The two
     * classes are not interchangeable for this key.
     */
    @SerializedName("type_id")
    public String type_id;

    @SerializedName("gender")
    public String gender;

    @SerializedName("card_type")
    public String card_type;

    @SerializedName("issue_date")
    public String issue_date;

    @SerializedName("birth_place")
    public String birth_place;

    @SerializedName("valid_date")
    public String valid_date;

    @SerializedName("passport_no")
    public String passport_no;

    /**
     * card_sub_type has its own confidence, cardSubTypeProb, below.
     */
    @SerializedName("card_sub_type")
    public String card_sub_type;

    @SerializedName("msg")
    public String msg;

    /**
     * This is null, not empty, when the key is missing.
     */
    @SerializedName("warning_msg")
    public List<String> warning_msg;

    @SerializedName(value = "card_sub_type_prob")
    @Expose
    public float cardSubTypeProb;
    @SerializedName(value = "name_prob")
    @Expose
    public float nameProb;
    @SerializedName(value = "passport_no_prob")
    @Expose
    public float passportNoProb;
    @SerializedName(value = "valid_date_prob")
    @Expose
    public float validDateProb;
    /**
     * This class has no origin_location or recent_location text field, so only these confidence
     * values for them are kept.
     */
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
     * idProbs and passportNoProbs are declared String rather than float or a list, so they keep
     * the value as text.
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
    @SerializedName(value = "birth_place_prob")
    @Expose
    public float birthPlaceProb;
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
    @SerializedName(value = "passport_no_probs")
    @Expose
    public String passportNoProbs;
    /**
     * This single float is separate from the String idProbs above, and the two are read from
     * different keys.
     */
    @SerializedName(value = "id_prob")
    @Expose
    public float idProb;
    @SerializedName(value = "code_number_prob")
    @Expose
    public float codeNumberProb;
    /**
     * This nested object comes from the "tampering" key and is null when that key is missing.
     */
    @SerializedName(value = "tampering")
    @Expose
    public Tampering tampering;
    @SerializedName(value = "expire_warning")
    @Expose
    public String expire_warning;

    /**
     * The accessors from here down read or write the matching field with no checks or conversion.
     */
    public String getExpire_warning() {
        return expire_warning;
    }

    public void setExpire_warning(String expire_warning) {
        this.expire_warning = expire_warning;
    }

    public Tampering getTampering() {
        return tampering;
    }

    public void setTampering(Tampering tampering) {
        this.tampering = tampering;
    }

    public float getCardSubTypeProb() {
        return cardSubTypeProb;
    }

    public void setCardSubTypeProb(float cardSubTypeProb) {
        this.cardSubTypeProb = cardSubTypeProb;
    }

    public float getNameProb() {
        return nameProb;
    }

    public void setNameProb(float nameProb) {
        this.nameProb = nameProb;
    }

    public float getPassportNoProb() {
        return passportNoProb;
    }

    public void setPassportNoProb(float passportNoProb) {
        this.passportNoProb = passportNoProb;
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

    public float getBirthPlaceProb() {
        return birthPlaceProb;
    }

    public void setBirthPlaceProb(float birthPlaceProb) {
        this.birthPlaceProb = birthPlaceProb;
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

    public String getPassportNoProbs() {
        return passportNoProbs;
    }

    public void setPassportNoProbs(String passportNoProbs) {
        this.passportNoProbs = passportNoProbs;
    }

    public float getIdProb() {
        return idProb;
    }

    public void setIdProb(float idProb) {
        this.idProb = idProb;
    }

    public float getCodeNumberProb() {
        return codeNumberProb;
    }

    public void setCodeNumberProb(float codeNumberProb) {
        this.codeNumberProb = codeNumberProb;
    }

    /**
     * The text getters return null for any key the reply left out.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCitizen_id() {
        return citizen_id;
    }

    public void setCitizen_id(String citizen_id) {
        this.citizen_id = citizen_id;
    }

    public String getCode_number() {
        return code_number;
    }

    public void setCode_number(String code_number) {
        this.code_number = code_number;
    }

    public String getBirth_day() {
        return birth_day;
    }

    public void setBirth_day(String birth_day) {
        this.birth_day = birth_day;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIssue_place() {
        return issue_place;
    }

    public void setIssue_place(String issue_place) {
        this.issue_place = issue_place;
    }

    public String getNationality() {
        return nationality;
    }

    public void setNationality(String nationality) {
        this.nationality = nationality;
    }

    /**
     * This returns the type as text, so compare it as a String, not as a number.
     */
    public String getType_id() {
        return type_id;
    }

    public void setType_id(String type_id) {
        this.type_id = type_id;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getCard_type() {
        return card_type;
    }

    public void setCard_type(String card_type) {
        this.card_type = card_type;
    }

    public String getIssue_date() {
        return issue_date;
    }

    public void setIssue_date(String issue_date) {
        this.issue_date = issue_date;
    }

    public String getBirth_place() {
        return birth_place;
    }

    public void setBirth_place(String birth_place) {
        this.birth_place = birth_place;
    }

    public String getValid_date() {
        return valid_date;
    }

    public void setValid_date(String valid_date) {
        this.valid_date = valid_date;
    }

    public String getPassport_no() {
        return passport_no;
    }

    public void setPassport_no(String passport_no) {
        this.passport_no = passport_no;
    }

    public String getCard_sub_type() {
        return card_sub_type;
    }

    public void setCard_sub_type(String card_sub_type) {
        this.card_sub_type = card_sub_type;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * This returns the stored list reference, or null, so changes made through it affect this
     * object.
     */
    public List<String> getWarning_msg() {
        return warning_msg;
    }

    public void setWarning_msg(List<String> warning_msg) {
        this.warning_msg = warning_msg;
    }
}
