package com.dravonia.myshortvideo.entity;

/**
 * Declares no fields or methods. It is only a named type.
 */
public class MusicLibEx {
}
