/*
 * Lists the stored alarms and hosts an AlarmSetterFragment that is laid over the list to edit one
 * alarm. Adding an alarm puts a default row at index 0 of alarmModelList, marks it as selected in
 * the adapter and pushes the setter onto the back stack; the adapter observer then scrolls the
 * list to the top. Back or Up while the setter is visible goes through backClicked, which drops
 * the top row if isAlarmPresentInRealm reports it as not stored. Deleting acts on the adapter's
 * selected index and then pops the setter. alarmSetterFragment tracks the open setter and is
 * cleared on each path that closes it.
 */
package com.lanrivio.sleeptherapynew.activity;

import android.app.AlarmManager;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.lanrivio.sleeptherapynew.R;
import com.lanrivio.sleeptherapynew.adapter.SmartAlarmAdapter;
import com.lanrivio.sleeptherapynew.fragment.AlarmSetterFragment;
import com.lanrivio.sleeptherapynew.model.AlarmModel;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

public class SmartAlarmActivity extends BaseActivitySoundTherapy {
    AlarmManager mgrAlarm;
    public SmartAlarmAdapter smartAlarmAdapter;
    TextView textViewAlarmTime;
    public boolean isNewAlarmAdded = false;
    public List<AlarmModel> alarmModelList = new ArrayList<>();
    public AlarmSetterFragment alarmSetterFragment = null;

    FloatingActionButton floatingActionButtonAdd;
    FloatingActionButton floatingActionButtonDelete;

    RecyclerView.LayoutManager mLayoutManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_smart_alarm);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // Realm must be initialised before readAllRealmDataAlarm below touches the database.
        Realm.init(this);
        this.mgrAlarm = (AlarmManager) getSystemService(ALARM_SERVICE);
        this.floatingActionButtonAdd = findViewById(R.id.fab_alarm_add);
        this.floatingActionButtonAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SmartAlarmActivity.this.addNewRowToAlarm();
            }
        });
        this.floatingActionButtonDelete = findViewById(R.id.fab_alarm_delete);
        this.floatingActionButtonDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SmartAlarmActivity.this.deleteThisAlarm();
            }
        });
        // The list is filled before the adapter is built, so the first layout already shows the
        // stored alarms.
        super.readAllRealmDataAlarm(this.alarmModelList);
        final RecyclerView recyclerView = findViewById(R.id.recyclerViewAlarm);
        this.smartAlarmAdapter = new SmartAlarmAdapter(this, this.alarmModelList);
        this.mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(this.mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(this.smartAlarmAdapter);
        // Scroll to the top whenever a new alarm row is inserted
        this.smartAlarmAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                super.onItemRangeInserted(positionStart, itemCount);
                // This fires on any insertion, not only from the add button, and always scrolls to
                // index 0, where new rows are placed.
                SmartAlarmActivity.this.mLayoutManager.smoothScrollToPosition(recyclerView, null, 0);
            }
        });
    }

    private void editButtonClickedHandler(boolean editButtonClicked) {
        // Edit mode swaps the two buttons, so exactly one of delete and add is visible at a time.
        this.floatingActionButtonDelete.setVisibility(editButtonClicked ? View.VISIBLE : View.GONE);
        this.floatingActionButtonAdd.setVisibility(editButtonClicked ? View.GONE : View.VISIBLE);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // A setter that was never opened, or one already closed, means an ordinary back; only a
        // visible setter goes through backClicked.
        if (this.alarmSetterFragment == null) {
            onBackPressed();
        } else if (!this.alarmSetterFragment.isVisible()) {
            onBackPressed();
        } else {
            backClicked(this.alarmSetterFragment.alarmMDummy);
        }
        return true;
    }

    public void backClicked(AlarmModel alarmModel) {
        // The field is cleared before onBackPressed is called at the end, so that call takes the
        // super branch and pops the setter instead of calling back in here.
        this.alarmSetterFragment = null;
        // Discard the unsaved new row at the top of the list
        if (!isAlarmPresentInRealm(alarmModel)) {
            this.alarmModelList.remove(0);
            this.smartAlarmAdapter.notifyItemRemoved(0);
        }
        onBackPressed();
    }

    public void editButtonClicked(boolean editButtonClicked) {
        editButtonClickedHandler(editButtonClicked);
    }

    public void startAlarmSetterFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        this.alarmSetterFragment = AlarmSetterFragment.newInstance();
        fragmentTransaction.add(R.id.frameLayoutAlarm, this.alarmSetterFragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    public void addNewRowToAlarm() {
        // The new row starts at "12:00 AM" with seven day flags all off, uses the current idAlarm,
        // and gets the title "Title" + 0, which is "Title0".
        AlarmModel alarmModel = new AlarmModel("12:00 AM", getdaysList(), null, true, "Select Sound", false, idAlarm, "Title" + 0, false);
        this.alarmModelList.add(0, alarmModel);
        this.isNewAlarmAdded = true;
        this.smartAlarmAdapter.notifyItemInserted(0);
        // The id is taken before the increment, so with idAlarm at 5 this row gets 5 and the next
        // new row gets 6.
        idAlarm++;
        // Selecting row 0 makes a later deleteThisAlarm act on this new row.
        this.smartAlarmAdapter.whichAlarmSelected = 0;
        startAlarmSetterFragment();
    }

    private List<Boolean> getdaysList() {
        List<Boolean> daysList = new ArrayList<>();
        // Builds seven flags, all false, so a new alarm starts with no days chosen.
        for (int i = 0; i < 7; i++) {
            daysList.add(false);
        }
        return daysList;
    }

    public void deleteThisAlarm() {
        // The target is whatever row the adapter last marked as selected, not a position passed
        // in.
        int position = this.smartAlarmAdapter.whichAlarmSelected;
        // The alarm is cancelled while its model is still in the list; removeAlarm is called
        // afterwards with the same position.
        cancelAlarmForAlarmModel(this.alarmModelList.get(position));
        removeAlarm(this.smartAlarmAdapter, this.alarmModelList, position);
        this.alarmSetterFragment = null;
        // Popping the back stack closes the setter that the delete button was used from.
        getSupportFragmentManager().popBackStack();
    }

    @Override
    public void onBackPressed() {
        // Back while the setter shows goes through backClicked, like Up, so an unsaved new row is
        // dropped.
        if (this.alarmSetterFragment != null && this.alarmSetterFragment.isVisible()) {
            // This goes through the same path as Up in onSupportNavigateUp, so back and Up treat
            // an unsaved new row the same way.
            backClicked(this.alarmSetterFragment.alarmMDummy);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Builds seven sample alarms with fixed times and ids 1 to 7, each with all days off.
     */
    private List<AlarmModel> getFakeAlarmData() {
        List<AlarmModel> alarmModel = new ArrayList<>();
        alarmModel.add(new AlarmModel("01:20 AM", getdaysList(), null, false, "I am like diamond", false, 1, "Title1", false));
        alarmModel.add(new AlarmModel("11:21 AM", getdaysList(), null, false, "You will", false, 2, "Title2", false));
        alarmModel.add(new AlarmModel("01:34 AM", getdaysList(), null, false, "Bum digi bum bum", false, 3, "Title3", false));
        alarmModel.add(new AlarmModel("03:22 AM", getdaysList(), null, false, "La la la...", false, 4, "Title4", false));
        alarmModel.add(new AlarmModel("09:50 AM", getdaysList(), null, false, "Yo yo honey", false, 5, "Title5", false));
        alarmModel.add(new AlarmModel("08:20 PM", getdaysList(), null, false, "Har har mahadev", false, 6, "Title6", false));
        alarmModel.add(new AlarmModel("07:10 AM", getdaysList(), null, false, "I am....", false, 7, "Title7", false));
        return alarmModel;
    }
}
