/*
 * Builds a list of StyleEntity filter entries from three parallel static arrays: drawableIds gives
 * each entry's preview image, nameResIds its display-name string, and filterIds its numeric filter
 * id. createStyleList walks the arrays by index and uses the Context only to turn the name
 * resource ids into strings.
 */
package com.dravonia.myshortvideo.common.WebInterfaceBase;

import android.content.Context;

import com.dravonia.myshortvideo.R;
import com.dravonia.myshortvideo.items.StyleEntity;

import java.util.ArrayList;
import java.util.List;

public class BaseEffects {

    public static class EffectData {
    }

    /**
     * The three arrays are parallel and must keep the same length and order. For example, index 0
     * pairs R.drawable.filter_1003 with R.string.nothing and filter id 1003.
     */
    public final static int[] drawableIds = new int[]{R.drawable.filter_1003,R.drawable.filter_1001,R.drawable.filter_1002,R.drawable.filter_1005,
            R.drawable.filter_1006,R.drawable.filter_1007,R.drawable.filter_1008,R.drawable.filter_1009,
            R.drawable.filter_1010,R.drawable.filter_1011,R.drawable.filter_1012,R.drawable.filter_1013,
            R.drawable.filter_1014,R.drawable.filter_1015,R.drawable.filter_1016,R.drawable.filter_1017};

    public final static int[] filterIds = new int[]{1003,1001,1002,1005,
            1006,1007,1008,1009,
            1010,1011,1012,1013,
            1014,1015,1016,1017
    };

    public List<StyleEntity> createStyleList(Context context) {
        List<StyleEntity> effects = new ArrayList<>();
        // The loop is bounded by drawableIds.length, so a shorter filterIds or nameResIds throws
        // ArrayIndexOutOfBoundsException. A new list and new entries are built on every call.
        for (int i = 0; i < drawableIds.length; i++) {
            StyleEntity style = new StyleEntity();
            style.setImageResId(drawableIds[i]);
            style.setName(context.getString(nameResIds[i]));
            style.setFilterId(filterIds[i]);
            effects.add(style);
        }
        return effects;
    }

    public final static int[] nameResIds = new int[]{R.string.nothing,R.string.old_time,R.string.sharpening,R.string.ocean,
            R.string.film,R.string.mountain,R.string.lomo,R.string.nostalgia,
            R.string.sunshine,R.string.obscure,R.string.black,R.string.field,
            R.string.halo,R.string.fade,R.string.fairy,R.string.oldtime};

}
