/*
 * Shows the disclosure text with links to the terms and privacy pages, each opened through
 * AppConstant.openUrl, and moves on only when the user accepts. Accepting stores the flag, starts
 * the main screen and finishes this one, so back from the main screen does not come back here.
 */
package com.galdator.gymworkout.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.galdator.gymworkout.R;
import com.galdator.gymworkout.utils.AppConstant;
import com.galdator.gymworkout.utils.AppPref;

/**
 * Shown by SplashActivity until the terms are accepted. Accepting stores the choice and opens
 * MainActivity.
 */
public class DisclosureActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_disclosure);

        ((TextView) findViewById(R.id.txtDesc)).setText(AppConstant.DISCLOSURE_DIALOG_DESC);

        findViewById(R.id.txtTerms).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppConstant.openUrl(DisclosureActivity.this, AppConstant.TERMS_OF_SERVICE_URL);
            }
        });

        findViewById(R.id.txtPrivacy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppConstant.openUrl(DisclosureActivity.this, AppConstant.PRIVACY_POLICY_URL);
            }
        });

        findViewById(R.id.btnAccept).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stored before navigating, so the saved choice does not depend on the main screen
                // opening.
                AppPref.setIsTermsAccept(DisclosureActivity.this, true);
                startActivity(new Intent(DisclosureActivity.this, MainActivity.class));
                finish();
            }
        });
    }
}
