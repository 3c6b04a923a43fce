// Stand-in for Firebase Authentication's FirebaseAuth (com.google.firebase.auth), which the
// registry does not serve. A sign-in service is not rebuilt: the app only takes the instance and
// signs nobody in through it (its own server does the login). Only the members the app calls.
package com.google.firebase.auth;

public class FirebaseAuth {

    private static FirebaseAuth instance;

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) {
            instance = new FirebaseAuth();
        }
        return instance;
    }
}
