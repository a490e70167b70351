/*
 * Shows a web page in a WebView, with the address passed in the intent. When fromType is 1 the
 * title bar is relabelled and a right-hand button opens the draw record screen. After each page
 * finishes loading, a JavaScript function is called, and the user's token is pushed into the page
 * only when the finished page has the same scheme, host and port as the address first loaded. A
 * download link is handed to the system as a view intent.
 */
package com.alletra.qingmei.activity;

import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.alletra.qingmei.R;
import com.alletra.qingmei.base.BaseUI;
import com.alletra.qingmei.user.UserManager;
import com.alletra.qingmei.utils.StringUtil;

public class WebLoadActivity extends BaseUI  implements View.OnClickListener {
    private static final String TAG = "WebLoadActivity";
    private WebView wb_load;
    private boolean isLoadJs1 = true;
    private boolean isLoadJs2 = true;
    private String url;
    private TextView tv_middle;

    @Override
    protected void initView() {
        wb_load = bindView(R.id.wb_load);
        tv_middle = bindView(R.id.tv_middle);
        bindView(R.id.ib_back).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Only 1 changes the header; any other value, or no extra, leaves the layout's defaults.
        int  fromType = getIntent().getIntExtra("fromType",0);
        if (fromType==1){
            // Title reads "points lottery" and the right button "lottery record".
            tv_middle.setText("积分抽奖");
            TextView tv_right = bindView(R.id.tv_right);
            tv_right.setText("抽奖记录");
            tv_right.setOnClickListener(this);
        }
        url = getIntent().getStringExtra("loadurl");
        WebSettings mWebSettings = wb_load.getSettings();
        // With an empty address nothing is configured or loaded, leaving the page blank.
        if (!StringUtil.isEmpty(url)) {
            //步骤1：加载JS代码
            mWebSettings.setJavaScriptEnabled(true);
            mWebSettings.setDomStorageEnabled(true);
            mWebSettings.setDatabaseEnabled(true);
            // Exposes this activity to page scripts under the name "android".
            wb_load.addJavascriptInterface(this, "android");
            mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);
            mWebSettings.setAllowFileAccess(true);

            wb_load.setDownloadListener(new FileDownLoadListener());
            wb_load.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onReceivedTitle(WebView view, String title) {
                    super.onReceivedTitle(view, title);
                }

            });
            // Mixed content mode exists only from API 21 on.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                //5.0以上https页面可加载http图片等，不加载http脚本(5.0以下默认允许，5.0+默认禁止)
                mWebSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }
            wb_load.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    String javascript = "javascript:tokenNum('" + UserManager.getInstance().getToken() + "');";
                    // Runs for every finished page, before and regardless of the origin check
                    // below.
                    wb_load.evaluateJavascript("javascript:callOcJs('4');", new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {
                            Log.e(TAG, "callOcJs-onReceiveValue: " + value);

                        }
                    });
                    // Stops the token call when a page navigated away to another site.
                    if (!isSameOrigin(WebLoadActivity.this.url, url)) {
                        return;
                    }
                    // Passes the logged-in user's token to the page's tokenNum function; the
                    // result is only logged.
                    wb_load.evaluateJavascript(javascript, new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {
                            //此处为 js 返回的结果
                            Log.e(TAG, "tokenNum-onReceiveValue: " + value);
                        }
                    });
                }

                @Override
                public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                               SslError error) {
                    super.onReceivedSslError(view, handler, error);
                }
            });

            wb_load.loadUrl(url);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ib_back:
                finish();
                break;
            case R.id.tv_right:
                 openActivity(LuckRecordActivity.class);
                break;
        }
    }

    private class FileDownLoadListener implements DownloadListener {

        /**
         * Opens the file address in whatever app handles it rather than downloading inside the
         * WebView.
         */
        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // WebView.onPause and onResume were added in API 11, hence the version check.
        if (Build.VERSION.SDK_INT >= 11) {
            wb_load.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (Build.VERSION.SDK_INT >= 11) {
            wb_load.onResume();
        }
    }

    private boolean isSameOrigin(String first, String second) {
        if (first == null || second == null) {
            return false;
        }
        Uri a = Uri.parse(first);
        Uri b = Uri.parse(second);
        return a.getScheme() != null && a.getScheme().equalsIgnoreCase(b.getScheme())
                && a.getHost() != null && a.getHost().equalsIgnoreCase(b.getHost())
                && a.getPort() == b.getPort();
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_web_load;
    }
}
