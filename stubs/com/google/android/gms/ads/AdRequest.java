// Stand-in for Google's ads AdRequest: no ad service here; the builder only keeps the test devices.
package com.google.android.gms.ads;

import java.util.ArrayList;
import java.util.List;

public class AdRequest {

    public static class Builder {

        private final List<String> testDevices = new ArrayList<>();

        public Builder addTestDevice(String deviceId) {
            testDevices.add(deviceId);
            return this;
        }

        public List<String> getTestDevices() {
            return testDevices;
        }
    }
}
