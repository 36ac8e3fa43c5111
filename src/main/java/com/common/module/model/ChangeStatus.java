/*
 * Plain data holder that Gson fills by field name. Each getter returns null when its field is
 * missing from the JSON, so callers must check the logo, text and store link before using them.
 */
package com.common.module.model;

/**
 * The app the ad server asks users to move to, read with Gson.
 */
public class ChangeStatus {
    private String appLogo;
    private String description;
    private String buttonText;
    private String playStoreUrl;

    public String getAppLogo() {
        return appLogo;
    }

    public String getDescription() {
        return description;
    }

    public String getButtonText() {
        return buttonText;
    }

    public String getPlayStoreUrl() {
        return playStoreUrl;
    }
}
