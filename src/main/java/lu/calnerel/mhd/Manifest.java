/*
 * Holds one permission name string as a compile-time constant.
 */
package lu.calnerel.mhd;

public final class Manifest {
    public static final class permission {
        public static final String MIPUSH_RECEIVE = "wen.ddsjw.mhd.permission.MIPUSH_RECEIVE";
    }
}
