// Stands for libAdpcmCodec (com.syrevio.util.AdpcmCodec); the app only resets its encoder state
// (predicted sample and step index, the index kept within 0..88).
#include <jni.h>

static int predicted, index;

JNIEXPORT void JNICALL Java_com_syrevio_util_AdpcmCodec_resetEncoder(JNIEnv *env, jclass c, jint sample, jint i) {
    predicted = sample;
    index = i < 0 ? 0 : i > 88 ? 88 : i;
}
