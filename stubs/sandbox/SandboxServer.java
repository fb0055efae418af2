/*
 * start builds the TLS context and serves logins from an HTTPS server on one free loopback port.
 * It also opens a second port whose CONNECT tunnel relays each client to that server on daemon
 * threads, which do not keep the JVM alive. trustedSocketFactory reads the context that start
 * builds, so call it only after start, because tls is null until then. The recorded passwords live
 * only in this instance's memory.
 */
package sandbox;

import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import com.youzu.bcore.base.BCoreLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

/**
 * Stand-in for the sandbox account server behind https://sandbox.example/sdk/api/login, on
 * loopback. It speaks TLS with a certificate for sandbox.example that keytool makes at start, and
 * takes the login as a posted form. The first login of a name records its password; a later login
 * of that name with another password is refused. Reach it through its CONNECT tunnel with the
 * JVM's https.proxyHost and https.proxyPort, trusting trustedSocketFactory().
 */
public class SandboxServer implements HttpHandler
{
	private final Map<String, String> passwords = new ConcurrentHashMap<String, String>();
	private final String gameId;
	private SSLContext tls;

	public SandboxServer(String gameId)
	{
		this.gameId = gameId;
	}

	/** Starts it on free loopback ports and returns the tunnel's port. */
	public int start() throws IOException, GeneralSecurityException, InterruptedException
	{
		tls = createTls();
		HttpsServer server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.setHttpsConfigurator(new HttpsConfigurator(tls));
		server.createContext("/sdk/api/login", this);
		server.start();
		final int serverPort = server.getAddress().getPort();
		final ServerSocket tunnel = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
		daemon(() -> {
			while (true)
			{
				Socket client = tunnel.accept();
				daemon(() -> connect(client, serverPort));
			}
		});
		return tunnel.getLocalPort();
	}

	/** A socket factory that trusts this server's certificate. */
	public SSLSocketFactory trustedSocketFactory()
	{
		return tls.getSocketFactory();
	}

	private static SSLContext createTls() throws IOException, GeneralSecurityException, InterruptedException
	{
		File store = File.createTempFile("sandbox", ".p12");
		store.delete();
		String password = UUID.randomUUID().toString();
		Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-alias", "sandbox",
				"-keyalg", "EC", "-dname", "CN=sandbox.example", "-ext", "SAN=dns:sandbox.example", "-validity", "2",
				"-storetype", "PKCS12", "-keystore", store.getPath(), "-storepass", password).inheritIO().start();
		if (keytool.waitFor() != 0)
		{
			throw new IOException("keytool could not make the sandbox certificate");
		}
		KeyStore keys = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(store))
		{
			keys.load(in, password.toCharArray());
		}
		finally
		{
			store.delete();
		}
		KeyStore trusted = KeyStore.getInstance("PKCS12");
		trusted.load(null, null);
		trusted.setCertificateEntry("sandbox", keys.getCertificate("sandbox"));
		KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		keyManagers.init(keys, password.toCharArray());
		TrustManagerFactory trustManagers = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		trustManagers.init(trusted);
		SSLContext context = SSLContext.getInstance("TLS");
		context.init(keyManagers.getKeyManagers(), trustManagers.getTrustManagers(), null);
		return context;
	}

	/** Takes the proxy's CONNECT request, then relays bytes both ways to the HTTPS server. */
	private static void connect(Socket client, int serverPort) throws IOException
	{
		try (Socket server = new Socket(InetAddress.getLoopbackAddress(), serverPort))
		{
			InputStream in = client.getInputStream();
			String end = "\r\n\r\n";
			for (int matched = 0; matched < end.length();)
			{
				int c = in.read();
				if (c < 0)
				{
					return;
				}
				matched = c == end.charAt(matched) ? matched + 1 : (c == '\r' ? 1 : 0);
			}
			client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
			daemon(() -> {
				try (Socket closing = client)
				{
					server.getInputStream().transferTo(client.getOutputStream());
				}
			});
			in.transferTo(server.getOutputStream());
		}
		finally
		{
			client.close();
		}
	}

	private interface Job
	{
		void run() throws IOException;
	}

	private static void daemon(Job job)
	{
		Thread thread = new Thread(() -> {
			try
			{
				job.run();
			}
			catch (IOException e)
			{
				// the other side closed
			}
		});
		thread.setDaemon(true);
		thread.start();
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException
	{
		BCoreLog.d("sandbox " + exchange.getRequestMethod() + " " + exchange.getRequestURI());
		Map<String, String> form = new HashMap<String, String>();
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		for (String pair : body.isEmpty() ? new String[0] : body.split("&"))
		{
			String[] keyValue = pair.split("=", 2);
			form.put(URLDecoder.decode(keyValue[0], "UTF-8"), keyValue.length > 1 ? URLDecoder.decode(keyValue[1], "UTF-8") : "");
		}
		String username = form.get("username");
		String password = form.get("password");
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
		byte[] answerBody = answer.toJSONString().getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(200, answerBody.length);
		try (OutputStream out = exchange.getResponseBody())
		{
			out.write(answerBody);
		}
	}
}
