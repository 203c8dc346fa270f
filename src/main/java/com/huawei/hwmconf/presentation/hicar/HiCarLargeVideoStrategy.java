/*
 * Adds the avatar for the large video view on the car screen. It is a centred ImageView, 120 dp
 * square when isCropAvatar is true and 80 dp otherwise, clipped to its background drawable. The
 * local video layout hooks hold nothing: the setter ignores its argument and the getter returns
 * null.
 */
package com.huawei.hwmconf.presentation.hicar;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.huawei.hwmconf.presentation.dependency.ILargeVideoStrategy;
import com.huawei.hwmfoundation.utils.LayoutUtil;
import com.huawei.hwmmobileconfui.R;

/**
 * 大画面默认样式的视图添加策略
 */
public class HiCarLargeVideoStrategy implements ILargeVideoStrategy {
    /**
     * 添加头像
     *
     * @param context 上下文
     * @param parentLayout 添加头像view的根布局
     * @param resId 可添加的头像view
     * @param isCropAvatar 为true时使用较大的头像尺寸
     */
    @Override
    public void addAvatarView(Context context, RelativeLayout parentLayout, int resId, boolean isCropAvatar) {
        ImageView imageView = new ImageView(context);
        imageView.setAdjustViewBounds(true);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setBackgroundResource(R.drawable.hwmconf_hicar_avatar_background);
        // With Android's default outline provider, the outline comes from the background drawable,
        // so clipping trims the avatar to the background's shape.
        imageView.setClipToOutline(true);
        imageView.setId(resId);
        // Width and height use the same choice. For example, isCropAvatar false gives an 80 by 80
        // dp box, and FIT_CENTER keeps the image's aspect ratio inside it.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
            isCropAvatar ? LayoutUtil.dip2px(context, 120) : LayoutUtil.dip2px(context, 80),
            isCropAvatar ? LayoutUtil.dip2px(context, 120) : LayoutUtil.dip2px(context, 80));
        params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        parentLayout.addView(imageView, params);
    }

    @Override
    public void setLocalVideoLayoutParams(ViewGroup.LayoutParams layoutParams) {
    }

    @Override
    public ViewGroup.LayoutParams getLocalVideoLayoutParams() {
        // Callers receive null, because setLocalVideoLayoutParams stores nothing.
        return null;
    }
}
