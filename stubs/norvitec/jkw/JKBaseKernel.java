// Stand-in for the native KW kernel (norvitec jkw JNI); the app only creates it.
package norvitec.jkw;

public class JKBaseKernel {
}
