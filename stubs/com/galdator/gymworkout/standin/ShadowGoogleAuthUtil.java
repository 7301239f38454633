package com.galdator.gymworkout.standin;

import android.content.Context;

import com.google.android.gms.auth.GoogleAuthException;
import com.google.android.gms.auth.GoogleAuthUtil;
import com.google.api.services.drive.DriveScopes;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for Play services' token service: a Robolectric shadow of the one GoogleAuthUtil call
 * that GoogleAccountCredential makes (getToken(Context, String accountName, String scope), checked
 * with javap in google-api-client-android 1.30.9). It hands a fixed token to the stand-in account
 * of ShadowGoogleSignIn for the drive.appdata scope, and refuses any other account or scope.
 */
@Implements(GoogleAuthUtil.class)
public class ShadowGoogleAuthUtil {

    public static final String TOKEN = "stand-in-token";

    @Implementation
    protected static String getToken(Context context, String accountName, String scope) throws GoogleAuthException {
        if (!ShadowGoogleSignIn.EMAIL.equals(accountName) || !scope.contains(DriveScopes.DRIVE_APPDATA))
            throw new GoogleAuthException("No token for " + accountName + " / " + scope);
        return TOKEN;
    }
}
