/*
 * Holds the game's Japanese display text as public static strings and string arrays, along with
 * five integer language codes. No code here formats or draws any of it. init makes Japanese the
 * current language: it stores TYPE_JP in Lan.TYPE and points the matching Lan fields at these same
 * objects, so code that reads Lan afterwards gets this text. Many arrays are read by position and
 * line up with one another (towerMode rows follow towerName, weaponDesc follows weaponName, the
 * price arrays follow the item arrays), so inserting or reordering one entry shifts the meaning of
 * every later index. Much of the text embeds #rrggbb color codes and the markers *, # and %, which
 * sit where numbers or names belong in the sentence.
 */
package com.brivavan.littlecommander2.lan;

/**
 * Japanese display strings and the type constants used to select the language.
 */
public class JP {

	/**
	 * Language codes 0 to 4, one per language as the trailing notes say; init reads TYPE_JP from
	 * this group. They are plain mutable ints, not final constants, so init stores whatever
	 * TYPE_JP holds when it runs, which is 4 unless something reassigned it first.
	 */
	public static int TYPE_EN = 0;// 英语
	public static int TYPE_CN_TW = 1;// 繁体
	public static int TYPE_KR = 2;// 韩语
	public static int TYPE_CN_ZH = 3;// 简体
	public static int TYPE_JP = 4;// 日语


    /**
     * Three labels in a fixed order: the no-supply label, the choose prompt, then the start
     * button. init hands this same array to Lan.battleRate.
     */
    public static String[] battleRate = {
            "No supply", "Please choose the military supplies", "Start"};
    public static String winTips = "いくつかの提示，司令官！";
    /**
     * Index 0 is empty and index 1 is " Free" with a leading space, so either entry can be
     * appended straight after another label; picking index 0 adds nothing.
     */
    public static String[] buyPtsFree = { "", " Free" };
    /**
     * States the same two entry conditions as the full messages musthave6towers and
     * mustfinish30level further down, in short form; keep them in step when a requirement changes.
     */
    public static String[] modeTips = {
            "少なくとも10関地図完成",
            "せめて6つの防御タワーを入手"};
    public static String pleaseinputnick = "を入力してください（のニックネームで世界の覇権争いに）";
    // 超级武器提示
    public static String tutSuperWeapon = "敵は逃げるよ！すぐに発射超兵器迎撃彼ら！";
    /**
     * Shown when the chosen tile cannot be attacked directly because it lies deep behind enemy
     * lines.
     */
    public static String cantattthistile = "申し訳ありません、直接攻撃できない敵の後方に深く入り込むの領土。";
    public static String always = "いつも";
    /**
     * Ends in a colon and a space so that a name can follow directly.
     */
    public static String lord = "領主: ";
    /**
     * Five offer dialogs. Rows 0 and 1 hold five entries (title, buy button, later button, body,
     * hide label); rows 2 to 4 hold only four, so index 4 exists only in the first two rows. Rows
     * 3 and 4 are identical. Each body switches color with #rrggbb codes and returns to #ffffff
     * after each highlighted part.
     */
    public static String[][] packages= {
        { "防御タワーメガパック", "買う！", "のちほどにね", "尊敬なる司令官閣下！いつもバトルでへとへとですか?それとも、よく敵の群れに囲まれているんですか?ドンウォーリー！#ffff00防御タワーメガパックLV1#ffffffは、ただ今参上！今購入す#ffff00ると直ちにレベル10の高射砲、カノン砲、プリズムクタワー#ffffffをゲットできます！それに、#ffff00高級モジュール#ffffff全セット搭載済みです！原価なら#00ff00$40#ffffffが要りますが、なんと今だけ#00ff00$4.99#ffffff！", "これを隠す" },
        { "防御タワーメガパック", "買う！", "のちほどにね", "尊敬なる司令官閣下！いつもバトルでへとへとですか?それとも、よく敵の群れに囲まれているんですか?ドンウォーリー！#ffff00防御タワーメガパックLV2#ffffffは、ただ今参上！今購入すると直ちに#ffff00レベル5のエネルギータワー、プラズマ砲、電磁砲、ミサイルサイロ#ffffffをゲットできます！それに、#ffff00高級モジュール#ffffff全セット搭載済みです！原価なら#00ff00$60#ffffffが要りますが、なんと今だけ#00ff00$9.99#ffffff！", "これを隠す" },
        { "ステップアップメガパック", "素敵！", "のちほどにね", "最新特典、いよいよ始まります！ #ffff00ステージ1クリアおめでとうございます#ffffff！次のディフェンスバトルで更なるご健闘をお祈りするとともに、ステップアップメガパックが誕生！ なんと今だけ#00ff00$19.99#ffffffで購入すると、#ffff00100000ポイント券と10000クリスタル，レベル5とレベル6レベル7のタワーモジュール全セット#ffffff(原価なら#00ff00$80#ffffffと高い)をゲットできる上に、驚くほど数多くの防御タワーをアンロックしグレードアップできます！ 最後まで勝ち抜けて、敵本陣を叩き潰すあなたのために、一肌脱ぎます！" },
        { "限定特典", "-", "のちほどにね", "大特売だ！大特売だよー！今、いずれかのポイント券を購入すると、購入量次第でオマケ付きというお得な特典をお楽しみいただけます！ #ffff00数量限定で、最初の一回だけですよ！" },
        { "限定特典", "-", "のちほどにね", "大特売だ！大特売だよー！今、いずれかのポイント券を購入すると、購入量次第でオマケ付きというお得な特典をお楽しみいただけます！ #ffff00数量限定で、最初の一回だけですよ！" }
    };
    /**
     * Same text as youdonthavecrystals further down; init copies the two under different Lan
     * names.
     */
    public static String youdonthavecrystalsbuy = "クリスタルが足りません、ご購入ください。";
    public static String youdonthavepointsbuy = "ポイント券が足りません、ご購入ください。";
    // LC1礼包
    public static String[] lc1Package = { "無料メガパック", " 長い間ご愛顧いただきありがとうございました。#00ff00皆様から『リトル司令官1 -第二次世界大戦タワー』へのご協力いただくことに報いるために、#ffffffリトル司令官1のプレーヤー向けに無料メガパックを実施いたします！初代プレーヤーは皆、#ffff003000#ffffffポイント券、#ffff00300#ffffffクリスタル、#ffff00レベル1タワーモジュール全セットを無料で獲得できます！ 総価額10元超、全部無料でゲット！#ffffff", "素敵！", "のちほどにね" };

    public static String purchaseremoveAds = "任意の購入は広告を削除します。";
    public static String initializing= "初期化中...";
    /**
     * Four entries: title, body, accept button, decline button. The body has * markers where the
     * price belongs. init installs this array as Lan.sales, not under its own name.
     */
    public static String[] sales_v2 = {
            "大特売ー", "      特売だよー！ 特売だよー！#00ffff“新参ギフトパック”#ffffffキャンペーン実施中！#00ffff#ffff0010,000#ffffffポイント券入りでござんす #ffff001,000 #ffffffクリ#ffff00スタル、レベル1とレベル2のタワーモジュール全セット#ffffff！総価額3000元超のわりに、なんと今だけ*元！#ffffff*元なら今買わなきゃ損だよ！一人につき一枚のみ、こんなチャンスざらにはあらへんで！", "オレもう決まった", "あたしにはできません" };
    public static String dontModifyArchive = "ローカルセーブエラー！";
    public static String yougetstarforpassblock = "おめでとう！敵拠点1ヶ所を破壊し、“栄光の星”1個を獲得した！";
    /**
     * The * after V marks where the newer version number goes.
     */
    public static String versionExpired ="本バージョンのリトル司令官2は既に期限が過ぎましたので、サーバに接続できないことになるかもしれません。最新版のV*にバージョンアップしてください。";
    /**
     * Two entries; the second is empty, so anything appended after the speed label comes from
     * elsewhere.
     */
    public static String[] serverInfo = {
        "接続スピード:", "" };
    /**
     * Five server states, indexed 0 to 4: new, very popular, smooth, busy, crowded. Each starts
     * with the same yellow label and colors its value red, green or orange.
     */
    public static String[] serverStatus = {
        "#ffff00状態:     #ff0000新サーバー", "#ffff00状態:     #ff0000人気爆発", "#ffff00状態:     #00ff00流暢", "#ffff00状態:     #ff8800ビジー", "#ffff00状態:     #ff0000混雑" };
    public static String selectServer = "サーバーの選択";
    public static String luckMode = "ラキーモードをアンロックするには、ノーマルモードをクリアしてください。";
    /**
     * * marks the tower level the player must reach.
     */
    public static String needLevel = "組立てられません！砲塔をレベル * までアップグレードして、更に高いレベルのモジュールをアンロックしてください！";
    public static String moduleTut = "右側のボタンをクリックして、組立てワークショップに入ります。獲得したばかりのモジュールを使って、砲塔を強化しましょう！";
    public static String missionnotavailable = "本難易度では使用できません。（ヘルモードでは使用できます）。";
    public static String willLostActivePts = "ゲームを再起動するには、行動ポイント1点が控除されます！";
    /**
     * Carries two markers: * for stars already earned and # for stars still needed. The rest of
     * the sentence restates the casual, normal and hell ratings of one, two and three stars.
     */
    public static String needStars = "*個の星を入手した、次のステージをアンロックするまで、あと#個の星が必要となる，カジュアルモード、ノーマルモード、ヘルモードをクリアすると、それぞれ一つ星、二つ星、三つ星の評価を受けられる。";
    /**
     * These stat labels end with a colon and two spaces, so a value can be appended directly after
     * them.
     */
    public static String damage = "マメージ:  ";// 伤害
    public static String wholeMap = "全戦場マップ";
    public static String attRadius = "攻撃半径:  ";// 攻击半径:
    public static String mineSum = "地雷数量:  ";
    public static String missileSum = "ミサイル数量:  ";
    public static String speed200 = "+200%スピード";// 速度+200%
    public static String toxicDamage = "毒ダメージ:  ";// 毒性伤害
    public static String lastTime = "持続時間:  ";// "持续时间: "
    public static String burnDamage = "強熱時間:  ";
    public static String damageTime = "ダメージ時間:  ";// "伤害时间: "
    public static String support = "サポート:  ";// "支持: "

	public static String effect = "エフェクト:  ";
	public static String slowEffect = "フリージング:  ";
	public static String doubleMoney = "獲得金が2倍になる";

	/**
	 * Unlike the stat labels above, these three have no trailing space after the colon.
	 */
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

	/**
	 * The trailing comma does not add an element in a Java array initializer, so this array has
	 * length 2.
	 */
	public static String[] mainMenuStrs = { "スタート", "----", };

	/**
	 * Six entries: always-show-grid, sound, music, reset, back, logout.
	 */
	public static String[] optionStrs = { "グリッドをいつも表示する","音声:", "BGM:", "をリセットする", "戻る",
			"ログアウト" };

	public static String menuTitle = "メニュー";

	/**
	 * Four entries in this order: resume, restart, options, quit.
	 */
	public static String[] gameMenu = { "つづきから", "リスタート", "オプション", "ゲーム終了" };

	public static String option = "オプション";

	public static String version = "バーション";

	/**
	 * Six packs. The trailing comma adds no seventh element. Entry i pairs with buyPointsPrice[i];
	 * for example, index 2 "45000 ポイント券" costs "$9.99".
	 */
	public static String[] buyPoints = { "10000 ポイント券",
			"20000 ポイント券", "45000 ポイント券", "100000 ポイント券",
			"270000 ポイント券", "600000 ポイント券", };

	public static String[] buyPointsPrice = { "$2.99", "$4.99", "$9.99",
			"$19.99", "$49.99", "$99.99", };

	/**
	 * Six crystal packs, paired index by index with buyCrystalsPrice. The price list is the same
	 * as for points; for example, index 3 "10000 クリスタル" pairs with "$19.99".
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
	 * Eighteen hints. Most begin with 提示, while index 15 begins with 操作技巧. init installs this
	 * array both as Lan.tip and as Lan.tipShort.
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

	/**
	 * Twenty-four medal texts in tiers. Kills of 10,000, 100,000 and 1,000,000 are indexes 3 to 5.
	 * Battle money of 10,000, 50,000 and 100,000 is 6 to 8. Star ratings one to three are 10 to
	 * 12. Endless waves 100, 200 and 300 are 15 to 17. Modules 10, 50 and 100 are 19 to 21.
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
	 * Three labels for a medal's details: award date, battle name, recipient.
	 */
	public static String[] medalInfo = { "授与日付：", "バトル名：", "受容者：" };
	/**
	 * The three commander upgrade categories (equipment, strategy, supply); textTitle entries 6 to
	 * 8 and textInfo 6 to 8 cover the same three in the same order.
	 */
	public static String[] commanderTitle = { "装備", "戦略", "補給" };
	/**
	 * Nine entries, each paired with weaponName at the same index, three per force in forceName
	 * order. Indexes 0 to 2 are the first force's EMP bomb, supply drop and space laser; 3 to 5
	 * and 6 to 8 follow for the other two forces, matching the weapons each forceDescription entry
	 * names.
	 */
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
	 * Twenty ranks from lowest to highest. Index 13 is 大佐, the rank named by medalDescript[13].
	 * Indexes 18 and 19 hold the same top rank.
	 */
	public static String[] rankName = { "列兵", "三等兵", "二等兵", "一等兵", "上等兵", "伍長", "軍曹",
			"曹長", "少尉", "中尉", "大尉", "少佐", "中佐", "大佐", "准将", "少将", "中将", "上将",
			"五つ星上将", "五つ星上将" };
	public static String mustSelectOneTower = "防御タワーは、せめて一つ選んでください！";
	/**
	 * Four targeting choices: nearest, farthest, strongest, weakest. tut[6] lists the same four
	 * targets in the same order.
	 */
	public static String[] towerAI = { "一番近い", "一番遠い", "一番強い", "一番弱い" };

	/**
	 * Nineteen rows of two mode names; row i belongs to towerName[i]. For example, row 4 (レーダー)
	 * switches to detecting invisible units, and row 8 (重機関銃タワー) has sweep and sniper modes, the
	 * sniper mode that tip[8] describes.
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
	 * Same three names as forceName, each with a #rrggbb prefix: #00c8ff, #ff0000 and #00ff00.
	 * forceDescription uses these same colors for each force. The + joins literals only, so each
	 * entry is a compile-time constant.
	 */
	public static String[] forceNameWithColor = {
			"#00c8ff" + "ジャスティスリーグ",
			"#ff0000" + "ドラゴンエンパイア",
			"#00ff00" + "世界解放組織" };
	/**
	 * Plain names in the same order, indexes 0 to 2, with no color prefix.
	 */
	public static String[] forceName = { "ジャスティスリーグ", "ドラゴンエンパイア",
			"世界解放組織" };
	/**
	 * Initials of the three forces at the same indexes as forceName.
	 */
	public static String[] forceNameFS = { "JL", "DE", "GLO" };
	/**
	 * One description per force, in forceName order. Each opens with six spaces of indent and the
	 * force's color, returns to #ffffff for plain text, and marks the three weapon names in
	 * #ffff00.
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
	/**
	 * Nine names in three groups of three per force; index i is described by weaponDesc[i].
	 */
	public static String[] weaponName = { "電磁パルス爆弾", "支援物資", "宇宙配備レーザー兵器", "高温燃焼爆弾",
			"意志の宣伝", "核弾", "高性能地雷", "略奪する", "生化学デスレーン" };

	/**
	 * Six score lines; the last, 総得点, is the total of the ones before it.
	 */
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
	 * Six reward formats; # marks the amount where one appears, as in "栄誉値 + #".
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
	 * Seven entries; only the first four have text, each giving a per-star bonus: +2% attack, +2
	 * complexity, +100 starting money, and 1% cheaper building and upgrades. The last three are
	 * empty.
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
	 * Three goal formats using the * marker: defend * waves, hold out *, kill * enemies. These are
	 * the same three goals, in the same order, as missionNames.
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

	/**
	 * Eleven ladder labels covering force, ID, rank, honor, cost, challenge and the two ranking
	 * tables.
	 */
	public static String[] ladder = { "ラダー", "陣営", "ID", "ランク", "栄誉値", "消耗",
			"チャレンジ", "戦闘力ランキング", "戦闘力", "栄誉値ランキング", "ランキング" };

	/**
	 * プロファイル
	 * 
	 */
	public static String profile = "個人情報";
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

	/**
	 * Same two-part title form as normal: mode name first, then モード.
	 */
	public static String[] singleLife = { "幸運", "モード" };

	/**
	 * Three difficulties from easiest to hardest; their index order matches the one-, two- and
	 * three-star ratings described in tip[0].
	 */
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

	/**
	 * Six fragments. The last two wrap a number: "モデュールを拡大すれば増加する" + n + "点の技術点数上限".
	 */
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
	 * informationTitle0, informationTitle1 and informationTitle2 are read together by index. For
	 * example, index 2 gives the name ポイント券, the use 防御タワーアップグレード and the amount より多く.
	 */
	public static String[] informationTitle0 = new String[] { "栄光の星",
			"栄光の星", "ポイント券", "クリスタル", "栄光の星", "クリスタル", "防御タワーモデュール",
			"防御タワー", "栄光の星" };
	public static String[] informationTitle1 = new String[] { "多種", "多種",
			"防御タワーアップグレード", "多種", "多種", "多種", "防御タワーアップグレード", "防御", "多種" };
	public static String[] informationTitle2 = new String[] { "ごく少数", "ごく少数",
			"より多く", "中ほど", "より多く", "中ほど", "较少", "より多く", "ごく少数", "" };

	/**
	 * Seventeen item explanations. Indexes 5 to 7, 15 and 16 are empty. Each non-empty entry opens
	 * with six spaces and the dark #3d1700 color.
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

    public static String information = "現在公開可能な情報";

    /**
     * Pieces for a sentence built around numbers: "第 " and " 日" surround the day count, and "レベル "
     * and " のモデュール" surround a module level.
     */
    public static String[] dailyReward = { "毎日ボーナス", "第 ", " 日", "をクリックして", "レベル ", " のモデュール" };


    /**
     * Ten help titles, each paired with textInfo at the same index.
     */
    public static String[] textTitle = {"どうやって、ボーナスを獲得するか", "どうやって、勢力を選択するか"
            , "栄光の星の使い方", "勲章について"
            , "世界覇者モード", "ラダーに挑戦する"
            , "装備アップグレード", "戦略アップグレード"
            , "物資アップグレード", "幸運モード"};

    /**
     * Ten help texts that open with full-width spaces and #3d1700 and use \n for line breaks.
     * Entry 0's bonus formula works like this: with force score 2, honor 10, rank value 3, total
     * population 300 and own population 100, the bonus is 2×10×3×300/100 = 180.
     */
    public static String[] textInfo = {
            "　　　　　　#3d1700毎日午前零時より、世界覇者システムは、前日3つの勢力の得点状況を統計して、プレーヤー1人ずつもらうべきボーナスを計算する。ボーナス計算式は：\n　　　　　　ボーナス=自国勢力の得点*栄誉値*ランク値*3つの勢力の総人口/自国人口。"
            ,
            "　　　　　　#3d1700人口が多ければ多いほど、国家勢力がもっと強いというわけではないため、国籍を選択する際に、慎重に考えておくのが必要である。；人口が多すぎると、1人に当たる平均ボーナスは少なくなるに加えて、勢力範囲を占領するのも難しくなってしまう。勢力は決定したが最後、変更できないことになっている。"
            , "　　　　　　#3d1700栄光の星は数が限られている。カテゴリーごとにあたる使用量は最大20個(今のところ獲得量は最大40個)。アップグレード方向次第で、後期の防御が多いに左右されるため、慎重に考えておくのが必要である。"
            , "　　　　　　#3d1700勲章はバトルで獲得できる（いくつかの勲章はバトルごとで1回獲得できる）。勲章は、司令官の作戦能力を反映しているため、勲章を集めるのも楽しみである。獲得した勲章は、ラダーで全部表示される。"
            , "　　　　　　#3d1700国の栄光のために！他国に進撃し打ち勝てば、該当地域での自国勢力の勝利点が増加する上に、栄誉値次第でボーナスを獲得する；先に100勝利点を獲得した国は、該当地域を占領することになる同時、すべての勢力は勝利点がゼロになる。"
            ,
            "　　　　　　#3d1700ラダーはプレーヤーの戦闘力をを反映している，ラダーで他国のプレーヤーをチャレンジしていくと、より多くの栄誉値を稼げる。次々と挑戦し打ち勝って、ラダーのトップになれ！"
            ,
            "　　　　　　#3d1700装備アップグレードを選択すると、防御タワーの攻撃力が総体的に引き上げられ、防御タワーが許容できる最大複雑度が増加できるため、後期の防御では更に大きな優位性が得られる。"
            ,
            "　　　　　　#3d1700戦略アップグレードを選択すると、スーパー兵器ごとの力が選択的に引き上げられ、防御力の超強い敵を攻撃するときに、更に大きな優位性が得られます。\n      栄光の星2個ずつ使って、スーパー兵器のポイントが1点増加できる。"
            ,
            "　　　　　　#3d1700物資アップグレードを選択すると、初期は更に多い金銭を持つことになるため、低速発展におけるボトルネックを避けられる。後期は、防御タワーの価格が安くなるため、巨大な資源優位性が得られる。"
            ,
            "　　　　　　#3d1700幸運モードで回転式機関銃タワーを使うだけ、でも，毎回に建物が破壊され、、1/2の確率で新しい防御タワーを取る。"
            };

    /**
     * Nineteen tower names; index i also selects the towerMode row, and extraMissionsType rows 1
     * and 4 repeat indexes 0 to 15.
     */
    public static String[] towerName = {
            "回転式機関銃タワー",
            "フリージングタワー",
            "ミサイルタワー",
            "火炎噴射タワー",
            "レーダー",
            "高射砲",
            "カノン砲",
            "プリズムクタワー",
            "重機関銃タワー",
            "アスファルトタワー",
            "地雷タワー",
            "放射タワー",
            "エネルギータワー",
            "プラズマ砲",
            "電磁砲",
            "ミサイルサイロ",
            "天体レーザー",
            "スーパー磁気嵐コイル",
            "乳牛投射塔"};


	/**
	 * 120 map names: 60 named maps, then 地域 001 to 地域 060 at indexes 60 to 119. The trailing comma
	 * adds no element, and the first name carries a trailing space.
	 */
	public static String[] mapName = { "レディトゥーゴー ", "栄光の旅立ち", "完璧防御", "農場防衛戦", "ツイストアンドターン",
			"ノーチョイス", "謎のジャングル", "森の出口", "きざはし", "川を渡れ", "砂漠の片隅", "川沿いを進もう", "拠点突撃",
			"兵営奇襲", "軍隊整備", "森の果て", "遺跡を越える", "急行軍", "マヌーバー", "多点ディフェンス", "神殿探索",
			"荒れ地の片隅", "ループディフェンス", "国境越え", "異国風情", "モノリスの地", "破壊されたピラミッド", "遺跡の中の定期市",
			"戦略的移転", "新しい旅路", "リグループ", "巨石の崖", "馴染んだ道", "分かれ道", "小町に入る", "無人定期市",
			"迂回探索", "コミュニティ防衛戦", "段階的な勝利", "二手に分ける", "小町の廓外の入口", "崖の上の小屋", "敵の後方に潜入",
			"ミステリーミッション", "兵士の彫像", "対称的な出口", "選択困難症", "同じ目標", "季節交代", "冷寒地域に入る",
			"氷結した町", "待ち伏せ戦略", "崖の影", "クリスクロス", "手分けして殲滅する", "錯覚の道", "ダブルタワー",
			"回転のサークル", "勝つこと請け合い", "新たな道のり", "地域 001", "地域 002", "地域 003", "地域 004",
			"地域 005", "地域 006", "地域 007", "地域 008", "地域 009", "地域 010", "地域 011",
			"地域 012", "地域 013", "地域 014", "地域 015", "地域 016", "地域 017", "地域 018",
			"地域 019", "地域 020", "地域 021", "地域 022", "地域 023", "地域 024", "地域 025",
			"地域 026", "地域 027", "地域 028", "地域 029", "地域 030", "地域 031", "地域 032",
			"地域 033", "地域 034", "地域 035", "地域 036", "地域 037", "地域 038", "地域 039",
			"地域 040", "地域 041", "地域 042", "地域 043", "地域 044", "地域 045", "地域 046",
			"地域 047", "地域 048", "地域 049", "地域 050", "地域 051", "地域 052", "地域 053",
			"地域 054", "地域 055", "地域 056", "地域 057", "地域 058", "地域 059", "地域 060", };


	public static String[] moduleName = 
		{"工業用バッテリー", //0
		"工業用バッテリーII型", //1
		"メタンガスバッテリー", //2
		"メタンガスバッテリーII型", //3
		"光能バッテリー", //4
		"光能バッテリーII型", //5
		"イオンバッテリー", //6
		"イオンバッテリーII型", //7
		"原子力エネルギーバッテリー", //8
		"原子力エネルギーバッテリーII型", //9
		
		"工業用バッテリーIII型", //10
		"工業用バッテリーIV型", //11
		"メタンガスバッテリーIII型", //12
		"メタンガスバッテリーIV型", //13
		"光量バッテリーIII型", //14
		"光量バッテリー IV型", //15
		"イオンバッテリーIII型", //16
		"イオンバッテリーIV型", //17
		"原子力エネルギーバッテリーIII型", //18
		"原子力エネルギーバッテリーIV型", //19
		
		"ヤマネコ型装填システム", //20
		"フェレット型装填システム", //21
		"アカギツネ型装填システム", //22
		"ハイエナ型装填システム", //23
		"コヨーテ型装填システム", //24
		"レパード型装填システム", //25
		"ゲパルト型装填システム", //26
		"ジャガー型装填システム", //27
		"ピューマ型装填システム", //28
		"サーベルタイガー型装填システム", //29
		
		"ヤマネコII型装填システム", //30
		"フェレットII型装填システム", //31
		"アカギツネII型装填システム", //32
		"ハイエナII型装填システム", //33
		"コヨーテII型装填システム", //34
		"レパードII型装填システム", //35
		"ゲパルトII型装填システム", //36
		"ジャガーII型装填システム", //37
		"ピューマII型填装システム", //38
		"サーベルタイガーII型装填システム", //39
		
		"ハチドリ型発射システム", //40
		"ヒバリ型発射システム", //41
		"アマツバメ型発射システム", //42
		"カササギ型発射システム", //43
		"オスプレイ型発射システム", //44
		"ハイイロガン型発射システム", //45
		"チョウゲンボウ型発射システム", //46
		"ハゲワシ型発射システム", //47
		"ファルコン型発射システム", //48
		"イヌワシ型発射システム", //49
		
		"ハチドリII型発射システム", //50
		"ヒバリII型発射システム", //51
		"アマツバメII型発射システム", //52
		"カササギII型発射システム", //53
		"オスプレイII型発射システム", //54
		"ハイイロガンII型発射システム", //55
		"チョウゲンボウII型発射システム", //56
		"ハゲワシII型発射システム", //57
		"ファルコンII型発射システム", //58
		"イヌワシII型発射システム", //59
		
		"ワリー型弾薬システム", //60
		"ブラジー型弾薬システム", //61
		"ホルデル型弾薬システム", //62
		"バルデル型弾薬システム", //63
		"ハイムダル型弾薬システム", //64
		"ティール型弾薬システム", //65
		"ロッキー型弾薬システム", //66
		"フライ型弾薬システム", //67
		"ソル型弾薬システム", //68
		"オーディン型弾薬システム", //69
		
		"ワリーII型弾薬システム", //70
		"ブラジーII型弾薬システム", //71
		"ホルデルII型弾薬システム", //72
		"バルデルII型弾薬システム", //73
		"ハイムダルII型弾薬システム", //74
		"ティールII型弾薬システム", //75
		"ロッキーII型弾薬システム", //76
		"フライII型弾薬システム", //77
		"ソルII型弹药系统", //78
		"オーディンII型弾薬システム", //79
		
		"光学センサー", //80
		"红外センサー", //81
		"熱エネルギーセンサー", //82
		"サブソニックウェーブセンサー", //83
		"マイクロ波センサー", //84
		"电磁センサー", //85
		"量子センサー", //86
		"引力ウェーブセンサー", //87
		"ニュートリノセンサー", //88
		"ダークマターセンサー", //89
		
		"光学センサーII型", //90
		"赤外線センサーII型", //91
		"熱エネルギーセンサーII型", //92
		"サブソニックウェーブセンサーII型", //93
		"マイクロ波センサーII型", //94
		"电磁センサーII型", //95
		"量子センサーII型", //96
		"重力ウェーブセンサーII型", //97
		"ニュートリノセンサーII型", //98
		"ダークマターセンサーII型", //99
		
		"彗星型プロセッサ", //100
		"型プロセッサ", //101
		"恒星型プロセッサ", //102
		"白色矮星型プロセッサ", //103
		"中性子星型プロセッサ", //104
		"ブラックホール型プロセッサ", //105
		"星云型プロセッサ", //106
		"銀河型プロセッサ", //107
		"宇宙型プロセッサ", //108
		"特異点型プロセッサ", //109
		
		"彗星II型プロセッサ", //110
		"惑星II型プロセッサ", //111
		"恒星II型プロセッサ", //112
		"白色矮星II型プロセッサ", //113
		"中性子星II型プロセッサ", //114
		"ブラックホールII型プロセッサ", //115
		"星云II型プロセッサ", //116
		"銀河II型プロセッサ", //117
		"宇宙II型プロセッサ", //118
		"特異点II型プロセッサ", //119
		
		"拡張モジュールI型", //120
		"拡張モジュールII型", //121
		"拡張モジュールIII型", //122
		"拡張モジュールIV型", //123
		"拡張モジュールV型", //124
		"拡張モジュールVI型", //125
		"拡張モジュールVII型", //126
		"拡張モジュールVIII型", //127
		"拡張モジュールIX型", //128
		"拡張モジュールX型", //129
		"拡張モジュールXI型", //130
		"拡張モジュールXII型", //131
		"拡張モジュールXIII型", //132
		"拡張モジュールXIV型", //133
		"拡張モジュールXV型", //134
		"拡張モジュールXVI型", //135
		"拡張モジュールXVII型", //136
		"拡張モジュールXVIII型", //137
		"拡張モジュールXIX型", //138
		"拡張モジュールXX型", //139
		
		"エネルギークリスタル", //140
	};
	
	/**
	 * Trailing space so that a module name can follow directly.
	 */
	public static String getModule = "獲得する ";
	
	/**
	 * * marks points, # marks crystals and % marks the module level. Entry 1 uses * for honor.
	 */
	public static String rewards[] = {
		"ボーナス: * ポイント券, # クリスタル,  レベル% のモデュールを獲得できる",
		"勝利栄誉値ボーナス：*",
		"ボーナス: * ポイント券, # クリスタル。"
	};
		
	/**
	 * Five profile labels: rank, kills, honor, medals, combat power.
	 */
	public static String description[] = {
		"ランク：",
		"杀敌：",
		"栄誉値：",
		"勲章：",
		"戦闘力："
	};
	public static String userInfo = "ユーザー情報";
	
	//buy dialog description.
	public static String wantobuybattlelife = "1000クリスタルを使って行動ポイントを全部回復しますか？";
	
	/**
	 * * marks the crystal cost of switching force; wanttoresetstar below uses * in the same way.
	 */
	public static String wanttochangeforce = "*クリスタルを使変更勢力しますか？";
	
	public static String wanttoresetstar = "*クリスタルを使リセット 栄光の星 しますか？";
	
	/**
	 * Ladder action points are refilled with 1000 crystals; wantobuylocallife refills local action
	 * points with 1000 points.
	 */
	public static String wantobuyladderlife = "1000クリスタルを使って行動ポイントを全部回復しますか？";
	
	public static String wantobuylocallife = "1000ポイント券を使って行動ポイントを全部回復しますか？";

	/**
	 * Same text as youdonthavecrystalsbuy; the points message below likewise matches
	 * youdonthavepointsbuy.
	 */
	public static String youdonthavecrystals = "クリスタルが足りません、ご購入ください。";
	
	public static String youdonthavepoints = "ポイント券が足りません、ご購入ください。";
	
	public static String sameForce = "同じ勢力";
	
	public static String youneedmoreactive = "行動ポイントは、使い切りました。回復するまで一時お待いただくまたは、購入して回復してください！";
				
	/**
	 * Same text as description[4].
	 */
	public static String powerValue = "戦闘力：";
	

	public static String illegalInput = "入力フォーマットが違いますあるいは長すぎる。再び入力してください。";
	/**
	 * Three main-mission formats; * is the wave count, the minutes until reinforcement, or the
	 * kill count, in the same order as wave.
	 */
	public static String[] missionNames = { "*ウェーブの敵の攻撃に抵抗する！", "陣地を堅守しろ、我々は*分後、諸君を増援する！",
			"敵を * 体殲滅するとミッションクリア！" };
	/**
	 * * marks the crystal amount; the #ffffff right after it switches the color back.
	 */
	public static String missionReward = "（ボーナス * #ffffffクリスタル）";
	/**
	 * Five extra-mission templates. # is a count and % is the subject word; template i takes its %
	 * from row i of extraMissionsType.
	 */
	public static String[] extraMissions0 = { "#体の%を殲滅する", "#個の最高級%を建造する", "#軒の%を取り壊す",
			"#金銭をためる", "%を使用して#体の敵を殲滅する" };
	/**
	 * The same five templates, index for index, each with a leading time limit of * minutes.
	 */
	public static String[] extraMissions1 = { "*分以内#体の%を殲滅する", "*分以内#個の最高級%を建造する",
			"*分以内拆除#軒の%を取り壊す", "*分以内#金銭をためる", "*分以内%を使用して#体の敵を殲滅する" };
	/**
	 * Five rows, one per extra-mission template. Row 0 lists 13 enemy units. Rows 1 and 4 list
	 * towerName entries 0 to 15. Rows 2 and 3 hold a single empty string.
	 */
	public static String[][] extraMissionsType = {
			{ "動員兵", "対空兵", "輸送兵", "ガトリングカノン", "ライノ戦車", "キャタピラー", "テロロボット", "アポカリプスタンク",
					"V3ミサイル车", "飛行兵", "ヨタカヘリコプター", "ステルス戦闘機", "キーロフ飛空艇" },
			{ "回転式機関銃タワー", "フリージングタワー", "ミサイルタワー", "火炎噴射タワー", "レーダー", "高射砲", "カノン砲",
					"プリズムクタワー", "重機関銃タワー", "アスファルトタワー", "地雷タワー", "放射タワー", "エネルギータワー",
					"プラズマ砲", "電磁砲", "ミサイルサイロ" }, { "" }, { "" },
			{ "回転式機関銃タワー", "フリージングタワー", "ミサイルタワー", "火炎噴射タワー", "レーダー", "高射砲", "カノン砲", "プリズムクタワー",
					"重機関銃タワー", "アスファルトタワー", "地雷タワー", "放射タワー", "エネルギータワー", "プラズマ砲", "電磁砲",
					"ミサイルサイロ" } };
	/**
	 * Four rows of 30 slots, mostly empty; a filled slot names a building, such as ドラム缶 at row 0
	 * slot 3. 赤い屋根の屋敷 appears twice in row 2, at slots 13 and 23.
	 */
	public static String[][] extraMissionsBuildingName = {
			{ "装備箱", "", "", "ドラム缶", "", "", "", "", "", "", "", "低い灌木", "", "", "", "", "切り株", "", "",
					"", "", "", "青い納屋", "", "", "", "", "緑の兵営", "", "" },
			{ "", "", "", "", "大椰子树", "", "", "", "四角形トーテム", "", "", "", "", "四角形小屋", "", "", "", "", "",
					"３本柱の廃墟", "大型廃墟", "", "", "", "", "", "", "", "", "" },
			{ "", "", "街灯", "", "", "", "", "", "", "日傘", "", "", "", "赤い屋根の屋敷", "", "", "", "", "赤い果物摊", "", "",
					"", "", "赤い屋根の屋敷", "", "", "", "", "低い灌木", "" },
			{ "", "", "", "", "", "", "", "スイカ屋台", "", "マツの木", "", "", "鯨噴水", "", "多色の果物屋台", "", "", "", "", "", "",
					"", "", "街灯", "", "", "", "", "", "" } };

	/**
	 * * marks the stage number in the first title.
	 */
	public static String[] missionTitle = { "ステージ * ミッション", "メインミッション", "エクストラミッション" };
	public static String tapskip = "スキップ";
	public static String loginTitle = "アカウントログイン";
	public static String login = "ログイン";
	/**
	 * oldUser holds the register label and newUser the quick-game label.
	 */
	public static String oldUser = "登録";
	public static String newUser = "快速ゲーム";

	/**
	 * Four login results. Index 0 is success and 2 is an unknown error, the same positions used by
	 * registerInfo and changeInfo.
	 */
	public static String[] loginInfo = { "ログイン成功！", "ログインに失敗しました。アカウントまたはパスワードが違います。", "ログインに失敗しました。未知のエラー。",
			"ログインに失敗しました。アカウントは存在しません。" };

	public static String[] registerInfo = { "登録成功！", "登録に失敗しました，アカウントは既に存在します。", "登録に失敗しました。未知のエラー。",
			"登録に失敗しました，ニックネームは既に存在します。" };

	public static String[] changeInfo = { "設定変更が成功しました！",
			"設定変更に失敗しました。アカウントは存在しません、またはアカウントを凍結しました。", "設定変更に失敗しました。未知のエラー。",
			"設定変更に失敗しました，ニックネームは既に存在します" };

	/**
	 * The 16-character limit exists only in this text; nothing in this class checks a length.
	 */
	public static String[] accErrInfo = { "ユーザー名が長すぎます（16文字以内にしてください）" };
	public static String[] pwdErrInfo = { "パスワードがが長すぎます（16文字以内にしてください）" };
	public static String[] ladderInfo = { "ラダーの情報を取得できません！ネットワーク状態を確認して ください。" };
	public static String[] forceInfo = { "勢力の情報を取得できません！ネットワーク状態を確認してください。" };
	public static String[] loadingInfo = { "読み込み中...", "スクリーンをクリックして戻る" };
	public static String areyousureyouwantoreset = "ゲームをリセットします。よろしいですか？";
	public static String areyousureyouwantologout = "アカウントをログアウトします。よろしいですか？注意：ユーザー名は存在しません。アカウントをログアウトすると、すべてのファイルが失われます！";
	public static String pleasefilltheaccount = "ネット対戦は完全なアカウント情報が必要です。アカウント情報を補完してください。";
	public static String cantattackself = "すみません。自国の領土を攻撃できません。";
	public static String cantattackcapitalcity = "すみません。国の首都を攻撃できません。";
	/**
	 * Offers the same 1000-point refill as wantobuylocallife.
	 */
	public static String noactivept = "行動ポイントが足りません。1000ポイント券を使って行動ポイントを全部回復しますか？";
	public static String[] moduleTips = { "このモデュールを取り外すと、防御タワーは使用できないことになります！", "モデュールは複雑過ぎるので、取り付けられません！" };
	/**
	 * Index 0 is success and index 1 means not enough crystals.
	 */
	public static String[] buyInfos = { "購入成功！", "エネルギークリスタルが足りません！" };
	/**
	 * The level 10 requirement here is the same entry rule for the workshop that tut and needLevel
	 * refer to.
	 */
	public static String[] labInfo = { "防御タワーはレベル10になってからでないと、組立てワークショップには入れません！" };
	public static String[] battleInfo = { "味方領土", "味方首都", "難易度:", "ボーナス:" };
	/**
	 * Seven entries. Entries 4 and 5 use * for points and % for crystals, unlike rewards, where
	 * crystals are #.
	 */
	public static String[] countryInfo = { "領土", "人口", "昨日のボーナス",
			"アカウントを登録して、あなたの国に力を尽くし！",
			"#ffffff昨日のボーナス：#00ff00*#ffff00ポイント券，#00ff00%#ffff00クリスタル",
			"#ffffff一番多くの領土を占領しました。ボーナスは、合計#00ff00*#ffff00ポイント券，#00ff00%#ffff00クリスタル",
			"登録"

	};
	public static String max = "MAX";

	/**
	 * Four labels in this order: attack, range, speed, price.
	 */
	public static String[] towerInfo = { "攻撃力：", "攻撃範囲：", "スピード：", "価格：" };
	public static String currPeople = "現在の人口：";

	public static String headshot = "ヘッドショット: ";

	/**
	 * Three dialog titles: warning, message, confirm.
	 */
	public static String[] dialogTitle = { "警告", "メッセージ", "確認" };
	/**
	 * Twelve entries: 0 is skip, 1 is start, 2 to 10 are tutorial pages, and 11 explains overload
	 * mode, which page 6 asks the player to switch to. Pages 3 and 7 carry a * marker.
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
	 * Three labels: effect boost, mining speed, total resources.
	 */
	public static String enhance[] = { "効果を高め:", "採掘速度:", "合計資源:" };

	public static String radarsupport = "#ffffff諸君の軍事行動を支援するために、我々は特にレーダーステーションを1つ配給した！";
	public static String cantconnect2Server = "サーバーに接続できません！ログアウトしますか？（一部のファイルは、失う可能性があります。）";

	/**
	 * Points the Lan tables at this class's Japanese texts (shared by reference, not copied). A
	 * table JP does not have keeps whatever Lan held before.
	 */
	public static void init() {
		// Sets the active language code to TYPE_JP, which is 4 unless it was reassigned before
		// this call.
		Lan.TYPE = TYPE_JP;

		// Each assignment writes a different Lan field, and none reads another Lan field, so the
		// order is free. Because the arrays are shared, writing into an element of a JP array
		// after init changes what Lan holds. Reassigning a JP field afterwards does not change Lan
		// unless init runs again.
		Lan.accErrInfo = accErrInfo;
		Lan.addAttr = addAttr;
		Lan.areyousureyouwantologout = areyousureyouwantologout;
		Lan.areyousureyouwantoreset = areyousureyouwantoreset;
		Lan.attRadius = attRadius;
		Lan.mineSum = mineSum;
		Lan.attrDesc = attrDesc;
		Lan.back = back;
		Lan.battleInfo = battleInfo;
		Lan.burnDamage = burnDamage;
		Lan.buyCrystals = buyCrystals;
		Lan.buyCrystalsPrice = buyCrystalsPrice;
		Lan.buyCrystalsTitle = buyCrystalsTitle;
		Lan.buyInfos = buyInfos;
		Lan.buyPoints = buyPoints;
		Lan.buyPointsPrice = buyPointsPrice;
		Lan.buyUpgradePts = buyUpgradePts;
		Lan.cantattackcapitalcity = cantattackcapitalcity;
		Lan.cantattackself = cantattackself;
		Lan.cantconnect2Server = cantconnect2Server;
		Lan.cantUseThisModule = cantUseThisModule;
		Lan.challenge = challenge;
		Lan.changeInfo = changeInfo;
		Lan.commander = commander;
		Lan.commanderTitle = commanderTitle;
		Lan.confirm = confirm;
		Lan.countryInfo = countryInfo;
		Lan.currPeople = currPeople;
		Lan.dailyReward = dailyReward;
		Lan.damage = damage;
		Lan.damageTime = damageTime;
		Lan.defenseWaves = defenseWaves;
		Lan.description = description;
		Lan.dialogTitle = dialogTitle;
		Lan.diff = diff;
		Lan.doubleMoney = doubleMoney;
		Lan.effect = effect;
		Lan.slowEffect = slowEffect;
		Lan.exp = exp;
		Lan.extraMissions0 = extraMissions0;
		Lan.extraMissions1 = extraMissions1;
		Lan.extraMissionsBuildingName = extraMissionsBuildingName;
		Lan.extraMissionsType = extraMissionsType;
		Lan.finishPreviousDiff = finishPreviousDiff;
		Lan.finishPreviousLevel = finishPreviousLevel;
		Lan.fly = fly;
		Lan.forceDescription = forceDescription;
		Lan.forceInfo = forceInfo;
		Lan.forceName = forceName;
		Lan.forceNameFS = forceNameFS;
		Lan.forceNameWithColor = forceNameWithColor;
		Lan.gameMenu = gameMenu;
		Lan.getModule = getModule;
		Lan.getReward = getReward;
		Lan.hp = hp;
		Lan.illegalInput = illegalInput;
		Lan.information = information;
		Lan.informationName = informationName;
		Lan.informationTitle0 = informationTitle0;
		Lan.informationTitle1 = informationTitle1;
		Lan.informationTitle2 = informationTitle2;
		Lan.inUse = inUse;
		Lan.knowledge = knowledge;
		Lan.labAttr = labAttr;
		Lan.labInfo = labInfo;
		Lan.ladder = ladder;
		Lan.ladderInfo = ladderInfo;
		Lan.lastTime = lastTime;
		Lan.level = level;
		// Lan.level receives the map label マップ, while the word レベル goes to towerLevel and to lv.
		Lan.towerLevel = towerLevel;
		Lan.loadingInfo = loadingInfo;
		Lan.login = login;
		Lan.loginInfo = loginInfo;
		Lan.loginTitle = loginTitle;
		Lan.lv = lv;
		Lan.mainAttr = mainAttr;
		Lan.mainMenuStrs = mainMenuStrs;
		Lan.mapName = mapName;
		Lan.max = max;
		Lan.maxWave = maxWave;
		Lan.medalDescript = medalDescript;
		Lan.medalInfo = medalInfo;
		Lan.medals = medals;
		Lan.menuTitle = menuTitle;
		Lan.missileSum = missileSum;
		Lan.missionNames = missionNames;
		Lan.missionReward = missionReward;
		Lan.missionTitle = missionTitle;
		Lan.moduleName = moduleName;
		Lan.moduleTips = moduleTips;
		Lan.musthave6towers = musthave6towers;
		Lan.mustfinish30level = mustfinish30level;
		Lan.mustSelectOneTower = mustSelectOneTower;
		Lan.name = name;
		Lan.needMoreCredits = needMoreCredits;
		Lan.needMoreCrystals = needMoreCrystals;
		Lan.needStars = needStars;
		Lan.newUser = newUser;
		Lan.next = next;
		Lan.no = no;
		Lan.noactivept = noactivept;
		Lan.normal = normal;
		Lan.ok = ok;
		Lan.oldUser = oldUser;
		Lan.option = option;
		Lan.optionStrs = optionStrs;
		Lan.pleasefilltheaccount = pleasefilltheaccount;
		Lan.power = power;
		Lan.powerValue = powerValue;
		Lan.profile = profile;
		Lan.pwdErrInfo = pwdErrInfo;
		Lan.radarsupport = radarsupport;
		Lan.range = range;
		Lan.rankName = rankName;
		Lan.reachMaxLevel = reachMaxLevel;
		Lan.register = register;
		Lan.registerInfo = registerInfo;
		Lan.rewards = rewards;
		Lan.sameForce = sameForce;
		Lan.scoreListName = scoreListName;
		Lan.selectForce = selectForce;
		Lan.selectLevel = selectLevel;
		Lan.selectTower = selectTower;
		Lan.singleLife = singleLife;
		Lan.speed = speed;
		Lan.speed200 = speed200;
		Lan.start = start;
		Lan.support = support;
		Lan.tapskip = tapskip;
		Lan.tech = tech;
		Lan.textInfo = textInfo;
		Lan.textTitle = textTitle;
		Lan.thread = thread;
		Lan.tip = tip;
		// JP has no tipShort table; tipShort gets the tip array, as in CN_ZH and CN_TW.
		Lan.tipShort = tip;
		Lan.towerAI = towerAI;
		Lan.towerInfo = towerInfo;
		Lan.towerLab = towerLab;
		Lan.towerMode = towerMode;
		Lan.towerName = towerName;
		Lan.toxicDamage = toxicDamage;
		Lan.tut = tut;
		Lan.userInfo = userInfo;
		Lan.version = version;
		Lan.wantobuybattlelife = wantobuybattlelife;
		Lan.wanttochangeforce = wanttochangeforce;
		Lan.wanttoresetstar = wanttoresetstar;
		Lan.wantobuyladderlife = wantobuyladderlife;
		Lan.wantobuylocallife = wantobuylocallife;
		Lan.wave = wave;
		Lan.weaponDesc = weaponDesc;
		Lan.weaponName = weaponName;
		Lan.wholeMap = wholeMap;
		Lan.yes = yes;
		Lan.youdonthavecrystals = youdonthavecrystals;
		Lan.youdonthavepoints = youdonthavepoints;
		Lan.youneedmoreactive = youneedmoreactive;
		// The assignments from here on are not alphabetical. A new JP table reaches Lan only when
		// a line for it is added to this method.
		Lan.headshot = headshot;
		Lan.enhance = enhance;
		Lan.willLostActivePts = willLostActivePts;
		Lan.missionnotavailable = missionnotavailable;
		Lan.moduleTut = moduleTut;
		Lan.needLevel = needLevel;
		Lan.luckMode = luckMode;
		Lan.selectServer = selectServer;
		Lan.serverInfo = serverInfo;
		Lan.serverStatus = serverStatus;
		Lan.versionExpired = versionExpired;
		Lan.yougetstarforpassblock = yougetstarforpassblock;
		Lan.dontModifyArchive = dontModifyArchive;
		// Installed under a different name: JP.sales_v2 becomes Lan.sales.
		Lan.sales = sales_v2;
		Lan.initializing = initializing;
		Lan.purchaseremoveAds = purchaseremoveAds;
		Lan.lc1Package = lc1Package;
		Lan.youdonthavecrystalsbuy = youdonthavecrystalsbuy;
		Lan.youdonthavepointsbuy = youdonthavepointsbuy;
		// Shares the jagged two-dimensional array, so its rows of five and four entries reach Lan
		// unchanged.
		Lan.packages = packages;
		Lan.lord = lord;
		Lan.always = always;
		Lan.cantattthistile = cantattthistile;
		Lan.tutSuperWeapon = tutSuperWeapon;
		Lan.pleaseinputnick = pleaseinputnick;
		Lan.modeTips = modeTips;
		Lan.buyPtsFree = buyPtsFree;
		Lan.winTips = winTips;
		Lan.battleRate = battleRate;
	}
}
