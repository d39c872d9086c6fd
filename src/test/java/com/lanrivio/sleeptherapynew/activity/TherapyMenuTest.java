/*
 * Drives the therapy screen's options menu and back button under Robolectric and checks what each
 * action leaves behind. Each test starts the activity through TestSupport and opens a dialog with
 * a menu item or a back press. It then clicks views inside the dialog and reads the outcome from
 * the shadow toast, the dialog's showing state, the next started intent or the Firebase database.
 * The contact test reads the database through a single-value listener, so the main looper has to
 * be idled before the captured snapshot is used.
 */
package com.lanrivio.sleeptherapynew.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.lanrivio.sleeptherapynew.R;
import com.lanrivio.sleeptherapynew.TestSupport;
import com.lanrivio.sleeptherapynew.model.MessageData;
import com.lanrivio.sleeptherapynew.utils.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TherapyMenuTest {

    /** Contact us refuses an empty message and sends one with date and email. */
    @Test
    public void contactUsSendsMessageAndRefusesEmptyOne() {
        // The menu click opens the contact dialog, and the latest shown dialog is taken as that
        // dialog.
        TherapyActivity therapy = TestSupport.startTherapy();
        shadowOf(therapy).clickMenuItem(R.id.action_contact_us);
        Dialog dialog = ShadowDialog.getLatestDialog();

        // Sending with no text must only toast; the isShowing check shows the empty case did not
        // dismiss the dialog.
        TestSupport.click(dialog.findViewById(R.id.imageViewSend));
        assertEquals("Empty message can not be send", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        ((EditText) dialog.findViewById(R.id.editTextMessage)).setText("Lovely rain sounds");
        TestSupport.click(dialog.findViewById(R.id.imageViewSend));
        assertFalse(dialog.isShowing());
        // A one-element array lets the anonymous listener hand the snapshot back, because a plain
        // local could not be assigned from inside it.
        DataSnapshot[] messages = new DataSnapshot[1];
        FirebaseDatabase.getInstance().getReference().child("messages").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                messages[0] = snapshot;
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        // Database callbacks arrive through the main looper, so without this idle messages[0]
        // would still be null on the next line.
        ShadowLooper.idleMainLooper();
        // Takes the first child under "messages" and reads it back as a MessageData.
        MessageData sent = (MessageData) messages[0].getChildren().iterator().next().getValue();
        assertEquals("Lovely rain sounds", sent.getMessage());
        assertEquals(TestSupport.EMAIL, sent.getEmail());
        // Only the shape is checked (four-digit year, two-digit fields, then a space and
        // hh:mm:ss), because the clock time differs on every run.
        assertTrue(sent.getDateString().matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
    }

    /** Back asks for a rating; Later closes, OK opens the store page, Back again leaves. */
    @Test
    public void backAsksForRatingThenLeaves() {
        TherapyActivity therapy = TestSupport.startTherapy();
        // The first back press shows the rating dialog instead of leaving; Later must dismiss it
        // and leave the activity running.
        therapy.onBackPressed();
        Dialog later = ShadowDialog.getLatestDialog();
        TestSupport.click(later.findViewById(R.id.textViewRateUsLater));
        assertFalse(later.isShowing());
        assertFalse(therapy.isFinishing());

        // Each back press shows a fresh rating dialog, so the latest one is fetched again before
        // OK is clicked.
        therapy.onBackPressed();
        Dialog ok = ShadowDialog.getLatestDialog();
        TestSupport.click(ok.findViewById(R.id.buttonRateUsOk));
        assertFalse(ok.isShowing());
        assertView(Constants.PLAY_STORE_LINK, shadowOf(therapy).getNextStartedActivity());

        // On the third round, backing out of the rating dialog itself is what finishes the
        // activity.
        therapy.onBackPressed();
        ShadowDialog.getLatestDialog().onBackPressed();
        assertTrue(therapy.isFinishing());
    }

    /** Follow us opens the Facebook and the Twitter page. */
    @Test
    public void followUsOpensSocialPages() {
        TherapyActivity therapy = TestSupport.startTherapy();
        // The follow-us dialog stays open across both clicks, and each getNextStartedActivity call
        // takes the next intent in order, so the second call sees the second link.
        shadowOf(therapy).clickMenuItem(R.id.action_follow_us);
        Dialog dialog = ShadowDialog.getLatestDialog();
        TestSupport.click(dialog.findViewById(R.id.textViewFacebook));
        assertView(Constants.FACEBOOK_LINK, shadowOf(therapy).getNextStartedActivity());
        TestSupport.click(dialog.findViewById(R.id.textViewTwitter));
        assertView(Constants.TWITTER_LINK, shadowOf(therapy).getNextStartedActivity());
    }

    /**
     * An intent counts as opening a link only when its action is ACTION_VIEW and its data string
     * equals the link exactly.
     */
    private static void assertView(String link, Intent intent) {
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(link, intent.getDataString());
    }
}
