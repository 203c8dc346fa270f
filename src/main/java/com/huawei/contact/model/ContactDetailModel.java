/*
 * Holds the full detail record of one contact, filled either through setters or from a JSON
 * object, and turned back into JSON by getJSON. The JSON constructor reads the common keys and
 * hands the rest to initDetailModelSub, setting each absent string key to an empty string. Flag
 * keys are read as either integers or booleans, while getJSON writes most flags as 1 or 0. The
 * bind-number getter falls back to the office phones and stores what it finds, so reading it can
 * change the object.
 */
package com.huawei.contact.model;

import android.text.TextUtils;

import com.huawei.hwmfoundation.base.BaseModel;

import java.io.Serializable;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ContactDetailModel extends BaseModel implements Serializable {
    private static final long serialVersionUID = -4456624887165499570L;

    private String account;
    private String showAccount;
    private String contactId;
    private String deptId;
    private String corpName;
    private String deptName;
    private String deptNameEn;
    private String deptNameCN;
    private String name;
    private String bindNumber;
    private String mobile;
    private String officePhone;
    private String officePhone2;
    private String email;
    private String address;
    private String pingYing;
    private String statusCode;
    private String title;
    private String signature;
    private String modifyTime;
    private String timeStamp;
    private String vmrId;
    private boolean isHardTerminal;
    private boolean isExternalContact;
    private String externalType;
    private int id;
    private boolean isCollected;
    private String mobileCountry;
    private List<String> mobilePhones;

    public boolean isHardTerminal() {
        return isHardTerminal;
    }

    public void setHardTerminal(boolean hardTerminal) {
        isHardTerminal = hardTerminal;
    }

    public boolean isExternalContact() {
        return isExternalContact;
    }

    public void setExternalContact(boolean externalContact) {
        isExternalContact = externalContact;
    }

    public String getContactId() {
        return contactId;
    }

    public void setContactId(String contactId) {
        this.contactId = contactId;
    }

    public String getCorpName() {
        return corpName;
    }

    public void setCorpName(String corpName) {
        this.corpName = corpName;
    }

    public String getDeptId() {
        return deptId;
    }

    public void setDeptId(String deptId) {
        this.deptId = deptId;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public String getDeptNameEn() {
        return deptNameEn;
    }

    public void setDeptNameEn(String deptNameEn) {
        this.deptNameEn = deptNameEn;
    }

    public String getDeptNameCN() {
        return deptNameCN;
    }

    public void setDeptNameCN(String deptNameCN) {
        this.deptNameCN = deptNameCN;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getShowAccount() {
        return showAccount;
    }

    public void setShowAccount(String showAccount) {
        this.showAccount = showAccount;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * Returns bindNumber, or officePhone if that is empty, or officePhone2 if both are empty, and
     * writes the chosen value back into the field. Example: bindNumber "" and officePhone "8001"
     * returns "8001", and later calls keep "8001" even if officePhone changes. A null result is
     * possible when all three are empty or null.
     */
    public String getBindNumber() {
        if (TextUtils.isEmpty(this.bindNumber)) {
            bindNumber = getOfficePhone();
        }

        if (TextUtils.isEmpty(this.bindNumber)) {
            bindNumber = getOfficePhone2();
        }
        return bindNumber;
    }

    public void setBindNumber(String bindNumber) {
        this.bindNumber = bindNumber;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPingYing() {
        return pingYing;
    }

    public void setPingYing(String pingYing) {
        this.pingYing = pingYing;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public String getVmrId() {
        return vmrId;
    }

    public void setVmrId(String vmrId) {
        this.vmrId = vmrId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getOfficePhone() {
        return officePhone;
    }

    public void setOfficePhone(String officePhone) {
        this.officePhone = officePhone;
    }

    public String getOfficePhone2() {
        return officePhone2;
    }

    public void setOfficePhone2(String officePhone2) {
        this.officePhone2 = officePhone2;
    }

    public String getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(String modifyTime) {
        this.modifyTime = modifyTime;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getExternalType() {
        return externalType;
    }

    public void setExternalType(String externalType) {
        this.externalType = externalType;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getMobileCountry() {
        return mobileCountry;
    }

    public void setMobileCountry(String mobileCountry) {
        this.mobileCountry = mobileCountry;
    }

    public boolean isCollected() {
        return isCollected;
    }

    public void setCollected(boolean collected) {
        isCollected = collected;
    }

    public List<String> getMobilePhones() {
        return mobilePhones;
    }

    public void setMobilePhones(List<String> mobilePhones) {
        this.mobilePhones = mobilePhones;
    }

    /**
     * Builds a snapshot with snake_case and camelCase keys mixed as the constructor expects.
     * isHardTerminal and isExternalContact become 1 or 0, but isCollect is a boolean. bind_no
     * comes from getBindNumber, so it may hold an office phone, and that call also updates the
     * field. With org.json, a null value removes the key, so unset fields are left out.
     */
    public JSONObject getJSON() {
        try {
            return new JSONObject()
                    .put("account", getAccount())
                    .put("contact_id", getContactId())
                    .put("name", getName())
                    .put("email", getEmail())
                    .put("address", getAddress())
                    .put("signature", getSignature())
                    .put("title", getTitle())
                    .put("vmrId", getVmrId())
                    .put("isHardTerminal", isHardTerminal() ? 1 : 0)
                    .put("show_account", getShowAccount())
                    .put("dept_name", getDeptName())
                    .put("dept_name_cn", getDeptNameCN())
                    .put("dept_name_en", getDeptNameEn())
                    .put("crop_name", getCorpName())
                    .put("time_stamp", getTimeStamp())
                    .put("q_pin_yin", getPingYing())
                    .put("bind_no", getBindNumber())
                    .put("mobile", getMobile())
                    .put("isExternalContact", isExternalContact() ? 1 : 0)
                    .put("externalType", getExternalType())
                    .put("office_phone2", getOfficePhone2())
                    .put("id", getId())
                    .put("isCollect", isCollected())
                    .put("mobileCountry", getMobileCountry())
                    .put("office_phone", getOfficePhone());
        } catch (JSONException e) {
            // Any JSONException gives an empty object rather than a partly filled one.
            return new JSONObject();
        }
    }

    public ContactDetailModel() {
    }

    /**
     * Reads only the keys named here and in initDetailModelSub; keys written by getJSON such as
     * office_phone, time_stamp, isCollect and mobileCountry are not read, so those fields keep
     * their defaults after a round trip. A key whose value cannot be read as the needed type makes
     * the JSONException reach the caller.
     */
    public ContactDetailModel(JSONObject jsonObject) throws JSONException {
        // With a null input every field keeps its Java default, so strings are null here rather
        // than the empty strings used for absent keys.
        if(null == jsonObject) {
            return;
        }

        setAccount(jsonObject.has("account") ? jsonObject.getString("account") : "");
        setAddress(jsonObject.has("address") ? jsonObject.getString("address") : "");
        setContactId(jsonObject.has("contact_id") ? jsonObject.getString("contact_id") : "");
        // "contactid", the key ContactModel.getJSON writes, wins over "contact_id" when both are
        // present; when it is absent, the value set just above is kept. Example:
        // {"contact_id":"a","contactid":"b"} gives "b".
        setContactId(jsonObject.has("contactid") ? jsonObject.getString("contactid") : getContactId());
        setName(jsonObject.has("name") ? jsonObject.getString("name") : "");
        setPingYing(jsonObject.has("q_pin_yin") ? jsonObject.getString("q_pin_yin") : "");
        setMobile(jsonObject.has("mobile") ? jsonObject.getString("mobile") : "");
        setOfficePhone2(jsonObject.has("office_phone2") ? jsonObject.getString("office_phone2") : "");
        setEmail(jsonObject.has("email") ? jsonObject.getString("email") : "");
        setDeptName(jsonObject.has("dept_name") ? jsonObject.getString("dept_name") : "");
        setTitle(jsonObject.has("title") ? jsonObject.getString("title") : "");
        setSignature(jsonObject.has("signature") ? jsonObject.getString("signature") : "");
        // Remaining keys are read in a separate method; both run in this constructor.
        initDetailModelSub(jsonObject);
    }

    /**
     * Reads the remaining string keys with the same empty-string default, then the two flags and
     * the numeric id.
     */
    private void initDetailModelSub(JSONObject jsonObject) throws JSONException {
        setBindNumber(jsonObject.has("bind_no") ? jsonObject.getString("bind_no") : "");
        setVmrId(jsonObject.has("vmrId") ? jsonObject.getString("vmrId") : "");
        setCorpName(jsonObject.has("crop_name") ? jsonObject.getString("crop_name") : "");
        setDeptNameCN(jsonObject.has("dept_name_cn") ? jsonObject.getString("dept_name_cn") : "");
        setDeptNameEn(jsonObject.has("dept_name_en") ? jsonObject.getString("dept_name_en") : "");
        setShowAccount(jsonObject.has("show_account") ? jsonObject.getString("show_account") : "");
        setExternalType(jsonObject.has("externalType") ? jsonObject.getString("externalType") : "");
        // The flag is read as Integer, where only 1 means true, or as Boolean. Any other type,
        // such as the string "1", leaves the flag false. Values written by getJSON as 1 or 0 take
        // the Integer path.
        if (jsonObject.has("isExternalContact")) {
            if (jsonObject.get("isExternalContact") instanceof Integer) {
                setExternalContact(jsonObject.optInt("isExternalContact") == 1);
            } else if (jsonObject.get("isExternalContact") instanceof Boolean) {
                setExternalContact(jsonObject.optBoolean("isExternalContact"));
            }
        }

        // getInt throws if the value cannot be read as a number; an absent key gives 0.
        setId(jsonObject.has("id") ? jsonObject.getInt("id") : 0);

        // Same Integer-or-Boolean rule as isExternalContact: 1 or true sets it, and 2 or "true"
        // leaves it false.
        if (jsonObject.has("isHardTerminal")) {
            if (jsonObject.get("isHardTerminal") instanceof Integer) {
                setHardTerminal(jsonObject.optInt("isHardTerminal") == 1);
            } else if (jsonObject.get("isHardTerminal") instanceof Boolean) {
                setHardTerminal(jsonObject.optBoolean("isHardTerminal"));
            }
        }
    }
}
