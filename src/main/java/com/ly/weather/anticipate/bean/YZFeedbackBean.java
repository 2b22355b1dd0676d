/*
 * Write-only holder for a feedback submission that callers fill through setters. It has no
 * getters, so its private fields can only be read reflectively, for example by a JSON serializer.
 */
package com.ly.weather.anticipate.bean;

public class YZFeedbackBean {
    private String appSource;
    private String appVersion;
    private String deviceId;
    private String content;
    private String contactInformation;
    /**
     * A primitive int, so it is 0 when never set.
     */
    private int feedbackType;

    public void setAppSource(String appSource) {
        this.appSource = appSource;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setContactInformation(String contactInformation) {
        this.contactInformation = contactInformation;
    }

    public void setFeedbackType(int feedbackType) {
        this.feedbackType = feedbackType;
    }
}
