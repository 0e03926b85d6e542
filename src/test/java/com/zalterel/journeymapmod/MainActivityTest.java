/*
 * Checks the bottom navigation of MainActivity and the saving of favourites. Each test starts with
 * no favourite flag set. Each favourite test likes the second mod's card and saves that like,
 * either by switching tab or by tearing the screen down. It then flips the flag back in memory, so
 * only a reload of the saved state by a new MainActivity can make it true again.
 */
package com.zalterel.journeymapmod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.zalterel.journeymapmod.activities.MainActivity;
import com.zalterel.journeymapmod.entities.Mod;
import com.zalterel.journeymapmod.fragments.GuideFragment;
import com.zalterel.journeymapmod.fragments.LikeFragment;
import com.zalterel.journeymapmod.fragments.ModsFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private final Application app=RuntimeEnvironment.getApplication();

    /**
     * The favourite flags live on ModsManager's shared list, and setFavourites flips every mod
     * whose flag differs from the given names, so an empty set clears any flag an earlier test
     * left set.
     */
    @Before
    public void noFavourites() {
        ModsManager.setFavourites(app,Collections.<String>emptySet());
    }

    private static void selectTab(MainActivity activity,int id){
        ((BottomNavigationView)activity.findViewById(R.id.bottom_nav)).setSelectedItemId(id);
        // Runs the fragment transaction queued by the tab change before the test inspects the
        // container.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Class<?> shownFragment(MainActivity activity){
        return activity.getSupportFragmentManager().findFragmentById(R.id.fagments_container).getClass();
    }

    @Test
    public void showsTheModsTabFirstAndSwitchesToFavouritesAndGuide() {
        MainActivity activity=Robolectric.setupActivity(MainActivity.class);
        assertEquals(ModsFragment.class,shownFragment(activity));

        selectTab(activity,R.id.nav_like);
        assertEquals(LikeFragment.class,shownFragment(activity));

        selectTab(activity,R.id.nav_guide);
        assertEquals(GuideFragment.class,shownFragment(activity));
        // The guide fragment's root view is expected to be the TextView itself, so its text is
        // read straight from getView.
        TextView guide=(TextView)activity.getSupportFragmentManager().findFragmentById(R.id.fagments_container).getView();
        assertEquals(app.getString(R.string.guide_text),guide.getText().toString());
    }

    @Test
    public void favouritesSavedAtATabSwitchComeBackOnTheNextMainScreen() {
        MainActivity first=Robolectric.setupActivity(MainActivity.class);
        RecyclerView mods=first.findViewById(R.id.mods_recycler_view);
        // Child 1 is the card of mod 1 in the full list, the same mod the later lines look up by
        // index.
        mods.getChildAt(1).findViewById(R.id.card_like_button).performClick();
        // In this test the tab switch is the point at which the like is expected to be saved.
        selectTab(first,R.id.nav_like);

        Mod liked=ModsManager.getModsData(app).get(1);
        // setFavourite toggles, so this undoes the like in memory only; the assertFalse confirms
        // it before the reload.
        liked.setFavourite();
        assertFalse(liked.isFavourite());

        // A new main screen must restore the flag from the saved state, which leaves exactly one
        // favourite in total.
        Robolectric.setupActivity(MainActivity.class);
        assertTrue(liked.isFavourite());
        assertEquals(1,ModsManager.getFavourites(app).size());
    }

    @Test
    public void favouritesToggledWithoutATabSwitchAreSavedWhenTheScreenIsLeft() {
        ActivityController<MainActivity> first=Robolectric.buildActivity(MainActivity.class).setup();
        RecyclerView mods=first.get().findViewById(R.id.mods_recycler_view);
        mods.getChildAt(1).findViewById(R.id.card_like_button).performClick();
        // There is no tab switch here, so the save has to come from leaving the screen through
        // pause, stop and destroy.
        first.pause().stop().destroy();

        Mod liked=ModsManager.getModsData(app).get(1);
        liked.setFavourite();
        Robolectric.setupActivity(MainActivity.class);
        assertTrue(liked.isFavourite());
    }
}
