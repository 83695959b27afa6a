package com.mopub.mobileads;

/** Stand-in for the MoPub SDK's error codes: the stand-ins only ever answer no fill. */
public enum MoPubErrorCode {
    NO_FILL
}
