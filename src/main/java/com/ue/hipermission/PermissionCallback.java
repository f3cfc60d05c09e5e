/*
 * Implemented by the caller of checkMutiPermission. The same instance gets the dialog's close
 * event and, through PermissionActivity, every answer.
 */
package com.ue.hipermission;

/**
 * Results of HiPermission.checkMutiPermission. onClose: the dialog was closed without a request.
 * onFinish: nothing was missing, or every requested permission has its answer. onDeny and
 * onGuarantee report each requested permission with its position in the given list.
 */
public interface PermissionCallback {
    void onClose();

    void onFinish();

    void onDeny(String permission, int position);

    void onGuarantee(String permission, int position);
}
