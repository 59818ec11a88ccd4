/*
 * Three display states for a native ad view: shown, hidden, loading.
 */
package com.norravo.common.launcher.ads.nativead;

public enum AdViewState {
    SHOW,
    HIDE,
    LOADING
}
