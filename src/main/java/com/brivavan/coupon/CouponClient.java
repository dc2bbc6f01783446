/*
 * Redeems a coupon code for one game on a background thread and reports the result through a
 * CouponCallback. The worker waits until the base class has settled the server address. It then
 * posts the code and game id as binary data and reads a status int; on success it also reads a
 * count followed by that many coin id and amount pairs. The connection and both streams are
 * released whatever the outcome.
 */
package com.brivavan.coupon;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;

public class CouponClient extends CouponNetClient {

	//错误代码
	public static final int get_coupon_successful = 100;
	public static final int get_coupon_fail = 101;
	public static final int get_coupon_fail_cant_connect = 102;
	
	public int game_id;
	
	public CouponClient(int game_id) {
		super();
		this.game_id=game_id;
	}

	/**
	 * 提交兑换码
	 */
	public void checkCode(final String game_coupon,final CouponCallback callback) {

		Thread t = new Thread(new Runnable() {
			public void run() {
				// Polls every 100 ms until the base class's server lookup sets serverReturned, so
				// getServerUrl uses the chosen address.
				while (!serverReturned) {
					sleep(100);
				}
				// Starts as the cant-connect code, so an exception before the status is read
				// reports that code; an exception after the read reports the status that was read.
				int status = get_coupon_fail_cant_connect;
				DataOutputStream dos = null;
				DataInputStream dis = null;
				HttpURLConnection httpConnection = null;
				try {
					httpConnection = connect(getServerUrl(GetCoupon));
					
					dos = getDataOutputStream(httpConnection);

					// Request layout is a UTF string then an int game id, and the server must read
					// them in this order.
					dos.writeUTF(game_coupon);
					dos.writeInt(game_id);
					dos.flush();
					dis = getDataInputStream(httpConnection);

					status = dis.readInt();
					if(status==get_coupon_successful) {
						// The success body is a count, then a coin id and an amount for each
						// entry; for example, size 2 means four more ints.
						int size = dis.readInt();
						
						int[] coin_id = new int[size];
						int[] num = new int[size];
						for(int i=0;i<size;i++)
						{
							coin_id[i]=dis.readInt();
							num[i]=dis.readInt();
						}
						
						callback.onSuccess(coin_id, num);
					}
					else if(status==get_coupon_fail) {
						callback.onFail(status);
					}
					
				} catch (Exception e) {
					e.printStackTrace();
					callback.onFail(status);
				} finally {
					close(httpConnection);
					
					close(dos);

					close(dis);
				}
			}
		});
		t.start();
	}
	private void close(DataInputStream stream)
	{
		if (stream != null)
		{
			try {
				stream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	private void close(DataOutputStream stream)
	{
		if (stream != null)
		{
			try {
				stream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	private void close(HttpURLConnection connection)
	{
		if (connection != null)
		{
			connection.disconnect();
		}
	}
}
