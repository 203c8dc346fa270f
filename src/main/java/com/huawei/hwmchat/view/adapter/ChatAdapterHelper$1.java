/*
 * Click listener for a chat message's body area that sends each click through the UiHook aspect.
 * onClick builds a join point from the static clickPoint, packs the listener, view and join point
 * into a closure, and passes that closure to aroundJoinClickPoint. clickPoint is built once, when
 * the class initializes, and describes the execution of the public onClick(View).
 */
package com.huawei.hwmchat.view.adapter;

import android.view.View;

import com.huawei.hwmfoundation.hook.uihook.UiHook;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

class ChatAdapterHelper$1 implements View.OnClickListener {
    final ChatAdapterHelper adapterHelper;

    ChatAdapterHelper$1(final ChatAdapterHelper adapterHelper) {
        this.adapterHelper = adapterHelper;
    }

    // 点击的实际处理，由 ChatAdapterHelper$1$AjcClosure1 调用
    static final void onClick_aroundBody0(final ChatAdapterHelper$1 clickListener, View view, final JoinPoint thisJoinPoint) {
        // 无操作
    }

    @Override
    public void onClick(View v) {
        final ChatAdapterHelper$1 clickListener = this;

        try {
            // This join point is made per click, with the listener as both this and target and the
            // clicked view as its only argument.
            final JoinPoint thisJoinPoint = Factory.makeJP(clickPoint, this, this, v);
            /** 获取切面对象 */
            final UiHook uiHook = UiHook.aspectOf();
            // The order matches the parameters of onClick_aroundBody0: listener, view, join point.
            Object[] args = {clickListener, v, thisJoinPoint};
            uiHook.aroundJoinClickPoint(new ChatAdapterHelper$1$AjcClosure1(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Any Throwable from the aspect or the click body leaves onClick unchanged, checked
            // ones included.
            throw rethrow(throwable);
        }
    }

    // 不声明地重新抛出任意异常
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site, so checked exceptions pass without
        // being declared. The RuntimeException return type only lets callers write throw
        // rethrow(...).
        throw (T) thrown;
    }

    // 下面两个静态对象初始化。
    private static JoinPoint.StaticPart clickPoint = null;
    private static void initClickPoint(){
        //---------------------------------------定义了切入点的规则-------------------------------------//
        Factory mFactory;
        final MethodSignature signature;

        mFactory = new Factory("ChatAdapterHelper.java", ChatAdapterHelper$1.class);
        signature = mFactory.makeMethodSig(
                /// 修饰符
        "1",
        /// 方法名
        "onClick",
        /// 类名 + 包名
        "com.huawei.hwmchat.view.adapter.ChatAdapterHelper$1",
        /// 参数
        "android.view.View",
        /// 参数名字
        "v",
        /// 异常
        "",
        /// 返回值类型
        "void");
        /// 开始执行的行数
        final int lineNum = 120;
        clickPoint = mFactory.makeSJP(/** type */"method-execution", signature, lineNum);
    }
    static {
        // The field initializer above runs before this block because it comes first in the text.
        // If the block were moved above the field, the null would overwrite the built static part.
        initClickPoint();
    }
}
