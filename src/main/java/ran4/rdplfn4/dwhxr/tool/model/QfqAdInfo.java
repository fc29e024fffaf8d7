/*
 * Serializable holder for one ad's id, channel and render type, plus an optional module id, module
 * name and description that are filled in through setters after construction.
 */
package ran4.rdplfn4.dwhxr.tool.model;

import java.io.Serializable;

public class QfqAdInfo implements Serializable {

    /**
     * 广告ID
     */
    private String adId;

    /**
     * 广告渲染类型
     */
    private int renderType;

    /**
     * 渠道标识
     */
    private String channel;

    /**
     * 资讯模块标识
     */
    private String adModule;

    /**
     * 资讯模块名称
     */
    private String adModuleName;

    /**
     * 描述
     */
    private String desc;


    /**
     * Sets only the id, channel and render type. adModule, adModuleName and desc stay null until
     * their setters run. QfqEventReporter.create reads getAdId and getChannel from this object
     * when it is passed in.
     */
    public QfqAdInfo(String adId, String channel, int renderType) {
        this.adId = adId;
        this.channel = channel;
        this.renderType = renderType;
    }

    public String getAdId() {
        return adId;
    }

    public String getAdModule() {
        return adModule;
    }

    public String getAdModuleName() {
        return adModuleName;
    }

    public String getChannel() {
        return channel;
    }

    public String getDesc() {
        return desc;
    }

    public int getRenderType() {
        return renderType;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setAdModule(String adModule) {
        this.adModule = adModule;
    }

    public void setAdModuleName(String adModuleName) {
        this.adModuleName = adModuleName;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setRenderType(int renderType) {
        this.renderType = renderType;
    }
}
