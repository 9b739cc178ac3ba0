// Stand-in for the Amazon Mobile Associates API's error before initialize, which no registry
// serves.
package com.amazon.device.associates;

public class NotInitializedException extends Exception {
}
