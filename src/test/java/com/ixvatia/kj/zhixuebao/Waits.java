package com.ixvatia.kj.zhixuebao;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.lang.reflect.Proxy;
import java.util.Map;
import java.util.concurrent.Callable;

/** What the tests share: waiting for answers that arrive on the main looper, and views that record their callbacks. */
public final class Waits {
    private Waits() {
    }

    /** Runs the main looper until the condition holds; network answers come from an RxJava worker. */
    public static void until(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A view of the given interface that puts each callback's argument under the method's name. */
    public static <V> V recordingView(Class<V> type, Map<String, Object> calls) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type},
                (proxy, method, args) -> {
                    if (method.getDeclaringClass() == Object.class) {
                        return method.invoke(calls, args);
                    }
                    calls.put(method.getName(), args == null ? null : args[0]);
                    return null;
                }));
    }
}
