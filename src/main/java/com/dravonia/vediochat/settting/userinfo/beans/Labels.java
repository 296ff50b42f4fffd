package com.dravonia.vediochat.settting.userinfo.beans;

import java.util.List;

/**
 * The personal labels the server offers (basics/system/label.html).
 */
public class Labels {
    private int code;
    private List<Label> data;

    public int getCode() {
        return code;
    }

    public List<Label> getData() {
        return data;
    }

    /**
     * The text of the label with that id, or an empty string.
     */
    public String findLabelById(int id) {
        if (data != null) {
            for (Label label : data) {
                if (label.getId() == id) {
                    return label.getLabels();
                }
            }
        }
        return "";
    }

    public static class Label implements ILabel {
        private int id;
        private String labels;

        @Override
        public int getId() {
            return id;
        }

        @Override
        public String getLabels() {
            return labels;
        }
    }
}
