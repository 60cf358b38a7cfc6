/*
 * libMhdInet: the connection engine behind Net.IO.MT. connect() hands out a handle at once and
 * does the work on a thread of its own, calling MT back from there: getConnect after the TCP
 * connect (the handler fills writebuf, false asks to be called again for the next chunk, a path
 * put in file is streamed after the last one), getWroteLength as bytes go out, getRead for each
 * chunk received, err on a failure, a timeout or the peer's close (2). close() ends it.
 */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <errno.h>
#include <pthread.h>
#include <unistd.h>
#include <netdb.h>
#include <sys/socket.h>
#include <sys/time.h>

#define MAX_CONN 1024
#define CHUNK 6144
#define TIMEOUT_S 20

typedef struct {
	int used, fd, closed;
	char host[256];
	int port;
} conn;

static JavaVM *vm;
static jclass mt;
static jmethodID on_connect, on_read, on_err, on_wrote;
static conn conns[MAX_CONN];
static pthread_mutex_t lock = PTHREAD_MUTEX_INITIALIZER;

static int dial(const char *host, int port)
{
	struct addrinfo hints = {0}, *res, *a;
	struct timeval tv = {TIMEOUT_S, 0};
	char p[16];
	int fd = -1;
	hints.ai_socktype = SOCK_STREAM;
	snprintf(p, sizeof p, "%d", port);
	if (getaddrinfo(host, p, &hints, &res) != 0)
		return -1;
	for (a = res; a; a = a->ai_next) {
		fd = socket(a->ai_family, a->ai_socktype, a->ai_protocol);
		if (fd < 0)
			continue;
		setsockopt(fd, SOL_SOCKET, SO_RCVTIMEO, &tv, sizeof tv);
		setsockopt(fd, SOL_SOCKET, SO_SNDTIMEO, &tv, sizeof tv);
		if (connect(fd, a->ai_addr, a->ai_addrlen) == 0)
			break;
		close(fd);
		fd = -1;
	}
	freeaddrinfo(res);
	return fd;
}

static int position(JNIEnv *env, jobject buf)
{
	jclass c = (*env)->GetObjectClass(env, buf);
	return (*env)->CallIntMethod(env, buf, (*env)->GetMethodID(env, c, "position", "()I"));
}

static void clear(JNIEnv *env, jobject buf)
{
	jclass c = (*env)->GetObjectClass(env, buf);
	(*env)->CallObjectMethod(env, buf, (*env)->GetMethodID(env, c, "clear", "()Ljava/nio/Buffer;"));
}

static int send_all(JNIEnv *env, int h, int fd, const char *p, size_t n)
{
	while (n > 0) {
		ssize_t w = send(fd, p, n, MSG_NOSIGNAL);
		if (w <= 0)
			return 0;
		p += w;
		n -= w;
		(*env)->CallStaticVoidMethod(env, mt, on_wrote, h, (jint) w);
	}
	return 1;
}

static int send_file(JNIEnv *env, int h, int fd, const char *path)
{
	char buf[CHUNK];
	size_t n;
	int ok = 1;
	FILE *f = fopen(path, "rb");
	if (f == NULL)
		return 0;
	while (ok && (n = fread(buf, 1, sizeof buf, f)) > 0)
		ok = send_all(env, h, fd, buf, n);
	fclose(f);
	return ok;
}

static int is_closed(int h)
{
	int c;
	pthread_mutex_lock(&lock);
	c = conns[h].closed;
	pthread_mutex_unlock(&lock);
	return c;
}

static void *run(void *arg)
{
	int h = (int) (long) arg, fd, code = 0;
	JNIEnv *env;
	(*vm)->AttachCurrentThread(vm, (void **) &env, NULL);
	jobject wbuf = (*env)->NewDirectByteBuffer(env, malloc(CHUNK), CHUNK);
	char *fpath = calloc(1, 1024);
	jobject fbuf = (*env)->NewDirectByteBuffer(env, fpath, 1023);
	char rbuf[CHUNK];

	fd = dial(conns[h].host, conns[h].port);
	if (fd < 0) {
		code = errno ? errno : ECONNREFUSED;
		goto done;
	}
	pthread_mutex_lock(&lock);
	conns[h].fd = fd;
	pthread_mutex_unlock(&lock);
	for (;;) {
		clear(env, wbuf);
		jboolean last = (*env)->CallStaticBooleanMethod(env, mt, on_connect, h, wbuf, fbuf);
		if ((*env)->ExceptionCheck(env) || is_closed(h))
			goto done;
		if (!send_all(env, h, fd, (*env)->GetDirectBufferAddress(env, wbuf), position(env, wbuf))) {
			code = errno;
			goto done;
		}
		if (last)
			break;
	}
	if (position(env, fbuf) > 0) {
		fpath[position(env, fbuf)] = 0;
		if (!send_file(env, h, fd, fpath)) {
			code = errno ? errno : ENOENT;
			goto done;
		}
	}
	for (;;) {
		ssize_t n = recv(fd, rbuf, sizeof rbuf, 0);
		if (n <= 0) {
			code = n == 0 ? 2 : errno;
			break;
		}
		jbyteArray data = (*env)->NewByteArray(env, n);
		(*env)->SetByteArrayRegion(env, data, 0, n, (jbyte *) rbuf);
		(*env)->CallStaticVoidMethod(env, mt, on_read, h, data, wbuf, fbuf);
		(*env)->DeleteLocalRef(env, data);
		if ((*env)->ExceptionCheck(env) || is_closed(h))
			break;
	}
done:
	if ((*env)->ExceptionCheck(env))
		(*env)->ExceptionClear(env);
	if (!is_closed(h))
		(*env)->CallStaticVoidMethod(env, mt, on_err, h, code ? code : 2);
	pthread_mutex_lock(&lock);
	if (conns[h].fd >= 0)
		close(conns[h].fd);
	conns[h].used = 0;
	pthread_mutex_unlock(&lock);
	free((*env)->GetDirectBufferAddress(env, wbuf));
	free(fpath);
	(*vm)->DetachCurrentThread(vm);
	return NULL;
}

JNIEXPORT jboolean JNICALL Java_Net_IO_MT_start(JNIEnv *env, jclass c)
{
	if (mt == NULL) {
		(*env)->GetJavaVM(env, &vm);
		mt = (*env)->NewGlobalRef(env, c);
		on_connect = (*env)->GetStaticMethodID(env, c, "getConnect", "(ILjava/nio/ByteBuffer;Ljava/nio/ByteBuffer;)Z");
		on_read = (*env)->GetStaticMethodID(env, c, "getRead", "(I[BLjava/nio/ByteBuffer;Ljava/nio/ByteBuffer;)V");
		on_err = (*env)->GetStaticMethodID(env, c, "err", "(II)V");
		on_wrote = (*env)->GetStaticMethodID(env, c, "getWroteLength", "(II)V");
	}
	return JNI_TRUE;
}

JNIEXPORT jint JNICALL Java_Net_IO_MT_connect(JNIEnv *env, jclass c, jstring ip, jint port)
{
	int h;
	pthread_t t;
	const char *host;
	Java_Net_IO_MT_start(env, c);
	pthread_mutex_lock(&lock);
	for (h = 1; h < MAX_CONN && conns[h].used; h++)
		;
	if (h == MAX_CONN) {
		pthread_mutex_unlock(&lock);
		return -EMFILE;
	}
	host = (*env)->GetStringUTFChars(env, ip, NULL);
	memset(&conns[h], 0, sizeof(conn));
	conns[h].used = 1;
	conns[h].fd = -1;
	conns[h].port = port;
	snprintf(conns[h].host, sizeof conns[h].host, "%s", host);
	(*env)->ReleaseStringUTFChars(env, ip, host);
	pthread_mutex_unlock(&lock);
	pthread_create(&t, NULL, run, (void *) (long) h);
	pthread_detach(t);
	return h;
}

JNIEXPORT void JNICALL Java_Net_IO_MT_close(JNIEnv *env, jclass c, jint h)
{
	if (h <= 0 || h >= MAX_CONN)
		return;
	pthread_mutex_lock(&lock);
	if (conns[h].used) {
		conns[h].closed = 1;
		if (conns[h].fd >= 0)
			shutdown(conns[h].fd, SHUT_RDWR);
	}
	pthread_mutex_unlock(&lock);
}
