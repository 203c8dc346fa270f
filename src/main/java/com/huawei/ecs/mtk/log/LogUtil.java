/*
 * Prepares file logging at startup. It checks the path and name, creates the log folder, installs
 * a default AndroidLogger and a named one keyed by the file name, then sets the default logger's
 * file and level from the debug flag. Both public entry points lead to initLogcatEcs. On repeated
 * calls the installed loggers are kept, but the default file and level are set again each time.
 */
package com.huawei.ecs.mtk.log;

import android.text.TextUtils;

import java.io.File;

/**
 * 工具类
 */
public final class LogUtil
{
    /**
     * ECS日志文件名称
     */
    private static final String ECS_LOG_FILENAME = "/meeting.txt";

    /**
     * 初始化ECS日志
     * @param isDebug 是否调试版本
     * @param filePath 日志文件路径
     * @param fileName 日志文件名（如:"/demo.txt"）
     * @param logFileSize 日志文件大小（单位:字节）
     */
    public static void initECSLog(boolean isDebug, String filePath, String fileName, int logFileSize)
    {
        LogUI.i("start initECSLog. path: " + filePath);
        // Without an explicit count, two backup files are kept.
        initLogcatEcs(isDebug, filePath, fileName, logFileSize, 2);
    }

    /**
     * 初始化ECS日志
     * @param isDebug 是否调试版本
     * @param filePath 日志文件路径
     * @param fileName 日志文件名（如:"/demo.txt"）
     * @param logFileSize 日志文件大小（单位:字节）
     * @param logBakFileNumber 日志备份文件数量
     */
    public static void initECSLog(boolean isDebug, String filePath, String fileName, int logFileSize, int logBakFileNumber)
    {
        LogUI.i("start initECSLog. path: " + filePath + " name:" + fileName);
        initLogcatEcs(isDebug, filePath, fileName, logFileSize, logBakFileNumber);
    }

    /**
     * 初始化ECS日志
     * @param isDebug 是否调试版本
     * @param filePath 日志文件路径
     * @param fileName 日志文件名（如:"/demo.txt"）
     * @param logFileSize 日志文件大小（单位:字节）
     * @param logBakFileNumber 日志备份文件数量
     */
    private static void initLogcatEcs(boolean isDebug, String filePath, String fileName, int logFileSize, int logBakFileNumber)
    {
        // An empty path or name returns before any logger is installed or configured.
        if (TextUtils.isEmpty(filePath) || TextUtils.isEmpty(fileName))
        {
            return;
        }

        File logFolder = new File(filePath);
        // File.mkdirs also returns false when the folder already exists, so this error line is
        // logged on every run after the first.
        if (!new File(filePath + "fr_exception/").mkdirs())
        {
            LogUI.e("make fr_exception failed.");
        }
        if (!logFolder.isDirectory())
        {
            boolean makeSuccess = false;
            try
            {
                makeSuccess = logFolder.mkdirs();
            }
            catch (SecurityException ex)
            {
                // A SecurityException ends setup without installing any logger.
                LogUI.e("logcat ecs error.");
                return;
            }
            if (!makeSuccess)
            {
                return;
            }
        }
        // The default logger is installed only once. The size and backup setters must follow
        // setLogger, because they throw IllegalArgumentException while no default exists.
        if (Logger.getLogger() == null)
        {
            Logger.setLogger(new AndroidLogger(isDebug));
            Logger.setMaxLogFileSize(logFileSize);
            Logger.setMaxLogBakFileNumber(logBakFileNumber);
        }
        // Records reach this logger only through setLoggerName(fileName). It writes to
        // filePath/fileName with the same size and backup limits.
        if (fileName != null && Logger.getLogger(fileName) == null)
        {
            LoggerBase loggerImpl_ = new AndroidLogger(isDebug);
            loggerImpl_.setLogFile(filePath + "/" + fileName);
            loggerImpl_.setMaxLogFileSize(logFileSize);
            loggerImpl_.setMaxLogBakFileNumber(logBakFileNumber);
            Logger.setLogger(fileName, loggerImpl_);
            
        }
        // In debug mode the default log goes to filePath/fileName at DEBUG; otherwise it goes to
        // filePath + "/meeting.txt" at INFO.
        if (isDebug)
        {
            Logger.setLogFile(filePath + "/" + fileName);
            Logger.setLogLevel(LogLevel.DEBUG);
            LogUI.i("set Logcat ECS DEBUG");
        }
        else
        {
            Logger.setLogFile(filePath + LogUtil.ECS_LOG_FILENAME);
            Logger.setLogLevel(LogLevel.INFO);
            LogUI.i("set Logcat ECS ERROR");
        }
    }
}
