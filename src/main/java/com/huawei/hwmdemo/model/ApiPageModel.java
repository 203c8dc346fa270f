/*
 * Mutable pair with public fields; page is a raw Class, so any type can be stored in it.
 */
package com.huawei.hwmdemo.model;

/**
 * One entry of the demo's function list: its title and the dialog page it opens (null when the
 * entry acts directly).
 */
public class ApiPageModel {
    public String name;

    public Class page;
}
