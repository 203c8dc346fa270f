/*
 * Runs one runtime permission request for a caller and reports the outcome through a listener.
 * build fills in the grant map, listener and request code, and go attaches the fragment to an
 * activity from the main thread. Once the activity is created, the fragment waits 200 ms and then
 * asks the system for every permission marked DENIED in the map. The system's answers are written
 * back into that same map, the listener receives the map with the request code, and the fragment
 * removes itself. A matching onActivityResult schedules the same request again once, 500 ms later.
 */
package com.huawei.clpermission;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;

import com.huawei.hwmfoundation.HwmContext;
import com.huawei.hwmlogger.HCLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

public final class CLPermissionRequestFragment extends Fragment implements Runnable {
    /**
     * Maps each permission name to its current grant state. Only DENIED entries are requested, and
     * results overwrite the entries in place.
     */
    private Map<String, CLGrantResult> mPermissionGrantMap = new HashMap<>();
    private int mRequestCode;
    private CLPermissionRequestListener mPermissionRequestListener;
    /**
     * Set by the first matching onActivityResult, so later results do not schedule the request
     * again.
     */
    private boolean isBackCall;
    /**
     * Guards onActivityCreated so that the request starts at most once per instance.
     */
    private boolean isRequested;

    public static CLPermissionRequestFragment build(Map<String, CLGrantResult> permissionGrantMap,
                                              CLPermissionRequestListener permissionRequestListener,
                                              int requestCode) {
        // A non-positive code is only logged; the fragment is still built with it.
        if (requestCode <= 0) {
            HCLog.e(CLEasyPermission.TAG, "request code is require");
        }
        CLPermissionRequestFragment requestPermissionFragment = new CLPermissionRequestFragment();
        requestPermissionFragment.mRequestCode = requestCode;
        // Retaining the instance keeps the map, listener and flags across a configuration change
        // instead of rebuilding the fragment.
        requestPermissionFragment.setRetainInstance(true);
        requestPermissionFragment.setPermissionGrantMap(permissionGrantMap);
        requestPermissionFragment.setPermissionRequestListener(permissionRequestListener);
        return requestPermissionFragment;
    }

    public void setPermissionRequestListener(CLPermissionRequestListener permissionRequestListener) {
        this.mPermissionRequestListener = permissionRequestListener;
    }

    public void setPermissionGrantMap(Map<String, CLGrantResult> permissionGrantMap) {
        // Keeps the caller's map itself rather than a copy, so the grant states written later are
        // visible through the caller's own reference.
        this.mPermissionGrantMap = permissionGrantMap;
    }

    public void go(Activity host) {
        if (host == null) {
            throw new RuntimeException("activity is null!!");
        }

        if (!Looper.getMainLooper().equals(Looper.myLooper())) {
            throw new RuntimeException("you must request permission in main thread!!");
        }

        if (!this.isAdded()) {
            FragmentManager fragmentManager = host.getFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            // The host's class name serves as the tag. commitAllowingStateLoss lets the add go
            // through even after the activity has saved its state.
            fragmentTransaction.add(this, host.getClass().getName()).commitAllowingStateLoss();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (isBackCall) {
            return;
        }
        if (requestCode == this.mRequestCode) {
            isBackCall = true;
            Activity activity = getActivity();
            // Posting on the decor view runs run() on the main thread 500 ms later. If there is no
            // window, nothing is scheduled.
            if (activity != null && activity.getWindow() != null) {
                activity.getWindow().getDecorView().postDelayed(this, 500);
            }
        }
    }

    @Override
    public void run() {
        startRequestPermission();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The instance is kept across a configuration change and attached again to the new
        // activity; its request is still pending then, so it is not made a second time.
        if (!isRequested) {
            isRequested = true;
            startRequestPermission();
        }
    }

    private void startRequestPermission() {
        ArrayList<String> shouldRequestPermission = new ArrayList<>();
        for (Entry<String, CLGrantResult> permissionGrantEntry : this.mPermissionGrantMap.entrySet()) {
            if (permissionGrantEntry.getValue() == CLGrantResult.DENIED) {
                shouldRequestPermission.add(permissionGrantEntry.getKey());
            }
        }

        for (String needRequestPerm : shouldRequestPermission) {
            HCLog.i(CLEasyPermission.TAG, "need request perms：" + needRequestPerm);
        }

        // With nothing DENIED, the listener gets the map at once. If there is also no listener,
        // the length check below returns without any request or report.
        if (shouldRequestPermission.isEmpty() && this.mPermissionRequestListener != null) {
            HCLog.i(CLEasyPermission.TAG, "no need request permission ,callback");
            this.mPermissionRequestListener.onGrant(mPermissionGrantMap, this.mRequestCode);
            return;
        }

        String[] arr = new String[shouldRequestPermission.size()];
        arr = shouldRequestPermission.toArray(arr);
        if (arr.length == 0) {
            return;
        }
        //延时200ms后在主线程请求权限
        final String[] finalArr = arr;
        // The system's answer comes back to this fragment's onRequestPermissionsResult, tagged
        // with mRequestCode.
        HwmContext.getInstance().runOnMainThread(() -> requestPermissions(finalArr, mRequestCode), 200);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // Results for other codes leave the map and listener untouched and keep the fragment
        // attached.
        if (requestCode != this.mRequestCode) {
            HCLog.i(CLEasyPermission.TAG, "requestCode is different, ignore");
            return;
        }
        if (permissions != null) {
            for (int index = 0; index < permissions.length; index++) {
                // grantResults is read at the same index as permissions, so both arrays are
                // expected to have the same length.
                HCLog.i(CLEasyPermission.TAG, "onRequestPermissionsResult return result，perm：" + permissions[index]
                        + "  need perm：" + grantResults[index]);
                //安装权限设置页面特殊处理 仅针对 request_install_packages
                String perm = permissions[index];
                if ( "android.permission.REQUEST_INSTALL_PACKAGES".equals(perm) ){
                    // For this permission the answer comes from CLPermissionUtils instead of
                    // grantResults. Without an attached activity it is recorded as DENIED.
                    if (getActivity() != null &&
                            CLPermissionUtils.isHasInstallPermission(getActivity().getApplicationContext())) {
                        mPermissionGrantMap.put(perm,CLGrantResult.GRANT);
                    }else {
                        mPermissionGrantMap.put(perm,CLGrantResult.DENIED);
                    }
                } else {
                    this.mPermissionGrantMap.put(permissions[index],
                            grantResults[index] == PackageManager.PERMISSION_GRANTED
                                    ? CLGrantResult.GRANT
                                    : CLGrantResult.DENIED);
                }
            }
        }

        Set<Entry<String, CLGrantResult>> _entries = this.mPermissionGrantMap.entrySet();
        HCLog.i(CLEasyPermission.TAG, "result：");
        for (Entry<String, CLGrantResult> entry : _entries) {
            HCLog.i(CLEasyPermission.TAG,
                    "perm：" + entry.getKey() + "  status：" + entry.getValue());
        }

        if (this.mPermissionRequestListener != null) {
            this.mPermissionRequestListener.onGrant(this.mPermissionGrantMap, this.mRequestCode);
        }

        // Removal comes after the listener call, so the listener still runs while the fragment is
        // attached.
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.remove(this).commit();
    }
}
