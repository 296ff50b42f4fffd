package com.melrovio.imageframe;

/**
 * Marker interface with no methods.
 */
public interface WorkHandler$WorkMessageProxy {}
