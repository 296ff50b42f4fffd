/*
 * Handler type that implements WorkHandler.WorkMessageProxy and offers release, which
 * ImageFrameCustomView calls on detach.
 */
package com.melrovio.imageframe;

public class ImageFrameHandler implements WorkHandler.WorkMessageProxy {

    public void release() {
        throw null;
    }
}
