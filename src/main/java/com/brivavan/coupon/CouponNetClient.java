/*
 * Base for coupon clients: it holds static server settings, picks a server address, and opens POST
 * connections with binary streams. Unless testServer is set, the constructor starts a thread that
 * resolves each domain and probes one address per domain in parallel. It takes the first reachable
 * address, or keeps serverIP after about five seconds. serverReturned tells subclasses the address
 * is settled. Because the settings are static, changes made by one instance, including
 * ServerSetting overrides, apply to all. Responses are read fully into memory before parsing.
 */
package com.brivavan.coupon;

import com.badlogic.gdx.Gdx;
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

public abstract class CouponNetClient {
	public static String[] serverDomain = {"coupon.example"};
	public static boolean testServer = false ;
	public static String protocal="http://";
	public static String serverIP = "203.0.113.32";
	public static String serverPath = ":8080/CouponServer/";
	public static final int GetCoupon=0,AddCoupon=1;
	public static final String[] server = {"GetCoupon","AddCoupon"};

	public Callback callback = new Callback();
	
	public boolean serverReturned = false;
	public CouponNetClient() {
		// When ServerSetting is set, its host replaces both the domain list and the fallback
		// address, and the current path is passed to ServerSetting.path.
		if (ServerSetting.isSet()) {
			serverDomain = new String[] { ServerSetting.host() };
			serverIP = ServerSetting.host();
			serverPath = ServerSetting.path(serverPath);
		}
		// Test mode skips the lookup, uses the loopback address, and is marked ready at once.
		if(testServer)
		{
			serverReturned = true;
			serverIP = "127.0.0.1";
		}
		else
		{
			initServerIP(callback);
		}
	}

	protected void sleep(int time) {
		try {
			Thread.sleep(time);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public String getServerUrl(int index) {
		// For example, getServerUrl(GetCoupon) gives protocal + serverIP + serverPath +
		// "GetCoupon".
		return protocal + serverIP + serverPath + server[index];
	}
	
	public void initServerIP(final Callback callback)
	{
		Thread t = new Thread(new Runnable() {
			@Override
			public void run() {
				serverIP = _initServerIP();
				// The callback receives GetCoupon only after serverIP has been assigned.
				callback.callback(GetCoupon);
			}
		});
		t.start();
	}
	/**
	 * Holds the first reachable address found by the probe threads; it stays null if no probe
	 * succeeds.
	 */
	public String connectedServer = null;
	public String _initServerIP() {
		try {
			for(int i=0;i<serverDomain.length;i++)
			{
				final int index = i;
				// A lookup failure jumps to the outer catch, so no later domains are probed.
				final InetAddress[] serverAddress = InetAddress.getAllByName(serverDomain[i]);
				new Thread(new Runnable() {
					@Override
					public void run() {
						try {
							long startTime = System.currentTimeMillis();
							// Only the first resolved address of each domain is probed, with a 5 s
							// reachability timeout.
							InetAddress serverMachine = InetAddress.getByName(serverAddress[0].getHostAddress());
							boolean reachable = serverMachine.isReachable(5*1000);
							if(reachable&&connectedServer==null) {
								Gdx.app.debug("cat-engine", "【兑换码服务器】use server "+index+" with ip " + serverAddress[0].getHostAddress() +" in "+(System.currentTimeMillis()-startTime));
								connectedServer = serverAddress[0].getHostAddress();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
				    }
				}).start();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Waits up to 50 × 100 ms = 5 s and returns as soon as a probe has succeeded; both exits
		// set serverReturned so waiting subclasses can proceed.
		for(int i=0;i<50;i++) {
			try {
				Thread.sleep(100);
			} catch (InterruptedException e1) {
				e1.printStackTrace();
			}
			if(connectedServer!=null) {
				this.serverReturned = true;
				return connectedServer;
			}
		}
   		this.serverReturned = true;
   		// Fallback: the existing serverIP is kept.
   		return serverIP;
	}

	public HttpURLConnection connect(final String path) throws IOException{
		HttpURLConnection httpConnection;
		URL url;
		url = new URL(path);
		httpConnection = (HttpURLConnection) url.openConnection();
		// POST with both output and input enabled; connect opens the connection before the caller
		// writes the body.
		httpConnection.setRequestMethod("POST");
		httpConnection.setDoOutput(true);
		httpConnection.setDoInput(true);
		httpConnection.connect();
		return httpConnection;
	}
	public DataOutputStream getDataOutputStream(HttpURLConnection httpConnection) throws IOException{
		OutputStream os = httpConnection.getOutputStream();
		DataOutputStream dos = new DataOutputStream(os);
		return dos;
	}
	public DataInputStream getDataInputStream(HttpURLConnection httpConnection) throws IOException{
		InputStream is = httpConnection.getInputStream();
		DataInputStream dis0 = new DataInputStream(is);
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		int ch = 0;
		// Copies the whole body in 1024-byte chunks until read returns -1, then parses from a byte
		// array; a body shorter than the expected fields makes readInt throw EOFException.
		while (ch != -1) {
		byte[] buffer = new byte[1024];
		ch = dis0.read(buffer);
			if (ch != -1) {
				baos.write(buffer, 0, ch);
			}
		}
		DataInputStream dis = new DataInputStream(new ByteArrayInputStream(baos.toByteArray()));
		return dis;
	}
}
