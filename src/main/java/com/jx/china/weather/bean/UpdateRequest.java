/*
 * Mutable request body for the update endpoint, filled in through its setters. Gson serializes the
 * private fields directly and, by default, leaves null fields out of the JSON.
 */
package com.jx.china.weather.bean;

public class UpdateRequest {
    private String appSource;
    private String channelName;
    private String configKey;

    public String getAppSource() { return appSource; }
    public void setAppSource(String appSource) { this.appSource = appSource; }
    public String getChannelName() { return channelName; }
    public void setChannelName(String channelName) { this.channelName = channelName; }
    public String getConfigKey() { return configKey; }
    public void setConfigKey(String configKey) { this.configKey = configKey; }
}
