/*
 * Picks which promoted games go into three slots (more games, exit, featured) and works out which
 * of their images are not yet on disk. pickPomoteData filters the promotion entries by this game's
 * id, known game records and installed packages, fills the three vectors, trims the exit list,
 * then hands them to getImgToDownload. That method gathers icon and feature image names and drops
 * any already present in the internal or external promotion folders. readLocalRecord loads the
 * cached reward, game list and default promotion records.
 */
package com.brivavan.promotion.bean;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.brivavan.engine.util.Tool;
import com.brivavan.promotion.data.GameList;
import com.brivavan.promotion.data.GamePromote;
import com.brivavan.promotion.data.GameReward;
import com.brivavan.promotion.lan.Lan;
import com.brivavan.promotion.ui.PromotionSystem;

import java.util.Vector;

public class PromoteData {

	public static final int PROMO_MOREGAME = 0;
	public static final int PROMO_EXITGAME = 1;
	public static final int PROMO_FEATURE  = 2;
	
	public Vector<GamePromote> moreGames=new Vector<GamePromote>();
	public Vector<GamePromote> exitGames=new Vector<GamePromote>();
	public Vector<GamePromote> featureGames=new Vector<GamePromote>();
	public static GameList thisGame;
	
	public PromoteData(){
		
	}

	public String[] pickPomoteData(Vector<GamePromote> gamePromoteData, Vector<GameList> gameListData){
		// The lists are cleared first so repeated calls do not pile up entries.
		moreGames.clear();exitGames.clear();featureGames.clear();
		String[] installedApps = PromotionSystem.getInstance().handler.getInstalledPackages();
		for(int i=0;i<gamePromoteData.size();i++){
			GamePromote list = gamePromoteData.get(i);
			GameList bean = GameList.getGameBean(list.promote_onshow_id);
			// Skipping unknown games here also keeps the later getGameBean lookups in
			// getImgToDownload from returning null.
			if(bean == null) {
				continue;
			}
			//如果布置的推广列表中存在自己，抛弃这条数据
			if(list.promote_onshow_id == PromoConfig.GameId) continue;
			// Only entries whose carrier is this game are kept.
			if(list.promo_carrier_id!= PromoConfig.GameId) continue;
			if(GamePromote.isInsatalled(installedApps, bean.game_android_url)) continue; // 如果已经安装了，不需要推广
			// The first three characters of promo_type switch the three slots on or off, so "101"
			// puts an entry in more games and featured but not exit; a string shorter than three
			// characters throws StringIndexOutOfBoundsException.
			if(list.promo_type.charAt(0) != '0') {
				moreGames.add(list);
			}
			if(list.promo_type.charAt(1) != '0') {
				exitGames.add(list);
			}
			if(list.promo_type.charAt(2) != '0') {
				featureGames.add(list);
			}
		}

		// Removes the entry at the index Tool.getRandom gives for the current size until at most
		// two exit entries remain, e.g. five entries lose three.
		while(exitGames.size() > 2){
			exitGames.remove(Tool.getRandom(exitGames.size()));
		}
		
		return getImgToDownload(moreGames, exitGames, featureGames);
	}
	
	/**
	 * Names are de-duplicated as they are gathered, so an icon used by both the more and exit
	 * slots is requested once.
	 */
	public String[] getImgToDownload(Vector<GamePromote> moreGame,Vector<GamePromote> exitGame, Vector<GamePromote> fullGame){
		Vector<String> allFiles = new Vector<String>();
		int size = moreGame.size();
		for(int i=0;i<size;i++) {
			String icon = GameList.getGameBean(moreGame.get(i).promote_onshow_id).game_icon;
			if(!contains(allFiles, icon))
				allFiles.add(icon);
		}
		size = exitGame.size();
		for(int i=0;i<size;i++) {
			String icon = GameList.getGameBean(exitGame.get(i).promote_onshow_id).game_icon;
			if(!contains(allFiles, icon))
				allFiles.add(icon);
		}
		size = fullGame.size();
		for(int i=0;i<size;i++) {
			String feature;
			// Featured entries need the image matching the current screen orientation rather than
			// the icon.
			if(PromotionSystem.isLandscape){
				feature = GameList.getGameBean(fullGame.get(i).promote_onshow_id).game_feature_landscape;
			}else{
				feature = GameList.getGameBean(fullGame.get(i).promote_onshow_id).game_feature_portrait;
			}
			if(!contains(allFiles, feature))
				allFiles.add(feature);
		}
		
		// Names already present in either folder are pooled; matching is by file name only, not
		// path.
		Vector<String> hadFiles = new Vector<String>();
		FileHandle dataFile = Gdx.files.internal(PromoConfig.dataPromoteRoot);
		FileHandle sdCardFile = Gdx.files.external(PromoConfig.cardPromoteRoot2);
		FileHandle[] handler = dataFile.list();
		for(int i=0;i<handler.length;i++) {
			String name = handler[i].name();
			if(!contains(hadFiles, name)){
				hadFiles.add(name);
			}
		}
		handler = sdCardFile.list();
		for(int i=0;i<handler.length;i++) {
			String name = handler[i].name();
			if(!contains(hadFiles, name)){
				hadFiles.add(name);
			}
		}
		Vector<String> needFiles = new Vector<String>();
		// Missing files keep the order in which they were gathered.
		for(int i=0;i<allFiles.size();i++){
			String temp = allFiles.get(i);
			if(!contains(hadFiles, temp)){
				needFiles.add(allFiles.get(i));
			}
		}
		String[] needImgStr = new String[needFiles.size()];
		needFiles.toArray(needImgStr);
		for(String file : needImgStr){
			Gdx.app.debug("lc2", "需要下载文件: " + file);
		}
		
		return needImgStr;
	}
	
	/**
	 * Linear scan with equals, so each check costs the current container size.
	 */
	private boolean contains(Vector<String> container, String element){
		for(int i=0;i<container.size();i++){
			if(container.get(i).equals(element)){
				return true;
			}
		}
		return false;
	}
	
	public void readLocalRecord(){
		Gdx.app.debug("lc2","=================================读取本地取数据=======================================");
		GameReward.readFileStream();
		try{
			// The external game list is tried first; if reading throws, the internal copy is read,
			// and if that throws too the error is dropped and loading goes on.
			GameList.readFileStream(Gdx.files.external(PromoConfig.CGameListFile));
		}catch(Exception e){
           try{
	            GameList.readFileStream(Gdx.files.internal(PromoConfig.DGameListFile));
	        }catch(Exception e1){}        		
		}	
		GamePromote.initDefaultList();
		Gdx.app.debug("lc2", "=================================本地数据读取完毕=======================================");
	}
	
	public String getPromoteData(){
		// Joins the GameList.printf text and all Lan strings into one string.
		String context = GameList.printf() + Lan.getAllStrs();
		return context;
	}
}
