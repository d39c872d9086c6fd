/*
 * Provides shared helpers for the sound-therapy screens. They build eight therapy sound lists from
 * bundled resources, each ending in an add tile, merge user-added sounds and saved favorites from
 * Realm into those lists, and store, update and delete favorites and alarms in Realm. Callers own
 * the lists and maps, and the methods fill them in place. The order is generateSoundUniqueIds,
 * then generateAllLayoutData, then readAllRealmDataSounds, because each step indexes into what the
 * one before built. Alarms are weekly repeating AlarmManager entries that open
 * SignInStartUpActivity, with delays worked out in minutes from a "h:mm a" time string and a
 * seven-flag day list.
 */
package com.lanrivio.sleeptherapynew.activity;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.lanrivio.sleeptherapynew.R;
import com.lanrivio.sleeptherapynew.SignInStartUpActivity;
import com.lanrivio.sleeptherapynew.adapter.SmartAlarmAdapter;
import com.lanrivio.sleeptherapynew.model.AlarmModel;
import com.lanrivio.sleeptherapynew.model.AlarmModelRealm;
import com.lanrivio.sleeptherapynew.model.FavoriteSoundData;
import com.lanrivio.sleeptherapynew.model.FavoriteSoundDataRealm;
import com.lanrivio.sleeptherapynew.model.SoundGroupModel;
import com.lanrivio.sleeptherapynew.model.SoundGroupModelRealm;
import com.lanrivio.sleeptherapynew.utils.Constants;
import com.lanrivio.sleeptherapynew.utils.TherapyIdentifier;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmResults;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Declares no lifecycle methods or layout of its own; every helper works on collections or models
 * the caller passes in, plus the two id counters below.
 */
public class BaseActivitySoundTherapy extends AppCompatActivity
{
    /**
     * Tag under which the progress dialog is added and later looked up, so show and dismiss find
     * the same fragment.
     */
    private static final String TAG_DIALOG_FRAGMENT = "tagDialogFragment";
    /**
     * totalTherapyCount bounds the per-therapy loops and must equal both the number of id blocks
     * made by generateSoundUniqueIds and the cases in generateLayoutData. idFavorite and idAlarm
     * start at 0; after the matching load method each sits one above the highest stored key, so
     * stored favorite ids 2 and 7 leave idFavorite at 8.
     */
    public int totalTherapyCount = 8, idFavorite = 0, idAlarm = 0;
    Vibrator vibrator;
    HandlerClassBaseActivity handlerClassBaseActivity = new HandlerClassBaseActivity();
    /**
     * Appends eight blocks of five ids to soundUniqueIds in the order listed and marks all 40 ids
     * in isSoundUniqueIdsPresent. A block's list position is the therapy index that the layout and
     * default-favorite builders read with soundUniqueIds.get(whichTherapy), so reordering these
     * lines changes which ids each therapy receives. A second call appends another eight blocks.
     */
    public void generateSoundUniqueIds(List<String[]> soundUniqueIds, Map<String, Boolean> isSoundUniqueIdsPresent)
    {
        String[] soundModelIds = generateIdsFor("romantic");
        String[] soundModelIds1 = generateIdsFor("relax");
        String[] soundModelIds2 = generateIdsFor("study");
        String[] soundModelIds3 = generateIdsFor("yoga");
        String[] soundModelIds4 = generateIdsFor("sleep");
        String[] soundModelIds5 = generateIdsFor("party");
        String[] soundModelIds6 = generateIdsFor("breakup");
        String[] soundModelIds7 = generateIdsFor("nature");
        soundUniqueIds.add(soundModelIds);
        soundUniqueIds.add(soundModelIds1);
        soundUniqueIds.add(soundModelIds2);
        soundUniqueIds.add(soundModelIds3);
        soundUniqueIds.add(soundModelIds4);
        soundUniqueIds.add(soundModelIds5);
        soundUniqueIds.add(soundModelIds6);
        soundUniqueIds.add(soundModelIds7);
        // Marking the bundled ids here lets addSoundModelRealmDataToAdapter skip any stored record
        // whose id matches a bundled sound.
        for (String[] ids : soundUniqueIds)
        {
            for (String id : ids)
            {
                isSoundUniqueIdsPresent.put(id, true);
            }
        }
    }
    /**
     * Returns five ids of the form prefix_index; "yoga" gives yoga_0 through yoga_4. The length 5
     * matches the five entries each layout builder reads from its block.
     */
    public String[] generateIdsFor(String prefix)
    {
        String soundModelIds[] = new String[5];
        for (int k = 0; k < soundModelIds.length; k++)
        {
            soundModelIds[k] = prefix + "_" + Integer.toString(k);
        }
        return soundModelIds;
    }
    /**
     * Only posts the VIBRATE message to the handler; the vibrator field is not touched here.
     */
    public void setVibration()
    {
        handlerClassBaseActivity.obtainMessage(Constants.VIBRATE).sendToTarget();
    }
    /**
     * Returns true only when there is an active network of Wi-Fi or mobile type. No active
     * network, or an active network of any other type, gives false. Only the network type is
     * checked.
     */
    public boolean isInternetConnection()
    {
        ConnectivityManager connectivityManager = (ConnectivityManager) this.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo infoMobile = connectivityManager.getActiveNetworkInfo();
        if (infoMobile != null)
        {
            if (infoMobile.getType() == ConnectivityManager.TYPE_WIFI)
            {
                return true;
            } else if (infoMobile.getType() == ConnectivityManager.TYPE_MOBILE)
            {
                return true;
            }
        } else
        {
            return false;
        }
        return false;
    }
    /**
     * Shows a progress dialog with the message unless a fragment is already registered under the
     * dialog tag, so repeated calls don't stack dialogs. DialogFragment.show commits the
     * transaction it is given.
     */
    protected void showProgressDialog(String msg)
    {
        final FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        Fragment fragment = getExistingDialogFragment();
        if (fragment == null)
        {
            // Create and show the dialog.
            final ProgressDialogFragment newFragment = ProgressDialogFragment.newInstance(msg);
            newFragment.show(ft, TAG_DIALOG_FRAGMENT);
        }
    }
    /**
     * Removes the tagged dialog fragment if one is present; with none present it does nothing.
     */
    protected void dismissProgressDialog()
    {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        Fragment previous = getExistingDialogFragment();
        if (previous != null)
        {
            ft.remove(previous).commit();
        }
    }
    private Fragment getExistingDialogFragment()
    {
        return getSupportFragmentManager().findFragmentByTag(TAG_DIALOG_FRAGMENT);
    }
    /**
     * Builds one list per therapy index from 0 to totalTherapyCount-1, then appends an add tile
     * after its five sounds, so each list holds six entries with the add tile last. The add tile
     * has stream and level -1, takes the current size (5) as whichView and reuses the first id of
     * block 0. addSoundModelRealmDataToAdapter relies on that trailing tile and inserts user
     * sounds just before it. soundUniqueIds must already hold all eight blocks.
     */
    public void generateAllLayoutData(List<List<SoundGroupModel>> models, List<String[]> soundUniqueIds)
    {
        for (int index = 0; index < totalTherapyCount; ++index)
        {
            models.add(generateLayoutData(index, soundUniqueIds));
            models.get(index).add(new SoundGroupModel(R.drawable.add, R.string.blank, R.raw.rain_window, -1, -1, false, index, models.get(index).size(), soundUniqueIds.get(0)[0], true));
        }
    }
    /**
     * Maps a therapy index to its builder. An index matching none of the eight TherapyIdentifier
     * cases returns null, and generateAllLayoutData would then fail on the add that follows.
     */
    public List<SoundGroupModel> generateLayoutData(int index, List<String[]> soundUniqueIds)
    {
        switch (index)
        {
            case TherapyIdentifier.ROMANTIC:
                return generateLayoutDataRomantic(index, soundUniqueIds);
            case TherapyIdentifier.RELAX:
                return generateLayoutDataRelax(index, soundUniqueIds);
            case TherapyIdentifier.STUDY:
                return generateLayoutDataStudy(index, soundUniqueIds);
            case TherapyIdentifier.YOGA:
                return generateLayoutDataYoga(index, soundUniqueIds);
            case TherapyIdentifier.SLEEP:
                return generateLayoutDataSleep(index, soundUniqueIds);
            case TherapyIdentifier.PARTY:
                return generateLayoutDataParty(index, soundUniqueIds);
            case TherapyIdentifier.FREASH_BREAK_UP:
                return generateLayoutDataFreashBreakUp(index, soundUniqueIds);
            case TherapyIdentifier.NATURE:
                return generateLayoutDataNature(index, soundUniqueIds);
        }
        return null;
    }
    /**
     * Every builder returns five entries for the given therapy, with whichView 0 to 4 and ids from
     * the same positions of that therapy's block. All of them start at stream 0 and level 50, not
     * playing, and flagged as bundled music. whichTherapy must be a valid index into
     * soundUniqueIds.
     */
    public List<SoundGroupModel> generateLayoutDataRomantic(int whichTherapy, List<String[]> soundUniqueIds)
    {
        List<SoundGroupModel> models = new ArrayList<>();
        models.add(new SoundGroupModel(R.drawable.guitar1, R.string.romantic_guitar_unlimited_dance, R.raw.romantic_guitar_unlimed_dance, 0, 50, false, whichTherapy, 0, soundUniqueIds.get(whichTherapy)[0], true));
        models.add(new SoundGroupModel(R.drawable.guitar2, R.string.romantic_guitar_unlimited_dancing, R.raw.romantic_guitar_unlimited_dancing, 0, 50, false, whichTherapy, 1, soundUniqueIds.get(whichTherapy)[1], true));
        models.add(new SoundGroupModel(R.drawable.piano1, R.string.romantic_piano_can_you, R.raw.romantic_piano_can_you_see_the_white, 0, 50, false, whichTherapy, 2, soundUniqueIds.get(whichTherapy)[2], true));
        models.add(new SoundGroupModel(R.drawable.piano3, R.string.romantic_piano_quality, R.raw.romantic_piano_quality_the_sands_are_running_out, 0, 50, false, whichTherapy, 3, soundUniqueIds.get(whichTherapy)[3], true));
        models.add(new SoundGroupModel(R.drawable.piano4, R.string.romantic_piano_mood, R.raw.romantic_piano_romantic_mood, 0, 50, false, whichTherapy, 4, soundUniqueIds.get(whichTherapy)[4], true));

        return models;
    }
    public List<SoundGroupModel> generateLayoutDataRelax(int whichTherapy, List<String[]> soundUniqueIds)
    {
        List<SoundGroupModel> models = new ArrayList<>();
        models.add(new SoundGroupModel(R.drawable.bell, R.string.relax_pluck, R.raw.relax_bell_pluck, 0, 50, false, whichTherapy, 0, soundUniqueIds.get(whichTherapy)[0], true));
        models.add(new SoundGroupModel(R.drawable.drum, R.string.relax_drum_smoothing, R.raw.relax_drum_soothing, 0, 50, false, whichTherapy, 1, soundUniqueIds.get(whichTherapy)[1], true));
        models.add(new SoundGroupModel(R.drawable.harp2, R.string.relax_harp_trap_chill, R.raw.relax_harp_trap_chill, 0, 50, false, whichTherapy, 2, soundUniqueIds.get(whichTherapy)[2], true));

        models.add(new SoundGroupModel(R.drawable.piano2, R.string.relax_piano_chill, R.raw.relax_piano_chill_hip_hop, 0, 50, false, whichTherapy, 3, soundUniqueIds.get(whichTherapy)[3], true));
        models.add(new SoundGroupModel(R.drawable.piano3, R.string.relax_piano_come, R.raw.relax_piano_come_on_net_me, 0, 50, false, whichTherapy, 4, soundUniqueIds.get(whichTherapy)[4], true));
        return models;
    }
    /**
     * The flute entry plays the same R.raw.music_flute resource as the yoga builder's flute but
     * takes a study id, so the two are tracked as separate sounds.
     */
    public List<SoundGroupModel> generateLayoutDataStudy(int whichTherapy, List<String[]> soundUniqueIds)
    {
        List<SoundGroupModel> models = new ArrayList<>();
        models.add(new SoundGroupModel(R.drawable.ic_music_piano, R.string.study_piano, R.raw.music_piano, 0, 50, false, whichTherapy, 0, soundUniqueIds.get(whichTherapy)[0], true));
        models.add(new SoundGroupModel(R.drawable.ic_music_guitar, R.string.study_guitar, R.raw.music_guitar, 0, 50, false, whichTherapy, 1, soundUniqueIds.get(whichTherapy)[1], true));
        models.add(new SoundGroupModel(R.drawable.ic_rain_light, R.string.rain_light, R.raw.rain_light, 0, 50, false, whichTherapy, 2, soundUniqueIds.get(whichTherapy)[2], true));

        models.add(new SoundGroupModel(R.drawable.ic_music_flute, R.string.fresh_flute, R.raw.music_flute, 0, 50, false, whichTherapy, 3, soundUniqueIds.get(whichTherapy)[3], true));
        models.add(new SoundGroupModel(R.drawable.sitar4, R.string.study_sitar_indian, R.raw.study_sitar_indian_version, 0, 50, false, whichTherapy, 4, soundUniqueIds.get(whichTherapy)[4], true));
        return models;
    }
    public List<SoundGroupModel> generateLayoutDataYoga(int whichTherapy, List<String[]> soundUniqueIds)
    {
        List<SoundGroupModel> models = new ArrayList<>();
        models.add(new SoundGroupModel(R.drawable.ic_oriental_om, R.string.yoga_om, R.raw.oriental_om, 0, 50, false, whichTherapy, 0, soundUniqueIds.get(whichTherapy)[0], true));
        models.add(new SoundGroupModel(R.drawable.ic_oriental_didgeridoo, R.string.oriental_didgeridoo, R.raw.oriental_didgeridoo, 0, 50, false, whichTherapy, 1, soundUniqueIds.get(whichTherapy)[1], true));
        models.add(new SoundGroupModel(R.drawable.ic_music_flute, R.string.yoga_flute, R.raw.music_flute, 0, 50, false, whichTherapy, 2, soundUniqueIds.get(whichTherapy)[2], true));

        models.add(new SoundGroupModel(R.drawable.ic_yoga_chimes, R.string.yoga_chimes, R.raw.yoga_chimes, 0, 50, false, whichTherapy, 3, soundUniqueIds.get(whichTherapy)[3], true));
        models.add(new SoundGroupModel(R.drawable.yoga4, R.string.yoga_breathing_guided, R.raw.yoga_breathing_guided, 0, 50, false, whichTherapy, 4, soundUniqueIds.get(whichTherapy)[4], true));
        return models;
    }
    /**
     * The first two entries share the mind drawable and differ in header, sound resource and id.
     */
    public List<SoundGroupModel> generateLayoutDataSleep(int whichTherapy, List<String[]> soundUniqueIds)
    {
        List<SoundGroupModel> models = new ArrayList<>();
        models.add(new SoundGroupModel(R.drawable.mind, R.string.sleep_mind, R.raw.sleep_mind_let_me_sleep, 0, 50, false, whichTherapy, 0, soundUniqueIds.get(whichTherapy)[0], true));
        models.add(new SoundGroupModel(R.drawable.mind, R.string.sleep_mind_touch, R.raw.sleep_mind_touch_of_havean, 0, 50, false, whichTherapy, 1, soundUniqueIds.get(whichTherapy)[1], true));
        models.add(new SoundGroupModel(R.drawable.moon, R.string.sleep_moon, R.raw.sleep_moon_good_night, 0, 50, false, whichTherapy, 2, soundUniqueIds.get(whichTherapy)[2], true));

        models.add(new SoundGroupModel(R.drawable.piano4, R.string.sleep_pianoi_russ, R.raw.sleep_piano_russ_style, 0, 50, false, whichTherapy, 3, soundUniqueIds.get(whichTherapy)[3], true));
        models.add(new SoundGroupModel(R.drawable.reading, R.string.sleep_reading, R.raw.sleep_reading_enjoy, 0, 50, false, whichTherapy, 4, soundUniqueIds.get(whichTherapy)[4], true));
        return models;
    }
    /**
     * Drawables pair up (drum, drum, edm, edm), while headers, sounds and ids stay distinct for
     * each entry.
     */
    public List<SoundGroupModel> generateLayoutDataParty(int whichTherapy, List<String[]> soundUniqueIds)
    {
        List<SoundGroupModel> models = new ArrayList<>();
        models.add(new SoundGroupModel(R.drawable.drum, R.string.party_wehyo, R.raw.party_drum_wehyo, 0, 50, false, whichTherapy, 0, soundUniqueIds.get(whichTherapy)[0], true));
        models.add(new SoundGroupModel(R.drawable.drum, R.string.party_trap, R.raw.party_drum_trap, 0, 50, false, whichTherapy, 1, soundUniqueIds.get(whichTherapy)[1], true));
        models.add(new SoundGroupModel(R.drawable.edm, R.string.party_dance, R.raw.party_edm_dance, 0, 50, false, whichTherapy, 2, soundUniqueIds.get(whichTherapy)[2], true));

        models.add(new SoundGroupModel(R.drawable.edm, R.string.party_eastern, R.raw.party_edm_eastern, 0, 50, false, whichTherapy, 3, soundUniqueIds.get(whichTherapy)[3], true));
        models.add(new SoundGroupModel(R.drawable.tablas, R.string.party_table_pattern, R.raw.party_tabla_pattern, 0, 50, false, whichTherapy, 4, soundUniqueIds.get(whichTherapy)[4], true));
        return models;
    }
    /**
     * The flute entry uses the R.string.fresh_flute header that the study builder also shows, but
     * plays R.raw.oriental_flute.
     */
    public List<SoundGroupModel> generateLayoutDataFreashBreakUp(int whichTherapy, List<String[]> soundUniqueIds)
    {
        List<SoundGroupModel> models = new ArrayList<>();
        models.add(new SoundGroupModel(R.drawable.piano1, R.string.fresh_piano_useless, R.raw.sad_piano_useless_sad_plucks, 0, 50, false, whichTherapy, 0, soundUniqueIds.get(whichTherapy)[0], true));
        models.add(new SoundGroupModel(R.drawable.piano2, R.string.fresh_very_very, R.raw.sad_piano_very_very_sad, 0, 50, false, whichTherapy, 1, soundUniqueIds.get(whichTherapy)[1], true));
        models.add(new SoundGroupModel(R.drawable.ic_oriental_flute, R.string.fresh_flute, R.raw.oriental_flute, 0, 50, false, whichTherapy, 2, soundUniqueIds.get(whichTherapy)[2], true));

        models.add(new SoundGroupModel(R.drawable.bell, R.string.fresh_schmaltzy, R.raw.sad_bell_schmaltzy, 0, 50, false, whichTherapy, 3, soundUniqueIds.get(whichTherapy)[3], true));
        models.add(new SoundGroupModel(R.drawable.piano3, R.string.fresh_glass_fazer, R.raw.sad_piano_glass_fazer, 0, 50, false, whichTherapy, 4, soundUniqueIds.get(whichTherapy)[4], true));
        return models;
    }
    public List<SoundGroupModel> generateLayoutDataNature(int whichTherapy, List<String[]> soundUniqueIds)
    {
        List<SoundGroupModel> models = new ArrayList<>();
        models.add(new SoundGroupModel(R.drawable.ic_water_river, R.string.nature_river, R.raw.water_river, 0, 50, false, whichTherapy, 0, soundUniqueIds.get(whichTherapy)[0], true));
        models.add(new SoundGroupModel(R.drawable.ic_nature_day_birds, R.string.nature_bird, R.raw.nature_day_blackbirds, 0, 50, false, whichTherapy, 1, soundUniqueIds.get(whichTherapy)[1], true));
        models.add(new SoundGroupModel(R.drawable.ic_ocean_gentle_waves, R.string.nature_ocean, R.raw.ocean_calm_waves, 0, 50, false, whichTherapy, 2, soundUniqueIds.get(whichTherapy)[2], true));

        models.add(new SoundGroupModel(R.drawable.ic_rain_thunders, R.string.nature_rain, R.raw.rain_thunders, 0, 50, false, whichTherapy, 3, soundUniqueIds.get(whichTherapy)[3], true));
        models.add(new SoundGroupModel(R.drawable.ic_nature_day_farm, R.string.nature_farm, R.raw.nature_day_farm, 0, 50, false, whichTherapy, 4, soundUniqueIds.get(whichTherapy)[4], true));
        return models;
    }

    /**
     * Loads what the sound screens need, in an order that matters. The five preset favorites go
     * first and stored favorites are appended after them. Stored user sounds are then inserted
     * before each therapy's add tile, and only after that is the parallel player table sized. Each
     * allActionSoundsTobeSet.get(i) gets one null slot per entry of allSoundModelsData.get(i), so
     * player j lines up with model j. Sizing it before the inserts would leave user sounds without
     * a slot. allSoundModelsData must already hold the eight lists from generateAllLayoutData.
     */
    public void readAllRealmDataSounds(List<List<SoundGroupModel>> allSoundModelsData, List<List<MediaPlayer>> allActionSoundsTobeSet
            , List<FavoriteSoundData> favoriteSoundDataList, List<String[]> soundUniqueIds, Map<String, Boolean> isSoundUniqueIdsPresent)
    {
        generateAllfavoriteDefault(favoriteSoundDataList, soundUniqueIds);
        getAllFavoriteDataRealm(favoriteSoundDataList);
        getAllSoundModelRealmData(isSoundUniqueIdsPresent, allSoundModelsData);
        for (int i = 0; i < totalTherapyCount; ++i)
        {
            allActionSoundsTobeSet.add(new ArrayList<>());
            for (int j = 0; j < allSoundModelsData.get(i).size(); ++j)
            {
                allActionSoundsTobeSet.get(i).add(null);
            }
        }
    }

    /**
     * Appends five preset favorites (Romantic, Relax, Study, Yoga, Sleep), each with two bundled
     * sounds at mixed levels and stream -1. They are built in memory only and carry no Realm id,
     * so every load lists them ahead of stored favorites. Each entry's whichTherapy and whichView
     * match the position of the id it takes; therapy 1, view 3 uses soundUniqueIds.get(1)[3].
     */
    public void generateAllfavoriteDefault(List<FavoriteSoundData> favoriteSoundDataList, List<String[]> soundUniqueIds)
    {

        List<SoundGroupModel> list = new ArrayList<>();
        list.add(new SoundGroupModel(R.drawable.guitar2, R.string.romantic_guitar_unlimited_dancing, R.raw.romantic_guitar_unlimited_dancing, -1, 60, false, 0, 1, soundUniqueIds.get(0)[1], true));
        list.add(new SoundGroupModel(R.drawable.piano1, R.string.romantic_piano_can_you, R.raw.romantic_piano_can_you_see_the_white, -1, 100, false, 0, 2, soundUniqueIds.get(0)[2], true));
        favoriteSoundDataList.add(new FavoriteSoundData(list, 0, 12, "Romantic"));

        List<SoundGroupModel> list1 = new ArrayList<>();
        list1.add(new SoundGroupModel(R.drawable.piano2, R.string.relax_piano_chill, R.raw.relax_piano_chill_hip_hop, -1, 50, false, 1, 3, soundUniqueIds.get(1)[3], true));
        list1.add(new SoundGroupModel(R.drawable.piano3, R.string.relax_piano_come, R.raw.relax_piano_come_on_net_me, -1, 100, false, 1, 4, soundUniqueIds.get(1)[4], true));
        favoriteSoundDataList.add(new FavoriteSoundData(list1, 0, 12, "Relax"));

        List<SoundGroupModel> list2 = new ArrayList<>();
        list2.add(new SoundGroupModel(R.drawable.ic_music_piano, R.string.study_piano, R.raw.music_piano, -1, 50, false, 2, 0, soundUniqueIds.get(2)[0], true));
        list2.add(new SoundGroupModel(R.drawable.ic_music_flute, R.string.fresh_flute, R.raw.music_flute, -1, 100, false, 2, 3, soundUniqueIds.get(2)[3], true));
        favoriteSoundDataList.add(new FavoriteSoundData(list2, 0, 12, "Study"));

        List<SoundGroupModel> list3 = new ArrayList<>();
        list3.add(new SoundGroupModel(R.drawable.ic_oriental_om, R.string.oriental_om, R.raw.oriental_om, -1, 100, false, 3, 0, soundUniqueIds.get(3)[0], true));
        list3.add(new SoundGroupModel(R.drawable.ic_music_flute, R.string.yoga_flute, R.raw.music_flute, -1, 50, false, 3, 2, soundUniqueIds.get(3)[2], true));
        favoriteSoundDataList.add(new FavoriteSoundData(list3, 0, 12, "Yoga"));

        List<SoundGroupModel> list4 = new ArrayList<>();
        list4.add(new SoundGroupModel(R.drawable.mind, R.string.sleep_mind, R.raw.sleep_mind_let_me_sleep, -1, 100, false, 4, 0, soundUniqueIds.get(4)[0], true));
        list4.add(new SoundGroupModel(R.drawable.moon, R.string.sleep_moon, R.raw.sleep_moon_good_night, -1, 50, false, 4, 2, soundUniqueIds.get(4)[2], true));
        favoriteSoundDataList.add(new FavoriteSoundData(list4, 0, 12, "Sleep"));
    }
    /**
     * Appends every stored favorite after the presets, then raises idFavorite by one.
     * addFavoriteDataToCurrentAdapter keeps idFavorite at the highest stored id, so the increment
     * leaves it at the next unused key: stored ids 2 and 7 give 8, and no stored favorites give 1.
     * Call it before addFavoriteDataToRealm so new favorites don't reuse a stored primary key.
     */
    public void getAllFavoriteDataRealm(List<FavoriteSoundData> favoriteSoundDataList)
    {
        Realm realm = Realm.getDefaultInstance();
        RealmResults<FavoriteSoundDataRealm> results = realm.where(FavoriteSoundDataRealm.class).findAll();
        for (FavoriteSoundDataRealm result : results)
        {
            addFavoriteDataToCurrentAdapter(result, favoriteSoundDataList);
        }
        ++idFavorite;
    }

    /**
     * Converts one stored favorite into its in-memory form and appends it. Bundled sounds are
     * rebuilt from their resource ids, stream, level and play state. User sounds are rebuilt from
     * their header text and file paths and flagged as not bundled. Unlike the presets, the result
     * keeps the stored id, which the update and delete methods look up.
     */
    public void addFavoriteDataToCurrentAdapter(FavoriteSoundDataRealm result , List<FavoriteSoundData> favoriteSoundDataList)
    {
        List<SoundGroupModel> list = new ArrayList<>();
        for (SoundGroupModelRealm g : result.getSoundGroupModelRealms())
        {
            if (g.getIsDefaultMusic())
            {
                list.add(new SoundGroupModel(g.getIcon(), g.getHeaderText(), g.getSondId(), g.getStreamId(), g.getSoundLevel(), g.getPlayState()
                        , g.getWhichTherapy(), g.getWhichView(), g.getSoundUniqueId(), true));
            }
            else
            {
                list.add(new SoundGroupModel(g.getHeaderTextString(), g.getWhichTherapy(), g.getWhichView(), g.getSoundUniqueId()
                        , g.getFileIcon(), g.getFileMusic(), false));
            }

        }
        favoriteSoundDataList.add(new FavoriteSoundData(list, result.getDuration(), result.getVolumeLevel(), result.getTitle(), result.getId()));
        // Keeps idFavorite at least as high as any id seen. When called from
        // addFavoriteDataToRealm the counter is already one past the new id, so the max leaves it
        // unchanged.
        idFavorite = Math.max(idFavorite, result.getId());
    }
    /**
     * Passes every stored sound record to addSoundModelRealmDataToAdapter, which decides whether
     * it joins a therapy list.
     */
    public void getAllSoundModelRealmData(Map<String, Boolean> isSoundUniqueIdsPresent, List<List<SoundGroupModel>> allSoundModelsData)
    {
        Realm realm = Realm.getDefaultInstance();
        RealmResults<SoundGroupModelRealm> results = realm.where(SoundGroupModelRealm.class).findAll();
        for (SoundGroupModelRealm result : results)
        {
            addSoundModelRealmDataToAdapter(result, isSoundUniqueIdsPresent, allSoundModelsData);
        }
    }
    /**
     * Adds a stored user sound to its therapy list unless its id is already marked present, which
     * covers bundled ids and sounds merged earlier. It is inserted at size-1, just before the add
     * tile, and that index becomes its whichView: a six-entry list gives 5, the sound lands at 5
     * and the add tile moves to 6. The id is then marked so the same record is not merged twice.
     * The target list must be non-empty.
     */
    public void addSoundModelRealmDataToAdapter(SoundGroupModelRealm result, Map<String, Boolean> isSoundUniqueIdsPresent, List<List<SoundGroupModel>> allSoundModelsData)
    {
        if (!isSoundUniqueIdsPresent.containsKey(result.getSoundUniqueId()))
        {
            SoundGroupModel temp = new SoundGroupModel();
            int whichTherapy = result.getWhichTherapy();
            String soundUniqueId = result.getSoundUniqueId();
            String fileMusic = result.getFileMusic();
            String fileIcon = result.getFileIcon();
            String headerTextString = result.getHeaderTextString();
            temp.setWhichTherapy(whichTherapy);
            temp.setFileMusic(fileMusic);
            temp.setFileIcon(fileIcon);
            temp.setSoundUniqueId(soundUniqueId);
            temp.setHeaderTextString(headerTextString);
            int size = allSoundModelsData.get(whichTherapy).size() - 1;
            temp.setWhichView(size);
            allSoundModelsData.get(whichTherapy).add(size, temp);
            isSoundUniqueIdsPresent.put(temp.getSoundUniqueId(), true);
        }
    }
    /**
     * Creates a new stored favorite under the current idFavorite key, advances the counter, and
     * copies duration, title, volume and sound list in one transaction. After the commit it passes
     * the managed object to addFavoriteDataToCurrentAdapter, so the in-memory list gets the same
     * converted form a reload would give.
     */
    public void addFavoriteDataToRealm(FavoriteSoundData temp, List<FavoriteSoundData> favoriteSoundDataList)
    {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        FavoriteSoundDataRealm favoriteSoundDataRealm = realm.createObject(FavoriteSoundDataRealm.class, idFavorite);
        ++idFavorite;
        favoriteSoundDataRealm.setDuration(temp.getDuration());
        favoriteSoundDataRealm.setTitle(temp.getTitle());
        favoriteSoundDataRealm.setVolumeLevel(temp.getVolumeLevel());
        favoriteSoundDataRealm.setSoundGroupModelRealms(temp.getSoundGroupModelList());
        realm.commitTransaction();
        addFavoriteDataToCurrentAdapter(favoriteSoundDataRealm , favoriteSoundDataList);
    }
    /**
     * Appends every stored alarm, then raises idAlarm by one, leaving it one above the highest
     * stored alarmId (1 when none are stored). addAlarmDataToRealm keys records on the model's own
     * alarmId and only advances this counter.
     */
    public void getAllAlarmDataRealm(List<AlarmModel> alarmModels)
    {
        Realm realm = Realm.getDefaultInstance();
        RealmResults<AlarmModelRealm> results = realm.where(AlarmModelRealm.class).findAll();

        for (AlarmModelRealm r : results)
        {
            addAlarmDataToCurrentAdapter(r, alarmModels);
        }

        ++idAlarm;
    }

    /**
     * Inserts or updates depending on whether an alarm with this alarmId exists. The lookup
     * transaction is committed before either call, because both open their own transaction on this
     * thread's Realm and Realm does not allow one transaction to begin inside another.
     */
    public void addOrUpadeAlarmDataToRealm(AlarmModel alarmModel)
    {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        AlarmModelRealm realmResult = realm.where(AlarmModelRealm.class).equalTo("alarmId", alarmModel.alarmId).findFirst();
        if (realmResult == null)
        {
            realm.commitTransaction();
            addAlarmDataToRealm(alarmModel);
        }
        else
        {
            realm.commitTransaction();
            updateAlarmModelData(alarmModel);

        }
    }
    /**
     * Returns whether a stored alarm has this model's alarmId. The transaction only wraps a read,
     * and it is committed on both paths so none stays open.
     */
    public boolean isAlarmPresentInRealm(AlarmModel alarmModel)
    {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        AlarmModelRealm realmResult = realm.where(AlarmModelRealm.class).equalTo("alarmId", alarmModel.alarmId).findFirst();
        if (realmResult == null)
        {
            realm.commitTransaction();
            return  false;
        }
        else
        {
            realm.commitTransaction();
            return true;
        }
    }
    /**
     * Creates the stored alarm with the model's alarmId as primary key and copies every field,
     * including title and repeat flag. Exactly seven day flags are copied, so the model's days
     * list needs at least seven entries. An existing record with the same key makes createObject
     * throw, which is why addOrUpadeAlarmDataToRealm checks first.
     */
    public void addAlarmDataToRealm(AlarmModel alarmModel)
    {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();

        AlarmModelRealm alarmModelRealm = realm.createObject(AlarmModelRealm.class, alarmModel.alarmId);
        ++idAlarm;
        alarmModelRealm.setTime(alarmModel.time);
        RealmList<Boolean> realmList = new RealmList<>();
        for (int k = 0; k < 7; ++k)
        {
            realmList.add(alarmModel.getDays().get(k));
        }

        alarmModelRealm.setDays(realmList);
        alarmModelRealm.setFavoriteId(alarmModel.favoriteId);

        alarmModelRealm.setSoundModelId(alarmModel.soundModelUniqueId);
        alarmModelRealm.setFavorite(alarmModel.isFavorite);
        alarmModelRealm.setSelected(alarmModel.isSelected);
        alarmModelRealm.setSoundName(alarmModel.soundName);
        alarmModelRealm.setAlarmState(alarmModel.getAlarmState());
        alarmModelRealm.setTitle(alarmModel.getTitle());
        alarmModelRealm.setIsRepetitive(alarmModel.getIsRepetitive());
        realm.commitTransaction();
    }
    /**
     * No match leaves Realm unchanged. Scheduled AlarmManager entries are not touched here;
     * cancelAlarmForAlarmModel handles those.
     */
    public void deleteAlarmModeldataRealm(int alarmId)
    {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        // Delete all matches
        RealmResults<AlarmModelRealm> alarmModelResults = realm.where(AlarmModelRealm.class).equalTo("alarmId", alarmId).findAll();
        alarmModelResults.deleteAllFromRealm();
        realm.commitTransaction();
    }
    /**
     * Overwrites an existing alarm's time, selection, favorite link, sound, days and state. Title
     * and the repeat flag are not written, so they keep their stored values. The record must exist
     * because the findFirst result is used without a null check; addOrUpadeAlarmDataToRealm
     * ensures this by checking first.
     */
    public void updateAlarmModelData(AlarmModel alarmModel)
    {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        AlarmModelRealm realmResult = realm.where(AlarmModelRealm.class).equalTo("alarmId", alarmModel.alarmId).findFirst();
        realmResult.setTime(alarmModel.time);
        realmResult.setSelected(alarmModel.isSelected);
        realmResult.setFavoriteId(alarmModel.favoriteId);

        realmResult.setFavorite(alarmModel.isFavorite);
        realmResult.setSoundName(alarmModel.soundName);
        realmResult.setSoundModelId(alarmModel.soundModelUniqueId);
        // The stored day list is cleared and refilled in place rather than replaced with a new
        // list object.
        realmResult.getDays().clear();
        realmResult.getDays().addAll(alarmModel.days);
        realmResult.setAlarmState(alarmModel.alarmState);
        realm.commitTransaction();
    }
    /**
     * Rebuilds an in-memory alarm from a stored one and raises idAlarm to at least its alarmId.
     * Days are copied into a plain list so the model does not hold the managed Realm list. Each
     * flag is unboxed, so a null entry would throw.
     */
    public void addAlarmDataToCurrentAdapter (AlarmModelRealm r, List<AlarmModel> alarmModels)
    {
        List<Boolean> days = new ArrayList<>();
        for (Boolean b : r.getDays())
        {
            days.add(b ? true : false);
        }
        alarmModels.add(new AlarmModel(r.getTime(), days, r.isSelected(), r.getSoundName(), r.isAlarmState(), r.getSoundModelId(), r.getAlarmId(), r.getIsRepetitive()));
        idAlarm = Math.max(idAlarm, r.getAlarmId());
    }
    /**
     * Deletes every stored user sound with this id. The therapy lists and the
     * isSoundUniqueIdsPresent map held by callers are left as they are.
     */
    public void deleteSoundModelDataRealm(String soundModelId)
    {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        // Delete all matches
        RealmResults<SoundGroupModelRealm> soundModelResults = realm.where(SoundGroupModelRealm.class).equalTo("soundUniqueId", soundModelId).findAll();
        soundModelResults.deleteAllFromRealm();
        // Commit the transaction
        realm.commitTransaction();
    }
    /**
     * Deletes the stored favorite with this id. The id must exist, since the findFirst result is
     * used directly.
     */
    public void deleteFavoriteData(int favoriteId)
    {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        FavoriteSoundDataRealm favoriteSoundDataRealm = realm.where(FavoriteSoundDataRealm.class).equalTo("id", favoriteId).findFirst();
        favoriteSoundDataRealm.deleteFromRealm();
        realm.commitTransaction();
    }
    /**
     * Replaces the sound list of the stored favorite with this id, building a fresh Realm sound
     * object for each in-memory entry. Title and duration are copied from favoriteSoundDataList at
     * selected_position; volume level is not written. The list is cleared and refilled in one
     * transaction, and the id must exist.
     */
    public void updateFavoriteData(int selected_position, List<SoundGroupModel> soundGroupModelList, int id, List<FavoriteSoundData> favoriteSoundDataList)
    {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        RealmList<SoundGroupModelRealm> list = new RealmList<>();
        for (SoundGroupModel m : soundGroupModelList)
        {
            list.add(new SoundGroupModelRealm(m.icon_res_off, m.icon_res_on, m.icon, m.soundLevel, m.headerText, m.frequencyText, m.streamId, m.sondId
                    , m.playState, m.whichTherapy, m.whichView, m.soundUniqueId, m.isDefaultMusic));
        }
        FavoriteSoundDataRealm favoriteSoundDataRealm = realm.where(FavoriteSoundDataRealm.class).equalTo("id", id).findFirst();
        favoriteSoundDataRealm.getSoundGroupModelRealms().clear();
        favoriteSoundDataRealm.getSoundGroupModelRealms().addAll(list);
        favoriteSoundDataRealm.setTitle(favoriteSoundDataList.get(selected_position).getTitle());
        favoriteSoundDataRealm.setDuration(favoriteSoundDataList.get(selected_position).getDuration());
        realm.commitTransaction();
    }
    /**
     * Delegates to getAllAlarmDataRealm. Calling it again appends the stored alarms a second time
     * and advances idAlarm again.
     */
    public void readAllRealmDataAlarm(List<AlarmModel> alarmModels)
    {
        getAllAlarmDataRealm(alarmModels);
    }
    /**
     * Removes the alarm from the list first, then deletes its stored record, then notifies the
     * adapter. The range change from position onward makes later rows rebind, since each one has
     * moved up by one.
     */
    public void removeAlarm(SmartAlarmAdapter smartAlarmAdapter, List<AlarmModel> alarmModels , int position) {
        AlarmModel a = alarmModels.get(position);
        alarmModels.remove(position);
        removeThisAlarm(a);
        smartAlarmAdapter.notifyItemRemoved(position);
        smartAlarmAdapter.notifyItemRangeChanged(position, alarmModels.size());
    }
    private void removeThisAlarm(AlarmModel a)  // removes this alarm model from realm data
    {
        deleteAlarmModeldataRealm(a.alarmId);
    }
    public void setRepeatingAlarm()
    {
    }
    /**
     * Schedules one weekly repeating alarm for each selected day. k runs from 1 to 7 and reads
     * days[k-1]. Each day gets request code alarmId*10+k, so alarm 4 with days index 1 set uses
     * 42, and cancelAlarmForAlarmModel rebuilds the same codes. The toast is shown whether or not
     * any day was selected.
     */
    public void setAlarmForAlarmModel(AlarmModel alarmModel)
    {
        for (int k = 1, index = alarmModel.alarmId * 10; k <= 7; ++k)
        {
            if (alarmModel.days.get(k - 1))
            {
                int hour = getHourFromTimeString(alarmModel.time);
                int minute = getMinuteFromTimeString(alarmModel.time);
                // createDaysWise(k - 1) isolates this one day, so the delay is to that day's own
                // next occurrence rather than to the nearest of all selected days.
                int delta = calculateAbsoluteTimeDifference(new AlarmModel(alarmModel.time, createDaysWise((k - 1))));
                Calendar calendar = Calendar.getInstance();
                int currentDay = calendar.get(Calendar.DAY_OF_WEEK);
                calendar.set(Calendar.HOUR_OF_DAY, hour);
                calendar.set(Calendar.MINUTE, minute);
                calendar.set(Calendar.SECOND, 0);
                calendar.set(Calendar.DAY_OF_WEEK, k);
                setAlarm(k + index, delta, true);
            }
        }

        Toast.makeText(this, "Alarm enabled", Toast.LENGTH_LONG).show();
    }

    /**
     * Schedules SignInStartUpActivity to open delta minutes from now, with isAlarm and the request
     * code passed as the alarmId extra. FLAG_CANCEL_CURRENT drops any earlier PendingIntent with
     * the same request code, so the new extras apply. Repeating alarms recur every seven days and,
     * being inexact, may arrive later than set. A negative delta, such as the -1 for no day, puts
     * the first trigger in the past.
     */
    public void setAlarm(int index, long delta, boolean isRepeating)
    {
        Intent alarmBroadCastIntent = new Intent(this, SignInStartUpActivity.class);
        alarmBroadCastIntent.putExtra("isAlarm", true);
        alarmBroadCastIntent.putExtra("alarmId", index);
        alarmBroadCastIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, index, alarmBroadCastIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);

        if (isRepeating)
        {
            // delta is a long, so minutes times 60000 is computed in long arithmetic; 90 minutes
            // adds 5,400,000 ms to the current time.
            alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + (1000 * 60 * (delta)), AlarmManager.INTERVAL_DAY * 7, pendingIntent);
        }
        else
        {
            alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + (1000  * 60 * delta), pendingIntent);
        }
    }
    /**
     * Same target, extras and flags as setAlarm, but delta is the absolute trigger time in epoch
     * milliseconds rather than minutes from now.
     */
    public void setAlarmAbdsoluteTime(int index, long delta, boolean isRepeating)
    {
        Intent alarmBroadCastIntent = new Intent(this, SignInStartUpActivity.class);
        alarmBroadCastIntent.putExtra("isAlarm", true);
        alarmBroadCastIntent.putExtra("alarmId", index);
        alarmBroadCastIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, index, alarmBroadCastIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        if (isRepeating)
        {
            alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, delta, AlarmManager.INTERVAL_DAY * 7, pendingIntent);
        }
        else
        {
            alarmManager.set(AlarmManager.RTC_WAKEUP, delta, pendingIntent);
        }
    }
    public void setSingleTimeAlarm()
    {
    }
    /**
     * Cancels the per-day alarms set by setAlarmForAlarmModel by rebuilding, for each selected
     * day, a PendingIntent with the same request code and target activity. Intent matching ignores
     * extras, so this intent needs none. Days cleared in the model are skipped, so the model's
     * days must still show the days that were scheduled.
     */
    public void cancelAlarmForAlarmModel(AlarmModel a)
    {
        int k;
        List<PendingIntent> pendingIntentList = new ArrayList<>();
        for (k = 1, pendingIntentList.clear(); k <= 7; ++k)
        {
            if (a.days.get(k - 1))
            {
                Intent iAlarm = new Intent(this, SignInStartUpActivity.class);
                int index = k + a.alarmId * 10;
                PendingIntent pendingIntent = PendingIntent.getActivity(this, index, iAlarm, PendingIntent.FLAG_CANCEL_CURRENT);
                AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
                alarmManager.cancel(pendingIntent);
            }
        }
        Toast.makeText(this, "Alarm disabled", Toast.LENGTH_LONG).show();
    }
    /**
     * Returns minutes from now until the next selected day and time, or -1 if no day is set.
     * Date.getDay() gives 0 for Sunday, which matches days index 0. The current time is formatted
     * as "h:mm a" so that it goes through the same 12-hour conversion as the alarm string. It is
     * written in US English whatever the device's locale, so it reads "AM" or "PM" as that string.
     */
    public int calculateAbsoluteTimeDifference(AlarmModel alarmModel)
    {
        Date date = Calendar.getInstance().getTime();
        int gregorianCalenderDay = date.getDay();
        SimpleDateFormat dateFormat = new SimpleDateFormat("h:mm a", Locale.US);
        String s = dateFormat.format(date);
        // At 2:05 PM the formatted string is "2:05 PM", which gives isCurrentTimeAM false, hour 2
        // and minute 5; getAbsoluteTime turns these into 845.
        boolean isCurrentTimeAM = (s.split(" ")[1].equals("AM")) ? true : false;
        s = s.split(" ")[0];
        int currentHour = Integer.parseInt(s.split(":")[0]);
        int currentMinute = Integer.parseInt(s.split(":")[1]);
        int alarmHour = getHourFromTimeString(alarmModel.time);
        int alarmMinute = getMinuteFromTimeString(alarmModel.time);

        return (calculateDifference(getAbsoluteTime(currentHour, currentMinute, isCurrentTimeAM), getAbsoluteTime(alarmHour, alarmMinute, isAMOrPMFromTimeString(alarmModel.time)), alarmModel.days, gregorianCalenderDay));
    }
    /**
     * Reads the hour of a "h:mm a" string, so "7:45 PM" gives 7. The value is 1 to 12, and
     * getAbsoluteTime applies AM or PM.
     */
    public int getHourFromTimeString(String time)
    {
        return (Integer.parseInt(time.split(":")[0]));
    }
    /**
     * Takes the part before the space, then the part after the colon: "7:45 PM" gives 45.
     */
    public int getMinuteFromTimeString(String time)
    {
        return (Integer.parseInt(time.split(" ")[0].split(":")[1]));
    }
    /**
     * True only for an exact "AM" after the space; any other marker counts as PM.
     */
    public boolean isAMOrPMFromTimeString(String time)
    {
        return ((time.split(" ")[1].equals("AM")) ? true : false);
    }
    /**
     * Returns the minutes from currentTime on currentDay to the next selected day at alarmTime, or
     * -1 when no day is selected. Times are minutes since midnight and days run 0 to 6. It scans
     * from today to the end of the week, then wraps to the start, with dayDifference counting the
     * days passed. Example: Friday (5) at 600, alarm 480, only Monday (1) set. Days 5, 6 and 0
     * raise dayDifference to 3, and Monday gives 2*1440 + (1440-600) + 480 = 4200 minutes.
     */
    public int calculateDifference(int currentTime, int alarmTime, List<Boolean> daysAlarm, int currentDay)
    {
        boolean isDayPresent = false;
        for (int k = 0; k < 7; ++k)
        {
            if (daysAlarm.get(k))
            {
                isDayPresent = true;
                break;
            }
        }
        if (!isDayPresent)
        {
            return -1;
        }
        int differenceInTime = 0;
        int dayDifference = 0;
        int daytime = 1440;
        int k = currentDay;
        while (k < 7)
        {
            if (daysAlarm.get(k))
            {
                // A later day always qualifies. Today qualifies only while alarmTime is still
                // ahead; otherwise today counts as passed.
                if (dayDifference != 0 || currentTime < alarmTime)
                {
                    if (dayDifference != 0)
                    {
                        // Minutes left until midnight today, plus the whole days in between, plus
                        // alarmTime on the target day. Tomorrow at 480, starting from 600 today,
                        // gives 0 + 840 + 480 = 1320.
                        differenceInTime = ((dayDifference - 1) * 24 * 60 + (daytime - currentTime) + alarmTime);
                    }
                    else {
                        differenceInTime = alarmTime - currentTime;
                    }
                    break;
                }
                else
                {
                    ++dayDifference;
                }
            }
            else
            {
                ++dayDifference;
            }
            ++k;
        }
        // Zero means no day was found yet. A found value is always at least 1, because alarmTime -
        // currentTime is positive on its branch and 1440 - currentTime is at least 1.
        if (differenceInTime == 0)
        {
            // wrap around to the start of the week
            for (k = 0; k <= currentDay; ++k)
            {
                // The wrap runs up to and including currentDay. A single selected day whose time
                // has passed today is therefore found again a week later: from 600 with alarm 480
                // that is 6*1440 + 840 + 480 = 9960.
                if (daysAlarm.get(k))
                {
                    if (dayDifference != 0 || currentTime < alarmTime)
                    {
                        if (dayDifference != 0)
                        {
                            differenceInTime = ((dayDifference - 1) * 24 * 60 + (daytime - currentTime) + alarmTime);
                        }
                        else
                        {
                            differenceInTime = alarmTime - currentTime;
                        }
                        break;
                    }
                    else
                    {
                        ++dayDifference;
                    }
                }
                else
                {
                    ++dayDifference;
                }
            }
        }
        return differenceInTime;
    }
    /**
     * Splits a minute count into days, hours and minutes: 4200 gives "2d 22h 0m" and 1320 gives
     * "0d 22h 0m".
     */
    public String absoluteTimeDifferenceToString(int absoluteTimeInMints)
    {
        int days = absoluteTimeInMints / (24 * 60);
        int hours = (absoluteTimeInMints % (24 * 60)) / 60;
        int mins = (absoluteTimeInMints % (24 * 60)) % 60;
        return (String.format("%dd %dh %dm", days, hours, mins));
    }
    /**
     * Returns seven false flags with only index k set; k must be 0 to 6.
     */
    public List<Boolean> createDaysWise(int k)
    {
        List<Boolean> days = new ArrayList<>();
        for (int i = 0; i < 7;++i)
        {
            days.add(false);
        }
        days.set(k, true);
        return days;
    }
    /**
     * Converts a 12-hour reading to minutes since midnight. Hour 12 is first set to 0, so 12:30 AM
     * gives 30, 12:30 PM gives (12+0)*60+30 = 750, and 3:05 PM gives 905.
     */
    public int getAbsoluteTime(int hours , int mins, boolean isAM)
    {
        if (hours == 12)
            hours = 0;
        if (isAM)
        {
            return (hours * 60 + mins);
        }
        else
        {
            return ((12 + hours) * 60 + mins);
        }

    }
    /**
     * Handler bound to the thread that creates the activity. Messages other than VIBRATE return at
     * once.
     */
    public class HandlerClassBaseActivity extends Handler
    {
        HandlerClassBaseActivity()
        {
        }

        @Override
        public void handleMessage(Message msg)
        {
            if (msg.what != Constants.VIBRATE)
            {
                return;
            }
        }
    }
}
