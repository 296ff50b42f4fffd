// Stand-in for the native room kernel (norvitec jroom JNI): keeps the registered callbacks and runs queued server answers as tasks on the kernel thread.
package norvitec.jroom;

import com.brirovio.sina.libcommon.sroom.AnswerProcess;
import com.brirovio.sina.libcommon.sroom.GameProcess;

import java.util.concurrent.ConcurrentLinkedQueue;

import norvitec.iroom.IBaseProcess;
import norvitec.iroom.IMediaProcess;
import norvitec.iroom.IMpsProcess;
import norvitec.iroom.ISdkProcess;
import norvitec.iroom.IValueAddedProcess;

public class JRoomKernel {
    static ISdkProcess sdkProcess;
    static IBaseProcess baseProcess;
    static IMediaProcess mediaProcess;
    static IValueAddedProcess valueAddedProcess;
    static IMpsProcess mpsProcess;
    static long userId;
    static String nickName = "";
    private static final ConcurrentLinkedQueue<Runnable> tasks = new ConcurrentLinkedQueue<>();

    public void initRoomProcess(ISdkProcess sdk, IBaseProcess base, IMediaProcess media, IValueAddedProcess valueAdded,
                                IMpsProcess mps, AnswerProcess answer, GameProcess game) {
        sdkProcess = sdk;
        baseProcess = base;
        mediaProcess = media;
        valueAddedProcess = valueAdded;
        mpsProcess = mps;
    }

    public void initUserInfo(int appId, int liveUserId, int liveUserType, long uid, byte[] nick, String password,
                             short photo, String version, boolean flag, short pid, int versionCode,
                             int consumeBase, int consumeLevel, int incomeBase, int incomeLevel) {
        userId = uid;
        nickName = new String(nick);
    }

    public boolean isInited() {
        return sdkProcess != null;
    }

    /** Runs the queued callbacks; called on the kernel thread after ISdkProcess.onNewTaskEvent. */
    public void solveTask() {
        Runnable task;
        while ((task = tasks.poll()) != null) {
            task.run();
        }
    }

    /** Queues an answer; it is dropped while no callbacks are registered, as the kernel has nobody to tell. */
    static void post(Runnable task) {
        if (sdkProcess == null) {
            return;
        }
        tasks.add(task);
        sdkProcess.onNewTaskEvent();
    }
}
