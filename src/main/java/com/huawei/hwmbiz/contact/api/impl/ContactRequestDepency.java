/*
 * Holds the server host, port, access token and user uuid that contact requests need.
 * waitContactRequestDepency gathers them from LoginInfoCache in a fixed order: server uri, then
 * port, then token, then uuid. Each flatMap stores its value in a one-element array and requests
 * the next value. The final map builds the holder from the four arrays. The chain runs inside
 * Observable.create and forwards only its values and errors to the outer emitter.
 */
package com.huawei.hwmbiz.contact.api.impl;

import android.app.Application;

import com.huawei.hwmbiz.login.cache.LoginInfoCache;
import com.huawei.hwmfoundation.utils.StringUtil;
import com.huawei.hwmlogger.HCLog;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

public class ContactRequestDepency {
    private static final String TAG = ContactRequestDepency.class.getSimpleName();

    /**
     * Set once by the constructor and only read afterwards.
     */
    private String host;
    private int port;
    private String token;
    private String uuid;

    public ContactRequestDepency(String serverUri, int serverPort, String token, String uuid) {
        this.host = serverUri;
        this.port = serverPort;
        this.token = token;
        this.uuid = uuid;
    }

    public String getHost() {
        return host;
    }

    public int getPort() {
        return port;
    }

    public String getToken() {
        return token;
    }

    public String getUuid() {
        return uuid;
    }

    public static Observable<ContactRequestDepency> waitContactRequestDepency(Application application) {
        return Observable.create(new ObservableOnSubscribe<ContactRequestDepency>() {
            @Override
            public void subscribe(ObservableEmitter<ContactRequestDepency> emitter) {
                // The arrays are local to each subscription, so concurrent subscribers never share
                // partial values.
                final String[] serverUri = new String[1];
                final int[] serverPort = new int[1];
                final String[] token = new String[1];
                final String[] uuid = new String[1];
                // Each lookup starts only after the previous one emits, so by the final map all
                // four arrays are filled.
                LoginInfoCache.getInstance(application).getServerUriBlock().flatMap(new Function<String, ObservableSource<Integer>>() {
                    @Override
                    public ObservableSource<Integer> apply(String uri) {
                        HCLog.i(TAG, "[waitContactRequestDepency] serverUri:" + uri);
                        serverUri[0] = uri;
                        return LoginInfoCache.getInstance(application).getServerPortBlock();
                    }
                }).flatMap(new Function<Integer, ObservableSource<String>>() {
                    @Override
                    public ObservableSource<String> apply(Integer port) {
                        HCLog.i(TAG, "[waitContactRequestDepency] serverPort:" + String.valueOf(port));
                        serverPort[0] = port;
                        return LoginInfoCache.getInstance(application).getTokenBlock();
                    }
                }).flatMap(new Function<String, ObservableSource<String>>() {
                    @Override
                    public ObservableSource<String> apply(String tokenString) {
                        HCLog.i(TAG, "[waitContactRequestDepency] token:" + StringUtil.formatString(tokenString));
                        token[0] = tokenString;
                        return LoginInfoCache.getInstance(application).getUserUuidBlock();
                    }
                }).map(new Function<String, ContactRequestDepency>() {
                    @Override
                    public ContactRequestDepency apply(String uuidString) {
                        HCLog.i(TAG, "[waitContactRequestDepency] uuid:" + StringUtil.formatString(uuidString));
                        uuid[0] = uuidString;
                        return new ContactRequestDepency(serverUri[0], serverPort[0], token[0], uuid[0]);
                    }
                }).subscribe(emitter::onNext, emitter::onError);
            }
        });
    }
}
