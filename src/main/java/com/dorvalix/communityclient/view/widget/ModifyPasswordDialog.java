/*
 * Bottom menu with two choices and a cancel button, reporting the choice to a ChoiceMenuListener.
 * Its views and window settings are applied in onCreate, so they take effect the first time it is
 * shown. Each button click closes the menu, cancel included. The listener is attached through a
 * chaining setter.
 */
package com.dorvalix.communityclient.view.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.dorvalix.communityclient.R;

/**
 * Bottom menu of the password row: change it with the old password, or reset a forgotten one.
 */
public class ModifyPasswordDialog extends Dialog implements View.OnClickListener {

    private ChoiceMenuListener mListener;

    public ModifyPasswordDialog(Context context) {
        // Reuses the picture-code dialog's theme.
        super(context, R.style.GraphVerifyDialogTheme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_modify_password);
        findViewById(R.id.tv_use_password).setOnClickListener(this);
        findViewById(R.id.tv_forget_password).setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        // Stretches the window to full width and pins it to the bottom of the screen, which is
        // what makes it a bottom menu; this runs after setContentView, in onCreate.
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.gravity = Gravity.BOTTOM;
        window.setAttributes(layoutParams);
    }

    public ModifyPasswordDialog setChoiceMenuListener(ChoiceMenuListener listener) {
        mListener = listener;
        return this;
    }

    @Override
    public void onClick(View view) {
        // A listener must be set before either choice is tapped; cancel never touches it.
        if (view.getId() == R.id.tv_use_password) {
            mListener.onUsePassword();
        } else if (view.getId() == R.id.tv_forget_password) {
            mListener.onForgetPassword();
        }
        // Reached for each of the three buttons, so the menu closes after a choice as well as
        // after cancel.
        dismiss();
    }

    public interface ChoiceMenuListener {
        void onUsePassword();

        void onForgetPassword();
    }
}
