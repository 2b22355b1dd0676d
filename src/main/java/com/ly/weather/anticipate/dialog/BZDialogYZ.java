/*
 * A dialog built from the hc_dialog_bz layout, 0.8 width scale, with two actions. The cancel icon
 * only closes it. The set button notifies the registered OnBZClickLisenter, if any, and then
 * closes it. Tapping outside also closes the dialog.
 */
package com.ly.weather.anticipate.dialog;

import android.animation.AnimatorSet;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ly.weather.anticipate.R;

public class BZDialogYZ extends YZBaseDialog {
    private OnBZClickLisenter onBZClickLisenter;

    public void setOnBZClickLisenter(OnBZClickLisenter onBZClickLisenter) {
        this.onBZClickLisenter = onBZClickLisenter;
    }

    public BZDialogYZ(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void init() {
        setCanceledOnTouchOutside(true);
        ImageView iv_pre_cancle = findViewById(R.id.iv_pre_cancle);
        iv_pre_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        TextView tv_pre_set = findViewById(R.id.tv_pre_set);
        tv_pre_set.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is optional; with none registered, the set button only dismisses
                // the dialog.
                if (onBZClickLisenter != null) {
                    onBZClickLisenter.onBzClick();
                }
                dismiss();
            }
        });
    }

    @Override
    protected int getContentViewId() {
        return R.layout.hc_dialog_bz;
    }

    @Override
    protected AnimatorSet setEnterAnim() {
        return null;
    }

    @Override
    protected android.animation.AnimatorSet setExitAnim() {
        return null;
    }

    @Override
    protected float setWidthScale() {
        return 0.8f;
    }

    /**
     * Callback for the set button. It runs before the dialog is dismissed, so the dialog is still
     * showing when it is called.
     */
    public interface OnBZClickLisenter  {
        void onBzClick();
    }
}
