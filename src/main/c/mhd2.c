/*
 * libmhd2: the long-link engine behind mhd.inet.tcp (InetJNI, SWIG names).
 * MyConnect opens a TCP connection and starts a reader thread for it; each connection up,
 * chunk of bytes read and close becomes an event (inf: ins = socket, status 1 up, 2 data,
 * 3 closed) in one queue, which GetBuffer takes from, blocking until one is there.
 * MBuffer is a growable byte array; MySend writes all of it.
 */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <pthread.h>
#include <unistd.h>
#include <netdb.h>
#include <sys/socket.h>

typedef struct {
	unsigned char *data;
	size_t size, cap;
} MBuffer;

typedef struct inf {
	int ins, status, own;
	MBuffer *buffer;
	char *stringbuffer;
	struct inf *next;
} inf;

static pthread_mutex_t lock = PTHREAD_MUTEX_INITIALIZER;
static pthread_cond_t ready = PTHREAD_COND_INITIALIZER;
static inf *head, *tail;

static MBuffer *mb_new(size_t n)
{
	MBuffer *b = calloc(1, sizeof(MBuffer));
	b->cap = n > 16 ? n : 16;
	b->data = malloc(b->cap);
	return b;
}

static void mb_reserve(MBuffer *b, size_t n)
{
	if (n > b->cap) {
		b->cap = n;
		b->data = realloc(b->data, n);
	}
}

static void mb_free(MBuffer *b)
{
	if (b) {
		free(b->data);
		free(b);
	}
}

static void push(int ins, int status, const void *data, size_t n)
{
	inf *e = calloc(1, sizeof(inf));
	e->ins = ins;
	e->status = status;
	e->own = 1;
	e->buffer = mb_new(n);
	if (n)
		memcpy(e->buffer->data, data, n);
	e->buffer->size = n;
	pthread_mutex_lock(&lock);
	if (tail)
		tail->next = e;
	else
		head = e;
	tail = e;
	pthread_cond_signal(&ready);
	pthread_mutex_unlock(&lock);
}

static void *reader(void *arg)
{
	int fd = (int) (long) arg;
	char buf[4096];
	ssize_t n;
	while ((n = recv(fd, buf, sizeof buf, 0)) > 0)
		push(fd, 2, buf, n);
	push(fd, 3, NULL, 0);
	return NULL;
}

static int dial(const char *host, int port)
{
	struct addrinfo hints = {0}, *res, *a;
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
		if (connect(fd, a->ai_addr, a->ai_addrlen) == 0)
			break;
		close(fd);
		fd = -1;
	}
	freeaddrinfo(res);
	return fd;
}

static int send_all(int fd, const void *data, size_t n)
{
	const char *p = data;
	while (n > 0) {
		ssize_t w = send(fd, p, n, MSG_NOSIGNAL);
		if (w <= 0)
			return 0;
		p += w;
		n -= w;
	}
	return 1;
}

#define F(name) Java_mhd_inet_tcp_InetJNI_##name

JNIEXPORT void JNICALL F(InetTrance_1Start)(JNIEnv *env, jclass c)
{
}

JNIEXPORT jlong JNICALL F(InetTrance_1GetBuffer)(JNIEnv *env, jclass c)
{
	inf *e;
	pthread_mutex_lock(&lock);
	while (head == NULL)
		pthread_cond_wait(&ready, &lock);
	e = head;
	head = e->next;
	if (head == NULL)
		tail = NULL;
	pthread_mutex_unlock(&lock);
	e->next = NULL;
	return (jlong) (long) e;
}

JNIEXPORT jint JNICALL F(InetTrance_1MyConnect)(JNIEnv *env, jclass c, jstring ip, jint port)
{
	const char *host = (*env)->GetStringUTFChars(env, ip, NULL);
	int fd = dial(host, port);
	pthread_t t;
	(*env)->ReleaseStringUTFChars(env, ip, host);
	if (fd < 0)
		return -1;
	push(fd, 1, NULL, 0);
	pthread_create(&t, NULL, reader, (void *) (long) fd);
	pthread_detach(t);
	return fd;
}

JNIEXPORT void JNICALL F(InetTrance_1Myclose)(JNIEnv *env, jclass c, jint fd)
{
	shutdown(fd, SHUT_RDWR);
	close(fd);
}

JNIEXPORT jboolean JNICALL F(InetTrance_1MySend)(JNIEnv *env, jclass c, jint fd, jlong p, jobject o)
{
	MBuffer *b = (MBuffer *) (long) p;
	return b != NULL && send_all(fd, b->data, b->size);
}

JNIEXPORT jboolean JNICALL F(InetTrance_1MySendByString)(JNIEnv *env, jclass c, jint fd, jstring s)
{
	const char *str = (*env)->GetStringUTFChars(env, s, NULL);
	int ok = send_all(fd, str, strlen(str));
	(*env)->ReleaseStringUTFChars(env, s, str);
	return ok;
}

JNIEXPORT jlong JNICALL F(new_1MBuffer_1_1SWIG_10)(JNIEnv *env, jclass c)
{
	return (jlong) (long) mb_new(0);
}

JNIEXPORT jlong JNICALL F(new_1MBuffer_1_1SWIG_11)(JNIEnv *env, jclass c, jlong n)
{
	return (jlong) (long) mb_new(n);
}

JNIEXPORT jlong JNICALL F(MBuffer_1size)(JNIEnv *env, jclass c, jlong p, jobject o)
{
	return ((MBuffer *) (long) p)->size;
}

JNIEXPORT jlong JNICALL F(MBuffer_1capacity)(JNIEnv *env, jclass c, jlong p, jobject o)
{
	return ((MBuffer *) (long) p)->cap;
}

JNIEXPORT void JNICALL F(MBuffer_1reserve)(JNIEnv *env, jclass c, jlong p, jobject o, jlong n)
{
	mb_reserve((MBuffer *) (long) p, n);
}

JNIEXPORT jboolean JNICALL F(MBuffer_1isEmpty)(JNIEnv *env, jclass c, jlong p, jobject o)
{
	return ((MBuffer *) (long) p)->size == 0;
}

JNIEXPORT void JNICALL F(MBuffer_1clear)(JNIEnv *env, jclass c, jlong p, jobject o)
{
	((MBuffer *) (long) p)->size = 0;
}

JNIEXPORT void JNICALL F(MBuffer_1add)(JNIEnv *env, jclass c, jlong p, jobject o, jchar x)
{
	MBuffer *b = (MBuffer *) (long) p;
	if (b->size == b->cap)
		mb_reserve(b, b->cap * 2);
	b->data[b->size++] = (unsigned char) x;
}

JNIEXPORT jchar JNICALL F(MBuffer_1get)(JNIEnv *env, jclass c, jlong p, jobject o, jint i)
{
	return ((MBuffer *) (long) p)->data[i];
}

JNIEXPORT void JNICALL F(MBuffer_1set)(JNIEnv *env, jclass c, jlong p, jobject o, jint i, jchar x)
{
	((MBuffer *) (long) p)->data[i] = (unsigned char) x;
}

JNIEXPORT void JNICALL F(delete_1MBuffer)(JNIEnv *env, jclass c, jlong p)
{
	mb_free((MBuffer *) (long) p);
}

JNIEXPORT void JNICALL F(inf_1ins_1set)(JNIEnv *env, jclass c, jlong p, jobject o, jint v)
{
	((inf *) (long) p)->ins = v;
}

JNIEXPORT jint JNICALL F(inf_1ins_1get)(JNIEnv *env, jclass c, jlong p, jobject o)
{
	return ((inf *) (long) p)->ins;
}

JNIEXPORT void JNICALL F(inf_1status_1set)(JNIEnv *env, jclass c, jlong p, jobject o, jint v)
{
	((inf *) (long) p)->status = v;
}

JNIEXPORT jint JNICALL F(inf_1status_1get)(JNIEnv *env, jclass c, jlong p, jobject o)
{
	return ((inf *) (long) p)->status;
}

/* a buffer set from Java stays Java's */
JNIEXPORT void JNICALL F(inf_1buffer_1set)(JNIEnv *env, jclass c, jlong p, jobject o, jlong v, jobject vo)
{
	inf *e = (inf *) (long) p;
	if (e->own)
		mb_free(e->buffer);
	e->own = 0;
	e->buffer = (MBuffer *) (long) v;
}

JNIEXPORT jlong JNICALL F(inf_1buffer_1get)(JNIEnv *env, jclass c, jlong p, jobject o)
{
	return (jlong) (long) ((inf *) (long) p)->buffer;
}

JNIEXPORT void JNICALL F(inf_1stringbuffer_1set)(JNIEnv *env, jclass c, jlong p, jobject o, jstring v)
{
	inf *e = (inf *) (long) p;
	const char *s = v ? (*env)->GetStringUTFChars(env, v, NULL) : NULL;
	free(e->stringbuffer);
	e->stringbuffer = s ? strdup(s) : NULL;
	if (s)
		(*env)->ReleaseStringUTFChars(env, v, s);
}

JNIEXPORT jstring JNICALL F(inf_1stringbuffer_1get)(JNIEnv *env, jclass c, jlong p, jobject o)
{
	inf *e = (inf *) (long) p;
	return e->stringbuffer ? (*env)->NewStringUTF(env, e->stringbuffer) : NULL;
}

JNIEXPORT jlong JNICALL F(new_1inf)(JNIEnv *env, jclass c)
{
	return (jlong) (long) calloc(1, sizeof(inf));
}

JNIEXPORT void JNICALL F(delete_1inf)(JNIEnv *env, jclass c, jlong p)
{
	inf *e = (inf *) (long) p;
	if (e->own)
		mb_free(e->buffer);
	free(e->stringbuffer);
	free(e);
}
