/*
 * Holds process-wide static state for the native kernel layer: the kernel objects, created once
 * when the class is first loaded, plus the local user and two flags. initRoomProcesses hands the
 * room kernel a fresh SdkProcess together with the shared process singletons, but only once
 * localUser has been assigned, so callers must set the user first. initialized becomes true even
 * when that registration is skipped. roomReady is a plain flag that other code sets and reads.
 */
package com.brirovio.sina.libcommon.mananger;

import com.brirovio.sina.libcommon.info.InfoLocalUser;
import com.brirovio.sina.libcommon.sroom.AnswerProcess;
import com.brirovio.sina.libcommon.sroom.BaseProcess;
import com.brirovio.sina.libcommon.sroom.GameProcess;
import com.brirovio.sina.libcommon.sroom.MediaProcess;
import com.brirovio.sina.libcommon.sroom.MpsProcess;
import com.brirovio.sina.libcommon.sroom.SdkProcess;
import com.brirovio.sina.libcommon.sroom.ValueAddedProcess;

import norvitec.javsmedia.JAvsMedia;
import norvitec.jkw.JKBaseKernel;
import norvitec.jomg.JOBaseKernel;
import norvitec.jomg.JOMGKernel;
import norvitec.jroom.JBaseKernel;
import norvitec.jroom.JMediaKernel;
import norvitec.jroom.JMpsKernel;
import norvitec.jroom.JRoomKernel;
import norvitec.jroom.JValueAddedKernel;

public class AppKernelManager {
    public static InfoLocalUser localUser;
    public static boolean roomReady;
    public static boolean initialized;

    public static JRoomKernel roomKernel;
    public static JAvsMedia avsMediaKernel;
    public static JBaseKernel baseKernel;
    public static JMediaKernel mediaKernel;
    public static JValueAddedKernel valueAddedKernel;
    public static JKBaseKernel kBaseKernel;

    static {
        // Runs once on first class load, so every kernel exists before any static member is read;
        // three of the kernels are constructed without keeping a reference.
        new JOMGKernel();
        roomKernel = new JRoomKernel();
        avsMediaKernel = new JAvsMedia();
        baseKernel = new JBaseKernel();
        mediaKernel = new JMediaKernel();
        valueAddedKernel = new JValueAddedKernel();
        new JMpsKernel();
        new JOBaseKernel();
        kBaseKernel = new JKBaseKernel();
    }

    /**
     * Sets the flag the first time and leaves it true afterwards; nothing in this class clears it.
     */
    private static void markInitialized() {
        if(!initialized) {
            initialized = true;
        }
    }

    public static void setRoomReady(boolean roomReady) {
        AppKernelManager.roomReady = roomReady;
    }

    public static void initRoomProcesses() {
        // Without a local user the registration is skipped, yet initialized is still marked below,
        // so a later call made after localUser is set registers the processes then.
        if(localUser != null) {
            roomKernel.initRoomProcess(new SdkProcess(),
                    BaseProcess.getInstance(), MediaProcess.getInstance(),
                    ValueAddedProcess.getInstance(), MpsProcess.getInstance(),
                    AnswerProcess.getInstance(), GameProcess.getInstance());
        }
        markInitialized();
    }

    public static boolean isRoomReady() {
        return roomReady;
    }

}
