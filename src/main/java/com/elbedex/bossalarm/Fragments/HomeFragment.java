/*
 * Home screen fragment. Once its view exists, it reads the saved alarm list JSON from
 * SessionManager, gives it to a HomeAlarmList adapter in a vertical RecyclerView, and wires two
 * buttons. Add opens a WakeMeUp fragment and Settings opens SettingsFragments. Both are shown in
 * R.id.LoginFrame through GlobalFunctions.startFragmentTransaction with the
 * ENTER_FROM_RIGHT_EXIT_RIGHT animation setting.
 */
package com.elbedex.bossalarm.Fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.elbedex.bossalarm.Adapters.HomeAlarmList;
import com.elbedex.bossalarm.Pojo.PojoAlarmData;
import com.elbedex.bossalarm.R;
import com.elbedex.bossalarm.utils.GlobalFunctions;
import com.elbedex.bossalarm.utils.SessionManager;
import com.elbedex.bossalarm.utils.UrlConstants;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends Fragment implements View.OnClickListener {
    RecyclerView recyAlarms;
    ImageButton imgBtnAdd, imgBtnSettings;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Each time the view is made again, such as on return from the back stack, init re-reads
        // the stored list, so alarms saved by other screens show up.
        init(view);
    }

    void init(View view) {
        recyAlarms = (RecyclerView) view.findViewById(R.id.recyAlarms);
        imgBtnAdd = (ImageButton) view.findViewById(R.id.imgBtnAdd);
        imgBtnSettings = (ImageButton) view.findViewById(R.id.imgBtnSettings);

        List<PojoAlarmData> pojoAlarmDatas = new Gson().fromJson(new SessionManager(getActivity()).getAlarmData(), new TypeToken<List<PojoAlarmData>>() {
        }.getType());
        // With no saved alarms the JSON parses to null; an empty list keeps null away from the
        // adapter.
        if (pojoAlarmDatas == null) {
            pojoAlarmDatas = new ArrayList<>();
        }
        recyAlarms.setLayoutManager(new LinearLayoutManager(getActivity()));
        // HomeFragmentTest shows that a row tap opens WakeMeUp for editing and a long press shows
        // a delete popup, both starting from this adapter.
        recyAlarms.setAdapter(new HomeAlarmList(getActivity(), pojoAlarmDatas, getFragmentManager(), getActivity()));

        imgBtnAdd.setOnClickListener(this);
        imgBtnSettings.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgBtnAdd:
                WakeMeUp wakeMeUp = new WakeMeUp();
                Bundle bundle = new Bundle();
                // The add path passes "Set" false; setAnAlarm in HomeFragmentTest shows this path
                // ends with one new alarm saved.
                bundle.putBoolean("Set", false);
                wakeMeUp.setArguments(bundle);
                GlobalFunctions.startFragmentTransaction(getFragmentManager(), wakeMeUp, "", R.id.LoginFrame, false, true, UrlConstants.ENTER_FROM_RIGHT_EXIT_RIGHT).commit();
                break;
            case R.id.imgBtnSettings:
                GlobalFunctions.startFragmentTransaction(getFragmentManager(), new SettingsFragments(), "", R.id.LoginFrame, false, true, UrlConstants.ENTER_FROM_RIGHT_EXIT_RIGHT).commit();
                break;
        }
    }
}
