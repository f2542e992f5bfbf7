package com.prirorio.binomial;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;

// advances the clock in small steps so that animation frames run on the way
final class Frames {
    static void advance(long millis) {
        for (long t = 0; t < millis; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }
}
