/*
 * Opens ModDescriptionActivity for a given mod index and checks what it shows and what its
 * download button starts. Texts are compared with the Mod objects from ModsManager: English by
 * default, Russian under the ru qualifier. The download test copies the mod files first, so the
 * URI handed to the game resolves to a real file.
 */
package com.zalterel.journeymapmod;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.zalterel.journeymapmod.activities.ModDescriptionActivity;
import com.zalterel.journeymapmod.entities.Mod;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
public class ModDescriptionActivityTest {

    private final Application app=RuntimeEnvironment.getApplication();

    private ModDescriptionActivity open(int modIndex){
        // The mod is passed as its index in ModsManager's full list, under this extra key.
        Intent intent=new Intent(app,ModDescriptionActivity.class).putExtra("EXTRA_MOD_INDEX",modIndex);
        return Robolectric.buildActivity(ModDescriptionActivity.class,intent).setup().get();
    }

    private static String text(ModDescriptionActivity activity,int id){
        return ((TextView)activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsThePreviewsTitleAndFullDescriptionOfTheMod() {
        Mod mod=ModsManager.getModsData(app).get(0);
        ModDescriptionActivity activity=open(0);
        ViewPager previews=activity.findViewById(R.id.preview_viewpager);
        // The first mod is expected to have two preview images, and both pages are expected to
        // exist as children of the pager.
        assertEquals(2,previews.getAdapter().getCount());
        assertEquals(2,previews.getChildCount());
        assertEquals(mod.getTitleEN(),text(activity,R.id.mod_name));
        assertEquals(mod.getDescriptionEN(),text(activity,R.id.mod_description));
    }

    @Test
    @Config(qualifiers="ru")
    public void underARussianLocaleShowsTheRussianTexts() {
        Mod mod=ModsManager.getModsData(app).get(2);
        ModDescriptionActivity activity=open(2);
        assertEquals(mod.getTitleRU(),text(activity,R.id.mod_name));
        assertEquals(mod.getDescriptionRU(),text(activity,R.id.mod_description));
    }

    @Test
    public void downloadHandsTheCopiedFileToTheGame() throws Exception {
        Mod mod=ModsManager.getModsData(app).get(1);
        // installMod points at the copy in the Download folder, so without this copy the URI would
        // have no file behind it.
        ModsManager.loadModsToDevice(app);
        ModDescriptionActivity activity=open(1);
        Button download=activity.findViewById(R.id.download_button);
        download.performClick();

        Intent intent=shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW,intent.getAction());
        assertEquals("com.mojang.minecraftpe",intent.getPackage());
        assertEquals("content",intent.getData().getScheme());
        // The flags are masked because the intent may carry other flags besides the read grant.
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION,intent.getFlags()&Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // The content resolver resolves the FileProvider URI back to the copied file, so equal
        // bytes show that the game receives the mod's asset unchanged.
        try(InputStream handed=app.getContentResolver().openInputStream(intent.getData());
            InputStream asset=app.getAssets().open(mod.getFilename())){
            assertArrayEquals(asset.readAllBytes(),handed.readAllBytes());
        }
    }
}
