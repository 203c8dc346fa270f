/*
 * Maps server and HTTP result code strings to Error constants for the BizException base class, and
 * reads an integer code back out of any Throwable. Both constructors look the code up in one
 * static table built when the class loads. getStatusCodeFromThrowable works the other way: it
 * returns the HTTP status of an HttpStatusCodeException or the Error code of a BizException, and 0
 * in every other case.
 */
package com.huawei.hwmbiz.exception;

import com.huawei.hwmlogger.HCLog;

import java.util.HashMap;
import java.util.Map;

import rxhttp.wrapper.exception.HttpStatusCodeException;

public class ServerException extends BizException {
    private static final String TAG = ServerException.class.getSimpleName();

    /**
     * Keys are matched as exact strings, so "0" and "000000000" are different keys even though
     * both map to Contact_COMMON_OK, and "00" matches neither.
     */
    private static Map<String, Error> errorHashMap = new HashMap<String, Error>() {
        {
            put("200", Error.Contact_HTTP_Error200);
            put("204", Error.Contact_HTTP_Error204);
            put("304", Error.Contact_HTTP_Error304);
            put("400", Error.Contact_HTTP_Error400);
            put("401", Error.Contact_HTTP_Error401);
            put("403", Error.Contact_HTTP_Error403);
            put("404", Error.Contact_HTTP_Error404);
            put("413", Error.Contact_HTTP_Error413);
            put("415", Error.Contact_HTTP_Error415);
            put("500", Error.Contact_HTTP_Error500);
            put("000000000", Error.Contact_COMMON_OK);
            put("000000001", Error.Contact_COMMON_Failed);
            put("000000002", Error.Contact_COMMON_InternalError);
            put("000000003", Error.Contact_COMMON_IllegalArgument);
            put("000000004", Error.Contact_COMMON_IllegalAccess);
            put("201090001", Error.Contact_COMMON_DuplicateName);
            put("201090003", Error.Contact_COMMON_NameInUsed);

            put("0", Error.Contact_COMMON_OK);
            put("1", Error.Contact_CONTACT_NoChange);
            put("2", Error.Contact_CONTACT_NotExisted);
            put("3", Error.Contact_CONTACT_NoPermission);

            put("202040001", Error.Contact_HEADPORTRAIT_NotExisted);
            put("202040002", Error.Contact_HEADPORTRAIT_InvalidType);
            put("202040003", Error.Contact_HEADPORTRAIT_InvalidSize);
            put("202040004", Error.Contact_HEADPORTRAIT_InvalidBody);
        }
    };

    public ServerException(String code) {
        // HashMap.get returns null for an unlisted code. For example, "404" passes
        // Contact_HTTP_Error404, while "999" passes null to the superclass.
        super(errorHashMap.get(code));
    }

    public ServerException(String code, String uuid) {
        super(errorHashMap.get(code), uuid);
    }

    public static int getStatusCodeFromThrowable(Throwable throwable) {
        // Stays 0 for a null throwable, for any type other than the two handled, and when the
        // status string fails to parse.
        int code = 0;
        if (throwable == null) {
            return code;
        }
        if (throwable instanceof HttpStatusCodeException) {
            HttpStatusCodeException httpStatusCodeException = (HttpStatusCodeException) throwable;
            try {
                // For example, "404" parses to 404, while "abc" throws NumberFormatException,
                // which is logged below and leaves code at 0.
                code = Integer.parseInt(httpStatusCodeException.getStatusCode());
            } catch (NumberFormatException e) {
                HCLog.e(TAG, "parseInt failed NumberFormatException " + e.toString());
            }
        } else if (throwable instanceof BizException) {
            BizException bizEx = (BizException) throwable;
            if (bizEx != null) {
                code = bizEx.getError().getCode();
            }
        }
        return code;
    }
}
