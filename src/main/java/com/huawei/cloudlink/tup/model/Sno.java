/*
 * Issues sequence numbers under a lock, starting at 1; after Integer.MAX_VALUE the next is 2.
 */
package com.huawei.cloudlink.tup.model;

public class Sno {

    private static int sno = 0;

    public static synchronized int buildSno() {
        if (sno >= Integer.MAX_VALUE) {
            sno = 1;
        }
        return ++sno;
    }
}
