/*
 * Holder for the stream diagnostics list. Every per-node value, including bandwidth, delay and
 * resolution, is kept as a string, so callers parse numbers themselves.
 */
package com.brirovio.sina.libcommon.zhiboentity;

import java.util.List;

/**
 * Stream diagnostics for the admin tool: one entry per push node.
 */
public class SuperUtilData {
    public List<DataResult> dataValue;

    public static class DataResult {
        public String deployaddress;
        public String streamname;
        public String inbandwidth;
        public String inaddress;
        public String delay;
        public String lfr;
        public String resolution;
        public String ofr;
    }
}
