/*
 * Checked exception that carries an Error constant and an optional request id, and prints both in
 * toString.
 */
package com.huawei.hwmbiz.exception;

public class BizException extends Exception {
    private static final long serialVersionUID = -1855314330140667410L;

    Error error;

    private String requestId;

    /**
     * No message is passed to Exception's constructor, so getMessage returns null and toString
     * builds the text instead.
     */
    public BizException(Error error) {
        this.error = error;
    }

    public BizException(Error error, String requestId) {
        this.error = error;
        this.requestId = requestId;
    }

    public Error getError() {
        return error;
    }

    public String getRequestId() {
        return requestId;
    }

    @Override
    public String toString() {
        // With Error.Login_ERR_ACCOUNT_LOCKED and no request id this yields "error code:16. error
        // message:… requestId:null".
        if (error != null) {
            return "error code:" + error.getCode() + ". error message:" + error.getMessage() + ". requestId:"
                    + requestId;
        } else {
            return "requestId: " + requestId;
        }
    }
}
