/*
 * Static helpers for file paths, directories, deletion, copying, zip compression, SHA-256 hashing
 * and the app's assets. Most methods that take a path treat a null or empty path as a no-op and
 * return null, false or 0. Most I/O errors are logged through HCLog and turned into false or an
 * empty string instead of being thrown. All byte copying goes through the private copy loop.
 * Methods that write into a directory first create it with createOrExistsDir.
 */
package com.huawei.hwmfoundation.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Build;
import android.text.TextUtils;

import com.huawei.hwmlogger.HCLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.Map;

/**
 * 文件、目录与assets的读写工具
 */
public class FileUtil {
    private static final String TAG = FileUtil.class.getSimpleName();
    /**
     * Chunk size for copy. Example: a 20000-byte file is read as 8192, 8192 and then 3616 bytes.
     */
    private static final int BUFFER_SIZE = 8192;

    private FileUtil() {
    }

    /**
     * 应用外部私有目录，不可用时为内部files目录
     */
    public static String getExternalFilesDir(Context context) {
        File dir = context.getExternalFilesDir(null);
        // The fallback is chosen on every call, so two calls can return different roots if the
        // storage state changes in between.
        return dir != null ? dir.getPath() : getFileDirPath(context);
    }

    public static String getFileDirPath(Context context) {
        return context.getFilesDir().getPath();
    }

    public static String getUpgradePath(Context context) {
        // Makes sure the directory exists on every call. A failed mkdirs is ignored, and the path
        // is still returned.
        String path = getExternalFilesDir(context) + "/upgrade";
        createOrExistsDir(path);
        return path;
    }

    /**
     * 压缩包的保存路径，并建好所在目录；路径为空时返回null
     */
    public static String getSavePath(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        // Only the parent directory is created, never the file itself. A bare name such as "a.zip"
        // has no parent, so nothing is created and the path is returned as given.
        File parent = new File(path).getParentFile();
        if (parent != null) {
            createOrExistsDir(parent.getPath());
        }
        return path;
    }

    public static File getFileByPath(String path) {
        return TextUtils.isEmpty(path) ? null : new File(path);
    }

    public static boolean isFile(String path) {
        return !TextUtils.isEmpty(path) && new File(path).isFile();
    }

    public static boolean isFileExist(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    public static long getFileSize(String path) {
        // Directories and missing paths report 0, not the size of their contents.
        return isFile(path) ? new File(path).length() : 0;
    }

    public static FileInputStream newFileInputStream(String path) throws FileNotFoundException {
        // Unlike the helpers around it, this throws instead of returning a default:
        // FileNotFoundException for a missing file.
        return new FileInputStream(path);
    }

    public static boolean createOrExistsDir(String path) {
        File dir = new File(path);
        // True if the directory already exists or was just created. A regular file at that path
        // gives false, because isDirectory fails and mkdirs does not replace a file.
        return dir.isDirectory() || dir.mkdirs();
    }

    public static boolean creatDir(String path) {
        return createOrExistsDir(path);
    }

    public static boolean createOrExistsDirByName(Context context, String name, String parentPath) {
        // The directory is parentPath and name joined by the platform separator; for example,
        // "/data/x" and "logs" give "/data/x/logs".
        return createOrExistsDir(parentPath + File.separator + name);
    }

    public static boolean deleteFile(String path) {
        return !TextUtils.isEmpty(path) && deleteFile(new File(path));
    }

    public static boolean deleteFile(File file) {
        // Deletes only regular files; a directory, even an empty one, returns false here, and
        // deleteFiles handles those.
        return file != null && file.isFile() && file.delete();
    }

    /**
     * 删除文件或目录（含目录下所有内容）
     */
    public static boolean deleteFiles(File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        // Recurses depth first, so each directory is emptied before it is deleted; listFiles
        // returns null for a plain file, which ends the recursion. Failures of children are
        // ignored, but any child left behind makes the directory's own delete return false.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFiles(child);
            }
        }
        return file.delete();
    }

    public static boolean deleteAllFiles(File file) {
        return deleteFiles(file);
    }

    public static boolean deleteDirOrFile(String path) {
        return !TextUtils.isEmpty(path) && deleteFiles(new File(path));
    }

    /**
     * 递归收集目录下每个文件的路径与修改时间
     */
    public static Map<String, Long> getFilesPathAndModifyTime(String dirPath, Map<String, Long> map)
            throws IOException {
        // listFiles returns null for a missing path or a non-directory, so the map is returned
        // unchanged. Only files at any depth are added, never the directories themselves. Keys are
        // canonical paths. The same map is filled and returned, so a caller can pass in an
        // existing map to merge results into it.
        File[] files = new File(dirPath).listFiles();
        if (files == null) {
            return map;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                getFilesPathAndModifyTime(file.getCanonicalPath(), map);
            } else {
                map.put(file.getCanonicalPath(), file.lastModified());
            }
        }
        return map;
    }

    public static boolean copyFile(String srcPath, String destPath) {
        // Both streams are closed even if copy throws. An existing file at destPath is
        // overwritten, and if the parent directory of destPath is missing, the open fails and the
        // method returns false.
        try (InputStream in = new FileInputStream(srcPath);
             OutputStream out = new FileOutputStream(destPath)) {
            copy(in, out);
            return true;
        } catch (IOException e) {
            HCLog.e(TAG, "copyFile failed " + e.toString());
            return false;
        }
    }

    public static boolean writeStringToFile(String dirPath, String fileName, String content) {
        // The directory is created first so that the output stream can open. The file is replaced,
        // not appended to, and the text is written as UTF-8 bytes.
        createOrExistsDir(dirPath);
        try (OutputStream out = new FileOutputStream(new File(dirPath, fileName))) {
            out.write(content.getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (IOException e) {
            HCLog.e(TAG, "writeStringToFile failed " + e.toString());
            return false;
        }
    }

    /**
     * 把srcPath（文件或目录）压缩为zipPath
     */
    public static boolean compress(String srcPath, String zipPath) {
        // Only RuntimeException is caught here; it is logged and turned into false.
        try {
            new Compression(zipPath).compress(srcPath);
            return true;
        } catch (RuntimeException e) {
            HCLog.e(TAG, "compress failed " + e.toString());
            return false;
        }
    }

    /**
     * 把多个文件或目录压缩为outDir下的zipName，outPath不为空时带回压缩包路径
     */
    public static boolean compressFiles(List<String> srcPaths, String outDir, String zipName, String[] outPath) {
        // The two parts are joined by plain concatenation, so outDir must end with a separator.
        // "/logs/" and "a.zip" give "/logs/a.zip", while "/logs" would give "/logsa.zip".
        String zipPath = outDir + zipName;
        try {
            new Compression(zipPath).compressList(srcPaths);
        } catch (RuntimeException e) {
            HCLog.e(TAG, "compressFiles failed " + e.toString());
            return false;
        }
        // outPath works as an out parameter: only its first slot is written, and only after
        // compression has succeeded.
        if (outPath != null && outPath.length > 0) {
            outPath[0] = zipPath;
        }
        return true;
    }

    public static String encryptSHA256(byte[] data) {
        try {
            // Each digest byte becomes two lower-case hex digits, so a successful result is always
            // 64 characters long. %02x keeps leading zeros: byte 0x0a gives "0a", and byte -1
            // gives "ff".
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(data);
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // If the algorithm is missing, callers get an empty string instead of an exception.
            HCLog.e(TAG, "encryptSHA256 failed " + e.toString());
            return "";
        }
    }

    /**
     * 把assets下的文件fileName拷贝到destDir
     */
    public static boolean copyAssetsFile(Context context, String fileName, String destDir) {
        // The copy keeps the asset's name. A fileName with a subfolder, such as "certs/a.pem",
        // therefore needs that subfolder to already exist under destDir, because only destDir
        // itself is created.
        createOrExistsDir(destDir);
        try (InputStream in = context.getAssets().open(fileName);
             OutputStream out = new FileOutputStream(new File(destDir, fileName))) {
            copy(in, out);
            return true;
        } catch (IOException e) {
            HCLog.e(TAG, "copyAssetsFile " + fileName + " failed " + e.toString());
            return false;
        }
    }

    /**
     * 把assets根目录下的证书(.pem)拷贝到destDir
     */
    public static void copyAssetsPemFile(Context context, String destDir) {
        try {
            // list("") returns only the top-level asset names, so .pem files in subfolders are not
            // copied. The match is case-sensitive, so ".PEM" is skipped.
            String[] names = context.getAssets().list("");
            if (names == null) {
                return;
            }
            for (String name : names) {
                if (name.endsWith(".pem")) {
                    copyAssetsFile(context, name, destDir);
                }
            }
        } catch (IOException e) {
            HCLog.e(TAG, "copyAssetsPemFile failed " + e.toString());
        }
    }

    public static boolean checkAssetFolderExist(Context context, String folder) {
        try {
            // A missing folder and an empty folder both give false, because list returns an empty
            // array for a name that is not a folder with entries.
            String[] names = context.getAssets().list(folder);
            return names != null && names.length > 0;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * 把assets下的目录folder拷贝到外部私有目录下的同名目录
     */
    public static void copyAssetFolder(Context context, String folder) {
        // Example: folder "fonts" is copied to "fonts" under the external files directory, with
        // the same layout below it.
        copyAssetFolder(context.getAssets(), folder, getExternalFilesDir(context) + File.separator + folder);
    }

    private static void copyAssetFolder(AssetManager assets, String assetPath, String destPath) {
        try {
            // A name with no listed children is treated as a file and copied byte for byte;
            // otherwise it is a folder, which is created and recursed into. An empty asset folder
            // therefore reaches open, fails there and is logged. Each recursive call has its own
            // catch, so one failed entry is logged while its siblings are still copied.
            String[] names = assets.list(assetPath);
            if (names == null || names.length == 0) {
                try (InputStream in = assets.open(assetPath);
                     OutputStream out = new FileOutputStream(destPath)) {
                    copy(in, out);
                }
                return;
            }
            createOrExistsDir(destPath);
            for (String name : names) {
                // Asset paths always use "/", whatever the file-system separator used for
                // destPath.
                copyAssetFolder(assets, assetPath + "/" + name, destPath + File.separator + name);
            }
        } catch (IOException e) {
            HCLog.e(TAG, "copyAssetFolder failed " + e.toString());
        }
    }

    public static String readAssetsFileContent(Context context, String fileName) {
        try (InputStream in = context.getAssets().open(fileName)) {
            // Reads the whole asset into memory and decodes it as UTF-8. A failed read returns "",
            // the same result as an empty asset.
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            copy(in, out);
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            HCLog.e(TAG, "readAssetsFileContent failed " + e.toString());
            return "";
        }
    }

    /**
     * 在日志中打印帐号与设备的调试信息
     */
    public static void debugInfoPrint(Context context, String account, String uuid) {
        // Logged at info level, with the device model and OS release added after the account, uuid
        // and package name.
        HCLog.i(TAG, "debugInfo account: " + account + " uuid: " + uuid + " package: "
                + context.getPackageName() + " model: " + Build.MODEL + " android: " + Build.VERSION.RELEASE);
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[BUFFER_SIZE];
        int len;
        // read returns -1 only at the end of the stream and may return fewer bytes than the buffer
        // holds, so each round writes only len bytes. Neither stream is closed here; the callers'
        // try-with-resources blocks close them.
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
    }
}
