package com.huawei.hwmsdk.model.result;

/**
 * Plain result holder; every setter returns this so calls can be chained. Nothing checks that
 * ulNow stays within ulTotal, and both start at zero when unset.
 */
public class UploadProgressInfo {
    /* BodyField for key[upload handle] (long)*/
    private long handle;

    /* BodyField for key[upload total bytes] (int)*/
    private int ulTotal;

    /* BodyField for key[upload now bytes] (int)*/
    private int ulNow;

    public long getHandle() {
        return handle;
    }

    public UploadProgressInfo setHandle(long handle) {
        this.handle = handle;
        return this;
    }

    public int getUlTotal() {
        return ulTotal;
    }

    /**
     * Byte counts are int, so a total beyond the int range cannot be held here.
     */
    public UploadProgressInfo setUlTotal(int ulTotal) {
        this.ulTotal = ulTotal;
        return this;
    }

    public int getUlNow() {
        return ulNow;
    }

    public UploadProgressInfo setUlNow(int ulNow) {
        this.ulNow = ulNow;
        return this;
    }

}
