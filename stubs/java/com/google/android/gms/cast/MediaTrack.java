/*
 * Stand-in for the Cast SDK's media track: no Cast device or served cast package works here.
 */
package com.google.android.gms.cast;

public class MediaTrack {
}
