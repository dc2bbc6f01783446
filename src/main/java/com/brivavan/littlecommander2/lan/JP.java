package com.brivavan.littlecommander2.lan;

/**
 * Japanese display strings and the type constants used to select the language.
 */
public class JP {

	/**
	 * Each language constant needs its own number. These use 0 to 4, so a new language takes an
	 * unused value.
	 */
	public static int TYPE_EN = 0;// 英语
	public static int TYPE_CN_TW = 1;// 繁体
	public static int TYPE_KR = 2;// 韩语
	public static int TYPE_CN_ZH = 3;// 简体
	public static int TYPE_JP = 4;// 日语


    public static String[] battleRate = {
            "No supply", "Please choose the military supplies", "Start"};
    public static String winTips = "いくつかの提示，司令官！";
    /**
     * The leading space in " Free" lets it follow other text directly.
     */
    public static String[] buyPtsFree = { "", " Free" };
    public static String[] modeTips = {
            "少なくとも10関地図完成",
            "せめて6つの防御タワーを入手"};
    public static String pleaseinputnick = "を入力してください（のニックネームで世界の覇権争いに）";
    // 超级武器提示
    public static String tutSuperWeapon = "敵は逃げるよ！すぐに発射超兵器迎撃彼ら！";
    public static String cantattthistile = "申し訳ありません、直接攻撃できない敵の後方に深く入り込むの領土。";
    public static String always = "いつも";
    public static String lord = "領主: ";
    /**
     * Each row is title, confirm label, later label, body, then an optional hide label. Only rows
     * 0 and 1 have the fifth entry, so reading index 4 of rows 2 to 4 throws
     * ArrayIndexOutOfBoundsException. The #-prefixed hex tags can sit inside words and must
     * survive edits.
     */
    public static String[][] packages= {
        { "防御タワーメガパック", "買う！", "のちほどにね", "尊敬なる司令官閣下！いつもバトルでへとへとですか?それとも、よく敵の群れに囲まれているんですか?ドンウォーリー！#ffff00防御タワーメガパックLV1#ffffffは、ただ今参上！今購入す#ffff00ると直ちにレベル10の高射砲、カノン砲、プリズムクタワー#ffffffをゲットできます！それに、#ffff00高級モジュール#ffffff全セット搭載済みです！原価なら#00ff00$40#ffffffが要りますが、なんと今だけ#00ff00$4.99#ffffff！", "これを隠す" },
        { "防御タワーメガパック", "買う！", "のちほどにね", "尊敬なる司令官閣下！いつもバトルでへとへとですか?それとも、よく敵の群れに囲まれているんですか?ドンウォーリー！#ffff00防御タワーメガパックLV2#ffffffは、ただ今参上！今購入すると直ちに#ffff00レベル5のエネルギータワー、プラズマ砲、電磁砲、ミサイルサイロ#ffffffをゲットできます！それに、#ffff00高級モジュール#ffffff全セット搭載済みです！原価なら#00ff00$60#ffffffが要りますが、なんと今だけ#00ff00$9.99#ffffff！", "これを隠す" },
        { "ステップアップメガパック", "素敵！", "のちほどにね", "最新特典、いよいよ始まります！ #ffff00ステージ1クリアおめでとうございます#ffffff！次のディフェンスバトルで更なるご健闘をお祈りするとともに、ステップアップメガパックが誕生！ なんと今だけ#00ff00$19.99#ffffffで購入すると、#ffff00100000ポイント券と10000クリスタル，レベル5とレベル6レベル7のタワーモジュール全セット#ffffff(原価なら#00ff00$80#ffffffと高い)をゲットできる上に、驚くほど数多くの防御タワーをアンロックしグレードアップできます！ 最後まで勝ち抜けて、敵本陣を叩き潰すあなたのために、一肌脱ぎます！" },
        { "限定特典", "-", "のちほどにね", "大特売だ！大特売だよー！今、いずれかのポイント券を購入すると、購入量次第でオマケ付きというお得な特典をお楽しみいただけます！ #ffff00数量限定で、最初の一回だけですよ！" },
        { "限定特典", "-", "のちほどにね", "大特売だ！大特売だよー！今、いずれかのポイント券を購入すると、購入量次第でオマケ付きというお得な特典をお楽しみいただけます！ #ffff00数量限定で、最初の一回だけですよ！" }
    };
    public static String youdonthavecrystalsbuy = "クリスタルが足りません、ご購入ください。";
    public static String youdonthavepointsbuy = "ポイント券が足りません、ご購入ください。";
    // LC1礼包
    public static String[] lc1Package = { "無料メガパック", " 長い間ご愛顧いただきありがとうございました。#00ff00皆様から『リトル司令官1 -第二次世界大戦タワー』へのご協力いただくことに報いるために、#ffffffリトル司令官1のプレーヤー向けに無料メガパックを実施いたします！初代プレーヤーは皆、#ffff003000#ffffffポイント券、#ffff00300#ffffffクリスタル、#ffff00レベル1タワーモジュール全セットを無料で獲得できます！ 総価額10元超、全部無料でゲット！#ffffff", "素敵！", "のちほどにね" };

    public static String purchaseremoveAds = "任意の購入は広告を削除します。";
    public static String initializing= "初期化中...";
    /**
     * The order is title, body, accept, decline. The two "*" marks in the body hold the price.
     */
    public static String[] sales_v2 = {
            "大特売ー", "      特売だよー！ 特売だよー！#00ffff“新参ギフトパック”#ffffffキャンペーン実施中！#00ffff#ffff0010,000#ffffffポイント券入りでござんす #ffff001,000 #ffffffクリ#ffff00スタル、レベル1とレベル2のタワーモジュール全セット#ffffff！総価額3000元超のわりに、なんと今だけ*元！#ffffff*元なら今買わなきゃ損だよ！一人につき一枚のみ、こんなチャンスざらにはあらへんで！", "オレもう決まった", "あたしにはできません" };
    public static String dontModifyArchive = "ローカルセーブエラー！";
    public static String yougetstarforpassblock = "おめでとう！敵拠点1ヶ所を破壊し、“栄光の星”1個を獲得した！";
    /**
     * "V*" keeps a placeholder for the version text.
     */
    public static String versionExpired ="本バージョンのリトル司令官2は既に期限が過ぎましたので、サーバに接続できないことになるかもしれません。最新版のV*にバージョンアップしてください。";
    public static String[] serverInfo = {
        "接続スピード:", "" };
    /**
     * The five states are picked by index, so keep this order when translating.
     */
    public static String[] serverStatus = {
        "#ffff00状態:     #ff0000新サーバー", "#ffff00状態:     #ff0000人気爆発", "#ffff00状態:     #00ff00流暢", "#ffff00状態:     #ff8800ビジー", "#ffff00状態:     #ff0000混雑" };
    public static String selectServer = "サーバーの選択";
    public static String luckMode = "ラキーモードをアンロックするには、ノーマルモードをクリアしてください。";
    /**
     * "*" stands for the required turret level.
     */
    public static String needLevel = "組立てられません！砲塔をレベル * までアップグレードして、更に高いレベルのモジュールをアンロックしてください！";
    public static String moduleTut = "右側のボタンをクリックして、組立てワークショップに入ります。獲得したばかりのモジュールを使って、砲塔を強化しましょう！";
    public static String missionnotavailable = "本難易度では使用できません。（ヘルモードでは使用できます）。";
    public static String willLostActivePts = "ゲームを再起動するには、行動ポイント1点が控除されます！";
    /**
     * "*" and "#" are separate placeholders for stars held and stars still needed, so they must
     * stay different.
     */
    public static String needStars = "*個の星を入手した、次のステージをアンロックするまで、あと#個の星が必要となる，カジュアルモード、ノーマルモード、ヘルモードをクリアすると、それぞれ一つ星、二つ星、三つ星の評価を受けられる。";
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
}
