/*
 * Stand-in for the app's backend server: the in-memory data store. Loaded fresh from
 * /backend/seed.json (class path) on every start/reset; nothing is written to disk.
 * Holds users, sessions (token → user), permissions, organisations, home content, stored
 * images (seeded ones are generated as small solid-colour PNGs), export files and pages.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import javax.imageio.ImageIO;

public final class Store {

    public static final class User {
        public final int id;
        public String name;
        public String mobile;
        String salt;
        String passwordHash;
        public int kind;
        public String picurl;
        public final List<String> permissions = new ArrayList<String>();

        User(int id) {
            this.id = id;
        }
    }

    public static final class Org {
        public final int code;
        public final int pid;
        public final String name;
        public final String shortName;

        Org(int code, int pid, String name, String shortName) {
            this.code = code;
            this.pid = pid;
            this.name = name;
            this.shortName = shortName;
        }
    }

    /** What a token stands for: kind USER (app user) or CLERK (school clerk, see SchoolApi). */
    public static final class Session {
        public static final String USER = "user";
        public static final String CLERK = "clerk";
        public final String kind;
        public final int id;

        Session(String kind, int id) {
            this.kind = kind;
            this.id = id;
        }
    }

    public static final class StoredFile {
        public final String contentType;
        public final byte[] bytes;

        StoredFile(String contentType, byte[] bytes) {
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    private static final SecureRandom RANDOM = new SecureRandom();

    /** The parsed seed, for areas that load their own tables from it. */
    public final JsonObject seed;
    public final String baseUrl;

    private final Map<Integer, User> users = new LinkedHashMap<Integer, User>();
    private int nextUserId = 1;
    private final Map<String, Session> sessions = new HashMap<String, Session>();
    private final List<String> defaultPermissions = new ArrayList<String>();
    private final List<Org> orgs = new ArrayList<Org>();
    /** banners, menus, recommends, hotFunctions — URLs already resolved. */
    private final JsonObject home = new JsonObject();
    private final Map<String, StoredFile> images = new HashMap<String, StoredFile>();
    private final Map<String, StoredFile> exports = new HashMap<String, StoredFile>();
    private final Map<String, String> pages = new HashMap<String, String>();

    private Store(JsonObject seed, String baseUrl) {
        this.seed = seed;
        this.baseUrl = baseUrl;
    }

    /** A fresh store from /backend/seed.json; "${base}" in seed strings becomes baseUrl. */
    public static Store load(String baseUrl) {
        Store s = new Store(readSeed("/backend/seed.json", baseUrl), baseUrl);
        s.loadSeed();
        return s;
    }

    private static JsonObject readSeed(String resource, String baseUrl) {
        try (InputStream in = Store.class.getResourceAsStream(resource)) {
            if (in == null) {
                throw new IllegalStateException(resource + " not on the class path");
            }
            String text = new String(BackendServer.readAll(in), StandardCharsets.UTF_8);
            return JsonParser.parseString(text.replace("${base}", baseUrl)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private final Map<String, Object> areas = new HashMap<String, Object>();

    /** Loads on first use the tables an area keeps, from its own seed /backend/<name>.json. */
    public interface AreaLoader<T> {
        T load(Store store, JsonObject seed);
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> T area(String name, AreaLoader<T> loader) {
        Object data = areas.get(name);
        if (data == null) {
            data = loader.load(this, readSeed("/backend/" + name + ".json", baseUrl));
            areas.put(name, data);
        }
        return (T) data;
    }

    private void loadSeed() {
        for (JsonElement e : seed.getAsJsonArray("defaultPermissions")) {
            defaultPermissions.add(e.getAsString());
        }
        for (JsonElement e : seed.getAsJsonArray("users")) {
            JsonObject o = e.getAsJsonObject();
            User u = new User(o.get("id").getAsInt());
            u.name = o.get("name").getAsString();
            u.mobile = o.get("mobile").getAsString();
            u.kind = o.has("kind") ? o.get("kind").getAsInt() : 0;
            u.picurl = o.has("picurl") ? o.get("picurl").getAsString() : "";
            setPassword(u, o.get("password").getAsString());
            if (o.has("permissions")) {
                for (JsonElement p : o.getAsJsonArray("permissions")) {
                    u.permissions.add(p.getAsString());
                }
            } else {
                u.permissions.addAll(defaultPermissions);
            }
            users.put(u.id, u);
            nextUserId = Math.max(nextUserId, u.id + 1);
        }
        for (JsonElement e : seed.getAsJsonArray("orgs")) {
            JsonObject o = e.getAsJsonObject();
            String name = o.get("name").getAsString();
            orgs.add(new Org(o.get("code").getAsInt(), o.get("pid").getAsInt(), name,
                    o.has("shortName") ? o.get("shortName").getAsString() : name));
        }
        JsonObject h = seed.getAsJsonObject("home");
        home.add("banners", items(h.getAsJsonArray("banners"), "title", "icon", "url"));
        home.add("menus", items(h.getAsJsonArray("menus"), "name", "icon", "url", "perms", "subTitle"));
        home.add("recommends", items(h.getAsJsonArray("recommends"), "title", "subTitle", "icon", "url"));
        JsonArray groups = new JsonArray();
        for (JsonElement g : h.getAsJsonArray("hotFunctions")) {
            JsonObject group = new JsonObject();
            group.addProperty("name", g.getAsJsonObject().get("name").getAsString());
            group.add("children", items(g.getAsJsonObject().getAsJsonArray("children"), "name", "icon", "url", "perms"));
            groups.add(group);
        }
        home.add("hotFunctions", groups);
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("pages").entrySet()) {
            pages.put(e.getKey(), e.getValue().getAsString());
        }
        generateSeedImages();
    }

    /** Copies the given keys (missing → ""); an icon that is a bare name becomes an image URL. */
    private JsonArray items(JsonArray source, String... keys) {
        JsonArray out = new JsonArray();
        for (JsonElement e : source) {
            JsonObject in = e.getAsJsonObject();
            JsonObject item = new JsonObject();
            for (String key : keys) {
                String value = in.has(key) ? in.get(key).getAsString() : "";
                if (key.equals("icon") && !value.isEmpty() && !value.startsWith("http")) {
                    value = imageUrl(value);
                }
                item.addProperty(key, value);
            }
            out.add(item);
        }
        return out;
    }

    public String imageUrl(String name) {
        return baseUrl + "/images/" + name;
    }

    /** One small solid-colour PNG per image name the seed uses, a different colour for each. */
    private void generateSeedImages() {
        TreeSet<String> names = new TreeSet<String>();
        String prefix = baseUrl + "/images/";
        for (String section : new String[]{"banners", "menus", "recommends"}) {
            collectIcons(home.getAsJsonArray(section), prefix, names);
        }
        for (JsonElement g : home.getAsJsonArray("hotFunctions")) {
            collectIcons(g.getAsJsonObject().getAsJsonArray("children"), prefix, names);
        }
        for (User u : users.values()) {
            if (!u.picurl.isEmpty()) {
                names.add(u.picurl);
            }
        }
        System.setProperty("java.awt.headless", "true");
        int i = 0;
        for (String name : names) {
            float hue = (i++ * 0.618034f) % 1f;
            images.put(name, new StoredFile(contentType(name), solidPng(Color.getHSBColor(hue, 0.55f, 0.9f))));
        }
    }

    private static void collectIcons(JsonArray items, String prefix, TreeSet<String> names) {
        for (JsonElement e : items) {
            String icon = e.getAsJsonObject().get("icon").getAsString();
            if (icon.startsWith(prefix)) {
                names.add(icon.substring(prefix.length()));
            }
        }
    }

    static byte[] solidPng(Color color) {
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 64; y++) {
            for (int x = 0; x < 64; x++) {
                img.setRGB(x, y, color.getRGB());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    static String contentType(String name) {
        String n = name.toLowerCase();
        if (n.endsWith(".png")) return "image/png";
        if (n.endsWith(".jpg") || n.endsWith(".jpeg")) return "image/jpeg";
        if (n.endsWith(".gif")) return "image/gif";
        if (n.endsWith(".webp")) return "image/webp";
        if (n.endsWith(".bmp")) return "image/bmp";
        if (n.endsWith(".xls")) return "application/vnd.ms-excel";
        if (n.endsWith(".xlsx")) return "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet";
        if (n.endsWith(".csv")) return "text/csv;charset=UTF-8";
        if (n.endsWith(".html")) return "text/html;charset=UTF-8";
        return "application/octet-stream";
    }

    // ------------------------------------------------------------------ users and sessions

    private static String hash(String salt, String password) {
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            byte[] d = md.digest((salt + ":" + password).getBytes(StandardCharsets.UTF_8));
            return hex(d);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    static String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        return hex(b);
    }

    private static String hex(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x & 0xff));
        }
        return sb.toString();
    }

    private static void setPassword(User u, String password) {
        u.salt = randomHex(8);
        u.passwordHash = hash(u.salt, password);
    }

    public synchronized User user(int id) {
        return users.get(id);
    }

    public synchronized User userByMobile(String mobile) {
        for (User u : users.values()) {
            if (u.mobile.equals(mobile)) return u;
        }
        return null;
    }

    /** A user whose name or mobile equals account. */
    public synchronized User userByAccount(String account) {
        for (User u : users.values()) {
            if (u.name.equals(account) || u.mobile.equals(account)) return u;
        }
        return null;
    }

    public synchronized boolean checkPassword(User u, String password) {
        return hash(u.salt, password).equals(u.passwordHash);
    }

    public synchronized void changePassword(User u, String password) {
        setPassword(u, password);
    }

    /** A new user with the default permission set; name = mobile so the name login finds it. */
    public synchronized User addUser(String mobile, String password, int kind) {
        User u = new User(nextUserId++);
        u.name = mobile;
        u.mobile = mobile;
        u.kind = kind;
        u.picurl = "";
        setPassword(u, password);
        u.permissions.addAll(defaultPermissions);
        users.put(u.id, u);
        return u;
    }

    public synchronized List<String> permissions(int userId) {
        User u = users.get(userId);
        return u == null ? new ArrayList<String>() : new ArrayList<String>(u.permissions);
    }

    /** A fresh random token bound to (kind, id). */
    public synchronized String newToken(String kind, int id) {
        String token = randomHex(24);
        sessions.put(token, new Session(kind, id));
        return token;
    }

    public synchronized Session session(String token) {
        return token == null ? null : sessions.get(token);
    }

    // ------------------------------------------------------------------ organisations, home

    public synchronized List<Org> orgs() {
        return new ArrayList<Org>(orgs);
    }

    /** A deep copy of "banners", "menus", "recommends" or "hotFunctions". */
    public synchronized JsonArray home(String section) {
        return home.getAsJsonArray(section).deepCopy();
    }

    // ------------------------------------------------------------------ files

    public synchronized void putImage(String name, byte[] bytes) {
        images.put(name, new StoredFile(contentType(name), bytes));
    }

    public synchronized StoredFile image(String name) {
        return images.get(name);
    }

    /** For export endpoints: stores a generated file, served at /excel/<name>. */
    public synchronized void putExport(String name, byte[] bytes) {
        exports.put(name, new StoredFile(contentType(name), bytes));
    }

    public synchronized StoredFile export(String name) {
        return exports.get(name);
    }

    public synchronized String page(String name) {
        return pages.get(name);
    }
}
