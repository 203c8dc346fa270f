package com.huawei.hwmfoundation.utils;

import android.text.TextUtils;

import com.huawei.hwmlogger.HCLog;

import java.security.SecureRandom;
import java.util.Collection;
import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * 字符串工具类
 */
public class StringUtil {
    /**
     * 空字符串
     */
    public static final String EMPTY = "";
    private static final String TAG = StringUtil.class.getSimpleName();
    private static final String HEXSTRING = "0x";

    /**
     * StringUtil
     */
    private StringUtil() {
        // 不需要实例化对象，写 private
    }

    /**
     * 判断一个String是否为Null或者空值
     *
     * @param str String
     * @return 是否为空
     */
    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }

    /**
     * 判断字符串是否为空
     *
     * @param str the string to be judged
     * @return if str value is null or empty string,return true, else return false
     */
    public static boolean isEmpty(String str) {
        return (str == null
            || str.length() == 0
            || str.trim().length() == 0
            || "null".equals(str));
    }

    /**
     * String 字符串是否为空 为空返回true，不为空返回false
     *
     * @param str 待检测的字符串
     * @return boolean
     */
    public static boolean isBlank(String str) {
        if (str == null || str.length() == 0 || "".equals(str.trim())) {
            return true;
        }
        return false;
    }
    /**
     * stringToByte
     *
     * @param stb stb
     * @return byte
     */
    public static byte stringToByte(String stb) {
        return stringToByte(stb, (byte) -1);
    }

    /**
     * stringToByte
     *
     * @param stb stb
     * @param defaultStb defaultStb
     * @return byte
     */
    public static byte stringToByte(String stb, byte defaultStb) {
        if (stb == null) {
            return defaultStb;
        }

        try {
            return Byte.parseByte(stb);
        } catch (NumberFormatException exp) {
            return defaultStb;
        }
    }

    /**
     * join
     *
     * @param collection collection
     * @param spec spec
     * @return String
     */
    public static String join(Collection<?> collection, String spec) {
        if (collection == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        Iterator<?> iterator = collection.iterator();
        while (iterator.hasNext()) {
            Object object = iterator.next();
            sb.append(object);
            if (!iterator.hasNext()) {
                break;
            }
            sb.append(spec);
        }
        return sb.toString();
    }

    /**
     * join
     *
     * @param array array
     * @param spec spec
     * @return String
     */
    public static String join(int[] array, String spec) {
        StringBuilder sb = new StringBuilder();
        int length = array.length;

        for (int i = 0; i < length; i++) {
            sb.append(array[i]);
            if (i != length - 1) {
                sb.append(spec);
            }
        }

        return sb.toString();
    }

    /**
     * join
     *
     * @param array array
     * @param spec spec
     * @return String
     */
    public static String join(String[] array, String spec) {
        StringBuilder sb = new StringBuilder();
        int length = array.length;

        for (int i = 0; i < length; i++) {
            sb.append(array[i]);
            if (i != length - 1) {
                sb.append(spec);
            }
        }

        return sb.toString();
    }

    /**
     * stringToInt
     *
     * @param stringValue stringValue
     * @param defaultValue defaultValue
     * @return 转换得到的整型
     */
    public static int stringToInt(String stringValue, int defaultValue) {
        int resInt = defaultValue;

        // 防止越界,判断当前string是否为空
        if (stringValue == null || "".equals(stringValue)) {
            return resInt;
        }

        try {
            if (stringValue.contains(HEXSTRING)) {
                // 16进制数转换
                int index = stringValue.indexOf(HEXSTRING);
                resInt = Integer.valueOf(stringValue.substring(index + HEXSTRING.length()), 16);
            } else {
                // 10进制数转换
                resInt = Integer.parseInt(stringValue);
            }
        } catch (Exception ex) {
            HCLog.e(TAG, "stringToInt failed excp.");
        }

        return resInt;
    }

    /**
     * 将以逗号或分号分隔的字符串分割为字符串数组
     *
     * @param value 字符串
     * @return 分割后的字符串数组
     */
    public static String[] splitString(String value) {
        if (isEmpty(value)) {
            return null;
        }

        if (value.contains(",")) {
            value = value.replaceAll(",", ";");
        } else {
            HCLog.i(TAG, "value not contains ,");
        }

        return value.split(";");
    }

    /**
     * findIntElement
     *
     * @param strValue strValue
     * @param prefix prefix
     * @param suffix suffix
     * @param defaultValue defaultValue
     * @return int
     */
    public static int findIntElement(
        String strValue,
        String prefix,
        String suffix,
        int defaultValue) {
        String string = findStringElement(strValue, prefix, suffix);
        int retValue = stringToInt(string, defaultValue);

        return retValue;
    }

    /**
     * findStringElement
     *
     * @param strValue strValue
     * @param prefix prefix
     * @param suffix suffix
     * @return String
     */
    public static String findStringElement(String strValue, String prefix, String suffix) {
        return findStringElement(strValue, prefix, suffix, null);
    }

    /**
     * findStringElement
     *
     * @param strValue strValue
     * @param prefix prefix
     * @param suffix suffix
     * @param defaultValue defaultValue
     * @return String
     */
    public static String findStringElement(
        String strValue,
        String prefix,
        String suffix,
        String defaultValue) {
        // 检查字符串
        if (strValue == null || prefix == null || suffix == null) {
            return defaultValue;
        }

        int prefixPos = strValue.indexOf(prefix);
        int sufixPos = strValue.indexOf(suffix, prefixPos + prefix.length());
        if ((-1 == prefixPos) || (-1 == sufixPos)) {
            return defaultValue;
        }

        if (sufixPos <= prefixPos) {
            return defaultValue;
        }

        return strValue.substring(prefixPos + prefix.length(), sufixPos);
    }

    /**
     * 通过 regex（正则表达式）检查 input 是否正确
     *
     * @param input  检测的输入内容
     * @param regex 正则表达式
     * @return 是否符合正则规则
     */
    private static boolean isMatch(String input, String regex) {
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(input);
        return matcher.matches();
    }

    /**
     * 根据给定字符串规则，判断字符串
     *
     * @param input 输入的字符串
     * @param inputRex 输入的正则表达式
     * @return 是否符合规则
     */
    public static boolean validStrByRule(String input, String inputRex) {
        if (isEmpty(input) || isEmpty(inputRex)) {
            return false;
        }
        String realRex = "^(" + inputRex + ").*$";
        return isMatch(input, realRex);
    }

    /**
     * 对传入字符串进行脱敏处理
     *
     * @param str 待脱敏字符串
     * @return 脱敏后的字符串
     */
    public static String formatString(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }

        int lenNum = str.length();

        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(str);
        if (lenNum > 0 && lenNum < 3) {
            stringBuffer.deleteCharAt(lenNum - 1);
            stringBuffer.insert(lenNum - 1, '*');
        } else if (lenNum > 2 && lenNum < 6) {
            stringBuffer.deleteCharAt(lenNum - 2);
            stringBuffer.insert(lenNum - 2, '*');
        } else if (lenNum > 5 && lenNum < 8) {
            stringBuffer.delete(lenNum - 5, lenNum - 2);
            stringBuffer.insert(lenNum - 5, "***");
        } else if (lenNum > 7 && lenNum < 11) {
            stringBuffer.delete(lenNum - 6, lenNum - 2);
            stringBuffer.insert(lenNum - 6, "****");
        } else if (lenNum > 10) {
            int insertNum = lenNum - 2;
            StringBuffer replaceStr = new StringBuffer();
            for (int i = 0; i < lenNum - 5; i++) {
                replaceStr.append('*');
            }
            stringBuffer.delete(3, insertNum);
            stringBuffer.insert(3, replaceStr.toString());
        } else {
            HCLog.i(TAG, "lenNum: " + lenNum);
        }

        return stringBuffer.toString();
    }

    /**
     * 格式化会议号，每3位间隔加空格
     *
     * @param confId 待格式化会议号
     * @return 格式化后的会议号
     */
    public static String formatConfId(String confId) {
        if (TextUtils.isEmpty(confId)) {
            return "";
        }

        return confId.replaceAll("(.{3})", "$1 ");
    }

    /**
     * 格式化时区字符串
     *
     * @param pTimeZoneStr 时区字符串
     * @return 格式化后的字符串
     */
    public static String formatTimeZoneStr(String pTimeZoneStr) {
        if (TextUtils.isEmpty(pTimeZoneStr)) {
            return "";
        }
        return pTimeZoneStr.replace("(", "").replace(")", "");
    }

    /**
     * 判断字符串是否只包含数字
     *
     * @param value 字符串
     * @return 是否符合规则
     */
    public static boolean onlyContainNum(String value) {
        if (value == null || "".equals(value.trim())) {
            return false;
        }

        String regex = "[0-9]*";
        return value.matches(regex);
    }

    /**
     * 判断字符串是否只包含字母或数字
     *
     * @param value 字符串
     * @return 是否符合规则
     */
    public static boolean onlyContainNumOrLetter(String value) {
        if (value == null || "".equals(value.trim())) {
            return false;
        }

        String regex = "([a-z]|[A-Z]|[0-9])*";
        return value.matches(regex);
    }

    /**
     * 格式化姓名，仅保留首字符，其余字符替换为*
     *
     * @param srcName 姓名
     * @return 脱敏后的姓名
     */
    public static String formatName(String srcName) {
        if (TextUtils.isEmpty(srcName)) {
            return "";
        }

        StringBuffer stringBuffer = new StringBuffer();
        Pattern pat = Pattern.compile(".{1}");
        Matcher mat = pat.matcher(srcName);
        int count = 0;
        while (mat.find()) {
            count++;
            if (count == 1) {
                continue;
            }
            mat.appendReplacement(stringBuffer, "*");
        }
        mat.appendTail(stringBuffer);

        return stringBuffer.toString();
    }

    /**
     * 格式化IP，隐藏后三位显示
     *
     * @param number 号码
     * @return 格式化后的IP
     */
    public static String formatIp(String number) {
        if (TextUtils.isEmpty(number)) {
            return "";
        }

        String subStr = "";
        String head = "";

        if (number.contains(":")) {
            String[] strings = number.split(":");
            number = strings[0];

            if (strings.length > 1) {
                subStr = ":" + strings[1];
            }
        }

        int len = number.length();

        if (len > 3) {
            head = number.substring(0, len - 3);
            return head + "***" + subStr;
        } else {
            head = number.substring(0, 1);
            return head + "**" + subStr;
        }
    }

    /**
     * 格式化签名
     *
     * @param name 签名
     * @return 格式化后签名
     */
    public static String formatSignature(String name) {
        if (TextUtils.isEmpty(name)) {
            return "";
        }

        int len = name.length();

        String sub = null;

        if (len > 0 && len < 6) {
            sub = name.substring(0, 1) + "**";
        } else {
            sub = name.substring(0, 2) + "**" + name.substring(len - 3);
        }

        return sub;
    }

    /**
     * 计算字符串的Unicode编码的总和
     *
     * @param pstrInput pstrInput
     * @return Unicode
     */
    public static int getUnicode(String pstrInput) {
        if (TextUtils.isEmpty(pstrInput)) {
            return 0;
        }

        int result = 0;

        int len = pstrInput.length();
        for (int i = 0; i < len; i++) {
            result = result + pstrInput.codePointAt(i);
        }

        return result;
    }

    /**
     * 过滤表情
     *
     * @param name 待过滤字符串
     * @return 过滤表情后的字符串
     */
    public static String filterEmoji(String name) {
        if (TextUtils.isEmpty(name)) {
            return "";
        }

        String nameStr = name.replaceAll("[\u24ea\u2460\u2461\u2462\u2463\u2464\u2465\u2466\u2467\u2468\u2469\u2474\u2475\u2476\u2477\u2478\u2479\u247a\u247b\u247c\u247d\u2488\u2489\u248a\u248b\u248c\u248d\u248e\u248f\u2490\u2491\u2160\u2161\u2162\u2163\u2164\u2165\u2166\u2167\u2168\u2169\u3220\u3221\u3222\u3223\u3224\u3225\u3226\u3227\u3228\u3229\u3280\u3281\u3282\u3283\u3284\u3285\u3286\u3287\u3288\u3289]{1,}", "");
        nameStr = nameStr.replaceAll("[^\\u0000-\\uFFFF]", "");
        String regex = "[\\ud83c\\udc00-\\ud83c\\udfff]|[\\ud83d\\udc00-\\ud83d\\udfff]|[\\u2600-\\u27ff]";
        String name2 = nameStr.replaceAll(regex, "");

        return name2;
    }

    /**
     * 从string中转换int
     *
     * @param str          待转换字符串
     * @param defaultValue 默认值
     * @return defaultValue 转换后结果
     */
    public static int string2Int(String str, int defaultValue) {
        if (TextUtils.isEmpty(str)) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(str);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /**
     * 如果一个字符串由“+223 11111”这种构成，通过这个方法也能够取出 223 11111
     *
     * @param str 待取数字
     * @return 取出的数字
     */
    public static int getNumberFromString(String str) {
        if (TextUtils.isEmpty(str)) {
            return 0;
        }
        Pattern p = Pattern.compile("[^0-9]");
        String digitStr = p.matcher(str).replaceAll("").trim();

        return TextUtils.isEmpty(digitStr) ? 0 : string2Int(digitStr, 0);
    }

    /**
     * Long型安全string转换
     *
     * @param str          待转换字符串
     * @param defaultValue 默认值
     * @return defaultValue 转换后结果
     */
    public static long string2Long(String str, long defaultValue) {
        if (TextUtils.isEmpty(str)) {
            return defaultValue;
        }
        try {
            return Long.parseLong(str);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /**
     * 判断 countryCode 是否为中国国码 +86
     *
     * @param countryCode 待判断的国码
     * @return 判断结果
     */
    public static boolean isChineseCountryCode(String countryCode) {
        if (TextUtils.isEmpty(countryCode)) {
            return false;
        }
        return "+86".equals(countryCode);
    }

    /**
     * 国码为中国，并且手机号码为11位 才满足要求显示拨打
     *
     * @param countryCode 国码
     * @param phoneNumber 手机号
     * @return 是否满足要求显示拨打
     */
    public static boolean isChinesePhoneNumber(String countryCode, String phoneNumber) {
        if (TextUtils.isEmpty(countryCode) || TextUtils.isEmpty(phoneNumber)) {
            return false;
        }
        return isChineseCountryCode(countryCode) && phoneNumber.length() == 11;
    }

    /**
     * 将字符串中含有的特殊符号进行转义
     *
     * @param value value
     * @return String
     */
    public static String replaceEscapeChar(String value) {
        if (TextUtils.isEmpty(value)) {
            return value;
        }

        if (value.contains("\\")) {
            value = value.replace("\\", "\\\\");
        }

        if (value.contains("'")) {
            value = value.replace("'", "\\'");
        }

        if (value.contains("\"")) {
            value = value.replace("\"", "\\\"");
        }

        value = value.replaceAll("\n\r","");
        return value.trim();
    }
    /**
     * isEmpty or str is “null” return true
     *
     * @param str 判断的字符串
     * @return 是否为空串
     */
    public static boolean isEmptyOrNullStr(String str) {
        return isEmpty(str) || "null".equals(str);
    }

    /**
     * 获取指定位数的随机数
     *
     * @param num 位数
     * @return String
     */
    public static String getRandomNum(int num) {
        StringBuilder builder = new StringBuilder();
        if (num <= 0) {
            return "";
        }

        for (int i = 0; i < num; i++) {
            builder.append(new SecureRandom().nextInt(10));
        }
        return builder.toString();
    }

    /**
     * 解析JO对象的String字段，空或""返回默认值
     *
     * @param jsonObject JO对象
     * @param key        key值
     * @param def        默认值
     * @return 解析结果
     */
    public static String optJsonString(JSONObject jsonObject, String key, String def) {
        if (jsonObject == null) {
            return def;
        }
        String value = jsonObject.optString(key, def);
        return !isEmpty(value) ? value : def;
    }

    /**
     * 检查邮箱格式
     *
     * @param email 邮箱
     * @return 格式是否正确
     */
    public static boolean checkEmail(String email) {
        if (TextUtils.isEmpty(email)) {
            return true;
        }
        String regex = "(^$|^[\\w-+&]+(\\.[\\w-+&]+)*@[\\w-]+(\\.[\\w-]+)*(\\.[\\w-]{1,})$)";
        return Pattern.matches(regex, email);
    }

    /**
     * 检查手机号
     *
     * @param checkPhone 是否检查
     * @param isChinese 是否国内
     * @param phone 手机号
     * @return 格式是否正确
     */
    public static boolean checkPhone(boolean checkPhone, boolean isChinese, String phone) {
        if (checkPhone) {
            return true;
        }

        if (TextUtils.isEmpty(phone)) {
            return false;
        }

        if (isChinese) {
            if (phone.length() != 11) {
                return false;
            }
            String regex = "1[3456789]([0-9]){9}";
            Pattern pattern = Pattern.compile(regex);
            Matcher matcher = pattern.matcher(phone);
            return matcher.matches();
        } else {
            return phone.length() >= 6 && phone.length() <= 14;
        }
    }

    /**
     * 格式化内容，长度大于 5 时将中间部分替换为 ...
     *
     * @param content 内容
     * @return 格式化结果
     */
    public static String formatContent(String content) {
        if (TextUtils.isEmpty(content)) {
            return "";
        }
        int length = 5;
        StringBuilder sb = new StringBuilder().append(content);
        return content.length() > length ? sb.replace(3, content.length() - 2, "...").toString() : content;
    }

    /**
     * 格式化邮件地址
     *
     * @param email 邮箱
     * @return 格式化后的邮箱
     */
    public static String formatEmail(String email) {
        if (TextUtils.isEmpty(email)) {
            return "";
        }
        final String regex = ".";
        StringBuffer stringBuffer = new StringBuffer();
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(email);
        int index = 0;
        while (matcher.find()) {
            if (!"@".equals(email.substring(index++, index))) {
                matcher.appendReplacement(stringBuffer, "*");
            }
        }
        matcher.appendTail(stringBuffer);
        return stringBuffer.toString();
    }

    /**
     * 手机号字符串脱敏处理
     *
     * @param phoneNum 手机号
     * @return 手机号脱敏
     */
    public static String formatPhoneNum(String phoneNum) {
        if (TextUtils.isEmpty(phoneNum)) {
            return "";
        }
        int start = 3;
        int end = 7;
        StringBuilder sb = new StringBuilder();
        sb.append(phoneNum);
        if (phoneNum.length() < end) {
            return formatString(phoneNum);
        } else {
            return sb.replace(start, end, "****").toString();
        }
    }

    /**
     * 格式化账户
     *
     * @param input 账户
     * @return 格式化后的账号
     */
    public static String formatAccount(String input) {
        if (TextUtils.isEmpty(input)) {
            return "";
        }

        StringBuilder sb = new StringBuilder().append(input);
        if (checkEmail(input)) {
            return formatEmail(input);
        } else if (PhoneNumUtil.checkFormat(input)) {
            return formatPhoneNum(input);
        } else {
            return formatName(input);
        }
    }

    /**
     * 去除手机号中除数字以外的字符，若以+开头则保留开头的+
     * 例如：手机号为 +12声音，则返回 +12
     *
     * @param src 手机号
     * @return 去除除数字以外的字符串
     */
    public static String trimPhoneNumber(String src) {
        if (TextUtils.isEmpty(src)) {
            return "";
        }

        String result = src.replaceAll("[^\\d]", "");
        if (src.trim().startsWith("+")) {
            result = "+" + result;
        }
        return result;
    }
}
