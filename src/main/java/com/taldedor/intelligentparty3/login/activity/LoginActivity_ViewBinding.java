/*
 * Connects a LoginActivity's view fields to widgets found by id under a source view, and sends
 * clicks on seven of those widgets to the activity's single onClick method through debouncing
 * listeners. The constructor resolves every required view up front, so a missing id or a widget of
 * the wrong type fails when binding starts rather than on first use. Each clickable widget is also
 * kept in a private field here so that unbind can detach its listener. Unbind then clears the
 * activity's fields and these references, and it may be called only once per binding.
 */
package com.taldedor.intelligentparty3.login.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taldedor.intelligentparty3.R;
import com.google.android.material.tabs.TabLayout;

/**
 * The activity is held only between construction and unbind; a null target marks a binding that
 * has already been cleared.
 */
public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * The clickable widgets are kept in these fields only so unbind can remove the listeners this
   * binding installed on them.
   */
  private View rememberPasswordView;

  private View verificationCodeView;

  private View getPhoneVerificationCodeView;

  private View privacyPolicyView;

  private View agreePrivacyPolicyView;

  private View serverNameView;

  private View loginView;

  /**
   * Binds against the activity's window decor view, so the activity's content must already be in
   * place; otherwise the required lookups find nothing and throw.
   */
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The message string passed to each lookup names the field or method being bound and ends up in
   * the exception raised when the id is absent or the view has another type.
   */
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    target.llTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'llTop'", LinearLayout.class);
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    target.etUserName = Utils.findRequiredViewAsType(source, R.id.et_user_name, "field 'etUserName'", EditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    // A view that is both a field and a click target is found once as a plain View, cast into the
    // activity's field, kept here for unbind, and then given its listener.
    View view = Utils.findRequiredView(source, R.id.iv_remember_password, "field 'ivRememberPassword' and method 'onClick'");
    target.ivRememberPassword = Utils.castView(view, R.id.iv_remember_password, "field 'ivRememberPassword'", ImageView.class);
    rememberPasswordView = view;
    // The debouncing listener drops repeated clicks that arrive in quick succession, so a double
    // tap gives one onClick call; every listener forwards to the same target.onClick, which must
    // tell the widgets apart by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llVerificationCode = Utils.findRequiredViewAsType(source, R.id.ll_verification_code, "field 'llVerificationCode'", LinearLayout.class);
    target.etVerificationCode = Utils.findRequiredViewAsType(source, R.id.et_verification_code, "field 'etVerificationCode'", EditText.class);
    View view2 = Utils.findRequiredView(source, R.id.iv_verification_code, "field 'ivVerificationCode' and method 'onClick'");
    target.ivVerificationCode = Utils.castView(view2, R.id.iv_verification_code, "field 'ivVerificationCode'", ImageView.class);
    verificationCodeView = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llIsSaveLogin = Utils.findRequiredViewAsType(source, R.id.ll_is_save_login, "field 'llIsSaveLogin'", LinearLayout.class);
    target.llPhoneLogin = Utils.findRequiredViewAsType(source, R.id.ll_phone_login, "field 'llPhoneLogin'", LinearLayout.class);
    target.llAccountLogin = Utils.findRequiredViewAsType(source, R.id.ll_account_login, "field 'llAccountLogin'", LinearLayout.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tabLayout'", TabLayout.class);
    View view3 = Utils.findRequiredView(source, R.id.btn_get_phone_verification_code, "field 'btnGetPhoneVerificationCode' and method 'onClick'");
    target.btnGetPhoneVerificationCode = Utils.castView(view3, R.id.btn_get_phone_verification_code, "field 'btnGetPhoneVerificationCode'", TextView.class);
    getPhoneVerificationCodeView = view3;
    view3.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etPhoneVerificationCode = Utils.findRequiredViewAsType(source, R.id.et_phone_verification_code, "field 'etPhoneVerificationCode'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    View view4 = Utils.findRequiredView(source, R.id.tv_privacy_policy, "field 'tvPrivacyPolicy' and method 'onClick'");
    target.tvPrivacyPolicy = Utils.castView(view4, R.id.tv_privacy_policy, "field 'tvPrivacyPolicy'", TextView.class);
    privacyPolicyView = view4;
    view4.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    View view5 = Utils.findRequiredView(source, R.id.iv_agree_privacy_policy, "field 'ivAgreePrivacyPolicy' and method 'onClick'");
    target.ivAgreePrivacyPolicy = Utils.castView(view5, R.id.iv_agree_privacy_policy, "field 'ivAgreePrivacyPolicy'", ImageView.class);
    agreePrivacyPolicyView = view5;
    view5.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tvInfo'", TextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    View view6 = Utils.findRequiredView(source, R.id.tv_server_name, "field 'tvServerName' and method 'onClick'");
    target.tvServerName = Utils.castView(view6, R.id.tv_server_name, "field 'tvServerName'", TextView.class);
    serverNameView = view6;
    view6.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The login button is bound only for its click and has no activity field, so this binding
    // holds the only reference to it here.
    View view7 = Utils.findRequiredView(source, R.id.tv_login, "method 'onClick'");
    loginView = view7;
    view7.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind throws instead of passing silently, because the first call set target to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields lets the widgets be released even while the activity object
    // itself stays alive.
    target.llTop = null;
    target.tvVersion = null;
    target.etUserName = null;
    target.etPassword = null;
    target.ivRememberPassword = null;
    target.llVerificationCode = null;
    target.etVerificationCode = null;
    target.ivVerificationCode = null;
    target.llIsSaveLogin = null;
    target.llPhoneLogin = null;
    target.llAccountLogin = null;
    target.tabLayout = null;
    target.btnGetPhoneVerificationCode = null;
    target.etPhoneVerificationCode = null;
    target.etPhone = null;
    target.tvPrivacyPolicy = null;
    target.ivAgreePrivacyPolicy = null;
    target.tvInfo = null;
    target.scrollView = null;
    target.tvServerName = null;

    // Listeners are removed because each anonymous listener captures target; leaving them on the
    // views would keep the activity reachable from the view tree.
    rememberPasswordView.setOnClickListener(null);
    rememberPasswordView = null;
    verificationCodeView.setOnClickListener(null);
    verificationCodeView = null;
    getPhoneVerificationCodeView.setOnClickListener(null);
    getPhoneVerificationCodeView = null;
    privacyPolicyView.setOnClickListener(null);
    privacyPolicyView = null;
    agreePrivacyPolicyView.setOnClickListener(null);
    agreePrivacyPolicyView = null;
    serverNameView.setOnClickListener(null);
    serverNameView = null;
    loginView.setOnClickListener(null);
    loginView = null;
  }
}
