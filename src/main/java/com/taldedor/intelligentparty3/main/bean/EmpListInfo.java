/*
 * Data holder for one page of the people list. page_data holds one PageData per person. Several
 * values come in pairs: a raw value plus a nested model that carries a display name, such as
 * politic_countenance next to politic_countenance_model. The fields have no annotations, so a
 * reflective JSON mapper matches them by their exact underscore names.
 */
package com.taldedor.intelligentparty3.main.bean;

import java.util.List;

/**
 * 人员列表（分页）
 */
public class EmpListInfo {
    /**
     * Never assigned in this class, so it stays null unless it is filled from outside.
     */
    private List<PageData> page_data;

    public List<PageData> getPage_data() {
        return page_data;
    }

    /**
     * Most fields are read-only. Only head_image, gender and nation_id have setters, so those are
     * the only values callers can rewrite after loading.
     */
    public static class PageData {
        private String head_image;
        private String name;
        private String gender;
        private String nation_id;
        /**
         * Holds the nested nation model, while nation_id keeps the plain id beside it.
         */
        private Nation nation_model;
        private String phone_number;
        private String politic_countenance;
        private PoliticCountenanceModel politic_countenance_model;
        private String employee_type;
        private String join_party_date;

        public String getHead_image() {
            return head_image;
        }

        public void setHead_image(String head_image) {
            this.head_image = head_image;
        }

        public String getName() {
            return name;
        }

        public String getGender() {
            return gender;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public String getNation_id() {
            return nation_id;
        }

        public void setNation_id(String nation_id) {
            this.nation_id = nation_id;
        }

        public Nation getNation_model() {
            return nation_model;
        }

        public String getPhone_number() {
            return phone_number;
        }

        public String getPolitic_countenance() {
            return politic_countenance;
        }

        public PoliticCountenanceModel getPolitic_countenance_model() {
            return politic_countenance_model;
        }

        public String getEmployee_type() {
            return employee_type;
        }

        public String getJoin_party_date() {
            return join_party_date;
        }
    }

    /**
     * Carries only a name, which is the readable counterpart of the politic_countenance string.
     */
    public static class PoliticCountenanceModel {
        private String name;

        public String getName() {
            return name;
        }
    }
}
