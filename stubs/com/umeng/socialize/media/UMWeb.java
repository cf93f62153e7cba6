package com.umeng.socialize.media;

/** Stand-in for the share SDK's web link (com.umeng.umsdk share-core, not served): address, title, description and thumb. */
public class UMWeb {
    final String url;
    String title;
    String description;
    UMImage thumb;

    public UMWeb(String url) {
        this.url = url;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setThumb(UMImage thumb) {
        this.thumb = thumb;
    }
}
