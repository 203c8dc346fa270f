// Stand-in for the iFlytek speech recognizer dialog (not served): "hears" the text of the system property
// iflytek.speech.text and hands it on in the SDK's result JSON; with no text set it reports an error.
package com.iflytek.cloud.ui;

import android.app.Dialog;
import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;

public class RecognizerDialog extends Dialog {
    public static final String TEXT_PROPERTY = "iflytek.speech.text";
    private RecognizerDialogListener listener;

    public RecognizerDialog(Context context, InitListener initListener) {
        super(context);
        initListener.onInit(0);
    }

    public void setParameter(String key, String value) {
    }

    public void setListener(RecognizerDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public void show() {
        super.show();
        String text = System.getProperty(TEXT_PROPERTY);
        if (text == null || text.isEmpty()) {
            listener.onError(new SpeechError("no speech"));
            return;
        }
        JsonObject word = new JsonObject();
        word.addProperty("w", text);
        JsonArray cw = new JsonArray();
        cw.add(word);
        JsonObject ws = new JsonObject();
        ws.add("cw", cw);
        JsonArray wsList = new JsonArray();
        wsList.add(ws);
        JsonObject result = new JsonObject();
        result.add("ws", wsList);
        listener.onResult(new RecognizerResult(result.toString()), true);
        dismiss();
    }
}
