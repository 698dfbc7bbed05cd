package com.velvofen.butterflyphotoframes.classes;

import android.app.Application;

/**
 * The application class named in the manifest.
 */
public class ButterflyPhotoFrames extends Application {
}
