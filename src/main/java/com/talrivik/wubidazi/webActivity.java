/*
 * Opens the URL held in the static webData.url in a WebView with JavaScript and DOM storage
 * enabled. As each page starts loading, its address is copied into url. When a page finishes,
 * injected script passes the page's outer HTML back through the java_obj bridge into the html
 * field. A progress bar tracks loading until it reaches 100, and back navigation steps through the
 * WebView history before closing the activity.
 */
package com.talrivik.wubidazi;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

public class webActivity extends AppCompatActivity {

    private WebView mWebView;
    public  String url="";
    private String openUrl;
    private ProgressBar pg1;
    public String html;
    public TextView title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        // webData.url must be set before this activity starts. url and openUrl both begin with it,
        // but only url is updated as navigation proceeds.
        url=openUrl=webData.url;
        initWebView();
        title=(TextView)findViewById(R.id.title);


    }

    private void initWebView() {
        pg1 = (ProgressBar) findViewById(R.id.progressBar1);
        mWebView = (WebView) findViewById(R.id.mwebview);
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(true);  //支持缩放,默认为true。是下面那个的前提。
        settings.setBuiltInZoomControls(false); //设置内置的缩放控件。若为false，则该WebView不可缩放
        settings.setUseWideViewPort(true);//将图片调整到适合webview的大小
        settings.setLoadWithOverviewMode(true);// 缩放至屏幕的大小
        settings.setAppCacheEnabled(true);//是否使用缓存
        settings.setDomStorageEnabled(true);//开启本地DOM存储
        settings.setDisplayZoomControls(true);//设置是否显示缩放按钮
        settings.setBlockNetworkImage(false);
        settings.setLoadsImagesAutomatically(true);
        settings.setDefaultTextEncodingName("utf-8");//设置编码格式
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From Lollipop on, compatibility mode lets a secure page load some insecure
            // subresources instead of blocking all mixed content.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        //加载远程Url
        mWebView.loadUrl(openUrl);

        // Makes InJavaScriptLocalObj reachable from page script as window.java_obj; the script
        // injected in onPageFinished calls it by that name.
        mWebView.addJavascriptInterface(new InJavaScriptLocalObj(), "java_obj");
        //设置WebViewClient，在WebView中响应各种消息
        mWebView.setWebViewClient(new WebViewClient() {

            //开始载入页面时调用，记录当前页面的url。
            @Override
            public void onPageStarted(WebView view, String pageUrl, Bitmap favicon) {
                // Records every page's address, including pages reached through links, since
                // shouldOverrideUrlLoading lets the WebView follow them itself.
                url=pageUrl;
            }

            //页面加载结束时调用。
            @Override
            public void onPageFinished(WebView view, String pageUrl) {
                //当页面加载结束时，执行js插入一段javascript代码获取页面源码
                view.loadUrl("javascript:window.java_obj.getSource(document.documentElement.outerHTML);" +
                        "void(0)");

                super.onPageFinished(view, pageUrl);

            }

            //在开始加载页面之前拦截，返回false表示由WebView自行加载。
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String pageUrl) {

                // Returning false keeps each navigation inside this WebView instead of handing it
                // to another app.
                return false;
            }

            //网页加载出错时回调，此处不处理
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

            }
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                //SSL错误不做处理，既不调用handler.proceed()也不调用handler.cancel()
            }

        });
//监听加载进度条，在WebChromeClient里面监听网页加载完成百分比，当加载完100%，隐藏进度条。
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The bar hides only at exactly 100. Any lower value shows it again and sets its
                // level, so a new navigation brings it back.
                if (newProgress == 100) {
                    pg1.setVisibility(View.GONE);
                } else {
                    pg1.setVisibility(View.VISIBLE);
                    pg1.setProgress(newProgress);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }
        });
    }
//定义 java_obj Java对象. 作用供 Js  JavaScript脚本调用
    public final class InJavaScriptLocalObj {
        @JavascriptInterface//不能删除，不然无法调用
        public void getSource(String source) {
           // Called from page script with document.documentElement.outerHTML after each page
           // finishes, so each call replaces html with the latest page. JavascriptInterface
           // methods run on a WebView thread, not the main thread.
           html=source;
        }
    }


           @Override
           public void onBackPressed() {
               // Back first walks the WebView history and finishes only when there is no earlier
               // page. goBack(View) below does the same, with the signature a layout click handler
               // uses.
               if (mWebView != null) {
                   if (mWebView.canGoBack()) {
                       mWebView.goBack();
                   }else
                       finish();
               }else
                   finish();
           }
    public void goBack(View view){
        if (mWebView != null) {
            if (mWebView.canGoBack()) {
                mWebView.goBack();
            }else
                finish();
        }else
            finish();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mWebView != null) {
            // The WebView is destroyed once the activity is going away, releasing its resources.
            mWebView.destroy();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
    }


}
