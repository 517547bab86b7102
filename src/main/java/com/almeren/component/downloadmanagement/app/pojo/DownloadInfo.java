/*
 * Holds the data for one download package: name, contained file IDs and their count, creation
 * time, size, extFix, belongId, paths, and the downloading user's ID and name. An instance is
 * either built empty and filled through setters, or built through the nine-argument constructor
 * with the remaining fields set afterwards. No method checks, converts or derives a value, so each
 * field holds exactly what was last assigned.
 */
package com.almeren.component.downloadmanagement.app.pojo;

import java.io.Serializable;
import java.util.Date;

/**
 * Serializable entity for one generated download package. The DAO queries it by the property names
 * defined as constants there.
 */
public class DownloadInfo implements Serializable {
    //编号
    private long id;
    //下载包的名字
    private String name;
    //文件包中包含的文件ID
    private String fileIds;
    //包中包含的文件的数量
    private int fileCount;
    //下载包生成的时间
    private Date downloadDate;
    //下载包的大小
    private long size;
    //扩展字段(预留)
    private String extFix;
    //所属工程ID
    private String belongId;
    //下载路径
    private String downloadPath;
    //文件存放路径
    private String storeFilePath;
    //下载人ID
    private long downloadUserId;
    //下载人名称
    private String downloadUserName;

    /**
     * Leaves every field at its default: references null, numbers 0. Callers fill it through the
     * setters.
     */
    public DownloadInfo() {
    }

    /**
     * Stores every argument. fileCount keeps its default of 0 until setFileCount is called.
     */
    public DownloadInfo(long id, String name, String fileIds, String storeFilePath, Date downloadDate, long size, String extFix, String belongId, String downloadUserName) {
        this.id = id;
        this.name = name;
        this.fileIds = fileIds;
        // The constructor takes storeFilePath but not downloadPath or downloadUserId, so those
        // stay null and 0 until their setters run.
        this.storeFilePath = storeFilePath;
        this.downloadDate = downloadDate;
        this.size = size;
        this.extFix = extFix;
        this.belongId = belongId;
        this.downloadUserName = downloadUserName;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getId() {
        return id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * fileCount is not derived from this string, so replacing fileIds leaves fileCount unchanged.
     * Callers must set both to keep them in step.
     */
    public void setFileIds(String fileIds) {
        this.fileIds = fileIds;
    }

    public String getFileIds() {
        return fileIds;
    }

    /**
     * The Date object is stored as given, not copied. Later changes the caller makes to it show
     * through getDownloadDate, and the getter hands out this same object.
     */
    public void setDownloadDate(Date downloadDate) {
        this.downloadDate = downloadDate;
    }

    public Date getDownloadDate() {
        return downloadDate;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public long getSize() {
        return size;
    }

    public void setExtFix(String extFix) {
        this.extFix = extFix;
    }

    public String getExtFix() {
        return extFix;
    }

    public void setBelongId(String belongId) {
        this.belongId = belongId;
    }

    public String getBelongId() {
        return belongId;
    }

    public String getDownloadPath() {
        return downloadPath;
    }

    public void setDownloadPath(String downloadPath) {
        this.downloadPath = downloadPath;
    }

    public String getStoreFilePath() {
        return storeFilePath;
    }

    public void setStoreFilePath(String storeFilePath) {
        this.storeFilePath = storeFilePath;
    }

    public long getDownloadUserId() {
        return downloadUserId;
    }

    public void setDownloadUserId(long downloadUserId) {
        this.downloadUserId = downloadUserId;
    }

    public String getDownloadUserName() {
        return downloadUserName;
    }

    public void setDownloadUserName(String downloadUserName) {
        this.downloadUserName = downloadUserName;
    }

    public int getFileCount() {
        return fileCount;
    }

    public void setFileCount(int fileCount) {
        this.fileCount = fileCount;
    }

    /**
     * Omits downloadPath, storeFilePath, downloadUserId and downloadUserName, so two objects that
     * differ only in those fields print the same.
     */
    @Override
    public String toString() {
        // Null fields print as "null". belongId is printed without quotes, unlike the other string
        // fields.
        return "DownloadInfo{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", fileIds='" + fileIds + '\'' +
                ", fileCount=" + fileCount +
                ", downloadDate=" + downloadDate +
                ", size=" + size +
                ", extFix='" + extFix + '\'' +
                ", belongId=" + belongId +
                '}';
    }
}
