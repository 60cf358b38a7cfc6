/*
 * Declares the native entry points behind InetTrance, MBuffer and inf, all static and implemented
 * outside Java. Native objects travel as long addresses, and each call that acts on an object also
 * takes its Java wrapper, so the wrapper passes its own pointer and itself. Each creation call
 * returns a new address that the wrapper keeps and owns, and the wrapper hands that address to the
 * matching delete call only while it still owns it.
 */
package mhd.inet.tcp;

class InetJNI {
  public final static native void InetTrance_Start();
  /**
   * Returns an address that InetTrance.GetBuffer wraps as an owned inf.
   */
  public final static native long InetTrance_GetBuffer();
  /**
   * The int result is the handle that Myclose, MySend and MySendByString later take back as their
   * fd or socket.
   */
  public final static native int InetTrance_MyConnect(String ip, int port);
  public final static native void InetTrance_Myclose(int fd);
  public final static native boolean InetTrance_MySend(int fd, long bufferPtr, MBuffer buffer);
  public final static native boolean InetTrance_MySendByString(int fd, String buffer);
  /**
   * The two buffer constructors differ only by the size argument n, and each returns a fresh
   * address.
   */
  public final static native long new_MBuffer__SWIG_0();
  public final static native long new_MBuffer__SWIG_1(long n);
  public final static native long MBuffer_size(long selfPtr, MBuffer self);
  public final static native long MBuffer_capacity(long selfPtr, MBuffer self);
  public final static native void MBuffer_reserve(long selfPtr, MBuffer self, long n);
  public final static native boolean MBuffer_isEmpty(long selfPtr, MBuffer self);
  public final static native void MBuffer_clear(long selfPtr, MBuffer self);
  public final static native void MBuffer_add(long selfPtr, MBuffer self, char x);
  public final static native char MBuffer_get(long selfPtr, MBuffer self, int i);
  public final static native void MBuffer_set(long selfPtr, MBuffer self, int i, char val);
  public final static native void delete_MBuffer(long selfPtr);
  public final static native void inf_ins_set(long selfPtr, inf self, int value);
  public final static native int inf_ins_get(long selfPtr, inf self);
  public final static native void inf_status_set(long selfPtr, inf self, int value);
  public final static native int inf_status_get(long selfPtr, inf self);
  public final static native void inf_buffer_set(long selfPtr, inf self, long valuePtr, MBuffer value);
  /**
   * Returns an address, or zero, which inf.getBuffer turns into null.
   */
  public final static native long inf_buffer_get(long selfPtr, inf self);
  public final static native void inf_stringbuffer_set(long selfPtr, inf self, String value);
  public final static native String inf_stringbuffer_get(long selfPtr, inf self);
  public final static native long new_inf();
  public final static native void delete_inf(long selfPtr);
}
