// Stand-in for Firebase Crashlytics (com.google.firebase:firebase-crashlytics, not served here):
// the app only fetches the instance; its crash reports go through SchafkopfActivity.
package com.google.firebase.crashlytics;

public final class FirebaseCrashlytics {
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }
}
