/*
 * Builds a bottom-anchored payment sheet that lets the user pick one pay method and reports the
 * choice as an int code. Callers set the listener, the enabled methods, the amount and the item
 * name through chained setters before calling show. On the first show, super.show runs onCreate
 * and connectView; show then sizes the window, and initView fills in the texts, hides disabled
 * rows and pre-selects the first enabled method. Row clicks move the selection held in payType,
 * the pay button reports it, and cancel may open a QuitDialog that can show this sheet again.
 */
package com.ue.dialog.lib;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.text.DecimalFormat;

public class PayDialog extends Dialog implements View.OnClickListener {

    /**
     * These codes are passed to onPayClick. CLAIM_PAY replaces AD_PAY when the ad progress has
     * reached its goal.
     */
    public static final int WX_PAY = 0;
    public static final int ALI_PAY = 1;
    public static final int QQ_PAY = 2;
    public static final int BALANCE_PAY = 3;
    public static final int AD_PAY = 4;
    public static final int CLAIM_PAY = 5;

    private OnPayClickListener listener;
    /**
     * Holds the current selection. initView resets it on every show to the first enabled method,
     * in the order WX, Ali, QQ, balance, ad.
     */
    private int payType = 0;
    private double payMoney = 0.0;    // double 类型的真实金额
    private String payMoneyStr = "";  // 自定义显示的金额字符串
    private String propsName = "";
    private double balance = 0.00;
    private String adProgress = "";

    /**
     * With the defaults, only the WX and Ali rows show. These flags are boxed, so a null passed to
     * a setter makes the if tests in initView throw NullPointerException when unboxed.
     */
    private Boolean haveBalance = false;
    private Boolean haveWXPay = true;
    private Boolean haveAliPay = true;
    private Boolean haveQQPay = false;
    private Boolean haveAdPay = false;

    private Button btnPay;
    private TextView tvTitle,tvPropsName, tvPayMoney, tvCurrency, tvBalance, tvCancel, tvBalancePayContext;
    private RadioButton rbWxPay, rbAliPay, rbQQPay, rbBalancePay, rbAdPay;
    private RelativeLayout rlWxPay, rlAliPay, rlQQPay, rlBalancePay, rlAdPay;
    private ImageView ivBalanceIcon;

    private Context context;

    public interface OnPayClickListener{
        void onPayClick(int payType);
    }

    public PayDialog(Context context) {
        super(context, R.style.ActionSheetDialogStyle);
        this.context = context;
    }

    public PayDialog setListener(OnPayClickListener listener){
        this.listener = listener;
        return this;
    }

    public PayDialog haveBalance(Boolean balance) {
        this.haveBalance = balance;
        return this;
    }

    public PayDialog haveAliPay(Boolean aliPay) {
        haveAliPay = aliPay;
        return this;
    }

    public PayDialog haveWXPay(Boolean wxPay) {
        haveWXPay = wxPay;
        return this;
    }

    public PayDialog haveQQPay(Boolean qqPay) {
        haveQQPay = qqPay;
        return this;
    }

    /**
     * The progress is read as "finished/goal", for example "2/3". It is shown in the ad row and
     * tested by checkAdProgress.
     */
    public PayDialog haveAdPay(Boolean adPay, String progress) {
        haveAdPay = adPay;
        adProgress = progress;
        return this;
    }

    /**
     * Disables every real-money method. initView then switches to the ad title and button texts
     * and hides the currency, and cancel closes without the QuitDialog.
     */
    public PayDialog onlyAdPay(String progress) {
        haveWXPay = false;
        haveAliPay = false;
        haveQQPay = false;
        haveBalance = false;
        haveAdPay = true;
        adProgress = progress;
        return this;
    }

    // 传真实金额 与 商品名称
    public PayDialog setData(double payMoney, String propsName) {
        // The custom string matters only when no real-money method is enabled; otherwise initView
        // overwrites it with the formatted amount.
        this.payMoneyStr = ""; // 重置自定义金额字符串
        this.propsName = propsName;
        return setData(payMoney, 0);
    }

    // 传自定义金额字符串 与 商品名称
    public PayDialog setData(String payMoneyStr, String propsName) {
        this.payMoneyStr = payMoneyStr;
        this.propsName = propsName;
        // payMoney becomes 0 here, so if a real-money method is enabled, the shown amount is
        // "0.00" and the custom string is replaced.
        return setData(0, 0);
    }

    /**
     * Both public overloads pass 0 as the balance, so balance is 0 after either call.
     */
    private PayDialog setData(double payMoney, double balance){
        this.payMoney = payMoney;
        this.balance = balance;
        return this;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_dialog_layout);
        // This only finds views and attaches listeners. Texts and visibility come later from
        // initView, which show calls each time.
        connectView();
    }

    private void connectView() {
        // 标题
        tvTitle = findViewById(R.id.ue_dp_tv_title);
        // 商品名称
        tvPropsName = findViewById(R.id.ue_dp_tv_props_name);
        // 支付金额
        tvPayMoney = findViewById(R.id.ue_dp_tv_pay_money);
        // 支付货币
        tvCurrency = findViewById(R.id.ue_dp_tv_pay_currency);
        // 微信支付
        rbWxPay = findViewById(R.id.ue_dp_rb_wx_pay);
        rlWxPay = findViewById(R.id.ue_dp_rl_wx_pay);
        rlWxPay.setOnClickListener(this);
        // 支付宝支付
        rbAliPay = findViewById(R.id.ue_dp_rb_ali_pay);
        rlAliPay = findViewById(R.id.ue_dp_rl_ali_pay);
        rlAliPay.setOnClickListener(this);
        // QQ支付
        rbQQPay = findViewById(R.id.ue_dp_rb_qq_pay);
        rlQQPay = findViewById(R.id.ue_dp_rl_qq_pay);
        rlQQPay.setOnClickListener(this);
        // 余额支付
        ivBalanceIcon = findViewById(R.id.ue_dp_iv_balance_icon);
        tvBalancePayContext = findViewById(R.id.ue_dp_tv_balance_pay_context);
        tvBalance = findViewById(R.id.ue_dp_tv_balance);
        rbBalancePay = findViewById(R.id.ue_dp_rb_balance_pay);
        rlBalancePay = findViewById(R.id.ue_dp_rl_balance_pay);
        rlBalancePay.setOnClickListener(this);
        // 广告支付
        rbAdPay = findViewById(R.id.ue_dp_rb_ad_pay);
        rlAdPay = findViewById(R.id.ue_dp_rl_ad_pay);
        rlAdPay.setOnClickListener(this);
        // 支付
        btnPay = findViewById(R.id.ue_dp_btn_pay);
        btnPay.setOnClickListener(this);
        // 取消
        tvCancel = findViewById(R.id.ue_dp_tv_cancel);
        tvCancel.setOnClickListener(this);
    }

    /**
     * Needs the views from connectView, so it runs only after the base show has created the
     * dialog. Each call rebuilds the visible state from the fields, which is why showing the sheet
     * again resets the selection.
     */
    private void initView(){
        tvPropsName.setText(propsName);
        DecimalFormat df = new DecimalFormat("0.00");
        String balanceStr = df.format(balance); // 格式化显示
        // With a real-money method, the amount is payMoney formatted to two decimals, so 6.5 gives
        // "6.50". Otherwise the custom string is shown as it is and the currency is hidden.
        if(haveRealMoneyPay()) { // 使用真实金额
            payMoneyStr = df.format(payMoney); // 格式化显示
            tvCurrency.setVisibility(View.VISIBLE);
            tvTitle.setText(R.string.common_pay_info);
        } else { // 使用自定义金额
            tvCurrency.setVisibility(View.GONE);
            // 标题
            tvTitle.setText(R.string.common_pay_info_only_ad);
            // 支付按钮
            btnPay.setText(R.string.common_pay_only_ad);
        }
        tvPayMoney.setText(payMoneyStr);
        tvBalance.setText(balanceStr);
        // Greys out and disables the balance row when the balance cannot cover the amount, for
        // example 0.00 against 6.00. Nothing in this class turns the row back on for later shows
        // of this instance.
        if (balance < payMoney) { // 余额不足
            tvBalance.setText("");
            tvBalance.setTextColor(context.getResources().getColor(R.color.colorTextHint));
            tvBalancePayContext.setTextColor(context.getResources().getColor(R.color.colorTextHint));
            tvBalancePayContext.setText(context.getResources().getString(R.string.common_balance_not_enough_context));
            ivBalanceIcon.setBackgroundColor(context.getResources().getColor(R.color.colorTextHint));
            rlBalancePay.setClickable(false);
            rbBalancePay.setEnabled(false);
        }
        // 全不选中
        unCheckedAll();
        // 先将所有隐藏
        rlWxPay.setVisibility(View.GONE);
        rlAliPay.setVisibility(View.GONE);
        rlQQPay.setVisibility(View.GONE);
        rlBalancePay.setVisibility(View.GONE);
        rlAdPay.setVisibility(View.GONE);
        // 设置选中项
        boolean hadCheckOne = false;
        if(haveWXPay) {
            rlWxPay.setVisibility(View.VISIBLE);
            rbWxPay.setChecked(true);
            payType = WX_PAY;
            hadCheckOne = true;
        }
        if(haveAliPay) {
            rlAliPay.setVisibility(View.VISIBLE);
            if (!hadCheckOne) {
                rbAliPay.setChecked(true);
                payType = ALI_PAY;
                hadCheckOne = true;
            }
        }
        if(haveQQPay) {
            rlQQPay.setVisibility(View.VISIBLE);
            if (!hadCheckOne) {
                rbQQPay.setChecked(true);
                payType = QQ_PAY;
                hadCheckOne = true;
            }
        }
        if(haveBalance) {
            rlBalancePay.setVisibility(View.VISIBLE);
            if (!hadCheckOne) {
                rbBalancePay.setChecked(true);
                payType = BALANCE_PAY;
                hadCheckOne = true;
            }
        }
        if(haveAdPay) {
            rlAdPay.setVisibility(View.VISIBLE);
            if (!hadCheckOne) {
                rbAdPay.setChecked(true);
                payType = AD_PAY;
                // When ad is the pre-selected method and the progress meets its goal, the button
                // offers a claim and payType becomes CLAIM_PAY.
                if(checkAdProgress(adProgress)) { // 观看广告次数达到要求标准
                    btnPay.setText(R.string.common_pay_claim);
                    payType = CLAIM_PAY;
                }
            }
            TextView tvAdProgress = findViewById(R.id.ue_dp_tv_ad_pay_context);
            String adTextStr = context.getResources().getString(R.string.common_ad_pay_context);
            // The resource is used as a format only when it holds %s, so progress "2/3" goes into
            // that slot. Otherwise the raw progress is shown.
            if (!TextUtils.isEmpty(adTextStr) && adTextStr.contains("%s")) {
                tvAdProgress.setText(String.format(adTextStr, adProgress));
            } else {
                tvAdProgress.setText(adProgress);
            }
        }
    }

    /**
     * True when any method other than ad is enabled. It picks the title and button texts and
     * decides whether cancel asks for confirmation.
     */
    private boolean haveRealMoneyPay() {
        return haveWXPay || haveAliPay || haveQQPay || haveBalance;
    }

    @Override
    public void show() {
        super.show();
        if (getWindow() != null) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            // In landscape, the width is half the screen when the screen is wider than 800 px,
            // else 400 px: 1920 px gives 960 and 720 px gives 400. In portrait the sheet fills the
            // width.
            int dialogWidth = 400;
            if (dm.widthPixels > 800) {
                dialogWidth = dm.widthPixels / 2; //宽度为屏幕宽度的1/2
            }
            lp.width = getOri(context) == Configuration.ORIENTATION_LANDSCAPE ? dialogWidth : WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            getWindow().setAttributes(lp);
            getWindow().setGravity(Gravity.BOTTOM);
            this.setCanceledOnTouchOutside(true);
        }
        // When no method is enabled, the sheet is dismissed right after being shown.
        if(!haveWXPay && !haveAliPay && !haveQQPay && !haveBalance && !haveAdPay) {
            this.dismiss();
        }
        // Runs after super.show, which has called onCreate on the first show, so the views from
        // connectView exist here.
        initView();
    }

    @Override
    public void onClick(View view) {
        if(view.getId() == R.id.ue_dp_rl_wx_pay) {
            unCheckedAll();
            rbWxPay.setChecked(true);
            payType = WX_PAY;
        }
        if(view.getId() == R.id.ue_dp_rl_ali_pay) {
            unCheckedAll();
            rbAliPay.setChecked(true);
            payType = ALI_PAY;
        }
        if(view.getId() == R.id.ue_dp_rl_qq_pay) {
            unCheckedAll();
            rbQQPay.setChecked(true);
            payType = QQ_PAY;
        }
        if(view.getId() == R.id.ue_dp_rl_balance_pay) {
            unCheckedAll();
            rbBalancePay.setChecked(true);
            payType = BALANCE_PAY;
        }
        if(view.getId() == R.id.ue_dp_rl_ad_pay) {
            unCheckedAll();
            rbAdPay.setChecked(true);
            payType = AD_PAY;
            if(checkAdProgress(adProgress)) { // 观看广告次数达到要求标准
                btnPay.setText(R.string.common_pay_claim);
                payType = CLAIM_PAY;
            }
        }
        // The sheet closes before the listener runs. setListener must be called first, because
        // listener is used without a null check.
        if(view.getId() == R.id.ue_dp_btn_pay) {
            this.dismiss();
            listener.onPayClick(payType);
        }
        if(view.getId() == R.id.ue_dp_tv_cancel) {
            this.dismiss();
            // Only real-money payments ask for confirmation. The QuitDialog gets this sheet so
            // that continuing can show it again.
            if (haveRealMoneyPay()) {
                new QuitDialog(context, this).show();
            }
        }
    }

    private void unCheckedAll(){
        // The pay button's text follows the selection; a claim text is set again after this.
        btnPay.setText(haveRealMoneyPay() ? R.string.common_pay : R.string.common_pay_only_ad);
        rbWxPay.setChecked(false);
        rbAliPay.setChecked(false);
        rbQQPay.setChecked(false);
        rbBalancePay.setChecked(false);
        rbAdPay.setChecked(false);
    }

    /**
     * Falls back to portrait when no configuration is available; show compares the result with
     * landscape.
     */
    private static int getOri(Context mContext) {
        Configuration mConfiguration = mContext.getResources().getConfiguration(); //获取设置的配置信息
        if (mConfiguration != null) {
            return mConfiguration.orientation; //获取屏幕方向
        } else {
            return Configuration.ORIENTATION_PORTRAIT;
        }
    }

    /**
     * Parses "finished/goal" and returns true when finished reaches goal: "5/5" and "6/5" give
     * true, "3/5" gives false. Text without a slash, "3/" (split drops the empty last part) or a
     * goal of 0 or less gives false. A non-numeric part makes Integer.parseInt throw
     * NumberFormatException.
     */
    private boolean checkAdProgress(String progress) { // true表示观看次数够，false表示观看次数不够
        if (!TextUtils.isEmpty(progress) && progress.contains("/")) {
            String[] progArr = progress.split("/");
            if (progArr.length > 1) {
                int finished = Integer.parseInt(progArr[0]);
                int goal = Integer.parseInt(progArr[1]);
                if (goal > 0) {
                    return finished >= goal;
                }
            }
        }
        return false;
    }
}
