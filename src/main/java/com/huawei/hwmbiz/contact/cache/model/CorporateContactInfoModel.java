/*
 * Holds one address book user as plain fields. A model is built empty, copied from another model,
 * or read from a server JSON object, and getJSON writes it back with the same keys. Missing string
 * keys read as "" through optString and missing numbers as 0, so a parsed model never holds null
 * strings, while one built empty or through setters may. Type.of turns the type text into one of
 * four kinds, and compareTo sorts contacts by pinyin.
 */
package com.huawei.hwmbiz.contact.cache.model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A user of the enterprise address book. Its JSON form uses the keys that ContactDetailModel reads.
 */
public class CorporateContactInfoModel implements Comparable<CorporateContactInfoModel> {
    /**
     * Kinds of user the address book holds.
     */
    public enum Type {
        /**
         * Each kind's text is the exact string the JSON type field carries; OTHER's text is empty.
         */
        HW_VISION_MEMBER("HW_VISION_MEMBER"),
        HARD_TERMINAL("HARD_TERMINAL"),
        NORMAL_USER("NORMAL_USER"),
        OTHER("");

        private final String type;

        Type(String type) {
            this.type = type;
        }

        public String getType() {
            return type;
        }

        /** The kind named by the server; any other kind (white board, IdeaHub, none) is OTHER. */
        static Type of(String type) {
            // Example: "NORMAL_USER" gives NORMAL_USER; "normal_user", "" and null all give OTHER,
            // since matching is exact and equals(null) is never true.
            for (Type kind : values()) {
                if (kind.type.equals(type)) {
                    return kind;
                }
            }
            return OTHER;
        }
    }

    /**
     * Read with optInt, so a missing key gives 0.
     */
    private int id;
    private String account;
    private String showAccount;
    private String name;
    private String englishName;
    private String pinYin;
    private String mobile;
    private String officePhone;
    private String shortPhone;
    private String email;
    private String address;
    private String title;
    private String signature;
    private String description;
    private String bindNum;
    private String vmrId;
    private String contactId;
    private String corpName;
    private String deptName;
    private String deptNameCn;
    private String deptNameEn;
    /**
     * Starts as an empty array rather than null, so a new model's getDeptCodes is never null.
     */
    private JSONArray deptCodes = new JSONArray();
    /**
     * A new model defaults to HW_VISION_MEMBER, while parsed JSON without a type field becomes
     * OTHER.
     */
    private Type type = Type.HW_VISION_MEMBER;
    /**
     * externalType, hardTerminal and isRestrictedUser are kept as the ints the JSON carries; each
     * is 0 when absent.
     */
    private int externalType;
    private int hardTerminal;
    private int isRestrictedUser;
    private String thirdAccountId;
    /**
     * Kept as text; nothing here parses it.
     */
    private String timeStamp;
    private boolean externalContact;
    /**
     * Read with optBoolean, so a missing key reads as false.
     */
    private boolean collected;

    /**
     * Strings start null, deptCodes empty and type HW_VISION_MEMBER.
     */
    public CorporateContactInfoModel() {
    }

    /**
     * Field-by-field copy; deptCodes ends up as the same JSONArray object, so a change made
     * through one model shows in the other.
     */
    public CorporateContactInfoModel(CorporateContactInfoModel other) {
        this.id = other.id;
        this.account = other.account;
        this.showAccount = other.showAccount;
        this.name = other.name;
        this.englishName = other.englishName;
        this.pinYin = other.pinYin;
        this.mobile = other.mobile;
        this.officePhone = other.officePhone;
        this.shortPhone = other.shortPhone;
        this.email = other.email;
        this.address = other.address;
        this.title = other.title;
        this.signature = other.signature;
        this.description = other.description;
        this.bindNum = other.bindNum;
        this.vmrId = other.vmrId;
        this.contactId = other.contactId;
        this.corpName = other.corpName;
        this.deptName = other.deptName;
        this.deptNameCn = other.deptNameCn;
        this.deptNameEn = other.deptNameEn;
        this.deptCodes = other.deptCodes;
        this.type = other.type;
        this.externalType = other.externalType;
        this.hardTerminal = other.hardTerminal;
        this.isRestrictedUser = other.isRestrictedUser;
        this.thirdAccountId = other.thirdAccountId;
        this.timeStamp = other.timeStamp;
        this.externalContact = other.externalContact;
        this.collected = other.collected;
    }

    public CorporateContactInfoModel(JSONObject json) throws JSONException {
        // A null object is reported as JSONException, the same failure type as a malformed
        // deptCodes field.
        if (json == null) {
            throw new JSONException("no contact");
        }
        // The opt getters never throw: a missing key yields 0, "" or false.
        id = json.optInt("id");
        account = json.optString("account");
        showAccount = json.optString("show_account");
        name = json.optString("name");
        englishName = json.optString("english_name");
        pinYin = json.optString("q_pin_yin");
        mobile = json.optString("mobile");
        // The office phone is read from office_phone2, and getJSON writes that same key.
        officePhone = json.optString("office_phone2");
        shortPhone = json.optString("short_phone");
        email = json.optString("email");
        address = json.optString("address");
        title = json.optString("title");
        signature = json.optString("signature");
        description = json.optString("description");
        bindNum = json.optString("bind_no");
        vmrId = json.optString("vmrId");
        contactId = json.optString("contactid");
        // The corporation name uses the key crop_name for both reading and writing.
        corpName = json.optString("crop_name");
        deptName = json.optString("dept_name");
        deptNameCn = json.optString("dept_name_cn");
        deptNameEn = json.optString("dept_name_en");
        // getJSONArray throws JSONException when the key exists but is not an array, and this
        // constructor passes that on.
        deptCodes = json.has("deptCodes") ? json.getJSONArray("deptCodes") : new JSONArray();
        // Unknown or missing type text becomes OTHER.
        type = Type.of(json.optString("type"));
        externalType = json.optInt("externalType");
        hardTerminal = json.optInt("hardTerminal");
        isRestrictedUser = json.optInt("isRestrictedUser");
        thirdAccountId = json.optString("thirdAccountId");
        timeStamp = json.optString("timeStamp");
        // Accepts either encoding: optInt reads 1 from a numeric flag and optBoolean reads true
        // from a boolean one; getJSON writes a boolean.
        externalContact = json.optInt("isExternalContact") == 1 || json.optBoolean("isExternalContact");
        collected = json.optBoolean("collected");
    }

    /**
     * Writes every field under the keys the JSON constructor reads, so new
     * CorporateContactInfoModel(model.getJSON()) gives back the same values, with one exception. A
     * null string is left out, because put with a null value removes the key, and it then reads
     * back as "".
     */
    public JSONObject getJSON() {
        try {
            // type goes in as the enum constant; its name text maps back to the same kind through
            // Type.of, OTHER included, since unknown text falls back to OTHER.
            return new JSONObject()
                    .put("id", id)
                    .put("account", account)
                    .put("show_account", showAccount)
                    .put("name", name)
                    .put("english_name", englishName)
                    .put("q_pin_yin", pinYin)
                    .put("mobile", mobile)
                    .put("office_phone2", officePhone)
                    .put("short_phone", shortPhone)
                    .put("email", email)
                    .put("address", address)
                    .put("title", title)
                    .put("signature", signature)
                    .put("description", description)
                    .put("bind_no", bindNum)
                    .put("vmrId", vmrId)
                    .put("contactid", contactId)
                    .put("crop_name", corpName)
                    .put("dept_name", deptName)
                    .put("dept_name_cn", deptNameCn)
                    .put("dept_name_en", deptNameEn)
                    .put("deptCodes", deptCodes)
                    .put("type", type)
                    .put("externalType", externalType)
                    .put("hardTerminal", hardTerminal)
                    .put("isRestrictedUser", isRestrictedUser)
                    .put("thirdAccountId", thirdAccountId)
                    .put("timeStamp", timeStamp)
                    .put("isExternalContact", externalContact)
                    .put("collected", collected);
        } catch (JSONException e) {
            // A JSONException from put is swallowed and an empty object returned instead, so a
            // half-built object is never handed out.
            return new JSONObject();
        }
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEnglishName() {
        return englishName;
    }

    public void setEnglishName(String englishName) {
        this.englishName = englishName;
    }

    public String getPinYin() {
        return pinYin;
    }

    public void setPinYin(String pinYin) {
        this.pinYin = pinYin;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getOfficePhone() {
        return officePhone;
    }

    public void setOfficePhone(String officePhone) {
        this.officePhone = officePhone;
    }

    public String getShortPhone() {
        return shortPhone;
    }

    public void setShortPhone(String shortPhone) {
        this.shortPhone = shortPhone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getBindNum() {
        return bindNum;
    }

    public void setBindNum(String bindNum) {
        this.bindNum = bindNum;
    }

    public String getVmrId() {
        return vmrId;
    }

    public void setVmrId(String vmrId) {
        this.vmrId = vmrId;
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

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public String getDeptNameCn() {
        return deptNameCn;
    }

    public void setDeptNameCn(String deptNameCn) {
        this.deptNameCn = deptNameCn;
    }

    public String getDeptNameEn() {
        return deptNameEn;
    }

    public void setDeptNameEn(String deptNameEn) {
        this.deptNameEn = deptNameEn;
    }

    public JSONArray getDeptCodes() {
        return deptCodes;
    }

    /**
     * Accepts null, after which getDeptCodes returns null and getJSON leaves the key out.
     */
    public void setDeptCodes(JSONArray deptCodes) {
        this.deptCodes = deptCodes;
    }

    public Type getType() {
        return type;
    }

    /**
     * Takes text, not a Type, and maps it through Type.of; a null or unknown string gives OTHER.
     */
    public void setType(String type) {
        this.type = Type.of(type);
    }

    public int getExternalType() {
        return externalType;
    }

    public void setExternalType(int externalType) {
        this.externalType = externalType;
    }

    public int getHardTerminal() {
        return hardTerminal;
    }

    public void setHardTerminal(int hardTerminal) {
        this.hardTerminal = hardTerminal;
    }

    /**
     * Returns the raw int flag; there is no boolean view of it.
     */
    public int getIsRestrictedUser() {
        return isRestrictedUser;
    }

    public void setIsRestrictedUser(int isRestrictedUser) {
        this.isRestrictedUser = isRestrictedUser;
    }

    public String getThirdAccountId() {
        return thirdAccountId;
    }

    public void setThirdAccountId(String thirdAccountId) {
        this.thirdAccountId = thirdAccountId;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public boolean isExternalContact() {
        return externalContact;
    }

    /**
     * getJSON writes this as a boolean, which the JSON constructor reads back through optBoolean.
     */
    public void setExternalContact(boolean externalContact) {
        this.externalContact = externalContact;
    }

    public boolean isCollected() {
        return collected;
    }

    public void setCollected(boolean collected) {
        this.collected = collected;
    }

    /** Orders by pinyin, then by name. */
    @Override
    public int compareTo(CorporateContactInfoModel other) {
        // Empty or null pinyin falls back to name, and a null name becomes the text "null" through
        // String.valueOf. Example: pinyin "zhang" against a contact named "Li" with no pinyin
        // compares "zhang" with "Li", so Li sorts first.
        String mine = pinYin == null || pinYin.isEmpty() ? String.valueOf(name) : pinYin;
        String theirs = other.pinYin == null || other.pinYin.isEmpty() ? String.valueOf(other.name) : other.pinYin;
        // Case is ignored, so "Wang" and "wang" compare as 0 and keep no fixed order between them.
        return mine.compareToIgnoreCase(theirs);
    }
}
