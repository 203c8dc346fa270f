package com.huawei.hwmfoundation.utils;

import com.huawei.hwmlogger.HCLog;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.Map;

/**
 * URL解析
 */

public class URLUtils {
    private static final String TAG = "URLUtils";

    /**
     * 解析参数
     * @param url
     * @return map<String, String>
     */
    public static Map<String, String> getParams(String url) {
        // An empty map is returned for bad syntax, a blank query or a query with no key=value
        // pair, never null.
        Map<String, String> map = new HashMap<String, String>(0);
        URI uri;
        try {
            uri = new URI(url);
        } catch (URISyntaxException e) {
            HCLog.e(TAG, "[getParams]: " + e.toString());
            return map;
        }

        // The raw query is used, so keys and values stay percent-encoded.
        String query = uri.getRawQuery();

        if (StringUtil.isBlank(query)) {
            return map;
        }

        String[] params = query.split("&");

        for (String param : params) {
            // A value may itself contain '=', so the pieces after the first are joined back, e.g.
            // "t=a=b" gives key "t", value "a=b". A pair with no '=' is dropped, and a later
            // duplicate key overwrites an earlier one.
            String[] p = param.split("=", -1);

            if (p.length >= 2) {
                String key = p[0];
                StringBuilder sb = new StringBuilder();
                // Note that split keeps trailing empty pieces here, so "k=" yields an empty value
                // and trailing '=' characters of a value are kept.
                for (int i = 1; i < p.length; i++) {
                    if (i == 1) {
                        sb.append(p[i]);
                    } else {
                        sb.append("=").append(p[i]);
                    }
                }
                map.put(key, String.valueOf(sb));
            }
        }

        return map;
    }
}
