/*
 * On each timer tick, posts an empty message with what 0 to Conference's heartbeat handler, and
 * skips the tick while that handler is null.
 */
package com.huawei.media.data;

import android.os.Message;

import java.util.TimerTask;

class MyTask extends TimerTask
{
        public void run()
        {
                Message msg = new Message();
                msg.what = 0;
                if (Conference.mConferenceheartBeatHandler!= null)
                   Conference.mConferenceheartBeatHandler.sendMessage(msg);            }
};
