/*
 * An input field for chat messages that turns pasted clipboard text into emoji spans and enforces
 * a character limit. A context-menu paste takes the first clip item, and parseEmotion turns it
 * into a span builder. dealPasteText then either trims the paste to fit maxMessageLength around
 * the current selection, or deletes the selection and lets dealWithEditableNotNull rebuild the
 * text with the paste inserted. Action modes pass through CustomViewUtils, and scroll changes are
 * forwarded to an optional listener.
 */
package com.huawei.hwmchat.view.widget;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ActionMode;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

import com.huawei.hwmchat.util.CustomViewUtils;
import com.huawei.hwmchat.util.EmotionParseUtil;
import com.huawei.hwmchat.util.SpannableStringParser;
import com.huawei.hwmlogger.HCLog;

import java.util.List;

public class SpanPasteEditText extends AppCompatAutoCompleteTextView {

    private static final String TAG = "SpanPasteEditText";

    /**
     * The default limit of 3000 characters applies until setMaxMessageLength changes it.
     */
    private int maxMessageLength = 3000;
    private Context context;
    private SpannableStringParser parser;
    private OnScrollListener onScrollListener;

    public SpanPasteEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        parser = new SpannableStringParser();
    }

    @Override
    public ActionMode startActionMode(ActionMode.Callback callback) {
        return CustomViewUtils.resolveEditTextActionMode(super.startActionMode(callback));
    }

    @Override
    public ActionMode startActionMode(ActionMode.Callback callback, int type) {
        return CustomViewUtils.resolveEditTextActionMode(super.startActionMode(callback, type));
    }

    public void setMaxMessageLength(int maxMessageLength) {
        this.maxMessageLength = maxMessageLength;
    }

    /**
     * Control paste
     *
     * @param id int
     * @return boolean
     */
    @Override
    public boolean onTextContextMenuItem(int id) {
        final int paste = android.R.id.paste;
        if (id == paste) {
            ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            if (cmb == null || !cmb.hasPrimaryClip()) {
                return super.onTextContextMenuItem(id);
            }
            ClipData primaryClip = cmb.getPrimaryClip();
            if (primaryClip == null) {
                return super.onTextContextMenuItem(id);
            }
            int itemCount = primaryClip.getItemCount();
            if (itemCount <= 0) {
                return super.onTextContextMenuItem(id);
            }
            // Only the first clip item is pasted; any other items are ignored.
            ClipData.Item item = primaryClip.getItemAt(0);
            if (item.getText() != null) {
                String text = item.getText().toString();
                dealPasteText(text);
            }
            // Returning true even when the item has no text keeps the default paste from running.
            return true;
        }
        return super.onTextContextMenuItem(id);
    }

    private void dealPasteText(String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // 解析粘贴文本的表情内容
        SpannableStringBuilder pasteContent = parseEmotion(text);
        if (pasteContent == null) {
            return;
        }
        // The selection ends can be reversed when the user drags backwards, so they are ordered
        // here.
        int selStartPos = Math.min(getSelectionStart(), getSelectionEnd());
        int selEndPos = Math.max(getSelectionStart(), getSelectionEnd());
        // Example: 2990 characters with 10 of them selected and a 30-character paste gives 2980 +
        // 30 = 3010, which is over 3000, so the paste is trimmed.
        if ((length() - (selEndPos - selStartPos)) + pasteContent.length() > maxMessageLength) {
            Editable editable = getEditableText();
            if (editable != null) {
                try {
                    // Slices the current text around the selection; the selected text is dropped.
                    CharSequence beforeSelection = editable.subSequence(0, selStartPos);
                    CharSequence afterSelection = editable.subSequence(selEndPos, this.length());
                    // Room left for the paste once the text around the selection is kept.
                    int keepLength = maxMessageLength - beforeSelection.length() - afterSelection.length();

                    SpannableStringBuilder reduceRedundantContent = new SpannableStringBuilder();
                    // A paste at least as long as the limit is cut so the whole text fits in
                    // maxMessageLength characters.
                    if (pasteContent.length() >= maxMessageLength) {
                        reduceRedundantContent.append(beforeSelection)
                            .append(pasteContent.subSequence(0, keepLength))
                            .append(afterSelection);
                    } else if ((maxMessageLength - beforeSelection.length()) <= pasteContent.length()
                        && pasteContent.length() < maxMessageLength) {
                        reduceRedundantContent.append(beforeSelection)
                            .append(pasteContent.subSequence(0, keepLength))
                            .append(afterSelection);
                    } else if ((maxMessageLength - beforeSelection.length()) > pasteContent.length()) {
                        reduceRedundantContent.append(beforeSelection)
                            .append(pasteContent.subSequence(0, keepLength))
                            .append(afterSelection);
                    }
                    setText(reduceRedundantContent);
                    // The cursor is set to position maxMessageLength, where the trimmed paste
                    // fills the text to exactly the limit.
                    setSelection(maxMessageLength);
                } catch (Exception e) {
                    HCLog.e(TAG, " dealPasteText error ");
                }
            }
        } else {
            Editable editable = getEditableText();
            if (editable != null) {
                // The selection is removed first, so in the helper the text from selStartPos
                // onward is what followed the selection.
                editable.delete(selStartPos, selEndPos);
            }
            dealWithEditableNotNull(pasteContent, selStartPos);
        }
    }

    /**
     * Returns null when the parser finds no items, and the caller then pastes nothing. Face items
     * are converted to emoji spans, other items are appended as they are, and null items are
     * skipped.
     */
    private SpannableStringBuilder parseEmotion(String text) {
        List<EmotionParseUtil.TextItem> textItemList = EmotionParseUtil.parseEmotionList(text);
        if (textItemList.isEmpty()) {
            return null;
        }
        SpannableStringBuilder textSpanBuilder = new SpannableStringBuilder();
        for (EmotionParseUtil.TextItem textItem : textItemList) {
            if (textItem == null) {
                continue;
            }
            textSpanBuilder.append((textItem.isFace && textItem.text != null && parser != null)
                ? parser.parseEmotion(textItem.text.toString()) : textItem.text);
        }
        return textSpanBuilder;
    }

    private void dealWithEditableNotNull(SpannableStringBuilder pasteContent, int selStartPos) {
        Editable editable = getEditableText();
        if (editable != null) {
            try {
                CharSequence beforeSelection = editable.subSequence(0, selStartPos);
                CharSequence afterSelection = editable.subSequence(selStartPos, this.length());
                SpannableStringBuilder finalContent = new SpannableStringBuilder();
                finalContent.append(beforeSelection).append(pasteContent).append(afterSelection);
                // The whole text is replaced instead of inserted into, so the emoji spans in the
                // paste are carried into the field.
                setText(finalContent);
                int selectPos = selStartPos + pasteContent.length();
                int totalLength = finalContent.length();
                // The cursor goes to the end of the pasted part, capped at the new text length.
                setSelection(selectPos > totalLength ? totalLength : selectPos);
            } catch (Exception e) {
                HCLog.e(TAG, " dealWithEditableNotNull error");
            }
        }
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    @Override
    protected void onScrollChanged(int horiz, int vert, int oldHoriz, int oldVert) {
        super.onScrollChanged(horiz, vert, oldHoriz, oldVert);
        // The listener is called after the superclass has handled each scroll change.
        if (onScrollListener != null) {
            onScrollListener.onScrollChange();
        }
    }

    public interface OnScrollListener {
        void onScrollChange();
    }
}
