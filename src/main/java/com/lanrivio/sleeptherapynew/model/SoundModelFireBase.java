/*
 * Holds one sound's id, name, icon and music link strings, local file names, and flags for playing
 * and for whether music and icon are downloaded. The constructor copies each argument unchanged;
 * its three booleans come last, ordered playing, music downloaded, icon downloaded.
 */
package com.lanrivio.sleeptherapynew.model;

public class SoundModelFireBase {

    public boolean isPlaying;
    public boolean isMusicDownloaded;
    public String id;
    public String linkIcon;
    public String linkMusic;
    public String name;
    public String fileMusic;
    public String fileIcon;
    public boolean isIconDownloaded;

    public SoundModelFireBase(String id, String linkIcon, String linkMusic, String name, String fileMusic, String fileIcon, boolean isPlaying, boolean isMusicDownloaded, boolean isIconDownloaded) {
        this.id = id;
        this.linkIcon = linkIcon;
        this.linkMusic = linkMusic;
        this.name = name;
        this.fileMusic = fileMusic;
        this.fileIcon = fileIcon;

        this.isPlaying = isPlaying;
        this.isMusicDownloaded = isMusicDownloaded;
        this.isIconDownloaded = isIconDownloaded;
    }
}
