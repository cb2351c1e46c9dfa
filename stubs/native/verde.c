/*
 * Stand-in for the native app, which cannot be had here: each native method of the project logs
 * one line, naming the class, the event and its argument, under the tag "NativeApp".
 */
#include <jni.h>
#include <stdio.h>

static void logLine(JNIEnv *env, const char *line)
{
    jclass log = (*env)->FindClass(env, "android/util/Log");
    jmethodID info = (*env)->GetStaticMethodID(env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I");
    (*env)->CallStaticIntMethod(env, log, info, (*env)->NewStringUTF(env, "NativeApp"),
            (*env)->NewStringUTF(env, line));
}

#define EVENTS(CLASS) \
    JNIEXPORT void JNICALL Java_com_drarovex_##CLASS##_onAdClosed(JNIEnv *env, jobject self) \
    { \
        logLine(env, #CLASS ".onAdClosed"); \
    } \
    JNIEXPORT void JNICALL Java_com_drarovex_##CLASS##_onAdFailedToLoad(JNIEnv *env, jobject self, jint errorCode) \
    { \
        char line[64]; \
        snprintf(line, sizeof line, #CLASS ".onAdFailedToLoad %d", (int)errorCode); \
        logLine(env, line); \
    } \
    JNIEXPORT void JNICALL Java_com_drarovex_##CLASS##_onAdLeftApplication(JNIEnv *env, jobject self) \
    { \
        logLine(env, #CLASS ".onAdLeftApplication"); \
    } \
    JNIEXPORT void JNICALL Java_com_drarovex_##CLASS##_onAdOpened(JNIEnv *env, jobject self) \
    { \
        logLine(env, #CLASS ".onAdOpened"); \
    } \
    JNIEXPORT void JNICALL Java_com_drarovex_##CLASS##_onAdLoaded(JNIEnv *env, jobject self) \
    { \
        logLine(env, #CLASS ".onAdLoaded"); \
    }

EVENTS(AdMobView)
EVENTS(GADInterstitial)

JNIEXPORT void JNICALL Java_com_drarovex_Lifecycle_onActivityWindowFocusChanged(JNIEnv *env, jclass cls,
        jobject activity, jboolean hasFocus)
{
    logLine(env, hasFocus ? "Lifecycle.onActivityWindowFocusChanged true"
            : "Lifecycle.onActivityWindowFocusChanged false");
}
