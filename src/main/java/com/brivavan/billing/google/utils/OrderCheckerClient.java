/*
 * Talks to an order-checking server by HTTP POST with a binary body. Each request writes an int
 * type code and then its fields, and the reply is read as one boolean. createOrder and checkSign
 * run on their own threads and report 0 for true and 1 for false through a Callback, while
 * checkSignAsync blocks and returns the boolean. All requests build their URL from the static
 * protocal, serverIP and serverPath. The constructor may replace these from ServerSetting, then
 * overwrites serverIP in the background with the first server domain found reachable. Requests
 * sent before that probe ends use the earlier serverIP.
 */
package com.brivavan.billing.google.utils;

import com.brivavan.engine.util.Callback;
import com.brivavan.util.ServerSetting;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URL;

public class OrderCheckerClient {
	/**
	 * Type codes written first in every request body; the server must read the same numbers. Only
	 * TYPE_CREATE_ORDER and TYPE_CHECK_ORDER_SIGN are sent here.
	 */
	public static final int TYPE_CREATE_ORDER = 0;
	public static final int TYPE_PAY_ORDER = 1;
	public static final int TYPE_SEND_POINTS = 2;
	public static final int TYPE_CHECK_ORDER_SIGN = 3;

	public static String protocal = "http://";
	public static String serverIP = "203.0.113.10";
	
	/**
	 * Per-instance list probed by _initServerIP; the constructor swaps in the configured host when
	 * ServerSetting is set.
	 */
	public String[] serverDomain = {"primary.example","secondary.example"};
	
	public static String serverPath = ":8080/GooglePlayOrderChecker/";

	/**
	 * These close helpers catch IOException, so each finally block reaches every close call.
	 */
	protected static void close(DataInputStream din) {
		if (din != null) {
			try {
				din.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	protected static void close(DataOutputStream dou) {
		if (dou != null) {
			try {
				dou.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	protected static void close(HttpURLConnection conn) {
		if (conn != null) {
			conn.disconnect();
		}
	}

	public static void createOrder(final String game_name, final String package_name, final int version_code, final String order_item, final int order_points, final double order_price,
			final Callback callback) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				HttpURLConnection conn = null;
				DataOutputStream dou = null;
				DataInputStream din = null;
				try {
					conn = connect(protocal + serverIP + serverPath + "OrderChecker");
					dou = getDataOutputStream(conn);
					// Field order must match what the server reads: type, game name, package name,
					// version code, item, points, price.
					dou.writeInt(OrderCheckerClient.TYPE_CREATE_ORDER);
					dou.writeUTF(game_name);
					dou.writeUTF(package_name);
					dou.writeInt(version_code);
					dou.writeUTF(order_item);
					dou.writeInt(order_points);
					dou.writeDouble(order_price);
					dou.flush();

					din = getDataInputStream(conn);

					boolean success = din.readBoolean();
					// On any exception, including a failed connect or an empty reply, the callback
					// is never called.
					if (success) {
						callback.callback(0);
					} else {
						callback.callback(1);
					}

				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					close(conn);
					close(dou);
					close(din);
				}
			}
		}).start();
	}

	public static void checkSign(final String game_name, final String signedData, final String signature, final Callback callback) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				HttpURLConnection conn = null;
				DataOutputStream dou = null;
				DataInputStream din = null;
				try {
					conn = connect(protocal + serverIP + serverPath + "OrderChecker");
					dou = getDataOutputStream(conn);

					// Same layout as createOrder's body but with the sign-check type and three
					// strings: game name, signed data, signature.
					dou.writeInt(OrderCheckerClient.TYPE_CHECK_ORDER_SIGN);
					dou.writeUTF(game_name);
					dou.writeUTF(signedData);
					dou.writeUTF(signature);
					dou.flush();

					din = getDataInputStream(conn);

					boolean success = din.readBoolean();

					if (success) {
						callback.callback(0);
					} else {
						callback.callback(1);
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					close(conn);
					close(dou);
					close(din);
				}
			}
		}).start();
	}

	// Blocking check; a failed request counts as an invalid signature
	public static boolean checkSignAsync(final String game_name, final String signedData, final String signature) {
		HttpURLConnection conn = null;
		DataOutputStream dou = null;
		DataInputStream din = null;
		boolean success;
		try {
			conn = connect(protocal + serverIP + serverPath + "OrderChecker");
			dou = getDataOutputStream(conn);

			dou.writeInt(OrderCheckerClient.TYPE_CHECK_ORDER_SIGN);
			dou.writeUTF(game_name);
			dou.writeUTF(signedData);
			dou.writeUTF(signature);
			dou.flush();

			din = getDataInputStream(conn);

			success = din.readBoolean();
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			close(conn);
			close(dou);
			close(din);
		}
		return success;
	}
	
	/**
	 * The server fields it changes are static and shared, so constructing a client changes where
	 * every later request from any caller goes.
	 */
	public OrderCheckerClient(){
		System.out.println("OrderCheckerClient.OrderCheckerClient()");
		if (ServerSetting.isSet()) {
			serverDomain = new String[] { ServerSetting.host() };
			serverIP = ServerSetting.host();
			serverPath = ServerSetting.path(serverPath);
		}
		// Starts the probe without waiting; the constructor returns before serverIP is updated.
		initServerIP(new Callback());
	}
	
	public Callback callback;
	/**
	 * Set to true by _initServerIP once it has chosen a server, whether a reachable one or the
	 * fallback.
	 */
	public boolean serverReturned = false;
	public String connectedServer = null;

	public static void main(String[] args){
		new OrderCheckerClient();
		checkSign("little commander 2", "", "", new Callback() {
			@Override
			public void callback(int code) {
				// 0 successfully
				System.out.println("code="+code);
			}
		});
	}
	
	/**
	 * Opens a POST connection with a 20-second connect timeout and connects before the caller
	 * writes the body.
	 */
	public static HttpURLConnection connect(String urlStr) throws IOException {
		URL url = new URL(urlStr);
		HttpURLConnection httpUrlConnection = (HttpURLConnection) url.openConnection();
		httpUrlConnection.setRequestMethod("POST");
		httpUrlConnection.setConnectTimeout(20 * 1000);
		httpUrlConnection.setDoOutput(true);
		httpUrlConnection.setDoInput(true);
		httpUrlConnection.connect();
		return httpUrlConnection;
	}

	public static DataOutputStream getDataOutputStream(HttpURLConnection conn) throws IOException {
		OutputStream out = conn.getOutputStream();
		DataOutputStream dou = new DataOutputStream(out);
		return dou;
	}

	// Reads the whole response into memory and returns a stream over it
	public static DataInputStream getDataInputStream(HttpURLConnection conn) throws IOException {
		InputStream in = conn.getInputStream();
		DataInputStream din = new DataInputStream(in);
		int total = 0;
		int read = 0;
		ByteArrayOutputStream bou = new ByteArrayOutputStream();
		// Reads in 1024-byte chunks until end of stream, so no reply field can be read until the
		// server has sent its whole response.
		do {
			byte[] b = new byte[1024];
			read = din.read(b);

			if (read != -1) {
				bou.write(b, 0, read);
				total += read;
			}
		} while (read != -1);
		// The returned stream reads the buffered bytes, so callers read the reply without touching
		// the connection stream.
		din = new DataInputStream(new ByteArrayInputStream(bou.toByteArray()));
		return din;
	}
	
	public void sleep(int ms) {
		try {
			Thread.sleep(ms);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public String getServerUrl() {
		return protocal + serverIP + serverPath;
	}
	
	public void initServerIP(final Callback callback){
		new Thread(new Runnable(){
			@Override
			public void run() {
				// Writes the static serverIP that all request methods read.
				serverIP = _initServerIP();
				System.out.println("connected server ip = "+serverIP);
				callback.callback(0);
			}
		}).start();
	}
	
	// Probes all server domains in parallel and returns the first reachable one,
	// falling back to the current serverIP after about five seconds
	public String _initServerIP() {

		try {
			for(int i=0;i<serverDomain.length;i++){
				// Name lookup runs on this thread; if one domain fails to resolve, the exception
				// skips the remaining domains and goes straight to the wait loop.
				final InetAddress[] address = InetAddress.getAllByName(serverDomain[i]);
				
				final int index = i;
				new Thread(new Runnable(){
					@Override
					public void run() {
						try{
							long startMM = System.currentTimeMillis();
							// Only the first resolved address of each domain is probed, with a
							// 5000 ms reachability timeout.
							boolean status_OK = (InetAddress.getByName(address[0].getHostAddress())).isReachable(5000);
							if(status_OK){
								// The first thread to succeed sets connectedServer; threads that
								// succeed later see it set and leave it.
								if(connectedServer==null){
									System.out.println("【订单服务器】use server "+index+" with ip "+address[0].getHostAddress() +" in "+(System.currentTimeMillis() - startMM));
									
									connectedServer = address[0].getHostAddress();
									return;
								}
							}
						}catch(Exception e){
							e.printStackTrace();
						}
						
					}
				}).start();
				
			}
			
		}catch(Exception e){
			e.printStackTrace();
		}
		
		// Polls every 100 ms for up to 50 rounds; e.g. a server that answers after 1.2 s is
		// returned on the 13th poll.
		for(int i=0;i<50;i++){
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			if(connectedServer!=null){
				serverReturned = true;
				return connectedServer;
			}
		}
		// The fallback keeps serverIP as it was, either the static default or the ServerSetting
		// host.
		serverReturned = true;
		return serverIP;
	}
}
