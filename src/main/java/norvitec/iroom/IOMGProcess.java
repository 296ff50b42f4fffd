/*
 * Declares one no-argument callback, onNewTaskEvent, with no return value.
 */
package norvitec.iroom;

public interface IOMGProcess {
	void onNewTaskEvent();
}
