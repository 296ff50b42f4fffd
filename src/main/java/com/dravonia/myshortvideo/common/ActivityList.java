/*
 * Keeps a static list of live activities so that finishAll can finish every non-null one and then
 * empty the list; addActivity and removeActivity maintain it.
 */
package com.dravonia.myshortvideo.common;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 全局的Activity列表，目的是便于统一退出APP的状态
 */
public class ActivityList {

    private static List<Activity> activities = new ArrayList<>();

    /**
     * 结束所有Activity
     */
    public static void finishAll() {
        // Any exception while finishing is printed and swallowed, and the list is then left
        // uncleared.
        try {
            if (activities != null) {
                for (Activity activity : activities) {
                    if (null != activity) {
                        activity.finish();
                    }
                }
                activities.clear();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 添加Activity到容器中
     *
     * @param activity activity实例
     */
    public static void addActivity(Activity activity) {
        // Duplicates and nulls are accepted; finishAll skips nulls.
        activities.add(activity);
    }

    /**
     * 移除activity
     */
    public static void removeActivity(Activity activity) {
        if (activity != null) {
            activities.remove(activity);
        }
    }
}
