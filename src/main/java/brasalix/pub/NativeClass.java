/*
 * Loads its native library when the class loads; init runs in native code.
 */
package brasalix.pub;

public class NativeClass {
  static {
    System.loadLibrary("112");
  }
  public native String init(String type, String str);

}
