/*
 * Shows the privacy policy or user agreement full screen in a WebView. onCreate takes the page
 * name and company name from the launching intent, falling back to the static values in
 * PrivacyPolicyUtil, and closes at once when there is neither a remote URL nor a page name.
 * initView then loads the remote URL if one is set. Otherwise it reads the named HTML asset,
 * replaces its app name placeholder and, for the privacy policy only, its contact and company
 * placeholders, and loads the result as a string. onDestroy detaches and destroys the WebView.
 */
package com.ue.privacy.view;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.ue.hipermission.R;
import com.ue.privacy.util.AppUtil;
import com.ue.privacy.util.PrivacyPolicyUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

public class PrivacyActivity extends Activity {

    private static final String TAG = "PrivacyActivity";
    private final String LANGUAGE_CN = "zh-CN";
    /**
     * Asset names that also act as the page selector passed in the html_file_name extra.
     */
    private final String PrivacyPolicyHTML = "privacy_policy.html";
    private final String TermsHTML = "user_agreement.html";

    private FrameLayout web_view_container;
    private WebView web_view;

    private String html_file_name = "";
    private String companyName = "";
    private String privacyUrl = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        html_file_name = getIntent().getStringExtra("html_file_name");
        companyName = getIntent().getStringExtra("company_name");

        if (TextUtils.isEmpty(companyName)) {
            companyName = PrivacyPolicyUtil.companyName;
        }

        // A non-empty name is wrapped in parentheses, e.g. X becomes (X), before it replaces the
        // company placeholder; an empty name simply removes the placeholder.
        if (TextUtils.isEmpty(companyName)) {
            companyName = "";
        } else {
            companyName = "(" + companyName + ")";
        }

        privacyUrl = PrivacyPolicyUtil.privacyUrl;

        // The activity closes only when both sources are missing; with a URL set, an empty page
        // name still proceeds.
        if (TextUtils.isEmpty(privacyUrl)) {
            if (TextUtils.isEmpty(html_file_name)) {
                finish();
                return;
            }
        }

        // Any name other than the user agreement, including null, uses the privacy policy layout.
        if (PrivacyPolicyHTML.equals(html_file_name)) {
            setContentView(R.layout.ue_activity_privacy_policy);
        } else if (TermsHTML.equals(html_file_name)) {
            setContentView(R.layout.ue_activity_terms);
        } else {
            setContentView(R.layout.ue_activity_privacy_policy);
        }

        setImmersiveMode(this);

        findViewById(R.id.btn_act_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        initView();
    }


    private void initView() {
        web_view_container = findViewById(R.id.web_view_container);
        // Created with the application context and added in code rather than from the layout, so
        // onDestroy can detach and destroy it.
        web_view = new WebView(getApplicationContext());
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        web_view.setLayoutParams(params);
        web_view.setWebViewClient(new WebViewClient());
        web_view_container.addView(web_view);

        AppUtil.getLanguage(PrivacyActivity.this);

        // A configured URL wins over the bundled asset for both pages.
        if (!TextUtils.isEmpty(privacyUrl)) {
            web_view.loadUrl(privacyUrl);
        } else {
            //加载本地隐私政策
            String htmlData = initHtml(html_file_name);
            // If the asset can't be read, initHtml returns an empty string and the WebView shows
            // an empty page.
            htmlData = htmlData.replace("《应用名称》", "《" + AppUtil.getAppName(PrivacyActivity.this) + "》");

            // Contact and company placeholders are filled only for the privacy policy page.
            if (PrivacyPolicyHTML.equals(html_file_name)) {
                htmlData = htmlData.replace("邮箱(邮箱地址)", getEmailAddress());
                htmlData = htmlData.replace("《公司名称》", companyName);
            }

            web_view.getSettings().setDefaultTextEncodingName("UTF-8");
            // A null base URL loads the string with no origin; the encoding is given both here and
            // as the default.
            web_view.loadDataWithBaseURL(null, htmlData, "text/html", "UTF-8", null);
        }

        // Set after loading starts and replaces the plain client set earlier; returning null from
        // shouldInterceptRequest lets the WebView fetch every request itself.
        web_view.setWebViewClient(new WebViewClient() {
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                return null;
            }
        });

    }


    /**
     * Returns the whole asset text, or an empty string when opening the asset fails.
     */
    private String initHtml(String filename) {
        String htmltext = "";
        try {
            //实例化输入流对象。
            InputStream in = this.getAssets().open(filename);
            htmltext = getString(in);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return htmltext;
    }


    /**
     * Each line is appended with a newline, so line endings become \n and non-empty text ends with
     * one; read errors are printed and whatever was read so far is returned.
     */
    public String getString(InputStream inputStream) {
        InputStreamReader inputStreamReader = null;
        try {
            inputStreamReader = new InputStreamReader(inputStream, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        BufferedReader reader = new BufferedReader(inputStreamReader);
        StringBuilder sb = new StringBuilder("");
        String line;
        try {
            while ((line = reader.readLine()) != null) {
                sb.append(line);
                sb.append("\n");
            }
            reader.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return sb.toString();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is removed from its parent before destroy is called.
        web_view_container.removeAllViews();
        web_view.destroy();
    }


    /**
     * 获取邮箱地址
     */
    private String getEmailAddress() {
        // Called from initView only for the privacy policy page, where it returns the email
        // contact string.
        if (PrivacyPolicyHTML.equals(html_file_name)) {
            return "邮箱privacy@mail.example";
        } else {
            return "平台";
        }
    }

    /**
     * Hides the status and navigation bars and lets the window lay out under them.
     */
    public void setImmersiveMode(Activity activity) {
        if (activity != null) {
            final View decorView = activity.getWindow().getDecorView();

            //隐藏状态栏和导航栏
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                // API levels 12 to 18 get plain hiding, which the system undoes when the user
                // touches the screen.
                int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN;
                decorView.setSystemUiVisibility(uiOptions);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                final int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
                decorView.setSystemUiVisibility(uiOptions);

                // On API 19 and later the listener reapplies the flags whenever the reported
                // visibility differs from them, keeping the bars hidden.
                decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
                    @Override
                    public void onSystemUiVisibilityChange(int visibility) {
                        if (visibility != uiOptions) {
                            decorView.setSystemUiVisibility(uiOptions);
                        }
                    }
                });
            }

            //刘海屏
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                // From API 28 the window may draw into the cutout area along the short screen
                // edges.
                lp.layoutInDisplayCutoutMode |= WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                activity.getWindow().setAttributes(lp);
            }
        }
    }

}
