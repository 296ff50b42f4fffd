// Stand-in support: the users that the app's servers' stand-in knows (accounts, guests, tokens), shared by its handlers.
package example.server;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public final class Accounts {
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final Map<Long, User> users = new LinkedHashMap<>();
    private static long nextId = 100001;

    private Accounts() {
    }

    /** One user: an account with a phone, or a guest known by its device (reg_mac). */
    public static final class User {
        public final long id;
        public String phone = "";
        /** As the app sends it (UtilSina.encryptPassword: MD5 hex); "" when none is set. */
        public String password = "";
        public String regMac = "";
        public boolean guest;
        public String token = "";
        public String nick = "";
        public String sex = "1";
        /** yyyy-MM-dd; a new account's is the day it was made, as the app's own sign-ups send the time of sign-up. */
        public String birth = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US).format(new java.util.Date());
        public String intro = "";
        public int photoNum;
        public String state = "0";
        public long familyId;
        public int anchor;
        /** Coins (price) and points; only a paid order raises the coins. */
        public long coins;
        public long points;
        /** A super manager of the rooms (an operator sets it): the rooms give it manage level 240. */
        public boolean superManager;
        /** A family's leader (an operator sets it): the profile's is_leader. */
        public boolean leader;

        User(long id) {
            this.id = id;
        }

        /** The spending level: one more for each 1000 points. */
        public int consumeLevel() {
            return 1 + (int) (points / 1000);
        }

        /** An anchor's income level: one more for each 1000 coins; 0 for a user who isn't one. */
        public int incomeLevel() {
            return anchor == 1 ? 1 + (int) (coins / 1000) : 0;
        }

        /** The user's profile as UserInfo.Result reads it. */
        public JSONObject info() {
            try {
                return new JSONObject().put("user_id", String.valueOf(id)).put("nick_nm", nick)
                        .put("photo_num", String.valueOf(photoNum)).put("user_sex", sex).put("user_birth", birth)
                        .put("user_intro", java.net.URLEncoder.encode(intro, "UTF-8")).put("phone_num", phone)
                        .put("phonenumber", phone).put("state", state).put("familyid", String.valueOf(familyId))
                        .put("family_id", familyId).put("is_anchor", anchor).put("is_leader", leader ? 1 : 0);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
    }

    public static synchronized User create() {
        User user = new User(nextId++);
        user.nick = "user" + user.id;
        users.put(user.id, user);
        return user;
    }

    /** A new session token for the user. */
    public static synchronized String newToken(User user) {
        byte[] bytes = new byte[16];
        RANDOM.nextBytes(bytes);
        StringBuilder token = new StringBuilder();
        for (byte b : bytes) {
            token.append(String.format("%02x", b));
        }
        user.token = token.toString();
        return user.token;
    }

    public static synchronized User byId(long id) {
        return users.get(id);
    }

    public static User byId(String id) {
        try {
            return byId(Long.parseLong(id.trim()));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public static synchronized User byPhone(String phone) {
        for (User user : users.values()) {
            if (!user.guest && user.phone.equals(phone)) {
                return user;
            }
        }
        return null;
    }

    public static synchronized User guestByMac(String regMac) {
        for (User user : users.values()) {
            if (user.guest && user.regMac.equals(regMac)) {
                return user;
            }
        }
        return null;
    }

    /** The user whose id and session token these are; null when either is wrong. */
    public static User session(String userId, String token) {
        User user = byId(userId);
        return user != null && !token.isEmpty() && token.equals(user.token) ? user : null;
    }

    public static synchronized User byToken(String token) {
        for (User user : users.values()) {
            if (!token.isEmpty() && token.equals(user.token)) {
                return user;
            }
        }
        return null;
    }

    public static synchronized List<User> all() {
        return new ArrayList<>(users.values());
    }

    public static int randomCode(int digits) {
        int bound = (int) Math.pow(10, digits);
        return bound / 10 + RANDOM.nextInt(bound - bound / 10);
    }
}
