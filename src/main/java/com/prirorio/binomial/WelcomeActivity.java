/*
 * Greets the stored user and routes either to the main screen or back to login. The greeting
 * depends on the welcome flag, which Start sets and Logout removes. Logout also sets keyLogin to
 * 0, so LoginActivity stops skipping itself. Start opens MainActivity, shows a loading dialog and
 * finishes, and onDestroy dismisses that dialog.
 */
package com.prirorio.binomial;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Objects;

public class WelcomeActivity extends AppCompatActivity {
    public TextView startButton, logoutButton, welcomeText, usernameText;
    public SharedPreferences userPrefs, welcomePrefs, loginPrefs;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_welcome);

        startButton = findViewById(R.id.startButton);
        logoutButton = findViewById(R.id.logoutButton);
        welcomeText = findViewById(R.id.welcomeText);
        usernameText = findViewById(R.id.username);

        // shared preferences
        userPrefs = getSharedPreferences("fileUser", Context.MODE_PRIVATE);
        welcomePrefs = getSharedPreferences("welcome", Context.MODE_PRIVATE);
        loginPrefs = getSharedPreferences("fileLogin", Context.MODE_PRIVATE);

        // keyUser is written by the login screen; a missing name shows as empty text, and
        // toUpperCase uses the device's default locale.
        usernameText.setText(Objects.requireNonNull(userPrefs.getString("keyUser", "")).toUpperCase());

        // Any non-empty value counts as a returning visit, so the first start shows the plain
        // welcome.
        if(!welcomePrefs.getString("welcome", "").equals("")){
            welcomeText.setText(R.string.welcome_back);
        } else {
            welcomeText.setText(R.string.welcome);
        }

        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before leaving, so the next visit to this screen says welcome back.
                welcomePrefs.edit().putString("welcome", "1").apply();
                Intent intent = new Intent(WelcomeActivity.this, MainActivity.class);

                startActivity(intent);

                // Shown after startActivity and before finish; the dialog belongs to this
                // activity, so it lives only until onDestroy.
                showLoadingDialog();

                finish();
            }
        });

        logoutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                welcomePrefs.edit().remove("welcome").apply();
                // Writing 0 rather than removing the key still fails LoginActivity's check for 1.
                loginPrefs.edit().putString("keyLogin", "0").apply();
                Intent intent = new Intent(WelcomeActivity.this, LoginActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }

    public AlertDialog.Builder dialogBuilder;
    public AlertDialog alertDialog;
    public ProgressBar progressBar;

    protected void showLoadingDialog() {
        dialogBuilder = new AlertDialog.Builder(WelcomeActivity.this);

        View dialogView = getLayoutInflater().inflate(R.layout.activity_loading, null);

        progressBar = dialogView.findViewById(R.id.progressBar);

        progressBar.setProgressDrawable(getDrawable(R.drawable.progress_drawable));

        dialogBuilder.setView(dialogView);

        alertDialog = dialogBuilder.create();

        Objects.requireNonNull(alertDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        alertDialog.setCanceledOnTouchOutside(false);
        // Neither back nor outside touches close the dialog, so dismissal is left to onDestroy.
        alertDialog.setCancelable(false);

        alertDialog.show();
    }

    @Override
    public void onDestroy() {
        // Dismissing a still-showing dialog before the window goes away avoids Android's
        // leaked-window error.
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
        super.onDestroy();
    }

}
