/*
 * Caches the department tree and per-department contact lists on top of AbsCache. forceLoad sets
 * the page size, downloads every department, indexes them by code, records the root (a department
 * with an empty parent code) and walks down to the user's own department. The getters read the
 * cached model through getCacheDataAsyncBlock. The department and contact lookups download what is
 * missing and write it into the maps of that same cached model, so later calls see the added data.
 * Contact downloads also post DepartmentContactUpdateState on EventBus and prefetch each member's
 * head portrait.
 */
package com.huawei.hwmbiz.contact.cache;

import android.app.Application;

import com.huawei.hwmbiz.contact.CorporateContactSearchConstant;
import com.huawei.hwmbiz.contact.CorporateContactSearchConstant.CorporateContactSearchScope;
import com.huawei.hwmbiz.contact.api.impl.DepartmentInfoImpl;
import com.huawei.hwmbiz.contact.api.impl.HeadPortraitInfoImpl;
import com.huawei.hwmbiz.contact.cache.model.CorporateContactInfoModel;
import com.huawei.hwmbiz.contact.cache.model.DepartmentContactInfoModel;
import com.huawei.hwmbiz.contact.cache.model.DepartmentInfoModel;
import com.huawei.hwmbiz.contact.cache.model.DepartmentTreeInfoModel;
import com.huawei.hwmbiz.eventbus.DepartmentContactUpdateState;
import com.huawei.hwmfoundation.cache.AbsCache;
import com.huawei.hwmfoundation.hook.api.ApiFactory;
import com.huawei.hwmlogger.HCLog;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class DepartmentTreeInfoCache extends AbsCache<DepartmentTreeInfoModel> {

    private static final String TAG = "DepartmentTreeInfoCache";
    private Application application;
    /**
     * Sent to DepartmentInfoImpl before the full load; downloadMoreDepartmentContact later reads a
     * page size back through getPageSize to turn a list length into a page number.
     */
    private int pageSize = 500;

    private DepartmentTreeInfoCache(Application application) {
        super("MyInfoCache");
        this.application = application;
    }
    public static synchronized DepartmentTreeInfoCache getInstance(Application application){
        return ApiFactory.getInstance().getCacheInstane(DepartmentTreeInfoCache.class,application);
    }

    @Override
    protected void beforeSetNewCacheData(DepartmentTreeInfoModel departmentTreeInfoModel) {

    }

    @Override
    protected Observable<DepartmentTreeInfoModel> forceLoad() {
        return Observable.create(emitter -> {
            // The flatMap makes downloadDepartmentInfo(null) start only after setPageSize has
            // emitted.
            DepartmentInfoImpl.getInstance(application).setPageSize(pageSize).flatMap(number -> {
                // 加载所有部门树信息
                return DepartmentInfoImpl.getInstance(application).downloadDepartmentInfo(null);
            }).subscribe(departmentInfoModelList -> {
                HCLog.i(TAG,"start to init department tree info.");
                DepartmentTreeInfoModel departmentTreeInfoModel = new DepartmentTreeInfoModel();
                Map<String, DepartmentInfoModel> departmentInfoModelHashMap = new HashMap<>();
                // Stays empty if no department has an empty parent code; if several do, the last
                // one in list order becomes the root.
                String rootDepartmentCode = "";
                for(DepartmentInfoModel departmentInfoModel: departmentInfoModelList){
                    // A null parent code would throw here, and the throw reaches the error
                    // consumer below, failing the load through onError.
                    if(departmentInfoModel.getParentCode().equals("")){
                        rootDepartmentCode = departmentInfoModel.getDeptCode();
                        departmentTreeInfoModel.setRootDepartmentCode(rootDepartmentCode);
                    }
                    departmentInfoModelHashMap.put(departmentInfoModel.getDeptCode(),departmentInfoModel);
                }

                departmentTreeInfoModel.setDepartmentInfoModelHashMap(departmentInfoModelHashMap);

                // The root code is passed both as the starting node and as the initial result, so
                // the root itself is returned when no self-flagged child is found under it.
                String myDepartmentCode = getDepartmentCode(rootDepartmentCode, departmentInfoModelHashMap, rootDepartmentCode);
                departmentTreeInfoModel.setMyDepartmentCode(myDepartmentCode);
                HCLog.i(TAG,"Succeed to init Department Tree.");
                emitter.onNext(departmentTreeInfoModel);
            },throwable -> {
                HCLog.e(TAG,"Failed to init Department Tree: " + throwable.toString());
                emitter.onError(throwable);
            });
        });
    }

    /**
     * 获取自己对应的leaf node
     * @param rootDepartmentCode
     * @param departmentInfoModelHashMap 部门信息的map
     * @param myDepartmentCode
     * @return
     */
    private String getDepartmentCode(String rootDepartmentCode, Map<String, DepartmentInfoModel> departmentInfoModelHashMap, String myDepartmentCode) {
        // Descends from the root one level at a time, taking the first child whose selfNode flag
        // is set, and stops at a leaf or when no child is flagged. Example: root R is flagged and
        // has children A and B; B is flagged and not a leaf, and its only child B1 is flagged and
        // a leaf. The walk gives B, then B1, then an empty list, so B1 is returned. An empty root
        // code or an unflagged root is logged and the third argument is returned as is.
        if (rootDepartmentCode.equals("")) {
            HCLog.e(TAG, "Failed to get Root Department Code.");
        } else if(departmentInfoModelHashMap.get(rootDepartmentCode).getSelfNode()){
            List<String> departmentCodeList = departmentInfoModelHashMap.get(rootDepartmentCode).getChildDeptsCode();
            while(departmentCodeList.size() > 0){
                String previousDepartmentCode = myDepartmentCode;
                for(String departmentCode: departmentCodeList){
                    DepartmentInfoModel departmentInfoModel = departmentInfoModelHashMap.get(departmentCode);
                    if(departmentInfoModel.getSelfNode()){
                        myDepartmentCode = departmentInfoModel.getDeptCode();
                        // A leaf yields an empty list so the while condition ends the walk;
                        // otherwise the next pass scans that child's children.
                        departmentCodeList = departmentInfoModel.getLeafNode() ? new ArrayList<>(): departmentInfoModel.getChildDeptsCode();
                        break;
                    }
                }
                // If no child at this level was flagged, myDepartmentCode is unchanged and the
                // same list would be scanned again on every pass, so the loop stops here.
                if(myDepartmentCode.equals(previousDepartmentCode)){
                    break;
                }
            }
        }else{
            HCLog.e(TAG,"Failed to get My Department Code.");
        }
        return myDepartmentCode;
    }

    /**
     * The stored own-department code is looked up in the department map; if the code is not a key
     * there, the subscriber gets onError.
     */
    public Observable<DepartmentInfoModel> getMyDepartment() {
        return Observable.create(emitter -> {
            getCacheDataAsyncBlock().subscribe(departmentTreeInfoModel -> {
                String myDepartmentCode = departmentTreeInfoModel.getMyDepartmentCode();

                Map<String, DepartmentInfoModel> departmentInfoModelHashMap = departmentTreeInfoModel.getDepartmentInfoModelHashMap();
                if(departmentInfoModelHashMap.containsKey(myDepartmentCode)){
                    emitter.onNext(departmentInfoModelHashMap.get(myDepartmentCode));
                }else{
                    emitter.onError(new Throwable("failed to get my Department."));
                }
            }, throwable -> {
                HCLog.e(TAG,throwable.toString());
                emitter.onError(throwable);
            });
        });
    }

    /**
     * Emits the code as stored, which is empty when forceLoad found no root.
     */
    public Observable<String> getMyDepartmentCode() {
        return Observable.create(emitter -> {
            getCacheDataAsyncBlock().subscribe(departmentTreeInfoModel -> {
                emitter.onNext(departmentTreeInfoModel.getMyDepartmentCode());
            }, throwable -> {
                HCLog.e(TAG,throwable.toString());
                emitter.onError(throwable);
            });
        });
    }

    /**
     * Same lookup pattern as getMyDepartment, keyed by the root code; a code absent from the map
     * ends in onError.
     */
    public Observable<DepartmentInfoModel> getRootDepartment() {
        return Observable.create(emitter -> {
            getCacheDataAsyncBlock().subscribe(departmentTreeInfoModel -> {
                String rootDepartmentCode = departmentTreeInfoModel.getRootDepartmentCode();

                Map<String, DepartmentInfoModel> departmentInfoModelHashMap = departmentTreeInfoModel.getDepartmentInfoModelHashMap();
                if(departmentInfoModelHashMap.containsKey(rootDepartmentCode)){
                    emitter.onNext(departmentInfoModelHashMap.get(rootDepartmentCode));
                }else{
                    emitter.onError(new Throwable("failed to get root Department."));
                }
            }, throwable -> {
                HCLog.e(TAG,throwable.toString());
                emitter.onError(throwable);
            });
        });
    }

    /**
     * Emits the stored root code without checking it against the map.
     */
    public Observable<String> getRootDepartmentCode() {
        return Observable.create(emitter -> {
            getCacheDataAsyncBlock().subscribe(departmentTreeInfoModel -> {
                emitter.onNext(departmentTreeInfoModel.getRootDepartmentCode());
            }, throwable -> {
                HCLog.e(TAG,throwable.toString());
                emitter.onError(throwable);
            });
        });
    }

    public Observable<DepartmentInfoModel> getDepartmentInfo(String departmentCode) {
        return Observable.create(emitter -> {
            getCacheDataAsyncBlock().subscribe(departmentTreeInfoModel -> {
                DepartmentInfoModel departmentInfoModel = departmentTreeInfoModel.getDepartmentInfoModelHashMap().get(departmentCode);
                // A cached entry is served directly only when it is marked as a leaf; a missing or
                // non-leaf department is downloaded again by its code.
                if(departmentInfoModel == null || !departmentInfoModel.getLeafNode()){
                    DepartmentInfoImpl.getInstance(application).downloadDepartmentInfo(departmentCode).subscribe(departmentInfoModels -> {
                        Map<String, DepartmentInfoModel> departmentInfoModelHashMap = departmentTreeInfoModel.getDepartmentInfoModelHashMap();
                        for(DepartmentInfoModel model:departmentInfoModels){
                            // A downloaded record replaces the cached one but first takes over the
                            // parent code, parent name and parent model already held in the cache.
                            if(departmentInfoModelHashMap.containsKey(model.getDeptCode())){
                                model.setParentCode(departmentInfoModelHashMap.get(model.getDeptCode()).getParentCode());
                                model.setParentName(departmentInfoModelHashMap.get(model.getDeptCode()).getParentName());
                                model.setParentDeptInfoModel(departmentInfoModelHashMap.get(model.getDeptCode()).getParentDeptInfoModel());

                            }
                            // put changes the cached model's map in place, so later getters see
                            // these entries without a cache reload.
                            departmentInfoModelHashMap.put(model.getDeptCode(),model);
                        }
                        DepartmentInfoModel downloadedDepartmentInfoModel = departmentInfoModelHashMap.get(departmentCode);
                        emitter.onNext(downloadedDepartmentInfoModel);
                    },throwable -> {
                        HCLog.e(TAG,throwable.toString());
                        emitter.onError(throwable);
                    });
                }else{
                    emitter.onNext(departmentInfoModel);
                }


            }, throwable -> {
                HCLog.e(TAG,throwable.toString());
                emitter.onError(throwable);
            });
        });
    }


    public Observable<DepartmentContactInfoModel> getDepartmentContact(String departmentCode) {
        return Observable.create(emitter -> {
            // Delegates to the scoped overload with scope ALL and relays its items and errors.
            getDepartmentContact(departmentCode, CorporateContactSearchConstant.CorporateContactSearchScope.ALL)
                    .subscribe(departmentContactInfoModel -> {
                        emitter.onNext(departmentContactInfoModel);
                    }, throwable -> {
                        HCLog.e(TAG,throwable.toString());
                        emitter.onError(throwable);
                    });
        });
    }



    public Observable<DepartmentContactInfoModel> getDepartmentContact(String departmentCode,CorporateContactSearchConstant.CorporateContactSearchScope contactScope){
        // A one-element array lets the lambdas below store the cached model, since captured locals
        // must be effectively final.
        final DepartmentTreeInfoModel[] departmentTreeInfoModelTmp = {null};

        return Observable.create(emitter -> {
            getCacheDataAsyncBlock().subscribe(departmentTreeInfoModel -> {
                departmentTreeInfoModelTmp[0] = departmentTreeInfoModel;
                // count stays -1 when there is no entry or the entry's count for the requested
                // scope is itself -1; any other value, 0 included, serves the cached entry without
                // a download.
                int count = -1;
                if(departmentTreeInfoModel.getContactMap().containsKey(departmentCode)){
                    DepartmentContactInfoModel departmentContactInfoModel = departmentTreeInfoModel.getContactMap().get(departmentCode);
                    if(departmentContactInfoModel != null){
                        if(contactScope == CorporateContactSearchScope.NORMAL_USER){
                            count = departmentContactInfoModel.getAllLevelOrdinaryCount();
                        }else if( contactScope == CorporateContactSearchScope.HARD_TERMINAL){
                            count = departmentContactInfoModel.getAllLevelTerminalCount();
                        }else{
                            count = departmentContactInfoModel.getAllLevelTotalCount();
                        }
                    }
                }
                if(count != -1){
                    emitter.onNext(departmentTreeInfoModel.getContactMap().get(departmentCode));
                }else{
                    // Downloads page 1 for the scope, stores it in the contact map under its own
                    // department code, emits it, posts the update event, then flattens the scope's
                    // member list to fetch each member's head portrait.
                    DepartmentInfoImpl.getInstance(application).downloadDepartmentContactInfo(departmentCode,1, contactScope).map(contactInfoModel -> {
                        // 得到Hashmap<departmentCode,DepartmentContactInfoModel>，DepartmentContactInfoModel
                        Map<String,DepartmentContactInfoModel> departmentContactInfoModelHashMap = departmentTreeInfoModel.getContactMap();
                        departmentContactInfoModelHashMap.put(contactInfoModel.getDeptCode(),contactInfoModel);
                        departmentTreeInfoModelTmp[0].setContactMap(departmentContactInfoModelHashMap);
                        // The contact model is emitted before any portrait download starts, so
                        // callers get the members first; a later portrait failure still reaches
                        // onError.
                        emitter.onNext(contactInfoModel);
                        EventBus.getDefault().post(new DepartmentContactUpdateState(departmentCode));
                        if(contactScope == CorporateContactSearchScope.NORMAL_USER){
                            return contactInfoModel.getAllLevelOrdinaryList();
                        }else if( contactScope == CorporateContactSearchScope.HARD_TERMINAL){
                            return contactInfoModel.getAllLevelTerminalList();
                        }else{
                            return contactInfoModel.getAllLevelTotalList();
                        }
                        }).flatMap(contactList->{
                            return Observable.fromIterable(contactList);
                        }).flatMap(contactInfoModel -> {
                            // Each member account starts its own portrait download; the results
                            // are only logged.
                            return HeadPortraitInfoImpl.getInstance(application).downloadHeadPortrait(contactInfoModel.getAccount());
                        }).subscribe(headPortraitInfoModel -> {
                            HCLog.i(TAG,"downloadHeadPortrait");
                        }, throwable -> {
                            HCLog.e(TAG,throwable.toString());
                            emitter.onError(throwable);
                        });
                }
            }, throwable -> {
                HCLog.e(TAG,throwable.toString());
                emitter.onError(throwable);
            });
        });
    }





    /**
     * 获取更多成员
     * @param departmentCode
     * @return
     */
    public Observable<DepartmentContactInfoModel> getMoreDepartmentContact(String departmentCode) {
        return Observable.create(emitter -> {
            getMoreDepartmentContact(departmentCode, CorporateContactSearchConstant.CorporateContactSearchScope.ALL)
                    .subscribe(departmentContactInfoModel -> {
                        emitter.onNext(departmentContactInfoModel);
                    }, throwable -> {
                        HCLog.e(TAG,throwable.toString());
                        emitter.onError(throwable);
                    });
        });
    }

    /**
     * 是否需要下载更多成员
     * @param departmentCode
     * @param searchScope
     * @return
     */
    private Observable<Boolean> needDownloadDepartmentContact(String departmentCode,CorporateContactSearchScope searchScope){
        // Emits true when there is no entry, the entry is null, the scope's count is -1, or the
        // count exceeds the list held. Example: a count of 1200 with 500 loaded gives true; 500
        // with 500 loaded gives false.
        return Observable.create(emitter -> {
            getCacheDataAsyncBlock().subscribe(departmentTreeInfoModel -> {
                boolean ifNeedDownload = false;
                if(departmentTreeInfoModel.getContactMap().containsKey(departmentCode)){
                    DepartmentContactInfoModel departmentContactInfoModel = departmentTreeInfoModel.getContactMap().get(departmentCode);
                    if(departmentContactInfoModel != null){
                        if(searchScope == CorporateContactSearchScope.NORMAL_USER){
                            if(departmentContactInfoModel.getAllLevelOrdinaryCount() == -1 || departmentContactInfoModel.getAllLevelOrdinaryCount() > departmentContactInfoModel.getAllLevelOrdinaryList().size()){
                                ifNeedDownload = true;
                            }
                        }else if( searchScope == CorporateContactSearchScope.HARD_TERMINAL){
                            if(departmentContactInfoModel.getAllLevelTerminalCount() == -1 || departmentContactInfoModel.getAllLevelTerminalCount() > departmentContactInfoModel.getAllLevelTerminalList().size()){
                                ifNeedDownload = true;
                            }

                        }else{
                            if(departmentContactInfoModel.getAllLevelTotalCount() == -1 || departmentContactInfoModel.getAllLevelTotalCount() > departmentContactInfoModel.getAllLevelTotalList().size()){
                                ifNeedDownload = true;
                            }
                        }

                    }else{
                        ifNeedDownload = true;
                    }
                }else{
                    ifNeedDownload = true;
                }
                emitter.onNext(ifNeedDownload);
            }, throwable -> {
                HCLog.e(TAG,throwable.toString());
                emitter.onError(throwable);
            });
        });
    }
    /**
     * 获取更多成员
     * @param departmentCode
     * @param contactScope
     * @return
     */
    private Observable<DepartmentContactInfoModel> downloadMoreDepartmentContact(String departmentCode,CorporateContactSearchConstant.CorporateContactSearchScope contactScope){
        // Holds the cached model across the chain steps below, as the array in the scoped
        // getDepartmentContact does.
        final DepartmentTreeInfoModel[] departmentTreeInfoModelTmP = {null};
        return Observable.create(emitter -> {
            getCacheDataAsyncBlock().flatMap(departmentTreeInfoModel -> {
                departmentTreeInfoModelTmP[0] = departmentTreeInfoModel;
                return DepartmentInfoImpl.getInstance(application).getPageSize();
            }).map(size -> {
                DepartmentContactInfoModel departmentContactInfoModel = departmentTreeInfoModelTmP[0].getContactMap().get(departmentCode);
                // Page numbers start at 1, and the next page is 1 plus the number of full pages
                // already held. With a size of 500 and 1000 members loaded, that is 1 + 2 = 3;
                // with 750 loaded, it is 1 + 1 = 2.
                int startNumber = 1;
                if(departmentContactInfoModel != null){
                    if(contactScope == CorporateContactSearchConstant.CorporateContactSearchScope.NORMAL_USER){
                        startNumber += (departmentContactInfoModel.getAllLevelOrdinaryList().size())/size;
                    }else if( contactScope == CorporateContactSearchConstant.CorporateContactSearchScope.HARD_TERMINAL){
                        startNumber += (departmentContactInfoModel.getAllLevelTerminalList().size())/size;
                    }else{
                        startNumber += (departmentContactInfoModel.getAllLevelTotalList().size())/size;
                    }
                }
                return startNumber;
            }).flatMap(it -> {
                return DepartmentInfoImpl.getInstance(application).downloadDepartmentContactInfo(departmentCode, it,contactScope);
            }).map(contactInfoModelTmp -> {
                // Merges into the cached entry in place: the count is replaced by the downloaded
                // value, and the downloaded page is appended to the existing list for the scope.
                DepartmentContactInfoModel departmentContactInfoModel = departmentTreeInfoModelTmP[0].getContactMap().get(departmentCode);
                if(departmentContactInfoModel != null){
                    if(contactScope == CorporateContactSearchConstant.CorporateContactSearchScope.NORMAL_USER){
                        departmentContactInfoModel.setAllLevelOrdinaryCount(contactInfoModelTmp.getAllLevelOrdinaryCount());
                        List<CorporateContactInfoModel> allLevelList = departmentContactInfoModel.getAllLevelOrdinaryList();
                        allLevelList.addAll(contactInfoModelTmp.getAllLevelOrdinaryList());
                        departmentContactInfoModel.setAllLevelOrdinaryList(allLevelList);
                    }else if( contactScope == CorporateContactSearchConstant.CorporateContactSearchScope.HARD_TERMINAL){
                        departmentContactInfoModel.setAllLevelTerminalCount(contactInfoModelTmp.getAllLevelTerminalCount());
                        List<CorporateContactInfoModel> allLevelList = departmentContactInfoModel.getAllLevelTerminalList();
                        allLevelList.addAll(contactInfoModelTmp.getAllLevelTerminalList());
                        departmentContactInfoModel.setAllLevelTerminalList(allLevelList);
                    }else{
                        departmentContactInfoModel.setAllLevelTotalCount(contactInfoModelTmp.getAllLevelTotalCount());
                        List<CorporateContactInfoModel> allLevelList = departmentContactInfoModel.getAllLevelTotalList();
                        allLevelList.addAll(contactInfoModelTmp.getAllLevelTotalList());
                        departmentContactInfoModel.setAllLevelTotalList(allLevelList);
                    }
                }else{
                    // No entry for this department, so the downloaded page is not merged anywhere.
                    HCLog.i(TAG,"failed to get contactInfoModel.");
                }
                // Emits the merged cached entry rather than the single downloaded page, then posts
                // the update event for listeners.
                emitter.onNext(departmentContactInfoModel);
                EventBus.getDefault().post(new DepartmentContactUpdateState(departmentCode));
                if(contactScope == CorporateContactSearchScope.NORMAL_USER) {
                    return contactInfoModelTmp.getAllLevelOrdinaryList();
                }else if(contactScope == CorporateContactSearchScope.HARD_TERMINAL){
                    return contactInfoModelTmp.getAllLevelTerminalList();
                }else{
                    return contactInfoModelTmp.getAllLevelTotalList();
                }
            }).flatMap(contactList -> {
                return Observable.fromIterable(contactList);
            }).flatMap(contactTmp -> {
                return HeadPortraitInfoImpl.getInstance(application).downloadHeadPortrait(contactTmp.getAccount());
            }).subscribe(headPortraitInfoModel -> {
                // Head portraits are only fetched here; each result is ignored apart from a log
                // line.
                HCLog.i(TAG,"");
            }, throwable -> {
                HCLog.e(TAG,throwable.toString());
                emitter.onError(throwable);
            });
        });
    }

    /**
     * A department with no contact entry gets its first page through getDepartmentContact. One
     * with an entry gets the next page only when needDownloadDepartmentContact reports members
     * still missing; otherwise the cached entry is emitted again. synchronized covers only the
     * building of the Observable, not the asynchronous work started on subscribe.
     */
    public synchronized Observable<DepartmentContactInfoModel> getMoreDepartmentContact(String departmentCode, CorporateContactSearchConstant.CorporateContactSearchScope contactScope){
        return Observable.create(emitter -> {
            getCacheDataAsyncBlock().flatMap(departmentTreeInfoModel -> {
                if(departmentTreeInfoModel.getContactMap().containsKey(departmentCode)){
                    return needDownloadDepartmentContact(departmentCode,contactScope).flatMap(aBoolean -> {
                        if(aBoolean){
                            return downloadMoreDepartmentContact(departmentCode,contactScope);
                        }else{
                            return Observable.just(departmentTreeInfoModel.getContactMap().get(departmentCode));
                        }
                    });
                }else{
                    return getDepartmentContact(departmentCode,contactScope);
                }
            }).subscribe(departmentContactInfoModel -> {
                emitter.onNext(departmentContactInfoModel);
            }, throwable -> {
                HCLog.e(TAG,throwable.toString());
                emitter.onError(throwable);
            });
        });
    }
}
