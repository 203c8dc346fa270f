/*
 * Exposes methods to a WebView page's JavaScript. They return the user token, handle an expired
 * login by closing every activity and opening LoginActivity in a new task, and run voice input.
 * For voice input, clickVoiceInput stores the caller's field id, and testRequest posts to the
 * WebView to request RECORD_AUDIO through RxPermissions. When the permission is granted,
 * showVoiceDialog opens an iFlytek RecognizerDialog, and each recognised text goes back to the
 * page's getVoiceStr together with the stored id. Either baseActivity or baseLazyLoadFragment is
 * set; the code picks the host by checking whether baseActivity is null.
 */
package com.taldedor.intelligentparty3.base;

import android.Manifest;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Toast;

import com.taldedor.intelligentparty3.MyApplication;
import com.taldedor.intelligentparty3.helper.ActivityCollector;
import com.taldedor.intelligentparty3.helper.UserHelper;
import com.taldedor.intelligentparty3.login.activity.LoginActivity;
import com.taldedor.intelligentparty3.util.JsonParser;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.iflytek.cloud.ui.RecognizerDialogListener;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

public class BaseJsInteration {
    protected WebView webView;
    private RecognizerDialog mDialog;
    /**
     * A single field, so a result is always sent with the id from the most recent clickVoiceInput
     * call.
     */
    private String voiceId;
    private BaseActivity baseActivity;
    private BaseLazyLoadFragment baseLazyLoadFragment;
    private static final String[] permissionsGroup = new String[]{
            Manifest.permission.RECORD_AUDIO,
    };

    public BaseJsInteration(BaseActivity baseActivity, WebView webView) {
        this.webView = webView;
        this.baseActivity = baseActivity;
    }

    /**
     * For a fragment host, its context field is used for the recogniser dialog and the toast.
     */
    public BaseJsInteration(BaseLazyLoadFragment baseLazyLoadFragment, WebView webView) {
        this.webView = webView;
        this.baseLazyLoadFragment = baseLazyLoadFragment;
    }

    /**
     * Leaves webView and both hosts null. Voice input needs them, so this form only suits callers
     * that use getCustomer and loginExpired.
     */
    public BaseJsInteration() {
    }

    @JavascriptInterface
    public String getCustomer() {
        return UserHelper.getToken();
    }

    /**
     * Uses the application context, which needs FLAG_ACTIVITY_NEW_TASK to start an activity. All
     * existing activities are removed first, so login becomes the only screen.
     */
    @JavascriptInterface
    public void loginExpired() {
        ///登录已过期
        ActivityCollector.removeAllActivity();
        Intent intent = new Intent();
        intent.setClass(MyApplication.getmContext(), LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        MyApplication.getmContext().startActivity(intent);
    }

    @JavascriptInterface
    public void clickVoiceInput(String voiceId) {//语音识别
        // JavascriptInterface methods are called on a WebView background thread, which is why
        // testRequest posts its work to the WebView.
        this.voiceId = voiceId;
        testRequest();
    }

    private void showVoiceDialog() {
        // Built once and reused. The host that exists on the first call supplies the dialog's
        // context.
        if (mDialog == null) {
            if (baseActivity != null) {
                mDialog = new RecognizerDialog(baseActivity, new InitListener() {
                    @Override
                    public void onInit(int i) {

                    }
                });
            } else {
                mDialog = new RecognizerDialog(baseLazyLoadFragment.context, new InitListener() {
                    @Override
                    public void onInit(int i) {

                    }
                });
            }

            mDialog.setParameter("asr_sch", "1");
            mDialog.setParameter("nlp_version", "3.0");
            mDialog.setParameter("language", null);
            // 设置听写Dialog的结果监听
            mDialog.setListener(new RecognizerDialogListener() {
                @Override
                public void onResult(RecognizerResult results, boolean isLast) {
                    // Empty results are skipped, and every non-empty chunk is sent, whatever
                    // isLast says. Example: "你好。" becomes "你好" once the full stops are removed.
                    if (!TextUtils.isEmpty(results.getResultString())) {
                        String str = JsonParser.parseResult(results.getResultString()).replace("。", "");
                        // 转义后再拼进JS字符串字面量
                        str = str.replace("\\", "\\\\").replace("'", "\\'")
                                .replace("\n", "\\n").replace("\r", "\\r");
                        // Calls the page's global getVoiceStr function with the text and the field
                        // id as two string arguments.
                        webView.loadUrl("javascript:getVoiceStr('" + str + "','" + voiceId + "')");
                    }
                }

                @Override
                public void onError(SpeechError speechError) {
                    // After an error the dialog stays visible for 2000 ms and then closes; the
                    // Handler posts to the looper of the thread that delivered the error.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mDialog.dismiss();
                        }
                    }, 2000);
                }
            });
        }
        mDialog.show();
    }


    public void testRequest() {
        // Runs the permission request and the dialog on the WebView's UI thread instead of the
        // JavaScript bridge thread.
        webView.post(new Runnable() {
            @Override
            public void run() {
                Log.e("11", "111111");
                if (baseActivity != null) {
                    RxPermissions rxPermissions = new RxPermissions(baseActivity);
                    rxPermissions
                            .request(permissionsGroup)
                            .subscribe(new Consumer<Boolean>() {
                                @Override
                                public void accept(Boolean granted) throws Exception {
                                    // RxPermissions emits true here only if every requested
                                    // permission was granted; the only one requested is
                                    // RECORD_AUDIO.
                                    if (granted) {
                                        showVoiceDialog();
                                    } else {
                                        Toast.makeText(baseActivity, "请打开语音权限", Toast.LENGTH_LONG).show();
                                    }
                                }
                            });
                } else {
                    RxPermissions rxPermissions = new RxPermissions(baseLazyLoadFragment);
                    rxPermissions
                            .request(permissionsGroup)
                            .subscribe(new Consumer<Boolean>() {
                                @Override
                                public void accept(Boolean granted) throws Exception {
                                    if (granted) {
                                        showVoiceDialog();
                                    } else {
                                        Toast.makeText(baseLazyLoadFragment.context, "请打开语音权限", Toast.LENGTH_LONG).show();
                                    }
                                }
                            });
                }


            }
        });
    }
}
