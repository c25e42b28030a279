/*
 * Shows a full-width bottom dialog offering camera, album and cancel, and reports the choice to an
 * optional listener. onCreate finds the three rows and routes their clicks to onClick, and
 * touching outside does not close it. Every tap dismisses the dialog, after first calling the
 * listener for camera or album when one is set.
 */
package com.dorvalix.communityclient.view.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.dorvalix.communityclient.R;

import java.util.Objects;

public class ChoicePhotoDialog extends Dialog implements View.OnClickListener {

	private  ChoiceMenuListener mListener;
	private TextView             tvCamera,tvPhotoAlbum,tvCancel;

	public ChoicePhotoDialog(Context context) {
		this(context, R.style.GraphVerifyDialogTheme);
	}

	/**
	 * Private, so every instance gets the GraphVerifyDialogTheme style passed by the public
	 * constructor.
	 */
	private ChoicePhotoDialog(@NonNull Context context, int themeResId) {
		super(context, themeResId);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pop_choice_photo);
		tvCamera = findViewById(R.id.tv_camera);
		tvPhotoAlbum = findViewById(R.id.tv_take_photo);
		tvCancel = findViewById(R.id.tv_cancel);
		tvCamera.setOnClickListener(this);
		tvPhotoAlbum.setOnClickListener(this);
		tvCancel.setOnClickListener(this);
		setCanceledOnTouchOutside(false);
		Window window = Objects.requireNonNull(getWindow());
		WindowManager.LayoutParams layoutParams = window.getAttributes();
		layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
		layoutParams.gravity = Gravity.BOTTOM;
		getWindow().setAttributes(layoutParams);
	}

	/**
	 * Returns this so it chains, e.g. new ChoicePhotoDialog(ctx).setChoiceMenuListener(l).show().
	 */
	public ChoicePhotoDialog setChoiceMenuListener(ChoiceMenuListener listener){
		mListener=listener;
		return  this;
	}

	@Override
	public void onClick(View view) {
		// With no listener set, the camera and album rows only close the dialog.
		switch (view.getId()) {
			case R.id.tv_camera:
				if (mListener!=null){
					mListener.getFromCamera();
				}
				dismiss();
				break;
			case R.id.tv_take_photo:
				if (mListener!=null){
					mListener.getFromPhotoAlbum();
				}
				dismiss();
				break;
			case R.id.tv_cancel:
				dismiss();
				break;
				default:
					break;
		}
	}
	public interface ChoiceMenuListener {
		void getFromCamera();
		void getFromPhotoAlbum();
	}
}
