package com.zalrolix.vip.user.app;

import com.facebook.soloader.SoLoader;

/**
 * The app's Application under Robolectric: Fresco's native loader cannot load Android libraries on the JVM,
 * so it is put in test mode before the real onCreate runs.
 */
public class TestVApplication extends VApplication {

    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        super.onCreate();
    }
}
