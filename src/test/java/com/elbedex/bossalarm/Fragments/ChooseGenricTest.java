/*
 * Robolectric test of the genre picker opened over the logged-in home screen. It checks that five
 * genres are listed with the saved pick marked and that taps toggle marks. All Set must save the
 * picks and go home, and a second pass from the back stack must behave the same.
 */
package com.elbedex.bossalarm.Fragments;

import static com.elbedex.bossalarm.Steps.click;
import static com.elbedex.bossalarm.Steps.current;
import static com.elbedex.bossalarm.Steps.session;
import static com.elbedex.bossalarm.Steps.start;
import static com.elbedex.bossalarm.Steps.tap;
import static com.elbedex.bossalarm.Steps.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.elbedex.bossalarm.Activity.MainActivity;
import com.elbedex.bossalarm.R;
import com.elbedex.bossalarm.utils.GlobalFunctions;
import com.elbedex.bossalarm.utils.UrlConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChooseGenricTest {

    /**
     * Visibility of the favourite mark on the row at position; findViewByPosition gives null for a
     * row not laid out, so only rows on screen can be checked.
     */
    int favour(RecyclerView genres, int position) {
        return genres.getLayoutManager().findViewByPosition(position).findViewById(R.id.imgFavour).getVisibility();
    }

    @Test
    public void pickedGenresAreSavedAndHomeOpens() {
        MainActivity activity = start(true);
        GlobalFunctions.startFragmentTransaction(activity.getSupportFragmentManager(), new ChooseGenric(), "", R.id.LoginFrame, true, true, UrlConstants.ENTER_FROM_RIGHT_EXIT_RIGHT).commit();
        RecyclerView genres = view(activity, R.id.recyGenres);
        assertEquals(5, genres.getAdapter().getItemCount());
        // Only Rock is saved at first, and the mark on row 1 shows that row holds Rock.
        assertEquals("[\"Rock\"]", session().getSelectedGenric());
        assertEquals(View.VISIBLE, favour(genres, 1));
        assertEquals(View.GONE, favour(genres, 0));

        // Rows 0 and 3 gain a mark and row 1 loses its mark, so one tap toggles a row.
        tap(genres, 0);
        tap(genres, 3);
        tap(genres, 1);
        assertEquals(View.VISIBLE, favour(genres, 0));
        assertEquals(View.GONE, favour(genres, 1));

        click(activity, R.id.btnAllSet);
        // The saved picks become Pop and Classical, the genres of rows 0 and 3, and Rock is gone.
        assertEquals("[\"Pop\",\"Classical\"]", session().getSelectedGenric());
        assertTrue(current(activity) instanceof HomeFragment);

        // back from the stack, the same fragment makes its view again: each genre once, the saved picks kept
        activity.getSupportFragmentManager().popBackStack();
        genres = view(activity, R.id.recyGenres);
        assertEquals(5, genres.getAdapter().getItemCount());
        click(activity, R.id.btnAllSet);
        assertEquals("[\"Pop\",\"Classical\"]", session().getSelectedGenric());
    }
}
