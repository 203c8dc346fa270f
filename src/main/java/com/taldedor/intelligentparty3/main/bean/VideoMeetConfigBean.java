/*
 * Plain String holder for video meeting settings: app id and key, user id and name, nonce,
 * signature and expiry time.
 */
package com.taldedor.intelligentparty3.main.bean;

public class VideoMeetConfigBean {
    public String expire_time;
    public String signature;
    public String app_key;
    public String nonce;
    public String app_id;
    public String user_id;
    public String user_name;
}
