/*
 * Groups the view indices a mobile layout uses: one for the local view, one for the large remote
 * view and eight for remote windows ranked by size. Each index is an int stored through a setter
 * that returns this, so a whole layout can be filled in one chained call. Nothing checks the range
 * of an index or that the indices differ. Because ints default to 0, an index that was never set
 * reads as 0, the same as a window given index 0, so a caller that must tell the two apart has to
 * track this separately.
 */
package com.huawei.hwmsdk.model.result;

public class MobileViewHandleInfo {
    /**
     * The local index is independent of the remote ones; setting it does not shift or reserve any
     * remote slot.
     */
    private int localViewIdx;
    /**
     * Separate from the eight ranked remote windows below; the large remote view is set and read
     * on its own.
     */
    private int remoteLargeViewIdx;
    /**
     * 纵向第1大窗口
     */
    private int remoteFirstViewIdx;

    /**
     * 纵向第2大窗口
     */
    private int remoteSecondViewIdx;

    /**
     * 纵向第3大窗口
     */
    private int remoteThirdViewIdx;

    /**
     * 纵向第4大窗口
     */
    private int remoteFourthViewIdx;

    /**
     * 纵向第5大窗口
     */
    private int remoteFifthViewIdx;

    /**
     * 纵向第6大窗口
     */
    private int remoteSixthViewIdx;

    /**
     * 纵向第7大窗口
     */
    private int remoteSevenViewIdx;

    /**
     * 纵向第8大窗口
     */
    private int remoteEightViewIdx;

    public int getLocalViewIdx() {
        return localViewIdx;
    }

    public MobileViewHandleInfo setLocalViewIdx(int localViewIdx) {
        this.localViewIdx = localViewIdx;
        return this;
    }

    public int getRemoteLargeViewIdx() {
        return remoteLargeViewIdx;
    }

    public MobileViewHandleInfo setRemoteLargeViewIdx(int remoteLargeViewIdx) {
        this.remoteLargeViewIdx = remoteLargeViewIdx;
        return this;
    }

    public int getRemoteFirstViewIdx() {
        return remoteFirstViewIdx;
    }

    public MobileViewHandleInfo setRemoteFirstViewIdx(int remoteFirstViewIdx) {
        this.remoteFirstViewIdx = remoteFirstViewIdx;
        return this;
    }

    public int getRemoteSecondViewIdx() {
        return remoteSecondViewIdx;
    }

    public MobileViewHandleInfo setRemoteSecondViewIdx(int remoteSecondViewIdx) {
        this.remoteSecondViewIdx = remoteSecondViewIdx;
        return this;
    }

    public int getRemoteThirdViewIdx() {
        return remoteThirdViewIdx;
    }

    public MobileViewHandleInfo setRemoteThirdViewIdx(int remoteThirdViewIdx) {
        this.remoteThirdViewIdx = remoteThirdViewIdx;
        return this;
    }

    public int getRemoteFourthViewIdx() {
        return remoteFourthViewIdx;
    }

    public MobileViewHandleInfo setRemoteFourthViewIdx(int remoteFourthViewIdx) {
        this.remoteFourthViewIdx = remoteFourthViewIdx;
        return this;
    }

    public int getRemoteFifthViewIdx() {
        return remoteFifthViewIdx;
    }

    public MobileViewHandleInfo setRemoteFifthViewIdx(int remoteFifthViewIdx) {
        this.remoteFifthViewIdx = remoteFifthViewIdx;
        return this;
    }

    public int getRemoteSixthViewIdx() {
        return remoteSixthViewIdx;
    }

    public MobileViewHandleInfo setRemoteSixthViewIdx(int remoteSixthViewIdx) {
        this.remoteSixthViewIdx = remoteSixthViewIdx;
        return this;
    }

    /**
     * The last two accessors follow the field names as they stand, Seven and Eight, unlike the
     * ordinal names used for the earlier slots.
     */
    public int getRemoteSevenViewIdx() {
        return remoteSevenViewIdx;
    }

    public MobileViewHandleInfo setRemoteSevenViewIdx(int remoteSevenViewIdx) {
        this.remoteSevenViewIdx = remoteSevenViewIdx;
        return this;
    }

    public int getRemoteEightViewIdx() {
        return remoteEightViewIdx;
    }

    public MobileViewHandleInfo setRemoteEightViewIdx(int remoteEightViewIdx) {
        this.remoteEightViewIdx = remoteEightViewIdx;
        return this;
    }
}
