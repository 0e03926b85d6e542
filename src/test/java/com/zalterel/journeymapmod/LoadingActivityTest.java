/*
 * Drives LoadingActivity through Robolectric in two cases. With the storage permission granted,
 * the test expects the loading to take at least 3000 ms of the simulated clock, every mod file to
 * be copied byte for byte to the Download folder, the label to read 100% and exactly one
 * MainActivity start a second later. Without the permission, it expects a permission prompt,
 * nothing copied, and a restart of LoadingActivity only after a granted result.
 */
package com.zalterel.journeymapmod;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.TextView;

import com.zalterel.journeymapmod.activities.LoadingActivity;
import com.zalterel.journeymapmod.activities.MainActivity;
import com.zalterel.journeymapmod.entities.Mod;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LoadingActivityTest {

    private final Application app=RuntimeEnvironment.getApplication();
    /**
     * The one permission both tests grant or expect to be requested; it is compared as a whole
     * array, so any extra requested permission fails the second test.
     */
    private final String[] storage={Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Builds the same path that ModsManager.getModsFolder uses, the Download folder under external
     * storage, joined with the mod's file name.
     */
    private File copied(Mod mod){
        return new File(new File(Environment.getExternalStorageDirectory(),Environment.DIRECTORY_DOWNLOADS),mod.getFilename());
    }

    @Test
    public void withPermissionCopiesTheModsAndOpensTheMainScreenOnceAtHundredPercent() throws Exception {
        // Granted before the activity is created, so the activity takes the copying path instead
        // of prompting.
        shadowOf(app).grantPermissions(storage);
        long start=SystemClock.uptimeMillis();
        // Robolectric draws the frames, and moves its clock with them, until the animation ends.
        LoadingActivity activity=Robolectric.setupActivity(LoadingActivity.class);
        assertTrue(SystemClock.uptimeMillis()-start>=3000);

        for(Mod mod:ModsManager.getModsData(app)){
            try(InputStream asset=app.getAssets().open(mod.getFilename())){
                assertArrayEquals(asset.readAllBytes(),Files.readAllBytes(copied(mod).toPath()));
            }
        }
        assertEquals("100%",((TextView)activity.findViewById(R.id.percent)).getText().toString());
        // The next screen is expected only after the 100% label; one more simulated second lets
        // that delayed start run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(MainActivity.class.getName(),shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // A second queued start would mean the main screen was opened more than once.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void withoutPermissionAsksCopiesNothingAndRestartsOnlyWhenGranted() {
        LoadingActivity activity=Robolectric.setupActivity(LoadingActivity.class);
        assertArrayEquals(storage,shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        // Drops anything the setup may have started, so the later null check sees only starts
        // caused by the permission results.
        shadowOf(app).clearNextStartedActivities();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        // Only the first mod is checked; its file must still be absent after 4 s, longer than the
        // at least 3 s the granted run needs.
        assertFalse(copied(ModsManager.getModsData(app).get(0)).exists());

        // A denied result must start nothing.
        activity.onRequestPermissionsResult(1,storage,new int[]{PackageManager.PERMISSION_DENIED});
        assertNull(shadowOf(app).getNextStartedActivity());

        activity.onRequestPermissionsResult(1,storage,new int[]{PackageManager.PERMISSION_GRANTED});
        Intent restart=shadowOf(app).getNextStartedActivity();
        assertEquals(LoadingActivity.class.getName(),restart.getComponent().getClassName());
    }
}
