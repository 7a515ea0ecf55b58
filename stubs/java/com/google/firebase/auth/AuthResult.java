// Stand-in for Firebase Auth's AuthResult (Firebase Auth, a sign-in service, can't be had here).
package com.google.firebase.auth;

/**
 * The result of a successful sign-in. Callers read nothing from it.
 */
public interface AuthResult {
}
