/*
 * Picks the first screen from the login state and hosts every fragment in the R.id.LoginFrame
 * container. A user who is not logged in gets WelcomeFragment, and a logged-in user gets
 * HomeFragment. The back key is handled by hand: on either root fragment it closes the app's
 * activities and ends the process. When the stored tour value is "0", the back key does nothing.
 */
package com.elbedex.bossalarm.Activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;

import com.elbedex.bossalarm.Fragments.HomeFragment;
import com.elbedex.bossalarm.Fragments.WelcomeFragment;
import com.elbedex.bossalarm.R;
import com.elbedex.bossalarm.utils.GlobalFunctions;
import com.elbedex.bossalarm.utils.MyApplication;
import com.elbedex.bossalarm.utils.SessionManager;
import com.elbedex.bossalarm.utils.SharedPrefrence;

public class MainActivity extends AppCompatActivity {


    /**
     * Read in onCreate to choose the first fragment.
     */
    SessionManager sessionManager;
    /**
     * Created in onCreate and read in onBackPressed for the "tour" entry, so back presses depend
     * on onCreate having run.
     */
    SharedPrefrence sharedPrefrence;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);



         sessionManager = new SessionManager(this);

         sharedPrefrence = new SharedPrefrence(this);

        if (!sessionManager.isLoggedIn()) {

            // Both branches use the same container and the same transaction arguments, so the two
            // root screens replace each other in place.
            GlobalFunctions.startFragmentTransaction(getSupportFragmentManager(), new WelcomeFragment(), "", R.id.LoginFrame, false, true, 10).commit();
        }

        else {

            GlobalFunctions.startFragmentTransaction(getSupportFragmentManager(), new HomeFragment(), "", R.id.LoginFrame, false, true, 10).commit();

        }
    }




    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the shared MyApplication flag when this activity is destroyed.
        MyApplication.getSongs=false;

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }


    @Override
    public void onBackPressed() {

        // If the tour map has no "tour" key, get returns null and this check throws. When the
        // value is "0", no branch runs and the back press is ignored.
        if (!sharedPrefrence.getTour().get("tour").equals("0")){
            FragmentManager auth= getSupportFragmentManager();
            Fragment currentFragment=auth.findFragmentById(R.id.LoginFrame);
            if (currentFragment instanceof WelcomeFragment){
                // finishAffinity closes every activity in this task, and System.exit then ends the
                // process, so no earlier screen comes back.
                finishAffinity();
                System.exit(0);
            }else if (currentFragment instanceof HomeFragment){
                finishAffinity();
                System.exit(0);
            }else {
                // Fragments other than the two roots fall back to the default back handling.
                super.onBackPressed();
            }
        }


    }
}
