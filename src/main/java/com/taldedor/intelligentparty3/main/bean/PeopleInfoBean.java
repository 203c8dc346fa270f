/*
 * Person record whose snake_case fields are each reached through a plain getter and setter. No
 * accessor validates, converts or copies anything: a setter stores exactly what it is given, null
 * included, and the getter returns that same value. Lists are stored by reference, so changes a
 * caller makes to a returned list show up in the bean.
 */
package com.taldedor.intelligentparty3.main.bean;

import java.util.List;

public class PeopleInfoBean {

    private String user_id;
    private String user_name;
    /**
     * Sex is kept twice, as a code here and as a display text in user_sex_name. Setting one does
     * not update the other.
     */
    private String user_sex;
    private String user_sex_name;
    /**
     * The join date stays a raw String; nothing in this class parses or formats it.
     */
    private String join_party_date;
    /**
     * Political status and nation each come as a name and id pair that the setters never keep in
     * step.
     */
    private String political_status_name;
    private String political_status_id;
    private String nation_name;
    private String nation_id;
    /**
     * The sort value is a String, so anything comparing it as text orders "10" before "9".
     */
    private String sort;
    /**
     * Organization data has no fixed type here, so callers must know and cast the real runtime
     * type themselves.
     */
    private Object org_obj;
    private String org_id;
    private String stock_company_code;
    /**
     * Every list holds plain Objects, so the element type is whatever filled them and must be cast
     * on use.
     */
    private List<Object> org_obj_list;
    private List<Object> dept_obj_list;
    private List<Object> post_obj_list;
    private List<Object> org_post_list;
    private List<Object> admin_list;
    private List<Object> clerical_list;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getUser_sex() {
        return user_sex;
    }

    public void setUser_sex(String user_sex) {
        this.user_sex = user_sex;
    }

    public String getUser_sex_name() {
        return user_sex_name;
    }

    public void setUser_sex_name(String user_sex_name) {
        this.user_sex_name = user_sex_name;
    }
    public String getJoin_party_date() {
        return join_party_date;
    }

    public void setJoin_party_date(String join_party_date) {
        this.join_party_date = join_party_date;
    }

    public String getPolitical_status_name() {
        return political_status_name;
    }

    public void setPolitical_status_name(String political_status_name) {
        this.political_status_name = political_status_name;
    }

    public String getPolitical_status_id() {
        return political_status_id;
    }

    public void setPolitical_status_id(String political_status_id) {
        this.political_status_id = political_status_id;
    }

    public String getNation_name() {
        return nation_name;
    }

    public void setNation_name(String nation_name) {
        this.nation_name = nation_name;
    }

    public String getNation_id() {
        return nation_id;
    }

    public void setNation_id(String nation_id) {
        this.nation_id = nation_id;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public Object getOrg_obj() {
        return org_obj;
    }

    public void setOrg_obj(Object org_obj) {
        this.org_obj = org_obj;
    }

    public String getOrg_id() {
        return org_id;
    }

    public void setOrg_id(String org_id) {
        this.org_id = org_id;
    }

    /**
     * Returns the stored list itself, not a copy.
     */
    public List<Object> getOrg_obj_list() {
        return org_obj_list;
    }

    /**
     * Keeps the caller's list reference, so later edits to that list change this bean as well.
     */
    public void setOrg_obj_list(List<Object> org_obj_list) {
        this.org_obj_list = org_obj_list;
    }

    public List<Object> getDept_obj_list() {
        return dept_obj_list;
    }

    public void setDept_obj_list(List<Object> dept_obj_list) {
        this.dept_obj_list = dept_obj_list;
    }

    public List<Object> getPost_obj_list() {
        return post_obj_list;
    }

    public void setPost_obj_list(List<Object> post_obj_list) {
        this.post_obj_list = post_obj_list;
    }

    public List<Object> getOrg_post_list() {
        return org_post_list;
    }

    public void setOrg_post_list(List<Object> org_post_list) {
        this.org_post_list = org_post_list;
    }

    public List<Object> getAdmin_list() {
        return admin_list;
    }

    public void setAdmin_list(List<Object> admin_list) {
        this.admin_list = admin_list;
    }

    public List<Object> getClerical_list() {
        return clerical_list;
    }

    public void setClerical_list(List<Object> clerical_list) {
        this.clerical_list = clerical_list;
    }

    public String getStock_company_code() {
        return stock_company_code;
    }

    public void setStock_company_code(String stock_company_code) {
        this.stock_company_code = stock_company_code;
    }


}
