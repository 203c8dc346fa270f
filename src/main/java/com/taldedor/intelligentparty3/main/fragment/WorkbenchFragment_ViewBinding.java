/*
 * Looks up the view with id webview in the source view during construction and assigns it to
 * WorkbenchFragment's webView field. unbind clears that reference and also drops the stored
 * target.
 */
package com.taldedor.intelligentparty3.main.fragment;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taldedor.intelligentparty3.R;

public class WorkbenchFragment_ViewBinding implements Unbinder {
  private WorkbenchFragment target;

  public WorkbenchFragment_ViewBinding(WorkbenchFragment target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
  }

  @Override
  public void unbind() {
    WorkbenchFragment target = this.target;
    // Guards against a repeated unbind, since target is cleared right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
  }
}
