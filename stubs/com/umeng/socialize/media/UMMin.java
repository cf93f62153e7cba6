package com.umeng.socialize.media;

/** Stand-in for the share SDK's mini-program card (com.umeng.umsdk share-core, not served): a web link that opens a mini-program page. */
public class UMMin extends UMWeb {
    String path;

    public UMMin(String url) {
        super(url);
    }

    public void setPath(String path) {
        this.path = path;
    }
}
