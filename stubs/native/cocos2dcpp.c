/*
 * Stand-in for the game's native library libcocos2dcpp (stubs/, not the game): the natives of
 * com.elvario.service.JniService that the Java side calls. Each prints its name and arguments on
 * standard error and, when the system property "cocos2dcpp.calls" names a file, appends the same
 * line to it, so that a test can see the call.
 */
#include <jni.h>
#include <stdio.h>

static void record(JNIEnv *env, const char *line) {
    fprintf(stderr, "cocos2dcpp: %s\n", line);
    jclass sys = (*env)->FindClass(env, "java/lang/System");
    jmethodID get = (*env)->GetStaticMethodID(env, sys, "getProperty", "(Ljava/lang/String;)Ljava/lang/String;");
    jstring path = (jstring) (*env)->CallStaticObjectMethod(env, sys, get, (*env)->NewStringUTF(env, "cocos2dcpp.calls"));
    if (path == NULL) {
        return;
    }
    const char *p = (*env)->GetStringUTFChars(env, path, NULL);
    FILE *f = fopen(p, "a");
    if (f != NULL) {
        fprintf(f, "%s\n", line);
        fclose(f);
    }
    (*env)->ReleaseStringUTFChars(env, path, p);
}

/* Copies a Java string into buf as UTF-8, "null" for null. */
static const char *text(JNIEnv *env, jstring s, char *buf, size_t size) {
    if (s == NULL) {
        return "null";
    }
    const char *c = (*env)->GetStringUTFChars(env, s, NULL);
    snprintf(buf, size, "%s", c);
    (*env)->ReleaseStringUTFChars(env, s, c);
    return buf;
}

JNIEXPORT void JNICALL Java_com_elvario_service_JniService_paySuccess(JNIEnv *env, jclass cls) {
    record(env, "paySuccess()");
}

JNIEXPORT void JNICALL Java_com_elvario_service_JniService_payFail(JNIEnv *env, jclass cls) {
    record(env, "payFail()");
}

JNIEXPORT void JNICALL Java_com_elvario_service_JniService_shareSuccess(JNIEnv *env, jclass cls) {
    record(env, "shareSuccess()");
}

JNIEXPORT void JNICALL Java_com_elvario_service_JniService_shareFail(JNIEnv *env, jclass cls) {
    record(env, "shareFail()");
}

JNIEXPORT void JNICALL Java_com_elvario_service_JniService_orderSuccess(JNIEnv *env, jclass cls, jstring orderId) {
    char buf[900], line[1024];
    snprintf(line, sizeof line, "orderSuccess(%s)", text(env, orderId, buf, sizeof buf));
    record(env, line);
}

JNIEXPORT void JNICALL Java_com_elvario_service_JniService_onVideoAdReward(JNIEnv *env, jclass cls, jint retCode, jint eventType, jstring token) {
    char buf[900], line[1024];
    snprintf(line, sizeof line, "onVideoAdReward(%d, %d, %s)", retCode, eventType, text(env, token, buf, sizeof buf));
    record(env, line);
}
