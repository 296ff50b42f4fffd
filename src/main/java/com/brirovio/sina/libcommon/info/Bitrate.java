/*
 * Holds three same-shaped parameter sets (highest, minimum, standard), each with four ints:
 * frames, bit, cache and frame_new. It also holds two standalone ints, screen_base and isRouguang.
 * Every accessor is a plain get or set with no validation, so any int is accepted. A tier that was
 * never set reads as null, and an unset int reads as 0.
 */
package com.brirovio.sina.libcommon.info;

public class Bitrate {

    /**
     * The three tier fields have distinct nested types with identical members, so one tier object
     * cannot be assigned to another tier's field.
     */
    private HighestBean highest;
    private MinimumBean minimum;
    private StandardBean standard;

    private int screen_base;
    private int isRouguang;//肉光

    public HighestBean getHighest() {return highest;}

    public void setHighest(HighestBean highest) {this.highest = highest;}

    public MinimumBean getMinimum() {return minimum;}

    public void setMinimum(MinimumBean minimum) {this.minimum = minimum;}

    public StandardBean getStandard() {return standard;}

    public void setStandard(StandardBean standard) {this.standard = standard;}

    public int getScreen_base() {return screen_base;}

    public void setScreen_base(int screen_base) {this.screen_base = screen_base;}

    public int getIsRouguang() {return isRouguang;}

    public void setIsRouguang(int isRouguang) {this.isRouguang = isRouguang;}

    /**
     * Same four fields as MinimumBean and StandardBean; a field added here has to be added to the
     * other two classes to keep the tiers alike.
     */
    public static class HighestBean {
        private int frames;
        private int bit;
        private int cache;
        private int frame_new;

        public int getFrames() {return frames;}

        public void setFrames(int frames) {this.frames = frames;}

        public int getBit() {return bit;}

        public void setBit(int bit) {this.bit = bit;}

        public int getCache() {return cache;}

        public void setCache(int cache) {this.cache = cache;}

        public int getFrame_new() {return frame_new;}

        public void setFrame_new(int frame_new) {this.frame_new = frame_new;}
    }

    /**
     * Parameter set for the minimum tier, with the same members as HighestBean.
     */
    public static class MinimumBean {
        private int frames;
        private int bit;
        private int cache;
        private int frame_new;

        public int getFrames() {return frames;}

        public void setFrames(int frames) {this.frames = frames;}

        public int getBit() {return bit;}

        public void setBit(int bit) {this.bit = bit;}

        public int getCache() {return cache;}

        public void setCache(int cache) {this.cache = cache;}

        public int getFrame_new() {return frame_new;}

        public void setFrame_new(int frame_new) {this.frame_new = frame_new;}
    }

    /**
     * Parameter set for the standard tier, with the same members as HighestBean.
     */
    public static class StandardBean {
        private int frames;
        private int bit;
        private int cache;
        private int frame_new;

        public int getFrames() {return frames;}

        public void setFrames(int frames) {this.frames = frames;}

        public int getBit() {return bit;}

        public void setBit(int bit) {this.bit = bit;}

        public int getCache() {return cache;}

        public void setCache(int cache) {this.cache = cache;}

        public int getFrame_new() {return frame_new;}

        public void setFrame_new(int frame_new) {this.frame_new = frame_new;}
    }
}
