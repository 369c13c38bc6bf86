/*
 * Clears cookies and sets whether they are accepted, through the app-wide WebView CookieManager
 * singleton.
 */
package com.drarovio.freevisualskin;

import android.os.Build;
import android.webkit.CookieManager;
import android.webkit.WebView;

public class CookieHelper {
    public static void deleteCookies() {
        // On API 21 and up the asynchronous removal runs; the older call then runs on every
        // version.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CookieManager.getInstance().removeAllCookies(null);
        }
        CookieManager.getInstance().removeAllCookie();
    }

    public static void acceptCookies(WebView webView, boolean accept) {
        CookieManager.getInstance().setAcceptCookie(accept);
    }


}
