/*
 * Shows a bottom-anchored popup with three scroll wheels for year, month and day, and reports the
 * choice as a "year-month-day" string. The constructor inflates the layout, configures the popup,
 * loads the label lists and then wires the wheels, so the lists must exist before initPicker runs.
 * The fields year, month and day hold the current selection as plain numbers; each wheel's
 * listener strips the unit suffix from the chosen label and writes it back. The month and year
 * listeners rebuild the day wheel through applyDayList when the month length changes. The OK
 * button hands the stored values to the listener set with setOnClickOkListener.
 */
package com.brirovio.sina.libcommon.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;

import com.brirovio.sina.libcommon.R;
import com.brirovio.sina.libcommon.utils.DatePackerUtil;
import com.brirovio.sina.libcommon.utils.zhibodateselector.LoopListener;
import com.brirovio.sina.libcommon.utils.zhibodateselector.LoopView;

import java.util.Calendar;
import java.util.List;

public class PopBirthHelper {
    private final View view;
    private final PopupWindow popupWindow;
    private final Context context;
    /**
     * Selected values as one-based numeric strings; they are never zero-padded.
     */
    private String day;
    private String month;
    private String year;
    /**
     * Label lists backing the wheels; dayList is replaced whenever the month length changes, so
     * wheel indices always refer to the current list.
     */
    private List<String> yearList;
    private List<String> monthList;
    private List<String> dayList;

    /**
     * Month and day arrive zero-based (0 = January, 0 = the 1st), while year is the full year
     * number.
     */
    public PopBirthHelper(Context context, int year, int month, int day) {
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, so the popup window becomes the view's only container.
        view = inflater.inflate(R.layout.popwnd_picker_birth, null);

        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        initPopupWindow();
        loadDateLists();
        initPicker(year, month, day);
    }

    private void loadDateLists() {
        yearList = DatePackerUtil.getYears(context);
        monthList = DatePackerUtil.getMonths(context);
        dayList = DatePackerUtil.getDays31(context);
    }

    private void initPicker(final int year, final int month, final int day) {
        Button btnCancel = (Button) view.findViewById(R.id.btnCancel);
        Button btnOk = (Button) view.findViewById(R.id.btnOK);
        final LoopView loopView1 = (LoopView) view.findViewById(R.id.loopView1);
        final LoopView loopView2 = (LoopView) view.findViewById(R.id.loopView2);
        final LoopView loopView3 = (LoopView) view.findViewById(R.id.loopView3);


        // 年
        loopView1.setList(yearList);
        loopView1.setNotLoop();
        // Puts the current year at index 99 and each earlier year one index lower; a year 30
        // before the current one selects index 69.
        loopView1.setCurrentItem(99 - (Calendar.getInstance().get(Calendar.YEAR) - year));
        // 月
        loopView2.setList(monthList);
        loopView2.setNotLoop();
        loopView2.setCurrentItem(month);
        // Index 1 is February, which gets 28 or 29 days; indices 3, 5, 8 and 10 are the 30-day
        // months; any other month keeps the 31-day list loaded earlier.
        if (month == 1) {
            dayList = DatePackerUtil.isLeapYear(year + "") ? DatePackerUtil.getDays29(context) : DatePackerUtil.getDays28(context);
        } else if (month == 3 || month == 5 || month == 8 || month == 10) {
            dayList = DatePackerUtil.getDays30(context);
        }
        // 日
        loopView3.setList(dayList);
        loopView3.setNotLoop();
        loopView3.setCurrentItem(day);

        // Converts the zero-based inputs to the one-based strings the listeners compare against;
        // month 1 and day 27 give "2" and "28".
        this.year = year + "";
        this.month = (month + 1) + "";
        this.day = (day + 1) + "";
        loopView1.setListener(new LoopListener() {
            @Override
            public void onSelected(int index) {
                String textString = yearList.get(index);
                // This listener only re-checks February, since the year decides the day count only
                // there.
                if (TextUtils.isEmpty(PopBirthHelper.this.year)) {
                    PopBirthHelper.this.year = "1990";
                } else {
                    PopBirthHelper.this.year = textString.replace(PopBirthHelper.this.context.getString(R.string.year), "");
                }
                if (TextUtils.isEmpty(PopBirthHelper.this.month) == false && PopBirthHelper.this.month.equals("2")) {
                    // The size check skips a reload when the day wheel already has the right
                    // length.
                    if (DatePackerUtil.isLeapYear(PopBirthHelper.this.year) && dayList.size() != 29) {
                        applyDayList(DatePackerUtil.getDays29(PopBirthHelper.this.context), loopView3);
                    } else if (!DatePackerUtil.isLeapYear(PopBirthHelper.this.year) && dayList.size() != 28) {
                        applyDayList(DatePackerUtil.getDays28(PopBirthHelper.this.context), loopView3);
                    }
                }
            }
        });

        loopView2.setListener(new LoopListener() {
            @Override
            public void onSelected(int index) {
                String textString = monthList.get(index);
                // The chosen label minus its unit suffix becomes the month, for example "2" for
                // February, which the branches below compare as text.
                if (TextUtils.isEmpty(PopBirthHelper.this.month)) {
                    PopBirthHelper.this.month = "1";
                } else {
                    PopBirthHelper.this.month = textString.replace(PopBirthHelper.this.context.getString(R.string.month), "");
                }
                if (PopBirthHelper.this.month.equals("2")) {
                    if (!TextUtils.isEmpty(PopBirthHelper.this.year) && DatePackerUtil.isLeapYear(PopBirthHelper.this.year) && dayList.size() != 29) {
                        applyDayList(DatePackerUtil.getDays29(PopBirthHelper.this.context), loopView3);
                    } else if (!TextUtils.isEmpty(PopBirthHelper.this.year) && !DatePackerUtil.isLeapYear(PopBirthHelper.this.year) && dayList.size() != 28) {
                        applyDayList(DatePackerUtil.getDays28(PopBirthHelper.this.context), loopView3);
                    }
                } else if (PopBirthHelper.this.month.equals("1") || PopBirthHelper.this.month.equals("3") || PopBirthHelper.this.month.equals("5") || PopBirthHelper.this.month.equals("7") || PopBirthHelper.this.month.equals("8") || PopBirthHelper.this.month.equals("10") || PopBirthHelper.this.month.equals("12")) {
                    if (dayList.size() != 31) {
                        applyDayList(DatePackerUtil.getDays31(PopBirthHelper.this.context), loopView3);
                    }
                } else if (PopBirthHelper.this.month.equals("4") || PopBirthHelper.this.month.equals("6") || PopBirthHelper.this.month.equals("9") || PopBirthHelper.this.month.equals("11")) {
                    if (dayList.size() != 30) {
                        applyDayList(DatePackerUtil.getDays30(PopBirthHelper.this.context), loopView3);
                    }
                }
            }
        });
        loopView3.setListener(new LoopListener() {
            @Override
            public void onSelected(int index) {
                String textString = dayList.get(index);
                if (TextUtils.isEmpty(PopBirthHelper.this.day)) {
                    PopBirthHelper.this.day = "1";
                } else {
                    // Reads from dayList, which applyDayList may have swapped, so the index
                    // matches the labels now shown.
                    PopBirthHelper.this.day = textString.replace(PopBirthHelper.this.context.getString(R.string.day), "");
                }
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                // The result is posted 500 ms after dismissing, on the thread that handled the
                // click; the listener must be set by then or the callback fails.
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        listener.onOk(PopBirthHelper.this.year + "-" + PopBirthHelper.this.month + "-" + PopBirthHelper.this.day);
                    }
                }, 500);
            }
        });
    }

    /**
     * Swaps the day wheel's list and keeps the chosen day within it. Switching from day 31 to a
     * 30-day month gives index min(30, 29) = 29, so day becomes the label at index 29 with its
     * suffix removed; a day that still fits keeps its value and index.
     */
    private void applyDayList(List<String> days, LoopView dayView) {
        dayList = days;
        int index = Math.min(Integer.parseInt(day) - 1, dayList.size() - 1);
        if (index < Integer.parseInt(day) - 1) {
            day = dayList.get(index).replace(context.getString(R.string.day), "");
        }
        dayView.setList(dayList);
        dayView.setCurrentItem(index);
    }

    private void initPopupWindow() {
        // Reuses the platform's input-method animation for showing and hiding.
        popupWindow.setAnimationStyle(android.R.style.Animation_InputMethod);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());//注意要加这一句才能点击外面和按返回键消失
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    public void show(View parent) {
        // Pinned to the bottom edge of the parent's window with no offset.
        popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    private OnClickOkListener listener;

    public void setOnClickOkListener(OnClickOkListener listener) {
        this.listener = listener;
    }

    public interface OnClickOkListener {
        void onOk(String result);
    }

}
