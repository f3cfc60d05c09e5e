/*
 * Collects its settings through chained setters, which must all run before checkMutiPermission.
 * The callback reaches PermissionActivity through the static sCallback field, while the missing
 * permissions and their list positions travel as Intent extras. The activity clears the field
 * after use, so only one request can be pending at a time.
 */
package com.ue.hipermission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ue.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for several permissions at once. When some are missing, a dialog shows the title, the
 * message and each missing item (name and icon in the filter colour); its button requests them
 * through PermissionActivity, which reports each answer and then onFinish. Closing the dialog
 * reports onClose. With nothing missing, onFinish is reported at once.
 */
public class HiPermission {

    /**
     * Set only when the dialog button is tapped, and read once by PermissionActivity. A second tap
     * before the answers arrive replaces the earlier callback, which then hears nothing.
     */
    static PermissionCallback sCallback;

    private final Context mContext;
    private String mTitle;
    private String mMsg;
    /**
     * The default 0 is fully transparent, and SRC_IN paints each icon in this colour, so icons
     * vanish unless filterColor is set.
     */
    private int mFilterColor;
    /**
     * Used as the dialog theme; 0 selects the context's default alert dialog theme.
     */
    private int mStyleId;
    private List<PermissionItem> mPermissions = new ArrayList<PermissionItem>();

    private HiPermission(Context context) {
        mContext = context;
    }

    public static HiPermission create(Context context) {
        return new HiPermission(context);
    }

    public HiPermission title(String title) {
        mTitle = title;
        return this;
    }

    /**
     * Stores the caller's list itself, and the positions reported later are indices into it. A
     * null list makes checkMutiPermission throw.
     */
    public HiPermission permissions(List<PermissionItem> permissions) {
        mPermissions = permissions;
        return this;
    }

    public HiPermission filterColor(int color) {
        mFilterColor = color;
        return this;
    }

    public HiPermission msg(String msg) {
        mMsg = msg;
        return this;
    }

    public HiPermission style(int styleId) {
        mStyleId = styleId;
        return this;
    }

    /**
     * Adds a row only for a permission not yet granted. missing and positions grow in step; for
     * [CAMERA, STORAGE, PHONE] with STORAGE granted, they become [CAMERA, PHONE] and [0, 2].
     */
    public void checkMutiPermission(final PermissionCallback callback) {
        final ArrayList<String> missing = new ArrayList<String>();
        final ArrayList<Integer> positions = new ArrayList<Integer>();
        LinearLayout list = new LinearLayout(mContext);
        list.setOrientation(LinearLayout.VERTICAL);
        // 16 dip truncated to pixels, e.g. 44 at density 2.75. Half of that (22) sets the top
        // padding, row spacing and icon gap.
        int padding = (int) (16 * mContext.getResources().getDisplayMetrics().density);
        list.setPadding(padding, padding / 2, padding, 0);
        TextView msgView = new TextView(mContext);
        msgView.setText(mMsg);
        list.addView(msgView);
        for (int i = 0; i < mPermissions.size(); i++) {
            PermissionItem item = mPermissions.get(i);
            if (ContextCompat.checkSelfPermission(mContext, item.permission) == PackageManager.PERMISSION_GRANTED) {
                continue;
            }
            missing.add(item.permission);
            positions.add(i);
            TextView itemView = new TextView(mContext);
            itemView.setText(item.permissionName);
            // mutate gives this row its own drawable state, so the colour filter does not reach
            // other users of the same resource.
            Drawable icon = mContext.getResources().getDrawable(item.permissionIconRes, null).mutate();
            icon.setColorFilter(mFilterColor, PorterDuff.Mode.SRC_IN);
            itemView.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
            itemView.setCompoundDrawablePadding(padding / 2);
            itemView.setPadding(0, padding / 2, 0, 0);
            list.addView(itemView);
        }
        // With nothing missing, onFinish runs before this method returns; neither onDeny nor
        // onGuarantee is called.
        if (missing.isEmpty()) {
            callback.onFinish();
            return;
        }
        new AlertDialog.Builder(mContext, mStyleId)
                .setTitle(mTitle)
                .setView(list)
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        callback.onClose();
                    }
                })
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Stored just before launching, so a cancelled dialog leaves any earlier
                        // callback in place.
                        sCallback = callback;
                        int[] pos = new int[positions.size()];
                        for (int i = 0; i < pos.length; i++) {
                            pos[i] = positions.get(i);
                        }
                        Intent intent = new Intent(mContext, PermissionActivity.class)
                                .putExtra(PermissionActivity.EXTRA_PERMISSIONS, missing.toArray(new String[0]))
                                .putExtra(PermissionActivity.EXTRA_POSITIONS, pos);
                        // Starting an activity from a non-Activity context requires
                        // FLAG_ACTIVITY_NEW_TASK; otherwise startActivity throws.
                        if (!(mContext instanceof Activity)) {
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        }
                        mContext.startActivity(intent);
                    }
                })
                .show();
    }
}
