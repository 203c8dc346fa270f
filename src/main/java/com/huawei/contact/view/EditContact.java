/*
 * Inflates the contact form into this FrameLayout and wires the country-code tap and the OK button
 * to the Listener. setContactParam fills the fields from an existing contact, splitting its mobile
 * into country code, number and a country string. On OK the name is checked first, then every
 * field is trimmed into a ContactParam. ActualHelper's title depends on setEditContact, so that
 * flag must be set before the title is read.
 */
package com.huawei.contact.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.huawei.contact.model.ContactDetailModel;
import com.huawei.contact.util.ContactUtil;
import com.huawei.hwmclink.R;
import com.huawei.hwmcommonui.ui.view.ComponentHelper;
import com.huawei.hwmconf.sdk.util.Utils;

/**
 * The form of an external contact: name, phone with country code, email, company, department,
 * job and address. Filled from the contact when editing; OK hands the typed values on.
 */
public class EditContact extends FrameLayout {
    private EditText nameEt;

    private TextView countryCodeTv;

    private EditText phoneEt;

    private EditText emailEt;

    private EditText companyEt;

    private EditText departmentEt;

    private EditText jobEt;

    private EditText addressEt;

    /**
     * Starts as ContactUtil.CHINA_COUNTRY_CODE and is shown by init; only setCountryCode,
     * including calls from setContactParam, replaces it.
     */
    private String countryCode = ContactUtil.CHINA_COUNTRY_CODE;

    /**
     * Empty until setContactParam copies the third part of the split mobile; no view shows it, and
     * OK passes it on unchanged.
     */
    private String countryStr = "";

    private boolean isEditContact;

    private Listener mListener;

    /**
     * Created by the field initializers before init runs; it reads isEditContact only when
     * getTitle is called, so the title follows the latest setEditContact.
     */
    private final ComponentHelper componentHelper = new ActualHelper(this);

    /**
     * What the form hands on: OK with the typed values, or a request for the country-code list.
     */
    public interface Listener {
        void inputOk(ContactParam param);

        void showCountryCodePage();
    }

    /**
     * The values typed into the form.
     */
    public static class ContactParam {
        private String name;

        private String countryCode;

        private String countryStr;

        private String phone;

        private String email;

        private String company;

        private String department;

        private String job;

        private String address;

        public String getName() {
            return name;
        }

        public String getCountryCode() {
            return countryCode;
        }

        public String getCountryStr() {
            return countryStr;
        }

        public String getPhone() {
            return phone;
        }

        public String getEmail() {
            return email;
        }

        public String getCompany() {
            return company;
        }

        public String getDepartment() {
            return department;
        }

        public String getJob() {
            return job;
        }

        public String getAddress() {
            return address;
        }
    }

    public EditContact(Context context) {
        super(context);
        init(context);
    }

    public EditContact(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // Inflated with attachToRoot false and then added explicitly as a child of this view.
        View view = LayoutInflater.from(context).inflate(R.layout.contact_edit_contact_layout, this, false);
        addView(view);
        nameEt = view.findViewById(R.id.edit_contact_name);
        countryCodeTv = view.findViewById(R.id.edit_contact_country_code);
        phoneEt = view.findViewById(R.id.edit_contact_phone);
        emailEt = view.findViewById(R.id.edit_contact_email);
        companyEt = view.findViewById(R.id.edit_contact_company);
        departmentEt = view.findViewById(R.id.edit_contact_department);
        jobEt = view.findViewById(R.id.edit_contact_job);
        addressEt = view.findViewById(R.id.edit_contact_address);
        countryCodeTv.setText(countryCode);
        // Taps are ignored until setListener is called, and only setCountryCode changes the code
        // sent on OK.
        countryCodeTv.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.showCountryCodePage();
            }
        });
        view.findViewById(R.id.edit_contact_ok).setOnClickListener(v -> onOkClicked());
    }

    public void setListener(Listener listener) {
        mListener = listener;
    }

    public void setEditContact(boolean isEditContact) {
        this.isEditContact = isEditContact;
    }

    /**
     * Keeps the stored code and its label in step; the value is not checked.
     */
    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
        countryCodeTv.setText(countryCode);
    }

    /**
     * Fills the form from the contact being edited; a null contact leaves it empty.
     */
    public void setContactParam(ContactDetailModel contact) {
        if (contact == null) {
            return;
        }
        nameEt.setText(contact.getName());
        // Index 0 is the country code, 1 the local number and 2 the country string; an empty index
        // 0 keeps the code already set, such as the default.
        String[] phone = ContactUtil.splitCountryCodeAndNumber(contact.getMobile());
        if (!TextUtils.isEmpty(phone[0])) {
            setCountryCode(phone[0]);
        }
        phoneEt.setText(phone[1]);
        countryStr = phone[2];
        emailEt.setText(contact.getEmail());
        companyEt.setText(contact.getCorpName());
        departmentEt.setText(contact.getDeptName());
        jobEt.setText(contact.getTitle());
        addressEt.setText(contact.getAddress());
    }

    public ComponentHelper getComponentHelper() {
        return componentHelper;
    }

    private void onOkClicked() {
        // With no listener the tap does nothing, not even the name check.
        if (mListener == null) {
            return;
        }
        // Name is the only required field: a blank or spaces-only name such as "  " trims to
        // empty, shows an error on the field and sends nothing.
        String name = nameEt.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            nameEt.setError(Utils.getResContext().getString(R.string.contact_edit_contact_name_empty));
            return;
        }
        ContactParam param = new ContactParam();
        param.name = name;
        // Code and country string come from the fields, not the views, so they hold the last value
        // given by setCountryCode or setContactParam.
        param.countryCode = countryCode;
        param.countryStr = countryStr;
        // The remaining fields may be empty strings; none is validated here.
        param.phone = phoneEt.getText().toString().trim();
        param.email = emailEt.getText().toString().trim();
        param.company = companyEt.getText().toString().trim();
        param.department = departmentEt.getText().toString().trim();
        param.job = jobEt.getText().toString().trim();
        param.address = addressEt.getText().toString().trim();
        mListener.inputOk(param);
    }

    class ActualHelper extends ComponentHelper {
        ActualHelper(View componentView) {
            super(componentView);
        }

        @Override
        public String getTitle() {
            // Uses the edit title when isEditContact is true, otherwise the add-external-contact
            // title.
            return Utils.getResContext().getString(isEditContact ? R.string.contact_edit_contact_title
                    : R.string.hwmconf_app_add_external_contact);
        }
    }
}
