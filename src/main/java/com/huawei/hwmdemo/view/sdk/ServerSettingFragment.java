/*
 * A dialog for editing the server address and port. It fills two inputs from stored preferences,
 * falling back to the SDK defaults when nothing is stored. On save it writes both values back to
 * preferences, applies them to the SDK's current config, then closes.
 */
package com.huawei.hwmdemo.view.sdk;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import com.huawei.cloudlink.db.DBConfig;
import com.huawei.cloudlink.openapi.HWMSdk;
import com.huawei.hwmdemo.R;
import com.huawei.hwmdemo.utils.PreferencesUtil;
import com.huawei.hwmdemo.view.base.BaseDialogFragment;

public class ServerSettingFragment extends BaseDialogFragment {
    public static final String TAG = "ServerSettingFragment";

    View rootView;

    EditText addressEdit;

    EditText portEdit;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // Removes the dialog's title bar so only the inflated layout is displayed.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        rootView = inflater.inflate(R.layout.server_setting_layout, container, false);
        addressEdit = rootView.findViewById(R.id.server_address_input);
        portEdit = rootView.findViewById(R.id.server_port_input);

        // These preference keys must match the ones written in the save handler, or saved values
        // would never be read back here.
        addressEdit.setText(PreferencesUtil.getStringPreference(getActivity().getApplicationContext(),
            "server_address_key", DBConfig.Default.getServerAddress()));
        portEdit.setText(PreferencesUtil.getStringPreference(getActivity().getApplicationContext(),
            "server_port_key", DBConfig.Default.getServerPort()));
        Button saveBtn = rootView.findViewById(R.id.save_btn);
        saveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Values are stored exactly as typed; the port stays a string and no format check
                // happens first.
                String address = addressEdit.getText().toString();
                String port = portEdit.getText().toString();
                PreferencesUtil.setStringPreferences(getActivity().getApplicationContext(), "server_address_key",
                    address);
                PreferencesUtil.setStringPreferences(getActivity().getApplicationContext(), "server_port_key", port);
                // The preference writes above only matter the next time this dialog loads; these
                // calls push the same values into the SDK's current configuration.
                HWMSdk.getSdkConfig().setServerAddress(address);
                HWMSdk.getSdkConfig().setServerPort(port);
                dismiss();
            }
        });
        return rootView;
    }
}
