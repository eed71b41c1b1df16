// Stand-in for the club's booking platform: its state (seeded from seed.json beside this file) and
// the handlers of the REST routes that RestApiService.kt declares. Every reply is built from the
// state, and the calls that change something change it.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;
import stubs.server.StubServer.Req;

import static stubs.server.StubServer.bad;
import static stubs.server.StubServer.notFound;
import static stubs.server.StubServer.noData;

final class Platform {
    final JsonObject st;
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, Long> issuedAt = new HashMap<>();
    private int seq = 1000;

    Platform(JsonObject seed) {
        st = (JsonObject) dates(seed);
    }

    // ---- state helpers -------------------------------------------------------------------------

    /** "@N" in the seed is today plus N days (yyyy-MM-dd), so sessions and billing stay current. */
    private static JsonElement dates(JsonElement e) {
        if (e.isJsonObject()) { JsonObject o = new JsonObject(); e.getAsJsonObject().entrySet().forEach(x -> o.add(x.getKey(), dates(x.getValue()))); return o; }
        if (e.isJsonArray()) { JsonArray a = new JsonArray(); e.getAsJsonArray().forEach(x -> a.add(dates(x))); return a; }
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString() && e.getAsString().matches("@[+-]?\\d+"))
            return new JsonPrimitive(LocalDate.now().plusDays(Long.parseLong(e.getAsString().substring(1).replace("+", ""))).toString());
        return e;
    }

    JsonArray list(String name) {
        if (!st.has(name)) st.add(name, new JsonArray());
        return st.getAsJsonArray(name);
    }

    static String s(JsonObject o, String k) { JsonElement e = o.get(k); return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString(); }
    static double d(JsonObject o, String k) { String v = s(o, k); return v.isEmpty() ? 0 : Double.parseDouble(v); }
    static int i(JsonObject o, String k) { return (int) d(o, k); }
    static boolean b(JsonObject o, String k) { return Boolean.parseBoolean(s(o, k)) || s(o, k).equals("1"); }
    static double money(double v) { return Math.round(v * 100) / 100.0; }

    JsonArray where(String name, Predicate<JsonObject> p) {
        JsonArray out = new JsonArray();
        for (JsonElement e : list(name)) if (p.test(e.getAsJsonObject())) out.add(e);
        return out;
    }
    JsonArray where(String name, String key, String value) { return where(name, o -> s(o, key).equals(value)); }
    JsonObject find(String name, String key, String value) {
        JsonArray a = where(name, key, value);
        if (a.size() == 0) throw notFound("No " + key + " " + value);
        return a.get(0).getAsJsonObject();
    }
    String id(String prefix) { return prefix + "-" + (++seq); }
    static String today() { return LocalDate.now().toString(); }
    static String now() { return LocalDateTime.now().withNano(0).toString(); }
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int k = 0; k < kv.length; k += 2) o.add((String) kv[k], StubServer.GSON.toJsonTree(kv[k + 1]));
        return o;
    }
    static JsonObject copy(JsonObject o) { return o.deepCopy(); }
    static JsonObject message(String m) { return obj("message", m); }

    /** A list that would answer 4001 (no data) is an empty list inside a bigger reply. */
    static JsonArray orEmpty(java.util.function.Supplier<JsonArray> f) {
        try { return f.get(); } catch (StubServer.Fail e) { if (e.code == 4001) return new JsonArray(); throw e; }
    }

    /** The member a token stands for while it is fresh; a token older than the seed's tokenMinutes only renews. */
    String clientFor(String token) {
        Long at = issuedAt.get(token);
        return at == null || System.currentTimeMillis() - at > 60_000L * i(st, "tokenMinutes") ? null : tokens.get(token);
    }
    JsonObject member(String clientID) { return find("members", "clientID", clientID); }
    JsonObject site(String siteID) { return find("sites", "siteID", siteID); }
    String fullName(JsonObject m) { return s(m, "firstName") + " " + s(m, "lastName"); }

    /** The site fields that most replies carry. */
    JsonObject siteFields(String siteID, JsonObject into) {
        JsonObject site = site(siteID);
        into.addProperty("siteID", siteID);
        into.addProperty("siteName", s(site, "siteName"));
        into.addProperty("siteDecimalFormat", b(site, "siteDecimalFormat"));
        into.addProperty("siteCurrencySymbol", s(site, "siteCurrencySymbol"));
        return into;
    }

    // ---- routes --------------------------------------------------------------------------------

    void routes(StubServer sv) {
        // User management
        sv.route("POST", "v2/auth/login", false, this::login);
        sv.route("POST", "v2/auth/signup", false, this::signUp);
        sv.route("POST", "v2/auth/logout", true, r -> { tokens.values().removeIf(c -> c.equals(r.clientID)); return message("Logged out"); });
        sv.route("POST", "v2/auth/refreshToken", false, r -> {
            String old = r.headers.getOrDefault("authorization", "").replaceFirst("(?i)^\\s*bearer\\s*", "").trim(), who = tokens.remove(old);
            if (who == null) throw new StubServer.Fail(401, 401, "Unauthorized: sign in again");
            JsonObject t = issue(who);
            return obj("accessToken", s(t, "accessToken"), "refreshToken", s(t, "refreshToken"));
        });
        sv.route("POST", "v2/admin/forgotpassword", false, r -> {
            JsonObject m = find("members", "email", r.need("email").toLowerCase());
            m.addProperty("resetRequested", now());
            return message("Password reset instructions were sent to " + s(m, "email"));
        });
        sv.route("POST", "v2/admin/resetPassword", true, r -> {
            JsonObject m = member(r.clientID);
            String old = r.get("oldPassword", "currentPassword");
            if (!old.isEmpty() && !old.equals(s(m, "password"))) throw bad("The current password is wrong");
            String pw = r.need("password", "newPassword");
            if (pw.length() < 6) throw bad("The password must have at least 6 characters");
            m.addProperty("password", pw);
            return message("Password changed");
        });
        sv.route("POST", "v2/client/accountDeleteRequest", true, r -> { member(r.clientID).addProperty("deleteRequested", now()); return message("Account deletion requested"); });
        sv.route("POST", "v2/client/profileImage", true, r -> {
            JsonObject m = member(r.clientID);
            String file = r.get("file", "image", "profileImage", "body");
            if (file.isEmpty()) throw bad("No image was sent");
            m.addProperty("imageUrl", "profile/" + r.clientID + "/" + file);
            return obj("message", "Profile image updated", "imageUrl", s(m, "imageUrl"));
        });
        sv.route("GET", "v2/admin/settings", false, r -> st.get("settings"));
        sv.route("GET", "v2/admin/faq", false, r -> {
            JsonArray out = new JsonArray();
            boolean html = Boolean.parseBoolean(r.get("showHtml"));
            for (JsonElement e : list("faq")) {
                JsonObject f = copy(e.getAsJsonObject());
                if (!html) f.addProperty("faqContent", s(f, "faqContent").replaceAll("<[^>]+>", ""));
                out.add(f);
            }
            return out;
        });

        // Sites, properties, policies
        sv.route("GET", "v2/site/detail", false, this::siteDetail);
        sv.route("GET", "v2/site", true, r -> {
            JsonArray out = new JsonArray();
            String fav = s(member(r.clientID), "favoriteSiteID");
            for (JsonElement e : list("sites")) {
                JsonObject x = e.getAsJsonObject();
                out.add(obj("siteID", s(x, "siteID"), "siteName", s(x, "siteName"), "address", s(x, "address"), "city", s(x, "city"),
                        "siteCountry", s(x, "siteCountry"), "timezone", s(x, "timezone"), "favorite", s(x, "siteID").equals(fav)));
            }
            return out;
        });
        sv.route("PUT", "v2/client/favoriteSite", true, r -> { site(r.need("siteID")); member(r.clientID).addProperty("favoriteSiteID", r.get("siteID")); return message("Favourite site saved"); });
        sv.route("GET", "v2/site/countries", false, r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : list("countries")) out.add(obj("countryID", s(e.getAsJsonObject(), "countryID"), "countryName", s(e.getAsJsonObject(), "countryName")));
            return out;
        });
        sv.route("GET", "v2/site/states", false, r -> find("countries", "countryID", r.need("countryID")).getAsJsonArray("states"));
        sv.route("GET", "v2/site/properties", false, this::properties);
        sv.route("POST", "v2/site/updateProperties", true, r -> {
            JsonObject props = member(r.clientID).getAsJsonObject("properties");
            for (Map.Entry<String, JsonElement> e : r.body.entrySet())
                if (!e.getKey().equals("clientID") && !e.getKey().equals("siteID")) props.add(e.getKey(), e.getValue());
            return message("Profile updated");
        });
        sv.route("GET", "v2/site/pendingpolicies", true, r -> pendingPolicies(r.clientID, r.need("siteID")));
        sv.route("GET", "v2/site/policy", false, r -> {
            JsonObject p = copy(find("policies", "policyID", r.need("policyID")));
            JsonArray signed = where("policyAgreements", a -> s(a, "policyID").equals(s(p, "policyID")) && s(a, "clientID").equals(r.get("clientID")));
            p.addProperty("agreed", signed.size() > 0);
            p.addProperty("policyAgreementDate", signed.size() > 0 ? s(signed.get(0).getAsJsonObject(), "date") : "");
            return p;
        });
        sv.route("POST", "v2/client/policy", true, r -> {
            String ids = r.need("policy", "policyID", "policyIDs", "policies", "policyString");
            for (String pid : ids.replaceAll("[\\[\\]\" ]", "").split(",")) {
                find("policies", "policyID", pid);
                if (where("policyAgreements", a -> s(a, "policyID").equals(pid) && s(a, "clientID").equals(r.clientID)).size() == 0)
                    list("policyAgreements").add(obj("clientID", r.clientID, "policyID", pid, "date", today()));
            }
            return message("Policies accepted");
        });
        sv.route("GET", "v2/client/agreements", true, r -> {
            JsonArray pol = new JsonArray(), pkg = new JsonArray();
            for (JsonElement e : where("policyAgreements", "clientID", r.clientID)) {
                JsonObject a = e.getAsJsonObject(), p = find("policies", "policyID", s(a, "policyID"));
                pol.add(siteFields(s(p, "siteID"), obj("policyID", s(p, "policyID"), "policyName", s(p, "policyName"), "policyAgreementDate", s(a, "date"))));
            }
            for (JsonElement e : where("signatures", "clientID", r.clientID)) {
                JsonObject a = e.getAsJsonObject(), p = find("packages", "packageID", s(a, "packageID"));
                pkg.add(siteFields(s(p, "siteID"), obj("agreementID", s(a, "signatureID"), "packageName", s(p, "name"),
                        "agreementDate", s(a, "date"), "agreementSignature", s(a, "file"))));
            }
            return obj("policies", pol, "packageAgreements", pkg);
        });
        sv.route("GET", "v2/site/refer", false, r -> site(r.need("siteID")).get("referral"));
        sv.route("POST", "v2/client/addReferral", true, r -> referral(r, "referral"));
        sv.route("POST", "v2/client/addReferralBonus", true, r -> referral(r, "bonus"));
        sv.route("POST", "v2/client/updateClientIntegrations", true, this::integrations);
        sv.route("PATCH", "v2/client/updateClientIntegrations", true, this::integrations);

        // Home and bookings lists
        sv.route("GET", "v2/client/dashboard", true, r -> {
            String siteID = r.need("siteID");
            JsonObject m = member(r.clientID);
            return obj("upcomingBookings", orEmpty(() -> bookings(r.clientID, "")), "packages", myPackages(r.clientID, "active", true),
                    "accountCredit", d(m, "accountCredit"), "pendingPolicies", pendingPolicies(r.clientID, siteID),
                    "upcomingSessions", orEmpty(() -> sessions(r.clientID, siteID, "", today(), LocalDate.now().plusDays(7).toString())),
                    "lastAttendanceFeedback", lastFeedback(r.clientID));
        });
        sv.route("GET", "v2/client/futureBookings", true, r -> bookings(r.clientID, r.get("bookingType")));
        sv.route("GET", "v2/client/stats", true, this::stats);
        sv.route("GET", "v2/client/challengeStats", true, r -> {
            JsonArray v = visitsIn(r.clientID, r.get("startDate"), r.get("endDate"));
            return obj("totalVisits", v.size(), "startDate", r.get("startDate"), "endDate", r.get("endDate"));
        });

        // Packages
        sv.route("GET", "v2/site/packages", true, r -> {
            String siteID = r.need("siteID"), type = r.get("sessionTypeID");
            JsonArray out = new JsonArray();
            for (JsonElement e : where("packages", "siteID", siteID)) {
                JsonObject p = e.getAsJsonObject();
                if (!type.isEmpty() && !p.getAsJsonArray("sessionTypeIDs").contains(new JsonPrimitive(type))) continue;
                out.add(buyPackage(p, r.clientID));
            }
            return out;
        });
        sv.route("GET", "v2/site/packageDetail", true, r -> packageDetail(find("packages", "packageID", r.need("packageID")), null, r.clientID));
        sv.route("GET", "v2/client/packages", true, r -> myPackages(r.clientID, r.get("packageStatus"), !r.get("isSharedPackage").equals("false")));
        sv.route("GET", "v2/client/packageDetail", true, r -> packageDetail(null, sub(r.need("packageSubscriptionID"), r.clientID), r.clientID));
        sv.route("GET", "v2/client/membershipDetails", true, r -> {
            JsonObject sub = sub(r.need("packageSubscriptionID"), r.clientID), d = packageDetail(null, sub, r.clientID), out = new JsonObject();
            for (String k : new String[]{"packageID", "packageName", "packageSubscriptionID", "packageStatus", "earliestCancelDate", "expirationDate",
                    "packageStartDate", "packageType", "siteName", "siteID", "siteDecimalFormat", "siteCurrencySymbol", "nextBillingDetails",
                    "activeCreditAllocationDetails", "upcomingCreditAllocationDetails", "amount"}) out.add(k, d.get(k));
            return out;
        });
        sv.route("GET", "v2/site/agreement", true, r -> {
            JsonObject p, signed = null;
            if (!r.get("agreementID").isEmpty()) {
                signed = find("signatures", "signatureID", r.get("agreementID"));
                p = find("packages", "packageID", s(signed, "packageID"));
            } else p = find("packages", "packageID", s(sub(r.need("packageSubscriptionID"), r.clientID), "packageID"));
            if (!b(p, "packageAgreement")) throw noData("This package has no agreement");
            return obj("agreementID", signed == null ? "" : s(signed, "signatureID"), "packageName", s(p, "name"),
                    "agreementText", s(p, "packageAgreementText"), "signed", signed != null, "agreementDate", signed == null ? "" : s(signed, "date"));
        });
        sv.route("POST", "v2/client/agreement", true, r -> {
            JsonObject p = find("packages", "packageID", r.need("packageID"));
            if (!b(p, "packageAgreement")) throw bad("This package has no agreement to sign");
            if (r.get("body", "file", "signature").isEmpty()) throw bad("The signature is missing");
            String sid = id("sig");
            list("signatures").add(obj("signatureID", sid, "clientID", r.clientID, "packageID", s(p, "packageID"), "date", today(), "file", r.get("body", "file", "signature")));
            String subID = r.get("packageSubscriptionID");
            if (!subID.isEmpty()) sub(subID, r.clientID).addProperty("packageAgreementAccepted", true);
            return obj("signatureID", sid, "message", "Agreement signed");
        });
        sv.route("POST", "v2/client/cancelMembership", true, r -> {
            JsonObject sub = sub(r.need("packageSubscriptionID"), r.clientID);
            owned(sub, r.clientID);
            if (!s(sub, "cancellationDate").isEmpty()) throw bad("This membership is already cancelled");
            JsonObject p = find("packages", "packageID", s(sub, "packageID"));
            if (!b(p, "cancellationEnabled")) throw bad("This membership cannot be cancelled in the app");
            String earliest = s(sub, "earliestCancelDate");
            String date = earliest.compareTo(today()) > 0 ? earliest : today();
            sub.addProperty("cancellationDate", date);
            sub.addProperty("scheduledStatus", "cancelled");
            sub.addProperty("autoRenew", false);
            return obj("packageName", s(p, "name"), "cancellationDate", date, "message", "Membership cancelled from " + date);
        });
        sv.route("POST", "v2/client/updateAutoRenew", true, r -> {
            JsonObject sub = sub(r.need("packageSubscriptionID"), r.clientID);
            owned(sub, r.clientID);
            if (!b(find("packages", "packageID", s(sub, "packageID")), "autoRenewControl")) throw bad("Auto-renew cannot be changed for this package");
            boolean on = Boolean.parseBoolean(r.need("autoRenew")) || r.get("autoRenew").equals("1");
            sub.addProperty("autoRenew", on);
            return message("Auto-renew turned " + (on ? "on" : "off"));
        });
        sv.route("GET", "v2/client/sharedPackageLocations", true, r -> {
            JsonObject p = find("packages", "packageID", r.need("packageID"));
            JsonArray out = new JsonArray();
            for (JsonElement e : p.getAsJsonArray("validSiteIDs")) {
                JsonObject x = site(e.getAsString());
                out.add(obj("siteID", s(x, "siteID"), "siteName", s(x, "siteName"), "address", s(x, "address"), "city", s(x, "city")));
            }
            return out;
        });

        // Shared credits
        sv.route("GET", "v2/client/sharedCreditsDetails", true, r -> {
            JsonObject sub = sub(r.need("packageSubscriptionID"), r.clientID), v = myPackage(sub, r.clientID), out = new JsonObject();
            for (String k : new String[]{"packageID", "packageSubscriptionID", "packageName", "packageStatus", "packageType", "amount", "siteID",
                    "siteDecimalFormat", "siteCurrencySymbol", "expirationDate", "activeCreditAllocationDetails", "siteName"}) out.add(k, v.get(k));
            JsonArray used = new JsonArray(), users = new JsonArray();
            for (JsonElement e : where("bookings", b -> s(b, "packageSubscriptionID").equals(s(sub, "packageSubscriptionID")) && !s(b, "clientID").equals(s(sub, "clientID")))) {
                JsonObject bk = e.getAsJsonObject(), ses = find("sessions", "sessionID", s(bk, "sessionID")), m = member(s(bk, "clientID"));
                used.add(obj("fullName", fullName(m), "siteName", s(site(s(ses, "siteID")), "siteName"), "imageUrl", s(m, "imageUrl"),
                        "sessionName", s(ses, "sessionName"), "sessionDate", s(bk, "sessionDate"), "sessionTime", s(ses, "startTime"), "usedCredits", i(ses, "creditsRequired")));
            }
            for (JsonElement e : sub.getAsJsonArray("sharedWith")) {
                JsonObject x = e.getAsJsonObject(), m = member(s(x, "clientID"));
                users.add(obj("clientID", s(m, "clientID"), "fullName", fullName(m), "name", fullName(m), "imageUrl", s(m, "imageUrl"), "sharedOn", s(x, "sharedOn")));
            }
            out.add("sharedCredits", used);
            out.add("sharedCreditsUsers", users);
            return out;
        });
        sv.route("POST", "v2/client/searchUser", true, r -> {
            String q = r.need("searchBy").toLowerCase();
            JsonObject sub = sub(r.need("packageSubscriptionID"), r.clientID);
            JsonArray out = new JsonArray();
            for (JsonElement e : list("members")) {
                JsonObject m = e.getAsJsonObject();
                if (s(m, "clientID").equals(r.clientID) || sharedWith(sub, s(m, "clientID"))) continue;
                if (s(m, "email").toLowerCase().contains(q) || fullName(m).toLowerCase().contains(q) || (q.matches("\\d+") && s(m, "phone").replaceAll("\\D", "").contains(q)))
                    out.add(obj("clientID", s(m, "clientID"), "email", s(m, "email"), "fullName", fullName(m), "imageUrl", s(m, "imageUrl")));
            }
            if (out.size() == 0) throw noData("No member matches " + q);
            return out;
        });
        sv.route("POST", "v2/client/acceptSharedCreditsRequest", true, r -> {
            JsonObject sub = find("subscriptions", "packageSubscriptionID", r.need("sharedPackageSubscriptionID"));
            if (!s(sub, "clientID").equals(r.need("packageOwnerID"))) throw bad("The package belongs to someone else");
            if (s(sub, "clientID").equals(r.clientID)) throw bad("You own this package");
            if (sharedWith(sub, r.clientID)) throw bad("This package is already shared with you");
            int limit = i(find("packages", "packageID", s(sub, "packageID")), "sharedCreditLimit");
            if (limit == 0) throw bad("This package cannot be shared");
            if (sub.getAsJsonArray("sharedWith").size() >= limit)
                throw bad("This package is shared with as many members as it allows");
            sub.getAsJsonArray("sharedWith").add(obj("clientID", r.clientID, "sharedOn", today()));
            return message("You can now book with " + fullName(member(s(sub, "clientID"))) + "'s credits");
        });
        sv.route("DELETE", "v2/client/removeSharedCreditsUser", true, r -> {
            JsonObject sub = sub(r.need("packageSubscriptionID"), r.clientID);
            owned(sub, r.clientID);
            String user = r.need("sharedUserID");
            if (!sharedWith(sub, user)) throw notFound("The package is not shared with " + user);
            sub.getAsJsonArray("sharedWith").asList().removeIf(x -> s(x.getAsJsonObject(), "clientID").equals(user));
            return message("Removed " + fullName(member(user)) + " from the package");
        });

        // Sessions, credits, booking
        sv.route("GET", "v2/site/sessions", true, r -> {
            JsonArray all = sessions(r.clientID, r.need("siteID"), r.get("sessionCategory"), r.need("startDate"), r.get("endDate").isEmpty() ? r.get("startDate") : r.get("endDate"));
            String bs = r.get("bookingStatus");
            if (bs.isEmpty()) return all;
            JsonArray out = new JsonArray();
            for (JsonElement e : all) if (s(e.getAsJsonObject(), "bookingStatus").equalsIgnoreCase(bs)) out.add(e);
            return out;
        });
        sv.route("GET", "v2/site/sessionsDetails", true, r -> sessionDetail(r.clientID, find("sessions", "sessionID", r.need("sessionID")), r.get("sessionDate")));
        sv.route("GET", "v2/site/sessionsSeries", true, r -> {
            JsonObject ses = find("sessions", "sessionID", r.need("sessionID"));
            JsonArray out = new JsonArray();
            for (JsonElement e : where("sessions", x -> !s(x, "seriesID").isEmpty() && s(x, "seriesID").equals(s(ses, "seriesID")) && s(x, "sessionDate").compareTo(r.get("sessionDate")) >= 0))
                out.add(session(r.clientID, e.getAsJsonObject()));
            return out;
        });
        sv.route("GET", "v2/site/sessionsFilters", true, r -> {
            String siteID = r.need("siteID");
            JsonArray types = new JsonArray(), rooms = new JsonArray();
            for (JsonElement e : where("sessions", "siteID", siteID)) {
                JsonObject x = e.getAsJsonObject();
                JsonObject t = obj("sessionTypeID", s(x, "sessionTypeID"), "sessionTypeName", s(x, "sessionTypeName"));
                if (!types.contains(t)) types.add(t);
                JsonObject rm = obj("roomID", s(x, "roomID"), "roomName", s(x, "roomName"));
                if (!rooms.contains(rm)) rooms.add(rm);
            }
            return obj("sessionTypes", types, "rooms", rooms, "instructors", instructors(siteID, r.clientID));
        });
        sv.route("GET", "v2/site/instructor", true, r -> instructors(r.need("siteID"), r.clientID));
        sv.route("GET", "v2/site/instructorProfile", true, r -> {
            JsonObject in = instructor(find("instructors", "instructorID", r.need("instructorID")), r.clientID);
            JsonArray up = new JsonArray();
            for (JsonElement e : where("sessions", x -> x.getAsJsonArray("instructorIDs").contains(new JsonPrimitive(r.get("instructorID"))) && s(x, "sessionDate").compareTo(today()) >= 0))
                up.add(session(r.clientID, e.getAsJsonObject()));
            in.add("upcomingSessions", up);
            return in;
        });
        sv.route("PUT", "v2/client/favoriteInstructor", true, r -> {
            find("instructors", "instructorID", r.need("instructorID"));
            JsonArray fav = member(r.clientID).getAsJsonArray("favoriteInstructorIDs");
            JsonPrimitive id = new JsonPrimitive(r.get("instructorID"));
            boolean on = !fav.contains(id);
            if (on) fav.add(id); else fav.remove(id);
            return message(on ? "Added to favourites" : "Removed from favourites");
        });
        sv.route("GET", "v2/client/validcredits", true, r -> validCredits(r.clientID, x -> s(x, "sessionTypeName").equalsIgnoreCase(r.get("sessionTypeName")), r.get("sessionDate"), true));
        sv.route("GET", "v2/client/verifycredits", true, r -> {
            JsonArray v = validCredits(r.clientID, x -> s(x, "sessionTypeID").equals(r.need("sessionTypeID")), r.get("sessionDate"), !r.get("isSharedPackage").equals("false"));
            // "nothing usable" is a 200 reply with success false: ValidCreditViewModel turns it into an empty list
            if (v.size() == 0) throw new StubServer.Fail(200, 4001, "You have no package with credits for this session");
            return v;
        });
        sv.route("POST", "v2/client/bookWaitlist", true, r -> {
            JsonObject ses = find("sessions", "sessionID", r.need("sessionID"));
            String date = r.get("sessionDate").isEmpty() ? s(ses, "sessionDate") : r.get("sessionDate");
            if (myBooking(r.clientID, s(ses, "sessionID")) != null) throw bad("You are already on this session");
            if (booked(ses) < i(ses, "capacity")) throw bad("The session still has room: book it instead");
            if (where("bookings", x -> s(x, "sessionID").equals(s(ses, "sessionID")) && s(x, "status").equals("waitlisted")).size() >= i(ses, "waitlistCapacity"))
                throw bad("The waitlist is full");
            String wid = id("wl");
            list("bookings").add(obj("bookingID", id("bk"), "waitlistID", wid, "clientID", r.clientID, "sessionID", s(ses, "sessionID"), "sessionDate", date,
                    "status", "waitlisted", "packageSubscriptionID", r.get("packageSubscriptionID"), "spotID", "", "bookedBy", r.get("buddyBookedBy")));
            return message("You are on the waitlist for " + s(ses, "sessionName"));
        });
        sv.route("POST", "v2/client/confirmWaitlist", true, r -> {
            JsonObject bk = find("bookings", "waitlistID", r.need("waitlistID"));
            if (!s(bk, "clientID").equals(r.clientID) || !s(bk, "status").equals("waitlisted")) throw bad("This waitlist place is not yours to confirm");
            if (r.get("action").toLowerCase().matches("decline|reject|cancel|bookingcancel|false|0")) {
                bk.addProperty("status", "cancelled");
                return message("Waitlist place declined");
            }
            JsonObject ses = find("sessions", "sessionID", s(bk, "sessionID"));
            if (booked(ses) >= i(ses, "capacity")) throw bad("No place has opened yet");
            String subID = r.get("packageSubscriptionID").isEmpty() ? s(bk, "packageSubscriptionID") : r.get("packageSubscriptionID");
            if (subID.isEmpty()) throw bad("Choose a package to book with");
            takeCredits(subID, r.clientID, ses);
            bk.addProperty("packageSubscriptionID", subID);
            setSpot(ses, bk, r.get("spotID"));
            bk.addProperty("status", "booked");
            return message("Booked " + s(ses, "sessionName"));
        });
        sv.route("DELETE", "v2/client/cancelBooking", true, r -> {
            JsonObject bk = find("bookings", "bookingID", r.need("bookingID"));
            if (!s(bk, "clientID").equals(r.clientID) && !s(bk, "bookedBy").equals(r.clientID)) throw bad("This booking is not yours");
            if (s(bk, "status").equals("cancelled")) throw bad("This booking is already cancelled");
            if (s(bk, "status").equals("checkedIn")) throw bad("You are already checked in");
            boolean wasBooked = s(bk, "status").equals("booked");
            bk.addProperty("status", "cancelled");
            String msg = "Booking cancelled";
            if (wasBooked && !s(bk, "packageSubscriptionID").isEmpty()) {
                JsonObject sub = find("subscriptions", "packageSubscriptionID", s(bk, "packageSubscriptionID"));
                sub.addProperty("creditsUsed", i(sub, "creditsUsed") - i(bk, "credits"));
                msg += ", " + i(bk, "credits") + " credit(s) returned";
            }
            return message(msg);
        });
        sv.route("DELETE", "v2/client/declineInvite", true, r -> {
            JsonArray inv = where("bookings", x -> s(x, "clientID").equals(r.clientID) && s(x, "sessionID").equals(r.need("sessionID")) && s(x, "status").equals("invited"));
            if (inv.size() == 0) throw notFound("No invitation for this session");
            inv.get(0).getAsJsonObject().addProperty("status", "declined");
            return message("Invitation declined");
        });
        sv.route("POST", "v2/client/updateResourceBooking", true, r -> {
            JsonObject bk = find("bookings", "bookingID", r.need("resourceBookingID", "bookingID"));
            if (!s(bk, "clientID").equals(r.clientID)) throw bad("This booking is not yours");
            setSpot(find("sessions", "sessionID", s(bk, "sessionID")), bk, r.need("spotID"));
            return message("Spot changed to " + s(bk, "spotName"));
        });
        sv.route("POST", "v2/client/sessionCheckin", true, r -> {
            JsonObject bk = find("bookings", "bookingID", r.need("bookingID", "bookingId"));
            String who = r.get("buddyID").isEmpty() ? r.clientID : r.get("buddyID");
            if (!s(bk, "clientID").equals(who)) throw bad("This booking is not yours");
            if (!s(bk, "status").equals("booked")) throw bad(s(bk, "status").equals("checkedIn") ? "You are already checked in" : "Only a booked session can be checked in");
            JsonObject ses = find("sessions", "sessionID", s(bk, "sessionID"));
            bk.addProperty("status", "checkedIn");
            visit(who, ses, "Class", "Checked in");
            return obj("message", "Checked in to " + s(ses, "sessionName"), "checkInTime", now(), "bookingID", s(bk, "bookingID"));
        });
        sv.route("POST", "v2/client/approveCheckin", true, r -> {
            JsonObject bk = find("bookings", "bookingID", r.need("bookingId", "bookingID"));
            if (!s(bk, "clientID").equals(r.clientID)) throw bad("This booking is not yours");
            if (!s(bk, "status").equals("awaitingApproval")) throw bad("This session waits for no approval");
            boolean auth = Boolean.parseBoolean(r.get("isAuth"));
            bk.addProperty("status", auth ? "checkedIn" : "declined");
            return message(auth ? "Session approved" : "Session declined");
        });
        sv.route("GET", "v2/client/linkedAccounts", true, r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : member(r.clientID).getAsJsonArray("buddyIDs")) {
                JsonObject m = member(e.getAsString());
                JsonObject bk = r.get("sessionID").isEmpty() ? null : myBooking(s(m, "clientID"), r.get("sessionID"));
                out.add(obj("buddyID", s(m, "clientID"), "firstName", s(m, "firstName"), "lastName", s(m, "lastName"), "buddyImageUrl", s(m, "imageUrl"),
                        "email", s(m, "email"), "bookingStatus", bk == null ? "" : s(bk, "status"), "bookingID", bk == null ? "" : s(bk, "bookingID")));
            }
            if (out.size() == 0) throw noData("You have no linked accounts");
            return out;
        });
        sv.route("POST", "v2/client/acceptBuddy", true, r -> {
            String other = r.need("buddyID", "buddyClientID", "clientID");
            if (other.equals(r.clientID)) other = r.need("buddyID", "buddyClientID");
            JsonObject m = member(other), me = member(r.clientID);
            if (me.getAsJsonArray("buddyIDs").contains(new JsonPrimitive(other))) throw bad("You are already linked with " + fullName(m));
            me.getAsJsonArray("buddyIDs").add(other);
            m.getAsJsonArray("buddyIDs").add(r.clientID);
            return obj("message", "Linked with " + fullName(m), "buddyID", other);
        });
        sv.route("DELETE", "v2/client/removeBuddy", true, r -> {
            String other = r.need("buddyID");
            JsonObject me = member(r.clientID);
            if (!me.getAsJsonArray("buddyIDs").remove(new JsonPrimitive(other))) throw notFound("You are not linked with " + other);
            member(other).getAsJsonArray("buddyIDs").remove(new JsonPrimitive(r.clientID));
            return obj("message", "Unlinked " + fullName(member(other)), "buddyID", other);
        });

        // Private sessions
        sv.route("GET", "v2/site/sessionTypes", true, r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : where("privateTypes", "siteID", r.need("siteID"))) out.add(privateType(e.getAsJsonObject()));
            return out;
        });
        sv.route("GET", "v2/site/privateInstructors", true, r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : find("privateTypes", "templateID", r.need("templateID")).getAsJsonArray("instructorIDs"))
                out.add(instructor(find("instructors", "instructorID", e.getAsString()), r.clientID));
            return out;
        });
        sv.route("GET", "v2/site/instructorTimes", true, r -> {
            JsonObject t = find("privateTypes", "templateID", r.need("templateID"));
            String ins = r.need("instructorID"), date = r.need("sessionDate");
            if (!t.getAsJsonArray("instructorIDs").contains(new JsonPrimitive(ins))) throw bad("This instructor does not give " + s(t, "sessionName"));
            JsonArray out = new JsonArray();
            for (JsonElement e : t.getAsJsonArray("times")) {
                String time = e.getAsString();
                boolean taken = where("bookings", x -> s(x, "instructorID").equals(ins) && s(x, "sessionDate").equals(date) && s(x, "sessionTime").equals(time) && !s(x, "status").equals("cancelled")).size() > 0;
                if (!taken && (date.compareTo(today()) > 0 || time.compareTo(LocalTime.now().toString()) > 0)) out.add(obj("sessionTime", LocalTime.parse(time).format(java.time.format.DateTimeFormatter.ofPattern("hh:mm a", java.util.Locale.US)), "duration", s(t, "duration")));
            }
            if (out.size() == 0) throw noData("No free times on " + date);
            return out;
        });

        // Payments and billing
        sv.route("GET", "v2/payments/showPaymentInfo", true, r -> paymentInfo(r, false));
        sv.route("POST", "v2/payments/checkout", true, this::checkout);
        sv.route("POST", "v2/client/refund", true, r -> {
            JsonObject row = find("billing", "paymentID", r.need("paymentID", "unConfirmedPaymentID", "invoiceID"));
            if (!s(row, "clientID").equals(r.clientID)) throw bad("This payment is not yours");
            if (row.getAsJsonArray("refund").size() > 0) throw bad("This payment is already refunded");
            row.getAsJsonArray("refund").add(obj("amount", d(row, "amount"), "date", today()));
            row.addProperty("status", "Refunded");
            return message("Refunded " + d(row, "amount"));
        });
        sv.route("GET", "v2/client/billingInformation", true, r -> {
            JsonObject m = member(r.clientID), site = site(r.need("siteID"));
            JsonArray cards = new JsonArray(), outstanding = new JsonArray(), failed = new JsonArray();
            for (JsonElement e : where("paymentMethods", "clientID", r.clientID)) {
                JsonObject c = copy(e.getAsJsonObject());
                c.addProperty("banklast4", s(c, "paymentMethodType").equals("bank") ? s(c, "paymentMethodLast4") : "");
                c.addProperty("cardType", s(c, "paymentMethodType").equals("bank") ? 2 : 1);
                cards.add(c);
            }
            for (JsonElement e : where("billing", x -> s(x, "clientID").equals(r.clientID) && s(x, "status").matches("Outstanding|Failed"))) {
                JsonObject x = e.getAsJsonObject();
                (s(x, "status").equals("Failed") ? failed : outstanding).add(siteFields(s(x, "siteID"), obj("paymentID", s(x, "paymentID"),
                        "description", s(x, "description"), "amount", d(x, "amount"), "dueDate", s(x, "paymentDate"))));
            }
            return obj("outstandingPayment", outstanding, "paymentMethod", cards, "accountCreditRecurring", b(m, "accountCreditRecurring"),
                    "accountCredit", d(m, "accountCredit"), "allowMultiplePaymentMethod", b(site, "allowMultiplePaymentMethod"),
                    "paymentGatewayID", i(site, "paymentGatewayID"), "failedPayment", failed);
        });
        sv.route("GET", "v2/client/billingHistory", true, r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : where("billing", x -> s(x, "clientID").equals(r.clientID) && inRange(s(x, "paymentDate"), r.get("startDate"), r.get("endDate")))) {
                JsonObject x = copy(e.getAsJsonObject());
                JsonArray pm = new JsonArray();
                JsonArray card = where("paymentMethods", "dbPaymentMethodID", s(x, "dbPaymentMethodID"));
                if (card.size() > 0) pm.add(card.get(0));
                else if (!s(x, "cardLast4").isEmpty()) pm.add(obj("paymentMethodType", s(x, "cardType"), "paymentMethodLast4", s(x, "cardLast4")));
                x.add("paymentMethod", pm);
                out.add(siteFields(s(x, "siteID"), x));
            }
            if (out.size() == 0) throw noData("No payments in this period");
            return out;
        });
        sv.route("GET", "v2/client/visitHistory", true, r -> {
            JsonArray out = visitsIn(r.clientID, r.get("startDate"), r.get("endDate"));
            if (out.size() == 0) throw noData("No visits in this period");
            return out;
        });
        sv.route("DELETE", "v2/client/deletePaymentMethod", true, r -> {
            JsonObject c = card(r.need("dbPaymentMethodID"), r.clientID);
            list("paymentMethods").remove(c);
            JsonArray left = where("paymentMethods", "clientID", r.clientID);
            if (b(c, "isDefault") && left.size() > 0) left.get(0).getAsJsonObject().addProperty("isDefault", true);
            return message("Card ending " + s(c, "paymentMethodLast4") + " removed");
        });
        sv.route("POST", "v2/client/updateDefaultPaymentMethod", true, r -> {
            JsonObject c = card(r.need("dbPaymentMethodID"), r.clientID);
            for (JsonElement e : where("paymentMethods", "clientID", r.clientID)) e.getAsJsonObject().addProperty("isDefault", e == c);
            return message("Card ending " + s(c, "paymentMethodLast4") + " is now the default");
        });
        sv.route("POST", "v2/client/accountBalancePreference", true, r -> {
            String v = r.need("accountBalancePreference");
            boolean on = v.equals("1") || Boolean.parseBoolean(v) || v.equalsIgnoreCase("yes");
            member(r.clientID).addProperty("accountCreditRecurring", on);
            return message(on ? "Account credit will pay recurring fees" : "Account credit will not pay recurring fees");
        });
        sv.route("GET", "v2/site/giftCards", true, r -> {
            JsonObject g = site(r.need("siteID")).getAsJsonObject("giftCardTypes");
            if (g == null) throw noData("This site sells no gift cards");
            return g;
        });
        sv.route("POST", "v2/client/redeemGiftCard", true, r -> {
            JsonObject g = find("giftCardCodes", "code", r.need("giftCardCode", "code", "giftCardNumber").toUpperCase());
            if (!s(g, "redeemedBy").isEmpty()) throw bad("This gift card has already been redeemed");
            g.addProperty("redeemedBy", r.clientID);
            JsonObject m = member(r.clientID);
            m.addProperty("accountCredit", money(d(m, "accountCredit") + d(g, "value")));
            return obj("giftCardValue", String.format("%.2f", d(g, "value")), "message", "Gift card redeemed", "accountCredit", d(m, "accountCredit"));
        });

        // Check-in and feedback
        sv.route("GET", "v2/site/contactlessCheckin", true, r -> {
            JsonObject c = copy(site(r.need("siteID")).getAsJsonObject("contactless"));
            JsonArray pol = new JsonArray();
            for (JsonElement e : pendingPolicies(r.clientID, r.get("siteID"))) { JsonObject p = e.getAsJsonObject(); p.addProperty("policyChecked", false); pol.add(p); }
            c.add("policies", pol);
            c.addProperty("checkedInToday", where("visits", x -> s(x, "clientID").equals(r.clientID) && s(x, "date").equals(today()) && s(x, "attendanceType").equals("Contactless")).size() > 0);
            return c;
        });
        sv.route("POST", "v2/site/contactlessClientCheckin", true, r -> {
            JsonObject site = site(r.need("siteID")), c = site.getAsJsonObject("contactless");
            // refused per site, as the app reads a refusal: a 200 reply with success false and code 4000
            if (!b(site.getAsJsonObject("contactlessCheckinSettings"), "allowRecheckins") && where("visits", x -> s(x, "clientID").equals(r.clientID) && s(x, "siteID").equals(s(site, "siteID"))
                    && s(x, "date").equals(today()) && s(x, "attendanceType").equals("Contactless")).size() > 0)
                throw new StubServer.Fail(200, 4000, "You have already checked in at " + s(site, "siteName") + " today");
            for (JsonElement e : c.getAsJsonArray("contactlessForm")) {
                JsonObject f = e.getAsJsonObject();
                String answer = r.get(s(f, "fieldID"));
                if (b(f, "required") && answer.isEmpty()) throw bad(s(f, "fieldLabel") + " must be answered");
                if (!s(f, "blockingAnswer").isEmpty() && answer.equalsIgnoreCase(s(f, "blockingAnswer"))) throw bad("Check-in is not possible: please see the front desk");
            }
            for (String pid : r.get("policies").split(","))
                if (!pid.isEmpty() && where("policyAgreements", a -> s(a, "policyID").equals(pid) && s(a, "clientID").equals(r.clientID)).size() == 0)
                    list("policyAgreements").add(obj("clientID", r.clientID, "policyID", pid, "date", today()));
            visit(r.clientID, obj("sessionID", "", "siteID", s(site, "siteID"), "sessionName", "Gym visit", "startTime", LocalTime.now().withNano(0).toString(),
                    "instructorIDs", new JsonArray(), "roomName", "", "creditsRequired", 0, "casualRate", 0), "Contactless", "Checked in");
            return message("Welcome to " + s(site, "siteName"));
        });
        sv.route("POST", "v2/site/altaGeneralCheckin", true, r -> {
            JsonObject site = site(r.need("siteID"));
            visit(r.clientID, obj("sessionID", "", "siteID", s(site, "siteID"), "sessionName", "Door entry", "startTime", LocalTime.now().withNano(0).toString(),
                    "instructorIDs", new JsonArray(), "roomName", "", "creditsRequired", 0, "casualRate", 0), "Door", "Checked in");
            return message("Door opened at " + s(site, "siteName"));
        });
        sv.route("GET", "v2/client/getAltaToken", true, r -> {
            site(r.need("siteID"));
            return obj("token", UUID.randomUUID().toString(), "expiresAt", LocalDateTime.now().plusMinutes(5).withNano(0).toString());
        });
        sv.route("GET", "v2/client/getFeedback", true, r -> site(r.need("siteID")).get("feedbackQuestions"));
        sv.route("GET", "v2/client/lastAttendanceFeedback", true, r -> {
            JsonObject v = lastFeedback(r.clientID);
            if (v == null) throw noData("No visit waits for feedback");
            return v;
        });
        sv.route("POST", "v2/client/postFeedback", true, r -> {
            // The app names the visit by its session (bookingID) and sends "feedback" (question fieldID
            // to answer) and "comments"; the rating is its first 1-5 answer.
            String bid = r.get("bookingID");
            JsonArray mine = where("visits", x -> s(x, "clientID").equals(r.clientID) && !bid.isEmpty() && s(x, "sessionID").equals(bid));
            if (!bid.isEmpty() && mine.size() == 0) throw notFound("You have no visit to session " + bid);
            JsonObject v = bid.isEmpty() ? find("visits", "visitID", r.need("visitID", "attendanceID", "sessionID")) : mine.get(mine.size() - 1).getAsJsonObject();
            if (!s(v, "clientID").equals(r.clientID)) throw bad("This visit is not yours");
            JsonObject fb = r.body.get("feedback") != null && r.body.get("feedback").isJsonObject() ? r.body.getAsJsonObject("feedback") : new JsonObject();
            String rating = r.get("rating", "sessionRating");
            for (Map.Entry<String, JsonElement> e : fb.entrySet()) if (rating.isEmpty() && e.getValue().getAsString().matches("[1-5]")) rating = e.getValue().getAsString();
            if (rating.isEmpty()) throw bad("rating is required");
            if (!rating.matches("[1-5](\\.0)?")) throw bad("The rating must be from 1 to 5");
            v.addProperty("sessionFeedback", rating);
            v.add("feedbackAnswers", r.body.get("answers") == null ? fb : r.body.get("answers"));
            v.addProperty("feedbackComments", r.get("comments"));
            return message("Thank you for your feedback");
        });

        // Content progress (the app's own list of content; entries come from stubs.content)
        sv.route("GET", "v2/client/getContentList", true, r -> {
            JsonObject out = obj("contentAdded", new JsonArray(), "contentViewed", new JsonArray(), "contentCompleted", new JsonArray(), "contentProgress", new JsonArray());
            for (JsonElement e : where("content", x -> s(x, "clientID").equals(r.clientID) && (r.get("contentType").isEmpty() || s(x, "contentType").equals(r.get("contentType"))))) {
                JsonObject c = e.getAsJsonObject();
                for (String k : new String[]{"added", "viewed", "completed"}) if (b(c, k)) out.getAsJsonArray("content" + Character.toUpperCase(k.charAt(0)) + k.substring(1)).add(c);
                if (i(c, "progress") > 0 && !b(c, "completed")) out.getAsJsonArray("contentProgress").add(c);
            }
            return out;
        });
        sv.route("GET", "v2/client/getContentStatus", true, r -> {
            JsonArray a = where("content", x -> s(x, "clientID").equals(r.clientID) && s(x, "contentID").equals(r.need("contentID")));
            return a.size() > 0 ? a.get(0) : obj("contentID", r.get("contentID"), "added", false, "viewed", false, "completed", false, "progress", 0);
        });
        sv.route("POST", "v2/client/updateContent", true, r -> {
            String cid = r.need("contentID");
            JsonArray a = where("content", x -> s(x, "clientID").equals(r.clientID) && s(x, "contentID").equals(cid));
            JsonObject c = a.size() > 0 ? a.get(0).getAsJsonObject() : obj("clientID", r.clientID, "contentID", cid, "added", false, "viewed", false, "completed", false, "progress", 0);
            if (a.size() == 0) list("content").add(c);
            for (String k : new String[]{"contentName", "contentType", "contentImageUrl", "contentInfo"}) if (!r.get(k).isEmpty()) c.addProperty(k, r.get(k));
            String action = r.get("action", "status", "contentStatus", "type").toLowerCase();
            if (action.contains("remove")) c.addProperty("added", false);
            else if (action.contains("add")) c.addProperty("added", true);
            else if (action.contains("view")) c.addProperty("viewed", true);
            else if (action.contains("complete")) { c.addProperty("completed", true); c.addProperty("progress", 100); }
            else if (!r.get("progress").isEmpty()) c.addProperty("progress", Integer.parseInt(r.get("progress").replaceAll("\\..*", "")));
            else throw bad("Nothing to update: send action or progress");
            c.addProperty("updatedAt", now());
            return message("Content updated");
        });

        // Performance metrics (the perf-tracking host; identified by clientId, with the accessid header)
        sv.route("GET", "api/metrics/getUserMetricsHistory", false, r -> {
            metricsAccess(r);
            JsonArray all = metricRows(r.need("clientId"), r.need("metricId"), r.get("metricVariable"));
            int skip = Integer.parseInt(r.get("skip").isEmpty() ? "0" : r.get("skip")), limit = 20;
            JsonArray page = new JsonArray();
            double best = Double.NaN;
            boolean lower = r.get("pbType").equals("0");
            for (int k = 0; k < all.size(); k++) {
                JsonObject x = all.get(k).getAsJsonObject();
                String[] unit = {s(x, "metricUnit")};
                double v = converted(d(x, "metricValue"), unit, r.get("conversionType"));
                if (Double.isNaN(best) || (lower ? v < best : v > best)) best = v;
                if (k >= skip && k < skip + limit) page.add(obj("metricTrackingId", s(x, "metricTrackingId"), "metricValue", v, "metricUnit", unit[0],
                        "metricNotes", s(x, "metricNotes"), "metricTime", s(x, "metricTime")));
            }
            if (all.size() == 0) throw noData("Nothing logged for this metric yet");
            JsonObject first = all.get(0).getAsJsonObject();
            return new StubServer.Ok(obj("metricName", s(first, "metricName"), "metricVariable", s(first, "metricVariable"), "personalBest", best, "metrics", page), null).withPages(skip + limit < all.size(), skip, limit);
        });
        sv.route("GET", "api/metrics/getlastUpdatedMetrics", false, r -> {
            metricsAccess(r);
            Map<String, JsonObject> last = new java.util.LinkedHashMap<>();
            for (JsonElement e : where("metricLog", "clientId", r.need("clientId"))) {
                JsonObject x = e.getAsJsonObject();
                String key = s(x, "metricId") + "|" + s(x, "metricVariable");
                if (!last.containsKey(key) || s(last.get(key), "metricTime").compareTo(s(x, "metricTime")) < 0) last.put(key, x);
            }
            JsonArray out = new JsonArray();
            last.values().stream().sorted((a, c) -> s(c, "metricTime").compareTo(s(a, "metricTime"))).forEach(x -> out.add(obj("client_id", s(x, "clientId"),
                    "metric_id", s(x, "metricId"), "metric_name", s(x, "metricName"), "last_updated", s(x, "metricTime"), "metric_variable", s(x, "metricVariable"))));
            int page = Math.max(1, Integer.parseInt(r.get("page").isEmpty() ? "1" : r.get("page"))), limit = Integer.parseInt(r.get("limit").isEmpty() ? "20" : r.get("limit"));
            JsonArray slice = new JsonArray();
            for (int k = (page - 1) * limit; k < Math.min(out.size(), page * limit); k++) slice.add(out.get(k));
            return new StubServer.Ok(slice, null).withPages(page * limit < out.size(), (page - 1) * limit, limit);
        });
        sv.route("POST", "api/metrics/submitMetricData", false, r -> {
            metricsAccess(r);
            String v = r.need("metricValue");
            try { Double.parseDouble(v); } catch (NumberFormatException e) { throw bad("metricValue must be a number"); }
            list("metricLog").add(obj("metricTrackingId", id("mt"), "clientId", r.need("clientId"), "metricId", r.need("metricId"), "metricName", r.get("metricName"),
                    "metricVariable", r.get("metricVariable"), "metricValue", Double.parseDouble(v), "metricUnit", r.get("metricUnit"), "metricNotes", r.get("metricNotes"),
                    "siteId", r.get("siteId"), "metricTime", METRIC_TIME.format(LocalDateTime.now(java.time.ZoneOffset.UTC))));
            return message("Metric saved");
        });
        sv.route("PUT", "api/metrics/editMetricData", false, r -> {
            metricsAccess(r);
            JsonObject x = metric(r);
            x.addProperty("metricValue", Double.parseDouble(r.need("metricValue")));
            if (!r.get("metricNotes").isEmpty()) x.addProperty("metricNotes", r.get("metricNotes"));
            if (!r.get("metricUnit").isEmpty()) x.addProperty("metricUnit", r.get("metricUnit"));
            return message("Metric updated");
        });
        sv.route("DELETE", "api/metrics/deleteMetricData", false, r -> { metricsAccess(r); list("metricLog").remove(metric(r)); return message("Metric deleted"); });
        sv.route("PUT", "api/metrics/updateClientInfo", false, r -> {
            metricsAccess(r);
            String cid = r.need("clientId");
            JsonArray a = where("metricClients", "clientId", cid);
            JsonObject c = a.size() > 0 ? a.get(0).getAsJsonObject() : obj("clientId", cid, "clientDbId", id("mc"));
            if (a.size() == 0) list("metricClients").add(c);
            for (String k : new String[]{"clientFname", "clientLname", "clientEmail"}) c.addProperty(k, r.get(k));
            return obj("message", "Client saved", "clientDbId", s(c, "clientDbId"));
        });

        // Realtime database: GET /<path>.json reads the tree under "realtimeDatabase"
        sv.route("GET", "(.+)\\.json", false, r -> {
            JsonElement e = st.get("realtimeDatabase");
            for (String part : r.params.get(0).split("/")) {
                e = e != null && e.isJsonObject() ? e.getAsJsonObject().get(part) : null;
            }
            return StubServer.Raw.json(e == null ? com.google.gson.JsonNull.INSTANCE : e);
        });

        // The card page that GenerateTokenActivity shows
        sv.route("GET", "v2/client/addPaymentMethod", false, r -> {
            member(r.need("clientID"));
            JsonObject c = r.get("dbPaymentMethodID").isEmpty() ? null : card(r.get("dbPaymentMethodID"), r.get("clientID"));
            return StubServer.Raw.html("<!doctype html><html><body><h3>" + (c == null ? "Add a card" : "Update card ending " + s(c, "paymentMethodLast4"))
                    + "</h3><form method='post' action='/v2/client/addPaymentMethod'>"
                    + "<input type='hidden' name='clientID' value='" + r.get("clientID") + "'><input type='hidden' name='siteID' value='" + r.get("siteID") + "'>"
                    + "<input type='hidden' name='dbPaymentMethodID' value='" + r.get("dbPaymentMethodID") + "'>"
                    + "<p>Card number <input name='cardNumber' inputmode='numeric'></p><p>Expiry (MM/YY) <input name='expiry'></p>"
                    + "<p>CVC <input name='cvc' inputmode='numeric'></p><button type='submit'>Save card</button></form>"
                    + "<p><a href='/v2/client/addPaymentMethod/result?cancel=true'>Cancel</a></p></body></html>");
        });
        sv.route("POST", "v2/client/addPaymentMethod", false, r -> {
            String number = r.get("cardNumber").replaceAll("\\s", ""), expiry = r.get("expiry");
            if (!number.matches("\\d{12,19}") || !luhn(number) || !expiry.matches("(0[1-9]|1[0-2])/\\d{2}") || !r.get("cvc").matches("\\d{3,4}")
                    || where("members", "clientID", r.get("clientID")).size() == 0)
                return StubServer.Raw.redirect("/v2/client/addPaymentMethod/result?error=true");
            JsonObject c = r.get("dbPaymentMethodID").isEmpty() ? null : card(r.get("dbPaymentMethodID"), r.get("clientID"));
            if (c == null) {
                c = obj("dbPaymentMethodID", id("pm"), "clientID", r.get("clientID"), "isDefault", where("paymentMethods", "clientID", r.get("clientID")).size() == 0);
                list("paymentMethods").add(c);
            }
            c.addProperty("paymentMethodType", number.startsWith("4") ? "visa" : number.startsWith("5") ? "mastercard" : number.startsWith("3") ? "amex" : "card");
            c.addProperty("paymentMethodLast4", number.substring(number.length() - 4));
            c.addProperty("paymentMethodExpiry", expiry);
            return StubServer.Raw.redirect("/v2/client/addPaymentMethod/result?success=true&dbPaymentMethodID=" + s(c, "dbPaymentMethodID"));
        });
        sv.route("GET", "v2/client/addPaymentMethod/result", false, r ->
                StubServer.Raw.html("<!doctype html><html><body><p>" + (r.query.containsKey("success") ? "Card saved" : r.query.containsKey("error") ? "The card was not accepted" : "Cancelled") + "</p></body></html>"));
    }

    // ---- handlers ------------------------------------------------------------------------------

    private JsonObject issue(String clientID) {
        String token = UUID.randomUUID().toString();
        tokens.put(token, clientID);
        issuedAt.put(token, System.currentTimeMillis());
        return obj("accessToken", token, "refreshToken", UUID.randomUUID().toString());
    }

    /** UserInfo / SignUpInfo: the member and a fresh token. */
    private JsonObject session(JsonObject m) {
        JsonObject u = issue(s(m, "clientID"));
        for (String k : new String[]{"clientID", "userID", "memberID", "firstName", "lastName", "email", "phone"}) u.add(k, m.get(k));
        u.addProperty("fullName", fullName(m));
        u.addProperty("profileImage", s(m, "imageUrl"));
        siteFields(s(m, "homeSiteID"), u);
        u.addProperty("recentSiteID", s(m, "homeSiteID"));
        u.addProperty("siteCount", list("sites").size());
        JsonObject site = site(s(m, "homeSiteID"));
        u.addProperty("timezone", s(site, "timezone"));
        u.addProperty("currencyCode", s(site, "currencyCode"));
        u.addProperty("currencySymbol", s(site, "siteCurrencySymbol"));
        u.add("pendingPolicies", pendingPolicies(s(m, "clientID"), s(m, "homeSiteID")));
        JsonArray sites = new JsonArray();
        sites.add(obj("siteID", s(site, "siteID"), "siteName", s(site, "siteName")));
        for (JsonElement e : list("sites"))
            if (!s(e.getAsJsonObject(), "siteID").equals(s(site, "siteID"))) sites.add(obj("siteID", s(e.getAsJsonObject(), "siteID"), "siteName", s(e.getAsJsonObject(), "siteName")));
        u.add("sites", sites);
        return u;
    }

    private Object login(Req r) {
        String email = r.need("email").trim().toLowerCase(), pw = r.need("password");
        JsonArray a = where("members", "email", email);
        if (a.size() == 0 || !s(a.get(0).getAsJsonObject(), "password").equals(pw)) throw bad("The email or password is wrong");
        return session(a.get(0).getAsJsonObject());
    }

    private Object signUp(Req r) {
        String email = r.need("email").trim().toLowerCase();
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw bad("The email address is not valid");
        if (where("members", "email", email).size() > 0) throw new StubServer.Fail(400, 4006, "An account with this email already exists");
        String pw = r.need("password");
        if (pw.length() < 6) throw new StubServer.Fail(400, 4007, "The password must have at least 6 characters");
        String cid = id("cl"), siteID = r.get("siteID").isEmpty() ? s(list("sites").get(0).getAsJsonObject(), "siteID") : r.get("siteID");
        site(siteID);
        JsonObject m = obj("clientID", cid, "userID", cid, "memberID", id("mb"), "email", email, "password", pw, "firstName", r.need("firstName"),
                "lastName", r.need("lastName"), "phone", r.get("phone"), "imageUrl", "", "homeSiteID", siteID, "accountCredit", 0, "accountCreditRecurring", false,
                "buddyIDs", new JsonArray(), "favoriteInstructorIDs", new JsonArray(), "favoriteSiteID", siteID, "properties", new JsonObject());
        list("members").add(m);
        return session(m);
    }

    private Object siteDetail(Req r) {
        // before a site is chosen (a fresh install) the club's first site answers
        JsonObject site = copy(r.get("siteID").isEmpty() ? list("sites").get(0).getAsJsonObject() : site(r.get("siteID")));
        for (String k : new String[]{"giftCardTypes", "contactless", "feedbackQuestions", "referral"}) site.remove(k);
        if (!Boolean.parseBoolean(r.get("includeZipCode"))) site.remove("zipCode");
        JsonArray m = where("members", "clientID", r.get("clientID"));
        boolean pending = false;
        if (m.size() > 0) {
            JsonObject props = m.get(0).getAsJsonObject().getAsJsonObject("properties");
            for (JsonElement e : list("propertyFields")) {
                JsonObject f = e.getAsJsonObject();
                if (b(f, "required") && s(props, s(f, "fieldName")).isEmpty()) pending = true;
            }
        }
        site.addProperty("pendingProperties", pending);
        return site;
    }

    private Object properties(Req r) {
        site(r.need("siteID"));
        JsonArray m = where("members", "clientID", r.get("clientID"));
        JsonObject props = m.size() > 0 ? m.get(0).getAsJsonObject().getAsJsonObject("properties") : new JsonObject();
        JsonObject out = new JsonObject();
        for (JsonElement e : list("propertyFields")) {
            JsonObject f = copy(e.getAsJsonObject());
            String section = s(f, "section");
            f.remove("section");
            f.addProperty("fieldValue", s(props, s(f, "fieldName")));
            for (JsonElement c : f.getAsJsonArray("fieldComponents")) c.getAsJsonObject().addProperty("value", s(props, s(c.getAsJsonObject(), "name")));
            if (!out.has(section)) out.add(section, new JsonArray());
            out.getAsJsonArray(section).add(f);
        }
        if (m.size() == 0) out.add("policies", pendingPolicies("", r.get("siteID")));
        return out;
    }

    JsonArray pendingPolicies(String clientID, String siteID) {
        JsonArray out = new JsonArray();
        for (JsonElement e : where("policies", "siteID", siteID)) {
            JsonObject p = e.getAsJsonObject();
            if (where("policyAgreements", a -> s(a, "policyID").equals(s(p, "policyID")) && s(a, "clientID").equals(clientID)).size() == 0)
                out.add(obj("policyID", s(p, "policyID"), "policyName", s(p, "policyName"), "policyDescription", s(p, "policyDescription"), "siteID", siteID));
        }
        return out;
    }

    private Object referral(Req r, String kind) {
        String email = r.need("email", "referralEmail", "friendEmail");
        JsonObject ref = site(s(member(r.clientID), "homeSiteID")).getAsJsonObject("referral");
        if (where("referrals", x -> s(x, "email").equalsIgnoreCase(email)).size() > 0 || where("members", "email", email.toLowerCase()).size() > 0)
            throw bad(email + " has already been referred or is a member");
        list("referrals").add(obj("clientID", r.clientID, "email", email, "kind", kind, "date", today()));
        return obj("message", "Referral sent to " + email, "bonusAmount", d(ref, "bonusAmount"));
    }

    private Object integrations(Req r) {
        JsonObject m = member(r.clientID);
        if (!m.has("integrations")) m.add("integrations", new JsonObject());
        r.body.entrySet().forEach(e -> m.getAsJsonObject("integrations").add(e.getKey(), e.getValue()));
        return message("Integrations updated");
    }

    private Object stats(Req r) {
        JsonArray v = where("visits", "clientID", r.clientID);
        String year = r.get("year");
        Map<String, Integer> months = new java.util.TreeMap<>(), templates = new java.util.TreeMap<>();
        int total = 0;
        for (JsonElement e : v) {
            JsonObject x = e.getAsJsonObject();
            if (!year.isEmpty() && !year.equals("0") && year.length() == 4 && !s(x, "date").startsWith(year)) continue;
            total++;
            months.merge(s(x, "date").substring(0, 7), 1, Integer::sum);
            templates.merge(s(x, "visitDescription"), 1, Integer::sum);
        }
        JsonArray ms = new JsonArray(), ts = new JsonArray();
        months.forEach((k, n) -> ms.add(obj("month", k, "visits", n)));
        templates.forEach((k, n) -> ts.add(obj("sessionName", k, "visits", n)));
        return obj("totalVisits", total, "monthlyStats", ms, "sessionTemplateStats", Boolean.parseBoolean(r.get("isSessionTemplateStats")) ? ts : new JsonArray());
    }

    // packages

    JsonObject sub(String subID, String clientID) {
        JsonObject sub = find("subscriptions", "packageSubscriptionID", subID);
        if (!s(sub, "clientID").equals(clientID) && !sharedWith(sub, clientID)) throw bad("This package is not yours");
        return sub;
    }
    void owned(JsonObject sub, String clientID) { if (!s(sub, "clientID").equals(clientID)) throw bad("Only the package owner can do this"); }
    boolean sharedWith(JsonObject sub, String clientID) {
        for (JsonElement e : sub.getAsJsonArray("sharedWith")) if (s(e.getAsJsonObject(), "clientID").equals(clientID)) return true;
        return false;
    }

    JsonObject buyPackage(JsonObject p, String clientID) {
        JsonObject out = siteFields(s(p, "siteID"), new JsonObject());
        for (String k : new String[]{"packageID", "name", "description", "amount", "category", "type", "introOffer", "expirationPeriod", "earliestCancel",
                "billingCycle", "sectionName", "autoRenew", "autoRenewDescription", "autoRenewControl", "autoRenewDefault", "packageAgreement"}) out.add(k, p.get(k));
        boolean owned = where("subscriptions", x -> s(x, "clientID").equals(clientID) && s(x, "packageID").equals(s(p, "packageID"))).size() > 0;
        out.addProperty("validPurchase", !(b(p, "introOffer") && owned));
        return out;
    }

    /** A package with no credit count (totalCredits 0) is unlimited: 1000 credits left, which the app shows as Unlimited. */
    int creditsLeft(JsonObject sub) { return i(sub, "totalCredits") == 0 ? 1000 : i(sub, "totalCredits") - i(sub, "creditsUsed"); }

    String status(JsonObject sub) {
        if (!s(sub, "cancellationDate").isEmpty() && s(sub, "cancellationDate").compareTo(today()) <= 0) return "cancelled";
        if (!s(sub, "expirationDate").isEmpty() && s(sub, "expirationDate").compareTo(today()) < 0) return "expired";
        if (i(sub, "totalCredits") > 0 && creditsLeft(sub) <= 0) return "inactive";
        return "active";
    }

    JsonArray allocation(JsonObject sub, JsonObject p) {
        JsonArray types = new JsonArray();
        for (JsonElement e : p.getAsJsonArray("sessionTypeIDs")) {
            JsonObject t = find("sessionTypes", "sessionTypeID", e.getAsString());
            types.add(obj("sessionTypeName", s(t, "sessionTypeName"), "creditRemaining", creditsLeft(sub), "usedCredits", i(sub, "creditsUsed"), "totalCredits", i(sub, "totalCredits")));
        }
        String start = s(sub, "packageStartDate"), end = s(sub, "expirationDate");
        if (end.isEmpty()) { // a membership with no end: its credits are valid for the current month of it
            LocalDate e = LocalDate.parse(start);
            while (!e.isAfter(LocalDate.now())) e = e.plusMonths(1);
            start = e.minusMonths(1).toString();
            end = e.toString();
        }
        JsonArray out = new JsonArray();
        out.add(obj("creditValidityStartDate", start, "creditValidityEndDate", end, "sessionTypeDetails", types));
        return out;
    }

    /** MyPackagesInfo: the package for sale merged with the member's subscription; its owner only for a member it is shared with. */
    JsonObject myPackage(JsonObject sub, String clientID) {
        JsonObject p = find("packages", "packageID", s(sub, "packageID")), out = siteFields(s(p, "siteID"), new JsonObject());
        JsonObject owner = member(s(sub, "clientID"));
        out.add("packageID", p.get("packageID"));
        out.addProperty("packageName", s(p, "name"));
        out.addProperty("packageDescription", s(p, "description"));
        out.addProperty("packageType", s(p, "type"));
        out.addProperty("packageCategory", s(p, "category"));
        out.addProperty("amount", d(p, "amount"));
        out.addProperty("introOffer", b(p, "introOffer"));
        out.addProperty("cmsAccess", b(p, "cmsAccess"));
        out.addProperty("cancellationEnabled", b(p, "cancellationEnabled") && s(sub, "cancellationDate").isEmpty());
        out.addProperty("suspensionAvailable", b(p, "suspensionAvailable"));
        out.addProperty("sharedPackage", i(p, "sharedCreditLimit") > 0);
        out.addProperty("sharedCreditLimit", i(p, "sharedCreditLimit"));
        for (String k : new String[]{"packageSubscriptionID", "scheduledStatus", "nextBillingDate", "suspensionEnd", "cancellationDate", "expirationDate",
                "packageStartDate", "earliestCancelDate", "packageFirstUseDate", "autoRenew", "packageAgreementAccepted"}) out.add(k, sub.get(k) == null ? new JsonPrimitive("") : sub.get(k));
        if (s(sub, "expirationDate").isEmpty() && !s(p, "billingCycle").isEmpty()) out.addProperty("expirationDate", "Unending"); // a membership with no end
        String st = status(sub);
        out.addProperty("packageStatus", st);
        out.addProperty("packageStatusMsg", st.equals("active") ? "" : "This package is " + st);
        out.addProperty("nextBillingAmount", s(p, "billingCycle").isEmpty() || !s(sub, "cancellationDate").isEmpty() ? 0 : d(p, "amount"));
        out.addProperty("creditsRemaining", creditsLeft(sub));
        out.addProperty("sessionType", s(p, "category"));
        out.addProperty("endDateLabel", s(sub, "cancellationDate").isEmpty() ? "Expires" : "Ends");
        out.add("activeCreditAllocationDetails", allocation(sub, p));
        JsonArray shared = new JsonArray();
        StringBuilder names = new StringBuilder();
        for (JsonElement e : sub.getAsJsonArray("sharedWith")) {
            JsonObject m = member(s(e.getAsJsonObject(), "clientID"));
            shared.add(obj("clientID", s(m, "clientID"), "name", fullName(m), "imageUrl", s(m, "imageUrl")));
            names.append(names.length() > 0 ? ", " : "").append(fullName(m));
        }
        out.add("sharedCredits", shared);
        out.addProperty("sharedFriends", names.toString());
        JsonArray ow = new JsonArray();
        if (!s(owner, "clientID").equals(clientID)) ow.add(obj("clientID", s(owner, "clientID"), "name", fullName(owner), "imageUrl", s(owner, "imageUrl")));
        out.add("packageOwner", ow);
        return out;
    }

    JsonArray myPackages(String clientID, String status, boolean shared) {
        JsonArray out = new JsonArray();
        for (JsonElement e : where("subscriptions", x -> s(x, "clientID").equals(clientID) || (shared && sharedWith(x, clientID)))) {
            JsonObject v = myPackage(e.getAsJsonObject(), clientID);
            if (status.isEmpty() || status.equalsIgnoreCase("all") || (status.equalsIgnoreCase("active") == s(v, "packageStatus").equals("active"))) out.add(v);
        }
        return out;
    }

    /** PackageDetailedInfo: of a package for sale (sub == null) or of the member's subscription. */
    JsonObject packageDetail(JsonObject p, JsonObject sub, String clientID) {
        JsonObject out = sub == null ? siteFields(s(p, "siteID"), new JsonObject()) : myPackage(sub, clientID);
        if (p == null) p = find("packages", "packageID", s(sub, "packageID"));
        out.add("packageID", p.get("packageID"));
        out.addProperty("packageName", s(p, "name"));
        out.addProperty("packageDescription", s(p, "description"));
        out.addProperty("packageType", s(p, "type"));
        for (String k : new String[]{"amount", "discount", "setupFee", "billingCycle", "earliestCancel", "expirationPeriod", "introOffer", "autoRenewDescription",
                "autoRenewControl", "autoRenewDefault", "packageAgreement", "packageAgreementText", "creditApplied", "sharedCreditLimit"}) out.add(k, p.get(k));
        out.addProperty("autoRenew", sub == null ? b(p, "autoRenew") : b(sub, "autoRenew"));
        out.addProperty("sharedLocations", p.getAsJsonArray("validSiteIDs").size() > 1);
        if (sub == null) {
            out.addProperty("sharedPackage", i(p, "sharedCreditLimit") > 0);
            out.add("sharedCredits", new JsonArray());
            out.add("packageOwner", new JsonArray());
        } else {
            JsonArray next = new JsonArray();
            if (!s(sub, "nextBillingDate").isEmpty() && s(sub, "cancellationDate").isEmpty())
                next.add(obj("billingPrice", d(p, "amount"), "billingDate", s(sub, "nextBillingDate"), "billingStatus", "scheduled", "statusText", "Next payment", "isSecRecurringFees", false));
            out.add("nextBillingDetails", next);
            out.add("upcomingCreditAllocationDetails", new JsonArray());
        }
        return out;
    }

    // sessions and bookings

    int booked(JsonObject ses) {
        return where("bookings", x -> s(x, "sessionID").equals(s(ses, "sessionID")) && s(x, "status").matches("booked|checkedIn")).size();
    }

    JsonObject myBooking(String clientID, String sessionID) {
        JsonArray a = where("bookings", x -> s(x, "clientID").equals(clientID) && s(x, "sessionID").equals(sessionID) && s(x, "status").matches("booked|checkedIn|waitlisted|invited"));
        return a.size() == 0 ? null : a.get(0).getAsJsonObject();
    }

    JsonObject instructor(JsonObject in, String clientID) {
        JsonObject out = copy(in);
        out.addProperty("favorite", where("members", "clientID", clientID).size() > 0 && member(clientID).getAsJsonArray("favoriteInstructorIDs").contains(in.get("instructorID")));
        return out;
    }

    JsonArray instructors(String siteID, String clientID) {
        JsonArray out = new JsonArray();
        for (JsonElement e : where("instructors", x -> x.getAsJsonArray("siteIDs").contains(new JsonPrimitive(siteID)))) out.add(instructor(e.getAsJsonObject(), clientID));
        return out;
    }

    /** SessionInfo: the session with its instructors, room left and the member's booking. */
    JsonObject session(String clientID, JsonObject ses) {
        JsonObject out = siteFields(s(ses, "siteID"), copy(ses));
        out.remove("instructorIDs");
        out.remove("spots");
        JsonArray ins = new JsonArray();
        for (JsonElement e : ses.getAsJsonArray("instructorIDs")) ins.add(find("instructors", "instructorID", e.getAsString()));
        out.add("instructor", ins);
        int n = booked(ses), cap = i(ses, "capacity");
        int waiting = where("bookings", x -> s(x, "sessionID").equals(s(ses, "sessionID")) && s(x, "status").equals("waitlisted")).size();
        out.addProperty("bookedCount", n);
        out.addProperty("spotsAvailable", Math.max(0, cap - n));
        out.addProperty("waitlistCount", waiting);
        out.addProperty("waitlistAvailable", n >= cap && waiting < i(ses, "waitlistCapacity"));
        out.addProperty("timezone", s(site(s(ses, "siteID")), "timezone"));
        out.addProperty("digitalSessionDate", s(ses, "sessionDate"));
        out.addProperty("digitalStartTime", s(ses, "startTime"));
        out.addProperty("digitalEndTime", s(ses, "endTime"));
        out.addProperty("digitalTimeZone", s(site(s(ses, "siteID")), "timezone"));
        String when = s(ses, "sessionDate") + "T" + s(ses, "endTime");
        out.addProperty("sessionStatus", when.compareTo(LocalDateTime.now().toString()) < 0 ? "completed"
                : n < cap ? "open" : waiting < i(ses, "waitlistCapacity") ? "waitlist" : "full");
        JsonObject bk = myBooking(clientID, s(ses, "sessionID"));
        out.addProperty("bookingStatus", bk == null ? "" : s(bk, "status"));
        out.addProperty("bookingID", bk == null ? "" : s(bk, "bookingID"));
        out.addProperty("waitlistID", bk == null ? "" : s(bk, "waitlistID"));
        out.addProperty("spotID", bk == null ? "" : s(bk, "spotID"));
        out.addProperty("paymentPending", bk != null && b(bk, "paymentPending"));
        out.addProperty("isVirtual", b(ses, "isVirtual"));
        out.addProperty("continuousSession", false);
        return out;
    }

    JsonArray sessions(String clientID, String siteID, String category, String from, String to) {
        JsonArray out = new JsonArray();
        for (JsonElement e : where("sessions", x -> s(x, "siteID").equals(siteID) && (category.isEmpty() || s(x, "sessionCategory").equalsIgnoreCase(category))
                && inRange(s(x, "sessionDate"), from, to)))
            out.add(session(clientID, e.getAsJsonObject()));
        if (out.size() == 0) throw noData("No sessions between " + from + " and " + to);
        return out;
    }

    static boolean inRange(String date, String from, String to) {
        String d = date.length() >= 10 ? date.substring(0, 10) : date;
        return (from.length() < 10 || d.compareTo(from.substring(0, 10)) >= 0) && (to.length() < 10 || d.compareTo(to.substring(0, 10)) <= 0);
    }

    JsonObject sessionDetail(String clientID, JsonObject ses, String date) {
        JsonObject out = session(clientID, ses);
        JsonArray spots = new JsonArray();
        int tag = 0;
        for (JsonElement e : ses.getAsJsonArray("spots")) {
            JsonObject sp = copy(e.getAsJsonObject());
            JsonArray taken = where("bookings", x -> s(x, "sessionID").equals(s(ses, "sessionID")) && s(x, "spotID").equals(s(sp, "spotID")) && s(x, "status").matches("booked|checkedIn"));
            sp.addProperty("status", taken.size() == 0 ? "available" : s(taken.get(0).getAsJsonObject(), "clientID").equals(clientID) ? "enrolled" : "unavailable");
            sp.addProperty("spotTag", tag);
            sp.addProperty("spotPosition", tag++);
            spots.add(sp);
        }
        out.add("resourceMap", obj("resourceImage", s(ses, "roomImage"), "spots", spots));
        JsonArray pol = new JsonArray();
        for (JsonElement e : pendingPolicies(clientID, s(ses, "siteID"))) pol.add(e);
        out.add("policies", pol);
        out.add("validCredits", validCredits(clientID, x -> s(x, "sessionTypeID").equals(s(ses, "sessionTypeID")), s(ses, "sessionDate"), true));
        out.add("scheduleSession", new JsonArray());
        out.addProperty("schedulingID", s(ses, "seriesID").isEmpty() ? s(ses, "sessionID") : s(ses, "seriesID"));
        out.addProperty("digitalSchedulingId", s(out, "schedulingID"));
        out.add("continuousSchedule", obj("startDate", s(ses, "sessionDate"), "endDate", s(ses, "sessionDate"), "digitalStartDate", s(ses, "sessionDate"),
                "digitalEndDate", s(ses, "sessionDate"), "scheduleDetail", new JsonArray()));
        return out;
    }

    JsonArray validCredits(String clientID, Predicate<JsonObject> type, String date, boolean shared) {
        JsonArray out = new JsonArray();
        for (JsonElement e : where("subscriptions", x -> s(x, "clientID").equals(clientID) || (shared && sharedWith(x, clientID)))) {
            JsonObject sub = e.getAsJsonObject(), p = find("packages", "packageID", s(sub, "packageID"));
            boolean covers = false;
            for (JsonElement t : p.getAsJsonArray("sessionTypeIDs")) covers |= type.test(find("sessionTypes", "sessionTypeID", t.getAsString()));
            if (!covers || !status(sub).equals("active") || (!date.isEmpty() && !s(sub, "expirationDate").isEmpty() && date.compareTo(s(sub, "expirationDate")) > 0)) continue;
            if (i(sub, "totalCredits") > 0 && creditsLeft(sub) <= 0) continue;
            JsonObject owner = member(s(sub, "clientID"));
            JsonArray cd = new JsonArray();
            // a package that never expires still gets an end date the app can parse
            cd.add(obj("startDate", s(sub, "packageStartDate"), "endDate", s(sub, "expirationDate").isEmpty() ? "9999-12-31" : s(sub, "expirationDate"), "totalCreditsRemaining", creditsLeft(sub)));
            out.add(obj("packageName", s(p, "name"), "packageID", s(p, "packageID"), "packageSubscriptionID", s(sub, "packageSubscriptionID"), "packageType", s(p, "type"),
                    "creditsRemaining", creditsLeft(sub), "expiryDate", s(sub, "expirationDate"), "packageAgreementAccepted", !b(p, "packageAgreement") || b(sub, "packageAgreementAccepted"),
                    "packageStatus", status(sub), "packageStatusMsg", "", "cancellationDate", s(sub, "cancellationDate"), "suspensionPeriod", new JsonArray(),
                    "creditDetails", cd, "sharedPackage", !s(sub, "clientID").equals(clientID), "packageOwnerID", s(owner, "clientID"), "packageOwnerName", fullName(owner)));
        }
        return out;
    }

    /** The session of ses's series on date: ses itself for its own date, no date or no series. */
    JsonObject onDate(JsonObject ses, String date) {
        if (date.isEmpty() || date.equals(s(ses, "sessionDate")) || s(ses, "seriesID").isEmpty()) return ses;
        JsonArray a = where("sessions", x -> s(x, "seriesID").equals(s(ses, "seriesID")) && s(x, "sessionDate").equals(date));
        if (a.size() == 0) throw notFound("No " + s(ses, "sessionName") + " on " + date);
        return a.get(0).getAsJsonObject();
    }

    void takeCredits(String subID, String clientID, JsonObject ses) {
        JsonObject sub = sub(subID, clientID), p = find("packages", "packageID", s(sub, "packageID"));
        if (!p.getAsJsonArray("sessionTypeIDs").contains(ses.get("sessionTypeID"))) throw bad(s(p, "name") + " does not cover " + s(ses, "sessionName"));
        if (!status(sub).equals("active")) throw bad(s(p, "name") + " is " + status(sub));
        if (b(p, "packageAgreement") && !b(sub, "packageAgreementAccepted")) throw bad("Sign the agreement of " + s(p, "name") + " first");
        int need = i(ses, "creditsRequired");
        if (i(sub, "totalCredits") > 0 && creditsLeft(sub) < need) throw bad("Not enough credits left on " + s(p, "name"));
        if (i(sub, "totalCredits") > 0) sub.addProperty("creditsUsed", i(sub, "creditsUsed") + need);
        if (s(sub, "packageFirstUseDate").isEmpty()) sub.addProperty("packageFirstUseDate", today());
    }

    void setSpot(JsonObject ses, JsonObject bk, String spotID) {
        if (spotID.isEmpty()) return;
        JsonObject spot = null;
        for (JsonElement e : ses.getAsJsonArray("spots")) if (s(e.getAsJsonObject(), "spotID").equals(spotID)) spot = e.getAsJsonObject();
        if (spot == null) throw notFound("No spot " + spotID + " in this room");
        if (where("bookings", x -> x != bk && s(x, "sessionID").equals(s(ses, "sessionID")) && s(x, "spotID").equals(spotID) && s(x, "status").matches("booked|checkedIn")).size() > 0)
            throw bad("Spot " + s(spot, "spotLabel") + " is taken");
        bk.addProperty("spotID", spotID);
        bk.addProperty("spotName", s(spot, "spotLabel"));
    }

    /** MyBookingInfo / PrivateInfo rows: the member's bookings from today on. */
    JsonArray bookings(String clientID, String bookingType) {
        JsonArray out = new JsonArray();
        for (JsonElement e : where("bookings", x -> (s(x, "clientID").equals(clientID) || s(x, "bookedBy").equals(clientID)) && s(x, "status").matches("booked|waitlisted|invited|checkedIn")
                && s(x, "sessionDate").compareTo(today()) >= 0)) {
            JsonObject bk = e.getAsJsonObject();
            boolean priv = !s(bk, "templateID").isEmpty();
            if (!bookingType.isEmpty() && priv != bookingType.toLowerCase().contains("private")) continue;
            JsonObject row;
            if (priv) {
                JsonObject t = privateType(find("privateTypes", "templateID", s(bk, "templateID")));
                row = siteFields(s(t, "siteID"), obj("sessionName", s(t, "sessionName"), "sessionTypeID", s(t, "sessionTypeID"), "templateID", s(t, "templateID"),
                        "sessionDate", s(bk, "sessionDate"), "startTime", s(bk, "sessionTime"), "duration", s(t, "duration"), "roomName", s(t, "roomName"),
                        "instructor", new JsonArray()));
                row.getAsJsonArray("instructor").add(find("instructors", "instructorID", s(bk, "instructorID")));
            } else row = session(s(bk, "clientID"), find("sessions", "sessionID", s(bk, "sessionID")));
            for (String k : new String[]{"bookingID", "waitlistID", "spotID", "spotName", "packageSubscriptionID"}) row.addProperty(k, s(bk, k));
            row.addProperty("bookingStatus", s(bk, "status"));
            row.addProperty("bookedFor", s(bk, "clientID").equals(clientID) ? "" : fullName(member(s(bk, "clientID"))));
            out.add(row);
        }
        if (out.size() == 0) throw noData("You have no upcoming bookings");
        return out;
    }

    JsonObject privateType(JsonObject t) {
        JsonObject out = siteFields(s(t, "siteID"), copy(t));
        out.remove("times");
        return out;
    }

    // visits

    void visit(String clientID, JsonObject ses, String type, String status) {
        JsonArray ins = new JsonArray();
        String insID = "", insName = "";
        for (JsonElement e : ses.getAsJsonArray("instructorIDs")) {
            JsonObject in = find("instructors", "instructorID", e.getAsString());
            ins.add(in);
            if (insID.isEmpty()) { insID = s(in, "instructorID"); insName = s(in, "instructorName"); }
        }
        list("visits").add(obj("visitID", id("vs"), "clientID", clientID, "sessionID", s(ses, "sessionID"), "siteID", s(ses, "siteID"), "roomID", s(ses, "roomID"),
                "roomName", s(ses, "roomName"), "attendanceType", type, "visitDescription", s(ses, "sessionName"), "date", today(),
                "time", s(ses, "startTime").isEmpty() ? LocalTime.now().withNano(0).toString() : s(ses, "startTime"), "instructorID", insID, "instructorName", insName,
                "attendanceStatus", status, "sessionFeedback", "", "instructorIDs", ses.getAsJsonArray("instructorIDs"), "creditsRequired", i(ses, "creditsRequired"),
                "casualRate", d(ses, "casualRate"), "sessionImage", s(ses, "sessionImage")));
    }

    JsonObject visitView(JsonObject v) {
        JsonObject out = siteFields(s(v, "siteID"), copy(v));
        JsonArray ins = new JsonArray();
        for (JsonElement e : v.getAsJsonArray("instructorIDs")) ins.add(find("instructors", "instructorID", e.getAsString()));
        out.remove("instructorIDs");
        out.add("instructorData", ins);
        out.addProperty("date", LocalDate.parse(s(v, "date")).format(DateTimeFormatter.ofPattern("MMM d, yyyy", Locale.US))); // the app reads "Dec 13, 2026"
        out.addProperty("time", LocalTime.parse(s(v, "time")).format(DateTimeFormatter.ofPattern("hh:mm a", Locale.US))); // and "07:00 AM"
        out.addProperty("digitalSessionDate", s(v, "date"));
        out.addProperty("digitalStartTime", s(v, "time"));
        out.addProperty("timezone", s(site(s(v, "siteID")), "timezone"));
        out.addProperty("digitalTimeZone", s(site(s(v, "siteID")), "timezone"));
        return out;
    }

    JsonArray visitsIn(String clientID, String from, String to) {
        JsonArray out = new JsonArray();
        for (JsonElement e : where("visits", x -> s(x, "clientID").equals(clientID) && inRange(s(x, "date"), from, to))) out.add(visitView(e.getAsJsonObject()));
        return out;
    }

    JsonObject lastFeedback(String clientID) {
        JsonObject last = null;
        for (JsonElement e : where("visits", x -> s(x, "clientID").equals(clientID) && !s(x, "sessionID").isEmpty() && s(x, "sessionFeedback").isEmpty()))
            if (last == null || s(e.getAsJsonObject(), "date").compareTo(s(last, "date")) >= 0) last = e.getAsJsonObject();
        return last == null ? null : visitView(last);
    }

    // payments

    JsonObject card(String id, String clientID) {
        JsonObject c = find("paymentMethods", "dbPaymentMethodID", id);
        if (!s(c, "clientID").equals(clientID)) throw bad("This card is not yours");
        return c;
    }

    /** What a checkout of checkoutID (a package, a session or a private session type) costs. */
    private JsonObject paymentInfo(Req r, boolean forCheckout) {
        String type = r.need("paymentType").toLowerCase(), id = r.need("checkoutID");
        JsonObject m = member(r.clientID);
        String siteID = r.need("siteID");
        JsonObject info = siteFields(siteID, obj("paymentType", r.get("paymentType")));
        double amount, setup = 0;
        String name;
        if (type.contains("package")) {
            JsonObject p = find("packages", "packageID", id);
            JsonObject bp = buyPackage(p, r.clientID);
            if (!b(bp, "validPurchase")) throw bad(s(p, "name") + " is an intro offer you have already used");
            amount = d(p, "amount"); setup = d(p, "setupFee"); name = s(p, "name");
            info.addProperty("packageID", id); info.addProperty("packageName", name); info.addProperty("type", s(p, "type"));
            info.addProperty("billingCycle", s(p, "billingCycle")); info.addProperty("packageCategory", s(p, "category"));
            info.addProperty("billingDate", s(p, "billingCycle").isEmpty() ? "" : LocalDate.now().plusMonths(1).toString());
            amount -= d(p, "discount");
        } else if (type.contains("request") || type.contains("private")) {
            JsonObject t = find("privateTypes", "templateID", id);
            amount = d(t, "casualRate"); name = s(t, "sessionName");
            info.addProperty("sessionID", id); info.addProperty("sessionName", name); info.addProperty("sessionDate", r.need("sessionDate"));
            info.addProperty("startTime", r.need("sessionTime")); info.addProperty("instructor", s(find("instructors", "instructorID", r.need("instructorID")), "instructorName"));
        } else if (type.contains("gift")) {
            JsonObject g = null;
            JsonObject types = site(siteID).getAsJsonObject("giftCardTypes");
            for (JsonElement e : types.getAsJsonArray("giftCards")) if (s(e.getAsJsonObject(), "giftCardID").equals(id)) g = e.getAsJsonObject();
            if (g == null || !b(g, "soldOnline")) throw notFound("No gift card " + id + " for sale");
            amount = d(g, "amount"); name = s(g, "name");
            info.addProperty("giftCardID", id); info.addProperty("giftCardName", name); info.addProperty("giftCardAmount", amount);
        } else if (type.contains("retry") || type.contains("outstanding") || type.contains("invoice")) {
            JsonObject row = find("billing", "paymentID", id);
            if (!s(row, "status").matches("Outstanding|Failed")) throw bad("This payment is not due");
            amount = d(row, "amount"); name = s(row, "description");
            info.addProperty("invoiceID", id); info.addProperty("invoiceName", name); info.addProperty("paymentName", name); info.addProperty("invoiceDate", s(row, "paymentDate"));
        } else {
            // an invite is paid by its booking (SpotActivity passes the bookingID as checkoutID)
            JsonObject ses = find("sessions", "sessionID", type.contains("invite") ? s(find("bookings", "bookingID", id), "sessionID") : id);
            amount = d(ses, "casualRate"); name = s(ses, "sessionName");
            info.addProperty("sessionID", id); info.addProperty("sessionName", name); info.addProperty("sessionDate", s(ses, "sessionDate"));
            info.addProperty("startTime", s(ses, "startTime")); info.addProperty("endTime", s(ses, "endTime"));
        }
        JsonArray details = new JsonArray();
        details.add(obj("key", "Subtotal", "value", money(amount)));
        if (setup > 0) details.add(obj("key", "Setup fee", "value", setup));
        double total = amount + setup;
        String coupon = r.get("couponCode");
        double promo = 0;
        JsonArray cp = where("coupons", "code", coupon.toUpperCase());
        // an unknown code is quoted with no discount (promoCodeValue 0), which the app reports as invalid
        if (!coupon.isEmpty() && cp.size() > 0) {
            promo = money(total * d(cp.get(0).getAsJsonObject(), "percentOff") / 100);
            details.add(obj("key", "Promo code", "value", promo));
            total -= promo;
        }
        // giftCardAmount is the price the app was given (its "CheckoutPrice" extra), not a redemption:
        // a gift card is redeemed into account credit (redeemGiftCard) before it pays.
        double gift = 0;
        if (gift > 0) { details.add(obj("key", "Gift card", "value", -gift)); total -= gift; }
        double credit = d(m, "accountCredit") - gift, used = 0;
        boolean apply = r.get("applyAccountCredits").matches("1|true");
        if (apply) {
            used = r.get("accountCreditsUsed").isEmpty() ? Math.min(credit, total) : Double.parseDouble(r.get("accountCreditsUsed"));
            if (used > credit + 1e-9 || used < 0) throw bad("You have only " + money(credit) + " account credit");
            used = Math.min(used, total);
            details.add(obj("key", "Account credit", "value", money(used)));
            total -= used;
        }
        info.addProperty("subtotal", money(amount));
        info.add("amountDetails", details);
        info.addProperty("accountCredits", money(Math.max(0, credit)));
        info.addProperty("accountCreditApplied", apply);
        info.addProperty("accountCreditsUsed", money(used));
        info.addProperty("qualifyingAccountCredits", money(Math.min(Math.max(0, credit), amount + setup - promo - gift)));
        info.addProperty("promoCodeApplied", promo > 0);
        info.addProperty("promoCodeValue", promo);
        info.addProperty("giftCardAmount", r.get("giftCardAmount").isEmpty() ? d(info, "giftCardAmount") : Double.parseDouble(r.get("giftCardAmount")));
        info.addProperty("total", money(Math.max(0, total)));
        info.addProperty("firstPayment", where("billing", "clientID", r.clientID).size() == 0);
        JsonObject site = site(siteID);
        info.addProperty("paymentGatewayID", i(site, "paymentGatewayID"));
        info.addProperty("allowMultiplePaymentMethod", b(site, "allowMultiplePaymentMethod"));
        info.add("paymentMethod", obj("paymentGatewayID", i(site, "paymentGatewayID")));
        JsonArray cards = where("paymentMethods", "clientID", r.clientID);
        info.add("clientPaymentMethods", cards);
        JsonArray rec = new JsonArray();
        if (!s(info, "billingCycle").isEmpty()) rec.add(obj("key", s(info, "billingCycle"), "value", money(amount)));
        info.add("recurringAmountDetails", rec);
        info.addProperty("recurringTotal", rec.size() > 0 ? money(amount) : 0);
        info.addProperty("payTodayMembershipPaymentType", 0);
        info.addProperty("recurringMembershipPaymentType", 0);
        info.addProperty("referralID", "");
        info.addProperty("paymentID", "");
        info.addProperty("name", name);
        return info;
    }

    private Object checkout(Req r) {
        JsonObject info = paymentInfo(r, true);
        String type = r.get("paymentType").toLowerCase(), siteID = r.get("siteID"), subID = r.get("packageSubscriptionID");
        JsonObject m = member(r.clientID);
        boolean payLater = r.get("paymentMethod").toLowerCase().contains("later");
        JsonObject ses = null, pkg = null, tmpl = null, inv = null;
        JsonArray dated = new JsonArray();
        if (type.contains("package")) {
            pkg = find("packages", "packageID", r.get("checkoutID"));
            String sig = r.get("signatureID");
            if (b(pkg, "packageAgreement") && where("signatures", x -> s(x, "signatureID").equals(sig) && s(x, "clientID").equals(r.clientID)
                    && s(x, "packageID").equals(r.get("checkoutID")) && s(x, "packageSubscriptionID").isEmpty()).size() == 0)
                throw bad("Sign the agreement of " + s(pkg, "name") + " first");
        } else if (type.contains("request") || type.contains("private")) {
            tmpl = find("privateTypes", "templateID", r.get("checkoutID"));
            JsonObject t = tmpl;
            // the app sends the start as HH:mm; the times are kept as HH:mm:ss
            String st = r.get("sessionTime").length() == 5 ? r.get("sessionTime") + ":00" : r.get("sessionTime");
            if (where("bookings", x -> s(x, "instructorID").equals(r.get("instructorID")) && s(x, "sessionDate").equals(r.get("sessionDate"))
                    && s(x, "sessionTime").equals(st) && !s(x, "status").equals("cancelled")).size() > 0) throw bad("This time has just been taken");
            if (!t.getAsJsonArray("times").contains(new JsonPrimitive(st))) throw bad("No " + s(t, "sessionName") + " at " + r.get("sessionTime"));
        } else if (!type.contains("gift") && !type.contains("retry") && !type.contains("outstanding") && !type.contains("invoice")) {
            if (type.contains("invite")) inv = find("bookings", "bookingID", r.get("checkoutID"));
            ses = find("sessions", "sessionID", inv == null ? r.get("checkoutID") : s(inv, "sessionID"));
            // each date sent (a series' dates, comma separated) books the series' session on that date
            for (String date : r.get("sessionDate").split(",\\s*")) {
                JsonObject one = onDate(ses, date);
                // a 200 reply with 4007 is the app's "session full" result (4008 would ask for a new card)
                if (booked(one) >= i(one, "capacity")) throw new StubServer.Fail(200, 4007, s(one, "sessionName") + " is full");
                dated.add(one);
            }
        }
        // credits pay for a session when a package subscription is chosen; otherwise the card pays the total
        boolean withCredits = !subID.isEmpty() && (ses != null || tmpl != null);
        double total = withCredits ? 0 : d(info, "total");
        JsonObject card = null;
        if (total > 0 && !payLater) {
            String cid = r.get("dbPaymentMethodID");
            if (cid.isEmpty()) {
                for (JsonElement e : where("paymentMethods", "clientID", r.clientID)) if (b(e.getAsJsonObject(), "isDefault")) card = e.getAsJsonObject();
                if (card == null) throw bad("Add a card to pay " + total);
            } else card = card(cid, r.clientID);
            String exp = s(card, "paymentMethodExpiry");
            // the app reads a checkout's error code from a 200 reply only; 4008 asks the member to update the card
            if (exp.matches("\\d\\d/\\d\\d") && LocalDate.of(2000 + Integer.parseInt(exp.substring(3)), Integer.parseInt(exp.substring(0, 2)), 1).plusMonths(1).isBefore(LocalDate.now().plusDays(1)))
                throw new StubServer.Fail(200, 4008, "The card ending " + s(card, "paymentMethodLast4") + " has expired");
        }
        if (!withCredits) {
            m.addProperty("accountCredit", money(d(m, "accountCredit") - d(info, "accountCreditsUsed")));
        }
        String message;
        if (pkg != null) {
            String sid = id("ps");
            int credits = i(pkg, "credits");
            String exp = s(pkg, "expirationDays").isEmpty() ? "" : LocalDate.now().plusDays(i(pkg, "expirationDays")).toString();
            list("subscriptions").add(obj("packageSubscriptionID", sid, "clientID", r.clientID, "packageID", s(pkg, "packageID"), "packageStartDate", today(),
                    "expirationDate", exp, "earliestCancelDate", s(pkg, "billingCycle").isEmpty() ? "" : LocalDate.now().plusMonths(Math.max(1, i(pkg, "minimumMonths"))).toString(),
                    "nextBillingDate", s(pkg, "billingCycle").isEmpty() ? "" : LocalDate.now().plusMonths(1).toString(), "cancellationDate", "", "scheduledStatus", "",
                    "suspensionEnd", "", "packageFirstUseDate", "", "totalCredits", credits, "creditsUsed", 0,
                    "autoRenew", r.get("autoRenew").isEmpty() ? b(pkg, "autoRenewDefault") : Boolean.parseBoolean(r.get("autoRenew")),
                    "packageAgreementAccepted", !r.get("signatureID").isEmpty(), "sharedWith", new JsonArray()));
            if (!r.get("signatureID").isEmpty()) for (JsonElement e : where("signatures", "signatureID", r.get("signatureID"))) e.getAsJsonObject().addProperty("packageSubscriptionID", sid);
            message = s(pkg, "name") + " is yours";
        } else if (ses != null) {
            String forID = r.get("clientID").isEmpty() ? r.clientID : r.get("clientID");
            if (!forID.equals(r.clientID) && !m.getAsJsonArray("buddyIDs").contains(new JsonPrimitive(forID))) throw bad("You can book only for yourself and linked accounts");
            if (inv != null && !(s(inv, "status").equals("invited") && s(inv, "clientID").equals(forID))) throw bad("This invitation is not open");
            for (JsonElement e : dated)
                if (inv == null && myBooking(forID, s(e.getAsJsonObject(), "sessionID")) != null)
                    throw bad(fullName(member(forID)) + " is already booked on " + s(ses, "sessionName") + " on " + s(e.getAsJsonObject(), "sessionDate"));
            String on = "";
            for (JsonElement e : dated) {
                JsonObject one = e.getAsJsonObject();
                if (withCredits) takeCredits(subID, r.clientID, one);
                JsonObject bk = obj("bookingID", id("bk"), "clientID", forID, "sessionID", s(one, "sessionID"), "sessionDate", s(one, "sessionDate"), "status", "booked",
                        "packageSubscriptionID", withCredits ? subID : "", "credits", withCredits ? i(one, "creditsRequired") : 0, "spotID", "", "waitlistID", "",
                        "bookedBy", forID.equals(r.clientID) ? "" : r.clientID, "paymentPending", payLater && total > 0);
                setSpot(one, bk, r.get("spotID"));
                list("bookings").add(bk);
                on += (on.isEmpty() ? "" : ", ") + s(one, "sessionDate");
            }
            if (inv != null) inv.addProperty("status", "accepted");
            message = "Booked " + s(ses, "sessionName") + " on " + on;
        } else if (tmpl != null) {
            if (withCredits) {
                JsonObject asSession = obj("sessionTypeID", s(tmpl, "sessionTypeID"), "creditsRequired", i(tmpl, "creditsRequired"), "sessionName", s(tmpl, "sessionName"));
                takeCredits(subID, r.clientID, asSession);
            }
            list("bookings").add(obj("bookingID", id("bk"), "clientID", r.clientID, "templateID", s(tmpl, "templateID"), "instructorID", r.get("instructorID"),
                    "sessionID", "", "sessionDate", r.get("sessionDate"), "sessionTime", r.get("sessionTime").length() == 5 ? r.get("sessionTime") + ":00" : r.get("sessionTime"), "status", "booked",
                    "packageSubscriptionID", withCredits ? subID : "", "credits", withCredits ? i(tmpl, "creditsRequired") : 0, "paymentPending", payLater && total > 0));
            message = s(tmpl, "sessionName") + " booked on " + r.get("sessionDate") + " at " + r.get("sessionTime");
        } else if (type.contains("gift")) {
            String code = "GC" + (++seq);
            list("giftCardCodes").add(obj("code", code, "value", d(info, "subtotal"), "boughtBy", r.clientID, "redeemedBy", "", "giftParams", r.get("giftCardInfo")));
            message = "Gift card code " + code;
        } else {
            find("billing", "paymentID", r.get("checkoutID")).addProperty("status", "Paid");
            message = "Payment made";
        }
        if (total > 0 || d(info, "accountCreditsUsed") > 0) {
            list("billing").add(obj("paymentID", id("pay"), "clientID", r.clientID, "siteID", siteID, "description", s(info, "name"), "paymentDate", today(),
                    "amount", total, "accountCredit", d(info, "accountCreditsUsed"), "status", payLater ? "Outstanding" : "Paid",
                    "dbPaymentMethodID", card == null ? "" : s(card, "dbPaymentMethodID"), "refund", new JsonArray(), "ezypayAmount", null));
        }
        return message(message);
    }

    // metrics

    /** The app reads metric times with milliseconds (DateFormat37, parseAndFormatDateTime). */
    static final java.time.format.DateTimeFormatter METRIC_TIME = java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");

    void metricsAccess(Req r) {
        if (r.headers.getOrDefault("accessid", "").isEmpty()) throw new StubServer.Fail(401, 401, "The accessid header is missing");
    }

    /** A logged value in the system that conversionType asks for (0 metric, 1 imperial, else as logged), to 2 places; unit[0] becomes its unit. */
    static double converted(double v, String[] unit, String conversionType) {
        String[][] pairs = {{"kg", "lbs", "2.20462"}, {"m", "ft", "3.28084"}, {"km", "mi", "0.621371"}};
        String u = unit[0].toLowerCase().replace("meters", "m").replace("miles", "mi");
        for (String[] p : pairs) {
            if (conversionType.equals("1") && u.equals(p[0])) { unit[0] = p[1]; return Math.round(v * Double.parseDouble(p[2]) * 100) / 100.0; }
            if (conversionType.equals("0") && u.equals(p[1])) { unit[0] = p[0]; return Math.round(v / Double.parseDouble(p[2]) * 100) / 100.0; }
        }
        return v;
    }

    JsonArray metricRows(String clientId, String metricId, String variable) {
        JsonArray a = where("metricLog", x -> s(x, "clientId").equals(clientId) && s(x, "metricId").equals(metricId) && (variable.isEmpty() || s(x, "metricVariable").equals(variable)));
        JsonArray out = new JsonArray();
        a.asList().stream().sorted((x, y) -> s(y.getAsJsonObject(), "metricTime").compareTo(s(x.getAsJsonObject(), "metricTime"))).forEach(out::add);
        return out;
    }

    JsonObject metric(Req r) {
        JsonObject x = find("metricLog", "metricTrackingId", r.need("metricTrackingId"));
        if (!s(x, "clientId").equals(r.need("clientId"))) throw bad("This entry is not yours");
        return x;
    }

    static boolean luhn(String n) {
        int sum = 0;
        for (int k = 0; k < n.length(); k++) {
            int dgt = n.charAt(n.length() - 1 - k) - '0';
            if (k % 2 == 1) { dgt *= 2; if (dgt > 9) dgt -= 9; }
            sum += dgt;
        }
        return sum % 10 == 0;
    }
}
