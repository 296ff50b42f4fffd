/*
 * Interface with no methods; implementing it requires no code.
 */
package com.brirovio.sina.libcommon.callback;

public interface NetChangeCallback {
}
