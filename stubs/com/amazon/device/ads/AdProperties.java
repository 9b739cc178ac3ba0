// Stand-in for the Amazon Mobile Ads SDK's AdProperties, which no registry serves.
package com.amazon.device.ads;

/**
 * Carries nothing, while the SDK's AdProperties describes the loaded ad.
 */
public class AdProperties {
}
