/*
 * Holds a list of game entries and answers lookups by game id for two image URLs and a localized
 * name. It also builds a filtered list of the entries to show. Each lookup scans the list in order
 * and returns data from the first entry whose id matches, or an empty string when none matches.
 * Image URLs join a domain string, passed through DomainCheck.replaceDomain, with a path stored on
 * the entry.
 */
package cn.valratia.info;

import com.brirovio.sina.libcommon.utils.DomainCheck;
import com.brirovio.sina.libcommon.utils.MultiLanguageUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GameBeans {

    public List<GameBean> getLst() {
        return lst;
    }

    public void setLst(List<GameBean> lst) {
        this.lst = lst;
    }

    /**
     * Package-private and starts empty, so lookups on a fresh instance return "" and getShowList
     * returns an empty list. setLst stores the given list object itself, so later changes to that
     * list show up here.
     */
    List<GameBean> lst = new ArrayList<>();


    /**
     * With duplicate ids the earlier entry wins; for example, entries with ids 3, 7, 3 answer id 3
     * from the first of them.
     */
    public String getUrlById(int game_id) {
        for (GameBean game : lst) {
            if (game.getGame_id() == game_id) {
                return game.getGame_img();
            }
        }
        return "";
    }

    public String getThunderUrlById(int game_id) {
        for (GameBean game : lst) {
            if (game.getGame_id() == game_id) {
                return game.getGameThunder();
            }
        }
        return "";
    }


    public List<GameBean> getShowList() {
        // Sized to the whole list, since at most every entry can be kept.
        ArrayList<GameBean> beans = new ArrayList<>(lst.size());
        for (GameBean b : lst) {
            // Keeps only entries whose game_type is 1, in their original order; for example, types
            // 1, 0, 1 give a two-entry list.
            if (b.visalbe()) {
                beans.add(b);
            }
        }
        return beans;
    }

    public static class GameBean {
        @SuppressWarnings("CanBeFinal")
        boolean isSelect;

        public String getParam() {
            return Param;
        }

        public void setParam(String param) {
            Param = param;
        }

        private String Param;

        public String getIsHavePrizePool() {
            return IsHavePrizePool;
        }

        public void setIsHavePrizePool(String isHavePrizePool) {
            IsHavePrizePool = isHavePrizePool;
        }

        private String IsHavePrizePool;

        public String getClient_type() {
            return client_type;
        }

        public void setClient_type(String client_type) {
            this.client_type = client_type;
        }

        private String client_type;

        /**
         * Has no setter in this class; only visalbe() reads it.
         */
        private int game_type;

        public String getCastlist() {
            return castlist;
        }

        public void setCastlist(String castlist) {
            this.castlist = castlist;
        }

        private String castlist;

        public String getIsNewGame() {
            return isNewGame;
        }

        public void setIsNewGame(String isNewGame) {
            this.isNewGame = isNewGame;
        }

        private String isNewGame;

        public boolean visalbe() {
            return game_type == 1;
        }

        public int getGame_id() {
            return game_id;
        }

        public void setGame_id(int game_id) {
            this.game_id = game_id;
        }

        private int game_id;

        public void setGame_url(String game_url) {
            this.game_url = game_url;
        }

        /**
         * Has a setter but no getter in this class.
         */
        private String game_url;

        public String getGamelist() {
            return gamelist;
        }

        public void setGamelist(String gamelist) {
            this.gamelist = gamelist;
        }

        private String gamelist;

        // Falls back to the English name when the current language has none
        public String getGameName() {
            // Looks up the name map by the current language code from MultiLanguageUtil.
            String name = game_name.get(MultiLanguageUtil.getInstance().getLanguageCode());
            // An empty string counts as missing, so a map that holds "" for the current code still
            // falls back.
            if (name != null && !name.equals("")) {
                return name;
            } else {
                // Map.get returns null here when the map also has no "en-US" key.
                return game_name.get("en-US");

            }
        }

        /**
         * Keyed by language code, as read in getGameName.
         */
        private Map<String, String> game_name;

        public boolean isSelect() {
            return isSelect;
        }

        public void setSelect(boolean select) {
            isSelect = select;
        }

        public String getGame_img() {
            // Concatenates replaceDomain's result and gamelist with no separator in between; if
            // gamelist is null, the text "null" is appended.
            return DomainCheck.replaceDomain("https://img.livestream.example") + gamelist;
        }

        public String getGameThunder() {
            // Built the same way as getGame_img, but uses castlist as the path.
            return DomainCheck.replaceDomain("https://img.livestream.example") + castlist;
        }


    }

    /**
     * Returns whatever getGameName gives for the first match, which may itself be null; the result
     * is "" only when no id matches.
     */
    public String getNameById(int game_id) {
        for (GameBean game : lst) {
            if (game.getGame_id() == game_id) {
                return game.getGameName();
            }
        }
        return "";
    }
}
