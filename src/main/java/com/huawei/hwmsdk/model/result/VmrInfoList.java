/*
 * Holds a VmrInfo list with a separate numOfVmrs count. The two are set independently, so nothing
 * keeps the count equal to the list size.
 */
package com.huawei.hwmsdk.model.result;

import java.util.List;

public class VmrInfoList {
    /* BodyField for key numOfVmrs(int)*/
    private int numOfVmrs;

    /* BodyField for key vmrs(List<VmrInfo>)*/
    private List<VmrInfo> vmrs;

    public int getNumOfVmrs() {
        return numOfVmrs;
    }

    public VmrInfoList setNumOfVmrs(int numOfVmrs) {
        this.numOfVmrs = numOfVmrs;
        return this;
    }

    public List<VmrInfo> getVmrs() {
        return vmrs;
    }

    public VmrInfoList setVmrs(List<VmrInfo> vmrs) {
        this.vmrs = vmrs;
        return this;
    }

}
