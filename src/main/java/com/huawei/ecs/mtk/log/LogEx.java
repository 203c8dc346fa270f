package com.huawei.ecs.mtk.log;

/**
 * 扩展的日志接口
 */
@SuppressWarnings("all")
public final class LogEx
{
    /**
     * 日志标签
     */
    private String logTag = null;
    
    /**
     * 构造函数
     * @param logTag 日志标签
     */
    public LogEx(String logTag)
    {
        // The tag is fixed for the life of this wrapper, so every call made through it logs under
        // the same tag.
        this.logTag = logTag;
    }

    /**
     * 调试日志
     * @param log 日志内容
     */
    public void d(String log)
    {
        // Logger.begin looks for this class name on the stack. It reports the frame two levels
        // above it as the caller, so these methods must call begin directly, with no extra helper
        // in between.
        Logger.beginDebug(logTag).p(log).end();
    }

    /**
     * 错误日志
     * @param log 日志内容
     */
    public void e(String log)
    {
        Logger.beginError(logTag).p(log).end();
    }


    /**
     * 信息日志
     * @param log 日志内容
     */
    public void i(String log)
    {
        Logger.beginInfo(logTag).p(log).end();
    }
    
    /**
     * 详细日志
     * @param log 日志内容
     */
    public void v(String log)
    {
        Logger.beginVerbose(logTag).p(log).end();
    }

    /**
     * 警告日志
     * @param log 日志内容
     */
    public void w(String log)
    {
        Logger.beginWarn(logTag).p(log).end();
    }

    /**
     * JS日志
     * @param log 日志内容
     */
    public void j(String log)
    {
        // JS records come out with no head and no caller details, only the text itself.
        Logger.beginJs(logTag).p(log).end();
    }
}
