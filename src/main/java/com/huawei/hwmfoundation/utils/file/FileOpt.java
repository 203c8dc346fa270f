/*
 * Wraps java.io.File operations behind IFile: existence and info queries, text writes, byte
 * copies, directory creation and listing, deletion, renaming, and resolving the app's internal and
 * external files directories to canonical paths. Each instance method except rename is
 * synchronized on the FileOpt object, so calls through one shared instance run one at a time; the
 * static deletefile takes no lock. Most failures are logged through HCLog and reported as false,
 * null, an empty string or a silent return, while writeFile and rename throw
 * IllegalArgumentException for bad arguments.
 */
package com.huawei.hwmfoundation.utils.file;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.huawei.hwmlogger.HCLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;

public class FileOpt implements IFile {
    private static final String TAG = FileOpt.class.getSimpleName();

    /**
     * 判断文件或目录是否存在
     *
     * @param path
     *            文件路径或目录
     *
     * @return 是否存在
     */
    @Override
    public synchronized boolean isExist(String path) {
        File file = new File(path);
        return file.exists();
    }

    /**
     * 获取指定文件的信息，包括文件名、文件大小、以及文件的后缀
     *
     * @param path
     *            文件路径
     *
     * @return 文件信息
     */
    @Override
    public synchronized FileInfo getFileinfo(String path) {
        File file = new File(path);
        // Stays null when nothing exists at path, so callers must check for null before reading
        // the info.
        FileInfo fileInfo = null;
        if (file.exists()) {
            fileInfo = new FileInfo();
            String fileName = file.getName();
            fileInfo.setName(fileName);
            long fileLen = file.length();
            fileInfo.setSize(fileLen);
            // split drops trailing empty strings, so the last piece is the text after the final
            // dot: "a.tar.gz" gives suffix "gz", "README" and "a." give one piece and no suffix,
            // and ".bashrc" gives ["", "bashrc"] and suffix "bashrc".
            String[] name = fileName.split("\\.");
            // 文件名含有后缀时才设置后缀
            if (name.length >= 2) {
                HCLog.i(TAG, name[name.length - 1]);
                fileInfo.setSuffix(name[name.length - 1]);
            }
        }
        return fileInfo;
    }

    /**
     * Returns true only once the whole string has been written and the writer closed; an
     * IOException from createNewFile or from the write gives false. The argument checks throw
     * IllegalArgumentException, which the IOException handlers do not catch, so it reaches the
     * caller.
     */
    @Override
    public synchronized boolean writeFile(String path, String content, String charset,
            boolean isAppend) {
        try {
            boolean writeFileSuccess = false;
            File fileTemp = new File(path);

            // The parent directory must already exist; this method creates the file itself but
            // never its directories.
            if (!fileTemp.getParentFile().exists()) {
                throw new IllegalArgumentException(
                        "failed, no such file or directory, open " + path);
            }
            if (content == null) {
                throw new IllegalArgumentException("failed, cannot write null data");
            }

            if (!fileTemp.exists()) {
                if (fileTemp.createNewFile()) {
                    HCLog.i(TAG, "succeed to create new file.");
                }
            }

            // 打开一个写文件
            // 1.文件路径  2. 是否在文件末尾追加数据
            try (FileWriter fileWriter = new FileWriter(path, isAppend)) {
                fileWriter.write(content);
            } catch (IOException e) {
                HCLog.e(TAG, "IOException: " + e.toString());
                return false;
            }
            writeFileSuccess = true;
            return writeFileSuccess;
        } catch (IOException e) {
            HCLog.e(TAG, "[writeFile]: " + e.toString());
        }
        return false;
    }

    /**
     * 拷贝文件
     *
     * @param src
     *            源文件
     * @param dst
     *            目的文件
     */
    @Override
    public synchronized void copyFile(String src, String dst) {
        // Null paths or a missing source return at once and leave the target untouched; the method
        // reports no outcome to the caller.
        try {
            if (src == null) {
                return;
            }
            if (dst == null) {
                return;
            }

            String sourcefilePath = src.trim().replace("file://", "");
            String targetfilePath = dst.trim().replace("file://", "");

            File sourcefile = new File(sourcefilePath);
            if (!sourcefile.exists()) {
                return;
            }

            File targetfile = new File(targetfilePath);

            // A missing parent directory is created first; when mkdirs fails, createNewFile is
            // still attempted and a failure there is only logged.
            if (!targetfile.exists()) {
                File partentFile = targetfile.getParentFile();

                if (!partentFile.isDirectory()) {
                    // mkdirs 是否创建文件夹 如果创建失败和文件夹已经存在
                    if (!(partentFile.mkdirs())) {
                        HCLog.e(TAG, "mkdirs failed: " + partentFile.getCanonicalPath());

                        // 创建失败后再来创建文件
                        if (!targetfile.createNewFile()) {
                            HCLog.e(TAG, "createNewFile failed: "
                                    + targetfile.getCanonicalPath());
                        }
                    }
                }
            }

            // FileOutputStream truncates an existing target, so the copy overwrites it rather than
            // appending.
            try (FileInputStream fileInputStream = new FileInputStream(sourcefile);
                    FileOutputStream fileOutputStream = new FileOutputStream(targetfile)) {

                // Copies in 1024-byte chunks and writes only len bytes each time, so a final short
                // read, such as the last 300 bytes of a 1324-byte file, is not padded with
                // leftover buffer data.
                byte[] buf = new byte[1024];
                int len;
                while ((len = fileInputStream.read(buf)) != -1) {
                    fileOutputStream.write(buf, 0, len);
                }
            } catch (IOException e) {
                HCLog.e(TAG, "IOException: " + e.toString());
            }
        } catch (IOException e) {
            HCLog.e(TAG, "[copyFile]: " + e.toString());
        }
    }

    /**
     * 创建一个目录
     *
     * @param path
     *            目录
     * @return 是否创建成功
     */
    @Override
    public synchronized boolean mkDir(String path, boolean isRecursion) {
        // mkdirs also creates any missing parents, while mkdir fails when the parent is absent;
        // both return false when the directory already exists or cannot be made.
        File file = new File(path);
        boolean createSuccess = false;

        // 需要递归地创造一个多级目录，如：a/test。如果父文件夹不存在，是否创造
        if (isRecursion) {
            createSuccess = file.mkdirs();
        } else {
            createSuccess = file.mkdir();
        }
        return createSuccess;
    }

    /**
     * 列出目录下的所有文件及目录
     *
     * @param path
     *            目录
     * @return 所有文件及目录的数组
     */
    @Override
    public synchronized File[] listDir(String path) {
        // listFiles returns null, not an empty array, when path is not a directory or cannot be
        // read, so callers must null-check the result.
        File file = new File(path);
        return file.listFiles();

    }

    /**
     * 删除文件
     *
     * @param path
     *            文件绝对路径
     */
    @Override
    public synchronized void rmFile(String path) {
        // delete removes the file at once; a failed delete is silent.
        File file = new File(path);

        file.delete();
    }

    /**
     * 删除目录
     *
     * @param path
     *            目录
     * @param isRecursion
     *            若目录非空，是否递归删除
     */
    @Override
    public synchronized void rmDir(String path, boolean isRecursion) {
        File file;

        // Both branches delete at once; a runtime error from deletefile, such as a
        // null listing, is logged and the remaining entries are left in place.
        if (isRecursion) {
            try {
                deletefile(path);
            } catch (RuntimeException e) {
                HCLog.e(TAG, "[rmDir]: " + e.toString());
            }
        } else {
            // Without recursion, File.delete removes only files and empty directories; a non-empty
            // directory stays and nothing is reported.
            file = new File(path);

            file.delete();
        }
    }

    @Override
    public void rename(String src, String dst) {
        // Null or empty names throw; a renameTo that returns false is not logged and the call
        // returns normally.
        if (TextUtils.isEmpty(src)) {
            throw new IllegalArgumentException("source file is not directory or file ");
        }

        if (TextUtils.isEmpty(dst)) {
            throw new IllegalArgumentException("dest file is not directory or file ");
        }

        File from = new File(src);
        File to = new File(dst);

        try {
            if (from.renameTo(to)) {
                HCLog.i(TAG, "succeed to rename file.");
            }
        } catch (Exception e) {
            HCLog.e(TAG, "rename error");
        }

    }

    /**
     * 删除文件或者文件夹和下面的文件
     *
     * @param path
     *            删除的文件或文件夹路径
     * @return 始终返回 true
     */
    public static boolean deletefile(String path) {
        // Deletes depth first: every child path is removed before the directory itself, because
        // File.delete only removes empty directories. For a plain file or a missing path the loop
        // is skipped and only the single delete runs; the result is true whatever happened.
        File file = new File(path);
        if (file.isDirectory()) {
            String[] files = file.list();
            int filesLength = files.length;
            for (int i = 0; i < filesLength; i++) {
                deletefile(path + File.separator + files[i]);
            }
        }

        if (file.delete()) {
            HCLog.i(TAG, "succeed to delete file.");
        }
        return true;
    }

    /**
     * 获取外部存储中应用文件目录的路径
     *
     * @return 目录路径，存储卡不可用时返回空字符串
     */
    public synchronized String getExternalFilesDir(Context context) {
        // A null context and an IOException from getCanonicalPath both give null, distinct from
        // the empty string returned when external storage is not mounted.
        if (context == null) {
            return null;
        }

        try {
            // 判断存储卡是否可以用，可用进行存储
            if (Environment.MEDIA_MOUNTED
                    .equals(Environment.getExternalStorageState())) {
                File tempFile = context.getExternalFilesDir(null);
                return tempFile.getCanonicalPath();
            }
        } catch (IOException e) {
            HCLog.i(TAG, "getExternalFilesDir error");
            return null;
        }
        return "";
    }

    /**
     * getFilesDirPath
     *
     * @return 内部存储中应用文件目录的路径
     */
    public synchronized String getFilesDirPath(Context context) {
        if (context == null) {
            return null;
        }

        try {
            // getCanonicalPath resolves symbolic links and relative parts; null comes back for a
            // null context or when that resolution throws.
            File tempFile = context.getFilesDir();
            return tempFile.getCanonicalPath();
        } catch (IOException e) {
            HCLog.e(TAG, "getFilesDirPath error");
        }

        return null;
    }
}
