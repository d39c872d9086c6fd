package com.lanrivio.sleeptherapynew.activity;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import com.google.firebase.database.FirebaseDatabase;
import com.lanrivio.sleeptherapynew.R;
import com.lanrivio.sleeptherapynew.dialog.MyDialogContactUs;
import com.lanrivio.sleeptherapynew.dialog.MyDialogRateUs;
import com.lanrivio.sleeptherapynew.dialog.MyDialogSocialMedia;
import com.lanrivio.sleeptherapynew.fragment.MusicTherapyFragment;
import com.lanrivio.sleeptherapynew.model.FavoriteSoundData;
import com.lanrivio.sleeptherapynew.model.MessageData;
import com.lanrivio.sleeptherapynew.model.RunningSoundsCount;
import com.lanrivio.sleeptherapynew.model.SoundGroupModel;
import com.lanrivio.sleeptherapynew.model.SoundGroupModelRealm;
import com.lanrivio.sleeptherapynew.model.SoundLevel;
import com.lanrivio.sleeptherapynew.notification.NotificationShowHide;
import com.lanrivio.sleeptherapynew.utils.ActivityFragmentObjectHolder;
import com.lanrivio.sleeptherapynew.utils.Constants;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The main screen: holds the sound models, players and favourites that the therapy tabs, the
 * dialogs and the notification all act on, and hosts MusicTherapyFragment.
 */
public class TherapyActivity extends BaseActivitySoundTherapy {
    public List<List<SoundGroupModel>> soundGroupModelList = new ArrayList<>();
    public List<List<MediaPlayer>> mediaPlayersList = new ArrayList<>();
    public List<FavoriteSoundData> favoriteSoundDataList = new ArrayList<>();
    public List<String[]> soundUniqeIdsList = new ArrayList<>();
    public Map<String, Boolean> uniqueSoundMap = new HashMap<>();
    public RunningSoundsCount runningSoundsCount = new RunningSoundsCount();
    public SoundLevel soundLevel = new SoundLevel();
    public NotificationShowHide notificationShowHide;
    public String userEmail;
    MyDialogRateUs myDialogRateUs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_therapy);
        setSupportActionBar(findViewById(R.id.toolbar));
        Realm.init(this);
        ActivityFragmentObjectHolder.therapyActivity = this;
        userEmail = getIntent().getStringExtra("email");

        generateSoundUniqueIds(soundUniqeIdsList, uniqueSoundMap);
        generateAllLayoutData(soundGroupModelList, soundUniqeIdsList);
        readAllRealmDataSounds(soundGroupModelList, mediaPlayersList, favoriteSoundDataList, soundUniqeIdsList, uniqueSoundMap);
        notificationShowHide = new NotificationShowHide(this);

        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, MusicTherapyFragment.newInstance()).commit();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (ActivityFragmentObjectHolder.therapyActivity == this) {
            ActivityFragmentObjectHolder.therapyActivity = null;
            ActivityFragmentObjectHolder.musicTherapyFragment = null;
        }
    }

    public List<SoundGroupModel> getSoundGroupModels(int whichTherapy) {
        return soundGroupModelList.get(whichTherapy);
    }

    public void setSoundGroupModels(int whichTherapy, List<SoundGroupModel> soundGroupModels) {
        soundGroupModelList.set(whichTherapy, soundGroupModels);
    }

    /**
     * The models now playing, across all therapies.
     */
    public List<SoundGroupModel> getRunningSoundModels() {
        List<SoundGroupModel> running = new ArrayList<>();
        for (List<SoundGroupModel> models : soundGroupModelList) {
            for (SoundGroupModel model : models) {
                if (model.playState) {
                    running.add(model);
                }
            }
        }
        return running;
    }

    public void addFavoriteDataToDataBase(FavoriteSoundData favoriteSoundData) {
        addFavoriteDataToRealm(favoriteSoundData, favoriteSoundDataList);
    }

    /**
     * Stores a sound added from the online catalogue, so the next start merges it back through
     * getAllSoundModelRealmData.
     */
    public void addSoundModelDataToRealm(SoundGroupModel m) {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.copyToRealm(new SoundGroupModelRealm(m.soundLevel, m.headerText, m.headerTextString, m.frequencyText, m.streamId, m.sondId
                , m.playState, m.whichTherapy, m.whichView, m.soundUniqueId, m.fileIcon, m.fileMusic, m.isDefaultMusic));
        realm.commitTransaction();
    }

    public void setRootLayoutBackground(int whichBackground) {
        findViewById(R.id.therapyRootLayout).setBackgroundColor(ContextCompat.getColor(this, whichBackground));
    }

    public void sendMessageToFireBase(MessageData messageData) {
        FirebaseDatabase.getInstance().getReference().child("messages").push().setValue(messageData);
        Toast.makeText(this, "Message sent", Toast.LENGTH_SHORT).show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_therapy, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_smart_alarm:
                startActivity(new Intent(this, SmartAlarmActivity.class));
                return true;
            case R.id.action_contact_us:
                new MyDialogContactUs(this).show();
                return true;
            case R.id.action_follow_us:
                new MyDialogSocialMedia(this).show();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The first Back asks for a rating; Back again (the dialog hands it here) leaves.
     */
    @Override
    public void onBackPressed() {
        if (myDialogRateUs != null && myDialogRateUs.isShowing()) {
            myDialogRateUs.dismiss();
            super.onBackPressed();
        } else {
            myDialogRateUs = new MyDialogRateUs(this);
            myDialogRateUs.show();
        }
    }

    public void rateUsOkClicked() {
        myDialogRateUs.dismiss();
        openLink(Constants.PLAY_STORE_LINK);
    }

    public void rateUsLaterClicked() {
        myDialogRateUs.dismiss();
    }

    public void facebookClicked() {
        openLink(Constants.FACEBOOK_LINK);
    }

    public void twitterClicked() {
        openLink(Constants.TWITTER_LINK);
    }

    private void openLink(String link) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
    }
}
