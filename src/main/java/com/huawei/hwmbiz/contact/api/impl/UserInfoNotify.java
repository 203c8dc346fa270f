/*
 * Handles user-info change pushes that arrive through TupCallback. onCallback parses the JSON
 * content, which must hold a param object with a msg_list array. For each message that carries
 * user_id, opr_type and info_type, it calls dealUserInfo. That method compares the message's
 * user_id with the cached login user's UUID and, on a match, reloads the profile (info_type 0) or
 * the head portrait (any other value) from the server. The cmd argument is never read.
 */
package com.huawei.hwmbiz.contact.api.impl;

import android.app.Application;

import com.huawei.cloudlink.tup.callback.TupCallback;
import com.huawei.hwmbiz.contact.cache.MyHeadportraitCache;
import com.huawei.hwmbiz.contact.cache.MyInfoCache;
import com.huawei.hwmbiz.login.cache.LoginInfoCache;
import com.huawei.hwmbiz.login.model.LoginInfoModel;
import com.huawei.hwmlogger.HCLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserInfoNotify implements TupCallback {
    private static final String TAG = "UserInfoNotify";
    private Application application;

    public UserInfoNotify(Application application) {
        this.application = application;
    }

    @Override
    public void onCallback(int cmd, String content) {
        try {
            // Malformed JSON, a missing msg_list or a non-integer field throws JSONException,
            // which abandons the rest of the batch and is only logged at info level.
            JSONObject param = new JSONObject(content);
            if(!param.has("param")){
                HCLog.e(TAG,"[onCallback] invalid param");
                return;
            }
            param = param.getJSONObject("param");
            JSONArray msg_list = param.getJSONArray("msg_list");
            if(msg_list.length() < 1){
                HCLog.e(TAG,"[onCallback] invalid msg_list");
                return;
            }
            for(int i = 0; i < msg_list.length(); i ++){
                JSONObject msg =  msg_list.getJSONObject(i);
                // A message missing any of the three keys is skipped without ending the loop, so
                // one incomplete entry does not drop the entries after it.
                if(!msg.has("user_id") || !msg.has("opr_type") || !msg.has("info_type")){
                    continue;
                }
                int infoType = msg.getInt("info_type");
                HCLog.i(TAG,"opr_type: " + msg.getInt("opr_type") + ", info_type: " + infoType);
                // 更新头像或者名称
                dealUserInfo(msg,infoType);
            }

        } catch (JSONException e) {
            HCLog.i(TAG,"[onCallback] " + e.toString());
        }

    }

    /**
     * 更新头像或者信息
     * @param msg
     * @param infoType
     */
    private void dealUserInfo(JSONObject msg, int infoType) {
        // Each message starts its own read of the cached login info, so the comparison and reload
        // run asynchronously, possibly after onCallback has returned.
        LoginInfoCache.getInstance(application).getCacheDataAsyncBlock()
                .map(LoginInfoModel::getUserUuid)
                .subscribe(userID -> {
                    if(userID.equals(msg.getString("user_id"))){
                        // Only 0 selects the profile reload; every other info_type value,
                        // including unknown ones, falls into the head-portrait branch.
                        if(infoType ==0){
                            // 更新名称 用户信息有变化，重新加载个人信息
                            MyInfoCache.getInstance(application).loadMyInfoFromUSG().subscribe(myInfoModel -> {
                                HCLog.i(TAG,"loadMyInfoFromUSG");
                            }, throwable -> {
                                HCLog.e(TAG,throwable.toString());
                            });
                        }else{
                            // 更新头像
                            MyHeadportraitCache.getInstance(application).loadMyHeadportraitFromUSG().subscribe(headPortraitInfoModel -> {
                                HCLog.i(TAG,"loadMyHeadportraitFromUSG");
                            }, throwable -> {
                                HCLog.e(TAG,throwable.toString());
                            });
                        }

                    }else{
                        HCLog.e(TAG,"uuid not equal user_id");
                    }
                }, throwable -> {
                    HCLog.e(TAG,throwable.toString());
                });
    }

}
