package com.mopub.common;

/** Stand-in for the MoPub SDK's viewability measurement, of which there is none here. */
public class ExternalViewabilitySessionManager {
    public static class ViewabilityVendor {
        /** The key of the enabled vendors: 0, none. */
        public static String getEnabledVendorKey() {
            return "0";
        }
    }
}
