/*
 * Builds response keys of the form type_seq and records, in one static map shared by all callers,
 * which program id owns each key. buildCallbackId creates a key and registers its owner;
 * getProgramId looks the owner up when a response comes back; removeCallbackId drops the entry.
 * Any key owned by the NATIVE id counts as a native callback.
 */
package com.huawei.cloudlink.tup.callback;

import com.huawei.hwmfoundation.utils.StringUtil;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CallBackId {
    public static final String NATIVE = "native";
    /**
     * Maps response key to program id. It is static, so it is shared by every caller in the
     * process.
     */
    private static Map<String, String> jsKeyProgramIdMap = new ConcurrentHashMap<>();

    /**
     * For type 5 and seq 12 this returns "5_12". If "5_12" is already registered, the existing
     * owner is kept, not replaced.
     */
    public static synchronized String buildCallbackId(int type, int seq, String programId) {
        String rspKey = buildId(type, seq);
        addCallbackId(rspKey, programId);
        return rspKey;
    }

    public static synchronized String getProgramId(String rspKey) {
        if (jsKeyProgramIdMap.containsKey(rspKey)) {
            return jsKeyProgramIdMap.get(rspKey);
        }
        return null;
    }

    /**
     * Put-if-absent: the first owner of a key wins, and a duplicate add is silently ignored.
     */
    public static synchronized void addCallbackId(String rspKey, String programId) {
        if (!jsKeyProgramIdMap.containsKey(rspKey)) {
            jsKeyProgramIdMap.put(rspKey, programId);
        }
    }

    public static synchronized void removeCallbackId(String rspKey) {
        jsKeyProgramIdMap.remove(rspKey);
    }

    public static synchronized String buildNativeCallbackId(int type, int seq) {
        return buildCallbackId(type, seq, NATIVE);
    }

    public static synchronized String buildId(int type, int seq) {
        return String.valueOf(type) + "_" + String.valueOf(seq);
    }

    /**
     * A null or blank id gives false. Otherwise the id must equal "native" exactly, with the same
     * case.
     */
    public static synchronized boolean isNativeCallback(String programId) {
        if (!StringUtil.isBlank(programId)) {
            return NATIVE.equals(programId);
        }
        return false;
    }
}
