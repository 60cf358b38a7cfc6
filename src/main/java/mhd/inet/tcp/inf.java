/*
 * Java handle on a native record with two ints, a buffer and a string, each read and written
 * through native getters and setters. Ownership follows the same rule as MBuffer: objects made by
 * the public constructor or by InetTrance.GetBuffer own their native memory and free it.
 */
package mhd.inet.tcp;

public class inf {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  protected inf(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(inf obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * Frees the native record at most once, the same way MBuffer.delete does.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        InetJNI.delete_inf(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setIns(int value) {
    InetJNI.inf_ins_set(swigCPtr, this, value);
  }

  public int getIns() {
    return InetJNI.inf_ins_get(swigCPtr, this);
  }

  public void setStatus(int value) {
    InetJNI.inf_status_set(swigCPtr, this, value);
  }

  public int getStatus() {
    return InetJNI.inf_status_get(swigCPtr, this);
  }

  /**
   * Passes the buffer's address; a null value passes address zero.
   */
  public void setBuffer(MBuffer value) {
    InetJNI.inf_buffer_set(swigCPtr, this, MBuffer.getCPtr(value), value);
  }

  /**
   * The returned MBuffer does not own its memory, so deleting or collecting it never frees the
   * native buffer. An address of zero becomes null.
   */
  public MBuffer getBuffer() {
    long cPtr = InetJNI.inf_buffer_get(swigCPtr, this);
    return (cPtr == 0) ? null : new MBuffer(cPtr, false);
  }

  public void setStringbuffer(String value) {
    InetJNI.inf_stringbuffer_set(swigCPtr, this, value);
  }

  public String getStringbuffer() {
    return InetJNI.inf_stringbuffer_get(swigCPtr, this);
  }

  public inf() {
    this(InetJNI.new_inf(), true);
  }

}
