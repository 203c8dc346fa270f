/*
 * Is an AspectJ aspect woven around Activity and Fragment lifecycle methods, methods named like
 * click handlers, and methods annotated TimeConsume or Throttle. The lifecycle advice reports page
 * start or close to UiHookDispatcher using the class name of the running object. Page start covers
 * only Activity and BaseFragment onCreate, while page close also covers platform and v4 Fragment
 * onDestroy. The click advice works out a view name from the arguments and reports it. TimeConsume
 * advice logs elapsed milliseconds, and Throttle advice skips calls that ThrottleUtil rejects.
 */
package com.huawei.hwmfoundation.hook.uihook;

import android.app.Dialog;
import android.content.res.Resources;
import android.util.Log;
import android.view.View;

import com.huawei.hwmfoundation.hook.annotation.TimeConsume;
import com.huawei.hwmfoundation.utils.throttle.ThrottleUtil;
import com.huawei.hwmlogger.HCLog;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;
import org.aspectj.lang.reflect.MethodSignature;

import java.lang.reflect.Method;

/**
 * ui埋点和点击事件，快速点击事件注释拦截
 */
@Aspect
public class UiHook {
    private static final String TAG = UiHook.class.getSimpleName();
    private static final UiHook INSTANCE = new UiHook();

    /**
     * aspectOf and hasAspect are the static hooks woven code uses to reach this single eager
     * instance.
     */
    public static UiHook aspectOf() {
        return INSTANCE;
    }

    public static boolean hasAspect() {
        return true;
    }

    /**
     * Fragment#onCreate方法的生命周期开始地方进行拦截
     */
    @Pointcut("execution(* android.app.Fragment+.onCreate(..))")
    public void fragmentOnCreatePointcut() {
    }

    /**
     * Fragment#onDestroy方法的生命周期销毁内进行拦截
     */
    @Pointcut("execution(* android.app.Fragment+.onDestroy(..))")
    public void fragmentOnDestroyPointcut() {
    }

    /**
     * v4 Fragment#onCreate方法的生命周期开始地方进行拦截
     */
    @Pointcut("execution(* android.support.v4.app.Fragment+.onCreate(..))")
    public void fragmentV4OnCreatePointcut() {
    }

    /**
     * v4 Fragment#onDestroy方法的生命周期销毁内进行拦截
     */
    @Pointcut("execution(* android.support.v4.app.Fragment+.onDestroy(..))")
    public void fragmentV4OnDestroyPointcut() {
    }

    /**
     * Activity#onCreate方法的生命周期开始地方进行拦截
     */
    @Pointcut("execution(* android.app.Activity+.onCreate(..))")
    public void activityOnCreatePointcut() {
    }

    /**
     * Activity#onDestroy方法的生命周期销毁内进行拦截
     */
    @Pointcut("execution(* android.app.Activity+.onDestroy(..))")
    public void activityOnDestroyPointcut() {
    }

    /**
     * onClick 方法的点击进行拦截
     */
    @Pointcut("execution(* onClick(..))")
    public void viewClickPointcut() {
    }

    /**
     * Item的按钮的点击事件拦截
     */
    @Pointcut("execution(* onItemClick(..))")
    public void viewItemClickPointcut() {
    }

    /**
     * onItemClicked 方法的点击事件拦截
     */
    @Pointcut("execution(* onItemClicked(..))")
    public void viewItemClickedPointcut() {
    }

    /**
     * 带返回按钮的事件返回拦截
     */
    @Pointcut("execution(* onBackClick(..))")
    public void viewBackClickPointcut() {
    }

    /**
     * 单点点击事件
     */
    @Pointcut("execution(* onSingleClick(..))")
    public void viewSingleClickPointcut() {
    }

    /**
     * 页面创建时分发页面开始事件
     *
     * @param joinPoint 切点
     * @return 切面对象
     * @throws Throwable 抛出异常
     */
    @Around("activityOnCreatePointcut() || fragmentBaseOnCreatePointcut() ")
    public Object aroundJoinPageOpenPoint(ProceedingJoinPoint joinPoint) throws Throwable {
        // Every advice method below returns null without proceeding when given no join point.
        if (null == joinPoint) {
            return null;
        }
        // Uses the runtime class of the executing object, so a subclass reports its own name even
        // when onCreate is inherited; listeners hear of the page before the onCreate body runs.
        UiHookDispatcher.dispatchPageStart(joinPoint.getThis().getClass().getName());
        return joinPoint.proceed();
    }

    /**
     * 页面销毁时分发页面关闭事件
     *
     * @param joinPoint 切点
     * @return
     * @throws Throwable 抛出异常
     */
    @Around("activityOnDestroyPointcut() || fragmentOnDestroyPointcut() || fragmentV4OnDestroyPointcut() || " +
            "fragmentBaseOnDestroyPointcut()")
    public Object aroundJoinPageClosePoint(ProceedingJoinPoint joinPoint) throws Throwable {
        if (null == joinPoint) {
            return null;
        }
        // Reported before the onDestroy body runs, so listeners see the close while the page is
        // still intact.
        UiHookDispatcher.dispatchPageClose(joinPoint.getThis().getClass().getName());
        return joinPoint.proceed();
    }

    /**
     * 点击事件的行为数据，方便以后数据的收集
     *
     * @param joinPoint 切点
     * @return
     * @throws Throwable 抛出异常
     */
    @Around("viewClickPointcut() || viewItemClickPointcut() || viewItemClickedPointcut() || " +
            "viewBackClickPointcut() || viewSingleClickPointcut()")
    public Object aroundJoinClickPoint(ProceedingJoinPoint joinPoint) throws Throwable {
        if (null == joinPoint) {
            return null;
        }
        Object obj = joinPoint.getThis();
        // getThis is null for static methods, giving an empty page name.
        hookUT(joinPoint, null != obj ? obj.getClass().getName() : "");
        return joinPoint.proceed();
    }

    /**
     * 第一个参数是view
     * 第二个参数是 Dialog 按钮
     * <p>
     * + 第一个参数是按钮名称
     *
     * @param joinPoint 切点
     * @param pageName  界面名称
     */
    private void hookUT(ProceedingJoinPoint joinPoint, String pageName) {
        Object[] args = joinPoint.getArgs();
        // Arguments are checked in order. A View first is used directly, as in onClick(View). A
        // Dialog followed by a View uses the second argument. A String first, with at least two
        // arguments, is reported as the name itself. Any other shape is not reported.
        if (args.length >= 1 && args[0] instanceof View) {
            View view = ((View) args[0]);
            int id = view.getId();
            try {
                // Gives the resource entry name, so a view with id R.id.btn_ok reports "btn_ok".
                // An id with no resource entry, such as a view without an id, throws
                // NotFoundException, which is only logged and not dispatched.
                String viewName = view.getResources().getResourceEntryName(id);
                UiHookDispatcher.dispatchViewClick(pageName, viewName);
            } catch (Resources.NotFoundException e) {
                HCLog.e(TAG, "viewClick " + e.toString());
            }
        } else if (args.length >= 2 && args[0] instanceof Dialog && args[1] instanceof View) {
            // Covers handlers shaped like onItemClick(Dialog, View, ...), where the clicked view
            // comes second.
            View view = ((View) args[1]);
            int id = view.getId();
            try {
                String viewName = view.getResources().getResourceEntryName(id);
                UiHookDispatcher.dispatchViewClick(pageName, viewName);
            } catch (Resources.NotFoundException e) {
                HCLog.e(TAG, "viewClick " + e.toString());
            }
        } else if (args.length >= 2 && args[0] instanceof String) {
            // Needs two arguments even though only the first is read.
            UiHookDispatcher.dispatchViewClick(pageName, ((String) args[0]));
        }
    }

    /**
     * 带TimeConsume注解方法的切点，用于统计方法耗时
     */
    @Pointcut("execution(@com.huawei.hwmfoundation.hook.annotation.TimeConsume * *(..))")
    public void timeConsumeBehavior() {
    }

    /**
     * ProceedingJoinPoint 统计功能的耗时
     *
     * @param proceedingJoinPoint 统计点
     * @return 返回当前结果
     * @throws Throwable 抛出异常
     */
    @Around("timeConsumeBehavior()")
    public Object wavePointcutAround(ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        if (null == proceedingJoinPoint) return null;
        // The cast holds because the pointcut matches only method executions.
        MethodSignature methodSignature = (MethodSignature) proceedingJoinPoint.getSignature();
        String className = methodSignature.getDeclaringType().getSimpleName();
        String methodName = methodSignature.getName();
        Method method = methodSignature.getMethod();
        TimeConsume annotation = method.getAnnotation(TimeConsume.class);
        // The annotation's value is the label printed in the log line.
        String functionName = annotation.value();
        // Times only proceed, so the advice's own reflection work is excluded; if proceed throws,
        // nothing is logged.
        long startTime = System.currentTimeMillis();
        Object result = proceedingJoinPoint.proceed();
        long endTime = System.currentTimeMillis();
        long diff = endTime - startTime;
        // Logged at error level through android.util.Log rather than HCLog.
        Log.e(TAG, String.format("%s类中%s方法执行%s功能,耗时：%dms", className, methodName, functionName,
                diff));

        return result;
    }

    /**
     * 带Throttle注解方法的切点，用于防重复点击
     */
    @Pointcut("execution(@com.huawei.hwmfoundation.hook.annotation.Throttle * *(..))")
    public void throttleClick() {

    }

    /**
     * 防重复点击，判定为无效点击时不执行原方法
     *
     * @param proceedingJoinPoint 切点
     * @return
     * @throws Throwable
     */
    @Around("throttleClick()")
    public Object throttleClickAround(ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        if (null == proceedingJoinPoint) return null;
        MethodSignature methodSignature = (MethodSignature) proceedingJoinPoint.getSignature();
        String className = methodSignature.getDeclaringType().getName();
        String methodName = methodSignature.getName();
        // Concatenates the fully qualified class name and method name with no separator, so
        // "com.example.A" and "onOk" give "com.example.AonOk". Every instance of a class and every
        // overload of the method share one throttle key.
        String functionName = className + methodName;
        if (ThrottleUtil.isInvalideEvent(functionName)) {
            // A rejected call never runs the original body, and the caller receives null.
            return null;
        }
        return proceedingJoinPoint.proceed();
    }

    /**
     * BaseFragment#onCreate方法的切点
     */
    @Pointcut("execution(* com.huawei.hwmtv.view.fragment.BaseFragment+.onCreate(..))")
    public void fragmentBaseOnCreatePointcut() {
    }

    /**
     * Matches onDestroy of BaseFragment and its subclasses and feeds the page-close advice.
     */
    @Pointcut("execution(* com.huawei.hwmtv.view.fragment.BaseFragment+.onDestroy(..))")
    public void fragmentBaseOnDestroyPointcut() {
    }

}
