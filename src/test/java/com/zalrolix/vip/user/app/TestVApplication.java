package com.zalrolix.vip.user.app;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.facebook.soloader.SoLoader;

/**
 * The app's Application under Robolectric: Fresco's native loader cannot load Android libraries on the JVM,
 * so it is put in test mode before the real onCreate runs, and Fresco then keeps its images in Java buffers
 * instead of its native memory.
 */
public class TestVApplication extends VApplication {

    @Override
    public void onCreate() {
        // Set before super.onCreate, so anything it loads through SoLoader already runs in test
        // mode.
        SoLoader.setInTestMode();
        super.onCreate();
        Fresco.initialize(this, ImagePipelineConfig.newBuilder(this)
                .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY).experiment().setNativeCodeDisabled(true).build());
    }
}
