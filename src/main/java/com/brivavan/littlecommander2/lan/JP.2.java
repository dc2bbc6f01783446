package com.brivavan.littlecommander2.lan;

/**
 * Holds the Japanese display text for the game.
 */
public class JP {

	/**
	 * These fields are public and not final, so any code can replace a string at runtime.
	 */
	public static String effect = "エフェクト:  ";
	public static String slowEffect = "フリージング:  ";
	public static String doubleMoney = "獲得金が2倍になる";

	public static String speed = "スピード:";
	public static String range = "範囲:";
	public static String power = "ダメージ:";

	public static String tech = "技術:  ";
	public static String hp = "HP: ";
	public static String fly = "飛行";
	public static String start = "スタート";
	public static String ok = "確定";
	public static String no = "いいえ";
	public static String yes = "はい";

	public static String[] mainMenuStrs = { "スタート", "----", };

	public static String[] optionStrs = { "グリッドをいつも表示する","音声:", "BGM:", "をリセットする", "戻る",
			"ログアウト" };

	public static String menuTitle = "メニュー";

	public static String[] gameMenu = { "つづきから", "リスタート", "オプション", "ゲーム終了" };

	public static String option = "オプション";

	public static String version = "バーション";

	/**
	 * Each label here is paired with buyPointsPrice by index, so both arrays must keep the same
	 * length and order. Adding a pack means adding an entry to each array at the same position.
	 */
	public static String[] buyPoints = { "10000 ポイント券",
			"20000 ポイント券", "45000 ポイント券", "100000 ポイント券",
			"270000 ポイント券", "600000 ポイント券", };

	public static String[] buyPointsPrice = { "$2.99", "$4.99", "$9.99",
			"$19.99", "$49.99", "$99.99", };

	/**
	 * These labels are paired by index with buyCrystalsPrice in the same way, and the six entries
	 * here line up with its six prices.
	 */
	public static String[] buyCrystals = { "1000 クリスタル",
			"2000 クリスタル", "4500 クリスタル", "10000 クリスタル",
			"27000 クリスタル", "60000 クリスタル", };

	public static String[] buyCrystalsPrice = { "$2.99", "$4.99",
			"$9.99", "$19.99", "$49.99", "$99.99", };

	public static String buyUpgradePts = "ポイント券を購入する";

	public static String buyCrystalsTitle = "クリスタルを購入する";

	public static String back = "戻る";
	public static String next = "続く";
	public static String confirm = "確認する";


	public static String exp = "経験値: ";

	/**
	 * There are eighteen entries, and each is a full line that carries its own prefix label, so a
	 * new tip must include its prefix. Not every entry uses the same prefix.
	 */
	public static String[] tip = {
			"提示：カジュアルモード、ノーマルモード、ヘルモードをクリアすると、それぞれ一つ星、二つ星、三つ星の評価を受けられる。もっとレベル高いステージに挑戦するには、もっと多くの星をアンロックしなければならない。",
			"提示：毎回バトルは勝敗を問わず、一定の経験値が得られる。経験値は司令官を更に上のランクにアップグレードさせることができる。",
			"提示：一定の条件を達成すると、20枚以上にも及ぶメダルを獲得できる！しかもいくつかのメダルは、繰り返して獲得できる。",
			"提示：初心者向けのカジュアルモードは簡単なのだが、偉大なる司令官として、より高いレベルへ挑戦決行！",
			"提示：スローターワーでを配備して、集まってきた敵をカノン砲といった重火器で殲滅するのは、効果的な攻撃方式である。",
			"提示：テロロボットと戦闘機は、通常の条件下でステルスするから、レーダーでステルス探知モードを起動することによっては、その姿を現せる。",
			"提示：複数のプラズマティックタワーは協力攻撃によって威力を大いに増大させる同時、スパッタリングも追加される。",
			"提示：アスファルトタワーが火炎噴射タワーとのシナジーによって、灼熱な炎はアスファルトを燃やして、敵軍ユニットに持続的な燃焼ダメージを与える。",
			"提示：重機関銃タワーの狙撃モードは、一定の確率で敵の歩兵、テロロボットと飛行ユニットを秒殺できる。",
			"提示：エネルギー充填タワーは、資源取得モードに切り換えられる。一時使用しない場合は、少し金銭を稼ぐことができる。",
			"提示：組立てワークショップでは、マップから取得したモデュールを組立てられ、防御タワーの威力をより一層強化できる。",
			"提示：マップ上に表示された建物を取り壊すことで、追加の金銭、ポイント券、クリスタル、モデュール、新たな防御タワーなど色んなアイテムを獲得できる。",
			"提示：強力な敵を殲滅し、獲得したポイント券とクリスタルを使って、防御タワーを次々とアップグレードしていくと、簡単にステージクリアできる。",
			"提示：敵を殲滅すれば、エネルギーが蓄えられる。星を1個集めるたびに、1種のスーパー兵器が自動的にアンロックとなる。決定的な瞬間に決定的な役割を果たすため、スーパー兵器を慎重にご利用ください。",
			"提示：ゲームで取得した栄光の星は、メインメニューにある司令官設定の中で使える。アップグレードタイプ次第で、後期の防御が大いに左右されるため、慎重に考えてください。",
			"操作技巧：「押し-スライド」を防御塔位置を-を押して左へあるいは右へスライド指、ショートカットの進級する/売り防御塔。",
			"提示：ラダーで他国のプレーヤーをチャレンジしていくと、栄誉値を稼げる。栄誉値は、国への貢献度を表す上に、各ボーナスの数を左右している。",
			"提示：世界覇者モードでは、他国の領地を占領すると、栄誉値を稼げる。栄誉値は、国への貢献度を表す上に、各ボーナスの数を左右している。" };

}
