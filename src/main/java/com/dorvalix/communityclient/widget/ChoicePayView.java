/*
 * A row view that inflates item_single_pay_choice into itself, holding a radio button, an icon and
 * two labels. It implements Checkable by forwarding setChecked, isChecked and toggle to the inner
 * RadioButton, so the radio button alone holds the checked state. The remaining setters change the
 * icon and the two texts, and switch the icon or the second text between GONE and VISIBLE.
 */
package com.dorvalix.communityclient.widget;

import android.content.Context;
import android.view.View;
import android.widget.Checkable;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dorvalix.communityclient.R;

public class ChoicePayView extends FrameLayout implements Checkable {
    private RadioButton radioButton;
    private TextView textView;
    private ImageView ivPay;
    private TextView payRecoment;


    public ChoicePayView(Context context) {
        super(context);
        // Passing this as the root attaches the layout's children to this FrameLayout, which is
        // why the findViewById calls below can find them.
        View.inflate(context, R.layout.item_single_pay_choice, this);
        radioButton = (RadioButton)findViewById(R.id.rb_choiceview);
        textView = (TextView)findViewById(R.id.tv_choicetext);
        ivPay = (ImageView)findViewById(R.id.iv_pay);
        payRecoment = (TextView)findViewById(R.id.tv_pay_recomment);

    }

    public void setIcon(int id) {

        ivPay.setImageResource(id);
    }

    public void setText(String text) {

        textView.setText(text);
    }

    public void setTextTwo(String text) {

        payRecoment.setText(text);
    }

    public void setIvHind() {

        // GONE frees the icon's layout space as well as hiding it, unlike INVISIBLE.
        ivPay.setVisibility(GONE);
    }
    public void setIvVis() {

        ivPay.setVisibility(VISIBLE);
    }
    public void setTvHind() {

        payRecoment.setVisibility(GONE);
    }
    public void setTvVis() {

        payRecoment.setVisibility(VISIBLE);
    }
    @Override
    public void setChecked(boolean checked) {
        // No checked flag is kept here, so a caller reading isChecked sees exactly what the
        // RadioButton shows.
        radioButton.setChecked(checked);
    }

    @Override
    public boolean isChecked() {
        return radioButton.isChecked();
    }

    @Override
    public void toggle() {

        radioButton.toggle();
    }
}
