/*
 * Stand-in for the app's native image-processing library (libNativeImageProcessor.so), which
 * DocumentEnhanceActivity loads with System.loadLibrary("NativeImageProcessor"). The Java side
 * declares no native methods, so the library only has to load: it answers the JNI version.
 */
#include <jni.h>

JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *vm, void *reserved) {
    (void) vm;
    (void) reserved;
    return JNI_VERSION_1_6;
}
