/*
 * Exercises the mods and favourites lists of MainActivity. Each card shows a mod's title, its
 * description (shortened or whole) and an image; clicking a card opens the mod by its index in the
 * full list, and the like button flips the mod's flag and the button's activated state. Favourites
 * are set straight through ModsManager after the screen starts, and the like tab is expected to
 * read them when it is selected. A Russian locale test checks that both lists show the RU texts.
 */
package com.zalterel.journeymapmod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.zalterel.journeymapmod.activities.MainActivity;
import com.zalterel.journeymapmod.activities.ModDescriptionActivity;
import com.zalterel.journeymapmod.entities.Mod;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ModsListTest {

    private final Application app=RuntimeEnvironment.getApplication();
    private List<Mod> mods;

    @Before
    public void noFavourites() {
        // This is the same shared list object ModsManager returns, so flag changes made by the
        // screen show up here.
        mods=ModsManager.getModsData(app);
        // Clears any favourite an earlier test left set, since the flags stay on the shared Mod
        // objects.
        ModsManager.setFavourites(app,Collections.<String>emptySet());
    }

    private static RecyclerView likeTab(MainActivity activity){
        ((BottomNavigationView)activity.findViewById(R.id.bottom_nav)).setSelectedItemId(R.id.nav_like);
        // Runs the queued fragment switch, so the like tab's RecyclerView exists before it is
        // looked up.
        shadowOf(Looper.getMainLooper()).idle();
        return activity.findViewById(R.id.like_recycler_view);
    }

    private static String text(View card,int id){
        return ((TextView)card.findViewById(id)).getText().toString();
    }

    private int openedModIndex(){
        Intent intent=shadowOf(app).getNextStartedActivity();
        assertEquals(ModDescriptionActivity.class.getName(),intent.getComponent().getClassName());
        // Returns -1 when the extra is absent, which never matches an expected index.
        return intent.getIntExtra("EXTRA_MOD_INDEX",-1);
    }

    @Test
    public void modsTabShowsACardPerModAndOpensOrLikesIt() {
        RecyclerView list=Robolectric.setupActivity(MainActivity.class).findViewById(R.id.mods_recycler_view);
        // The count is taken from laid-out children, so every card has to be on screen at once for
        // it to equal the mod count.
        assertEquals(mods.size(),list.getChildCount());

        View card=list.getChildAt(0);
        assertEquals(mods.get(0).getTitleEN(),text(card,R.id.card_name));
        // Mod 0's description is expected cut to its first 85 characters plus "...", while mod
        // 1's, on the next line, is expected whole.
        assertEquals(mods.get(0).getDescriptionEN().substring(0,85)+"...",text(card,R.id.card_description));
        assertEquals(mods.get(1).getDescriptionEN(),text(list.getChildAt(1),R.id.card_description));
        assertNotNull(((ImageView)card.findViewById(R.id.card_image)).getDrawable());

        // A click on the card itself, not on its like button, must open the description of mod 2.
        list.getChildAt(2).performClick();
        assertEquals(2,openedModIndex());

        View like=list.getChildAt(2).findViewById(R.id.card_like_button);
        // Two clicks: the first sets the flag and activates the button, the second clears both.
        like.performClick();
        assertTrue(mods.get(2).isFavourite());
        assertTrue(like.isActivated());
        like.performClick();
        assertFalse(mods.get(2).isFavourite());
        assertFalse(like.isActivated());
    }

    @Test
    public void favouritesTabShowsOnlyLikedModsOpensThemByFullIndexAndUnlikes() {
        MainActivity activity=Robolectric.setupActivity(MainActivity.class);
        // Mods 0 and 2 are liked, so the tab lists them in that order, at positions 0 and 1.
        ModsManager.setFavourites(app,new HashSet<>(Arrays.asList(mods.get(0).getFilename(),mods.get(2).getFilename())));
        RecyclerView list=likeTab(activity);
        assertEquals(2,list.getChildCount());
        assertEquals(mods.get(2).getTitleEN(),text(list.getChildAt(1),R.id.card_name));
        assertTrue(list.getChildAt(1).findViewById(R.id.card_like_button).isActivated());

        list.getChildAt(1).performClick();
        // Position 1 in the favourites list opens index 2, the mod's place in the full list, not
        // its position here.
        assertEquals(2,openedModIndex());

        list.getChildAt(0).findViewById(R.id.card_like_button).performClick();
        // Unliking on this tab should remove the card; idling lets the RecyclerView lay out the
        // change, after which mod 2 sits at position 0.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(mods.get(0).isFavourite());
        assertEquals(1,list.getAdapter().getItemCount());
        assertEquals(mods.get(2).getTitleEN(),text(list.getChildAt(0),R.id.card_name));
    }

    @Test
    @Config(qualifiers="ru")
    public void underARussianLocaleBothListsShowTheRussianTexts() {
        MainActivity activity=Robolectric.setupActivity(MainActivity.class);
        ModsManager.setFavourites(app,Collections.singleton(mods.get(1).getFilename()));
        View card=((RecyclerView)activity.findViewById(R.id.mods_recycler_view)).getChildAt(1);
        assertEquals(mods.get(1).getTitleRU(),text(card,R.id.card_name));
        assertEquals(mods.get(1).getDescriptionRU(),text(card,R.id.card_description));

        // Mod 1 is the only favourite, so the like tab's single card at position 0 must show the
        // same RU texts.
        card=likeTab(activity).getChildAt(0);
        assertEquals(mods.get(1).getTitleRU(),text(card,R.id.card_name));
        assertEquals(mods.get(1).getDescriptionRU(),text(card,R.id.card_description));
    }
}
