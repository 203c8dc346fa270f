/*
 * Keeps the ordered list of virtual background choices: built-in entries first, then user custom
 * images, and an add placeholder at the end while there is room. The constructor loads the list
 * from ConfUIConfig or seeds seven defaults, then names every item by type and position. addItem,
 * removeItem and checkBackgrounds change the list in place or rebuild it, renumber the custom
 * names by index, and write the list back to ConfUIConfig. Selecting a background records it
 * through VirtualBackgroundUtils and sends a mode and an optional image path to the SDK device
 * API. VirtualBackgroundUtils also stores the beauty switch state.
 */
package com.huawei.hwmconf.presentation.presenter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.huawei.cloudlink.permission.R;
import com.huawei.hwmconf.presentation.ConfUIConfig;
import com.huawei.hwmconf.presentation.model.VirtualBackgroundItem;
import com.huawei.hwmconf.presentation.model.VirtualBackgroundType;
import com.huawei.hwmconf.presentation.util.VirtualBackgroundUtils;
import com.huawei.hwmconf.presentation.view.VirtualBackgroundView;
import com.huawei.hwmconf.sdk.model.device.RenderManager;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.utils.BitmapUtil;
import com.huawei.hwmfoundation.utils.FileUtil;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmsdk.SDK;
import com.huawei.hwmsdk.enums.VideoWndDisplayMode;
import com.huawei.hwmsdk.enums.VirtualBackgroundMode;
import com.huawei.hwmsdk.model.result.VirtualBackgroundInfo;

import java.util.ArrayList;
import java.util.List;

public class VirtualBackgroundPresenter extends InMeetingBasePresenter {
    private static final String TAG = VirtualBackgroundPresenter.class.getSimpleName();

    /**
     * Thumbnail decode size given to BitmapUtil in getBitmapFromItem, with a height of 76 and a
     * width of 56.
     */
    private static final int DEFAULT_BITMAP_HEIGHT = 76;

    private static final int DEFAULT_BITMAP_WIDTH = 56;

    /**
     * Cap on list length, counting the add placeholder. From the seven defaults (six built-ins
     * plus the placeholder), addItem can grow the list to 11, and one more add replaces the
     * placeholder, so five custom images fit.
     */
    private static final int MAX_BACKGROUND_NUM = 11;

    /**
     * Index of the last built-in entry in the seeded list. Custom items at index i get suffix i -
     * 5, so the first custom item, at index 6, gets suffix 1.
     */
    private static final int MAX_BACKGROUND_DEFAULT_ITEM = 5;

    /**
     * Shared list that every method reads and changes; getBackgrounds and the mutators return this
     * same object.
     */
    private List<VirtualBackgroundItem> backgrounds = new ArrayList<>();

    public VirtualBackgroundPresenter(VirtualBackgroundView view) {
        super(view);
        initBackgroundList();
    }

    /**
     * getVirtualStatus 得到虚拟背景的状态
     * Get the status of virtual background
     * @return VirtualBackgroundItem status
     */
    public VirtualBackgroundItem getVirtualStatus() {
        HCLog.i(TAG, " getVirtualStatus start.");
        // Returns the selection that setVirtualBackground last recorded through
        // VirtualBackgroundUtils.setBackgroundStatus.
        return VirtualBackgroundUtils.getBackgroundStatus();
    }

    /**
     * getImageStatus 得到美颜的状态
     * Get the status of beauty mode
     * @return whether beauty mode is on
     */
    public boolean getImageStatus() {
        HCLog.i(TAG, " getImageStatus start. ");
        return VirtualBackgroundUtils.getImageStatus(Utils.getApp());
    }

    /**
     * getBackgrounds 得到虚拟背景的列表
     * Get background list
     * @return the list of backgrounds
     */
    public List<VirtualBackgroundItem> getBackgrounds() {
        return backgrounds;
    }

    /**
     * addItem 往列表中添加item
     * Add virtual background item
     * @param item   VirtualBackgroundItem
     * @return the list of backgrounds
     */
    public List<VirtualBackgroundItem> addItem(VirtualBackgroundItem item) {
        // Returns null only when the list is missing, but returns the unchanged list when
        // canAddItem rejects the item.
        if (backgrounds == null) {
            HCLog.i(TAG, " addItem backgrounds = null, return!");
            return null;
        }
        boolean canAddItem = canAddItem(item);
        HCLog.i(TAG, " addItem item: type = " + item.getType() + ", name = " + item.getType() + "before add size = "
                + backgrounds.size() + ", canAddItem = " + canAddItem);
        if (!canAddItem) {
            HCLog.i(TAG, " addItem check canAddItem invalid, so return null!");
            return backgrounds;
        }

        // Below the cap, the item goes just before the last element, the add placeholder in lists
        // built here. From 7 items, the new item lands at index 6 and the placeholder moves to 7.
        // At the cap, canAddItem has already required a placeholder, so the last element is
        // dropped and the item appended, which fills slot 11 with no placeholder left.
        if (backgrounds.size() < MAX_BACKGROUND_NUM) {
            backgrounds.add(backgrounds.size() - 1, item);
        } else {
            backgrounds.remove(backgrounds.size() - 1);
            backgrounds.add(backgrounds.size(), item);
        }
        // Renaming comes before saving, so the stored list carries the new position-based
        // suffixes.
        renameCustomItem();
        HCLog.i(TAG, " addItem after add size = " + backgrounds.size());
        setBackgroundList(backgrounds);
        return backgrounds;
    }

    /**
     * remove 往列表中移除自定义item
     * Remove user custom item
     * @param item   VirtualBackgroundItem
     * @return the list of backgrounds
     */
    public List<VirtualBackgroundItem> removeItem(VirtualBackgroundItem item) {
        if (backgrounds == null) {
            HCLog.i(TAG, " removeItem backgrounds = null, return!");
            return null;
        }

        // 如果是系统item或是添加item，直接返回
        // If it is system item or add item, return directly
        if (item.getType() <= VirtualBackgroundType.BACKGROUND_TECHNOLOGY.getType()
                || item.getType() == VirtualBackgroundType.BACKGROUND_ADD_ITEM.getType()) {
            HCLog.i(TAG, " removeItem the item can not be removed, return null!");
            return null;
        }

        HCLog.i(TAG, " removeItem item: type = " + item.getType() + ", name = " + item.getType() + "before add size = "
                + backgrounds.size());

        // Items are matched by name, and the first equal name wins. Custom names come from their
        // position (for example index 7 gives suffix 2), so the caller's item must carry the
        // current name.
        VirtualBackgroundItem deleteItem = null;
        for (VirtualBackgroundItem background : backgrounds) {
            if (background.getName().equals(item.getName())) {
                deleteItem = background;
                break;
            }
        }
        if (deleteItem == null) {
            HCLog.i(TAG, " removeItem the item is not exist, return null!");
            return null;
        }
        backgrounds.remove(deleteItem);

        // 如果backgrounds最后没有加号则加上一个
        // If there is no plus sign at the end of the backgrounds, add one
        boolean hasAddItem = false;
        for (VirtualBackgroundItem background : backgrounds) {
            if (background.getType() == VirtualBackgroundType.BACKGROUND_ADD_ITEM.getType()) {
                hasAddItem = true;
                break;
            }
        }
        // The placeholder comes back only when removal leaves exactly 10 items and none remains. A
        // full list of 11 with five custom items and no placeholder drops to 10, and the
        // placeholder is appended, giving 11 again.
        if (backgrounds.size() == MAX_BACKGROUND_NUM - 1 && !hasAddItem) {
            backgrounds.add(backgrounds.size(),
                    new VirtualBackgroundItem(VirtualBackgroundType.BACKGROUND_ADD_ITEM.getType(),
                            Utils.getResContext().getString(R.string.hwmconf_mine_calling_setting_selfdefine),
                    null, com.huawei.hwmmobileconfui.R.drawable.custom));
        }

        renameCustomItem();
        HCLog.i(TAG, " removeItem after add size = " + backgrounds.size());
        setBackgroundList(backgrounds);
        return backgrounds;
    }

    /**
     * controlImage 美颜开关控制
     * Beauty switch control
     * @param isImageOpening the status of beauty
     */
    public void controlImage(boolean isImageOpening) {
        HCLog.i(TAG, " controlImage start. isImageOpening = " + isImageOpening);
        // The beauty flag is saved under "IMAGE_STATUS_KEY", then render info is set again with
        // crop display mode so the change takes effect.
        VirtualBackgroundUtils.setImageStatus("IMAGE_STATUS_KEY", isImageOpening, Utils.getApp());
        RenderManager.getIns().setVideoRenderInfo(1,
                VideoWndDisplayMode.VIDEO_WND_DISPLAY_CROP);
    }

    /**
     * resetVirtualBackground 虚拟背景自动关闭的重置方法
     * Reset the reset mode for automatic virtual background shutdown
     * @return VirtualBackgroundItem
     */
    public VirtualBackgroundItem resetVirtualBackground() {
        HCLog.i(TAG, " resetVirtualBackground start. ");
        VirtualBackgroundItem item = null;
        // The first BACKGROUND_NULL item is applied through setVirtualBackground; null comes back,
        // and nothing is applied, if the list has none.
        for (VirtualBackgroundItem background : backgrounds) {
            if (background.getType() == VirtualBackgroundType.BACKGROUND_NULL.getType()) {
                item = background;
                break;
            }
        }
        if (item == null) {
            HCLog.i(TAG, " resetVirtualBackground item = null!");
            return null;
        }
        setVirtualBackground(item);
        return item;
    }

    /**
     * setVirtualBackground 设置虚拟背景
     * Set virtual background
     * @param item background item
     */
    public void setVirtualBackground(VirtualBackgroundItem item) {
        HCLog.i(TAG, " processVirtualBackground start. type = " + item.getType() + ", path = " + item.getPath());
        int virtualBackgroundType;
        String path = null;
        // Types up to BACKGROUND_VIRTUAL pass their own type as the SDK mode with a null path.
        // Every other type, built-in image entries included, is sent as mode 2 with the item's
        // path. The office item, for example, goes as mode 2 with
        // .../virtualBackground/office.jpg.
        if (item.getType() <= VirtualBackgroundType.BACKGROUND_VIRTUAL.getType()) {
            // 系统item没有绝对路径
            // System item has no absolute path
            virtualBackgroundType = item.getType();
        } else {
            // 自定义item获取地址
            // Custom item get address
            virtualBackgroundType = 2;
            path = item.getPath();
        }
        // The selection is recorded before the SDK call, so getVirtualStatus reports it whatever
        // the SDK does with it.
        VirtualBackgroundUtils.setBackgroundStatus(item);

        // SDK调用
        // SDK setting
        VirtualBackgroundInfo info = new VirtualBackgroundInfo();
        info.setImagePath(path);
        info.setMode(VirtualBackgroundMode.enumOf(virtualBackgroundType));
        SDK.getDeviceMgrApi().setVirtualBackground(info);
    }

    /**
     * 从item中得到bitmap
     * Get the bitmap of the item
     */
    public Bitmap getBitmapFromItem(VirtualBackgroundItem item) {
        if (item == null) {
            HCLog.i(TAG, " getBitmapFromItem item == null!");
            return null;
        }
        Bitmap bitmap = null;
        // OutOfMemoryError is caught and logged, so a very large image gives a null thumbnail
        // rather than a crash.
        try {
            bitmap = BitmapUtil.decodeBitmapFromFile(item.getPath(), DEFAULT_BITMAP_WIDTH, DEFAULT_BITMAP_HEIGHT);
        } catch (OutOfMemoryError error) {
            HCLog.i(TAG, " getBitmapFromItem OutOfMemoryError!");
        }
        return bitmap;

    }

    /**
     * getIndex 获得此item的index
     * Get the index of the item
     */
    public int getIndex(VirtualBackgroundItem item) {
        HCLog.i(TAG, " getIndex start.");
        if (item == null || backgrounds == null) {
            HCLog.i(TAG, " getIndex item == null or backgrounds == null!");
            return -1;
        }
        int index = -1;
        // Types strictly between BACKGROUND_VIRTUAL and BACKGROUND_ADD_ITEM are located by path,
        // and all others by id. A null path or an id of -1 returns -1 at once, and -1 also means
        // no match.
        if (item.getType() > VirtualBackgroundType.BACKGROUND_VIRTUAL.getType()
                && item.getType() < VirtualBackgroundType.BACKGROUND_ADD_ITEM.getType()) {
            if (item.getPath() == null) {
                HCLog.i(TAG, " getIndex item.getPath() == null, error!");
                return index;
            }
            for (int i = 0; i < backgrounds.size(); i++) {
                if (item.getPath().equals(backgrounds.get(i).getPath())) {
                    index = i;
                    break;
                }
            }
        } else {
            if (item.getId() == -1) {
                HCLog.i(TAG, " getIndex item.getId() == -1, error!");
                return index;
            }
            for (int i = 0; i < backgrounds.size(); i++) {
                if (item.getId() == backgrounds.get(i).getId()) {
                    index = i;
                    break;
                }
            }
        }
        HCLog.i(TAG, " getIndex index = " + index);
        return index;
    }

    /**
     * checkImage 检查此图片是否还存在
     * Check if the image still exists
     */
    public boolean checkImage(VirtualBackgroundItem item) {
        HCLog.i(TAG, " checkImage start. ");
        // Null and the add placeholder count as unusable, and any type other than
        // BACKGROUND_CUSTOMIZE counts as present without touching the file system.
        if (item == null || item.getType() == VirtualBackgroundType.BACKGROUND_ADD_ITEM.getType()) {
            HCLog.i(TAG, " checkImage item.getType() is add!");
            return false;
        }
        if (item.getType() != VirtualBackgroundType.BACKGROUND_CUSTOMIZE.getType()) {
            return true;
        }
        // The custom image counts as present only if its file decodes to a bitmap; a missing or
        // unreadable file gives false.
        Bitmap bitmap = BitmapFactory.decodeFile(item.getPath());
        if (bitmap != null) {
            HCLog.i(TAG, " checkImage image has been deleted!");
            return true;
        }
        return false;
    }

    /**
     * checkBackgrounds 检查现有的列表中的item图片是否还存在,检查虚拟背景是否需要补上一个加号
     * Check whether the images of the items still exist and whether a plus sign item is needed
     */
    public List<VirtualBackgroundItem> checkBackgrounds() {
        if (backgrounds == null) {
            HCLog.i(TAG, " checkBackgrounds backgrounds == null!");
            return null;
        }
        List<VirtualBackgroundItem> newBackgrounds = new ArrayList<>();
        // The rebuilt list keeps the original order and drops only custom items whose images fail
        // checkImage.
        for (VirtualBackgroundItem background : backgrounds) {
            if (background.getType() == VirtualBackgroundType.BACKGROUND_CUSTOMIZE.getType()) {
                if (checkImage(background)) {
                    newBackgrounds.add(newBackgrounds.size(), background);
                }
            } else {
                newBackgrounds.add(newBackgrounds.size(), background);
            }
        }

        // 在重建列表之后,补上'加号'的item
        // After rebuilding the list, add "plus sign" item
        backgrounds = newBackgrounds;
        boolean hasAddItem = false;
        for (VirtualBackgroundItem background : backgrounds) {
            if (background.getType() == VirtualBackgroundType.BACKGROUND_ADD_ITEM.getType()) {
                hasAddItem = true;
                break;
            }
        }
        // Unlike removeItem, the placeholder is restored for any size up to 10. If 11 items with
        // five customs lose two images, 9 remain and the placeholder makes 10.
        if (backgrounds.size() <= MAX_BACKGROUND_NUM - 1 && !hasAddItem) {
            backgrounds.add(backgrounds.size(),
                    new VirtualBackgroundItem(VirtualBackgroundType.BACKGROUND_ADD_ITEM.getType(),
                            Utils.getResContext().getString(R.string.hwmconf_mine_calling_setting_selfdefine),
                    null, com.huawei.hwmmobileconfui.R.drawable.custom));
        }

        renameCustomItem();
        setBackgroundList(backgrounds);
        return backgrounds;
    }

    // 判断背景列表是否可添加新item
    // Judge whether the background list can add new item
    private boolean canAddItem(VirtualBackgroundItem item) {
        HCLog.i(TAG, " canAddItem backgrounds.size()  = " + (backgrounds == null ? null : backgrounds.size()));
        if (backgrounds == null) {
            HCLog.i(TAG, " canAddItem backgrounds == null, return false!");
            return false;
        }
        for (VirtualBackgroundItem background : backgrounds) {
            // 确保路径唯一
            // Ensure the uniqueness of the path
            if (background.getPath() != null && background.getPath().equals(item.getPath())) {
                HCLog.i(TAG, " canAddItem the item has already exist.");
                return false;
            }
        }
        boolean hasAddButton = false;
        for (VirtualBackgroundItem background : backgrounds) {
            if (background.getType() == VirtualBackgroundType.BACKGROUND_ADD_ITEM.getType()) {
                hasAddButton = true;
                HCLog.i(TAG, " canAddItem has BACKGROUND_ADD_ITEM.");
                break;
            }
        }

        // Adding is allowed below the cap, or at the cap when a placeholder exists that addItem
        // can replace.
        return backgrounds.size() < MAX_BACKGROUND_NUM || hasAddButton;
    }

    /**
     * invalidateAllItemName 更新所有item的名字
     * Update all item names
     */
    public void invalidateAllItemName() {
        HCLog.i(TAG, "renameAllItem start.");
        if (backgrounds == null) {
            HCLog.i(TAG, " renameAllItem backgrounds == null, return!");
            return;
        }
        // Every item, built-in ones included, is renamed from its type and current index, which
        // replaces names loaded from the cache.
        for (int i = 0; i < backgrounds.size(); i++) {
            int type = backgrounds.get(i).getType();
            String name = getNameFromType(type, i);
            backgrounds.get(i).setName(name);
        }
    }

    private String getNameFromType(int type, int index) {
        String name;
        if (type == VirtualBackgroundType.BACKGROUND_NULL.getType()) {
            name = Utils.getResContext().getString(com.huawei.hwmmobileconfui.R.string.hwmconf_virtual_no);
        } else if (type == VirtualBackgroundType.BACKGROUND_VIRTUAL.getType()) {
            name = Utils.getResContext().getString(com.huawei.hwmmobileconfui.R.string.hwmconf_virtual_no_virtual);
        } else if (type == VirtualBackgroundType.BACKGROUND_OFFICE.getType()) {
            name = Utils.getResContext().getString(com.huawei.hwmmobileconfui.R.string.hwmconf_virtual_office);
        } else if (type == VirtualBackgroundType.BACKGROUND_EDUCATION.getType()) {
            name = Utils.getResContext().getString(com.huawei.hwmmobileconfui.R.string.hwmconf_virtual_education);
        } else if (type == VirtualBackgroundType.BACKGROUND_NATURE.getType()) {
            name = Utils.getResContext().getString(com.huawei.hwmmobileconfui.R.string.hwmconf_virtual_nature);
        } else if (type == VirtualBackgroundType.BACKGROUND_TECHNOLOGY.getType()) {
            name = Utils.getResContext().getString(com.huawei.hwmmobileconfui.R.string.hwmconf_virtual_technology);
        } else if (type == VirtualBackgroundType.BACKGROUND_CUSTOMIZE.getType()) {
            name = Utils.getResContext()
                    .getString(com.huawei.hwmmobileconfui.R.string.hwmconf_mine_calling_setting_selfdefine);
            // Custom names get suffix index - 5; a custom item at index 8 gets the label plus "3".
            // The final else gives the placeholder and any unknown type the bare custom label.
            int num = index - MAX_BACKGROUND_DEFAULT_ITEM;
            name = name + num;
        } else {
            name = Utils.getResContext()
                    .getString(com.huawei.hwmmobileconfui.R.string.hwmconf_mine_calling_setting_selfdefine);
        }
        HCLog.i(TAG, "getNameFromType name = " + name);
        return name;
    }

    /**
     * renameCustomItem 更新用户自定义item名字
     * Update the names of user custom items
     */
    private void renameCustomItem() {
        HCLog.i(TAG, "renameCustomItem start.");
        if (backgrounds == null) {
            HCLog.i(TAG, " renameCustomItem backgrounds == null, return!");
            return;
        }
        for (int i = 0; i < backgrounds.size(); i++) {
            // 前几项是系统自带
            // The leading items are built-in
            if (i > MAX_BACKGROUND_DEFAULT_ITEM
                    && backgrounds.get(i).getType() == VirtualBackgroundType.BACKGROUND_CUSTOMIZE.getType()) {
                String name = Utils.getResContext()
                        .getString(R.string.hwmconf_mine_calling_setting_selfdefine);
                backgrounds.get(i).setName(name + (i - MAX_BACKGROUND_DEFAULT_ITEM));
            }
        }
    }

    // 从缓存中获取 backgroundList
    // Get background list from cache
    private void initBackgroundList() {
        HCLog.i(TAG, " initBackgroundList start.");
        List<VirtualBackgroundItem> list = getBackgroundList();
        // The built-in image entries point at files under the app's external files directory in a
        // virtualBackground folder; this code does not check that those files exist.
        String path = FileUtil.getExternalFilesDir(Utils.getApp()) + "/virtualBackground";
        if (backgrounds == null) {
            backgrounds = new ArrayList<>();
        }
        // With no cached list, seven defaults are inserted at indices 0 to 6 in a fixed order.
        // Index 5 is the last built-in, which MAX_BACKGROUND_DEFAULT_ITEM depends on, and the
        // placeholder sits at 6.
        if (list == null || list.isEmpty()) {
            HCLog.i(TAG, " initBackgroundList list is not init.");
            backgrounds.add(0, new VirtualBackgroundItem(VirtualBackgroundType.BACKGROUND_NULL.getType(),
                    Utils.getResContext().getString(R.string.hwmconf_virtual_no), null,
                    com.huawei.hwmmobileconfui.R.drawable.no_virtual));
            backgrounds.add(1, new VirtualBackgroundItem(VirtualBackgroundType.BACKGROUND_VIRTUAL.getType(),
                    Utils.getResContext().getString(R.string.hwmconf_virtual_no_virtual), null,
                    com.huawei.hwmmobileconfui.R.drawable.virtual));
            backgrounds.add(2, new VirtualBackgroundItem(VirtualBackgroundType.BACKGROUND_OFFICE.getType(),
                    Utils.getResContext().getString(R.string.hwmconf_virtual_office), path + "/office.jpg", -1));
            backgrounds.add(3,
                    new VirtualBackgroundItem(VirtualBackgroundType.BACKGROUND_EDUCATION.getType(),
                            Utils.getResContext().getString(R.string.hwmconf_virtual_education),
                    path + "/education.jpg", -1));
            backgrounds.add(4, new VirtualBackgroundItem(VirtualBackgroundType.BACKGROUND_NATURE.getType(),
                    Utils.getResContext().getString(R.string.hwmconf_virtual_nature), path + "/nature.jpg", -1));
            backgrounds.add(5, new VirtualBackgroundItem(VirtualBackgroundType.BACKGROUND_TECHNOLOGY.getType(),
                    Utils.getResContext().getString(R.string.hwmconf_virtual_technology), path + "/technology.jpg", -1));
            backgrounds.add(6,
                    new VirtualBackgroundItem(VirtualBackgroundType.BACKGROUND_ADD_ITEM.getType(),
                            Utils.getResContext().getString(R.string.hwmconf_mine_calling_setting_selfdefine),
                    null, com.huawei.hwmmobileconfui.R.drawable.custom));
        } else {
            // 将已存在的列表全部加上
            // Add the existing list to all
            backgrounds.addAll(list);
        }
        // Names are rebuilt from type and position after loading, whichever way the list was
        // filled.
        invalidateAllItemName();
    }

    private List<VirtualBackgroundItem> getBackgroundList() {
        HCLog.i(TAG, " getBackgroundList start.");
        // Reads the list shared through the ConfUIConfig singleton.
        return ConfUIConfig.getInstance().getBackgroundList();
    }

    private void setBackgroundList(List<VirtualBackgroundItem> list) {
        HCLog.i(TAG, " setBackgroundList start. ");
        // Hands the presenter's own list object to ConfUIConfig, and the mutators call this after
        // every change.
        ConfUIConfig.getInstance().setBackgroundList(list);
    }
}
