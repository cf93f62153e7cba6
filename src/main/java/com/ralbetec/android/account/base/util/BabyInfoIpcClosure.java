package com.ralbetec.android.account.base.util;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * The around closure of IpcHelper's IPC getter: it runs the getter's body, the stored baby info.
 */
public class BabyInfoIpcClosure extends AroundClosure {
    public BabyInfoIpcClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        return IpcHelper.getBabyInfoData((JoinPoint) this.state[0]);
    }
}
