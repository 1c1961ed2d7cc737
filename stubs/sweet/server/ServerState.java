// Stand-in replacement of the app's server: the in-memory state (accounts, friends, posts, gold) and the pushes that follow its changes.
package sweet.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Keeps the server's in-memory accounts, pending verify codes, friendships, posts, gold balances
 * and orders, and turns their changes into queued pushes. push stores each message in the user's
 * pushes map under a task id built from nextSerial, and flush sends only while the user has a
 * channel and ready is true; task ids that send accepts go into sent, so a later flush skips them,
 * and confirm removes the task from both. attach and disconnected clear ready and sent, so after a
 * new socket every unconfirmed push goes out again once ready is true and flushAfterRequest runs.
 * changeGold, addPoints, messageDelivered, profileChanged, phoneChanged and addFriend update
 * fields first and then push to the affected users; addPoints also calls profileChanged, which
 * sends userinfo.chg to each user holding this one as a friend. addFriend rejects a missing or
 * self target with Fail, which carries one of the numeric codes.
 */
final class ServerState {
    // Codes the app checks (see AccountApi, LoginApi, FriendApi, UserApi, ContentApi, GoldApi and their callers).
    static final int CODE_REGISTERED = 1001001;
    static final int CODE_NO_ACCOUNT = 1001002;
    static final int CODE_WRONG_CODE = 1001003;
    static final int CODE_CODE_SENT = 1001011;
    static final int CODE_REG_PENDING = 1060012;
    static final int CODE_WRONG_PASSWORD = 1060013;
    static final int CODE_LOGIN_REJECTED = 1020001;
    static final int CODE_SESSION_INVALID = 1020006;
    static final int CODE_OLD_PASSWORD = 1020008;
    static final int CODE_REQUEST_SENT = 1030003;
    static final int CODE_ALREADY_FRIEND = 1030010;
    static final int CODE_FRIEND_ADDED = 1030011;
    static final int CODE_ALREADY_UNLOCKED = 1090009;
    static final int CODE_POST_DELETED = 1090010;
    static final int CODE_ALREADY_SIGNED = 1400001;
    static final int CODE_NO_GOLD = 1200005;
    /** This stand-in's own code for a request it cannot serve (unknown command, user, product...). */
    static final int CODE_BAD_REQUEST = 1;

    static final long CODE_RESEND_MILLIS = 60_000L;
    static final long CODE_VALID_MILLIS = 10 * 60_000L;
    static final int UNLOCK_PRICE = 10;
    static final int FIRST_GIFT_GOLD = 50;
    static final int[] SIGN_GOLD = {5, 10, 15, 20, 25, 30, 40};
    static final int SIGN_POINTS = 10;
    static final int PUBLISH_POINTS = 5;
    static final int[] INTIMACY_STEPS = {10, 30, 60, 100, 150};

    // Gold log kinds: "type" is what gold.get_details filters on (1 = recharge, 0 = the rest).
    static final int OP_RECHARGE = 1;
    static final int OP_SIGN = 2;
    static final int OP_FIRST_GIFT = 3;
    static final int OP_UNLOCK = 4;
    static final int OP_UNLOCK_GAIN = 5;

    interface Channel {
        boolean send(JsonObject message);
    }

    static final class Fail extends RuntimeException {
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    static final class Pending {
        final String code;
        final long time;
        String password;
        boolean verified;

        Pending(String code, String password) {
            this.code = code;
            this.time = System.currentTimeMillis();
            this.password = password;
        }

        boolean matches(String verifyCode) {
            return code.equals(verifyCode) && System.currentTimeMillis() - time < CODE_VALID_MILLIS;
        }
    }

    static final class Friend {
        final int id;
        String remark;
        final long time;

        Friend(int id, long time) {
            this.id = id;
            this.time = time;
        }
    }

    static final class User {
        final int id;
        final String account;
        String password;
        String loginToken;
        String session;
        String sessionToken;
        Channel channel;
        boolean ready;
        int token = 1;
        final JsonObject profile = new JsonObject();
        final Map<Integer, Friend> friends = new LinkedHashMap<>();
        /** Friend requests this user received and has not answered: sender id to the push data. */
        final Map<Integer, JsonObject> requests = new LinkedHashMap<>();
        final Map<Integer, Long> blacks = new LinkedHashMap<>();
        final Map<Integer, Integer> relateStates = new HashMap<>();
        /** Synced contacts: normalised number to the number as the app sent it. */
        final Map<String, String> contacts = new HashMap<>();
        long contactsToken;
        int buyGold;
        int gainGold;
        int givenGold;
        long lastBuy;
        final List<JsonObject> goldLogs = new ArrayList<>();
        int continuousDays;
        long lastSign;
        long firstGift;
        final Set<String> unlocked = new HashSet<>();
        final Map<String, JsonObject> pushes = new LinkedHashMap<>();
        final Set<String> sent = new HashSet<>();
        JsonElement background;
        JsonElement netType;
        double lat = -1;
        double lon = -1;
        String city;

        User(int id, String account) {
            this.id = id;
            this.account = account;
        }

        String name() {
            return Json.str(profile, "name");
        }

        int total() {
            return buyGold + gainGold + givenGold;
        }

        boolean online() {
            return channel != null && session != null;
        }
    }

    static final class Blog {
        final String id;
        final int author;
        final String content;
        final long time;
        final int dir;
        final String geo;
        final JsonElement fileIds;
        int reads;
        boolean deleted;
        final List<JsonObject> comments = new ArrayList<>();
        final Set<Integer> likes = new HashSet<>();
        final Set<Integer> despises = new HashSet<>();
        final List<Integer> unlockers = new ArrayList<>();
        int unlockGain;

        Blog(String id, int author, String content, int dir, String geo, JsonElement fileIds) {
            this.id = id;
            this.author = author;
            this.content = content;
            this.time = System.currentTimeMillis();
            this.dir = dir;
            this.geo = geo;
            this.fileIds = fileIds;
        }
    }

    static final class Relation {
        int messages;
        int level;
        long meet;
    }

    static final class Order {
        final String outTradeId;
        final int userId;
        final JsonObject product;
        boolean paid;

        Order(String outTradeId, int userId, JsonObject product) {
            this.outTradeId = outTradeId;
            this.userId = userId;
            this.product = product;
        }
    }

    private final SecureRandom random = new SecureRandom();
    private long serial = System.currentTimeMillis();
    private int nextUserId = 10001;

    final Map<Integer, User> users = new LinkedHashMap<>();
    /** Every name a user can sign in with (account, bound phone, alias). */
    final Map<String, User> accounts = new HashMap<>();
    final Map<String, Pending> registrations = new HashMap<>();
    final Map<String, Pending> resets = new HashMap<>();
    final Map<String, Pending> binds = new HashMap<>();
    final Map<String, String> lastCodes = new HashMap<>();
    final Map<String, Blog> blogs = new LinkedHashMap<>();
    final Map<String, Relation> relations = new HashMap<>();
    final Map<String, Order> orders = new HashMap<>();
    final List<JsonObject> reports = new ArrayList<>();
    final Map<Channel, User> channels = new HashMap<>();
    final List<JsonObject> products = new ArrayList<>();

    ServerState() {
        products.add(Json.object("product_id", "gold_first", "price", 100, "gold", 10, "desc", "10 gold, first recharge only",
                "gift_gold", 10, "only_once", 1, "order_id", 1));
        products.add(Json.object("product_id", "gold_60", "price", 600, "gold", 60, "desc", "60 gold",
                "gift_gold", 0, "only_once", 0, "order_id", 2));
        products.add(Json.object("product_id", "gold_300", "price", 3000, "gold", 300, "desc", "300 gold",
                "gift_gold", 30, "only_once", 0, "order_id", 3));
    }

    long nextSerial() {
        return ++serial;
    }

    /** A unique long id that stays unique across restarts of the server (message ids key the app's database). */
    long nextMessageId() {
        return nextSerial() * 1000 + random.nextInt(1000);
    }

    String randomToken() {
        return Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
    }

    /** Makes a verify code and delivers it the way an SMS would reach the user: printed, and kept for verifyCode(). */
    String sendCode(String account, String purpose) {
        String code = String.format("%04d", random.nextInt(10000));
        lastCodes.put(account, code);
        System.out.println("[sweet.server] SMS to " + account + ": your " + purpose + " verify code is " + code);
        return code;
    }

    User user(int id) {
        return users.get(id);
    }

    User newUser(String account, String password, boolean phone) {
        User user = new User(nextUserId++, account);
        user.password = password;
        JsonObject profile = user.profile;
        profile.addProperty("user_id", user.id);
        profile.addProperty("avatar", 0);
        profile.addProperty("level", 1);
        profile.addProperty("points", 0);
        profile.addProperty("next_points", 100);
        profile.addProperty("token", user.token);
        profile.addProperty("msg_privacy", 0);
        profile.addProperty("topic_privacy", 0);
        profile.addProperty("searchFlag", 0);
        profile.addProperty("last_login_dt", System.currentTimeMillis());
        users.put(user.id, user);
        accounts.put(account, user);
        if (phone) {
            profile.addProperty("phonenum", account);
            phoneChanged(user, account, 1);
        }
        return user;
    }

    // region Socket sessions and pushes

    /**
     * Socket login. The session stays the same while the login token does (a new "active" gives a new one), because
     * after a reconnect the app goes on with its session without logging in again.
     */
    void login(Channel channel, User user) {
        if (user.session == null || !user.loginToken.equals(user.sessionToken)) {
            user.session = randomToken();
            user.sessionToken = user.loginToken;
        }
        attach(channel, user);
        user.profile.addProperty("last_login_dt", System.currentTimeMillis());
    }

    /** Makes this socket the user's one: pushes go there, and the ones not confirmed go again. */
    void attach(Channel channel, User user) {
        if (user.channel != null && user.channel != channel) {
            channels.remove(user.channel);
        }
        User previous = channels.put(channel, user);
        if (previous != null && previous != user && previous.channel == channel) {
            previous.channel = null;
            previous.ready = false;
        }
        user.channel = channel;
        user.ready = false;
        user.sent.clear();
    }

    void disconnected(Channel channel) {
        User user = channels.remove(channel);
        if (user != null && user.channel == channel) {
            user.channel = null;
            user.ready = false;
            user.sent.clear();
        }
    }

    /** Queues a push; it goes out at once when the user is online and re-goes after each login until push.confirm. */
    void push(User user, String cmd, JsonElement data) {
        String taskId = "t" + nextSerial();
        user.pushes.put(taskId, Json.object("pt", 1, "cmd", cmd, "task_id", taskId, "data", data));
        flush(user);
    }

    /** After a logged-in user's first command past login, its queued pushes go out (the app stores them only then). */
    void flushAfterRequest(Channel channel) {
        User user = channels.get(channel);
        if (user != null) {
            flush(user);
        }
    }

    private void flush(User user) {
        if (user.channel == null || !user.ready) {
            return;
        }
        for (Map.Entry<String, JsonObject> entry : new ArrayList<>(user.pushes.entrySet())) {
            if (!user.sent.contains(entry.getKey()) && user.channel.send(entry.getValue())) {
                user.sent.add(entry.getKey());
            }
        }
    }

    void confirm(Channel channel, String taskId) {
        User user = channels.get(channel);
        if (user != null && taskId != null) {
            user.pushes.remove(taskId);
            user.sent.remove(taskId);
        }
    }

    // endregion

    // region Profiles, contacts, friends

    /** Copy of the fields a user map carries (UserInfo2.fromMap / Profile), as seen by viewer. */
    JsonObject userInfo(User user, User viewer) {
        JsonObject info = Json.copy(user.profile);
        info.addProperty("relate_state", viewer.relateStates.getOrDefault(user.id, 0));
        JsonPrimitive background = Json.number(user.background);
        if (background != null) {
            info.add("background", background);
        }
        JsonPrimitive netType = Json.number(user.netType);
        if (netType != null) {
            info.add("net_type", netType);
        }
        info.addProperty("lat", user.lat);
        info.addProperty("lon", user.lon);
        if (user.city != null) {
            info.addProperty("last_city", user.city);
        }
        return info;
    }

    /** Raises the profile token and tells every user who has this one as a friend (userinfo.chg). */
    void profileChanged(User user, JsonObject changes) {
        user.token++;
        user.profile.addProperty("token", user.token);
        JsonObject data = Json.copy(changes);
        data.addProperty("user_id", user.id);
        data.addProperty("token", user.token);
        for (User other : users.values()) {
            if (other != user && other.friends.containsKey(user.id)) {
                push(other, "userinfo.chg", data);
            }
        }
    }

    static String digits(String phone) {
        return phone == null ? "" : phone.replaceAll("[^0-9]", "");
    }

    static boolean samePhone(String a, String b) {
        String x = digits(a);
        String y = digits(b);
        if (x.length() < 5 || y.length() < 5) {
            return false;
        }
        return x.length() >= y.length() ? x.endsWith(y) : y.endsWith(x);
    }

    User userByPhone(String phone) {
        if (phone == null || !phone.matches("\\+?[0-9 -]{5,20}")) {
            return null;
        }
        for (User user : users.values()) {
            if (samePhone(Json.str(user.profile, "phonenum"), phone)) {
                return user;
            }
        }
        return null;
    }

    /** sub.contacts to everyone with this number among their contacts: 1 registered, 2 bound, 3 unbound. */
    void phoneChanged(User user, String phone, int subType) {
        for (User other : users.values()) {
            if (other == user) {
                continue;
            }
            for (String number : other.contacts.values()) {
                if (samePhone(number, phone)) {
                    push(other, "sub.contacts", Json.object("phonenum", number, "sub_type", subType, "user_id", user.id));
                }
            }
        }
    }

    /**
     * friend.add from one user to another. Requests need the other's acceptance (the other adding back);
     * a request to someone who has the sender on the black list is dropped without telling the sender.
     */
    int addFriend(User from, User to, String remark, String reason) {
        if (to == null || to == from) {
            throw new Fail(CODE_BAD_REQUEST, "no such user");
        }
        if (from.friends.containsKey(to.id)) {
            return CODE_ALREADY_FRIEND;
        }
        if (to.blacks.containsKey(from.id)) {
            return 0;
        }
        if (to.friends.containsKey(from.id)) {
            from.friends.put(to.id, new Friend(to.id, System.currentTimeMillis()));
            from.requests.remove(to.id);
            return CODE_FRIEND_ADDED;
        }
        JsonObject data = Json.object("add_type", 1, "apply_id", from.id, "apply_name", from.name(),
                "add_reason", reason, "content", remark);
        if (from.requests.containsKey(to.id)) {
            makeFriends(from, to);
            data.addProperty("add_type", 3);
            push(to, "friend.sms.add", data);
            return CODE_FRIEND_ADDED;
        }
        if (to.requests.containsKey(from.id)) {
            return CODE_REQUEST_SENT;
        }
        to.requests.put(from.id, data);
        push(to, "friend.sms.add", data);
        return 0;
    }

    void makeFriends(User a, User b) {
        long now = System.currentTimeMillis();
        if (!a.friends.containsKey(b.id)) {
            a.friends.put(b.id, new Friend(b.id, now));
        }
        if (!b.friends.containsKey(a.id)) {
            b.friends.put(a.id, new Friend(a.id, now));
        }
        a.requests.remove(b.id);
        b.requests.remove(a.id);
    }

    // endregion

    // region Gold, points, intimacy

    JsonObject purse(User user) {
        return Json.object("buy", user.buyGold, "gain", user.gainGold, "given", user.givenGold,
                "total", user.total(), "last_buy_dt", user.lastBuy);
    }

    /** Changes a balance, logs it and pushes gold.chg. A negative change spends given, then bought, then gained gold. */
    void changeGold(User user, int change, int op, String description, String kind) {
        if (change >= 0) {
            if ("buy".equals(kind)) {
                user.buyGold += change;
            } else if ("gain".equals(kind)) {
                user.gainGold += change;
            } else {
                user.givenGold += change;
            }
        } else {
            int rest = -change;
            int fromGiven = Math.min(rest, user.givenGold);
            user.givenGold -= fromGiven;
            rest -= fromGiven;
            int fromBuy = Math.min(rest, user.buyGold);
            user.buyGold -= fromBuy;
            rest -= fromBuy;
            user.gainGold -= rest;
        }
        long now = System.currentTimeMillis();
        int type = op == OP_RECHARGE ? 1 : 0;
        user.goldLogs.add(0, Json.object("op_dt", now, "op_desc", description, "op", op, "gold", change,
                "expire_dt", 0, "type", type, "group", 0));
        push(user, "gold.chg", Json.object("chg_gold", change, "op", op, "op_desc", description, "type", type,
                "total_gold", user.total(), "buy_gold", user.buyGold, "gain_gold", user.gainGold, "given_gold", user.givenGold));
    }

    /** Adds points; every next_points reached raises the level (next_points = level * 100). Pushes points.chg. */
    void addPoints(User user, int points) {
        JsonObject profile = user.profile;
        int before = Json.integer(profile, "level", 1);
        int level = before;
        int total = Json.integer(profile, "points", 0) + points;
        while (total >= level * 100) {
            level++;
        }
        profile.addProperty("points", total);
        profile.addProperty("level", level);
        profile.addProperty("next_points", level * 100);
        push(user, "points.chg", Json.object("before_level", before, "curr_level", level, "next_points", level * 100, "points", total));
        profileChanged(user, Json.object("points", total, "level", level, "next_points", level * 100));
    }

    Relation relation(int a, int b) {
        String key = Math.min(a, b) + ":" + Math.max(a, b);
        Relation relation = relations.get(key);
        if (relation == null) {
            relation = new Relation();
            relations.put(key, relation);
        }
        return relation;
    }

    /** Every delivered message counts towards the pair's intimacy; a new level is pushed to both (intimate.chg). */
    void messageDelivered(User from, User to) {
        Relation relation = relation(from.id, to.id);
        relation.messages++;
        if (relation.meet == 0) {
            relation.meet = System.currentTimeMillis();
        }
        int level = 0;
        while (level < INTIMACY_STEPS.length && relation.messages >= INTIMACY_STEPS[level]) {
            level++;
        }
        if (level != relation.level) {
            int before = relation.level;
            relation.level = level;
            push(from, "intimate.chg", Json.object("other_id", to.id, "before_level", before, "curr_level", level));
            if (to != from) {
                push(to, "intimate.chg", Json.object("other_id", from.id, "before_level", before, "curr_level", level));
            }
        }
    }

    void payOrder(String outTradeId) {
        Order order = orders.get(outTradeId);
        if (order == null || order.paid) {
            throw new IllegalArgumentException("no unpaid order " + outTradeId);
        }
        order.paid = true;
        User user = user(order.userId);
        user.lastBuy = System.currentTimeMillis();
        String description = Json.str(order.product, "desc");
        changeGold(user, Json.integer(order.product, "gold", 0), OP_RECHARGE, description, "buy");
        int gift = Json.integer(order.product, "gift_gold", 0);
        if (gift > 0) {
            changeGold(user, gift, OP_RECHARGE, description, "given");
        }
    }

    // endregion

    // region Posts

    boolean locked(Blog blog, User viewer) {
        User author = user(blog.author);
        return author != null && viewer.id != blog.author
                && Json.integer(author.profile, "topic_privacy", 0) == 1
                && !author.friends.containsKey(viewer.id)
                && !blog.unlockers.contains(viewer.id);
    }

    JsonObject blogInfo(Blog blog, User viewer, boolean withComments) {
        JsonObject fileIds = blog.fileIds != null && blog.fileIds.isJsonObject() ? blog.fileIds.getAsJsonObject() : null;
        int type = fileIds == null ? 1 : fileIds.has("a") ? 4 : 3;
        JsonArray unlockers = new JsonArray();
        for (Integer id : blog.unlockers) {
            unlockers.add(id);
        }
        JsonObject info = Json.object("article_id", blog.id, "author_id", blog.author, "content", blog.content,
                "pub_dt", blog.time, "src_desc", blog.geo, "type", type, "file_ids", blog.fileIds,
                "read_num", blog.reads, "reply_num", blog.comments.size(), "dir", blog.dir,
                "lock", locked(blog, viewer) ? 1 : 0, "unlock_gold", UNLOCK_PRICE, "unlocker", unlockers,
                "unlock_total_gain", blog.unlockGain, "unlock_total_cnt", blog.unlockers.size(),
                "like_num", blog.likes.size(), "despise_num", blog.despises.size(),
                "despised", blog.despises.contains(viewer.id) ? 1 : 0, "liked", blog.likes.contains(viewer.id) ? 1 : 0);
        if (withComments) {
            info.add("comments", Json.array(blog.comments));
        }
        return info;
    }

    /** Posts a viewer may list: not deleted, and not by an author who has the viewer on the black list. */
    List<Blog> visibleBlogs(User viewer, Integer author) {
        List<Blog> list = new ArrayList<>();
        for (Blog blog : blogs.values()) {
            User writer = user(blog.author);
            if (!blog.deleted && (author == null || blog.author == author)
                    && writer != null && !writer.blacks.containsKey(viewer.id)) {
                list.add(0, blog);
            }
        }
        return list;
    }

    // endregion
}
