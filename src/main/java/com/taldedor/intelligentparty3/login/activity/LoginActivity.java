/*
 * Runs the login screen, which offers two forms on tabs: account with password, or phone with an
 * SMS code. On start it checks for an app update and loads the server list. Once a default
 * server's domain is set, it may log in automatically. login() chains a public-key fetch, an
 * RSA-encrypted login request and then either a login check or a new captcha image. One subscriber
 * on the main thread takes the result and opens the main screen, shows the captcha, shows a toast
 * or shows the password-error dialog. The fields userName, password, errorMsg, publicKeyResultMsg
 * and isShowPwdErrorDialog are written on the IO thread inside the chain and read later in the
 * subscriber callbacks.
 */
package com.taldedor.intelligentparty3.login.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.taldedor.intelligentparty3.MyApplication;
import com.taldedor.intelligentparty3.R;
import com.taldedor.intelligentparty3.base.BaseActivity;
import com.taldedor.intelligentparty3.base.BaseHttpResult;
import com.taldedor.intelligentparty3.helper.ApkUpdateHelper;
import com.taldedor.intelligentparty3.helper.RouterManager;
import com.taldedor.intelligentparty3.helper.UserHelper;
import com.taldedor.intelligentparty3.login.bean.LoginBean;
import com.taldedor.intelligentparty3.login.bean.LoginVerifyBean;
import com.taldedor.intelligentparty3.main.activity.MainActivity;
import com.taldedor.intelligentparty3.main.activity.PrivacyPolicyActivity;
import com.taldedor.intelligentparty3.main.bean.BaseDomainBean;
import com.taldedor.intelligentparty3.main.bean.VideoMeetConfigBean;
import com.taldedor.intelligentparty3.network.Http;
import com.taldedor.intelligentparty3.network.HttpService;
import com.taldedor.intelligentparty3.network.HttpUtil;
import com.taldedor.intelligentparty3.util.AppUtils;
import com.taldedor.intelligentparty3.util.RSAUtil;
import com.taldedor.intelligentparty3.util.SmsTimeUtils;
import com.taldedor.intelligentparty3.util.SpUtils;
import com.taldedor.intelligentparty3.widget.SoftKeyBoardListener;
import com.google.android.material.tabs.TabLayout;
import com.huawei.cloudlink.openapi.HWMSdk;
import com.huawei.hwmbiz.eventbus.LoginResult;
import com.huawei.hwmbiz.login.api.AppIdAuthParam;
import com.huawei.hwmfoundation.callback.HwmCallback;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;
import java.util.List;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;

import okhttp3.ResponseBody;

import pers.loren.appupdate.AppUpdateManager;

import retrofit2.Retrofit;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class LoginActivity extends BaseActivity {

    @BindView(R.id.et_user_name)
    EditText etUserName;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.et_verification_code)
    EditText etVerificationCode;
    @BindView(R.id.iv_verification_code)
    ImageView ivVerificationCode;
    @BindView(R.id.ll_verification_code)
    LinearLayout llVerificationCode;
    @BindView(R.id.tablayout)
    TabLayout tabLayout;
    @BindView(R.id.tv_server_name)
    TextView tvServerName;
    @BindView(R.id.ll_top)
    LinearLayout llTop;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;
    @BindView(R.id.iv_agree_privacy_policy)
    ImageView ivAgreePrivacyPolicy;
    @BindView(R.id.tv_privacy_policy)
    TextView tvPrivacyPolicy;
    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.tv_info)
    TextView tvInfo;
    @BindView(R.id.ll_is_save_login)
    LinearLayout llIsSaveLogin;
    @BindView(R.id.iv_remember_password)
    ImageView ivRememberPassword;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_phone_verification_code)
    EditText etPhoneVerificationCode;
    @BindView(R.id.btn_get_phone_verification_code)
    TextView btnGetPhoneVerificationCode;
    @BindView(R.id.ll_phone_login)
    LinearLayout llPhoneLogin;
    @BindView(R.id.ll_account_login)
    LinearLayout llAccountLogin;

    /**
     * Holds the message shown after a failed login. login() resets it before each request and the
     * second flatMap resets it again, so only the current response's message reaches onError or
     * the captcha toast.
     */
    private String errorMsg;
    /**
     * Starts from the "is_agree_privacy_policy" preference. A tap changes only this field; it is
     * written back to preferences only after a login that returns a non-empty token.
     */
    private boolean isAgreePrivacyPolicy = false;
    /**
     * Tracks the remember-password checkbox. The second flatMap writes it to
     * "is_remember_password" for every login response that reaches that step, whatever the
     * response code.
     */
    private boolean isRemember;
    private boolean isKeyboardShown = false;
    /**
     * Becomes true only when a captcha bitmap decodes, either in updateVerificationCode or in the
     * login subscriber. This class never sets it back to false, so from then on login() requires
     * the captcha field.
     */
    private boolean isShowVerificationCode;
    /**
     * Set when the login response code is 302, and read in onCompleted to open the password-error
     * dialog instead of a toast.
     */
    private boolean isShowPwdErrorDialog = false;

    /**
     * These three are filled on the main thread by login() and read inside the flatMap callbacks
     * on the IO thread. updateVerificationCode sends userName as it stands, which is null until
     * login() has run once.
     */
    String userName = null;
    String password = null;
    String phoneVerificationCode = null;
    /**
     * Set only in the first flatMap when the public-key response code is not 0. onError checks it
     * before errorMsg, so a key failure shows that server message instead of any login message.
     */
    private String publicKeyResultMsg;
    private boolean isExitJump;


    @Override
    public int getLayout() {
        return R.layout.activity_login;
    }

    /**
     * SmsTimeUtils.check(1, true) uses the same first argument as the check(1, false) call made
     * after a successful SMS request. When it returns true, the countdown on the SMS button is
     * restarted, so a recreated screen keeps showing it.
     */
    @Override
    public void initView() {
        //判断是否验证码是否还在获取中
        if (SmsTimeUtils.check(1, true)) {
            SmsTimeUtils.startCountdown(btnGetPhoneVerificationCode);
        }

        tvVersion.setText("版本号:v" + AppUtils.getLocalVersionName(this));
        isAgreePrivacyPolicy = SpUtils.getBoolean("is_agree_privacy_policy", false);

        setAgreePrivacyPolicyBtn();
        // 记住密码: the last remembered login comes back into the form; 退出登录 or a login without it clears the account and password.
        etUserName.setText(UserHelper.getUserAccount());
        etPassword.setText(UserHelper.getPwd());
        isRemember = SpUtils.getBoolean("is_remember_password", false) && !TextUtils.isEmpty(UserHelper.getUserAccount());
        if (isRemember) {
            ivRememberPassword.setImageResource(R.mipmap.icon_check);
        }
        // Html.fromHtml turns the <u> markup into underlined text, which makes the label look like
        // a link to the policy page.
        tvPrivacyPolicy.setText(Html.fromHtml("<u>“隐私政策”</u>"));
        tvInfo.setText(getResources().getString(R.string.copyright));
    }

    @Override
    public void initListener() {

        // Keyboard show and hide both go through setBtn, which hides the llTop header while the
        // keyboard is open and gives the form more room.
        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                isKeyboardShown = true;
                setBtn();
            }

            @Override
            public void keyBoardHide(int height) {
                isKeyboardShown = false;
                setBtn();
            }
        });

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Position 0 shows the account form and position 1 the phone form. login() reads
                // getSelectedTabPosition with the same numbering to choose which fields to
                // validate.
                if (tab.getPosition() == 0) {
                    llPhoneLogin.setVisibility(View.GONE);
                    llAccountLogin.setVisibility(View.VISIBLE);
                } else if (1 == tab.getPosition()) {
                    llPhoneLogin.setVisibility(View.VISIBLE);
                    llAccountLogin.setVisibility(View.GONE);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    private void setBtn() {
        // The 100 ms delay gives the keyboard resize time to settle before the header is hidden or
        // shown; the handler reads isKeyboardShown when it runs, not when it was posted.
        Handler handler = new Handler();
        // The Handler is created on the thread that calls setBtn, which is the keyboard listener's
        // thread, so the visibility change runs on that same thread's looper.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isKeyboardShown) {
                    llTop.setVisibility(View.GONE);
                } else {
                    llTop.setVisibility(View.VISIBLE);
                }
            }
        }, 100);

    }

    @Override
    public void initData() {
        // The update check starts first, and then getBaseDomain loads the servers. Its success
        // callback is the only place where an automatic login() starts.
        ApkUpdateHelper apkUpdateHelper = new ApkUpdateHelper();
        apkUpdateHelper.updateApk(this);

        getBaseDomain();
    }


    @OnClick({R.id.btn_get_phone_verification_code, 
                R.id.tv_server_name,
                R.id.tv_login,
                R.id.iv_agree_privacy_policy,
                R.id.tv_privacy_policy,
                R.id.iv_remember_password,
                R.id.iv_verification_code
                })
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_get_phone_verification_code:
                //根据手机号获取验证码
                String phone = etPhone.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
                    return;
                }
                getSmsVerificationCode(phone);
                break;
             //隐私协议是否勾选
            case R.id.iv_agree_privacy_policy:
                // Toggling changes only the field and the icon. Preferences are updated only when
                // a later login returns a token.
                isAgreePrivacyPolicy = !isAgreePrivacyPolicy;
                setAgreePrivacyPolicyBtn();
                break;
                 //选择服务器
            case R.id.tv_server_name:
                showServerListDialog();
                break;
            case R.id.tv_login:
                // Without the agreement, login is refused before any permission prompt or network
                // call.
                if (!isAgreePrivacyPolicy) {
                    Toast.makeText(this, "请同意并勾选“隐私政策”", Toast.LENGTH_SHORT).show();
                    return;
                }

                // RxPermissions.request emits a single Boolean that is true only when every
                // permission in permissionsGroup is granted, so denying any one of the three
                // blocks login.
                RxPermissions rxPermissions = new RxPermissions(this);
                rxPermissions.request(permissionsGroup)
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean aBoolean) throws Exception {
                                if (aBoolean) {
                                    login();
                                } else {
                                    Toast.makeText(LoginActivity.this, "请打开必要的权限", Toast.LENGTH_LONG).show();
                                }
                            }
                        });
                        break;
                       //隐私政策
            case R.id.tv_privacy_policy:
                Intent intent = new Intent(this, PrivacyPolicyActivity.class);
                // PrivacyPolicyActivity receives the policy address from RouterManager under the
                // "url" extra.
                intent.putExtra("url", RouterManager.getInstance().URL_PRIVACYPOLICY);
                startActivity(intent);
                break;
                   //记住密码
            case R.id.iv_remember_password:
                isRemember = !isRemember;
                if (isRemember) {
                    ivRememberPassword.setImageResource(R.mipmap.icon_check);
                } else {
                    ivRememberPassword.setImageDrawable(getResources().getDrawable(R.drawable.shape_remember_password));
                }
                break;
                    //更新验证码
            case R.id.iv_verification_code:
                updateVerificationCode();
                break;
        }
    }

    //获取验证码
    private void updateVerificationCode() {
        // Retrofit is rebuilt with BASE_URL read at call time, so a server picked in the dialog
        // applies to this request. Every login-related call in this class repeats this rebuild.
        Retrofit retrofit = Http.getRetrofit()
                .newBuilder()
                .baseUrl(RouterManager.getInstance().BASE_URL)
                .build();
        HttpService httpService = retrofit.create(HttpService.class);
        // The captcha is requested for userName, which is the account or phone from the most
        // recent login() call.
        httpService.getLoginVerificationCode("2", userName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(MyApplication.getmContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        // The body is decoded as an image on the main thread, because of
                        // observeOn, and closed right after. If decoding yields null, the captcha
                        // row and flag stay as they were.
                        Bitmap bitmap = BitmapFactory.decodeStream(responseBody.byteStream());
                        responseBody.close();
                        if (bitmap != null) {
                            isShowVerificationCode = true;
                            llVerificationCode.setVisibility(View.VISIBLE);
                            ivVerificationCode.setImageBitmap(bitmap);
                        }
                    }
                });
    }

    //服务器列表
    private void showServerListDialog() {
        List<BaseDomainBean> beans = RouterManager.getInstance().getServerList(context);
        // A null list starts a new fetch and returns without a dialog. The user must tap the
        // server name again after getBaseDomain finishes.
        if (beans == null) {
            getBaseDomain();
            return;
        }


        // The name array keeps the same order as beans, so the dialog's which index maps straight
        // back to the chosen BaseDomainBean.
        String[] strings = new String[beans.size()];
        for (int i = 0; i < beans.size(); i++) {
            strings[i] = beans.get(i).name;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setItems(strings, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                tvServerName.setText(beans.get(which).name);
                // The choice is stored as the default first, and then the domain is set from
                // getDefaultServer. This is the same read-back path getBaseDomain uses, so both
                // places apply a server the same way.
                RouterManager.getInstance().setDefaultServer(context, beans.get(which));
                RouterManager.getInstance().setDomain(RouterManager.getInstance().getDefaultServer(context));
            }
        });
        builder.setTitle("选择服务器");
        builder.create().show();
    }

    private void setAgreePrivacyPolicyBtn() {
        if (isAgreePrivacyPolicy) {
            ivAgreePrivacyPolicy.setImageResource(R.mipmap.icon_check);
        } else {
            ivAgreePrivacyPolicy.setImageDrawable(getResources().getDrawable(R.drawable.shape_remember_password));
        }
    }

    /**
     * Validates the visible form, then runs the key, login and follow-up request chain. The
     * captcha field is mandatory only after a captcha has been shown; otherwise an empty value is
     * sent as null.
     */
    private void login() {
        //非密码错误
        isShowPwdErrorDialog = false;

        // Clearing all three first keeps the previous attempt's values out of this one. For
        // example, a phone login leaves password null, so the first flatMap skips encrypting a
        // password.
        userName = null;
        password = null;
        phoneVerificationCode = null;
        // The tab is read once here, and the first flatMap uses this captured value to pick the
        // login type.
        int selectedLoginType = tabLayout.getSelectedTabPosition();
        if (selectedLoginType == 0) {//用户名登录
            userName = etUserName.getText().toString().trim();
            password = etPassword.getText().toString().trim();
            if (TextUtils.isEmpty(userName)) {
                Toast.makeText(this, "请输入账号", Toast.LENGTH_SHORT).show();
                return;
            }

            if (TextUtils.isEmpty(password)) {
                Toast.makeText(this, "请输入密码", Toast.LENGTH_SHORT).show();
                return;
            }
        } else {// 1手机登录
            userName = etPhone.getText().toString().trim();
            phoneVerificationCode = etPhoneVerificationCode.getText().toString().trim();
            if (TextUtils.isEmpty(userName)) {
                Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
                return;
            }
            if (TextUtils.isEmpty(phoneVerificationCode)) {
                Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
                return;
            }

        }
        String verificationCode = etVerificationCode.getText().toString().trim();
        if (TextUtils.isEmpty(verificationCode)) {
            if (isShowVerificationCode) {
                Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
                return;
            } else {
                verificationCode = null;
            }
        }
        //获取到用户名，密码，验证码
        errorMsg = null;
        showLoadDataDialog();
        // The inner Func1 needs an effectively final copy, because verificationCode may be
        // reassigned to null above.
        final String finalVerificationCode = verificationCode;
        Retrofit retrofit = Http.getRetrofit()
                .newBuilder()
                .baseUrl(RouterManager.getInstance().BASE_URL)
                .build();
        HttpService httpService = retrofit.create(HttpService.class);

        // Two chained calls: fetch an RSA public key, then send the encrypted credentials; the
        // second flatMap either asks for a login check, a new captcha image, or nothing. A failure
        // with a message returns an error Observable, which ends up in onError; a null is dropped
        // by RxJava 1's flatMap, so the chain then just completes.
        httpService.getPublicKey()
                .subscribeOn(Schedulers.io())
                .flatMap(new Func1<BaseHttpResult<String>, Observable<BaseHttpResult<LoginBean>>>() {//获取公钥后加密，向服务器请求登录
                    @Override
                    public Observable<BaseHttpResult<LoginBean>> call(BaseHttpResult<String> result) {
                        // Code 0 means the data field holds a Base64 X.509 RSA public key. The
                        // username and password are encrypted with it before the login call is
                        // built.
                        if (result.getCode() == 0) {
                            PublicKey publicKey = null;
                            // These defaults stand if key parsing throws. The catch only prints
                            // the trace, and the login request still goes out with an empty
                            // username and password.
                            String encUserName = "";
                            String encPwd = "";
                            String encMessageCode = null;
                            String type = null;

                            try {
                                X509EncodedKeySpec x509EncodedKeySpec = new X509EncodedKeySpec(Base64.decode(result.getData(), Base64.DEFAULT));
                                publicKey = KeyFactory.getInstance("RSA").generatePublic(x509EncodedKeySpec);
                                encUserName = RSAUtil.encryptDataByPublicKey(userName.getBytes(), publicKey);
                                // For a phone login, password is null and TextUtils.isEmpty(null)
                                // is true, so only an account login encrypts a password here.
                                if (!TextUtils.isEmpty(password)) {
                                    encPwd = RSAUtil.encryptDataByPublicKey(password.getBytes(), publicKey);
                                }
                            } catch (NoSuchAlgorithmException | InvalidKeySpecException e) {
                                e.printStackTrace();
                            }

                            // This lambda captures selectedLoginType from when login() started,
                            // while the next step reads the live tab position, so switching tabs
                            // mid-request can make the two disagree.
                            if (selectedLoginType == 0) {//账号密码登录
                                // An account login sends the captcha unencrypted as the message
                                // code with type "1". A phone login puts the encrypted SMS code in
                                // the password slot with type "2" and leaves the message code
                                // null.
                                encMessageCode = finalVerificationCode;
                                type = "1";
                            } else {//手机登录
                                // If the key could not be parsed, publicKey is null and encPwd
                                // keeps its earlier value, so the SMS code is not sent.
                                encPwd = publicKey != null ? RSAUtil.encryptDataByPublicKey(phoneVerificationCode.getBytes(), publicKey) : encPwd;
                                type = "2";
                            }

                            Retrofit retrofit = Http.getRetrofit()
                                    .newBuilder()
                                    .baseUrl(RouterManager.getInstance().BASE_URL)
                                    .build();
                            HttpService httpService = retrofit.create(HttpService.class);
                            // The login call's result, a BaseHttpResult<LoginBean>, feeds the
                            // second flatMap.
                            return httpService.login(encUserName, encPwd, "2", encMessageCode, type);
                        }
                        publicKeyResultMsg = result.getMsg();
                        // An error Observable routes control to onError, where publicKeyResultMsg
                        // is shown (RxJava 1's flatMap drops a null and just completes).
                        return Observable.error(new IllegalStateException(publicKeyResultMsg));
                    }
                })
                .flatMap(new Func1<BaseHttpResult<LoginBean>, Observable<?>>() {  //请求登录信息-持久化
                    @Override
                    public Observable<?> call(BaseHttpResult<LoginBean> loginBeanBaseHttpResult) {
                        SpUtils.putBoolean("is_remember_password", isRemember);
                        errorMsg = null;
                        // Response handling branches on the code. Code 0 stores the token and asks
                        // for loginVerify. Code 304 fetches a new captcha image. Code 302 sets the
                        // dialog flag. Any other code except 1 keeps the server message as
                        // errorMsg. Code 1 leaves errorMsg null.
                        if (loginBeanBaseHttpResult.getCode() == 0) {
                            // The access token is stored before the emptiness check below, and the
                            // saved account is updated before it too. An empty token still
                            // overwrites both before the error is raised.
                            UserHelper.setAccessToken(loginBeanBaseHttpResult.data.getToken());
                            // Phone logins and logins without 记住密码 clear any saved account and password,
                            // so an auto-login never replays an SMS code or a login the user did not keep.
                            if (1 == tabLayout.getSelectedTabPosition() || !isRemember) {
                                UserHelper.setUserAccount("");
                                UserHelper.setPwd("");
                            } else {
                                if (isRemember) {
                                    UserHelper.setUserAccount(userName);
                                    UserHelper.setPwd(password);
                                }
                            }

                            // An empty token turns into an error with a fixed message, which
                            // onError shows as a toast because publicKeyResultMsg is empty on this
                            // path.
                            String token = loginBeanBaseHttpResult.data.getToken();
                            if (TextUtils.isEmpty(token)) {
                                errorMsg = "登录失败";
                                return Observable.error(new IllegalStateException(errorMsg));
                            }
                            SpUtils.putBoolean("is_agree_privacy_policy", isAgreePrivacyPolicy);
                            UserHelper.setToken(token);
                            Retrofit retrofit = Http.getRetrofit()
                                    .newBuilder()
                                    .baseUrl(RouterManager.getInstance().BASE_URL)
                                    .build();
                            // loginVerify emits a BaseHttpResult, which onNext recognises by type
                            // to finish the login.
                            return retrofit.create(HttpService.class).loginVerify();
                        } else if (loginBeanBaseHttpResult.getCode() == 304) {
                            // The 304 message is kept but shown only if a captcha was already
                            // visible. For example, the first 304 shows the image silently, and a
                            // second 304 shows the toast as well as a new image.
                            errorMsg = loginBeanBaseHttpResult.getMsg();
                            Retrofit retrofit = Http.getRetrofit()
                                    .newBuilder()
                                    .baseUrl(RouterManager.getInstance().BASE_URL)
                                    .build();
                            HttpService httpService = retrofit.create(HttpService.class);
                            return httpService.getLoginVerificationCode("2", userName);
                        } else if (loginBeanBaseHttpResult.getCode() != 1) {
                            if (loginBeanBaseHttpResult.getCode() == 302) {
                                isShowPwdErrorDialog = true;
                            } else {
                                errorMsg = loginBeanBaseHttpResult.getMsg();
                            }

                        }

                        // A set errorMsg goes to onError; 302 and code 1 complete (null is dropped).
                        return errorMsg == null ? null : Observable.error(new IllegalStateException(errorMsg));
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {
                        // The loading dialog opened in login() is dismissed on every exit path,
                        // both here and in onError.
                        dismissLoadingDialog();
                        // Reached when the chain finishes without an error. RxJava 1's flatMap
                        // drops a null, so 302 surfaces here.
                        if (isShowPwdErrorDialog) {
                            showErrorDialog();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoadingDialog();
                        // Messages are checked in priority order: the public-key message, then
                        // errorMsg. When both are empty, as with a network failure, the
                        // password-error dialog is shown instead of a toast.
                        if (!TextUtils.isEmpty(publicKeyResultMsg)) {
                            Toast.makeText(LoginActivity.this, publicKeyResultMsg, Toast.LENGTH_SHORT).show();
                        } else {
                            if (TextUtils.isEmpty(errorMsg)) {
                                showErrorDialog();
                            } else {
                                Toast.makeText(LoginActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
                            }
                        }

                    }

                    @Override
                    public void onNext(Object o) {
                        // The video-conference config request starts before the verify code is
                        // checked, so the SDK login is tried even when the verify response reports
                        // a failure.
                        if (o instanceof BaseHttpResult) {//二次登录成功
                                getCloudVideoConfig();
                            // The cast is unchecked. Only loginVerify emits a BaseHttpResult into
                            // this chain, so the payload is taken as LoginVerifyBean.
                            BaseHttpResult<LoginVerifyBean> result = (BaseHttpResult<LoginVerifyBean>) o;
                            LoginVerifyBean bean = result.getData();
                            if (result.getCode() == 0) {
                                Toast.makeText(MyApplication.getmContext(), "登录成功", Toast.LENGTH_SHORT).show();
                                //设置别名推送
                                setLoginVerifyInfo(bean);
                            } else {
                                Toast.makeText(MyApplication.getmContext(), result.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        } else if (o instanceof ResponseBody) {//验证码
                            // Getting here means the login response was 304 and the server sent a
                            // captcha image in place of a login result.
                            if (isShowVerificationCode && !TextUtils.isEmpty(errorMsg)) {
                                Toast.makeText(LoginActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
                            }
                            ResponseBody responseBody = (ResponseBody) o;
                            Bitmap bitmap = BitmapFactory.decodeStream(responseBody.byteStream());
                            responseBody.close();
                            if (bitmap != null) {
                                isShowVerificationCode = true;
                                llVerificationCode.setVisibility(View.VISIBLE);
                                ivVerificationCode.setImageBitmap(bitmap);
                            }
                        } else {
                            // Any other emitted type is treated as a failed login and opens the
                            // password-error dialog.
                            showErrorDialog();
                        }
                    }
                });
    }

    //获取手机验证码
    private void getSmsVerificationCode(String phone) {

        showLoadDataDialog();
        // Unlike the login calls, this request uses the shared Retrofit as it is, without
        // rebuilding it on BASE_URL.
        Http.getRetrofit().create(HttpService.class)
                .getSmsVerificationCode(phone)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseHttpResult<Object>>() {
                    @Override
                    public void onCompleted() {
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoadingDialog();
                        Toast.makeText(LoginActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(BaseHttpResult<Object> baseHttpResult) {
                        // Only code 0 starts the countdown. check(1, false) is called first, and
                        // initView's check(1, true) later uses the same first argument to decide
                        // whether to resume the countdown.
                        if (baseHttpResult.code == 0) {  //0 为获取成功
                            SmsTimeUtils.check(1, false);
                            SmsTimeUtils.startCountdown(btnGetPhoneVerificationCode);
                            Toast.makeText(LoginActivity.this, "获取成功", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(LoginActivity.this, "获取失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    //二次登录成功
    public void setLoginVerifyInfo(LoginVerifyBean info) {
        // The ids go into preferences before the main screen opens. The push alias is set to the
        // eid with sequence 0, and finish() takes the login screen off the back stack.
        SpUtils.putString(this, "user_id_key", info.getUserid());
        SpUtils.putString(this, "eid_key", info.getEid());
        SpUtils.putString(this, "org_id_key", info.getOrg_id());
        JPushInterface.setAlias(this, 0, info.getEid());
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    //登录错误弹窗
    public void showErrorDialog() {
        // The dialog uses a fixed layout and style and attaches no listeners here, so every caller
        // gets the same dialog whatever the failure was.
        final Dialog dialog = new Dialog(this, R.style.PasswordErrorStyle);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_password_error, null);
        //设置对话框布局
        dialog.setContentView(view);

        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            // The decor view's default padding is removed and the window is sized to its content
            // and centred, so the dialog_password_error layout sets its own size.
            dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            if (lp != null) {
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
                lp.gravity = Gravity.CENTER;
                dialogWindow.setAttributes(lp);
            }
        }

        dialog.show();
    }


    /**
     * Storage read, storage write and audio recording must all be granted before login() runs.
     */
    private static final String[] permissionsGroup = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.RECORD_AUDIO
    };

    //获取服务器列表
    private void getBaseDomain() {
        // The "baseurl" domain name is registered with RetrofitUrlManager before the request, so
        // calls tagged with that name go to DOMAIN_URL_BASE whatever server is chosen later.
        RetrofitUrlManager.getInstance().putDomain("baseurl", RouterManager.getInstance().DOMAIN_URL_BASE);
        HttpUtil
                .request()
                .getBaseDomain(RouterManager.getInstance().DOMAIN_URL)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseHttpResult<List<BaseDomainBean>>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(context, "获取服务器列表失败：" + e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(BaseHttpResult<List<BaseDomainBean>> listBaseHttpResult) {
                        // Only code 0 with a non-empty list updates the stored servers. Any other
                        // result does nothing, and the server name and domain keep their earlier
                        // values.
                        if (listBaseHttpResult.getCode() == 0 &&
                                listBaseHttpResult.data != null &&
                                listBaseHttpResult.data.size() > 0) {
                            RouterManager.getInstance().updateServerList(context, listBaseHttpResult.data);
                            // The default is read after the list is updated, so a stale default
                            // not in the new list is handled by RouterManager before it is used
                            // here.
                            BaseDomainBean bean = RouterManager.getInstance().getDefaultServer(context);

                            if (bean != null) {
                                tvServerName.setText(bean.name);
                                RouterManager.getInstance().setDomain(bean);
                                // Auto-login happens only after a default server's domain is set,
                                // so the request goes to the selected server; it needs a remembered
                                // login (initView) and the 自动登录 switch of the Settings screen.
                                if (isRemember && UserHelper.isSaveLogin()) {
                                    login();
                                }
                            }
                        }
                    }
                });
    }




    /**
     * 视频会议登录
     */
    private void getCloudVideoConfig() {
        // Fetches the conference credentials after a verified login. A code other than 0 is
        // ignored, and a request error is only logged.
        HttpUtil
                .request()
                .getCloudVideoConfig()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseHttpResult<VideoMeetConfigBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("error", "---");
                    }

                    @Override
                    public void onNext(BaseHttpResult<VideoMeetConfigBean> result) {
                        if (result.getCode() == 0) {
                            loginVideoMeetSdk(result.data);
                        }
                    }
                });
    }


    private void loginVideoMeetSdk(VideoMeetConfigBean bean){
        AppIdAuthParam appIdAuthParam = new AppIdAuthParam();
        // 请求的过期时间
        if(!TextUtils.isEmpty(bean.expire_time)){
            // expire_time arrives as a string. It is parsed only when non-empty, and a non-numeric
            // value throws NumberFormatException inside onNext.
            appIdAuthParam.setExpireTime(Long.parseLong(bean.expire_time));
        }
        // 随机数
        appIdAuthParam.setNonce(bean.nonce);
        // 第三方系统用户ID
        appIdAuthParam.setThirdUserId(bean.user_id);
        // 用于鉴权的签名
        appIdAuthParam.setSignature(bean.signature);
        // 登录后的用户名
        appIdAuthParam.setUserName(bean.user_name);

        // The credential fields from the server go to loginByAppId with the Application context,
        // so the SDK does not hold a reference to this activity, which finishes after login.
        HWMSdk.getOpenApi(getApplication()).loginByAppId(appIdAuthParam, new HwmCallback<LoginResult>() {
            @Override
            public void onFailed(int i, String s) {

            }

            @Override
            public void onSuccess(LoginResult loginResult) {

            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Unbinds the download service that updateApk may have bound in initData.
        AppUpdateManager.unbindDownloadService(this);//更新服务
    }
}
