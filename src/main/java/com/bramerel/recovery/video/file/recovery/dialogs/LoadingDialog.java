/*
 * Shows a dialog with no title and the loading layout; it cannot be cancelled by back press or
 * outside touch, so it stays until code dismisses it.
 */
package com.bramerel.recovery.video.file.recovery.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import com.airbnb.lottie.R;

public class LoadingDialog extends Dialog {
    private Context mContext;

    public LoadingDialog(Context context) {
        super(context, R.style.Theme_AppCompat_DayNight_Dialog);

        mContext = context;


        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        setContentView(com.bramerel.recovery.video.file.recovery.R.layout.layout_loading_dialog);


    }
}
