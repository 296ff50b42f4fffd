/*
 * Builds paged emoji grids for one emoji type and wires taps on them to an EditText. The
 * constructor loads the names and runs buildPages, which sets pageCount. Each page holds up to 20
 * names plus a trailing delete entry. A tap either inserts the name at the cursor and re-renders
 * the text as spannables, or deletes backward. pageCount must be set before createPageView runs,
 * since the last page is found by comparing against it.
 */
package com.dravonia.vediochat.util.emoji;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;

import com.dravonia.vediochat.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 对话框表情控件，提供表情编辑与预览
 *
 */
public class EmoJiHelper {

    /**
     * 每页放20个表情
     */
    private static int pageSize = 20;

    private int emojiType;

    /**
     * 文本编辑框
     */
    private EditText editText;

    /**
     * 表情名称列表
     */
    private List<String> emojiList;

    /**
     * 表情页数
     */
    private int pageCount;

    private Context context;

    public EmoJiHelper(int emojiType, Context context, EditText editText) {
        this.context = context;
        this.editText = editText;
        this.emojiType = emojiType;
        emojiList = EmoJiUtils.getEmojiNames(emojiType);
        buildPages();
    }

    /**
     * 插入表情，通过eidtText.getText().toString()拼接EmoJiUtils获取对应的ID插入
     *
     * @param emoji 表情名称
     */
    private void insertEmoji(String emoji) {
        // Replacing the whole text with a rebuilt spannable resets the selection, so the cursor is
        // put back just after the inserted name. For example, cursor 3 and a 4-character name
        // leave the cursor at 7.
        int curPosition = editText.getSelectionStart();
        StringBuilder sb = new StringBuilder(editText.getText().toString());
        String str = sb.insert(curPosition, emoji).toString();
        editText.setText(EmoJiUtils.toEmojiSpannable(emojiType, context, str));
        editText.setSelection(curPosition + emoji.length());
    }

    /**
     * 删除表情
     */
    private void deleteEmoji() {
        // 文字编辑框没有输入内容，不能删除
        if (TextUtils.isEmpty(editText.getText())) {
            return;
        }
        // 获取当前选择的位置
        int selectionStart = editText.getSelectionStart();
        // 只有选择位置不在首位，才可以删除，否则不能删除
        if (selectionStart > 0) {
            String text = editText.getText().toString();
            String text2 = text.substring(selectionStart - 1, selectionStart);
            // The text is cut at the cursor so lastIndexOf finds only a '[' before it. If the span
            // from that '[' to the cursor is a known name, the whole name is removed at once. For
            // example, in "hi[smile]" with the cursor at 9, indices 2 to 9 are removed if
            // "[smile]" is known.
            if (text2.equals("]")) {
                if (selectionStart < text.length()) {
                    text = text.substring(0, selectionStart);
                }
                int start = text.lastIndexOf("[");
                if (start != -1) {
                    String key = text.substring(start, selectionStart);
                    if (EmoJiUtils.getAllEmojiNames().contains(key)) {
                        editText.getEditableText().delete(start, selectionStart);
                        return;
                    }
                }

            }
            // Reached when the previous character is not ']' or no known name ends at the cursor,
            // so exactly one character is removed.
            editText.getEditableText().delete(selectionStart - 1, selectionStart);
        }
    }

    /**
     * 创建一个表情容器GridView
     *
     * @param page 页码，从1开始
     * @return 返回分页视图
     */
    public View createPageView(int page) {
        List<String> newList = new ArrayList<>();
        View view = View.inflate(context, R.layout.container_gridview, null);
        GridView gridView = (ExpandGridView) view.findViewById(R.id.eg_gridView);
        gridView.setGravity(Gravity.CENTER_VERTICAL);
        // 生成每页显示的表情
        if (page == pageCount) {
            newList.addAll(emojiList.subList((page - 1) * pageSize, emojiList.size()));
        } else {
            newList.addAll(emojiList.subList((page - 1) * pageSize, pageSize * page));
        }
        // Every page ends with the delete entry, so a full page shows 21 cells.
        newList.add("[删除]");
        EmoJiAdapter customGridViewAdapter = new EmoJiAdapter(emojiType, context, page, newList);
        gridView.setAdapter(customGridViewAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
                String emoji = customGridViewAdapter.getItem(i);
                if (emoji != "[删除]") {
                    insertEmoji(emoji);
                } else {
                    deleteEmoji();
                }
            }
        });
        return view;
    }

    /**
     * 创建集合分页
     */
    public List<View> buildPages() {
        List<View> pageViews = new ArrayList<>();
        // Float division before the ceiling rounds a partial page up. Forty names give 2 pages and
        // 41 give 3, while an empty list gives 0 pages and no views.
        pageCount = (int) Math.ceil(emojiList.size() * 1.0f / pageSize);
        for (int i = 1; i <= pageCount; i++) {
            pageViews.add(createPageView(i));
        }
        return pageViews;
    }

}
