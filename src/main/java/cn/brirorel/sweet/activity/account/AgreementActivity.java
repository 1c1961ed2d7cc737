/*
 * Shows the registration agreement as a local HTML page in a WebView under a title bar with a back
 * action. start builds the Intent and puts the page address in the "assert_url" extra, and
 * onCreate reads that extra and loads it, so both must use the same key. getLanguageTag turns the
 * default locale into a tag that start consults.
 */
package cn.brirorel.sweet.activity.account;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.brirorel.sweet.R;
import cn.brirorel.sweet.activity.SweetBaseActivity;
import cn.brirorel.sweet.widget.ActionableTitleBar;

import java.util.Locale;

/**
 * 注册协议Activity
 */
public class AgreementActivity extends SweetBaseActivity {

    @BindView(R.id.title_bar)
    ActionableTitleBar mActionBar;
    @BindView(R.id.web_content)
    WebView           mWebView;


    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_agreement);
        ButterKnife.bind(this);
        mActionBar.setActivityBackAction(this);
        mActionBar.setTitle(R.string.agree_data);
        mWebView = (WebView) this.findViewById(R.id.web_content);
        // The key is spelled "assert_url" in both places; renaming it in only one would leave
        // asset_url null when the page is loaded.
        final String asset_url = getIntent().getStringExtra(
                "assert_url");
        WebSettings mWebSettings = mWebView.getSettings();
        mWebSettings.setDefaultTextEncodingName("UTF-8");
        // JavaScript is switched on for the loaded page; the matching lint warning is suppressed
        // on onCreate.
        mWebSettings.setJavaScriptEnabled(true);
        mWebView.loadUrl(asset_url);
    }

    public static void start(Context context) {
        String currentLanguage = Locale.getDefault().getLanguage();
        // The language check has no effect; the same asset page is always opened.
        if (currentLanguage != null && !"".equals(currentLanguage.trim()) && !"en".equals(currentLanguage.trim())) {
            currentLanguage = getLanguageTag();
            if (currentLanguage != null && currentLanguage.trim().equals("zh-TW")) {
            }
        }
        Intent intent = new Intent(context, AgreementActivity.class);
        intent.putExtra("assert_url", "file:///android_asset/important_protocol_chs.html");
        context.startActivity(intent);
    }


    @SuppressLint("DefaultLocale")
    private static String getLanguageTag() {
        // Adds an upper-case region only for Chinese: language "zh" with country "TW" (lower-cased
        // to "tw") gives "zh-TW", "zh" with any region other than CN or TW stays "zh", and any
        // other language is returned bare, e.g. "fr".
        String language = Locale.getDefault().getLanguage();
        String country = Locale.getDefault().getCountry().toLowerCase();
        if ("zh".equals(language)) {
            if ("cn".equals(country)) {
                language += "-" + "CN";
            } else if ("tw".equals(country)) {
                language += "-" + "TW";
            }
        }
        return language;
    }
}
