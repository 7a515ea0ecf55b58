/*
 * Holds a zero default constant used by the flag binder stub.
 */
package flags.ipc;

public class FlagConstants {
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
        FlagConstants.class.getClassLoader();
    }
}
