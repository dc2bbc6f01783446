/*
 * Defines the base HTTP client for a game server: numbered request types map to endpoint names,
 * and a background probe picks a reachable server address before init() runs. On construction, a
 * ServerSetting override may replace the domain list, host and path. _initServerIP then races one
 * reachability check per domain and polls for a winner. After that, the callback assigns serverIP
 * and calls the subclass's init(). Requests open a POST connection with connect(), write through
 * getDataOutputStream, and read a fully buffered reply from getDataInputStream.
 */
package com.brivavan.littlecommander2.net;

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

public abstract class NetClient {
	/**
	 * Request ids double as indexes into server, so Login=2 selects server[2] "Login" and
	 * GetStaticsInfo=8 selects "GetStaticKeyValues".
	 */
	public static final int ForcePowerUp=0;
	@Deprecated
	public static final int Forces=1;
	public static final int Login=2;
	@Deprecated
	public static final int Rankings=3;
	public static final int Register=4;
	public static final int UpdateArchive=5;
	public static final int UpdateUserInfo=6;
	public static final int UpdateUserData=7;
	public static final int GetStaticsInfo=8;
	public static final int Rankings_V2=9;
	public static final int Forces_V2=10;
	/**
	 * These are static, so every instance shares them, and the constructor overwrites them when
	 * ServerSetting is set.
	 */
	public static String[] serverDomain={"server0.example","server1.example"};
	public static String protocal="http://";
	public static String serverIP="203.0.113.10";
	public static String serverPath=":8080/LittleCommanderServer/";
	public static final String[] server = {"ForcePowerUp","Forces","Login", "Rankings","Register","UpdateArchive","UpdateUserInfo","UpdateUserData","GetStaticKeyValues",
			"Rankings_V2","Forces_V2"};
	/**
	 * Holds the first address found reachable and is written by the probe threads. It stays null
	 * if none answers.
	 */
	public String connectedServer=null;
	/**
	 * Runs init() on the resolution thread once serverIP has been assigned.
	 */
	private Callback callback = new Callback() {
		
		@Override
		public void callback(int result) {
			init();
		}
	};
	public NetClient() {
		if (ServerSetting.isSet()) {
			serverDomain = new String[] { ServerSetting.host() };
			serverIP = ServerSetting.host();
			serverPath = ServerSetting.path(serverPath);
		}
		// Resolution runs on a new thread, so init() is called from that thread, not from the
		// constructor's caller.
		initServerIP(callback);
	}
	protected void sleep(int ms){
		try {
			Thread.sleep(ms);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public abstract void init();
	/**
	 * For example, with the defaults, getServerUrl(Login) joins protocal, serverIP, serverPath and
	 * "Login". The index must lie within 0..10.
	 */
	public String getServerUrl(int index){
		return protocal+serverIP+serverPath+server[index];
	}
	/**
	 * Becomes true when _initServerIP returns, whether or not any server answered.
	 */
	public boolean serverReturned=false;
	public void initServerIP(final Callback callback){
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				serverIP=_initServerIP();
				callback.callback(0);
			}
		}).start();
	}
	/**
	 * Resolves each domain in turn and starts one thread per domain that pings only its first
	 * address, with a 50 second timeout. Because the try wraps the whole loop, a lookup exception
	 * stops the remaining domains from being probed.
	 */
	public String _initServerIP(){
		try {
			for (int i = 0; i < serverDomain.length; i++) {
				
				final InetAddress[] address = InetAddress.getAllByName(serverDomain[i]);
				final int index=i;
				new Thread(new Runnable() {
					@Override
					public void run() {
						try {
							long st=System.currentTimeMillis();
							boolean reachable = InetAddress.getByName(address[0].getHostAddress()).isReachable(50000);
							// The first reachable probe to get here claims connectedServer, and
							// later ones leave it alone.
							if(reachable&&connectedServer==null){
								Gdx.app.debug("lc2","【游戏服务器】use server "+index+" with ip "+address[0].getHostAddress()+" in "+(System.currentTimeMillis()-st));
								connectedServer=address[0].getHostAddress();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}).start();
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		// wait up to about 5 seconds for the first reachable server
		for(int i=0;i<50;i++){
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			if(connectedServer!=null){
				serverReturned=true;
				return connectedServer;
			}
		}
		// With no winner, the previous serverIP is returned, which is the default or the
		// ServerSetting host.
		serverReturned=true;
		return serverIP;
	}
	
	
	/**
	 * The connection is already connected on return. Callers write the body first, then read the
	 * reply.
	 */
	public HttpURLConnection connect(String url) throws IOException{
		Gdx.app.debug("lc2", "connect "+url);
		URL postUrl = new URL(url);
		// 打开连接
		HttpURLConnection connection = (HttpURLConnection) postUrl.openConnection();
		connection.setRequestMethod("POST");
		connection.setDoOutput(true);
		connection.setDoInput(true);
		connection.connect();
		return connection;
	}
	public DataOutputStream getDataOutputStream(HttpURLConnection connection) throws IOException{
		OutputStream outputStream = connection.getOutputStream();

		// Create a writer for output
		DataOutputStream out = new DataOutputStream(outputStream);
		return out;
	}
	/**
	 * Reads the whole body in 1024-byte chunks until read returns -1. The returned stream reads
	 * from memory, so the network stream is fully consumed before parsing.
	 */
	public DataInputStream getDataInputStream(HttpURLConnection connection) throws IOException{
		InputStream inputStream = connection.getInputStream();

		DataInputStream in = new DataInputStream(inputStream);
		
		// read the whole response into memory
		ByteArrayOutputStream baos0 = new ByteArrayOutputStream(); //新建一个输出流对象 
		
		int count = 0;
		while (count != -1) {
			byte[] b = new byte[1024];
			count = in.read(b);
			if(count!=-1){
				baos0.write(b, 0, count);
			}
		}
		
		in = new DataInputStream(new ByteArrayInputStream(baos0.toByteArray()));
		return in;
	}
}
