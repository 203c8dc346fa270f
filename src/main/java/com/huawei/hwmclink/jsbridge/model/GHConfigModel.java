/*
 * Holds the settings for one hybrid page and also serves as a script bridge. The settings cover
 * the URL, smart-program identity, title and bar styling, display flags and launch options.
 * Several setters ignore empty strings so that defaults and earlier values survive; for instance,
 * requestURL stays about:blank. Methods marked @JavascriptInterface can be called by page script
 * once the object is added to a WebView. sendCmd forwards page commands to TupManager tagged with
 * this model's smartProgramID, and getLocale reduces the configured locale to zh_CN or en_US.
 * WebLoaderControl reads requestURL, isLauncher and smartProgramID to load, navigate and tear down
 * pages.
 */
package com.huawei.hwmclink.jsbridge.model;

import android.webkit.JavascriptInterface;

import com.huawei.cloudlink.tup.TupManager;
import com.huawei.cloudlink.tup.model.Sno;
import com.huawei.hwmclink.jsbridge.control.WebLoaderControl;
import com.huawei.hwmcommonui.utils.DensityUtil;
import com.huawei.hwmfoundation.base.BaseModel;
import com.huawei.hwmfoundation.utils.StringUtil;
import com.huawei.hwmlogger.HCLog;

import java.io.Serializable;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * WebView的配置信息，包括URL链接、页面加载用户token信息和页面展示样式
 */

public class GHConfigModel extends BaseModel implements Serializable {
    /**
     * Key strings named after the fields below, for example requestUrl for requestURL and
     * showTitle for isShowTitle.
     */
    public static final String REQUEST_URL = "requestUrl";

    public static final String REQUEST_ID = "requestId";

    public static final String SMART_PROGRAM_ID = "smartProgramID";

    public static final String SMART_PROGRAM_VERSION = "smartProgramVersion";

    public static final String SMART_PROGRAM_PATH = "smartProgramPath";

    public static final String SMART_PROGRAM_SIGN = "smartProgramSign";

    public static final String PAGE_TITLE = "pageTitle";

    public static final String TITLE_COLOR = "titleColor";

    public static final String NAVIGATOR_COLOR = "navigatorColor";

    public static final String SHOW_TITLE = "showTitle";

    public static final String NEED_LOGIN = "needLogin";

    public static final String SERVICE_TYPE = "serviceType";

    public static final String SMART_PROGRAM_TITLE = "smartProgramTitle";

    public static final String COMPANY = "company";

    public static final String LEVEL = "level";

    private static final String TAG = GHConfigModel.class.getSimpleName();

    /**
     * Fixed so the serialized form keeps one class identifier even when the class changes.
     */
    private static final long serialVersionUID = -4653710992873120889L;

    /**
     * 网页的URL链接
     */
    private String requestURL = WebLoaderControl.BLANK;

    /**
     * 网页ID号
     */
    private int requestId;

    /**
     * 状态栏高度
     */
    private int statusBarHeight;

    /**
     * 小程序ID
     */
    private String smartProgramID;

    /**
     * 小程序版本号
     */
    private String smartProgramVersion;

    /**
     * 小程序地址
     */
    private String smartProgramPath;

    /**
     * 小程序签名
     */
    private String smartProgramSign;

    /**
     * 页面标题
     */
    private String pageTitle;

    /**
     * 页面标题颜色
     */
    private String titleColor;

    /**
     * 导航栏颜色
     */
    private String navigatorColor;

    /**
     * 是否显示页面标题
     */
    private boolean isShowTitle = true;

    /**
     * 是否禁止下拉刷新
     */
    private boolean isWebViewTop = false;

    /**
     * 是否显示状态栏
     */
    private boolean isShowStatusBar = true;

    /**
     * 是否显示进度条
     */
    private boolean isShowProgressBar = true;

    /**
     * 是否禁止截屏
     */
    private boolean isPreventScreenShot = false;

    /**小程序自动登录标记
     * 0: 用户点击小程序时，后台不需要自动登录，会弹出登录界面
     * 1: 点击小程序时，后台自动拉起登录，登录成功直接打开小程序
     */
    private String needLogin;

    /**服务类型
     * 0: 表示默认方式，内嵌IE或者H5
     * 1: 表示小程序
     */
    private String serviceType;

    /**
     * 小程序名称
     */
    private String smartProgramTitle;

    /**
     * 调用小程序的公司
     */
    private String company;

    /**
     * 调用小程序的产品等级
     */
    private String level;

    /**
     * 小程序参数
     */
    private Map<String, String> params;

    /**
     * webview是否作为首页进行加载
     */
    private boolean isLauncher = false;

    /**
     * 小程序注入的桥梁
     */
    private Object javascriptInterface;

    /**
     * 语言区域信息
     */
    private Locale locale;

    /**
     * Leaves every field at its default, so requestURL is about:blank and the title, status bar
     * and progress bar flags are true.
     */
    public GHConfigModel() {
    }

    /**
     * 以请求URL创建配置
     *
     * @param requestURL 请求URL
     */
    public GHConfigModel(String requestURL) {
        // Unlike setRequestURL, this stores the argument as given, even an empty one.
        this.requestURL = requestURL;
    }

    /**
     * 加载页面请求URL
     *
     * @return 返回请求URL
     */
    public String getRequestURL() {
        return requestURL;
    }

    /**
     * 设置加载页面请求URL
     *
     * @param requestURL 请求URL
     */
    public void setRequestURL(String requestURL) {
        // An empty value is ignored, so the previous URL remains; that is about:blank if none was
        // ever set.
        if (StringUtil.isEmpty(requestURL)) {
            return;
        }
        this.requestURL = requestURL;
    }

    /**
     * 获取请求id
     *
     * @return 请求id
     */
    @JavascriptInterface
    public int getRequestId() {
        // Readable from page script because of @JavascriptInterface.
        return requestId;
    }

    /**
     * 设置请求id
     *
     * @param requestId 请求id
     */
    public void setRequestId(int requestId) {
        this.requestId = requestId;
    }

    /**
     * 获取高度
     *
     * @return 返回高度
     */
    @JavascriptInterface
    public int getStatusBarHeight() {
        return statusBarHeight;
    }

    /**
     * 设置高度
     *
     * @param statusBarHeight 状态栏高度
     */
    public void setStatusBarHeight(int statusBarHeight) {
        // Converted from pixels to dp on the way in, so getStatusBarHeight returns dp; the cast
        // truncates, so 2.7 dp becomes 2.
        this.statusBarHeight = (int) DensityUtil.px2dp(statusBarHeight);
    }

    public String getSmartProgramID() {
        return smartProgramID;
    }

    public void setSmartProgramID(String smartProgramID) {
        // Empty IDs are ignored. WebLoaderControl.onDestroy tests this ID to choose between
        // blanking and destroying the WebView.
        if (StringUtil.isEmpty(smartProgramID)) {
            return;
        }
        this.smartProgramID = smartProgramID;
    }

    public String getSmartProgramVersion() {
        return smartProgramVersion;
    }

    public void setSmartProgramVersion(String smartProgramVersion) {
        this.smartProgramVersion = smartProgramVersion;
    }

    public String getSmartProgramPath() {
        return smartProgramPath;
    }

    public void setSmartProgramPath(String smartProgramPath) {
        this.smartProgramPath = smartProgramPath;
    }

    public String getSmartProgramSign() {
        return smartProgramSign;
    }

    public void setSmartProgramSign(String smartProgramSign) {
        this.smartProgramSign = smartProgramSign;
    }

    public String getPageTitle() {
        return pageTitle;
    }

    public void setPageTitle(String pageTitle) {
        // An empty title keeps the previous one; the title color and navigator color setters
        // follow the same rule.
        if (StringUtil.isEmpty(pageTitle)) {
            return;
        }
        this.pageTitle = pageTitle;
    }

    public String getTitleColor() {
        return titleColor;
    }

    public void setTitleColor(String titleColor) {
        if (StringUtil.isEmpty(titleColor)) {
            return;
        }
        this.titleColor = titleColor;
    }

    public String getNavigatorColor() {
        return navigatorColor;
    }

    public void setNavigatorColor(String navigatorColor) {
        if (StringUtil.isEmpty(navigatorColor)) {
            return;
        }
        this.navigatorColor = navigatorColor;
    }

    public boolean isShowTitle() {
        return isShowTitle;
    }

    public void setShowTitle(boolean isShowTitle) {
        this.isShowTitle = isShowTitle;
    }

    public boolean isShowStatusBar() {
        return isShowStatusBar;
    }

    public void setShowStatusBar(boolean isShowStatusBar) {
        this.isShowStatusBar = isShowStatusBar;
    }

    public String getNeedLogin() {
        return needLogin;
    }

    public void setNeedLogin(String needLogin) {
        this.needLogin = needLogin;
    }

    public String getServiceType() {
        return serviceType;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public String getSmartProgramTitle() {
        return smartProgramTitle;
    }

    public void setSmartProgramTitle(String smartProgramTitle) {
        this.smartProgramTitle = smartProgramTitle;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public void setParams(Map<String, String> params) {
        // The map reference is stored as given, so later changes the caller makes to that map show
        // here too.
        this.params = params;
    }

    public boolean isLauncher() {
        return isLauncher;
    }

    public void setLauncher(boolean launcher) {
        // Read by WebLoaderControl: on BACK_TO_LAUNCHER, a launcher page rewinds its history
        // instead of closing.
        isLauncher = launcher;
    }

    public boolean isShowProgressBar() {
        return isShowProgressBar;
    }

    public void setShowProgressBar(boolean showProgressBar) {
        isShowProgressBar = showProgressBar;
    }

    public boolean isPreventScreenShot() {
        return isPreventScreenShot;
    }

    public void setPreventScreenShot(boolean preventScreenShot) {
        isPreventScreenShot = preventScreenShot;
    }

    @Override
    public String toString() {
        // Lists the identity and display fields but leaves out statusBarHeight, isWebViewTop,
        // isPreventScreenShot, isLauncher, params, locale and the script interface object.
        return "GHConfigModel{" +
            "requestURL='" + requestURL + '\'' +
            ", requestId='" + requestId + '\'' +
            ", smartProgramID='" + smartProgramID + '\'' +
            ", smartProgramVersion='" + smartProgramVersion + '\'' +
            ", smartProgramPath='" + smartProgramPath + '\'' +
            ", smartProgramSign='" + smartProgramSign + '\'' +
            ", pageTitle='" + pageTitle + '\'' +
            ", titleColor='" + titleColor + '\'' +
            ", navigatorColor='" + navigatorColor + '\'' +
            ", isShowTitle=" + isShowTitle +
            ", isShowStatusBar=" + isShowStatusBar +
            ", isShowProgressBar=" + isShowProgressBar +
            ", needLogin='" + needLogin + '\'' +
            ", serviceType='" + serviceType + '\'' +
            ", company='" + company + '\'' +
            ", level='" + level + '\'' +
            '}';
    }

    public void setJavascriptInterface(Object javascriptInterface) {
        this.javascriptInterface = javascriptInterface;
    }

    public Object getJavascriptInterface() {
        return javascriptInterface;
    }

    /**
     * 将JS传入的命令转发给TupManager
     */
    @JavascriptInterface
    public void sendCmd(String cmd) {
        try {
            // Expected shape, e.g. {"cmdKey":5,"cmd":{"cmd":12,"sno":3}}, gives cmdKey 5, cmdType
            // 12 and sno 3, and the inner cmd object is serialized again as the payload.
            JSONObject json = new JSONObject(cmd);

            // optInt yields 0 for a missing or non-numeric field, so absent keys become 0 rather
            // than failing.
            int cmdKey = json.optInt("cmdKey");
            // getJSONObject throws when cmd is missing or is not an object; that case and
            // malformed input both end in the catch, and nothing is sent.
            JSONObject cmdJson = json.getJSONObject("cmd");
            int cmdType = cmdJson.optInt("cmd");
            int sno = cmdJson.optInt("sno");

            // This model's smartProgramID is added, so the command is tagged with the program this
            // configuration describes.
            TupManager.getInstance().sendCmdForJs(cmdType, sno, smartProgramID, cmdKey, cmdJson.toString());
        } catch (JSONException e) {
            HCLog.e(TAG, "[sendCmd] " + e.toString());
        }
    }

    @JavascriptInterface
    public int buildSno() {
        // Lets page script get a number from Sno.buildSno, for example to put in the sno field
        // that sendCmd reads.
        return Sno.buildSno();
    }

    public void setIsWebViewTop(boolean isWebViewTop) {
        this.isWebViewTop = isWebViewTop;
    }

    public boolean isWebViewTop() {
        return isWebViewTop;
    }

    /**
     * 获取语言信息
     *
     * @return 语言信息
     */
    @JavascriptInterface
    public String getLocale() {
        // Only the language prefix of the stored locale matters. zh_CN or zh_TW give zh_CN, en_GB
        // gives en_US, and any other value, including a bare zh with no country, also gives en_US.
        // Expects setLocale to have been called first.
        if (locale.toString().startsWith("zh_")) {
            return Locale.SIMPLIFIED_CHINESE.toString();
        } else if (locale.toString().startsWith("en_")) {
            return Locale.US.toString();
        }
        return Locale.US.toString();
    }

    public void setLocale(Locale locale) {
        this.locale = locale;
    }
}
