package com.brivavan.littlecommander2.lan;

// Japanese text strings for the game's menus, missions, login and registration messages,
// building and tower labels, and battle info.
public class JP {
	public static String powerValue = "戦闘力：";
	

	public static String illegalInput = "入力フォーマットが違いますあるいは長すぎる。再び入力してください。";
	/**
	 * The "*", "#" and "%" tokens inside these strings, and the "#" followed by six hex digits,
	 * must be kept exactly as they stand when editing the text.
	 */
	public static String[] missionNames = { "*ウェーブの敵の攻撃に抵抗する！", "陣地を堅守しろ、我々は*分後、諸君を増援する！",
			"敵を * 体殲滅するとミッションクリア！" };
	public static String missionReward = "（ボーナス * #ffffffクリスタル）";
	/**
	 * extraMissions0 and extraMissions1 each hold five entries in the same order, so index i in
	 * one matches index i in the other.
	 */
	public static String[] extraMissions0 = { "#体の%を殲滅する", "#個の最高級%を建造する", "#軒の%を取り壊す",
			"#金銭をためる", "%を使用して#体の敵を殲滅する" };
	public static String[] extraMissions1 = { "*分以内#体の%を殲滅する", "*分以内#個の最高級%を建造する",
			"*分以内拆除#軒の%を取り壊す", "*分以内#金銭をためる", "*分以内%を使用して#体の敵を殲滅する" };
	/**
	 * Rows are read by position. Rows 2 and 3 hold only an empty string, and row 4 repeats row 1's
	 * sixteen names, so reordering entries changes which name an index yields.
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
	 * Every slot is positional, and an empty string marks a slot with no name, so blanks must not
	 * be removed.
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

	public static String[] missionTitle = { "ステージ * ミッション", "メインミッション", "エクストラミッション" };
	public static String tapskip = "スキップ";
	public static String loginTitle = "アカウントログイン";
	public static String login = "ログイン";
	public static String oldUser = "登録";
	public static String newUser = "快速ゲーム";

	/**
	 * loginInfo, registerInfo and changeInfo each start with the success message followed by three
	 * failure messages.
	 */
	public static String[] loginInfo = { "ログイン成功！", "ログインに失敗しました。アカウントまたはパスワードが違います。", "ログインに失敗しました。未知のエラー。",
			"ログインに失敗しました。アカウントは存在しません。" };

	public static String[] registerInfo = { "登録成功！", "登録に失敗しました，アカウントは既に存在します。", "登録に失敗しました。未知のエラー。",
			"登録に失敗しました，ニックネームは既に存在します。" };

	public static String[] changeInfo = { "設定変更が成功しました！",
			"設定変更に失敗しました。アカウントは存在しません、またはアカウントを凍結しました。", "設定変更に失敗しました。未知のエラー。",
			"設定変更に失敗しました，ニックネームは既に存在します" };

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
	public static String noactivept = "行動ポイントが足りません。1000ポイント券を使って行動ポイントを全部回復しますか？";
	public static String[] moduleTips = { "このモデュールを取り外すと、防御タワーは使用できないことになります！", "モデュールは複雑過ぎるので、取り付けられません！" };
	public static String[] buyInfos = { "購入成功！", "エネルギークリスタルが足りません！" };
	public static String[] labInfo = { "防御タワーはレベル10になってからでないと、組立てワークショップには入れません！" };
	public static String[] battleInfo = { "味方領土", "味方首都", "難易度:", "ボーナス:" };
	/**
	 * Entries are looked up by index, including the final "登録".
	 */
	public static String[] countryInfo = { "領土", "人口", "昨日のボーナス",
			"アカウントを登録して、あなたの国に力を尽くし！",
			"#ffffff昨日のボーナス：#00ff00*#ffff00ポイント券，#00ff00%#ffff00クリスタル",
			"#ffffff一番多くの領土を占領しました。ボーナスは、合計#00ff00*#ffff00ポイント券，#00ff00%#ffff00クリスタル",
			"登録"

	};
	public static String max = "MAX";

	public static String[] towerInfo = { "攻撃力：", "攻撃範囲：", "スピード：", "価格：" };
	public static String currPeople = "現在の人口：";

}
