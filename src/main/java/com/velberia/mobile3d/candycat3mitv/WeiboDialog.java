/*
 * Shows an OAuth authorization page full-screen in a WebView that has JavaScript on, and watches
 * where the page navigates. When it heads for the address given as redirect_uri in the starting
 * URL, the whole target URL goes to the listener and the dialog closes itself.
 */
package com.velberia.mobile3d.candycat3mitv;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 显示微博 OAuth 授权页面；页面转到 redirect_uri 时，把该地址交给监听器并关闭
 */
public class WeiboDialog extends Dialog {

    private static int theme = android.R.style.Theme_NoTitleBar_Fullscreen;
    private final String mUrl;
    private final WeiboAuthListener mListener;

    public WeiboDialog(Context context, String url, WeiboAuthListener listener) {
        super(context, theme);
        mUrl = url;
        mListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final String redirectUri = Uri.parse(mUrl).getQueryParameter("redirect_uri");
        WebView webView = new WebView(getContext());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (redirectUri == null || !url.startsWith(redirectUri)) {
                    return false;
                }
                mListener.onComplete(url);
                dismiss();
                return true;
            }
        });
        webView.loadUrl(mUrl);
        setContentView(webView);
    }
}
