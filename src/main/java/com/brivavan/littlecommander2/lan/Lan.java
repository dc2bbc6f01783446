/*
 * Holds the game's display text as public static fields of one class with no methods. The values
 * are set when the class initialises and are mostly English, alongside five language codes and the
 * int amounts behind the store packs. Callers read the fields directly. No field is final, so any
 * code can reassign one, and later reads of that field see the new value. Many arrays are parallel
 * and read with one shared index: the tower arrays hold 16 entries, the enemy lists 13, the force
 * arrays 3 and the weapon arrays 9. Strings use '#' two ways: as a colour tag when six hex digits
 * follow, and otherwise, like '*', '%', '$' and '@@@', to mark where a number or name sits in the
 * sentence.
 */
package com.brivavan.littlecommander2.lan;

/**
 * 语言类  
 */
public class Lan {
	/**
	 * Five language codes, 0 to 4, in declaration order. They are static but not final, so they
	 * are not compile-time constants and cannot be used as case labels in a switch; compare them
	 * with == instead. Nothing in this class stops two codes from being given the same value
	 * later.
	 */
	public static int TYPE_EN = 0;		//英文
	public static int TYPE_CN_TW = 1;	//繁体
	public static int TYPE_KR = 2;		//韩文
	public static int TYPE_CN_ZH = 3;	//简体
	public static int TYPE_JP = 4;		//日文

	/**
	 * Takes the value of TYPE_EN, 0, when the class initialises, so reassigning TYPE_EN afterwards
	 * leaves TYPE unchanged. One static copy is shared by every reader, and any code may set it to
	 * another code such as TYPE_JP (4). No range check keeps it within 0 to 4.
	 */
	public static int TYPE = TYPE_EN;		// 默认是英文
	
	public static String menuTitle = "Menu";
	
	public static String start = "Start";

	/**
	 * Element 0 takes the value that start holds when the class initialises, "Start". Reassigning
	 * start later does not change mainMenuStrs[0], so the two must be updated together. The
	 * trailing comma after "----" is legal Java and adds no element, so the array has length 2.
	 */
	public static String[] mainMenuStrs = {start, "----",};
	/**
	 * Six option labels. "Sound: " and "BGM: " end in a colon and a space, like other labels here
	 * that come before a value. The other four are complete on their own.
	 */
	public static String[] optionStrs = { "Always show tiles", "Sound: ", "BGM: " ,"Reset Archive", "Back", "Logout"};
	/**
	 * Four pause-menu labels; any reader that picks by index relies on this order, Resume at 0
	 * through Exit at 3.
	 */
	public static String[] gameMenu = { "Resume", "Restart", "Options", "Exit" };

	public static String option = "Option";

	/**
	 * The trailing space keeps "V" apart from whatever is joined after it, e.g. version + "2.1"
	 * gives "V 2.1".
	 */
	public static String version = "V ";

	public static String yes = "Yes";
	public static String no = "No";
	public static String ok = "OK";
	public static String back = "Back";
	public static String next = "Next";
	public static String confirm = "Confirm";

	/**
	 * Most attribute labels below end in a colon and one or two spaces, so joining a number
	 * straight on reads cleanly, e.g. damage + 120 gives "Damage:  120". The spacing differs
	 * between labels, so output that mixes them will not line up in columns by itself.
	 */
	public static String exp = "EXP: ";
	/**
	 * No colon or space follows, so lv + 3 gives "lv3".
	 */
	public static String lv = "lv";
	public static String attRadius = "Attack Radius:  ";//攻击爆炸范围
	public static String slowEffect = "Slow Effect: ";//减速效果
	public static String missileSum = "Missiles Sum:  ";//导弹数量
	public static String burnDamage = "Burn Damage:  ";//烧蚀伤害
	public static String mineSum = "Mines Sum:  ";//地雷数量
	public static String damageTime = "Damage Time:  ";//损伤时间
	public static String toxicDamage = "Toxic Damage:  ";//毒伤害
	public static String damage = "Damage:  ";//伤害
	public static String hp = "HP: ";//炮台的血
	public static String lastTime = "Last Time:  ";//持续时间
	public static String effect = "Effect:  ";
	public static String doubleMoney = "Get double money";
	public static String wholeMap = "Whole Map";
	/**
	 * Uses two different markers: '*' stands where the current star count reads and '#' where the
	 * required count reads. For example, 5 and 12 give "You have got 5 stars, need 12 stars...".
	 * Any rewording must keep each marker attached to its own quantity.
	 */
	public static String needStars = "You have got * stars, need # stars to unlock the following levels.(Challenge higher difficulty level will get more stars)";
	/**
	 * Declared with no initializer, so it holds null until some code assigns it; indexing it
	 * before then throws NullPointerException.
	 */
	public static String[][] packages;
	/**
	 * Seven entries: four descriptions followed by three empty strings, so indexes 4 to 6 yield ""
	 * rather than throwing. Each sentence states a rate per star. For example, 10 stars at 2%
	 * attack each is 20% attack, and 10 stars at 100 coins each is 1000 starting coins.
	 */
	public static String attrDesc[] = { "Every star will increase the attack power of the tower by 2%", 
		                              "Every star will increase the complexity by 2 points", 
		                              "Every star will increase the initial coins by 100", 
		                              "Every star will reduce the coins needed for building and upgrading towers by 1%", "", "", ""};
	//tower info name
	public static String power = "Power:", range = "Range:", speed = "Speed:", support = "Support:  ", tech = "Tech:  ", fly="FLY";
	//+200% 速度
	public static String speed200 = "+200% Speed";
	
	/**
	 * Six pack labels that line up by index with buyPointsBase, buyPointsAdd and buyPointsPrice.
	 * Each label's amount is base plus add: index 0 is 9000 + 1000 = 10000, and index 5 is 300000
	 * + 300000 = 600000. Adding, removing or reordering a pack means editing all four arrays at
	 * the same position, or a label will show a total its two int entries no longer sum to.
	 */
	public static String[] buyPoints = {"10000 Credits", "20000 Credits", "45000 Credits", "100000 Credits", "270000 Credits", "600000 Credits"};//购买乐币
	/**
	 * Base part of each credit pack, by pack index. The bonus in buyPointsAdd grows with pack
	 * size: index 1 adds 5000 to 15000, a third of the base, while index 5 adds 300000 to 300000,
	 * doubling it.
	 */
	public static int buyPointsBase[] = { 9000, 15000, 30000, 60000, 150000, 300000 };
	/**
	 * Bonus part added to buyPointsBase at the same index; index 2 gives 30000 + 15000 = 45000,
	 * matching "45000 Credits".
	 */
	public static int buyPointsAdd[] = { 1000, 5000, 15000, 40000, 120000, 300000 };
	/**
	 * Prices per pack index, stored as display text with the currency sign included. They are not
	 * numbers, so they cannot be compared or added without parsing.
	 */
	public static String[] buyPointsPrice = {"$2.99", "$4.99", "$9.99", "$19.99", "$49.99", "$99.99"};//购买乐币价格
	
	/**
	 * Same six-slot layout as the credit packs, aligned with buyCrystalsBase, buyCrystalsAdd and
	 * buyCrystalsPrice. Each crystal amount is one tenth of the credit amount at the same index,
	 * e.g. 27000 crystals against 270000 credits at index 4.
	 */
	public static String[] buyCrystals = {"1000 Crystals", "2000 Crystals", "4500 Crystals", "10000 Crystals", "27000 Crystals", "60000 Crystals"};		//购买晶体
	/**
	 * Base crystals per pack. Adding buyCrystalsAdd at the same index reproduces each label, e.g.
	 * index 3 is 6000 + 4000 = 10000.
	 */
	public static int buyCrystalsBase[] = { 900, 1500, 3000, 6000, 15000, 30000 };
	/**
	 * Bonus crystals per pack; index 1 is 1500 + 500 = 2000, matching "2000 Crystals".
	 */
	public static int buyCrystalsAdd[] = { 100, 500, 1500, 4000, 12000, 30000 };
	/**
	 * Holds the same six price strings as buyPointsPrice, so a credit pack and a crystal pack at
	 * one index show the same price text. The two arrays are separate objects, so changing one
	 * price does not change the other.
	 */
	public static String[] buyCrystalsPrice = {"$2.99", "$4.99", "$9.99", "$19.99", "$49.99", "$99.99"};			//购买晶体价格

	/**
	 * Titles for the two purchase lists whose packs are described by the buyPoints and buyCrystals
	 * arrays.
	 */
	public static String buyUpgradePts = "Purchase Credits";
	public static String buyCrystalsTitle = "Purchase Crystals";

	public static String[] tip = {
		"Tip: you can obtain 1-star, 2-star, and 3-star evaluation for completing the entertainment level, medium level and hell level respectively; you need to unlock more stars to challenge a higher level.",
		"Tip: you will get experience value for every battle, either win or lose. The experience value can promote a commander to a higher rank.",
		"Tip: you will obtain medals for meeting certain conditions. There’re a total of over 20 medals, and some of them can be obtained repeatedly.",
		"Tip: the entertainment level is quite easy for beginners, but a great commander will pursue a higher challenge!",
		"Tip: it is an effective strategy to gather enemies together first by using Frozen Tower and then attack them by using heavy weapons like Cannon Tower.",
		"Tip: Terror Drone and Stealth Fighter are invisible in normal state. You can only detect them by activating the stealth detection mode of the radar system.",
		"Tip: multiple Prism Tower can be used cooperatively, which can greatly enhance their attacking power and generate sputtering effect. ",
		"Tip: Asphalt Tower and Flame Tower can be used together. The burning flame can ignite asphalts in order to attack enemy’s units with fire.",
		"Tip: The sniper mode of HMG Tower can kill enemy’s Infantry, Terror Drone and Jet Infantry units instantly at a certain probability.",
		"Tip: Enhance Tower can be switched to the resource acquisition mode. If it is not in use temporarily, you can use it to earn some money.",
		"Tip: you can install modules acquired from the map in the laboratory, which will further enhance the power of your defense tower.",
		"Tip: you may obtain extra cash, credits, crystals, modules, new towers and other items by demolishing buildings in the map.", 
		"Tip: you can obtain credits and crystals by destroying enemies. Upgrading your towers using credits or crystals will make it easier to clear a level.",
		"Tip: destroying enemies can accumulate energy. You may release a super weapon for every star you have accumulated. Please use your super weapon cautiously, as it will play a greater role at the critical moment.",
		"Tip: the “Glory Star” you obtained can be used in commander setting on the home page. The choice of upgrading direction will affect your future defense significantly, so think about it carefully.",
		"Tip: you can obtain honor value by challenging players of other countries on the Ladder. The honor value represents your contributions to your country, which may affect the quantity of your rewards. ",
		"Note: you can obtain honor value by grabbing other countries’ territory in the Hegemony mode. The honor value represents your contributions to your country, which may affect the quantity of your rewards.",
	};
	
	/**
	 * Declared with no initializer, so it is null until assigned, unlike tip, which is filled at
	 * class initialisation.
	 */
	public static String[] tipShort;
	
	//勋章名字
	public static String[] medalName = {
		"Gatlin medal",                         		//杰特林勋章
		"Protracted war medal",                 		//持久战郸章
		"Perfect defense medal",                		//完美防御勋章
		"Great killer medal # Bronze",          		//大屠戒勋章-青铜
		"Great killer medal # Silver",          		//大屠戒勋章-白银
		"Great killer medal # Gold",            		//大屠戒勋章-黄金
		"Economy medal # Bronze",         		 		//经济学理论勋章-青铜
		"Economy medal # Silver",         		 		//经济学理论勋章-白银
		"Economy medal # Gold",           		 		//经济学理论勋章-黄金
		"Hanging life medal",                       	//危在旦夕勋章
		"Life achievement medal # Bronze",      		//生涯建树勋章-青铜
		"Life achievement medal # Silver",      		//生涯建树勋章-精银
		"Life achievement medal # Gold",        		//生涯建树勋章-黄金
		"Colonel medal", 	                    		//准上校勋章
		"General medal",          		             //准少将勋章
		"Endless mode medal # Bronze",          		//无尽模式勋章-青铜
		"Endless mode medal # Silver",          		//无尽模式勋章-白银
		"Endless mode medal # Gold",            		//无尽模式勋章-黄金
		"Tower collection medal",          				//炮塔收集勋章-已获得所有炮塔
		"Lord of war medal # Bronze",           		//百战原勋勋章-青铜
		"Lord of war medal # Silver",           		//百战原勋勋章-白银
		"Lord of war medal # Gold",             		//百战原勋勋章-黄金
		"Demolition medal",               				//爆破手勋章-已摧毁所有地图上的建筑
	};
	//======= 勋章的详细描述 ========
	public static String[] medalDescript = { 
		"Granted to a commander who cleared a level by using only Gatling Tower to defense in a battle.", // 依靠机枪通一关
		"Granted to a commander who fought for consecutive 30 days!", 	// 连续30天都有游戏记录
		"Granted to a commander who stops all enemies perfectly in a battle.", // 不失一城一塔通一关
		"Granted to a commander who killed at least 10,000 enemies in a battle.", // 一场游戏战斗中消灭至少10000敌人
		"Granted to a commander who killed at least 100,000 enemies in a battle.", // 一场游戏战斗中消灭至少100000敌人
		"Granted to a commander who killed at least 1,000,000 enemies in a battle.", // 一场游戏战斗中消灭至少1000000敌人
		"Granted to a commander who earned more than 10,000 cash in a battle.", // 一场游戏中获得10000资金
		"Granted to a commander who earned more than 50,000 cash in a battle.", // 一场游戏中获得50000资金
		"Granted to a commander who earned more than 100,000 cash in a battle.", // 一场游戏中获得100000资金
		"Granted to a commander who cleared a level with only a little blood remained.", // 血残的情况下通一关
		"Granted to a commander who completed all battles and obtains at least 1 star.", // 通关所有关卡，且达到1星
		"Granted to a commander who completed all battles and obtains at least 2 stars.", // 通关所有关卡，且达到2星
		"Granted to a commander who completed all battles and obtains at least 3 stars.", // 通关所有关卡，且达到3星
		"Granted to a commander who is promoted to colonel.", // 晋升上校
		"Granted to a commander who is promoted to five-star general.", // 晋升五星将军
		"Granted to a commander who defended at least 100 waves of enemies in the endless mode.", // 无尽模式中至少防守100waves
		"Granted to a commander who defended at least 200 waves of enemies in the endless mode.", // 无尽模式中至少防守200waves
		"Granted to a commander who defended at least 300 waves of enemies in the endless mode.", // 无尽模式中至少防守300waves
		"Granted to a commander who unlocked all towers successfully.", // 集齐所有塔
		"Granted to a commander who collected at least 10 modules in the battle.", // 至少收集10个各种级别的裝备
		"Granted to a commander who collected at least 50 modules in the battle.", // 至少收集50个各种级别的裝备
		"Granted to a commander who collected at least 100 modules in the battle.",  // 至少收集100个各种级别的裝备
		"Granted to a commander who demolished all buildings in the map.", // 摧毁所有建筑
		};
	// ======== 三句固定不变描述 ========
	public static String[] medalInfo = {
		"Date of grant:",  // 授勋日期
		"From battle:",    // 来自第?场战斗
		"Granted to:",     // 玩家ID签署
	};
	// ======== 设置界面 ========
	public static String[] commanderTitle = { "Equipments", "Tactical", "Supplies", };
	/**
	 * Nine descriptions aligned by index with weaponName. They fall into three groups of three
	 * that match the weapons each forceDescription paragraph names: 0-2 for the first force, 3-5
	 * for the second and 6-8 for the third. Inserting an entry shifts every later weapon out of
	 * its force's group.
	 */
	public static String[] weaponDesc = { 
		"Launch an electromagnetic bomb to destroy enemy’s electronic equipments.", // 电磁炸弹
		"Call headquarters for emergent supplies to reinforce the front.", // 资源支援
		"Emit lasers from the space to conduct accurate attack against the enemy.", // 太空镭射枪 
		"Transform the battlefield into a sea of flames!", // 高温燃□
		"Fearless of bloodshed, fight against all the authoritarian!", // 鼓舞斗志
		"The ultimate weapon, which can destroy all enemy forces.", // 核子炸弹
		"Looking ordinary, but these mines possess an incredible power.", //恐怖地雷
		"You can obtain additional resource reward by killing enemies within the time limit.", //掠夺
		"Launch 8 missiles to produce destructive biochemical pollution to a vast of battlefield.", //生化洲际导弹 
		};
	// ======== 军衔 ========
	public static String[] rankName = { 
	    "TRAINEE",               //见习生
		"PRIVATE",               //列兵
		"PFC",                   //二等兵
		"CORPORAL",              //下士
		"SERGEANT",              //中士
		"STAFF SERGEANT",        //上士
		"SFC",                   //一级中士
		"MASTER SERGEANT",       //准尉
		"SECOND LIEUTENANT",     //少尉
		"FIRST LIEUTENANT",      //中尉
		"CAPTAIN",               //上尉
		"MAJOR",                 //少校
		"LIEUTENANT COLONEL",    //中校
		"COLONEL",               //上校
		"BRIGADIER GENERAL",     //准将
		"LIEUTENANT GENERAL",    //中将
		"MAJOR GENERAL",         //少将
		"GENERAL",               //上将
		"GENERAL",               //上将
		"GENERAL",               //上将
	};
	
	//============= 重要文字提示 ==============
	public static String mustSelectOneTower = "You must select at least one tower!";

	/**
	 * Four targeting choices, in the same order tut[6] lists them: nearest, farthest, highest HP,
	 * lowest HP. So index 2, "Strongest", is the highest-HP target.
	 */
	public static String towerAI[] = { "Nearest", "Farest", "Strongest", "Weakest" };

	/**
	 * The same three forces as forceName, each prefixed by '#', six hex digits and a space. The
	 * same prefix opens that force's name inside forceDescription, so changing a force's colour
	 * means editing both arrays.
	 */
	public static String[] forceNameWithColor = {
		"#00c8ff Justice League",
		"#ff0000 Dragon Empire",
		"#00ff00 Global Liberation Organization"
		};

	/**
	 * Plain force names indexed 0 to 2, like forceNameWithColor, forceNameFS and forceDescription.
	 * All four arrays must keep the same length and order for one force index to select matching
	 * text.
	 */
	public static String[] forceName = {
		"Justice League",
		"Dragon Empire",
		"Global Liberation Organization"
		};

	/**
	 * Initials of the name at the same index in forceName, e.g. index 2 "GLO" for Global
	 * Liberation Organization. The trailing comma adds no fourth element.
	 */
	public static String[] forceNameFS = {
		"JL",
		"DE",
		"GLO",
		};

	/**
	 * Each paragraph changes colour in mid-sentence. A tag in the force's colour comes before its
	 * name, a body-colour tag follows it, and the same pair wraps each weapon name. The weapons
	 * named follow weaponName's three-per-force order: paragraph 0 names weapons 0-2, paragraph 1
	 * names 3-5 and paragraph 2 names 6-8.
	 */
	public static String[] forceDescription = {
		"#00c8ff Justice League #ffffff possesses the world’s leading technologies and military force. If you choose #00c8ff Justice League #ffffff, you will be able to use #ffff00 EMP bomb #ffffff to destroy enemy’s vehicles and planes, call headquarters for #ffff00 Resource support #ffffff, and use the super weapon #ffff00 Space-based laser weapon #ffffff to attack enemy’s units accurately.",
		"#ff0000 Dragon Empire #ffffff is the most unified people, possessing a strong will to achieve their goals. If you choose #ff0000 Dragon Empire #ffffff, you will be able to use #ffff00 High-temperature incendiaries #ffffff to attack enemies, carry out #ffff00 Willpower strengthen #ffffff to enhance the power of defense tower, and use the super weapon #ffff00 Nuclear bomb #ffffff to execute devastating attack to enemy units.",
		"#00ff00 Global Liberation Organization #ffffff is formed by people all over the world, who dream to unite all people under one God. If you choose #00ff00 Global Liberation Organization #ffffff, you will be able to place #ffff00 H-E mines #ffffff on the enemy’s route, #ffff00 plunder #ffffff enemy’s resources, and use the super weapon #ffff00 Biochemical cluster missiles #ffffff to collapse your enemy.",
		};

	/**
	 * Nine weapon names indexed like weaponDesc; the two arrays must grow and shrink together.
	 */
	public static String[] weaponName = {
		"Electromagnetic bomb",
		"Resource support",
		"Space-based laser weapon",
		"High-temperature incendiaries",
		"Willpower strengthen",
		"Nuclear bomb",
		"H-E mines",
		"Plunder",
		"Biochemical cluster missiles"
		};

	/**
	 * The required count of 6 towers is literal text; the same figure appears in modeTips[1].
	 */
	public static String musthave6towers = "You need to own at least 6 towers to participate in the network contest!";
	/**
	 * Despite the field name, the text asks for 10 unlocked levels, the same figure as
	 * modeTips[0].
	 */
	public static String mustfinish30level = "You need to unlock 10 levels to participate in the network contest!";
	public static String finishPreviousDiff = "Please finish previous difficulty level first.";
	public static String finishPreviousLevel = "Please finish previous levels first!";
	public static String needMoreCredits = "You need more credits!";
	public static String needMoreCrystals = "You need more crystals!";

	public static String reachMaxLevel = "This turret has reached the max level!";
	public static String cantUseThisModule = "This module can't be used on this tower.";

	/**
	 * Five reward lines. '#' marks the amount in indexes 0, 1, 3 and 4, while index 2 has no
	 * marker because it names a single Glory Star. A space follows each '#' here, unlike a colour
	 * tag, where six hex digits follow directly.
	 */
	public static String getReward[] = {
        "Get # credits",
        "Get # crsytals",
        "Get 'Star of Glory'",
        "Honor + #",
        "Power of this land + #"
	};
	public static String challenge = "Challenge";

	/**
	 * Uses '#' both ways in one string. '*' marks the amount, and "#ffffff " right after it is a
	 * colour tag, so with 500 the words read "(Reward 500 Credits)" and "Credits" carries the
	 * tag's colour.
	 */
	public static String missionReward = "(Reward * #ffffff Credits)";
	//荣誉榜
	public static String[] ladder = { 
		"Ladder", 
		"Force",
		"ID",
		"Rank",
		"Honor",
		"Cost",
		"Challenge",
		"Power Leaderboards",
		"Power",
		"Honor Leaderboards",
		"Leaderboards"
	};
	
	// 个人信息
	public static String profile = "Profile";
	public static String userInfo = "User Profile";
	public static String commander = "Commander";
	public static String name = "Name:   ";
	public static String mainAttr = "Main Attribute: ";
	public static String addAttr = "Additional Attribute: ";
	public static String medals = "Medals";
	public static String maxWave = "Highest Record";
	/**
	 * Three goal formats. In each, a colour tag sits directly against the text with no space, and
	 * '*' stands where the round count, the hold time or the kill count reads. The order of
	 * rounds, timed hold, then eliminations matches missionNames and the first three entries of
	 * defenseWaves.
	 */
	public static String[] wave = {
		"#ffffffHold #ff0000* #ffffffRound",
		"Hold for #ff0000* #ffffff",
		"Eliminate #ff0000* #ffffff",
	};
	public static String towerLab = "Workshop";
	public static String thread = "Thread: ";
	/**
	 * Fifteen entries. Indexes 0-8 are form labels and buttons, 9-12 are sample text for the input
	 * fields, 13 is a button label and 14 is a field label placed after the others. Reading by
	 * index ties each slot to its meaning, so new entries belong at the end.
	 */
	public static String[] register = {
		"Register",
		"Account:",
		"Password:",
		"E-mail:",
		"Nickname:",
		"Avatar:",
		"Server:",
		"Select",
		"Submit",
		"account",
		"password",
		"email@email.com",
		"Anymous",
		"Change",
		"Force:"
	};
	public static String selectForce = "Select Force";
	public static String level = "Level ";
	/**
	 * Two words kept as separate elements rather than one string. singleLife has the same two-slot
	 * shape, so both can be shown the same way.
	 */
	public static String[] normal = {"Normal", "Mode"};
	public static String[] singleLife = {"Luck", "Mode"};
	/**
	 * Three difficulty names indexed 0 to 2. The first tip describes earning 1, 2 and 3 stars for
	 * these in order, so index 0 goes with one star.
	 */
	public static String[] diff = {"Casual", "Medium", "Hell"};
	public static String selectLevel = "Select Level";
	public static String selectTower = "Towers";
	public static String inUse = "(in use)";
	/**
	 * The unlock rule for luck mode exists here only as sentence text.
	 */
	public static String luckMode = "Finish normal mode to unlock luck mode.";
	//实验室
	public static String[] labAttr = {
		"Power ",
		"Range ",
		"Speed ",
		"Tech ",
		"Expand Module will increase",
		"max tech values.",
		""
	};
	//保卫故土的文字
	public static String defenseWaves[] = {
        "Round - ",
        "Victory Time - ",
        "Eliminate - ",
        "Time - "
	};
	
	//***道具信息***
	public static String[] informationName = {
		"Name: ",
		"Purpose: ",
		"Rarity: ",
		};
	/**
	 * Nine item names, read with informationTitle1 (purpose) and informationTitle2 (rarity) at the
	 * same index and labelled by informationName. For example, index 6 gives "Module", "Upgrade
	 * Towers" and "Ordinary". informationTitle2 has a tenth, empty entry, so it alone can be read
	 * at index 9.
	 */
	public static String[] informationTitle0 = {
		"Glory Star",
		"Glory Star",
		"Credits",
		"Crystals",
		"Glory Star",
		"Crystals",
		"Module",
		"Tower",
		"Glory Star"
		};
	//用途
	public static String[] informationTitle1 = {
		"Multiple",
		"Multiple",
		"Upgrade Towers",
		"Multiple",
		"Multiple",
		"Multiple",
		"Upgrade Towers",
		"Defense",
		"Multiple"
		};
	//稀有级别
	public static String[] informationTitle2 = {
		"Minimal",
		"Minimal",
		"Ordinary",
		"Ordinary",
		"Ordinary",
		"Ordinary",
		"Ordinary",
		"Ordinary",
		"Minimal",
		""
		};
	//知识库信息
	public static String[] knowledge = {
		"#3d1700 You obtained a Glory Star! For every rank promotion, you will get a Glory Star as a reward, which can enhance your commanding ability, and help you obtain more powerful super weapons!",//勋章星星
		"#3d1700 You obtained a Glory Star! For every medal you won, you will get a Glory Star as a reward, which can enhance your commanding ability, and help you obtain more powerful super weapons!",//勋章星星
		"#3d1700 You obtained some credits! For every enemy unit you destroyed in the battle, you will have certain chance to win credits! You may also buy credits from the game store.",//金币		
		"#3d1700 You obtained some energy crystals! For every enemy unit you destroyed in the battle, you will have certain chance to win crystals! You may also get crystals by challenging the Ladder, or buying directly from the game store.",//金晶体
		"#3d1700 For every rank promotion or for every new medal you obtained, you will get a Glory Star as a reward, which can enhance your commanding ability, and help you obtain more powerful super weapons!",//排行榜星星
		"",
		"",
		"",
		"#3d1700 You obtained some coins! For every building you destroyed in the battle, you will get some coins! Coins can be used to build and upgrade towers in order to defend enemy’s attack.",//资金
		"#3d1700 You obtained some credits! For every building you destroyed in the battle, you will have certain chance to win credits! You may also buy credits from the game store.",//金币
		"#3d1700 You obtained some energy crystals! For every building you destroyed in the battle, you will have certain chance to win crystals! You may also get crystals by challenging the Ladder, or buying directly from the game store.",//金晶体
		"#3d1700 You obtained a module! For every building you destroyed in the battle, you will have certain chance to win new tower modules! You can install it onto your defense tower in the laboratory! Of course, your tower must be upgraded to level 5, come on!",//m装备
		"#3d1700 You obtained a defense tower! For every building you destroyed in the battle, you will have certain chance to win new towers! Remember, it can only be used in the current battle.",//炮塔
		"#3d1700 Be careful! Fighter planes are stealth units. All stealth units must be positioned by using the radar system in anti-stealth mode, otherwise you cannot attack them.",//隐身战斗机
		"#3d1700 Upgrade! Towers can accumulate experience points by killing enemies continuously, so that they can be upgraded to a higher level. Each tower can be upgraded for 3 times.",//炮塔升级
		"",
		""
		};
	//帮助模块的标题	
	public static String[] textTitle = {
		"How to get soldier's pay and provisions",//如何获得亊食
		"How to choose a power",//如何选择势力                       
		"The use of Glory Star",//荣誉星使用                        
		"About the medal",//獎章相關                                
		"Hegemony mode",//霸主                                      
		"Ladder challenge",//排行榜                                 
		"Equipment upgrading",//装备升級                            
		"Strategy upgrading",//计谋升級                             
		"Resource upgrading",//资源升級                             
		"Luck Mode",
		};
	//帮助模块的内容
	public static String[] textInfo = {
		"#3d1700 The Hegemony system will calculate the scores of the three countries in the previous day at 12 o’clock midnight every day, and then the reward for each player will be computed. The reward computation formula is: \n       Reward = Country score * Honor value * Rank value * Total population of the three countries / Population of your country.",//获得亊食
		"#3d1700 Think about it carefully before you choose a country. The country with the largest population is not necessarily the most powerful force, because a large population will lead to a less individual reward for every player, and thus, it is more difficult to grab territory. Once the country is chosen, you cannot change it.",//选择势力
		"#3d1700 The number of Glory Star is limited. You can use at most 20 stars for each classification (at present, you can get a maximum of 40 stars). Choice of upgrading direction will affect your future defense significantly, so think about it carefully.",//荣誉星
		"#3d1700 medals can be obtained in the battle (some medals can be obtained repeatedly in each battle). Medals can reflect the commanding ability of a commander, and collection of medals is also a major fun of this game. All the obtained medals are displayed on the Ladder.",//獎章
		"#3d1700 For the glory of your country! Attacking other countries and achieving victory will increase the victory points of your country in this area. Different rewards will be awarded according to the honor value. The country which obtained 100 victory points first will occupy this area, and meanwhile, all victory points will be cleared.",//霸主
		"#3d1700 Ladder reflects the fighting ability of a player. You will get more honor values by challenging players of other countries on the Ladder. Keep challenging and aim at the top of the ladder!",//排行榜
		"#3d1700 Upgrading with equipments can enhance the overall defense ability and the complexity of your tower. It will offer you a greater advantage in the latter battles.",//装备升級
		"#3d1700 Upgrading with strategies can enhance the power of each super weapon selectively. It will offer you a greater advantage when attacking enemies with a strong defense power. \n Every 2 Glory Stars can increase the power of the super weapon by 1 point.",//计谋升級
		"#3d1700 Upgrading with resources can help you get more coins during the earlier stage and avoid the bottleneck period due to slow development. For the latter stage, you will also have a huge resource advantage due to the low price of defense towers.",//资源升級
		"#3d1700 You can only use gatling towers on luck mode, but you will get 1 random tower by destroy every 2 buildings.",//luck mode
		};
	//information
	public static String information = "Information";

	/**
	 * Six parts. Indexes 1 "Day " and 4 "Lv " end in a space so a number can follow, index 5 "
	 * Module" begins with one so it can follow a number, and index 2 is empty. For example, "Lv "
	 * + 3 + " Module" gives "Lv 3 Module".
	 */
	public static String dailyReward[] = {
		"Daily Rewards",
		"Day ",
		"",
		"Get Rewards",
		"Lv ",
		" Module",
	};

	/**
	 * Sixteen names whose index identifies the same tower in towerDesc2, towerMode, towerDesc and
	 * rows 1 and 4 of extraMissionsType; each of these holds 16 entries in this order. For
	 * example, index 8 "HMG Tower" pairs with towerMode[8], Machine Gun and Sniper Gun, and with
	 * the towerDesc2 entry that explains those two modes.
	 */
	public static String[] towerName = {
		"Gatling Tower",
		"Frozen Tower",
		"Missile Tower",
		"Flame Tower",
		"Radar",
		"Anti-air Tower",
		"Cannon Tower",
		"Prism Tower",
		"HMG Tower",
		"Asphalt Tower",
		"Landmine Tower",
		"Radiation Tower",
		"Enhance Tower",
		"Laser Tower",
		"Railgun Tower",
		"ICBM Tower",
		};

	/**
	 * Long descriptions by tower index. Where a description names two modes, it gives them in the
	 * same order as towerMode at that index, e.g. index 13 lists Condenser before Burst.
	 */
	public static String[] towerDesc2 = {
		"Gatling Tower is a classic weapon, which has a very fast attack speed and a very low construction price. It is the essential weapon for the early and middle stage. It works particularly effective against infantry units.",
		"Frozen Tower can emit extremely-low temperature mixture of nitrogen and water vapor to freeze enemies instantly and thus reduce their moving speed. Meanwhile, it can also cause injury.",
		"Missile Tower is a good anti-tank weapon, which can launch small missiles through the multi-missile launcher. It possesses small-scale group killing ability, working particularly effective with Frozen Tower.",
		"Flame Tower can spray hot flames to injure enemies within a certain range. If the enemies are sprayed with asphalt (from Asphalt Tower), they can be ignited.",
		"Radar can connect several towers together simultaneously, so they will obtain a larger field of view. Another mode of radar can help you detect stealth units (恐怖机器人 and 隐形战斗机).",
		"Anti-air Tower has a super-high speed and incredible killing power, which can suppress enemy’s air units perfectly.",
		"Cannon Tower has a medium range of killing ability and a strong power, which is a good choice for the latter stage of defense.",
		"Prism Tower can emit powerful laser through shaped reflector, and several Prism Tower can work together to produce sputtering effect and reinforce the attacking power greatly.",
		"HMG Tower is an improved model of Gatling Tower, which has two working modes. Machine Gun mode: to maximize the power; Sniper Gun mode: to kill an enemy unit instantly at a certain chance.",
		"Asphalt Tower has a huge tower base to store a large volume of hot asphalt. It has two working modes. Asphalt bomb: to glue enemies onto the ground; asphalt spraying: to spray hot asphalt to nearby enemies.",
		"Landmine Tower can produce different types of mines at the interval of 10s. H-E Mines: possessing a very strong power; Bio Mines: producing toxic effects to injure enemies continuously.",
		"Radiation Tower stores a large volume of radioactive waste. It has two working modes. Radiation cloud: to cause radiation injury to all enemies in the same line; dead zone: to cause intensified radiation injury to nearby enemies.",
		"Enhance Tower is a type of defense tower developed with advanced technology. It has two working modes. Power reinforcement: to reinforce the attacking power of nearby defense towers; resource acquisition: to obtain additional resources sustainably.",
		"Laser Tower is a large-scale laser energy weapon. It has two working modes. Condenser Mode: more powerful, but it takes some time to charge before launch; Burst Mode: less powerful, it can emit ion beam directly.",
		"Railgun Tower can accelerate ammunition to the maximum speed through its long tube, and then ammunition will be launched from the outer atmosphere. It can be loaded with both high-explosive bombs and biochemical bombs.",
	    "ICBM Tower is a launching system for small tactical missiles, the main part of which is buried underground. It can launch small tactical nuclear missiles or biochemical cluster missiles. The latter one can produce terrible poison damage.",
		};

	/**
	 * One two-element row per tower index. Seven rows (0-3 and 5-7) share the Normal/Overload
	 * pair, row 4 uses Detect Mode as its second entry, and rows 8-15 name their own two modes.
	 * Every row has exactly two entries, so a mode index of 0 or 1 is valid for all 16 towers.
	 */
	public static String[][] towerMode = {
		{"Normal Mode", "Overload Mode"},
		{"Normal Mode", "Overload Mode"},
        {"Normal Mode", "Overload Mode"},
		{"Normal Mode", "Overload Mode"},
		{"Normal Mode", "Detect Mode"},
		{"Normal Mode", "Overload Mode"},
		{"Normal Mode", "Overload Mode"},
		{"Normal Mode", "Overload Mode"},
		{"Machine Gun", "Sniper Gun"},
		{"Asphalt Bomb", "Asphalt Ejection"},
		{"H-E Mines", "Bio Mines"},
		{"Radiation Cloud", "Dead Zone"},
	    {"Power Enhance", "Mining"},
		{"Condenser", "Burst"},
		{"H-E Bombs", "Bio Bombs"},
		{"Auto Mode", "Manual Mode"},
		};

	/**
	 * One short flavour line per tower, 16 entries in towerName's order.
	 */
	public static String[] towerDesc = {
		"Use every penny smartly!",
		"Stop working for a while and enjoy some ice!",
		"If I can upgrade for 10 levels, my launching tubes will be a lot.",
		"Let the flame purify everything!",
		"I can see farther and clearer.",
		"Let me give a lesson to the birds.",
		"It can suppress the ground force perfectly, and it is also very low-key.",
		"Use them together, the power will be greatly reinforced.",
		"I can kill enemies instantly, do you want to try?",
		"The best thing is to spray asphalt first and then ignite the enemies.",
		"Don't ask me anymore. I also don't know where my mines came from.",
		"I heard my body is filled with the Soviet nuclear waste.",
		"Always cannot earn back the construction cost (even for the Planning Bureau).",
		"Do you know how anxious I am during the laser charging?",
		"I once launched one, but it hasn’t landed yet.",
		"20 seconds for one? Never mind, one is enough.",
		};

	public static String cantStopOverLoad = "Can't stop overload mode.";
	public static String noEnoughPower = "No enough energy.";
	/**
	 * Joined from three literals into one compile-time string, where '*' stands for the crystal
	 * cost. No separator is added at the joins, so each of the first two literals ends with its
	 * own space.
	 */
	public static String credits4Power0 = "You currently do not have enough energy to launch the super weapon, " +
			                              "but you can do so by using crystals. Do you want to spend * crystals " +
			                              "to launch the super weapon?";
	
	//炮塔文字
	public static String effectSum = "Thread:";

	/**
	 * Mode names by index: 0 local play, 1 Hegemony, 2 Ladder.
	 */
	public static String[] gameMode = { 
		"Local Game",
		"Hegemony",
        "Ladder",
		};//单机 //PK //帕排行榜

	/**
	 * Thirteen enemy names. Row 0 of extraMissionsType repeats this list in the same order, so an
	 * enemy index picks the same name from either array, e.g. index 6 "Terror Drone". The two are
	 * separate arrays, so a rename must be made in both.
	 */
	public static String[] enemyName = {
		"Conscript",
		"Flak Trooper",
		"Transport",
		"Gatling Tank",
		"Hammer Tank",
		"Anti-air Tank",
		"Terror Drone",
		"Apocalypse Tank",
		"V3-R Launcher",
		"Jet Infantry",
		"Nighthawks",
		"Stealth Fighter",
		"Kirov Airship",
	};

	/**
	 * 120 entries, numbered 0 to 119 by the trailing comments. Indexes 0-59 have their own names.
	 * Indexes 60-119 are numbered areas whose number is the index minus 59, e.g. index 60 is "Area
	 * 001" and index 119 is "Area 060".
	 */
	public static String[] mapName = {
		"Ready to start", //  0
		"Glorious departure", //  1
		"Perfect defense", //  2
		"Farm defense", //  3
		"Twists and turns", //  4
		"Difficult choice", //  5
		"Puzzling jungle", //  6
		"Forest exit", //  7
		"Ladder", //  8
		"Cross the river", //  9
		"Edge of the desert", //  10
		"Move along the river", //  11
		"Stronghold assault", //  12
		"Sneak attack", //  13
		"Troop break", //  14
		"End of the forest", //  15
		"Cross the relic", //  16
		"Rapid march", //  17
		"Tactical outflank", //  18
		"Multi-point defense", //  19
		"Temple exploration", //  20
		"Edge of the wasteland", //  21
		"Loop defense", //  22
		"Cross the border", //  23
		"Exotic style", //  24
		"Place of giant stone", //  25
		"Broken Pyramid", //  26
		"Market in the relic", //  27
		"Strategic shift", //  28
		"Another journey", //  29
		"Rally the troop", //  30
		"Stone cliff", //  31
		"Familiar view", //  32
		"Fork in the road", //  33
		"Enter the town", //  34
		"Deserted market", //  35
		"Devious exploration", //  36
		"Community defense", //  37
		"Stage victory", //  38
		"Branch into two", //  39
		"Entrance of the town’s outside", //  40
		"Hut on the cliff", //  41
		"Sneak into enemy’s line", //  42
		"Secret mission", //  43
		"Soldier’s statue", //  44
		"Symmetrical exit", //  45
		"Choice phobia", //  46
		"All roads lead to Rome", //  47
		"Season alternation", //  48
		"Enter the cold war region", //  49
		"Frozen town", //  50
		"Ambush strategy", //  51
		"Cliff shadow", //  52
		"Crisscross ", //  53
		"Separate annihilation", //  54
		"Illusion road", //  55
		"Twin towers", //  56
		"Rotational cycle", //  57
		"Victory on the way", //  58
		"New journey", //  59
		"Area 001", //  60
		"Area 002", //  61
		"Area 003", //  62
		"Area 004", //  63
		"Area 005", //  64
		"Area 006", //  65
		"Area 007", //  66
		"Area 008", //  67
		"Area 009", //  68
		"Area 010", //  69
		"Area 011", //  70
		"Area 012", //  71
		"Area 013", //  72
		"Area 014", //  73
		"Area 015", //  74
		"Area 016", //  75
		"Area 017", //  76
		"Area 018", //  77
		"Area 019", //  78
		"Area 020", //  79
		"Area 021", //  80
		"Area 022", //  81
		"Area 023", //  82
		"Area 024", //  83
		"Area 025", //  84
		"Area 026", //  85
		"Area 027", //  86
		"Area 028", //  87
		"Area 029", //  88
		"Area 030", //  89
		"Area 031", //  90
		"Area 032", //  91
		"Area 033", //  92
		"Area 034", //  93
		"Area 035", //  94
		"Area 036", //  95
		"Area 037", //  96
		"Area 038", //  97
		"Area 039", //  98
		"Area 040", //  99
		"Area 041", //  100
		"Area 042", //  101
		"Area 043", //  102
		"Area 044", //  103
		"Area 045", //  104
		"Area 046", //  105
		"Area 047", //  106
		"Area 048", //  107
		"Area 049", //  108
		"Area 050", //  109
		"Area 051", //  110
		"Area 052", //  111
		"Area 053", //  112
		"Area 054", //  113
		"Area 055", //  114
		"Area 056", //  115
		"Area 057", //  116
		"Area 058", //  117
		"Area 059", //  118
		"Area 060", //  119
		};
	//模块名字
	public static String[] moduleName = {
		"Industrial Battery I", 
		"Industrial Battery II", 
		"Biogas Battery I", 
		"Biogas Battery II", 
		"Solar Battery I",
		"Solar Battery II", 
		"Lithium Battery I", 
		"Lithium Battery II",
		"Nuclear Battery I",
		"Nuclear Battery II",
		"Industrial Battery III", 
		"Industrial Battery IV", 
		"Biogas Battery III", 
		"Biogas Battery IV", 
		"Solar Battery III",
		"Solar Battery IV", 
		"Lithium Battery III", 
		"Lithium Battery IV",
		"Nuclear Battery III",
		"Nuclear Battery IV",
		
		"Bobcat Filling System", 
		"Ferrets Filling System", 
		"Red-Fox Filling System", 
		"Hyena Filling System", 
		"Coyotes Filling System", 
		"Panther Filling System",
		"Cheetah Filling System", 
		"Jaguars Filling System", 
		"Lion Filling System", 
		"剑齿虎 Filling System",
		"Bobcat Filling System II", 
		"Ferrets Filling System II", 
		"Red-Fox Filling System II", 
		"Hyena Filling System II", 
		"Coyotes Filling System II", 
		"Panther Filling System II",
		"Cheetah Filling System II", 
		"Jaguars Filling System II", 
		"Lion Filling System II", 
		"剑齿虎 Filling System II",
		
		"Hummer Launch System", 
		"Lark Launch System", 
		"Swift Launch System", 
		"Magpie Launch System", 
		"Osprey Launch System", 
		"Goose Launch System", 
		"Kestrel Launch System",
		"Vulture Launch System", 
		"Falcon Launch System", 
		"Eagle Launch System", 
		
		"Hummer Launch System II", 
		"Lark Launch System II", 
		"Swift Launch System II", 
		"Magpie Launch System II", 
		"Osprey Launch System II", 
		"Goose Launch System II", 
		"Kestrel Launch System II",
		"Vulture Launch System II", 
		"Falcon Launch System II", 
		"Eagle Launch System II", 
		
		"Vale Ammo System", 
		"Bragi Ammo System", 
		"Hoder Ammo System", 
		"Baldur Ammo System", 
		"Heimdall Ammo System", 
		"Tyr Ammo System", 
		"Loki Ammo System",
		"Freyr Ammo System", 
		"Thor Ammo System", 
		"Odin Ammo System", 
		
		"Vale Ammo System II", 
		"Bragi Ammo System II", 
		"Hoder Ammo System II", 
		"Baldur Ammo System II", 
		"Heimdall Ammo System II", 
		"Tyr Ammo System II", 
		"Loki Ammo System II",
		"Freyr Ammo System II", 
		"Thor Ammo System II", 
		"Odin Ammo System II", 
		
		"Optics Sensor", 
		"Infrared Sensor", 
		"Heat Sensor", 
		"Infrasound Sensor", 
		"Microwave Sensor", 
		"EMF Sensor", 
		"Quantum Sensor",
		"Gravity Sensor", 
		"Neutrinos Sensor", 
		"Dark-Matter Sensor", 
		
		"Optics Sensor II", 
		"Infrared Sensor II", 
		"Heat Sensor II", 
		"Infrasound Sensor II", 
		"Microwave Sensor II", 
		"EMF Sensor II", 
		"Quantum Sensor II",
		"Gravity Sensor II", 
		"Neutrinos Sensor II", 
		"Dark-Matter Sensor II", 
		
		"Comet CPU", 
		"Planet CPU", 
		"Stellar CPU", 
		"White Dwarf CPU", 
		"Neutron Star CPU", 
		"Black Hole CPU", 
		"Nebula CPU",
		"Galaxy CPU", 
		"Universe CPU", 
		"Singularity CPU", 
		
		"Comet CPU II", 
		"Planet CPU II", 
		"Stellar CPU II", 
		"White Dwarf CPU II", 
		"Neutron Star CPU II", 
		"Black Hole CPU II", 
		"Nebula CPU II",
		"Galaxy CPU II", 
		"Universe CPU II", 
		"Singularity CPU II", 
		
		"Expansion Module I", 
		"Expansion Module II", 
		"Expansion Module III", 
		"Expansion Module IV", 
		"Expansion Module V", 
		"Expansion Module VI", 
		"Expansion Module VII",
		"Expansion Module VIII", 
		"Expansion Module IX", 
		"Expansion Module X", 
		"Expansion Module XI", 
		"Expansion Module XII", 
		"Expansion Module XIII",
		"Expansion Module XIV", 
		"Expansion Module XV", 
		"Expansion Module XVI", 
		"Expansion Module XVII",
		"Expansion Module XVIII", 
		"Expansion Module XIX", 
		"Expansion Module XX", 
		
        "Crystals",		
		};

	/**
	 * Six labels. The first five are score parts and index 5 is the total; index 2 is a deduction
	 * rather than an addition.
	 */
	public static String[] scoreListName = {
		"Killing score:",
		"Building demolishment score:",
		"Tower selling deduction:",
		"Remaining cash score:",
		"Remaining health score:",
		"Total score:"
		};

	/**
	 * Ends in a space so that a module name joined after it reads as two words.
	 */
	public static String getModule = "Get ";

	/**
	 * In index 0, '*' marks credits, '#' marks crystals and '%' marks the module level. Index 2 is
	 * the same line without the module part, and index 1 uses '*' for honor. A space follows each
	 * '#', so it is an amount marker, not a colour tag.
	 */
	public static String[] rewards = { 
		"Reward: * Credits, # Crystals, Level % Module.", 
		"Honor Reward: *", 
		"Reward: * Credits, # Crystals."
		};	

	public static String[] description = {
		"M-Rank: ",
		"Eliminate: ",
		"Honor: ",
		"Medals: ",
        "Power: ",
		};

	/**
	 * The 1000 cost is part of the sentence. The battle and ladder versions ask for crystals and
	 * the local version asks for credits, so each must be edited on its own.
	 */
	public static String wantobuybattlelife = "Do you want to spend 1000 crystals to fully restore your action points?";
	public static String wantobuylocallife = "Do you want to spend 1000 credits to fully restore your action points?";
	public static String wantobuyladderlife = "Do you want to spend 1000 crystals to fully restore your action points?";
	/**
	 * '*' stands for the crystal cost; wanttochangeforce uses the same marker.
	 */
	public static String wanttoresetstar = "Do you want to spend * crystals to reset used glory stars?";
	public static String wanttochangeforce = "Do you want to spend * crystals to change your force?";
	public static String youdonthavecrystals = "You don’t have enough crystals.";
	public static String youdonthavepoints = "You don’t have enough credits.";
	/**
	 * Same wording as youdonthavecrystals with a buying question added; youdonthavepointsbuy pairs
	 * with youdonthavepoints in the same way.
	 */
	public static String youdonthavecrystalsbuy = "You don’t have enough crystals, would you like to buy some?";
	public static String youdonthavepointsbuy = "You don’t have enough credits, would you like to buy some?";
	public static String sameForce = "Same Force";
	/**
	 * Ends with a full-width colon, a different character from the ASCII ':' in power and
	 * towerInfo[0], so a search for "Power:" will not find it.
	 */
	public static String powerValue = "Power：";
	public static String youneedmoreactive = "Action points run out. Please wait for a while or buy directly!";
	/**
	 * One message covers both a bad format and input that is too long.
	 */
	public static String illegalInput = "Format error or too long, please input again.";

	/**
	 * '*' stands for the count of waves, minutes or enemies, in the same order as wave and
	 * defenseWaves.
	 */
	public static String[] missionNames = {
		" Defend * waves of attack!",
		"hold on, we will support you in * minutes!",
		"destroy * enemies to complete the mission!",
		};

	/**
	 * Five templates matching the five rows of extraMissionsType. In 0 to 2, '#' is a count and
	 * '%' a name from that row, e.g. row 0 index 3 gives "Eliminate 20 Gatling Tank". Template 3
	 * has no name slot. In template 4, '#' sits where a name reads and '$' where the count reads.
	 * Names that fit "Demolish # %" are held in extraMissionsBuildingName, since row 2 holds only
	 * "".
	 */
	public static String[] extraMissions0 = {
		"Eliminate # %",
		"Build # top-level %",
		"Demolish # %",
		"Accumulate # cash",
		"Use # to eliminate $ enemies",		
		};

	/**
	 * Timed forms of extraMissions0 at the same index; each adds " in * minutes", where '*' is the
	 * time limit.
	 */
	public static String[] extraMissions1 = {
		"Eliminate # % in * minutes",
		"Build # top-level % in * minutes",
		"Demolish # % in * minutes",
		"Accumulate # cash in * minutes",
		"Use # to eliminate % enemies in * minutes",		
		};

    /**
     * Four results. Across loginInfo, registerInfo and changeInfo, index 0 is success and index 2
     * the unknown error, while indexes 1 and 3 name failures specific to each action.
     */
    public static String[] loginInfo={
    	"Login successful!",
    	"Login failed, invalid user name or password.",
    	"Login failed, unknown error.",
    	"Login failed, the user name does not exist."
    	};
    public static String[] registerInfo={
        "Registration successful!",
        "Failed to register, the account already exists",
        "Failed to register, unknown error.",
        "Failed to register, the nick name already exists"
    	};
    public static String[] changeInfo={
        "Information changed successfully!",
        "Failed to change, the account does not exist or is blocked.", 
     	" Failed to change, unknown error",
    	"Failed to change, the nick name already exists"
    };
    /**
     * The 16-character limit is fixed text in the message; pwdErrInfo states the same figure.
     */
    public static String[] accErrInfo={
    	"The user name is too long (more than 16 characters)"
        };
    public static String[] pwdErrInfo={
    	"The password is too long (more than 16 characters)"
        };
    /**
     * A single network-failure message, kept in an array like forceInfo.
     */
    public static String[] ladderInfo={
    	"Failed to obtain the Ladder information! Please check the network."
        };
    public static String[] forceInfo={
    	"Failed to obtain the country information! Please check the network."
        };
    /**
     * Two lines: index 0 is shown while loading and index 1 tells how to leave.
     */
    public static String[] loadingInfo={
        "Loading...",
        "click on the screen to return"};
    public static String areyousureyouwantoreset="Are you sure to reset the game?";
    public static String areyousureyouwantologout="Are you sure to logout? Note: if you don’t have an account, logoff will erase all your records!";

    public static String pleasefilltheaccount="You need full account information to participate in the network contest. Please complete your account information.";
    public static String cantattackself="Sorry, you cannot attack your own territory.";
    public static String cantattackcapitalcity="Sorry, you cannot attack the capital of a country.";
    /**
     * States 1000 credits, the same cost and currency as wantobuylocallife.
     */
    public static String noactivept="You don’t have enough action points. Do you want to spend 1000 credits to fully restore your action points?";
    /**
     * Index 0 warns about removing a module and index 1 about one that is too complex.
     */
    public static String moduleTips[] = {
            "Removing this module will cause defense tower failure!",
            "This module is too complex, it cannot be installed! Please use the expand modules to improve tech value."
    	};
    /**
     * Index 0 is the success message and index 1 the crystal shortfall.
     */
    public static String[] buyInfos = {
       "Successfully bought!",
       "You don’t have enough crystals!"
    	};
    /**
     * Level 10 is fixed in this text, whereas needLevel leaves the level as '*'.
     */
    public static String[] labInfo = { 
       "The defense tower can be installed in the laboratory only after reaching Level 10!" 
        };
    /**
     * Twelve entries: 0 and 1 are the skip and start buttons, 2 to 10 are steps ending with the
     * farewell at 10, and 11 explains overload mode. Indexes 3 and 7 hold '*' between two colour
     * tags where a tower or weapon name reads, and several steps contain '\n' line breaks. Entry 2
     * is joined from three literals at compile time, and each of the first two ends in a space.
     */
    public static String[] tut = {        
       "Skip tutorial", 
       "Start tutorial",
       
       "#ffffff Respected commander, welcome to the commander’s world. As the saying says, " +
       "a good tutorial equals to three quarters of the victory, so next, I will introduce you " +
       "the basic operations of this game. If you don't need our tutorial, please click “#00ff00 skip tutorial #ffffff”.", 
       
       "#ffffff Enemy at the gate! Please drag the blinking tower icon onto this location to build a #00ff00*#ffffff, in order to defend their attack.", 
       "#ffffff Very good! Enemies were easily destroyed, and we have also obtained some cash. Click the tower just built and select #00ff00 “upgrade” #ffffff option to upgrade this tower using cash. The #00ff00 defense tower can be upgraded to level 3 #ffffff.", 
       "#ffffff Every tower has a set of attributes; \n click #00ff00 “setting” #ffffff option to set the tower’s AI type and to switch the attack mode.", 
       "#ffffff The interface on the right side can display the tower’s detailed information, set the priority target (nearest from the tower, farthest from the tower, highest HP, lowest HP), and switch the tower’s attack mode. Clicking the empty space on the left side can withdraw this interface. \n Now try to switch the tower to #00ff00 overload mode #ffffff.", 
       "#ffffff If there are escaped enemies, we can use the super weapon to destroy them. When the energy accumulation reaches #ffff00 1, 2, 3 stars #ffffff respectively, the corresponding super weapon can be launched. \n Now we can select #00ff00*#ffffff to destroy these enemies.",
       "#ffffff The buildings on the map can be demolished. By clicking on the building, towers will start firing and demolish this building in order to give you space to build new towers. You will obtain some resources randomly after demolishing a building. ",
       "#ffffff Clicking on the M icon will display the missions of the current level. There is one major mission and two additional missions under the hell level.",
       "#ffffff The tutorial will end here. Wish you a happy time!",
       "#ffffff Towers at the overload model will possess extraordinary attack power for a certain period of time. The price is that towers will suffer unrecoverable damage.",
       };
    public static String radarsupport="#ffffff We have allocated a radar station to support your military mission!";
    public static String cantconnect2Server="Failed to connect to the server! Do you still want to quit? (It may result in data missing)";

    /**
     * Five rows matching the five templates of extraMissions0 and extraMissions1. Row 0 repeats
     * enemyName's 13 names, rows 1 and 4 repeat towerName's 16, and rows 2 and 3 each hold one
     * empty string. Each copy is its own array, so renaming a unit or tower means editing every
     * copy.
     */
    public static String[][] extraMissionsType={
    	{
            "Conscript",
            "Flak Trooper",
            "Transport",
            "Gatling Tank",
            "Hammer Tank",
            "Anti-air Tank",
            "Terror Drone",
            "Apocalypse Tank",
            "V3-R Launcher",
            "Jet Infantry",
            "Nighthawks",
            "Stealth Fighter",
            "Kirov Airship",
    	},
    	{
            "Gatling Tower",
            "Frozen Tower",
            "Missile Tower",
            "Flame Tower",
            "Radar",
            "Anti-air Tower",
            "Cannon Tower",
            "Prism Tower",
            "HMG Tower",
            "Asphalt Tower",
            "Landmine Tower",
            "Radiation Tower",
            "Enhance Tower",
            "Laser Tower",
            "Railgun Tower",
            "ICBM Tower",
    	},
    	{
    		"",
    	},
    	{
    		"",
    	},
    	{
            "Gatling Tower",
            "Frozen Tower",
            "Missile Tower",
            "Flame Tower",
            "Radar",
            "Anti-air Tower",
            "Cannon Tower",
            "Prism Tower",
            "HMG Tower",
            "Asphalt Tower",
            "Landmine Tower",
            "Radiation Tower",
            "Enhance Tower",
            "Laser Tower",
            "Railgun Tower",
            "ICBM Tower",
    	},
    };
    /**
     * Four rows of 30 entries. Most columns are empty; a column holds a name only where a building
     * type is named, e.g. row 0 column 3 is "Oil Drums" and row 3 column 12 is "Whale Fountain".
     * An empty column yields "" rather than an exception. A name can appear in more than one row,
     * as "Streetlights" does at row 2 column 2 and row 3 column 23.
     */
    public static String[][] extraMissionsBuildingName={
    	{
    		"Equipment Boxes",
    		"",
    		"",
    		"Oil Drums",
    		"",
    		"",
    		"",
    		"",
    		"",
    		"",
    		"",
    		"Low Shrubs",
    		"",
    		"",
    		"",
    		"",
    		"Stumps",
    		"",
    		"",
    		"",
    		"",
    		"",
    		"Blue Barns",
    		"",
    		"",
    		"",
    		"",
    		"Green Camps",
    		"",
    		"",
    	},
    	{
    		"",
    		"",
    		"",
    		"",
    		"Big Coconut Trees",
    		"",
    		"",
    		"",
    		"Square Totem",
    		"",
    		"",
    		"",
    		"",
    		"Square Hut",
    		"",
    		"",
    		"",
    		"",
    		"",
    		"Ruins with Three Pillars",
    		"Large Ruins",
    		"",
    		"",
    		"",
    		"",
    		"",
    		"",
    		"",
    		"",
    		"",
    	},
    	{
    		"",
    		"",
    		"Streetlights",
    		"",
    		"",
    		"",
    		"",
    		"",
    		"",
    		"Parasols",
    		"",
    		"",
    		"",
    		"Houses with Red Roof",
    		"",
    		"",
    		"",
    		"",
    		"Red Fruit Stalls",
    		"",
    		"",
    		"",
    		"",
    		"",
    		"",
    		"",
    		"",
    		"",
    		"Low Shrubs",
    		"",
    	},
     	{
     		"",
     		"",
     		"",
     		"",
     		"",
     		"",
     		"",
     		"Watermelon Stalls",
     		"",
     		"Pines",
     		"",
     		"",
     		"Whale Fountain",
     		"",
     		"Colorful Fruit Stalls",
     		"",
     		"",
     		"",
     		"",
     		"",
     		"",
     		"",
     		"",
     		"Streetlights",
     		"",
     		"",
     		"",
     		"",
     		"",
     		"",
    	},
    };
    
    /**
     * In index 0, '*' stands for the level number; indexes 1 and 2 head the main mission and the
     * extra missions.
     */
    public static String[] missionTitle = {
    	"Level * Mission",
    	"Main Mission",
    	"Extra Missions",
    	};
    public static String tapskip="Tap to skip.";
    public static String loginTitle="Account Login";
    public static String login="Login";
    public static String oldUser="I have account";
    public static String newUser="New User";
	//国家信息
	public static String battleInfo[]={
		"Our Land",
		"Our Capital",
		"Difficulty: ",
		"Reward: ",
	};
	/**
	 * Indexes 0 and 1 are short column headers. In indexes 4 and 5, '*' marks credits and '%'
	 * marks crystals, each preceded by a colour tag.
	 */
	public static String[] countryInfo={
        "Ter.",
        "Pop.",
        "Salaries for Yesterday",
        "Sign up! Serve the country! And get paid!",
        "#ffffffSalaries for yesterday: #00ff00*#ffff00 Credits, #00ff00%#ffff00 Crystals",
        "#ffffffOccupied most of the territories, and pay out #00ff00*#ffff00 Credits, #00ff00%#ffff00 Crystals in total!",
	};
	public static String max="MAX";	
	/**
	 * Four labels ending in ": ". The first three follow the same Power, Range, Speed order as
	 * labAttr.
	 */
	public static String[] towerInfo={
	  "Power: ",
	  "Range: ",
      "Speed: ",
      "Price: ",
	};
	public static String lord="Lord: ";
	public static String currPeople="Population: ";
	public static String always="Always";
	/**
	 * Three dialog titles by index: warning, information, confirmation.
	 */
	public static String[] dialogTitle={
		"Warning",
		"Information",
		"Confirm",
	};	
	public static String headshot="Head Shot: ";
	
	public static String[] enhance={
		"增幅比例：",
		"资源获取速度:",
		"资源获取总量:"
	};
	public static String willLostActivePts="再次重新开始游戏将扣除一点行动点数！";
	public static String missionnotavailable="Not available in this difficulty level.";
	public static String moduleTut="Click this button to enter workshop, where you could modify your towers!";
	public static String towerLevel="Level";
	/**
	 * '*' stands for the tower level needed to unlock the module.
	 */
	public static String needLevel="Need to upgrade the turret to level * to unlock this module.";
	public static String cantattthistile="Sorry, you cannot attack the territory which behind the enemy lines.";
	public static String tutSuperWeapon="The enemy is run away! Release the super weapon to stop them immediately!";
	public static String pleaseinputnick="Please enter your nick name which will be used in the world contest.";
	/**
	 * Shorter forms of mustfinish30level and musthave6towers, in that order: 10 levels, then 6
	 * towers.
	 */
	public static String[] modeTips={
		"need to unlock 10 levels",
		"need to unlock 6 towers",
	};
	/**
	 * Index 0 labels the connection and index 1 is empty.
	 */
	public static String[] serverInfo={
		"Connection: ",
		"" }; 
	/**
	 * Five status lines sharing a "Status:" prefix padded with spaces so the values line up. Each
	 * begins with a colour tag and changes colour before the status word; index 3 opens with a
	 * different tag from the rest.
	 */
	public static String[] serverStatus={
		"#ffff00Status:     #ff0000NEW",
		"#ffff00Status:     #ff0000HOT",
		"#ffff00Status:     #00ff00Smooth",
		"#ff8800Status:     #ffff00Busy",
		"#ffff00Status:     #ff0000Crowd"
	};
	/**
	 * Index 0 is empty and index 1 begins with a space, so appending either to a label gives the
	 * label alone or the label followed by " Free".
	 */
	public static String[] buyPtsFree={
		"",
		" Free"
	};
	public static String winTips="These will help you pass the level!";
	 
	public static String selectServer="Select Server";
	/**
	 * '*' stands for the version number directly after "V", with no space, unlike the version
	 * field.
	 */
	public static String versionExpired="This version of 'Little Commander 2' is EXPIRED, please upgrade to latest version V*.";
	public static String yougetstarforpassblock="Congratulations! You obtained 1 “Glory Star” for crush the enemy's' stronghold.";
	public static String dontModifyArchive="The local archive is damaged.";
	public static String[] sales={
	  /*0*/  "Big Sales",
	  /*1*/  "          We are ON SALE! the " + "\"#00ffffNovice Package#00ffff\""+ " which contains" + 
			 " #ffff0010,000#ffffff credits," + 
			 " #ffff001,000 #ffffffcrystals," + 
			 " #ffff0014 #ffffffmodules(worth more than #00ff00$10#ffffff)." +
			 " All of these only #00ff00$0.99#ffffff! Only one time available!",
	  /*2*/  "Purchase",
	  /*3*/  "Not Now",
	};
	/**
	 * Same four-slot layout as sales: title, body, accept button, decline button.
	 */
	public static String[] lc1Package={
	  /*0*/  "Gifts for Commander 1",
	  /*1*/  "          Thank you for your long-term support, we have some special gifts for #00ff00" + "“Little Commander - WWII TD”" + "#ffffff users!#ffff003000#ffffff Credits, #ffff00300#ffffff Crystals for FREE! #ffff00All the level 1 modules#ffffff for FREE!",
	  /*2*/  "Awesome",
	  /*3*/  "Not Now",
	};
		
	public static String initializing="Initializing...";
	public static String purchaseremoveAds="Any purchase will remove Ads.";

	/**
	 * Index 0 is the prompt, 1 and 2 are results with '*' as the amount, and 3 and 4 are failures.
	 */
	public static String[] redeem={
		"Input Redeem Code:",
		"You have got * Credits.",
		"You have got * Crystals.",
		"Can't connect to the server.",
		"The redeem code entered is invalid"
	};
	/**
	 * Index 0 marks its slot with '*' while indexes 1 and 2 use "@@@", so a rewording must keep
	 * each index's own marker.
	 */
	public static String[] rewards2={
		"Get * ",
		"Get @@@ Credits!",
		"Get @@@ Crystals!"
	};     
	/**
	 * Three labels: 0 for no supplies, 1 the prompt to choose supplies, 2 the start button.
	 */
	public static String[] battleRate={
	  /*0*/  "No supply",
	  /*1*/  "Please choose the military supplies",
	  /*2*/  "Start",
	};
}
