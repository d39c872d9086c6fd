/*
 * A title-less dialog with two labels that forward clicks to TherapyActivity's facebookClicked and
 * twitterClicked. The activity does whatever opening each service involves. Picking one does not
 * close the dialog in this class; only the back key does.
 */
package com.lanrivio.sleeptherapynew.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.lanrivio.sleeptherapynew.R;
import com.lanrivio.sleeptherapynew.activity.TherapyActivity;
import com.lanrivio.sleeptherapynew.fragment.MusicTherapyFragment;

public class MyDialogSocialMedia extends Dialog {
    public TherapyActivity therapyActivity;
    int position;
    boolean isEdit;

    private MusicTherapyFragment musicTherapyFragment;
    private Button mButton1;
    private Button mButton2;
    private TextView mTextView1;
    private TextView mTextView2;

    public MyDialogSocialMedia(TherapyActivity therapyActivity) {
        super(therapyActivity);
        this.therapyActivity = therapyActivity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_social_media);

        TextView textViewFacebook = findViewById(R.id.textViewFacebook);
        TextView textViewTwitter = findViewById(R.id.textViewTwitter);


        textViewFacebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                therapyActivity.facebookClicked();
            }
        });

        textViewTwitter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                therapyActivity.twitterClicked();
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The explicit cancel closes the dialog even if it was made non-cancelable; super alone
        // would cancel only a cancelable dialog.
        cancel();
    }
}
