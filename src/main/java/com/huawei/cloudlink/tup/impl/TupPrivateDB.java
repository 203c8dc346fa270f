/*
 * Builds the JSON requests for a per-user database of avatar tags, contacts, user config entries,
 * call records, groups and group members, and passes each one to the inherited dbOperator together
 * with an ApiKey constant. Single-record queries and deletes share one shape: an int keytype and a
 * match_value string wrapped under "_matchinfo". List inserts add an "_arraylen" count next to the
 * array. Group-member queries and deletes use "_multimatchinfo" with a list, its length and an
 * operation type. The nested classes hold plain int codes, and no method here validates a keyType
 * against them.
 */
package com.huawei.cloudlink.tup.impl;

import com.huawei.cloudlink.tup.TupPrivateDBApi;
import com.huawei.cloudlink.tup.model.TupResult;
import com.huawei.hwmfoundation.hook.api.ApiFactory;

import io.reactivex.Observable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Declares no fields, so each call builds its request from scratch and nothing carries over
 * between calls on the same instance.
 */
public class TupPrivateDB extends AbsDB implements TupPrivateDBApi {

    /**
     * Callers obtain the object through ApiFactory, typed as the TupPrivateDBApi interface,
     * instead of calling a constructor; the class and the false flag are passed through unchanged.
     */
    public static TupPrivateDBApi getInstance() {
        return ApiFactory.getInstance().getApiInstance(TupPrivateDB.class, false);
    }

    /**
     * Passes the fixed string "1" as the first argument and the caller's dbpath as the second to
     * the inherited init, and returns that Observable without adding any handling.
     */
    @Override
    public Observable<TupResult> initPrivateDB(String dbpath) throws JSONException {
        return super.init("1", dbpath);
    }

    /**
     * Nests the account and the three etag strings under a single "_avatartag" key, so
     * addAvatarTag("user01", "s1", "m1", "l1") sends
     * {"_avatartag":{"account":"user01","etag_small":"s1","etag_medium":"m1","etag_large":"l1"}}.
     */
    @Override
    public Observable<TupResult> addAvatarTag(String account, String etagSmall, String etagMedium,
                                              String etagLarge) throws JSONException {
        // In org.json, putting a null value removes the key, so a null etag argument leaves that
        // field out of the request instead of sending it as null.
        JSONObject avatartag = new JSONObject().put("_avatartag",
                new JSONObject().put("account", account)
                        .put("etag_small", etagSmall)
                        .put("etag_medium", etagMedium)
                        .put("etag_large", etagLarge));
        return super.dbOperator(ApiKey.ADD_AVATARTAG, avatartag);
    }

    /**
     * keyType and matchValue are copied into "_matchinfo" as given, with no range check; for
     * example keyType 1 with "user01" produces
     * {"_matchinfo":{"keytype":1,"match_value":"user01"}}.
     */
    @Override
    public Observable<TupResult> delAvatarTag(int keyType, String matchValue) throws JSONException {
        JSONObject delAvatar = new JSONObject().put("_matchinfo",
                new JSONObject().put("keytype", keyType)
                        .put("match_value", matchValue));
        return super.dbOperator(ApiKey.DELETE_AVATARTAG, delAvatar);
    }

    /**
     * Sends the same "_matchinfo" payload as delAvatarTag; only the QUERY_AVATARTAG key tells
     * dbOperator to read instead of delete.
     */
    @Override
    public Observable<TupResult> queryAvatarTag(int keyType, String matchValue) throws JSONException {
        JSONObject delAvatar = new JSONObject().put("_matchinfo",
                new JSONObject().put("keytype", keyType)
                        .put("match_value", matchValue));
        return super.dbOperator(ApiKey.QUERY_AVATARTAG, delAvatar);
    }

    /**
     * Forwards the caller's object unchanged, so the caller must build the whole request,
     * including any top-level wrapper key, because nothing is added here.
     */
    @Override
    public Observable<TupResult> addContact(JSONObject json) {
        return super.dbOperator(ApiKey.ADD_CONTACT, json);
    }

    /**
     * Also passes the object through as is; unlike addUserConfigList and addGroupMemberList, no
     * "_arraylen" is computed here, so any count must already be in jsonlist.
     */
    @Override
    public Observable<TupResult> addContactList(JSONObject jsonlist) {
        return super.dbOperator(ApiKey.ADD_CONTACTLIST, jsonlist);
    }

    /**
     * Builds the same "_matchinfo" shape as the other delete methods and sends it with the
     * DELETE_CONTACTLIST key.
     */
    @Override
    public Observable<TupResult> delContact(int keyType, String matchValue) throws JSONException {
        JSONObject delContact = new JSONObject().put("_matchinfo",
                new JSONObject().put("keytype", keyType)
                        .put("match_value", matchValue));
        return super.dbOperator(ApiKey.DELETE_CONTACTLIST, delContact);
    }

    /**
     * Builds "_matchinfo" step by step instead of by chaining, but the resulting object has the
     * same keys as the chained form used by delContact.
     */
    @Override
    public Observable<TupResult> queryContact(int keyType, String matchValue) throws JSONException {
        JSONObject obj = new JSONObject();
        JSONObject conInfo = new JSONObject();
        conInfo.put("keytype", keyType);
        conInfo.put("match_value", matchValue);
        obj.put("_matchinfo", conInfo);
        return super.dbOperator(ApiKey.QUERY_CONTACT, obj);
    }

    /**
     * Wraps one key/value pair in "_keyvalue", for example addUserConfig("lang", "en") sends
     * {"_keyvalue":{"id":0,"strkey":"lang","strvalue":"en"}}.
     */
    @Override
    public Observable<TupResult> addUserConfig(String key, String value) throws JSONException {
        JSONObject obj = new JSONObject();
        JSONObject keyvalue = new JSONObject();
        // The id is always sent as 0 from this method; no caller-supplied id can reach the
        // request.
        keyvalue.put("id", 0);
        keyvalue.put("strkey", key);
        keyvalue.put("strvalue", value);
        obj.put("_keyvalue", keyvalue);
        return super.dbOperator(ApiKey.ADD_USERCONFIG, obj);
    }

    /**
     * Reads the pair from fields named "key" and "value" of the caller's object and sends the same
     * "_keyvalue" shape as the two-string overload.
     */
    @Override
    public Observable<TupResult> addUserConfig(JSONObject json) throws JSONException {
        JSONObject obj = new JSONObject();
        JSONObject keyvalue = new JSONObject();
        keyvalue.put("id", 0);
        // getString throws JSONException when "key" or "value" is missing, so a malformed input
        // fails here, before dbOperator is reached.
        keyvalue.put("strkey", json.getString("key"));
        keyvalue.put("strvalue", json.getString("value"));
        obj.put("_keyvalue", keyvalue);
        return super.dbOperator(ApiKey.ADD_USERCONFIG, obj);
    }

    /**
     * Sends the caller's array under "_keyvaluelist" with its element count beside it; an array of
     * three entries gives "_arraylen":3, and an empty array gives 0.
     */
    @Override
    public Observable<TupResult> addUserConfigList(JSONArray jsonArray) throws JSONException {
        JSONObject obj = new JSONObject();
        obj.put("_keyvaluelist", jsonArray);
        // The count is taken from the array when this line runs, and a null jsonArray throws
        // NullPointerException here, so no request is issued in that case.
        obj.put("_arraylen", jsonArray.length());
        return super.dbOperator(ApiKey.ADD_USERCONFIGLIST, obj);
    }

    /**
     * Sends the common "_matchinfo" payload with DEL_USERCONFIG; the keyType is not checked
     * against any of the nested code classes.
     */
    @Override
    public Observable<TupResult> delUserConfig(int keyType, String matchValue) throws JSONException {
        JSONObject delUC = new JSONObject().put("_matchinfo",
                new JSONObject().put("keytype", keyType)
                        .put("match_value", matchValue));
        return super.dbOperator(ApiKey.DEL_USERCONFIG, delUC);
    }

    /**
     * Same "_matchinfo" construction as queryContact, differing only in the QUERY_USERCONFIG key
     * passed to dbOperator.
     */
    @Override
    public Observable<TupResult> queryUserConfig(int keyType, String matchValue) throws JSONException {
        JSONObject obj = new JSONObject();
        JSONObject conInfo = new JSONObject();
        conInfo.put("keytype", keyType);
        conInfo.put("match_value", matchValue);
        obj.put("_matchinfo", conInfo);
        return super.dbOperator(ApiKey.QUERY_USERCONFIG, obj);
    }

    /**
     * Unlike addContact and addGroup, this wraps the caller's record under "_callrecordinfo", so
     * the caller supplies only the inner record.
     */
    @Override
    public Observable<TupResult> addCallRecord(JSONObject json) throws JSONException {
        JSONObject obj = new JSONObject();
        obj.put("_callrecordinfo", json);
        return super.dbOperator(ApiKey.ADD_CALLRECORD, obj);
    }

    /**
     * Passes the caller's object through untouched, so the caller supplies the complete request
     * including any wrapper key.
     */
    @Override
    public Observable<TupResult> addGroup(JSONObject json) {
        return super.dbOperator(ApiKey.ADD_GROUP, json);
    }

    /**
     * Builds the single-match "_matchinfo" payload and sends it with QUERY_GROUP.
     */
    @Override
    public Observable<TupResult> queryGroup(int keyType, String matchValue) throws JSONException {
        JSONObject obj = new JSONObject();
        JSONObject conInfo = new JSONObject();
        conInfo.put("keytype", keyType);
        conInfo.put("match_value", matchValue);
        obj.put("_matchinfo", conInfo);
        return super.dbOperator(ApiKey.QUERY_GROUP, obj);
    }

    /**
     * Chained form of the same "_matchinfo" payload, sent with DELETE_GROUP.
     */
    @Override
    public Observable<TupResult> delGroup(int keyType, String matchValue) throws JSONException {
        JSONObject delGroup = new JSONObject().put("_matchinfo",
                new JSONObject().put("keytype", keyType)
                        .put("match_value", matchValue));
        return super.dbOperator(ApiKey.DELETE_GROUP, delGroup);
    }

    /**
     * Places the member array under "_memberinfolist" with its length in "_arraylen"; two members
     * give "_arraylen":2.
     */
    @Override
    public Observable<TupResult> addGroupMemberList(JSONArray jsonArray) throws JSONException {
        JSONObject obj = new JSONObject();
        obj.put("_memberinfolist", jsonArray);
        obj.put("_arraylen", jsonArray.length());
        return super.dbOperator(ApiKey.ADD_GROUP_MEMBER, obj);
    }

    /**
     * Matches against several values at once: the array goes into "datalist", its length into
     * "datalen" and type into "operationtype", all inside "_multimatchinfo". For example, type 8
     * with two entries sends {"_multimatchinfo":{"datalist":[...],"datalen":2,"operationtype":8}}.
     */
    @Override
    public Observable<TupResult> queryGroupMember(int type, JSONArray jsonArray) throws JSONException {
        JSONObject obj = new JSONObject();
        JSONObject conInfo = new JSONObject();
        conInfo.put("datalist", jsonArray);
        // datalen is read from the array at this point; a null array throws NullPointerException
        // before any request is built.
        conInfo.put("datalen", jsonArray.length());
        conInfo.put("operationtype", type);
        obj.put("_multimatchinfo", conInfo);
        return super.dbOperator(ApiKey.QUERY_GROUP_MEMBER, obj);
    }

    /**
     * Builds exactly the same "_multimatchinfo" payload as queryGroupMember; only
     * DELETE_GROUP_MEMBER makes this call a delete.
     */
    @Override
    public Observable<TupResult> deleteGroupMember(int type, JSONArray jsonArray) throws JSONException {
        JSONObject obj = new JSONObject();
        JSONObject conInfo = new JSONObject();
        conInfo.put("datalist", jsonArray);
        conInfo.put("datalen", jsonArray.length());
        conInfo.put("operationtype", type);
        obj.put("_multimatchinfo", conInfo);
        return super.dbOperator(ApiKey.DELETE_GROUP_MEMBER, obj);
    }

    @Override
    public Observable<Boolean> isPrivateDBInit() {
        return null;
    }

    /**
     * 头像标识类型
     */
    public static class AvatarTagType {
        /**
         * 标识id
         */
        public static final int AVATARTAG_ID = 0;
        /**
         * 帐号
         */
        public static final int AVATARTAG_ACCOUNT = 1;
        /**
         * 全部
         */
        public static final int AVATARTAG_ALL = 2;
    }

    /**
     * 联系人信息类型
     */
    public static class ContactInfoType {
        /**
         * id
         */
        public static final int CONTACTINFO_ID = 0;
        /**
         * 数据库记录的联系人ID
         */
        public static final int CONTACTINFO_CONTACTID = 1;
        /**
         * 工号
         */
        public static final int CONTACTINFO_STAFFID = 2;
        /**
         * 帐号
         */
        public static final int CONTACTINFO_ACCOUNT = 3;
        /**
         * 名称
         */
        public static final int CONTACTINFO_NAME = 4;
        /**
         * 名称拼音
         */
        public static final int CONTACTINFO_QPINYIN = 5;
        /**
         * 性别
         */
        public static final int CONTACTINFO_GENDER = 6;
        /**
         * 移动电话
         */
        public static final int CONTACTINFO_MOBILEPHONE = 7;
        /**
         * 办公电话
         */
        public static final int CONTACTINFO_OFFICEPHONE = 8;
        /**
         * 办公电话2
         */
        public static final int CONTACTINFO_OFFICEPHONE2 = 9;
        /**
         * 虚拟号
         */
        public static final int CONTACTINFO_ESPACENUMBER = 10;
        /**
         * 其他电话
         */
        public static final int CONTACTINFO_OTHERPHONE = 11;
        /**
         * 传真
         */
        public static final int CONTACTINFO_FAX = 12;
        /**
         * 邮件
         */
        public static final int CONTACTINFO_EMAIL = 13;
        /**
         * 邮编
         */
        public static final int CONTACTINFO_ZIP = 14;
        /**
         * 住址
         */
        public static final int CONTACTINFO_ADDRESS = 15;
        /**
         * 职务
         */
        public static final int CONTACTINFO_TITLE = 16;
        /**
         * 部门名称
         */
        public static final int CONTACTINFO_DEPTNAME = 17;
        /**
         * 绑定的图像ID
         */
        public static final int CONTACTINFO_IMAGEID = 18;
        /**
         * 签名
         */
        public static final int CONTACTINFO_SIGNATURE = 19;
        /**
         * 网址
         */
        public static final int CONTACTINFO_WEBSITE = 20;
        /**
         * 语音号码
         */
        public static final int CONTACTINFO_BINDNO = 21;
        /**
         * 本地名称
         */
        public static final int CONTACTINFO_NATIVENAME = 22;
        /**
         * 工号
         */
        public static final int CONTACTINFO_STAFFNO = 23;
        /**
         * 公司名称
         */
        public static final int CONTACTINFO_CORPNAME = 24;
        /**
         * 部门ID
         */
        public static final int CONTACTINFO_DEPTID = 25;
        /**
         * 中文部门名称
         */
        public static final int CONTACTINFO_DEPTNAMECN = 26;
        /**
         * 英文部门名称
         */
        public static final int CONTACTINFO_DEPTNAMEEN = 27;
        /**
         * 描述
         */
        public static final int CONTACTINFO_DESC = 28;
        /**
         * 外语名称
         */
        public static final int CONTACTINFO_FOREIGNNAME = 29;
        /**
         * IM名称
         */
        public static final int CONTACTINFO_IMNO = 30;
        /**
         * 头像更新时间
         */
        public static final int CONTACTINFO_IMAGESYNCTIME = 31;
        /**
         * VPN话机
         */
        public static final int CONTACTINFO_IPPHONE = 32;
        /**
         * 外域号码
         */
        public static final int CONTACTINFO_ISSECURITY = 33;
        /**
         * 昵称
         */
        public static final int CONTACTINFO_NICKNAME = 34;
        /**
         * 老帐号
         */
        public static final int CONTACTINFO_OLDACCOUNT = 35;

        /**
         * 短号
         */
        public static final int CONTACTINFO_SHORTPHONE = 36;
        /**
         * voip
         */
        public static final int CONTACTINFO_VOIP = 37;

        /**
         * 修改时间
         */
        public static final int CONTACTINFO_MODIFYTIME = 38;
        /**
         * mobilephone|officephone|officephone2|espacenumber|otherphone|ipphone||notes|fax|
         * bindno|notes-voip|桌面云VDI的虚拟号码|11位手机号
         */
        public static final int CONTACTINFO_PHONENUMBER = 39;
        /**
         * 全部
         */
        public static final int CONTACTINFO_ALL = 40;
        /**
         * 搜索全局，根据带不带群组联系人，1:带  0:仅联系人
         */
        public static final int CONTACTINFO_SEARCHGLOBAL = 41;
        /**
         * 家庭电话
         */
        public static final int CONTACTINFO_HOMEPHONE = 42;
        /**
         * 其他电话2
         */
        public static final int CONTACTINFO_OTHERPHONE2 = 43;
        /**
         * ETAG标识
         */
        public static final int CONTACTINFO_ETAG = 44;

        /**
         * 扩展参数
         */
        public static final int CONTACTINFO_EXPARAM = 45;

        /**
         * 精准查询电话号码
         */
        public static final int CONTACTINFO_PHONENUMBER_ACCURATE = 46;

        /**
         * 联系人帐号是否显示
         */
        public static final int CONTACTINFO_SHOWACCOUNT = 47;

        /**
         * 全部调试
         */
        public static final int CONTACTINFO_ALL_DEBUG = 48;

        /**
         * 联系人是否是外部联系人，0:公司内部联系人，1:外部联系人
         */
        public static final int CONTACTINFO_ISEXTERNALCONTACT = 49;

    }

    /**
     * 群组信息类型
     */
    public static class GroupType {
        /**
         * id
         */
        public static final int GROUPINFO_ID = 0;
        /**
         * 数据库记录的联系人ID
         */
        public static final int GROUPINFO_GROUPID = 1;
        /**
         * 工号(云会议群组ID)
         */
        public static final int GROUPINFO_GROUP_GROUPID = 2;
        /**
         * 容量
         */
        public static final int GROUPINFO_CAPACITY = 3;
        /**
         * 群名称
         */
        public static final int GROUPINFO_NAME = 4;
        /**
         * 全拼
         */
        public static final int GROUPINFO_ENNAME = 5;
        /**
         * 群组所有者帐号
         */
        public static final int GROUPINFO_OWNER = 6;
        /**
         * 群描述
         */
        public static final int GROUPINFO_DESC = 7;
        /**
         * 群类型
         */
        public static final int GROUPINFO_GROUPTYPE = 8;
        /**
         * 是否需要验证
         */
        public static final int GROUPINFO_JOINFLAG = 9;
        /**
         * 宣言
         */
        public static final int GROUPINFO_MANIFESTO = 10;
        /**
         * 消息策略
         */
        public static final int GROUPINFO_MSGPOLICYTYPE = 11;
        /**
         * 客户端应用层用来标识会议状态和会议是否锁定，1为锁定
         */
        public static final int GROUPINFO_STATE = 12;
        /**
         * 置顶标志、0为非置顶、1为置顶
         */
        public static final int GROUPINFO_SETTOP = 13;
        /**
         * 排序依据
         */
        public static final int GROUPINFO_ORDERBY = 14;
        /**
         * 时间戳
         */
        public static final int GROUPINFO_TIMESTAMP = 15;
        /**
         * 全部
         */
        public static final int GROUPINFO_ALL = 16;
        /**
         * 全文检索标志 0:会议群组 1:讨论群组 2:全局群组查询
         */
        public static final int GROUPINFO_SEARCHGLOBAL = 17;
        /**
         * 群组是否已加入，0:未加入，1:已加入
         */
        public static final int GROUPINFO_ISFIXED = 18;
        /**
         * 扩展参数
         */
        public static final int GROUPINFO_EXPARAMS = 19;
        /**
         * 群组空间（文件）ID
         */
        public static final int GROUPINFO_SINGLEFILESPACE = 20;
        /**
         * 群组文件空间ID
         */
        public static final int GROUPINFO_GROUPSPACEID = 21;
        /**
         * 群组文件空间名
         */
        public static final int GROUPINFO_GROUPSPACENAME = 22;

        /**
         * 搜索全局，根据带不带群组联系人，1:带  0:仅联系人
         */
        public static final int GROUPINFO_SEARCHGLOBAL_CONTACT_UNION = 23;
    }

    /**
     * 成员类型
     */
    public static class GroupMemberType {
        /**
         * id
         */
        public static final int GROUPMEMBER_ID = 0;
        /**
         * 数据库记录的联系人ID
         */
        public static final int GROUPMEMBER_GROUPID = 1;
        /**
         * 工号
         */
        public static final int GROUPMEMBER_STAFFID = 2;
        /**
         * 帐号
         */
        public static final int GROUPMEMBER_ACCOUNT = 3;
        /**
         * 名称
         */
        public static final int GROUPMEMBER_NAME = 4;
        /**
         * 群成员标志
         */
        public static final int GROUPMEMBER_FLAG = 5;
        /**
         * 群组--成员
         */
        public static final int GROUPMEMBER_GROUPID_STAFFID = 6;
        /**
         * 全部
         */
        public static final int GROUPMEMBER_ALL = 7;
        /**
         * 会议的用户帐号列表
         */
        public static final int GROUPMEMBER_GROUPLIST_BYACCOUNT = 8;

        /**
         * 模糊搜索内容
         */
        public static final int GROUPMEMBER_SEARCHTEXT = 9;

        /**
         * 成员帐号是否显示
         */
        public static final int GROUPMEMBER_SHOWACCOUNT = 12;

        /**
         * 指定数据开始偏移量
         */
        public static final int GROUPMEMBER_OFFSET = 13;

        /**
         * 指定查询数据条数
         */
        public static final int GROUPMEMBER_LIMIT = 14;
    }
}
