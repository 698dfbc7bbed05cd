/*
 * Wraps a Context and asks ConnectivityManager whether the active network is connected.
 */
package com.velvofen.butterflyphotoframes.classes;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class InternetConnectionChecker {
    private Context context;

    public InternetConnectionChecker(Context context) {
        this.context = context;
    }

    /**
     * True when the active network is connected.
     */
    public boolean isConnectingToInternet() {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivity.getActiveNetworkInfo();
        // A null info means there is no active network, which counts as offline.
        return info != null && info.isConnected();
    }
}
