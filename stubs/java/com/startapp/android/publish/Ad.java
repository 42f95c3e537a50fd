/*
 * Stand-in for the StartApp ad SDK's loaded ad, handed to AdEventListener.
 */
package com.startapp.android.publish;

public interface Ad {
}
