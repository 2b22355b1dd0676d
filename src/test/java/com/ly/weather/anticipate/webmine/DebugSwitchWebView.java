package com.ly.weather.anticipate.webmine;

import android.webkit.WebView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

/** Robolectric's WebView that also keeps what the app asks of the remote debugging switch. */
@Implements(WebView.class)
public class DebugSwitchWebView extends ShadowWebView {
    /**
     * Static, like the platform call it replaces; it keeps the last value set until it is set
     * again.
     */
    static boolean enabled;

    @Implementation
    public static void setWebContentsDebuggingEnabled(boolean on) {
        enabled = on;
    }
}
