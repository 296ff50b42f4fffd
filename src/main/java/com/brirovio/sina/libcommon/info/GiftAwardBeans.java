/*
 * Wraps a list of per-language award speech entries. Each entry pairs a language code with an
 * ordered list of speaker lines.
 */
package com.brirovio.sina.libcommon.info;

import java.util.List;

public class GiftAwardBeans {
    private final List<GiftAwardBean> mGiftAwardBeans;

    public GiftAwardBeans(List<GiftAwardBean> gifts) {
        this.mGiftAwardBeans = gifts;
    }

    public List<GiftAwardBean> getGiftAwardBeans() {
        return mGiftAwardBeans;
    }

    public static class GiftAwardBean {
        public String getLanguage_code() {
            return language_code;
        }

        /**
         * Returns the part after the first '-'; for example "en-TH" gives "TH". A code with no '-'
         * (such as "en") makes index 1 out of range, and a null code throws. Both exceptions are
         * caught and give "".
         */
        public String getCounty() {
            try {
                // e.g. en-TH
                String[] country = language_code.split("-");
                if (country != null) {
                    return country[1];
                } else {
                    return "";
                }
            } catch (Exception e) {
                return "";
            }
        }

        public void setLanguage_code(String language_code) {
            this.language_code = language_code;
        }

        public List<SpeakerBean> getSpeaker() {
            return speaker;
        }

        public void setSpeaker(List<SpeakerBean> speaker) {
            this.speaker = speaker;
        }

        private String language_code;
        private List<SpeakerBean> speaker;

        public static class SpeakerBean {
            /**
             * Returns the index field; no separate id is stored.
             */
            public int getId() {
                return index;
            }

            private int index;
            private String content;

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }
        }
    }
}
