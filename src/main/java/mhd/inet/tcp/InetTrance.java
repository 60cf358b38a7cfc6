/*
 * Static wrapper over the native connection calls. MyConnect yields an int socket, which the send
 * and close calls take back. The instance fields follow the same pattern as the other wrappers.
 */
package mhd.inet.tcp;

public class InetTrance {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  protected InetTrance(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(InetTrance obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * If the object owns native memory, ownership is cleared and an exception is thrown before
   * swigCPtr is zeroed, so the pointer stays set. Without ownership, the method only zeros the
   * pointer.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        throw new UnsupportedOperationException("C++ destructor does not have public access");
      }
      swigCPtr = 0;
    }
  }

  public static void Start() {
    InetJNI.InetTrance_Start();
  }

  /**
   * Wraps the address as an owned inf, so that inf's delete or finalize frees it.
   */
  public static inf GetBuffer() {
    return new inf(InetJNI.InetTrance_GetBuffer(), true);
  }

  public static int MyConnect(String ip, int port) {
    return InetJNI.InetTrance_MyConnect(ip, port);
  }

  public static void Myclose(int socket) {
    InetJNI.InetTrance_Myclose(socket);
  }

  /**
   * Passes both the buffer's address and the buffer itself; a null buffer sends address zero.
   */
  public static boolean MySend(int socket, MBuffer buffer) {
    return InetJNI.InetTrance_MySend(socket, MBuffer.getCPtr(buffer), buffer);
  }

  public static boolean MySendByString(int socket, String buffer) {
    return InetJNI.InetTrance_MySendByString(socket, buffer);
  }

}
