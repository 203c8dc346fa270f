/*
 * Describes a user lookup: the UserIdType of the IDs, a count, and a list of ReqUserParam entries.
 * The count and the list are set separately and nothing keeps them equal, so a caller that changes
 * one has to change the other to keep them matching.
 */
package com.huawei.hwmsdk.model.param;

import com.huawei.hwmsdk.enums.UserIdType;

import java.util.List;

/**
 * 查询用户信息参数
 */
public class QueryUserInfoParam {

    /**
     * 用户ID类型
     */
    private UserIdType userType;
    /**
     * 请求查询用户数目
     */
    private int reqUserInfoNum;
    /**
     * 请求查询用户列表
     */
    private List<ReqUserParam> pReqUserInfoList;

    public UserIdType getUserType() {
        return userType;
    }

    public QueryUserInfoParam setUserType(UserIdType userType) {
        this.userType = userType;
        return this;
    }

    public int getReqUserInfoNum() {
        return reqUserInfoNum;
    }

    public QueryUserInfoParam setReqUserInfoNum(int reqUserInfoNum) {
        this.reqUserInfoNum = reqUserInfoNum;
        return this;
    }

    public List<ReqUserParam> getPReqUserInfoList() {
        return pReqUserInfoList;
    }

    /**
     * The list reference is stored, not copied, so adding to that list after this call changes
     * what getPReqUserInfoList returns.
     */
    public QueryUserInfoParam setPReqUserInfoList(List<ReqUserParam> pReqUserInfoList) {
        this.pReqUserInfoList = pReqUserInfoList;
        return this;
    }
}
