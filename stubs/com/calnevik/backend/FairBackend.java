// Stand-in for the fair's backend and the registration system: a small HTTP server on 127.0.0.1
// that keeps its data in memory, seeded from sample-fair.json. It answers the fairsdk calls
// (fairsdk/...), the app endpoint's fair detail (_ah/api/appendpoint/v1/fair/<id>), the registration
// system (registration/...) and placeholder images (img/...). Requests are handled one at a time on
// the server thread.
package com.calnevik.backend;

import com.calnevik.endpoint.indooraendpoint.model.BusinessCard;
import com.calnevik.endpoint.indooraendpoint.model.Event;
import com.calnevik.endpoint.indooraendpoint.model.Fair;
import com.calnevik.endpoint.indooraendpoint.model.Hall;
import com.calnevik.endpoint.indooraendpoint.model.NotificationMesse;
import com.calnevik.endpoint.indooraendpoint.model.Promotion;
import com.calnevik.endpoint.indooraendpoint.model.Stand;
import com.calnevik.endpoint.indooraendpoint.model.User;
import com.google.api.client.util.DateTime;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

import javax.imageio.ImageIO;

public class FairBackend {

    private static final String NOT_FOUND = "{\"status\":\"32\",\"message\":\"Register not found.\"}";
    // Favourite kinds: the app's type string, the UserFair list and the id field of its elements.
    private static final String[][] FAVORITE_KINDS = {
            {"Exhibitor", "favoriteExhibitors", "exhibitorId"},
            {"ProductCategory", "favoriteProductCategories", "productCategoryId"},
            {"Product", "favoriteProducts", "productId"},
            {"Event", "favoriteEvents", "eventId"}};

    // Seed dates are local "yyyy-MM-dd" or "yyyy-MM-ddTHH:mm"; DateTime goes out as Gson's own object form.
    private final Gson gson = new GsonBuilder().registerTypeAdapter(DateTime.class,
            (JsonDeserializer<DateTime>) (json, type, context) -> {
                String s = json.getAsString();
                LocalDateTime t = s.length() > 10 ? LocalDateTime.parse(s) : LocalDate.parse(s).atStartOfDay();
                return new DateTime(t.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli());
            }).create();

    private final Map<Long, Fair> fairs = new HashMap<>();
    private final Map<Long, List<NotificationMesse>> notifications = new HashMap<>();
    private final List<JsonObject> visitors;
    private final Map<Long, User> users = new LinkedHashMap<>();
    // Each favourite is [fairId, userId, type, targetId].
    private final Set<List<Object>> favorites = new LinkedHashSet<>();
    private final List<Card> cards = new ArrayList<>();
    private long nextUserId = 128;
    private long nextCardId = 1;
    private final HttpServer server;

    private static class Seed {
        Fair fair;
        List<NotificationMesse> notifications;
        List<JsonObject> visitors;
    }

    // A card the user collected from another user.
    private static class Card {
        long id, fairId, userId, otherUserId;
        String note;
    }

    public static FairBackend start(int port) {
        try {
            return new FairBackend(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private FairBackend(int port) throws IOException {
        try (InputStream in = FairBackend.class.getResourceAsStream("sample-fair.json")) {
            // The seed's own addresses (images, pages) start with @root/, this server's root.
            Seed seed = gson.fromJson(new String(in.readAllBytes(), StandardCharsets.UTF_8)
                    .replace("@root/", "http://127.0.0.1:" + port + "/"), Seed.class);
            fairs.put(seed.fair.getFairId(), seed.fair);
            // The backend keeps notification times on a clock 3 hours ahead of the visitor's, and
            // the app takes those 3 hours back: the seed holds the time the visitor is to see.
            for (NotificationMesse n : seed.notifications) {
                n.setCreatedDate(new DateTime(n.getCreatedDate().getValue() + 3 * 3600000L));
            }
            notifications.put(seed.fair.getFairId(), seed.notifications);
            visitors = seed.visitors;
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        if (exchange.getRequestURI().getPath().startsWith("/img/")) {
            image(exchange);
            return;
        }
        int status = 200;
        Object answer;
        try {
            answer = route(exchange.getRequestURI().getPath(), query(exchange.getRequestURI().getRawQuery()),
                    read(exchange.getRequestBody()));
            if (answer == null) {
                status = 404;
                answer = "Not found";
            }
        } catch (RuntimeException e) {
            status = 400;
            answer = "Bad request: " + e;
        }
        String text = answer instanceof String ? (String) answer : gson.toJson(answer);
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", (text.startsWith("<") ? "text/html" : "application/json")
                + "; charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    // Every image is a plain placeholder: one solid colour, told apart by its name.
    private static void image(HttpExchange exchange) throws IOException {
        BufferedImage image = new BufferedImage(160, 90, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(exchange.getRequestURI().getPath().hashCode() & 0xffffff));
        g.fillRect(0, 0, 160, 90);
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        exchange.getResponseHeaders().set("Content-Type", "image/png");
        exchange.sendResponseHeaders(200, png.size());
        try (OutputStream out = exchange.getResponseBody()) {
            png.writeTo(out);
        }
    }

    private Object route(String path, Map<String, String> q, String body) {
        switch (path) {
            case "/fairsdk/favorite/insert":
                return favorite(q, true);
            case "/fairsdk/favorite/remove":
                return favorite(q, false);
            case "/fairsdk/userfair":
                return userFair(num(q, "fairId"), num(q, "userId"));
            case "/fairsdk/notification":
                return notifications.getOrDefault(num(q, "fairId"), Collections.<NotificationMesse>emptyList());
            case "/fairsdk/user":
                return insertUser(gson.fromJson(body, User.class));
            case "/fairsdk/businesscard/insert":
                return insertCard(num(q, "fairId"), num(q, "userId"), num(q, "otherUserId"));
            case "/fairsdk/businesscard":
                return listCards(num(q, "fairId"), num(q, "userId"));
            case "/fairsdk/businesscard/update":
                return updateCard(gson.fromJson(body, BusinessCard.class));
            case "/registration/login": {
                String passcode = arg(q, "passcode"), email = arg(q, "email"), password = arg(q, "password");
                return login(v -> passcode != null ? passcode.equals(str(v, "passcode"))
                        : email != null && password != null && email.equalsIgnoreCase(str(v, "eposta"))
                        && password.equals(str(v, "password")));
            }
            case "/registration/login/barcode": {
                String barcode = arg(q, "barcode"), lastName = arg(q, "lastName");
                // A badge barcode (8 digits) suffices alone; otherwise the last name must match too.
                return login(v -> barcode != null && barcodeMatches(str(v, "barcode"), barcode)
                        && (lastName == null ? barcode.length() == 8 : lastName.equalsIgnoreCase(str(v, "soyad"))));
            }
            case "/registration/login/tag": {
                String tag = arg(q, "tag"), lastName = arg(q, "lastName");
                return login(v -> tag != null && lastName != null && tag.equals(str(v, "tag"))
                        && lastName.equalsIgnoreCase(str(v, "soyad")));
            }
            case "/registration/register": {
                String email = arg(q, "email");
                JsonObject v = find(x -> email != null && email.equalsIgnoreCase(str(x, "eposta")));
                // A known visitor's stored details, otherwise the details the query brings.
                String[][] rows = {{"E-mail", "eposta", "email"}, {"First name", "ad", "firstName"},
                        {"Last name", "soyad", "lastName"}, {"Company", "firma", "company"},
                        {"Job title", "jobTitle", "jobTitle"}};
                StringBuilder b = new StringBuilder(v != null ? "<p>Already registered.</p>" : "");
                for (String[] r : rows) row(b, r[0], v != null ? str(v, r[1]) : arg(q, r[2]));
                return page("Register (" + esc(q.get("fair")) + ")", b);
            }
            case "/registration/profile": {
                JsonObject v = byPasscode(q);
                if (v == null) return page("Profile", new StringBuilder("<p>Register not found.</p>"));
                StringBuilder b = new StringBuilder();
                for (String[] r : new String[][]{{"First name", "ad"}, {"Last name", "soyad"}, {"Company", "firma"},
                        {"Job title", "jobTitle"}, {"E-mail", "eposta"}, {"Mobile", "cep"}, {"Country", "ulke"},
                        {"City", "sehir"}}) {
                    row(b, r[0], str(v, r[1]));
                }
                return page("Profile", b);
            }
            case "/registration/ebadge": {
                JsonObject v = byPasscode(q);
                StringBuilder b = new StringBuilder();
                if (v == null) b.append("<p>Register not found.</p>");
                else row(row(b, "Name", str(v, "ad") + " " + str(v, "soyad")), "Barcode", str(v, "barcode"));
                return page("E-badge", b);
            }
        }
        if (path.startsWith("/fairsdk/fair/")) return fairs.get(Long.valueOf(path.substring(14)));
        if (path.startsWith("/_ah/api/appendpoint/v1/fair/")) {
            Fair fair = fairs.get(Long.valueOf(path.substring(29)));
            return fair == null ? null : appFair(fair);
        }
        return null;
    }

    private JsonObject favorite(Map<String, String> q, boolean insert) {
        Long fairId = num(q, "fairId"), userId = num(q, "userId");
        if (!fairs.containsKey(fairId) || !users.containsKey(userId)) return null;
        List<Object> favorite = Arrays.asList(fairId, userId, q.get("type"), num(q, "targetId"));
        JsonObject result = new JsonObject();
        result.addProperty("result", insert ? favorites.add(favorite) : favorites.remove(favorite));
        return result;
    }

    private JsonObject userFair(Long fairId, Long userId) {
        if (!fairs.containsKey(fairId) || !users.containsKey(userId)) return null;
        JsonObject userFair = new JsonObject();
        userFair.addProperty("fairId", fairId);
        for (String[] kind : FAVORITE_KINDS) {
            JsonArray list = new JsonArray();
            for (List<Object> f : favorites) {
                if (f.get(0).equals(fairId) && f.get(1).equals(userId) && kind[0].equals(f.get(2))) {
                    JsonObject item = new JsonObject();
                    item.addProperty(kind[2], (Long) f.get(3));
                    list.add(item);
                }
            }
            userFair.add(kind[1], list);
        }
        return userFair;
    }

    // The same registration-system user (tuyapUserId) keeps its id; anyone else gets a new one.
    private User insertUser(User user) {
        Long id = null;
        for (User u : users.values()) {
            if (u.getTuyapUserId() != null && u.getTuyapUserId().equals(user.getTuyapUserId())) id = u.getUserId();
        }
        if (id == null) id = nextUserId++;
        users.put(id, user.setUserId(id));
        return user;
    }

    private JsonObject insertCard(Long fairId, Long userId, Long otherUserId) {
        if (!fairs.containsKey(fairId) || !users.containsKey(userId) || !users.containsKey(otherUserId)
                || userId.equals(otherUserId)) return null;
        for (Card c : cards) {
            if (c.fairId == fairId && c.userId == userId && c.otherUserId == otherUserId) return card(c);
        }
        Card c = new Card();
        c.id = nextCardId++;
        c.fairId = fairId;
        c.userId = userId;
        c.otherUserId = otherUserId;
        cards.add(c);
        return card(c);
    }

    private JsonArray listCards(Long fairId, Long userId) {
        if (!users.containsKey(userId)) return null;
        JsonArray list = new JsonArray();
        for (Card c : cards) {
            if (c.fairId == fairId && c.userId == userId) list.add(card(c));
        }
        return list;
    }

    private JsonObject updateCard(BusinessCard update) {
        for (Card c : cards) {
            if (update.getBusinessCardId() != null && c.id == update.getBusinessCardId()) {
                c.note = update.getNote();
                return card(c);
            }
        }
        return null;
    }

    private JsonObject card(Card c) {
        JsonObject card = new JsonObject();
        card.addProperty("businessCardId", c.id);
        card.addProperty("note", c.note);
        card.add("businessCardUser", gson.toJsonTree(users.get(c.otherUserId)));
        return card;
    }

    // LoginResponse JSON: the visitor's record without its credentials.
    private String login(Predicate<JsonObject> matches) {
        JsonObject v = find(matches);
        if (v == null) return NOT_FOUND;
        JsonObject response = v.deepCopy();
        response.remove("password");
        response.remove("barcode");
        response.remove("tag");
        return gson.toJson(response);
    }

    private JsonObject byPasscode(Map<String, String> q) {
        String passcode = arg(q, "passcode");
        return find(v -> passcode != null && passcode.equals(str(v, "passcode")));
    }

    private JsonObject find(Predicate<JsonObject> matches) {
        for (JsonObject v : visitors) {
            if (matches.test(v)) return v;
        }
        return null;
    }

    // A 13-digit barcode also matches without its check digit (the app drops it).
    private static boolean barcodeMatches(String stored, String barcode) {
        return stored != null && (stored.equals(barcode)
                || stored.length() == 13 && barcode.length() == 12 && stored.startsWith(barcode));
    }

    // The app's fair in com.calnevik.icci.model.Fair's field names: what EventListActivity reads.
    private JsonObject appFair(Fair fair) {
        JsonObject o = new JsonObject();
        o.addProperty("id", fair.getFairId());
        o.addProperty("nameEn", fair.getNameEn());
        o.addProperty("nameTr", fair.getNameTr());
        o.addProperty("startDate", iso(fair.getStartDate()));
        o.addProperty("endDate", iso(fair.getEndDate()));
        o.addProperty("venueId", fair.getVenueId());
        o.addProperty("isMapReady", fair.getMapReady());
        JsonArray events = new JsonArray();
        for (Event e : fair.getEvents()) {
            JsonObject event = gson.toJsonTree(e).getAsJsonObject();
            event.remove("eventId");
            event.remove("stand");
            event.addProperty("id", e.getEventId());
            event.addProperty("eventDate", iso(e.getEventDate()));
            Stand s = e.getStand();
            if (s != null) {
                JsonObject stand = new JsonObject();
                stand.addProperty("id", s.getStandId());
                stand.addProperty("name", s.getName());
                for (Hall h : fair.getHalls()) {
                    if (h.getHallId().equals(s.getHallId())) stand.addProperty("hallName", h.getName());
                }
                stand.addProperty("standNumber", s.getStandNumber());
                stand.addProperty("roomId", s.getRoomId() == null ? 0 : s.getRoomId());
                event.add("stand", stand);
            }
            events.add(event);
        }
        o.add("events", events);
        JsonArray promotions = new JsonArray();
        for (Promotion p : fair.getPromotions()) {
            JsonObject promotion = new JsonObject();
            promotion.addProperty("id", p.getPromotionId());
            promotion.addProperty("promotionType", p.getPromotionType().getPromotionCategory());
            promotion.addProperty("promotionName", p.getPromotionType().getName());
            promotion.addProperty("promotionClickAction", p.getAction());
            promotion.addProperty("bannerUrlEn", p.getBannerUrlEn());
            promotion.addProperty("bannerUrlTr", p.getBannerUrlTr());
            promotion.addProperty("gotoUrlEn", p.getGotoUrlEn());
            promotion.addProperty("gotoUrlTr", p.getGotoUrlTr());
            promotion.addProperty("subtitle", p.getText());
            promotion.addProperty("targetId", p.getTargetId());
            promotions.add(promotion);
        }
        o.add("promotions", promotions);
        return o;
    }

    // ISO 8601 with offset, which Gson's default Date adapter reads.
    private static String iso(DateTime d) {
        return d == null ? null : DateTimeFormatter.ISO_OFFSET_DATE_TIME.format(
                Instant.ofEpochMilli(d.getValue()).atZone(ZoneId.systemDefault()));
    }

    private static String page(String title, StringBuilder body) {
        return "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>" + title
                + "</h1>" + body + "</body></html>";
    }

    private static StringBuilder row(StringBuilder b, String label, String value) {
        return b.append("<p><b>").append(label).append(":</b> ").append(esc(value)).append("</p>");
    }

    private static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    // A query value; a template placeholder left in place ("@PassCode") or an empty one counts as absent.
    private static String arg(Map<String, String> q, String key) {
        String s = q.get(key);
        return s == null || s.isEmpty() || s.startsWith("@") ? null : s;
    }

    private static Long num(Map<String, String> q, String key) {
        return Long.valueOf(q.get(key));
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        try {
            for (String pair : raw.split("&")) {
                int i = pair.indexOf('=');
                if (i > 0) q.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return q;
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
