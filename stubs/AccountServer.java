// Stand-in for the account server; accounts in memory.
import com.sun.net.httpserver.*;
import java.io.IOException;
import java.net.*;
import java.util.*;

import static java.nio.charset.StandardCharsets.UTF_8;

public class AccountServer {

    static final Map<String, String[]> accounts = new HashMap<>();
    static final Map<String, String> codes = new HashMap<>();
    static final Random random = new Random();

    public static void main(String[] args) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), args.length > 0 ? Integer.parseInt(args[0]) : 8080), 0);
        server.createContext("/", AccountServer::handle);
        server.start();
        System.out.println(server.getAddress().getPort());
    }

    static synchronized void handle(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), UTF_8).split("&")) {
            String[] keyValue = pair.split("=", 2);
            form.put(URLDecoder.decode(keyValue[0], UTF_8), keyValue.length > 1 ? URLDecoder.decode(keyValue[1], UTF_8) : "");
        }
        String account = form.getOrDefault("account", "");
        String password = form.getOrDefault("password", "");
        String phone = form.getOrDefault("phone", "");
        String answer = refuse("Unknown request");
        switch (exchange.getRequestURI().getPath()) {
            case "/login":
                answer = accounts.containsKey(account) && password.equals(accounts.get(account)[0]) ? user(account) : refuse("Wrong account or password");
                break;
            case "/register":
                answer = register(account, password);
                break;
            case "/quickRegister":
                answer = register("cy" + (100000 + random.nextInt(900000)), Integer.toString(random.nextInt(1000000)));
                break;
            case "/sendCode":
                codes.put(phone, String.format("%04d", random.nextInt(10000)));
                answer = "{\"success\":true,\"message\":\"" + codes.get(phone) + "\"}";
                break;
            case "/phoneRegister":
                answer = form.getOrDefault("code", "").equals(codes.get(phone)) ? register(phone, password) : refuse("Wrong code");
        }
        byte[] body = answer.getBytes(UTF_8);
        exchange.sendResponseHeaders(HttpURLConnection.HTTP_OK, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    static String register(String account, String password) {
        if (account.isEmpty() || accounts.containsKey(account)) {
            return refuse(account.isEmpty() ? "Account is empty" : "Account already exists");
        }
        accounts.put(account, new String[]{password, Integer.toString(10000 + accounts.size())});
        return user(account);
    }

    static String user(String account) {
        String[] kept = accounts.get(account);
        return "{\"success\":true,\"token\":\"" + UUID.randomUUID() + "\",\"uid\":\"" + kept[1] + "\",\"nickname\":" + quote(account)
                + ",\"username\":" + quote(account) + ",\"password\":" + quote(kept[0]) + "}";
    }

    static String quote(String text) {
        return '"' + text.replace("\\", "\\\\").replace("\"", "\\\"") + '"';
    }

    static String refuse(String message) {
        return "{\"success\":false,\"message\":\"" + message + "\"}";
    }
}
