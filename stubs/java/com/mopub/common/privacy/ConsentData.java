package com.mopub.common.privacy;

/** Stand-in for the MoPub SDK's stored consent. */
public interface ConsentData {
    boolean isForceGdprApplies();

    String getConsentedPrivacyPolicyVersion();

    String getConsentedVendorListVersion();
}
