// Stand-in for the native OMG task kernel (norvitec jomg JNI); the app only creates it.
package norvitec.jomg;

public class JOMGKernel {
}
