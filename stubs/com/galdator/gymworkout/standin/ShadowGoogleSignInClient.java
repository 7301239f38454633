package com.galdator.gymworkout.standin;

import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInClient;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Part of the sign-in stand-in (see ShadowGoogleSignIn): the library's getSignInIntent asks Play
 * services, which are not here, so this shadow gives a plain intent for the sign-in screen. The
 * screen is not rebuilt: whoever runs the app answers the request with a result intent, and
 * ShadowGoogleSignIn.getSignedInAccountFromIntent signs the stand-in account in.
 */
@Implements(GoogleSignInClient.class)
public class ShadowGoogleSignInClient {

    public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";

    @Implementation
    protected Intent getSignInIntent() {
        return new Intent(ACTION_SIGN_IN);
    }
}
