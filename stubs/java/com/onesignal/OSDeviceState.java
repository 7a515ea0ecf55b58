// Stand-in for OneSignal's OSDeviceState (OneSignal, a push-notification service, can't be had here).
package com.onesignal;

public class OSDeviceState {
    private final String userId;

    OSDeviceState(String userId) {
        this.userId = userId;
    }

    /**
     * The id of this device, made once and kept on the device.
     */
    public String getUserId() {
        return userId;
    }
}
