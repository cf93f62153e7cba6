package com.ralbetec.jalnoren.android.story.picbook.book.beans;

/**
 * A collection request: "add" or "del" (op) of an album ("album") or an audio ("media") by its id.
 */
public class AlbumAudioCollectionReq {
    private String type;
    private long sourceId;
    private String op;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public long getSourceId() {
        return sourceId;
    }

    public void setSourceId(long sourceId) {
        this.sourceId = sourceId;
    }

    public String getOp() {
        return op;
    }

    public void setOp(String op) {
        this.op = op;
    }
}
