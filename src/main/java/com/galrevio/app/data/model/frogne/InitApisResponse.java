/*
 * Pairs a user profile and a system config so the two can be handed over together as one value,
 * through either the public fields or the getters.
 */
package com.galrevio.app.data.model.frogne;

public class InitApisResponse {

    public UserProfile mUserProfile;
    public SystemConfig mSystemConfig;

    public InitApisResponse(UserProfile userProfile, SystemConfig systemConfig) {
        mUserProfile = userProfile;
        mSystemConfig = systemConfig;
    }

    public UserProfile getUserProfile() {
        return mUserProfile;
    }

    public SystemConfig getSystemConfig() {
        return mSystemConfig;
    }
}
