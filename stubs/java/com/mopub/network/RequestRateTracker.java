package com.mopub.network;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the MoPub SDK's record of ad units told to back off. No ad server here tells one
 * to, so records come only from a test.
 */
public class RequestRateTracker {
    private static final RequestRateTracker INSTANCE = new RequestRateTracker();

    public final Map<String, TimeRecord> records = new HashMap<>();

    public static RequestRateTracker getInstance() {
        return INSTANCE;
    }

    public TimeRecord getRecordForAdUnit(String adUnitId) {
        return records.get(adUnitId);
    }

    public static class TimeRecord {
        public final int mBlockIntervalMs;
        public final String mReason;

        public TimeRecord(int blockIntervalMs, String reason) {
            mBlockIntervalMs = blockIntervalMs;
            mReason = reason;
        }
    }
}
