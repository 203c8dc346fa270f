// Host fix under Robolectric: lets EventBus call the public @Subscribe methods of non-public (e.g. anonymous) subscriber classes, as Android's runtime does.
package eventbusstub;

import org.greenrobot.eventbus.SubscriberMethod;
import org.greenrobot.eventbus.ThreadMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.lang.reflect.Method;

/**
 * The JVM refuses Method.invoke on a public method of a class that is not accessible from
 * EventBus's package; the subscriber method is made accessible when EventBus records it.
 */
@Implements(SubscriberMethod.class)
public class ShadowSubscriberMethod {
    @RealObject
    private SubscriberMethod realObject;

    @Implementation
    protected void __constructor__(Method method, Class<?> eventType, ThreadMode threadMode, int priority,
            boolean sticky) {
        // Unlike EventBus's own constructor, which only stores its arguments, this first calls
        // setAccessible, so invoking public handlers of non-public subscriber classes doesn't
        // throw.
        method.setAccessible(true);
        Shadow.invokeConstructor(SubscriberMethod.class, realObject, ClassParameter.from(Method.class, method),
                ClassParameter.from(Class.class, eventType), ClassParameter.from(ThreadMode.class, threadMode),
                ClassParameter.from(int.class, priority), ClassParameter.from(boolean.class, sticky));
    }
}
