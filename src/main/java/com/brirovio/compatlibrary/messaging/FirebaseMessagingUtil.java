/*
 * Offers an initialize entry point whose body does nothing.
 */
package com.brirovio.compatlibrary.messaging;

public class FirebaseMessagingUtil {

    public static void initialize(){
    }
}
