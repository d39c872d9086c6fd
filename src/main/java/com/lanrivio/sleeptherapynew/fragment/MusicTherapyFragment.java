/*
 * Plays and controls looping sounds picked across several therapy tabs, using the activity's
 * shared nested lists of sound models and MediaPlayers, both indexed first by therapy and then by
 * sound. Starting a sound either reuses the player in its slot or creates one and defers the start
 * to a prepared callback, which is tracked by a combined id in mapOfUnloadedSounds. Starting and
 * stopping sounds adjust the shared running-sound count, and that count drives the bottom sheet
 * and the notification. A sleep countdown runs on a background thread that shares
 * threadSleepTimeSecond and isTimerThreadRuning with the main thread, and it reaches the views
 * only through messages to HandlerClass. Audio focus changes, the bottom sheet buttons and the
 * notification all lead into pauseAudio and resumeAudio.
 */
package com.lanrivio.sleeptherapynew.fragment;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.PopupMenu;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lanrivio.sleeptherapynew.R;
import com.lanrivio.sleeptherapynew.activity.TherapyActivity;
import com.lanrivio.sleeptherapynew.dialog.MyDialogSoundControl;
import com.lanrivio.sleeptherapynew.dialog.MyDialogSoundSearchAdd;
import com.lanrivio.sleeptherapynew.model.FavoriteSoundData;
import com.lanrivio.sleeptherapynew.model.RunningSoundsCount;
import com.lanrivio.sleeptherapynew.model.SoundGroupModel;
import com.lanrivio.sleeptherapynew.model.SoundLevel;
import com.lanrivio.sleeptherapynew.model.UnloadedSoundClass;
import com.lanrivio.sleeptherapynew.notification.NotificationShowHide;
import com.lanrivio.sleeptherapynew.utils.ActivityFragmentObjectHolder;
import com.lanrivio.sleeptherapynew.utils.Constants;
import com.lanrivio.sleeptherapynew.utils.RandomGenerator;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MusicTherapyFragment extends Fragment {

    /**
     * -1 means no favorite is active. This class only ever resets it to -1: when the running count
     * reaches 0 in stopSoundModel, and on STOP_ALL_SOUNDS.
     */
    public int whichFavoriteIsPlaying = -1;
    public AudioManager audioManager;
    public Thread threadTimer;
    /**
     * Built at field initialisation, so it uses the Looper of the thread that constructs the
     * fragment. Every view change requested by the timer thread goes through it.
     */
    public HandlerClass handlerClass = new HandlerClass();
    public LinearLayout layoutBottomSheet;
    /**
     * Becomes true when showNotificaton first shows the notification, and false again once
     * cancelNotification removes it.
     */
    public boolean isNotificationShowing = false;
    public boolean isAudioPlaying = false;
    public boolean isPausedBySearchDialog = false;
    /**
     * Pager index of the advertisement page. It is drawn in onCreateView after nine pages exist,
     * so the call is getRandomInRange(3, 8). Any mapping between therapy indexes and tab positions
     * has to step over it.
     */
    public int adsPosition;
    public AudioManager.OnAudioFocusChangeListener audioFocusChangeListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            // With nothing counted as running, focus changes are ignored, so gaining focus cannot
            // start sounds the user never chose.
            if (runningSoundsCount.totalRunningSound == 0 ) {
                return;
            }
            // AudioManager reports every kind of loss as a negative value: permanent, transient
            // and can-duck. All of these pause. Any positive gain calls resumeAudio.
            if (focusChange <= 0) {
                //LOSS -> PAUSE
                pauseAudio();
            } else {
                //GAIN -> PLAY
                resumeAudio();
            }
        }

    };
    ViewPager viewPager;
    CoordinatorLayout coordinatorLayoutRoot;
    LinearLayout linearLayoutVolumeControl;
    SeekBar seekBar;
    TextView textViewSeekBar, textViewNoOfPlayingSound;
    BottomSheetBehavior sheetBehavior;
    TextView textViewTimerClock, textViewTimerClockRemaining;
    FragmentPagerItemAdapter viewPagerAdapter;
    TherapyActivity therapyActivity;
    LinearLayout fragmentMainRootLayout;
    NotificationShowHide notificationShowHide;
    BaseMusicTherapyFragment baseMusicTherapyFragment;
    /**
     * Holds the sounds whose player exists but has not been started yet. The key is therapy * 100
     * + sound, so therapy 2, sound 7 gives 207. Removing an entry cancels the pending start in
     * onPrepared.
     */
    Map<Integer, SoundGroupModel> mapOfUnloadedSounds = new HashMap<>();
    public boolean isTimerThreadRuning = false;
    /**
     * Seconds left in the sleep countdown. -1 means no countdown ("Always"), and 0 means it ran
     * out. Both the timer thread and the main thread write to it.
     */
    int threadSleepTimeSecond = -1;
    MyDialogSoundControl myDialogSoundControl;
    MyDialogSoundSearchAdd myDialogSoundSearchAdd;
    /**
     * Makes the bottom sheet callback skip the first state change it receives.
     */
    boolean firstTime = true;
    RunningSoundsCount runningSoundsCount;
    SoundLevel soundLevel;
    List<List<SoundGroupModel>> soundGroupModelsList;
    /**
     * Parallel to soundGroupModelsList, slot for slot. A null slot means that sound has no player.
     */
    List<List<MediaPlayer>> mediaPlayersList;
    List<UnloadedSoundClass> queueOfSoundsToBePlayed = new ArrayList<>();



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These references are taken from the activity and shared with it. Every other method
        // depends on them, so nothing may run before onCreate.
        runningSoundsCount = ((TherapyActivity) getActivity()).runningSoundsCount;
        soundLevel = ((TherapyActivity) getActivity()).soundLevel;
        therapyActivity = (TherapyActivity) getActivity();
        soundGroupModelsList = therapyActivity.soundGroupModelList;
        mediaPlayersList = therapyActivity.mediaPlayersList;
        notificationShowHide = ((TherapyActivity) getActivity()).notificationShowHide;
        // Stores this instance in a static holder so that code outside the fragment can reach it.
        ActivityFragmentObjectHolder.musicTherapyFragment = this;

    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        //Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_main, container, false);
        ViewGroup contentView = view.findViewById(R.id.tab);
        // Adds a separate indicator layout into the tab container before the tab strip is bound to
        // the pager.
        contentView.addView(LayoutInflater.from(getContext()).inflate(R.layout.demo_indicator_trick2, contentView, false));
        viewPager = view.findViewById(R.id.viewpager);
        SmartTabLayout viewPagerTab = view.findViewById(R.id.viewpagertab);
        // Page 0 is always the favorites page. Therapy i sits at page i + 1 until the ad page is
        // inserted.
        FragmentPagerItems pages = new FragmentPagerItems(getContext());

        pages.add(FragmentPagerItem.of(getResources().getString(R.string.favorite_sounds), FavoriteSoundsFragment.class));
        pages.add(FragmentPagerItem.of(getResources().getString(R.string.title_page_music), RomanticTherapyFragment.class));
        pages.add(FragmentPagerItem.of(getResources().getString(R.string.title_page_oriental), RelaxTherapyFragment.class));
        pages.add(FragmentPagerItem.of(getResources().getString(R.string.rain_sounds), StudyTherapyFragment.class));
        pages.add(FragmentPagerItem.of(getResources().getString(R.string.title_page_ocean), YogaTherapyFragment.class));
        pages.add(FragmentPagerItem.of(getResources().getString(R.string.title_page_water), SleepTherapyFragment.class));
        pages.add(FragmentPagerItem.of(getResources().getString(R.string.title_page_nature_night), PartyTherapyFragment.class));
        pages.add(FragmentPagerItem.of(getResources().getString(R.string.title_page_nature_day), FreshBreakUpTherapyFragment.class));
        pages.add(FragmentPagerItem.of(getResources().getString(R.string.title_page_nature), NatureTherapyFragment.class));

        // The advertisement page is inserted at a random position after the first tabs
        adsPosition = RandomGenerator.getRandomInRange(3, pages.size() - 1);
        // Example: with adsPosition 4, the pages that were at 4 to 8 move to 5 to 9, which gives
        // ten pages in all.
        pages.add(adsPosition, FragmentPagerItem.of(getResources().getString(R.string.title_page_advertisement), AdvertisementFragment.class));

        viewPagerAdapter = new FragmentPagerItemAdapter(getChildFragmentManager(), pages);
        viewPager.setAdapter(viewPagerAdapter);
        // Keeps only the neighbours of the current page alive alongside it. Lookups of other pages
        // below are wrapped in null checks or catches.
        viewPager.setOffscreenPageLimit(1);
        viewPagerTab.setViewPager(viewPager);

        fragmentMainRootLayout = view.findViewById(R.id.fragmentMainRootLayout);
        layoutBottomSheet = view.findViewById(R.id.bottom_sheet);
        textViewNoOfPlayingSound = layoutBottomSheet.findViewById(R.id.textViewNoOfSoundsPlaying);
        textViewTimerClock = layoutBottomSheet.findViewById(R.id.textViewClockTimer);
        textViewTimerClockRemaining = layoutBottomSheet.findViewById(R.id.textViewClockTimerRemaining);
        // The buttons are wired before the behavior is obtained. They do not depend on the sheet
        // state.
        setLayoutBottomSheetListner();

        sheetBehavior = BottomSheetBehavior.from(layoutBottomSheet);

        sheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                // React to state change
                if (firstTime) {
                    // The first reported change only consumes the flag and updates nothing.
                    firstTime = false;
                    return;
                }
                switch (newState) {
                    case BottomSheetBehavior.STATE_COLLAPSED:
                        break;
                    case BottomSheetBehavior.STATE_DRAGGING:
                        break;
                    case BottomSheetBehavior.STATE_EXPANDED:
                        ImageView imageViewPausePlay = layoutBottomSheet.findViewById(R.id.imageViewPausePlay);
                        // The icon update is posted to the view's queue, so it runs after the
                        // state change has been dispatched.
                        imageViewPausePlay.post(new Runnable() {
                            @Override
                            public void run() {
                                setOnOffIcon();
                            }
                        });
                        break;
                    case BottomSheetBehavior.STATE_HIDDEN:
                        break;
                }

            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
            }
        });

        // Posted so the check runs after the view is attached. If sounds are already counted when
        // the view is rebuilt, the sheet opens again.
        view.post(new Runnable() {
            @Override
            public void run() {
                if (runningSoundsCount.totalRunningSound > 0) {
                    toggleBottomSheetHandler(true);
                }
            }
        });

        linearLayoutVolumeControl = view.findViewById(R.id.linearLayoutVolumeControl);
        coordinatorLayoutRoot = view.findViewById(R.id.coordinatorLayoutRoot);

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Uses the application context, so the service does not hold a reference to the activity.
        audioManager = (AudioManager) getActivity().getApplicationContext().getSystemService(Context.AUDIO_SERVICE);

        // Request audio focus for playback

        audioManager.requestAudioFocus(audioFocusChangeListener,
                // Use the music stream.
                AudioManager.STREAM_MUSIC,
                // Request permanent focus.
                AudioManager.AUDIOFOCUS_GAIN);
        // Must come after audioManager is assigned, because setAudioManager reads the stream
        // volumes from it.
        setAudioManager(view);

    }

    /**
     * The first call that finds a running sound shows the notification. Every other call updates
     * the existing one as playing, even when no sound is counted.
     */
    public void showNotificaton() {

        if (!isNotificationShowing && (runningSoundsCount.totalRunningSound > 0)) {
            notificationShowHide.showNotification();
            isNotificationShowing = true;
        } else {
            upDateNotification(true);
        }
    }

    /**
     * Toggles according to the shared isPlaying flag, the same way the bottom sheet's pause/play
     * button does.
     */
    public void notificationPausePlay() {
        if (runningSoundsCount.isPlaying) {
            pauseAudio();
        } else {
            resumeAudio();
        }
    }

    /**
     * Removes the notification only once the count is 0. stopAllSounds calls this once per stopped
     * sound, so the removal happens after the last one.
     */
    public void cancelNotification() {
        if (runningSoundsCount.totalRunningSound == 0) {
            notificationShowHide.removeNotification();
            isNotificationShowing = false;
        }

    }

    public void upDateNotification(boolean isPLaying) {
        notificationShowHide.updateNotification(isPLaying);
    }

    public void showSnackBarMessage(String message, boolean isIconLeft) {

        Snackbar snackbar = Snackbar.make(coordinatorLayoutRoot, message, Snackbar.LENGTH_SHORT);

        snackbar.show();
    }

    /**
     * Sent through the handler (TOGGLE_BOTTOM_SHEET) so the bottom sheet is only ever changed on the main
     * thread, even when the caller is the timer thread.
     */
    public void toggleBottomSheetHandler(boolean toggleState) {

        handlerClass.obtainMessage(Constants.TOGGLE_BOTTOM_SHEET, toggleState).sendToTarget();
    }

    /**
     * Starts one sound. Default sounds load from a raw resource and others from a file URI. A new
     * player is registered as pending, and its start, level and count happen in the prepared
     * listener. An existing player is started directly unless it is already playing.
     */
    public void playSoundModel(final SoundGroupModel soundModel) {

        final int whichTherapy = soundModel.whichTherapy;
        final int whichSoundId = soundModel.whichView;
        // Therapy 3, sound 12 gives 312. The id stays distinct only while sound indexes in a
        // therapy stay below 100.
        final int mediaPlayerId = (whichTherapy * 100) + whichSoundId;

        if (mediaPlayersList.get(whichTherapy).get(whichSoundId) == null) {

            if (soundModel.isDefaultMusic) {
                mediaPlayersList.get(whichTherapy).set(whichSoundId, MediaPlayer.create(therapyActivity, soundModel.sondId));
            } else {
                Uri uri = Uri.parse(soundModel.fileMusic);
                mediaPlayersList.get(whichTherapy).set(whichSoundId, MediaPlayer.create(therapyActivity, uri));
            }

            mediaPlayersList.get(whichTherapy).get(whichSoundId).setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    try {
                        // Starts only if the id is still pending. stopSoundModel or stopAllSounds
                        // may have removed it while the sound was loading.
                        if (mapOfUnloadedSounds.containsKey(mediaPlayerId)) {

                            // A partial wake lock keeps the CPU running while the screen is off,
                            // so looping continues during sleep.
                            mediaPlayersList.get(whichTherapy).get(whichSoundId).setWakeMode(getActivity(), PowerManager.PARTIAL_WAKE_LOCK);
                            mediaPlayersList.get(whichTherapy).get(whichSoundId).setLooping(true);
                            mediaPlayersList.get(whichTherapy).get(whichSoundId).start();
                            // Applies the sound's own level. With justSetLevel true, no tab list
                            // is refreshed.
                            setSoundVolume(whichTherapy, whichSoundId, soundModel.soundLevel, true);
                            soundModel.playState = true;
                            // Removing the id marks the sound as loaded, so a later stop treats it
                            // as a playing sound and not a pending one.
                            mapOfUnloadedSounds.remove(mediaPlayerId);
                            showBottomSheet(true);
                            showNotificaton();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });

            // The sound is registered as pending only after its listener is attached.
            mapOfUnloadedSounds.put(mediaPlayerId, soundModel);

        } else {
            mediaPlayersList.get(whichTherapy).get(whichSoundId).setWakeMode(getActivity(), PowerManager.PARTIAL_WAKE_LOCK);

            // A paused player is started again here. The level is applied again on each start.
            if (!mediaPlayersList.get(whichTherapy).get(whichSoundId).isPlaying()) {
                mediaPlayersList.get(whichTherapy).get(whichSoundId).start();
                setSoundVolume(whichTherapy, whichSoundId, soundModel.soundLevel, true);
            }
            soundModel.playState = true;
            showBottomSheet(true);
            showNotificaton();
        }
    }

    public void playUnloadedSound(int whichTherapy, int whichSoundId) {


    }

    /**
     * Maps the per-sound level to the linear player volume on a log curve: volume = 1 - ln(100 -
     * level) / ln(100). Level 0 gives 0, level 50 gives about 0.15, and levels 99 and 100 give 1.
     * When justSetLevel is false, the visible therapy row is also refreshed.
     */
    public void setSoundVolume(int whichTherapy, int whichSoundId, int soundLevel, boolean justSetLevel) {

        // The max with 1 keeps the log argument at least 1. At level 100 this gives ln(1) = 0 and
        // volume 1, instead of taking the log of 0.
        final float volume = (float) (1 - (Math.log(Math.max(1, 100 - soundLevel)) / Math.log(100)));

        // A sound without a player gets its level later, because both start paths in
        // playSoundModel call this method.
        if (mediaPlayersList.get(whichTherapy).get(whichSoundId) != null) {
            mediaPlayersList.get(whichTherapy).get(whichSoundId).setVolume(volume, volume);
        }

        if (!justSetLevel) {
            // Tab 0 is the favorites page and the ad page sits at adsPosition; neither has a therapy
            // adapter to refresh.
            if (viewPager.getCurrentItem() != 0 && viewPager.getCurrentItem() != adsPosition) {
                ((BaseMusicTherapyFragment) viewPagerAdapter.getPage(viewPager.getCurrentItem())).baseFragmentRecycleViewAdapter.notifyItemChanged(whichSoundId);
            }
        }
    }

    private void setLayoutBottomSheetListner() {
        ImageView imageViewClockTimer = layoutBottomSheet.findViewById(R.id.imageViewSoundControlTime);
        imageViewClockTimer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showTimePopup(view);
            }
        });
        ImageView imageViewPausePlay = layoutBottomSheet.findViewById(R.id.imageViewPausePlay);
        imageViewPausePlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Chooses the action from the shared isPlaying flag rather than from the icon
                // shown.
                if (runningSoundsCount.isPlaying) {
                    pauseAudio();
                } else {
                    resumeAudio();
                }

            }
        });

        ImageView imageViewStop = layoutBottomSheet.findViewById(R.id.imageViewStop);
        imageViewStop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                stopAllSoundsHandler();
            }
        });

        ImageView imageViewSoundControlSpeaker = layoutBottomSheet.findViewById(R.id.imageViewSoundControlSpeaker);
        imageViewSoundControlSpeaker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showSoundControlDialog(false, -1);
            }
        });
    }

    /**
     * Sent through the handler (STOP_ALL_SOUNDS) so the timer thread can stop all sounds while the views
     * are touched only on the main thread.
     */
    public void stopAllSoundsHandler() {
        handlerClass.obtainMessage(Constants.STOP_ALL_SOUNDS).sendToTarget();
    }

    /**
     * "Always" also clears the remaining-time text (UPDATE_REMAINING_TIME with an empty string)
     * before setting the clock label (SET_CLOCK_TEXT).
     */
    public void setClockTextView(String text) {
        // The comparison is exact and case-sensitive. Only the literal "Always" label clears the
        // remaining time.
        if (text.equals("Always")) {
            handlerClass.obtainMessage(Constants.UPDATE_REMAINING_TIME, "").sendToTarget();
        }
        handlerClass.obtainMessage(Constants.SET_CLOCK_TEXT, text).sendToTarget();
    }

    private void showTimePopup(View view) {
        PopupMenu popupTimerView = new PopupMenu(getActivity(), view);
        MenuInflater inflater = popupTimerView.getMenuInflater();
        inflater.inflate(R.menu.time_menu, popupTimerView.getMenu());

        // Menu items map to selections 0 to 9 in the same order that setTimerAndText,
        // getTimeFromPosotion and getStringOfSelection use. All four must stay aligned.
        popupTimerView.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {

                switch (item.getItemId()) {

                    case R.id.action_time1:
                        setTimerAndText(0);
                        break;
                    case R.id.action_time2:
                        setTimerAndText(1);
                        break;
                    case R.id.action_time3:
                        setTimerAndText(2);
                        break;
                    case R.id.action_time4:
                        setTimerAndText(3);
                        break;
                    case R.id.action_time5:
                        setTimerAndText(4);
                        break;
                    case R.id.action_time6:
                        setTimerAndText(5);
                        break;
                    case R.id.action_time7:
                        setTimerAndText(6);
                        break;
                    case R.id.action_time8:
                        setTimerAndText(7);
                        break;
                    case R.id.action_time9:
                        setTimerAndText(8);
                        break;
                    case R.id.action_time10:
                        setTimerAndText(9);
                        break;
                    default:
                        break;
                }
                // Returns true for every item, including unknown ones, so the click always counts
                // as handled.
                return true;
            }
        });

        popupTimerView.show();
    }

    /**
     * Formats a count of seconds as zero-padded hh:mm:ss. For 3725: s = 5, otherSec = 62, m = 2, h
     * = 1, which gives "01:02:05". Hours are not wrapped, so 100 hours prints "100:00:00".
     */
    public String secondToHourMinSec(int second) {
        String time = "";
        String sec, min, hour;


        int s = second % 60;
        int otherSec = second / 60;
        int m = otherSec % 60;
        int h = otherSec / 60;

        sec = ((s < 10) ? "0" + Integer.toString(s) : Integer.toString(s));
        min = ((m < 10) ? "0" + Integer.toString(m) : Integer.toString(m));
        hour = ((h < 10) ? "0" + Integer.toString(h) : Integer.toString(h));

        time = hour + ":" + min + ":" + sec;


        return time;
    }

    /**
     * Selection 0 ends the countdown for good: no seconds are left (-1) and the thread is
     * interrupted. Any other selection sets the seconds and starts a new timer thread;
     * getThreadTimer ends one that is already running.
     */
    public void setTimerAndText(int item) {


        switch (item) {

            case 0:

                // -1 also tells resumeAudio not to start a new countdown.
                threadSleepTimeSecond = -1;
                if (threadTimer != null) {
                    isTimerThreadRuning = false;
                    threadTimer.interrupt();
                }

                setClockTextView("Always");
                break;
            case 1:

                threadSleepTimeSecond = 5 * 60;
                // Set the seconds before building the thread, because the new thread reads the
                // shared field as soon as it starts.
                threadTimer = getThreadTimer();
                setClockTextView("5 min");

                break;

            case 2:

                threadSleepTimeSecond = 10 * 60;
                threadTimer = getThreadTimer();
                setClockTextView("10 min");

                break;

            case 3:

                threadSleepTimeSecond = 15 * 60;
                threadTimer = getThreadTimer();
                setClockTextView("15 min");

                break;

            case 4:

                threadSleepTimeSecond = 20 * 60;
                threadTimer = getThreadTimer();
                setClockTextView("20 min");

                break;
            case 5:

                threadSleepTimeSecond = 30 * 60;
                threadTimer = getThreadTimer();
                setClockTextView("30 min");

                break;
            case 6:

                threadSleepTimeSecond = 45 * 60;
                threadTimer = getThreadTimer();
                setClockTextView("45 min");

                break;
            case 7:

                threadSleepTimeSecond = 60 * 60;
                threadTimer = getThreadTimer();
                setClockTextView("1 hour");

                break;
            case 8:

                threadSleepTimeSecond = 2 * 60 * 60;
                threadTimer = getThreadTimer();
                setClockTextView("2 hour");

                break;
            case 9:

                threadSleepTimeSecond = 3 * 60 * 60;
                threadTimer = getThreadTimer();
                setClockTextView("3 hour");

                break;
            default:
                break;

        }

        // The flag is set before start(), so the new thread's loop condition holds when it is
        // first checked.
        if ((threadTimer != null) && (item != 0)) {
            isTimerThreadRuning = true;
            threadTimer.start();
        }

    }

    /**
     * Maps a timer selection to seconds. Selection 0 gives -1 (no countdown), 8 gives 2 * 3600 =
     * 7200, and an index outside 0 to 9 gives 0.
     */
    public int getTimeFromPosotion(int position){
        int totalSecond = 0;
        switch (position) {

            case 0:

                totalSecond = -1;
                break;
            case 1:

                totalSecond = (5 * 60);

                break;

            case 2:

                totalSecond = (10 * 60);
                break;

            case 3:

                totalSecond = (15 * 60);
                break;

            case 4:

                totalSecond = (20 * 60);
                break;
            case 5:

                totalSecond = (30 * 60);
                break;
            case 6:

                totalSecond = (45 * 60);

                break;
            case 7:

                totalSecond = (60 * 60);

                break;
            case 8:

                totalSecond = 2 * (60 * 60);

                break;
            case 9:

                totalSecond = 3 * (60 * 60);
                break;
            default:
                break;
        }

        return totalSecond;
    }

    /**
     * Returns the label for a timer selection, using the same strings setTimerAndText uses, so a
     * favorite's saved duration shows the same text.
     */
    public String getStringOfSelection(int selection){
        String setText = "";
        switch (selection) {

            case 0:

                setText = "Always";
                break;
            case 1:

                setText = "5 min";
                break;

            case 2:

                setText = "10 min";
                break;

            case 3:

                setText ="15 min";
                break;

            case 4:

                setText = "20 min";
                break;

            case 5:

                setText = "30 min";
                break;
            case 6:

                setText = "45 min";

                break;
            case 7:

                setText="1 hour";
                break;
            case 8:

                setText = "2 hour";
                break;
            case 9:

                setText ="3 hour";
                break;
            default:
                break;
        }

        return setText;
    }

    /**
     * Ends the running countdown thread, if any, and returns a new, unstarted one. Once a second
     * it decrements the shared threadSleepTimeSecond and posts the remaining time (UPDATE_REMAINING_TIME).
     * When the count reaches 0 with the flag still set, it stops all sounds. Clearing
     * isTimerThreadRuning or interrupting the thread ends it without stopping the sounds.
     */
    public Thread getThreadTimer() {
        if (threadTimer != null) {
            threadTimer.interrupt();
        }

        return new Thread(new Runnable() {
            @Override
            public void run() {

                try {
                    // Checked once per second. Clearing the flag ends the loop at the next check,
                    // and an interrupt ends it at once through the catch below.
                    while ((threadSleepTimeSecond > 0) && isTimerThreadRuning) {
                        Thread.sleep(1000);
                        // The decrement comes after the sleep. Starting from 300, the first
                        // message is "00:04:59" and the last one is "00:00:00".
                        threadSleepTimeSecond--;
                        handlerClass.obtainMessage(Constants.UPDATE_REMAINING_TIME, secondToHourMinSec(threadSleepTimeSecond)).sendToTarget();
                    }

                    // When pauseAudio clears the flag, the thread exits without stopping, and the
                    // remaining seconds stay in threadSleepTimeSecond. resumeAudio then starts a
                    // new thread that counts down from that value.
                    if (isTimerThreadRuning) {
                        stopAllSoundsHandler();
                    }

                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    public void setOnOffIcon() {

        // The sheet layout exists only after onCreateView. Before that, the call does nothing.
        if (layoutBottomSheet != null) {

            // The icon shows the action that is available: play while paused, pause while playing.
            if (!runningSoundsCount.isPlaying) {
                ((ImageView) layoutBottomSheet.findViewById(R.id.imageViewPausePlay)).setImageDrawable(getResources().getDrawable(R.drawable.play_button_white_64));

            } else {

                ((ImageView) layoutBottomSheet.findViewById(R.id.imageViewPausePlay)).setImageDrawable(getResources().getDrawable(R.drawable.pause_button_white_64));

            }
        }
    }

    /**
     * Shrinks the pager by 100 raw pixels from its current measured height to make room for the
     * expanded sheet. collapseViewHappen adds the pixels back, so the two calls must stay paired.
     */
    public void expandViewHappen(ViewPager viewPager) {
        ViewGroup.LayoutParams params = viewPager.getLayoutParams();
        int height = viewPager.getHeight();
        int width = viewPager.getWidth();


        params.height = height - 100;
        params.width = width;
        viewPager.requestLayout();

        ImageView imageViewPausePlay = layoutBottomSheet.findViewById(R.id.imageViewPausePlay);

        imageViewPausePlay.setImageDrawable(getResources().getDrawable(R.drawable.pause_button_white_64));

    }

    /**
     * Reverses expandViewHappen by growing the pager by the same 100 pixels from its current
     * height.
     */
    public void collapseViewHappen(ViewPager viewPager) {

        ViewGroup.LayoutParams params = viewPager.getLayoutParams();
        int height = viewPager.getHeight();
        int width = viewPager.getWidth();
        params.height = height + 100;
        params.width = width;
        viewPager.requestLayout();
    }

    public void toggleBottomSheet(boolean expandView) {

        int currentState = sheetBehavior.getState();

        if (expandView) {

            // The state check stops a second expand from shrinking the pager again. Nothing
            // expands while no sound is counted.
            if ((currentState != BottomSheetBehavior.STATE_EXPANDED) && (runningSoundsCount.totalRunningSound != 0)) {

                expandViewHappen(viewPager);
                // A countdown, running or paused, keeps its label.
                if (threadSleepTimeSecond <= 0) {
                    TextView textViewClockTimer = layoutBottomSheet.findViewById(R.id.textViewClockTimer);
                    textViewClockTimer.setText("Always");
                }
                sheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                setVolumeControlLayout(expandView);
            }

        } else {
            // Likewise, the sheet collapses only if it is not already collapsed, which keeps each
            // pixel adjustment matched.
            if (currentState != BottomSheetBehavior.STATE_COLLAPSED) {
                sheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                collapseViewHappen(viewPager);
                setVolumeControlLayout(expandView);
            }
        }
    }

    public void setVolumeControlLayout(boolean makeVisible) {
        if (makeVisible) {
            linearLayoutVolumeControl.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the space of the volume controls in the layout, unlike GONE.
            linearLayoutVolumeControl.setVisibility(View.INVISIBLE);
        }
    }

    public void setRootLayoutBackground(int whichBackground) {
        ((TherapyActivity) getActivity()).setRootLayoutBackground(whichBackground);
    }

    private void setAudioManager(View view) {

        textViewSeekBar = view.findViewById(R.id.textViewSeekBar);
        seekBar = view.findViewById(R.id.seekBarVolume); // make seekbar object

        // The seek bar's range equals the music stream's own steps, so progress values are used as
        // stream volume indexes without scaling.
        seekBar.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)); // set max and progress of seek bar as per audio manager
        seekBar.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
        setVolume(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() { // perform seek bar change listener event used for getting the progress value
            @Override

            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags are applied. The setProgress call inside setVolume reports
                // fromUser as false, so it does not call back into setVolume.
                if (fromUser)
                    setVolume(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }


        });
    }

    /**
     * Sets the system music stream volume with no flags, so no system volume UI appears. It then
     * mirrors the value in the label, the seek bar and the shared soundLevel. Favorites use it to
     * restore their saved volume.
     */
    public void setVolume(int progress) {
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
        textViewSeekBar.setText(Integer.toString(progress));
        seekBar.setProgress(progress);
        soundLevel.level = progress;

    }

    public static MusicTherapyFragment newInstance() {
        return new MusicTherapyFragment();
    }

    public void showBottomSheet(boolean isPlaying) {

        // Counts one sound up or down. Decrements stop at 0, so the count never goes negative.
        if (isPlaying) {
            runningSoundsCount.totalRunningSound++;
        } else {
            if (runningSoundsCount.totalRunningSound > 0) {
                runningSoundsCount.totalRunningSound--;
            }
        }

        // This method only ever sets isPlaying to true. Setting it to false is left to pauseAudio
        // and the stop message.
        if (runningSoundsCount.totalRunningSound > 0) {
            runningSoundsCount.isPlaying = true;
        }

        textViewNoOfPlayingSound.setText(Integer.toString(runningSoundsCount.totalRunningSound));


        // On the favorites tab, the sheet is left as it is. Elsewhere it collapses at 0 and
        // expands when the first sound starts: going from 0 to 1 expands it, while 1 to 2 sends
        // nothing.
        if (viewPager.getCurrentItem() != 0) {
            if (runningSoundsCount.totalRunningSound == 0) {
                toggleBottomSheetHandler(false);
            } else if (runningSoundsCount.totalRunningSound == 1 && isPlaying) {
                toggleBottomSheetHandler(true);
            }
        }

    }

    /**
     * Both branches clear every sound first, so a favorite never mixes with sounds that were
     * already playing.
     */
    public void playOrPauseThisFavorite(int favoriteIndex) {
        //If you pass minus 1, that means stop all the sounds
        if (favoriteIndex == -1) {
            stopAllSounds();
        } else {
            stopAllSounds();
            playFavoriteSounds(favoriteIndex);
        }

    }

    /**
     * Applies the saved stream volume, then plays each saved sound through the live model at the
     * same therapy and view indexes, using the saved per-sound level. Afterwards it starts a
     * countdown for the saved duration index; "Always" ends a running one as selection 0 does.
     */
    public void playFavoriteSounds(int index) {

        FavoriteSoundData favoriteSoundData = therapyActivity.favoriteSoundDataList.get(index);
        setVolume(favoriteSoundData.getVolumeLevel());

        List<SoundGroupModel> soundGroupModelList = favoriteSoundData.getSoundGroupModelList();
        for (SoundGroupModel soundGroupModel : soundGroupModelList) {
            int whichTherapy = soundGroupModel.getWhichTherapy();
            int whichSoundId = soundGroupModel.getWhichView();
            // Plays the activity's own model at the same indexes, so playState and the player stay
            // in the shared lists. The saved model only supplies the level.
            SoundGroupModel liveSoundGroupModel = therapyActivity.soundGroupModelList.get(whichTherapy).get(whichSoundId);
            liveSoundGroupModel.setSoundLevel(soundGroupModel.getSoundLevel());
            playSoundModel(liveSoundGroupModel);
        }

        // Example: a saved duration index of 5 gives 1800 seconds, and the label comes from
        // getStringOfSelection(5), which is "30 min".
        threadSleepTimeSecond = getTimeFromPosotion(favoriteSoundData.getDuration());
        if(threadSleepTimeSecond == -1){

            setTimerAndText(0);

        } else {
            // getThreadTimer ends any running countdown before this one replaces it.
            threadTimer = getThreadTimer();
            setClockTextView(getStringOfSelection(favoriteSoundData.getDuration()));
        }

        if ((threadTimer != null) && (threadSleepTimeSecond != -1)) {
            isTimerThreadRuning = true;
            threadTimer.start();
        }
    }

    public void refreshFavoriteView() {

        // Page 0 or its list adapter may not exist yet. In that case there is nothing to refresh.
        if(viewPagerAdapter.getPage(0) != null) {
            if(((FavoriteSoundsFragment)viewPagerAdapter.getPage(0)).mAdapter != null) {
                ((FavoriteSoundsFragment)viewPagerAdapter.getPage(0)).mAdapter.notifyDataSetChanged();
            }
        }
    }

    public void refreshTherapyView() {
        // Neither the favorites page (0) nor the ad page has a therapy list.
        if (viewPager.getCurrentItem() == 0 || viewPager.getCurrentItem() == adsPosition) {
            return;
        }
        ((BaseMusicTherapyFragment)viewPagerAdapter.getPage(viewPager.getCurrentItem())).baseFragmentRecycleViewAdapter.notifyDataSetChanged();
    }

    /**
     * Each call builds a new dialog and replaces the stored reference. closeMyDialog acts on the
     * most recent one.
     */
    public void showSoundControlDialog(boolean justPlayPause, int whichSoundId) {
        myDialogSoundControl = new MyDialogSoundControl(MusicTherapyFragment.this, justPlayPause, whichSoundId);
        myDialogSoundControl.setCancelable(true);
        myDialogSoundControl.show();
    }

    /**
     * Needs showSoundControlDialog to have run first, since it cancels the stored dialog.
     */
    public void closeMyDialog() {
        myDialogSoundControl.cancel();
    }

    /**
     * Also jumps the pager back to the favorites tab. The boolean argument is not read.
     */
    public void closeMyDialog(boolean closeThePagerView) {
        myDialogSoundControl.cancel();
        viewPager.setCurrentItem(0);
    }

    public void pauseAudio() {

        //Pause all the sound associated with this
        for (int index = 0; index < soundGroupModelsList.size(); index++) {
            for (int innerIndex = 0; innerIndex < soundGroupModelsList.get(index).size(); innerIndex++) {
                // Only sounds marked as playing are paused. A sound that is still loading is not
                // yet marked, so it is not paused here.
                if (soundGroupModelsList.get(index).get(innerIndex).playState) {
                    if (mediaPlayersList.get(index).get(innerIndex) != null) {
                        mediaPlayersList.get(index).get(innerIndex).pause();
                    }
                }
            }
        }

        // The notification is updated only while some sound is counted.
        if (runningSoundsCount.totalRunningSound > 0) {
            notificationShowHide.updateNotification(false);
        }
        // Set rather than toggled, so a second pause (a focus loss while paused) keeps it false.
        runningSoundsCount.isPlaying = false;
        setOnOffIcon();
        // Ends the countdown thread but keeps threadSleepTimeSecond, so resumeAudio can continue
        // from the seconds left.
        isTimerThreadRuning = false;
        if (threadTimer != null) {
            threadTimer.interrupt();
        }
    }

    public void resumeAudio() {

        //Start all the sound that is currently playing
        for (int index = 0; index < soundGroupModelsList.size(); index++) {
            int totalSubSound = soundGroupModelsList.get(index).size();
            for (int innerIndex = 0; innerIndex < totalSubSound; innerIndex++) {
                // Restarts every player whose model is marked as playing, across all therapies.
                if (soundGroupModelsList.get(index).get(innerIndex).playState) {
                    mediaPlayersList.get(index).get(innerIndex).start();
                }
            }
        }
        notificationShowHide.updateNotification(true);
        runningSoundsCount.isPlaying = true;
        setOnOffIcon();
        // -1 means no countdown and 0 means it already ran out. Any other value starts a new
        // thread from the seconds left: a countdown paused at 1200 resumes from 1200.
        if(threadSleepTimeSecond == -1) {
            isTimerThreadRuning = false;
        } else if (threadSleepTimeSecond != 0) {
            isTimerThreadRuning = true;
            threadTimer = getThreadTimer();
            threadTimer.start();
        }
    }

    /**
     * Restarts only the playing sounds of one therapy. It changes neither the counters, the icon
     * nor the notification.
     */
    public void resumeSounds(int whichTherapyPosition) {
        List<SoundGroupModel> soundGroupModelList = ((TherapyActivity) getActivity()).soundGroupModelList.get(whichTherapyPosition);
        int totalSubSound = soundGroupModelList.size();

        for (int index = 0; index < totalSubSound; index++) {
            if (soundGroupModelList.get(index).playState) {
                mediaPlayersList.get(whichTherapyPosition).get(index).start();
            }
        }
    }

    public void stopAllSounds() {
        try {
            int totalAvailableTherapies = ((TherapyActivity) getActivity()).totalTherapyCount;

            // The bound comes from the activity's totalTherapyCount, not from the size of the
            // list.
            for (int index = 0; index < totalAvailableTherapies; index++) {
                List<SoundGroupModel> soundGroupModels = soundGroupModelsList.get(index);
                int totalSubSound = soundGroupModels.size();

                for (int innerIndex = 0; innerIndex < totalSubSound; innerIndex++) {
                    if (soundGroupModels.get(innerIndex).playState) {
                        soundGroupModels.get(innerIndex).playState = false;
                        MediaPlayer mp = mediaPlayersList.get(index).get(innerIndex);
                        // The player is stopped, released and cleared from its slot, so the next
                        // playSoundModel call creates a new one.
                        mp.stop();
                        mp.release();
                        mediaPlayersList.get(index).set(innerIndex, null);

                        // Each stopped sound lowers the count by one. The notification is removed
                        // once the last one is gone.
                        showBottomSheet(false);
                        cancelNotification();
                    }
                }
            }
        } catch (Exception e) {
            // An exception ends the loop early. The pending loads are still cleared and the tabs
            // still reset below.
            e.printStackTrace();
        }

        // Clearing the pending ids stops loading sounds from starting later in their prepared
        // listener.
        if (mapOfUnloadedSounds.size() > 0) {
            mapOfUnloadedSounds.clear();
        }

        // Lets each therapy tab reset its own state as well.
        stopAudioBaseFragment();
    }

    public void stopSoundModel(SoundGroupModel soundModel) {

        int mediaPlayerId = (soundModel.whichTherapy * 100) + soundModel.whichView;

        // Drop a sound that is still loading so it does not start once prepared
        if (mapOfUnloadedSounds.containsKey(mediaPlayerId)) {
            mapOfUnloadedSounds.remove(mediaPlayerId);
        }

        // Only a sound marked as playing changes the counters. A sound that was only pending is
        // already handled by the removal above.
        if (soundModel.playState) {

            if (mediaPlayersList.get(soundModel.whichTherapy).get(soundModel.whichView) != null) {
                mediaPlayersList.get(soundModel.whichTherapy).get(soundModel.whichView).stop();
                mediaPlayersList.get(soundModel.whichTherapy).get(soundModel.whichView).release();
                mediaPlayersList.get(soundModel.whichTherapy).set(soundModel.whichView, null);
            }
            soundModel.playState = false;
            // Also clears the flag on the list entry at the same indexes. This matters when the
            // argument is not that same object.
            soundGroupModelsList.get(soundModel.getWhichTherapy()).get(soundModel.getWhichView()).playState = false;
            showBottomSheet(false);
            cancelNotification();
        }

        // Once no sound is counted, no favorite is active and the favorites list is redrawn.
        if(runningSoundsCount.totalRunningSound == 0){
            whichFavoriteIsPlaying = -1;
            if(viewPagerAdapter.getPage(0) != null) {
                ((FavoriteSoundsFragment)viewPagerAdapter.getPage(0)).mAdapter.notifyDataSetChanged();
            }
        }
        // Example with adsPosition 4: therapy 2 gives page 3, which is below 4, so it is tab 3.
        // Therapy 5 gives page 6, so it is tab 7. A missing page ends in the catch.
        try {
            // Tab 0 is the favorites page and the ad page sits at adsPosition, so therapy i is on
            // tab i + 1, or i + 2 from the ad onwards.
            int page = soundModel.getWhichTherapy() + 1;
            ((BaseMusicTherapyFragment) viewPagerAdapter.getPage(page < adsPosition ? page : page + 1)).baseFragmentRecycleViewAdapter.notifyItemChanged(soundModel.getWhichView());
        } catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * A player that is not playing skips stop() and is only released. A null player is ignored.
     */
    public void stopMediaPlayer(MediaPlayer mp) {
        if (mp != null) {
            if (mp.isPlaying()) {
                mp.stop();
            }
            mp.release();
        }
    }

    public void stopAudioBaseFragment() {

        int totalActiveTab = viewPagerAdapter.getCount();

        // Starts at 1 to skip the favorites page. Tabs are found by the pager adapter's
        // "android:switcher:<pager id>:<position>" tag.
        for (int index = 1; index < totalActiveTab; index++) {

            // A page that has not been created, or is not a BaseMusicTherapyFragment, fails inside
            // this try. Only that tab is skipped, and the loop goes on.
            try {
                ((BaseMusicTherapyFragment) getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + index)).stopSoundsBaseFragment();
            }  catch (Exception e){
                e.printStackTrace();
            }

        }
    }

    /**
     * Resets one sound in the tab found by tag at position whichTherapy + 1. The control dialog
     * closes once totalSound is 0.
     */
    public void stopAudioFromSoundControl(int whichTherapy, int whichSoundId, int totalSound){

        try {
            ((BaseMusicTherapyFragment) getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + (whichTherapy + 1))).stopSoundsBaseFragment(whichSoundId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if(totalSound == 0){
            closeMyDialog();
        }
    }

    public void setThreadTimer() {

    }

    public void showSoundSearchAddDialog(BaseMusicTherapyFragment baseMusicTherapyFragment, int whichTherapy) {

        // The dialog is built with the therapy index so it can add to that therapy's list.
        myDialogSoundSearchAdd = new MyDialogSoundSearchAdd(MusicTherapyFragment.this, whichTherapy);
        myDialogSoundSearchAdd.setCancelable(true);
        myDialogSoundSearchAdd.show();
        // Kept so a sound added from the search dialog can refresh this tab's list. Sounds that
        // are playing are paused while the dialog is open, and only those are resumed on closing.
        this.baseMusicTherapyFragment = baseMusicTherapyFragment;
        isPausedBySearchDialog = runningSoundsCount.totalRunningSound > 0 && runningSoundsCount.isPlaying;
        if (isPausedBySearchDialog) {
            pauseAudio();
        }
    }

    public void addSoundGroupModelFromFireStore(SoundGroupModel soundGroupModel, int whichTherapy) {

        // The new model goes in before the current last entry, which stays last. With 6 models,
        // the new one takes index 5 and the old last moves to 6. The list must not be empty.
        int finalIndex = soundGroupModelsList.get(whichTherapy).size() - 1;
        soundGroupModel.setWhichView(finalIndex);

        soundGroupModelsList.get(whichTherapy).add(finalIndex, soundGroupModel);
        // A null slot is appended, so the player list stays the same length as the model list.
        mediaPlayersList.get(whichTherapy).add(null);
        therapyActivity.addSoundModelDataToRealm(soundGroupModel);
        // Depends on showSoundSearchAddDialog having stored the tab first.
        baseMusicTherapyFragment.baseFragmentRecycleViewAdapter.notifyDataSetChanged();
    }

    /**
     * The order matters. The sound is stopped while its player is still at this index. The
     * unique-id entry is read before the model is removed from the list. After this, every later
     * sound in the therapy has moved down by one index, and its view index with it.
     */
    public void deleteSoundModel(int whichTherapy, int whichSound) {
        // The stored record is deleted by the sound's unique id before any in-memory change.
        therapyActivity.deleteSoundModelDataRealm(soundGroupModelsList.get(whichTherapy).get(whichSound).soundUniqueId);
        stopSoundModel(soundGroupModelsList.get(whichTherapy).get(whichSound));
        mediaPlayersList.get(whichTherapy).remove(whichSound);
        therapyActivity.uniqueSoundMap.remove(soundGroupModelsList.get(whichTherapy).get(whichSound).getSoundUniqueId());
        soundGroupModelsList.get(whichTherapy).remove(whichSound);
        // Renumbers the sounds after the removed one. Deleting index 2 of 5 turns the former 3 and
        // 4 into 2 and 3.
        for (int index = whichSound; index < soundGroupModelsList.get(whichTherapy).size(); index++) {
            soundGroupModelsList.get(whichTherapy).get(index).setWhichView(index);
        }

        // Refreshes whatever tab is showing, unless it is the favorites page.
        if (viewPager.getCurrentItem() != 0) {
            ((BaseMusicTherapyFragment) viewPagerAdapter.getPage(viewPager.getCurrentItem())).baseFragmentRecycleViewAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onDestroy() {
        // Abandons focus first, so the listener stops pausing and resuming while the sounds are
        // torn down.
        audioManager.abandonAudioFocus(audioFocusChangeListener);
        // Stops and releases every player and clears pending loads. The shared counters in the
        // activity drop accordingly.
        stopAllSounds();
        // The countdown ends with the screen, as a pause ends it.
        isTimerThreadRuning = false;
        if (threadTimer != null) {
            threadTimer.interrupt();
        }
        super.onDestroy();
    }

    /**
     * Runs on the thread that created the fragment. SET_CLOCK_TEXT sets the clock label,
     * TOGGLE_BOTTOM_SHEET toggles the bottom sheet, STOP_ALL_SOUNDS stops all sounds and resets the
     * timer UI, and UPDATE_REMAINING_TIME sets the remaining-time text.
     */
    class HandlerClass extends Handler {

        @Override
        public void handleMessage(Message msg) {

            // Any exception in one message is printed, and the rest of that message's handling is
            // skipped.
            try {

                switch (msg.what) {

                    case Constants.SET_CLOCK_TEXT:
                        ((TextView) layoutBottomSheet.findViewById(R.id.textViewClockTimer)).setText((String) msg.obj);
                        break;

                    case Constants.TOGGLE_BOTTOM_SHEET:

                        // The Boolean sent by toggleBottomSheetHandler is unboxed here.
                        toggleBottomSheet((boolean) msg.obj);
                        break;

                    case Constants.STOP_ALL_SOUNDS:

                        // stopAllSounds already resets the tabs. The explicit call after it runs
                        // that reset a second time.
                        stopAllSounds();
                        stopAudioBaseFragment();
                        // Full reset after a stop: no favorite is active, playback and countdown
                        // are off with no seconds left, and the timer labels go back to "Always"
                        // with no remaining time.
                        whichFavoriteIsPlaying = -1;
                        runningSoundsCount.isPlaying = false;
                        isTimerThreadRuning = false;
                        threadSleepTimeSecond = -1;
                        if (threadTimer != null) {
                            threadTimer.interrupt();
                        }
                        textViewTimerClock.setText("Always");
                        textViewTimerClockRemaining.setText("");
                        refreshFavoriteView();
                        break;
                    case Constants.UPDATE_REMAINING_TIME:
                        // Last case, so there is no fall-through without a break.
                        textViewTimerClockRemaining.setText((String) msg.obj);
                }

            } catch (Exception e) {

                e.printStackTrace();
            }
        }
    }
}
