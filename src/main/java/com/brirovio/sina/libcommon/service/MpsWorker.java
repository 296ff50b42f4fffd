/*
 * Holds one TCP socket to the push server and a JMpsKernel that builds the login bytes and unpacks
 * incoming packets. The expected order is createKernel, connect, startReading and then
 * sendLoginRequest. startReading sets up buffers and a running flag and starts a thread that
 * gathers bytes and passes complete packets to the kernel. sendLoginRequest writes on a thread of
 * its own. closeSocket clears the flag and closes the socket, which ends the read loop. If the
 * stream ends while running, or an IOException is thrown while running, an EventMPS.createEmpty()
 * event is posted to EventBus.
 */
package com.brirovio.sina.libcommon.service;

import com.brirovio.sina.libcommon.event.EventMPS;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.EventBus;

import norvitec.jroom.JMpsKernel;

public class MpsWorker {

    private Socket socket;
    /**
     * Stays null until the first startReading, which is why closeSocket checks it. The catch in
     * the read loop uses it to tell a deliberate close from a failure.
     */
    AtomicBoolean running;
    private Thread readThread;
    /**
     * A direct copy of readBuffer's pending bytes, handed to kernel.unpack; it is reallocated
     * whenever readBuffer grows.
     */
    private ByteBuffer byteBuffer;
    private byte[] readBuffer;
    private JMpsKernel kernel;

    public void closeSocket() {
        // Cleared before the close, so the IOException the close causes in the read thread is
        // treated as deliberate and posts no event.
        if (running != null) {
            running.set(false);
        }
        if (socket == null) {
            return;
        }
        try {
            // Closing makes a read that is blocked in inputStream.read throw, which ends the read
            // thread.
            socket.close();
        } catch (IOException e) {
            e.printStackTrace();
            logMessage(e.toString());
        }
    }

    private void logMessage(String error) {
    }

    private void initBuffers() {
        // Each startReading gets fresh buffers; the 8192 bytes match the socket buffer sizes set
        // in startReading.
        readBuffer = new byte[8192];
        // The direct buffer matches readBuffer in size, so the whole of pending
        // always fits.
        byteBuffer = ByteBuffer.allocateDirect(readBuffer.length);
        running = new AtomicBoolean(true);

    }

    public boolean connect(String host, int port) {
        try {
            // The constructor resolves the host and connects, blocking the calling thread; on
            // failure false is returned.
            socket = new Socket(host, port);
        } catch (IOException e) {
            logMessage(e.toString());
            return false;
        }
        return socket.isConnected();
    }

    public void createKernel() {
        kernel = new JMpsKernel();
    }

    public void sendLoginRequest() {
        if (socket != null && socket.isConnected()) {
            // The write runs on its own thread. An exception, including a missing local user, is
            // caught and printed.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        OutputStream outputStream = socket.getOutputStream();
                        // The kernel turns the user id and 1L into the login packet bytes.
                        outputStream.write(kernel.getLoginInfo(AppKernelManager.localUser.getAiUserId(), 1L));
                        outputStream.flush();
                        logMessage("login rq send");
                    } catch (Exception e) {
                        e.printStackTrace();
                        logMessage(e.toString());
                    }
                }
            }).start();

        } else {
            logMessage("loginRQ faield, error: no connect");
        }
    }

    /**
     * Throws when there is no socket or the socket is closed; if it is not connected, the method
     * does nothing and no thread starts.
     */
    public void startReading() throws Exception {
        if (socket == null)
            throw new Exception(" socket is null");
        if (socket.isClosed())
            throw new Exception("socket is closed");
        if (socket.isConnected()) {
            initBuffers();
            socket.setKeepAlive(true);
            socket.setReceiveBufferSize(8192);
            socket.setSendBufferSize(8192);

            readThread = new Thread(new Runnable() {
                // The number of bytes at the front of readBuffer that have not yet been unpacked.
                private int pending;

                @Override
                public void run() {
                    try {
                        InputStream inputStream = socket.getInputStream();
                        pending = 0;
                        while (running.get()) {
                            logMessage("start read" + pending);
                            // Reads after the leftover partial packet; a full buffer is grown
                            // first so the read always has room.
                            if (pending == readBuffer.length) {
                                // Doubles the buffer, for example from 8192 to 16384, when one
                                // partial packet fills it, keeping the leftover bytes at the
                                // front.
                                readBuffer = Arrays.copyOf(readBuffer, readBuffer.length * 2);
                                byteBuffer = ByteBuffer.allocateDirect(readBuffer.length);
                            }
                            int readLen = inputStream.read(readBuffer, pending, readBuffer.length - pending);
                            logMessage("read len: " + readLen);
                            // -1 means the server closed the stream. An empty event is posted and
                            // the thread ends without closing the socket.
                            if (readLen == -1) {
                                EventBus.getDefault().post(EventMPS.createEmpty());
                                return;
                            }
                            // True when the kernel reports an error; the thread then ends without
                            // posting an event.
                            boolean hasError = processReceived(readLen);
                            if (hasError) {
                                return;
                            }
                        }

                    } catch (IOException e) {
                        e.printStackTrace();
                        logMessage(e.toString());
                        // An exception thrown after closeSocket finds running false and is
                        // ignored; any other failure closes the socket and notifies.
                        if (running.get()) {
                            closeSocket();
                            EventBus.getDefault().post(EventMPS.createEmpty());
                        }
                    }

                }

                // Unpacks every complete packet in the buffer and moves the remainder to the front
                private boolean processReceived(int end) {
                    // end is the count just read, added to the leftover bytes.
                    pending += end;

                    // Nothing is unpacked until more than 13 bytes are pending.
                    while (pending > 13) {
                        // Rewinding and copying every pass means the kernel always sees the
                        // pending bytes starting at index 0.
                        byteBuffer.rewind();
                        byteBuffer.put(readBuffer, 0, pending);
                        // A positive result is the number of bytes consumed, 0 means more data is
                        // needed, and a negative result is an error.
                        int result = kernel.unpack(byteBuffer, pending);
                        if (result > 0) {
                            logMessage("read suc: " + result);
                            pending -= result;
                            if (pending > 0) {
                                // For example, with 100 pending and a result of 40, bytes 40 to 99
                                // move to 0 to 59 and the loop tries again on those 60.
                                System.arraycopy(readBuffer, result, readBuffer, 0, pending);
                            }
                        } else {
                            if (result != 0) {
                                logMessage("read error : " + result);
                                return true;
                            }
                            break;
                        }
                    }

                    return false;
                }
            });
            readThread.start();
        }
    }
}
