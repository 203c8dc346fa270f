/*
 * Abstract base for the HiCar video entities that builds the avatar view. The avatar is an image
 * in a 120dp square inside a CardView with 16dp corners, centred in its parent. The subclasses
 * shown supply the SDK callback registration, the isNeedProcess rule and whether the video is
 * local.
 */
package com.huawei.hwmconf.presentation.view.component;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;

import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.utils.LayoutUtil;

public abstract class HiCarVideoEntity extends VideoEntity {

    public HiCarVideoEntity(int userId, int type) {
        super(userId, type);
    }

    @Override
    protected View getAvatarView() {
        ImageView iv = new ImageView(Utils.getApp());
        iv.setAdjustViewBounds(true);
        // FIT_XY stretches the image to fill the fixed 120dp box regardless of its aspect ratio.
        iv.setScaleType(ImageView.ScaleType.FIT_XY);
        iv.setId(getAvatarImageId());

        CardView cardView = new CardView(Utils.getApp());
        // dip2px converts density-independent sizes to pixels, so the box and the corner radius
        // keep the same physical size on every screen density.
        cardView.addView(iv, LayoutUtil.dip2px(Utils.getApp(), 120f),
                LayoutUtil.dip2px(Utils.getApp(), 120f));
        cardView.setRadius(LayoutUtil.dip2px(Utils.getApp(), 16f));
        return cardView;
    }

    @Override
    protected ViewGroup.LayoutParams getAvatarLayoutParams() {
        // CENTER_IN_PARENT is a RelativeLayout rule, so the centring only applies when the avatar
        // is added to a RelativeLayout.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        return params;
    }
}
