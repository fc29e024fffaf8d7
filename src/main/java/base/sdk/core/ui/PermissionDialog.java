package base.sdk.core.ui;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

/**
 * Tells the user that the app needs its permissions: cancel leaves, confirm asks again (or opens
 * the app's settings when they were refused for good).
 */
public class PermissionDialog extends DialogFragment {
    public interface DialogCallback {
        void onCancel();

        void onConfirm();
    }

    private DialogCallback listener;

    public void setListener(DialogCallback listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
                .setTitle("权限申请")
                .setMessage("为保证您正常使用本应用，需要获取存储空间和手机信息权限，请允许。")
                .setNegativeButton("取消", (d, w) -> listener.onCancel())
                .setPositiveButton("确定", (d, w) -> listener.onConfirm())
                .create();
    }
}
