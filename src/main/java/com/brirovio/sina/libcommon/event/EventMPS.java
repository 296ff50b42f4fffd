/*
 * Event whose type field records which factory built it. ofTitle sets type 1 with a title.
 * ofCodeMessage and createEmpty set type 2, and ofCodeMessage also fills code and message and
 * stores its third argument in value.
 */
package com.brirovio.sina.libcommon.event;

public class EventMPS {
    int code;

    String message;

    int value;

    int type;

    String  title;

    public static EventMPS ofTitle(int type, String title) {
        EventMPS result = new EventMPS();
        result.type = 1;
        result.title = title;
        return result;
    }

    public static EventMPS ofCodeMessage(int code, String message, int type) {
        EventMPS result = new EventMPS();
        result.type = 2;
        result.code = code;
        result.message = message;
        result.value = type;
        return result;
    }
    public static EventMPS createEmpty() {
        EventMPS result = new EventMPS();
        result.type = 2;
        return result;
    }

    public String getMessage() {
        return message;
    }

    public int getCode() {
        return code;
    }
    public String getTitle() {
        return title;
    }

    public int getValue() {
        return value;
    }

    public int getType() {
        return type;
    }

    /**
     * For a redirect (code 1) the message names the new push server as "host:port".
     */
    public String getHost() {
        // Returns everything before the last colon, so "abc:8080" gives "abc"; with no colon,
        // substring(0, -1) throws.
        return message.substring(0, message.lastIndexOf(':'));
    }

    public int getPort() {
        // Parses the trimmed text after the last colon, so "abc: 8080" gives 8080; with no colon
        // the whole message is parsed, and non-numeric text throws NumberFormatException.
        return Integer.parseInt(message.substring(message.lastIndexOf(':') + 1).trim());
    }
}
