package com.galtalin.renyi.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.galtalin.renyi.R;

/**
 * A small modal progress dialog with a message. Only one is shown at a time: showing a new one
 * closes the one before.
 */
public class LoadingDialog {

    private static Dialog dialog;

    public static void showLoading(Context context, String msg, boolean cancelable) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = create(context, msg, cancelable);
        dialog.show();
    }

    /**
     * Builds the dialog from dialog_loading: a spinner over the message text.
     */
    static Dialog create(Context context, String msg, boolean cancelable) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_loading, null);
        TextView loadingTv = (TextView) view.findViewById(R.id.loading_tv);
        loadingTv.setText(msg);
        Dialog loadingDialog = new Dialog(context, R.style.MyDialogStyle);
        loadingDialog.setContentView(view);
        loadingDialog.setCancelable(cancelable);
        loadingDialog.setCanceledOnTouchOutside(false);
        return loadingDialog;
    }
}
