/*
 * Runs as a Robolectric test only to get an Android environment; every step is an AppRun call, and
 * nothing is asserted.
 */
package com.elnevik.blogafriquemonde;

import android.app.Activity;

import java.util.LinkedHashSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start (not a test): run by the README's start command. Opens the launcher activity,
 * lets the splash delay pass, opens what the splash asks for, lets the home screen's requests
 * answer, then prints which activity shows and its visible texts.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        AppRun.backend();
        Activity splash = AppRun.launch();
        System.out.println("Started: " + splash.getClass().getSimpleName());
        AppRun.idle(1500);
        Activity shown = AppRun.next();
        // The condition never holds, so this waits as long as waitFor allows, giving the home
        // screen's requests time to answer; the result is ignored.
        AppRun.waitFor(() -> false);
        System.out.println("Shows: " + shown.getClass().getSimpleName());
        // The LinkedHashSet drops repeated texts and keeps the order in which they first appear.
        for (String text : new LinkedHashSet<>(AppRun.texts(shown.getWindow().getDecorView()))) {
            System.out.println("  " + text);
        }
    }
}
