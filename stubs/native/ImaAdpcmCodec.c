// Stands for libImaAdpcmCodec (com.syrevio.util.ImaAdpcmCodec): an IMA-ADPCM encoder for 16-bit
// little-endian mono PCM. Two samples make one byte (first sample in the low nibble); the state
// carries over between calls until initEncoder. result[0] = bytes out, result[1] = input bytes
// left over (under 4).
#include <jni.h>

static const int steps[89] = {7, 8, 9, 10, 11, 12, 13, 14, 16, 17, 19, 21, 23, 25, 28, 31, 34, 37, 41, 45, 50, 55,
    60, 66, 73, 80, 88, 97, 107, 118, 130, 143, 157, 173, 190, 209, 230, 253, 279, 307, 337, 371, 408, 449, 494,
    544, 598, 658, 724, 796, 876, 963, 1060, 1166, 1282, 1411, 1552, 1707, 1878, 2066, 2272, 2499, 2749, 3024,
    3327, 3660, 4026, 4428, 4871, 5358, 5894, 6484, 7132, 7845, 8630, 9493, 10442, 11487, 12635, 13899, 15289,
    16818, 18500, 20350, 22385, 24623, 27086, 29794, 32767};
static const int indexShift[8] = {-1, -1, -1, -1, 2, 4, 6, 8};
static int predicted, index;

static int encodeSample(int sample) {
    int step = steps[index], diff = sample - predicted, code = 0, delta = step >> 3;
    if (diff < 0) { code = 8; diff = -diff; }
    if (diff >= step) { code |= 4; diff -= step; delta += step; }
    if (diff >= step >> 1) { code |= 2; diff -= step >> 1; delta += step >> 1; }
    if (diff >= step >> 2) { code |= 1; delta += step >> 2; }
    predicted += code & 8 ? -delta : delta;
    predicted = predicted > 32767 ? 32767 : predicted < -32768 ? -32768 : predicted;
    index += indexShift[code & 7];
    index = index < 0 ? 0 : index > 88 ? 88 : index;
    return code;
}

JNIEXPORT void JNICALL Java_com_syrevio_util_ImaAdpcmCodec_initEncoder(JNIEnv *env, jclass c) { predicted = index = 0; }

JNIEXPORT void JNICALL Java_com_syrevio_util_ImaAdpcmCodec_deinitEncoder(JNIEnv *env, jclass c) { predicted = index = 0; }

JNIEXPORT jint JNICALL Java_com_syrevio_util_ImaAdpcmCodec_encode(JNIEnv *env, jclass c, jbyteArray raw, jint len,
        jbyteArray encoded, jintArray result) {
    int pairs = len / 4, room = (*env)->GetArrayLength(env, encoded);
    if (len < 0 || len > (*env)->GetArrayLength(env, raw)) return -1;
    if (pairs > room) pairs = room;
    jbyte *in = (*env)->GetByteArrayElements(env, raw, NULL), out[pairs > 0 ? pairs : 1];
    for (int i = 0; i < pairs; i++) {
        const unsigned char *p = (const unsigned char *) in + 4 * i;
        int low = encodeSample((short) (p[0] | p[1] << 8));
        out[i] = (jbyte) (low | encodeSample((short) (p[2] | p[3] << 8)) << 4);
    }
    (*env)->ReleaseByteArrayElements(env, raw, in, JNI_ABORT);
    (*env)->SetByteArrayRegion(env, encoded, 0, pairs, out);
    jint counts[2] = {pairs, len - 4 * pairs};
    (*env)->SetIntArrayRegion(env, result, 0, 2, counts);
    return 0;
}
