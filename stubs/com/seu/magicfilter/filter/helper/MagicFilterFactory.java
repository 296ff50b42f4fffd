// Stand-in for MagicCamera's filter factory (com.seu.magicfilter): every filter id gets a plain pass-through filter.
package com.seu.magicfilter.filter.helper;

import com.seu.magicfilter.filter.base.gpuimage.GPUImageFilter;

public class MagicFilterFactory {

    /** Id 0 is "no filter". */
    public static GPUImageFilter initFilters(int type) {
        return type == 0 ? null : new GPUImageFilter();
    }
}
