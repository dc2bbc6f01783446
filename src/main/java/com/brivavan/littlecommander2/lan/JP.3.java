package com.brivavan.littlecommander2.lan;

// This file shows part of the class JP. This part holds the Japanese text tables
// for medal descriptions, medal labels, commander titles, weapon descriptions, ranks, tower
// modes and AI, and force names and descriptions.
public class JP {
	/**
	 * Twenty-four entries, one per medal; the order is the lookup key, so insert new medals only
	 * at the end.
	 */
	public static String[] medalDescript = {
			"1回のバトルで、ガトリングガンのみで防御しステージクリアした何れかの司令官に授ける。",
			"30日間にわたる戦いを毎日続けた何れかの司令官に授ける。",
			"1回のバトルで、すべての敵を完璧に狙撃した何れかの司令官に授ける。",
			"戦場で敵殲滅数が10,000に達した何れかの司令官に授ける。",
			"戦場で敵殲滅数が100,000に達した何れかの司令官に授ける。",
			"戦場で敵殲滅数が1,000,000に達した何れかの司令官に授ける。",
			"1回のバトルで、獲得金が10,000を越えた何れかの司令官に授ける。",
			"1回のバトルで、獲得金が50,000を越えた何れかの司令官に授ける。",
			"1回のバトルで、獲得金が100,000を越えた何れかの司令官に授ける。",
			"残りHPが僅かになった状態でステージをクリアした何れかの司令官に授ける。",
			"すべてのバトルが完成した上に、せめて一つ星評価を受けた何れかの司令官に授ける。",
			"すべてのバトルが完成した上に、せめて二つ星評価を受けた何れかの司令官に授ける。",
			"すべてのバトルが完成した上に、せめて三つ星評価を受けた何れかの司令官に授ける。",
			"戦場で勇み立て敵を撃破することを通して、ランクを大佐にアップグレードした何れかの司令官に授ける。",
			"戦場で勇み立て敵を撃破することを通して、ランクを五つ星上将にアップグレードした何れかの司令官に授ける。",
			"エンドレスモードで100ウェーブの敵から防御が成功した何れかの司令官に授ける。",
			"エンドレスモードで200ウェーブの敵から防御が成功した何れかの司令官に授ける。",
			"エンドレスモードで300ウェーブの敵から防御が成功した何れかの司令官に授ける。",
			"防御タワーのアンロックがすべて成功した何れかの司令官に授ける。",
			"バトルでモデュール10個を集めた何れかの司令官に授ける。",
			"バトルでモデュール50個を集めた何れかの司令官に授ける。",
			"バトルでモデュール100個を集めた何れかの司令官に授ける。",
			"1回のバトルで、マップ上に表示された建物をすべて取り壊した何れかの司令官に授ける。",
			"授予任何指挥官，因为在某周战役中的卓越表现，被永久授予最高指挥官。" };
	/**
	 * Each label ends with a colon so a value can follow it directly.
	 */
	public static String[] medalInfo = { "授与日付：", "バトル名：", "受容者：" };
	public static String[] commanderTitle = { "装備", "戦略", "補給" };
	public static String[] weaponDesc = {
			"EMP爆弾を1発発射し、敵の電子設備を粉砕する。",
			"本部、至急前線へ支援物資の輸送を頼む。",
			"宇宙からレーザー発射による精密打撃して、敵を防ごうにも防ぎようがないことにさせる。",
			"戦場を火の海にしろ！",
			"血を流すことも犠牲も恐れず！すべての独裁者を打ち倒せ！", "ウルトラ超兵器は、敵をすべて滅ぼす力を持つ。",
			"普通に見えるいくつかの地雷は、並ぶもののない殺傷能力を持つ。",
			"ある時期に敵を撃破すると、ボーナスとして追加の資源を獲得できる。",
			"ミサイル8発を発射し、戦場に生物化学汚染による壊滅的な打撃を与える。" };
	/**
	 * Twenty titles indexed 0 to 19 from lowest to highest; the last two entries are the same
	 * title.
	 */
	public static String[] rankName = { "列兵", "三等兵", "二等兵", "一等兵", "上等兵", "伍長", "軍曹",
			"曹長", "少尉", "中尉", "大尉", "少佐", "中佐", "大佐", "准将", "少将", "中将", "上将",
			"五つ星上将", "五つ星上将" };
	public static String mustSelectOneTower = "防御タワーは、せめて一つ選んでください！";
	/**
	 * Four targeting choices, in the order nearest, farthest, strongest, weakest.
	 */
	public static String[] towerAI = { "一番近い", "一番遠い", "一番強い", "一番弱い" };

	/**
	 * Nineteen rows of exactly two mode names each; row 4 pairs normal mode with invisible-unit
	 * detection instead of overload.
	 */
	public static String[][] towerMode = {
			{ "ノーマルモード", "過負荷モード" }, { "ノーマルモード", "過負荷モード" },
			{ "ノーマルモード", "過負荷モード" }, { "ノーマルモード", "過負荷モード" },
			{ "ノーマルモード", "不可視単位を検出" },
			{ "ノーマルモード", "過負荷モード" },
			{ "ノーマルモード", "過負荷モード" },
			{ "ノーマルモード", "過負荷モード" },
			{ "掃射モード", "狙撃モード" },
			{ "アスファルト爆弾", "アスファルト噴射" },
			{ "高性能地雷", "生化学地雷" }, { "放射雲", "死亡地域" },
			{ "火力増強", "資源取得" },
			{ "チャージモード", "シュートモード" },
			{ "高性能爆弾", "生化学爆弾" },
			{ "自動モード", "手動モード" },
			{ "集火モード", "散乱モード" },
			{ "聚能モード", "持続モード" },
			{ "戦車爆弾", "牛の爆弾" } };

	/**
	 * Same force order as forceName, forceNameFS and forceDescription, so one index serves all
	 * four.
	 */
	public static String[] forceNameWithColor = {
			"#00c8ff" + "ジャスティスリーグ",
			"#ff0000" + "ドラゴンエンパイア",
			"#00ff00" + "世界解放組織" };
	public static String[] forceName = { "ジャスティスリーグ", "ドラゴンエンパイア",
			"世界解放組織" };
	public static String[] forceNameFS = { "JL", "DE", "GLO" };
	/**
	 * Each text switches to '#ffffff' after every colored term and to '#ffff00' for weapon names.
	 */
	public static String[] forceDescription = {
			"      #00c8ff"
					+ "ジャスティスリーグ"
					+ "#ffffff"
					+ "世界一な科学力と軍事力を有する。"
					+ "#00c8ff"
					+ "ジャスティスリーグ"
					+ "#ffffff"
					+ "を選択する。"
					+ "#ffff00"
					+ "電磁パルス爆弾"
					+ "#ffffff"
					+ "を使用して、敵の車両や飛行機を粉砕する；本部を呼んで"
					+ "#ffff00" + "支援物資" + "#ffffff" + "を獲得する；更にスーパー兵器"
					+ "#ffff00" + "宇宙配備レーザー兵器" + "#ffffff"
					+ "を使用して、敵ユニットを精密打撃する。",
			"      #ff0000"
					+ "ドラゴンエンパイア"
					+ "#ffffff"
					+ "の民衆は、一番強い結束力や目標達成に向けた諦めない強い意志力を有する。"
					+ "#ff0000"
					+ "ドラゴンエンパイア"
					+ "#ffffff"
					+ "を選択する。"
					+ "#ffff00"
					+ "高温燃焼爆弾"
					+ "#ffffff"
					+ "を使用して、敵ユニットを破壊する；"
					+ "#ffff00"
					+ "意志の宣伝"
					+ "#ffffff"
					+ "を行って、防御タワーの攻撃力を強化する；更にスーパー兵器"
					+ "#ffff00" + "核弾" + "#ffffff" + "を使用して、敵方の地域に壊滅的な打撃を与える。",
			"      #00ff00"
					+ "世界解放組織"
					+ "#ffffff"
					+ "世界各地から集まった彼らは、世界中の人々を唯一の神のもとに統一させようとする夢を抱えている。"
					+ "#00ff00"
					+ "世界解放組織"
					+ "#ffffff"
					+ "を選択する。"
					+ "#ffff00"
					+ "高性能地雷"
					+ "#ffffff"
					+ "を使用して、敵の進行ルート上に地雷を仕掛けることができる；進撃中"
					+ "#ffff00" + "略奪" + "#ffffff" + "を使用して、敵の資源を略奪できる；更にスーパー兵器"
					+ "#ffff00" + "生化学デスレーン" + "#ffffff"
					+ "を使用して、噂を聞いただけで肝をつぶすほど、敵を震え上がらせる。" };
}
