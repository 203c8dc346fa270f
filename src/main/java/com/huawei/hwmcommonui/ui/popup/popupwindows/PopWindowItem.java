/*
 * Carries the data for one popup menu row rather than drawing anything; most setters return this
 * so an item can be built in one chained expression. BasePopupWindow reads its names, checked and
 * enabled states, text color and group flag to fill each row and passes the item back on click. id
 * and tag are kept in its own fields, overriding View's versions, so View's id and tag storage is
 * not used.
 */
package com.huawei.hwmcommonui.ui.popup.popupwindows;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.mapp.hccommonui.R;

public class PopWindowItem extends View {
    /**
     * Backs the overridden getId/setId in place of View's own id.
     */
    int id;
    private String itemName; // 子菜单左侧名称
    private String itemContextName; // 子菜单右侧内容名称
    private String itemCheckedName; // 子菜单选中名称
    private String itemUnCheckedName; // 子菜单未选中名称
    private int itemImageRes;// 最右侧标识勾 图片
    /**
     * Defaults to an empty string, so the getter returns non-null unless null is set explicitly.
     */
    private String popWindowItemType = ""; // 子菜单类型 可以使用宏定义来定义，默认为空
    private int itemLayoutRes; // 子菜单的布局
    /**
     * 0 means no icon has been set.
     */
    private int checkItemImageRes = 0; // checked状态下的最右侧图标，有效值才使用，使用选中/取消选中时的name

    private boolean isEnable = true;   // 是否有效，如果无效点击无效。
    private boolean isChecked = false; // 是否是选中
    /**
     * Holds a color resource id, not a color; 0 means unset and getTextColor then returns the
     * default resource.
     */
    private int textColor = 0;        // 文字颜色
    private String strData;           // 传递字符串
    private boolean isGoRouteOtherPage = false; // 点击子菜单是否路由到其他页面

    private boolean hasMessageRemind = false; //是否有云会议消息提醒
    private boolean isShowRedDot = false; //是否显示红点
    private boolean isNewGroup;//是否是新组
    private boolean hasNewTag;//是否有新标签

    /**
     * Only itemName is set here; the other constructors leave it null.
     */
    public PopWindowItem(Context context, String text) {
        super(context);
        itemName = text;
    }

    public PopWindowItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PopWindowItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public PopWindowItem(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public String getItemName() {
        return itemName;
    }

    public PopWindowItem setItemName(String itemName) {
        this.itemName = itemName;
        return this;
    }

    public PopWindowItem setItemImageRes(int resId) {
        itemImageRes = resId;
        return this;
    }

    @Override
    public int getId() {
        return id;
    }

    @Override
    public void setId(int id) {
        this.id = id;
    }

    public int getItemImageRes() {
        return itemImageRes;
    }

    public int getItemLayoutRes() {
        return itemLayoutRes;
    }

    public PopWindowItem setItemLayoutRes(int itemLayoutRes) {
        this.itemLayoutRes = itemLayoutRes;
        return this;
    }

    public String getPopWindowItemType() {
        return popWindowItemType;
    }

    public PopWindowItem setPopWindowItemType(String popWindowItemType) {
        this.popWindowItemType = popWindowItemType;
        return this;
    }

    public String getItemContextName() {
        return itemContextName;
    }

    public PopWindowItem setItemContextName(String itemContextName) {
        this.itemContextName = itemContextName;
        return this;
    }

    public boolean isEnable() {
        return isEnable;
    }

    public PopWindowItem setEnable(boolean enable) {
        isEnable = enable;
        return this;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public PopWindowItem setChecked(boolean checked) {
        isChecked = checked;
        return this;
    }

    public String getItemCheckedName() {
        return itemCheckedName;
    }

    public PopWindowItem setItemCheckedName(String itemCheckedName) {
        this.itemCheckedName = itemCheckedName;
        return this;
    }

    public String getItemUnCheckedName() {
        return itemUnCheckedName;
    }

    public PopWindowItem setItemUnCheckedName(String itemUnCheckedName) {
        this.itemUnCheckedName = itemUnCheckedName;
        return this;
    }

    public int getTextColor() {
        // BasePopupWindow passes this to getColorStateList, so any non-zero value set must be a
        // valid color resource id.
        if (textColor == 0) {
            return R.color.hwmconf_popupwindow_item_text_bg;
        }
        return textColor;
    }

    public PopWindowItem setTextColor(int textColor) {
        this.textColor = textColor;
        return this;
    }

    public boolean isGoRouteOtherPage() {
        return isGoRouteOtherPage;
    }

    public PopWindowItem setGoRouteOtherPage(boolean goRouteOtherPage) {
        isGoRouteOtherPage = goRouteOtherPage;
        return this;
    }

    public PopWindowItem setCheckItemImageRes(int checkItemImageRes) {
        this.checkItemImageRes = checkItemImageRes;
        return this;
    }

    public int getCheckItemImageRes() {
        return checkItemImageRes;
    }

    /**
     * 设置是否有消息提示
     *
     * @param b 是否有消息提示
     * @return 当前对象
     */
    public PopWindowItem setHasMessageRemind(boolean b) {
        hasMessageRemind = b;
        return this;
    }

    public boolean isHasMessageRemind() {
        return hasMessageRemind;
    }

    /**
     * Public and returned by the overridden getTag, so a value set directly here or via setTag is
     * what callers read back.
     */
    public Object tag;

    @Override
    public Object getTag() {
        return this.tag;
    }

    @Override
    public void setTag(Object tag) {
        this.tag = tag;
    }

    /**
     * 传递字符型
     *
     * @return 传递的字符串
     */
    public String getStrData() {
        return strData;
    }

    /**
     * From here on the setters return void and cannot be chained.
     */
    public void setStrData(String strData) {
        this.strData = strData;
    }

    /**
     * 模式切换的时候，用于判断是否显示小红点
     *
     * @return 是否显示小红点
     */
    public boolean isShowRedDot() {
        return isShowRedDot;
    }

    public void setShowRedDot(boolean showRedDot) {
        this.isShowRedDot = showRedDot;
    }

    public boolean isNewGroup() {
        return isNewGroup;
    }

    public void setNewGroup(boolean newGroup) {
        this.isNewGroup = newGroup;
    }

    public boolean isHasNewTag() {
        return hasNewTag;
    }

    public void setHasNewTag(boolean hasNewTag) {
        this.hasNewTag = hasNewTag;
    }
}
