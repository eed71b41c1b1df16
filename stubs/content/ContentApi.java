// Stand-in for Contentful's Content Delivery API (the host that com.contentful.java.cda.CDAClient
// calls): the space, its locales, content types and entries, answered from entries.json beside
// this file. Served by stubs.server.StubServer on the same port.
package stubs.content;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import stubs.server.StubServer;
import stubs.server.StubServer.Raw;
import stubs.server.StubServer.Req;

public final class ContentApi {
    private final JsonObject data;

    public ContentApi(JsonObject data) { this.data = data; }

    public void routes(StubServer sv) {
        sv.route("GET", "spaces/([^/]+)", false, r -> {
            JsonObject space = sys("Space", r.params.get(0));
            space.addProperty("name", data.get("spaceName").getAsString());
            space.add("locales", data.get("locales"));
            return reply(r, space);
        });
        sv.route("GET", "spaces/([^/]+)/environments/([^/]+)/(locales|content_types|entries|assets)", false, r -> {
            String kind = r.params.get(2);
            List<JsonObject> items = new ArrayList<>();
            if (kind.equals("locales")) data.getAsJsonArray("locales").forEach(e -> {
                JsonObject l = e.getAsJsonObject().deepCopy();
                l.add("sys", sys("Locale", l.get("code").getAsString()).get("sys"));
                items.add(l);
            });
            else if (kind.equals("content_types")) items.addAll(contentTypes().values());
            else for (JsonElement e : data.getAsJsonArray(kind.equals("entries") ? "entries" : "assets")) {
                JsonObject x = resource(e.getAsJsonObject(), kind.equals("entries") ? "Entry" : "Asset", r);
                if (matches(x, r.query)) items.add(x);
            }
            return reply(r, page(items, r));
        });
    }

    /** Contentful answers a missing or unknown token with 401 and its own error shape. */
    private Raw reply(Req r, JsonObject body) {
        String auth = r.headers.getOrDefault("authorization", r.query.getOrDefault("access_token", ""));
        // Any non-empty token passes here; Contentful also rejects tokens it does not know.
        if (auth.replaceFirst("(?i)bearer", "").trim().isEmpty()) {
            JsonObject err = sys("Error", "AccessTokenInvalid");
            err.addProperty("message", "The access token you sent could not be found or is invalid.");
            return new Raw(401, "application/vnd.contentful.delivery.v1+json", err.toString(), null);
        }
        return new Raw(200, "application/vnd.contentful.delivery.v1+json", body.toString(), null);
    }

    private static JsonObject sys(String type, String id) {
        JsonObject sys = new JsonObject(), o = new JsonObject();
        sys.addProperty("type", type);
        sys.addProperty("id", id);
        o.add("sys", sys);
        return o;
    }

    private static JsonObject link(String linkType, String id) {
        JsonObject l = sys("Link", id);
        l.getAsJsonObject("sys").addProperty("linkType", linkType);
        return l;
    }

    /** A data-file entry ({id, contentType, updatedAt, fields}) in the delivery API's form. */
    private JsonObject resource(JsonObject e, String type, Req r) {
        JsonObject o = sys(type, e.get("id").getAsString()), s = o.getAsJsonObject("sys");
        String space = r.params.get(0), env = r.params.get(1);
        s.add("space", link("Space", space));
        s.add("environment", link("Environment", env));
        String updated = e.has("updatedAt") ? e.get("updatedAt").getAsString() : "2026-01-01T00:00:00.000Z";
        s.addProperty("createdAt", updated);
        s.addProperty("updatedAt", updated);
        // Fixed at 1, and createdAt copies updatedAt, unlike Contentful, which reports each
        // entry's own history.
        s.addProperty("revision", 1);
        // The locale query parameter is ignored and the first listed locale is always given, where
        // Contentful answers in the requested or default locale.
        s.addProperty("locale", data.getAsJsonArray("locales").get(0).getAsJsonObject().get("code").getAsString());
        if (type.equals("Entry")) s.add("contentType", link("ContentType", e.get("contentType").getAsString()));
        String host = "127.0.0.1:" + r.headers.getOrDefault("host", "").replaceAll(".*:", "");
        o.add("fields", com.google.gson.JsonParser.parseString(e.get("fields").toString().replace("{host}", host)));
        return o;
    }

    /** Content types as the entries use them: each field typed by its values. */
    private Map<String, JsonObject> contentTypes() {
        Map<String, JsonObject> types = new LinkedHashMap<>();
        for (JsonElement el : data.getAsJsonArray("entries")) {
            JsonObject e = el.getAsJsonObject();
            String id = e.get("contentType").getAsString();
            JsonObject ct = types.computeIfAbsent(id, k -> {
                JsonObject t = sys("ContentType", k);
                JsonObject names = data.getAsJsonObject("contentTypeNames");
                t.addProperty("name", names != null && names.has(k) ? names.get(k).getAsString() : k);
                // Always title here, whether or not such a field exists; in Contentful each
                // content type names its own display field.
                t.addProperty("displayField", "title");
                t.add("fields", new JsonArray());
                return t;
            });
            JsonArray fields = ct.getAsJsonArray("fields");
            for (Map.Entry<String, JsonElement> f : e.getAsJsonObject("fields").entrySet()) {
                boolean known = false;
                for (JsonElement x : fields) known |= x.getAsJsonObject().get("id").getAsString().equals(f.getKey());
                if (known) continue;
                JsonObject field = fieldType(f.getValue());
                field.addProperty("id", f.getKey());
                field.addProperty("name", f.getKey());
                field.addProperty("localized", false);
                fields.add(field);
            }
        }
        return types;
    }

    /**
     * Contentful also has Date, Location and RichText field types, which this guess never yields;
     * a date string comes out as Symbol.
     */
    private static JsonObject fieldType(JsonElement v) {
        JsonObject t = new JsonObject();
        if (v.isJsonArray()) {
            t.addProperty("type", "Array");
            t.add("items", v.getAsJsonArray().size() > 0 ? fieldType(v.getAsJsonArray().get(0)) : fieldType(new JsonPrimitive("")));
        } else if (v.isJsonObject() && v.getAsJsonObject().has("sys")) {
            t.addProperty("type", "Link");
            t.addProperty("linkType", v.getAsJsonObject().getAsJsonObject("sys").get("linkType").getAsString());
        } else if (v.isJsonObject()) t.addProperty("type", "Object");
        else if (v.getAsJsonPrimitive().isBoolean()) t.addProperty("type", "Boolean");
        else if (v.getAsJsonPrimitive().isNumber()) t.addProperty("type", v.getAsString().contains(".") ? "Number" : "Integer");
        else t.addProperty("type", v.getAsString().length() > 255 ? "Text" : "Symbol");
        return t;
    }

    /** The search parameters the code sends: content type, sys.id and fields.* equality, [in], [ne], [exists]. */
    private static boolean matches(JsonObject x, Map<String, String> q) {
        for (Map.Entry<String, String> p : q.entrySet()) {
            String key = p.getKey(), op = "";
            if (key.matches(".*\\[\\w+]")) { op = key.replaceAll(".*\\[(\\w+)]", "$1"); key = key.replaceAll("\\[\\w+]$", ""); }
            if (key.equals("content_type")) key = "sys.contentType.sys.id";
            if (!key.startsWith("sys.") && !key.startsWith("fields.")) continue;
            JsonElement v = x;
            for (String part : key.split("\\.")) v = v != null && v.isJsonObject() ? v.getAsJsonObject().get(part) : null;
            List<String> have = new ArrayList<>();
            if (v != null && v.isJsonArray()) v.getAsJsonArray().forEach(e -> have.add(e.isJsonPrimitive() ? e.getAsString() : e.toString()));
            else if (v != null && !v.isJsonNull()) have.add(v.isJsonPrimitive() ? v.getAsString() : v.toString());
            // Splits on commas for every operator, so a plain equality value holding a comma
            // matches any of its parts, unlike Contentful.
            List<String> want = List.of(p.getValue().split(","));
            boolean any = have.stream().anyMatch(want::contains);
            boolean ok = switch (op) {
                case "in", "" -> any;
                case "ne" -> !any;
                case "nin" -> !any;
                case "exists" -> have.isEmpty() != Boolean.parseBoolean(p.getValue());
                // Other operators, such as [lt], [gte], [all] or [match], filter nothing here,
                // while Contentful applies them.
                default -> true;
            };
            if (!ok) return false;
        }
        return true;
    }

    private JsonObject page(List<JsonObject> items, Req r) {
        String order = r.query.getOrDefault("order", "");
        if (!order.isEmpty()) {
            boolean desc = order.startsWith("-");
            // Only the first of comma-separated order keys is used; Contentful breaks ties by the
            // keys that follow.
            String[] path = order.replaceFirst("^-", "").split(",")[0].split("\\.");
            Comparator<JsonObject> c = Comparator.comparing(o -> {
                JsonElement v = o;
                for (String part : path) v = v != null && v.isJsonObject() ? v.getAsJsonObject().get(part) : null;
                // Values compare as strings, so 10 sorts before 9, where Contentful orders numbers
                // by value.
                return v == null || !v.isJsonPrimitive() ? "" : v.getAsString();
            });
            items.sort(desc ? c.reversed() : c);
        }
        int skip = Integer.parseInt(r.query.getOrDefault("skip", "0")), limit = Math.min(1000, Integer.parseInt(r.query.getOrDefault("limit", "100")));
        JsonObject out = sys("Array", "");
        out.getAsJsonObject("sys").remove("id");
        out.addProperty("total", items.size());
        out.addProperty("skip", skip);
        out.addProperty("limit", limit);
        JsonArray list = new JsonArray(), incEntries = new JsonArray(), incAssets = new JsonArray();
        for (int k = skip; k < Math.min(items.size(), skip + limit); k++) {
            list.add(items.get(k));
            if (items.get(k).getAsJsonObject("sys").has("contentType")) include(items.get(k).get("fields"), r, incEntries, incAssets, 0);
        }
        out.add("items", list);
        JsonObject includes = new JsonObject();
        includes.add("Entry", incEntries);
        includes.add("Asset", incAssets);
        out.add("includes", includes);
        return out;
    }

    /** Linked entries and assets go into includes, so the client can resolve them. */
    private void include(JsonElement v, Req r, JsonArray entries, JsonArray assets, int depth) {
        // The include query parameter is ignored and links are followed three levels deep;
        // Contentful defaults to one level and honours include up to 10.
        if (v == null || depth > 2) return;
        if (v.isJsonArray()) { v.getAsJsonArray().forEach(e -> include(e, r, entries, assets, depth)); return; }
        if (!v.isJsonObject()) return;
        JsonObject o = v.getAsJsonObject();
        if (o.has("sys") && o.getAsJsonObject("sys").has("linkType")) {
            String type = o.getAsJsonObject("sys").get("linkType").getAsString(), id = o.getAsJsonObject("sys").get("id").getAsString();
            boolean entry = type.equals("Entry");
            for (JsonElement e : data.getAsJsonArray(entry ? "entries" : "assets")) {
                if (!e.getAsJsonObject().get("id").getAsString().equals(id)) continue;
                JsonObject res = resource(e.getAsJsonObject(), entry ? "Entry" : "Asset", r);
                JsonArray into = entry ? entries : assets;
                if (!into.contains(res)) { into.add(res); if (entry) include(res.get("fields"), r, entries, assets, depth + 1); }
            }
            return;
        }
        o.entrySet().forEach(e -> include(e.getValue(), r, entries, assets, depth));
    }
}
