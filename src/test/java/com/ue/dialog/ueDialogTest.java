/*
 * Checks the ueDialog entry points and dialog classes under Robolectric. Each test opens a dialog,
 * lets the main looper run so the dialog shows, clicks views by resource id, and checks the
 * visible texts. Callback calls are recorded as strings in calls and compared as a whole at the
 * end, so both their order and their number matter.
 */
package com.ue.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.ue.dialog.lib.AlertDialog;
import com.ue.dialog.lib.ExitDialog;
import com.ue.dialog.lib.PayDialog;
import com.ue.dialog.lib.QuitDialog;
import com.ue.dialog.lib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ueDialogTest {
    /**
     * JUnit creates a new instance per test method, so each test gets its own started activity and
     * an empty calls list.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<String> calls = new ArrayList<>();

    /**
     * Runs pending main-looper tasks first, in case showing is posted, then fails the test unless
     * the newest dialog is showing.
     */
    private Dialog latest() {
        shadowOf(Looper.getMainLooper()).idle();
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        return d;
    }

    /**
     * A missing id makes getText throw NullPointerException; a view that is not a TextView makes
     * the cast fail.
     */
    private static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    private static void click(Dialog d, int id) {
        d.findViewById(id).performClick();
    }

    @Test
    public void exitConfirmAndCancelReachCallbackThenClose() {
        ExitDialog.ExitCallback cb = new ExitDialog.ExitCallback() {
            public void onExitConfirm() { calls.add("confirm"); }
            public void onExitCancel() { calls.add("cancel"); }
        };
        ueDialog.exit(activity, cb);
        Dialog d = latest();
        click(d, R.id.btn_exit_confirm);
        assertFalse(d.isShowing());
        // A second exit call builds a new dialog; each button fires exactly one callback and
        // closes its dialog.
        ueDialog.exit(activity, cb);
        Dialog d2 = latest();
        click(d2, R.id.btn_exit_cancel);
        assertFalse(d2.isShowing());
        assertEquals("[confirm, cancel]", calls.toString());
    }

    @Test
    public void alertShowsGivenTextsOrLayoutOwnAndReachesCallback() {
        AlertDialog.AlertCallback cb = new AlertDialog.AlertCallback() {
            public void onConfirm() { calls.add("confirm"); }
            public void onCancel() { calls.add("cancel"); }
        };
        ueDialog.alert(activity, "msg", "Yes", "No", cb);
        Dialog d = latest();
        assertEquals("msg Yes No", text(d, R.id.btn_alert_desc) + " " + text(d, R.id.btn_alert_confirm) + " " + text(d, R.id.btn_alert_cancel));
        click(d, R.id.btn_alert_confirm);
        assertFalse(d.isShowing());
        // With a null message and no button texts, the dialog keeps its layout's own texts.
        ueDialog.alert(activity, null, cb);
        Dialog d2 = latest();
        assertEquals("提示 确定 取消", text(d2, R.id.btn_alert_desc) + " " + text(d2, R.id.btn_alert_confirm) + " " + text(d2, R.id.btn_alert_cancel));
        click(d2, R.id.btn_alert_cancel);
        assertFalse(d2.isShowing());
        assertEquals("[confirm, cancel]", calls.toString());
    }

    /**
     * Records the pay type passed to onPayClick, so the expected strings are built from
     * PayDialog's constants.
     */
    private final PayDialog.OnPayClickListener payListener = new PayDialog.OnPayClickListener() {
        public void onPayClick(int payType) { calls.add("pay" + payType); }
    };

    @Test
    public void payShowsItemAndAmountAndReportsChosenMethod() {
        // The amount 650 is in cents and is shown as 6.50.
        ueDialog.pay(activity, 650, "Gold", payListener);
        Dialog d = latest();
        assertEquals("Gold 6.50", text(d, R.id.ue_dp_tv_props_name) + " " + text(d, R.id.ue_dp_tv_pay_money));
        // By default only the QQ row is visible; the balance and ad rows are hidden.
        assertEquals(View.VISIBLE, d.findViewById(R.id.ue_dp_rl_qq_pay).getVisibility());
        assertEquals(View.GONE, d.findViewById(R.id.ue_dp_rl_balance_pay).getVisibility());
        assertEquals(View.GONE, d.findViewById(R.id.ue_dp_rl_ad_pay).getVisibility());
        click(d, R.id.ue_dp_rl_ali_pay);
        // Choosing the Ali row and then pressing pay closes the dialog and reports ALI_PAY.
        click(d, R.id.ue_dp_btn_pay);
        assertFalse(d.isShowing());
        assertEquals("[pay" + PayDialog.ALI_PAY + "]", calls.toString());
    }

    @Test
    public void payBalanceAndAdRowsAsSetAndAdProgressTurnsIntoClaim() {
        // Balance, Ali and ad rows are all turned on; with ad progress 2/2 complete, choosing the
        // ad row changes the pay button's text and pay reports CLAIM_PAY, while choosing Ali
        // switches the text back.
        PayDialog p = new PayDialog(activity).setData(2.0, "Gold").haveBalance(true).haveAliPay(true).haveAdPay(true, "2/2").setListener(payListener);
        p.show();
        assertEquals("余额不足", text(p, R.id.ue_dp_tv_balance_pay_context));
        // With the balance row on, it shows its fixed text and is not clickable.
        assertFalse(p.findViewById(R.id.ue_dp_rl_balance_pay).isClickable());
        assertEquals("观看广告 (2/2)", text(p, R.id.ue_dp_tv_ad_pay_context));
        click(p, R.id.ue_dp_rl_ad_pay);
        assertEquals("立即领取", text(p, R.id.ue_dp_btn_pay));
        click(p, R.id.ue_dp_rl_ali_pay);
        assertEquals("立即支付", text(p, R.id.ue_dp_btn_pay));
        click(p, R.id.ue_dp_rl_ad_pay);
        click(p, R.id.ue_dp_btn_pay);
        // onlyAdPay with progress 1/2 is not yet complete, so pressing pay reports AD_PAY rather
        // than CLAIM_PAY.
        PayDialog ad = new PayDialog(activity).setData("x", "Gold").onlyAdPay("1/2").setListener(payListener);
        ad.show();
        assertEquals("观看广告领取 观看广告", text(ad, R.id.ue_dp_tv_title) + " " + text(ad, R.id.ue_dp_btn_pay));
        click(ad, R.id.ue_dp_btn_pay);
        assertEquals("[pay" + PayDialog.CLAIM_PAY + ", pay" + PayDialog.AD_PAY + "]", calls.toString());
    }

    @Test
    public void quitDialogContinueShowsPayAgainAndGiveUpCloses() {
        ueDialog.pay(activity, 100, "Gold", payListener);
        Dialog pay = latest();
        // Cancelling the pay dialog hides it and opens a QuitDialog instead.
        click(pay, R.id.ue_dp_tv_cancel);
        Dialog quit = latest();
        assertTrue(quit instanceof QuitDialog);
        assertFalse(pay.isShowing());
        // btnCancel on the QuitDialog closes it and shows the same pay dialog again.
        click(quit, R.id.btnCancel);
        assertFalse(quit.isShowing());
        assertTrue(pay.isShowing());
        click(pay, R.id.ue_dp_tv_cancel);
        Dialog quit2 = latest();
        // Each cancel builds a new QuitDialog; btnConfirm closes both dialogs without any pay
        // callback.
        assertNotSame(quit, quit2);
        click(quit2, R.id.btnConfirm);
        assertFalse(quit2.isShowing());
        assertFalse(pay.isShowing());
        assertTrue(calls.isEmpty());
    }
}
