/*
 * Forwards each proxied call to the wrapped service object. While the shared pending flag is set,
 * the first call has one argument replaced by extraValue if it is one of the three buy-intent
 * methods. The flag is then cleared whatever the method was.
 */
package com.talvavia.dysdk.google.pay;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

final class BuyIntentHandler implements InvocationHandler {

    /**
     * pending is kept by reference, so clearing pending[0] here is seen by anyone holding the same
     * array.
     */
    BuyIntentHandler(boolean[] pending, String extraValue, Object target) {
        this.pending = pending;
        this.extraValue = extraValue;
        this.target = target;
    }

    final boolean[] pending;
    final String extraValue;
    final Object target;

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) {
        try {
            // Only the first call through the proxy is inspected; after it, calls pass through
            // with their arguments unchanged.
            if (pending[0]) {
                switch (method.getName()) {
                    case "getBuyIntent":
                        // Index 4 is the fifth argument; for getBuyIntentToReplaceSkus below it is
                        // index 5, the sixth.
                        args[4] = extraValue;
                        break;

                    case "getBuyIntentToReplaceSkus":
                        args[5] = extraValue;
                        break;

                    case "getBuyIntentExtraParams":
                        args[4] = extraValue;
                        break;

                    default:
                        break;
                }
                pending[0] = false;
            }

            // The original object receives the args array, which may have been edited above.
            return method.invoke(target, args);
        } catch (Throwable throwable) {
            // Any throwable is rethrown as is, including the wrapper that method.invoke raises
            // when the target throws; the RuntimeException return type only lets this line be
            // written as a throw.
            throw BuyIntentHandler.<RuntimeException>sneakyThrow(throwable);
        }
    }

    // rethrows the original throwable unchanged, without wrapping it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
