/*
 * Maps bracketed emoji tokens such as "[OK]" to drawable resource ids, and turns text that
 * contains those tokens into a SpannableString with inline images. A static initializer fills
 * three per-set maps and name lists, plus combined "all" versions of each. Every field is shared
 * static state. getEmojiMap and getEmojiNames choose a set by index, while toEmojiSpannable always
 * resolves tokens through the combined allEmojiMap. The combined map and list are copied from the
 * per-set ones once, when the class is initialized.
 */
package com.dravonia.vediochat.util.emoji;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.util.ArrayMap;
import android.text.Spannable;
import android.text.SpannableString;

import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.brirovio.sina.libcommon.utils.VerticalImageSpan;
import com.dravonia.vediochat.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EmoJiUtils {

    private static final Map<Pattern, Integer> emojiPatterns = new HashMap<Pattern, Integer>();

    /**
     * Token-to-drawable maps, one per set, plus a merged map. They are public and mutable, and
     * rendering looks tokens up in allEmojiMap only.
     */
    public static ArrayMap<String, Integer> defaultEmojiMap = null;
    public static ArrayMap<String, Integer> secondEmojiMap = null;
    public static ArrayMap<String, Integer> thirdEmojiMap = null;
    public static ArrayMap<String, Integer> allEmojiMap = null;


    private static final Spannable.Factory spannableFactory = Spannable.Factory
            .getInstance();

    /**
     * Ordered token lists that run alongside the maps. The lists, not the maps, give a stable
     * sequence, because ArrayMap keeps its keys sorted by hash rather than in insertion order.
     */
    public static List<String> defaultEmojiNames = new ArrayList<>();
    public static List<String> secondEmojiNames = new ArrayList<>();
    public static List<String> thirdEmojiNames = new ArrayList<>();
    public static List<String> allEmojiNames = new ArrayList<>();



    static {
        // The second and third maps are created here, but this initializer adds no entries to them
        // or to their name lists. Those sets stay empty until something outside the initializer
        // fills the public fields.
        secondEmojiMap = new ArrayMap<>();
        thirdEmojiMap = new ArrayMap<>();
        defaultEmojiMap = new ArrayMap<>();
        allEmojiMap = new ArrayMap<>();
        defaultEmojiMap.put("[呲牙]",R.drawable.emoji_01);
        defaultEmojiMap.put("[流汗]",R.drawable.emoji_02);
        defaultEmojiMap.put("[偷笑]",R.drawable.emoji_03);
        defaultEmojiMap.put("[再见]",R.drawable.emoji_04);
        defaultEmojiMap.put("[敲打]",R.drawable.emoji_05);
        defaultEmojiMap.put("[擦汗]",R.drawable.emoji_06);
        defaultEmojiMap.put("[流泪]",R.drawable.emoji_07);
        defaultEmojiMap.put("[大哭]",R.drawable.emoji_08);
        defaultEmojiMap.put("[帅]",R.drawable.emoji_09);
        defaultEmojiMap.put("[抓狂]",R.drawable.emoji_10);
        defaultEmojiMap.put("[委屈]",R.drawable.emoji_11);
        defaultEmojiMap.put("[可爱]",R.drawable.emoji_12);
        defaultEmojiMap.put("[爱]",R.drawable.emoji_13);
        defaultEmojiMap.put("[害羞]",R.drawable.emoji_14);
        defaultEmojiMap.put("[酷]",R.drawable.emoji_15);
        defaultEmojiMap.put("[吐]",R.drawable.emoji_16);
        defaultEmojiMap.put("[微笑]",R.drawable.emoji_17);
        defaultEmojiMap.put("[生气]",R.drawable.emoji_18);
        defaultEmojiMap.put("[惊恐]",R.drawable.emoji_19);
        defaultEmojiMap.put("[尴尬]",R.drawable.emoji_20);
        defaultEmojiMap.put("[白眼]",R.drawable.emoji_21);
        defaultEmojiMap.put("[傲慢]",R.drawable.emoji_22);
        defaultEmojiMap.put("[不开心]",R.drawable.emoji_23);
        defaultEmojiMap.put("[惊吓]",R.drawable.emoji_24);
        defaultEmojiMap.put("[疑问]",R.drawable.emoji_25);
        defaultEmojiMap.put("[睡觉]",R.drawable.emoji_26);
        defaultEmojiMap.put("[亲亲]",R.drawable.emoji_27);
        defaultEmojiMap.put("[憨笑]",R.drawable.emoji_28);
        defaultEmojiMap.put("[衰]",R.drawable.emoji_29);
        defaultEmojiMap.put("[阴险]",R.drawable.emoji_30);
        defaultEmojiMap.put("[奋斗]",R.drawable.emoji_31);
        defaultEmojiMap.put("[发呆]",R.drawable.emoji_32);
        defaultEmojiMap.put("[左哼哼]",R.drawable.emoji_33);
        defaultEmojiMap.put("[右哼哼]",R.drawable.emoji_34);
        defaultEmojiMap.put("[坏笑]",R.drawable.emoji_35);
        defaultEmojiMap.put("[鄙视]",R.drawable.emoji_36);
        defaultEmojiMap.put("[晕]",R.drawable.emoji_37);
        defaultEmojiMap.put("[休闲]",R.drawable.emoji_38);
        defaultEmojiMap.put("[可怜]",R.drawable.emoji_39);
        defaultEmojiMap.put("[馋]",R.drawable.emoji_40);
        defaultEmojiMap.put("[大骂]",R.drawable.emoji_41);
        defaultEmojiMap.put("[发狂]",R.drawable.emoji_42);
        defaultEmojiMap.put("[抠鼻]",R.drawable.emoji_43);
        defaultEmojiMap.put("[鼓掌]",R.drawable.emoji_44);
        defaultEmojiMap.put("[囧]",R.drawable.emoji_45);
        defaultEmojiMap.put("[惊愕]",R.drawable.emoji_46);
        defaultEmojiMap.put("[闭嘴]",R.drawable.emoji_47);
        defaultEmojiMap.put("[飙泪]",R.drawable.emoji_48);
        defaultEmojiMap.put("[吐血]",R.drawable.emoji_49);
        defaultEmojiMap.put("[坏笑]",R.drawable.emoji_50);
        defaultEmojiMap.put("[笑泪]",R.drawable.emoji_51);
        defaultEmojiMap.put("[点]",R.drawable.emoji_52);
        defaultEmojiMap.put("[嘘]",R.drawable.emoji_53);
        defaultEmojiMap.put("[抱抱]",R.drawable.emoji_54);
        defaultEmojiMap.put("[玫瑰]",R.drawable.emoji_55);
        defaultEmojiMap.put("[凋零]",R.drawable.emoji_56);
        defaultEmojiMap.put("[心]",R.drawable.emoji_57);
        defaultEmojiMap.put("[伤心]",R.drawable.emoji_58);
        defaultEmojiMap.put("[猪]",R.drawable.emoji_59);
        defaultEmojiMap.put("[便便]",R.drawable.emoji_60);
        defaultEmojiMap.put("[棒]",R.drawable.emoji_61);
        defaultEmojiMap.put("[弱]",R.drawable.emoji_62);
        defaultEmojiMap.put("[握手]",R.drawable.emoji_63);
        defaultEmojiMap.put("[耶]",R.drawable.emoji_64);
        defaultEmojiMap.put("[抱拳]",R.drawable.emoji_65);
        defaultEmojiMap.put("[勾引]",R.drawable.emoji_66);
        defaultEmojiMap.put("[拳头]",R.drawable.emoji_67);
        defaultEmojiMap.put("[OK]",R.drawable.emoji_68);
        defaultEmojiMap.put("[爱你]",R.drawable.emoji_69);
        defaultEmojiMap.put("[NO]",R.drawable.emoji_70);
        defaultEmojiMap.put("[不行]",R.drawable.emoji_71);
        defaultEmojiMap.put("[太阳]",R.drawable.emoji_72);
        defaultEmojiMap.put("[月亮]",R.drawable.emoji_73);
        defaultEmojiMap.put("[啤酒]",R.drawable.emoji_74);
        defaultEmojiMap.put("[西瓜]",R.drawable.emoji_75);
        defaultEmojiMap.put("[蛋糕]",R.drawable.emoji_76);
        defaultEmojiMap.put("[米饭]",R.drawable.emoji_77);
        defaultEmojiMap.put("[礼物]",R.drawable.emoji_78);
        defaultEmojiMap.put("[红包]",R.drawable.emoji_79);
        defaultEmojiMap.put("[鞭炮]",R.drawable.emoji_80);
        // This key is put in the map but not added to defaultEmojiNames. It resolves to a
        // drawable, yet it appears in no name list.
        defaultEmojiMap.put("[删除]",R.drawable.compose_emotion_delete_highlighted);



        // The names are added separately from the map entries above. Adding a token takes both a
        // map put and a list add, and the list position sets its order.
        defaultEmojiNames.add("[呲牙]");
        defaultEmojiNames.add("[流汗]");
        defaultEmojiNames.add("[偷笑]");
        defaultEmojiNames.add("[再见]");
        defaultEmojiNames.add("[敲打]");
        defaultEmojiNames.add("[擦汗]");
        defaultEmojiNames.add("[流泪]");
        defaultEmojiNames.add("[大哭]");
        defaultEmojiNames.add("[帅]");
        defaultEmojiNames.add("[抓狂]");
        defaultEmojiNames.add("[委屈]");
        defaultEmojiNames.add("[可爱]");
        defaultEmojiNames.add("[爱]");
        defaultEmojiNames.add("[害羞]");
        defaultEmojiNames.add("[酷]");
        defaultEmojiNames.add("[吐]");
        defaultEmojiNames.add("[微笑]");
        defaultEmojiNames.add("[生气]");
        defaultEmojiNames.add("[惊恐]");
        defaultEmojiNames.add("[尴尬]");
        defaultEmojiNames.add("[白眼]");
        defaultEmojiNames.add("[傲慢]");
        defaultEmojiNames.add("[不开心]");
        defaultEmojiNames.add("[惊吓]");
        defaultEmojiNames.add("[疑问]");
        defaultEmojiNames.add("[睡觉]");
        defaultEmojiNames.add("[亲亲]");
        defaultEmojiNames.add("[憨笑]");
        defaultEmojiNames.add("[衰]");
        defaultEmojiNames.add("[阴险]");
        defaultEmojiNames.add("[奋斗]");
        defaultEmojiNames.add("[发呆]");
        defaultEmojiNames.add("[左哼哼]");
        defaultEmojiNames.add("[右哼哼]");
        defaultEmojiNames.add("[坏笑]");
        defaultEmojiNames.add("[鄙视]");
        defaultEmojiNames.add("[晕]");
        defaultEmojiNames.add("[休闲]");
        defaultEmojiNames.add("[可怜]");
        defaultEmojiNames.add("[馋]");
        defaultEmojiNames.add("[大骂]");
        defaultEmojiNames.add("[发狂]");
        defaultEmojiNames.add("[抠鼻]");
        defaultEmojiNames.add("[鼓掌]");
        defaultEmojiNames.add("[囧]");
        defaultEmojiNames.add("[惊愕]");
        defaultEmojiNames.add("[闭嘴]");
        defaultEmojiNames.add("[飙泪]");
        defaultEmojiNames.add("[吐血]");
        defaultEmojiNames.add("[坏笑]");
        defaultEmojiNames.add("[笑泪]");
        defaultEmojiNames.add("[点]");
        defaultEmojiNames.add("[嘘]");
        defaultEmojiNames.add("[抱抱]");
        defaultEmojiNames.add("[玫瑰]");
        defaultEmojiNames.add("[凋零]");
        defaultEmojiNames.add("[心]");
        defaultEmojiNames.add("[伤心]");
        defaultEmojiNames.add("[猪]");
        defaultEmojiNames.add("[便便]");
        defaultEmojiNames.add("[棒]");
        defaultEmojiNames.add("[弱]");
        defaultEmojiNames.add("[握手]");
        defaultEmojiNames.add("[耶]");
        defaultEmojiNames.add("[抱拳]");
        defaultEmojiNames.add("[勾引]");
        defaultEmojiNames.add("[拳头]");
        defaultEmojiNames.add("[OK]");
        defaultEmojiNames.add("[爱你]");
        defaultEmojiNames.add("[NO]");
        defaultEmojiNames.add("[不行]");
        defaultEmojiNames.add("[太阳]");
        defaultEmojiNames.add("[月亮]");
        defaultEmojiNames.add("[啤酒]");
        defaultEmojiNames.add("[西瓜]");
        defaultEmojiNames.add("[蛋糕]");
        defaultEmojiNames.add("[米饭]");
        defaultEmojiNames.add("[礼物]");
        defaultEmojiNames.add("[红包]");
        defaultEmojiNames.add("[鞭炮]");



        // The combined list joins default, then second, then third. An index into a default-set
        // token is therefore the same in allEmojiNames and in defaultEmojiNames.
        allEmojiNames.addAll(defaultEmojiNames);
        allEmojiNames.addAll(secondEmojiNames);
        allEmojiNames.addAll(thirdEmojiNames);


        // putAll copies the entries at this moment, so later additions to the per-set maps never
        // reach allEmojiMap, and a later map overwrites any key it shares with an earlier one. The
        // cast makes the call resolve to the putAll(Map) overload.
        allEmojiMap.putAll((Map<String, Integer>) defaultEmojiMap);
        allEmojiMap.putAll((Map<String, Integer>) secondEmojiMap);
        allEmojiMap.putAll((Map<String, Integer>) thirdEmojiMap);


    }

    // 获取整套表情文字
    public static ArrayMap<String, Integer> getEmojiMap(int position) {
        // Index 0, 1 and 2 select the default, second and third map.
        switch (position) {
            case 0:
                return defaultEmojiMap;
            case 1:
                return secondEmojiMap;
            case 2:
                return thirdEmojiMap;
            // Any other index, such as -1 or 3, falls back to the default map instead of failing.
            default:
                return defaultEmojiMap;
        }
    }

    // 获取文字对应图片
    public static SpannableString toEmojiSpannable(int position, Context context, String text) {
        // The result wraps the whole input text. Only bracketed tokens found in allEmojiMap get an
        // image span, and the token characters stay in the text underneath it.
        SpannableString str = new SpannableString(text);
        Pattern pattern = Pattern.compile("\\[[a-zA-Z0-9\\u4e00-\\u9fa5]+\\]");
        Matcher matcher = pattern.matcher(text);
        // Matches never overlap, and each match's start and end become its span range. For
        // "hi[OK]", the span covers indexes 2 to 6.
        while (matcher.find()) {
            String tempText = matcher.group();
            int start = matcher.start();
            int end = matcher.end();
            Integer resId;
            resId = allEmojiMap.get(tempText);
            // Tokens that fit the pattern but have no map entry, such as "[abc]", stay as plain
            // text.
            if (resId != null) {
                Drawable drawable = context.getResources().getDrawable(resId);
                // A Drawable's bounds start empty and it would draw nothing, so each image gets a
                // 16dp square before it is wrapped in a span.
                drawable.setBounds(0,0,DensityUtil.dp2px(16),DensityUtil.dp2px(16));
                // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted right before or after the token
                // outside the image span.
                str.setSpan(new VerticalImageSpan(drawable), start, end,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return str;
    }

    /**
     * Returns the live shared list, not a copy, so a caller's changes are seen by every other
     * user.
     */
    public static List<String> getAllEmojiNames() {
        return allEmojiNames;
    }

    /**
     * Returns the live list for the set: 0, 1 and 2 select default, second and third.
     */
    public static List<String> getEmojiNames(int position) {
        switch (position) {
            case 0:
                return defaultEmojiNames;
            case 1:
                return secondEmojiNames;
            case 2:
                return thirdEmojiNames;
            // Out-of-range indexes return the default list, the same fallback as getEmojiMap.
            default:
                return defaultEmojiNames;
        }
    }
}
