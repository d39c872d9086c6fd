/*
 * Base class for the therapy tab fragments. It loads or builds this therapy's list of
 * SoundGroupModel from the hosting TherapyActivity, binds a three-column sound grid, and keeps
 * each tile's play state, look and volume in step with the parent MusicTherapyFragment. Subclasses
 * call initSounds in onCreate, before anything else runs, because the other methods read
 * soundGroupModels, whichTherapy and NO_OF_INCLUDE_LAYOUT. A tile click flips playState, asks the
 * parent to play or stop, and redraws that tile. A user seek-bar move stores soundLevel and
 * forwards it to the parent as a volume.
 */
package com.lanrivio.sleeptherapynew.fragment;

import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lanrivio.sleeptherapynew.R;
import com.lanrivio.sleeptherapynew.activity.TherapyActivity;
import com.lanrivio.sleeptherapynew.adapter.BaseFragmentRecycleViewAdapter;
import com.lanrivio.sleeptherapynew.model.SoundGroupModel;
import com.lanrivio.sleeptherapynew.utils.TherapyIdentifier;

import java.util.ArrayList;
import java.util.List;

public class BaseMusicTherapyFragment extends Fragment {
    /**
     * Created in setRecycleView and null until then, which is why subclasses check it before
     * calling notifyDataSetChanged.
     */
    public BaseFragmentRecycleViewAdapter baseFragmentRecycleViewAdapter;
    /**
     * Filled by initSounds from the activity's per-therapy cache; clicks and seek bars change
     * playState and soundLevel on these models in place.
     */
    private List<SoundGroupModel> soundGroupModels;
    /**
     * The fragment passed to initSounds; its parent is reached through it in
     * buttonClickedShowBottomSheet and stopSoundsBaseFragment(int).
     */
    private Fragment fragment;
    /**
     * TherapyIdentifier value that picks the cached models, the colours and drawables, and the
     * index into the parent's and activity's per-therapy lists.
     */
    private int whichTherapy;
    /**
     * Overwritten by each populateSingleLayoutVectorImage call, so after populateLayoutData it
     * holds the icon of the last tile drawn.
     */
    ImageView imageView;
    private int NO_OF_INCLUDE_LAYOUT;
    /**
     * Kept by populateLayoutData so that stopSoundsBaseFragment(int) can redraw every tile later;
     * null until populateLayoutData has run.
     */
    private LinearLayout linearLayouts[];

    /**
     * Both lists are shared with the adapter; a touch-down on the grid hides every view in the
     * first, re-enables every view in the second, and empties both.
     */
    List<LinearLayout> linearLayoutsDeletable = new ArrayList<>();
    List<LinearLayout> linearLayoutsDisabled = new ArrayList<>();

    /**
     * Stores the settings and takes the models cached for whichTherapy; on first use it builds
     * them with generateLayoutData and caches them, so later instances for the same therapy reuse
     * the cached list. The cast chain requires that the fragment's parent is a
     * MusicTherapyFragment hosted by a TherapyActivity.
     */
    public void initSounds(Fragment fragment, int whichTherapy, int NO_OF_INCLUDE_LAYOUT) {

        this.fragment = fragment;
        this.whichTherapy = whichTherapy;
        this.NO_OF_INCLUDE_LAYOUT = NO_OF_INCLUDE_LAYOUT;

        TherapyActivity therapyActivity = (TherapyActivity) ((MusicTherapyFragment) fragment.getParentFragment()).getActivity();
        if (therapyActivity.getSoundGroupModels(this.whichTherapy) == null) {
            soundGroupModels = therapyActivity.generateLayoutData(this.whichTherapy,
                    therapyActivity.soundUniqeIdsList);
            therapyActivity.setSoundGroupModels(this.whichTherapy, soundGroupModels);
        } else {
            soundGroupModels = therapyActivity.getSoundGroupModels(this.whichTherapy);
        }
    }

    /**
     * The grid's data comes from the parent's soundGroupModelsList entry for whichTherapy, not
     * from soundGroupModels, so this must run while the fragment is attached to its parent.
     */
    public void setRecycleView(View rootView) {
        RecyclerView recyclerView = rootView.findViewById(R.id.recyclerViewAirFire);
        recyclerView.setLayoutManager(new GridLayoutManager(getParentFragment().getActivity(), 3));
        baseFragmentRecycleViewAdapter = new BaseFragmentRecycleViewAdapter(this,
                ((MusicTherapyFragment) getParentFragment()).soundGroupModelsList.get(whichTherapy),
                whichTherapy, linearLayoutsDeletable, linearLayoutsDisabled);
        recyclerView.setAdapter(baseFragmentRecycleViewAdapter);

        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only a touch-down with pending entries triggers the cleanup, so moves, ups and
                // idle touches cost nothing.
                if (event.getAction() == android.view.MotionEvent.ACTION_DOWN && linearLayoutsDeletable.size() > 0) {
                    for (LinearLayout linearLayout : linearLayoutsDeletable) {
                        linearLayout.setVisibility(View.GONE);
                    }

                    for (LinearLayout linearLayout : linearLayoutsDisabled) {
                        linearLayout.setEnabled(true);
                    }

                    // Clearing after both loops makes later touches do nothing until entries are
                    // added again.
                    linearLayoutsDeletable.clear();
                    linearLayoutsDisabled.clear();
                }
                // Returning false leaves the event to the RecyclerView, so scrolling and child
                // clicks still work after the cleanup.
                return false;
            }
        });

        recyclerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        LinearLayout linearLayout = rootView.findViewById(R.id.rootLayout);
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }


    /**
     * Redraws tiles 0 to NO_OF_INCLUDE_LAYOUT - 1; with 5 tiles the array needs at least indices 0
     * to 4.
     */
    public void populateLayoutData(LinearLayout linearLayouts[]) {
        this.linearLayouts = linearLayouts;
        for (int i = 0; i < NO_OF_INCLUDE_LAYOUT; i++) {
            populateSingleLayoutVectorImage(i, linearLayouts[i]);
        }
    }


    /**
     * Draws tile i from its model. An on tile gets a colorPrimaryDark background tint on the icon,
     * the on background and a visible seek bar. An off tile gets a white tint, the off background
     * and an invisible seek bar. The tint calls run only on Lollipop and later because those
     * setters need API 21.
     */
    public void populateSingleLayoutVectorImage(int i, LinearLayout linearLayout) {
        LinearLayout linearLayoutCardView = linearLayout.findViewById(R.id.linearLayoutCardView);
        imageView = linearLayout.findViewById(R.id.image_icon);
        TextView textViewType = linearLayout.findViewById(R.id.textViewType);
        SeekBar seekBar = linearLayout.findViewById(R.id.seekBar);

        if (soundGroupModels.get(i).playState) { // set on
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                imageView.setBackgroundTintList(getResources().getColorStateList(R.color.colorPrimaryDark));
            }
            linearLayoutCardView.setBackground(getResources().getDrawable(R.drawable.background_include_on));
            seekBar.setVisibility(View.VISIBLE);
        } else {    // Set off
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                imageView.setBackgroundTintList(getResources().getColorStateList(R.color.white));
            }
            linearLayoutCardView.setBackground(getResources().getDrawable(getDrawableForIncludeOFF()));
            if (seekBar != null)
                seekBar.setVisibility(View.INVISIBLE);
        }

        // Progress is set in both states, so a hidden bar on an off tile already shows its stored
        // level when the tile is turned on.
        seekBar.setProgress(soundGroupModels.get(i).soundLevel);
    }

    /**
     * Attaches a click listener to the card of each tile; for example, a click on the third card
     * calls OnIncludeLayoutClick(2, linearLayouts[2]).
     */
    public void setLinearLayoutListener(final LinearLayout linearLayouts[]) {
        // Building an index array gives the for-each loop a final int that each anonymous listener
        // can capture as its own tile position.
        int layoutIndices[] = new int[NO_OF_INCLUDE_LAYOUT];
        for (int i = 0; i < NO_OF_INCLUDE_LAYOUT; i++) {
            layoutIndices[i] = i;
        }

        // Set listeners for all layouts
        for (final int index : layoutIndices) {

            View linearLayout = linearLayouts[index].findViewById(R.id.linearLayoutCardView);
            linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OnIncludeLayoutClick(index, linearLayouts[index]
                    );
                }
            });


        }
    }

    /**
     * The parent is told to play or stop before playState flips, and the tile is then redrawn from
     * the new state.
     */
    public void OnIncludeLayoutClick(int position, View linearLayout) {
        if (soundGroupModels.get(position).playState == false) { // show on image
            ((MusicTherapyFragment) getParentFragment()).playSoundModel(soundGroupModels.get(position));
            soundGroupModels.get(position).playState = true;


        } else {    // image off
            ((MusicTherapyFragment) getParentFragment()).stopSoundModel(soundGroupModels.get(position));
            soundGroupModels.get(position).playState = false;
        }

        setLayoutColorsVectorImageONOFF(linearLayout, position);
    }

    /**
     * Works like populateSingleLayoutVectorImage, but it tints the image itself with
     * setImageTintList rather than the background, and it leaves the seek bar's progress
     * unchanged.
     */
    public void setLayoutColorsVectorImageONOFF
            (View linearLayout, int position) {
        LinearLayout linearLayoutCardView = linearLayout.findViewById(R.id.linearLayoutCardView);
        ImageView imageView = linearLayout.findViewById(R.id.image_icon);
        SeekBar seekBar = linearLayout.findViewById(R.id.seekBar);

        if (soundGroupModels.get(position).playState) { // set on
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                imageView.setImageTintList(getResources().getColorStateList(R.color.colorPrimaryDark));
            }
            linearLayoutCardView.setBackground(getResources().getDrawable(R.drawable.background_include_on));
            seekBar.setVisibility(View.VISIBLE);
        } else {    // Set off
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                imageView.setImageTintList(getResources().getColorStateList(R.color.white));
            }
            linearLayoutCardView.setBackground(getResources().getDrawable(getDrawableForIncludeOFF()));
            seekBar.setVisibility(View.INVISIBLE);
        }
    }


    /**
     * Maps whichTherapy to the colour used for a tile; any unlisted id falls back to colorPrimary.
     */
    public int getColorForIncludeLayout() {
        switch (whichTherapy) {
            case TherapyIdentifier.RELAX:
                return R.color.color_binural_include;

            case TherapyIdentifier.SLEEP:
                return R.color.color_home_include;

            case TherapyIdentifier.FREASH_BREAK_UP:
                return R.color.color_ocean_include;

            case TherapyIdentifier.PARTY:
                return R.color.color_night_include;

            case TherapyIdentifier.YOGA:
                return R.color.color_country_include;

            case TherapyIdentifier.NATURE:
                return R.color.color_oreintal_include;

            case TherapyIdentifier.STUDY:
                return R.color.color_city_include;

            case TherapyIdentifier.ROMANTIC:
                return R.color.color_wind_include;

            default:
                return R.color.colorPrimary;
        }
    }

    /**
     * Maps whichTherapy to a per-therapy tile background; any unlisted id gets the same drawable
     * as an off tile.
     */
    public int getDrawableForIncludeLayout() {
        switch (whichTherapy) {
            case TherapyIdentifier.RELAX:
                return R.drawable.background_include_binaural;

            case TherapyIdentifier.SLEEP:
                return R.drawable.background_include_home;

            case TherapyIdentifier.FREASH_BREAK_UP:
                return R.drawable.background_include_ocean;

            case TherapyIdentifier.PARTY:
                return R.drawable.background_include_nature_night;

            case TherapyIdentifier.YOGA:
                return R.drawable.background_include_nature_day;

            case TherapyIdentifier.NATURE:
                return R.drawable.background_include_oriental;

            case TherapyIdentifier.STUDY:
                return R.drawable.background_include_city;

            case TherapyIdentifier.ROMANTIC:
                return R.drawable.background_include_air_and_fire;

            default:
                return R.drawable.background_include_off;
        }
    }

    /**
     * Returns the off background whatever the therapy, so off tiles look the same in every tab.
     */
    public int getDrawableForIncludeOFF() {
        return R.drawable.background_include_off;
    }

    /**
     * Maps whichTherapy to a full background colour; any unlisted id falls back to
     * colorPrimaryDark.
     */
    public int getColorForBackGroundLayout() {
        switch (whichTherapy) {
            case TherapyIdentifier.RELAX:
                return R.color.color_binaural;

            case TherapyIdentifier.SLEEP:
                return R.color.color_home;

            case TherapyIdentifier.FREASH_BREAK_UP:
                return R.color.color_ocean;

            case TherapyIdentifier.PARTY:
                return R.color.color_night;

            case TherapyIdentifier.YOGA:
                return R.color.color_country;

            case TherapyIdentifier.NATURE:
                return R.color.color_oriental;

            case TherapyIdentifier.STUDY:
                return R.color.color_city;

            case TherapyIdentifier.ROMANTIC:
                return R.color.color_wind;

            default:
                return R.color.colorPrimaryDark;
        }
    }

    /**
     * Goes through the fragment stored by initSounds to reach the parent, so initSounds must have
     * run first.
     */
    public void buttonClickedShowBottomSheet(boolean animate) {
        ((MusicTherapyFragment) fragment.getParentFragment()).showBottomSheet(animate);
    }

    /**
     * Listeners capture the tile index in the same way as setLinearLayoutListener, so a move on
     * bar k updates only model k.
     */
    public void setSeekBarsListener(final LinearLayout linearLayouts[]) {
        int layoutIndices[] = new int[NO_OF_INCLUDE_LAYOUT];
        for (int i = 0; i < NO_OF_INCLUDE_LAYOUT; i++) {
            layoutIndices[i] = i;
        }


        for (final int index : layoutIndices) {

            SeekBar seekBar = (SeekBar) linearLayouts[index].findViewById(R.id.seekBar);
            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Changes made by code, such as setProgress in
                    // populateSingleLayoutVectorImage, are ignored here, so a redraw does not send
                    // the volume again.
                    if (fromUser == false) {
                        return;
                    }

                    soundGroupModels.get(index).soundLevel = progress;

                    setSoundVolume(index, progress);
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });
        }
    }

    /**
     * Passes this therapy's id, the tile position, the level and true to the parent's
     * setSoundVolume.
     */
    public void setSoundVolume(int position, int soundLevel) {
        ((MusicTherapyFragment) getParentFragment()).setSoundVolume(whichTherapy, position, soundLevel, true);
    }

    public void setRootLayoutBackground(Fragment fragment, int color_id) {
        // A tab reached by a jump gets the visibility hint before it is attached to its parent.
        if (fragment.getParentFragment() != null)
            ((MusicTherapyFragment) fragment.getParentFragment()).setRootLayoutBackground(color_id);
    }

    /**
     * Pauses the player at index i in the activity's players for whichTherapy for each tile marked
     * as playing; playState stays true.
     */
    public void pauseSounds() {
        for (int i = 0; i < soundGroupModels.size(); i++) {
            if (soundGroupModels.get(i).playState) {

                ((TherapyActivity) getParentFragment().getActivity()).mediaPlayersList.
                        get(whichTherapy).get(i).pause();
            }

        }
    }

    /**
     * Only refreshes the grid; it does not change any playState.
     */
    public void stopSoundsBaseFragment() {
        baseFragmentRecycleViewAdapter.notifyDataSetChanged();

    }

    /**
     * If the tile was on, it is marked off and the bottom sheet is hidden without animation;
     * stopSoundModel is not called here. All tiles are then redrawn, which needs an earlier
     * populateLayoutData call.
     */
    public void stopSoundsBaseFragment(int position) {
        if (soundGroupModels.get(position).playState) {
            soundGroupModels.get(position).playState = false;
            ((MusicTherapyFragment) fragment.getParentFragment()).showBottomSheet(false);
        }

        populateLayoutData(linearLayouts);
    }
}
