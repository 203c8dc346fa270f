package com.huawei.hwmfoundation.hook.uihook;

/**
 * 界面事件监听接口
 */
public interface UiHookListener {
    /**
     * 页面开始
     *
     * @param name 名称
     */
    void onPageStart(String name);

    /**
     * 页面结束
     *
     * @param name 名称
     **/
    void onPageClose(String name);

    /**
     * 页面上的view发生点击事件
     *
     * @param pageName  视图界面
     * @param classType 点击控件的名称
     */
    void onViewClick(String pageName, String classType);
}
