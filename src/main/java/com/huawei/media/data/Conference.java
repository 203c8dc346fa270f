/*
 * Bridges Java to a native conferencing library: most public methods either call a native method
 * directly or first build an XML MSG string from their arguments and stored settings and pass it
 * to one. Setters such as setDpi, setLogLevel, setPath, setLogMaxFileSize and setCameraName only
 * store values, which initSDK or initSDK2 read when they build the init message, so those setters
 * must run first. The native side calls back into callback, multicallback and pingcallback, which
 * pass messages on to listeners held in callbackMap and pingCB. initSDK2 also starts a
 * timer-driven heartbeat, which exitSDK2 stops before uninitialising.
 */
package com.huawei.media.data;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;

/**
 * One process-wide instance, reached through getInstance, so every caller shares the stored
 * settings, listeners and heartbeat state.
 */
public class Conference {
  /**
   * Default level 1 until setLogLevel or setLogLevelDynamic changes it, and it is read only when
   * an init message is built.
   */
  private int sdkLogLevel = 1;
  private int mediaLogLevel = 1;
  private String logPath = "";
  private String tempPath = "";
  /**
   * 50*1024 = 51200, sent as sdk_log_max_size unless setLogMaxFileSize replaces it before init.
   */
  private int sdkLogMaxFileSize = 50*1024;	
  private String frontCameraName = "";
  private String backCameraName = "";
  /**
   * These defaults go into the init message unless setDpi runs before initSDK or initSDK2.
   */
  private float devXDpi = 260F, devYDpi = 260F;
  /**
   * Keyed by conference id: multicallback delivers to the single entry for its id, while callback
   * delivers to every entry.
   */
  Map<Integer, IConfCallback> callbackMap = new HashMap<Integer, IConfCallback>();
  private PingCallback pingCB = null;
  private TupLogUtil logUtil = TupLogUtil.getInstance();
  static boolean IsOpenLogPrint = false;
  public boolean mUseSelfThread = false;
  /**
   * Must be set through setConfInstance before the first heartbeat tick and before exitSDK2,
   * because both call into it.
   */
  private ConfInstance conf = null;
  /**
   * Static so MyTask can reach it without holding a Conference reference; it is null before
   * initSDK2 and after exitSDK2, and MyTask posts nothing while it is null.
   */
  public static Handler mConferenceheartBeatHandler;
  public MyTask ConferenceTimeTask;
  public Timer Conferencetimer;
  
  /**
   * volatile makes a thread that sees a non-null value also see a fully constructed object, which
   * the unlocked first check in getInstance relies on.
   */
  private static volatile Conference instance;
  private Conference() {
  }
  public static Conference getInstance() {
    if (null == instance) {
      synchronized (Conference.class) {
        // The second check inside the lock stops two threads that both passed the outer check from
        // each creating an instance.
        if (null == instance) {
          instance = new Conference();
        }
      }
    }
    return instance;
  }

  public void setConfInstance(ConfInstance confInstance) {
    this.conf = confInstance;
  }

  public native int confMultiNew(MultiCallback phi, String strParam1, int nParam2, byte[] byData);

  public native int confNew(Callback phi, String strParam1, byte[] byData);

  public native int confRelease( int confId);

  private native int confInit(String configData);

  private native int confInitIsv(String configData, String isvKey);

  private native int confUnInit();

  private native int confLogConfig(int mediaLevel, int sdkLevel);

  public native int confHandleMsg(int confId, int type, String param, byte[] context);
  
  public native int confPingRequest(String strParam);
  
  public native int confRenderInit();
	 
  public native int confRenderPreDraw(int confId, int id, float alpha, int width, int height);
 
  public native int confRenderDraw(int confId,int id, float alpha, int sx, int sy, int renderMode);
  
  public native int confRenderResize(int confId, int id, int sx, int sy);

  public native int confStartSvnNet(String strParam);
  
  public native int confStartStgNet(String strParam);
  
  public native int confStopSvnNet();
  
  public native int confStopStgNet();
  
  public native int confSetSvnNetState(int nParam1);

  public native int confSetLocalIp(String localIp);

  public native  int setAndroidObjects (Context android_context);
  
  public native int confHeartBeat(int confId);
  
  public void setPingCallback(PingCallback cb) {
    if (this.logUtil != null) this.logUtil.LOG_INFO("Conference", "setPingCallback : " + cb);
    this.pingCB = cb;
  }

  public void addCallback(int conferenceId, IConfCallback cb) {
    this.callbackMap.put(Integer.valueOf(conferenceId), cb);
  }

  public void removeCallback( int conferenceId) {
    this.callbackMap.remove(Integer.valueOf(conferenceId));
  }

  public void OpenLogPrint(boolean isOpenLog) {
    IsOpenLogPrint = isOpenLog;
  }

  /**
   * Delivers to every registered listener whatever its conference, skips null entries, and passes
   * nParam unchanged, unlike multicallback.
   */
  public void callback(int nMsgType, int nMsgSubType, long nParam, String strParam, byte[] byData) {
    for (IConfCallback confCb : this.callbackMap.values()) {
      if (confCb != null) {
        confCb.confMsgNotify(nMsgType, nMsgSubType, nParam, strParam, byData);
      }
    }
  }

  /**
   * If no listener is registered for conferenceId, the message is dropped without logging.
   */
  public void multicallback(int conferenceId, int nMsgType, int nMsgSubType, long nParam, String strParam, byte[] byData) {
    // native side passes an unsigned 32-bit value
    if (nParam < 0L) {
      // Adding 2^32 restores the unsigned value, so -1 becomes 4294967295 and -2 becomes
      // 4294967294, while non-negative values pass through unchanged.
      nParam += 4294967296L;
    }
    IConfCallback confCb = this.callbackMap.get(Integer.valueOf(conferenceId));
    if (confCb != null) {
      confCb.confMsgNotify(nMsgType, nMsgSubType, nParam, strParam, byData);
    }
  }

  /**
   * With no ping listener set, the result is only logged as an error, both through logUtil and
   * Android's Log, and then discarded.
   */
  public void pingcallback( int nPingID, String dst_addr, int nType, int lParam1, int lParam2, int lParam3)
  {
    if (this.pingCB != null)
    {
      if (this.logUtil != null) {
        this.logUtil.LOG_INFO(" conference", "pingcallback nPingID : " + nPingID + ", dst_addr : " + dst_addr + ", nType : " + nType + ", svr_status : " + lParam3 + ", pingCB:" + this.pingCB);

      }
      this.pingCB.pingMsgNotify(nPingID, dst_addr, nType, lParam1, lParam2, lParam3);
    }
    else {
      if (this.logUtil != null) {
        this.logUtil.LOG_ERROR("conference", "pingCB == null ");
      }
      Log.e("Conference", "pingCB == null");
    }
  }

  /**
   * Returns whatever confPingRequest returns for the assembled PingIpList message.
   */
  public int pingIpList(String[] array, int num, int use_tls, int dwTimeOut)
  {
    StringBuilder sb = new StringBuilder(120);
    sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>");

    sb.append("<MSG type=\"PingIpList\">");
    sb.append("<version>0</version>");
    String iplist = "";
    // Uses only the first num entries and ends each one with a semicolon, so {"a","b"} with num 2
    // gives "a;b;", and num 0 gives an empty list; a num larger than the array throws
    // ArrayIndexOutOfBoundsException.
    for (int i = 0; i < num; i++) {
      iplist = iplist + array[i];
      iplist = iplist + ";";
    }
    sb.append("<ipaddrs>").append(iplist).append("</ipaddrs>");
    // count is the num argument as given, not the array length.
    sb.append("<count>").append(num).append("</count>");
    sb.append("<UseTls>").append(use_tls).append("</UseTls>");
    sb.append("<dwTimeOut>").append(dwTimeOut).append("</dwTimeOut>");
    sb.append("</MSG>");
    return confPingRequest(sb.toString());
  }

  public int SetLocalIp(String localIp)
  {
    StringBuilder sb = new StringBuilder(120);
    sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>");
    sb.append("<MSG type=\"SetLocalIp\">");
    sb.append("<version>0</version>");
    sb.append("<LocalIp>").append(localIp).append("</LocalIp>");
    sb.append("</MSG>");
    return confSetLocalIp(sb.toString());
  }

  public void setDpi(float xdpi, float ydpi)
  {
    this.devXDpi = xdpi;
    this.devYDpi = ydpi;
  }

  public void setLogLevel(int mediaLevel, int sdkLevel) {
    this.mediaLogLevel = mediaLevel;
    this.sdkLogLevel = sdkLevel;
  }

  /**
   * Unlike setLogLevel, this also pushes the levels to the already running library, and it still
   * stores them for a later init.
   */
  public void setLogLevelDynamic(int mediaLevel, int sdkLevel) {
    this.mediaLogLevel = mediaLevel;
    this.sdkLogLevel = sdkLevel;
    confLogConfig(mediaLevel, sdkLevel);
  }

  /**
   * Only stored here; the paths reach the native side at the next initSDK or initSDK2.
   */
  public void setPath(String logpath, String temppath) {
    if (this.logUtil != null) {
      this.logUtil.LOG_INFO("conference", "setPath logpath : " + logpath + ", temppath: " + temppath);
    }
    this.logPath = logpath;
    this.tempPath = temppath;
  }
  
  public void setLogMaxFileSize(int size) {
    this.sdkLogMaxFileSize = size;
  }

  /**
   * The back camera name comes first in the arguments, the reverse of the field order above.
   */
  public void setCameraName(String backName, String frontName)
  {
    this.frontCameraName = frontName;
    this.backCameraName = backName;
  }

  /**
   * The confInit result is discarded, so a failed init is not reported to the caller.
   */
  public void initSDK(boolean bSelfThread, int devType)
  {
    this.mUseSelfThread = bSelfThread;
    StringBuilder sb = new StringBuilder(120);
    sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>");
    sb.append("<MSG type = \"initSDK\">");
    sb.append("<version>0</version>");
    sb.append("<os_type>5</os_type>");
    sb.append("<dev_type>" + devType + "</dev_type>");
    // Always 1 here whatever bSelfThread is, though mUseSelfThread still records the argument;
    // initSDK2 sends the argument instead.
    sb.append("<SelfThread>1</SelfThread>");
    sb.append("<dev_dpi_x>" + this.devXDpi + "</dev_dpi_x>");
    sb.append("<dev_dpi_y>" + this.devYDpi + "</dev_dpi_y>");
    sb.append("<media_log_level>" + this.mediaLogLevel + "</media_log_level>");
    sb.append("<sdk_log_level>" + this.sdkLogLevel + "</sdk_log_level>");
    sb.append("<log_path>" + this.logPath + "</log_path>");
    sb.append("<temp_path>" + this.tempPath + "</temp_path>");
    sb.append("<sdk_log_max_size>" + this.sdkLogMaxFileSize + "</sdk_log_max_size>");    
    sb.append("<camera_back>" + this.backCameraName + "</camera_back>");
    sb.append("<camera_front>" + this.frontCameraName + "</camera_front>");
    // conf_mode is 0 here, while initIsv sends 1.
    sb.append("<conf_mode>0</conf_mode>");
    sb.append("</MSG>");

	if (this.logUtil != null) this.logUtil.LOG_INFO("conference", "initSDK " + " bSelfThread: " + bSelfThread + ", logPath: " + logPath + ", tempPath: " + tempPath + ", sdkLogMaxFileSize: " +sdkLogMaxFileSize);
    confInit(sb.toString());
  }

  /**
   * Sends the same init message as initSDK except that SelfThread follows the argument, then
   * starts the heartbeat that exitSDK2 later stops.
   */
  public void initSDK2(boolean bSelfThread, int devType)
  {
    this.mUseSelfThread = bSelfThread;
    StringBuilder sb = new StringBuilder(120);
    sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>");
    sb.append("<MSG type = \"initSDK\">");
    sb.append("<version>0</version>");
    sb.append("<os_type>5</os_type>");
    sb.append("<dev_type>" + devType + "</dev_type>");
    sb.append("<SelfThread>" + (bSelfThread? 1 : 0) +"</SelfThread>");
    sb.append("<dev_dpi_x>" + this.devXDpi + "</dev_dpi_x>");
    sb.append("<dev_dpi_y>" + this.devYDpi + "</dev_dpi_y>");
    sb.append("<media_log_level>" + this.mediaLogLevel + "</media_log_level>");
    sb.append("<sdk_log_level>" + this.sdkLogLevel + "</sdk_log_level>");
    sb.append("<log_path>" + this.logPath + "</log_path>");
    sb.append("<temp_path>" + this.tempPath + "</temp_path>");
    sb.append("<sdk_log_max_size>" + this.sdkLogMaxFileSize + "</sdk_log_max_size>");    
    sb.append("<camera_back>" + this.backCameraName + "</camera_back>");
    sb.append("<camera_front>" + this.frontCameraName + "</camera_front>");
    sb.append("<conf_mode>0</conf_mode>");
    sb.append("</MSG>");

	if (this.logUtil != null) this.logUtil.LOG_INFO("conference", "initSDK2 " + " bSelfThread: " + bSelfThread + ", logPath: " + logPath + ", tempPath: " + tempPath + ", sdkLogMaxFileSize: " +sdkLogMaxFileSize);
    confInit(sb.toString());
	
   // periodic heartbeat: the timer task posts to this handler
   Conferencetimer = new Timer();
   ConferenceTimeTask =new MyTask();
   // First tick after 200 ms, then one every 50 ms, about 20 per second, with each tick posting a
   // message to the handler below.
   Conferencetimer.schedule(ConferenceTimeTask, 200L, (long)50);
   // The no-argument Handler binds to the calling thread's Looper, so initSDK2 must run on a
   // thread that has one, and heartbeats then run on that thread. The handler is assigned after
   // the timer is scheduled, and MyTask's null check drops any tick that comes before that.
   mConferenceheartBeatHandler = new Handler()
   {
         @Override
         public void handleMessage(Message msg) {
               super.handleMessage(msg);
               // Goes through the stored ConfInstance, so setConfInstance must already have been
               // called or this throws NullPointerException.
               conf.confHeartBeat();
         }
   };
  }
  
  // 设置iSAK用户信息
  public void initIsv(String iSAKLoginName, String rootKey, String rsaFileDir)
  {
    // rootKey is passed to the native call as its own argument and is not written into the XML.
    StringBuilder sb = new StringBuilder(120);
    sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>");
    sb.append("<MSG type = \"initIsv\">");
    sb.append("<version>0</version>");
    sb.append("<isv_account>" + iSAKLoginName + "</isv_account>");
    sb.append("<rsa_dir>" + rsaFileDir + "</rsa_dir>");
    sb.append("<conf_mode>1</conf_mode>");
    sb.append("</MSG>");

    confInitIsv(sb.toString(), rootKey);
  }
  
  /**
   * Does not stop the heartbeat timer, so code that started with initSDK2 must exit through
   * exitSDK2.
   */
  public void exitSDK() {
    confUnInit();
  }

  /**
   * Stops the heartbeat before uninitialising so no tick reaches the native library afterwards.
   * Requires setConfInstance to have been called, or the setConfHandle call throws.
   */
  public void exitSDK2() {
    if (Conferencetimer!= null)
    {
        Conferencetimer.cancel();
        Conferencetimer = null;
        System.out.printf("Conferencetimer.cancel\n");
    }
    if(ConferenceTimeTask!=null)
    {
          ConferenceTimeTask.cancel();
          ConferenceTimeTask = null;
         System.out.printf("Conferencetimer.cancel\n");
    }
     this.conf.setConfHandle(0);
    // With the handler cleared, any MyTask run that still fires skips posting instead of reaching
    // the heartbeat.
    mConferenceheartBeatHandler = null;
    confUnInit();
  }

  public boolean isUseSelfThread() {
    return this.mUseSelfThread;
  }

  /**
   * Fixes the library name, work directory and a local address of 0, where Stg_Start takes these
   * from its arguments.
   */
  public int Svn_Start(String acServerURL, int usServerPort, int usTunnelMode, String acUserName, String acPassword)
  {
    StringBuilder sb = new StringBuilder(120);
    sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>");
    sb.append("<MSG type = \"Svn_Start\">");
    sb.append("<version>0</version>");
    sb.append("<utf8ShareLibName>libsvnapi.so</utf8ShareLibName>");
    sb.append("<androidWorkDir>/mnt/sdcard</androidWorkDir>");
    sb.append("<ulLocalAddress>0</ulLocalAddress>");
    sb.append("<acServerURL>" + acServerURL + "</acServerURL>");
    sb.append("<usServerPort>" + usServerPort + "</usServerPort>");
    sb.append("<usTunnelMode>" + usTunnelMode + "</usTunnelMode>");
    sb.append("<acUserName>" + acUserName + "</acUserName>");
    sb.append("<acPassword>" + acPassword + "</acPassword>");
    sb.append("</MSG>");

    return confStartSvnNet(sb.toString());
  }
  
  /**
   * Every field comes from an argument, and lLocalAddress is written as a decimal long.
   */
  public int Stg_Start(String libShareName, long lLocalAddress, String acServerURL, int usServerPort, String acUserName, String acPassword, int usTunnelMode, String acProxyUrl, int usProxyPort, String acProxyUserName, String acProxyPassword, String ca, int verifymode)
  {
	  StringBuilder sb = new StringBuilder(120);
	  sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>"); 
	  sb.append("<MSG type = \"Stg_Start\">");
	  sb.append("<version>0</version>");
	  sb.append("<utf8ShareLibName>" + libShareName + "</utf8ShareLibName>");
	  sb.append("<ulLocalAddress>" + lLocalAddress + "</ulLocalAddress>");
	  sb.append("<acServerURL>" + acServerURL + "</acServerURL>");
	  sb.append("<usServerPort>" + usServerPort + "</usServerPort>");
	  sb.append("<acUserName>" + acUserName + "</acUserName>");
	  sb.append("<acPassword>" + acPassword + "</acPassword>");
	  sb.append("<usTunnelMode>" + usTunnelMode + "</usTunnelMode>");
	  sb.append("<acProxyUrl>" + acProxyUrl + "</acProxyUrl>");
	  sb.append("<usProxyPort>" + usProxyPort + "</usProxyPort>");
	  sb.append("<acProxyUserName>" + acProxyUserName + "</acProxyUserName>");
	  sb.append("<acProxyPassword>" + acProxyPassword + "</acProxyPassword>");
	  sb.append("<ca>" + ca + "</ca>");
	  sb.append("<verifymode>" + verifymode + "</verifymode>");
	  sb.append("</MSG>");

    return confStartStgNet(sb.toString());
  }
  
  /**
   * Unlike the five-argument overload, this one sends no library name, work directory or local
   * address, and it adds the proxy settings.
   */
  public int Svn_Start(String acServerURL, int usServerPort, int usTunnelMode, String acUserName, String acPassword,
                       String acProxyUrl, int usProxyPort, int usProxyType, String acProxyUserName, String acProxyPassword, String acProxyDomain)
  {
    StringBuilder sb = new StringBuilder(120);
    sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>");
    sb.append("<MSG type = \"Svn_Start\">");
    sb.append("<version>0</version>");
    sb.append("<acServerURL>" + acServerURL + "</acServerURL>");
    sb.append("<usServerPort>" + usServerPort + "</usServerPort>");
    sb.append("<usTunnelMode>" + usTunnelMode + "</usTunnelMode>");
    sb.append("<acUserName>" + acUserName + "</acUserName>");
    sb.append("<acPassword>" + acPassword + "</acPassword>");
    sb.append("<acProxyUrl>" + acProxyUrl + "</acProxyUrl>");
    sb.append("<usProxyPort>" + usProxyPort + "</usProxyPort>");
    sb.append("<usProxyType>" + usProxyType + "</usProxyType>");
    sb.append("<acProxyUserName>" + acProxyUserName + "</acProxyUserName>");
    sb.append("<acProxyPassword>" + acProxyPassword + "</acProxyPassword>");
    sb.append("<acProxyDomain>" + acProxyDomain + "</acProxyDomain>");
    sb.append("</MSG>");

    return confStartSvnNet(sb.toString());
  }

	
  public int Svn_Stop()
  {
    return confStopSvnNet();
  }

  public void Svn_SetState(int lParam)
  {
    confSetSvnNetState(lParam);
  }

  public float getDevXdpi()
  {
    return this.devXDpi;
  }

  public float getDevYdpi()
  {
    return this.devYDpi;
  }
   
  /**
   * Passes the given handle straight to the native heartbeat, whereas the timer heartbeat goes
   * through the stored ConfInstance.
   */
  public  void conferenceHeartBeat(int confHandle)
  {
      confHeartBeat(confHandle);  
  }
  /**
   * Reports true if any line of the CPU info file contains both "neon" and "features" in any
   * letter case, and keeps reading to the end after a match.
   */
  private static boolean getNeon()
  {
    boolean bNeon = false;
    FileReader fr = null;
    BufferedReader br = null;
    try {
      fr = new FileReader("/proc/cpuinfo");
      br = new BufferedReader(fr, 1024);
      String line;
      while ((line = br.readLine()) != null) {
        String lowerLine = line.toLowerCase();
        if ((lowerLine.contains("neon")) && (lowerLine.contains("features"))) {
          bNeon = true;
        }
      }
    }
    catch (IOException e) {
      e.printStackTrace();
      if (br != null) {
        try {
          br.close();
        } catch (IOException e1) {
          e1.printStackTrace();
        }
      }
      if (fr != null)
        try {
          fr.close();
        }
        catch (IOException localIOException1)
        {
        }
    }
    finally
    {
      if (br != null) {
        try {
          br.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
      if (fr != null) {
        try {
          fr.close();
        }
        catch (IOException localIOException2)
        {
        }
      }
    }
    return bNeon;
  }
}
