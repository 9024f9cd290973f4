package com.facebook.ads;

/**
 * Stand-in for the Facebook Audience Network SDK, which no registry here serves. addTestDevice registers a test device; with no ad network here there is nothing to register.
 */
public class AdSettings {

    public static void addTestDevice(String deviceHash) {
    }
}
