package com.mopub.common.privacy;

/** Stand-in for the MoPub SDK's consent manager. */
public interface PersonalInfoManager {
    /** Whether GDPR applies; null when not known. */
    Boolean gdprApplies();

    ConsentStatus getPersonalInfoConsentStatus();
}
