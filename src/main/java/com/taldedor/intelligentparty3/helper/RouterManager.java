/*
 * Holds the API base URL and the H5 page addresses in a lazily created singleton, and keeps the
 * list of selectable servers in SpUtils. setDomain applies a server entry: setPhoneDomain points
 * RetrofitUrlManager's global domain at the API address, and setH5Domain rebuilds every page URL
 * from the new H5 root. updateServerList, setDefaultServer and getDefaultServer read and rewrite
 * the stored list, where the entry flagged isDefault marks the chosen server.
 */
package com.taldedor.intelligentparty3.helper;

import android.content.Context;

import com.taldedor.intelligentparty3.contant.Constants;
import com.taldedor.intelligentparty3.main.bean.BaseDomainBean;
import com.taldedor.intelligentparty3.util.AESEncrypt;
import com.taldedor.intelligentparty3.util.SpUtils;

import java.util.List;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;

public class RouterManager {
    public String BASE_URL = "http://api.sample-host.example/";
    public String URL_H5 = "http://m.sample-host.example/";
    public String BASE_URL_FILE = "https://files.sample-host.example/";
    /**
     * Computed once when the instance is built; nothing in this class rebuilds it.
     */
    public String APK_UPDATE = BASE_URL_FILE + "apk/partyBuild3Update.json";
    public String DOMAIN_URL_BASE = "http://servers.sample-host.example/";
    public String DOMAIN_URL = DOMAIN_URL_BASE + "PB3ServerList.json";
    public String URL_DJKH_PF = URL_H5 + "html/assess/eval/list.html";
    public String URL_SJPY_PF = URL_H5 + "html/secCom/eval/list.html";
    public String URL_MESSAGE_PF = URL_H5 + "html/waitRead/newsList.html";
    public String URL_WORK_PF = URL_H5 + "html/workPlatform.html";
    public String URL_ZJZ_PF = URL_H5 + "html/assess/expert/list.html";
    public String URL_PRIVACYPOLICY = URL_H5 + "html/privacyPolicy/privacyPolicy.html";
    public String URL_MEET_VOTE = URL_H5 + "html/vote/list.html";

    private static RouterManager singleTon;

    /**
     * Creates the instance on the first call and returns that same one afterwards, so URL changes
     * made through it are seen by every caller.
     */
    public static RouterManager getInstance() {
        if (singleTon == null) {
            singleTon = new RouterManager();
        }
        return singleTon;
    }


    public void setPhoneDomain(String domain) {
        BASE_URL = domain + "/";
        RetrofitUrlManager.getInstance().setGlobalDomain(BASE_URL);
    }

    public void setH5Domain(String domain) {
        URL_H5 = domain + "/";
        // Each page URL must be recomputed here because the field initialisers ran only once
        // against the old URL_H5; a new page field needs a matching line here.
        URL_DJKH_PF = URL_H5 + "html/assess/eval/list.html";
        URL_SJPY_PF = URL_H5 + "html/secCom/eval/list.html";
        URL_MESSAGE_PF = URL_H5 + "html/waitRead/newsList.html";
        URL_WORK_PF = URL_H5 + "html/workPlatform.html";
        URL_ZJZ_PF = URL_H5 + "html/assess/expert/list.html";
        URL_PRIVACYPOLICY = URL_H5 + "html/privacyPolicy/privacyPolicy.html";
        URL_MEET_VOTE = URL_H5 + "html/vote/list.html";
    }

    public void setDomain(BaseDomainBean baseDomainBean) {
        setPhoneDomain(baseDomainBean.url);
        setH5Domain(baseDomainBean.h5Url);
    }

    /**
     * 保存新的服务列表,保留之前选中的默认服务
     */
    public List<BaseDomainBean> updateServerList(Context context, List<BaseDomainBean> list) {
        BaseDomainBean oldDefault = null;
        BaseDomainBean newDefault = null;
        // A null or empty list returns at once and is not saved, so the stored list stays as it
        // was.
        if (list == null || list.size() == 0) {
            return list;
        }
        // When an old list exists, its last default entry is carried over: a new entry with the
        // same id becomes default and the last new default is unflagged. E.g. old default id 3,
        // new default id 1 gives id 3 default and id 1 not; if id 3 is absent, the new flags are
        // kept.
        List<BaseDomainBean> oldList = getServerList(context);
        if (oldList != null && oldList.size() > 0) {
            for (int i = 0; i < oldList.size(); i++) {
                if (oldList.get(i).isDefault) {
                    oldDefault = oldList.get(i);
                }
            }
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).isDefault) {
                    newDefault = list.get(i);
                }
            }
            for (int i = 0; i < list.size(); i++) {
                if (oldDefault != null && oldDefault.id == list.get(i).id) {
                    if (newDefault != null) {
                        newDefault.isDefault = false;
                    }
                    list.get(i).isDefault = true;
                }
            }
        }
        SpUtils.putList(context, Constants.SERVER_LIST_KEY, list);
        return list;
    }

    public List<BaseDomainBean> getServerList(Context context) {
        return SpUtils.getList(context, Constants.SERVER_LIST_KEY, BaseDomainBean.class);
    }


    public BaseDomainBean getDefaultServer(Context context) {
        List<BaseDomainBean> list = getServerList(context);
        if (list == null) {
            return null;
        }
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isDefault) {
                // The stored url and h5Url are decrypted with AES_KEY before the entry is
                // returned; the list is not written back here.
                list.get(i).h5Url= AESEncrypt.decrypt(list.get(i).h5Url,Constants.AES_KEY);
                list.get(i).url=AESEncrypt.decrypt(list.get(i).url,Constants.AES_KEY);
                return list.get(i);
            }
        }
        return null;
    }

    public void setDefaultServer(Context context, BaseDomainBean baseDomainBean) {
        if (baseDomainBean == null) {
            return;
        }
        List<BaseDomainBean> list = getServerList(context);
        // Every flag is cleared and set again only where the id matches, so if no entry matches,
        // no server is default once the list is saved.
        for (int i = 0; i < list.size(); i++) {
            list.get(i).isDefault = false;
            if (list.get(i).id == baseDomainBean.id) {
                list.get(i).isDefault = true;
            }
        }
        SpUtils.putList(context, Constants.SERVER_LIST_KEY, list);
    }

    public boolean isTheServerListEmpty(Context context) {
        List<BaseDomainBean> list = getServerList(context);
        if (list == null || list.size() == 0) {
            return true;
        }
        return false;
    }
}
