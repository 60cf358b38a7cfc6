/*
 * Java handle on a native char buffer; every method forwards the stored address to a native call.
 * The public constructors create the native object and own it. Objects built from an existing
 * address with ownership false, as inf.getBuffer does, never free it. Freeing happens at most
 * once, through delete or finalize.
 */
package mhd.inet.tcp;

public class MBuffer {
  /**
   * Native address, set to zero by delete.
   */
  private long swigCPtr;
  protected boolean swigCMemOwn;

  protected MBuffer(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(MBuffer obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Lets garbage collection free an owned buffer that was never deleted by hand.
   */
  protected void finalize() {
    delete();
  }

  /**
   * Clears ownership before the native delete, so a second call, or finalize after delete, does
   * nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        InetJNI.delete_MBuffer(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public MBuffer() {
    this(InetJNI.new_MBuffer__SWIG_0(), true);
  }

  public MBuffer(long n) {
    this(InetJNI.new_MBuffer__SWIG_1(n), true);
  }

  public long size() {
    return InetJNI.MBuffer_size(swigCPtr, this);
  }

  public long capacity() {
    return InetJNI.MBuffer_capacity(swigCPtr, this);
  }

  public void reserve(long n) {
    InetJNI.MBuffer_reserve(swigCPtr, this, n);
  }

  public boolean isEmpty() {
    return InetJNI.MBuffer_isEmpty(swigCPtr, this);
  }

  public void clear() {
    InetJNI.MBuffer_clear(swigCPtr, this);
  }

  public void add(char x) {
    InetJNI.MBuffer_add(swigCPtr, this, x);
  }

  /**
   * The index i goes straight to native code, with no range check made in Java.
   */
  public char get(int i) {
    return InetJNI.MBuffer_get(swigCPtr, this, i);
  }

  public void set(int i, char val) {
    InetJNI.MBuffer_set(swigCPtr, this, i, val);
  }

}
