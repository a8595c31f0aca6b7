/*
 * Stand-in for the ads SDK's AdRequest: a request that holds the test devices it was built with.
 */
package com.google.android.gms.ads;

import java.util.LinkedHashSet;
import java.util.Set;

public class AdRequest {

    public static final String DEVICE_ID_EMULATOR = "EMULATOR";

    /**
     * The SDK exposes no such field, only isTestDevice(Context).
     */
    public final Set<String> testDevices;

    AdRequest(Set<String> devices) {
        testDevices = devices;
    }

    public static class Builder {

        private final Set<String> testDevices = new LinkedHashSet<String>();

        public Builder addTestDevice(String deviceId) {
            testDevices.add(deviceId);
            return this;
        }

        public AdRequest build() {
            return new AdRequest(new LinkedHashSet<String>(testDevices));
        }
    }
}
