/*
 * Shows a web page in a WebView, with a title bar, a back button and, for one page type, buttons
 * that share a task link. The intent gives the page address, the page type, the title, the icon
 * and the task id; initView reads them, then initData sets up the WebView, adds two JavaScript
 * bridges and loads the page with an extra request header. The WebView client stores each page
 * address as it starts in pageUrl. Most bridge methods first check that this page is on the same
 * host as the address the intent gave, and do nothing otherwise.
 */
package com.velmevia.youmi.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.velmevia.youmi.App;
import com.velmevia.youmi.R;
import com.velmevia.youmi.base.BaseActivity;
import com.velmevia.youmi.utils.DeviceUtils;
import com.velmevia.youmi.utils.EasyToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import app.net.ApiConfig;

/**
 * The title bar and share views are filled in by the generated view binding when onCreate calls
 * ButterKnife.bind.
 */
public class H5Activity extends BaseActivity {
    @BindView(R.id.rl_back)
    public FrameLayout rlBack;
    @BindView(R.id.forum_context)
    public WebView forumContext;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.share_ll)
    public LinearLayout shareLl;
    @BindView(R.id.share_wx)
    public TextView shareWx;
    @BindView(R.id.share_pyq)
    public TextView sharePyq;
    /**
     * Page titles listed here are never shown; the intent title is shown in their place.
     */
    public List<String> tabNames = new ArrayList<>();
    /**
     * Copied from the intent in initView; taskId is used only to build the share link.
     */
    public String url, title, icon, taskId;
    /**
     * 1 shows the share bar with a fixed title, 2 hides it with another fixed title, and any other
     * value uses the intent title, which later page titles may replace.
     */
    public int type;
    /** The page shown now; the bridges act only while it is on the host of the page the app opened. */
    public volatile String pageUrl;


    @Override
    public int getLayoutId() {
        return R.layout.newsdetails_activity_layout;
    }

    @Override
    public void initView() {
        addTabNames();
        type = getIntent().getIntExtra("type", 0);
        url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
        icon = getIntent().getStringExtra("icon");
        taskId = getIntent().getStringExtra("taskid");
        // Types 1 and 2 keep their fixed titles, because onReceivedTitle only changes the title
        // for other types.
        if (type == 1) {
            shareLl.setVisibility(View.VISIBLE);
            tvTitle.setText("热点资讯");
        } else if (type == 2) {
            shareLl.setVisibility(View.GONE);
            tvTitle.setText("省钱购物");
        } else {
            tvTitle.setText(title);
        }

        // An empty or absent address shows an error toast and closes the screen, since there is
        // nothing to load.
        if (TextUtils.isEmpty(url)) {
            EasyToast.showShort(context, getString(R.string.hasError));
            finish();
        }
    }

    @Override
    public void initData() {
        // The appname header carries the package name and is sent only with this first load, not
        // with links followed later.
        HashMap<String, String> headers = new HashMap<>(16);
        headers.put("appname", App.instance.getPackageName());
        forumContext.getSettings().setDefaultTextEncodingName("utf-8");
        forumContext.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        forumContext.getSettings().setBuiltInZoomControls(false);
        forumContext.getSettings().setUseWideViewPort(true);
        forumContext.getSettings().setLoadWithOverviewMode(true);
        forumContext.getSettings().setSupportZoom(false);
        forumContext.getSettings().setPluginState(WebSettings.PluginState.ON);
        forumContext.getSettings().setDomStorageEnabled(true);
        forumContext.getSettings().setLoadsImagesAutomatically(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            forumContext.getSettings().setMixedContentMode(
                    WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        // Scripts are needed here because the page talks to the app through the bridges added
        // below.
        forumContext.getSettings().setJavaScriptEnabled(true);
        forumContext.getSettings().setAppCacheEnabled(true);
        forumContext.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error stops the load, rather than going on to the page.
                handler.cancel();
            }

            @Override
            public void onPageStarted(WebView view, String startedUrl, Bitmap favicon) {
                super.onPageStarted(view, startedUrl, favicon);
                // Runs on the UI thread; the bridges read this value from another thread, so the
                // field is volatile.
                pageUrl = startedUrl;
            }

            //处理网页链接请求，WebViewClient类
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                String uri;
                // From Lollipop on, the address comes from the request's Uri.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    uri = request.getUrl().toString();
                } else {
                    uri = request.toString();
                }
                // Web addresses, and empty ones, load in this WebView as usual; other schemes go
                // to whatever app handles them.
                if (TextUtils.isEmpty(uri) || uri.startsWith("http")) {
                    return super.shouldOverrideUrlLoading(view, request);
                } else {
                    // 如果不是http或者https协议的host,用系统自带的方法处理
                    Intent intent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse(uri));
                    try {
                        startActivity(intent);
                    } catch (Exception e) {
                        // No installed app opens this link.
                        e.printStackTrace();
                    }
                    // Returning true stops the WebView from loading the address itself, even if no
                    // app opened it.
                    return true;
                }
            }
        });

        forumContext.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String receivedTitle) {
                super.onReceivedTitle(view, receivedTitle);
                // When the opened address starts with the API base address, the title bar keeps
                // the title chosen in initView.
                if (url.startsWith(ApiConfig.BASE_URL)) {
                    return;
                }
                if (type != 1 && type != 2) {
                    // A listed page title is replaced by the intent title; an empty title, or one
                    // that is just a web address, leaves the title bar as it is.
                    if (tabNames.contains(receivedTitle)) {
                        tvTitle.setText(title);
                    } else {
                        if (!TextUtils.isEmpty(receivedTitle)) {
                            if (!receivedTitle.startsWith("http")) {
                                tvTitle.setText(receivedTitle);
                            }
                        }
                    }
                }
            }
        });
        // Downloads are passed to another app as a view intent on the file address; if none can
        // open it, the error is only logged.
        forumContext.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                try {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    Uri content_url = Uri.parse(url);
                    intent.setData(content_url);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        addPartyMethodJsInterface();
        addAndroidJsInterface();
        // Set before the load so that the host check has a page to compare while onPageStarted has
        // not fired yet.
        pageUrl = url;
        forumContext.loadUrl(url, headers);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * The binding class routes both share buttons here, and the view id picks the platform.
     */
    @OnClick({R.id.share_wx, R.id.share_pyq})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.share_wx:
                shareToPlatform(Wechat.NAME);
                break;
            case R.id.share_pyq:
                shareToPlatform(WechatMoments.NAME);
                break;
            default:
                break;
        }
    }

    private void shareToPlatform(String platform) {
        try {
            // The shared link points at the task page under the API base address; if no task id
            // was given, the text null ends up in the link.
            String urlShare = ApiConfig.BASE_URL + "index.php/index/index/task?id=" + taskId;
            OnekeyShare oks = new OnekeyShare();
            oks.setPlatform(platform);
            // title标题
            oks.setTitle(title);
            // titleUrl是标题的网络链接
            oks.setTitleUrl(urlShare);
            // text是分享文本
            oks.setText("邀请好友阅读文章，每天一分钟，赚钱好轻松！");
            // The intent icon is used as the share image, and the intent title as the share title.
            oks.setImageUrl(icon);
            oks.setUrl(urlShare);
            // 启动分享GUI
            oks.show(this);
        } catch (Exception e) {
            // Any error while setting up or showing the share shows a failure toast instead of
            // crashing.
            EasyToast.showShort(context, "分享失败");
        }
    }

    @Override
    public void initListener() {
        rlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes back through the WebView history first, and closes the screen only when
                // there is no earlier page.
                if (forumContext.canGoBack()) {
                    forumContext.goBack();
                } else {
                    finish();
                }
            }
        });

    }

    /**
     * True only when the page shown now has the same host as the address the intent gave; a null
     * pageUrl or a host that differs gives false.
     */
    private boolean isOpenedHost() {
        // Read once into a local so that a page change during the check cannot split it across two
        // values.
        String page = pageUrl;
        return page != null && TextUtils.equals(Uri.parse(page).getHost(), Uri.parse(url).getHost());
    }

    private void addPartyMethodJsInterface() {
        // Pages reach these methods as partyMethod in script; the methods run on a WebView thread,
        // not the UI thread.
        forumContext.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void download(String url) {
                if (!isOpenedHost()) {
                    return;
                }
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                Uri content_url = Uri.parse(url);
                intent.setData(content_url);
                startActivity(intent);
            }

            @JavascriptInterface
            public void exit() {
                finish();
            }

            @JavascriptInterface
            public int isInstall(String name) {
                // Gives 1 if the package is installed and 2 if not, while CheckInstall on the
                // other bridge uses 1 and 0.
                return DeviceUtils.checkAppInstalled(context, name) ? 1 : 2;
            }

            @JavascriptInterface
            public void openApp(String name) {
                if (!isOpenedHost()) {
                    return;
                }
                DeviceUtils.openApp(context, name);
            }
        }, "partyMethod");
    }

    private void addAndroidJsInterface() {
        // Pages reach these methods as android in script.
        forumContext.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void Browser(String url) {
                if (!isOpenedHost()) {
                    return;
                }
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                Uri content_url = Uri.parse(url);
                intent.setData(content_url);
                startActivity(intent);
            }

            @JavascriptInterface
            public void InstallAPP(String url) {
                if (!isOpenedHost()) {
                    return;
                }
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                Uri content_url = Uri.parse(url);
                intent.setData(content_url);
                startActivity(intent);
            }

            @JavascriptInterface
            public void CheckInstall(String name) {
                // The result goes back by calling the page function CheckInstall_Return, and
                // loadUrl is posted so that it runs on the UI thread.
                if (DeviceUtils.checkAppInstalled(context, name)) {
                    forumContext.post(new Runnable() {
                        @Override
                        public void run() {
                            forumContext.loadUrl("javascript:CheckInstall_Return(1)");
                        }
                    });
                } else {
                    forumContext.post(new Runnable() {
                        @Override
                        public void run() {
                            forumContext.loadUrl("javascript:CheckInstall_Return(0)");
                        }
                    });
                }
            }

            @JavascriptInterface
            public void OpenAPP(String name) {
                if (!isOpenedHost()) {
                    return;
                }
                DeviceUtils.openApp(context, name);
            }


            @JavascriptInterface
            public void startQQConversation(String qqNum) {
                if (!isOpenedHost()) {
                    return;
                }
                // Goes ahead only when the package named here is installed, and opens the given
                // text as a view intent; otherwise a toast asks the user to check that app.
                if (DeviceUtils.checkAppInstalled(context, "com.tencent.mobileqq")) {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(qqNum)));
                } else {
                    EasyToast.showShort(context, "请检查QQ是否可用!");
                }
            }
        }, "android");
    }

    private void addTabNames() {
        tabNames.add("91淘金");
        tabNames.add("享玩");
    }
}
