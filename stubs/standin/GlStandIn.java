package standin;

import java.lang.reflect.Proxy;
import java.util.concurrent.atomic.AtomicInteger;

import javax.microedition.khronos.opengles.GL10;

/**
 * Stand-in for the phone's OpenGL ES 1.0 driver: a GL10 that draws nothing, answers every call
 * with a default, and hands out a new texture name for each one glGenTextures asks for.
 */
public class GlStandIn {
    public static GL10 create() {
        AtomicInteger lastTexture = new AtomicInteger();
        return (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] {GL10.class}, (proxy, method, args) -> {
            if (method.getName().equals("glGenTextures")) {
                int[] names = (int[]) args[1];
                for (int i = 0; i < (int) args[0]; i++) {
                    // Names only count up, since glDeleteTextures frees none here; a real driver
                    // may reuse deleted names.
                    names[(int) args[2] + i] = lastTexture.incrementAndGet();
                }
            }
            Class<?> type = method.getReturnType();
            return type == boolean.class ? Boolean.FALSE : type == int.class ? Integer.valueOf(0) : null;
        });
    }
}
