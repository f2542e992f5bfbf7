package com.prirorio.binomial;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Bundle;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.ui.ConnectivityChecker;
import app.ui.ModeSelectListener;
import app.ui.SettingsFragment;

// main screen: choosing a mode moves the shape, each change costs points
public class MainActivity extends AppCompatActivity {
    // online state, 1 for online or 0 for offline
    public int onlineState;

    // points state, stored in shared preferences
    public boolean usePoints = true;
    public int points;
    public SharedPreferences pointsPrefs;

    // mode chosen in the spinner and mode that runs
    public int selectedMode, currentMode;

    // settings stored by the settings dialog
    public int speed, distance;
    public boolean sound, flip;

    // ui elements
    public Spinner modeSpinner;
    public TextView pointsText, modeText, settingsButton;
    public View shape;

    // animation of the shape and its beep
    public ObjectAnimator move;
    public ToneGenerator toneGenerator;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // identifies the view to be displayed
        setContentView(R.layout.activity_main);

        // identifies ui elements
        modeSpinner = findViewById(R.id.modeSpinner);
        pointsText = findViewById(R.id.pointsText);
        modeText = findViewById(R.id.modeText);
        settingsButton = findViewById(R.id.settingsButton);
        shape = findViewById(R.id.shape);

        // settings, speed and distance stored as numbers, sound and flip on unless stored
        SharedPreferences settingsPrefs = getSharedPreferences("fileSettings", Context.MODE_PRIVATE);
        speed = readNumber(settingsPrefs, "keySpeed", 0);
        distance = readNumber(settingsPrefs, "keyDistance", 0);
        sound = settingsPrefs.getString("keySound", "").equals("");
        flip = settingsPrefs.getString("keyFlip", "").equals("");

        // points, 100 when none are stored yet
        pointsPrefs = getSharedPreferences("filePoints", Context.MODE_PRIVATE);
        points = readNumber(pointsPrefs, "keyPoints", 100);
        updatePoints();

        toneGenerator = new ToneGenerator(AudioManager.STREAM_MUSIC, ToneGenerator.MAX_VOLUME);

        modeSpinner.setOnItemSelectedListener(new ModeSelectListener(this));

        // opens the settings dialog
        settingsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new SettingsFragment().show(getSupportFragmentManager(), "settings");
            }
        });

        // checks the online state off the ui thread
        new Thread(new ConnectivityChecker(this)).start();
    }

    // reads a number stored as a string, the given default when none is stored
    private static int readNumber(SharedPreferences prefs, String key, int defaultValue) {
        String value = prefs.getString(key, "");
        return value.equals("") ? defaultValue : Integer.parseInt(value);
    }

    // moves the shape in currentMode passes, nothing runs for mode 0
    public void startMode() {
        if (currentMode == 0) {
            return;
        }
        // travels half of the free width at distance 0, all of it at distance 100
        float freeWidth = ((View) shape.getParent()).getWidth() - shape.getWidth();
        move = ObjectAnimator.ofFloat(shape, "translationX", 0f, freeWidth * (100 + distance) / 200f);
        move.setDuration(2000 - 15 * speed);
        move.setRepeatCount(currentMode - 1);
        move.setRepeatMode(flip ? ValueAnimator.REVERSE : ValueAnimator.RESTART);
        if (sound) {
            // beeps at the end of each pass
            move.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationRepeat(Animator animation) {
                    toneGenerator.startTone(ToneGenerator.TONE_PROP_BEEP, 100);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    toneGenerator.startTone(ToneGenerator.TONE_PROP_BEEP, 100);
                }
            });
        }
        move.start();
    }

    // stops the running mode and puts the shape back at its start
    public void resetState() {
        if (move != null) {
            move.removeAllListeners();
            move.cancel();
        }
        shape.setTranslationX(0f);
    }

    // shows a newly chosen mode
    public static void onModeSelected(MainActivity activity) {
        if (activity.selectedMode != activity.currentMode) {
            activity.modeText.setText("Mode " + activity.selectedMode);
        }
    }

    // shows and stores the points
    public void updatePoints() {
        pointsText.setText("Points: " + points);
        pointsPrefs.edit().putString("keyPoints", String.valueOf(points)).apply();
    }

    public void onInsufficientPoints() {
        Toast.makeText(MainActivity.this, "Not enough points", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onDestroy() {
        resetState();
        toneGenerator.release();
        super.onDestroy();
    }
}
