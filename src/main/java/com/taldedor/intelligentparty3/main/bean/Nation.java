/*
 * Plain dictionary entry with id, type and name. Unlike BasicDict, its type is a String.
 */
package com.taldedor.intelligentparty3.main.bean;

public class Nation {
    public String id;
    public String dictionariey_type;//基础字典类型
    public String name;
}
