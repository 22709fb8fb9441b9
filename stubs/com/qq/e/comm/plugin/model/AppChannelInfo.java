// Stand-in for the ad network SDK's channel info of an app ad (com.qq.e.comm.plugin.model.AppChannelInfo).
package com.qq.e.comm.plugin.model;

public class AppChannelInfo {
    private String id;
    private String name;
    private long timestamp;
    private String type;
    private String source;
    private String extra;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
