// Stand-in for the dating server's webservices_v2.php: the 36 actions, answered from the store in the app's pojo field names.
package stub.server;

import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import stub.server.Store.Account;
import stub.server.Store.Fail;
import stub.server.Store.Line;
import stub.server.Store.Mail;

final class Actions {
    private static final int PAGE = 20, TOP = 10;
    private static final DateTimeFormatter TIME =
            DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss").withZone(ZoneOffset.UTC);
    private static final DateTimeFormatter DMY = DateTimeFormatter.ofPattern("dd-MM-yyyy");
    /** Profile fields that registration and updateprofile may set, under their updateprofile names. */
    private static final List<String> FIELDS = List.of("sex", "country", "state", "city", "postcode", "mobile",
            "lookingfor", "lowerage", "higherage", "relationkind", "message", "haircolour", "build", "height",
            "eyecolour", "skincolour", "education", "occupation", "children", "smoke", "alcohol", "religion",
            "hobbies", "food", "music", "sports", "books", "movies", "televisionprograms", "vacation");
    private static final Set<String> NUMBERS = Set.of("lowerage", "higherage", "height", "children");
    /** Registration's own names for some of those fields (ApiClient.register). */
    private static final Map<String, String> REGISTRATION_NAMES = Map.of("geslacht", "sex", "land", "country",
            "provincie", "state", "woonplaats", "city", "zipcode", "postcode", "mobiel", "mobile");
    /** Field -> the app's label list (resources.md section 3). */
    private static final Map<String, String> LISTS = Map.ofEntries(Map.entry("sex", "selection_sex"),
            Map.entry("lookingfor", "register_spinner_sex"),
            Map.entry("relationkind", "register_spinner_desired_relation"),
            Map.entry("haircolour", "register_spinner_hair_color"), Map.entry("build", "register_spinner_figure"),
            Map.entry("eyecolour", "register_spinner_eye_color"),
            Map.entry("skincolour", "register_spinner_skin_color"),
            Map.entry("education", "register_spinner_education"), Map.entry("smoke", "register_spinner_smoke"),
            Map.entry("alcohol", "register_spinner_alcohol"), Map.entry("religion", "selection_religion"),
            Map.entry("country", "country_list_array"), Map.entry("state", "selection_state"));

    private final Store store;
    private final Labels labels;
    private final String base;

    Actions(Store store, Labels labels, String baseUrl) {
        this.store = store;
        this.labels = labels;
        this.base = baseUrl;
    }

    /** Answers one request; file is the multipart part "f" (uploadimage), else null. */
    Map<String, Object> handle(String action, Map<String, String> p, byte[] file) {
        String a = action == null ? "" : action;
        synchronized (store) {
            try {
                return dispatch(a, p, file);
            } catch (Fail e) {
                return failure(a, e.getMessage());
            }
        }
    }

    private Map<String, Object> dispatch(String action, Map<String, String> p, byte[] file) {
        switch (action) {
            case "login": return login(p);
            case "logout": me(p); store.logout(s(p, "sessionid")); return ok("Je bent uitgelogd.");
            case "check_email": return checkEmail(p);
            case "registration": return registration(p);
            case "forgotpassword": return forgotPassword(p);
            case "changepassword": return changePassword(p);
            case "hideprofile": return hideProfile(p);
            case "remove_account": store.remove(me(p), s(p, "reason")); return ok("Je account is verwijderd.");
            case "setpushtoken": return setPushToken(p);
            case "updatelocation": return updateLocation(p);
            case "viewprofile": return viewProfile(p);
            case "updateprofile": return updateProfile(p);
            case "get_images": return images(p);
            case "uploadimage": return upload(p, file);
            case "viewstatistics": return statistics(p);
            case "top10newuser": return newUsers(p);
            case "onlineuser": return onlineUsers(p);
            case "favoriteview": return userList(me(p), me(p).favorites);
            case "favorite": return favorite(p);
            case "blockuser_list": return userList(me(p), me(p).blocked);
            case "blockuser": return block(p);
            case "search": return search(p);
            case "messagelistinbox": return mailList(p, true, Store.BOX);
            case "archivelistin": return mailList(p, true, Store.ARCHIVE);
            case "messagelistoutbox": return mailList(p, false, Store.BOX);
            case "archivelistout": return mailList(p, false, Store.ARCHIVE);
            case "viewinboxmessage": return viewMail(p, true);
            case "viewoutboxmessage": return viewMail(p, false);
            case "inboxdelete": return deleteMail(p, true);
            case "outboxdelete": return deleteMail(p, false);
            case "sendmessage": return sendMessage(p);
            case "getchats": return chats(p);
            case "getchat": return chat(p);
            case "chat": return sendChat(p);
            case "givewink": return wink(p);
            case "reportabuse": return report(p);
            default: throw new Fail("Onbekende actie: " + action);
        }
    }

    // ---- account and session

    private Map<String, Object> login(Map<String, String> p) {
        Account a = store.byEmail(s(p, "email"));
        if (a == null || !a.password.equals(p.getOrDefault("password", ""))) {
            throw new Fail("Onjuist e-mailadres of wachtwoord.");
        }
        Map<String, Object> m = ok("Je bent ingelogd.");
        m.put("userid", String.valueOf(a.id));
        m.put("loginusername", a.nickname);
        m.put("auto_gen_id", store.login(a));
        m.put("account_status", a.status);
        m.put("unread_mail", store.mails.stream().filter(x -> x.to == a.id && x.inState == Store.BOX && !x.read).count());
        m.put("email", a.email);
        return m;
    }

    private Map<String, Object> checkEmail(Map<String, String> p) {
        String email = s(p, "email"), alias = s(p, "alias");
        String emailError = !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+") ? "Vul een geldig e-mailadres in."
                : store.byEmail(email) != null ? "Dit e-mailadres is al in gebruik." : null;
        String aliasError = alias.isEmpty() ? "Vul een schuilnaam in."
                : store.byNickname(alias) != null ? "Deze schuilnaam is al in gebruik." : null;
        Map<String, Object> m = envelope(emailError == null && aliasError == null,
                emailError != null ? emailError : aliasError != null ? aliasError : "");
        m.put("email_ack", emailError == null ? "success" : "failure");
        m.put("email_message", emailError == null ? "" : emailError);
        m.put("alias_ack", aliasError == null ? "success" : "failure");
        m.put("alias_message", aliasError == null ? "" : aliasError);
        return m;
    }

    private Map<String, Object> registration(Map<String, String> p) {
        Map<String, Object> check = checkEmail(Map.of("email", s(p, "email"), "alias", s(p, "schuilnaam")));
        if (!"success".equals(check.get("ack"))) throw new Fail((String) check.get("message"));
        Map<String, String> values = new HashMap<>();
        for (Map.Entry<String, String> e : p.entrySet()) {
            values.put(REGISTRATION_NAMES.getOrDefault(e.getKey(), e.getKey()), e.getValue());
        }
        Map<String, String> changes = fields(values);
        LocalDate dob = s(p, "geboortedatum").isEmpty() ? null : date(s(p, "geboortedatum"));
        // The app asks no password: the real site mails one.
        String password = store.newPassword();
        Account a = store.register(s(p, "schuilnaam"), s(p, "email"), password);
        a.dob = dob;
        a.fields.putAll(changes);
        return ok("Je account is aangemaakt. Je wachtwoord is naar " + a.email + " gestuurd: " + password);
    }

    private Map<String, Object> forgotPassword(Map<String, String> p) {
        Account a = store.byEmail(s(p, "email"));
        if (a == null) throw new Fail("Dit e-mailadres is bij ons niet bekend.");
        return ok("Je wachtwoord is naar " + a.email + " gestuurd.");
    }

    private Map<String, Object> changePassword(Map<String, String> p) {
        Account me = me(p);
        String pw = p.getOrDefault("password", "");
        if (pw.trim().length() < 4) throw new Fail("Het wachtwoord moet minstens 4 tekens hebben.");
        me.password = pw;
        return ok("Je wachtwoord is gewijzigd.");
    }

    private Map<String, Object> hideProfile(Map<String, String> p) {
        Account me = me(p);
        switch (s(p, "accountStatus")) {
            case "1": me.status = Store.HIDDEN; return ok("Je profiel is nu verborgen.");
            case "0": me.status = Store.VISIBLE; return ok("Je profiel is weer zichtbaar.");
            default: throw new Fail("Onbekende status.");
        }
    }

    private Map<String, Object> setPushToken(Map<String, String> p) {
        Account me = me(p);
        me.device = s(p, "device");
        me.pushToken = s(p, "token");
        Map<String, Object> m = ok("");
        m.put("regId", me.pushToken);
        return m;
    }

    private Map<String, Object> updateLocation(Map<String, String> p) {
        if (s(p, "sessionid").isEmpty()) return ok(""); // sent at app start, before login: ignored
        Account me = me(p);
        try {
            double lat = Double.parseDouble(s(p, "lat")), lon = Double.parseDouble(s(p, "lon"));
            me.lat = lat;
            me.lon = lon;
        } catch (NumberFormatException e) {
            throw new Fail("Ongeldige locatie.");
        }
        return ok("");
    }

    // ---- profiles and photos

    private Map<String, Object> viewProfile(Map<String, String> p) {
        Account me = me(p);
        Account u = subject(p, me);
        if (u != me) store.visit(me, u);
        Map<String, Object> m = ok("");
        m.put("profile", person(u, me));
        return m;
    }

    private Map<String, Object> updateProfile(Map<String, String> p) {
        Account me = me(p);
        Map<String, String> changes = fields(p);
        if (!s(p, "dateofbirth").isEmpty()) me.dob = date(s(p, "dateofbirth"));
        me.fields.putAll(changes);
        Map<String, Object> m = ok("Je profiel is bijgewerkt.");
        m.put("profile", person(me, me));
        return m;
    }

    /** The non-blank profile fields of a request (blank ones are not sent by the app either); numbers are checked. */
    private static Map<String, String> fields(Map<String, String> p) {
        Map<String, String> changes = new HashMap<>();
        for (String k : FIELDS) {
            String v = s(p, k);
            if (v.isEmpty()) continue;
            if (NUMBERS.contains(k) && !v.matches("\\d{1,3}")) throw new Fail("Ongeldige waarde voor " + k + ".");
            changes.put(k, v);
        }
        return changes;
    }

    private Map<String, Object> images(Map<String, String> p) {
        Account me = me(p);
        Account u = subject(p, me);
        Map<String, Object> slots = new LinkedHashMap<>();
        for (int i = 1; i <= 4; i++) {
            if (u.photos[i] != null) {
                slots.put(String.valueOf(i), Map.of("main", base + "images/" + u.photos[i],
                        "thumb", base + "images/thumb-" + u.photos[i]));
            }
        }
        Map<String, Object> m = ok("");
        m.put("images", slots);
        return m;
    }

    private Map<String, Object> upload(Map<String, String> p, byte[] file) {
        Account me = me(p);
        String slot = s(p, "i");
        if (!slot.matches("[1-4]")) throw new Fail("Ongeldige fotopositie.");
        if (file == null || file.length == 0) throw new Fail("Er is geen foto ontvangen.");
        store.putPhoto(me, Integer.parseInt(slot), file, extension(file));
        return ok("Je foto is opgeslagen.");
    }

    static String extension(byte[] b) {
        if (b.length > 3 && (b[0] & 0xff) == 0xff && (b[1] & 0xff) == 0xd8) return "jpg";
        if (b.length > 3 && (b[0] & 0xff) == 0x89 && b[1] == 'P' && b[2] == 'N' && b[3] == 'G') return "png";
        if (b.length > 3 && b[0] == 'G' && b[1] == 'I' && b[2] == 'F') return "gif";
        return "bin";
    }

    private List<String> photoUrls(Account u) {
        List<String> urls = new ArrayList<>();
        for (int i = 1; i <= 4; i++) if (u.photos[i] != null) urls.add(base + "images/" + u.photos[i]);
        return urls;
    }

    private Map<String, Object> statistics(Map<String, String> p) {
        Account me = me(p);
        Account u = subject(p, me);
        List<Map.Entry<Integer, long[]>> visits = new ArrayList<>(u.visitors.entrySet());
        visits.sort(Comparator.comparingLong((Map.Entry<Integer, long[]> e) -> -e.getValue()[1]));
        List<Object> rows = new ArrayList<>();
        for (Map.Entry<Integer, long[]> e : visits) {
            Account v = store.accounts.get(e.getKey());
            if (v.removed) continue;
            Map<String, Object> row = person(v, me);
            row.put("number", String.valueOf(e.getValue()[0]));
            row.put("lastvisit", time(e.getValue()[1]));
            rows.add(row);
        }
        return users(rows);
    }

    // ---- user lists

    /** Others that lists and searches may show to me: live, not hidden, no block either way. */
    private static boolean listable(Account u, Account me) {
        return u != me && !u.removed && u.status != Store.HIDDEN && !u.blockedEither(me);
    }

    private Map<String, Object> newUsers(Map<String, String> p) {
        Account me = me(p);
        List<Account> all = new ArrayList<>(store.accounts.values());
        List<Object> rows = new ArrayList<>();
        for (int i = all.size() - 1; i >= 0 && rows.size() < TOP; i--) {
            if (listable(all.get(i), me)) rows.add(person(all.get(i), me));
        }
        return users(rows);
    }

    private Map<String, Object> onlineUsers(Map<String, String> p) {
        Account me = me(p);
        List<Account> online = new ArrayList<>();
        for (Account u : store.accounts.values()) if (listable(u, me) && store.online(u)) online.add(u);
        online.sort(Comparator.comparingLong((Account u) -> -u.lastAction));
        List<Object> rows = new ArrayList<>();
        for (Account u : online.subList(0, Math.min(TOP, online.size()))) rows.add(person(u, me));
        return users(rows);
    }

    /** Favourites or blocked users, most recently added first. */
    private Map<String, Object> userList(Account me, Set<Integer> ids) {
        List<Object> rows = new ArrayList<>();
        for (Integer id : ids) {
            Account u = store.accounts.get(id);
            if (!u.removed) rows.add(0, person(u, me));
        }
        return users(rows);
    }

    private Map<String, Object> favorite(Map<String, String> p) {
        Account me = me(p), u = store.account(s(p, "favoriteuserid"));
        String msg;
        if ("1".equals(s(p, "favoriteaction"))) {
            if (u == me) throw new Fail("Je kunt jezelf niet aan je favorieten toevoegen.");
            if (!me.favorites.add(u.id)) throw new Fail(u.nickname + " staat al in je favorieten.");
            msg = u.nickname + " is aan je favorieten toegevoegd.";
        } else {
            if (!me.favorites.remove(u.id)) throw new Fail(u.nickname + " staat niet in je favorieten.");
            msg = u.nickname + " is uit je favorieten verwijderd.";
        }
        Map<String, Object> m = ok(msg);
        m.put("alias_ack", "success");
        m.put("alias_message", msg);
        return m;
    }

    private Map<String, Object> block(Map<String, String> p) {
        Account me = me(p), u = store.account(s(p, "blockeduserid"));
        if (u == me) throw new Fail("Je kunt jezelf niet blokkeren.");
        if ("1".equals(s(p, "blockaction"))) {
            if (!me.blocked.add(u.id)) throw new Fail(u.nickname + " is al geblokkeerd.");
            return ok(u.nickname + " is geblokkeerd.");
        }
        if (!me.blocked.remove(u.id)) throw new Fail(u.nickname + " is niet geblokkeerd.");
        return ok(u.nickname + " is niet langer geblokkeerd.");
    }

    // ---- search

    private Map<String, Object> search(Map<String, String> p) {
        Account me = me(p);
        String nick = s(p, "s_schuilnaam").toLowerCase();
        boolean map = p.containsKey("lat") || p.containsKey("lon") || p.containsKey("dist");
        double lat = 0, lon = 0, dist = Double.MAX_VALUE;
        if (map) {
            try {
                lat = Double.parseDouble(s(p, "lat"));
                lon = Double.parseDouble(s(p, "lon"));
            } catch (NumberFormatException e) {
                if (me.lat == null) throw new Fail("Je locatie is niet bekend.");
                lat = me.lat;
                lon = me.lon;
            }
            if (s(p, "dist").matches("\\d+(\\.\\d+)?")) dist = Double.parseDouble(s(p, "dist"));
        }
        List<Account> hits = new ArrayList<>();
        Map<Account, Double> km = new HashMap<>();
        for (Account u : store.accounts.values()) {
            if (u != me && !listable(u, me)) continue; // the searcher is listed too: the app leaves itself out
            if (!nick.isEmpty() ? !u.nickname.toLowerCase().contains(nick) : !matches(u, p)) continue;
            if (map) {
                if (u.lat == null) continue;
                double d = distance(lat, lon, u.lat, u.lon);
                if (d > dist) continue;
                km.put(u, d);
            }
            hits.add(0, u); // newest first
        }
        if (map) hits.sort(Comparator.comparingDouble(km::get));
        int page = map && !p.containsKey("page") ? 0 : Math.max(1, number(s(p, "page"), 1));
        List<Object> rows = new ArrayList<>();
        int from = page == 0 ? 0 : (page - 1) * PAGE, to = page == 0 ? hits.size() : Math.min(hits.size(), page * PAGE);
        for (int i = from; i < to; i++) {
            Account u = hits.get(i);
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("userid", String.valueOf(u.id));
            row.put("nickname", u.nickname);
            row.put("gender", label("sex", u.get("sex")));
            row.put("age", String.valueOf(u.age()));
            row.put("lookingfor", label("lookingfor", u.get("lookingfor")));
            row.put("state", label("state", u.get("state")));
            row.put("country", label("country", u.get("country")));
            row.put("image1", first(photoUrls(u)));
            row.put("lat", u.lat);
            row.put("lon", u.lon);
            rows.add(row);
        }
        Map<String, Object> m = users(rows);
        m.put("more", page != 0 && hits.size() > to);
        return m;
    }

    /** The criteria search: positions compared with the stored positions (same list order), "0"/absent = any. */
    private static boolean matches(Account u, Map<String, String> p) {
        int age = u.age();
        if (number(s(p, "s_leeftijdlaag"), 0) > age || age > number(s(p, "s_leeftijdhoog"), 999)) return false;
        int seeking = number(s(p, "s_zoeknaar"), 0), gender = number(s(p, "s_geslacht"), 0);
        int sex = number(u.get("sex"), 0), wants = number(u.get("lookingfor"), 0);
        if ((seeking == 1 || seeking == 2) && sex != seeking) return false; // 3 = both
        if ((gender == 1 || gender == 2) && (wants == 1 || wants == 2) && wants != gender) return false;
        int children = number(s(p, "s_kinderen"), 0), has = number(u.get("children"), 0);
        if (children == 1 && has != 0 || children == 2 && has == 0) return false;
        int smoke = number(s(p, "s_roken"), 0), education = number(s(p, "s_opleiding"), 0);
        if (smoke > 0 && number(u.get("smoke"), 0) != smoke) return false;
        if (education > 0 && number(u.get("education"), 0) < education) return false;
        for (String[] c : new String[][] {{"s_land", "country"}, {"s_provincie", "state"}}) {
            String want = s(p, c[0]);
            if (!want.isEmpty() && !want.equals("0") && !want.equals(u.get(c[1]))) return false;
        }
        String place = s(p, "s_woonplaats").toLowerCase();
        return place.isEmpty() || u.get("city").toLowerCase().contains(place);
    }

    private static double distance(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double h = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        return 2 * 6371 * Math.asin(Math.min(1, Math.sqrt(h)));
    }

    // ---- mail

    /** Inbox/outbox (state BOX) or its archive (ARCHIVE), newest first, 0-based pages. */
    private Map<String, Object> mailList(Map<String, String> p, boolean inbox, int state) {
        Account me = me(p);
        List<Mail> box = new ArrayList<>();
        for (Mail x : store.mails) {
            if (inbox ? x.to == me.id && x.inState == state : x.from == me.id && x.outState == state) box.add(0, x);
        }
        int page = Math.max(0, number(s(p, "page"), 0));
        List<Object> rows = new ArrayList<>();
        for (int i = page * PAGE; i < Math.min(box.size(), (page + 1) * PAGE); i++) {
            Mail x = box.get(i);
            Account other = store.accounts.get(inbox ? x.from : x.to);
            Map<String, Object> row = mail(new LinkedHashMap<>(), x, other);
            row.put("mailtitle", x.title);
            row.put("new", !x.read);
            row.put("isDeleted", false); // deleted mail is left out
            row.put("senttime", time(x.time));
            rows.add(row);
        }
        Map<String, Object> m = ok("");
        m.put("more", box.size() > (page + 1) * PAGE);
        m.put("messages", rows);
        return m;
    }

    /** The fields a mail's list row and its view share: its id and the other user. */
    private Map<String, Object> mail(Map<String, Object> m, Mail x, Account other) {
        m.put("mailid", String.valueOf(x.id));
        m.put("userid", String.valueOf(other.id));
        m.put("nickname", other.nickname);
        m.put("sex", label("sex", other.get("sex")));
        m.put("age", String.valueOf(other.age()));
        m.put("images", photoUrls(other));
        return m;
    }

    private Map<String, Object> viewMail(Map<String, String> p, boolean inbox) {
        Account me = me(p);
        Mail x = store.mail(me, s(p, "mailid"), inbox);
        if (inbox) x.read = true;
        Account other = store.accounts.get(inbox ? x.from : x.to);
        Map<String, Object> m = mail(ok(""), x, other);
        m.put("title", x.title);
        m.put("body", x.body);
        m.put("date", time(x.time));
        return m;
    }

    /** The first delete moves a mail to the archive, a delete there removes it. */
    private Map<String, Object> deleteMail(Map<String, String> p, boolean inbox) {
        Mail x = store.mail(me(p), s(p, "mailid"), inbox);
        int state = (inbox ? x.inState : x.outState) == Store.BOX ? Store.ARCHIVE : Store.GONE;
        if (inbox) x.inState = state; else x.outState = state;
        return ok(state == Store.ARCHIVE ? "Het bericht is naar het archief verplaatst." : "Het bericht is verwijderd.");
    }

    /** The recipient of a message, chat or wink: live, not me, no block either way. */
    private Account recipient(Account me, String id) {
        Account u = store.account(id);
        if (u == me) throw new Fail("Je kunt jezelf geen bericht sturen.");
        if (u.blocked.contains(me.id)) throw new Fail(u.nickname + " heeft je geblokkeerd.");
        if (me.blocked.contains(u.id)) throw new Fail("Je hebt " + u.nickname + " geblokkeerd.");
        return u;
    }

    private Map<String, Object> sendMessage(Map<String, String> p) {
        Account me = me(p), to = recipient(me, s(p, "userId"));
        if (s(p, "message").isEmpty()) throw new Fail("Je bericht is leeg.");
        store.send(me, to, p.getOrDefault("title", "").trim(), p.get("message"), true);
        return ok("Je bericht aan " + to.nickname + " is verstuurd.");
    }

    private Map<String, Object> wink(Map<String, String> p) {
        Account me = me(p), to = recipient(me, s(p, "recieverid"));
        // The push the real site sends cannot come here; the wink lands in the recipient's inbox instead.
        store.send(me, to, "Knipoog", me.nickname + " heeft je een knipoog gegeven.", false);
        return ok("Je knipoog aan " + to.nickname + " is verstuurd.");
    }

    // ---- chat

    private Map<String, Object> chats(Map<String, String> p) {
        Account me = me(p);
        Map<Integer, Line> last = new LinkedHashMap<>(); // partner -> last line, oldest conversation first
        for (Line l : store.lines) {
            if (l.from != me.id && l.to != me.id) continue;
            int other = l.from == me.id ? l.to : l.from;
            last.remove(other);
            last.put(other, l);
        }
        List<Line> conversations = new ArrayList<>(last.values());
        int page = Math.max(0, number(s(p, "page"), 0));
        List<Object> rows = new ArrayList<>();
        for (int i = page * PAGE; i < Math.min(conversations.size(), (page + 1) * PAGE); i++) {
            Line l = conversations.get(conversations.size() - 1 - i);
            Account u = store.accounts.get(l.from == me.id ? l.to : l.from);
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("userid", String.valueOf(u.id));
            row.put("chatid", Math.min(me.id, u.id) + "-" + Math.max(me.id, u.id));
            row.put("nickname", u.nickname);
            row.put("age", String.valueOf(u.age()));
            row.put("gender", "2".equals(u.get("sex")) ? "v" : "m"); // the one letter this list reads
            row.put("image1", first(photoUrls(u)));
            row.put("lastmessage", l.text);
            row.put("lastchatdate", time(l.time));
            row.put("isDeleted", u.removed);
            rows.add(row);
        }
        Map<String, Object> m = ok("");
        m.put("chats", rows);
        m.put("more", conversations.size() > (page + 1) * PAGE);
        return m;
    }

    /** The conversation with userId, oldest first; with "from", only lines sent after that second. */
    private Map<String, Object> chat(Map<String, String> p) {
        Account me = me(p), u = store.any(s(p, "userId"));
        long after = Long.MIN_VALUE;
        if (!s(p, "from").isEmpty()) {
            try {
                after = LocalDateTime.parse(s(p, "from"), TIME).toEpochSecond(ZoneOffset.UTC);
            } catch (RuntimeException e) {
                throw new Fail("Ongeldige tijd: " + s(p, "from"));
            }
        }
        List<Object> rows = new ArrayList<>();
        for (Line l : store.lines) {
            boolean ours = l.from == me.id && l.to == u.id || l.from == u.id && l.to == me.id;
            if (!ours || l.time <= after) continue;
            rows.add(Map.of("id", l.id, "sender", String.valueOf(l.from), "message", l.text, "sent", time(l.time)));
        }
        Map<String, Object> m = ok("");
        m.put("messages", rows);
        return m;
    }

    private Map<String, Object> sendChat(Map<String, String> p) {
        Account me = me(p), to = recipient(me, s(p, "userId"));
        if (s(p, "message").isEmpty()) throw new Fail("Je bericht is leeg.");
        Map<String, Object> m = ok("");
        m.put("chat_id", store.chat(me, to, p.get("message")).id);
        return m;
    }

    // ---- abuse

    private Map<String, Object> report(Map<String, String> p) {
        Account me = me(p), u = store.any(s(p, "abuse_userid"));
        if (number(s(p, "reason"), 0) < 1) throw new Fail("Kies een reden voor je melding.");
        Map<String, String> r = new LinkedHashMap<>();
        r.put("reporter", String.valueOf(me.id));
        r.put("abuse_userid", String.valueOf(u.id));
        r.put("reason", s(p, "reason"));
        r.put("reason_label", labels.label("selection_abuse_reason", s(p, "reason")));
        r.put("message", p.getOrDefault("message", ""));
        r.put("emailid", s(p, "emailid"));
        r.put("time", time(Store.now()));
        store.reports.add(r);
        return ok("Bedankt. Je melding over " + u.nickname + " is ontvangen.");
    }

    // ---- JSON shapes

    /**
     * One user in the shape of both UserProfile (viewprofile) and User (lists): numbers go where
     * either pojo has an int, which Gson also reads into its String fields. Strings are never null.
     */
    private Map<String, Object> person(Account u, Account viewer) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", u.id);
        m.put("userid", String.valueOf(u.id));
        m.put("nickname", u.nickname);
        m.put("DOB", u.dob == null ? "" : DMY.format(u.dob));
        m.put("dateofbirth", u.age()); // the screens print it as the age
        m.put("age", u.age());
        for (String k : FIELDS) {
            m.put(k, NUMBERS.contains(k) ? number(u.get(k), 0) : label(k, u.get(k)));
        }
        if (viewer != u) {
            m.put("mobile", "");
            m.put("postcode", "");
        }
        m.put("provincie", m.get("state"));
        m.put("place", m.get("city"));
        m.put("images", photoUrls(u));
        m.put("accountstatus", u.status);
        m.put("lastlogin", time(u.lastLogin));
        m.put("lastonline", time(u.lastLogin));
        m.put("lastaction", time(u.lastAction));
        m.put("lastvisit", time(u.lastAction));
        m.put("block_status", viewer != null && viewer.blocked.contains(u.id));
        m.put("can_chat", viewer != null && viewer != u && !u.removed && !u.blockedEither(viewer));
        return m;
    }

    /** A stored value as the screens read it: label text for spinner fields (state is sent as nextCount(position)). */
    private String label(String field, String value) {
        String list = LISTS.get(field);
        if (list == null) return value;
        if (field.equals("state") && value.matches("\\d+")) {
            int v = Integer.parseInt(value);
            value = String.valueOf(v <= 0 ? 0 : v <= 2 ? 1 : v - 1);
        }
        return labels.label(list, value);
    }

    private Map<String, Object> failure(String action, String message) {
        Map<String, Object> m = envelope(false, message);
        // Shapes the failing screens still dereference (server-api.md 5); unknown keys are ignored by the app.
        m.put("alias_ack", "failure");
        m.put("alias_message", message);
        m.put("users", List.of());
        m.put("messages", List.of());
        m.put("chats", List.of());
        m.put("more", false);
        if (action.equals("viewprofile") || action.equals("updateprofile")) {
            Account none = new Account(0); // id 0 = "no profile" to the screens
            none.lastAction = 0;
            m.put("profile", person(none, null));
        }
        return m;
    }

    private Account me(Map<String, String> p) {
        return store.session(s(p, "sessionid"));
    }

    /** The user a profile, photo or statistics request names, or me when it names none. */
    private Account subject(Map<String, String> p, Account me) {
        return s(p, "userId").isEmpty() ? me : store.account(s(p, "userId"));
    }

    private static Map<String, Object> users(List<Object> rows) {
        Map<String, Object> m = ok("");
        m.put("users", rows);
        return m;
    }

    private static Map<String, Object> ok(String message) {
        return envelope(true, message);
    }

    private static Map<String, Object> envelope(boolean success, String message) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("ack", success ? "success" : "failure");
        m.put("message", message);
        m.put("status_code", success ? 0 : 1);
        return m;
    }

    private static String s(Map<String, String> p, String key) {
        String v = p.get(key);
        return v == null ? "" : v.trim();
    }

    private static int number(String s, int otherwise) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    private static String first(List<String> list) {
        return list.isEmpty() ? "" : list.get(0);
    }

    private static String time(long seconds) {
        return seconds <= 0 ? "" : TIME.format(Instant.ofEpochSecond(seconds));
    }

    /** Birth dates come as dd-MM-yyyy (registration) or yyyy-MM-dd HH:mm:ss (updateprofile). */
    private static LocalDate date(String s) {
        try {
            return s.matches("\\d{2}-\\d{2}-\\d{4}") ? LocalDate.parse(s, DMY) : LocalDate.parse(s.substring(0, 10));
        } catch (RuntimeException e) {
            throw new Fail("Ongeldige geboortedatum: " + s);
        }
    }
}
