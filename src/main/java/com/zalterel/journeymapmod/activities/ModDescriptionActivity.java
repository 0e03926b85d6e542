/*
 * Detail screen for one mod, chosen by its index into ModsManager's mod list, which the caller
 * passes as EXTRA_MOD_INDEX. It shows the preview images in a swipeable pager along with the title
 * and description. The Russian fields are used when the default locale's language is "ru", and the
 * English fields otherwise. The download button hands the mod to ModsManager.installMod.
 */
package com.zalterel.journeymapmod.activities;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.zalterel.journeymapmod.ModsManager;
import com.zalterel.journeymapmod.R;
import com.zalterel.journeymapmod.activities.viewPagerHandlers.ViewPagerAdapter;
import com.zalterel.journeymapmod.entities.Mod;

import java.util.ArrayList;
import java.util.Locale;

public class ModDescriptionActivity extends AppCompatActivity {

    private Mod currentMod;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mod_description);

        Intent intent=getIntent();
        // A missing extra falls back to 0, the first mod; ModsFragment sends a row position and
        // LikeFragment sends the mod's stored modIndex, so both must be positions in getModsData.
        int modIndex=intent.getIntExtra("EXTRA_MOD_INDEX",0); // index of mod on which user clicked
        ViewPager viewPager = findViewById(R.id.preview_viewpager);
        currentMod=ModsManager.getModsData(this).get(modIndex);
        // The cast succeeds only if the preview list held by the mod is an ArrayList at runtime.
        viewPager.setAdapter(new ViewPagerAdapter(this, (ArrayList<Drawable>) currentMod.getPreviewsDrawables()));

        TextView modName=findViewById(R.id.mod_name);
        String title=currentMod.getTitleEN();
        String desc=currentMod.getDescriptionEN();
        if(Locale.getDefault().getLanguage().equals("ru")){
            title=currentMod.getTitleRU();
            desc=currentMod.getDescriptionRU();
        }
        modName.setText(title);

        TextView modDescription=findViewById(R.id.mod_description);
        modDescription.setText(desc);
    }

    /**
     * Public with a single View parameter, the signature Android requires for a handler named in a
     * layout's onClick attribute.
     */
    public void onDownloadButtonClick(View view){
        ModsManager.installMod(this,currentMod,this);
    }
}
