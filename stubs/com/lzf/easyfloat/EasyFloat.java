// Stand-in for EasyFloat (com.lzf.easyfloat, not on Maven Central): only the members this app calls.
package com.lzf.easyfloat;

/** The app only dismisses the app-wide float and never shows one through EasyFloat, so there is nothing to remove. */
public class EasyFloat {
    public static void dismissAppFloat() {
    }
}
