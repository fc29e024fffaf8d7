/*
 * A dialog fragment whose two buttons only forward to the callback; the callback decides what
 * confirm and cancel do.
 */
package base.sdk.core.ui;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

/**
 * Explains why the app needs its permissions: confirm asks again (or opens the settings), cancel
 * leaves the app.
 */
public class PermissionDialog extends DialogFragment {
    public interface DialogCallback {
        void onCancel();

        void onConfirm();
    }

    /**
     * Must be set before a button is tapped, since both buttons call it directly.
     */
    private DialogCallback listener;

    public void setListener(DialogCallback listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The message and button labels are fixed text in the code, not resources.
        return new AlertDialog.Builder(requireContext())
                .setMessage("应用需要存储和电话权限才能正常使用，请授予权限")
                .setPositiveButton("去授权", (d, w) -> listener.onConfirm())
                .setNegativeButton("退出", (d, w) -> listener.onCancel())
                .create();
    }
}
