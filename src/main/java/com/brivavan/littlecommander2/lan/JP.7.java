package com.brivavan.littlecommander2.lan;

/*
 * Static Japanese text tables: module names, reward texts, descriptions and prompt messages.
 */
public class JP {

	/**
	 * Indexed by module id, 0 to 140, in groups of ten per family; the trailing number on each
	 * entry is its index, so an inserted or removed entry shifts every later id.
	 */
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
	 * Ends with a space so that text appended after it stays separated.
	 */
	public static String getModule = "獲得する ";
	
	/**
	 * Read by position. The *, # and % markers are kept in place when the wording changes, as they
	 * are not part of the text.
	 */
	public static String rewards[] = {
		"ボーナス: * ポイント券, # クリスタル,  レベル% のモデュールを獲得できる",
		"勝利栄誉値ボーナス：*",
		"ボーナス: * ポイント券, # クリスタル。"
	};
		
	/**
	 * Read by position, so reordering changes which label appears; each label ends with a
	 * full-width colon before its value.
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
	 * The leading * marks where the crystal cost goes.
	 */
	public static String wanttochangeforce = "*クリスタルを使変更勢力しますか？";
	
	/**
	 * The leading * marks where the crystal cost goes.
	 */
	public static String wanttoresetstar = "*クリスタルを使リセット 栄光の星 しますか？";
	
	/**
	 * Same wording as the battle prompt, but kept as a separate field.
	 */
	public static String wantobuyladderlife = "1000クリスタルを使って行動ポイントを全部回復しますか？";
	
	/**
	 * Charged in points rather than crystals, unlike the two prompts above.
	 */
	public static String wantobuylocallife = "1000ポイント券を使って行動ポイントを全部回復しますか？";

	public static String youdonthavecrystals = "クリスタルが足りません、ご購入ください。";
	
	public static String youdonthavepoints = "ポイント券が足りません、ご購入ください。";
	
	public static String sameForce = "同じ勢力";
	
	public static String youneedmoreactive = "行動ポイントは、使い切りました。回復するまで一時お待いただくまたは、購入して回復してください！";
				
}
