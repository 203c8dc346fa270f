/*
 * Builds and reshapes the list of fragments behind a conference ViewPager: an optional shared-data
 * page, a large-video page (or, for audience members, a speaker page), then one gallery page per
 * GalleryVideoPagerEntity. The init, refresh and switch methods each clear and rebuild `fragments`
 * and then call notifyDataSetChanged. getItemPosition returns the flag each BaseFragment carries,
 * so setting POSITION_UNCHANGED or POSITION_NONE on a fragment decides whether the pager keeps it
 * or destroys and recreates it. The data, large-video and speaker fragments are cached in fields
 * and reused across rebuilds, while gallery pages are mostly made fresh. setViewPager must be
 * called before any method that reads the current item.
 */
package com.huawei.hwmconf.presentation.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.huawei.hwmconf.presentation.ConfUIConfig;
import com.huawei.hwmconf.presentation.model.ConfAttendeeEntity;
import com.huawei.hwmconf.presentation.model.GalleryVideoMode;
import com.huawei.hwmconf.presentation.model.GalleryVideoPagerEntity;
import com.huawei.hwmmediapicker.mediapicker.adapter.ZoomAdapter;
import com.huawei.hwmmediapicker.mediapicker.ui.SwitchPager;
import com.huawei.hwmconf.presentation.view.fragment.AttendeeWaitingRoomFragment;
import com.huawei.hwmconf.presentation.view.fragment.AudienceSpeakerFragment;
import com.huawei.hwmconf.presentation.view.fragment.BaseFragment;
import com.huawei.hwmconf.presentation.view.fragment.DataFragment;
import com.huawei.hwmconf.presentation.view.fragment.GalleryVideoFragment;
import com.huawei.hwmconf.presentation.view.fragment.LargeVideoFragment;
import com.huawei.hwmconf.presentation.view.fragment.WaitingRoomFragment;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmsdk.SDK;

import java.util.ArrayList;
import java.util.List;

public class VideoPageAdapter extends FragmentStatePagerAdapter implements ZoomAdapter {

    /**
     * Log tag shared by every HCLog call here.
     */
    private static final String TAG = VideoPageAdapter.class.getSimpleName();
    /**
     * Codes accepted by switchViews; SWITCH_BFCP and SWITCH_BFCP_SEND have no case there, so
     * passing them leaves the pages as they are.
     */
    public static final int SWITCH_VIDEO = 0;
    public static final int SWITCH_BFCP = 1;
    public static final int SWITCH_DATACONF = 2;
    public static final int SWITCH_BFCP_SEND = 3;
    public static final int SWITCH_ONLY_DATACONF = 4;
    public static final int SWITCH_WAITING_ROOM = 5;

    /**
     * Read for the current item when mapping positions to gallery pager numbers and when picking
     * the current fragment.
     */
    private ViewPager viewPager;
    private LargeVideoFragment mLargeVideoFragment;
    private DataFragment mDataFragment;
    private AudienceSpeakerFragment mAudienceSpeakerFragment;
    /**
     * The pages in pager order; getCount and getItem read straight from this list.
     */
    private List<BaseFragment> fragments = new ArrayList<>();
    /**
     * The gallery entries from the last init or refresh; setVideoData rebuilds gallery pages from
     * it.
     */
    private List<GalleryVideoPagerEntity> list = new ArrayList<>();

    public VideoPageAdapter(FragmentManager fm) {
        super(fm);
        // The large-video fragment is created once here and kept until clearData drops it.
        mLargeVideoFragment = LargeVideoFragment.newInstance();
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
    }

    /**
     * Shows only the large video page, or the speaker page for audience members.
     */
    public void switchOnlyLargeVideo() {
        HCLog.i(TAG, " switchOnlyLargeVideo isAudience: " + ConfUIConfig.getInstance().isAudience());
        // The list is rebuilt, so any gallery or data pages are no longer contained and
        // getItemPosition reports POSITION_NONE for them.
        fragments.clear();
        if(ConfUIConfig.getInstance().isAudience()){
            fragments.add(getAudienceSpeakerFragment());
        }else{
            fragments.add(mLargeVideoFragment);
        }
        notifyDataSetChanged();
    }

    public void clearData() {
        if (fragments != null) {
            fragments.clear();
        }
        if (list != null) {
            list.clear();
        }
        // The pager is told the list is empty before each cached fragment's clearData runs and its
        // reference is set to null.
        notifyDataSetChanged();
        if (mLargeVideoFragment != null) {
            mLargeVideoFragment.clearData();
            mLargeVideoFragment = null;
        }
        if (mDataFragment != null) {
            mDataFragment.clearData();
            mDataFragment = null;
        }
        if (mAudienceSpeakerFragment != null) {
            mAudienceSpeakerFragment.clearData();
            mAudienceSpeakerFragment = null;
        }
    }

    /**
     * Lazily creates the data fragment once and returns the same instance until clearData drops
     * it.
     */
    private DataFragment getDataFragment() {
        if (mDataFragment == null) {
            mDataFragment = DataFragment.newInstance();
        }
        return mDataFragment;
    }

    private AudienceSpeakerFragment getAudienceSpeakerFragment(){
        if(mAudienceSpeakerFragment == null){
           mAudienceSpeakerFragment = AudienceSpeakerFragment.newInstance();
        }
        return mAudienceSpeakerFragment;
    }

    /**
     * Unlike the data and speaker pages, each call makes a new waiting-room fragment.
     */
    private WaitingRoomFragment getWaitingRoomFragment() {
        return  WaitingRoomFragment.newInstance();
    }

    private BaseFragment getAttendeeWaitingRoomFragment() {
        return AttendeeWaitingRoomFragment.newInstance();
    }

    public void startMultiStreamScanRequest(int position) {
        // Positions at or past the end are ignored; negative positions are not checked.
        if (fragments.size() > position) {
            fragments.get(position).startMultiStreamScanRequest();
        }
    }
    public void onPageSelected(int position) {
        if (fragments.size() > position) {
            fragments.get(position).onPageSelected();
        }
    }

    /**
     * Converts the pager's current item into a gallery page number, with 0 meaning a non-gallery
     * page. With a data page at 0 and large video at 1, item 3 gives 2; with only large video at
     * 0, item 3 gives 3. When the list is empty, getItem(0) is null and the second branch is
     * taken.
     */
    public int getCurrentGalleryVideoPagerNo() {
        if (ConfUIConfig.getInstance().isAudience()) {
            return getAudienceCurrentGalleryVideoPagerNo();
        }
        int currentItem = viewPager.getCurrentItem();
        if(getItem(0) instanceof DataFragment){
            if(currentItem > 1){
                return currentItem - 1;
            }else{
                return 0;
            }
        }else{
            if(currentItem > 0){
                return currentItem;
            }else{
                return 0;
            }
        }
    }

    /**
     * Audience members have no large-video page, so gallery page 1 sits at item 0 and item 2 maps
     * to page 3.
     */
    private int getAudienceCurrentGalleryVideoPagerNo() {
        return viewPager.getCurrentItem() + 1;
    }

    public void refreshViewPager(List<GalleryVideoPagerEntity> list, GalleryVideoMode galleryVideoMode) {
        HCLog.i(TAG, " start refreshViewPager galleryVideoMode: " + galleryVideoMode);
        this.list.clear();
        this.list.addAll(list);
        int currentItem = viewPager.getCurrentItem();
        // Both values are read before the list is rebuilt, so they describe the page the user is
        // looking at now.
        int currentPagerNo = getCurrentGalleryVideoPagerNo();
        GalleryVideoFragment fragment = null;
        // Reads the old list at the current position. An index outside the old list leaves no
        // fragment to reuse.
        if (currentPagerNo > 0 && currentItem < fragments.size() && fragments.get(currentItem) instanceof GalleryVideoFragment) {
            fragment = (GalleryVideoFragment) fragments.get(currentItem);
        }
        // Whether a data page currently leads the list decides whether it is kept at the front of
        // the rebuilt list.
        if(getItem(0) instanceof DataFragment){
            fragments.clear();
            fragments.add(getDataFragment());
        }else{
            fragments.clear();
        }
        if (!ConfUIConfig.getInstance().isAudience()) {
            fragments.add(mLargeVideoFragment);
        }
        GalleryVideoFragment galleryVideoFragment;
        for (GalleryVideoPagerEntity galleryVideoPagerEntity : list) {
            // The one entry whose number matches the visible page either reuses the old fragment
            // with new attendees or, if none was found, gets a new instance whose flag is left
            // unset here.
            if (galleryVideoPagerEntity.getPagerNo() == currentPagerNo) {
                if (fragment != null) {
                    // the visible page is reused and kept in place
                    List<ConfAttendeeEntity> attendeeList = galleryVideoPagerEntity.getAttendeeList();
                    HCLog.i(TAG, " refreshViewPager  pagerNo: " + currentPagerNo);
                    fragment.setIsPositionChanged(POSITION_UNCHANGED);
                    fragment.updatePagerInfo(attendeeList, galleryVideoMode);
                    fragments.add(fragment);
                } else {
                    galleryVideoFragment = GalleryVideoFragment.newInstance(galleryVideoPagerEntity.getAttendeeList(), galleryVideoPagerEntity.getPagerNo(), galleryVideoMode);
                    fragments.add(galleryVideoFragment);
                }
            } else {
                galleryVideoFragment = GalleryVideoFragment.newInstance(galleryVideoPagerEntity.getAttendeeList(), galleryVideoPagerEntity.getPagerNo(), galleryVideoMode);
                // Every other gallery page is new and flagged POSITION_NONE, so the pager drops
                // what it showed at that position and asks getItem again.
                galleryVideoFragment.setIsPositionChanged(POSITION_NONE);
                fragments.add(galleryVideoFragment);
            }
        }
        HCLog.i(TAG, " refreshViewPager end and fragments size =" + fragments.size());
        notifyDataSetChanged();
    }

    /**
     * Starts from an empty list each time. For non-audience users the data page comes first only
     * while another party is sharing, then the large-video page; audience users get gallery pages
     * alone. A null or empty list leaves only those leading pages.
     */
    public void initViewPager(List<GalleryVideoPagerEntity> list, GalleryVideoMode galleryVideoMode) {
        HCLog.i(TAG, " initViewPager galleryVideoMode: " + galleryVideoMode);
        fragments.clear();
        this.list.clear();
        if (!ConfUIConfig.getInstance().isAudience()) {
            if (SDK.getDataConfApi().getShareReceivingState().isOtherSharing()) {
                fragments.add(getDataFragment());
            }
            fragments.add(mLargeVideoFragment);
        }
        if (list != null && list.size() > 0) {
            this.list.addAll(list);
            GalleryVideoFragment fragment;
            for (GalleryVideoPagerEntity galleryVideoPagerEntity : list) {
                fragment = GalleryVideoFragment.newInstance(galleryVideoPagerEntity.getAttendeeList(), galleryVideoPagerEntity.getPagerNo(), galleryVideoMode);
                fragments.add(fragment);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Appends rather than replaces, so callers clear or seed `fragments` first; gallery pages come
     * from the stored `list`, not from a parameter.
     */
    private void setVideoData(GalleryVideoMode galleryVideoMode) {
        fragments.add(mLargeVideoFragment);
        for (GalleryVideoPagerEntity galleryVideoPagerEntity : list) {
            GalleryVideoFragment fragment = GalleryVideoFragment.newInstance(galleryVideoPagerEntity.getAttendeeList(),
                    galleryVideoPagerEntity.getPagerNo(), galleryVideoMode);
            fragments.add(fragment);
        }
        HCLog.i(TAG, " setVideoData end and fragments size = " + fragments.size());
        notifyDataSetChanged();
    }

    @Override
    public void notifyDataSetChanged() {
        HCLog.i(TAG, " notifyDataSetChanged ");
        super.notifyDataSetChanged();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        HCLog.i(TAG, " instantiateItem  pos: " + position);
        return super.instantiateItem(container, position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        HCLog.i(TAG, "  destroyItem  pos: " + position + " object: " + object);
        super.destroyItem(container, position, object);
    }

    /**
     * Fragments no longer in the list, and any object that is not a BaseFragment, get
     * POSITION_NONE and are destroyed; fragments still present return whatever flag was last set
     * on them.
     */
    @Override
    public int getItemPosition(@NonNull Object object) {
        if (object instanceof BaseFragment) {
            if (!fragments.contains(object)) {
                HCLog.i(TAG, " fragments not contains object: " + object);
                return POSITION_NONE;
            }
            HCLog.i(TAG, " getItemPosition: " + ((BaseFragment) object).getIsPositionChanged() + " object: " + object);
            return ((BaseFragment) object).getIsPositionChanged();
        }
        return POSITION_NONE;
    }

    @Override
    public Fragment getItem(int position) {
        // Returns null when empty; otherwise an out-of-range position throws from List.get.
        if (fragments.size() == 0) {
            return null;
        }
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    /**
     * Maps a SWITCH_ code to a rebuild of the page list; codes without a case do nothing.
     */
    public void switchViews(int switchView) {
        switch (switchView) {
            case SWITCH_VIDEO:
                switchVideoFragment();
                break;
            case SWITCH_DATACONF:
                switchDataConfFragment();
                break;
            case SWITCH_ONLY_DATACONF:
                switchOnlyDataConf();
                break;
            case SWITCH_WAITING_ROOM:
                switchOnlyWaitingRoom();
                break;
            default:
                break;
        }
    }

    public void switchVideoFragment() {
        HCLog.i(TAG, " switchVideoFragment ");
        // Flags the reused large-video and data fragments so the pager rebuilds their pages; this
        // also creates the data fragment if it does not exist yet.
        setFragmentPositionNone();
        fragments.clear();
        setVideoData(GalleryVideoMode.FOUR_VIDEO_CONTAINS_SELF);
    }

    private void switchDataConfFragment() {
        HCLog.i(TAG, " switchDataConfFragment");
        setFragmentPositionNone();
        fragments.clear();
        fragments.add(getDataFragment());
        setVideoData(GalleryVideoMode.FOUR_VIDEO_CONTAINS_SELF);
    }

    /**
     * Unlike the two switches above, this keeps the data fragment's current flag.
     */
    private void switchOnlyDataConf() {
        HCLog.i(TAG, " switchOnlyDataConf ");
        fragments.clear();
        fragments.add(getDataFragment());
        notifyDataSetChanged();
    }

    public void switchOnlyWaitingRoom() {
        HCLog.i(TAG, " switchOnlyWaitingRoom ");
        fragments.clear();
        fragments.add(getWaitingRoomFragment());
        notifyDataSetChanged();
    }

    public void switchOnlyAttendeeWaitingRoom() {
        HCLog.i(TAG, " switchOnlyAttendeeWaitingRoom ");
        fragments.clear();
        fragments.add(getAttendeeWaitingRoomFragment());
        notifyDataSetChanged();
    }

    /**
     * getDataFragment is used rather than the field, so the data fragment always exists after this
     * call.
     */
    public void setFragmentPositionNone() {
        mLargeVideoFragment.setIsPositionChanged(POSITION_NONE);
        getDataFragment().setIsPositionChanged(POSITION_NONE);
    }

    /**
     * Empties both lists but, unlike clearData, keeps the cached fragments for reuse.
     */
    public void clear() {
        HCLog.i(TAG, "[SvcConf_Key_Log] SvcPagerAdapter clear");
        fragments.clear();
        list.clear();
        notifyDataSetChanged();
    }

    public BaseFragment getCurrFragment() {
        if (fragments.size() == 0) {
            return null;
        }
        // Depends on setViewPager having been called.
        return fragments.get(viewPager.getCurrentItem());
    }

    @Override
    public SwitchPager currentPager(int index) {
        SwitchPager switchPager = null;
        if (fragments == null || fragments.size() == 0) {
            return null;
        } else if (index > fragments.size()) {
            return null;
        } else if (index == fragments.size()) {
            // an index one past the end maps to the last page
            switchPager = fragments.get(index - 1);
        } else {
            switchPager = fragments.get(index);
        }
        return switchPager;
    }
}
