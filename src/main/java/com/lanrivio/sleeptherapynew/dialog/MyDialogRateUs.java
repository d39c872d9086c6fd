/*
 * A title-less rate-us prompt whose controls only forward to TherapyActivity, which decides what
 * each choice does. The OK button and a click on the layout itself both call rateUsOkClicked, and
 * the later label calls rateUsLaterClicked. The back key goes to the activity's onBackPressed, so
 * this class never closes the dialog itself.
 */
package com.lanrivio.sleeptherapynew.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.lanrivio.sleeptherapynew.R;
import com.lanrivio.sleeptherapynew.activity.TherapyActivity;
import com.lanrivio.sleeptherapynew.fragment.MusicTherapyFragment;

public class MyDialogRateUs extends Dialog {
    public TherapyActivity therapyActivity;
    int position;
    boolean isEdit;

    private MusicTherapyFragment musicTherapyFragment;
    private Button mButton1;
    private Button mButton2;
    private TextView mTextView1;
    private TextView mTextView2;

    public MyDialogRateUs(TherapyActivity therapyActivity) {
        super(therapyActivity);
        this.therapyActivity = therapyActivity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_rateus);

        Button buttonRateUsOk = findViewById(R.id.buttonRateUsOk);
        TextView textViewRateUsLater = findViewById(R.id.textViewRateUsLater);
        ConstraintLayout constraintLayoutRateUs = findViewById(R.id.constraintLayoutRateUs);

        buttonRateUsOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                therapyActivity.rateUsOkClicked();
            }
        });

        textViewRateUsLater.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                therapyActivity.rateUsLaterClicked();
            }
        });

        // Clicks on the layout area that no child handles count the same as OK. The button and the
        // later label have their own listeners, so they keep their own actions.
        constraintLayoutRateUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                therapyActivity.rateUsOkClicked();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back does not dismiss the dialog here. Closing it, if that
        // happens at all, is left to the activity.
        therapyActivity.onBackPressed();
    }
}
