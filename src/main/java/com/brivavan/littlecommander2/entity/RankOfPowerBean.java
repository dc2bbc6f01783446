/*
 * Serializable row for a power ranking: a player's id, a name that defaults to empty, and a power
 * value.
 */
package com.brivavan.littlecommander2.entity;

import java.io.Serializable;

public class RankOfPowerBean implements Serializable
{
	public Long userId;// 玩家ID
	public String userName = "";// 玩家名称
	
	public int userPower;// 玩家实力
	

	// 获取玩家战斗力
	public int getUserAttack()
	{
		return userPower;
	}

	public Long getUserId()
	{
		return userId;
	}

	public String getUserName()
	{
		return userName;
	}

	// 设置玩家战斗力
	public void setUserAttack(int Power)
	{
		this.userPower = Power;
	}

	public void setUserId(Long userId)
	{
		this.userId = userId;
	}

	public void setUserName(String userName)
	{
		this.userName = userName;
	}
	
}
