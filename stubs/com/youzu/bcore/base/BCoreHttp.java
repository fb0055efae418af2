package com.youzu.bcore.base;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Stand-in for the SDK core's HTTP client: the request is made for real with HttpURLConnection on
 * a background thread, the parameters sent as a form body, and the answer's body (or an error
 * text) goes to the listener there.
 */
public class BCoreHttp
{
	public enum BCoreHttpMethod
	{
		POST
	}

	public interface BCoreHttpListener
	{
		void onResult(String result);
	}

	public void send(final BCoreHttpMethod method, final String url, final Map<String, String> params, final BCoreHttpListener listener)
	{
		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				listener.onResult(request(method, url, params));
			}
		}).start();
	}

	private static String request(BCoreHttpMethod method, String url, Map<String, String> params)
	{
		try
		{
			StringBuilder form = new StringBuilder();
			for (Map.Entry<String, String> entry : params.entrySet())
			{
				form.append(form.length() == 0 ? "" : "&").append(URLEncoder.encode(entry.getKey(), "UTF-8"))
						.append('=').append(URLEncoder.encode(entry.getValue(), "UTF-8"));
			}
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setRequestMethod(method.name());
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(10000);
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			try (OutputStream out = connection.getOutputStream())
			{
				out.write(form.toString().getBytes("UTF-8"));
			}
			try (InputStream in = connection.getInputStream())
			{
				return new String(in.readAllBytes(), "UTF-8");
			}
			finally
			{
				connection.disconnect();
			}
		}
		catch (IOException e)
		{
			BCoreLog.e("BCoreHttp " + url + " failed: " + e);
			return "request failed: " + e;
		}
	}
}
