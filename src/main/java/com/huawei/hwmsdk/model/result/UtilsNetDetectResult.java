/*
 * Bundles one net-detect report: counters (sn, currentState, totalState), a UtilsNetDetectQos
 * result, delay figures, a discard count and three flags. Every setter stores its argument
 * unchanged and returns this, so a report can be filled by one chained expression. No field is
 * derived from another. Until set, the ints read 0, the booleans false and result null.
 */
package com.huawei.hwmsdk.model.result;

import com.huawei.hwmsdk.enums.UtilsNetDetectQos;

public class UtilsNetDetectResult {
    /* BodyField for key[current sn] (int)*/
    private int sn;

    /* BodyField for key[current state] (int)*/
    private int currentState;

    /* BodyField for key[total num] (int)*/
    private int totalState;

    /* BodyField for key[result] (UtilsNetDetectQos)*/
    private UtilsNetDetectQos result;

    /* BodyField for key[averageDelay] (int)*/
    private int averageDelay;

    /* BodyField for key[maxDelay] (int)*/
    private int maxDelay;

    /* BodyField for key[minDelay] (int)*/
    private int minDelay;

    /* BodyField for key[discard] (int)*/
    private int discard;

    /* BodyField for key[isProxy] (boolean)*/
    private boolean isProxy;

    /* BodyField for key[isReturn] (boolean)*/
    private boolean isReturn;

    /* BodyField for key[isReported] (boolean)*/
    private boolean isReported;

    /**
     * sn is returned as stored; nothing in this class relates it to currentState or totalState.
     */
    public int getSn() {
        return sn;
    }

    public UtilsNetDetectResult setSn(int sn) {
        this.sn = sn;
        return this;
    }

    /**
     * currentState and totalState are independent ints. A caller computing progress such as 3 of
     * 10 divides them itself and must guard against totalState being 0, its default.
     */
    public int getCurrentState() {
        return currentState;
    }

    public UtilsNetDetectResult setCurrentState(int currentState) {
        this.currentState = currentState;
        return this;
    }

    public int getTotalState() {
        return totalState;
    }

    public UtilsNetDetectResult setTotalState(int totalState) {
        this.totalState = totalState;
        return this;
    }

    /**
     * Returns null when setResult was never called or was given null.
     */
    public UtilsNetDetectQos getResult() {
        return result;
    }

    public UtilsNetDetectResult setResult(UtilsNetDetectQos result) {
        this.result = result;
        return this;
    }

    /**
     * The class does not enforce minDelay <= averageDelay <= maxDelay; each delay is kept exactly
     * as passed.
     */
    public int getAverageDelay() {
        return averageDelay;
    }

    public UtilsNetDetectResult setAverageDelay(int averageDelay) {
        this.averageDelay = averageDelay;
        return this;
    }

    public int getMaxDelay() {
        return maxDelay;
    }

    public UtilsNetDetectResult setMaxDelay(int maxDelay) {
        this.maxDelay = maxDelay;
        return this;
    }

    public int getMinDelay() {
        return minDelay;
    }

    public UtilsNetDetectResult setMinDelay(int minDelay) {
        this.minDelay = minDelay;
        return this;
    }

    public int getDiscard() {
        return discard;
    }

    public UtilsNetDetectResult setDiscard(int discard) {
        this.discard = discard;
        return this;
    }

    /**
     * The three flags default to false, so an unset flag reads the same as an explicit false.
     */
    public boolean getIsProxy() {
        return isProxy;
    }

    public UtilsNetDetectResult setIsProxy(boolean isProxy) {
        this.isProxy = isProxy;
        return this;
    }

    public boolean getIsReturn() {
        return isReturn;
    }

    public UtilsNetDetectResult setIsReturn(boolean isReturn) {
        this.isReturn = isReturn;
        return this;
    }

    public boolean getIsReported() {
        return isReported;
    }

    public UtilsNetDetectResult setIsReported(boolean isReported) {
        this.isReported = isReported;
        return this;
    }

}
