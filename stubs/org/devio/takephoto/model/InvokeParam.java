// Stand-in for TakePhoto 4.1 (org.devio.takephoto, not served here): a TakePhoto call held back until
// its permissions are answered: the object, the method and the arguments.
package org.devio.takephoto.model;

import java.lang.reflect.Method;

public class InvokeParam {
    private final Object proxy;
    private final Method method;
    private final Object[] args;

    public InvokeParam(Object proxy, Method method, Object[] args) {
        this.proxy = proxy;
        this.method = method;
        this.args = args;
    }

    public Object getProxy() { return proxy; }
    public Method getMethod() { return method; }
    public Object[] getArgs() { return args; }
}
