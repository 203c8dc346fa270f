/*
 * Pairs booking settings with VMR settings; both are held by reference and stay null until their
 * setters are called.
 */
package com.huawei.hwmsdk.model.param;

public class BookVmrConfParam {
    /**
     * 预约会议的相关设置
     */
    private BookConfParam bookConfParam;

    /**
     * VMR相关设置
     */
    private VmrParam vmrParam;

    public BookConfParam getBookConfParam() {
        return bookConfParam;
    }

    public BookVmrConfParam setBookConfParam(BookConfParam bookConfParam) {
        this.bookConfParam = bookConfParam;
        return this;
    }

    public VmrParam getVmrParam() {
        return vmrParam;
    }

    /**
     * The same VmrParam type is paired with CreateConfParam in CreateVmrConfParam.
     */
    public BookVmrConfParam setVmrParam(VmrParam vmrParam) {
        this.vmrParam = vmrParam;
        return this;
    }
}
