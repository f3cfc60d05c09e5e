/*
 * Tests PrivacyPolicyUtil's consent dialog. It checks the tips text and its two coloured links,
 * each opening PrivacyActivity with an HTML file name. It also checks that consent is remembered
 * only for the app's current version code, and that exit stores a refusal. Every check builds a
 * new PrivacyPolicyUtil on the same activity and result callback, and the confirms and cancels
 * counters show which callback ran. Comparing the dialog returned by check with the previous one
 * shows whether a new dialog was shown.
 */
package com.ue.privacy.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.ue.hipermission.R;
import com.ue.privacy.view.PrivacyActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PrivacyPolicyUtilTest {

    private Activity activity;
    /**
     * Counts onConfirm and onCancel calls across every PrivacyPolicyUtil built in a test, since
     * they all share this callback.
     */
    private int confirms;
    private int cancels;
    private final PrivacyPolicyUtil.OnResult result = new PrivacyPolicyUtil.OnResult() {
        @Override
        public void onConfirm() {
            confirms++;
        }

        @Override
        public void onCancel() {
            cancels++;
        }
    };

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Returns the latest dialog shown anywhere, so when check shows nothing the dialog from before
     * comes back; tests rely on this with assertSame.
     */
    private Dialog check(boolean force) {
        new PrivacyPolicyUtil(activity, result).check(force);
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Finds the one clickable span over the first occurrence of key and checks that it is coloured
     * colorBlue. It then clicks the span and returns the intent it started, which must target
     * PrivacyActivity.
     */
    private Intent clickLink(Spanned text, String key) {
        int start = text.toString().indexOf(key);
        ClickableSpan[] links = text.getSpans(start, start + key.length(), ClickableSpan.class);
        assertEquals(1, links.length);
        ForegroundColorSpan[] colours = text.getSpans(start, start + key.length(), ForegroundColorSpan.class);
        assertEquals(activity.getColor(R.color.colorBlue), colours[0].getForegroundColor());
        links[0].onClick(null);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(PrivacyActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void dialogShowsTheTipsWithBothLinks() {
        // The company name is static state, so it is put back to empty at the end of the test.
        PrivacyPolicyUtil.setCompanyName("Acme");
        Dialog dialog = check(false);
        assertTrue(dialog.isShowing());
        Spanned text = (Spanned) ((TextView) dialog.findViewById(R.id.tv_privacy_tips)).getText();
        // The shown text is the privacy_tips resource formatted with "Game" as its argument.
        assertEquals(activity.getString(R.string.privacy_tips, "Game"), text.toString());

        // The first link opens the user agreement page. The second opens the policy page and also
        // carries the company name set above.
        assertEquals("user_agreement.html", clickLink(text, activity.getString(R.string.privacy_tips_key1)).getStringExtra("html_file_name"));
        Intent policy = clickLink(text, activity.getString(R.string.privacy_tips_key2));
        assertEquals("privacy_policy.html", policy.getStringExtra("html_file_name"));
        assertEquals("Acme", policy.getStringExtra("company_name"));
        PrivacyPolicyUtil.setCompanyName("");
    }

    @Test
    public void consentHoldsForItsVersionCodeOnly() {
        // Confirming calls onConfirm once and stores consent for the current version.
        check(false).findViewById(R.id.btn_enter).performClick();
        assertEquals(1, confirms);
        assertTrue(PrivacyPolicyUtil.isPrivacyConfirm(activity));

        Dialog agreed = ShadowDialog.getLatestDialog();
        // With consent stored, check shows no new dialog but still calls onConfirm, bringing the
        // count to 2.
        assertSame(agreed, check(false));
        assertEquals(2, confirms);

        // Forcing shows a new dialog even though consent is stored.
        Dialog forced = check(true);
        assertNotSame(agreed, forced);
        assertTrue(forced.isShowing());
        forced.dismiss();

        // Changing the package's version code to 852 voids the stored consent. The unforced check
        // then shows a new dialog and does not call onConfirm, so the count stays at 2.
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).setLongVersionCode(852);
        Dialog updated = check(false);
        assertNotSame(forced, updated);
        assertTrue(updated.isShowing());
        assertEquals(2, confirms);
    }

    @Test
    public void exitStoresTheRefusal() {
        check(false).findViewById(R.id.btn_enter).performClick();
        Dialog dialog = check(true);
        // Exit calls onCancel and dismisses the dialog, and it clears the consent given before.
        // The next unforced check therefore shows a fresh dialog, and confirms stays at 1.
        dialog.findViewById(R.id.btn_exit).performClick();
        assertEquals(1, cancels);
        assertFalse(dialog.isShowing());
        assertFalse(PrivacyPolicyUtil.isPrivacyConfirm(activity));
        assertNotSame(dialog, check(false));
        assertEquals(1, confirms);
    }
}
