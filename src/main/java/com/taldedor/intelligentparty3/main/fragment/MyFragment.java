/*
 * "My" tab. It shows the default server name and loads the signed-in person's name and avatar. It
 * also sends taps on its rows to profile, meeting, feedback, password, settings, about and unbind
 * screens, or to logout. getInfo chains two requests: a people query by the stored eid, then a
 * file URL lookup for that person's head image id, with results handled on the main thread. Logout
 * calls the server, then the video meeting SDK logout, and either SDK outcome ends with user data
 * cleared and LoginActivity opened. onDestroyView unsubscribes a running info request, so its
 * callbacks no longer reach the destroyed views.
 */
package com.taldedor.intelligentparty3.main.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.taldedor.intelligentparty3.MyApplication;
import com.taldedor.intelligentparty3.R;
import com.taldedor.intelligentparty3.base.BaseHttpResult;
import com.taldedor.intelligentparty3.base.BaseLazyLoadFragment;
import com.taldedor.intelligentparty3.helper.ActivityCollector;
import com.taldedor.intelligentparty3.helper.RouterManager;
import com.taldedor.intelligentparty3.helper.UserHelper;
import com.taldedor.intelligentparty3.login.activity.LoginActivity;
import com.taldedor.intelligentparty3.main.activity.AboutActivity;
import com.taldedor.intelligentparty3.main.activity.MyInfoActivity;
import com.taldedor.intelligentparty3.main.activity.SettingActivity;
import com.taldedor.intelligentparty3.main.activity.SuggestionFeedbackActivity;
import com.taldedor.intelligentparty3.main.activity.UnbindAccountActivity;
import com.taldedor.intelligentparty3.main.activity.UpdatePasswordActivity;
import com.taldedor.intelligentparty3.main.bean.BaseDomainBean;
import com.taldedor.intelligentparty3.main.bean.EmpListInfo;
import com.taldedor.intelligentparty3.network.Http;
import com.taldedor.intelligentparty3.network.HttpService;
import com.taldedor.intelligentparty3.util.SpUtils;
import com.huawei.cloudlink.openapi.HWMSdk;
import com.huawei.hwmdemo.view.DemoActivity;
import com.huawei.hwmfoundation.callback.HwmCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/*
 * 我的
 * */
public class MyFragment extends BaseLazyLoadFragment {
    @BindView(R.id.iv_header)
    ImageView ivHeader;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_server_name)
    TextView tvServerName;
    @BindView(R.id.tv_post_name)
    TextView tvPostName;
    @BindView(R.id.ll_unbinding)
    LinearLayout llUnbinding;
    /**
     * Avatar file id from the first person record. It is sent in the URL lookup and then used as
     * the key to read the URL from the reply.
     */
    private String headImage;
    private String eid;
    /**
     * First row of the people query, read by both onCompleted and onError to fill in the name.
     */
    private EmpListInfo.PageData peopleInfoBean;
    /**
     * Kept so onDestroyView can cancel an info request still in flight.
     */
    private Subscription infoSubscription;

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_my;
    }

    @Override
    protected void initView(View view) {
        // Only a present default server sets its name; otherwise the text view keeps its layout
        // value.
        BaseDomainBean defaultServer = RouterManager.getInstance().getDefaultServer(context);
        if (defaultServer != null) {
            tvServerName.setText(defaultServer.name);
        }
    }

    private void getInfo() {
        // This dialog is dismissed in onCompleted, in onError, or in onDestroyView when the
        // request is cancelled there.
        showLoadDataDialog();
        // The eid comes from shared preferences under "eid_key" and falls back to an empty string.
        eid = SpUtils.getString(getContext(), "eid_key", "");
        // Retrofit is rebuilt with the current BASE_URL on each call, so a changed server address
        // applies to the next request.
        infoSubscription = Http.getRetrofit().newBuilder().baseUrl(RouterManager.getInstance().BASE_URL).
                build().create(HttpService.class).getPeopleInfo(eid, null, null
                , null, null, null, null, false, 0
                , 0, 0, 0, 1, 1).flatMap(new Func1<BaseHttpResult<EmpListInfo>, Observable<BaseHttpResult<HashMap<String, String>>>>() {
                    // Saves the first returned row and its head image id, then requests the URL
                    // for a one-element id list. For id "x", the reply map is read with "x".
                    @Override
                    public Observable<BaseHttpResult<HashMap<String, String>>> call(BaseHttpResult<EmpListInfo> peopleInfoBeans) {
                        EmpListInfo data = peopleInfoBeans.getData();
                        if (data.getPage_data() != null && data.getPage_data().size() > 0) {
                            peopleInfoBean = data.getPage_data().get(0);
                            if (peopleInfoBean != null) {
                                headImage = peopleInfoBean.getHead_image();
                                List<String> ids = new ArrayList<>();
                                ids.add(headImage);
                                return Http.getRetrofit().newBuilder().baseUrl(RouterManager.getInstance().BASE_URL).
                                        build().create(HttpService.class).getFileUrl(ids);
                            }
                        }

                        return null;
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<BaseHttpResult<HashMap<String, String>>>() {
            // onCompleted and onError both show the name, so it appears even when the avatar
            // lookup fails. Empty names are skipped.
            @Override
            public void onCompleted() {
                dismissLoadingDialog();
                if (peopleInfoBean != null && !TextUtils.isEmpty(peopleInfoBean.getName())) {
                    tvUserName.setText(peopleInfoBean.getName());
                }

            }

            @Override
            public void onError(Throwable e) {
                dismissLoadingDialog();
                if (peopleInfoBean != null && !TextUtils.isEmpty(peopleInfoBean.getName())) {
                    tvUserName.setText(peopleInfoBean.getName());
                }
            }

            @Override
            public void onNext(BaseHttpResult<HashMap<String, String>> peopleInfoBeans) {
                HashMap<String, String> data = peopleInfoBeans.getData();
                // Glide shows avatar_default while loading and if the load fails. circleCrop clips
                // the image to a circle.
                if (headImage != null) {
                    RequestOptions options = new RequestOptions().circleCrop();
                    Glide.with(getActivity()).load(data.get(headImage)).error(R.mipmap.avatar_default).placeholder(R.mipmap.avatar_default).apply(options).into(ivHeader);
                }


            }
        });
    }

    @Override
    protected void initData() {
        getInfo();
    }

    @Override
    public void onDestroyView() {
        // Unsubscribing stops the callbacks, so the dialog they would close is dismissed here
        // instead.
        if (infoSubscription != null && !infoSubscription.isUnsubscribed()) {
            infoSubscription.unsubscribe();
            dismissLoadingDialog();
        }
        super.onDestroyView();
    }

    /**
     * One handler serves every row, so an id added here needs a matching case below.
     */
    @OnClick({R.id.ll_my_info, R.id.ll_about, R.id.ll_update_password, R.id.ll_meet, R.id.ll_setting, R.id.ll_suggestion_feedback, R.id.tv_exit, R.id.ll_unbinding})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_my_info://个人信息
                Intent intent = new Intent(getContext(), MyInfoActivity.class);
                // Only the profile screen is opened for a result, so that a successful return can
                // trigger a reload.
                startActivityForResult(intent, REQUEST_CODE_UPDATE_MY_INFO);
                break;
            case R.id.ll_meet://视频会议
                Intent intentMeet = new Intent(getContext(), DemoActivity.class);
                startActivity(intentMeet);
                break;
            case R.id.ll_suggestion_feedback://意见反馈
                Intent intentFeedback = new Intent(getContext(), SuggestionFeedbackActivity.class);
                startActivity(intentFeedback);
                break;
            case R.id.ll_update_password://修改密码
                Intent intentUpdatePassword = new Intent(getContext(), UpdatePasswordActivity.class);
                startActivity(intentUpdatePassword);
                break;
            case R.id.ll_setting://设置
                Intent intentSetting = new Intent(getContext(), SettingActivity.class);
                startActivity(intentSetting);
                break;
            case R.id.ll_about://关于
                Intent intentAbout = new Intent(getContext(), AboutActivity.class);
                startActivity(intentAbout);
                break;
            case R.id.ll_unbinding://解绑
                Intent intentUnbind = new Intent(getContext(), UnbindAccountActivity.class);
                startActivity(intentUnbind);
                break;
            case R.id.tv_exit://退出登录
                exitLogin();
                break;
        }
    }

    /**
     * Request code matched in onActivityResult to tell a return from the profile screen.
     */
    private static final int REQUEST_CODE_UPDATE_MY_INFO = 1;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK, so only a successful return from the profile screen reloads
        // name and avatar.
        if (requestCode == REQUEST_CODE_UPDATE_MY_INFO && resultCode == -1) {
            getInfo();
        }
    }

    /**
     * 退出登录
     */
    private void exitLogin() {
        // Local logout starts only from onNext. An error shows its message and leaves the user
        // signed in.
        showLoadDataDialog();
        Http.getRetrofit().newBuilder().baseUrl(RouterManager.getInstance().BASE_URL).
                build().create(HttpService.class).exitLogin().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Integer>() {
            @Override
            public void onCompleted() {
                dismissLoadingDialog();

            }

            @Override
            public void onError(Throwable e) {
                dismissLoadingDialog();
                // Uses the application context rather than the fragment's.
                Toast.makeText(MyApplication.getmContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(Integer responseBody) {
                //华为音视频登出
                logoutVideoMeet();
            }
        });
    }

    private void logoutVideoMeet() {
        // Success and failure both go to toLoginPage, so local logout goes ahead even when the SDK
        // logout fails.
        HWMSdk.getOpenApi(getActivity().getApplication()).logout(new HwmCallback<Void>() {
            @Override
            public void onSuccess(Void data) {
                toLoginPage();
            }

            @Override
            public void onFailed(int errorCode, String reason) {
                toLoginPage();
            }
        });
    }

    private void toLoginPage() {
        // The privacy flag is written after clearUserData, so it ends up true whatever that call
        // clears.
        ActivityCollector.removeAllActivity();
        UserHelper.clearUserData();
        SpUtils.putBoolean("is_agree_privacy_policy", true);
        Toast.makeText(MyApplication.getmContext(), "退出登录成功", Toast.LENGTH_SHORT).show();
        Intent intent = new Intent(getContext(), LoginActivity.class);
        startActivity(intent);
    }
}
