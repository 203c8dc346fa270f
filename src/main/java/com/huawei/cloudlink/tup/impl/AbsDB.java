/*
 * Wraps the database module's SQLite commands as RxJava observables. Each ApiKey pairs a command
 * number with the function name sent alongside it. dbOperator turns a key and a JSON argument into
 * a TupParam, registers a callback under the param's response key, and then sends the param to
 * module TUP_MODULE_KEY_DB. init is the only public operation built on it here.
 */
package com.huawei.cloudlink.tup.impl;

import com.huawei.cloudlink.tup.TupManager;
import com.huawei.cloudlink.tup.callback.TupCallback;
import com.huawei.cloudlink.tup.callback.TupCallbackManager;
import com.huawei.cloudlink.tup.model.TupParam;
import com.huawei.cloudlink.tup.model.TupResult;

import io.reactivex.Observable;

import org.json.JSONException;
import org.json.JSONObject;

public class AbsDB {

    /**
     * Module number passed to sendCmdForNative for every database command.
     */
    public static final int TUP_MODULE_KEY_DB = 0x0050;

    public enum ApiKey {
        INIT_DB(1,"tup_sqlite_init_db"),
        ADD_SYSCONFIG(2,"tup_sqlite_add_sysconfig"),
        DEL_SYSCONFIG(3,"tup_sqlite_del_sysconfig"),
        QUERY_SYSCONFIG(4,"tup_sqlite_query_sysconfig"),
        ADD_LOGININFO(5,"tup_sqlite_add_logininfo"),
        DEL_LOGININFO(6,"tup_sqlite_del_logininfo"),
        QUERY_LOGININFO(7,"tup_sqlite_query_logininfo"),
        SET_SALTVALUE(77,"tup_sqlite_set_saltvalue"),
        GET_SALTVALUE(78,"tup_sqlite_get_saltvalue"),
        INIT_DBPATH(79,"tup_sqlite_init_dbpath"),
        ADD_AVATARTAG(81,"tup_sqlite_add_avatartag"),
        DELETE_AVATARTAG(82,"tup_sqlite_delete_avatartag"),
        QUERY_AVATARTAG(83,"tup_sqlite_query_avatartag"),
        ADD_CONTACT(21,"tup_sqlite_add_contact"),
        ADD_CONTACTLIST(22,"tup_sqlite_add_contactlist"),
        DELETE_CONTACTLIST(23,"tup_sqlite_delete_contactlist"),
        QUERY_CONTACT(24,"tup_sqlite_query_contact"),
        ADD_USERCONFIG(25,"tup_sqlite_add_userconfig"),
        DEL_USERCONFIG(26,"tup_sqlite_del_userconfig"),
        QUERY_USERCONFIG(27,"tup_sqlite_query_userconfig"),
        ADD_GROUP(28,"tup_sqlite_add_group"),
        DELETE_GROUP(30,"tup_sqlite_delete_groupinfo"),
        QUERY_GROUP(31,"tup_sqlite_query_groupinfo"),
        ADD_GROUP_MEMBER(38,"tup_sqlite_add_groupmemberlist"),
        DELETE_GROUP_MEMBER(39,"tup_sqlite_delete_groupmember"),
        QUERY_GROUP_MEMBER(40,"tup_sqlite_query_groupmember"),
        ADD_USERCONFIGLIST(75,"tup_sqlite_add_userconfiglist"),
        ADD_CALLRECORD(71,"tup_sqlite_add_callrecord"),
        BOTTOM_CMD(-1,"tup_sqlite_bottom_cmd"), // 尾部标记
        ;
        private int cmd;
        private String description;

        private ApiKey(int cmd, String description) {
            this.cmd = cmd;
            this.description = description;
        }

        public int getCmd() {
            return cmd;
        }

        public String getDescription() {
            return description;
        }
    }

    /**
     * The body runs on each subscription, so every subscriber sends its own command. The callback
     * wraps the raw reply in a TupResult and emits it with onNext. It never calls onComplete or
     * onError, and the manager drops the api callback after its first delivery, so a subscriber
     * sees at most one item and the stream does not end by itself.
     */
    protected Observable<TupResult> dbOperator(ApiKey key, JSONObject jsonObject)
    {
        return Observable.create(emitter -> {
            TupParam param = TupParam.newInstance(key.getCmd(), key.getDescription(), jsonObject);
            TupCallback tupCallback = (int cmd, String str) ->
            {
                emitter.onNext(TupResult.newInstance(str));
            };
            // The callback must be in the map before the command goes out; a reply that arrived
            // first would find no list and be lost.
            TupCallbackManager.getInstance().addApiCallback(param.getRspKey(), tupCallback);
            TupManager.getInstance().sendCmdForNative(TUP_MODULE_KEY_DB , param);
        });
    }

    /**
     * The JSON argument is built when init is called, before any subscription, so a JSONException
     * from put reaches the caller directly instead of the stream.
     */
    public Observable<TupResult> init(String _dbpath, String _useraccount) throws JSONException
    {
        JSONObject jsonObject = (new JSONObject()).put("_dbpath", _dbpath).put("_useraccount", _useraccount);
        return dbOperator(ApiKey.INIT_DB, jsonObject);
    }
}
