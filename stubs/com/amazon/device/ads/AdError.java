// Stand-in for the Amazon Mobile Ads SDK's AdError, which no registry serves.
package com.amazon.device.ads;

/**
 * Carries nothing, while the SDK's AdError gives a code and a message.
 */
public class AdError {
}
