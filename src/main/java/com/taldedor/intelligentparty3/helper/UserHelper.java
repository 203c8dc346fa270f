/*
 * Reads and writes the logged-in user's data as key/value pairs through SpUtils, and sends the app
 * back to the login screen. The static context is taken from MyApplication when the class first
 * loads, so it holds whatever getmContext returns at that moment. Token, account, password,
 * accessToken and accessUid are stored encrypted with AESEncrypt under AES_KEY and decrypted on
 * read; other values are stored as given. jump2LoginPageAndClearUserData posts the wipe and the
 * redirect to the main thread.
 */
package com.taldedor.intelligentparty3.helper;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.taldedor.intelligentparty3.MyApplication;
import com.taldedor.intelligentparty3.contant.Constants;
import com.taldedor.intelligentparty3.login.activity.LoginActivity;
import com.taldedor.intelligentparty3.util.AESEncrypt;
import com.taldedor.intelligentparty3.util.SpUtils;

/**
 * 用户单例
 */
public class UserHelper {
    static Context context = MyApplication.getmContext();

    /**
     * 登录类
     */
    private static Class loginClass= LoginActivity.class;
    /**
     * 构造方法
     */
    private UserHelper() {

    }

    /**
     * 跳转登录界面,清除用户数据
     */
    public static void jump2LoginPageAndClearUserData(){
        // Posting to the main looper lets this be called from any thread, since the Toast and
        // startActivity in jump2LoginPage then run on the main thread; the data is cleared before
        // the redirect.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
               clearUserData();
               jump2LoginPage();
            }
        });
    }

    /**
     * 清除用户数据
     */
    public static void clearUserData(){
        // Only these seven values are blanked; location, department, header, the save-login flag,
        // accessToken and accessUid stay stored. The encrypted fields are overwritten with the
        // encryption of an empty string rather than removed.
        setTokenType("");
        setToken("");
        setPwd("");
        setUserAccount("");
        setEid("");
        setUserId("");
        setUserName("");
    }
    /**
     * 跳转登录界面,线程不安全
     */
    public static void jump2LoginPage() {
        // The toast always reports that the account has logged in on another device;
        // jump2LoginPageWithNoToast redirects without any message.
        Toast.makeText(MyApplication.getmContext(),"该账号已在其他设备登录!",Toast.LENGTH_SHORT).show();
        jump2LoginPageWithNoToast();
    }
    public static void jump2LoginPageWithNoToast() {
        // ActivityCollector.removeAllActivity is called first, then the login activity is started
        // from the application context, which needs FLAG_ACTIVITY_NEW_TASK because it is not an
        // activity; CLEAR_TOP drops any activities above an existing login instance.
        ActivityCollector.removeAllActivity();

        Intent intent = new Intent(MyApplication.getmContext(), loginClass);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        MyApplication.getmContext().startActivity(intent);
    }
    /**
     * 自动登录开关
     */
    public static boolean isSaveLogin() {
        // Defaults to true when nothing is stored, so auto login stays on until
        // setSaveLogin(false) is called.
        return SpUtils.getBoolean("is_save_login", true);
    }

    public static void setSaveLogin(boolean isSaveLogin) {
        SpUtils.putBoolean("is_save_login", isSaveLogin);
    }

    /**
     * 纬度
     */
    public static String getLatitude() {
        return SpUtils.getString(context, "latitude", "");
    }

    public static void setLatitude(String latitude) {
        SpUtils.putString(context, "latitude", latitude);
    }

    public static String getLongitude() {
        return SpUtils.getString(context, "longitude", "");
    }

    public static void setLongitude(String longitude) {
        SpUtils.putString(context, "longitude", longitude);
    }

    /**
     * 授权类型 + Token
     */
    public static String getAuthorization(){
        // Joins type and token with a single space, e.g. "Bearer" and "abc" give "Bearer abc".
        return getTokenType()+" "+getToken();
    }

    /**
     * 用户id
     */
    public static String getUserId() {
        return SpUtils.getString(context, Constants.USER_ID_KEY, "");
    }

    public static void setUserId(String userId) {
        SpUtils.putString(context, Constants.USER_ID_KEY, userId);
    }

    /**
     * 用户eid
     */
    public static String getEid() {
        return SpUtils.getString(context, Constants.EID_KEY, "");
    }

    public static void setEid(String eid) {
        SpUtils.putString(context, Constants.EID_KEY, eid);
    }

    /**
     * 授权Token
     */
    public static String getToken() {
        // Decrypts what setToken stored; this getter uses MyApplication.getmContext() directly
        // while the setter uses the cached context.
        return AESEncrypt.decrypt(SpUtils.getString(MyApplication.getmContext(), Constants.TOKEN_KEY, ""),Constants.AES_KEY);
    }

    public static void setToken(String token) {
        SpUtils.putString(context, Constants.TOKEN_KEY,AESEncrypt.encrypt(token,Constants.AES_KEY));
    }
    public static String getTokenType() {

        return SpUtils.getString(context, "tokenType", "");
    }

    public static void setTokenType(String tokenType) {
        SpUtils.putString(context, "tokenType", tokenType);
    }

    /**
     * 用户姓名
     */
    public static String getUserName() {
        return SpUtils.getString(context, "name", "");
    }

    public static void setUserName(String userName) {
        SpUtils.putString(context, "name", userName);
    }
    /**
     * 工号
     */
    public static String getUserAccount() {
        return  AESEncrypt.decrypt(SpUtils.getString(context,Constants.ACCOUNT_KEY, ""), Constants.AES_KEY);
    }

    public static void setUserAccount(String workNum) {
        SpUtils.putString(context, Constants.ACCOUNT_KEY, AESEncrypt.encrypt(workNum, Constants.AES_KEY));
    }
    /**
     * 部门
     */
    public static String getDept() {
        return SpUtils.getString(context, "dept", "");
    }
    public static void setDept(String dept) {
        SpUtils.putString(context, "dept", dept);
    }


    /**
     * 密码
     */
    public static String getPwd() {
        // The password is kept encrypted in storage and returned here in plain text by decrypting
        // it; clearUserData overwrites it.
        return AESEncrypt.decrypt(SpUtils.getString(context, Constants.PASSWORD_KEY, ""), Constants.AES_KEY);
    }
    public static void setPwd(String pwd) {
        SpUtils.putString(context, Constants.PASSWORD_KEY, AESEncrypt.encrypt(pwd, Constants.AES_KEY));
    }
    /**
     * 头像
     */
    public static String getHeader() {
        return SpUtils.getString(context, "header", "");
    }
    public static void setHeader(String header) {
        SpUtils.putString(context, "header", header);
    }


    /**
     *accessToken
     */
    public static String getAccessToken() {
        return AESEncrypt.decrypt(SpUtils.getString(context, Constants.ACCESS_TOKEN_KEY, ""), Constants.AES_KEY);
    }
    public static void setAccessToken(String accessToken) {
        SpUtils.putString(context, Constants.ACCESS_TOKEN_KEY, AESEncrypt.encrypt(accessToken, Constants.AES_KEY));
    }

    /**
     *AccessUid
     */
    public static String getAccessUid() {
        return AESEncrypt.decrypt(SpUtils.getString(context, Constants.ACCESS_UID_KEY, ""), Constants.AES_KEY);
    }
    public static void setAccessUid(String accessUid){
        SpUtils.putString(context, Constants.ACCESS_UID_KEY, AESEncrypt.encrypt(accessUid, Constants.AES_KEY));
    }

}
