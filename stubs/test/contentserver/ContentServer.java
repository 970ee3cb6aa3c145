// Stand-in for the department's web services (menus and A-Z lists, recipes, the health service
// finder, help contacts, alerts, article pages and images), which can't be had here. A small HTTP
// server on 127.0.0.1 that the app reaches unchanged through the JVM's http.proxyHost/http.proxyPort
// setting: it takes absolute-URI proxy requests and answers by host and path, computing each answer
// from the request and the data files in /contentserver/ on the test classpath.
package contentserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.awt.image.DataBufferInt;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;

import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Every request goes through handle(), where answer() routes by host and then by path to a builder
 * that reads the loaded JSON. The builder returns a byte[] image, an HTML String or a JsonElement,
 * and handle() picks the content type from that runtime type. Errors travel as Fail exceptions
 * that carry the HTTP status. The state shared between requests is the lazily built PNG and the
 * uploaded alert profiles.
 */
public final class ContentServer implements HttpHandler {
    /** Data files served as they are, by name (www2 host, "/<name>.json"). */
    private static final List<String> FILES = Arrays.asList("config2", "EmergencyNumbers",
            "PopularServiceTypes", "AllServiceTypes", "type", "ingredients", "dietary");
    /** Recipe search codes and the menu holding their keys. */
    private static final Map<String, String> RECIPE_MENUS = Map.of("cat", "type", "isi", "ingredients", "dtr", "dietary");
    /** Alert kinds in the order of the profile's switches. */
    private static final List<String> KINDS = Arrays.asList("hw", "uv", "ha", "sm", "po");
    /**
     * Matched against the whole path, ignoring case: "/a/images/x.txt" and "/logo.JPG" match,
     * "/logo.png/x" does not. It is tested before the host, so image paths on any host get the
     * placeholder PNG.
     */
    private static final Pattern IMAGE = Pattern.compile("(?i).*(/images/.*|\\.(png|jpe?g|gif))");
    /**
     * A recipe search returns at most this many hits from start index i on.
     */
    private static final int PAGE = 5;
    /**
     * A site counts as near when km() puts it at most this far from the centre of the searched
     * place.
     */
    private static final double RADIUS_KM = 20;

    private final HttpServer server;
    /**
     * Filled in the constructor before server.start(), so no request sees it partly filled.
     */
    private final Map<String, JsonElement> files = new HashMap<>();
    /**
     * These field initializers run before the constructor body, so a missing data file stops
     * construction before any socket is opened.
     */
    private final JsonObject articles = load("articles").getAsJsonObject();
    private final JsonArray recipes = load("recipes").getAsJsonArray();
    private final JsonArray sites = load("sites").getAsJsonArray();
    private final JsonObject alerts = load("alerts").getAsJsonObject();
    /** Alert profiles as uploaded (the setenv query), by mobile id. */
    private final Map<String, Map<String, String>> profiles = new ConcurrentHashMap<>();
    /**
     * Built by the first image request and then reused; png() guards it with its lock.
     */
    private byte[] png;

    private ContentServer() throws IOException {
        for (String name : FILES) files.put(name, load(name));
        // Port 0 lets the system choose a free port, and backlog 0 takes the system default;
        // port() reports the port chosen.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // A single context at "/" sends every path to handle().
        server.createContext("/", this);
        server.start();
    }

    /** Starts a server on a free port of 127.0.0.1. */
    public static ContentServer start() throws IOException {
        return new ContentServer();
    }

    public int port() {
        // Callers need this value for http.proxyPort, because the port is only known after
        // binding.
        return server.getAddress().getPort();
    }

    public void stop() {
        // A delay of 0 closes the listener without waiting for open exchanges.
        server.stop(0);
    }

    /** The profile last uploaded for a mobile id, or null. */
    public Map<String, String> profile(String mobileId) {
        // Returns the stored query map itself, with every parameter of the last setenv request
        // already URL-decoded.
        return profiles.get(mobileId);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        // The status stays 200 unless the catch below runs. That catch also takes
        // NumberFormatException from a bad start index and URLDecoder's errors on malformed
        // escapes, both of which are IllegalArgumentException.
        int code = 200;
        String type;
        byte[] body;
        try {
            // Any method but GET gets 405 before the URI is read.
            if (!"GET".equals(exchange.getRequestMethod())) throw new Fail(405, "GET only");
            URI uri = exchange.getRequestURI();
            // A proxy request carries an absolute URI with its host, while a direct one has only a
            // path. In that case the Host header is used without its port, so "localhost:8080"
            // gives "localhost". With no Host header, String.valueOf gives "null", which matches
            // no host and ends in 404.
            String host = uri.getHost() != null ? uri.getHost()
                    : String.valueOf(exchange.getRequestHeaders().getFirst("Host")).replaceFirst(":\\d+$", "");
            // The raw query is split before it is decoded, so an encoded & or = inside a value
            // (%26, %3D) stays part of that value. Only the host is lowercased.
            Object answer = answer(host.toLowerCase(Locale.ROOT), uri.getPath(), query(uri.getRawQuery()));
            // A byte[] is the PNG, a String is a page from page(), and anything else is a
            // JsonElement whose toString() is its JSON text.
            if (answer instanceof byte[] bytes) {
                type = "image/png";
                body = bytes;
            } else if (answer instanceof String html) {
                type = "text/html; charset=utf-8";
                body = html.getBytes(UTF_8);
            } else {
                type = "application/json; charset=utf-8";
                body = answer.toString().getBytes(UTF_8);
            }
        } catch (Fail | IllegalArgumentException e) {
            // A Fail keeps its own status, and a plain IllegalArgumentException becomes 400; the
            // message is sent as the body. Other exceptions are not caught here.
            code = e instanceof Fail f ? f.code : 400;
            type = "text/plain; charset=utf-8";
            body = String.valueOf(e.getMessage()).getBytes(UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        // The length must be set before the body is written. HttpServer treats a length of 0 as a
        // chunked response of unknown length, so an empty message is sent chunked.
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /**
     * A path that no branch takes breaks out of the switch and reaches the 404 at the end.
     */
    private Object answer(String host, String path, Map<String, String> q) throws IOException {
        if (IMAGE.matcher(path).matches()) return png();
        switch (host) {
            case "www2.sample-site.example":
                if (path.equals("/mnsd/mnsd")) return services(q);
                // The site id is the last path segment: ".../index/42" asks for site 42.
                if (path.startsWith("/mnsd/showsite/index/")) return site(tail(path));
                if (path.startsWith("/mnsd/showalert/index/")) {
                    // Only a profile stored by an earlier setenv request can be shown, so a client
                    // has to upload its profile before it fetches alerts by id.
                    Map<String, String> profile = profiles.get(tail(path));
                    if (profile == null) throw new Fail(404, "no alert profile " + tail(path));
                    return alertsFor(profile);
                }
                // Any other ".json" path names a menu, with the leading slash and the suffix
                // removed: "/type.json" gives "type", and "/a/b.json" gives "a/b", which menu()
                // treats as a topic.
                if (path.endsWith(".json")) return menu(path.substring(1, path.length() - 5));
                break;
            case "www2.alerts.example":
                if (path.equals("/mnsd/setenv/index")) return setProfile(q);
                break;
            case "www.sample-site.example":
                if (path.equals("/newsrd.nsf/mobsearchrecipes")) return recipeSearch(q);
                // A missing s gives 400, and an unknown recipe key gives 404.
                if (path.equals("/newsrd.nsf/mobrecipe")) return recipeDetail(recipe(need(q, "s")));
                break;
            case "www.recipe-portal.example":
                if (path.startsWith("/bhcv2/bhcrecipes.nsf/")) {
                    JsonObject r = recipe(tail(path));
                    // The page states the serving count and the goodsourcesof entries joined with
                    // ", ".
                    return page(str(r, "title"), "Serves " + str(r, "serves") + ". Good source of "
                            + String.join(", ", strings(r.getAsJsonArray("goodsourcesof"))) + ".");
                }
                break;
            case "www.health-articles.example":
            case "www.wellbeing-hub.example":
                // On either host, any path that contains "/androidpages/" serves the article named
                // by its last segment.
                if (path.contains("/androidpages/")) return article(tail(path));
                break;
            case "www2.health-info.example":
                if (path.startsWith("/mnsd/showalert/")) {
                    // These pages are the targets of the links that alertsFor() puts in each
                    // alert's "value".
                    JsonObject alert = find(alerts.getAsJsonArray("alerts"), "id", tail(path), "alert");
                    return page(str(alert, "name"), str(alert, "subtitle"));
                }
                break;
            case "www.health-info.example":
                if (path.equals("/content/site.nsf/mbpages/about_v2")) {
                    return page("About this app", "Health information, recipes, services and alerts from the department.");
                }
                break;
            default:
                break;
        }
        throw new Fail(404, "nothing at http://" + host + path);
    }

    // ---- menus, A-Z lists and topics ----

    private JsonElement menu(String name) {
        // A data file with the same name wins over every rule below.
        if (files.containsKey(name)) return files.get(name);
        if (name.equals("recipes_atoz")) {
            JsonArray list = new JsonArray();
            // Recipes are sorted by title and reduced to key plus title, renamed to name.
            for (JsonObject r : sorted(recipes, "title")) list.add(copy(r, "key", "title:name"));
            return wrap("recipes", list);
        }
        // Only the last segment selects the topic; the segments before it are not checked.
        if (name.contains("/")) return topic(tail("/" + name));
        // "_atoz" is five characters long, so "health_atoz" gives atoz("health").
        if (name.endsWith("_atoz")) return atoz(name.substring(0, name.length() - 5));
        // "_categories" is eleven characters long, so "health_categories" and "health" both give
        // the group "health".
        String group = name.endsWith("_categories") ? name.substring(0, name.length() - 11) : name;
        if (!articles.has(group)) throw new Fail(404, "no menu " + name);
        JsonArray categories = new JsonArray();
        // Each category is rebuilt with only name and key, and each subcategory with only key and
        // name, so article lists stay out of the menu.
        for (JsonElement c : articles.getAsJsonObject(group).getAsJsonArray("Categories")) {
            JsonObject category = copy(c.getAsJsonObject(), "name", "key");
            JsonArray subs = new JsonArray();
            for (JsonElement s : c.getAsJsonObject().getAsJsonArray("subcategory")) subs.add(copy(s.getAsJsonObject(), "key", "name"));
            category.add("subcategory", subs);
            categories.add(category);
        }
        return wrap("Categories", categories);
    }

    /** All articles of a section (its categories and its other groups, e.g. body parts) by first letter. */
    private JsonElement atoz(String section) {
        // The outer map is keyed by the upper-cased first letter and the inner map by the full
        // name. Both are TreeMaps, so sheets come out by letter and articles by name in String
        // order, with upper case before lower case. A name seen twice keeps the object seen last.
        TreeMap<String, TreeMap<String, JsonObject>> letters = new TreeMap<>();
        for (Map.Entry<String, JsonElement> group : articles.entrySet()) {
            // The section's own group is taken along with the groups named section_..., so
            // "health" takes "health" and "health_body" but not "healthy".
            if (!group.getKey().equals(section) && !group.getKey().startsWith(section + "_")) continue;
            for (JsonObject sub : subcategories(group.getValue())) {
                for (JsonElement a : sub.getAsJsonArray("articles")) {
                    String name = str(a.getAsJsonObject(), "name");
                    letters.computeIfAbsent(name.substring(0, 1).toUpperCase(Locale.ROOT), k -> new TreeMap<>()).put(name, a.getAsJsonObject());
                }
            }
        }
        // A section with no articles at all is reported as unknown.
        if (letters.isEmpty()) throw new Fail(404, "no section " + section);
        JsonArray sheets = new JsonArray();
        letters.forEach((letter, list) -> sheets.add(factSheet(letter, list.values())));
        return wrap("factsheets", sheets);
    }

    /** The articles of one topic (a subcategory key; the path's first part is the topic root). */
    private JsonElement topic(String key) {
        // Subcategories are searched across all groups in file order, and the first whose key
        // equals the given key, matching case, wins.
        for (JsonObject sub : topics()) {
            if (str(sub, "key").equals(key)) {
                List<JsonObject> list = new ArrayList<>();
                for (JsonElement a : sub.getAsJsonArray("articles")) list.add(a.getAsJsonObject());
                JsonArray sheets = new JsonArray();
                sheets.add(factSheet(str(sub, "name"), list));
                return wrap("factsheets", sheets);
            }
        }
        throw new Fail(404, "no topic " + key);
    }

    private String article(String key) {
        // Like topic(), this is a case-sensitive search over every subcategory; the first article
        // with the key gives a page that names its topic.
        for (JsonObject sub : topics()) {
            for (JsonElement a : sub.getAsJsonArray("articles")) {
                if (str(a.getAsJsonObject(), "key").equals(key)) {
                    return page(str(a.getAsJsonObject(), "name"), "A fact sheet from the topic " + str(sub, "name") + ".");
                }
            }
        }
        throw new Fail(404, "no article " + key);
    }

    private List<JsonObject> topics() {
        List<JsonObject> subs = new ArrayList<>();
        // Gson's JsonObject keeps its members in insertion order, so the groups come in the data
        // file's order.
        for (Map.Entry<String, JsonElement> group : articles.entrySet()) subs.addAll(subcategories(group.getValue()));
        return subs;
    }

    private static List<JsonObject> subcategories(JsonElement group) {
        List<JsonObject> subs = new ArrayList<>();
        // Requires every group to hold a Categories array and every category to hold a subcategory
        // array.
        for (JsonElement c : group.getAsJsonObject().getAsJsonArray("Categories")) {
            for (JsonElement s : c.getAsJsonObject().getAsJsonArray("subcategory")) subs.add(s.getAsJsonObject());
        }
        return subs;
    }

    private static JsonObject factSheet(String category, Iterable<JsonObject> list) {
        JsonObject sheet = new JsonObject();
        sheet.addProperty("category", category);
        sheet.addProperty("subcategory", "");
        JsonArray items = new JsonArray();
        // Each article keeps only its name and key.
        for (JsonObject a : list) items.add(copy(a, "name", "key"));
        sheet.add("articles", items);
        return sheet;
    }

    // ---- recipes ----

    /** c = cat/isi/dtr with s = keys (all must match) or c = sch with s = words; i = start index. */
    private JsonElement recipeSearch(Map<String, String> q) {
        // c, s and i are all required, and i must parse as an int, otherwise the request gets 400.
        String c = need(q, "c");
        // s is lowercased and trimmed for both kinds of search.
        String s = need(q, "s").toLowerCase(Locale.ROOT).trim();
        int start = Integer.parseInt(need(q, "i"));
        List<JsonObject> hits = new ArrayList<>();
        if (c.equals("sch")) {
            // Empty text is refused for a word search, while an empty key list in a menu search
            // matches every recipe.
            if (s.isEmpty()) throw new Fail(400, "no search text");
            for (JsonObject r : sorted(recipes, "title")) {
                StringBuilder text = new StringBuilder(str(r, "title"));
                for (JsonElement part : r.getAsJsonArray("ingredients")) {
                    for (JsonElement line : part.getAsJsonObject().getAsJsonArray("contents")) text.append(' ').append(str(line.getAsJsonObject(), "name"));
                }
                // Every word must occur as a substring of the title plus all ingredient names,
                // lowercased. "green bean" matches a recipe titled "Green beans" but not one that
                // only mentions beans.
                if (Arrays.stream(s.split("\\s+")).allMatch(text.toString().toLowerCase(Locale.ROOT)::contains)) hits.add(r);
            }
        } else {
            if (!RECIPE_MENUS.containsKey(c)) throw new Fail(400, "no recipe search " + c);
            // Keys are split on commas and trimmed, so "A, b" gives ["a", "b"], since s is already
            // lowercased.
            List<String> keys = s.isEmpty() ? List.of() : Arrays.stream(s.split(",")).map(String::trim).toList();
            // Each key is first checked against its menu, ignoring case, so an unknown key gives
            // 404 rather than an empty result.
            for (String key : keys) menuName(RECIPE_MENUS.get(c), key);
            for (JsonObject r : sorted(recipes, "title")) {
                // A recipe matches only when its array named by c holds every key, compared
                // exactly. A recipe without that array matches only an empty key list.
                if (strings(r.getAsJsonArray(c)).containsAll(keys)) hits.add(r);
            }
        }
        // A start index equal to the hit count is allowed and gives an empty page: with 12 hits, i
        // may be 0 to 12, and i=13 gives 400.
        if (start < 0 || start > hits.size()) throw new Fail(400, "start index " + start + " beyond " + hits.size());
        JsonArray page = new JsonArray();
        // With 12 hits, i=10 returns hits 10 and 11.
        for (JsonObject r : hits.subList(start, Math.min(start + PAGE, hits.size()))) {
            page.add(copy(r, "title", "key", "prep", "cook", "serves", "imgkey", "imgfile"));
        }
        JsonObject out = wrap("recipes", page);
        // count is the total number of hits, not the size of this page.
        out.addProperty("count", hits.size());
        return out;
    }

    private JsonElement recipeDetail(JsonObject r) {
        // Only the members the recipe has are copied.
        JsonObject detail = copy(r, "title", "serves", "prep", "cook", "full_img", "goodsourcesof",
                "suitmicrowave", "suitfreeze", "ingredients", "method");
        JsonArray dietary = new JsonArray();
        // Dietary keys are replaced by their names from the dietary menu; a single unknown key
        // turns the whole request into a 404.
        for (String key : strings(r.getAsJsonArray("dtr"))) dietary.add(new JsonPrimitive(menuName("dietary", key)));
        detail.add("dietary", dietary);
        return wrap("recipes", detail);
    }

    private JsonObject recipe(String key) {
        return find(recipes, "key", key, "recipe");
    }

    /** The name of a subcategory key in one of the recipe menus; 404 for an unknown key. */
    private String menuName(String menu, String key) {
        // The key is matched ignoring case, and the first subcategory in any category that has it
        // wins.
        for (JsonObject sub : subcategories(files.get(menu))) {
            if (str(sub, "key").equalsIgnoreCase(key)) return str(sub, "name");
        }
        throw new Fail(404, "no " + menu + " key " + key);
    }

    // ---- health services ----

    /** kw = service type, sp = suburb or postcode, lg = language, af = after hours, on = open now. */
    private JsonElement services(Map<String, String> q) {
        // kw and sp are required, while lg, af and on are optional.
        String kw = need(q, "kw");
        String sp = need(q, "sp").trim();
        String lg = q.getOrDefault("lg", "").trim();
        // Only the exact value "1" turns a flag on.
        boolean afterHours = "1".equals(q.get("af"));
        boolean openNow = "1".equals(q.get("on"));
        // Rejects an unknown service type with 404 before any site is read.
        typeName(kw);
        List<JsonObject> here = new ArrayList<>();
        for (JsonElement e : sites) {
            JsonObject site = e.getAsJsonObject();
            // The place is every site whose suburb matches ignoring case, or whose postcode
            // matches exactly.
            if (str(site, "suburb").equalsIgnoreCase(sp) || str(site, "postcode").equals(sp)) here.add(site);
        }
        if (here.isEmpty()) {
            // no site in the place: nothing near it, and no centre to give
            JsonObject none = new JsonObject();
            // The trimmed sp is echoed as given, whereas a search that finds sites reports a
            // suburb name.
            none.addProperty("searchedin", sp);
            none.addProperty("count", 0);
            none.add("sites", new JsonArray());
            return none;
        }
        // The centre is the plain mean of the place's coordinates: latitudes -33.8 and -33.9 give
        // -33.85. This is never empty, because here holds at least one site.
        double lat = here.stream().mapToDouble(s -> s.get("lat").getAsDouble()).average().getAsDouble();
        double lng = here.stream().mapToDouble(s -> s.get("lng").getAsDouble()).average().getAsDouble();
        // The current hour in the JVM's default time zone, from 0 to 23.
        int hour = LocalTime.now().getHour();
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : sites) {
            JsonObject site = e.getAsJsonObject();
            boolean offers = false;
            // A site offers the type when any of its services has that key, compared exactly.
            for (JsonElement service : site.getAsJsonArray("services")) offers |= str(service.getAsJsonObject(), "key").equals(kw);
            // Every site is tested, not only those in the place, so sites in nearby suburbs count
            // when they lie within RADIUS_KM of the centre. Open-now means open <= hour < close,
            // so a site with open 9 and close 17 passes at hour 16 but not at 17.
            if (offers && km(site, lat, lng) <= RADIUS_KM
                    && (lg.isEmpty() || strings(site.getAsJsonArray("languages")).stream().anyMatch(lg::equalsIgnoreCase))
                    && (!afterHours || site.get("afterhours").getAsBoolean())
                    && (!openNow || (site.get("open").getAsInt() <= hour && hour < site.get("close").getAsInt()))) {
                found.add(site);
            }
        }
        // Nearest to the centre first.
        found.sort(Comparator.comparingDouble(s -> km(s, lat, lng)));
        JsonArray list = new JsonArray();
        for (JsonObject site : found) {
            JsonObject item = copy(site, "siteid", "sitename", "phone", "street", "suburb", "postcode", "lat", "lng");
            // Here count is the number of services the site offers, sent as a string.
            item.addProperty("count", String.valueOf(site.getAsJsonArray("services").size()));
            list.add(item);
        }
        JsonObject out = new JsonObject();
        // Named after the first site of the place, so a postcode search reports a suburb name.
        out.addProperty("searchedin", str(here.get(0), "suburb"));
        out.addProperty("centre_lat", lat);
        out.addProperty("centre_lng", lng);
        out.addProperty("count", found.size());
        out.add("sites", list);
        return out;
    }

    private JsonElement site(String id) {
        JsonObject site = find(sites, "siteid", id, "site");
        // A "from:to" pair renames a member: siteid is sent as id and sitename as name.
        JsonObject detail = copy(site, "siteid:id", "sitename:name", "description", "localitydesc", "website", "email");
        detail.addProperty("address", str(site, "street") + ", " + str(site, "suburb") + " " + str(site, "postcode"));
        // A single contact holds phone under "Voice/Land Line" and fax under "Fax", each only when
        // the site has it.
        JsonObject contact = copy(site, "phone:Voice/Land Line", "fax:Fax");
        JsonArray contacts = new JsonArray();
        contacts.add(contact);
        detail.add("contacts", contacts);
        JsonArray services = new JsonArray();
        for (JsonElement e : site.getAsJsonArray("services")) {
            JsonObject service = copy(e.getAsJsonObject(), "availability", "servicecomment");
            // Each service key is replaced by its type name; an unknown key turns the whole
            // request into a 404.
            service.addProperty("servicetype", typeName(str(e.getAsJsonObject(), "key")));
            services.add(service);
        }
        detail.add("services", services);
        return wrap("nsdsite", detail);
    }

    private String typeName(String key) {
        // Requires AllServiceTypes to hold Services groups, each with a type array. Keys are
        // compared exactly, and the first match wins.
        for (JsonElement group : files.get("AllServiceTypes").getAsJsonObject().getAsJsonArray("Services")) {
            for (JsonElement type : group.getAsJsonObject().getAsJsonArray("type")) {
                if (str(type.getAsJsonObject(), "key").equals(key)) return str(type.getAsJsonObject(), "name");
            }
        }
        throw new Fail(404, "no service type " + key);
    }

    /**
     * Haversine distance on a sphere of radius 6371 km: a difference of 0.1 degree in latitude
     * alone gives about 11.1 km.
     */
    private static double km(JsonObject site, double lat, double lng) {
        double dLat = Math.toRadians(site.get("lat").getAsDouble() - lat);
        double dLng = Math.toRadians(site.get("lng").getAsDouble() - lng);
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat))
                * Math.cos(Math.toRadians(site.get("lat").getAsDouble())) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    // ---- alerts ----

    /** Keeps the profile sent as the setenv query (mobileid, lco/lct suburbs, hw/uv/ha/sm/po switches ...). */
    private JsonElement setProfile(Map<String, String> q) {
        // need() answers 400 when mobileid is missing, and this check answers 400 when it is
        // blank.
        if (need(q, "mobileid").isBlank()) throw new Fail(400, "no mobileid");
        // The whole query is stored and replaces any earlier profile for the id; showalert and
        // profile() serve it again later.
        profiles.put(q.get("mobileid"), q);
        // The upload's response already holds the alerts for the new profile.
        return alertsFor(q);
    }

    /** One result per switched-on kind, holding that kind's alerts for the profile's suburbs. */
    private JsonElement alertsFor(Map<String, String> profile) {
        // lco and lct are the profile's two suburbs, lowercased, and an alert's suburb must equal
        // one of them exactly as stored. A missing lco or lct becomes "", which matches alerts
        // that have no suburb.
        List<String> places = Arrays.asList(profile.getOrDefault("lco", "").toLowerCase(Locale.ROOT),
                profile.getOrDefault("lct", "").toLowerCase(Locale.ROOT));
        JsonArray out = new JsonArray();
        for (String kind : KINDS) {
            // A kind not set to "1" gets no entry. A kind that is switched on but has no matching
            // alerts still gets an entry with empty contents.
            if (!"1".equals(profile.get(kind))) continue;
            JsonArray contents = new JsonArray();
            for (JsonElement e : alerts.getAsJsonArray("alerts")) {
                JsonObject alert = e.getAsJsonObject();
                if (str(alert, "kind").equals(kind) && places.contains(str(alert, "suburb"))) {
                    JsonObject item = copy(alert, "name", "subtitle", "type");
                    // Points to this server's own alert page for the id, which answer() serves
                    // under www2.health-info.example.
                    item.addProperty("value", "http://www2.health-info.example/mnsd/showalert/" + str(alert, "id"));
                    contents.add(item);
                }
            }
            JsonObject result = wrap("contents", contents);
            // The display name comes from the "kinds" object of the alerts file.
            result.addProperty("name", str(alerts.getAsJsonObject("kinds"), kind));
            out.add(result);
        }
        return out;
    }

    // ---- pages and images ----

    private static String page(String title, String text) {
        // The title appears in both the head and the h1.
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                + title + "</h1><p>" + text + "</p></body></html>";
    }

    /** A plain placeholder picture: a solid green PNG. */
    private synchronized byte[] png() throws IOException {
        // Built once and then cached; the method is synchronized so concurrent first requests end
        // up sharing one encoding.
        if (png == null) {
            BufferedImage image = new BufferedImage(120, 80, BufferedImage.TYPE_INT_RGB);
            // TYPE_INT_RGB keeps one int per pixel in a DataBufferInt, so filling that array gives
            // every pixel the same RGB value.
            Arrays.fill(((DataBufferInt) image.getRaster().getDataBuffer()).getData(), 0x5C9E3F);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            png = out.toByteArray();
        }
        return png;
    }

    // ---- helpers ----

    private static JsonElement load(String name) {
        // The resource path is resolved from the classpath root.
        InputStream in = ContentServer.class.getResourceAsStream("/contentserver/" + name + ".json");
        // A missing resource fails with a NullPointerException that names the file.
        try (InputStreamReader reader = new InputStreamReader(Objects.requireNonNull(in, "no data file " + name), UTF_8)) {
            return new JsonParser().parse(reader);
        } catch (IOException e) {
            // Read errors are made unchecked so that loading can run from field initializers.
            throw new IllegalStateException(e);
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw != null) {
            // A pair without = gets an empty value, and a repeated name keeps its last value.
            // "c=sch&s=green+bean&i=0" gives c "sch", s "green bean" and i "0".
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                q.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), UTF_8),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), UTF_8));
            }
        }
        return q;
    }

    private static String need(Map<String, String> q, String name) {
        // An empty value counts as present; callers test for emptiness themselves where it
        // matters.
        String value = q.get(name);
        if (value == null) throw new Fail(400, "missing parameter " + name);
        return value;
    }

    private static String tail(String path) {
        // "/mnsd/showsite/index/42" gives "42", and a path ending in "/" gives 404.
        String last = path.substring(path.lastIndexOf('/') + 1);
        if (last.isEmpty()) throw new Fail(404, "no key in " + path);
        return last;
    }

    private static JsonObject find(JsonArray list, String field, String value, String what) {
        for (JsonElement e : list) {
            // Returns the first element whose field equals the value ignoring case; an element
            // that lacks the field compares as "".
            if (str(e.getAsJsonObject(), field).equalsIgnoreCase(value)) return e.getAsJsonObject();
        }
        throw new Fail(404, "no " + what + " " + value);
    }

    private static List<JsonObject> sorted(JsonArray list, String field) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : list) out.add(e.getAsJsonObject());
        // Builds a new list, so the JsonArray keeps its order. A missing field sorts first as "",
        // and ordering is String order, so upper case comes before lower case.
        out.sort(Comparator.comparing(o -> str(o, field)));
        return out;
    }

    /** A new object with the named members; "from:to" renames one. */
    private static JsonObject copy(JsonObject from, String... names) {
        JsonObject to = new JsonObject();
        for (String name : names) {
            String[] parts = name.split(":");
            // "phone:Voice/Land Line" reads phone and stores it as "Voice/Land Line", while a name
            // with no colon is kept as it is. Absent members are skipped rather than set to null.
            if (from.has(parts[0])) to.add(parts[parts.length - 1], from.get(parts[0]));
        }
        return to;
    }

    private static JsonObject wrap(String name, JsonElement value) {
        JsonObject out = new JsonObject();
        out.add(name, value);
        return out;
    }

    private static String str(JsonObject o, String name) {
        JsonElement e = o.get(name);
        // A missing member and a JSON null both read as "", so comparisons and concatenation never
        // meet null.
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static List<String> strings(JsonArray list) {
        List<String> out = new ArrayList<>();
        // A missing array reads as an empty list.
        if (list != null) for (JsonElement e : list) out.add(e.getAsString());
        return out;
    }

    /** An HTTP error answer. */
    private static final class Fail extends RuntimeException {
        /**
         * The HTTP status that handle() sends for this failure.
         */
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }
}
