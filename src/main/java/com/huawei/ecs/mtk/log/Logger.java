/*
 * Builds log records and writes them on a background thread. begin(tag, level) creates a record
 * and, only when the level passes, stamps time, thread and calling frame and allocates buffer_.
 * p() appends text, and end() queues the record on the shared LogThread. That thread, or flush()
 * on the caller, calls println(), which hands the record to its named LoggerBase if setLoggerName
 * set one and otherwise to the default loggerImpl_. Filtered records keep a null buffer_ and are
 * never queued. setLogFile, the size and backup setters and setLogLevel throw until setLogger has
 * installed a default.
 */
package com.huawei.ecs.mtk.log;

import com.huawei.ecs.mtk.base.StringOutStream;
import com.huawei.ecs.mtk.util.SimpleThread;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * 日志记录器。
 */
public class Logger
{

    /**
     * 默认日志标签
     */
    public final static String DEFAULT_TAG = "ECS";

    /**
     * 版本号
     */
    public static String VERSION__ = "3.4.42-00[20130712]";

    /**
     * 日志组件实现
     */
    private static LoggerBase loggerImpl_ = null;

    /**
     * Named loggers registered by setLogger(String, LoggerBase); registering again under the same
     * name replaces the earlier one. A record uses one only after setLoggerName is called on it.
     */
    private static Map<String,LoggerBase> loggerBaseMap = new HashMap<String,LoggerBase>();


    /**
     * 日志线程
     */
    private static LogThread thread_ = new LogThread();

    /**
     * 类名
     */
    String classname_;

    /**
     * 日志级别
     */
    LogLevel level_;

    /**
     * 行号
     */
    int linenum_;

    /**
     * 当前方法名
     */
    String funcname_;

    /**
     * 当前文件名
     */
    String filename_;

    /**
     * 日志内容
     */
    StringBuilder buffer_;

    /**
     * 线程id
     */
    long threadId_;

    /**
     * 线程名
     */
    String threadName_;

    /**
     * 日志时间
     */
    long time_;

    /**
     * 标签名
     */
    String tag_;

    /**
     * Per-record target set by setLoggerName; null means println falls back to the default
     * loggerImpl_ at write time.
     */
    private LoggerBase loggerBase;

    /**
     * 构造函数。
     */
    private Logger()
    {
        // Leaves buffer_ null, so the record is empty; onStop queues one of these as the stop
        // marker.
        tag_ = DEFAULT_TAG;
        level_ = null;
        time_ = 0;
        threadId_ = 0;
        threadName_ = null;
        buffer_ = null;
    }

    /**
     * 构造函数。
     * @param tag 标签名。
     * @param level 日志级别。
     */
    private Logger(String tag, LogLevel level)
    {
        // Only tag and level are set here; begin fills the remaining fields when the record passes
        // the level check.
        tag_ = tag;
        level_ = level;
    }

    /**
     * 获取版本说明
     * @param body 是否为日志内容
     * @return 版本说明
     */
    public synchronized static String copyright(boolean body)
    {
        StringOutStream out = StringOutStream.begin();
        // setLogger passes false and gets the banner. The setters pass true and get only the file
        // name and size lines, which appear whenever a default logger exists.
        if (body == false)
        {
            out.p("===============================================================================\n");
            out.p("====                                                                       ====\n");
            out.p("====                    Meeting Mobile SDK for Android                   ====\n");
            out.p("====                     version ").p(VERSION__).p("                       ====\n");
            out.p("====       MIP(Mobile Interface Protocol) with MTK(Mini Tool Kit)          ====\n");
            out.p("====                 ECS(Enterprise Communication Suite)                   ====\n");
            out.p("====        Copyright (c) 2018-2020 Example Vendor Holdings Corp.          ====\n");
            out.p("====                         All rights reserved.                          ====\n");
            out.p("====                                                                       ====\n");
            out.p("===============================================================================");
        }
        if (loggerImpl_ != null)
        {
            out.nl().p("logfile name = ").p(loggerImpl_.getLogFile());
            out.nl().p("logfile max size = ").p(loggerImpl_.getMaxLogFileSize());
        }
        return out.end();
    }

    /**
     * 启动日志服务。
     */
    public static void open()
    {
        // isAlive keeps repeated calls, such as the one in each setLogger, from starting the
        // running thread a second time.
        if (!thread_.isAlive())
        {
            thread_.start();
        }
    }

    /**
     * 关闭日志服务。
     */
    public static void close()
    {
        // After the thread is asked to stop, flush writes whatever is still queued on the calling
        // thread.
        thread_.close();
        flush();
    }

    /**
     * 刷新日志服务缓存。
     */
    public static void flush()
    {
        // Writes every queued record on the calling thread instead of waiting for the log thread.
        if (thread_ != null) thread_.flush();
    }

    /**
     * 构造一个空的日志记录。
     * @return 空的日志记录实例。
     */
    public static Logger empty()
    {
        return new Logger();
    }

    /**
     * 判断日志是否为空。
     * @param record 日志记录实例。
     * @return 如果是空返回true，否则返回false。
     */
    public static boolean isEmpty(Logger record)
    {
        // A null record counts as empty, so queue drains skip the null that poll returns when
        // nothing is left.
        return record == null || record.isEmpty() == true;
    }

    /**
     * 判断日志是否为空。
     * @return 如果是空返回true，否则返回false。
     */
    public boolean isEmpty()
    {
        // buffer_ is null exactly for records rejected in begin and for those made by empty().
        return buffer_ == null;
    }

    /**
     *
     * @return 返回接口
     */
    public synchronized static LoggerBase getLogger()
    {
        return loggerImpl_;
    }

    /**
     *
     * @param loggerName 日志名
     * @return 返回接口
     */
    public synchronized static LoggerBase getLogger(String loggerName)
    {
        // Returns null for a name that was never registered.
        return loggerBaseMap.get(loggerName);
    }

    /**
     * 设置日志组件实现对象。<br>
     * @param loggerName 日志名。
     * @param loggerImpl 日志组件实现对象。
     */
    public synchronized static void setLogger(String loggerName , LoggerBase loggerImpl)
    {
        // The thread is started here too, so setups with only named loggers still get their
        // records written.
        loggerBaseMap.put(loggerName , loggerImpl);
        open();
    }

    /**
     * 设置日志组件实现对象。<br>
     * @param loggerImpl 日志组件实现对象。
     */
    public synchronized static void setLogger(LoggerBase loggerImpl)
    {
        // The new default becomes the one isLoggable consults, so the INFO banner below is queued
        // only if that logger accepts INFO for the default tag.
        open();
        loggerImpl_ = loggerImpl;
        beginInfo().nl().p(copyright(false)).end();
    }

    /**
     * 设置日志文件名。<br>
     * 设置前必须先设置日志组件实现对象。
     * @param logFilename 日志文件名。
     */
    public synchronized static void setLogFile(String logFilename)
    {
        // checkLogger throws before anything changes when no default exists. Each successful
        // setter queues the file name and size as an INFO record.
        checkLogger(loggerImpl_);
        if (loggerImpl_ != null)
        {
            loggerImpl_.setLogFile(logFilename);
            beginInfo().nl().p(copyright(true)).end();
        }
    }

    /**
     * 设置日志文件最大长度。<br>
     * 设置前必须先设置日志组件实现对象。
     * @param maxFileSize 日志文件最大长度。
     */
    public synchronized static void setMaxLogFileSize(long maxFileSize)
    {
        checkLogger(loggerImpl_);
        if (loggerImpl_ != null)
        {
            loggerImpl_.setMaxLogFileSize(maxFileSize);
            beginInfo().nl().p(copyright(true)).end();
        }
    }

    /**
     * 设置日志文件备份最大数量。<br>
     * 设置前必须先设置日志组件实现对象。
     * @param num 日志文件备份最大数量。
     */
    public synchronized static void setMaxLogBakFileNumber(int num)
    {
        checkLogger(loggerImpl_);
        if (loggerImpl_ != null)
        {
            loggerImpl_.setMaxLogBakFileNumber(num);
            beginInfo().nl().p(copyright(true)).end();
        }
    }

    /**
     * 判断VERBOSE级别日志是否可被记录。
     * @return 如果该级别的日志可被记录，返回true，否则返回false。
     */
    public static boolean isVerboseLoggable()
    {
        // A null tag is replaced by DEFAULT_TAG inside isLoggable.
        return isLoggable(null, LogLevel.VERBOSE);
    }

    /**
     * 重载，判断VERBOSE级别日志是否可被记录。
     * @param tag 标签名，可作为日志模块标识。
     * @return 如果该级别的日志可被记录，返回true，否则返回false。
     */
    public static boolean isVerboseLoggable(String tag)
    {
        return isLoggable(tag, LogLevel.VERBOSE);
    }

    /**
     * 创建一个VERBOSE级别的日志记录。
     * @return 返回日志实例。
     */
    public static Logger beginVerbose()
    {
        return begin(null, LogLevel.VERBOSE);
    }

    /**
     * 重载，创建一个VERBOSE级别的日志记录。<br>
     * @param tag 标签名，可作为日志模块标识。
     * @return 返回日志实例。
     */
    public static Logger beginVerbose(String tag)
    {
        return begin(tag, LogLevel.VERBOSE);
    }

    /**
     * VERBOSE级别日志。
     * @param message 日志内容。
     */
    public static void verbose(String message)
    {
        // Checking first skips creating a record that begin would leave empty anyway; each level's
        // shortcut follows the same pattern.
        if (isVerboseLoggable())
        {
            begin(null, LogLevel.VERBOSE).p(message).end();
        }
    }

    /**
     * 重载，VERBOSE级别日志。
     * @param tag 标签名，可作为日志模块标识。
     * @param message 日志内容。
     */
    public static void verbose(String tag, String message)
    {
        if (isVerboseLoggable(tag))
        {
            begin(tag, LogLevel.VERBOSE).p(message).end();
        }
    }

    /**
     * 判断DEBUG级别日志是否可被记录。
     * @return 如果该级别的日志可被记录，返回true，否则返回false。
     */
    public static boolean isDebugLoggable()
    {
        return isLoggable(null, LogLevel.DEBUG);
    }

    /**
     * 重载，判断DEBUG级别日志是否可被记录。
     * @param tag 标签名，可作为日志模块标识。
     * @return 如果该级别的日志可被记录，返回true，否则返回false。
     */
    public static boolean isDebugLoggable(String tag)
    {
        return isLoggable(tag, LogLevel.DEBUG);
    }

    /**
     * 创建一个DEBUG级别的日志记录。
     * @return 返回日志实例。
     */
    public static Logger beginDebug()
    {
        return begin(null, LogLevel.DEBUG);
    }

    /**
     * 重载，创建一个DEBUG级别的日志记录。
     * @param tag 标签名，可作为日志模块标识。
     * @return 返回日志实例。
     */
    public static Logger beginDebug(String tag)
    {
        return begin(tag, LogLevel.DEBUG);
    }

    /**
     * DEBUG日志。
     * @param message 字符串消息。
     */
    public static void debug(String message)
    {
        if (isDebugLoggable())
        {
            begin(null, LogLevel.DEBUG).p(message).end();
        }
    }

    /**
     * 重载，DEBUG日志。
     * @param tag 标签名，可作为日志模块标识。
     * @param message 字符串消息。
     */
    public static void debug(String tag, String message)
    {
        if (isDebugLoggable(tag))
        {
            begin(tag, LogLevel.DEBUG).p(message).end();
        }
    }

    /**
     * 判断INFO级别日志是否可被记录。
     * @return 如果该级别的日志可被记录，返回true，否则返回false。
     */
    public static boolean isInfoLoggable()
    {
        return isLoggable(null, LogLevel.INFO);
    }

    /**
     * 重载，是否可记录指定级别的日志。
     * @param tag 类名。
     * @return 如果允许记录该条日志返回true，否则返回false。
     */
    public static boolean isInfoLoggable(String tag)
    {
        return isLoggable(tag, LogLevel.INFO);
    }

    /**
     * 创建一个INFO级别日志记录。
     * @return 返回日志记录实例。
     */
    public static Logger beginInfo()
    {
        return begin(null, LogLevel.INFO);
    }

    /**
     * 重载，创建一个INFO级别日志记录。
     * @param tag 类名
     * @return 返回日志记录实例。
     */
    public static Logger beginInfo(String tag)
    {
        return begin(tag, LogLevel.INFO);
    }

    /**
     * INFO级别日志。<br>
     * 该函数作为调用后者的快捷方式。
     * @param message 消息内容。
     */
    public static void info(String message)
    {
        if (isInfoLoggable())
        {
            begin(null, LogLevel.INFO).p(message).end();
        }
    }

    /**
     * 重载，INFO级别日志。<br>
     * 此函数用来创建一条日志记录。
     * @param tag 日志标签。
     * @param message 日志消息。
     */
    public static void info(String tag, String message)
    {
        if (isInfoLoggable(tag))
        {
            begin(tag, LogLevel.INFO).p(message).end();
        }
    }

    /**
     * 判断WARN级别日志是否可被记录。
     * @return 如果该级别的日志可被记录，返回true，否则返回false。
     */
    public static boolean isWarnLoggable()
    {
        return isLoggable(null, LogLevel.WARN);
    }

    /**
     * 重载，判断WARN级别日志是否可被记录。
     * @param tag 标签名，可作为日志模块标识。
     * @return 如果该级别的日志可被记录，返回true，否则返回false。
     */
    public static boolean isWarnLoggable(String tag)
    {
        return isLoggable(tag, LogLevel.WARN);
    }

    /**
     * 创建一个WARN级别的日志记录。
     * @return 该接口返回一个日志记录实例。
     */
    public static Logger beginWarn()
    {
        return begin(null, LogLevel.WARN);
    }

    /**
     * 重载，创建一个WARN级别的日志记录。
     * @param tag 标签名，可作为日志模块标识。
     * @return 该接口返回一个日志记录实例。
     */
    public static Logger beginWarn(String tag)
    {
        return begin(tag, LogLevel.WARN);
    }

    /**
     * WARN级别记录。
     * @param message 需要记录的内容。
     */
    public static void warn(String message)
    {
        if (isWarnLoggable())
        {
            begin(null, LogLevel.WARN).p(message).end();
        }
    }

    /**
     * 重载，WARN级别记录。<br>
     * 等价于调用beginWarn(tag).p(message).end()
     * @param tag 标签名，可作为日志模块标识。
     * @param message 需要记录的内容。
     */
    public static void warn(String tag, String message)
    {
        if (isWarnLoggable(tag))
        {
            begin(tag, LogLevel.WARN).p(message).end();
        }
    }

    /**
     * 判断ERROR级别日志是否可被记录。
     * @return 如果该级别的日志可被记录，返回true，否则返回false。
     */
    public static boolean isErrorLoggable()
    {
        return isLoggable(null, LogLevel.ERROR);
    }

    /**
     * 重载，判断ERROR级别日志是否可被记录。
     * @param tag 标签名，可作为日志模块标识。
     * @return 如果该级别的日志可被记录，返回true，否则返回false。
     */
    public static boolean isErrorLoggable(String tag)
    {
        return isLoggable(tag, LogLevel.ERROR);
    }

    /**
     * 判断JS级别日志是否可被记录。
     * @return 如果该级别的日志可被记录，返回true，否则返回false。
     */
    public static boolean isJsLoggable()
    {
        return isLoggable(null, LogLevel.JS);
    }

    /**
     * 重载，判断JS级别日志是否可被记录。
     * @param tag 标签名，可作为日志模块标识。
     * @return 如果该级别的日志可被记录，返回true，否则返回false。
     */
    public static boolean isJsLoggable(String tag)
    {
        return isLoggable(tag, LogLevel.JS);
    }

    /**
     * 创建一个ERROR级别的日志记录。
     * @return 该接口返回一个日志记录实例。
     */
    public static Logger beginError()
    {
        return begin(null, LogLevel.ERROR);
    }

    /**
     * 重载，创建一个ERROR级别的日志记录。
     * @param tag 标签名，可作为日志模块标识。
     * @return 该接口返回一个日志记录实例。
     */
    public static Logger beginError(String tag)
    {
        return begin(tag, LogLevel.ERROR);
    }

    /**
     * ERROR级别记录。<br>
     * 等价于调用beginError().p(message).end()
     * @param message 需要记录的内容。
     */
    public static void error(String message)
    {
        if (isErrorLoggable())
        {
            begin(null, LogLevel.ERROR).p(message).end();
        }
    }

    /**
     * 重载，ERROR级别记录。<br>
     * 等价于调用beginError(tag).p(message).end()
     * @param tag 标签名，可作为日志模块标识。
     * @param message 需要记录的内容。
     */
    public static void error(String tag, String message)
    {
        if (isErrorLoggable(tag))
        {
            begin(tag, LogLevel.ERROR).p(message).end();
        }
    }

    /**
     * 创建一个JS级别的日志记录。
     * @return 该接口返回一个日志记录实例。
     */
    public static Logger beginJs()
    {
        return begin(null, LogLevel.JS);
    }

    /**
     * 重载，创建一个JS级别的日志记录。
     * @param tag 标签名，可作为日志模块标识。
     * @return 该接口返回一个日志记录实例。
     */
    public static Logger beginJs(String tag)
    {
        return begin(tag, LogLevel.JS);
    }

    /**
     * JS级别记录。
     * @param message 需要记录的内容。
     */
    public static void js(String message)
    {
        if (isJsLoggable())
        {
            begin(null, LogLevel.JS).p(message).end();
        }
    }

    /**
     * 重载，JS级别记录。
     * @param tag 标签名，可作为日志模块标识。
     * @param message 需要记录的内容。
     */
    public static void js(String tag, String message)
    {
        if (isJsLoggable(tag))
        {
            begin(tag, LogLevel.JS).p(message).end();
        }
    }

    /**
     * 判断OUT级别日志是否可被记录。
     * @return 如果该级别的日志可被记录，返回true，否则返回false。
     */
    public static boolean isOutLoggable()
    {
        return isLoggable(null, LogLevel.OUT);
    }

    /**
     * 重载，判断OUT级别日志是否可被记录。
     * @param tag 标签名，可作为日志模块标识。
     * @return 如果该级别的日志可被记录，返回true，否则返回false。
     */
    public static boolean isOutLoggable(String tag)
    {
        return isLoggable(tag, LogLevel.OUT);
    }

    /**
     * 创建一个OUT级别的日志记录。
     * @return 该接口返回一个日志记录实例。
     */
    public static Logger beginOut()
    {
        return begin(null, LogLevel.OUT);
    }

    /**
     * 重载，创建一个OUT级别的日志记录。
     * @param tag 标签名，可作为日志模块标识。
     * @return 该接口返回一个日志记录实例。
     */
    public static Logger beginOut(String tag)
    {
        return begin(tag, LogLevel.OUT);
    }

    /**
     * OUT级别记录。
     * @param message 需要记录的内容。
     */
    public static void out(String message)
    {
        if (isOutLoggable())
        {
            begin(null, LogLevel.OUT).p(message).end();
        }
    }

    /**
     * 重载，OUT级别记录。
     * @param tag 标签名，可作为日志模块标识。
     * @param message 需要记录的内容。
     */
    public static void out(String tag, String message)
    {
        if (isOutLoggable(tag))
        {
            begin(tag, LogLevel.OUT).p(message).end();
        }
    }

    /**
     * OUT级别记录。
     * @param <T> 内容类型。
     * @param message 需要记录的内容。
     * @return 日志记录实例。
     */
    public static <T> Logger begin(T message)
    {
        // Shortcut for begin(null, OUT).p(message); the caller still has to call end().
        return begin(null, LogLevel.OUT).p(message);
    }

    /**
     * 创建一个OUT级别日志记录。
     * @return 该接口返回一个日志记录实例。
     */
    public static Logger begin()
    {
        return begin(null, LogLevel.OUT);
    }

    /**
     * 创建一个日志记录。<br>
     * <font style="color:red;">注意:该接口必须再调用end()之后才被实际记录。</font>
     * @param tag 标签名，可作为日志模块标识。
     * @param level 日志等级。
     * @return 该接口返回一个日志记录实例。
     */
    public static Logger begin(String tag, LogLevel level)
    {
        // A null tag becomes "ECS", both for the level check and for the [tag] in head().
        if (tag == null)
            tag = DEFAULT_TAG;
        // The record is returned even when it is filtered, so chained p() and end() calls still
        // work and simply do nothing.
        Logger record = new Logger(tag, level);
        if (isLoggable(tag, level) == true)
        {
            record.time_ = System.currentTimeMillis();
            Thread thread = Thread.currentThread();
            record.threadId_ = thread.getId();
            record.threadName_ = thread.getName();
            // 经LogEx调用时，调用者位于LogEx所在栈帧之后第二层；否则取第三层
            boolean isFind = false;
            StackTraceElement elem = null;
            // Frame 0 is this method. Through LogUI.d the frames are [0] begin, [1] beginDebug,
            // [2] LogEx.d, [3] LogUI.d and [4] the code that called LogUI.d, so that caller is
            // recorded.
            StackTraceElement[] stackElements = new Exception().getStackTrace();
                     
            for(int i = 0; i < stackElements.length; i++)
            {
            	if(stackElements[i] != null)
            	{
            		if(stackElements[i].getClassName().endsWith("LogEx"))
                	{
                		// The offset is counted from the first LogEx frame found, which is the one
                		// nearest begin.
                		elem = stackElements[i + 2];
                		isFind = true;
                		break;
                	}
            	}            		
            }
            if(isFind == false)
            {
            	// Direct use such as debug("x") gives [0] begin, [1] debug, [2] the calling code.
            	elem = new Exception().getStackTrace()[2];
            }
            if (elem != null)
            {
                String cn = elem.getClassName();
                if (cn != null)
                {
                    // lastIndexOf returns -1 when there is no dot, so substring(0) keeps the whole
                    // name; "a.b.Foo$Bar" becomes "Foo$Bar".
                    int i = cn.lastIndexOf('.');
                    record.classname_ = cn.substring(i + 1);
                }
                record.funcname_ = elem.getMethodName();
                record.filename_ = elem.getFileName();
                record.linenum_ = elem.getLineNumber();
            }
            // The buffer is allocated last and marks the record as live; p() and end() both test
            // it.
            record.buffer_ = new StringBuilder(32);
        }
        return record;
    }

    /**
     * 输出一个换行符。
     * @return 返回对象自身。
     */
    public Logger nl()
    {
        // Goes through p, so the same buffer and level checks apply.
        return p(Character.valueOf('\n'));
    }

    /**
     * 可添加任意类型的对象。
     * @param <T> 内容类型。
     * @param message 消息。
     * @return 返回对象自身。
     */
    public <T> Logger p(T message)
    {
        // The level is checked again at append time. A record filtered at begin keeps a null
        // buffer_, so nothing is appended to it even if the level changes between begin and p.
        if (buffer_ != null && isLoggable())
        {
            pr(message);
        }
        return this;
    }

    /**
     * 特化，添加异常消息。
     * @param throwable 异常消息。
     * @return 返回对象自身。
     */
    public Logger p(Throwable throwable)
    {
        if (buffer_ != null && isLoggable())
        {
            // The trace starts on a new line. A null throwable adds only that newline, since
            // getStackTraceString returns an empty string for it.
            pr('\n').pr(getStackTraceString(throwable));
        }
        return this;
    }

    /**
     * 添加任意类型对象，值类型。
     * @param <T> 任意类型。
     * @param message 消息。
     * @return 返回对象自身。
     */
    private <T> Logger pr(T message)
    {
        // StringBuilder.append(Object) uses String.valueOf, so a null message appends "null";
        // callers have already checked buffer_.
        buffer_.append(message);
        return this;
    }

    /**
     * 构造并记录一条日志消息。<br>
     * 等价于p(message).end()。
     * @param <T> 任意类型。
     * @param message 消息。
     */
    public <T> void end(T message)
    {
        // The message is appended, and the record queued, only if the record passed begin.
        p(message);
        end();
    }

    /**
     * 结束一个日志记录。
     */
    public void end()
    {
        if (buffer_ != null)
        {
            // The record is only queued here; its text is written later by the log thread or by
            // flush.
            thread_.add(this);
        }
    }

    /**
     * 写入一条日志记录。
     */
    void println()
    {
    	// Reads loggerBase once, so the check and the write use the same value. A named target
    	// wins over the default, and with neither the record is discarded.
    	LoggerBase lb = loggerBase;
    	if(lb == null) lb = getLogger();
        if(lb != null) lb.write(this);
    }

    /**
     * 判断指定等级的日志是否可被记录。
     * @return 如果该级别的日志可被记录，返回true，否则返回false。
     */
    private boolean isLoggable()
    {
        return isLoggable(tag_, level_);
    }

    /**
     * 是否可记录指定级别的日志。
     * @param tag 类名。
     * @param level 日志等级。
     * @return 如果允许记录该条日志返回true，否则返回false。
     */
    public static boolean isLoggable(String tag, LogLevel level)
    {
        LoggerBase impl = getLogger();
        // With no default logger every level passes, so records made before setup are kept; the
        // log thread holds them until a logger is installed.
        if (impl == null)
            return true;
        if (tag == null) tag = DEFAULT_TAG;
        return impl.isLoggable(tag, level);
    }

    /**
     * 设置日志记录等级。
     * @param tag 类名。
     * @param level 日志等级。
     * @return 返回之前的记录等级。
     */
    public static LogLevel setLogLevel(String tag, LogLevel level)
    {
        LoggerBase impl = getLogger();
        // Throws IllegalArgumentException when no default logger exists; otherwise returns the
        // previous level from the implementation.
        checkLogger(impl);
        if (impl != null)
        {
            if (tag == null) tag = DEFAULT_TAG;
            // Changes the level for one tag on the default logger only; named loggers are not
            // touched.
            return impl.setLogLevel(tag, level);
        }
        return null;
    }

    /**
     * 设置日志记录等级。
     * @param level 日志记录等级。
     */
    public static void setLogLevel(LogLevel level)
    {
        LoggerBase impl = getLogger();
        checkLogger(impl);
        if (impl != null)
        {
            // Applies to the default logger only; named loggers are not changed here.
            impl.setLogLevel(level);
        }
    }

    /**
     * 检查loggerImpl_是否为null
     * @param logger 日志组件
     */
    private static void checkLogger(LoggerBase logger)
    {
        if (logger == null)
        {
            throw new IllegalArgumentException("loggerImpl_ is null, should call setLogger() first.");
        }
    }

    /**
     * 初始化参数。<br>
     * 关于具体的参数请通过toString进行查询并参见代码实现。
     * @param args 配置参数。如果未设置，则保持默认。
     */
    public static void setup(String args)
    {
        // Without a default logger the arguments are silently ignored.
        LoggerBase logger = getLogger();
        if (logger == null)
            return;
        logger.setup(args);
    }

    /**
     * 获取进程ID。<br>
     * 进程ID格式未作统一规定。
     * @return 返回进程的标识。
     */
    public static String getPid()
    {
        LoggerBase logger = getLogger();
        // Returns null without a default logger, and body() then leaves out the pid field.
        if (logger == null)
            return null;
        return logger.getPid();
    }
    
    /**
     * 获取错误异常信息
     * @param throwable 异常
     * @return 异常堆栈信息
     */
    public static String getStackTraceString(Throwable throwable)
    {
        if (throwable == null) {
            return "";
        }
        Throwable t = throwable;
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        // printStackTrace writes the exception, its frames and any causes into the string writer.
        t.printStackTrace(pw);
        return sw.toString();
    }

    /**
     * 获取head信息
     * @param head 包含的信息
     * @return 带有Head信息以及注释信息的StringOutStream对象
     */

    public StringOutStream head(StringOutStream head)
    {
        if (head == null)
        {
            return null;
        }
        // JS级别日志不输出头信息
        if (level_ == LogLevel.JS)
        {
            head.p("");
            return head;
        }
        /** 使用简单的时间格式*/
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");

        // time_ holds epoch milliseconds, which DateFormat.format(Object) accepts as a Number. The
        // head reads as the time in yyyy-MM-dd HH:mm:ss.SSS form followed by "[tag][level]".
        head.p(formatter.format(time_));
        head.p(Character.valueOf('[')).p(tag_).p(Character.valueOf(']'));
        head.p(Character.valueOf('[')).p(level_).p(Character.valueOf(']'));
        return head;
    }

    /**
     * 获取body
     * @param body 包含的信息
     * @return 带有Body信息以及注释信息的StringOutStream对象
     */
    public StringOutStream body(StringOutStream body)
    {
        if (body == null)
        {
            return null;
        }
        // JS级别日志只输出内容
        if (level_ == LogLevel.JS)
        {
            // Relies on buffer_ being set. This holds for records written through println, since
            // empty records are skipped before it.
            body.p("").p(buffer_.toString());
            return body;
        }

        // The pid comes from the default logger; a null or empty value leaves out the [pid] field.
        String pid = getPid();
        if (pid != null && pid.length() > 0)
        {
            body.p(Character.valueOf('[')).p(pid).p(Character.valueOf(']'));
        }
        body.p(threadName_).p(Character.valueOf('{')).p(threadId_).p(Character.valueOf('}'));
        body.p(Character.valueOf(' ')).p(classname_).p(Character.valueOf('.'));
        body.p(funcname_).p(Character.valueOf('('));
        // File and line appear only for ASSERT, ERROR and WARN. For example, a WARN record gives
        // "main{1} Foo.run(Foo.java:42) <<< level >>> text", while INFO gives "main{1} Foo.run()
        // text" (no pid shown).
        if ((level_ == LogLevel.ASSERT) || (level_ == LogLevel.ERROR) || (level_ == LogLevel.WARN))
        {
            body.p(filename_).p(Character.valueOf(':')).p(linenum_);
        }
        body.p(Character.valueOf(')'));
        if ((level_ == LogLevel.ASSERT) || (level_ == LogLevel.ERROR) || (level_ == LogLevel.WARN))
        {
            body.p(" <<< ").p(level_).p(" >>>");
        }
        body.p(Character.valueOf(' ')).p(buffer_.toString());
        return body;
    }

    /**
     * 获取head信息
     * @return 包含的信息
     */
    public String head()
    {
        StringOutStream out = StringOutStream.begin();
        head(out);
        return out.end();
    }

    /**
     * 获取body信息
     * @return 包含的信息
     */
    public String body()
    {
        StringOutStream out = StringOutStream.begin();
        body(out);
        return out.end();
    }

    /**
     * 输入Head以及Body信息
     * @return 包含的信息
     */
    @Override
    public String toString()
    {
        // head and body are joined with no separator between them.
        StringOutStream out = StringOutStream.begin();
        head(out);
        body(out);
        return out.end();
    }



    /**
     * 可以任意设置日志的文件名
     * @param loggerName 日志名
     * @return 返回对象自身。
     */
    public Logger setLoggerName(String loggerName)
    {
        // The name is looked up now and the result is read when the record is written, so call
        // this before end(). An unknown name leaves null, and the default is used.
        loggerBase = getLogger(loggerName);
        return this;
    }
    /**
     * 日志线程，负责记录日志
     */
    public static class LogThread extends SimpleThread
    {
        /** 日志记录列表 */
        private BlockingQueue<Logger> records_ = null;

        /** 构造函数 */
        public LogThread()
        {
            super("logger");
            // The default capacity is Integer.MAX_VALUE, so add() in practice never rejects or
            // blocks.
            records_ = new LinkedBlockingQueue<Logger>();
        }

        /**
         * 添加日志记录。
         * @param record 日志记录对象。
         */
        public void add(Logger record)
        {
            // Called by end() on whatever thread logs; the queue supports concurrent producers.
            records_.offer(record);
        }

        /**
         * 刷新日志。
         */
        public void flush()
        {
            // Drains on the calling thread. If the log thread takes the last record between
            // isEmpty and poll, poll returns null, which Logger.isEmpty skips.
            while (records_.isEmpty() == false)
            {
                Logger record = records_.poll();
                if (Logger.isEmpty(record) == false)
                {
                    record.println();
                }
            }
        }

        /**
         * 线程启动后调用
         * @return 是否成功
         */
        @Override
        protected boolean onBirth()
        {
            return true;
        }

        @Override
        protected boolean onLoop()
        {
            try
            {
                // Peeking leaves the head record queued while deciding whether anything can write
                // it.
                Logger next = records_.peek();
                // Proceeds when a default logger exists or the next record carries its own named
                // target; otherwise records stay in the queue.
                if (getLogger() != null || (next != null && next.loggerBase != null)) {
                    // Waits up to 3 seconds. On timeout poll gives null, and onLoop returns true
                    // for another round.
                    Logger record = records_.poll(3, TimeUnit.SECONDS);
                    // A non-null empty record, such as the marker queued by onStop, makes onLoop
                    // return false.
                    if (Logger.isEmpty(record) == false)
                    {
                        record.println();
                    }else if(record != null) return false;
                }
                else
                {
                    synchronized (this)
                    {
                        // With no writer yet, waits up to one second on this thread object and
                        // tries again, leaving queued records untouched.
                        wait(1000);
                    }
                }
            }
            catch (InterruptedException e)
            {
                // 被中断时继续下一轮循环
            }
            // Writes and interrupts both return true, so only the empty marker ends the loop from
            // inside onLoop.
            return true;
        }

        @Override
        protected void onStop()
        {
            // The empty marker goes behind any pending records, so FIFO order writes them before
            // onLoop reaches it.
            records_.offer(Logger.empty());
        }

        @Override
        protected void onDeath()
        {
        }

    }

}
