/*
 * Splash screen that makes sure write access to external storage is held, then has ModsManager
 * load the mods onto the device and plays a three-second animation that fills the bar and
 * percentage label from 0 to 100. On API 23 and later, when the permission is missing, the screen
 * asks for it and does nothing else until the answer arrives. A grant restarts the screen so that
 * onCreate runs again with the permission held, while a denial leaves the screen where it is.
 */
package com.zalterel.journeymapmod.activities;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.zalterel.journeymapmod.ModsManager;
import com.zalterel.journeymapmod.R;
import com.zalterel.journeymapmod.animations.ProgressbarAnimation;

public class LoadingActivity extends AppCompatActivity {

    private ProgressBar progressBar;
    private TextView percentage;
    /**
     * Request code that onRequestPermissionsResult matches to pick out this screen's storage
     * request from any other.
     */
    private final int STORAGE_PERMISSION_CODE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loading);

        progressBar = findViewById(R.id.progressBar);
        // Stretches the bar to three times its layout height.
        progressBar.setScaleY(3f);
        percentage=findViewById(R.id.percent);

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // Runtime permission requests exist only from API 23 on, so older releases go straight
            // to loading without asking.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, STORAGE_PERMISSION_CODE);
            } else {
                ModsManager.loadModsToDevice(this);
                animateProgress();
            }
        } else {
            ModsManager.loadModsToDevice(this);
            animateProgress();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == STORAGE_PERMISSION_CODE) {
            // grantResults is empty when the request was interrupted
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // The new instance's onCreate now finds the permission granted and takes the
                // load-and-animate branch, and finish drops this instance so Back does not return
                // to it.
                startActivity(new Intent(this, LoadingActivity.class));
                finish();
            }
        }
    }

    private void animateProgress() {
        // ProgressbarAnimation updates the bar and label on every frame and starts MainActivity
        // once the value reaches 100.
        ProgressbarAnimation anim = new ProgressbarAnimation(this, progressBar, percentage,0f,100f);
        anim.setDuration(3000);
        progressBar.setAnimation(anim);
    }


}
