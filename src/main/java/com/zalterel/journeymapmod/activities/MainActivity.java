/*
 * Hosts the bottom-navigation screen, showing the mods list first and swapping in a new fragment
 * on each tab selection. On creation it reads the saved favourite filenames from this activity's
 * private preferences and hands them to ModsManager. On every tab switch and on pause it writes
 * back the filenames of ModsManager's current favourites. Favourites are stored by filename in a
 * set, so duplicate names collapse into one entry.
 */
package com.zalterel.journeymapmod.activities;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.zalterel.journeymapmod.ModsManager;
import com.zalterel.journeymapmod.R;
import com.zalterel.journeymapmod.entities.Mod;
import com.zalterel.journeymapmod.fragments.GuideFragment;
import com.zalterel.journeymapmod.fragments.LikeFragment;
import com.zalterel.journeymapmod.fragments.ModsFragment;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class MainActivity extends AppCompatActivity {

    private SharedPreferences preferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        BottomNavigationView bottomNav= findViewById(R.id.bottom_nav);
        // A null tint list keeps the icons' own colours instead of tinting them with the
        // navigation view's colour.
        bottomNav.setItemIconTintList(null);
        bottomNav.setOnNavigationItemSelectedListener(navListener);

        // Runs on every creation, so the container always starts on a fresh mods list.
        getSupportFragmentManager().beginTransaction().replace(R.id.fagments_container,new ModsFragment()).commit();

        // getPreferences is keyed to this activity class, so only MainActivity reads and writes
        // this store.
        preferences=getPreferences(MODE_PRIVATE);
        // On first run the key is absent and the empty default set is used.
        Set<String> savedData=preferences.getStringSet("favourites",new HashSet<String>());
        ModsManager.setFavourites(this,savedData);
    }

    private BottomNavigationView.OnNavigationItemSelectedListener navListener=new BottomNavigationView.OnNavigationItemSelectedListener() {
        @Override
        public boolean onNavigationItemSelected(MenuItem menuItem) {
            Fragment selectedFragment=null;
            switch (menuItem.getItemId()){
                case R.id.nav_mods:
                    selectedFragment=new ModsFragment();
                    break;
                case R.id.nav_like:
                    selectedFragment=new LikeFragment();
                    break;
                case R.id.nav_guide:
                    selectedFragment=new GuideFragment();
                    break;
            }

            // Saving before the swap persists like-button toggles made in the outgoing tab.
            saveData();

            getSupportFragmentManager().beginTransaction().replace(R.id.fagments_container,selectedFragment).commit();

            // Returning true lets the navigation view show the tapped item as selected.
            return true;
        }
    };

    // Toggles made since the last tab switch are saved too when the screen is left or closed.
    @Override
    protected void onPause() {
        super.onPause();
        saveData();
    }

    /**
     * Collects the filename of every favourite from ModsManager into a new set and stores it under
     * "favourites", replacing the whole previous set; apply writes it in the background.
     */
    private void saveData(){
        ArrayList<Mod> favourites=ModsManager.getFavourites(this);
        Set<String> favNames=new HashSet<>();

        for (Mod favourite:favourites){
            favNames.add(favourite.getFilename());
        }

        SharedPreferences.Editor editor=preferences.edit();
        editor.putStringSet("favourites",favNames);
        editor.apply();
    }
}
