/*
 * Process-wide logger that puts TUP_CONF_JAVA_ in front of every tag and sends each message to the
 * registered OnLogPrintUIListener if there is one, otherwise to Android's Log at the matching
 * level.
 */
package com.huawei.media.data;

import android.util.Log;

public class TupLogUtil
{
  /**
   * Created lazily on the first getInstance call, with no locking.
   */
  private static TupLogUtil instance = null;
  private OnLogPrintUIListener onLogPrintListener = null;

  public static TupLogUtil getInstance() {
    if (instance == null) {
      instance = new TupLogUtil();
    }

    return instance;
  }

  private TupLogUtil() {
  }

  /**
   * A non-null listener replaces Android's Log output rather than adding to it, and passing null
   * goes back to Log.
   */
  public void setLogPrintListener(OnLogPrintUIListener listener) {
    this.onLogPrintListener = listener;
  }

  public void LOG_INFO(String tag, String msg)
  {
    // The tag "conference" becomes "TUP_CONF_JAVA_conference"; the other three levels build the
    // tag the same way.
    tag = "TUP_CONF_JAVA_" + tag;
    if (this.onLogPrintListener != null)
      this.onLogPrintListener.i(tag, msg);
    else
      Log.i(tag, msg);
  }

  public void LOG_DEBUG(String tag, String msg)
  {
    tag = "TUP_CONF_JAVA_" + tag;
    if (this.onLogPrintListener != null)
      this.onLogPrintListener.d(tag, msg);
    else
      Log.d(tag, msg);
  }

  public void LOG_WARN(String tag, String msg)
  {
    tag = "TUP_CONF_JAVA_" + tag;
    if (this.onLogPrintListener != null)
      this.onLogPrintListener.w(tag, msg);
    else
      Log.w(tag, msg);
  }

  public void LOG_ERROR(String tag, String msg)
  {
    tag = "TUP_CONF_JAVA_" + tag;
    if (this.onLogPrintListener != null)
      this.onLogPrintListener.e(tag, msg);
    else
      Log.e(tag, msg);
  }
}
