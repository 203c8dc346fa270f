/*
 * Adds the avatar for a gallery video tile on the car screen. The image is a fixed 120 dp square
 * inside a CardView with 16 dp rounded corners, centred in the given parent. The bottom-area and
 * rotation hooks are left empty, so this strategy adds no name, mic or network views and ignores
 * rotation.
 */
package com.huawei.hwmconf.presentation.hicar;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;

import com.huawei.hwmconf.presentation.dependency.IGalleryVideoViewStrategy;
import com.huawei.hwmfoundation.utils.LayoutUtil;

/**
 * 视频会议默认画廊样式的视图添加策略
 */
public class HiCarGalleryVideoStrategy implements IGalleryVideoViewStrategy {
    /**
     * 添加头像
     *
     * @param context 上下文
     * @param parentLayout 添加头像view的根布局
     * @param resId 可添加的头像view
     */
    @Override
    public void addAvatarView(Context context, RelativeLayout parentLayout, int resId) {
        ImageView imageView = new ImageView(context);
        // The id goes on the image, not on the card, so a lookup by resId returns the ImageView
        // nested inside the CardView.
        imageView.setId(resId);
        imageView.setAdjustViewBounds(true);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        CardView cardView = new CardView(context);
        // Size is fixed at 120 dp whatever the parent's size, and FIT_XY stretches the picture to
        // fill that square.
        cardView.addView(imageView, LayoutUtil.dip2px(context, 120), LayoutUtil.dip2px(context, 120));
        cardView.setRadius(LayoutUtil.dip2px(context, 16));
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        parentLayout.addView(cardView, params);
    }

    /**
     * 添加底部区域的视图
     *
     * @param context 上下文
     * @param parentLayout 添加底部视图的根布局
     * @param resTitleId 可添加的名字view
     * @param resAudioStateId 可添加的麦克风状态view
     * @param resNetworkStateId 可添加的网络状态view
     */
    @Override
    public void addBottomView(Context context, RelativeLayout parentLayout, int resTitleId, int resAudioStateId,
        int resNetworkStateId) {
    }

    /**
     * 旋转处理
     *
     * @param rotation 屏幕旋转角度
     */
    @Override
    public void onOrientationChange(int rotation) {
    }
}
