/*
 * Turns spinner selections into a mode number on the shared MainActivity, charging 10 points per
 * selection when the activity has points turned on. Each call first resets activity state, then
 * maps positions 1 to 12 onto the modes 1, 4, 6, 7, 8, 9, 11, 14, 15, 22, 24 and 27. Finally it
 * notifies MainActivity, copies selectedMode into currentMode and starts the mode. That closing
 * sequence runs whether or not a mode was assigned.
 */
package app.ui;

import android.view.View;
import android.widget.AdapterView;

import com.prirorio.binomial.MainActivity;

public class ModeSelectListener implements AdapterView.OnItemSelectedListener {
    /**
     * The listener keeps no state of its own; selection, points and mode all live on this
     * activity.
     */
    public final MainActivity activity;

    public ModeSelectListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Runs before any branch, so even a selection that is refused for lack of points still
        // resets the activity.
        activity.resetState();

        // sets the mode based on spinner position; when points are in use, each change costs 10 points
        if(position == 1) {
            if(activity.usePoints) {
                // Only a positive balance is checked, not one of at least 10, so 5 points pass and
                // leave -5 after the charge.
                if (activity.points > 0) {
                    activity.selectedMode = 1;
                    activity.points -= 10;
                    // Called only after a successful charge; the refused branch below leaves
                    // points untouched.
                    activity.updatePoints();
                } else {
                    // On zero or negative points selectedMode is not assigned here, so it keeps
                    // the value left after resetState, and that value is still started below.
                    activity.onInsufficientPoints();
                }
            } else {
                activity.selectedMode = 1;
            }
        }
        // Positions 2 to 12 repeat the same charge-or-refuse pattern; only the mode number
        // differs.
        if(position == 2) {
            if(activity.usePoints) {
                if (activity.points > 0) {
                    activity.selectedMode = 4;
                    activity.points -= 10;
                    activity.updatePoints();
                } else {
                    activity.onInsufficientPoints();
                }
            } else {
                activity.selectedMode = 4;
            }
        }
        if(position == 3) {
            if(activity.usePoints) {
                if (activity.points > 0) {
                    activity.selectedMode = 6;
                    activity.points -= 10;
                    activity.updatePoints();
                } else {
                    activity.onInsufficientPoints();
                }
            } else {
                activity.selectedMode = 6;
            }
        }
        if(position == 4) {
            if(activity.usePoints) {
                if (activity.points > 0) {
                    activity.selectedMode = 7;
                    activity.points -= 10;
                    activity.updatePoints();
                } else {
                    activity.onInsufficientPoints();
                }
            } else {
                activity.selectedMode = 7;
            }
        }
        if(position == 5) {
            if(activity.usePoints) {
                if (activity.points > 0) {
                    activity.selectedMode = 8;
                    activity.points -= 10;
                    activity.updatePoints();
                } else {
                    activity.onInsufficientPoints();
                }
            } else {
                activity.selectedMode = 8;
            }
        }
        if(position == 6) {
            if(activity.usePoints) {
                if (activity.points > 0) {
                    activity.selectedMode = 9;
                    activity.points -= 10;
                    activity.updatePoints();
                } else {
                    activity.onInsufficientPoints();
                }
            } else {
                activity.selectedMode = 9;
            }
        }
        if(position == 7) {
            if(activity.usePoints) {
                if (activity.points > 0) {
                    activity.selectedMode = 11;
                    activity.points -= 10;
                    activity.updatePoints();
                } else {
                    activity.onInsufficientPoints();
                }
            } else {
                activity.selectedMode = 11;
            }
        }
        // Position 8 selects mode 14; the mode values skip numbers, so the spinner position cannot
        // be used as the mode directly.
        if(position == 8) {
            if(activity.usePoints) {
                if (activity.points > 0) {
                    activity.selectedMode = 14;
                    activity.points -= 10;
                    activity.updatePoints();
                } else {
                    activity.onInsufficientPoints();
                }
            } else {
                activity.selectedMode = 14;
            }
        }
        if(position == 9) {
            if(activity.usePoints) {
                if (activity.points > 0) {
                    activity.selectedMode = 15;
                    activity.points -= 10;
                    activity.updatePoints();
                } else {
                    activity.onInsufficientPoints();
                }
            } else {
                activity.selectedMode = 15;
            }
        }
        if(position == 10) {
            if(activity.usePoints) {
                if (activity.points > 0) {
                    activity.selectedMode = 22;
                    activity.points -= 10;
                    activity.updatePoints();
                } else {
                    activity.onInsufficientPoints();
                }
            } else {
                activity.selectedMode = 22;
            }
        }
        if(position == 11) {
            if(activity.usePoints) {
                if (activity.points > 0) {
                    activity.selectedMode = 24;
                    activity.points -= 10;
                    activity.updatePoints();
                } else {
                    activity.onInsufficientPoints();
                }
            } else {
                activity.selectedMode = 24;
            }
        }
        // Position 12 is the last mapped one; position 0 or any higher position matches no branch
        // and charges nothing.
        if(position == 12) {
            if(activity.usePoints) {
                if (activity.points > 0) {
                    activity.selectedMode = 27;
                    activity.points -= 10;
                    activity.updatePoints();
                } else {
                    activity.onInsufficientPoints();
                }
            } else {
                activity.selectedMode = 27;
            }
        }
        // Runs after the mapping, so onModeSelected sees the new selectedMode but still the
        // previous currentMode.
        MainActivity.onModeSelected(activity);
        activity.currentMode = activity.selectedMode;
        // startMode runs last, once currentMode equals selectedMode.
        activity.startMode();
    }

    /**
     * Left empty, so clearing the selection changes no mode and charges no points.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
