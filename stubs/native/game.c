/*
 * Stand-in for the game's native library "game" (libgame.so), which the cocos2d-x engine build
 * would supply. It implements the six natives declared in air/DragonEmpire and prints each call
 * with its arguments on standard output; it does nothing else.
 */
#include <jni.h>
#include <stdio.h>

static void print_call(JNIEnv *env, const char *name, jstring a, jstring b)
{
    const char *sa = a ? (*env)->GetStringUTFChars(env, a, NULL) : NULL;
    const char *sb = b ? (*env)->GetStringUTFChars(env, b, NULL) : NULL;
    printf("libgame: %s(", name);
    if (sa) printf("%s", sa);
    if (sb) printf(", %s", sb);
    printf(")\n");
    fflush(stdout);
    if (sa) (*env)->ReleaseStringUTFChars(env, a, sa);
    if (sb) (*env)->ReleaseStringUTFChars(env, b, sb);
}

JNIEXPORT void JNICALL Java_air_DragonEmpire_CCInappPayContext_dispatchStatusEventAsync(JNIEnv *env, jclass c, jstring code, jstring level)
{
    print_call(env, "CCInappPayContext.dispatchStatusEventAsync", code, level);
}

JNIEXPORT void JNICALL Java_air_DragonEmpire_CCInappPayContext_nativeOnBuy(JNIEnv *env, jclass c, jstring json)
{
    print_call(env, "CCInappPayContext.nativeOnBuy", json, NULL);
}

JNIEXPORT void JNICALL Java_air_DragonEmpire_Payment337_nativeOnBuySuccess(JNIEnv *env, jclass c)
{
    print_call(env, "Payment337.nativeOnBuySuccess", NULL, NULL);
}

JNIEXPORT void JNICALL Java_air_DragonEmpire_Payment337_dispatchStatusEventAsync(JNIEnv *env, jclass c, jstring code, jstring level)
{
    print_call(env, "Payment337.dispatchStatusEventAsync", code, level);
}

JNIEXPORT void JNICALL Java_air_DragonEmpire_GooglePlusHelper_setGooglePlusIdAndName(JNIEnv *env, jclass c, jstring id, jstring name)
{
    print_call(env, "GooglePlusHelper.setGooglePlusIdAndName", id, name);
}

JNIEXPORT void JNICALL Java_air_DragonEmpire_GooglePlusHelper_connectGooglePlusFailed(JNIEnv *env, jclass c)
{
    print_call(env, "GooglePlusHelper.connectGooglePlusFailed", NULL, NULL);
}
