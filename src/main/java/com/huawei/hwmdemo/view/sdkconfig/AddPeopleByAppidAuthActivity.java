/*
 * Builds a single attendee from typed-in identifiers and returns it to the caller. When the add
 * button is tapped it reads four text fields and picks one identity in a fixed order: third-party
 * account ID, then SIP number, then phone. It pairs that identity with the entered name and stores
 * a one-element list in DemoUtil.selectModels before finishing with result code 1.
 */
package com.huawei.hwmdemo.view.sdkconfig;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.huawei.hwmconf.sdk.model.conf.entity.AttendeeModel;
import com.huawei.hwmdemo.R;
import com.huawei.hwmdemo.utils.DemoUtil;

import java.util.ArrayList;
import java.util.List;

public class AddPeopleByAppidAuthActivity extends Activity {

    /**
     * Recreated on each tap, so repeated taps replace the list instead of adding to it.
     */
    private List<AttendeeModel> members;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.customize_add_people_by_appid_auth);
        TextView thirdAccountIdTextView = findViewById(R.id.third_account_id);
        TextView sipNumberTextView = findViewById(R.id.sip_number);
        TextView userPhoneTextView = findViewById(R.id.user_phone);
        TextView userNameTextView = findViewById(R.id.user_name);

        findViewById(R.id.add_people).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String thirdAccountId = thirdAccountIdTextView.getText().toString();
                String sipNumber = sipNumberTextView.getText().toString();
                String userPhone = userPhoneTextView.getText().toString();
                String userName = userNameTextView.getText().toString();
                members = new ArrayList<>();
                // Only the first non-empty identifier is used. For example, if both the SIP number
                // and phone are filled, only the SIP number builds the attendee. The name is
                // passed along without any check.
                if (!TextUtils.isEmpty(thirdAccountId)) {
                    AttendeeModel attendeeModel = AttendeeModel.buildAttendeeByThirdUserId(thirdAccountId, userName);
                    members.add(attendeeModel);
                } else if (!TextUtils.isEmpty(sipNumber)) {
                    AttendeeModel attendeeModel = AttendeeModel.buildAttendeeBySipNumber(sipNumber, userName);
                    members.add(attendeeModel);
                } else if (!TextUtils.isEmpty(userPhone)) {
                    AttendeeModel attendeeModel = AttendeeModel.buildAttendeeByPhone(userPhone, userName);
                    members.add(attendeeModel);
                } else {
                    DemoUtil.showToast("三种入会方式需要选择一种");
                    return;
                }
                DemoUtil.selectModels = members;
                // The intent has no extras; the result travels through the shared static field set
                // just above.
                Intent intent = new Intent();
                setResult(1, intent);
                AddPeopleByAppidAuthActivity.this.finish();
            }
        });
    }
}
