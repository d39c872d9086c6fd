/*
 * Realm-persisted favorite keyed by id, holding a duration, a volume level, a title and a
 * RealmList of stored sound-group entries. The list starts empty. It can be filled by handing over
 * a RealmList that Realm already manages, or by converting in-memory SoundGroupModel objects entry
 * by entry.
 */
package com.lanrivio.sleeptherapynew.model;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.List;

public class FavoriteSoundDataRealm extends RealmObject {
    @PrimaryKey
    public int id;
    int duration;
    int volumeLevel;
    String title;
    public RealmList<SoundGroupModelRealm> soundGroupModelRealms;

    public FavoriteSoundDataRealm() {
        this.soundGroupModelRealms = new RealmList<>();
    }


    public int getId() {
        return id;
    }

    public int getDuration() {
        return duration;
    }

    public int getVolumeLevel() {
        return volumeLevel;
    }

    public String getTitle() {
        return title;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setSoundGroupModelRealms(RealmList<SoundGroupModelRealm> soundGroupModelRealms) {
        // Only a list already managed by Realm replaces the field; an unmanaged list is ignored
        // and the current list is kept.
        if (soundGroupModelRealms.isManaged())
            this.soundGroupModelRealms = soundGroupModelRealms;

    }

    /**
     * Appends rather than replaces: each SoundGroupModel becomes a new SoundGroupModelRealm in a
     * temporary list, which is then added to the end of the current list. Calling it twice with
     * two entries leaves four. An empty list adds nothing, and a null list throws in the loop.
     */
    public void setSoundGroupModelRealms(List<SoundGroupModel> soundGroupModels) {
        SoundGroupModelRealm soundGroupModelRealm;

        RealmList<SoundGroupModelRealm> soundGroupModelRealms = new RealmList<>();

        for (SoundGroupModel soundGroupModel : soundGroupModels){

            // Arguments are positional, so this order has to line up with the SoundGroupModelRealm
            // constructor's parameter order.
            soundGroupModelRealm = new SoundGroupModelRealm(
                    soundGroupModel.getIcon_res_off(),
                    soundGroupModel.getIcon_res_on(),
                    soundGroupModel.getIcon(),
                    soundGroupModel.getSoundLevel(),
                    soundGroupModel.getHeaderText(),
                    soundGroupModel.getFrequencyText(),
                    soundGroupModel.getStreamId(),
                    soundGroupModel.getSondId(),
                    soundGroupModel.isPlayState(),
                    soundGroupModel.getWhichTherapy(),
                    soundGroupModel.getWhichView(),
                    soundGroupModel.getSoundUniqueId(),
                    soundGroupModel.isDefaultMusic());
            soundGroupModelRealms.add(soundGroupModelRealm);
        }

        this.soundGroupModelRealms.addAll(soundGroupModelRealms);
    }

    public RealmList<SoundGroupModelRealm> getSoundGroupModelRealms() {
        return soundGroupModelRealms;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setVolumeLevel(int volumeLevel) {
        this.volumeLevel = volumeLevel;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
