// Stand-in for the ad network SDK's app info of an app ad (com.qq.e.comm.plugin.model.AppInfo).
package com.qq.e.comm.plugin.model;

public class AppInfo {
    private AppChannelInfo channelInfo;
    private String downloadUrl;
    private int priority;
    private long count;
    private double score;
    private String packageName;
    private String name;
    private String iconUrl;
    private long size;
    private int status;

    public AppChannelInfo getChannelInfo() {
        return channelInfo;
    }

    public void setChannelInfo(AppChannelInfo channelInfo) {
        this.channelInfo = channelInfo;
    }


    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setCount(long count) {
        this.count = count;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
