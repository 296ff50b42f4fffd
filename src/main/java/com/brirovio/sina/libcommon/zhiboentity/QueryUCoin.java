/*
 * Single-field reply holder; callers read code directly.
 */
package com.brirovio.sina.libcommon.zhiboentity;

/**
 * Reply of query_ucoin_pool_status: code 1 means the visitor coin pool is open.
 */
public class QueryUCoin {
    public int code;
}
