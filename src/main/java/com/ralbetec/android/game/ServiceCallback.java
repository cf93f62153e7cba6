/*
 * Holds references to ten host-side services (account, analysis, base business, device,
 * navigation, payment, video, voice evaluation, exception reporting and logging), so library code
 * can reach them all through one object. The nested Builder fills that object. create() makes a
 * fresh instance, each regist method stores one service through the matching setter and returns
 * the Builder for chaining, and build() hands back the instance. A service that was never
 * registered stays null, so its getter returns null and callers must check before use.
 */
package com.ralbetec.android.game;

import com.ralbetec.android.game.adapter.account.IAccountServiceSend;
import com.ralbetec.android.game.adapter.analysis.IAnalaysisService;
import com.ralbetec.android.game.adapter.business.IBaseBusinessService;
import com.ralbetec.android.game.adapter.device.IDeviceServiceSend;
import com.ralbetec.android.game.adapter.navigation.INavigationServiceSend;
import com.ralbetec.android.game.adapter.payment.IPaymentServiceSend;
import com.ralbetec.android.game.adapter.video.control.IVideoBusinessProcess;
import com.ralbetec.android.game.adapter.voiceevaluation.IVoiceEvaluation;

import app.webframework.ExceptionReporter;
import app.webframework.HostLogger;

public class ServiceCallback {

    /**
     * Each field starts null and changes only through its setter; the setters are public, so code
     * holding a built object can still replace a service afterwards.
     */
    private IAnalaysisService analaysisService;
    private IAccountServiceSend accountServiceSend;
    private IDeviceServiceSend deviceServiceSend;
    private INavigationServiceSend navigationServiceSend;
    private IPaymentServiceSend paymentServiceSend;
    private IVideoBusinessProcess videoBusinessProcess;
    private ExceptionReporter exceptionReporter;
    private HostLogger logger;
    private IBaseBusinessService baseBusinessService;

    private IVoiceEvaluation voiceEvaluation;

    public IAccountServiceSend getAccountServiceSend() {
        return accountServiceSend;
    }

    public IAnalaysisService getAnalaysisService() {
        return analaysisService;
    }

    public IDeviceServiceSend getDeviceServiceSend() {
        return deviceServiceSend;
    }

    public ExceptionReporter getExceptionReporter(){
        return this.exceptionReporter;
    }

    public IBaseBusinessService getIBaseBusinessService() {
        return baseBusinessService;
    }

    public HostLogger getLogger() {
        return logger;
    }

    public INavigationServiceSend getNavigationServiceSend() {
        return navigationServiceSend;
    }

    public IPaymentServiceSend getPaymentServiceSend() {
        return paymentServiceSend;
    }

    public IVideoBusinessProcess getVideoBusinessProcess() {
        return videoBusinessProcess;
    }

    public IVoiceEvaluation getVoiceEvaluation(){
        return voiceEvaluation;
    }

    /**
     * Protected, so code outside this package that is not a subclass has to obtain an instance
     * through Builder.create() and build().
     */
    protected ServiceCallback(){
    }

    public void setAccountServiceSend(IAccountServiceSend accountServiceSend) {
        this.accountServiceSend = accountServiceSend;
    }

    public void setAnalaysisService(IAnalaysisService analaysisService) {
        this.analaysisService = analaysisService;
    }

    public void setDeviceServiceSend(IDeviceServiceSend deviceServiceSend) {
        this.deviceServiceSend = deviceServiceSend;
    }

    public void setExceptionReporter(ExceptionReporter exceptionReporter){
        this.exceptionReporter = exceptionReporter;
    }

    public void setIBaseBusinessService(IBaseBusinessService baseBusinessService) {
        this.baseBusinessService = baseBusinessService;
    }

    public void setLogger(HostLogger pLogger) {
        this.logger = pLogger;
    }

    public void setNavigationServiceSend(INavigationServiceSend navigationServiceSend) {
        this.navigationServiceSend = navigationServiceSend;
    }

    public void setPaymentServiceSend(IPaymentServiceSend paymentServiceSend){
        this.paymentServiceSend = paymentServiceSend;
    }

    public void setVideoBusinessProcess(IVideoBusinessProcess videoBusinessProcess) {
        this.videoBusinessProcess = videoBusinessProcess;
    }

    public void setVoiceEvaluation(IVoiceEvaluation voiceEvaluation) {
        this.voiceEvaluation = voiceEvaluation;
    }


    public static class Builder{

        /**
         * Null until create() runs; every regist method and build() read this field, so create()
         * must be the first call on a Builder.
         */
        private ServiceCallback serviceCallback;

        public Builder(){

        }

        /**
         * Returns the very object the regist calls filled, not a copy, so a regist call made after
         * build() still changes the built instance; with no prior create() this returns null.
         */
        public ServiceCallback build(){
            return serviceCallback;
        }

        public Builder create(){

            // Calling create() again replaces the instance: services registered before stay on the
            // old object, and the next build() returns one with every service null.
            serviceCallback = new ServiceCallback();
            return this;
        }



        public Builder registExceptionReporter(ExceptionReporter pExceptionReporter) {

            // Like every regist method, this dereferences serviceCallback and throws
            // NullPointerException if create() has not run first.
            serviceCallback.setExceptionReporter(pExceptionReporter);
            return  this;
        }

        public Builder registIAccountServiceSend(IAccountServiceSend pAccountServiceSend){

            serviceCallback.setAccountServiceSend(pAccountServiceSend);
            return this;
        }

        public Builder registIAnalaysisService(IAnalaysisService pAnalaysisService) {

            serviceCallback.setAnalaysisService(pAnalaysisService);
            return this;
        }

        public Builder registIBaseBusinessService(IBaseBusinessService pBaseBusinessService){

            serviceCallback.setIBaseBusinessService(pBaseBusinessService);
            return this;
        }

        /**
         * Stores into deviceServiceSend, the same field getDeviceServiceSend returns.
         */
        public Builder registIDeviceService(IDeviceServiceSend pDeviceService) {

            serviceCallback.setDeviceServiceSend(pDeviceService);
            return this;
        }

        public Builder registINavigationServiceSend(INavigationServiceSend pNavigationServiceSend) {

            serviceCallback.setNavigationServiceSend(pNavigationServiceSend);
            return this;
        }

        public Builder registIPaymentServiceSend(IPaymentServiceSend pPaymentServiceSend) {

            serviceCallback.setPaymentServiceSend(pPaymentServiceSend);
            return this;
        }

        public Builder registIVideoBusinessProcess(IVideoBusinessProcess pVideoBusinessProcess) {

            serviceCallback.setVideoBusinessProcess(pVideoBusinessProcess);
            return this;
        }

        public Builder registLogger(HostLogger pLogger){

            serviceCallback.setLogger(pLogger);
            return this;
        }

        public Builder registVoiceEvaluation( IVoiceEvaluation pVoiceEvaluation){

            serviceCallback.setVoiceEvaluation(pVoiceEvaluation);
            return this;
        }

    }
}
