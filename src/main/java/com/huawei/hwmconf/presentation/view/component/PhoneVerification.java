/*
 * Phone-number entry view: the user picks a country code and types a number, and the next button
 * is enabled only when the number passes the checks for that code. A watcher on the country code
 * changes the length filter on the number field. A second watcher on the number field re-evaluates
 * the next button after every edit. Clicks on the country selector, clicks on the next button and
 * focus changes of the number field go to the Listener when one is set, and are dropped otherwise.
 */
package com.huawei.hwmconf.presentation.view.component;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.hwmcommonui.ui.view.ComponentHelper;
import com.huawei.hwmcommonui.ui.view.edittext.MultifunctionEditText;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.Foundation;
import com.huawei.hwmfoundation.utils.PhoneNumUtil;
import com.huawei.hwmfoundation.utils.StringUtil;
import com.huawei.hwmmobileconfui.R;

public class PhoneVerification extends FrameLayout implements View.OnClickListener {

    TextView mCountryCode;

    MultifunctionEditText mPhoneNumberText;

    LinearLayout mSelectCountryCode;

    TextView mNextBtn;

    ImageView mPhoneNumberUnderline;

    /**
     * Receives forwarded clicks and focus changes; it is null until setListener is called, and
     * while null every event is ignored.
     */
    private Listener mListener;

    /**
     * Callbacks the host implements; onClickNextBtn only arrives while the button is enabled,
     * because a disabled Android view does not deliver clicks.
     */
    public interface Listener {
        void onClickSelectCountryCode();
        void onClickNextBtn();
        void onPhoneNumberTextFocusChangeListener(EditText editText, boolean isFocus);
    }

    /**
     * Every constructor ends in init, so the child views exist however the view is created, from
     * code or from XML.
     */
    public PhoneVerification(Context context) {
        super(context);
        init(context);
    }

    public PhoneVerification(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PhoneVerification(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public PhoneVerification(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /**
     * Inflates the layout without attaching it, adds it as the child, then looks up and wires each
     * view. The selector, the country code and the next button are null-checked, but the number
     * field is used directly.
     */
    private void init(Context context) {
        addView(LayoutInflater.from(context).inflate(R.layout.hwmconf_verify_phone_layout, this, false));
        mSelectCountryCode = findViewById(R.id.conf_select_country_code);
        if (mSelectCountryCode != null) {
            mSelectCountryCode.setOnClickListener(this);
        }
        mCountryCode = findViewById(R.id.conf_country_code);
        if (mCountryCode != null) {
            mCountryCode.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Chinese numbers are limited to 11 digits, others to 14
                    if (!StringUtil.isChineseCountryCode(s.toString())) {
                        mPhoneNumberText.setFilters(new InputFilter[]{
                            new InputFilter.LengthFilter(14)
                        });
                    } else {
                        mPhoneNumberText.setFilters(new InputFilter[]{
                            new InputFilter.LengthFilter(11)
                        });
                        // A LengthFilter only limits new input and does not trim text already
                        // present. A number longer than 11 characters, left over from another
                        // code, is therefore cleared rather than cut.
                        if (mPhoneNumberText.getText().toString().length() > 11) {
                            mPhoneNumberText.setText("");
                        }
                    }
                }
            });
        }
        mNextBtn = findViewById(R.id.conf_btn_one);
        if (mNextBtn != null) {
            mNextBtn.setOnClickListener(this);
            mNextBtn.setText(com.huawei.cloudlink.permission.R.string.hwmconf_next);
        }
        mPhoneNumberText = findViewById(R.id.conf_phone_number);
        // Passes the field itself along with the focus flag, so the host can act on that exact
        // view.
        mPhoneNumberText.setOnFocusChangeListener((v, hasFocus) -> {
            if (mListener != null) {
                mListener.onPhoneNumberTextFocusChangeListener(mPhoneNumberText, hasFocus);
            }
        });
        mPhoneNumberText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // For a Chinese country code, the button depends on both the number check and the
                // format check. For any other code, the block below overrides this result, so only
                // length matters: a 7-character number enables the button, and a 5-character one
                // disables it. A usage event is recorded on every edit that leaves the number
                // acceptable, not just once.
                if (StringUtil.isChinesePhoneNumber(mCountryCode.getText().toString(), s.toString())
                    && PhoneNumUtil.checkFormat(s.toString())) {
                    Foundation.getUTHandle().addUTUiUserClick("AnonymousJoinConf", "phone_number_input", null);
                    mNextBtn.setEnabled(true);
                } else {
                    mNextBtn.setEnabled(false);
                }
                if (!StringUtil.isChineseCountryCode(mCountryCode.getText().toString())) {
                    if (s.toString().length() >= 6) {
                        Foundation.getUTHandle().addUTUiUserClick("AnonymousJoinConf", "phone_number_input", null);
                        mNextBtn.setEnabled(true);
                    } else {
                        mNextBtn.setEnabled(false);
                    }
                }
            }
        });
        mPhoneNumberUnderline = findViewById(R.id.conf_include_phone_number_underline);
    }

    /**
     * Sets the underline to one color resource when focused and to another when not, and does
     * nothing if the layout has no underline.
     */
    public void setPhoneNumberUnderlineBackground(boolean isFocus) {
        if (mPhoneNumberUnderline != null) {
            if (isFocus) {
                mPhoneNumberUnderline.setImageDrawable(Utils.getApp().getDrawable(R.color.hwmconf_color_0d94ff));
            } else {
                mPhoneNumberUnderline.setImageDrawable(Utils.getApp().getDrawable(R.color.hwmconf_color_e9e9e9));
            }
        }
    }

    /**
     * Overrides the watcher's decision only until the next edit of the number recomputes it.
     */
    public void setNextBtnEnable(boolean isEnable) {
        if (mNextBtn != null) {
            mNextBtn.setEnabled(isEnable);
        }
    }

    /**
     * Null or empty input is ignored, so this cannot clear the field. Setting text runs the number
     * watcher, which updates the next button.
     */
    public void setPhoneNumber(String phoneNumber) {
        if (!TextUtils.isEmpty(phoneNumber) && mPhoneNumberText != null) {
            mPhoneNumberText.setText(phoneNumber);
        }
    }

    /**
     * Same empty-input rule as setPhoneNumber; a new code reapplies the length filter and may
     * clear an over-long number.
     */
    public void setCountryCode(String countryCode) {
        if (!TextUtils.isEmpty(countryCode) && mCountryCode != null) {
            mCountryCode.setText(countryCode);
        }
    }

    /**
     * Returns an empty string instead of null when the view is missing, so callers can use the
     * result directly.
     */
    public String getCountryCode() {
        if (mCountryCode != null) {
            return mCountryCode.getText().toString();
        }

        return "";
    }

    public String getPhoneNumber() {
        if (mPhoneNumberText != null) {
            return mPhoneNumberText.getText().toString();
        }

        return "";
    }

    public void setListener(Listener listener) {
        this.mListener = listener;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The listener check comes first, so without a listener even clicks on known ids do
        // nothing.
        if (mListener == null) {
            return;
        }
        if (id == R.id.conf_select_country_code) {
            mListener.onClickSelectCountryCode();
        } else if (id == R.id.conf_btn_one) {
            mListener.onClickNextBtn();
        }
    }

    /**
     * Helper bound to this view that reports an empty title.
     */
    class ActualHelper extends ComponentHelper {
        public ActualHelper(View host) {
            super(host);
        }

        @Override
        public String getTitle() {
            return "";
        }
    }

    /**
     * Built during field initialization, which runs after super and before init, and never
     * reassigned afterwards.
     */
    private ComponentHelper componentHelper = new ActualHelper(this);

    public ComponentHelper getComponentHelper() {
        return this.componentHelper;
    }
}
