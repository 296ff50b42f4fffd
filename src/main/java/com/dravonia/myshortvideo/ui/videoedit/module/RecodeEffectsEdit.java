/*
 * Extends BaseEffects with two package-visible fields, an effect record and a style list, both
 * starting null.
 */
package com.dravonia.myshortvideo.ui.videoedit.module;

import com.dravonia.myshortvideo.common.WebInterfaceBase.BaseEffects;
import com.dravonia.myshortvideo.items.StyleEntity;

import java.util.List;

public class RecodeEffectsEdit extends BaseEffects {
   BaseEffects.EffectData effectData = null;
   List<StyleEntity> styles = null;
}
