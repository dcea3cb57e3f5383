/*
 * Static helpers used across screens: building fragment transactions with optional slide
 * animations, issuing the next alarm id from a counter stored through SessionManager, creating
 * system typefaces and showing short toasts. Callers must commit the transaction that
 * startFragmentTransaction returns.
 */
package com.elbedex.bossalarm.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.Toast;

import com.elbedex.bossalarm.R;

public class GlobalFunctions {

    // Returns the transaction uncommitted: add puts the fragment over the current one, else it replaces it
    public static FragmentTransaction startFragmentTransaction(FragmentManager fragmentManager, Fragment fragment, String tag,
                                                               int container, boolean add, boolean addToBackStack, int animation) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Custom animations only apply to the add or replace calls made after them, so they are
        // set first. Any other animation value keeps the default transitions.
        if (animation == UrlConstants.ENTER_FROM_RIGHT_EXIT_RIGHT) {
            // The last two animations play when this entry is popped from the back stack.
            transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, android.R.anim.slide_in_left, android.R.anim.slide_out_right);
        } else if (animation == UrlConstants.ENTER_FROM_LEFT_EXIT_LEFT) {
            transaction.setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right, R.anim.slide_in_right, R.anim.slide_out_left);
        }
        if (add) {
            transaction.add(container, fragment, tag);
        } else {
            transaction.replace(container, fragment, tag);
        }
        if (addToBackStack) {
            // The tag is also the back stack entry name, so the entry can be popped by that name.
            transaction.addToBackStack(tag);
        }
        return transaction;
    }

    // Next alarm id: the saved counter plus one
    public static int getIncrement(Context context) {
        SessionManager sessionManager = new SessionManager(context);
        // Parses the stored counter string, so a null or non-numeric value throws
        // NumberFormatException. For example, a stored 4 gives 5, which is saved and returned, so
        // each call moves the counter on by one.
        int increment = Integer.valueOf(sessionManager.getIncrement().get(SessionManager.KEY_Increment)) + 1;
        sessionManager.setIncrement(String.valueOf(increment));
        return increment;
    }

    public static Typeface light(Context context) {
        // Looks the font up by its system family name rather than from app assets.
        return Typeface.create("sans-serif-light", Typeface.NORMAL);
    }

    public static Typeface regular(Context context) {
        return Typeface.create("sans-serif", Typeface.NORMAL);
    }

    public static Typeface bold(Context context) {
        return Typeface.create("sans-serif", Typeface.BOLD);
    }

    public static Typeface Semibold(Context context) {
        return Typeface.create("sans-serif-medium", Typeface.NORMAL);
    }

    public static void showToastShort(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
