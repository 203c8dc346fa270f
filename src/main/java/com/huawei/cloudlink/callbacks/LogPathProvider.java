/*
 * Supplies the logger's directory by taking the external files directory for the Application
 * passed at construction and appending "/log/", so the returned path always ends with a slash.
 */
package com.huawei.cloudlink.callbacks;

import android.app.Application;

import com.huawei.hwmfoundation.depency.ILoggerHandle;
import com.huawei.hwmfoundation.hook.annotation.OpenSdkClass;
import com.huawei.hwmfoundation.utils.FileUtil;

@OpenSdkClass(name = "LoggerHandle")
public class LogPathProvider implements ILoggerHandle {

    private Application application;


    public LogPathProvider(Application application) {
        this.application = application;
    }

    @Override
    public String getLogPath() {
        return FileUtil.getExternalFilesDir(application) + "/log/";
    }
}
