/*
 * Click listener for the fail-tip icon of a text message, which sends each click through the
 * UiHook aspect as a closure over onClick_aroundBody0. That body reads the ChatItemModel that
 * ChatAdapterHelper.loadContent tagged on the icon. It then reports the model to the helper's
 * ChatAdapterListener through onFailTipClick. The join-point description clickPoint is built once,
 * when the class initializes.
 */
package com.huawei.hwmchat.view.adapter;

import android.view.View;

import com.huawei.hwmchat.model.ChatItemModel;
import com.huawei.hwmfoundation.hook.uihook.UiHook;
import com.huawei.hwmmobileconfui.R;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

class ChatAdapterHelper$3 implements View.OnClickListener {
    /**
     * The helper's mChatAdapterListener is read at click time, not at bind time, so a listener set
     * after the row was bound is still used.
     */
    final ChatAdapterHelper adapterHelper;

    ChatAdapterHelper$3(ChatAdapterHelper adapterHelper) {
        this.adapterHelper = adapterHelper;
    }

    // 点击的实际处理，由 ChatAdapterHelper$3$AjcClosure1 调用
    static final void onClick_aroundBody0(final ChatAdapterHelper$3 clickListener, View v, final JoinPoint thisJoinPoint) {
        Object obj = v.getTag(R.id.hwmconf_chat_objKey);
        // A missing or foreign tag, null included, ends the click without notifying anyone.
        if (!(obj instanceof ChatItemModel)) {
            return;
        }
        ChatItemModel itemModel = (ChatItemModel)obj;
        // mChatAdapterListener stays null until setChatListener is called, so clicks before that
        // are dropped.
        if(clickListener.adapterHelper.mChatAdapterListener != null){
            clickListener.adapterHelper.mChatAdapterListener.onFailTipClick(v, itemModel);
        }
    }

    @Override
    public void onClick(View v) {
        final ChatAdapterHelper$3 clickListener = this;

        try {
            // Join point with the listener as this and target and the icon view as its only
            // argument.
            final JoinPoint thisJoinPoint = Factory.makeJP(clickPoint, this, this, v);
            /** 获取切面对象 */
            final UiHook uiHook = UiHook.aspectOf();
            Object[] args = {clickListener, v, thisJoinPoint};
            uiHook.aroundJoinClickPoint(new ChatAdapterHelper$3$AjcClosure1(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    // 不声明地重新抛出任意异常
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException where this is called, so checked exceptions escape
        // onClick undeclared. The return type exists only so the caller can write throw.
        throw (T) thrown;
    }

    // 下面两个静态对象初始化。
    private static JoinPoint.StaticPart clickPoint = null;
    private static void initClickPoint(){
        //---------------------------------------定义了切入点的规则-------------------------------------//
        Factory mFactory;
        final MethodSignature signature;

        mFactory = new Factory("ChatAdapterHelper.java", ChatAdapterHelper$3.class);
        signature = mFactory.makeMethodSig(
                /// 修饰符
        "1",
        /// 方法名
        "onClick",
        /// 类名 + 包名
        "com.huawei.hwmchat.view.adapter.ChatAdapterHelper$3",
        /// 参数
        "android.view.View",
        /// 参数名字
        "v",
        /// 异常
        "",
        /// 返回值类型
        "void");
        /// 开始执行的行数
        final int lineNum = 185;
        clickPoint = mFactory.makeSJP(/** type */"method-execution", signature, lineNum);
    }
    static {
        // This must run after the clickPoint = null initializer, which it does because it comes
        // later in the text.
        initClickPoint();
    }
}
