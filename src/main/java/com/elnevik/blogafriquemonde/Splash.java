package com.elnevik.blogafriquemonde;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows the splash layout for 1500 ms, then starts MainActivity. finish() removes the splash from
 * the back stack; a splash closed before then starts nothing.
 */
public class Splash extends AppCompatActivity
{
    public Context context;
    /**
     * A Handler built with no arguments uses the looper of the thread creating the activity, so
     * the runnable runs on the main thread.
     */
    public final Handler handler = new Handler();
    public final Runnable launchMainRunnable = new Runnable() {
        @Override
        public void run() {
            startActivity(new Intent(context, MainActivity.class));
            finish();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        context = this;
        handler.removeCallbacks(launchMainRunnable);
        handler.postDelayed(launchMainRunnable, 1500);
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(launchMainRunnable);
        super.onDestroy();
    }

}
