/*
 * Shows the settings screen: two decorative images spin, the stored snooze length is displayed,
 * and three rows open account settings, a logout confirmation or a snooze picker. The snooze
 * picker and its label share the field selectedSnooze and the SessionManager built in init, so
 * init has to run, from onViewCreated, before any row can be tapped. A choice in the picker is
 * held only in memory until OK saves its leading number through SessionManager and shows the full
 * label. Logout clears the session and restarts MainActivity.
 */
package com.elbedex.bossalarm.Fragments;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elbedex.bossalarm.Activity.MainActivity;
import com.elbedex.bossalarm.Adapters.SnoozeAdapter;
import com.elbedex.bossalarm.R;
import com.elbedex.bossalarm.utils.GlobalFunctions;
import com.elbedex.bossalarm.utils.MyApplication;
import com.elbedex.bossalarm.utils.RecyclerItemClickListener;
import com.elbedex.bossalarm.utils.SessionManager;
import com.elbedex.bossalarm.utils.UrlConstants;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SettingsFragments extends Fragment {

    RelativeLayout rlAccountSettings, rlLogout, rlSnooze;
    ImageButton imgBtnBack;
    TextView tVSnooze;

    ImageView imgAnimation, imgAnimation2;
    SessionManager sessionManager;
    /**
     * Label of the snooze option last tapped in the picker. It starts empty and lives as long as
     * this fragment instance, so reopening the dialog passes the earlier pick back to the adapter.
     */
    String selectedSnooze = "";

    public SettingsFragments() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_settings_fragments, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // init needs the inflated view, so it runs here rather than in onCreateView, which only
        // inflates.
        init(view);
    }

    private void init(View view) {
        imgBtnBack = (ImageButton) view.findViewById(R.id.imgBtnBack);
        rlAccountSettings = (RelativeLayout) view.findViewById(R.id.rlAccountSettings);
        rlLogout = (RelativeLayout) view.findViewById(R.id.rlLogout);
        rlSnooze = (RelativeLayout) view.findViewById(R.id.rlSnooze);
        tVSnooze = (TextView) view.findViewById(R.id.tVSnooze);

        imgAnimation = (ImageView) view.findViewById(R.id.imgAnimation);
        imgAnimation2 = (ImageView) view.findViewById(R.id.imgAnimation2);

        // Two separate animation resources, one per image; both start as soon as the view is set
        // up.
        Animation animrotate = AnimationUtils.loadAnimation(getActivity(), R.anim.rotate);
        Animation animrotation = AnimationUtils.loadAnimation(getActivity(), R.anim.rotation);
        imgAnimation2.startAnimation(animrotation);
        imgAnimation.startAnimation(animrotate);

        sessionManager = new SessionManager(getActivity());

        // Only a stored non-empty value replaces the layout's default text. The session keeps just
        // the number, so the unit is appended here.
        if (!TextUtils.isEmpty(sessionManager.getSnoozeTime())) {
            tVSnooze.setText(sessionManager.getSnoozeTime() + " minutes");
        }

        rlSnooze.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                snoozeDialog();
            }
        });
        imgBtnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Returns to the previous back stack entry rather than finishing the activity.
                getFragmentManager().popBackStack();
            }
        });
        rlAccountSettings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Puts AccountSettings into the LoginFrame container with the shared right-side
                // enter and exit animation, and commits at once.
                GlobalFunctions.startFragmentTransaction(getFragmentManager(), new AccountSettings(), "", R.id.LoginFrame, false, true, UrlConstants.ENTER_FROM_RIGHT_EXIT_RIGHT).commit();
            }
        });
        rlLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showLogoutDialog();
            }
        });

    }

    //Logout dialog
    private void showLogoutDialog() {
        //Alert Dialog
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
        // set title
        alertDialogBuilder.setTitle("Logout");
        // set dialog message
        alertDialogBuilder
                .setMessage("Are you sure you want to logout?")
                .setCancelable(true);

        // NO only closes the dialog; the session is left untouched.
        alertDialogBuilder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();

            }
        });

        alertDialogBuilder.setPositiveButton("Yes",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                        // Order: reset the global songs flag, close the dialog, clear the session,
                        // then launch MainActivity and recreate the current activity so nothing
                        // built from the old session stays on screen.
                        MyApplication.getSongs = false;
                        dialogInterface.dismiss();
                        sessionManager.logoutUser();
                        Intent mStartActivity = new Intent(getActivity(), MainActivity.class);
                        getActivity().startActivity(mStartActivity);
                        getActivity().recreate();

                    }
                }).show();

    }

    //Snooze time DialogBox
    void snoozeDialog() {

        // requestWindowFeature has to come before setContentView, otherwise Android throws; the
        // transparent background lets the layout draw its own frame.
        final Dialog dialog = new Dialog(getActivity());
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_snooze);
        Button btnOk = (Button) dialog.findViewById(R.id.btnOk);
        RecyclerView recySnooze = (RecyclerView) dialog.findViewById(R.id.recySnooze);

        //RecyclerView
        recySnooze.setLayoutManager(new LinearLayoutManager(getActivity().getApplicationContext()));
        // The seven string resources fix the row order, and a clicked position is looked up in
        // this same list, so the list and the adapter must stay in the same order.
        final List<String> snoozeOptions = new ArrayList<>();
        snoozeOptions.addAll(Arrays.asList(getActivity().getResources().getString(R.string.oneMinute),
                getActivity().getResources().getString(R.string.fiveMinute),
                getActivity().getResources().getString(R.string.tenMinute),
                getActivity().getResources().getString(R.string.fifteenMinute),
                getActivity().getResources().getString(R.string.twentyMinute),
                getActivity().getResources().getString(R.string.twentyfiveMinute),
                getActivity().getResources().getString(R.string.thirtyMinute)));
        final SnoozeAdapter snoozeAdapter = new SnoozeAdapter(getActivity(), snoozeOptions, selectedSnooze);
        recySnooze.setAdapter(snoozeAdapter);
        //OnItemClick Listener
        recySnooze.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), recySnooze, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Only records the pick and refreshes the adapter with it; nothing is saved until
                // OK.
                selectedSnooze = snoozeOptions.get(position);
                snoozeAdapter.notifylist(getActivity(), snoozeOptions, selectedSnooze);

            }

            @Override
            public void onItemLongClick(View view, int position) {
            }
        }));

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // OK with no pick just closes. Otherwise the full label is shown and only its
                // first whitespace-separated token is stored, e.g. a label like "10 minutes"
                // splits into "10" and "minutes" and "10" is saved.
                if (!TextUtils.isEmpty(selectedSnooze)) {
                    tVSnooze.setText(selectedSnooze);
                    String[] Time = selectedSnooze.split("\\s+");
                    sessionManager.setSnoozeTime(Time[0]);
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
