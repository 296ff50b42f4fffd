// Stand-in for the native site-service kernel (norvitec jomg JNI); the app only creates it.
package norvitec.jomg;

public class JOBaseKernel {
}
