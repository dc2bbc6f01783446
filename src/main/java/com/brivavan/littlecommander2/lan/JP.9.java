package com.brivavan.littlecommander2.lan;

/**
 * Japanese texts: the tutorial lines, the radar support message, dialog titles, a server
 * connection message, the headshot label and the enhancement labels.
 */
public class JP {
	public static String headshot = "ヘッドショット: ";

	/**
	 * The order is warning, message, confirmation. Entries are addressed by index, so reordering
	 * changes which title a given index yields.
	 */
	public static String[] dialogTitle = { "警告", "メッセージ", "確認" };
	/**
	 * The first two entries are the skip and start button labels, and the tutorial lines follow in
	 * step order. The #rrggbb markers switch text colour inline and must stay intact.
	 */
	public static String[] tut = {
			"スキップ",
			"スタート",
			"#ffffff      尊敬なる司令官閣下、リトル司令官の世界へようこそ。優れたチュートリアルは勝利の4分の3に相当すると言われています。これから、私はこのゲームの基本操作について、ご説明させていただきます。このチュートリアルをスキップする場合は、“#00ff00スキップ#ffffffをクリックしてください”。",
			"#ffffff      敵襲です！点滅している防御タワーのアイコンをここにドラッグして，#00ff00*#ffffff，を建造し、敵の攻撃に抵抗してください",
			"#ffffff      ブラボー！敵を簡単に殲滅しました。ボーナス金銭も獲得しました；建造したばかりの防御タワーをクリックして、#00ff00“アップグレード”#ffffffを選択し，金銭を使って、同防御タワーをアップグレードできます。最大で#00ff00防御タワーをレベル3にアップグレードできます。#ffffff",
			"#ffffff      タワーごとには豊富な属性設定がる；\n#00ff00“设置”#ffffffをクリックして可以设置防御タワーのAIタイプを設定できるとともに、攻撃モードを切り替えられます。",
			"#ffffff      右侧のインターフェイスは、防御タワーの詳細情報を表示でき、防御タワーが優先的にロックオンする目標（防御タワーに一番近い、防御タワーに一番遠い、残りHP一番多い、残りHP一番少ない）を設定できるとともに、防御タワーの攻撃モードを切り替えられます。；左侧の空き地をクリックして、このインターフェイスを回収できます。\n次は、防御タワーを#00ff00過負荷モード#ffffffに切り替えてみましょう。",
			"#ffffff      我々は、スーパー兵器で逃れた敵を殲滅できる。エネルギーが#ffff001、2、3つ星#ffffffに累積すると，それぞれのスーパー兵器を選択し放出できる。\n次は、#00ff00*#ffffffこのウェーブの敵を殲滅しろ。",
			"#ffffff      マップ上の建物は取り壊すことができるため、マップ上の建物をクリックすると、防御タワーを発射させて目標建物を取り壊して、新たな防御タワーを建造する空間を獲得する；建物を取り壊す時、ランダムにいくつかの資源を獲得できる。",
			"#ffffff      Mをクリックすると、現行ステージのミッションが表示できる。在ヘルモードでは、1つのメインミッションと2つのエクストラミッションがある。",
			"#ffffffチュートリアルは以上です。それでは、お楽しみください！",
			"#ffffff過負荷モードに入った防御タワーは、一時スーパー攻撃力を発揮する。その代償は防御タワーが修復できない損傷が発生すること。" };

	/**
	 * Each label ends with a colon, so the value is expected to be appended directly after it.
	 */
	public static String enhance[] = { "効果を高め:", "採掘速度:", "合計資源:" };

	public static String radarsupport = "#ffffff諸君の軍事行動を支援するために、我々は特にレーダーステーションを1つ配給した！";
	public static String cantconnect2Server = "サーバーに接続できません！ログアウトしますか？（一部のファイルは、失う可能性があります。）";

}
