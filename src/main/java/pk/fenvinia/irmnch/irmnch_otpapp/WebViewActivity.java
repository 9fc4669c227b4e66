package pk.fenvinia.irmnch.irmnch_otpapp;

import android.os.Bundle;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows the web page named by the extra "url_string" (the dashboard's login page from
 * SelectionActivity). The extra "requestType" ("postRequest") is only logged: nothing in the app
 * supplies a body to post, so the page is loaded as it is.
 */
public class WebViewActivity extends AppCompatActivity {

    private static final String TAG = "WebViewActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);

        String urlString = getIntent().getStringExtra("url_string");
        String requestType = getIntent().getStringExtra("requestType");
        Log.d(TAG, "onCreate: urlString: " + urlString + " requestType: " + requestType);

        WebView webView = (WebView) findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        // Links followed on the page open in this view, not in another browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(urlString);
    }
}
