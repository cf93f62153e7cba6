/*
 * Around closure that calls BrowserHelper's WeChat share body with the string in state[0] and the
 * join point in state[1], then returns null.
 */
package com.ralbetec.jalnoren.base.browser;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ShareWechatComClosure extends AroundClosure {
    public ShareWechatComClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        BrowserHelper.shareWechatCom_aroundBody8((String) state[0], (JoinPoint) state[1]);
        return null;
    }
}
