package com.ralbetec.android.browser.route.routetable.pojo;

/** The pay channels that the app offers a page's purchase. */
public class PayChannelBean {

    public static class PayChannelItem {
        private final String channel;
        private final String name;

        public PayChannelItem(String channel, String name) {
            this.channel = channel;
            this.name = name;
        }
    }
}
