/*
 * Describes one app for upload by package name, version code and app name. Its identity depends on
 * the package name alone.
 */
package com.ralbetec.jalnoren.base.bean;

import com.ralbetec.jalnoren.core.mvp.BaseModel;

import java.util.Objects;

/**
 * @Desc: 上传APP信息
 */
public class UploadAppInfo extends BaseModel {

    /**
     * 应用包名
     */
    private String PackageName;

    /**
     * 应用版本号
     */
    private int VersionCode;

    /**
     * 应用名称
     */
    private String AppName;

    public String getAppName() {
        return AppName;
    }

    public String getPackageName() {
        return PackageName;
    }

    public int getVersionCode() {
        return VersionCode;
    }

    public void setAppName(String appName) {
        AppName = appName;
    }

    public void setPackageName(String packageName) {
        PackageName = packageName;
    }

    public void setVersionCode(int versionCode) {
        VersionCode = versionCode;
    }

    /**
     * Only PackageName is compared. Two entries for the same package with different versions or
     * names are therefore equal, and a HashSet keeps only one of them.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Uses getClass rather than instanceof, so an instance of a subclass never equals an
        // UploadAppInfo.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        UploadAppInfo that = (UploadAppInfo) o;
        return Objects.equals(PackageName, that.PackageName);
    }

    @Override
    public int hashCode() {
        // Hashes the same single field that equals compares, which keeps the two consistent. A
        // null package name still hashes without error.
        return Objects.hash(PackageName);
    }
}
