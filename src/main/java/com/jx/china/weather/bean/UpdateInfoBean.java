/*
 * Version details that Gson parses from UpdateBean.configValue. Any field may be null, and
 * ProtectActivity opens its dialog only when versionId is present.
 */
package com.jx.china.weather.bean;

public class UpdateInfoBean {
    private String versionId;
    private String versionBody;
    private String downloadUrl;
    private Boolean mustUpdate;

    public String getVersionId() { return versionId; }
    public String getVersionBody() { return versionBody; }
    public String getDownloadUrl() { return downloadUrl; }
    public Boolean getMustUpdate() { return mustUpdate; }
}
