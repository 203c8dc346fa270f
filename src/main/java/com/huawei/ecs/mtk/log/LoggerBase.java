/*
 * Holds per-tag log thresholds plus a default threshold, loads them from a PML configuration, and
 * appends messages to an optional log file that rotates into numbered backups by size. The
 * configuration path comes from the ECS_LOG_CFG environment variable at construction, or is passed
 * to setup. Subclasses handle their own output through isLoggable and write. writeLogFile(tag,
 * level, message) filters through isFileLoggable, which compares the message level with the
 * threshold from getLogLevel. The default threshold, both locks and the write counter are static
 * and so shared by every instance, while the tag map and file settings belong to each instance.
 */
package com.huawei.ecs.mtk.log;

import com.huawei.ecs.mtk.base.FileOutStream;
import com.huawei.ecs.mtk.base.StringOutStream;
import com.huawei.ecs.mtk.pml.PmlInStream;
import com.huawei.ecs.mtk.pml.PmlOutStream;
import com.huawei.ecs.mtk.pml.ntv.Unit;
import com.huawei.ecs.mtk.util.Util;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public abstract class LoggerBase
{
    private String logfile_;

    /**
     * Rotation limit, compared against the current file length plus the new message's character
     * count; zero or a negative value turns rotation off.
     */
    private long maxSize_;

    private static final Object lock = new Object();

    private static final Object lockLogLevel = new Object();

    /**
     * Rotation runs only when this is above 1. Backups are numbered from 1 to this value minus 1,
     * so the default of 2 keeps a single backup.
     */
    private int maxBakFileNumber = 2;

    static int count;

    /**
     * Static, so setup or setLogLevel on any instance changes the fallback threshold that every
     * instance sees.
     */
    private static LogLevel default_level_ = LogLevel.INFO;

    /**
     * Explicit per-tag thresholds of this instance, read and written only while holding
     * lockLogLevel.
     */
    private final Map<String, LogLevel> tags_ = new HashMap<String, LogLevel>();

    public LoggerBase()
    {
        this((String) null);
    }

    public LoggerBase(String logfile)
    {
        this(logfile, 0);
    }

    public LoggerBase(String logfile, long maxSize)
    {
        logfile_ = logfile;
        maxSize_ = maxSize;
        // The configuration is loaded only when the variable is set and non-empty; otherwise the
        // INFO default and an empty tag map stay in place.
        String logcfg = System.getenv("ECS_LOG_CFG");
        if (logcfg != null && logcfg.length() > 0)
        {
            setup(logcfg);
        }
    }

    public void setup(String logcfg)
    {
        PmlInStream stream = null;
        try
        {
            stream = new PmlInStream(logcfg);
        }
        catch (Exception e)
        {
            // An input that PmlInStream rejects is only logged, and the current levels stay as
            // they are.
            Logger.beginError().p("invalid file.").end();
        }
        if (stream != null)
        {
            Logger.beginInfo().p("logcfg = ").p(logcfg).end();
            setup(stream);
        }
    }

    public void setup(PmlInStream stream)
    {
        synchronized (lockLogLevel)
        {
            if (stream == null)
            {
                return;
            }
            // Steps apply in this order: "all" resets every known tag and the default, "default"
            // then overrides only the default, and named children override their own tags. For
            // all=WARN, default=INFO, net=DEBUG, existing tags become WARN, the default becomes
            // INFO and net becomes DEBUG.
            LogLevel level = getLevel(stream.get("all"));
            if (level != null)
            {
                for (String tag : tags_.keySet())
                {
                    tags_.put(tag, level);
                }

                default_level_ = level;
            }

            level = getLevel(stream.get("default"));
            if (level != null)
            {
                default_level_ = level;
            }

            // Children named all or default are skipped because they were handled above; a child
            // whose level cannot be read leaves its tag unchanged.
            List<Unit> list = stream.children();
            if (list != null)
            {
                for (Unit unit : list)
                {
                    if ((!unit.name().equals("all")) && (!unit.name().equals("default")))
                    {
                        level = getLevel(unit);
                        if (level != null)
                        {
                            tags_.put(unit.name(), level);
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns null for a missing unit, a null unit or an empty value, and callers take null to
     * mean "leave this level unchanged".
     */
    public static LogLevel getLevel(Unit unit)
    {
        if (unit == null || unit.is_null())
        {
            return null;
        }

        String level = unit.valueString();
        if (Util.empty(level))
        {
            return null;
        }

        return LogLevel.get(level);
    }

    public void setLogLevel(LogLevel level)
    {
        Logger.beginInfo().p("all = ").p(level).end();
        synchronized (lockLogLevel)
        {
            // Every explicitly set tag is overwritten too, so getLogLevel returns this level for
            // all tags until a tag is set again.
            default_level_ = level;

            for (Map.Entry<String, LogLevel> entry : tags_.entrySet())
            {
                entry.setValue(level);
            }
        }
    }

    public LogLevel setLogLevel(String tag, LogLevel level)
    {
        Logger.beginInfo().p(tag).p(" = ").p(level).end();
        synchronized (lockLogLevel)
        {
            // The returned value is the tag's previous explicit level, or null if the tag had only
            // followed the default; it is never the default itself.
            LogLevel old = tags_.get(tag);
            tags_.put(tag, level);
            return old;
        }
    }

    public LogLevel getLogLevel(String tag)
    {
        synchronized (lockLogLevel)
        {
            LogLevel level = tags_.get(tag);
            if (level == null)
            {
                level = default_level_;
            }
            return level;
        }
    }

    public synchronized void setLogFile(String logfile)
    {
        logfile_ = logfile;
    }

    public synchronized String getLogFile()
    {
        return logfile_;
    }

    public long getMaxLogFileSize()
    {
        return maxSize_;
    }

    public void setMaxLogFileSize(long maxSize)
    {
        maxSize_ = maxSize;
    }

    public void setMaxLogBakFileNumber(int maxBakFileNum)
    {
        maxBakFileNumber = maxBakFileNum;
    }

    protected void writeLogFile(String message)
    {
        synchronized (lock)
        {
            if (logfile_ != null)
            {
                boolean backup = false;
                boolean rename = false;
                String newFileName = null;
                long maxFileSize = getMaxLogFileSize();

                if (maxFileSize > 0)
                {
                    File file = new File(logfile_);
                    long size = file.length();
                    // For a limit of 1000, a file of 990 bytes and a 20-character message, 1010 >
                    // 1000 triggers rotation. A file that does not exist has length 0.
                    if ((size + message.length()) > maxFileSize && maxBakFileNumber > 1)
                    {
                        backup = true;
                        // The extension is taken from the last '.' in the file name. A name
                        // with no '.' has an empty extension.
                        int dot = logfile_.lastIndexOf(".");
                        // A dot that comes before the last path separator, as in "logs.d/app",
                        // belongs to a directory name, so the name has no extension.
                        if (dot <= Math.max(logfile_.lastIndexOf('/'), logfile_.lastIndexOf(File.separatorChar)))
                        {
                            dot = logfile_.length();
                        }
                        String ext = logfile_.substring(dot);
                        // sArray[0] is the part of the name before the extension: "logs/app.log"
                        // gives "logs/app", so the first backup is "logs/app_1.log".
                        String[] sArray = ext.length() > 0 ? logfile_.split(Pattern.quote(ext)) : new String[] {logfile_};
                        if (sArray.length > 0)
                        {
                            newFileName = sArray[0] + "_1" + ext;
                            // shift backups: name_(i-1) -> name_i, the current file becomes name_1
                            for (int i = maxBakFileNumber - 1; i > 0; i--)
                            {
                                // The loop walks from the highest slot down. With maxBakFileNumber
                                // 3, app_1.log moves to app_2.log first, then the live app.log
                                // moves to app_1.log, so no rename overwrites a file that has not
                                // been moved yet.
                                String srcFileName = logfile_;
                                if (i != 1)
                                {
                                    srcFileName = sArray[0] + "_" + (i - 1) + ext;
                                }
                                String dstFileName = sArray[0] + "_" + i + ext;
                                File dstFile = new File(dstFileName);
                                File srcFile = new File(srcFileName);
                                if (dstFile.exists())
                                {
                                    // Only the oldest slot is deleted beforehand; each lower slot
                                    // has already been emptied by the iteration before it.
                                    if (i == (maxBakFileNumber - 1) && !dstFile.delete())
                                    {
                                        Logger.beginError().p("newfile.delete error.").end();
                                    }
                                }
                                if (srcFile.exists())
                                {
                                    // Holds the result of the last rename attempted, which is
                                    // normally the live file moving to slot 1.
                                    rename = srcFile.renameTo(dstFile);
                                }
                            }
                        }
                    }
                }

                // Opened in append mode for each message and closed right after, so after a
                // rotation this creates a fresh file under the original name.
                FileOutStream stream = new FileOutStream(logfile_, true);
                if (backup)
                {
                    String status = rename ? "success" : "failure";
                    StringOutStream s = StringOutStream.begin();
                    s.p("rename to ").p(newFileName).p(" ").p(status);
                    if (count > 0)
                    {
                        s.nl().p(Logger.copyright(false));
                    }
                    // The rotation note goes into the new file ahead of the message that triggered
                    // it.
                    stream.println(Logger.beginInfo().p(s).toString());
                }
                stream.println(message);
                stream.close();
                count++;
            }
        }
    }

    @Override
    public String toString()
    {
        synchronized (lockLogLevel)
        {
            PmlOutStream po = new PmlOutStream();
            // The default is written first, then only the tags that have explicit levels.
            po.write("default", default_level_);
            for (Map.Entry<String, LogLevel> entry : tags_.entrySet())
            {
                po.write(entry.getKey(), entry.getValue());
            }
            return po.toPml();
        }
    }

    protected void writeLogFile(String tag, LogLevel level, String message)
    {
        if (isFileLoggable(tag, level))
        {
            writeLogFile(message);
        }
    }

    public abstract boolean isLoggable(String tag, LogLevel level);

    public boolean isFileLoggable(String tag, LogLevel level)
    {
        // A null level is never written to the file. Otherwise the level's value must be at least
        // the threshold's value, and a tag with no explicit level uses the default.
        return level == null ? false : level.value() >= getLogLevel(tag).value();
    }

    public String getPid()
    {
        // The base class reports no process id.
        return null;
    }

    public abstract void write(Logger logger);

}
