/*
 * A plain stand-in for the game's C++ engine, the native library PROJECT, which this repo does
 * not hold. It logs each call from MainActivity through android.util.Log (tag PROJECT) and keeps
 * the edit text; there is no game logic.
 */
#include <jni.h>
#include <stdarg.h>
#include <stdio.h>
#include <string.h>

#define FN(name) Java_com_velberia_mobile3d_candycat3mitv_MainActivity_##name

static char editText[4096] = "";

static void logCall(JNIEnv *env, const char *format, ...)
{
    char message[1024];
    va_list args;
    va_start(args, format);
    vsnprintf(message, sizeof message, format, args);
    va_end(args);
    jclass log = (*env)->FindClass(env, "android/util/Log");
    jmethodID i = (*env)->GetStaticMethodID(env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I");
    jstring tag = (*env)->NewStringUTF(env, "PROJECT");
    jstring msg = (*env)->NewStringUTF(env, message);
    (*env)->CallStaticIntMethod(env, log, i, tag, msg);
    (*env)->DeleteLocalRef(env, msg);
    (*env)->DeleteLocalRef(env, tag);
    (*env)->DeleteLocalRef(env, log);
}

static int readInt(const unsigned char *p)
{
    return (int)((unsigned)p[0] << 24 | (unsigned)p[1] << 16 | (unsigned)p[2] << 8 | (unsigned)p[3]);
}

static float readFloat(const unsigned char *p)
{
    int bits = readInt(p);
    float f;
    memcpy(&f, &bits, sizeof f);
    return f;
}

/* The packet is ObjectOutputStream's: a 4-byte stream header, a block-data header, then the data. */
JNIEXPORT void JNICALL FN(onTouch)(JNIEnv *env, jobject thiz, jbyteArray data)
{
    jsize length = (*env)->GetArrayLength(env, data);
    unsigned char packet[512];
    if (length > (jsize)sizeof packet)
        length = sizeof packet;
    (*env)->GetByteArrayRegion(env, data, 0, length, (jbyte *)packet);
    const unsigned char *p = packet + 4;
    p += (*p == 0x7A) ? 5 : 2; /* TC_BLOCKDATALONG or TC_BLOCKDATA */
    int count = readInt(p);
    p += 4;
    logCall(env, "onTouch count=%d", count);
    for (int n = 0; n < count && p + 16 <= packet + length; n++, p += 16)
        logCall(env, "onTouch id=%d event=%d x=%.1f y=%.1f", readInt(p), readInt(p + 4), readFloat(p + 8), readFloat(p + 12));
}

JNIEXPORT jstring JNICALL FN(getEditString)(JNIEnv *env, jobject thiz)
{
    logCall(env, "getEditString %s", editText);
    return (*env)->NewStringUTF(env, editText);
}

JNIEXPORT void JNICALL FN(insertText)(JNIEnv *env, jobject thiz, jstring text)
{
    const char *chars = (*env)->GetStringUTFChars(env, text, NULL);
    strncat(editText, chars, sizeof editText - strlen(editText) - 1);
    logCall(env, "insertText %s", chars);
    (*env)->ReleaseStringUTFChars(env, text, chars);
}

JNIEXPORT void JNICALL FN(deleteBackward)(JNIEnv *env, jobject thiz)
{
    size_t length = strlen(editText);
    while (length > 0 && ((unsigned char)editText[--length] & 0xC0) == 0x80)
        ;
    editText[length] = '\0';
    logCall(env, "deleteBackward");
}

JNIEXPORT void JNICALL FN(SendSpecialMessageToGameApp)(JNIEnv *env, jobject thiz, jint type, jstring content)
{
    const char *chars = (*env)->GetStringUTFChars(env, content, NULL);
    logCall(env, "SendSpecialMessageToGameApp %d %s", type, chars);
    (*env)->ReleaseStringUTFChars(env, content, chars);
}

JNIEXPORT jboolean JNICALL FN(multitouchEvent)(JNIEnv *env, jobject thiz, jint action, jint count, jfloatArray points, jint actionIndex, jobject event)
{
    logCall(env, "multitouchEvent action=%d count=%d actionIndex=%d", action, count, actionIndex);
    return JNI_TRUE;
}

JNIEXPORT jboolean JNICALL FN(keyEvent)(JNIEnv *env, jobject thiz, jint action, jint keyCode, jobject event)
{
    logCall(env, "keyEvent action=%d keyCode=%d", action, keyCode);
    return JNI_TRUE;
}

JNIEXPORT void JNICALL FN(onResize)(JNIEnv *env, jobject thiz, jint width, jint height, jfloat density, jint orientation)
{
    logCall(env, "onResize %dx%d density=%.2f orientation=%d", width, height, density, orientation);
}

#define CALL(name, type, result) \
    JNIEXPORT type JNICALL FN(name)(JNIEnv *env, jobject thiz) { logCall(env, #name); return result; }

CALL(init, jboolean, JNI_TRUE)
CALL(framemove, jboolean, JNI_TRUE)
CALL(render, jboolean, JNI_TRUE)
CALL(cleanup, void, )
CALL(GameBecomeActive, void, )
CALL(GameResignActive, void, )
