// Stand-in for Firebase Auth's GoogleAuthProvider (Firebase Auth, a sign-in service, can't be had here).
package com.google.firebase.auth;

public class GoogleAuthProvider {
    private GoogleAuthProvider() {
    }

    /**
     * Wraps a Google ID token and/or access token; either may be null.
     */
    public static AuthCredential getCredential(String idToken, String accessToken) {
        return new AuthCredential(idToken, accessToken);
    }
}
