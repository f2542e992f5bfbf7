package com.prirorio.binomial;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Timer;
import java.util.TimerTask;

// activity presenting splash screen when starting the app
public class LauncherActivity extends AppCompatActivity {
    public ObjectAnimator alpha = new ObjectAnimator();

    public TextView logoView;

    public TimerTask splashTimerTask;

    public Timer timer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // identifies the view to be displayed
        setContentView(R.layout.activity_launcher);

        // identifies ui elements
        logoView = findViewById(R.id.appName);

        // animates
        alpha.setTarget(logoView);

        alpha.setPropertyName("alpha");

        alpha.setFloatValues(0f, 1f);

        alpha.setDuration(2000);

        alpha.start(); // starts the animation

        alpha.setRepeatMode(ValueAnimator.REVERSE); // sets animation setting to reverse once more

        alpha.setRepeatCount(1); // sets animation setting to reverse once more

        // timer schedule for splash screen
        timer = new Timer();

        // sets splash screen timer to 3.8 seconds
        long splashDuration = 3800;

        // timer task to close the splash screen after the specified duration and then start the login activity
        splashTimerTask = new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(LauncherActivity.this, LoginActivity.class);
                        startActivity(intent);
                        finish();
                    }
                });
            }
        };

        timer.schedule(splashTimerTask, splashDuration);
    }

    @Override
    public void onDestroy() {
        // stops the splash timer, so a closed splash screen starts no login screen
        timer.cancel();
        super.onDestroy();
    }
}
