/*
 * Serializable holder of four public int fields, all 0 until assigned, with no methods of its own.
 */
package com.brirovio.sina.libcommon.info;

import java.io.Serializable;

/**
 * A user's levels: consume (sending) and income (receiving), each as a base tier and a level.
 */
public class UserLevelInfo implements Serializable {
    public int consumebase;
    public int consumelevle;
    public int incomebase;
    public int incomelevle;
}
