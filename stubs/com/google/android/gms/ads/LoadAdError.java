// Stand-in for the Google Mobile Ads SDK (see AdRequest); the stand-in never fails to load.
package com.google.android.gms.ads;

/**
 * Empty here; the SDK's class carries an error code, message and domain.
 */
public class LoadAdError {
}
