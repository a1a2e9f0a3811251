/*
 * Shows the page whose address arrives in the intent extra "url" in a WebView, and finishes when
 * the close button handler is called.
 */
package com.syrenex.wnl2.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.syrenex.wnl2.R;

public class WebActivity extends AppCompatActivity {
    private WebView webView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        webView=findViewById(R.id.roi_webview);
        String url=getIntent().getStringExtra("url");
        webView.loadUrl(url);
        // A plain WebViewClient keeps followed links loading inside this WebView rather than
        // passing them to another app.
        webView.setWebViewClient(new WebViewClient());

    }
    public void onCloseButtonClick(View v){
        finish();
    }

}
