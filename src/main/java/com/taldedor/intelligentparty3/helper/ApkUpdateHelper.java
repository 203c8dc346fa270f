/*
 * Checks the file server for a newer APK and, if one exists, starts a download with an update
 * dialog. updateApk stores the activity, then checkForNewVersion fetches the upgrade JSON on an IO
 * thread and handles the result on the main thread. A newer versionCode saves the bean and calls
 * downloadApk, which needs storage permission and otherwise requests it. The activity and the bean
 * are instance state shared across these steps, so updateApk must run first.
 */
package com.taldedor.intelligentparty3.helper;

import android.Manifest;
import android.app.Activity;
import android.util.Log;

import com.taldedor.intelligentparty3.base.BaseHttpResult;
import com.taldedor.intelligentparty3.main.bean.SoftwareUpgradeBean;
import com.taldedor.intelligentparty3.network.HttpUtil;
import com.taldedor.intelligentparty3.util.AppUtils;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;

import pers.loren.appupdate.AppUpdateManager;
import pers.loren.appupdate.interfaces.UpdateDownloadListener;

import pub.devrel.easypermissions.EasyPermissions;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ApkUpdateHelper {

    /**
     * Request code passed to EasyPermissions when storage permission is requested, so the
     * activity's permission result callback can match on it.
     */
    public static final int RE_WRITE_EXTERNAL_STORAGE = 66;
    private Activity context;
    private SoftwareUpgradeBean upgradeBean;

    public void updateApk(Activity context){
        this.context=context;
        checkForNewVersion();
    }

    private void checkForNewVersion() {
        // Registers BASE_URL_FILE under the domain name "appupdate" with RetrofitUrlManager before
        // the request, so a request bound to that name resolves to the file server.
        RetrofitUrlManager.getInstance().putDomain("appupdate", RouterManager.getInstance().BASE_URL_FILE);
        HttpUtil.requestGet().softwareUpgrade(RouterManager.getInstance().APK_UPDATE)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseHttpResult<SoftwareUpgradeBean>>(){

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("h",e.getMessage());
                    }

                    @Override
                    public void onNext(BaseHttpResult<SoftwareUpgradeBean> upgradeBeanBaseHttpResult) {
                        // A download starts only when the code is 0 and the server versionCode is
                        // strictly greater than the installed one; e.g. local 5 with server 6
                        // downloads, while 6 with 6 does nothing.
                        if (upgradeBeanBaseHttpResult.getCode() == 0) {
                            if (AppUtils.getLocalVersion(context) < upgradeBeanBaseHttpResult.data.getVersionCode()) {
                                upgradeBean = upgradeBeanBaseHttpResult.data;
                                downloadApk();
                            }
                        }

                    }
                });
    }

    private void downloadApk() {
        String[] storage = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(context, storage)){
            String path = upgradeBean.getPath();
            // 相对路径补全为文件服务器地址
            if (path != null&&!path.contains("http")) {
                path = RouterManager.getInstance().BASE_URL_FILE + path;
            }
            new AppUpdateManager.Builder()
                    .bind(context)
                    .setDownloadUrl(path)
                    .setDownloadListener(new UpdateDownloadListener(){
                        @Override
                        public void onDownloading(int progress) {
                        }

                        @Override
                        public void onDownloadFail(String msg) {
                        }

                        @Override
                        public void onDownloadSuccess() {
                        }
                    })
                    .setUpdateMessage(upgradeBean.getDescribe()).setShowDialog(true).setForceUpdate(false)
                    .build();
        } else {
            EasyPermissions.requestPermissions(context, "更新需要存储权限", RE_WRITE_EXTERNAL_STORAGE, storage);
        }
    }


}
