/*
 * Binds the view holder's image field to the iv_image view under the given root view, and sets it
 * back to null on unbind.
 */
package com.taldedor.intelligentparty3.main.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taldedor.intelligentparty3.R;

public class SuggestionFeedbackImageAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SuggestionFeedbackImageAdapter.ViewHolder target;

  public SuggestionFeedbackImageAdapter$ViewHolder_ViewBinding(
      SuggestionFeedbackImageAdapter.ViewHolder target, View source) {
    this.target = target;

    // The quoted field name goes into the error Butter Knife raises when iv_image is missing or is
    // not an ImageView.
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    SuggestionFeedbackImageAdapter.ViewHolder target = this.target;
    // Copying target to a local and nulling the field makes a second unbind call throw instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImage = null;
  }
}
