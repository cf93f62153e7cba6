/*
 * Collects a file path, date, description, product ID and token through setters that each return
 * the builder, so calls chain from create(). Only the description and date can be read back
 * through getters.
 */
package com.ralbetec.mqtt.pen.param;

/**
 * 文件信息，建造
 *
 */
public class FileInfoBuilder {
    /**
     * 文件路径
     */
    private String filePath = "";

    /**
     * 文件日期
     */
    private long fileDate = 0;

    /**
     * 文件描述
     */
    private String desc = "";


    /**
     * Private, so instances come only from create(); every string field starts empty and fileDate
     * at 0.
     */
    private FileInfoBuilder() {
    }

    public static FileInfoBuilder create() {
        return new FileInfoBuilder();
    }

    public FileInfoBuilder setDesc(String desc) {
        this.desc = desc;
        return this;
    }

    public String getDesc() {
        return desc;
    }

    public long getFileDate() {
        return fileDate;
    }

    public FileInfoBuilder setFileDate(long fileDate) {
        this.fileDate = fileDate;
        return this;
    }

    /**
     * Overwrites the empty default path; whatever is passed, null included, is stored as is.
     */
    public FileInfoBuilder setFilePath(String filePath) {
        this.filePath = filePath;
        return this;
    }

    /** The device the request went to. */
    private String productId = "";

    /** The key the request's answer is matched by. */
    private String token = "";

    public FileInfoBuilder setProductId(String productId) {
        this.productId = productId;
        return this;
    }

    public FileInfoBuilder setToken(String token) {
        this.token = token;
        return this;
    }
}
