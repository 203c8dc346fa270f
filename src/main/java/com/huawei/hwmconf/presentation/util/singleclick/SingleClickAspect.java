/*
 * Around advice for annotated methods: it finds the first View argument, reads the SingleClick
 * interval and runs the method only when XClickUtil.isFastDoubleClick returns false.
 */
package com.huawei.hwmconf.presentation.util.singleclick;

import android.view.View;

import java.lang.reflect.Method;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;
import org.aspectj.lang.reflect.MethodSignature;

@Aspect
public class SingleClickAspect {
    /**
     * Matches executions of methods that carry the annotation type named in this expression; the
     * empty body only names the pointcut.
     */
    @Pointcut("execution(@com.huawei.hwmcommonui.utils.singleclick.SingleClick * *(..))")
    public void methodAnnotated() {

    }

    @Around("methodAnnotated()")
    public void aroundJoinPoint(ProceedingJoinPoint joinPoint) throws Throwable {
        View view = null;
        for (Object arg : joinPoint.getArgs()) {
            if (arg instanceof View) {
                view = (View) arg;
                break;
            }
        }
        // With no View argument the advised method is skipped, not run.
        if (view == null) {
            return;
        }
        MethodSignature methodSignature = (MethodSignature) joinPoint.getSignature();
        Method method = methodSignature.getMethod();
        // Re-checks for this package's SingleClick and skips the method if it is absent.
        if (!method.isAnnotationPresent(SingleClick.class)) {
            return;
        }
        SingleClick singleClick = method.getAnnotation(SingleClick.class);
        if (!XClickUtil.isFastDoubleClick(view, singleClick.value())) {
            joinPoint.proceed();
        }
    }
}
