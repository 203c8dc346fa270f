/*
 * Keeps the single ILogger that MPLog writes through; it is null until setLogger runs.
 */
package com.huawei.hwmmediapicker.logger;

public class LoggerHelper {

    private static LoggerHelper instance = new LoggerHelper();

    ILogger logger;

    private LoggerHelper() {
    }

    public static LoggerHelper getInstance() {
        return instance;
    }

    public ILogger getLogger() {
        return logger;
    }

    public synchronized void setLogger(ILogger logger) {
        if (logger == null) {
            // Passing null never clears the logger: it keeps the current one or, if none is set,
            // installs a default Logger.
            if (this.logger == null){
                this.logger = new Logger();
            }
        } else {
            this.logger = logger;
        }

    }
}
