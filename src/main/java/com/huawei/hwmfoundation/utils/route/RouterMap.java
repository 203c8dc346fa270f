/*
 * Maps route-URL prefixes to activity class names in a static map that Router queries. init fills
 * the map once per app version by reflectively calling bind on the classes listed by ClassUtils,
 * then caches the merged result as JSON in preferences. On later starts of the same version it
 * reloads the map from that cache instead. Lookups first let an optional RouterIntercepts rewrite
 * the URL, then match by prefix in either direction.
 */
package com.huawei.hwmfoundation.utils.route;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;

import com.huawei.hwmfoundation.Foundation;
import com.huawei.hwmfoundation.utils.PackageUtil;
import com.huawei.hwmfoundation.utils.PreferenceUtils;
import com.huawei.hwmlogger.HCLog;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RouterMap {

    static final String ROOT_PACKAGE = "com.huawei.cloudlink.router.routermap";

    /**
     * Replaced wholesale by init; it becomes null when bind fails, after which every lookup
     * returns null.
     */
    static Map<String, String> map = new HashMap<>();

    static final String ROUTER_MAP_KEY = "ROUTER_MAP_KEY";

    private static final String TAG = RouterMap.class.getSimpleName();

    /**
     * Optional; when null, URLs are matched exactly as given.
     */
    private static RouterIntercepts routerIntercepts;

    public static void setRouterIntercepts(RouterIntercepts routerIntercepts) {
        RouterMap.routerIntercepts = routerIntercepts;
    }

    public static String getActivityPackageName(String url) {
        String activityName = null;
        // The interceptor runs only when a map exists, and a null result keeps the original URL.
        if (map != null && routerIntercepts != null) {
            String newUrl = routerIntercepts.switchNewUrl(url);
            if (newUrl != null) {
                url = newUrl;
            }
        }

        if (map != null) {
            for (String key : map.keySet()) {
                if (key == null || url == null) {
                    HCLog.d(TAG, "continue");
                    continue;
                }

                if (key.startsWith(url) || url.startsWith(key)) {
                    activityName = map.get(key);
                    break;
                }

                HCLog.d(TAG, "continue");
            }
        }

        return activityName;
    }

    public static void init(Application application) {
        if (PackageUtil.isNewVersion(application)) {
            HCLog.i(TAG, "init router from dex");
            map = bind(application);
            if ((map != null) && !map.isEmpty()) {
                saveHashMapData(application, map);
            }

            // Runs even when bind yields nothing, so the next start reads whatever the preferences
            // last held.
            PackageUtil.updateVersion(application);
        } else {
            HCLog.i(TAG, "init router from shareprefrence");
            map = getHashMapData(application);
        }

        if (map != null) {
            for (String key : map.keySet()) {
                Foundation.getJavaLoggerHandler().i(TAG, "key : " + key + "; value: " + map.get(key));
            }
        }
    }

    private static Map<String, String> bind(Application application) {

        try {
            Map<String, String> hashMap = new HashMap<>();
            // Each listed class needs a public no-argument constructor and a public bind() method,
            // and only HashMap results are merged, with later classes overwriting duplicate keys.
            // Any caught failure discards everything gathered so far and returns null.
            for (String className : ClassUtils.getFileNameByPackageName(application)) {
                Class<?> cls = Class.forName(className);
                Method method = cls.getMethod("bind");

                Object object = method.invoke(cls.newInstance());
                if (object instanceof HashMap) {
                    hashMap.putAll((HashMap<String, String>) object);
                }
            }

            return hashMap;

        } catch (ClassNotFoundException | PackageManager.NameNotFoundException | IOException | InterruptedException | NoSuchMethodException |
            IllegalAccessException | InstantiationException | InvocationTargetException e) {
            Foundation.getJavaLoggerHandler().i(TAG, " bind failed: " + e.toString());
        }

        return null;
    }

    /**
     * Save map
     *
     * @param map
     */
    private static void saveHashMapData(Context context, Map<String, String> map) {
        // Stores the whole map as one JSON object inside a one-element array, such as
        // [{"url":"class"}]; an entry whose put fails is logged and skipped.
        JSONArray array = new JSONArray();

        Iterator<Entry<String, String>> iterator = map.entrySet().iterator();
        JSONObject jsonObject = new JSONObject();
        while (iterator.hasNext()) {
            Entry<String, String> entry = iterator.next();
            try {
                jsonObject.put(entry.getKey(), entry.getValue());
            } catch (JSONException e) {
                HCLog.e(TAG, "putHashMapData failed : " + e.toString());
            }
        }

        array.put(jsonObject);
        PreferenceUtils.save("SP_VERSION", ROUTER_MAP_KEY, array.toString(), context);
    }

    /**
     * Get map
     *
     * @return
     */
    private static Map<String, String> getHashMapData(Context context) {
        Map<String, String> map = new HashMap<>();
        // Any JSON failure is logged and the entries parsed so far are returned, so malformed data
        // yields a partial or empty map but never null.
        String data = PreferenceUtils.read("SP_VERSION", ROUTER_MAP_KEY, "", context);

        try {
            JSONArray array = new JSONArray(data);
            for (int i = 0; i < array.length(); i++) {
                JSONObject jsonObject = array.getJSONObject(i);
                JSONArray names = jsonObject.names();
                if (names != null) {
                    for (int j = 0; j < names.length(); j++) {
                        String key = names.getString(j);
                        map.put(key, jsonObject.getString(key));
                    }
                }
            }
        } catch (JSONException e) {
            HCLog.e(TAG, "getHashMapData failed : " + e.toString());
        }

        return map;
    }
}
