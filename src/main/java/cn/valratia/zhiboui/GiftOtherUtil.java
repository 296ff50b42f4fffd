/*
 * Reuses all of GiftNo1Util's behaviour unchanged. Only the ViewStub passed in, and so the
 * banner's place, differs.
 */
package cn.valratia.zhiboui;

import android.view.ViewStub;

/**
 * The same banner for the other big gifts, on its own place in the room.
 */
public class GiftOtherUtil extends GiftNo1Util {

    public GiftOtherUtil(ViewStub stub) {
        super(stub);
    }
}
