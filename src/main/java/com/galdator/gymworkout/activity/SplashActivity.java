/*
 * Shows the splash layout for two seconds, then opens MainActivity if AppPref reports the terms as
 * accepted, or DisclosureActivity if not, and finishes itself.
 */
package com.galdator.gymworkout.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import com.galdator.gymworkout.R;
import com.galdator.gymworkout.utils.AppPref;

public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A failure while setting the layout is printed rather than thrown, so the delayed routing
        // below is still scheduled.
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_splash);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A 2000 ms delay on the main thread's looper before routing, unless the user left with
        // back in the meantime.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing()) {
                    openMainActivity();
                }
            }
        }, 2000);

    }

    private void openMainActivity() {
        try {
            if (AppPref.IsTermsAccept(SplashActivity.this)) {
                startActivity(new Intent(SplashActivity.this, MainActivity.class));
            } else {
                startActivity(new Intent(SplashActivity.this, DisclosureActivity.class));
            }
            // Finishing takes the splash screen off the back stack, so pressing back on the next
            // screen does not return here.
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
