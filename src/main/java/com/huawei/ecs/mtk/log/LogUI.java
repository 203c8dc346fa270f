/*
 * Static facade that puts the current user in square brackets in front of each message and
 * forwards it through one shared LogEx tagged "LogUI". USER is a single static buffer shared by
 * all callers, and setUser replaces its contents. For example, after setUser("u1"), d("start")
 * logs "[u1]start"; while the buffer is empty the text passes unchanged.
 */
package com.huawei.ecs.mtk.log;

/**
 * UI日志
 */
@SuppressWarnings("all")
public final class LogUI
{
    /**
     * 默认的日志标签
     */
    private final static String TAG = "LogUI";

    /**
     * 用户数据
     */
    private final static StringBuffer USER = new StringBuffer("");

    /**
     * 全局声明日志
     */
    private final static LogEx LOG = new LogEx(LogUI.class.getSimpleName());

    /**
     * 构造函数
     */
    private LogUI()
    {

    }

    /**
     * 设置用户
     * @param user 用户
     */
    public static void setUser(String user)
    {
        // Clearing first makes the buffer hold only the new user. A null argument is appended by
        // StringBuffer as the four characters "null".
        LogUI.USER.setLength(0);
        LogUI.USER.append(user);
    }

    /**
     * 调试日志
     * @param log 日志内容
     */
    public static void d(String log)
    {
        // An empty buffer, either the initial state or after setUser(""), leaves the message
        // unprefixed; each level method repeats this check.
        if ((LogUI.USER != null) && (LogUI.USER.length() != 0))
        {
            log = "[" + LogUI.USER.toString() + "]" + log;
        }
        LogUI.LOG.d(log);
    }

    /**
     * 错误日志
     * @param log 日志内容
     */
    public static void e(String log)
    {
        if ((LogUI.USER != null) && (LogUI.USER.length() != 0))
        {
            log = "[" + LogUI.USER.toString() + "]" + log;
        }
        LogUI.LOG.e(log);
    }

    /**
     * 信息日志
     * @param log 日志内容
     */
    public static void i(String log)
    {
        if ((LogUI.USER != null) && (LogUI.USER.length() != 0))
        {
            log = "[" + LogUI.USER.toString() + "]" + log;
        }
        LogUI.LOG.i(log);
    }
    
    /**
     * 详细日志
     * @param log 日志内容
     */
    public static void v(String log)
    {
        if ((LogUI.USER != null) && (LogUI.USER.length() != 0))
        {
            log = "[" + LogUI.USER.toString() + "]" + log;
        }
        LogUI.LOG.v(log);
    }

    /**
     * 警告日志
     * @param log 日志内容
     */
    public static void w(String log)
    {
        if ((LogUI.USER != null) && (LogUI.USER.length() != 0))
        {
            log = "[" + LogUI.USER.toString() + "]" + log;
        }
        LogUI.LOG.w(log);
    }

    /**
     * JS日志
     * @param log 日志内容
     */
    public static void j(String log)
    {
        if ((LogUI.USER != null) && (LogUI.USER.length() != 0))
        {
            log = "[" + LogUI.USER.toString() + "]" + log;
        }
        LogUI.LOG.j(log);
    }
}
