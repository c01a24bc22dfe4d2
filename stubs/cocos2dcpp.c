/* Stand-in for libcocos2dcpp, the game's native Cocos2d-x library: says each call from CBubble
   on one line through Java's System.out, as printf would corrupt the test runner's channel. */
#include <jni.h>
#include <stdio.h>

static void say(JNIEnv *env, const char *line) {
	jclass system = (*env)->FindClass(env, "java/lang/System");
	jobject out = (*env)->GetStaticObjectField(env, system,
			(*env)->GetStaticFieldID(env, system, "out", "Ljava/io/PrintStream;"));
	jmethodID println = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, out), "println", "(Ljava/lang/String;)V");
	(*env)->CallVoidMethod(env, out, println, (*env)->NewStringUTF(env, line));
}

JNIEXPORT void JNICALL Java_cn_garmetor_CBubble_CBubble_updatePropOrCoinNum(JNIEnv *env, jclass cls, jint type) {
	char line[40];
	snprintf(line, sizeof line, "updatePropOrCoinNum %d", (int) type);
	say(env, line);
}

JNIEXPORT void JNICALL Java_cn_garmetor_CBubble_CBubble_resumeGame(JNIEnv *env, jclass cls) {
	say(env, "resumeGame");
}
