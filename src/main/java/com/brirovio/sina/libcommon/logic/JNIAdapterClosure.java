package com.brirovio.sina.libcommon.logic;

class JNIAdapterClosure extends JNIAdapter.CurRun {
    protected JNIAdapterClosure(JNIAdapter outer) {
        // Qualified super call is required because CurRun is an inner class that needs an
        // enclosing JNIAdapter.
        outer.super();
    }
}
