/*
 * Walks the app's launch flow as one test, printing the visible texts of each screen it opens.
 * Each screen is built from the component named in the intent that started it, and the main looper
 * is then idled. The permission branch runs only when the first screen requested a permission: it
 * grants that permission, reports the grant back to the activity and follows the screen started in
 * reply.
 */
package com.zalterel.journeymapmod;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

/**
 * The app's start, with Robolectric as the Android host: launches the manifest's launcher
 * activity, allows the storage permission at its prompt as a user would, lets the loading run and
 * prints the screen that the app opens. Run it with: mvn -B test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        Application app=RuntimeEnvironment.getApplication();
        Activity activity=open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));

        ShadowActivity.PermissionsRequest request=shadowOf(activity).getLastRequestedPermission();
        // The request is null when the launcher screen asked for no permission; the same activity
        // then goes on loading.
        if(request!=null){
            shadowOf(app).grantPermissions(request.requestedPermissions);
            // The shadow grant makes later permission checks pass, while this callback is the
            // answer the activity reacts to, as it would to a user's choice.
            activity.onRequestPermissionsResult(request.requestCode,request.requestedPermissions,new int[]{PackageManager.PERMISSION_GRANTED});
            activity=open(shadowOf(activity).getNextStartedActivity());
        }

        // Three simulated seconds let the loading finish and start its next screen, which is then
        // opened and printed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        open(shadowOf(activity).getNextStartedActivity());
    }

    private static Activity open(Intent intent) throws ClassNotFoundException {
        // setup runs create, start and resume, and the intent is passed along so the activity sees
        // its extras.
        Activity activity=Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class),intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("== "+activity.getClass().getSimpleName());
        print(activity.getWindow().getDecorView());
        return activity;
    }

    private static void print(View view){
        // isShown skips texts in hidden views, and empty labels are left out.
        if(view instanceof TextView && view.isShown() && ((TextView) view).getText().length()>0){
            System.out.println(((TextView) view).getText());
        }
        // The walk is depth-first, so texts print in the order of the view tree.
        if(view instanceof ViewGroup){
            for(int i=0;i<((ViewGroup) view).getChildCount();i++){
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
