/*
 * Groups six user counts and six user lists under one department code: total, ordinary and
 * terminal, each for this level alone and for all levels below. Every field is set on its own by
 * callers. Nothing links a count to its list, or the current-level values to the all-level ones,
 * so whoever fills the model must keep them agreeing.
 */
package com.huawei.hwmbiz.contact.cache.model;

import java.util.List;

/**
 * The users of a department: all of them, the ordinary users and the hard terminals, of this level and of all levels below.
 */
public class DepartmentContactInfoModel {
    private String deptCode;
    /**
     * Not computed from allLevelTotalList, so a caller that changes the list must set this too; a
     * list of 12 with a stale count of 10 still reads as 10.
     */
    private int allLevelTotalCount;
    /**
     * Lists are stored and returned by reference, so edits made through a getter change this
     * model's state; all lists start as null until set.
     */
    private List<CorporateContactInfoModel> allLevelTotalList;
    private int allLevelOrdinaryCount;
    private List<CorporateContactInfoModel> allLevelOrdinaryList;
    private int allLevelTerminalCount;
    private List<CorporateContactInfoModel> allLevelTerminalList;
    /**
     * Counts start at 0, so a model that was never filled reads as 0 users and cannot be told
     * apart from a filled empty department.
     */
    private int currentLevelTotalCount;
    private List<CorporateContactInfoModel> currentLevelTotalList;
    private int currentLevelOrdinaryCount;
    private List<CorporateContactInfoModel> currentLevelOrdinaryList;
    private int currentLevelTerminalCount;
    /**
     * The current-level values are not checked to be a part of the all-level ones; a current count
     * of 5 against an all-level count of 3 is accepted as is.
     */
    private List<CorporateContactInfoModel> currentLevelTerminalList;

    public String getDeptCode() {
        return deptCode;
    }

    /**
     * Not checked for null or duplicates; it is only the key text this model carries.
     */
    public void setDeptCode(String deptCode) {
        this.deptCode = deptCode;
    }

    public int getAllLevelTotalCount() {
        return allLevelTotalCount;
    }

    public void setAllLevelTotalCount(int allLevelTotalCount) {
        this.allLevelTotalCount = allLevelTotalCount;
    }

    public List<CorporateContactInfoModel> getAllLevelTotalList() {
        return allLevelTotalList;
    }

    /**
     * Replaces the whole list and leaves the matching count field as it was.
     */
    public void setAllLevelTotalList(List<CorporateContactInfoModel> allLevelTotalList) {
        this.allLevelTotalList = allLevelTotalList;
    }

    public int getAllLevelOrdinaryCount() {
        return allLevelOrdinaryCount;
    }

    public void setAllLevelOrdinaryCount(int allLevelOrdinaryCount) {
        this.allLevelOrdinaryCount = allLevelOrdinaryCount;
    }

    public List<CorporateContactInfoModel> getAllLevelOrdinaryList() {
        return allLevelOrdinaryList;
    }

    public void setAllLevelOrdinaryList(List<CorporateContactInfoModel> allLevelOrdinaryList) {
        this.allLevelOrdinaryList = allLevelOrdinaryList;
    }

    public int getAllLevelTerminalCount() {
        return allLevelTerminalCount;
    }

    public void setAllLevelTerminalCount(int allLevelTerminalCount) {
        this.allLevelTerminalCount = allLevelTerminalCount;
    }

    public List<CorporateContactInfoModel> getAllLevelTerminalList() {
        return allLevelTerminalList;
    }

    public void setAllLevelTerminalList(List<CorporateContactInfoModel> allLevelTerminalList) {
        this.allLevelTerminalList = allLevelTerminalList;
    }

    public int getCurrentLevelTotalCount() {
        return currentLevelTotalCount;
    }

    public void setCurrentLevelTotalCount(int currentLevelTotalCount) {
        this.currentLevelTotalCount = currentLevelTotalCount;
    }

    public List<CorporateContactInfoModel> getCurrentLevelTotalList() {
        return currentLevelTotalList;
    }

    public void setCurrentLevelTotalList(List<CorporateContactInfoModel> currentLevelTotalList) {
        this.currentLevelTotalList = currentLevelTotalList;
    }

    public int getCurrentLevelOrdinaryCount() {
        return currentLevelOrdinaryCount;
    }

    public void setCurrentLevelOrdinaryCount(int currentLevelOrdinaryCount) {
        this.currentLevelOrdinaryCount = currentLevelOrdinaryCount;
    }

    public List<CorporateContactInfoModel> getCurrentLevelOrdinaryList() {
        return currentLevelOrdinaryList;
    }

    public void setCurrentLevelOrdinaryList(List<CorporateContactInfoModel> currentLevelOrdinaryList) {
        this.currentLevelOrdinaryList = currentLevelOrdinaryList;
    }

    public int getCurrentLevelTerminalCount() {
        return currentLevelTerminalCount;
    }

    public void setCurrentLevelTerminalCount(int currentLevelTerminalCount) {
        this.currentLevelTerminalCount = currentLevelTerminalCount;
    }

    public List<CorporateContactInfoModel> getCurrentLevelTerminalList() {
        return currentLevelTerminalList;
    }

    public void setCurrentLevelTerminalList(List<CorporateContactInfoModel> currentLevelTerminalList) {
        this.currentLevelTerminalList = currentLevelTerminalList;
    }
}
