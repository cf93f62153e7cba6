/*
 * Runs as one step of a task chain and decides when the chain may move on. If the privacy
 * component exists and is enabled, it holds the chain for up to 1500 ms, checking the chain's task
 * count every 10 ms and advancing as soon as that count differs from the count taken at the start.
 * If the component is disabled or has no instance, it logs and advances at once. Each path ends by
 * calling TaskChainManager.next().
 */
package com.ralbetec.android.modulebase.library.task;

import android.os.CountDownTimer;

import com.ralbetec.android.base.PrivacyComponent;
import com.ralbetec.android.base.chains.ITask;
import com.ralbetec.android.base.chains.ITaskChain;
import com.ralbetec.android.base.chains.TaskChainManager;

import com.ralbetec.jalnoren.core.util.Logger;

/**
 * 隐私任务模块：组件启用时等待任务链推进，超时后执行下一条任务
 */
public class PrivacyTaskModule implements ITask {

    @Override
    public void execute(ITaskChain taskChain) {
        if(PrivacyComponent.getInstance() != null){
            if(PrivacyComponent.getInstance().isEnabled()){
                // Snapshot used by onTick: for example, 3 tasks here and 4 at a later tick means
                // the chain changed, so the wait ends early instead of running out the full 1500
                // ms.
                int currentTaskChainSize = TaskChainManager.getInstance().getTaskCount();
                //设置一个监听，防止无限等待
                new CountDownTimer(1500,10) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        int taskCount = TaskChainManager.getInstance().getTaskCount();//如果当前仍然是隐私组件的所处的任务链，则继续等待
                        Logger.debug("TaskChains","onTick");
                        if(taskCount != currentTaskChainSize){
                            cancel();//时间没有到前任务数已经变化，则主动停止倒计时
                            TaskChainManager.getInstance().next();//下一条命令
                        }
                    }

                    @Override
                    public void onFinish() {
                        TaskChainManager.getInstance().next();
                    }
                }.start();
            }else{
                Logger.debug("TaskChains","隐私任务跳过");
                TaskChainManager.getInstance().next();//下一条命令
            }
        }else{
            Logger.debug("TaskChains","隐私组件未初始化");
            TaskChainManager.getInstance().next();//下一条命令
        }
    }
}
