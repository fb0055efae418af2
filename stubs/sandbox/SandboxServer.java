package sandbox;

import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the sandbox account server behind http://sandbox.example/sdk/api/login, on
 * loopback. The first login of a name records its password; a later login of that name with
 * another password is refused. Reach it with the JVM's http.proxyHost and http.proxyPort.
 */
public class SandboxServer implements HttpHandler
{
	private final Map<String, String> passwords = new ConcurrentHashMap<String, String>();
	private final String gameId;

	public SandboxServer(String gameId)
	{
		this.gameId = gameId;
	}

	/** Starts it on a free loopback port and returns that port. */
	public int start() throws IOException
	{
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/sdk/api/login", this);
		server.start();
		return server.getAddress().getPort();
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException
	{
		Map<String, String> query = new HashMap<String, String>();
		String rawQuery = exchange.getRequestURI().getRawQuery();
		for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&"))
		{
			String[] keyValue = pair.split("=", 2);
			query.put(URLDecoder.decode(keyValue[0], "UTF-8"), keyValue.length > 1 ? URLDecoder.decode(keyValue[1], "UTF-8") : "");
		}
		String username = query.get("username");
		String password = query.get("password");
		JSONObject answer = new JSONObject();
		if (username == null || username.isEmpty() || password == null || password.isEmpty())
		{
			answer.put("status", 2);
			answer.put("desc", "username and password are required");
		}
		else if (!password.equals(passwords.computeIfAbsent(username, name -> password)))
		{
			answer.put("status", 1);
			answer.put("desc", "wrong password for " + username);
		}
		else
		{
			JSONObject data = new JSONObject();
			data.put("game_id", gameId);
			answer.put("status", 0);
			answer.put("desc", "login success");
			answer.put("data", data);
		}
		byte[] body = answer.toJSONString().getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody())
		{
			out.write(body);
		}
	}
}
