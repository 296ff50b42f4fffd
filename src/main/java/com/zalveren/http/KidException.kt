package com.zalveren.http

/**
 * Exception carrying a numeric code and message, both included by toString.
 */
class KidException(var code: Int, var msg: String) : Exception() {

    override fun toString(): String {
        return "KidException $code\n$msg\n${super.toString()}"
    }
}
