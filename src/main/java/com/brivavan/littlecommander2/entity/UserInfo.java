/*
 * Serializable snapshot of a player's account, ranking record, currencies and medal state, filled
 * from a User by loadInfoFrom. Rewards, cost, power and rank id are all derived from user_m_rank,
 * win_sum, lose_sum and user_honor. Unlocked medals are packed one bit per medal index into
 * medal_unlock.
 */
package com.brivavan.littlecommander2.entity;

import com.brivavan.engine.util.Tool;
import com.brivavan.littlecommander2.bean.User;

import java.io.Serializable;

/** 
 * 功能：用户信息
 */
public class UserInfo implements Serializable{

	private static final long serialVersionUID = 0L;
	public int user_id;
	public String user_account="";
	public String user_email="";
	public String user_imei="";
	public String user_nick="";
	public int user_sex;
	public String user_password="";
	public int user_force; //势力
	public int user_power;
	public int user_honor;
	public int user_m_rank;
	public int win_sum;
	public int lose_sum;
	public int kill_total;
	public long score_total;
	
	public int medal_unlock;
	
	public int crystals;
	public int credits;
	public int curr_reward;
	public int last_checkin_time;
	public int arvhive_no;
	
	public int tileforce_reward_day;
	
	public int user_global_rank;// 全球积分排名
	
	
	public UserInfo(){
		
	}
	
	public int getPowerValue(){
		// Each win adds 8 and each loss subtracts 4, with a floor of 1000. For example, rank 5, 10
		// wins and 20 losses give 1000 + 500 + 80 - 80 = 1500.
		float power=1000+user_m_rank*100+win_sum*8+lose_sum*-4;
		if(power<1000) power=1000;
		
		return (int)power;
	}
	
	public int getCost(){
		return 50+user_m_rank*3;
	}
	
	public int getCrystalsReward(){
		return 100+user_m_rank*3;
	}
	
	public int getHonorReward(User a){
		// Facing someone in the same force always costs 10. Otherwise the honor gap divided by 10,
		// truncated, is clamped to 1..20; for example, 250 against 80 gives 17.
		if(this.user_force==a.user_force) {
			return -10;
		}
		
		if((this.user_honor-a.user_honor.getValue())/10<1) return 1;
		
		if((this.user_honor-a.user_honor.getValue())/10>20) return 20;
		
		return (this.user_honor-a.user_honor.getValue())/10;
	}
	
	
	/**
	 * 获取积分奖励
	 */
	public int getPointsReward(){
		// Uses the floored power, so the result is at least 100; 1500 power gives 150.
		return getPowerValue()/10;
	}
	
	
	/**
	 * 获取军衔编号（0-18）
	 */
	public int getMRankId(){
		// Every 5 ranks is one step, clamped to 0..18; rank 47 gives 9, and rank 100 or more gives
		// 18.
		int id=user_m_rank/5;
		if(id<0) id=0;
		if(id>=18) id=18;
		return id;
	}
	
	
	/**
	 * 获取奖章奖励
	 */
	public int getModuleReward(){
		// probs has 20 entries, so r = user_m_rank/10 must stay within 0..19. The chance falls by
		// 10 per level and is 0 from level 10 up.
		int[] probs=new int[]{100,90,80,70,60,50,40,30,20,10,0,0,0,0,0,0,0,0,0,0};
		int r=getModulesLevelReward();
		boolean ok=Tool.getProb(probs[r], 100);
		if(ok){
			// The result is the level r plus 20 times Tool.getRandom(7).
			return r+Tool.getRandom(7)*20;
		}
		// When the first roll fails, retry at lower levels and reward the first level that succeeds.
		while(r>0&&!ok){
			r--;
			ok=Tool.getProb(probs[r], 100);;
		}
		// When every roll down to level 0 fails, the result is 0.
		return ok?r+Tool.getRandom(7)*20:0;
	}
	
	/**
	 * 获取能够产生的最高奖章品种数量
	 */
	public int getModulesLevelReward(){
		return user_m_rank/10;
	}
	
	public void unlockMedal(int id){
		// Medal id n sets bit n; id 3, for example, ORs in 8. Java masks int shift counts to five
		// bits, so ids above 31 wrap onto lower bits.
		this.medal_unlock|=(1<<id);
	}
	
	public boolean isMedalUnlock(int id){
		int flag=(1<<id);
		// Returns true only when that bit is set; it does not check any other medal.
		return (this.medal_unlock&flag)==flag;
	}
	
	
	public void loadInfoFrom(User entity){
		this.user_id=entity.user_id;
		this.user_account=entity.user_account;
		this.user_password=entity.user_password;
		this.user_email=entity.user_email;
		this.user_nick=entity.user_nick;
		this.user_sex=entity.user_sex;
		this.user_imei=entity.user_imei;
		this.user_force=entity.user_force;
		this.user_power=entity.getPowerValue();
		this.user_honor=entity.user_honor.getValue();
		this.user_m_rank=entity.user_m_rank;
		this.win_sum=entity.ladderWin;
		this.lose_sum=entity.ladderLose;
		this.kill_total=entity.allKilled;
		this.score_total=entity.allScore.getValue();
		// Rebuilt from zero so that bits from a previous user do not survive; MedalUnlock index i
		// maps to bit i.
		this.medal_unlock=0;
		for(int i=0;i<entity.MedalUnlock.length;i++){
			if(entity.MedalUnlock[i].finished){
				unlockMedal(i);
			}
		}
		
		this.credits=entity.credits.getIntValue();
		this.crystals=entity.crystals.getIntValue();
		this.curr_reward=entity.currReward;
		this.last_checkin_time=entity.lastCheckinTime;
		this.arvhive_no=entity.archive_no;
		this.tileforce_reward_day=entity.tileforce_reward_day;
	}
	
}
