package com.brivavan.littlecommander2;

public interface UMGameHandler {
	/**
	 * All channel constants share the value 1, so pay() receives the same payType whichever
	 * channel is named; callers cannot tell them apart by value.
	 */
	public static final int APP_STORE = 1;
	public static final int PAYPAL = 1;
	public static final int YI_DONG = 1;
	public static final int LIAN_TONG = 1;
	public static final int DIAN_XIN = 1;
	public static final int ZHI_FU_BAO = 1;
	public static final int CAI_FU_TONG = 1;
	public static final int WANG_YIN = 1;

	/**
	 * 配置player数据
	 */
	public void setPlayerInfo(String name,int mode,	int level,String credential);//初始化用户信息
	/**
	 * 静默模式需要用的（无角色升级功能时推荐使用）
	 */
	public void setPlayerLevel(String level);//等级提升
	
	/**
	 * pay(), 支付渠道：
	 * 1、app store：
	 * 		UMGameHandler.APP_STORE
	 * 2、paypal：
	 * 		UMGameHandler.PAYPAL
	 * 3、无pay卡的充值服务：
	 * 		UMGameHandler.YI_DONG
	 * 		UMGameHandler.ZHI_FU_BAO
	 * 		UMGameHandler.CAI_FU_TONG
	 * 		UMGameHandler.WANG_YIN
	 * 		UMGameHandler.DIAN_XIN
	 * 		UMGameHandler.LIAN_TONG
	 */
	public void pay(double rmbAmt, String orderId, int provide, double gameCoin, int payType);//app store 支付
	/**
	 * paypal & 无pay卡预付费
	 */
	public void pay(double gameCoin, double rmbAmt, int payType);//paypal支付
	
	/**
	 * 直接购买道具
	 */
	public void buy(String goodsid, int amount, double cash);
	/**
	 * 关卡开始
	 */
	public void startLevel(String levelId);
	/**
	 * 关卡完成
	 */
	public void finishLevel(String levelId);
	/**
	 * 关卡失败
	 */
	public void failLevel(String levelId);
	/*
	 * 使用、奖励、充值组合使用组织虚拟币模型
	 */
	
	/**
	 * 使用
	 */
	public void use(String item, int amount, double SP);
	/**
	 * 奖励
	 */
	public void bonus(String item, int amt, double SP, int reward_trigger);	
	
	/**
	 * Overload without an item: rewards a plain amount of game currency.
	 */
	public void bonus(double gameCoin, int reward_trigger);
}
