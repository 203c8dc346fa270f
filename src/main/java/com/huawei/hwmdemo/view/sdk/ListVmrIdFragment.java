/*
 * Shows a dialog listing the user's cloud meeting rooms (VMRs) and lets each one be saved back to
 * the server. onCreateView sets up the RecyclerView with this fragment as the adapter's listener.
 * It then schedules a single Timer task that asks HWMBizSdk for the VMR list 50 ms later. The
 * result goes through updateVmrList, which hands it to the adapter on the main thread. onDestroy
 * cancels the Timer so no task can run after the fragment is gone.
 */
package com.huawei.hwmdemo.view.sdk;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hwmbiz.HWMBizSdk;
import com.huawei.hwmconf.sdk.model.conf.entity.VmrInfoModel;
import com.huawei.hwmdemo.R;
import com.huawei.hwmdemo.adapter.VmrListItemAdapter;
import com.huawei.hwmdemo.utils.DemoUtil;
import com.huawei.hwmdemo.view.base.BaseDialogFragment;
import com.huawei.hwmfoundation.HwmContext;
import com.huawei.hwmfoundation.callback.HwmCallback;
import com.huawei.hwmsdk.model.param.ModifyVmrParam;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class ListVmrIdFragment extends BaseDialogFragment implements VmrListItemAdapter.Listener {
    public static final String TAG = ListVmrIdFragment.class.getSimpleName();
    View rootView;
    private VmrListItemAdapter mVmrListAdapter;
    private RecyclerView mVmrListRecyclerView;
    /**
     * Each fragment instance gets its own Timer, and its background thread runs the delayed fetch.
     * The Timer is only usable until onDestroy cancels it and clears this field.
     */
    Timer timer = new Timer();

    public ListVmrIdFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        rootView = inflater.inflate(R.layout.sdk_vmr_list, container, false);
        mVmrListRecyclerView = rootView.findViewById(R.id.demo_vmr_list_recyclerview);
        mVmrListAdapter = new VmrListItemAdapter(this);
        // The list setup is skipped if the layout has no view with this id, but the fetch below is
        // still scheduled.
        if (null != mVmrListRecyclerView) {
            mVmrListRecyclerView.setAdapter(mVmrListAdapter);
            CustomLayoutManager linearLayoutManager = new CustomLayoutManager(getContext());
            linearLayoutManager.setSpeedRatio(0.5);
            mVmrListRecyclerView.setLayoutManager(linearLayoutManager);
        }
        // The task runs once, on the Timer's own thread rather than the UI thread. That is why
        // updateVmrList must post the adapter update to the main thread.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                HWMBizSdk.getBizOpenApi().getVmrList(new HwmCallback<List<VmrInfoModel>>() {
                    @Override
                    public void onSuccess(List<VmrInfoModel> vmrInfoModels) {
                        // The count is logged as 0 for a null list, and that null is still passed
                        // on to the adapter.
                        Log.i(TAG, "getVmrList: " + ((vmrInfoModels == null) ? 0 : vmrInfoModels.size()));
                        updateVmrList(vmrInfoModels);
                    }

                    // A failed fetch leaves the list unchanged and shows no message.
                    @Override
                    public void onFailed(int retCode, String desc) {

                    }
                });
            }
        }, 50);
        return rootView;
    }

    /**
     * The list is dropped if the adapter was never created. Otherwise the lambda captures it and
     * applies it later on the main thread.
     */
    public void updateVmrList(List<VmrInfoModel> conflist) {
        if (mVmrListAdapter != null) {
            HwmContext.getInstance().runOnMainThread(() -> mVmrListAdapter.updateConfList(conflist));
        }
    }

    @Override
    public void onDestroy() {
        Log.i("TAG", "onDestroy");
        timer.cancel();
        timer = null;
        super.onDestroy();
    }

    @Override
    public void onItemClicked(VmrInfoModel item) {
        Log.i("TAG：", "跳转会议详情：");
    }

    /**
     * Builds the request from the clicked item's current values. The chairman password is sent as
     * the host password and the room name as the subject. The outcome is only reported by a toast.
     */
    @Override
    public void onModifyVmrPwdBtnClicked(VmrInfoModel vmrInfoModel) {
        ModifyVmrParam vmrRequest = new ModifyVmrParam();
        vmrRequest.setGuestPwd(vmrInfoModel.getGuestPwd());
        vmrRequest.setHostPwd(vmrInfoModel.getChairmanPwd());
        vmrRequest.setVmrId(vmrInfoModel.getVmrId());
        vmrRequest.setSubject(vmrInfoModel.getName());
        HWMBizSdk.getBizOpenApi().changeVmrInfo(vmrRequest, new HwmCallback<Void>() {
            @Override
            public void onSuccess(Void unused) {
                DemoUtil.showToast("修改Vmr来宾密码成功。");
            }

            @Override
            public void onFailed(int errorCode, String errorMessage) {
                DemoUtil.showToast("修改Vmr来宾密码失败：" + errorCode + "，desc：" + errorMessage);
            }
        });
    }
}
