/*
 * Part of the stand-in backend (see StubServer): the HTTP business-card server that the app
 * reaches through UrlConfig.cardServerUrl. It keeps each user's cards and card groups in memory.
 * Its card/resolve is a plain stand-in for the card recognition, which no served package does
 * here: it keeps the picture and reads nothing off it.
 */
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The paths the app calls, each for the user of its "userId" header: GET group/list (a JSON array
 * of {groupId, name}), POST group/create (body {groupId?, name}; answers the group id),
 * POST card/saveCard (the body is the card's content; headers cardId (empty for a new card),
 * groupId, headAddress, cardType; an edit keeps the card's type when none is sent and its head
 * picture; answers the card id), GET card/getCard (a JSON array of the cards: cardId, name,
 * content, createDate, groupId, cardType, address and headAddress), GET card/getCard/{cardId}
 * (that card, whoever holds it, as card/getCard lists it; 404 for an id no user holds),
 * POST card/removeCard (header cardId), POST card/batchRemoveCard (body {cardIds}),
 * POST card/updateGroup (body {groupId?, cardIds}; no groupId is group 0) and POST group/delete
 * (body {groupId}); those three answer 404
 * and change nothing when a listed card or group is not the user's. A request without a userId
 * answers 401, an unknown path 404.
 */
public class CardServer implements AutoCloseable {

    private final HttpServer http;
    private final Gson gson = new Gson();
    /** By user id: card id to the card, and group id to the group's name. */
    private final Map<String, Map<String, Map<String, Object>>> cards = new ConcurrentHashMap<>();
    private final Map<String, Map<Long, String>> groups = new ConcurrentHashMap<>();
    private final AtomicLong groupIds = new AtomicLong();
    /** Where card/resolve keeps a card's picture. */
    private final FileServer files;

    public CardServer(FileServer files) throws IOException {
        this.files = files;
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", this::serve);
        http.start();
    }

    /** The value of UrlConfig.cardServerUrl that points the app here. */
    public String getUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    private synchronized void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        String user = exchange.getRequestHeaders().getFirst("userId");
        byte[] bytes = exchange.getRequestBody().readAllBytes();
        String body = new String(bytes, StandardCharsets.UTF_8);
        if (user == null || user.isEmpty()) {
            answer(exchange, 401, "");
            return;
        }
        Map<String, Map<String, Object>> myCards = cards.computeIfAbsent(user, k -> new LinkedHashMap<>());
        Map<Long, String> myGroups = groups.computeIfAbsent(user, k -> new LinkedHashMap<>());
        if (path.startsWith("card/getCard/")) {
            Map<String, Object> card = cards.values().stream().map(owned -> owned.get(path.substring(13)))
                    .filter(Objects::nonNull).findFirst().orElse(null);
            answer(exchange, card == null ? 404 : 200, card == null ? "" : gson.toJson(card));
            return;
        }
        switch (path) {
            case "group/list": {
                List<Map<String, Object>> list = new ArrayList<>();
                for (Map.Entry<Long, String> g : myGroups.entrySet()) {
                    Map<String, Object> group = new LinkedHashMap<>();
                    group.put("groupId", g.getKey());
                    group.put("name", g.getValue());
                    list.add(group);
                }
                answer(exchange, 200, gson.toJson(list));
                return;
            }
            case "group/create": {
                JsonObject group = gson.fromJson(body, JsonObject.class);
                long id = group.has("groupId") ? group.get("groupId").getAsLong() : groupIds.incrementAndGet();
                myGroups.put(id, group.get("name").getAsString());
                answer(exchange, 200, String.valueOf(id));
                return;
            }
            case "card/saveCard": {
                String cardId = exchange.getRequestHeaders().getFirst("cardId");
                if (cardId == null || cardId.isEmpty()) cardId = UUID.randomUUID().toString();
                Map<String, Object> card = myCards.computeIfAbsent(cardId, k -> new LinkedHashMap<>());
                card.put("cardId", cardId);
                card.put("content", body);
                card.put("name", nameOf(body));
                card.putIfAbsent("createDate", String.valueOf(System.currentTimeMillis()));
                card.put("groupId", Long.valueOf(header(exchange, "groupId", "0")));
                card.put("cardType", Integer.valueOf(header(exchange, "cardType", String.valueOf(card.getOrDefault("cardType", 0)))));
                card.putIfAbsent("headAddress", header(exchange, "headAddress", ""));
                answer(exchange, 200, cardId);
                return;
            }
            case "card/resolve": {
                String cardId = header(exchange, "cardId", UUID.randomUUID().toString());
                Map<String, Object> card = myCards.computeIfAbsent(cardId, k -> new LinkedHashMap<>());
                card.put("cardId", cardId);
                card.putIfAbsent("content", "");
                card.putIfAbsent("name", "");
                card.putIfAbsent("createDate", String.valueOf(System.currentTimeMillis()));
                card.put("groupId", Long.valueOf(header(exchange, "groupId", "0")));
                card.put("cardType", Integer.valueOf(header(exchange, "cardType", "0")));
                card.put("isArtificial", Integer.valueOf(header(exchange, "isArtificial", "0")));
                card.put("address", files.url(files.store(bytes)));
                card.put("headAddress", card.get("address"));
                answer(exchange, 200, gson.toJson(card));
                return;
            }
            case "card/artificial": {
                boolean known = true;
                for (String cardId : header(exchange, "cardIds", "").split(",")) {
                    Map<String, Object> card = myCards.get(cardId);
                    known &= card != null;
                    if (card != null) {
                        card.put("isIdentify", 1);
                        card.put("type", 1);
                    }
                }
                answer(exchange, known ? 200 : 404, "");
                return;
            }
            case "card/getCard":
                answer(exchange, 200, gson.toJson(new ArrayList<>(myCards.values())));
                return;
            case "card/removeCard":
                answer(exchange, myCards.remove(header(exchange, "cardId", "")) == null ? 404 : 200, "");
                return;
            case "card/batchRemoveCard": {
                List<String> cardIds = cardIds(gson.fromJson(body, JsonObject.class));
                if (!myCards.keySet().containsAll(cardIds)) {
                    answer(exchange, 404, "");
                    return;
                }
                myCards.keySet().removeAll(cardIds);
                answer(exchange, 200, "");
                return;
            }
            case "card/updateGroup": {
                JsonObject request = gson.fromJson(body, JsonObject.class);
                long groupId = request.has("groupId") ? request.get("groupId").getAsLong() : 0;
                List<String> cardIds = cardIds(request);
                if ((groupId != 0 && !myGroups.containsKey(groupId)) || !myCards.keySet().containsAll(cardIds)) {
                    answer(exchange, 404, "");
                    return;
                }
                for (String cardId : cardIds) {
                    myCards.get(cardId).put("groupId", groupId);
                }
                answer(exchange, 200, "");
                return;
            }
            case "group/delete": {
                long groupId = gson.fromJson(body, JsonObject.class).get("groupId").getAsLong();
                answer(exchange, myGroups.remove(groupId) == null ? 404 : 200, "");
                return;
            }
            default:
                answer(exchange, 404, "");
        }
    }

    /** The "cardIds" array of a request's body. */
    private static List<String> cardIds(JsonObject request) {
        List<String> cardIds = new ArrayList<>();
        request.getAsJsonArray("cardIds").forEach(id -> cardIds.add(id.getAsString()));
        return cardIds;
    }

    /** The card's name, as its content holds it: {"name": "..."} or an item named "name". */
    private String nameOf(String content) {
        try {
            JsonObject json = gson.fromJson(content, JsonObject.class);
            return json != null && json.has("name") && json.get("name").isJsonPrimitive() ? json.get("name").getAsString() : "";
        } catch (RuntimeException e) {
            return "";
        }
    }

    private static String header(HttpExchange exchange, String name, String fallback) {
        String value = exchange.getRequestHeaders().getFirst(name);
        return value == null || value.isEmpty() ? fallback : value;
    }

    private static void answer(HttpExchange exchange, int code, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    @Override
    public void close() {
        http.stop(0);
    }
}
