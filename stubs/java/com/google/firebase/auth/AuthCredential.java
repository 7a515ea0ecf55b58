// Stand-in for Firebase Auth's AuthCredential (Firebase Auth, a sign-in service, can't be had here).
package com.google.firebase.auth;

/**
 * Tokens from another sign-in provider, handed to FirebaseAuth.signInWithCredential.
 */
public class AuthCredential {
    final String idToken;
    final String accessToken;

    AuthCredential(String idToken, String accessToken) {
        this.idToken = idToken;
        this.accessToken = accessToken;
    }
}
