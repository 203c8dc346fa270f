/*
 * Reports whether a click falls within the interval (default 1000 ms) of the last accepted click.
 */
package com.huawei.hwmfoundation.utils;

public class FastClickJudge
{
    private long lastClickTime = 0;

    private long interval = 1000;

    public boolean isFastClick()
    {
        long time = System.currentTimeMillis();
        // Rejected clicks leave lastClickTime unchanged; an earlier clock reading counts as
        // accepted.
        if(time>lastClickTime&&time - lastClickTime < interval)
        {
            return true;
        }
        lastClickTime = time;
        return false;

    }

    public void setInterval(long interval)
    {
        this.interval = interval;
    }
}
