/*
 * Stand-in for the SDK's account server, which cannot be had here. Accounts live in memory.
 * Start: java stubs/server/AccountServer.java [port] (8765 by default). Each action takes a form
 * POST to /<action> and answers JSON whose code is "0" on success, else "1" with msg.
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class AccountServer {
    static class Account {
        /**
         * These initializers run before create stores the account, so ids count earlier accounts:
         * the first gets 100000 and the second 100001; nothing removes accounts, so ids stay
         * unique.
         */
        String sdkuid = String.valueOf(100000 + accounts.size()), name, password, email = "", phone = "";
        boolean guest, unread = true;
    }

    static final Map<String, Account> accounts = new HashMap<>();
    static final Map<String, Account> byName = new HashMap<>();

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", AccountServer::handle);
        server.start();
        System.out.println("account server stand-in on http://127.0.0.1:" + port + "/");
    }

    static void handle(HttpExchange exchange) throws IOException {
        String action = exchange.getRequestURI().getPath().substring(1);
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        // Form fields come from the body, or from the query string when the body is empty.
        Map<String, String> form = parse(body.isEmpty() ? exchange.getRequestURI().getRawQuery() : body);
        String answer, type = "application/json";
        // Both maps are only touched inside this lock.
        synchronized (accounts) {
            if (action.equals("pay") || action.equals("chat")) {
                type = "text/html";
                answer = "<html><body><h1>" + action + " for account " + form.get("sdkuid")
                        + (action.equals("pay") ? ": unpaid" : ": no messages") + "</h1></body></html>";
            } else {
                answer = act(action, form, "http://" + exchange.getRequestHeaders().getFirst("Host") + "/");
            }
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    static String act(String action, Map<String, String> form, String base) {
        String name = form.getOrDefault("username", ""), password = form.getOrDefault("password", "");
        // Third-party accounts are found by "type:id", and others by sdkuid when it is sent, else
        // by username.
        Account account = action.equals("third") ? byName.get(form.get("type") + ":" + form.get("id"))
                : form.containsKey("sdkuid") ? accounts.get(form.get("sdkuid")) : byName.get(name);
        boolean created = false;
        switch (action) {
            case "register":
                if (name.isEmpty() || password.isEmpty()) return fail("name and password are needed");
                if (account != null) return fail("this name is taken");
                account = create(name, password);
                account.email = form.getOrDefault("email", "");
                return ok("registered", "sdkuid", account.sdkuid);
            case "guest":
            case "third":
                if (account == null) {
                    created = true;
                    account = action.equals("guest") ? create(name, password)
                            : create(form.get("type") + ":" + form.get("id"), UUID.randomUUID().toString());
                    account.guest = action.equals("guest");
                    account.email = form.getOrDefault("email", "");
                }
            // guest and third fall through to here; third skips the password check, as its
            // password is a random UUID.
            case "login":
                if (account == null || !account.password.equals(password) && !action.equals("third"))
                    return fail("wrong name or password");
                return ok("logged in", "sdkuid", account.sdkuid, "sign", UUID.randomUUID().toString(),
                        "isnew", created ? "1" : "0", "phone_is_bound", bound(account.phone),
                        "email_is_bound", bound(account.email), "paymentflag", "1", "unread", account.unread);
            case "findpwd":
                if (account == null || account.email.isEmpty() || !account.email.equals(form.get("email")))
                    return fail("this e-mail is not bound to this account");
                return ok("a reset mail went to " + account.email);
            case "bind":
                if (account == null || !account.guest) return fail("only a guest account can be bound");
                if (name.isEmpty() || password.isEmpty()) return fail("name and password are needed");
                if (byName.containsKey(name)) return fail("this name is taken");
                byName.remove(account.name);
                account.name = name;
                account.password = password;
                account.guest = false;
                byName.put(name, account);
                return ok("account bound");
            case "bindemail":
            case "bindphone":
                if (account == null) return fail("no such account");
                boolean email = action.equals("bindemail");
                String value = form.getOrDefault(email ? "email" : "phone", "");
                if (value.isEmpty()) return fail("nothing to bind");
                if (email) account.email = value; else account.phone = value;
                return ok(email ? "e-mail bound" : "phone bound", email ? "email_is_bound" : "phone_is_bound", "1");
            case "im":
                if (account != null) account.unread = false;
                return ok("", "url", base + "chat?sdkuid=" + form.getOrDefault("sdkuid", ""), "unread", false);
            default:
                return fail("no such action: " + action);
        }
    }

    static Account create(String name, String password) {
        Account account = new Account();
        account.name = name;
        account.password = password;
        accounts.put(account.sdkuid, account);
        byName.put(name, account);
        return account;
    }

    static String bound(String value) {
        return value.isEmpty() ? "0" : "1";
    }

    static String fail(String msg) {
        return "{\"code\":\"1\",\"msg\":" + quote(msg) + "}";
    }

    static String ok(String msg, Object... fields) {
        StringBuilder json = new StringBuilder("{\"code\":\"0\",\"msg\":" + quote(msg));
        for (int i = 0; i < fields.length; i += 2) {
            Object value = fields[i + 1];
            // Fields come in name-value pairs, and non-string values are written bare, so
            // unread=true gives "unread":true.
            json.append(",\"").append(fields[i]).append("\":")
                    .append(value instanceof String ? quote((String) value) : value);
        }
        return json.append('}').toString();
    }

    static String quote(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    static Map<String, String> parse(String query) {
        Map<String, String> form = new HashMap<>();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            int eq = pair.indexOf('=');
            // eq > 0 drops pairs with no '=' or with an empty name.
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }
}
