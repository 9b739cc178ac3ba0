// Stand-in for the Amazon Mobile Ads SDK's AdTargetingOptions, which no registry serves.
package com.amazon.device.ads;

/**
 * Holds no targeting settings, which the SDK's class accepts.
 */
public class AdTargetingOptions {
}
