/*
 * Static helpers for an Android messaging client: reading text from files and streams as UTF-8,
 * copying bundled ".0" certificate assets into a directory, mapping connectivity to a small
 * network code, splitting paths and creating files, unwrapping escaped XML chat content, building
 * send message IDs and resolving host names to IP strings. The methods share no mutable state, and
 * the only static fields are constants. Failures are mostly logged and turned into an empty
 * string, null, a default code or a skipped step rather than thrown, so callers must check results
 * instead of catching errors.
 */
package com.huawei.imsdk;

import android.content.Context;
import android.content.res.AssetManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.Log;

import com.huawei.imsdk.log.Logger;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 文件工具方法类
 *
 */

public class HwMCommonUtils {

    /**
     * Network codes are bit flags: mobile 1, wifi 2 and APN 4, and each combined constant is their
     * OR, e.g. wifi plus mobile is 2 | 1 = 3; getNetWorkStateNew builds such ORs, while
     * getNetWorkStateOld returns only 0, 1 or 2.
     */
    private static final int NETWORK_NONE = 0;

    /**
     * 移动网络
     */
    private static final int NETWORK_MOBILE = 1;

    /**
     * wifi
     */
    private static final int NETWORK_WIFI = 2;

    /**
     * WiFi & 移动网络
     */
    private static final int NETWORK_WIFI_MOBILE = 3;

    /**
     * apn网络
     */
    private static final int NETWORK_APN = 4;

    /**
     * wifi & apn
     */
    private static final int NETWORK_WIFI_APN = 5;

    /**
     * tcp & apn
     */
    private static final int NETWORK_MOBILE_APN = 6;

    /**
     * 全部网络
     */
    private static final int NETWORK_WIFI_ALL = 7;

    private static final String TAG = "CommonUtils";

    /**
     * 读取本地文件
     *
     * @param filePath 文件地址
     * @return 输出结果
     */
    public static String ReadPmlFile(String filePath) {
        // Each line is appended with "\n", so "a\r\nb" comes back as "a\nb\n"; a missing or
        // unreadable path or a directory gives "", and a read error midway returns the lines read
        // so far.
        StringBuilder sb = new StringBuilder();
        File file = new File(filePath);

        if (file.isDirectory()) {
            Log.d(TAG, "The File doesn't not exist.");
        } else {
            try {
                InputStream instream = new FileInputStream(file);
                InputStreamReader inputreader = new InputStreamReader(instream, StandardCharsets.UTF_8);
                BufferedReader buffreader = new BufferedReader(inputreader);
                String line;

                // 分行读取
                while ((line = buffreader.readLine()) != null) {
                    sb.append(line).append("\n");
                }
                instream.close();
            } catch (FileNotFoundException e) {
                Log.d(TAG, "The File doesn't not exist.");
            } catch (IOException e) {
                Log.d(TAG, e.getMessage());
            }
        }
        return sb.toString();
    }

    /**
     * 通过InputStream获取字符串并编码为utf8
     *
     * @param inputStream 输入流
     * @return 字符串
     */
    public static String getStringFromInputStream(InputStream inputStream) {
        // A null stream yields "" and a read error returns the text read so far; the stream is not
        // closed here, so the caller keeps ownership of it.
        if (null == inputStream) {
            return "";
        }
        InputStreamReader isr = new InputStreamReader(inputStream, StandardCharsets.UTF_8);
        BufferedReader br = new BufferedReader(isr);
        String line;
        StringBuilder builder = new StringBuilder("");
        try {
            while ((line = br.readLine()) != null) {
                builder.append(line).append("\n");
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return builder.toString();
    }

    /**
     * 获取应用私有文件目录的规范路径
     *
     * @param context 上下文
     * @return 文件目录路径，失败时为null
     */
    public static String getFileDirPath(Context context) {
        // getCanonicalPath resolves "." and ".." and symbolic links, so the result can differ from
        // getFilesDir().getPath(); null is returned only when that resolution throws.
        String fileDirPath = null;
        try {
            fileDirPath = context.getFilesDir().getCanonicalPath();
        } catch (IOException e) {
            Log.e(TAG, "getFileDirPath error");
        }
        return fileDirPath;
    }

    /**
     * 将assets/cert下的.0证书文件复制到指定目录（已存在的文件不覆盖）
     *
     * @param context context
     * @param fileDirPath 文件路径
     */
    public static void copyAssetsCertFile(Context context, final String fileDirPath) {
        AssetManager am;
        String certPath = "cert";
        String[] files = null;
        InputStream is = null;
        FileOutputStream fos = null;
        if (context == null) {
            Logger.error(TAG, " copyAssetsCertFile context is null ");
            return;
        }

        // If listing the assets fails, files stays null and the method returns with nothing
        // copied.
        try {
            am = context.getAssets();
            files = am.list(certPath);
            File certDir = new File(fileDirPath);
            if (!certDir.exists()) {
                certDir.mkdirs();
            }
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }

        if (files == null) {
            return;
        }
        // Only names ending in ".0" are copied, e.g. "abcd1234.0" but not "ca.pem", and a file
        // already in the target directory is kept, so a changed asset does not replace an older
        // copy.
        for (String certFileName : files) {
            if (!certFileName.endsWith(".0")) {
                continue;
            }
            Logger.info(TAG, "certFileName==== " + certFileName);
            File outFile = new File(fileDirPath + "/" + certFileName);
            if (!outFile.exists()) {
                // is and fos are reassigned for each file and closed in this file's finally, so
                // one failing certificate is logged and the loop goes on to the next.
                try {
                    if (!outFile.exists()) {
                        outFile.createNewFile();
                    }
                    is = context.getAssets().open(certPath + "/" + certFileName);
                    fos = new FileOutputStream(outFile);
                    byte[] buffer = new byte[1024 * 100];
                    int count;
                    while ((count = is.read(buffer)) != -1) {
                        fos.write(buffer, 0, count);
                    }
                    fos.flush();
                } catch (Exception ex) {
                    Log.e(TAG, ex.getMessage());
                } finally {
                    if (is != null) {
                        try {
                            is.close();
                        } catch (IOException ex) {
                            Log.e(TAG, ex.getMessage());
                        }
                    }
                    if (fos != null) {
                        try {
                            fos.close();
                        } catch (IOException ex) {
                            Log.e(TAG, ex.getMessage());
                        }
                    }
                }
            }
        }
    }

    /**
     * 获取网络状态
     *
     * @param context 上下文
     * @return 网络状态
     */
    public static int getNetWorkState(Context context) {
        // Starts as NETWORK_WIFI, so any exception during the lookup, such as from a null context,
        // reports wifi rather than no network.
        int ret = NETWORK_WIFI;
        try {
            ret = getNetWorkStateOld(context);
        } catch (Exception e) {
            Log.e(TAG, "getNetWorkState failed:" + e.toString());
        }
        return ret;
    }

    private static int getNetWorkStateOld(Context context) {
        ConnectivityManager connectMgr =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectMgr == null) {
            return NETWORK_NONE;
        }
        // 兼容低版本
        NetworkInfo netinfo = connectMgr.getActiveNetworkInfo();
        // Only a connected active network counts, and a connected network of any other type falls
        // through to NETWORK_NONE.
        if (netinfo != null && netinfo.isConnected()) {
            if (netinfo.getType() == ConnectivityManager.TYPE_WIFI) {
                return NETWORK_WIFI;
            } else if (netinfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                return NETWORK_MOBILE;
            }
        }
        return NETWORK_NONE;
    }

    private static int getNetWorkStateNew(Context context) {
        ConnectivityManager connectMgr =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectMgr == null) {
            return NETWORK_NONE;
        }

        // Every network known to the manager is scanned without an isConnected check and the flags
        // are ORed, so wifi plus mobile gives 3; every type constant at or above TYPE_MOBILE_MMS
        // sets the APN bit.
        int ret = NETWORK_NONE;

        // 兼容高版本
        Network[] networks = connectMgr.getAllNetworks();
        for (Network network : networks) {
            NetworkInfo networkInfo = connectMgr.getNetworkInfo(network);
            if (null != networkInfo) {
                if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                    ret |= NETWORK_WIFI;
                } else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                    ret |= NETWORK_MOBILE;
                } else if (networkInfo.getType() >= ConnectivityManager.TYPE_MOBILE_MMS) {
                    // apn网络
                    ret |= NETWORK_APN;
                }
            }
        }

        return ret;
    }

    /**
     * 判断文件是否存在
     *
     * @param strFile 地址
     * @return true/false
     */
    public static boolean isExist(String strFile) {
        File file = new File(strFile);
        return file.exists();
    }

    /**
     * 获取文件名称
     *
     * @param pathandname 绝对路径
     * @return 文件名称
     */
    public String getFileName(String pathandname) {
        // The name runs from the last "/" to the last "."; "/a/b.txt" gives "b". If the last dot
        // comes before the last slash, null is returned.
        int start = pathandname.lastIndexOf("/");
        int end = pathandname.lastIndexOf(".");
        // A path without "/" gives null even with an extension, e.g. "b.txt", and so does "/a/b"
        // with no dot.
        if (start != -1 && end > start) {
            return pathandname.substring(start + 1, end);
        } else {
            return null;
        }
    }

    /**
     * 根据路径获得文件所在文件夹
     *
     * @param path 文件路径
     * @return 父目录
     */
    public static String getFileDirectory(String path) {
        // Everything before the last "/" is returned: "/a/b.txt" gives "/a", "/b.txt" gives "" and
        // "b.txt" gives null.
        int start = path.lastIndexOf("/");
        if (start != -1) {
            return path.substring(0, start);
        } else {
            return null;
        }
    }

    /**
     * 根据文件的绝对路径创建文件, 如果目录与文件不存在, 则创建改目录与文件路径
     *
     * @param filePath 文件完整路径
     */
    public static void createFile(String filePath) {
        // An empty or null parent, as for "/b.txt" or "b.txt", ends the method without creating
        // anything.
        String path = getFileDirectory(filePath);
        if (TextUtils.isEmpty(path)) {
            return;
        }

        // mkdir creates only the last directory level, so that directory's own parent must already
        // exist; otherwise createNewFile throws and the method returns without any report.
        File directory = new File(path);
        if (!directory.exists()) {
            directory.mkdir();
        }

        File file = new File(filePath);
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                return;
            }
        }
    }

    /**
     * 转换为标准xml格式的字符串
     *
     * @param content 内容
     * @return xml内容
     */
    public static String transChatInfoContentToNormalString(String content) {
        // The entities are decoded first, so escaped tags like "&lt;content&gt;" are found by the
        // search below.
        String result = HwMCommonUtils.fromXmlAttributeValue(content);
        // The text between the first "<content>" and the last "</content>" is kept; without both
        // tags the decoded input is returned whole, and the closing tag must come after the
        // opening one or substring throws.
        if (result.contains("<content>")) {
            int indexStart = result.indexOf("<content>");
            int indexEnd = result.lastIndexOf("</content>");
            if (indexStart >= 0 && indexEnd >= 0) {
                int lengStart = "<content>".length();
                int substringStart = indexStart + lengStart;
                result = result.substring(substringStart, indexEnd);
                // The greedy group spans from the first "<![CDATA[" to the last "]]>",
                // case-insensitively: "<content><![CDATA[hi]]></content>" gives "hi", while inner
                // text with no CDATA section is returned as it is.
                Pattern pattern = Pattern.compile(".*?<!\\[CDATA\\[(.*)\\]\\]>.*",
                        Pattern.DOTALL | Pattern.CASE_INSENSITIVE);
                Matcher matcher = pattern.matcher(result);
                if (matcher.matches()) {
                    result = matcher.group(1);
                }
            }
        }
        return result;
    }

    // 定义特殊字符的转义字符串
    private static final String QUOT_ENTITY = "&quot;";
    private static final String LT_ENTITY = "&lt;";
    private static final String AMP_ENTITY = "&amp;";
    private static final String APOS_ENTITY = "&apos;";
    private static final String GT_ENTITY = "&gt;";

    /**
     * Only these five named entities are decoded; numeric references such as "&#60;" pass through
     * unchanged.
     */
    private static String fromXmlAttributeValue(String attr) {
        // "&amp;" is decoded after "&lt;" and "&quot;", so "&amp;lt;" becomes "&lt;" and is not
        // decoded a second time.
        return attr.replace(QUOT_ENTITY, "\"")
                .replace(LT_ENTITY, "<")
                .replace(APOS_ENTITY, "'")
                .replace(AMP_ENTITY, "&")
                .replace(GT_ENTITY, ">");
    }

    // 生成 senddata单条发送消息ID
    public static String generateSendMessageId(String appId) {
        // nextInt(999999) draws 0 to 999998, padded to six digits, after a timestamp in whole
        // seconds: appId "a" with a draw of 42 gives "a-<seconds>-000042"; Locale.ENGLISH keeps
        // the digits ASCII whatever the device locale.
        SecureRandom random = new SecureRandom();
        long currentTimestamp = System.currentTimeMillis() / 1000;
        int newMsgID = random.nextInt(999999);
        return appId + "-" + currentTimestamp + "-" + String.format(Locale.ENGLISH, "%06d", newMsgID);
    }

    /**
     * 解析域名IP地址
     *
     * @param serverAddress 域名地址
     * @return 解析得到的IP地址，解析失败时返回原地址
     */
    public static String[] parserIPAddress(String serverAddress) {
        String[] serverAddressArr;
        InetAddress[] inetAddress = null;
        // getAllByName blocks during a DNS lookup; a literal IP comes back as is, and on failure
        // the input becomes the single element, so the array is never empty and its length does
        // not show whether resolution worked.
        try {
            inetAddress = InetAddress.getAllByName(serverAddress);
        } catch (Exception e) {
            Logger.error(TAG, e);
        }
        if (inetAddress == null) {
            Logger.error(TAG, "--parserIPAddress failure");
            serverAddressArr = new String[] {serverAddress};
        } else {
            serverAddressArr = new String[inetAddress.length];
            for (int i = 0; i < inetAddress.length; i++) {
                serverAddressArr[i] = inetAddress[i].getHostAddress();
            }
        }
        return serverAddressArr;
    }
}
