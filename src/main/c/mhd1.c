/*
 * libmhd1: the byte coding of brasalix.pub.myso, the one the stand-in server applies too.
 * Length-preserving: each byte is XORed with a key that runs with its position, so coding and
 * decoding are the same step. getfrombyte decodes in place (its caller may ignore the result).
 */
#include <jni.h>

static void code(jbyte *b, jsize n)
{
	for (jsize i = 0; i < n; i++)
		b[i] ^= (jbyte) (0x5A + i * 7);
}

JNIEXPORT jbyteArray JNICALL Java_brasalix_pub_myso_settobyte(JNIEnv *env, jclass cls, jbyteArray in)
{
	if (in == NULL)
		return NULL;
	jsize n = (*env)->GetArrayLength(env, in);
	jbyteArray out = (*env)->NewByteArray(env, n);
	jbyte *b = (*env)->GetByteArrayElements(env, in, NULL);
	code(b, n);
	(*env)->SetByteArrayRegion(env, out, 0, n, b);
	(*env)->ReleaseByteArrayElements(env, in, b, JNI_ABORT);
	return out;
}

JNIEXPORT jbyteArray JNICALL Java_brasalix_pub_myso_getfrombyte(JNIEnv *env, jclass cls, jbyteArray in)
{
	if (in == NULL)
		return NULL;
	jsize n = (*env)->GetArrayLength(env, in);
	jbyte *b = (*env)->GetByteArrayElements(env, in, NULL);
	code(b, n);
	(*env)->ReleaseByteArrayElements(env, in, b, 0);
	return in;
}
