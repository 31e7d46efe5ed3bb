// Stand-in for Crashlytics' com.crashlytics.android.Crashlytics crash-reporting kit: does nothing.
package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {
}
