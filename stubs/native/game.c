/*
 * Stand-in for the game's native side (the game itself is not in the project): the JNI methods that the Java
 * bridges declare. Each call is recorded with its arguments; com.gamesdk.NativeGame.takeCalls() hands the record
 * to runs and tests. Built by the Maven build with the machine's gcc.
 */
#include <jni.h>
#include <pthread.h>
#include <stdio.h>
#include <string.h>

static char calls[65536];
static size_t used;
static pthread_mutex_t lock = PTHREAD_MUTEX_INITIALIZER;

static void describe(JNIEnv *env, jobject value, char *out, size_t size) {
    if (value == NULL) {
        snprintf(out, size, "null");
        return;
    }
    jclass objectClass = (*env)->FindClass(env, "java/lang/Object");
    jmethodID toString = (*env)->GetMethodID(env, objectClass, "toString", "()Ljava/lang/String;");
    jstring text = (jstring) (*env)->CallObjectMethod(env, value, toString);
    const char *chars = (*env)->GetStringUTFChars(env, text, NULL);
    snprintf(out, size, "%s", chars);
    (*env)->ReleaseStringUTFChars(env, text, chars);
}

static void record(const char *line) {
    pthread_mutex_lock(&lock);
    size_t length = strlen(line);
    if (used + length + 2 < sizeof(calls)) {
        memcpy(calls + used, line, length);
        used += length;
        calls[used++] = '\n';
        calls[used] = '\0';
    }
    pthread_mutex_unlock(&lock);
}

static void recordObject(JNIEnv *env, const char *name, jobject value) {
    char text[4096], line[4200];
    describe(env, value, text, sizeof(text));
    snprintf(line, sizeof(line), "%s(%s)", name, text);
    record(line);
}

static void recordIntObject(JNIEnv *env, const char *name, jint number, jobject value) {
    char text[4096], line[4200];
    describe(env, value, text, sizeof(text));
    snprintf(line, sizeof(line), "%s(%d, %s)", name, number, text);
    record(line);
}

JNIEXPORT jstring JNICALL Java_com_gamesdk_NativeGame_takeCalls(JNIEnv *env, jclass cls) {
    pthread_mutex_lock(&lock);
    jstring taken = (*env)->NewStringUTF(env, calls);
    used = 0;
    calls[0] = '\0';
    pthread_mutex_unlock(&lock);
    return taken;
}

/* com.game.bridge.GameBridge */
JNIEXPORT void JNICALL Java_com_game_bridge_GameBridge_vCMCEvTVuIecith(JNIEnv *env, jclass cls) {
    record("GameBridge.vCMCEvTVuIecith()");
}

JNIEXPORT void JNICALL Java_com_game_bridge_GameBridge_Rzjsea(JNIEnv *env, jclass cls, jint sdkVersion, jstring session) {
    recordIntObject(env, "GameBridge.Rzjsea", sdkVersion, session);
}

JNIEXPORT void JNICALL Java_com_game_bridge_GameBridge_graFuz(JNIEnv *env, jclass cls, jobject data) {
    recordObject(env, "GameBridge.graFuz", data);
}

JNIEXPORT void JNICALL Java_com_game_bridge_GameBridge_uEyaeyW(JNIEnv *env, jclass cls, jobject data) {
    recordObject(env, "GameBridge.uEyaeyW", data);
}

JNIEXPORT void JNICALL Java_com_game_bridge_GameBridge_zmGiSrynOdmLwnamel(JNIEnv *env, jclass cls, jstring msg) {
    recordObject(env, "GameBridge.zmGiSrynOdmLwnamel", msg);
}

JNIEXPORT void JNICALL Java_com_game_bridge_GameBridge_RRrvOd(JNIEnv *env, jclass cls, jint priority, jint code,
        jint eventType, jstring tag, jstring message) {
    char text[4096], line[4400];
    describe(env, message, text, sizeof(text));
    snprintf(line, sizeof(line), "GameBridge.RRrvOd(%d, %d, %d, %s)", priority, code, eventType, text);
    record(line);
}

/* com.torletor.SocialBridge */
JNIEXPORT void JNICALL Java_com_torletor_SocialBridge_NJgAgrYFhpzC(JNIEnv *env, jclass cls, jobject data) {
    recordObject(env, "SocialBridge.NJgAgrYFhpzC", data);
}

JNIEXPORT void JNICALL Java_com_torletor_SocialBridge_TMAMWkkBtdhZgTxUqXDF(JNIEnv *env, jclass cls, jint platform,
        jobject data) {
    recordIntObject(env, "SocialBridge.TMAMWkkBtdhZgTxUqXDF", platform, data);
}

JNIEXPORT void JNICALL Java_com_torletor_SocialBridge_YLXLrk(JNIEnv *env, jclass cls, jint platform, jobject data) {
    recordIntObject(env, "SocialBridge.YLXLrk", platform, data);
}

JNIEXPORT void JNICALL Java_com_torletor_SocialBridge_kdeeDM(JNIEnv *env, jclass cls, jint platform, jobject data) {
    recordIntObject(env, "SocialBridge.kdeeDM", platform, data);
}

JNIEXPORT void JNICALL Java_com_torletor_SocialBridge_kuTnd(JNIEnv *env, jclass cls, jobject data) {
    recordObject(env, "SocialBridge.kuTnd", data);
}

JNIEXPORT void JNICALL Java_com_torletor_SocialBridge_ovUoTx(JNIEnv *env, jclass cls, jobject data) {
    recordObject(env, "SocialBridge.ovUoTx", data);
}

JNIEXPORT void JNICALL Java_com_torletor_SocialBridge_tVuwuqdUVrvuBA(JNIEnv *env, jclass cls, jint platform,
        jint loginType) {
    char line[128];
    snprintf(line, sizeof(line), "SocialBridge.tVuwuqdUVrvuBA(%d, %d)", platform, loginType);
    record(line);
}

JNIEXPORT void JNICALL Java_com_torletor_SocialBridge_thxwzEMyodyKp(JNIEnv *env, jclass cls, jint platform,
        jobject data) {
    recordIntObject(env, "SocialBridge.thxwzEMyodyKp", platform, data);
}

/* com.belbevan.NativeKeyProvider: the game holds no key here */
JNIEXPORT jstring JNICALL Java_com_belbevan_NativeKeyProvider_HVqJvbY(JNIEnv *env, jclass cls) {
    record("NativeKeyProvider.HVqJvbY()");
    return (*env)->NewStringUTF(env, "");
}
