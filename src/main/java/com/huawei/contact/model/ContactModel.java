/*
 * Contact entry used in contact lists and search results. It holds the contact's identity and
 * display data plus UI state such as row type, divider and expansion flags. Most string fields
 * start as empty strings and their setters ignore null, so equals and hashCode can compare them
 * directly. Sorting goes by the name in pinyin or upper case, and getFirstLetter gives the index
 * letter.
 */
package com.huawei.contact.model;

import android.text.TextUtils;

import com.github.promeg.pinyinhelper.Pinyin;
import com.huawei.conflogic.HwmAttendeeType;
import com.huawei.contact.presenter.ContactSearchResultItemType;
import com.huawei.hwmfoundation.base.BaseModel;

import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 联系人实体.
 */
public class ContactModel extends BaseModel implements Cloneable, Comparable<ContactModel> {
    private static final long serialVersionUID = -4314124123315432310L;
    /**
     * Fields set to "" and paired with null-ignoring setters stay non-null; equals depends on this
     * for account, mobileNumber, name and sipNumber.
     */
    private String address = "";
    private String title = ""; // 職務
    private String company = ""; //公司名
    private String sipNumber = "";
    private String mobileNumber = "";
    private String email = "";
    /**
     * Replaced only by a non-null array through setDeptCodes, so it is never null.
     */
    private JSONArray deptCodes = new JSONArray();
    private String name = "";
    private String deptName = "";
    private String account = "";
    private String showAccount = "";
    private int id;
    /**
     * Starts as null, and setContactId ignores null, so it stays null until a non-null id is set.
     */
    private String contactId;
    private boolean isHardTerminal;
    private boolean isExpanded;
    // 是否显示分割线
    private boolean showDividerTop;
    private boolean showDividerBottom;
    // 是否是外部联系人
    private boolean isExternalContact;
    // 外部联系人类型标识
    private String externalType;
    // 与会者类型
    private HwmAttendeeType hwmAttendeeType = HwmAttendeeType.ATTENDEE_TYPE_NORMAL;

    private String pinYin;

    private List<String> mobilePhones;

    // search type
    private ContactSearchResultItemType type = ContactSearchResultItemType.ITEM_TYPE_CONTENT;

    public ContactModel() {

    }

    /**
     * Copies field values one by one, so deptCodes and mobilePhones refer to the same array and
     * list as the source. showAccount, the divider flags and isExpanded are not copied and keep
     * their defaults.
     */
    public ContactModel(ContactModel other) {
        this.id = other.getId();
        this.account = other.getAccount();
        this.contactId = other.getContactId();
        this.deptCodes = other.getDeptCodes();
        this.deptName = other.getDeptName();
        this.email = other.getEmail();
        this.isHardTerminal = other.isHardTerminal();
        this.isExternalContact = other.isExternalContact();
        this.externalType = other.getExternalType();
        this.mobileNumber = other.getMobileNumber();
        this.name = other.getName();
        this.pinYin = other.getPinYin();
        this.type = other.getType();
        this.sipNumber = other.getSipNumber();
        this.hwmAttendeeType = other.getHwmAttendeeType();
        this.mobilePhones = other.getMobilePhones();
        this.address = other.getAddress();
        this.title = other.getTitle();
        this.company = other.getCompany();
    }

    public ContactSearchResultItemType getType() {
        return type;
    }

    public void setType(ContactSearchResultItemType type) {
        this.type = type;
    }

    public boolean isShowDividerTop() {
        return showDividerTop;
    }

    public void setShowDividerTop(boolean showDividerTop) {
        this.showDividerTop = showDividerTop;
    }

    public boolean isShowDividerBottom() {
        return showDividerBottom;
    }

    public void setShowDividerBottom(boolean showDividerBottom) {
        this.showDividerBottom = showDividerBottom;
    }

    public boolean isHardTerminal() {
        return isHardTerminal;
    }

    public void setHardTerminal(boolean hardTerminal) {
        isHardTerminal = hardTerminal;
    }

    public String getSipNumber() {
        return sipNumber;
    }

    /**
     * A null argument keeps the previous value; the other guarded setters below follow the same
     * rule. Example: after setName("Ann"), setName(null) leaves "Ann".
     */
    public void setSipNumber(String sipNumber) {
        if (sipNumber != null) {
            this.sipNumber = sipNumber;
        }
    }

    public String getContactId() {
        return contactId;
    }

    public void setContactId(String contactId) {
        if (contactId != null) {
            this.contactId = contactId;
        }
    }

    public String getPinYin() {
        return pinYin;
    }

    public void setPinYin(String pinYin) {
        this.pinYin = pinYin;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        if (mobileNumber != null) {
            this.mobileNumber = mobileNumber;
        }
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        if (email != null) {
            this.email = email;
        }
    }

    public JSONArray getDeptCodes() {
        return deptCodes;
    }

    public void setDeptCodes(JSONArray deptCodes) {
        if (deptCodes != null) {
            this.deptCodes = deptCodes;
        }
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        if (name != null) {
            this.name = name;
        }
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        if (deptName != null) {
            this.deptName = deptName;
        }
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        if (account != null) {
            this.account = account;
        }
    }

    public boolean isExpanded() {
        return isExpanded;
    }

    public void setExpanded(boolean expanded) {
        isExpanded = expanded;
    }

    public HwmAttendeeType getHwmAttendeeType() {
        return hwmAttendeeType;
    }

    public void setHwmAttendeeType(HwmAttendeeType hwmAttendeeType) {
        this.hwmAttendeeType = hwmAttendeeType;
    }

    public String getShowAccount() {
        return showAccount;
    }

    /**
     * Unlike the guarded setters, this one stores null as given.
     */
    public void setShowAccount(String showAccount) {
        this.showAccount = showAccount;
    }

    public boolean isExternalContact() {
        return isExternalContact;
    }

    public void setExternalContact(boolean externalContact) {
        isExternalContact = externalContact;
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

    public List<String> getMobilePhones() {
        return mobilePhones;
    }

    public void setMobilePhones(List<String> mobilePhones) {
        this.mobilePhones = mobilePhones;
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

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    /**
     * Key names differ from the field names: sipNumber goes under bind_no, company under crop_name
     * and contactId under contactid. ContactDetailModel's JSON constructor reads those keys.
     * isExternalContact is written as a boolean, which that constructor also accepts. With
     * org.json, a null contactId or externalType leaves its key out.
     */
    public JSONObject getJSON() {
        try {
            return new JSONObject()
                    .put("address", getAddress())
                    .put("title", getTitle())
                    .put("crop_name", getCompany())
                    .put("contactid", getContactId())
                    .put("email", getEmail())
                    .put("bind_no", getSipNumber())
                    .put("mobile", getMobileNumber())
                    .put("name", getName())
                    .put("dept_name", getDeptName())
                    .put("account", getAccount())
                    .put("showAccount", getShowAccount())
                    .put("attendeeType", getHwmAttendeeType())
                    .put("externalType", getExternalType())
                    .put("isExternalContact", isExternalContact())
                    .put("deptCodes", getDeptCodes());
        } catch (JSONException e) {
            // Any JSONException gives an empty object instead of a partial one.
            return new JSONObject();
        }
    }

    /**
     * hashCode uses the same fields as equals, so equal contacts hash alike.
     */
    @Override
    public int hashCode() {
        return Objects.hash(account, mobileNumber, name, sipNumber);
    }

    /**
     * Two contacts are equal when account, mobile number, name and SIP number all match exactly.
     * Because instanceof is used, a subclass instance can equal a plain ContactModel.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof ContactModel) {
            ContactModel other = (ContactModel) obj;
            if (other.getAccount().equals(this.account) &&
                    other.getMobileNumber().equals(this.mobileNumber) &&
                    other.getName().equals(this.name) &&
                    other.getSipNumber().equals(this.sipNumber)) {
                return true;
            }
        }
        return false;
    }

    /**
     * A null argument or an empty name on either side compares as equal (0), so such entries do
     * not move relative to each other.
     */
    @Override
    public int compareTo(ContactModel another) {
        if (another == null) {
            return 0;
        }

        if (TextUtils.isEmpty(getName()) || TextUtils.isEmpty(another.getName())) {
            return 0;
        }

        // A name whose first character is Chinese is turned fully into pinyin with no separator;
        // any other name is upper-cased. Example: "bob" against "Alice" compares "BOB" with
        // "ALICE" and returns a positive number.
        String s1 = Pinyin.isChinese(this.getName().charAt(0)) ? Pinyin.toPinyin(this.getName(), "") : this.getName().toUpperCase();
        String s2 = Pinyin.isChinese(another.getName().charAt(0)) ? Pinyin.toPinyin(another.getName(), "") : another.getName().toUpperCase();
        return s1.compareTo(s2);
    }

    /**
     * Converts the whole name to pinyin, upper-cases it and takes the first character. It returns
     * that letter when it is A to Z and '#' otherwise. Example: "3D Team" gives '3', so the result
     * is '#'; an empty name also gives '#'.
     */
    public char getFirstLetter() {
        if (TextUtils.isEmpty(name)) {
            return '#';
        }
        char first = Pinyin.toPinyin(name, "").toUpperCase().charAt(0);
        return (first >= 'A' && first <= 'Z') ? first : '#';
    }
}
