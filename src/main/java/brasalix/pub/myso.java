/*
 * Loads a native library when the class loads; both byte-array methods run in native code.
 */
package brasalix.pub;

public class myso {
  static {
    System.loadLibrary("mhd1");
  }
  public static native byte[] getfrombyte(byte[] value);
  public static native byte[] settobyte(byte[] value);
  
}
