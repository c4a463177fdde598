// Stand-in for the dating server's webservices_v2.php: the in-memory state (accounts, sessions, mail, chat, photos, reports).
package stub.server;

import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.Period;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** Everything the server knows, kept in memory only. Times are epoch seconds (UTC). */
final class Store {
    /** A user counts as online while logged in and active within this many seconds. */
    static final long ONLINE_SECONDS = 15 * 60;
    /** Account status as login reports it: 1 = visible, 6 = hidden. */
    static final int VISIBLE = 1, HIDDEN = 6;
    /** Mail box states, per side: in the box, in the archive, gone. */
    static final int BOX = 0, ARCHIVE = 1, GONE = 2;

    /** Refusal of an action; its message goes to the app as ack "failure" + message. */
    static final class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;

        Fail(String message) {
            super(message, null, false, false);
        }
    }

    static final class Account {
        final int id;
        final long created = now();
        String email = "", password = "", nickname = "", device = "", pushToken = "", removeReason = "";
        LocalDate dob;
        Double lat, lon;
        int status = VISIBLE;
        boolean removed;
        long lastLogin, lastAction = created;
        /** Profile fields under their updateprofile names, as sent (spinner positions, numbers, text). */
        final Map<String, String> fields = new HashMap<>();
        final Set<Integer> favorites = new LinkedHashSet<>(), blocked = new LinkedHashSet<>();
        /** Visitor id -> {visit count, last visit time}. */
        final Map<Integer, long[]> visitors = new HashMap<>();
        /** Image keys of photo slots 1..4 (index 0 unused). */
        final String[] photos = new String[5];

        Account(int id) {
            this.id = id;
        }

        String get(String key) {
            return fields.getOrDefault(key, "");
        }

        int age() {
            return dob == null ? 0 : Period.between(dob, LocalDate.now(ZoneOffset.UTC)).getYears();
        }

        boolean blockedEither(Account other) {
            return blocked.contains(other.id) || other.blocked.contains(id);
        }
    }

    static final class Mail {
        int id, from, to, inState, outState;
        String title, body;
        long time;
        boolean read;
    }

    static final class Line {
        int id, from, to;
        String text;
        long time;
    }

    final Map<Integer, Account> accounts = new LinkedHashMap<>();
    final List<Mail> mails = new ArrayList<>();
    final List<Line> lines = new ArrayList<>();
    final List<Map<String, String>> reports = new ArrayList<>();
    private final Map<String, Integer> sessions = new HashMap<>();
    private final Map<String, byte[]> images = new HashMap<>();
    private final SecureRandom random = new SecureRandom();

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    synchronized Account register(String nickname, String email, String password) {
        Account a = new Account(accounts.size() + 1);
        a.nickname = nickname;
        a.email = email;
        a.password = password;
        accounts.put(a.id, a);
        return a;
    }

    /** The live (not removed) account with this e-mail address, or null. */
    synchronized Account byEmail(String email) {
        for (Account a : accounts.values()) {
            if (!a.removed && a.email.equalsIgnoreCase(email.trim())) return a;
        }
        return null;
    }

    synchronized Account byNickname(String nickname) {
        for (Account a : accounts.values()) {
            if (!a.removed && a.nickname.equalsIgnoreCase(nickname.trim())) return a;
        }
        return null;
    }

    synchronized String login(Account a) {
        String sid = token();
        sessions.put(sid, a.id);
        a.lastLogin = a.lastAction = now();
        return sid;
    }

    /** The account of a session id; every action except the four account-less ones goes through here. */
    synchronized Account session(String sid) {
        Integer id = sid == null ? null : sessions.get(sid.trim());
        if (id == null) throw new Fail("Je sessie is verlopen of ongeldig. Log opnieuw in.");
        Account a = accounts.get(id);
        a.lastAction = now();
        return a;
    }

    synchronized void logout(String sid) {
        sessions.remove(sid.trim());
    }

    synchronized void remove(Account a, String reason) {
        a.removed = true;
        a.removeReason = reason;
        sessions.values().removeIf(id -> id == a.id);
    }

    synchronized boolean online(Account a) {
        return sessions.containsValue(a.id) && now() - a.lastAction < ONLINE_SECONDS;
    }

    /** Any account ever made (also a removed one), by its id as text. */
    synchronized Account any(String id) {
        try {
            Account a = accounts.get(Integer.parseInt(id.trim()));
            if (a != null) return a;
        } catch (RuntimeException e) {
            // not a number: unknown user
        }
        throw new Fail("Dit profiel bestaat niet.");
    }

    /** A live account by id. */
    synchronized Account account(String id) {
        Account a = any(id);
        if (a.removed) throw new Fail("Dit profiel bestaat niet meer.");
        return a;
    }

    /** Puts a mail in the recipient's inbox and, if outbox, in the sender's outbox. */
    synchronized Mail send(Account from, Account to, String title, String body, boolean outbox) {
        Mail m = new Mail();
        m.id = mails.size() + 1;
        m.from = from.id;
        m.to = to.id;
        m.title = title;
        m.body = body;
        m.time = now();
        m.outState = outbox ? BOX : GONE;
        mails.add(m);
        return m;
    }

    /** A mail of this user's inbox (or outbox) that is not gone. */
    synchronized Mail mail(Account me, String mailId, boolean inbox) {
        for (Mail m : mails) {
            if (String.valueOf(m.id).equals(mailId.trim())
                    && (inbox ? m.to == me.id && m.inState != GONE : m.from == me.id && m.outState != GONE)) {
                return m;
            }
        }
        throw new Fail("Dit bericht bestaat niet (meer).");
    }

    synchronized Line chat(Account from, Account to, String text) {
        Line l = new Line();
        l.id = lines.size() + 1;
        l.from = from.id;
        l.to = to.id;
        l.text = text;
        l.time = now();
        lines.add(l);
        return l;
    }

    synchronized void visit(Account visitor, Account target) {
        long[] v = target.visitors.computeIfAbsent(visitor.id, k -> new long[2]);
        v[0]++;
        v[1] = now();
    }

    /** Keeps the photo of a slot under a new key (so URLs change with the photo) and returns that key. */
    synchronized String putPhoto(Account a, int slot, byte[] data, String extension) {
        if (a.photos[slot] != null) images.remove(a.photos[slot]);
        String key = "u" + a.id + "-" + slot + "-" + token().substring(0, 8) + "." + extension;
        images.put(key, data);
        a.photos[slot] = key;
        return key;
    }

    synchronized byte[] image(String key) {
        return images.get(key);
    }

    synchronized String token() {
        return String.format("%016x%016x", random.nextLong(), random.nextLong());
    }

    /** A password for a new account: the real site mails one, as registration asks for none. */
    synchronized String newPassword() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 8; i++) sb.append("abcdefghjkmnpqrstuvwxyz23456789".charAt(random.nextInt(31)));
        return sb.toString();
    }
}
