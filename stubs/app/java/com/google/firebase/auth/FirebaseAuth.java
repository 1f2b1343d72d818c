/*
 * Always hands back one fixed, methodless instance without any FirebaseApp, unlike Firebase, whose
 * getInstance throws until the default app is initialized.
 */
package com.google.firebase.auth;

/**
 * Stand-in for Firebase Authentication, whose library is not served here. The app only asks for
 * the instance when the register screen opens and signs nobody in through it.
 */
public class FirebaseAuth {

    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }
}
