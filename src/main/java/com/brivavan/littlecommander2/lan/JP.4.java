package com.brivavan.littlecommander2.lan;

/**
 * Japanese text table. Every field is public static and not final, so any code can reassign a
 * field or overwrite an array element.
 */
public class JP {
	public static String[] weaponName = { "電磁パルス爆弾", "支援物資", "宇宙配備レーザー兵器", "高温燃焼爆弾",
			"意志の宣伝", "核弾", "高性能地雷", "略奪する", "生化学デスレーン" };

	public static String[] scoreListName = { "敵を撃破した得点：", "建物を取り壊した得点：",
			"防御タワー売却して：", "残り金得点：", "残りHP得点：", "総得点：" };

	public static String musthave6towers = "せめて6つの防御タワーを入手してからでないと、ネット対戦に参加できない！";
	public static String mustfinish30level = "少なくとも10関地図完成、世界覇者に参加できない！";
	public static String finishPreviousDiff = "前の難易度への挑戦を終わらせてください！";
	public static String finishPreviousLevel = "前のステージへの挑戦を終わらせてください！";

	public static String needMoreCredits = "もっと多くのポイント券が必要！";
	public static String needMoreCrystals = "もっと多くのクリスタルが必要！";

	public static String reachMaxLevel = "防御タワーは、すでに最高レベルに達した！";
	public static String cantUseThisModule = "該当する防御タワーは、この部品が使えない。";

	/**
	 * The '#' here carries no colour digits, unlike the tokens in wave, so a translation keeps it
	 * as it stands.
	 */
	public static String[] getReward = { "獲得する # credits", "獲得する # crsytals",
			"獲得“栄光の星”！", "栄誉値 + #", "味方勢力 + #", "栄光の星+1" };

	public static String challenge = "挑戦";

	/**
	 * 戦闘準備 - 指令官
	 */

	public static String commander = "司令官設定";
	public static String lv = "レベル";
	public static String mainAttr = "主な属性：";
	public static String addAttr = "追加属性：";

	/**
	 * The three empty entries keep the array's length and indices, just as in knowledge.
	 */
	public static String[] attrDesc = {
			"星1個につき、防御タワーの攻撃力を2%増加させる。",
			"星1個につき、2点の複雑度を増加させる。",
			"星1個につき、初期の金銭は100を増加させる。",
			"每顆星减少防御タワーの建造やアップグレードに費やす金銭を1%減少させる",
			"", "", "" };

	/**
	 * 戦闘準備 - ステージ - 最高
	 * 
	 */

	public static String maxWave = "最高防御記録";
	/**
	 * The #rrggbb tokens and the '*' are part of the value; a translation must keep them where
	 * they sit.
	 */
	public static String[] wave = {
			"#ffffff防御する #ff0000* #ffffffウェーブ", "堅守する #ff0000* #ffffff",
			"敵を撃破する#ff0000* #ffffff人" };

	/**
	 * 部品実験室
	 * 
	 */

	public static String towerLab = "組立てワークショップ";

	public static String thread = "数量:";

	public static String[] ladder = { "ラダー", "陣営", "ID", "ランク", "栄誉値", "消耗",
			"チャレンジ", "戦闘力ランキング", "戦闘力", "栄誉値ランキング", "ランキング" };

	/**
	 * プロファイル
	 * 
	 */
	public static String profile = "個人情報";
	/**
	 * The trailing spaces are part of the displayed text.
	 */
	public static String name = "氏名:   ";
	public static String medals = "勲章";

	/**
	 * プロファイル - 登録<br>
	 * Profile - Register
	 * 
	 */
	public static String[] register = { "登録", "アカウント:", "パスワード:",
			"Email:", "ニックネーム:", "アバター:", "サーバー:", "選択", "提出", "account",
			"password", "email@email.com", "Anymous", "変更", "勢力:" };

	public static String selectForce = "勢力選択";

	/**
	 * リトルコマンダー共通項目
	 * 
	 */
	public static String level = "マップ";
	public static String towerLevel = "レベル";

	/**
	 * 難易度
	 * 
	 */
	public static String[] normal = { "通常", "モード" };

	public static String[] singleLife = { "幸運", "モード" };

	public static String[] diff = { "カジュアルモード", "ノーマルモード", "ヘルモード" };

	/**
	 * ステージ選択ボタン
	 * 
	 */
	public static String selectLevel = "ステージ選択";

	/**
	 * 防御タワー選択画面
	 * 
	 */
	public static String selectTower = "防御タワー選択";

	public static String inUse = "(使用中)";

	public static String[] labAttr = { "攻撃力 ", "攻撃範囲 ", "攻撃スピード ", "技術点数 ",
			"モデュールを拡大すれば増加する", "点の技術点数上限" };

	/**
	 * 戦闘結果
	 **/
	public static String[] defenseWaves = { "防御ウェーブ数：", "クリア時間 - ", "撃破数：",
			"堅守所要時間：" };

	/**
	 * 情報ウィンドウ
	 * 
	 */
	public static String[] informationName = { "名称：", "用途：", "数量：" };
	/**
	 * These three arrays supply the values for the three labels in informationName.
	 */
	public static String[] informationTitle0 = new String[] { "栄光の星",
			"栄光の星", "ポイント券", "クリスタル", "栄光の星", "クリスタル", "防御タワーモデュール",
			"防御タワー", "栄光の星" };
	public static String[] informationTitle1 = new String[] { "多種", "多種",
			"防御タワーアップグレード", "多種", "多種", "多種", "防御タワーアップグレード", "防御", "多種" };
	public static String[] informationTitle2 = new String[] { "ごく少数", "ごく少数",
			"より多く", "中ほど", "より多く", "中ほど", "较少", "より多く", "ごく少数", "" };

	/**
	 * Index order matters: the empty strings hold places, and removing one would shift every later
	 * entry to a new index. Each non-empty entry begins with six spaces and a #3d1700 token that
	 * belong to the value.
	 */
	public static String[] knowledge = new String[] {
			"      #3d1700栄光の星1個を獲得した！ランクが1ずつアップグレードすると、ボーナスとして栄光の星1個を獲得できる。これによって、司令官の能力が向上できる上に、更に強大なスーパー兵器を入手できる！",
			"      #3d1700栄光の星1個を獲得した！新しい勲章を1つずつ獲得すると、ボーナスとして栄光の星1個を獲得できる。これによって、司令官の能力が向上できる上に、更に強大なスーパー兵器を入手できる！",
			"      #3d1700一部のポイント券を獲得した！バトルで、敵ユニットを1体撃破するごとに、一定の確率でポイント券を獲得できる！ポイント券は、ゲーム内ショップでも買える。",
			"      #3d1700一部のエネルギークリスタルを獲得した！バトルで、敵ユニットを1体撃破するごとに、エネルギークリスタルを獲得できる！エネルギークリスタルは、ラダーに挑戦して獲得できるほか、ゲーム内ショップでも買える。",
			"      #3d1700ランクが1ずつアップグレードするなり、新しい勲章を1つずつ獲得するなり、ボーナスとして栄光の星1個を獲得できる。これによって、司令官の能力が向上できる上に、更に強大なスーパー兵器を入手できる！",
			"", "", "", "      #3d1700一部金銭を獲得した！バトルで、建物を1軒ずつ取り壊すと、金銭を獲得できる！金銭は、敵の進撃を食い止めるための防御タワーを建造、またはアップグレードするのに使える。",
			"      #3d1700一部のポイント券を獲得した！バトルで、建物を1軒ずつ取り壊すと、一定の確率でポイント券を獲得できる！ポイント券は、ゲーム内ショップでも買える。",
			"      #3d1700一部のエネルギークリスタルを獲得した！バトルで、建物を1軒ずつ取り壊すと、一定の確率でエネルギークリスタルを獲得できる！エネルギークリスタルは、ラダーに挑戦して獲得できるほか、ゲーム内ショップでも買える。",
			"      #3d1700モデュールを1個獲得した！バトルで、建物を1軒ずつ取り壊すと、一定の確率で新しい防御タワーモデュールを獲得できる！組立てワークショップでは、あなたの防御タワーに組み立てられる！",
			"      #3d1700防御タワーを1個獲得した！バトルで、建物を1軒ずつ取り壊すと、一定の確率で新しい防御タワーを獲得できる！注意、これは同バトルのみで使える。",
			"      #3d1700注意！注意！戦闘機はステルスユニットである。すべてのステルスユニットは、アンチステルスレーダーで位置を確定してからでないと、攻撃できないということ。",
			"      #3d1700アップグレード！防御タワーは、次々と敵を撃破することを通して溜めた経験値で、更に高いレベルにアップグレードできる。防御タワーは、1個ずつ計3回でアップグレードできる。",
			"", "" };
}
