/*
 * Holds one external contact as string fields plus an update time and a flag. It is filled either
 * through setters or from a JSON object, and the JSON path also marks it external. getJsonToAdd
 * writes most fields back into a new JSON object, and compareTo sorts contacts by name without
 * regard to case.
 */
package com.huawei.hwmbiz.contact.cache.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A personal external contact of the user, as the meeting service keeps it.
 */
public class ExternalContactInfoModel implements Comparable<ExternalContactInfoModel> {
    private String id;
    private String name;
    private String phone;
    private String otherNumber;
    private String customNumber;
    private String email;
    private String corpName;
    private String deptName;
    private String position;
    private String address;
    private String country;
    private String type;
    /**
     * A boxed Long that is null after the no-argument constructor but never null after the JSON
     * one, which stores 0 when the key is missing.
     */
    private Long updateTime;
    /**
     * False after the no-argument constructor; the JSON constructor always sets it true.
     */
    private boolean externalContact;

    /**
     * Leaves every field null or false, so callers fill it through setters.
     */
    public ExternalContactInfoModel() {
    }

    /**
     * Each field comes from the key of the same name; a missing key does not throw, because only
     * opt readers are used.
     */
    public ExternalContactInfoModel(JSONObject json) {
        id = json.optString("id");
        name = json.optString("name");
        phone = json.optString("phone");
        otherNumber = json.optString("otherNumber");
        customNumber = json.optString("customNumber");
        email = json.optString("email");
        corpName = json.optString("corpName");
        deptName = json.optString("deptName");
        position = json.optString("position");
        address = json.optString("address");
        country = json.optString("country");
        type = json.optString("type");
        updateTime = json.optLong("updateTime");
        externalContact = true;
    }

    /** The contact as it is sent to add or change it. */
    public JSONObject getJsonToAdd() {
        // id, updateTime and externalContact are left out, so the object carries only the editable
        // fields.
        JSONObject json = new JSONObject();
        try {
            json.put("name", name);
            json.put("phone", phone);
            json.put("otherNumber", otherNumber);
            json.put("customNumber", customNumber);
            json.put("email", email);
            json.put("corpName", corpName);
            json.put("deptName", deptName);
            json.put("position", position);
            json.put("address", address);
            json.put("country", country);
            json.put("type", type);
        } catch (JSONException e) {
            return json;
        }
        return json;
    }

    public String getId() {
        return id;
    }

    /**
     * Set only here or by the JSON constructor; getJsonToAdd never sends it.
     */
    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getOtherNumber() {
        return otherNumber;
    }

    public void setOtherNumber(String otherNumber) {
        this.otherNumber = otherNumber;
    }

    public String getCustomNumber() {
        return customNumber;
    }

    public void setCustomNumber(String customNumber) {
        this.customNumber = customNumber;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getCorpName() {
        return corpName;
    }

    public void setCorpName(String corpName) {
        this.corpName = corpName;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Long updateTime) {
        this.updateTime = updateTime;
    }

    public boolean isExternalContact() {
        return externalContact;
    }

    public void setExternalContact(boolean externalContact) {
        this.externalContact = externalContact;
    }

    /** Orders by name. */
    @Override
    public int compareTo(ExternalContactInfoModel other) {
        // String.valueOf turns a null name into the text null, so a null name sorts as that word
        // instead of throwing. For example, alice sorts before Bob, since a precedes b when case
        // is ignored.
        return String.valueOf(name).compareToIgnoreCase(String.valueOf(other.name));
    }
}
