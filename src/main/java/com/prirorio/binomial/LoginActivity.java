/*
 * Decides whether to skip the login screen and records the user name. On start it reads keyLogin
 * from fileLogin and goes straight to WelcomeActivity when it is the string 1. Otherwise it waits
 * for a name, stores it under keyUser in fileUser and opens WelcomeActivity. The remember switch
 * writes keyLogin as soon as it is toggled, independent of the login button.
 */
package com.prirorio.binomial;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;

import androidx.appcompat.app.AppCompatActivity;

public class LoginActivity extends AppCompatActivity {
    // shared preferences for login state and user name
    public SharedPreferences loginPrefs, userPrefs;

    // ui elements
    public TextView loginButton;
    public SwitchCompat rememberSwitch;
    public EditText usernameInput;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // identifies the view to be displayed
        setContentView(R.layout.activity_login);

        loginPrefs = getSharedPreferences("fileLogin", Context.MODE_PRIVATE);
        userPrefs = getSharedPreferences("fileUser", Context.MODE_PRIVATE);

        // identifies ui elements
        loginButton = findViewById(R.id.loginButton);
        rememberSwitch = findViewById(R.id.rememberSwitch);
        usernameInput = findViewById(R.id.username);

        // checks if fields are stored in shared preferences
        String loginStorage = loginPrefs.getString("keyLogin", "");

        // automatically logs in if login credentials are already stored
        if(loginStorage.equals("1")){
            // The auto-login path does not check keyUser, so WelcomeActivity shows whatever name
            // was stored last.
            Intent intent = new Intent(LoginActivity.this, WelcomeActivity.class);
            startActivity(intent);
            // Set before the listener is attached below, so it does not rewrite keyLogin.
            rememberSwitch.setChecked(true);
            finish();
        } else {
            rememberSwitch.setChecked(false);
        }

        // Toggling writes 1 or 0 at once, so switching it on and leaving without logging in still
        // enables auto-login on the next start.
        rememberSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    loginPrefs.edit().putString("keyLogin","1").apply();
                }else{
                    loginPrefs.edit().putString("keyLogin","0").apply();
                }
            }
        });

        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = usernameInput.getText().toString();

                // Only an empty field is rejected; a single space has length 1 and is accepted as
                // a name.
                if (name.length() < 1) {

                    Toast.makeText(LoginActivity.this, "Please enter Username", Toast.LENGTH_LONG).show();

                } else {
                    userPrefs.edit().putString("keyUser", usernameInput.getText().toString()).apply();
                    Intent intent = new Intent(LoginActivity.this, WelcomeActivity.class);
                    startActivity(intent);
                    // finish removes this activity, so going back from WelcomeActivity does not
                    // return here.
                    finish();
                }
            }
        });
    }
}
