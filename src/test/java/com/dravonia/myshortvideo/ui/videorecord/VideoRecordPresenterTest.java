/*
 * Drives a VideoRecordPresenter through a view built with java.lang.reflect.Proxy. The view
 * answers isSpliceMode with true, and for each onStartRecording it stores the given path in the
 * caller's list and starts a RecordControl log under that path. Each test calls start, then pairs
 * startRecording with stopAudio for every take, checks the presenter's part count, and ends with
 * clearRecords. The shared list is the only way the tests learn which file each take wrote.
 */
package com.dravonia.myshortvideo.ui.videorecord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import com.faceunity.wrap.encoder.RecordControl;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Short video (job 19), the record step in splice mode: each take is a part of its own, and deleting the last take
 * drops it and, when asked, its video and audio files, leaving the earlier parts; joining keeps a take of a second
 * and leaves out only a near-empty one.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoRecordPresenterTest {

    /** The presenter of a record screen in splice mode, whose camera logs each take it records (its video path). */
    private VideoRecordPresenter presenter(String draft, List<String> videoPaths) {
        // Every other view method gets null back from this handler. A view method that returns a
        // primitive, other than isSpliceMode, would therefore throw a NullPointerException when
        // the proxy unboxes that null.
        VideoRecordContract.PresenterView view = (VideoRecordContract.PresenterView) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{VideoRecordContract.PresenterView.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("isSpliceMode")) {
                        return true;
                    }
                    if (method.getName().equals("onStartRecording")) {
                        videoPaths.add((String) args[0]);
                        // Opens the log under the same path that the merge test later passes to
                        // RecordControl.getLog to finish the take.
                        RecordControl.startLog((String) args[0]);
                    }
                    return null;
                });
        VideoRecordPresenter presenter = new VideoRecordPresenter(view);
        presenter.setOutputDir(draft);
        return presenter;
    }

    @Test
    public void deletingLastTakeRemovesOnlyItsPartFiles() throws Exception {
        final List<String> videoPaths = new ArrayList<>();
        VideoRecordPresenter presenter = presenter("draft1", videoPaths);
        presenter.start();
        for (int take = 0; take < 2; take++) {
            presenter.startRecording(0, true);
            presenter.stopAudio();
            // The test creates the take's video file itself at the path the view was given, so
            // deleting can be checked against a real file.
            new File(videoPaths.get(take)).createNewFile();
        }
        assertEquals(2, presenter.getCount());
        assertNotEquals(videoPaths.get(0), videoPaths.get(1));
        // Index 1 is the last of the two takes, and its id is the key from which getAudioPartPath
        // builds the audio file's path.
        String lastId = presenter.getRecordInfo(1).getId();
        File lastAudio = new File(presenter.getAudioPartPath(lastId));
        lastAudio.createNewFile();

        // With true, the count drops from 2 to 1 and only the second take's video and audio files
        // are removed.
        presenter.deleteLastRecord(true);
        assertEquals(1, presenter.getCount());
        assertFalse(new File(videoPaths.get(1)).exists());
        assertFalse(lastAudio.exists());
        assertTrue(new File(videoPaths.get(0)).exists());

        // With false, the record goes and the count drops from 1 to 0, but the first take's video
        // file stays on disk.
        presenter.deleteLastRecord(false);
        assertEquals(0, presenter.getCount());
        assertTrue(new File(videoPaths.get(0)).exists());
        presenter.clearRecords();
    }

    @Test
    public void mergingKeepsAShortTakeAndDropsOnlyANearEmptyOne() throws Exception {
        final List<String> videoPaths = new ArrayList<>();
        VideoRecordPresenter presenter = presenter("draft2", videoPaths);
        presenter.start();
        // The first take lasts about 1000 ms and the second about 0 ms. mergeRecords then returns
        // 1, and index 0 still holds the first take's id.
        for (long length : new long[]{1000, 0}) {
            presenter.startRecording(0, true);
            Thread.sleep(length);
            presenter.stopAudio();
            // The last path in the list belongs to the take just stopped, and finishing its log
            // completes that part.
            RecordControl.getLog(videoPaths.get(videoPaths.size() - 1)).finish();
        }
        String kept = presenter.getRecordInfo(0).getId();
        assertEquals(1, presenter.mergeRecords());
        assertEquals(kept, presenter.getRecordInfo(0).getId());
        presenter.clearRecords();
    }
}
