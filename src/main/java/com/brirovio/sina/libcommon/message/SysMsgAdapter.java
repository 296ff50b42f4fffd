/*
 * Binds system messages into a multi-type list, with layouts registered for item types 1, 2 and 3,
 * and decides which rows show a time label. refreshLatestMessage walks a batch in order and,
 * through isTimeSeparatorNeeded, records in readIds the ids of messages that should show a label.
 * convert later reads that set through isRead as each row binds. lastMessage carries the last
 * labelled message between batches so a following batch can continue the grouping, which means
 * labels are correct only for messages that passed through refreshLatestMessage before binding.
 */
package com.brirovio.sina.libcommon.message;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.brirovio.sina.libcommon.R;
import com.brirovio.sina.libcommon.info.SystemMessage;
import com.brirovio.sina.libcommon.utils.TimeUtil;
import com.brirovio.sina.libcommon.utils.ZhiboUIUtils;

import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SysMsgAdapter extends BaseMultiItemQuickAdapter<SystemMessage, BaseViewHolder> {
    /**
     * Ids of messages whose time label is shown, filled by setRead.
     */
    private final Set<String> readIds;
    /**
     * Last labelled message from the most recent batch processed with setEnabled true; null until
     * such a batch runs.
     */
    private       SystemMessage         lastMessage;
    private final DisplayImageOptions   displayOptions;

    public SysMsgAdapter(List<SystemMessage> data) {
        super(data);


        addItemType(1, R.layout.layout_sys_msg_text);
        addItemType(2, R.layout.layout_sys_msg_link);
        addItemType(3, R.layout.layout_sys_msg_img);



        // Images fade in over 200 ms and show zhibo_default while loading and on empty or failed
        // URLs. They are cached on disk only, never in memory, and decoded as RGB_565, which uses
        // two bytes per pixel instead of ARGB_8888's four.
        final DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();

        builder.showImageOnLoading(R.drawable.zhibo_default)
                .displayer(new FadeInBitmapDisplayer(200))
                .showImageForEmptyUri(R.drawable.zhibo_default)
                .showImageOnFail(R.drawable.zhibo_default)
                .cacheInMemory(false)
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .delayBeforeLoading(0)
                .resetViewBeforeLoading(false);
        displayOptions = builder.build();

        readIds = new HashSet<>();

    }

    /**
     * Returns true when the message should show a label. This is always the case without an
     * earlier labelled message. Otherwise the label is skipped only if both messages fall on the
     * same calendar day in the device's default time zone and are less than
     * TimeUtil.FIVE_MINUTES_MILLIS apart. The answer is also stored through setRead. Times are
     * parsed from strings as epoch milliseconds, so a non-numeric time throws
     * NumberFormatException.
     */
    private boolean isTimeSeparatorNeeded(SystemMessage systemMessage, SystemMessage lastMessage) {
        boolean shouldShowTimeFlag = true;
        if (lastMessage != null) {
            long lastMessageTime = Long.valueOf(lastMessage.getSys_msg_time()).longValue();
            long currentMessageTime = Long.valueOf(systemMessage.getSys_msg_time()).longValue();
            Calendar lastMessageDate = Calendar.getInstance();
            Calendar currentMessageDate = Calendar.getInstance();
            lastMessageDate.setTimeInMillis(lastMessageTime);
            currentMessageDate.setTimeInMillis(currentMessageTime);
            final int lastYear = lastMessageDate.get(Calendar.YEAR);
            final int lastDayOfTheYear = lastMessageDate.get(Calendar.DAY_OF_YEAR);
            final int year = currentMessageDate.get(Calendar.YEAR);
            final int dayOfTheYear = currentMessageDate.get(Calendar.DAY_OF_YEAR);
            // A day change always forces a label, even for messages seconds apart such as 23:59:58
            // and 00:00:01. A message timed before the previous labelled one gives a negative gap,
            // which counts as below the threshold.
            if (lastYear == year && lastDayOfTheYear == dayOfTheYear
                    && currentMessageTime - lastMessageTime < TimeUtil.FIVE_MINUTES_MILLIS) {// 是同一天，且两条消息发送的时间间隔小于阈值
                setRead(systemMessage, false);
                return false;
            }
        }
        setRead(systemMessage, true);
        return shouldShowTimeFlag;
    }

    /**
     * Shows the label with relative time text for messages in readIds and hides it otherwise;
     * BaseViewHolder.setGone takes a visibility flag, so true means shown.
     */
    private void showTimeLabel(BaseViewHolder viewHolder, SystemMessage message) {
        final boolean isRead1 = isRead(message);
        if (isRead1) {
            viewHolder.setGone(R.id.tv_msg_time, true);
            final String str = TimeUtil.formatRelativeTime(mContext,
                    Long.valueOf(message.getSys_msg_time()).longValue(), false);
            viewHolder.setText(R.id.tv_msg_time, str);
        } else {
            viewHolder.setGone(R.id.tv_msg_time,false);
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, SystemMessage item) {

        helper.setText(R.id.tv_sys_msg_content, item.getSys_msg_content());
        showTimeLabel(helper, item);
        // Only rows whose message type is 3 load an image, into iv_msg_img.
        if (Integer.valueOf(item.getSys_msg_type()) == 3) {

            ImageLoader.getInstance().displayImage(item.getSys_msg_img_url(),
                    (ImageView) helper.getView(R.id.iv_msg_img), displayOptions);
        }
        final int itemPosition = helper.getAdapterPosition();
        // Only the last row gets 15dp bottom padding. Other rows have their padding reset when
        // a recycled holder is reused.
        if (itemPosition == getItemCount() - 1) {
            helper.itemView.setPadding(0,0,0, ZhiboUIUtils.dpToPx(mContext,15.0F));
        } else {
            helper.itemView.setPadding(0,0,0,0);
        }

    }


    /**
     * Adds or removes the id; removing an absent id does nothing, so recomputing a batch can both
     * set and clear labels.
     */
    public void setRead(SystemMessage systemMessage, boolean flag) {
        if (flag) {
            readIds.add(systemMessage.getSys_msg_id());
        } else {
            readIds.remove(systemMessage.getSys_msg_id());
        }
    }

    public boolean isRead(SystemMessage message) {
        return readIds.contains(message.getSys_msg_id());
    }

    /**
     * 为一批消息计算是否显示时间信息：与上一条显示时间的消息同一天且间隔小于阈值的消息不显示时间
     *
     * @param newMessage 新增消息列表
     * @param ignoreFlag true代表不与之前保存的lastMessage比较，从这批消息的第一条重新开始比较
     * @param setEnabled 在加载这批新消息后是否需要更新lastMessage的引用
     */
    public void refreshLatestMessage(List<SystemMessage> newMessage, boolean ignoreFlag, boolean setEnabled) {
        // With ignoreFlag the batch starts with no anchor, so its first message always gets a
        // label. previousMessage advances only to messages that got one, so gaps are measured from
        // the last labelled message rather than the row directly above. For example, with
        // threshold T and same-day messages at 0, 0.6T and 1.2T, the first and third get labels
        // but not the second.
        SystemMessage previousMessage = ignoreFlag ? null : lastMessage;
        for (SystemMessage currentMessage : newMessage) {
            if (isTimeSeparatorNeeded(currentMessage, previousMessage)) {
                previousMessage = currentMessage;
            }
        }
        // Without setEnabled the stored anchor is left unchanged, so later batches are not
        // affected, although this batch's labels are still written to readIds.
        if (setEnabled) {
            lastMessage = previousMessage;
        }
    }
}
