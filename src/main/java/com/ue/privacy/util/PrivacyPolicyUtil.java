/*
 * Decides whether to ask for consent to the privacy terms and, when needed, shows a dialog whose
 * text links to the user agreement and privacy policy pages. check reads two values from
 * preferences through SPUtil: the saved consent flag and the app version code it was recorded
 * under. If consent exists for the running version, the OnResult confirm callback fires at once;
 * otherwise showPrivacy builds the dialog. Each dialog button writes both preference keys and then
 * calls back. The static company name and URL are shared with PrivacyActivity, which reads them
 * when its own extras leave them empty.
 */
package com.ue.privacy.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.ue.hipermission.R;
import com.ue.privacy.view.PrivacyActivity;
import com.ue.privacy.view.PrivacyDialog;

public class PrivacyPolicyUtil {

    /**
     * Shared with PrivacyActivity, which falls back to this name when no company_name extra is
     * passed; an empty value leaves the name out of the page.
     */
    public static String companyName = "";
    /**
     * When non-empty, PrivacyActivity loads this URL instead of the bundled HTML asset, for both
     * links.
     */
    public static String privacyUrl = "";
    private Activity mActivity;
    private OnResult mOnResult;

    /**
     * Preference keys; isPrivacyConfirm reads the same consent key by its literal value, so the
     * two must stay in step.
     */
    private String SP_PRIVACY = "sp_privacy";
    private String SP_VERSION_CODE = "sp_version_code";

    /**
     * 版本号
     */
    private long versionCode;
    /**
     * Version code of the running app, captured in check and written by both dialog buttons.
     */
    private long currentVersionCode;
    private boolean isCheckPrivacy = false;

    public PrivacyPolicyUtil(Activity activity, OnResult onResult) {
        this.mActivity = activity;
        this.mOnResult = onResult;
    }

    /**
     * 设置公司名称
     *
     * @param name
     */
    public static void setCompanyName(String name) {
        companyName = name;
    }

    /**
     * 设置隐私政策URL
     *
     * @param url
     */
    public static void setPrivacyUrl(String url) {
        privacyUrl = url;
    }


    public void check() {
        check(false);
    }

    /**
     * 强制显示隐私政策
     */
    public void forceCheck() {
        check(true);
    }

    /**
     * Consent is reused only when all three hold: the saved flag is true, the saved version equals
     * the running one, and isForce is false. For example, agreeing on version 5 and then updating
     * to 6 shows the dialog again, as does an earlier refusal, since that saves false.
     */
    public void check(boolean isForce) {
        currentVersionCode = AppUtil.getAppVersionCode(mActivity);
        // Defaults of 0 and false apply on first launch, so the dialog shows then.
        versionCode = (long) SPUtil.get(mActivity, SP_VERSION_CODE, 0L);
        isCheckPrivacy = (boolean) SPUtil.get(mActivity, SP_PRIVACY, false);

        //判断历史是否已经点击过
        if (isCheckPrivacy && versionCode == currentVersionCode && !isForce) {
            if (mOnResult != null) {
                mOnResult.onConfirm();
            }
        } else {
            showPrivacy();
        }
    }

    /**
     * 隐私政策提示弹框
     */
    private void showPrivacy() {

        final PrivacyDialog dialog = new PrivacyDialog(mActivity);
        TextView tv_content = dialog.findViewById(R.id.tv_privacy_tips);
        TextView btn_exit = dialog.findViewById(R.id.btn_exit);
        TextView btn_enter = dialog.findViewById(R.id.btn_enter);

        dialog.show();

        String appName = AppUtil.getAppName(mActivity);

        //设置内容
        String privacy_tips = String.format(mActivity.getResources().getString(R.string.privacy_tips), appName);
        // The key phrases are looked up in the already formatted text, so the spans follow
        // wherever they land after the app name is inserted; e.g. a phrase of length 6 found at
        // index 10 gets spans over 10 to 16.
        String key1 = mActivity.getResources().getString(R.string.privacy_tips_key1);
        String key2 = mActivity.getResources().getString(R.string.privacy_tips_key2);
        int key1_index = privacy_tips.indexOf(key1);
        int key2_index = privacy_tips.indexOf(key2);

        SpannableString spannableString = new SpannableString(privacy_tips);
        // Each range gets its own span object, because one span instance can be attached to a
        // Spannable at only one range.
        ForegroundColorSpan span1 = new ForegroundColorSpan(mActivity.getResources().getColor(R.color.colorBlue));
        ForegroundColorSpan span2 = new ForegroundColorSpan(mActivity.getResources().getColor(R.color.colorBlue));
        spannableString.setSpan(span1, key1_index, key1_index + key1.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(span2, key2_index, key2_index + key2.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        // Size is 18 in density-independent pixels, since the second argument is true.
        AbsoluteSizeSpan sizeSpan1 = new AbsoluteSizeSpan(18, true);
        AbsoluteSizeSpan sizeSpan2 = new AbsoluteSizeSpan(18, true);
        spannableString.setSpan(sizeSpan1, key1_index, key1_index + key1.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(sizeSpan2, key2_index, key2_index + key2.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        // Opens the user agreement page in PrivacyActivity.
        ClickableSpan clickable1 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // 处理点击事件
                Intent intent = new Intent(mActivity, PrivacyActivity.class);
                intent.putExtra("html_file_name", "user_agreement.html");
                mActivity.startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false); //去除下划线
            }
        };
        // Opens the privacy policy page and passes the static company name as an extra.
        ClickableSpan clickable2 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // 处理点击事件
                Intent intent = new Intent(mActivity, PrivacyActivity.class);
                intent.putExtra("html_file_name", "privacy_policy.html");
                intent.putExtra("company_name", companyName);
                mActivity.startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false); //去除下划线
            }
        };

        // 在开始位置到结束位置 开启点击事件监听  Spanned.SPAN_EXCLUSIVE_INCLUSIVE 表示结束位置是包括自身
        spannableString.setSpan(clickable1, key1_index, key1_index + key1.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(clickable2, key2_index, key2_index + key2.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        // 去除用户点击时的背景色
        tv_content.setHighlightColor(Color.TRANSPARENT);
        // MovementMethod 内部实现了任何 text view 都能使用的 touch 处理程序
        tv_content.setMovementMethod(ScrollingMovementMethod.getInstance());
        // 最终声明后TextView才会处理  ClickableSpan  的点击事件,才开始显示效果
        tv_content.setMovementMethod(LinkMovementMethod.getInstance());
        tv_content.setText(spannableString);

        //设置弹框宽度
        Display display = mActivity.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        // Dialog width is 80% of the display width in pixels, truncated; e.g. 1080 px gives 864
        // px.
        layoutParams.width = (int) (display.getWidth() * 0.8);
        dialog.getWindow().setAttributes(layoutParams);

        btn_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Refusal still records the current version but stores false, so the next check
                // shows the dialog again whatever the version.
                SPUtil.put(mActivity, SP_VERSION_CODE, currentVersionCode);
                SPUtil.put(mActivity, SP_PRIVACY, false);
                if (mOnResult != null) {
                    mOnResult.onCancel();
                }
            }
        });

        btn_enter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                //保存当前同意的app 版本号
                SPUtil.put(mActivity, SP_VERSION_CODE, currentVersionCode);
                // Saving true with the current version lets later check calls skip the dialog
                // until the version code changes or forceCheck is used.
                SPUtil.put(mActivity, SP_PRIVACY, true);

                Toast.makeText(mActivity, mActivity.getString(R.string.confirmed), Toast.LENGTH_SHORT).show();

                if (mOnResult != null) {
                    mOnResult.onConfirm();
                }
            }
        });
    }

    /**
     * 显示隐私政策页面
     */
    public void showPrivacyPolicyPage() {
        // No company_name extra is passed here, so PrivacyActivity uses the static companyName
        // instead.
        Intent intent = new Intent(mActivity, PrivacyActivity.class);
        intent.putExtra("html_file_name", "privacy_policy.html");
        mActivity.startActivity(intent);
    }

    /**
     * Callbacks from check: onConfirm when consent already exists or the agree button is tapped,
     * onCancel only from the exit button.
     */
    public interface OnResult {
        void onConfirm();

        void onCancel();
    }

    /**
     * 判断用户隐私协议选择
     */
    public static boolean isPrivacyConfirm(Context mContext) {
        // Reads only the flag, not the version, so it reports true for stored consent even after
        // the app version has changed.
        return  (boolean) SPUtil.get(mContext, "sp_privacy", false);
    }

}
