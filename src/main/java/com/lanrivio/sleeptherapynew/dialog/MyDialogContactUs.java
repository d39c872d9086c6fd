/*
 * A title-less dialog that takes a free-text message and hands it to TherapyActivity to send. The
 * send action builds a MessageData from the current local timestamp, the activity's userEmail and
 * the typed text, then calls sendMessageToFireBase and cancels the dialog. If the field is empty,
 * it only shows a toast and the dialog stays open. The cancel label and the back key close the
 * dialog without sending.
 */
package com.lanrivio.sleeptherapynew.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lanrivio.sleeptherapynew.R;
import com.lanrivio.sleeptherapynew.activity.TherapyActivity;
import com.lanrivio.sleeptherapynew.fragment.MusicTherapyFragment;
import com.lanrivio.sleeptherapynew.model.MessageData;

import java.text.SimpleDateFormat;
import java.util.Date;

public class MyDialogContactUs extends Dialog {
    public TherapyActivity therapyActivity;
    int position;
    boolean isEdit;

    private MusicTherapyFragment musicTherapyFragment;
    private Button mButton1;
    private Button mButton2;
    private TextView mTextView1;
    private TextView mTextView2;

    public MyDialogContactUs(TherapyActivity therapyActivity) {
        super(therapyActivity);
        this.therapyActivity = therapyActivity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, because Android rejects window
        // feature requests once the content is set.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_contact_us);

        final EditText editTextMessage = findViewById(R.id.editTextMessage);
        TextView textViewContactCancel = findViewById(R.id.textViewContactCancel);
        ImageView imageViewSend = findViewById(R.id.imageViewSend);

        textViewContactCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyDialogContactUs.this.cancel();
            }
        });

        imageViewSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the exact empty string is refused, so a message made only of spaces is
                // sent.
                if (!editTextMessage.getText().toString().equals("")) {
                    MessageData messageData = new MessageData();

                    messageData.setDateString(getCurrentTimeStamp());
                    messageData.setEmail(therapyActivity.userEmail);
                    messageData.setMessage(editTextMessage.getText().toString());

                    // The dialog is cancelled right after the hand-off and does not wait for any
                    // result of the send.
                    therapyActivity.sendMessageToFireBase(messageData);
                    MyDialogContactUs.this.cancel();
                } else {
                    Toast.makeText(therapyActivity, "Empty message can not be send", Toast.LENGTH_LONG).show();
                }

            }
        });
    }

    /**
     * Formats the current time in the default time zone as year-month-day and then 24-hour
     * hours:minutes:seconds. If formatting throws, it returns null, and the message then carries a
     * null date.
     */
    public static String getCurrentTimeStamp() {
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            return dateFormat.format(new Date());
        } catch (Exception e) {
            e.printStackTrace();

            return null;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Calling cancel directly closes the dialog even if it was made non-cancelable; super
        // alone would only cancel a cancelable dialog.
        cancel();
    }
}
