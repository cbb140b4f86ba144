/*
 * Update-check response; ProtectActivity parses configValue as JSON only when status is 1.
 */
package com.jx.china.weather.bean;

public class UpdateBean {
    private Integer status;
    private String configValue;

    public Integer getStatus() { return status; }
    public String getConfigValue() { return configValue; }
}
