/*
 * Pairs a target activity class with the URL to open; both fields are public.
 */
package com.taldedor.intelligentparty3.event;

public class OpenH5ActivityEvent {

    public OpenH5ActivityEvent(Class targetActivity, String url) {
        this.targetActivity = targetActivity;
        this.url = url;
    }

    public Class targetActivity;
    public String url;
}
