/*
 * Shows a full-screen dialog in which a user enters an account name and password to bind them to
 * the access token and uid passed in through open. Submitting checks the inputs and calls the
 * binding login endpoint. On success it stores the returned tokens in UserHelper, then loads
 * verification info and hands it to the hosting LoginActivity. A server code of 501, or a tap on
 * the captcha image, fetches a captcha image and reveals the captcha row; from then on a captcha
 * must be entered before submitting. One loading dialog is shown per submit and is dismissed by
 * whichever request ends the chain.
 */
package com.taldedor.intelligentparty3.login.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;

import com.taldedor.intelligentparty3.MyApplication;
import com.taldedor.intelligentparty3.R;
import com.taldedor.intelligentparty3.base.BaseDialogFragment;
import com.taldedor.intelligentparty3.base.BaseHttpResult;
import com.taldedor.intelligentparty3.helper.UserHelper;
import com.taldedor.intelligentparty3.login.activity.LoginActivity;
import com.taldedor.intelligentparty3.login.bean.LoginBean;
import com.taldedor.intelligentparty3.login.bean.LoginVerifyBean;
import com.taldedor.intelligentparty3.network.HttpUtil;

import okhttp3.ResponseBody;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BindAccountFragment extends BaseDialogFragment {
    public static final String ACCESS_TOKEN = "accessToken";
    public static final String ACCESS_UID = "accessUId";
    /**
     * Holds the most recently opened instance; each call to open replaces it.
     */
    private static BindAccountFragment bindAccountFragment;

    /**
     * Both values are read from the arguments in initView and sent unchanged with the binding
     * request.
     */
    private String accessToken;
    private String accessUId;
    private LinearLayout llVerificationCode; //验证码布局
    private EditText etVerificationCode; //验证码
    private ImageView ivVerificationCode; //验证码图片
    private EditText etUserName; //用户名
    private EditText etPassword; //用户密码
    private TextView tvLogin; //登录
    /**
     * Captured on each submit that reaches the request and reused by updateVerificationCode as the
     * account the captcha is fetched for; it is null until such a submit has happened.
     */
    private String userName;

    /**
     * The token and uid travel in the fragment's arguments bundle, so initView can read them back
     * once the dialog's view exists.
     */
    public static void open(String accessToken, String accessUId, FragmentManager manager) {
        Bundle bundle = new Bundle();
        bundle.putString(ACCESS_TOKEN, accessToken);
        bundle.putString(ACCESS_UID, accessUId);
        bindAccountFragment = new BindAccountFragment();
        bindAccountFragment.setArguments(bundle);
        bindAccountFragment.show(manager, "bindAccount");
    }

    @Override
    public void initView() {
        initTitleBar("绑定");
        // Requires the bundle set by open; without it getArguments returns null and these calls
        // throw.
        accessToken = getArguments().getString(ACCESS_TOKEN);
        accessUId = getArguments().getString(ACCESS_UID);

        // Each id must exist in fragment_bind_account; findViewById returns null otherwise, and
        // setting the listeners in initListener would then fail.
        llVerificationCode = getView().findViewById(R.id.ll_verification_code);
        etVerificationCode = getView().findViewById(R.id.et_verification_code);
        ivVerificationCode = getView().findViewById(R.id.iv_verification_code);
        etUserName = getView().findViewById(R.id.et_user_name);
        etPassword = getView().findViewById(R.id.et_password);
        tvLogin = getView().findViewById(R.id.tv_login);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        tvLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // checkNull returns true only when both account and password are non-blank after
                // trimming, and only then is the request sent; otherwise it toasts about the first
                // missing field.
                boolean needUpdateVerificationCode = checkNull();
                if (needUpdateVerificationCode){
                    bindingUserLogin();
                }
            }
        });
        // Tapping the captcha image fetches a fresh one for the current userName.
        ivVerificationCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateVerificationCode();
            }
        });
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_bind_account;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Window settings are applied in onStart because the dialog's window exists by then; the
        // transparent background lets the layout draw its own background.
        Window dialogWindow = getDialog().getWindow();
        dialogWindow.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent)));//设置窗口背景
        dialogWindow.setWindowAnimations(R.style.dialogfragment_animStyle);//设置窗口动画


        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        params.gravity = Gravity.BOTTOM;

        // The factors of 1 give the dialog the full display size, for example 1080 by 2340 pixels
        // on a display of that size.
        params.width = (int) (dm.widthPixels * 1);  //设置宽度
        params.height = (int) (dm.heightPixels * 1);  //设置高度
        dialogWindow.setAttributes(params);
    }

    /**
     * 检查输入信息
     * return:账号和密码是否都已输入
     */
    private boolean checkNull() {
        String userName = etUserName.getText().toString().trim();
        String password = etPassword.getText().toString().trim();

        if (TextUtils.isEmpty(userName)) {
            Toast.makeText(getContext(), "请输入账号", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (TextUtils.isEmpty(password)) {
            Toast.makeText(getContext(), "请输入密码", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    private void bindingUserLogin() {
        String verificationCode = etVerificationCode.getText().toString().trim();
        // A captcha is demanded only while its row is visible, which happens once a captcha image
        // has been loaded; while the row is hidden, the empty code is sent as is.
        if (llVerificationCode.getVisibility() == View.VISIBLE
                && TextUtils.isEmpty(verificationCode)) {
            Toast.makeText(getContext(), "请输入验证码", Toast.LENGTH_SHORT).show();
            return;
        }
        // The loading dialog stays up across chained requests: it is dismissed here on error or on
        // an unhandled code, and otherwise later by getUserInfo or updateVerificationCode.
        showLoadDataDialog();
        userName = etUserName.getText().toString().trim();
        String password = etPassword.getText().toString().trim();
        HttpUtil.request()
                .bindingUserLogin(userName, password, accessToken,
                        accessUId,"1","2", verificationCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseHttpResult<LoginBean>>() {
                    // Completion does nothing here because the dialog must stay up when a
                    // follow-up request has been started.
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoadingDialog();
                        Toast.makeText(MyApplication.getmContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(BaseHttpResult<LoginBean> loginBeanBaseHttpResult) {
                        // Code 0 means the binding worked; the three tokens are saved before
                        // getUserInfo starts the next request.
                        if (loginBeanBaseHttpResult.getCode() == 0) {

                            UserHelper.setToken(loginBeanBaseHttpResult.data.getToken());
                            UserHelper.setAccessToken(loginBeanBaseHttpResult.data.getAccess_token());
                            UserHelper.setAccessUid(loginBeanBaseHttpResult.data.getAccess_uid());

                            getUserInfo();
                        } else if (loginBeanBaseHttpResult.getCode() == 501) {
                            updateVerificationCode();
                        }  else {
                            dismissLoadingDialog();
                            Toast.makeText(MyApplication.getmContext(), loginBeanBaseHttpResult.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * Fetches verification info after a successful bind; on code 0 it passes the data to the host
     * activity, which must be a LoginActivity or the cast throws.
     */
    private void getUserInfo() {
        HttpUtil.request()
                .loginVerify()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseHttpResult<LoginVerifyBean>>() {
                    @Override
                    public void onCompleted() {
                        // Dismissing on completion ends the loading dialog that bindingUserLogin
                        // opened.
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoadingDialog();
                        Toast.makeText(MyApplication.getmContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(BaseHttpResult<LoginVerifyBean> loginVerifyBeanBaseHttpResult) {
                        if (loginVerifyBeanBaseHttpResult.getCode() == 0) {
                            Toast.makeText(MyApplication.getmContext(), "绑定成功", Toast.LENGTH_SHORT).show();
                            ((LoginActivity)getActivity()).setLoginVerifyInfo(loginVerifyBeanBaseHttpResult.getData());
                        } else{
                            Toast.makeText(MyApplication.getmContext(), loginVerifyBeanBaseHttpResult.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * Requests the captcha image for the stored userName, decodes the raw response body and shows
     * it; completion or error also ends any loading dialog a 501 response left open.
     */
    private void updateVerificationCode(){
        HttpUtil.request()
                .getLoginVerificationCode("2",userName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoadingDialog();
                        Toast.makeText(MyApplication.getmContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        // The body is closed right after decoding to release the response; if the
                        // bytes do not decode as an image, the row and the image stay unchanged.
                        Bitmap bitmap = BitmapFactory.decodeStream(responseBody.byteStream());
                        responseBody.close();
                        if (bitmap != null) {
                            llVerificationCode.setVisibility(View.VISIBLE);
                            ivVerificationCode.setImageBitmap(bitmap);
                        }
                    }
                });
    }

}
