/*
 * Fetches name=value variables for a game over HTTP and keeps a local cache of them. The
 * constructor normalizes the game name, applies a ServerSetting override if one is set, loads the
 * cache, then starts a thread that picks a server address. When that thread finishes, init starts
 * a second thread that downloads the list, replaces the held values, saves the cache and reports
 * through the caller's callback. serverIP and finished are written by these background threads and
 * read by callers, as main does by polling finished.
 */
package com.brivavan.remote.servervars;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.brivavan.engine.storage.DataBase;
import com.brivavan.engine.storage.DataBasePhone;
import com.brivavan.engine.util.Callback;
import com.brivavan.util.ServerSetting;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URL;

public class RemoteClient extends StaticValues{
	
	
	/**
	 * Each domain is resolved and pinged in _initServerIP; a ServerSetting override replaces this
	 * list with a single host.
	 */
	public String[] serverDomain = {"vars0.remote-vars.example","vars1.remote-vars.example"};
	public String protocal = "http://";
	/**
	 * Kept as the result of _initServerIP when no domain answers a ping within its wait.
	 */
	public String serverIP = "203.0.113.32";
	public String serverPath = ":8080/gamevars/";
	public String gameName = "";
	public boolean serverReturned = false;
	
	public String connectedServer = null;
	public boolean finished = false;
	public boolean phone = false;
	public Callback callback;
	
	
	/**
	 * Stores the values under a record named after the game without ".htm", so "foo.htm" becomes
	 * "foo"; the phone flag picks DataBasePhone over DataBase.
	 */
	public void saveCache(boolean phone) {
		if (gameName==null||gameName.equals("")) {
			return;
		}
		DataBase db;
		if (phone) {
			db = new DataBasePhone("brivavan/remotevars/", gameName.replace(".htm", ""));
		} else {
			db = new DataBase("brivavan/remotevars/", gameName.replace(".htm", ""));
		}
		super.save(db);
		db.storeRec();
	}
	
	/**
	 * Reads the same record saveCache writes, and only if it exists, so a first run starts with no
	 * cached values.
	 */
	public void loadCache(boolean phone) {
		if (gameName==null||gameName.equals("")) {
			return;
		}
		DataBase db;
		if (phone) {
			db = new DataBasePhone("brivavan/remotevars/", gameName.replace(".htm", ""));
		} else {
			db = new DataBase("brivavan/remotevars/", gameName.replace(".htm", ""));
		}
		if (db.exists()) {
			super.load(new DataInputStream(new ByteArrayInputStream(db.getRec())));
		}
	}
	
	/**
	 * 从服务器获取远程变量
	 * @param gameName 游戏名（.htm 后缀可省略）
	 * @param phone 缓存是否存于手机存储
	 * @param callback 加载结束后回调，成功为 0，网络失败为 1
	 */
	public RemoteClient(String gameName, boolean phone, final Callback callback) {
		// Ensures the name ends in ".htm", so "foo" and "foo.htm" both request "foo.htm".
		this.gameName = gameName.endsWith(".htm") ? gameName : gameName + ".htm";
		this.phone = phone;
		if (ServerSetting.isSet()) {
			serverDomain = new String[] { ServerSetting.host() };
			serverIP = ServerSetting.host();
			serverPath = ServerSetting.path(serverPath);
		}
		
		loadCache(phone);
		
		// The stored callback runs once address selection ends and chains into init with the
		// caller's callback.
		initServerIP(this.callback = new Callback() {
			
			@Override
			public void callback(int result) {
				init(callback);
			}
		});
	}
	
	/**
	 * Calls callback with 1 after an IOException, otherwise with 0; finished is set after success
	 * or an IOException.
	 */
	public void init(final Callback callback) {
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				try {
					HttpURLConnection conn;
					URL url = new URL(getServerUrl());
					conn = (HttpURLConnection) url.openConnection();
					conn.connect();

					DataInputStream dis = getDataInputStream(conn);

					// The stream wraps a fully buffered byte array, so available() gives the whole
					// body length.
					byte[] content = new byte[dis.available()];
					dis.readFully(content);

					conn.disconnect();
					// the cached values stay until a reply replaces them
					maps.clear();
					
					String contentString = new String(content);
					// Lines split on CRLF; one is kept only when splitting on "=" gives exactly
					// two parts, so "a=1" is stored while "a=1=2" and "a=" are skipped.
					String[] varsStrings = contentString.split("\r\n");
					
					for (int m = 0; m < varsStrings.length; m++) {
						String line = varsStrings[m];
						
						String[] oneLine = line.split("=");
						if (oneLine.length == 2) {
							put(oneLine[0], oneLine[1]);
						}
					}
					
					saveCache(phone);
					
				} catch (IOException e) {
					e.printStackTrace();
					if (callback != null)
						callback.callback(1);
					finished = true;
					return;
				} catch (Throwable e) {
					if (callback != null)
						callback.callback(0);
					throw e;
				}
				
				if (callback != null)
					callback.callback(0);
				finished = true;
			}
		}).start();
	}

	public static void main(String[] args) {
		new HeadlessApplication(new ApplicationAdapter() {});
		RemoteClient rc = new RemoteClient("guoneidanji.htm",true, null);
		
		while (!rc.finished) {
			rc.sleep(100);
		}
		
		rc.getBoolean("zhihuiguan1", false);
		Gdx.app.exit();
	}
	
	/**
	 * Reads the connection's stream until read returns -1 and hands back all bytes as an in-memory
	 * stream.
	 */
	public DataInputStream getDataInputStream(HttpURLConnection conn) throws IOException {
		InputStream is = conn.getInputStream();
		DataInputStream dis = new DataInputStream(is);

		int bufferSize = 1024;        //缓冲区
		byte[] buffer = null;          //缓冲字节
		//二进制缓冲流
		ByteArrayOutputStream baos = new ByteArrayOutputStream();

		int length = 0;
		while (length != -1) {
			buffer = new byte[bufferSize];
			//分段读取，返回是读取到的字节长度
			length = dis.read(buffer);
			//把指定范围字节流写入内存(缓冲区)
			if (length != -1) baos.write(buffer, 0, length);
		}
		//字节流转数据流返回
		return new DataInputStream(new ByteArrayInputStream(baos.toByteArray()));
	}
	
	public void sleep(int mills) {
		try {
			Thread.sleep(mills);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public String getServerUrl() {
		return protocal + serverIP + serverPath + gameName;
	}
	
	public void initServerIP(final Callback callback) {
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				serverIP = _initServerIP();
				
				callback.callback(0);
			}
		}).start();
	}
	
	/**
	 * Resolves each domain, then pings its address on a separate thread, so a slow host does not
	 * delay the others; a reachable host's address is recorded only while connectedServer is still
	 * null.
	 */
	public String _initServerIP()
	{
		try {
			for (int i = 0; i < serverDomain.length; i++) {
				final InetAddress[] address = InetAddress.getAllByName(serverDomain[i]);
				
				final int index = i;
				
				new Thread(new Runnable() {
					
					@Override
					public void run() {
						try {
							long t = System.currentTimeMillis();
							// Only the first resolved address of each domain is tried, with a 5
							// second timeout.
							if (InetAddress.getByName(address[0].getHostAddress()).isReachable(5000)) {
								if (connectedServer == null) {
									Gdx.app.debug("cat-engine", "【静态变量服务器】use server " + index + " with ip " +address[0].getHostAddress() + " in " + (System.currentTimeMillis() - t));
									connectedServer = address[0].getHostAddress();
								}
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
		
		// Polls every 100 ms for up to 50 rounds, about 5 seconds, returning the recorded address
		// as soon as one appears.
		for (int i = 0; i < 50; i++) {
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			
			if (connectedServer != null) {
				serverReturned = true;
				return connectedServer;
			}
		}
		serverReturned = true;
		return serverIP;
	}
}
