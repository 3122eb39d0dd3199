// Stands for libAESCodec (com.syrevio.util.AESCodec): AES-128 in ECB mode on whole 16-byte
// blocks, done by OpenSSL. The key is the given key bytes, cut or zero-padded to 16. The first
// argument (the callers pass 128) is not used; the third is the data length. Returns the length
// done, or -1.
// LIBS: -lcrypto
#include <jni.h>
#include <string.h>
#include <openssl/evp.h>

static int aes(JNIEnv *env, int encrypt, jbyteArray in, jint len, jbyteArray key, jint keyLen, jbyteArray out) {
    if (len <= 0 || len % 16 || len > (*env)->GetArrayLength(env, in) || len > (*env)->GetArrayLength(env, out)
            || keyLen < 0 || keyLen > (*env)->GetArrayLength(env, key)) return -1;
    unsigned char k[16] = {0}, src[len], dst[len + 16];
    (*env)->GetByteArrayRegion(env, key, 0, keyLen < 16 ? keyLen : 16, (jbyte *) k);
    (*env)->GetByteArrayRegion(env, in, 0, len, (jbyte *) src);
    EVP_CIPHER_CTX *ctx = EVP_CIPHER_CTX_new();
    int n = 0, ok = EVP_CipherInit_ex(ctx, EVP_aes_128_ecb(), NULL, k, NULL, encrypt)
            && EVP_CIPHER_CTX_set_padding(ctx, 0) && EVP_CipherUpdate(ctx, dst, &n, src, len) && n == len;
    EVP_CIPHER_CTX_free(ctx);
    if (!ok) return -1;
    (*env)->SetByteArrayRegion(env, out, 0, len, (jbyte *) dst);
    return len;
}

JNIEXPORT void JNICALL Java_com_syrevio_util_AESCodec_AES_1Init(JNIEnv *env, jclass c) {}

JNIEXPORT void JNICALL Java_com_syrevio_util_AESCodec_AES_1Deinit(JNIEnv *env, jclass c) {}

JNIEXPORT jint JNICALL Java_com_syrevio_util_AESCodec_AES_1Encrypt(JNIEnv *env, jclass c, jint bits,
        jbyteArray in, jint len, jbyteArray key, jint keyLen, jbyteArray out) {
    return aes(env, 1, in, len, key, keyLen, out);
}

JNIEXPORT jint JNICALL Java_com_syrevio_util_AESCodec_AES_1Decrypt(JNIEnv *env, jclass c, jint bits,
        jbyteArray in, jint len, jbyteArray key, jint keyLen, jbyteArray out) {
    return aes(env, 0, in, len, key, keyLen, out);
}
