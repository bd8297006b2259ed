package com.galtalin.renyi.view;

import android.app.Dialog;
import android.content.Context;

/**
 * The loading dialog the base screens show while a request runs. Only one is shown at a time;
 * disDialog closes it.
 */
public class LoadingDialogGif {

    private static Dialog dialog;

    public static void showLoading(Context context) {
        showLoading(context, "加载中...", true);
    }

    public static void showLoading(Context context, String msg, boolean cancelable) {
        disDialog();
        dialog = LoadingDialog.create(context, msg, cancelable);
        dialog.show();
    }

    public static void disDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }
}
