// Stand-in replacement of the app's server: the commands on the WebSocket /lp/1 (LoginApi, FriendApi, UserApi, ContentApi, GoldApi, sendsms, push.confirm).
package sweet.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;

import sweet.server.ServerState.Blog;
import sweet.server.ServerState.Channel;
import sweet.server.ServerState.Fail;
import sweet.server.ServerState.Friend;
import sweet.server.ServerState.Order;
import sweet.server.ServerState.Pending;
import sweet.server.ServerState.Relation;
import sweet.server.ServerState.User;

final class SocketCommands {
    private static final int PAGE_SIZE = 20;
    /** Profile keys userupd may change; level, points, token, phone and alias change only through their own rules. */
    private static final String[] EDITABLE = {"name", "avatar", "sex", "birth", "city", "company", "duty", "geo",
            "opsex", "signature", "email", "qq", "weixin", "msg_privacy", "topic_privacy", "searchFlag"};

    private final ServerState state;
    private int page;
    private int pageCount;

    SocketCommands(ServerState state) {
        this.state = state;
    }

    /** Runs one request frame (the caller holds the state lock); null means no reply (push.confirm). */
    JsonObject handle(Channel channel, JsonObject request) {
        String id = Json.str(request, "id");
        String cmd = Json.str(request, "cmd");
        if ("push.confirm".equals(cmd)) {
            state.confirm(channel, Json.str(request, "task_id"));
            return null;
        }
        page = 0;
        pageCount = 0;
        try {
            return Json.reply(id, cmd, 0, "", run(channel, cmd == null ? "" : cmd, request), page, pageCount);
        } catch (Fail fail) {
            return Json.reply(id, cmd, fail.code, fail.getMessage(), null, page, pageCount);
        }
    }

    private JsonElement run(Channel channel, String cmd, JsonObject request) {
        if ("gettime".equals(cmd)) {
            return Json.object("time", System.currentTimeMillis());
        }
        if ("login".equals(cmd)) {
            return login(channel, request);
        }
        User user = state.user(Json.integer(request, "user_id", 0));
        String session = Json.str(request, "session");
        if (user == null || user.session == null || !user.session.equals(session)) {
            throw new Fail(ServerState.CODE_SESSION_INVALID, "no valid session");
        }
        if (user.channel != channel) {
            state.attach(channel, user);
        }
        user.ready = true;
        switch (cmd) {
            case "alive":
                return new JsonObject();
            case "background":
                user.background = request.get("back_state");
                return null;
            case "setmonitor":
                return null;
            case "login.set": {
                // The app sends 0,0 while it has no fix: the position stays unknown (-1).
                boolean located = Json.dbl(request, "lat", 0) != 0 || Json.dbl(request, "lon", 0) != 0;
                user.lat = located ? Json.dbl(request, "lat", -1) : -1;
                user.lon = located ? Json.dbl(request, "lon", -1) : -1;
                user.city = Json.str(request, "city");
                return new JsonObject();
            }
            case "contacts.syn":
                return syncContacts(user, request);
            case "friend.list": {
                List<JsonElement> list = new ArrayList<>();
                for (Friend friend : user.friends.values()) {
                    list.add(Json.object("friend_id", friend.id, "remark_name", friend.remark, "dt", friend.time, "type", 3));
                }
                return Json.array(list);
            }
            case "friend.del":
                user.friends.remove(Json.integer(request, "friend_id", 0));
                return null;
            case "friend.add":
                return result(state.addFriend(user, state.user(Json.integer(request, "friend_id", 0)),
                        Json.str(request, "remark"), Json.str(request, "add_reason")));
            case "friend.update": {
                Friend friend = user.friends.get(Json.integer(request, "friend_id", 0));
                JsonElement data = request.get("data");
                if (friend == null || data == null || !data.isJsonObject()) {
                    throw new Fail(ServerState.CODE_BAD_REQUEST, "not a friend");
                }
                if (data.getAsJsonObject().has("remark_name")) {
                    friend.remark = Json.str(data.getAsJsonObject(), "remark_name");
                }
                return null;
            }
            case "friend.search":
                return search(user, Json.str(request, "account"), Json.integer(request, "account_type", 5));
            case "black.list": {
                List<JsonElement> list = new ArrayList<>();
                for (Integer blackId : user.blacks.keySet()) {
                    User black = state.user(blackId);
                    list.add(Json.object("avatar", Json.integer(black.profile, "avatar", 0), "name", black.name(), "user_id", blackId));
                }
                return Json.array(list);
            }
            case "black.add":
                user.blacks.put(target(request, "black_id").id, System.currentTimeMillis());
                return null;
            case "black.del":
                user.blacks.remove(Json.integer(request, "black_id", 0));
                return null;
            case "userinfo": {
                User other = state.user(Json.integer(request, "query_id", 0));
                if (other == null) {
                    throw new Fail(ServerState.CODE_NO_ACCOUNT, "no such user");
                }
                return state.userInfo(other, user);
            }
            case "userupd":
                return updateUser(user, request.get("data"));
            case "online_list":
                return onlineList(user, request);
            case "report.add":
                state.reports.add(Json.object("from", user.id, "reason", request.get("reason"),
                        "report_id", request.get("report_id"), "report_type", request.get("report_type")));
                return null;
            case "account.customise": {
                String alias = Json.str(request, "alias");
                User owner = alias == null ? null : state.accounts.get(alias);
                if (alias == null || alias.isEmpty() || (owner != null && owner != user)) {
                    throw new Fail(ServerState.CODE_REGISTERED, "alias taken");
                }
                String old = Json.str(user.profile, "custom_account");
                if (old != null && !old.equals(user.account)) {
                    state.accounts.remove(old);
                }
                state.accounts.put(alias, user);
                user.profile.addProperty("custom_account", alias);
                state.profileChanged(user, Json.object("custom_account", alias));
                return null;
            }
            case "account.bind.apply": {
                String account = Json.str(request, "account");
                User owner = account == null ? null : state.accounts.get(account);
                if (account == null || (owner != null && owner != user) || (state.userByPhone(account) != null && state.userByPhone(account) != user)) {
                    throw new Fail(ServerState.CODE_REGISTERED, "account already bound");
                }
                Pending pending = state.binds.get(user.id + ":" + account);
                if (pending != null && System.currentTimeMillis() - pending.time < ServerState.CODE_RESEND_MILLIS) {
                    throw new Fail(ServerState.CODE_CODE_SENT, "verify code already sent");
                }
                state.binds.put(user.id + ":" + account, new Pending(state.sendCode(account, "binding"), null));
                return null;
            }
            case "account.bind.verify": {
                String account = Json.str(request, "account");
                Pending pending = state.binds.get(user.id + ":" + account);
                if (pending == null || !pending.matches(Json.str(request, "verify_code"))) {
                    throw new Fail(ServerState.CODE_WRONG_CODE, "wrong verify code");
                }
                pending.verified = true;
                bind(user, account);
                return Json.object("login_token_id", user.loginToken, "user_id", user.id);
            }
            case "account.bind.upd": {
                String account = Json.str(request, "account");
                Pending pending = state.binds.remove(user.id + ":" + account);
                if (pending == null || !pending.verified || !pending.matches(pending.code)) {
                    throw new Fail(ServerState.CODE_WRONG_CODE, "verify the account first");
                }
                bind(user, account);
                return null;
            }
            case "pwd.upd":
                if (!String.valueOf(user.password).equals(String.valueOf(Json.str(request, "password_old")))) {
                    throw new Fail(ServerState.CODE_OLD_PASSWORD, "wrong password");
                }
                user.password = Json.str(request, "password");
                return null;
            case "relate.set":
                user.relateStates.put(Json.integer(request, "relate_id", 0), Json.integer(request, "relate_state", 0));
                return null;
            case "relate.set.list": {
                JsonElement data = request.get("data");
                if (data != null && data.isJsonArray()) {
                    for (JsonElement item : data.getAsJsonArray()) {
                        JsonObject setting = item.getAsJsonObject();
                        user.relateStates.put(Json.integer(setting, "relate_id", 0), Json.integer(setting, "relate_state", 0));
                    }
                }
                return null;
            }
            case "relation.get": {
                int relId = Json.integer(request, "rel_id", 0);
                Relation relation = state.relation(user.id, relId);
                return Json.object("rel_id", relId, "intimacy_level", relation.level, "meet", relation.meet);
            }
            case "sign.get_mine": {
                long today = day(System.currentTimeMillis());
                int days = user.lastSign != 0 && day(user.lastSign) >= today - 1 ? user.continuousDays : 0;
                JsonArray config = new JsonArray();
                for (int gold : ServerState.SIGN_GOLD) {
                    config.add(gold);
                }
                return Json.object("continous_days", days, "first_gift_dt", user.firstGift, "last_dt", user.lastSign, "sign_conf", config);
            }
            case "sign.per.day": {
                long now = System.currentTimeMillis();
                long today = day(now);
                if (user.lastSign != 0 && day(user.lastSign) == today) {
                    throw new Fail(ServerState.CODE_ALREADY_SIGNED, "already signed in today");
                }
                user.continuousDays = user.lastSign != 0 && day(user.lastSign) == today - 1 ? user.continuousDays + 1 : 1;
                user.lastSign = now;
                int gold = ServerState.SIGN_GOLD[Math.min(user.continuousDays, ServerState.SIGN_GOLD.length) - 1];
                state.changeGold(user, gold, ServerState.OP_SIGN, "sign-in", "given");
                state.addPoints(user, ServerState.SIGN_POINTS);
                return Json.object("continuous", user.continuousDays, "last_sign_dt", now, "given_gold", gold);
            }
            case "first.gift":
                if (user.firstGift != 0) {
                    throw new Fail(ServerState.CODE_ALREADY_SIGNED, "first gift already taken");
                }
                user.firstGift = System.currentTimeMillis();
                state.changeGold(user, ServerState.FIRST_GIFT_GOLD, ServerState.OP_FIRST_GIFT, "first gift", "given");
                return Json.object("given_gold", ServerState.FIRST_GIFT_GOLD, "first_gift_dt", user.firstGift);
            case "content.publish": {
                Blog blog = new Blog(String.valueOf(state.nextSerial()), user.id, Json.str(request, "content"),
                        Json.integer(request, "dir", 0), Json.str(request, "geo"), request.get("file_ids"));
                state.blogs.put(blog.id, blog);
                state.addPoints(user, ServerState.PUBLISH_POINTS);
                return null;
            }
            case "content.get_list":
                return blogPage(user, state.visibleBlogs(user, null), Json.integer(request, "page", 1));
            case "content.get_mine_list": {
                int author = Json.integer(request, "author_id", user.id);
                JsonObject list = new JsonObject();
                list.add("list", blogPage(user, state.visibleBlogs(user, author), Json.integer(request, "page", 1)));
                list.add("stat", zoneCount(user, author));
                return list;
            }
            case "content.get_zone_count":
                return zoneCount(user, Json.integer(request, "other_id", user.id));
            case "content.detail":
                return state.blogInfo(blog(request, "aid"), user, Json.integer(request, "from", 0) == 1);
            case "content.read":
                blog(request, "aid").reads++;
                return null;
            case "content.opinion": {
                Blog blog = blog(request, "article_id");
                int vote = Json.integer(request, "vote", 0);
                if (vote == 1) {
                    blog.likes.add(user.id);
                } else if (vote == 2) {
                    blog.likes.remove(user.id);
                } else if (vote == 3) {
                    blog.despises.add(user.id);
                } else if (vote == 4) {
                    blog.despises.remove(user.id);
                }
                return null;
            }
            case "content.comment": {
                Blog blog = blog(request, "article_id");
                blog.comments.add(Json.object("article_id", blog.id, "author_id", user.id,
                        "comment_dt", System.currentTimeMillis(), "comment", Json.str(request, "comment")));
                return null;
            }
            case "content.comment.get_list":
                return page(blog(request, "article_id").comments, Json.integer(request, "flag", 1));
            case "content.mine.del": {
                Blog blog = blog(request, "aid");
                if (blog.author != user.id) {
                    throw new Fail(ServerState.CODE_POST_DELETED, "not your post");
                }
                blog.deleted = true;
                return null;
            }
            case "content.unlock": {
                Blog blog = blog(request, "article_id");
                if (!state.locked(blog, user)) {
                    throw new Fail(ServerState.CODE_ALREADY_UNLOCKED, "not locked");
                }
                if (user.total() < ServerState.UNLOCK_PRICE) {
                    throw new Fail(ServerState.CODE_NO_GOLD, "not enough gold");
                }
                blog.unlockers.add(user.id);
                blog.unlockGain += ServerState.UNLOCK_PRICE;
                state.changeGold(user, -ServerState.UNLOCK_PRICE, ServerState.OP_UNLOCK, "unlock a post", null);
                state.changeGold(state.user(blog.author), ServerState.UNLOCK_PRICE, ServerState.OP_UNLOCK_GAIN, "post unlocked", "gain");
                return null;
            }
            case "share.url": {
                Blog blog = blog(request, "article_id");
                // The link points at a reserved example host, so unlike a real share link it opens
                // no page; only the post id and the share_plat value are carried in it.
                return Json.object("url", "http://share.example/blog/" + blog.id + "?plat=" + Json.integer(request, "share_plat", 0));
            }
            case "gold.get_gold":
                return state.purse(user);
            case "gold.get_details": {
                boolean recharge = Json.integer(request, "type", 0) == 1;
                List<JsonObject> logs = new ArrayList<>();
                for (JsonObject log : user.goldLogs) {
                    if ((Json.integer(log, "type", 0) == 1) == recharge) {
                        logs.add(log);
                    }
                }
                return page(logs, Json.integer(request, "page", 1));
            }
            case "gold.get_rechage_list":
                return Json.array(state.products);
            case "gold.recharge_order":
                return rechargeOrder(user, Json.str(request, "product_id"));
            case "sendsms":
                return sendMessage(user, request.get("data"));
            default:
                throw new Fail(ServerState.CODE_BAD_REQUEST, "unknown command " + cmd);
        }
    }

    private JsonElement login(Channel channel, JsonObject request) {
        User user = state.user(Json.integer(request, "user_id", 0));
        String token = Json.str(request, "login_token_id");
        if (user == null || user.loginToken == null || !user.loginToken.equals(token)) {
            throw new Fail(ServerState.CODE_LOGIN_REJECTED, "login token rejected, sign in again");
        }
        state.login(channel, user);
        if (request.has("net_type")) {
            user.netType = request.get("net_type");
        }
        return Json.object("session", user.session, "contacts_token_id", (int) user.contactsToken, "msg", "",
                "user_info", Json.copy(user.profile));
    }

    /** A result code that is no failure (friend.add's 1030003, 1030010, 1030011) travels as the reply's code. */
    private static JsonElement result(int code) {
        if (code != 0) {
            throw new Fail(code, "");
        }
        return null;
    }

    private User target(JsonObject request, String key) {
        User user = state.user(Json.integer(request, key, 0));
        if (user == null) {
            throw new Fail(ServerState.CODE_BAD_REQUEST, "no such user");
        }
        return user;
    }

    private Blog blog(JsonObject request, String key) {
        Blog blog = state.blogs.get(Json.str(request, key));
        if (blog == null || blog.deleted) {
            throw new Fail(ServerState.CODE_POST_DELETED, "post deleted");
        }
        return blog;
    }

    private static long day(long millis) {
        return java.time.Instant.ofEpochMilli(millis).atZone(ZoneId.systemDefault()).toLocalDate().toEpochDay();
    }

    /** One page (1-based, 20 items) of a list; the reply's page and total_page are set from it. */
    private JsonArray page(List<? extends JsonElement> items, int requested) {
        page = Math.max(1, requested);
        pageCount = Math.max(1, (items.size() + PAGE_SIZE - 1) / PAGE_SIZE);
        int from = Math.min(items.size(), (page - 1) * PAGE_SIZE);
        return Json.array(items.subList(from, Math.min(items.size(), from + PAGE_SIZE)));
    }

    private JsonArray blogPage(User viewer, List<Blog> blogs, int requested) {
        List<JsonElement> items = new ArrayList<>();
        for (Blog blog : blogs) {
            items.add(state.blogInfo(blog, viewer, false));
        }
        return page(items, requested);
    }

    private JsonObject zoneCount(User viewer, int author) {
        int reads = 0;
        int replies = 0;
        int likes = 0;
        List<Blog> blogs = state.visibleBlogs(viewer, author);
        for (Blog blog : blogs) {
            reads += blog.reads;
            replies += blog.comments.size();
            likes += blog.likes.size();
        }
        return Json.object("total_read_num", reads, "total_reply_num", replies, "total_topic_num", blogs.size(), "total_like_num", likes);
    }

    private JsonObject syncContacts(User user, JsonObject request) {
        if ("1".equals(Json.str(request, "syn_type"))) {
            user.contacts.clear();
        }
        JsonElement data = request.get("data");
        if (data != null && data.isJsonArray()) {
            for (JsonElement item : data.getAsJsonArray()) {
                String number = Json.str(item.getAsJsonObject(), "phonenum");
                if (number != null && !ServerState.digits(number).isEmpty()) {
                    user.contacts.put(ServerState.digits(number), number);
                }
            }
        }
        user.contactsToken = Json.lng(request, "contacts_token_id", user.contactsToken);
        List<JsonElement> list = new ArrayList<>();
        for (String number : user.contacts.values()) {
            User owner = state.userByPhone(number);
            if (owner != null && owner != user) {
                list.add(Json.object("user_id", owner.id, "phonenum", number));
            }
        }
        JsonObject result = new JsonObject();
        result.add("list", Json.array(list));
        return result;
    }

    /** friend.search: account_type 0 looks a user up by id, 1 searches the friends, any other value searches everyone. */
    private JsonArray search(User user, String keyword, int type) {
        String text = keyword == null ? "" : keyword.trim();
        List<JsonElement> list = new ArrayList<>();
        for (User other : state.users.values()) {
            boolean byId = String.valueOf(other.id).equals(text);
            boolean match;
            if (type == 0) {
                match = byId;
            } else if (type == 1) {
                Friend friend = user.friends.get(other.id);
                match = friend != null && (text.isEmpty() || byId || contains(other.name(), text) || contains(friend.remark, text)
                        || ServerState.samePhone(Json.str(other.profile, "phonenum"), text));
            } else {
                match = other != user && !text.isEmpty() && (byId || text.equals(other.account)
                        || text.equals(Json.str(other.profile, "custom_account"))
                        || ServerState.samePhone(Json.str(other.profile, "phonenum"), text) || contains(other.name(), text));
            }
            if (match) {
                list.add(Json.object("name", other.name(), "sex", Json.number(other.profile.get("sex")), "user_id", other.id));
            }
        }
        return Json.array(list);
    }

    private static boolean contains(String value, String text) {
        return value != null && value.contains(text);
    }

    private JsonObject updateUser(User user, JsonElement data) {
        if (data == null || !data.isJsonObject()) {
            throw new Fail(ServerState.CODE_BAD_REQUEST, "no data");
        }
        JsonObject changes = new JsonObject();
        for (String key : EDITABLE) {
            JsonElement value = data.getAsJsonObject().get(key);
            if (value != null && !value.isJsonNull()) {
                if ("sex".equals(key)) {
                    value = Json.number(value);
                }
                if (value != null) {
                    user.profile.add(key, value);
                    changes.add(key, value);
                }
            }
        }
        state.profileChanged(user, changes);
        return Json.object("token", user.token);
    }

    /** online_list: users with an open socket, sex -1 any / 0 / 1, type 2 only those near enough to have a location, nearest first. */
    private JsonArray onlineList(User user, JsonObject request) {
        int sex = Json.integer(request, "sex", -1);
        boolean nearby = Json.integer(request, "type", 1) == 2;
        double lat = Json.dbl(request, "lat", 0);
        double lon = Json.dbl(request, "lon", 0);
        if (lat == 0 && lon == 0) {
            lat = user.lat;
            lon = user.lon;
        }
        List<JsonObject> list = new ArrayList<>();
        for (User other : state.users.values()) {
            JsonPrimitive otherSex = Json.number(other.profile.get("sex"));
            boolean located = other.lat != -1 && other.lon != -1 && lat != -1 && lon != -1;
            if (other == user || !other.online() || other.blacks.containsKey(user.id)
                    || (sex >= 0 && (otherSex == null || otherSex.getAsInt() != sex)) || (nearby && !located)) {
                continue;
            }
            float distance = located ? (float) distanceKm(lat, lon, other.lat, other.lon) : 0f;
            int articles = state.visibleBlogs(user, other.id).size();
            list.add(Json.object("user_id", other.id, "name", other.name(), "avatar", Json.integer(other.profile, "avatar", 0),
                    "city", other.city != null ? other.city : Json.str(other.profile, "city"), "sex", otherSex,
                    "birth", Json.str(other.profile, "birth"), "signature", Json.str(other.profile, "signature"),
                    "level", Json.integer(other.profile, "level", 1), "dist", distance, "aticle_count", articles,
                    "last_login_dt", Json.lng(other.profile, "last_login_dt", 0)));
        }
        if (nearby) {
            list.sort((a, b) -> Float.compare(a.get("dist").getAsFloat(), b.get("dist").getAsFloat()));
        }
        return page(list, Json.integer(request, "page", 1));
    }

    private static double distanceKm(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2))
                * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** Binds a phone number (or another account name) to the user; contacts holding the old and new number hear of it. */
    private void bind(User user, String account) {
        state.accounts.put(account, user);
        if (account.matches("\\+?[0-9 -]{5,20}")) {
            String old = Json.str(user.profile, "phonenum");
            if (old != null && !ServerState.samePhone(old, account)) {
                if (!old.equals(user.account)) {
                    state.accounts.remove(old);
                }
                state.phoneChanged(user, old, 3);
            }
            user.profile.addProperty("phonenum", account);
            state.phoneChanged(user, account, 2);
            state.profileChanged(user, Json.object("phonenum", account));
        }
    }

    private JsonObject rechargeOrder(User user, String productId) {
        JsonObject product = null;
        for (JsonObject item : state.products) {
            if (Json.str(item, "product_id").equals(productId)) {
                product = item;
            }
        }
        if (product == null) {
            throw new Fail(ServerState.CODE_BAD_REQUEST, "no such product");
        }
        if (Json.integer(product, "only_once", 0) == 1) {
            for (Order order : state.orders.values()) {
                if (order.paid && order.userId == user.id && order.product == product) {
                    throw new Fail(ServerState.CODE_BAD_REQUEST, "product can be bought once only");
                }
            }
        }
        Order order = new Order("T" + state.nextSerial(), user.id, product);
        state.orders.put(order.outTradeId, order);
        String info = "out_trade_no=\"" + order.outTradeId + "\"&subject=\"" + Json.str(product, "desc")
                + "\"&total_fee=\"" + String.format("%.2f", product.get("price").getAsInt() / 100f) + "\"";
        return Json.object("out_trade_id", order.outTradeId, "trade_order_info", info);
    }

    /**
     * sendsms: acknowledged with a new unique sms_id and routed to recver_id as a recvsms push. A message to someone
     * who has the sender on the black list, or who takes messages from friends only (msg_privacy 1), is acknowledged
     * but not delivered.
     */
    private JsonObject sendMessage(User sender, JsonElement data) {
        if (data == null || !data.isJsonObject()) {
            throw new Fail(ServerState.CODE_BAD_REQUEST, "no message");
        }
        JsonObject message = data.getAsJsonObject();
        User receiver = target(message, "recver_id");
        long smsId = state.nextMessageId();
        long now = System.currentTimeMillis();
        boolean refused = receiver.blacks.containsKey(sender.id)
                || (Json.integer(receiver.profile, "msg_privacy", 0) == 1 && !receiver.friends.containsKey(sender.id));
        if (!refused) {
            JsonObject delivered = Json.object("sms_id", smsId, "sms_type", message.get("sms_type"), "sender_id", sender.id,
                    "sender_name", sender.name(), "recver_id", receiver.id, "send_dt", now, "seq_id", message.get("seq_id"),
                    "sms", message.get("sms"));
            JsonArray batch = new JsonArray();
            batch.add(delivered);
            state.push(receiver, "recvsms", batch);
            state.messageDelivered(sender, receiver);
        }
        return Json.object("sms_id", smsId, "seq_id", message.get("seq_id"), "send_dt", now);
    }
}
