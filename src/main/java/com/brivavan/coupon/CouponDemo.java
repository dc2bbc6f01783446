/*
 * Starts a headless libGDX application so Gdx.app exists for the base class's debug log, then
 * redeems a sample code for game 0 and prints the coins gained or the failure.
 */
package com.brivavan.coupon;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessApplication;

public class CouponDemo {

	public static void main(String[] args) {
		new HeadlessApplication(new ApplicationAdapter() {});
		//第0号项目注册激活码服务
		CouponClient client = new CouponClient(0);
		client.checkCode("CAT",new CouponCallback() {
			@Override
			public void onSuccess(int[] coin_id,int[] num) {
				System.out.print("使用成功！增加");
				for(int i=0;i<coin_id.length;i++)
				System.out.print("【游戏币"+coin_id[i]+"数量"+num[i]+"】");
				System.out.println();
			}

			@Override
			public void onFail(int code) {
				// Only the cant-connect code gets the network message; any other code is shown as
				// an invalid coupon.
				if(code==CouponClient.get_coupon_fail_cant_connect)
				{
					System.out.println("无法连接到服务器！请检查网络！");
				}
				else{
					System.out.println("激活码无效！");
				}
			}

		});
		// checkCode only starts a thread and returns, so this may run before any result is
		// printed.
		Gdx.app.exit();

	}
}
