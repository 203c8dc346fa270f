/*
 * Lets the signed-in user set a new password. BaseActivity calls getLayout, initView and
 * initListener, and after that the commit button runs updatePwd. updatePwd checks both fields
 * locally, shows a loading dialog and sends the request on an IO thread. Results come back on the
 * main thread, and the dialog is dismissed on both completion and error. A zero result code
 * updates any remembered password and closes the screen; any other code shows the server's
 * message.
 */
package com.taldedor.intelligentparty3.main.activity;

import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import com.taldedor.intelligentparty3.R;
import com.taldedor.intelligentparty3.base.BaseActivity;
import com.taldedor.intelligentparty3.base.BaseHttpResult;
import com.taldedor.intelligentparty3.helper.UserHelper;
import com.taldedor.intelligentparty3.network.Http;
import com.taldedor.intelligentparty3.network.HttpService;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 修改密码
 */
public class UpdatePasswordActivity extends BaseActivity {
    private EditText etNewPassword;
    private EditText etConfirmPassword;

    @Override
    public int getLayout() {
        return R.layout.activity_update_password;
    }

    @Override
    public void initView() {
        initTitleBar("修改密码");
        etNewPassword = findViewById(R.id.et_new_password);
        etConfirmPassword = findViewById(R.id.et_confirm_password);
    }

    @Override
    public void initListener() {
        findViewById(R.id.tv_commit).setOnClickListener(v -> updatePwd());
    }

    @Override
    public void initData() {
    }

    /**
     * Both inputs are trimmed before they are compared, so "abc " and "abc" count as equal, and
     * the trimmed value is the one sent.
     */
    private void updatePwd() {
        String password = etNewPassword.getText().toString().trim();
        if (TextUtils.isEmpty(password)) {
            Toast.makeText(this, "请输入新密码", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!password.equals(etConfirmPassword.getText().toString().trim())) {
            Toast.makeText(this, "两次输入的密码不一致", Toast.LENGTH_SHORT).show();
            return;
        }
        // Only onCompleted or onError closes this dialog, so every request path must end in one of
        // them.
        showSummitDataDialog();
        Http.getRetrofit().create(HttpService.class).updatePwd(password, UserHelper.getUserId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseHttpResult>() {
                    @Override
                    public void onCompleted() {
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoadingDialog();
                        Toast.makeText(context, "修改失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(BaseHttpResult result) {
                        if (result.getCode() == 0) {
                            // 记住的密码随之更新
                            if (!TextUtils.isEmpty(UserHelper.getPwd())) {
                                UserHelper.setPwd(password);
                            }
                            Toast.makeText(context, "修改成功", Toast.LENGTH_SHORT).show();
                            // finish runs inside onNext, before onCompleted dismisses the loading
                            // dialog.
                            finish();
                        } else {
                            Toast.makeText(context, result.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }
}
