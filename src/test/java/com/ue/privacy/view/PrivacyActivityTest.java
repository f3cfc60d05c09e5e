/*
 * Opens PrivacyActivity through Robolectric and reads what its WebView loaded. It checks that
 * bundled HTML assets load with the app name, company name and mail placeholders filled in. It
 * also checks that a URL set with setPrivacyUrl wins over the file name in the intent, and that
 * with neither the activity finishes at once. The WebView is found as the first child of
 * web_view_container. Company name and privacy URL are static, so tearDown resets both.
 */
package com.ue.privacy.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.ue.hipermission.R;
import com.ue.privacy.util.PrivacyPolicyUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PrivacyActivityTest {

    @After
    public void tearDown() {
        PrivacyPolicyUtil.setCompanyName("");
        PrivacyPolicyUtil.setPrivacyUrl("");
    }

    /**
     * Builds and sets up the activity, then takes the WebView as the first child of
     * web_view_container.
     */
    private static WebView open(Intent intent) {
        PrivacyActivity page = Robolectric.buildActivity(PrivacyActivity.class, intent).setup().get();
        return (WebView) ((ViewGroup) page.findViewById(R.id.web_view_container)).getChildAt(0);
    }

    /**
     * Returns the HTML last passed to loadDataWithBaseURL, which is how the asset pages reach the
     * WebView.
     */
    private static String page(Intent intent) {
        return shadowOf(open(intent)).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void pagesLoadTheAssetsWithThePlaceholdersReplaced() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PrivacyPolicyUtil.setCompanyName("Acme");
        // showPrivacyPolicyPage starts PrivacyActivity, and that started intent is then used to
        // build the page.
        new PrivacyPolicyUtil(activity, null).showPrivacyPolicyPage();
        String policy = page(shadowOf(activity).getNextStartedActivity());
        assertTrue(policy, policy.contains("《Game》隐私政策") && policy.contains("(Acme)")
                && policy.contains("邮箱privacy@mail.example"));
        // None of the placeholder words may remain in the policy HTML.
        assertFalse(policy, policy.contains("应用名称") || policy.contains("公司名称") || policy.contains("邮箱地址"));

        // The user agreement page gets the same app-name replacement.
        String terms = page(new Intent(activity, PrivacyActivity.class).putExtra("html_file_name", "user_agreement.html"));
        assertTrue(terms, terms.contains("《Game》用户协议"));
        assertFalse(terms, terms.contains("应用名称"));
    }

    @Test
    public void aSetPrivacyUrlIsLoadedAndBackCloses() {
        // With a URL set, the WebView loads it through loadUrl instead of the file the intent
        // names.
        PrivacyPolicyUtil.setPrivacyUrl("file:///android_asset/privacy_policy.html");
        PrivacyActivity page = Robolectric.buildActivity(PrivacyActivity.class,
                new Intent().putExtra("html_file_name", "user_agreement.html")).setup().get();
        WebView web = (WebView) ((ViewGroup) page.findViewById(R.id.web_view_container)).getChildAt(0);
        assertEquals("file:///android_asset/privacy_policy.html", shadowOf(web).getLastLoadedUrl());

        // The back button finishes the page.
        page.findViewById(R.id.btn_act_back).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void withNeitherAFileNameNorAPrivacyUrlItFinishes() {
        // With no extras and no privacy URL, the activity is already finishing after setup.
        assertTrue(Robolectric.buildActivity(PrivacyActivity.class).setup().get().isFinishing());
    }
}
