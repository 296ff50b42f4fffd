/*
 * Same single callback as IOMGProcess, so one method can implement both.
 */
package norvitec.iroom;

public interface ISdkProcess {
	void onNewTaskEvent();
}
