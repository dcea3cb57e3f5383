/*
 * Shows the welcome screen. Its single button replaces it with the SignUp screen inside the
 * LoginFrame container.
 */
package com.elbedex.bossalarm.Fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.elbedex.bossalarm.R;
import com.elbedex.bossalarm.utils.GlobalFunctions;
import com.elbedex.bossalarm.utils.UrlConstants;

public class WelcomeFragment extends Fragment {

    Button btnGetStarted;

    public WelcomeFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_welcome, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        btnGetStarted = (Button)view.findViewById(R.id.btnGetStarted);
        // Sets the activity window's soft input mode with a raw flag value; it stays on the window
        // after this fragment leaves.
        getActivity().getWindow().setSoftInputMode(1024);
        btnGetStarted.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the same right-side animation constant as the other screens and commits
                // right away.
                GlobalFunctions.startFragmentTransaction(getFragmentManager(),
                        new SignUp(), "",
                        R.id.LoginFrame, false, true, UrlConstants.ENTER_FROM_RIGHT_EXIT_RIGHT).commit();
            }
        });
    }

    /**
     * Adds nothing beyond the framework's own teardown.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
