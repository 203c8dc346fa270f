/*
 * Connects MyFragment to its inflated layout with ButterKnife. The constructor looks views up by
 * id in source and stores five of them in the fragment's fields. It also attaches a click handler
 * to eight views, and each handler forwards to the fragment's one onClick(View), which has to tell
 * the views apart by id. Clickable views are also held here so unbind can detach their listeners.
 * unbind works once; after it the fragment's bound fields are null and clicks no longer reach it.
 */
package com.taldedor.intelligentparty3.main.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taldedor.intelligentparty3.R;

public class MyFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind and checked there to tell whether bindings are already cleared.
   */
  private MyFragment target;

  /**
   * Held only so unbind can remove the listener; ll_unbinding is the only one of these that also
   * has a matching fragment field.
   */
  private View llUnbindingView;
  private View llMyInfoView;
  private View llUpdatePasswordView;
  private View llSettingView;
  private View llAboutView;
  private View llSuggestionFeedbackView;
  private View tvExitView;
  private View llMeetView;

  public MyFragment_ViewBinding(final MyFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if source lacks the id or the view is of another type; the quoted text
    // names the binding in that error.
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvPostName = Utils.findRequiredViewAsType(source, R.id.tv_post_name, "field 'tvPostName'", TextView.class);
    target.ivHeader = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'ivHeader'", ImageView.class);
    target.tvServerName = Utils.findRequiredViewAsType(source, R.id.tv_server_name, "field 'tvServerName'", TextView.class);
    // ll_unbinding is needed as a field and as a click source, so it is found untyped first and
    // then cast for the field.
    view = Utils.findRequiredView(source, R.id.ll_unbinding, "field 'llUnbinding' and method 'onClick'");
    target.llUnbinding = Utils.castView(view, R.id.ll_unbinding, "field 'llUnbinding'", LinearLayout.class);
    llUnbindingView = view;
    // The debouncing wrapper drops rapid repeat clicks before passing the clicked view on to the
    // fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // From here on the views only get click handlers; the fragment keeps no field for them.
    view = Utils.findRequiredView(source, R.id.ll_my_info, "method 'onClick'");
    llMyInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_update_password, "method 'onClick'");
    llUpdatePasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_setting, "method 'onClick'");
    llSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_about, "method 'onClick'");
    llAboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_suggestion_feedback, "method 'onClick'");
    llSuggestionFeedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_exit, "method 'onClick'");
    tvExitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_meet, "method 'onClick'");
    llMeetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    MyFragment target = this.target;
    // A second unbind throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvUserName = null;
    target.tvPostName = null;
    target.ivHeader = null;
    target.tvServerName = null;
    target.llUnbinding = null;

    // Removing each listener drops the anonymous class that captured the fragment, so the views
    // stop referring to it.
    llUnbindingView.setOnClickListener(null);
    llUnbindingView = null;
    llMyInfoView.setOnClickListener(null);
    llMyInfoView = null;
    llUpdatePasswordView.setOnClickListener(null);
    llUpdatePasswordView = null;
    llSettingView.setOnClickListener(null);
    llSettingView = null;
    llAboutView.setOnClickListener(null);
    llAboutView = null;
    llSuggestionFeedbackView.setOnClickListener(null);
    llSuggestionFeedbackView = null;
    tvExitView.setOnClickListener(null);
    tvExitView = null;
    llMeetView.setOnClickListener(null);
    llMeetView = null;
  }
}
