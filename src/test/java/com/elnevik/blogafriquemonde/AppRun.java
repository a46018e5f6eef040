/*
 * Test helpers that tie the app to the local backend and to Robolectric's main looper. backend()
 * must run before any activity fetches. serving() swaps one table's data file for the duration of
 * a body and writes the saved bytes back afterwards. launch(), open() and next() build activities
 * from intents, and started() takes recorded intents. idle() and waitFor() advance the main looper
 * while background threads get real time, and texts() reads what the screen shows.
 */
package com.elnevik.blogafriquemonde;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Runs the app under Robolectric as the system would: starts the backend stand-in, opens the
 * launcher activity and the activities the app asks for, and lets the main thread run.
 */
public final class AppRun {

    private AppRun() {
    }

    /** Starts the backend stand-in unless it is running already. */
    public static void backend() throws Exception {
        // inheritIO sends the script's output to the test log, and waitFor blocks until the script
        // exits; any non-zero exit status fails the calling setup.
        if (new ProcessBuilder("bash", "stubs/backend/start.sh").inheritIO().start().waitFor() != 0) {
            throw new IllegalStateException("the backend stand-in did not start");
        }
    }

    /** The app's "PrefBAM" preferences, where it caches what it fetched. */
    public static SharedPreferences prefs() {
        // Mode 0 is Context.MODE_PRIVATE.
        return RuntimeEnvironment.getApplication().getSharedPreferences("PrefBAM", 0);
    }

    /** The rows the backend stand-in answers for the table. */
    public static JSONArray table(String name) throws Exception {
        // Read afresh on every call, so it sees rows written by serving().
        return new JSONArray(Files.readString(Path.of("stubs/backend/data", name + ".json")));
    }

    /** Code run by {@link #serving}. */
    public interface Body {
        void run() throws Exception;
    }

    /**
     * Runs the body while the backend stand-in answers the table with the given rows (null: the
     * table is missing and the request fails), then puts the table back.
     */
    public static void serving(String table, String rows, Body body) throws Exception {
        Path file = Path.of("stubs/backend/data", table + ".json");
        // The old bytes are read before any change; a missing file throws here and leaves
        // everything as it was.
        byte[] kept = Files.readAllBytes(file);
        try {
            if (rows == null) {
                Files.delete(file);
            } else {
                Files.write(file, rows.getBytes(StandardCharsets.UTF_8));
            }
            body.run();
        } finally {
            // Runs even when the body or the write throws, so later tests see the original rows; a
            // deleted file is recreated.
            Files.write(file, kept);
        }
    }

    /** Opens the manifest's launcher activity with the launcher intent. */
    public static Activity launch() {
        Application app = RuntimeEnvironment.getApplication();
        return open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    /** Creates, starts and resumes the activity that the intent names. */
    public static Activity open(Intent intent) {
        try {
            // The intent must name a component, since its class name is loaded directly;
            // asSubclass rejects a class that is not an Activity.
            Class<? extends Activity> type =
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // setup() takes the activity through create, start and resume to a visible state
            // before returning it.
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The intent the app started last and not yet taken, or null. */
    public static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Opens the activity that the app asked for last. */
    public static Activity next() {
        return open(started());
    }

    /** Lets the main thread run for the given time on its clock. */
    public static void idle(long millis) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Lets the main thread and the network threads run until done is true, ten seconds at most. */
    public static boolean waitFor(BooleanSupplier done) throws InterruptedException {
        // Each round sleeps 50 ms of real time so background threads can progress, then runs 50 ms
        // of main-looper time so their posted results are handled; 200 rounds give the ten
        // seconds. Example: a condition that becomes true after the third round returns after
        // about 150 ms of sleep.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            idle(50);
        }
        return done.getAsBoolean();
    }

    /** The texts of the shown text views under the view, in layout order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // isShown() is false if this view or any ancestor is not visible, so hidden branches add
        // nothing; empty texts are skipped.
        if (view instanceof TextView && view.isShown() && ((TextView) view).length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            // Children are walked depth first in child order, so the list follows the view tree.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
