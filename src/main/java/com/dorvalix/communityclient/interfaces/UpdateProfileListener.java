package com.dorvalix.communityclient.interfaces;

/**
 * Result of a nickname or head icon update; headIcon is the new face URL (null for a nickname).
 */
public interface UpdateProfileListener {
    void onUpdateSuccess(String headIcon, String msg);

    void onUpdateFailure(String msg);
}
