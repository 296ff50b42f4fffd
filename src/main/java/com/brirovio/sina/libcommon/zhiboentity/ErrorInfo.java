/*
 * Serializable error payload holding code, message and data as strings.
 */
package com.brirovio.sina.libcommon.zhiboentity;

import java.io.Serializable;

public class ErrorInfo implements Serializable {
    public String code;
    public String msg;
    public String data;
}
