package com.galdator.gymworkout.standin;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.api.services.drive.DriveScopes;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Collections;

/**
 * Stand-in for Google sign-in, which needs Play services and Google's servers: a Robolectric shadow
 * of the GoogleSignIn static calls that BackupRestore makes, for one local account that holds the
 * drive.appdata scope. Sign-in itself is not rebuilt. The account is signed in until
 * {@code setSignedIn(false)}; the result of the sign-in screen (getSignedInAccountFromIntent) signs
 * it in again. GoogleSignIn.hasPermissions and getClient stay the library's own; ShadowGoogleSignInClient
 * gives the sign-in intent. Applied with
 * {@code @Config(shadows = {ShadowGoogleSignIn.class, ShadowGoogleSignInClient.class, ShadowGoogleAuthUtil.class})}.
 */
@Implements(GoogleSignIn.class)
public class ShadowGoogleSignIn {

    public static final String EMAIL = "user@gymworkout.local";

    private static boolean signedIn = true;

    public static void setSignedIn(boolean isSignedIn) {
        signedIn = isSignedIn;
    }

    /** What GoogleSignInAccount.fromAccount builds, with drive.appdata among the granted scopes. */
    public static GoogleSignInAccount account() {
        return GoogleSignInAccount.zaa(null, null, EMAIL, null, null, null, null, 0L, EMAIL,
                Collections.singleton(new Scope(DriveScopes.DRIVE_APPDATA)));
    }

    @Implementation
    protected static GoogleSignInAccount getLastSignedInAccount(Context context) {
        return signedIn ? account() : null;
    }

    @Implementation
    protected static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        if (data == null)
            return Tasks.forException(new ApiException(Status.RESULT_INTERNAL_ERROR));
        signedIn = true;
        return Tasks.forResult(account());
    }
}
