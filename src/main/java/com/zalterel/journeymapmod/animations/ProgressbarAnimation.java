package com.zalterel.journeymapmod.animations;

import android.content.Context;
import android.content.Intent;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalterel.journeymapmod.activities.MainActivity;

public class ProgressbarAnimation extends Animation {

    private Context context;
    private ProgressBar progressBar;
    private TextView percentage;
    private float from;
    private float to;

    public ProgressbarAnimation(Context context,ProgressBar progressBar,TextView percentage, float from, float to) {
        this.context = context;
        this.progressBar = progressBar;
        this.percentage=percentage;
        this.from = from;
        this.to = to;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        super.applyTransformation(interpolatedTime, t);
        // Linear progress. For example, from 0 to 100 at time 0.42 gives 42. The int cast
        // truncates, so 99.9 shows 99%.
        float curValue = from + (to - from) * interpolatedTime;
        progressBar.setProgress((int)curValue);
        percentage.setText((int)curValue+"%");

        // The last frame (interpolatedTime 1.0, so curValue equals to exactly) is applied once more
        // after the animation has ended; the main screen is opened only the first time.
        if(curValue==to && !hasEnded()){
            Intent intent=new Intent(context, MainActivity.class);
            context.startActivity(intent);
        }
    }



}
