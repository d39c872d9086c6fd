/*
 * Realm-managed object that stores one package-private int, random, exposed through a getter and
 * setter; it starts at 0.
 */
package com.lanrivio.sleeptherapynew.model;

import io.realm.RealmObject;

public class SoundModelAlarmRealm extends RealmObject {

    int random;

    public SoundModelAlarmRealm() {
    }

    public int getRandom() {
        return random;
    }

    public void setRandom(int random) {
        this.random = random;
    }
}
