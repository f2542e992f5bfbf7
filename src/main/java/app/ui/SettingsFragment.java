/*
 * Builds a settings dialog whose controls read and write one preferences file, fileSettings, under
 * keySpeed, keyDistance, keySound and keyFlip. onCreateView restores each control from the stored
 * value before attaching its listener, and from then on every change is written straight back with
 * apply(). The restart button recreates the host activity without a transition and closes the
 * dialog.
 */
package app.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.DialogFragment;

import com.prirorio.binomial.R;

import java.util.Objects;

// settings dialog for sound, flip, speed and distance
public class SettingsFragment extends DialogFragment {
    // shared preferences for settings tab
    public SharedPreferences soundPrefs, flipPrefs, speedPrefs, distancePrefs;

    // ui elements
    public TextView restartButton;
    /**
     * Switch state is stored inverted: an absent key means on, the string 1 means off.
     */
    public SwitchCompat soundSwitch, flipSwitch;
    /**
     * Both bars range 0 to 100 and store their progress as a decimal string.
     */
    public SeekBar speedBar, distanceBar;

    // speed related int
    public int speed, distance;

    // inflates fragment view
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_settings, container, false);

        // makes the dialog window transparent and not cancelable
        Dialog dialog = getDialog();
        // getDialog returns null when the fragment is not shown as a dialog, and the window setup
        // is then skipped.
        if (dialog != null && dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

            // requestFeature has to precede the window's content being set, which is why it runs
            // here in onCreateView.
            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);

            dialog.setCanceledOnTouchOutside(false);

            setCancelable(false);

            dialog.getWindow().setBackgroundDrawableResource(R.drawable.window_background);
        }

        // shared preferences
        soundPrefs = requireActivity().getSharedPreferences("fileSettings", Context.MODE_PRIVATE);
        // All four handles open the same file, so they form one store; the separate fields only
        // group the keys.
        speedPrefs = getActivity().getSharedPreferences("fileSettings", Context.MODE_PRIVATE);
        distancePrefs = getActivity().getSharedPreferences("fileSettings", Context.MODE_PRIVATE);
        flipPrefs = getActivity().getSharedPreferences("fileSettings", Context.MODE_PRIVATE);

        // identifies ui elements
        restartButton = view.findViewById(R.id.restartButton);
        soundSwitch = view.findViewById(R.id.soundSwitch);
        speedBar = view.findViewById(R.id.speedBar);
        flipSwitch = view.findViewById(R.id.flipSwitch);
        distanceBar = view.findViewById(R.id.distanceBar);

        // sets max value of seekbars
        speedBar.setMax(100);
        distanceBar.setMax(100);

        // seekbar progress
        if(Objects.equals(speedPrefs.getString("keySpeed", ""), "")) {
            // An empty or missing keySpeed means nothing was saved yet, so the bar starts at 0.
            speedBar.setProgress(0);
        } else {
            // The listener below writes String.valueOf(progress), which parseInt reads back;
            // non-numeric text under keySpeed would throw here.
            speedBar.setProgress(Integer.parseInt(Objects.requireNonNull(speedPrefs.getString("keySpeed", ""))));
        }

        // Attached after setProgress, so restoring the saved value does not trigger a write.
        speedBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                speed = progress;
                // fromUser is ignored, so programmatic progress changes are saved as well, on
                // every step while dragging; apply() writes asynchronously.
                speedPrefs.edit().putString("keySpeed", String.valueOf(speed)).apply();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

// seekbar progress
        if(Objects.equals(distancePrefs.getString("keyDistance", ""), "")) {
            distanceBar.setProgress(0);
        } else {
            // Same restore as for speed: empty gives 0, otherwise the stored number, e.g. "40"
            // puts the bar at 40.
            distanceBar.setProgress(Integer.parseInt(Objects.requireNonNull(distancePrefs.getString("keyDistance", ""))));
        }

        distanceBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                distance = progress;
                distancePrefs.edit().putString("keyDistance", String.valueOf(distance)).apply();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // switch to change sound on or off
        if(!Objects.equals(soundPrefs.getString("keySound", ""), "")) {
            // Only turns the switch off when keySound exists; otherwise it keeps the checked state
            // from the layout.
            soundSwitch.setChecked(false);
        }
        soundSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    // Removing the key, rather than storing a value, is what marks sound as on.
                    soundPrefs.edit().remove("keySound").apply();
                }else{
                    soundPrefs.edit().putString("keySound","1").apply();
                }
            }
        });

        // switch to change flip on or off
        if(!Objects.equals(flipPrefs.getString("keyFlip", ""), "")) {
            // Restored before the listener is attached, so this setChecked writes nothing back.
            flipSwitch.setChecked(false);
        }
        flipSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    flipPrefs.edit().remove("keyFlip").apply();
                }else{
                    flipPrefs.edit().putString("keyFlip","1").apply();
                }
            }
        });

        // recreates the activity and closes the dialog
        restartButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requireActivity().recreate();
                // Passing 0 and 0 removes the transition animation around the recreate.
                getActivity().overridePendingTransition(0, 0);
                dismiss();
            }
        });

        return view;
    }
}
