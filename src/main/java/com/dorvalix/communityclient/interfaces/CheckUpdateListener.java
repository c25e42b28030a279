package com.dorvalix.communityclient.interfaces;

/**
 * Result of the version check of SettingsContract.SettingsModel.
 */
public interface CheckUpdateListener {
    void hasUpdate(String versionName, String downloadUrl, String updateContent, String fileSize, boolean isMust);

    void noUpdate(String msg);

    void checkFailure(String msg);
}
