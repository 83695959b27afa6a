package com.startapp.sdk.adsbase;

/**
 * Stand-in for the StartApp SDK's ad, which no registry serves: what the listeners are handed.
 */
public class Ad {
}
