/*
 * Holds only the WorkMessageProxy marker interface, which declares no methods.
 */
package com.melrovio.imageframe;

public class WorkHandler {

    /**
     * Marker interface with no methods.
     */
    public interface WorkMessageProxy {}
}
