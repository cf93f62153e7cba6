package com.baidu.a.a;

/**
 * Stand-in for the Baidu ad SDK's native request parameters (the SDK is not served), made by its builder
 * a_2: c(type) the download confirm policy, a() the parameters.
 */
public class f {
    private final int confirmPolicy;

    private f(int confirmPolicy) {
        this.confirmPolicy = confirmPolicy;
    }

    public static class a_2 {
        private int confirmPolicy;

        public a_2 c(int confirmPolicy) {
            this.confirmPolicy = confirmPolicy;
            return this;
        }

        public f a() {
            return new f(confirmPolicy);
        }
    }
}
