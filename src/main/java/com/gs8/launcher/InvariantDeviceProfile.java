package com.gs8.launcher;

import android.content.Context;

/**
 * Holds no state. Each profile is built fresh from the context passed in.
 */
public class InvariantDeviceProfile {

    /**
     * A profile of the display as the given context sees it now.
     */
    public DeviceProfile getDeviceProfile(Context context) {
        return new DeviceProfile(context);
    }
}
