// Stand-in for the native data conference library (Robolectric shadow of media.data.Conference): joins, loads components, hands out tokens and keeps the screen share state.
package enginestub;

import com.huawei.media.data.Callback;
import com.huawei.media.data.Conference;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Answers the messages ConfInstance sends (&lt;MSG type="..."&gt;) with the notifications of the
 * data conference: 1001 joined, 1031 component loaded, 3000 token owned or released, 2121 / 2122
 * sharing state and session, 2160 codec figures, 1003 / 1002 left or ended.
 */
@Implements(Conference.class)
public class ShadowConference {
    private static final Pattern TYPE = Pattern.compile("<MSG type=\"(\\w+)\">");

    static int nextHandle = 1;

    static boolean sharing;

    /** How many times the sharing component was detached from a channel (AsDetach). */
    public static int detaches;

    @Implementation
    protected int confNew(Callback callback, String param, byte[] data) {
        return nextHandle++;
    }

    @Implementation
    protected int confRelease(int confId) {
        sharing = false;
        return 0;
    }

    @Implementation
    protected int confHandleMsg(int confId, int kind, String xml, byte[] data) {
        Matcher type = TYPE.matcher(xml);
        if (!type.find()) {
            return 1;
        }
        switch (type.group(1)) {
            case "ConfJoin":
                notify(1001, 0, 0, "");
                break;
            case "LoadComponent": {
                int flags = Integer.parseInt(field(xml, "componentFlag", "0"));
                for (int bit = 1; bit != 0 && bit <= flags; bit <<= 1) {
                    if ((flags & bit) != 0) {
                        notify(1031, 0, bit, "<type>" + bit + "</type>");
                    }
                }
                break;
            }
            case "OperateToken": {
                // msgType 1 asks for the token, 0 gives it back: answered as owner (2) or released (3)
                int msgType = "1".equals(field(xml, "msgType", "0")) ? 2 : 3;
                notify(3000, 0, 0, "<ucMsgType>" + msgType + "</ucMsgType><ucTokenType>"
                        + field(xml, "tokenType", "0") + "</ucTokenType><ulUserID>" + field(xml, "userId", "0")
                        + "</ulUserID><userType>0</userType>");
                break;
            }
            case "AsStart":
                sharing = true;
                notify(2121, 0, 2, "<action>0</action>");
                notify(2122, 1, 0, "<userid>1</userid>");
                break;
            case "AsStop":
                sharing = false;
                notify(2121, 0, 0, "<action>0</action>");
                break;
            case "AsDetach":
                detaches++;
                break;
            case "AsGetCodecInfo":
                notify(2160, 0, 0, "<ulParam1>15</ulParam1><ulParam2>" + (sharing ? 1000 : 0)
                        + "</ulParam2><ulParam3>1280</ulParam3><ulParam4>720</ulParam4>"
                        + "<ulParam5>1</ulParam5><ulParam6>1</ulParam6>");
                break;
            case "ConfLeave":
                sharing = false;
                notify(1003, 0, 0, "");
                break;
            case "ConfTerminate":
                sharing = false;
                notify(1002, 0, 0, "");
                break;
            default:
                break;
        }
        return 0;
    }

    /** Another attendee (data conference user id) takes the desktop token and shares, or stops. */
    static void otherShares(long dataUserId, boolean start) {
        notify(3000, 0, 0, "<ucMsgType>" + (start ? 2 : 3) + "</ucMsgType><ucTokenType>1</ucTokenType><ulUserID>"
                + dataUserId + "</ulUserID><userType>0</userType>");
        notify(2121, 0, start ? 1 : 0, "<action>0</action>");
        if (start) {
            notify(2115, 0, 0, "");
            notify(2111, 0, 0, "");
        }
    }

    private static String field(String xml, String name, String fallback) {
        Matcher matcher = Pattern.compile("<" + name + ">(.*?)</" + name + ">").matcher(xml);
        return matcher.find() ? matcher.group(1) : fallback;
    }

    private static void notify(int msgType, int value1, long value2, String xml) {
        Conference.getInstance().callback(msgType, value1, value2, xml, null);
    }
}
