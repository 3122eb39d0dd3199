// Stands for libPPPP_API, the peer-to-peer library the app reaches its camera through
// (com.p2p.pppp_api.PPPP_APIs). A session is a TCP connection to the stand-in camera on this
// machine, found through the system properties look.p2p_host (default 127.0.0.1) and
// look.p2p_port (default 32100). On connect the library sends [n][n bytes of DID] and the
// camera answers one signed byte: 0, or a PPPPError code (-4 for a DID it is not). Then each
// PPPP_Write goes out as [channel][length LE32][bytes]; a reader thread sorts what comes in by
// channel. Codes: 0 ok, -1 not initialized, -3 timeout, -6 device not online (nothing answers),
// -11 invalid (or force-closed) handle, -12 closed by the camera.
#include <jni.h>
#include <arpa/inet.h>
#include <errno.h>
#include <ifaddrs.h>
#include <netinet/in.h>
#include <pthread.h>
#include <stdlib.h>
#include <string.h>
#include <sys/socket.h>
#include <sys/time.h>
#include <time.h>
#include <unistd.h>

#define MAX_SESSIONS 8
#define CHANNELS 8

typedef struct { unsigned char *data; int len, cap; } Buf;
typedef struct {
    int handle, fd, closed;  // closed: 0 open, else the code reads and writes return
    time_t started;
    char did[64];
    Buf in[CHANNELS];
    pthread_t reader;
    pthread_mutex_t wlock;
} Session;

static Session sessions[MAX_SESSIONS];
static pthread_mutex_t lock = PTHREAD_MUTEX_INITIALIZER;
static pthread_cond_t arrived = PTHREAD_COND_INITIALIZER;
static int initialized, lastHandle;

static Session *find(int handle) {  // call with lock held
    Session *s = &sessions[handle % MAX_SESSIONS];
    return handle > 0 && s->handle == handle ? s : NULL;
}

static int readFully(int fd, void *p, int n) {
    for (int got = 0, r; got < n; got += r) {
        r = recv(fd, (char *) p + got, n - got, 0);
        if (r <= 0) return -1;
    }
    return 0;
}

static void *reader(void *arg) {
    Session *s = arg;
    unsigned char head[5];
    while (readFully(s->fd, head, 5) == 0) {
        int ch = head[0], n = head[1] | head[2] << 8 | head[3] << 16 | head[4] << 24;
        unsigned char *p = malloc(n > 0 ? n : 1);
        if (readFully(s->fd, p, n) != 0) { free(p); break; }
        pthread_mutex_lock(&lock);
        Buf *b = &s->in[ch % CHANNELS];
        if (b->len + n > b->cap) { b->cap = (b->len + n) * 2; b->data = realloc(b->data, b->cap); }
        memcpy(b->data + b->len, p, n);
        b->len += n;
        pthread_cond_broadcast(&arrived);
        pthread_mutex_unlock(&lock);
        free(p);
    }
    pthread_mutex_lock(&lock);
    if (!s->closed) s->closed = -12;
    pthread_cond_broadcast(&arrived);
    pthread_mutex_unlock(&lock);
    return NULL;
}

static void property(JNIEnv *env, const char *name, const char *def, char *out, int size) {
    jclass sys = (*env)->FindClass(env, "java/lang/System");
    jmethodID get = (*env)->GetStaticMethodID(env, sys, "getProperty", "(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;");
    jstring v = (*env)->CallStaticObjectMethod(env, sys, get, (*env)->NewStringUTF(env, name), (*env)->NewStringUTF(env, def));
    const char *c = (*env)->GetStringUTFChars(env, v, NULL);
    strncpy(out, c, size - 1);
    out[size - 1] = 0;
    (*env)->ReleaseStringUTFChars(env, v, c);
}

static void setString(JNIEnv *env, jobject o, const char *field, const char *value) {
    jfieldID f = (*env)->GetFieldID(env, (*env)->GetObjectClass(env, o), field, "Ljava/lang/String;");
    (*env)->SetObjectField(env, o, f, (*env)->NewStringUTF(env, value));
}

static void setInt(JNIEnv *env, jobject o, const char *field, int value) {
    (*env)->SetIntField(env, o, (*env)->GetFieldID(env, (*env)->GetObjectClass(env, o), field, "I"), value);
}

static void closeSession(Session *s) {  // call with lock held; returns with it held
    if (!s->closed) s->closed = -14;
    s->handle = -s->handle;
    shutdown(s->fd, SHUT_RDWR);
    pthread_cond_broadcast(&arrived);
    pthread_mutex_unlock(&lock);
    pthread_join(s->reader, NULL);
    close(s->fd);
    pthread_mutex_lock(&lock);
}

#define API(ret, name) JNIEXPORT ret JNICALL Java_com_p2p_pppp_1api_PPPP_1APIs_PPPP_1##name

API(jint, GetAPIVersion)(JNIEnv *env, jclass c) { return 0x01000000; }

API(jint, Initialize)(JNIEnv *env, jclass c, jbyteArray key) {
    pthread_mutex_lock(&lock);
    int ret = initialized ? -2 : 0;
    initialized = 1;
    pthread_mutex_unlock(&lock);
    return ret;
}

API(jint, DeInitialize)(JNIEnv *env, jclass c) {
    pthread_mutex_lock(&lock);
    for (int i = 0; i < MAX_SESSIONS; i++) if (sessions[i].handle > 0) closeSession(&sessions[i]);
    int ret = initialized ? 0 : -1;
    initialized = 0;
    pthread_mutex_unlock(&lock);
    return ret;
}

API(jint, NetworkDetect)(JNIEnv *env, jclass c, jobject info, jint ms) {
    char lan[INET_ADDRSTRLEN] = "0.0.0.0";
    struct ifaddrs *all, *a;
    if (getifaddrs(&all) == 0) {
        for (a = all; a; a = a->ifa_next)
            if (a->ifa_addr && a->ifa_addr->sa_family == AF_INET && strcmp(a->ifa_name, "lo") != 0) {
                inet_ntop(AF_INET, &((struct sockaddr_in *) a->ifa_addr)->sin_addr, lan, sizeof lan);
                break;
            }
        freeifaddrs(all);
    }
    setString(env, info, "MyLanIP", lan);
    setString(env, info, "MyWanIP", "0.0.0.0");  // no server here tells the outside address
    return initialized ? 0 : -1;
}

API(jint, Connect_1Break)(JNIEnv *env, jclass c) { return 0; }  // connects here do not wait

API(jint, Connect)(JNIEnv *env, jclass c, jstring jdid, jbyte lanSearch, jint udpPort) {
    if (!initialized) return -1;
    if (jdid == NULL) return -5;
    char host[64], port[16], did[64];
    property(env, "look.p2p_host", "127.0.0.1", host, sizeof host);
    property(env, "look.p2p_port", "32100", port, sizeof port);
    const char *d = (*env)->GetStringUTFChars(env, jdid, NULL);
    strncpy(did, d, sizeof did - 1);
    did[sizeof did - 1] = 0;
    (*env)->ReleaseStringUTFChars(env, jdid, d);

    struct sockaddr_in addr = {.sin_family = AF_INET, .sin_port = htons(atoi(port))};
    int fd = socket(AF_INET, SOCK_STREAM, 0);
    if (inet_pton(AF_INET, host, &addr.sin_addr) != 1) { close(fd); return -7; }
    if (connect(fd, (struct sockaddr *) &addr, sizeof addr) != 0) { close(fd); return -6; }
    struct timeval tv = {5, 0};
    setsockopt(fd, SOL_SOCKET, SO_RCVTIMEO, &tv, sizeof tv);
    unsigned char hello[65] = {(unsigned char) strlen(did)};
    memcpy(hello + 1, did, hello[0]);
    signed char answer;
    if (send(fd, hello, hello[0] + 1, MSG_NOSIGNAL) != hello[0] + 1 || readFully(fd, &answer, 1) != 0) {
        close(fd);
        return -3;
    }
    if (answer != 0) { close(fd); return answer; }
    tv.tv_sec = 0;
    setsockopt(fd, SOL_SOCKET, SO_RCVTIMEO, &tv, sizeof tv);

    pthread_mutex_lock(&lock);
    int h = lastHandle + 1;
    while (sessions[h % MAX_SESSIONS].handle > 0 && h <= lastHandle + MAX_SESSIONS) h++;
    if (h > lastHandle + MAX_SESSIONS) { pthread_mutex_unlock(&lock); close(fd); return -17; }
    Session *s = &sessions[h % MAX_SESSIONS];
    lastHandle = h;
    for (int i = 0; i < CHANNELS; i++) s->in[i].len = 0;
    s->handle = h;
    s->fd = fd;
    s->closed = 0;
    s->started = time(NULL);
    strcpy(s->did, did);
    pthread_mutex_init(&s->wlock, NULL);
    pthread_create(&s->reader, NULL, reader, s);
    pthread_mutex_unlock(&lock);
    return h;
}

API(jint, Check)(JNIEnv *env, jclass c, jint handle, jobject info) {
    pthread_mutex_lock(&lock);
    Session *s = find(handle);
    int ret = !s ? -11 : s->closed;
    pthread_mutex_unlock(&lock);
    if (ret != 0) return ret;
    struct sockaddr_in a;
    socklen_t n = sizeof a;
    char ip[INET_ADDRSTRLEN];
    getpeername(s->fd, (struct sockaddr *) &a, &n);
    setString(env, info, "RemoteIP", inet_ntop(AF_INET, &a.sin_addr, ip, sizeof ip));
    setInt(env, info, "RemotePort", ntohs(a.sin_port));
    n = sizeof a;
    getsockname(s->fd, (struct sockaddr *) &a, &n);
    setString(env, info, "MyLocalIP", inet_ntop(AF_INET, &a.sin_addr, ip, sizeof ip));
    setInt(env, info, "MyLocalPort", ntohs(a.sin_port));
    setString(env, info, "MyWanIP", "0.0.0.0");
    setInt(env, info, "Skt", s->fd);
    setInt(env, info, "ConnectTime", (int) (time(NULL) - s->started));
    setString(env, info, "DID", s->did);
    setInt(env, info, "bCorD", 0);  // this side is the client
    setInt(env, info, "bMode", 0);  // direct (P2P), not relayed
    return 0;
}

API(jint, ForceClose)(JNIEnv *env, jclass c, jint handle) {
    pthread_mutex_lock(&lock);
    Session *s = find(handle);
    if (s) closeSession(s);
    pthread_mutex_unlock(&lock);
    return s ? 0 : -11;
}

API(jint, Write)(JNIEnv *env, jclass c, jint handle, jbyte ch, jbyteArray buf, jint size) {
    pthread_mutex_lock(&lock);
    Session *s = find(handle);
    int ret = !s ? -11 : s->closed;
    pthread_mutex_unlock(&lock);
    if (ret != 0) return ret;
    if (size < 0 || size > (*env)->GetArrayLength(env, buf)) return -5;
    unsigned char *p = malloc(size + 5);
    p[0] = ch;
    p[1] = size; p[2] = size >> 8; p[3] = size >> 16; p[4] = size >> 24;
    (*env)->GetByteArrayRegion(env, buf, 0, size, (jbyte *) p + 5);
    pthread_mutex_lock(&s->wlock);
    ret = send(s->fd, p, size + 5, MSG_NOSIGNAL) == size + 5 ? size : -12;
    pthread_mutex_unlock(&s->wlock);
    free(p);
    return ret;
}

// Waits until pSize[0] bytes have come on the channel (returns 0) or the time is up (returns -3
// with the bytes there were); pSize[0] is set to the count given.
API(jint, Read)(JNIEnv *env, jclass c, jint handle, jbyte ch, jbyteArray buf, jintArray pSize, jint ms) {
    jint want;
    (*env)->GetIntArrayRegion(env, pSize, 0, 1, &want);
    if (want < 0 || want > (*env)->GetArrayLength(env, buf)) return -5;
    struct timespec end;
    clock_gettime(CLOCK_REALTIME, &end);
    end.tv_sec += ms / 1000;
    end.tv_nsec += (ms % 1000) * 1000000L;
    if (end.tv_nsec >= 1000000000L) { end.tv_sec++; end.tv_nsec -= 1000000000L; }
    pthread_mutex_lock(&lock);
    Session *s;
    Buf *b;
    int ret = 0;
    while ((s = find(handle)) && (b = &s->in[ch % CHANNELS])->len < want && !s->closed)
        if (pthread_cond_timedwait(&arrived, &lock, &end) == ETIMEDOUT) { ret = -3; break; }
    jint got = 0;
    if (!s) ret = -11;
    else if (b->len < want && s->closed) ret = s->closed;
    else {
        got = b->len < want ? b->len : want;
        (*env)->SetByteArrayRegion(env, buf, 0, got, (jbyte *) b->data);
        memmove(b->data, b->data + got, b->len - got);
        b->len -= got;
    }
    pthread_mutex_unlock(&lock);
    (*env)->SetIntArrayRegion(env, pSize, 0, 1, &got);
    return ret;
}

API(jint, Check_1Buffer)(JNIEnv *env, jclass c, jint handle, jbyte ch, jintArray w, jintArray r) {
    pthread_mutex_lock(&lock);
    Session *s = find(handle);
    jint zero = 0, in = s ? s->in[ch % CHANNELS].len : 0;
    int ret = !s ? -11 : s->closed;
    pthread_mutex_unlock(&lock);
    if (w) (*env)->SetIntArrayRegion(env, w, 0, 1, &zero);  // writes go out at once
    if (r) (*env)->SetIntArrayRegion(env, r, 0, 1, &in);
    return ret;
}
