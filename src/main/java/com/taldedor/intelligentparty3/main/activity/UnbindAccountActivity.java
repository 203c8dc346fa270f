/*
 * Unbinds the third-party account from the app's login. The user enters a username and password,
 * and a verification code when asked for one. The request sends these with the access token and
 * uid stored in UserHelper; success clears both stored values and closes the screen. A 501 reply,
 * or a tap on the code image, fetches a new verification image for the typed username and reveals
 * the code row.
 */
package com.taldedor.intelligentparty3.main.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.taldedor.intelligentparty3.R;
import com.taldedor.intelligentparty3.base.BaseActivity;
import com.taldedor.intelligentparty3.base.BaseHttpResult;
import com.taldedor.intelligentparty3.helper.UserHelper;
import com.taldedor.intelligentparty3.login.bean.LoginBean;
import com.taldedor.intelligentparty3.network.HttpUtil;

import okhttp3.ResponseBody;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 解除第三方账号绑定
 */
public class UnbindAccountActivity extends BaseActivity {
    private EditText etUserName;
    private EditText etPassword;
    private EditText etVerificationCode;
    private ImageView ivVerificationCode;
    /**
     * Container of the code input and image. It stays in its layout state until an image has been
     * fetched, then is made visible.
     */
    private View llVerificationCode;

    @Override
    public int getLayout() {
        return R.layout.activity_unbind_account;
    }

    @Override
    public void initView() {
        initTitleBar("解除绑定");
        etUserName = findViewById(R.id.et_user_name);
        etPassword = findViewById(R.id.et_password);
        etVerificationCode = findViewById(R.id.et_verification_code);
        ivVerificationCode = findViewById(R.id.iv_verification_code);
        llVerificationCode = findViewById(R.id.ll_verification_code);
    }

    @Override
    public void initListener() {
        findViewById(R.id.tv_commit).setOnClickListener(v -> unBindingUserLogin());
        // Tapping the image fetches a new one, so a code that cannot be read can be replaced.
        ivVerificationCode.setOnClickListener(v -> updateVerificationCode());
    }

    @Override
    public void initData() {
    }

    private void unBindingUserLogin() {
        String userName = etUserName.getText().toString().trim();
        String password = etPassword.getText().toString().trim();
        // Username and password are required, after trimming. The verification code is not checked
        // here and is sent as typed, even when empty.
        if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(password)) {
            Toast.makeText(this, "请输入账号和密码", Toast.LENGTH_SHORT).show();
            return;
        }
        // The dialog is closed in onCompleted or onError, so every path out of the request closes
        // it.
        showSummitDataDialog();
        // Sends the trimmed credentials, the stored access token and uid, the fixed values "1" and
        // "2", and the trimmed code.
        HttpUtil.request()
                .unBindingUserLogin(userName, password, UserHelper.getAccessToken(), UserHelper.getAccessUid(),
                        "1", "2", etVerificationCode.getText().toString().trim())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseHttpResult<LoginBean>>() {
                    @Override
                    public void onCompleted() {
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoadingDialog();
                        Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(BaseHttpResult<LoginBean> result) {
                        if (result.getCode() == 0) {
                            // Clears the stored token and uid only after the server reports code
                            // 0, so a failed unbind leaves the binding values in place.
                            UserHelper.setAccessToken("");
                            UserHelper.setAccessUid("");
                            Toast.makeText(context, "解绑成功", Toast.LENGTH_SHORT).show();
                            finish();
                        } else if (result.getCode() == 501) {
                            updateVerificationCode();
                        } else {
                            Toast.makeText(context, result.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    private void updateVerificationCode() {
        // Uses the username as it is now typed, so the image matches the account in the field.
        HttpUtil.request()
                .getLoginVerificationCode("2", etUserName.getText().toString().trim())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        // Decodes the reply's bytes as an image, then closes the body whether or
                        // not decoding succeeded.
                        Bitmap bitmap = BitmapFactory.decodeStream(responseBody.byteStream());
                        responseBody.close();
                        // If the bytes do not decode to an image, the row and the old image stay
                        // unchanged.
                        if (bitmap != null) {
                            llVerificationCode.setVisibility(View.VISIBLE);
                            ivVerificationCode.setImageBitmap(bitmap);
                        }
                    }
                });
    }
}
