/*
 * Sends each log record to two outputs: Android logcat and the file writing inherited from
 * LoggerBase. A record counts as loggable when either the file side or logcat accepts its tag and
 * level. Logcat output also needs logcatEnable, which only the boolean constructor sets; that
 * constructor passes a null file name and the 1 MB default size up the chain.
 */
package com.huawei.ecs.mtk.log;

/**
 * 基于文件输出抽象日志组件的实现。
 */
public class AndroidLogger extends LoggerBase
{
    /**
     * 日志文件的最大长度，默认1MB
     */
    public static final long MAX_LOG_FILE_SIZE = 1024 * 1024;

    /**
     * 构造函数
     * @param logFileName 日志文件名。
     * @param maxFileSize 日志文件允许的最大值，单位是字节。
     */
    public AndroidLogger(String logFileName, long maxFileSize)
    {
        super(logFileName, maxFileSize);
    }

    /**
     * 构造函数
     * @param logcatEnable 是否同时输出到logcat。
     */
    public AndroidLogger(boolean logcatEnable)
    {
        // The flag is assigned after the chained call because this(...) must be the first
        // statement; the null name reaches the base constructor together with MAX_LOG_FILE_SIZE.
        this(null);
        this.logcatEnable = logcatEnable;
    }

    /**
     * 构造函数
     * @param logFileName 日志文件名。
     */
    public AndroidLogger(String logFileName)
    {
        this(logFileName, MAX_LOG_FILE_SIZE);
    }

    boolean logcatEnable = false;
    /**
     * 根据类名，返回是否允许记录指定等级的日志。<br>
     * 文件或logcat任一允许即可记录。
     * @param tag 类名。
     * @param level 将要记录的日志等级。
     * @return 如果允许记录该日志返回true，否则返回false。
     */
    @Override
    public boolean isLoggable(String tag, LogLevel level)
    {
        // Short-circuits, so logcat is asked only when the file side rejects the record.
        // logcatEnable is not consulted here, so a record can pass this check and still reach only
        // the file.
        return isFileLoggable(tag, level) || isAndroidLoggable(tag, level);
    }

    /**
     * 根据类名，返回是否允许记录指定等级的日志。<br>
     * @param tag 日志的类名。
     * @param level 将要记录的日志等级。
     * @return 如果允许记录日志该日志，返回true，否则返回false。
     */
    private boolean isAndroidLoggable(String tag, LogLevel level)
    {
        return android.util.Log.isLoggable(tag, level.value());
    }

    /**
     * 写日志记录。<br>
     * 日志将被写入到logcat和文件。
     * @param record 要记录的内容。
     */
    @Override
    public void write(Logger record)
    {
        if (record == null)
            return;
        String body = record.body();
        // Logcat receives the body alone, while the file line gets head() in front of the same
        // body.
        writeAndroidLog(record.tag_, record.level_, body);
        writeLogFile(record.tag_, record.level_, record.head() + body);
    }
    
    private void writeAndroidLog(String tag, LogLevel level, String body)
    {
        if(!logcatEnable) return;
        if (!isAndroidLoggable(tag, level))
            return;

        switch (level.value())
        {
            case android.util.Log.DEBUG:
                android.util.Log.d(tag, body);
                break;
            case android.util.Log.VERBOSE:
                android.util.Log.v(tag, body);
                break;
            case android.util.Log.INFO:
                android.util.Log.i(tag, body);
                break;
            case android.util.Log.ERROR:
                android.util.Log.e(tag, body);
                break;
            case android.util.Log.WARN:
                android.util.Log.w(tag, body);
                break;
            default:
                // Any level whose value equals none of the five Android priority constants is
                // written as verbose, with the level name in brackets before the text.
                android.util.Log.v(tag, "[" + level.toString() + "] " + body);
                break;
        }
    }
}
