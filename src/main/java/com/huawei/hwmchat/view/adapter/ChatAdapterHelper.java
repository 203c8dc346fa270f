/*
 * Builds and fills chat list rows for date prompts and for sent or received text messages. Static
 * tables map each item type to a layout and a view category. newViewByType inflates a row and tags
 * its root with a holder and its layout id, and for text rows also with whether it uses the send
 * layout. loadDataByType binds a model into a recycled row, swapping in a freshly inflated row
 * when the recycled one is for the other side; loadText then fills content, name, role label and
 * status indicators. Click, long-click and fail-tip events go to the ChatAdapterListener given to
 * setChatListener.
 */
package com.huawei.hwmchat.view.adapter;

import android.text.SpannableString;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.huawei.hwmchat.model.ChatItemModel;
import com.huawei.hwmchat.model.ChatViewType;
import com.huawei.hwmchat.model.ItemType;
import com.huawei.hwmchat.util.MyLinkMovementMethod;
import com.huawei.hwmcommonui.utils.TextViewUtil;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmmobileconfui.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ChatAdapterHelper {
    private static final String TAG = "ChatAdapterHelper";
    /**
     * Maps item type to layout resource. Only PromptDate, MsgSendText and MsgRecvText are present,
     * so getResId and newViewByType work only for these three.
     */
    private static Map<ItemType, Integer> chatViewResMap;
    /**
     * Both text types share the TextMsg category; they differ only by layout and by the is_sender
     * tag that newViewByType sets.
     */
    private static Map<ItemType, ChatViewType> chatViewTypeMap;
    private static Map<ChatViewType, Class> chatViewHolderMap;
    protected LayoutInflater inflater = null;
    private static List<ItemType> layouts;

    /**
     * Package-visible so ChatAdapterHelper$3 can read it at click time. It is null until
     * setChatListener is called, and each use shown checks for null.
     */
    ChatAdapterListener mChatAdapterListener;

    static {
        chatViewResMap = new ArrayMap<>();
        chatViewTypeMap = new ArrayMap<>();
        chatViewHolderMap = new ArrayMap<>();
        layouts = new ArrayList<>();
        layouts.add(ItemType.PromptDate);
        layouts.add(ItemType.MsgSendText);
        layouts.add(ItemType.MsgRecvText);
        chatViewResMap.put(ItemType.PromptDate, R.layout.hwmconf_chat_list_item_date);
        chatViewResMap.put(ItemType.MsgSendText, R.layout.hwmconf_chat_item_send_text);
        chatViewResMap.put(ItemType.MsgRecvText, R.layout.hwmconf_chat_item_recv_text);
        chatViewTypeMap.put(ItemType.MsgSendText, ChatViewType.TextMsg);
        chatViewTypeMap.put(ItemType.MsgRecvText, ChatViewType.TextMsg);
        chatViewTypeMap.put(ItemType.PromptDate, ChatViewType.DatePrompt);

        chatViewHolderMap.put(ChatViewType.DatePrompt, SimpleHolder.class);
        chatViewHolderMap.put(ChatViewType.TextMsg, TextMessageHolder.class);
    }

    public ChatAdapterHelper(LayoutInflater inflater) {
        this.inflater = inflater;
    }

    public int getResId(ItemType itemType) {
        // Unboxing throws NullPointerException for any type missing from chatViewResMap.
        return chatViewResMap.get(itemType);
    }

    public void setChatListener(ChatAdapterListener listener) {
        mChatAdapterListener = listener;
    }

    public View loadDataByType(View contentView, final ChatItemModel model) {
        // Expects a view built by newViewByType, whose default tag is its holder.
        SimpleHolder holder = (SimpleHolder)contentView.getTag();
        switch (model.getItemType()) {
            case PromptDate:
                loadPrompt(model, holder);
                break;
            case MsgSendText:
            case MsgRecvText:
                // A text model on a view whose holder is not a TextMessageHolder, such as a
                // date-prompt view, is returned unbound.
                if (holder instanceof TextMessageHolder) {
                    TextMessageHolder textHolder = (TextMessageHolder)holder;
                    // Example: a recycled view inflated for MsgSendText (is_sender true) bound to
                    // a MsgRecvText model gets a fresh receive layout. The caller must then use
                    // the returned view, not the one it passed.
                    View newView = correctMsgTextView(textHolder, model);
                    if (newView != null) {
                        textHolder = (TextMessageHolder)(newView.getTag());
                        contentView = newView;
                    }
                    // The model is tagged on whichever view is returned, so a replacement view
                    // carries the new model.
                    contentView.setTag(R.id.hwmconf_chat_tag_item_data, model);
                    loadText(model, textHolder);
                }
                break;
            default:
                break;
        }

        return contentView;
    }

    private void loadText(final ChatItemModel chatItemModel, TextMessageHolder textMessageHolder) {
        // loadMsgCommonData must run after loadNameAndLabel, because it hides the name area based
        // on the name text set there.
        loadContent(chatItemModel, textMessageHolder);
        loadNameAndLabel(chatItemModel, textMessageHolder);
        loadMsgCommonData(chatItemModel, textMessageHolder);
    }

    private void loadMsgCommonData(final ChatItemModel chatItemModel, MessageHolder msgHolder) {
        // attach click
        msgHolder.clickArea.setTag(R.id.hwmconf_chat_itemKey, chatItemModel);
        msgHolder.clickArea.setTag(R.id.hwmconf_chat_holderKey, msgHolder);
        // Each bind attaches new listeners. Both listeners read the model back from the view's
        // tags, so a recycled view reports the model bound last.
        msgHolder.clickArea.setOnClickListener(new ChatAdapterHelper$1(this));

        msgHolder.clickArea.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                Object obj = v.getTag(R.id.hwmconf_chat_itemKey);
                if (!(obj instanceof ChatItemModel)) {
                    // Returning false leaves the long press unconsumed when the tag is missing.
                    // Otherwise the press is consumed, even with no listener set.
                    return false;
                }
                ChatItemModel selectedModel = (ChatItemModel) obj;
                if (mChatAdapterListener != null) {
                    mChatAdapterListener.onLongClick(v, selectedModel);
                }
                return true;
            }
        });

        msgHolder.chatNameTv.setVisibility(View.VISIBLE);
        // An empty name collapses the whole name row with GONE instead of leaving blank space.
        if (TextUtils.isEmpty(msgHolder.chatNameTv.getText())) {
            msgHolder.chatNameArea.setVisibility(View.GONE);
        } else {
            msgHolder.chatNameArea.setVisibility(View.VISIBLE);
        }
    }

    private void loadContent(final ChatItemModel chatItemModel, TextMessageHolder textHolder) {
        CharSequence chatContent = chatItemModel.getContent();
        loadHighLight(chatItemModel, textHolder);
        textHolder.contentTv.requestLayout();
        // Spannable content gets MyLinkMovementMethod for its links. Plain content clears the
        // movement method and disables click and long-click, so a recycled view that once showed
        // links stops reacting to them.
        if (chatContent != null && chatContent instanceof SpannableString) {
            // 处理链接类型点击事件
            textHolder.contentTv.setMovementMethod(MyLinkMovementMethod.getMyInstance());
            textHolder.contentTv.setFocusableInTouchMode(false);
            textHolder.contentTv.setFocusable(false);
            // The model and holder are tagged on the text view the same way as on the click area,
            // so code working from the text view can find them.
            textHolder.contentTv.setTag(R.id.hwmconf_chat_itemKey, chatItemModel);
            textHolder.contentTv.setTag(R.id.hwmconf_chat_holderKey, textHolder);
        } else {
            textHolder.contentTv.setMovementMethod(null);
            textHolder.contentTv.setFocusableInTouchMode(false);
            textHolder.contentTv.setFocusable(false);
            textHolder.contentTv.setClickable(false);
            textHolder.contentTv.setLongClickable(false);
        }

        // Both status indicators are hidden first so a recycled view does not keep the previous
        // message's icon or progress bar. At most one of them is shown again below.
        textHolder.failTipIv.setVisibility(View.GONE);
        textHolder.sendProgressbar.setVisibility(View.GONE);
        if ("0101".equals(chatItemModel.getStatus())) {
            // ChatAdapterHelper$3 reads this tag when the icon is clicked.
            textHolder.failTipIv.setTag(R.id.hwmconf_chat_objKey, chatItemModel);
            textHolder.failTipIv.setVisibility(View.VISIBLE);
            textHolder.failTipIv.setOnClickListener(new ChatAdapterHelper$3(this));
        } else if ("0105".equals(chatItemModel.getStatus())) {
            textHolder.sendProgressbar.setVisibility(View.VISIBLE);
        }
    }

    private void loadNameAndLabel(ChatItemModel chatItemModel, TextMessageHolder textMessageHolder) {
        textMessageHolder.tvDesc.setVisibility(View.GONE);
        textMessageHolder.chatNameTv.setText(chatItemModel.getName());
        TextViewUtil.ellipsizeEmoji(textMessageHolder.chatNameTv, chatItemModel.getName());
        // Later checks override earlier ones, so chairman beats co-host, which beats guest. For
        // example, a guest who is also chairman shows the chairman text. Zero means no role, and
        // tvDesc stays hidden.
        int resRole = 0;
        if (chatItemModel.isGuest()) {
            resRole = com.huawei.cloudlink.permission.R.string.hwmconf_webinar_panelist;
        }
        if (chatItemModel.isCoHost()) {
            resRole = com.huawei.cloudlink.permission.R.string.hwmconf_co_host;
        }
        if (chatItemModel.isChairman()) {
            resRole = com.huawei.cloudlink.permission.R.string.hwmconf_is_chairman;
        }
        if (resRole != 0) {
            textMessageHolder.tvDesc.setVisibility(View.VISIBLE);
            textMessageHolder.tvDesc.setText(Utils.getResContext().getText(resRole));
        }
    }

    private void loadHighLight(ChatItemModel chatItemModel, TextMessageHolder textMessageHolder) {
        // The model's content is set as is, so any links or spans must already be in it.
        textMessageHolder.contentTv.setText(chatItemModel.getContent());
    }

    private View correctMsgTextView(TextMessageHolder holder, ChatItemModel model) {
        // A null result means keep the current view. That happens when there is no root, no
        // Boolean sender flag, or the flag already matches the model.
        if(holder.root == null){
            HCLog.w(TAG," correctMsgTextView holder.root is null ");
            return null;
        }
        Object tagObj = holder.root.getTag(R.id.hwmconf_chat_is_sender);
        if(!(tagObj instanceof Boolean)){
            HCLog.w(TAG," correctMsgTextView tag is not Boolean ");
            return null;
        }
        Boolean isSender = (Boolean)tagObj;
        boolean isSendItem = ItemType.MsgSendText == model.getItemType();

        if (isSendItem != isSender){
            // Inflated with a null parent, since the replacement is only handed back to
            // loadDataByType here.
            return newViewByType(model.getItemType(), null);
        }

        return null;
    }

    public View newViewByType(ItemType type, ViewGroup parent) {
        View rootView = null;
        SimpleHolder holder = null;

        ChatViewType chatViewType = null;
        int layoutId = 0;
        // A type with no layout yields a null view; the fallback holder created below is then not
        // attached to anything.
        Integer layoutObj = chatViewResMap.get(type);
        if (layoutObj != null) {
            layoutId = layoutObj;
            rootView = inflater.inflate(layoutId, parent, false);
            chatViewType = chatViewTypeMap.get(type);
            if (chatViewType == null) {
                // The view inflated just above is dropped here, and callers get null.
                return null;
            }
            switch (chatViewType) {
                case DatePrompt:
                    holder = getDatePromptHolder(rootView);
                    break;
                case TextMsg:
                    holder = getTextHolder(rootView);
                    boolean isSender = false;
                    // Only the send layout sets is_sender true, and correctMsgTextView later
                    // compares that flag with the model's type.
                    if (R.layout.hwmconf_chat_item_send_text == layoutId) {
                        isSender = true;
                    }
                    rootView.setTag(R.id.hwmconf_chat_is_sender, isSender);
                    break;
                default:
                    break;
            }
        }

        if (holder == null) {
            // A type that has a layout but an unhandled category still gets an empty SimpleHolder,
            // so the tag cast in loadDataByType finds a holder.
            holder = new SimpleHolder();
        }
        if (rootView != null) {
            rootView.setTag(holder);
            rootView.setTag(R.id.hwmconf_chat_layout_type, layoutId);
        }

        return rootView;
    }

    private TextMessageHolder getTextHolder(View rootView) {
        TextMessageHolder holder = new TextMessageHolder();
        holder.root = rootView;
        // modifyMsgHolder looks up the name, fail-tip, progress and role views in the whole root.
        // contentTv is searched only inside the message body.
        modifyMsgHolder(holder, rootView);

        holder.clickArea = rootView.findViewById(R.id.llMessageBody);
        holder.contentTv = (TextView) holder.clickArea.findViewById(R.id.tvContent);

        return holder;
    }

    private void modifyMsgHolder(MessageHolder msgHolder, View rootView) {
        msgHolder.chatNameArea = rootView.findViewById(R.id.layout_chatter);
        msgHolder.chatNameTv = (TextView)rootView.findViewById(R.id.tvChaterName);
        msgHolder.failTipIv = (ImageView)rootView.findViewById(R.id.fail_tip_head);
        msgHolder.sendProgressbar = (ProgressBar)rootView.findViewById(R.id.send_progressbar);
        msgHolder.tvDesc = (TextView) rootView.findViewById(R.id.tvDesc);
    }

    private SimpleHolder getDatePromptHolder(View rootView) {
        SimpleHolder holder = new SimpleHolder();
        // Date-prompt views reuse chatNameTv for their date text, which loadDatePrompt fills.
        holder.chatNameTv = (TextView) rootView.findViewById(R.id.prompt_date_tv);
        return holder;
    }

    private void loadPrompt(ChatItemModel item, SimpleHolder simpleHolder) {
        if (item.getItemType() == ItemType.PromptDate) {
            loadDatePrompt(item, simpleHolder);
        } else {
            HCLog.i(TAG, "ItemType is not PromptDate");
        }
    }

    private void loadDatePrompt(ChatItemModel item, SimpleHolder promptHolder) {
        promptHolder.chatNameTv.setText(item.getPrompt());
    }
}
