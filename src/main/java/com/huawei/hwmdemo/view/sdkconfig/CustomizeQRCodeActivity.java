/*
 * Shows the fields of a shared conference record one at a time, as a text line and as a QR code.
 * On creation the screen takes the record from DemoUtil.customizeQR and copies ten of its fields
 * into a slot array with setConf. It then shows slot 0. Each press of the button shows the slot
 * held in count and moves count forward, wrapping back to 0 after slot 9. The record must be
 * assigned before the screen opens, because setConf reads it without a null check.
 */
package com.huawei.hwmdemo.view.sdkconfig;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.hwmconf.sdk.model.conf.entity.ConfInfo;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmdemo.R;
import com.huawei.hwmdemo.utils.DemoUtil;
import com.huawei.hwmlogger.HCLog;

public class CustomizeQRCodeActivity extends Activity implements View.OnClickListener {
    private static final String TAG = CustomizeQRCodeActivity.class.getSimpleName();

    private LinearLayout backView;
    private TextView titleText;
    private ImageView confImg;
    private Button confBtn;
    private TextView confTv;
    private Bitmap bitmap;
    /**
     * Index of the slot the button will show next. It starts at 0, and the first display moves it
     * to 1, so the first press shows slot 1.
     */
    private int count = 0;
    private ConfInfo customizeQRCode;
    /**
     * Labels kept parallel to confInfoContent: setConf fills slot i with the field that matches
     * label i, so both arrays must keep the same order and length.
     */
    private String[] confInfoName = {"会议主题", "会议ID", "虚拟会议ID","会议密码", "会议访问号码", "会议主持人密码", "会议访客URI", "会议开始时间", "会议结束时间", "会议预设名称"};
    private String[] confInfoContent = new String[10];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.customize_qrcode);
        initView();
        initData();
    }

    private void initView() {
        titleText = findViewById(R.id.conf_title_text);
        backView = findViewById(R.id.conf_title_back_view);
        confImg = findViewById(R.id.conf_qr_code_img);
        confBtn = findViewById(R.id.conf_qr_btn);
        confTv = findViewById(R.id.conf_content_tv);

        backView.setOnClickListener(this);
        confBtn.setOnClickListener(this);
    }

    private void initData() {
        titleText.setText("自定义二维码分享");
        // The record is read once here and is not refreshed while the screen lives.
        customizeQRCode = DemoUtil.customizeQR;
        setConf();
        setConfContentToQRCodeShow(0);
    }

    @Override
    public void onClick(View v) {
        if (v == null) {
            return;
        }

        switch (v.getId()) {
            case R.id.conf_title_back_view:
                finish();
                break;
            case R.id.conf_qr_btn:
                setConfContentToQRCodeShow(count);
                break;
            default:
                break;
        }
    }

    /**
     * Must run after customizeQRCode is assigned; each slot may end up null when the record lacks
     * that field.
     */
    public void setConf() {
        confInfoContent[0] = customizeQRCode.getConfSubject();
        confInfoContent[1] = customizeQRCode.getConfId();
        confInfoContent[2] = customizeQRCode.getVmrConferenceId();
        confInfoContent[3] = customizeQRCode.getConfPwd();
        confInfoContent[4] = customizeQRCode.getConfAccessNum();
        confInfoContent[5] = customizeQRCode.getConfChairPwd();
        confInfoContent[6] = customizeQRCode.getConfGuestUri();
        confInfoContent[7] = customizeQRCode.getConfStartTime();
        confInfoContent[8] = customizeQRCode.getConfEndTime();
        confInfoContent[9] = customizeQRCode.getConfScheduserName();
    }

    private void setConfContentToQRCodeShow(int index) {
        // Only the initial 0 and the wrapped count reach this method, which keeps the index in
        // 0..9; the guard logs and returns on anything else.
        if (index < 0 || index >= confInfoName.length || index >= confInfoContent.length) {
            HCLog.e(TAG, "[setConfContentToQRCodeShow] index error.");
            return;
        }
        StringBuffer stringBuffer = new StringBuffer(confInfoName[index] + ":");
        // Empty or null content is shown in the text as the label plus a fallback phrase, but the
        // QR code below is still built from the raw content.
        if(TextUtils.isEmpty(confInfoContent[index])){
            stringBuffer.append("该会议没有" + confInfoName[index]);
        }else{
            stringBuffer.append(confInfoContent[index]);
        }
        confTv.setText(stringBuffer.toString());
        // Uses equal width and height so the code is square; the size comes from a dimension
        // resource, which gives pixels for the current screen density.
        int qrImgSize = Utils.getApp().getResources().getDimensionPixelSize(R.dimen.hwmconf_dp_180);
        bitmap = DemoUtil.createQRCodeBitmap(confInfoContent[index], qrImgSize, qrImgSize,
                "UTF-8", "H", "1",
                Color.BLACK, Color.WHITE);
        confImg.setImageBitmap(bitmap);
        // Advances count no matter which index was passed. For example, after slot 9 is shown
        // count becomes 0, and the button then names label 0.
        if (count == 9){
            count = 0;
        }else{
            count++;
        }
        confBtn.setText("下一项：" + confInfoName[count]);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the shared input once the screen is closed, so a later launch without a fresh
        // assignment fails in setConf rather than showing stale data. A recreation, such as after
        // a rotation, keeps it for the new instance.
        if (isFinishing()) {
            DemoUtil.customizeQR = null;
        }
    }
}
