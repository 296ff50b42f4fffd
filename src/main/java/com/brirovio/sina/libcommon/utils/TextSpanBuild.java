/*
 * Builds the styled, clickable text shown for live-room chat messages. buildMessageSpan lays out
 * one plain string from spacer characters, nicknames, the message body and a trailing space. It
 * then attaches image spans over the spacers (level badge, role icons, coin, like or gift
 * pictures), a color span over the body, and Clickable spans over nicknames that send taps through
 * dispatchUserClick to an IUserNameClick. createLevelIcon draws the level number onto a resource
 * bitmap, saves it as a PNG file, and keeps badges read back from disk in a small static
 * soft-reference cache; gift bitmaps have a second static cache. buildAsync runs the build on a
 * pool thread and posts the message to a Handler, and setSpannedText puts the result on a TextView
 * so its links respond.
 */
package com.brirovio.sina.libcommon.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.brirovio.sina.libcommon.R;
import com.brirovio.sina.libcommon.base.ThreadPoolProxyFactory;
import com.brirovio.sina.libcommon.info.Constant;
import com.brirovio.sina.libcommon.info.InfoMsg;
import com.brirovio.sina.libcommon.logic.LogicCenter;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.zhiboentity.ZhiboContext;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import norvitec.info.UserLiveInRoom;

/**
 * Only static members, so both bitmap caches below are shared by every caller in the process,
 * including the pool threads started by buildAsync.
 */
public class TextSpanBuild {

    /**
     * Keyed by gift id. Soft references let the collector reclaim bitmaps, so a usable hit needs
     * both a non-null reference and a non-null get().
     */
    private static final HashMap<Integer, SoftReference<Bitmap>> giftBitmapCache = new HashMap<>();
    /**
     * Created lazily on the first createLevelIcon call. Keys match the badge file names, and the
     * map is held to at most eight entries.
     */
    static Map<String, SoftReference<Bitmap>> memoryCache;

    /**
     * Returns, in this order: a bitmap from memory, a bitmap decoded from the saved file, or a
     * newly drawn badge written to disk. width and height go through dpToPx here, but
     * levelFontSize is used as the paint text size unchanged, so callers pass it already
     * converted. Any exception yields null.
     */
    public static Bitmap createLevelIcon(Context context, int levelResId, final String level, final int width,
                                         final int height, final int levelFontSize, final int baseLevel, final int iconType) {

        try {
            // Example: iconType 2, baseLevel 3 and level "12" give the key "2_3_12" followed by
            // Settings.iconSuffix, which is the same name used for the file on disk.
            final String fileName = iconType + "_" + baseLevel + "_" + level + Settings.iconSuffix;
            // On the very first call the map is only created; it is empty, so the lookup is
            // skipped.
            if (memoryCache == null) {
                memoryCache = new HashMap<>(8);
            } else if (memoryCache.containsKey(fileName)) {
                SoftReference<Bitmap> softRef = memoryCache.get(fileName);
                if (softRef.get() != null)
                    return softRef.get();
                else {
                    // The soft reference was cleared, so the stale key is dropped and the method
                    // falls through to the disk copy.
                    memoryCache.remove(fileName);
                }
            }

            final String path = Settings.levelIconDir;
            // The file name equals the memory key, so a disk hit and its later cache entry
            // describe the same badge.
            final File targetFile = new File(path, iconType + "_" + baseLevel + "_" + level + Settings.iconSuffix);
            Options smallImgOpts = new Options();
            if (targetFile.exists()) {
                FileInputStream fis = new FileInputStream(targetFile);
                // The stream is closed right after decoding, because the decoded bitmap no longer
                // needs the descriptor.
                Bitmap bmp = BitmapFactory.decodeFileDescriptor(fis.getFD(), null, smallImgOpts);
                fis.close();
                if (bmp == null)
                    return null;
                // 内存缓存最多保留8个，满了先移除一个
                if (memoryCache.size() == 8) {
                    // HashMap iteration does not follow insertion order, so the evicted key is
                    // whichever one the iterator yields first, not necessarily the oldest. After
                    // the put, the size is back to eight.
                    Iterator<Map.Entry<String, SoftReference<Bitmap>>> iterator = memoryCache.entrySet().iterator();
                    String first = iterator.next().getKey();
                    memoryCache.remove(first);
                }
                // Only this disk-read path fills the memory cache. A freshly drawn badge is
                // returned directly and enters memory when a later call reads its file back.
                SoftReference<Bitmap> bmpWeak = new SoftReference<>(bmp);
                memoryCache.put(fileName, bmpWeak);
                return bmp;
            } else {
                // The empty target file is created only when its directory exists or could be
                // made. The PNG is written into it further down.
                File dirFile = targetFile.getParentFile();
                boolean mksucc = false;
                if (dirFile.exists() || dirFile.mkdirs()) {
                    mksucc = true;
                }
                if (mksucc) {
                    targetFile.createNewFile();
                }
                // A level string that is not numeric throws NumberFormatException here. The catch
                // below turns that into a null result.
                Integer i = Integer.valueOf(level);

                Resources res = context.getResources();

                BitmapFactory.decodeResource(res, levelResId, smallImgOpts);
                // The resource image is scaled to the requested size with filtering enabled; the
                // text is drawn onto a mutable copy of it.
                Bitmap baseBitmap = Bitmap.createScaledBitmap(
                        BitmapFactory.decodeResource(res, levelResId, smallImgOpts), ZhiboUIUtils.dpToPx(context, width), ZhiboUIUtils.dpToPx(context, height), true);
                // getConfig can return null for bitmaps whose format has no public Config, hence
                // the ARGB_8888 fallback before copying.
                Config bitmapConfig = baseBitmap.getConfig();
                // 设置位图的颜色显示优化方式
                // ALPHA_8：每个像素占用1byte内存（8位）
                // ARGB_4444:每个像素占用2byte内存（16位）
                // ARGB_8888:每个像素占用4byte内存（32位）
                // RGB_565:每个像素占用2byte内存（16位）
                if (bitmapConfig == null) {

                    bitmapConfig = Config.ARGB_8888;
                }


                // 创建一个和原图一样的可修改位图
                Bitmap newBitmap = baseBitmap.copy(bitmapConfig, true);
                // 创建一个以newBitmap为背景的画布
                Canvas canvas = new Canvas(newBitmap);
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

                // Badges whose base level equals Constant.SERVER_DUANWEI get the number drawn in
                // rgb(255,234,0); all others get white.
                if (baseLevel == Constant.SERVER_DUANWEI) {
                    paint.setColor(Color.rgb(255, 234, 0));
                } else {
                    paint.setColor(Color.rgb(255, 255, 255));

                }
                // A paint holds a single shadow layer, so the call further down replaces this one.
                // The shadow actually drawn has radius 1, offset 0,1 and dark gray color.
                paint.setShadowLayer(45.0f, 2, 2, android.graphics.Color.BLACK);
                paint.setTextSize(levelFontSize);

                // The typeface is loaded from assets for every newly drawn badge. If the asset is
                // missing, the exception ends in the catch and the method returns null.
                paint.setTypeface(Typeface.createFromAsset(context.getAssets(),
                        "fonts/DIN-CondensedBold.ttf"));
                paint.setShadowLayer(1f, 0f, 1f, android.graphics.Color.DKGRAY);
                Rect targetRect = new Rect();
                // Measures the exact pixel bounds of the level text so it can be placed relative
                // to the bitmap size.
                paint.getTextBounds(level, 0, level.length(), targetRect);
                String parseIntTxt = level;
                // Example: a 90 px wide bitmap and 20 px wide text give (90-20)*7/10 = 49. Because
                // level 12 is at least 10, the text moves 5 px further right to 54.
                int textPosX = (newBitmap.getWidth() - targetRect.width()) * 7 / 10;
                if (i >= 10) {
                    textPosX = textPosX + 5;
                }


                // The y value is the text baseline. With height 45 and text height 14 it is
                // (45+14)/2 = 29 by integer division, which places the glyphs about vertically
                // centred.
                canvas.drawText(parseIntTxt, textPosX,
                        (newBitmap.getHeight() + targetRect.height()) / 2, paint);
                FileOutputStream fos = new FileOutputStream(targetFile);
                // PNG is lossless, so the quality argument 100 has no effect on the output.
                newBitmap.compress(CompressFormat.PNG, 100, fos);
                fos.close();
                return newBitmap;
            }
        } catch (Exception e) {

            // Any failure, including I/O and number parsing, returns null. buildMessageSpan still
            // wraps that result in a BitmapDrawable.
            return null;
        }

    }


    /**
     * 创建直播消息的textview用的spannable
     */
    public static SpannableString buildMessageSpan(Context context, final InfoMsg msg, final IUserNameClick iClk) {
        // These stay null when the message has no user info. A null drawable also leaves its
        // spacer empty, which is how the layout below counts icons.
        Drawable xiaoShouDrawable = null;
        Drawable guizuVcDrawable = null;
        Drawable liangHaoDrawable = null;
        Drawable manageDrawable = null;
        HashMap<Integer, Drawable> iconSpans = new HashMap<>();
        UserLiveInRoom msgUserinfo = msg.getUserLiveInRoom();
        // Each icon is looked up by sender id and may come back null independently of the others.
        if (null != msgUserinfo) {
            long from = msg.getAi64From();
            xiaoShouDrawable = GuizuUtil.getInstance(context).getRoomXiaoShouIcon(from);
            iconSpans.put(0, xiaoShouDrawable);
            guizuVcDrawable = GuizuUtil.getInstance(context).getRoomGuizuVcDrawable(from);
            iconSpans.put(1, guizuVcDrawable);
            liangHaoDrawable = GuizuUtil.getInstance(context).getRoomLiangHaoDrawable(from);
            iconSpans.put(2, liangHaoDrawable);
            manageDrawable = GuizuUtil.getInstance(context).getRoomManageDrawable(from);
            iconSpans.put(3, manageDrawable);
        }
        String nick = msg.getStrNickName();

        String nickTo = msg.getStrNickNameTo();
        final long fromId = msg.getAi64From();
        final long toId = msg.getAi64To();
        final int levelResId = msg.getnLevelRes();
        final int iconType = msg.getLevelIconType();
        final int level = msg.getLevel();
        final int baseLevel = msg.getBaseLevel();
        final byte chatType = msg.getByChatType();
        // Any level of 0 or more becomes its decimal text for the five listed types; a negative
        // level keeps "0".
        String levelStr = "0";
        switch (chatType) {
            case -5:
            case -4:
            case -3:
            case 0:
            case 2:
                if (level >= 0 && level <= 9) {
                    levelStr = level + "";
                } else if (level > 9) {
                    levelStr = level + "";
                }
                break;
            // These types drop both names here; the second switch clears them again when choosing
            // colors.
            case -2:
            case -1:
            case 1:
                nick = "";
                nickTo = "";
                break;
        }

        String htmlContent = msg.getApszContent();

        final int nGiftId = msg.getGiftId();

        // Each spacer is one space reserved for an icon span, and it exists only when that icon
        // exists. The combined iconBlock length, 0 to 3, therefore equals the number of role icons
        // present.
        String xiaoShouSpacer = "";
        if (null != xiaoShouDrawable) {
            xiaoShouSpacer = " ";
        }
        String guizuVcSpacer = "";
        if (null != guizuVcDrawable) {
            guizuVcSpacer = " ";
        }
        String liangHaoSpacer = "";
        if (null != liangHaoDrawable) {
            liangHaoSpacer = " ";
        }
        String manageSpacer = "";
        if (null != manageDrawable) {
            manageSpacer = " ";
        }

        String translationStr = "";

        // The translation goes on its own line after a leading space, behind the localized label
        // text.
        if (!TextUtils.isEmpty(msg.getTranslationContent())) {
            translationStr = "\n " + context.getString(R.string.translation) + msg.getTranslationContent();
        }

        // Each part defaults to empty, so chat types that do not set it add no characters to the
        // layout.
        String headMargin = "";
        String levelSpacer = "";
        String midDivider = "";
        String endSpacer = "";
        int txtColor;
        // Picks the body color and decorates the nicknames per chat type. The resulting lengths
        // define every span offset computed below.
        switch (chatType) {
            case -5:
                txtColor = context.getResources().getColor(R.color.gold_color);
                nick = " " + nick + "：";
                levelSpacer = "  ";
                nickTo = "";
                break;
            //系统消息
            case -4:
                // Layout for -4: label, " " plus nick, the msg_to text, nickTo, body, two spaces.
                // The final character later carries the gift picture.
                headMargin = context.getString(R.string.msg_system);
                nick = " " + nick;
                midDivider = context.getString(R.string.msg_to);
                txtColor = context.getResources().getColor(R.color.talk_green_xitongxiaoxi);
                endSpacer = "  ";
                break;
            //点赞消息
            case -3:
                // For -3 the name is padded on both sides. The trailing space built below holds
                // the random like icon.
                endSpacer = "  ";
                levelSpacer = "  ";
                nick = " " + nick + " ";
                txtColor = context.getResources().getColor(R.color.white);
                nickTo = "";
                break;
            case -2:
            case -1:
                txtColor = context.getResources().getColor(R.color.talk_zise_xitongxiaoxi);
                nick = "";
                nickTo = "";
                break;
            case 0:
            case 2:
                if (msg.isIfEnterRoom()) {
                    // The leading space on an entry message's nick is the character the coin-level
                    // icon is placed over later.
                    nick = " " + nick;
                    txtColor = context.getResources().getColor(R.color.talk_enter_room);
                } else {
                    nick = " " + nick + "：";
                    txtColor = context.getResources().getColor(R.color.white);
                }
                // 消息以@自己开头时替换成提示文案并变色
                if (toId == AppKernelManager.localUser.getAiUserId()) {
                    String mentionToMe = "@" + AppKernelManager.localUser.getApszNickName();
                    int position = htmlContent.indexOf(mentionToMe);
                    if (position == 0) {
                        htmlContent = context.getString(R.string.toyou) + htmlContent.substring(mentionToMe.length(), htmlContent.length());
                        txtColor = context.getResources().getColor(R.color.sendtome);
                    }
                }
                levelSpacer = "  ";
                nickTo = "";
                break;
            case 1:
                txtColor = context.getResources().getColor(R.color.talk_zise_zhiboxiaoxi);
                nick = "";
                nickTo = "";
                break;
            default:
                txtColor = context.getResources().getColor(R.color.white);
                nick = "";
                nickTo = "";
                break;
        }

        // Order of the layout: two spaces for badge and gap, manage icon, then the sales, guizu
        // and lianghao icon slots, each one character.
        String iconBlock = xiaoShouSpacer + guizuVcSpacer + liangHaoSpacer;
        String levelBlock = levelSpacer + manageSpacer + iconBlock;

        StringBuilder incrementalUpgrade = new StringBuilder();
        // The final appended space guarantees that the last index is a real character for the like
        // or gift icon, even when the body is empty.
        incrementalUpgrade.append(headMargin)//消息类型
                .append(levelBlock)//等级、图标的空格
                .append(nick)//用户名位置
                .append(midDivider)
                .append(nickTo)//被回复的用户名位置
                .append(htmlContent)//消息主体文字
                .append(endSpacer)
                .append(translationStr)//翻译文案
                //多加一个空格、为了统一下方的spanStart位置。
                .append(" ");
        final String showStrText = incrementalUpgrade.toString();
        // Each prefix length is a start offset in showStrText: the nick's start, the nickTo start,
        // and the start of the body.
        String levelStartSpanner = headMargin + levelBlock;
        String masterStartSpanner = headMargin + levelBlock + nick + midDivider;
        String userStartSpanner = headMargin + levelBlock + nick + midDivider + nickTo;

        final SpannableString sp = new SpannableString(showStrText);

        try {

            if (userStartSpanner.length() < 0) {
                UtilLog.logError("textspan", userStartSpanner.length() + "");
            } else {
                // The color covers only the body. EXCLUSIVE_INCLUSIVE means text inserted at the
                // body's end would take the color too.
                sp.setSpan(
                        new ForegroundColorSpan(txtColor),
                        userStartSpanner.length(),
                        userStartSpanner.length()
                                + htmlContent.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            }

            // Only these four types set levelSpacer to two spaces. Character 0 gets the level
            // badge and character 1 stays a gap.
            if (chatType == -3
                    || chatType == 0
                    || chatType == 2
                    || chatType == -5) {
                // The 30 by 15 size goes to createLevelIcon, which converts it through dpToPx; the
                // font size is converted here. A null badge still becomes a BitmapDrawable.
                Bitmap bitmap = createLevelIcon(context, levelResId, levelStr, 30, 15, ZhiboUIUtils.dpToPx(context, 10), baseLevel, iconType);
                Drawable drawable = new BitmapDrawable(bitmap);
                drawable.setBounds(0, 0, ZhiboUIUtils.dpToPx(context, 30), ZhiboUIUtils.dpToPx(context, 15));
                VerticalImageSpan foregroundColorSpan = new VerticalImageSpan(drawable);//设置 0~1 图片
                sp.setSpan(foregroundColorSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                if (null != manageDrawable) {

                    manageDrawable.setBounds(0, 0, ZhiboUIUtils.dpToPx(context, 15), ZhiboUIUtils.dpToPx(context, 15));
                    foregroundColorSpan = new VerticalImageSpan(manageDrawable);
                    // The manage icon occupies index 2, the first character after the two-space
                    // level spacer.
                    sp.setSpan(foregroundColorSpan, levelSpacer.length(), levelSpacer.length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                // The length of this prefix is where the first role icon goes. Example: with a
                // manage icon it is 3, without one it is 2.
                String levelStarIconStr = levelSpacer + manageSpacer;

                // 按已有图标的个数依次放置图标
                if (iconBlock.length() == 3) {
                    // All three icons are present, so they take three consecutive characters in
                    // the order sales, guizu, lianghao. Guizu is sized 16 and the other two 15.
                    xiaoShouDrawable.setBounds(0, 0, ZhiboUIUtils.dpToPx(context, 15), ZhiboUIUtils.dpToPx(context, 15));
                    VerticalImageSpan foregroundColorSpan2 = new VerticalImageSpan(xiaoShouDrawable);
                    sp.setSpan(foregroundColorSpan2, levelStarIconStr.length(), (levelStarIconStr + xiaoShouSpacer).length(), Spanned
                            .SPAN_EXCLUSIVE_EXCLUSIVE);
                    guizuVcDrawable.setBounds(0, 0, ZhiboUIUtils.dpToPx(context, 16), ZhiboUIUtils.dpToPx(context, 16));
                    VerticalImageSpan foregroundColorSpan3 = new VerticalImageSpan(guizuVcDrawable);
                    sp.setSpan(foregroundColorSpan3, (levelStarIconStr + xiaoShouSpacer).length(), (levelStarIconStr + xiaoShouSpacer + guizuVcSpacer)
                            .length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    liangHaoDrawable.setBounds(0, 0, ZhiboUIUtils.dpToPx(context, 15), ZhiboUIUtils.dpToPx(context, 15));
                    foregroundColorSpan2 = new VerticalImageSpan(liangHaoDrawable);
                    sp.setSpan(foregroundColorSpan2, (levelStarIconStr + xiaoShouSpacer + guizuVcSpacer).length(),
                            (levelStarIconStr + xiaoShouSpacer + guizuVcSpacer).length() + 1,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                } else if (iconBlock.length() == 2) {
                    // Exactly one icon is missing, and each block below handles one case. Because
                    // an absent icon's spacer is empty, the prefix sums still land on consecutive
                    // characters. Example: with no sales icon, guizu sits at the base offset and
                    // lianghao at base+1.
                    if (null == xiaoShouDrawable) {
                        guizuVcDrawable.setBounds(0, 0, ZhiboUIUtils.dpToPx(context, 16), ZhiboUIUtils.dpToPx(context, 16));
                        VerticalImageSpan foregroundColorSpan3 = new VerticalImageSpan(guizuVcDrawable);
                        sp.setSpan(foregroundColorSpan3, (levelStarIconStr + xiaoShouSpacer).length(), (levelStarIconStr + xiaoShouSpacer + guizuVcSpacer)
                                .length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        liangHaoDrawable.setBounds(0, 0, ZhiboUIUtils.dpToPx(context, 15), ZhiboUIUtils.dpToPx(context, 15));
                        VerticalImageSpan foregroundColorSpan2 = new VerticalImageSpan(liangHaoDrawable);
                        sp.setSpan(foregroundColorSpan2, (levelStarIconStr + xiaoShouSpacer + guizuVcSpacer).length(),
                                (levelStarIconStr + xiaoShouSpacer + guizuVcSpacer).length() + 1,
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    if (null == guizuVcDrawable) {
                        xiaoShouDrawable.setBounds(0, 0, ZhiboUIUtils.dpToPx(context, 15), ZhiboUIUtils.dpToPx(context, 15));
                        VerticalImageSpan foregroundColorSpan2 = new VerticalImageSpan(xiaoShouDrawable);
                        sp.setSpan(foregroundColorSpan2, levelStarIconStr.length(), (levelStarIconStr + xiaoShouSpacer).length(), Spanned
                                .SPAN_EXCLUSIVE_EXCLUSIVE);
                        liangHaoDrawable.setBounds(0, 0, ZhiboUIUtils.dpToPx(context, 15), ZhiboUIUtils.dpToPx(context, 15));
                        VerticalImageSpan foregroundColorSpan2liang = new VerticalImageSpan(liangHaoDrawable);
                        sp.setSpan(foregroundColorSpan2liang, (levelStarIconStr + xiaoShouSpacer + guizuVcSpacer).length(), (levelStarIconStr +
                                xiaoShouSpacer + guizuVcSpacer)
                                .length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    if (null == liangHaoDrawable) {
                        xiaoShouDrawable.setBounds(0, 0, ZhiboUIUtils.dpToPx(context, 15), ZhiboUIUtils.dpToPx(context, 15));
                        VerticalImageSpan foregroundColorSpan2 = new VerticalImageSpan(xiaoShouDrawable);
                        sp.setSpan(foregroundColorSpan2, levelStarIconStr.length(), (levelStarIconStr + xiaoShouSpacer).length(), Spanned
                                .SPAN_EXCLUSIVE_EXCLUSIVE);
                        guizuVcDrawable.setBounds(0, 0, ZhiboUIUtils.dpToPx(context, 16), ZhiboUIUtils.dpToPx(context, 16));
                        VerticalImageSpan foregroundColorSpan3 = new VerticalImageSpan(guizuVcDrawable);
                        sp.setSpan(foregroundColorSpan3, (levelStarIconStr + xiaoShouSpacer).length(), (levelStarIconStr + xiaoShouSpacer +
                                        guizuVcSpacer)
                                .length(),
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }

                } else if (iconBlock.length() == 1) {

                    // A single icon takes the first slot, checked in the order sales, guizu,
                    // lianghao.
                    if (null != xiaoShouDrawable) {
                        xiaoShouDrawable.setBounds(0, 0, ZhiboUIUtils.dpToPx(context, 15), ZhiboUIUtils.dpToPx(context, 15));
                        VerticalImageSpan foregroundColorSpan2 = new VerticalImageSpan(xiaoShouDrawable);
                        sp.setSpan(foregroundColorSpan2, levelStarIconStr.length(), levelStarIconStr.length() + 1, Spanned
                                .SPAN_EXCLUSIVE_EXCLUSIVE);
                    } else if (null != guizuVcDrawable) {
                        guizuVcDrawable.setBounds(0, 0, ZhiboUIUtils.dpToPx(context, 16), ZhiboUIUtils.dpToPx(context, 16));
                        VerticalImageSpan foregroundColorSpan3 = new VerticalImageSpan(guizuVcDrawable);
                        sp.setSpan(foregroundColorSpan3, levelStarIconStr.length(), levelStarIconStr.length() + 1, Spanned
                                .SPAN_EXCLUSIVE_EXCLUSIVE);
                    } else if (null != liangHaoDrawable) {
                        liangHaoDrawable.setBounds(0, 0, ZhiboUIUtils.dpToPx(context, 15), ZhiboUIUtils.dpToPx(context, 15));
                        VerticalImageSpan foregroundColorSpan2 = new VerticalImageSpan(liangHaoDrawable);
                        sp.setSpan(foregroundColorSpan2, levelStarIconStr.length(), levelStarIconStr.length() + 1, Spanned
                                .SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }

                // The current room counts as the local user's own room when the room id equals the
                // local user id.
                boolean isSelfRoom = LogicCenter.getInstance().getRoomId() == Long.valueOf(AppKernelManager.localUser.getAiUserId());
                boolean isGuizuRoom = GuizuUtil.getInstance(context).isRoomGuizu(LogicCenter.getInstance().getRoomId());
                // The result only compares the local user's manage level value with 240.
                boolean isSelfAdmin = GuizuUtil.getInstance(context).getRoomManageLevelValue(AppKernelManager.localUser.getAiUserId()) == 240;
                // The coin icon is shown only on entry messages that carry user info, and only
                // when the local user owns the room or passes the 240 check.
                if (msg.isIfEnterRoom() && null != msgUserinfo && (isSelfRoom || isSelfAdmin)) {
                    int coinLv = msgUserinfo.getCoin_level();
                    // Outside guizu rooms, and for viewers who do not pass the 240 check, the coin
                    // level collapses to a flag. Example: 7 becomes 1, and 0 or below becomes 0.
                    if (!isSelfAdmin && !isGuizuRoom) {
                        if (coinLv > 0) {
                            coinLv = 1;
                        } else {
                            coinLv = 0;
                        }
                    }
                    Drawable coinLevel = GuizuUtil.getInstance(context).getCoinLevelDrawable(coinLv);
                    if (null != coinLevel) {
                        coinLevel.setBounds(0, 0, ZhiboUIUtils.dpToPx(context, 15), ZhiboUIUtils.dpToPx(context, 15));
                        VerticalImageSpan foregroundColorSpan2 = new VerticalImageSpan(coinLevel);
                        // This offset is the first character of the nick, which on entry messages
                        // is the leading space added earlier, so the icon sits just before the
                        // name.
                        sp.setSpan(foregroundColorSpan2, (levelStarIconStr + xiaoShouSpacer + guizuVcSpacer + liangHaoSpacer).length(),
                                (levelStarIconStr + xiaoShouSpacer + guizuVcSpacer + liangHaoSpacer).length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }

            }
            // The click span covers the decorated nick, including its leading space and any
            // trailing colon. The condition holds whenever that prefix plus nick is non-empty.
            if (levelStartSpanner.length() >= 0 &&
                    levelStartSpanner.length() + nick.length() > 0) {
                final String clickNick = nick;

                // The listener captures the sender id and the displayed nick text, so the callback
                // receives the name exactly as shown.
                sp.setSpan(new Clickable(context, new OnClickListener(){

                    @Override
                    public void onClick(View v) {
                        dispatchUserClick(fromId,iClk,clickNick,msg.getSource());
                    }

                }, chatType, msg.isIfEnterRoom()), levelStartSpanner.length(), levelStartSpanner.length()
                        + nick.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }


            // For -4 a second click span covers nickTo and reports the receiver id instead of the
            // sender.
            if (chatType == -4) {
                if (masterStartSpanner.length() >= 0 &&
                        masterStartSpanner.length() + nickTo.length() > 0) {
                    final String clickNickTo = nickTo;
                    sp.setSpan(new Clickable(context, new OnClickListener(){

                        @Override
                        public void onClick(View v) {
                            dispatchUserClick(toId,iClk,clickNickTo,msg.getSource());
                        }

                    }, chatType, msg.isIfEnterRoom()), masterStartSpanner.length(),
                            masterStartSpanner.length()
                                    + nickTo.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }

            if (chatType == -3) {
                // The like icon replaces the trailing space, so it appears at the very end of the
                // line.
                Drawable likeDrawable = context.getResources().getDrawable(UtilLike.randomLikeIcon());
                if (null != likeDrawable) {

                    likeDrawable.setBounds(0, 0,
                            ZhiboUIUtils.dpToPx(context, 20), ZhiboUIUtils.dpToPx(context, 16));
                    VerticalImageSpan foregroundColorSpan4 = new VerticalImageSpan(likeDrawable);
                    int like = showStrText.length() - 1;
                    if (like < 0) {
                        like = 0;
                    }
                    sp.setSpan(foregroundColorSpan4,
                            like, like + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }

            // The gift image source is chosen in this order: the secret-gift drawable, a cached
            // bitmap, a newly fetched and re-encoded bitmap, and finally the default drawable.
            if (chatType == -4) {
                Drawable drawable;
                if (msg.isSecret()) {
                    drawable = context.getResources().getDrawable(R.drawable.shenmilw);
                } else if (giftBitmapCache.get(nGiftId) != null && giftBitmapCache.get(nGiftId).get() != null) {

                    // Cache hit; the inner get() is called again here, after being checked
                    // non-null above.
                    drawable = new BitmapDrawable(giftBitmapCache.get(nGiftId).get());
                } else {
                    byte[] dataBytes;
                    Bitmap satchment = GifUtil.getGiftBitmap(nGiftId);
                    if (satchment != null) {
                        // The fetched bitmap is passed through compressImageGift with argument 5
                        // and decoded back from those bytes, so the cached bitmap is the
                        // round-tripped one.
                        dataBytes = ZhiboContext.compressImageGift(satchment, 5).toByteArray();
                        satchment = BitmapFactory.decodeByteArray(dataBytes, 0, dataBytes.length);
                    }
                    if (satchment != null) {
                        drawable = new BitmapDrawable(satchment);
                        // Only a real gift bitmap is cached. When the default drawable is used,
                        // the next message with this gift id tries the fetch again.
                        giftBitmapCache.put(nGiftId, new SoftReference<>(satchment));
                    } else {
                        drawable = context.getResources().getDrawable(R.drawable.zhibo_default);
                    }
                }
                if (null != drawable) {

                    drawable.setBounds(0, 0,
                            ZhiboUIUtils.dpToPx(context, 20), ZhiboUIUtils.dpToPx(context, 20));
                    VerticalImageSpan foregroundColorSpan4 = new VerticalImageSpan(drawable);
                    int nameLength = showStrText.length() - 1;
                    if (nameLength < 0) {
                        nameLength = 0;
                    }
                    sp.setSpan(foregroundColorSpan4, nameLength, nameLength + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }


        } catch (Exception e) {
            // Any exception leaves the spans set so far in place, and the partly styled text is
            // still returned.
            UtilLog.logError("textspan", e.toString());
            e.printStackTrace();
        }
        return sp;
    }

    /**
     * Does nothing without a listener. Otherwise the click is forwarded only when source is 1 or
     * the uid appears in the live-user map of the local user's room.
     */
    private static void dispatchUserClick(long uid, IUserNameClick iClk, String name, int source) {
        if (iClk == null) {
            return;
        }
        if (source == 1 ||
                AppKernelManager.localUser.getInfoRoom().getUserLiveMap().containsKey(uid)) {
            iClk.onUserNameClick(uid, name, source);
        }
    }

    /**
     * Applies prebuilt text. The Context is used only to resolve the transparent highlight color.
     */
    public static void setSpannedText(final Context context, final TextView tv,
                                      final SpannableString spanText) {
        tv.setText(spanText);
        // ClickableSpan taps are delivered only when the TextView has a link movement method.
        tv.setMovementMethod(LinkMovementMethod.getInstance());
        // A transparent highlight avoids a colored background flashing over the span when it is
        // pressed.
        tv.setHighlightColor(context.getResources().getColor(android.R.color.transparent));
    }

    /**
     * Receives the clicked user id, the nickname text as displayed (with its padding and colon),
     * and the message source value.
     */
    public interface IUserNameClick {
        void onUserNameClick(long uid, String uname, int source);
    }

    /**
     * A span that draws names in a chat-type color and forwards taps to a wrapped listener.
     */
    public static class Clickable extends ClickableSpan implements OnClickListener {
        private OnClickListener mListener = null;
        private final Context context;
        private final byte chatType;
        private final boolean isEnterRoom;

        public Clickable(Context context, OnClickListener l, byte chatType, boolean ifEnter) {
            mListener = l;
            this.context = context;
            this.chatType = chatType;
            isEnterRoom = ifEnter;
        }

        @Override
        public void onClick(View v) {
            // The wrapped listener must be non-null; buildMessageSpan always supplies one.
            mListener.onClick(v);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // The color follows the chat type, and for unlisted types depends on whether this is
            // an entry message.
            int col_res;
            switch (chatType) {
                case -3:
                    col_res = R.color.talk_yellow_username;
                    break;
                case -2:
                    col_res = R.color.talk_zise_xitongxiaoxi;
                    break;
                case 1:
                    col_res = R.color.talk_zise_zhiboxiaoxi;
                    break;
                case 84:
                    col_res = R.color.talk_wenda_username;
                    break;
                default:
                    if (isEnterRoom) {
                        col_res = R.color.talk_enter_room;
                    } else {
                        col_res = R.color.talk_yellow_username;
                    }
                    break;
            }
            ds.setColor(context.getResources().getColor(col_res));
            // Names render in color only, without the default link underline.
            ds.setUnderlineText(false);
        }
    }

    /**
     * Building happens on a pool thread, and the result comes back through the handler. The
     * handler's thread must read the result from the message, not the caller.
     */
    public static void buildAsync(final Handler handler, final Context context, final InfoMsg infoMsg, final IUserNameClick callback) {
        ThreadPoolProxyFactory.getThreadPoolProxy().execute(new Runnable() {
            @Override
            public void run() {
                // Only type 0 messages get a spannable. Other types are posted back unchanged.
                if (infoMsg.type == 0) {
                    SpannableString spannable = TextSpanBuild.buildMessageSpan(context, infoMsg, callback);
                    infoMsg.setShowContent(spannable);
                }

                // The message is sent for every type with what 1001 and the InfoMsg as obj, so the
                // receiver sees each message exactly once.
                Message msg = handler.obtainMessage(1001);
                msg.what = 1001;
                msg.obj = infoMsg;
                handler.sendMessage(msg);
            }
        });
    }
}
