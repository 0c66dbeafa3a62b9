/*
 * Stand-in for libthesign, the game's C++ library that TheSignCpp loads. The game itself is not
 * rebuilt: this only lets System.loadLibrary("thesign") succeed.
 */
#include <jni.h>

JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *vm, void *reserved) {
	return JNI_VERSION_1_6;
}
