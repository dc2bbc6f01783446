/*
 * Holds the game's English interface text as public static strings and string arrays, and init
 * copies references to all of them into the matching static fields of Lan after setting Lan.TYPE
 * to TYPE_EN. Many arrays are kept in matching orders: the force arrays, the weapon arrays (three
 * per force), the tower arrays, and the purchase amount and price pairs. Much of the text carries
 * single-character markers such as *, # and % where a number or name belongs in the sentence.
 * Inline six-hex-digit colour tokens such as #ffff00 also appear in the text. Because init hands
 * over references rather than copies, Lan and EN share the same array objects once it has run, and
 * field initialisers run in declaration order when the class loads.
 */
package com.brivavan.littlecommander2.lan;

/**
 * All members are static, so the class is used without instances. Its field initialisers run top
 * to bottom when the class is first loaded, which is why an array below can read a string declared
 * above it.
 */
public class EN {
	/**
	 * There are five language codes, 0 to 4, and init reads only TYPE_EN. The codes are static but
	 * not final, so init copies whatever value TYPE_EN holds at the moment it runs; that value is
	 * 0 unless something has reassigned it.
	 */
	public static int TYPE_EN = 0;
	public static int TYPE_CN_TW = 1;
	public static int TYPE_KR = 2;
	public static int TYPE_CN_ZH = 3;
	public static int TYPE_JP = 4;
	
	/**
	 * Three labels forwarded to Lan.battleRate. By their wording, entry 0 is the no-supply label,
	 * entry 1 the prompt and entry 2 the button text, so any new entry must keep these positions.
	 */
	public static String[] battleRate = new String[]{
			"No supply",
			"Please choose the military supplies",
			"Start",
	};
	
	public static String winTips = "Above are four tips for you, commander!";
	/**
	 * Two entries. Entry 1 begins with a space, so it reads as a suffix placed right after another
	 * label, such as a credit amount from buyPoints.
	 */
	public static String[] buyPtsFree = {"", " Free"};
	/**
	 * The two unlock messages read 10 levels and 6 towers. The tower figure matches the one in
	 * musthave6towers, so a change to the requirement means editing both strings.
	 */
	public static String[] modeTips = {"need to unlock 10 levels", "need to unlock 6 towers"};
	public static String pleaseinputnick = "Please enter your nick name which will be used in the world contest.";
	public static String tutSuperWeapon = "The enemy is run away! Release the super weapon to stop them immediately!";
	public static String cantattthistile = "Sorry, you cannot attack the territory which behind the enemy lines.";
	public static String always = "Always";
	/**
	 * Ends with a colon and a space, so whatever text is placed after it is already separated.
	 */
	public static String lord = "Lord: ";
	/**
	 * Five offer dialogs. Each row holds title, buy label, postpone label and body, in that order.
	 * Rows 0 and 1 also have a fifth entry, "Never Show This Again"; rows 2 to 4 have only four
	 * entries, so index 4 exists only in the first two rows. Rows 3 and 4 hold "-" in the buy
	 * slot. The bodies mix colour tokens into the running text and are built from literals joined
	 * with +, which Java joins at compile time.
	 */
	public static String[][] packages = {
			{
				"Towers for Sale",
				"Buy Now",
				"Next time",
				" Dear commander! Do you often feel fatigued in the battle? Do you always besieged by swarms of enemies? " +
				"Don't worry! We have now launched the super tower package LV1. Buy now and you will get #00ff00Level 10 #ffffff" +
				" #ffff00 Anti-air Tower, Cannon Tower and Prism Tower #ffffff, which have been equipped with #ffff00 the full set" +
				" of superior modules #ffffff! Original price is over #00ff00$40#ffffff, you can get it now at only #00ff00$4.99," ,
				"Never Show This Again"
			},
			{
				"Towers for Sale",
				"Buy Now",
				"Next time",
				" Dear commander! Do you often feel fatigued in the battle? Do you always besieged by swarms of enemies? " +
				"Don't worry! We have now launched the super tower package LV2. Buy now and you will get #00ff00Level 5 #ffffff" +
				" #ffff00 Enhance Tower, Laser Tower,Railgun Tower and ICBM Tower #ffffff, which have been equipped with #ffff00 the " +
				"full set of superior modules #ffffff! Original price is over #00ff00$60#ffffff, you can get it now at only #00ff00$9.99," ,
				"Never Show This Again"
			},
			{
				"Senior Package",
				"Buy Now",
				"Next time",			
				"Congratulations, you have passed the first stronghold! In order to make you a better defender, we have now " +
				"launched the #ffff00 Senior Package #ffffff! You will get #ffff00100000 Credits, 10000 Crystals and #ffff00ALL " +
				"level 5, level 6 and level 7 modules #ffffff at only #00ff00$19.99#ffffff (original price is over #00ff00$80#ffffff)." +
				" The senior package will help you unlock and upgrade a number of towers, making your attacking force more powerful! "
			},
			{
				"Two for One", 
				"-",
				"Next time",
				"Super SALES! Buy any amount of #ffff00 Credits #ffffff now, and you will enjoy #ffff00 FREE Credits#ffffff for the" +
				" same amount ! #ffff00 One time only #ffffff for a limited period! "
			},
			{
				"Two for One", 
				"-",
				"Next time",
				"Super SALES! Buy any amount of #ffff00 Crystals #ffffff now, and you will enjoy #ffff00 FREE Crystals#ffffff for the" +
				" same amount #ffffff! #ffff00 One time only #ffffff for a limited period! "
			}
	};
	
	/**
	 * Has the same text as needMoreCrystals but is a separate field, and init forwards both.
	 * Editing one message leaves the other unchanged.
	 */
	public static String youdonthavecrystalsbuy="You need more crystals!";
	public static String youdonthavepointsbuy="You need more credits!";
	
	public static String[] lc1Package = {
			"Free Gifts", 
			"          Thank you for your long-term support, we have some special gifts for #00ff00\u201cLittle Commander - WWII TD\u201d#ffffff users!" +
			"#ffff003000#ffffff Credits, #ffff00300#ffffff Crystals for FREE! #ffff00All the level 1 modules(worth more than #00ff00$5#ffffff)" +
			"#ffffff for FREE!",
			"Awesome", "Not Now"
	};
	
	public static String purchaseremoveAds="Any purchase will remove Ads.";
	
	public static String initializing="Initializing...";
	/**
	 * init forwards this to Lan.sales, a field with a different name, so a search for Lan.sales_v2
	 * finds nothing. Entry 1 carries \n breaks and the marker "$*" where the sale price goes; no
	 * price figure is written in the text. Entries 2 and 3 are the accept and decline labels.
	 */
	public static String[] sales_v2={
			"Big Sales", 
			"          We are #ff2222ON SALE#ffffff! The " +
			"\"#00ff00Novice Package#ffffff\" which contains #ffff0010,000#ffffff\n credits, " +
			"#ffff001,000 #ffffffcrystals, #ffff00ALL level 1 and level 2 modules#ffffff(worth more than\n " +
			"#00ff00$20#ffffff). Now on sale for #00ff00$*#ffffff! Only one time available!", "Why Not!", "So What?"
	};
	
	public static String dontModifyArchive="The local archive is damaged.";
	
	public static String yougetstarforpassblock="Congratulations! You obtained 1 \u201cGlory Star\u201d for crush the enemy's' stronghold.";
		
	/**
	 * The "*" after "V" marks where the required version number belongs.
	 */
	public static String versionExpired="This version of 'Little Commander 2' is EXPIRED, please upgrade to latest version V*.";
	
	public static String[] serverInfo={
			"Connection: ",
			""
	};
	
	/**
	 * Five status lines that share the same yellow prefix and padding and differ only in the
	 * colour token and the word. The order is NEW, HOT, Smooth, Busy, Crowd.
	 */
	public static String[] serverStatus={
			"#ffff00Status:     #ff0000NEW",
			"#ffff00Status:     #ff0000HOT",
			"#ffff00Status:     #00ff00Smooth",
			"#ffff00Status:     #ff8800Busy",
			"#ffff00Status:     #ff0000Crowd",
	};
	
	public static String selectServer="Select Server";
	
	public static String luckMode="Finish normal mode to unlock luck mode.";
	
	/**
	 * The "*" marks the turret level needed to unlock the module.
	 */
	public static String needLevel="Need to upgrade the turret to level * to unlock this module.";
	
	public static String moduleTut="Click this button to enter workshop, where you could modify your towers!";
	
	public static String missionnotavailable="Not available in this difficulty level.";
	
	public static String willLostActivePts="Restart again will lose another action points, would you like to continue?";
	
	/**
	 * Uses two different markers in one sentence: "*" for stars owned and "#" for stars needed.
	 * For example, 12 owned and 20 needed would give "You have got 12 stars, need 20 stars". The
	 * two literals are joined at compile time.
	 */
	public static String needStars = "You have got * stars, need # stars to unlock the following levels.(Challenge " +
			"higher difficulty level will get more stars)";
	/**
	 * The labels from here to hp differ in their trailing spacing. Most end with a colon and two
	 * spaces ("Damage:  "), slowEffect and hp end with one space, and speed, range and power end
	 * at the colon with no space. That spacing is part of each string.
	 */
	public static String damage = "Damage:  ";
	public static String wholeMap = "Whole Map";
	public static String attRadius = "Attack Radius:  ";
	public static String mineSum = "Mines Sum:  ";
	public static String missileSum = "Missiles Sum:  ";
	public static String speed200 = "+200% Speed";
	public static String toxicDamage = "Toxic Damage:  ";
	public static String lastTime = "Last Time:  ";
	public static String burnDamage = "Burn Damage:  ";
	public static String damageTime = "Damage Time:  ";
	public static String support = "Support:  ";
	public static String effect = "Effect:  ";
	public static String slowEffect = "Slow Effect: ";
	public static String doubleMoney = "Get double money";
	public static String speed = "Speed:";
	public static String range = "Range:";
	public static String power = "Power:";
	public static String tech = "Tech:  ";
	public static String hp = "HP: ";
	public static String fly = "FLY";
	/**
	 * mainMenuStrs below reads this field while the class initialises, so start must stay declared
	 * above it; Java rejects a forward reference by simple name in an initialiser. The array
	 * stores its own reference, so reassigning start later does not change mainMenuStrs[0].
	 */
	public static String start = "Start";
	public static String ok = "OK";
	public static String no = "No";
	public static String yes = "Yes";
	
	public static String[] mainMenuStrs = new String[] {
		start, "----"
	};
	
	/**
	 * Six option labels. "Sound: " and "BGM: " end with a colon and space, while the other four
	 * are complete labels.
	 */
	public static String[] optionStrs = new String[] {
		"Always Show Tiles", "Sound: ", "BGM: ", "Reset Archive", "Back", "Logout"
	};
	
	
	public static String menuTitle = "Menu";
	/**
	 * Four in-game menu entries, in the order Resume, Restart, Options, Exit.
	 */
	public static String[] gameMenu = new String[]{
		"Resume", "Restart", "Options", "Exit"
	};
	public static String option = "Option";
	/**
	 * "V " keeps a trailing space before whatever version text follows it.
	 */
	public static String version = "V ";
	
	/**
	 * Six credit packs that pair by index with buyPointsPrice. For example, index 2 is "45000
	 * Credits" at "$9.99". Both arrays must keep six entries in the same order.
	 */
	public static String[] buyPoints = {
		"10000 Credits", "20000 Credits", "45000 Credits",	"100000 Credits",
		"270000 Credits", "600000 Credits"
	};
	/**
	 * Holds the same six price strings as buyCrystalsPrice, but as a separate array, so editing
	 * one list of prices does not touch the other.
	 */
	public static String[] buyPointsPrice = {
		"$2.99", "$4.99", "$9.99", "$19.99", "$49.99", "$99.99"
	};
	
	/**
	 * Each crystal pack is one tenth of the credit pack at the same index: index 0 is 1000 against
	 * 10000, and index 5 is 60000 against 600000. All four purchase arrays hold six entries.
	 */
	public static String[] buyCrystals = {
		"1000 Crystals", "2000 Crystals", "4500 Crystals", "10000 Crystals",
		"27000 Crystals", "60000 Crystals"
	};
	public static String[] buyCrystalsPrice = {
		"$2.99", "$4.99", "$9.99", "$19.99", "$49.99", "$99.99"
	};
	
	public static String buyUpgradePts = "Purchase Credits";
	public static String buyCrystalsTitle = "Purchase Crystals";
	
	public static String back = "Back";
	public static String next = "Next";
	public static String confirm = "Confirm";
	
	public static String exp = "EXP: ";
	/**
	 * Eighteen long tips that keep the same order as tipShort. Entry 0 ties the 1, 2 and 3 star
	 * ratings to the three levels named in diff. A tip added here needs a matching entry at the
	 * same index in tipShort.
	 */
	public static String[] tip = {
		"Tip: you can obtain 1-star, 2-star, and 3-star evaluation for completing the casual " +
			"level, medium level and hell level respectively; you need to unlock more stars " +
			"to challenge a higher level.",
		"Tip: you will get experience value for every battle, either win or lose. The experience " +
			"value can promote a commander to a higher rank.",
		"Tip: you will obtain medals for meeting certain conditions. There\u2019re a total of over 20 " +
			"medals, and some of them can be obtained repeatedly.",
		"Tip: the entertainment level is quite easy for beginners, but a great commander will " +
			"pursue a higher challenge!",	
		"Tip: it is an effective strategy to gather enemies together first by using Frozen Tower and then " +
			"attack them by using heavy weapons like Cannon Tower.",
		"Tip: Terror Drone and Stealth Fighter are invisible in normal state. You can only detect " +
			"them by activating the stealth detection mode of the radar system.",
		"Tip: multiple Prism Tower can be used cooperatively, which can greatly enhance their " +
			"attacking power and generate sputtering effect. ",
		"Tip: Asphalt Tower and Flame Tower can be used together. The burning flame can ignite " +
			"asphalts in order to attack enemy\u2019s units with fire.",
		"Tip: The sniper mode of HMG Tower can kill enemy\u2019s Infantry, Terror Drone and Jet Infantry units " +
			"instantly at a certain probability.",		
		"Tip: Enhance Tower can be switched to the resource acquisition mode. If it is not in use " +
			"temporarily, you can use it to earn some money.",
		"Tip: you can install modules acquired from the map in the laboratory, which will further " +
			"enhance the power of your defense tower.",
		"Tip: you may obtain extra cash, credits, crystals, modules, new towers and other items by " +
			"demolishing buildings in the map.",
		"Tip: you can obtain credits and crystals by destroying enemies. Upgrading your towers using " +
			"credits or crystals will make it easier to clear a level.",
		"Tip: destroying enemies can accumulate energy. You may release a super weapon for every " +
			"star you have accumulated. Please use your super weapon cautiously, as it will play " +
			"a greater role at the critical moment.",
		"Tip: the \u201cGlory Star\u201d you obtained can be used in commander setting on the home page. The " +
			"choice of upgrading direction will affect your future defense significantly, so think " +
			"about it carefully.",
		"Tip: \u201cPress and Slide\u201d - Press on the tower and slide to left or right to upgrade or sell the " +
			"tower.",
		"Tip: you can obtain honor value by challenging players of other countries on the Ladder. " +
			"The honor value represents your contributions to your country, which may affect " +
			"the quantity of your rewards. ", 
		"Tip: you can obtain honor value by grabbing other countries\u2019 territory in the World Contest " +
			"mode. The honor value represents your contributions to your country, which may " +
			"affect the quantity of your rewards." 
	};
	/**
	 * The same eighteen tips in the same positions, shortened. For example, entry 4 stops at "then
	 * attack." where tip[4] goes on to name Cannon Tower, and entry 14 drops the advice sentence.
	 */
	public static String[] tipShort = {
		"Tip: you can obtain 1-star, 2-star, and 3-star evaluation for completing the casual " +
			"level, medium level and hell level respectively;",
		"Tip: you will get experience value for every battle, either win or lose. The experience " +
			"value can promote a commander to a higher rank.",
		"Tip: you will obtain medals for meeting certain conditions. There\u2019re a total of over 20 " +
			"medals, and some of them can be obtained repeatedly.",
		"Tip: the entertainment level is quite easy for beginners, but a great commander will " +
			"pursue a higher challenge!",	
		"Tip: it is an effective strategy to gather enemies together first by using Frozen Tower and then " +
			"attack.",
		"Tip: Terror Drone and Stealth Fighter are invisible in normal state. You can only detect " +
			"them by radars on detection mode.",
		"Tip: multiple Prism Tower can be used cooperatively, which can greatly enhance their " +
			"attacking power and generate sputtering effect. ",
		"Tip: Asphalt Tower and Flame Tower can be used together. The burning flame can ignite " +
			"asphalts in order to attack enemy\u2019s units with fire.",
		"Tip: The sniper mode of HMG Tower can kill enemy\u2019s Infantry, Terror Drone and Jet Infantry units " +
			"instantly at a certain probability.",		
		"Tip: Enhance Tower can be switched to the resource acquisition mode. If it is not in use " +
			"temporarily, you can use it to earn some money.",
		"Tip: you can install modules acquired from the map in the laboratory, which will further " +
			"enhance the power of your defense tower.",
		"Tip: you may obtain extra cash, credits, crystals, modules, new towers and other items by " +
			"demolishing buildings in the map.",
		"Tip: you can obtain credits and crystals by destroying enemies, which could be used to " +
			"upgrading your towers and buy modules.",
		"Tip: destroying enemies can accumulate energy. You may release a super weapon for every " +
			"star you have accumulated.",
		"Tip: the \u201cGlory Star\u201d you obtained can be used in commander setting on the home page.",
		"Tip: \u201cPress and Slide\u201d - Press on the tower and slide to left or right to upgrade or sell the " +
			"tower.",
		"Tip: you can obtain honor value by challenging players of other countries on the Ladder.", 
		"Tip: you can obtain honor value by grabbing other countries\u2019 territory in the World Contest " +
			"mode." 
	};
	
	/**
	 * Twenty-four medal names that pair by index with medalDescript. Tiered medals sit in
	 * consecutive Bronze, Silver, Gold runs: indices 3 to 5 are Great Defender, which
	 * medalDescript ties to 10,000, 100,000 and 1,000,000 kills.
	 */
	public static String[] medalName = {				
		"Shooter Medal",
		"Protracted War Medal",
		"Perfect Defense Medal",
		"Great Defender Medal # Bronze",
		"Great Defender Medal # Silver",
		"Great Defender Medal # Gold",
		"Economy Medal # Bronze",
		"Economy Medal # Silver",
		"Economy Medal # Gold",
		"Hanging life Medal",
		"Lifetime Achievement Medal # Bronze",
		"Lifetime Achievement Medal # Silver",
		"Lifetime Achievement Medal # Gold",
		"Colonel Medal",
		"General Medal",
		"Endless War Medal # Bronze",
		"Endless War Medal # Silver",
		"Endless War Medal # Gold",
		"Tower Collection Medal",
		"Lord of War Medal # Bronze",
		"Lord of War Medal # Silver",
		"Lord of War Medal # Gold",
		"Demolition Medal",
		"Supreme Commander Medal"
	};
	/**
	 * Matches medalName one for one; for example, index 15 is the Endless War Bronze medal for 100
	 * rounds. Both arrays hold 24 entries, and an addition must go into both at the same position.
	 */
	public static String[] medalDescript = {
		"Awarded to commander who cleared a level by building only Gatling Tower.",
		"Awarded to commander who fought for consecutive 30 days!",
		"Awarded to commander who stops all enemies perfectly in a battle.",
		"Awarded to commander who killed at least 10,000 enemies in battles.",
		"Awarded to commander who killed at least 100,000 enemies in battles.",
		"Awarded to commander who killed at least 1,000,000 enemies in battles.",
		"Awarded to commander who earned more than 10,000 cash in a battle.",
		"Awarded to commander who earned more than 50,000 cash in a battle.",
		"Awarded to commander who earned more than 100,000 cash in a battle.",
		"Awarded to commander who cleared a level with only a little blood remained.",
		"Awarded to commander who completed all battles and obtains at least 1 star.",
		"Awarded to commander who completed all battles and obtains at least 2 stars.",
		"Awarded to commander who completed all battles and obtains at least 3 stars.",
		"Awarded to commander who is promoted to colonel.",
		"Awarded to commander who is promoted to five-star general.",
		"Awarded to commander who defended at least 100 round in the endless mode.",
		"Awarded to commander who defended at least 200 round in the endless mode.",
		"Awarded to commander who defended at least 300 round in the endless mode.",
		"Awarded to commander who unlocked all towers successfully.",
		"Awarded to commander who collected at least 10 modules in the battles.",
		"Awarded to commander who collected at least 50 modules in the battles.",
		"Awarded to commander who collected at least 100 modules in the battles.",
		"Awarded to commander who demolished all buildings in the map.",
		"Awarded to commander who is awarded a title of 'Supreme Commander'."		
	};
	
	/**
	 * Three labels, each ending with a colon.
	 */
	public static String[] medalInfo = {
		"Date of grant:",
		"From battle:",
		"Awarded to:",
	};
	
	
	/**
	 * Three groups: Equipments, Tactical, Supplies. textTitle and textInfo entries 6 to 8 cover
	 * equipment, strategy and resource upgrading in this same order.
	 */
	public static String[] commanderTitle = {
		"Equipments", "Tactical",  "Supplies"
	};
	
	/**
	 * Nine weapon descriptions that pair by index with weaponName. They come in groups of three in
	 * forceName order: 0 to 2 belong to Eagle Federal, 3 to 5 to Dragon Empire and 6 to 8 to Viper
	 * Legion, as forceDescription names them.
	 */
	public static String[] weaponDesc = {
		"Launch an electromagnetic bomb to destroy enemy\u2019s electronic equipments.",
		"Call headquarters for emergent supplies to reinforce the front.",
		"Emit lasers from the space to conduct accurate attack against the enemy.",
		"Transform the battlefield into a sea of flames!",
		"Fearless of bloodshed, fight against all the authoritarian!",
		"The ultimate weapon, which can destroy all enemy forces.",
		"Looking ordinary, but these mines possess an incredible power.",
		"You can obtain additional resource reward by killing enemies within the time limit.",
		"Launch 8 missiles to produce destructive biochemical pollution to a vast of battlefield."
	};
	
	/**
	 * Twenty ranks in rising order. The last three entries are all "GENERAL", so indices 17 to 19
	 * show the same title; index 13 is "COLONEL".
	 */
	public static String[] rankName = {
		"TRAINEE",
		"PRIVATE",
		"PFC",
		"CORPORAL",
		"SERGEANT",
		"STAFF SERGEANT", 
		"SFC", 
		"MASTER SERGEANT", 
		"SECOND LIEUTENANT", 
		"FIRST LIEUTENANT", 
		"CAPTAIN",
		"MAJOR", 
		"LIEUTENANT COLONEL", 
		"COLONEL",
		"BRIGADIER GENERAL",
		"LIEUTENANT GENERAL", 
		"MAJOR GENERAL",
		"GENERAL", 
		"GENERAL", 
		"GENERAL"
	};
	public static String mustSelectOneTower = "You must select at least one tower!";
	/**
	 * Four target priorities, in the same order as tut[6] lists them: nearest, farthest, highest
	 * HP, lowest HP.
	 */
	public static String[] towerAI = {
		"Nearest", "Farest", "Strongest", "Weakest"
	};
	
	/**
	 * Each entry is the forceName entry at the same index with a colour token and a space in
	 * front. This array, forceName, forceNameFS and forceDescription all use the order Eagle
	 * Federal, Dragon Empire, Viper Legion.
	 */
	public static String[] forceNameWithColor = {
		"#00c8ff Eagle Federal", "#ff0000 Dragon Empire", "#00ff00 Viper Legion"
	};
	
	public static String[] forceName = {		
		"Eagle Federal", "Dragon Empire", "Viper Legion"
	};
	
	/**
	 * The two-letter initials of the forceName entry at the same index.
	 */
	public static String[] forceNameFS = {		
		"EF", "DE", "VL"
	};
	
	/**
	 * Each description names its force's three weapons in weaponName order. For example, entry 1
	 * lists incendiaries, Willpower strengthen and Nuclear bomb, which are weaponName[3] to
	 * weaponName[5]. The literals are joined with + at compile time.
	 */
	public static String[] forceDescription = {
		"#00c8ff Eagle Federal #ffffff possesses the world\u2019s leading technologies and military force. If you choose" +
			" #00c8ff Eagle Federal #ffffff, you will be able to use #ffff00 EMP bomb #ffffff to destroy enemy\u2019s vehicles " +
			"and planes, call headquarters for #ffff00 Resource support #ffffff, and use the super weapon #ffff00 Space-based" +
			" laser weapon #ffffff to attack enemy\u2019s units accurately.",
		
		"#ff0000 Dragon Empire #ffffff is the most unified people, possessing a strong will to achieve their goals. If you" +
			" choose #ff0000 Dragon Empire #ffffff, you will be able to use #ffff00 incendiaries #ffffff to attack enemies," +
			" carry out #ffff00 Willpower strengthen #ffffff to enhance the power of tower, and use the super weapon #ffff00" +
			" Nuclear bomb #ffffff to execute devastating attack to enemy.",
		
		"#00ff00 Viper Legion #ffffff is formed by people all over the world, who dream to unite all people under one God." +
			" If you choose #00ff00 Viper Legion #ffffff, you will be able to place #ffff00 H-E mines #ffffff on the enemy\u2019s" +
			" route, #ffff00 plunder #ffffff enemy\u2019s resources, and use the super weapon #ffff00 Biochemical cluster" +
			" missiles #ffffff to collapse your enemy."
	};
	
	/**
	 * Nine weapon names, three per force, in forceName order.
	 */
	public static String[] weaponName = {		
		"Electromagnetic Bomb",
		"Resource Support",
		"Space-based Laser Weapon",
		"Incendiaries",
		"Willpower Strengthen",
		"Nuclear Bomb",
		"H-E Mines",
		"Plunder",
		"Biochemical Cluster Missiles"
	};
	
	/**
	 * Six score labels, with "Total Score:" last. The third label is worded as a deduction.
	 */
	public static String[] scoreListName = {		
		"Killing Score:",
		"Demolishment Score:",
		"Selling Deduction:", 
		"Cash Score:",
		"Health Score:",
		"Total Score:"
	};
	public static String musthave6towers="You need to own at least 6 towers to participate in the network contest!";
	/**
	 * The message text asks for 15 unlocked levels. Lan receives it under the name
	 * mustfinish30level.
	 */
	public static String mustfinish30level="You need to unlock 15 levels to participate in the network contest!";
	public static String finishPreviousDiff = "Please finish previous difficulty level first.";
	public static String finishPreviousLevel = "Please finish previous levels first!";
	public static String needMoreCredits = "You need more credits!";
	public static String needMoreCrystals = "You need more crystals!";
	public static String reachMaxLevel = "This turret has reached the max level!";
	public static String cantUseThisModule = "This module can't be used on this tower.";
	/**
	 * Six reward lines. Entries 0, 1, 3 and 4 carry "#" where the amount goes, and entries 2 and 5
	 * have no marker.
	 */
	public static String[] getReward = {
		"Get # credits", "Get # crystals", "Get 'Star of Glory'", "Honor + #", "Power of this land + #", "Star of Glory +1"
	};
	
	public static String challenge = "Challenge";
	public static String commander = "Commander";
	public static String lv = "lv";
	public static String mainAttr = "Main Attribute: ";
	public static String addAttr = "Additional Attribute: ";
	/**
	 * Seven entries, of which only the first four hold text. Each of the four gives a per-star
	 * rate. With 5 stars, entry 0 gives 5 × 2% = 10% more attack, entry 2 gives 5 × 100 = 500 more
	 * starting coins, and entry 3 gives 5 × 1% = 5% off building and upgrading.
	 */
	public static String[] attrDesc = {
		"Every star will increase the attack power of the tower by 2%",
		"Every star will increase the complexity by 2 points",
		"Every star will increase the initial coins by 100",
		"Every star will reduce the coins needed for building and upgrading towers by 1%",
		"", "", ""
	};
	public static String maxWave = "Highest Record";
	/**
	 * Three goal formats with "*" for the count. They follow missionNames in order: rounds held,
	 * time held, enemies eliminated. Entry 0 begins with a colour token and the other two do not.
	 */
	public static String[] wave = {
		"#ffffffHold #ff0000* #ffffffRound", 
		"Hold for #ff0000* #ffffff", 
		"Eliminate #ff0000* #ffffff"
	};
	public static String towerLab = "Workshop";
	public static String thread = "Thread: ";
	/**
	 * Eleven ladder screen labels. "Challenge" here is a separate string from the challenge field.
	 */
	public static String[] ladder={
		"Ladder","Force","ID","Rank","Honor","Cost","Challenge","Power Ranking","Power","Honor Ranking","Ranking"
	};
	public static String profile = "Profile";
	public static String name = "Name:   ";
	public static String medals = "Medals";
	/**
	 * Fifteen entries. Entries 0 to 6 are the form title and field labels, 7 and 8 are button
	 * labels, and 9 to 11 are lowercase words matching the account, password and e-mail fields, in
	 * that order.
	 */
	public static String[] register = {
		"Register", "Account:", "Password:", "E-mail:", "Nickname:", "Avatar:", "Server:",
		"Select", "Submit", "account", "password", "email@email.com", "Anymous", "Change", "Force:"
	};
	public static String selectForce = "Select Force";
	/**
	 * level and towerLevel hold the same text but are separate fields, and init forwards each, so
	 * changing one leaves the other as it is.
	 */
	public static String level = "Level ";
	public static String towerLevel = "Level ";
	/**
	 * normal and singleLife are each split into two words. singleLife shows "Luck", the same mode
	 * named in luckMode and textInfo[9].
	 */
	public static String[] normal = {
		"Normal", "Mode"
	};
	public static String[] singleLife = {
		"Luck", "Mode"
	};
	/**
	 * Three levels, in the same order as the 1, 2 and 3 star ratings described in tip[0].
	 */
	public static String[] diff = {
		"Casual", "Medium", "Hell"
	};
	public static String selectLevel = "Select Level";
	public static String selectTower = "Towers";
	public static String inUse = "(in use)";
	/**
	 * Entries 0 to 3 end with a space. Entries 4 and 5 are the two halves of one sentence.
	 */
	public static String[] labAttr = {
		"Power ", "Range ", "Speed ", "Tech ",
		"Expand Module will increase", "max tech values."
	};
	/**
	 * Four goal labels, each ending in " - ".
	 */
	public static String[] defenseWaves = {
		"Round - ", "Victory Time - ", "Eliminate - ", "Time - "
	};
	public static String[] informationName = {
		"Name: ", "Purpose: ", "Rarity: "
	};
	/**
	 * Entry i of informationTitle0, informationTitle1 and informationTitle2 line up with the three
	 * informationName labels: Name, Purpose, Rarity. For example, index 2 reads Credits, Upgrade
	 * Towers, Ordinary.
	 */
	public static String[] informationTitle0 = {
		"Glory Star", "Glory Star", "Credits", "Crystals", "Glory Star", "Crystals", "Module", "Tower", "Glory Star"
	};
	public static String[] informationTitle1 = {
		"Multiple", "Multiple", "Upgrade Towers", "Multiple", "Multiple", "Multiple", "Upgrade Towers", "Defense", "Multiple"
	};
	public static String[] informationTitle2 = {
		"Minimal", "Minimal", "Ordinary", "Ordinary", "Ordinary", "Ordinary", "Ordinary", "Ordinary", "Minimal", ""
	};
	/**
	 * Every entry that holds text begins with the token #3d1700 and a space. Entries 0 and 1
	 * differ only in whether the Glory Star came from a rank promotion or a medal.
	 */
	public static String[] knowledge = {
		"#3d1700 You obtained a Glory Star! For every rank promotion, you will get a Glory Star as a reward, which can enhance " +
				"your commanding ability, and help you obtain more powerful super weapons!",
		"#3d1700 You obtained a Glory Star! For every medal you won, you will get a Glory Star as a reward, which can enhance " +
				"your commanding ability, and help you obtain more powerful super weapons!",
		"#3d1700 You obtained some credits! For every enemy unit you destroyed " +
				"in the battle, you will have certain chance to win credits! You may also buy credits from the game store.",
		"#3d1700 You obtained some crystals! For every enemy unit you destroyed in the battle, you will have certain chance " +
				"to win crystals! You may also get crystals by challenging the Ladder, or buying directly from the game store.",
		"#3d1700 For every rank promotion or for every new medal you obtained, you will get a Glory Star " +
				"as a reward, which can enhance your commanding ability, and help you obtain more powerful super weapons!",
		"", "", "", 
		"#3d1700 You obtained some coins! For every building you destroyed in the battle, you will get some coins! " +
				"Coins can be used to build and upgrade towers in order to defend enemy\u2019s attack.",
		"#3d1700 You obtained some credits! For every building you destroyed in the battle, you will have certain chance " +
				"to win credits! You may also buy credits from the game store.",
		"#3d1700 You obtained some crystals! For every building you destroyed in the battle, you will have certain chance to win " +
				"crystals! You may also get crystals by challenging the Ladder, or buying directly from the game store.",
		"#3d1700 You obtained a module! For every building you destroyed in the battle, you will have certain chance to win new " +
				"tower modules! You can install it onto your defense tower in the laboratory!",
		"#3d1700 You obtained a defense tower! For every building you destroyed in the battle, you will have certain chance " +
				"to win new towers! Remember, it can only be used in the current battle.",
		"#3d1700 Be careful! Fighter planes are stealth units. All stealth units must be positioned by using the radar system in " +
				"anti-stealth mode, otherwise you cannot attack them.",
		"#3d1700 Upgrade! Towers can accumulate experience points by killing enemies continuously, so that they can be " +
				"upgraded to a higher level. Each tower can be upgraded for 3 times.",
		"", ""	
	};
	
	/**
	 * Ten help titles that pair by index with textInfo. For example, index 9, "Luck Mode", goes
	 * with textInfo[9], the Gatling-only rule.
	 */
	public static String[] textTitle = {
		"How to get Provisions", 
		"How to Choose a Country", 
		"The use of Glory Star", 
		"About the Medal", 
		"World Contest Mode", 
		"Ladder Challenge", 
		"Equipment Upgrading",
		"Strategy Upgrading",
		"Resource Upgrading",
		"Luck Mode"
	};
	
	/**
	 * Each help text begins with a colour token and a run of spaces, and entries 0 and 7 contain
	 * \n. The formula in entry 0 ends with total population divided by your population: with 300
	 * players in all and 100 in your country, that factor is 3. By entry 7, 20 stars give 20 / 2 =
	 * 10 weapon power, which entry 2 states is the per-classification cap.
	 */
	public static String[] textInfo = {
		"#3d1700         The World Contest system will calculate the scores of the three countries in the previous day at " +
				"12 o\u2019clock midnight every day, and then the reward for each player will be computed. The reward computation " +
				"formula is: \n Reward = Country score * Honor value * Rank value * Total population of the three countries " +
				"/ Population of your country.",
		"#3d1700         Think about it carefully before you choose a country. The country with the largest population is not " +
				"necessarily the most powerful force, because a large population will lead to a less individual reward for every " +
				"player, and thus, it is more difficult to grab territory. Once the country is chosen, you cannot change it.",
		"#3d1700         The number of Glory Star is limited. You can use at most 20 stars for each classification (at present, " +
				"you can get a maximum of 40 stars). Choice of upgrading direction will affect your future defense significantly, " +
				"so think about it carefully.",
		"#3d1700         Medals can be obtained in the battle (some medals can be obtained repeatedly in each battle). Medals can " +
				"reflect the commanding ability of a commander, and collection of medals is also a major fun of this game. All " +
				"the obtained medals are displayed on the Ladder.",
		"#3d1700         For the glory of your country! Attacking other countries and achieving victory will increase " +
				"the victory points of your country in this area. Different rewards will be awarded according to the honor value. " +
				"The country which obtained 100 victory points first will occupy this area, and meanwhile, all victory points " +
				"will be cleared.",
		"#3d1700         Ladder reflects the fighting ability of a player. You will get more honor values by challenging " +
				"players of other countries on the Ladder. Keep challenging and aim at the top of the ladder!",
		"#3d1700         Upgrading with equipments can enhance the overall defense ability and the complexity of your tower. " +
				"It will offer you a greater advantage in the latter battles.",
		"#3d1700         Upgrading with strategies can enhance the power of each super weapon selectively. It will offer you a " +
				"greater advantage when attacking enemies with a strong defense power. \n " +
				"Every 2 Glory Stars can increase the power of the super weapon by 1 point.",
		"#3d1700         Upgrading with resources can help you get more coins during the earlier stage and avoid the bottleneck " +
				"period due to slow development. For the latter stage, you will also have a huge resource advantage due to the " +
				"low price of defense towers.",
		"#3d1700         You can only use gatling towers on luck mode, but you will get 1 random tower by destroy every 2 buildings."
	};
	
	public static String information = "Information";
	/**
	 * Six labels. "Day " and "Lv " end with a space, and " Module" starts with one.
	 */
	public static String[] dailyReward = {
		"Daily Rewards", "Day ", "", "Get Rewards", "Lv ", " Module"
	};
		
	/**
	 * Nineteen tower names, in the same order as towerDesc2, towerMode and towerDesc. The first
	 * sixteen also appear, in this order, in rows 1 and 4 of extraMissionsType; the last three,
	 * from Space-based Laser on, do not.
	 */
	public static String[] towerName = {
		"Gatling Tower", "Frozen Tower", "Missile Tower", "Flame Tower",	"Radar",
		"Anti-air Tower", "Cannon Tower", "Prism Tower", "HMG Tower", "Asphalt Tower", "Mine Tower", 
		"Radiation Tower", "Enhance Tower", "Laser Tower", "Railgun Tower", "ICBM Tower",
		"Space-based Laser", "Super Tesla Coil", "Cow Projector"
	};
	
	/**
	 * Long descriptions at the same indexes as towerName. The modes a description names match
	 * towerMode at that index; for example, index 8 (HMG Tower) names Machine Gun and Sniper Gun.
	 */
	public static String[] towerDesc2 = {
		"Gatling Tower is a classic weapon, which has a very fast attack speed and a very low construction price. It is the " +
				"essential weapon for the early and middle stage. It works particularly effective against infantry units.",
		"Frozen Tower can emit extremely-low temperature mixture of nitrogen and water vapor to freeze enemies instantly " +
				"and thus reduce their moving speed. Meanwhile, it can also cause injury.",
		"Missile Tower is a good anti-tank weapon, which can launch small missiles through the multi-missile launcher. " +
				"It possesses small-scale group killing ability, working particularly effective with Frozen Tower.",
		"Flame Tower can spray hot flames to injure enemies within a certain range. If the enemies are sprayed with " +
				"asphalt (from Asphalt Tower), they can be ignited.",
		"Radar can connect several towers together simultaneously, so they will obtain a larger field of view. Another " +
				"mode of radar can help you detect stealth units (Terror Drone and Stealth Fighter).",
		"Anti-air Tower has a super-high speed and incredible killing power, which can suppress enemy\u2019s air units perfectly.",
		"Cannon Tower has a medium range of killing ability and a strong power, which is a good choice for the latter stage of defense.",
		"Prism Tower can emit powerful laser through shaped reflector, and several Prism Tower can work together " +
				"to produce sputtering effect and reinforce the attacking power greatly.",
		"HMG Tower is an improved model of Gatling Tower, which has two working modes. Machine Gun mode: to maximize " +
				"the power; Sniper Gun mode: to kill an enemy unit instantly at a certain chance.",
		"Asphalt Tower has a huge tower base to store a large volume of hot asphalt. It has two working modes. " +
				"Asphalt bomb: to glue enemies onto the ground; asphalt spraying: to spray hot asphalt to nearby enemies.",
		"Mine Tower can produce different types of mines at the interval of 10s. H-E Mines: possessing a very strong " +
				"power; Bio Mines: producing toxic effects to injure enemies continuously.",
		"Radiation Tower stores a large volume of radioactive waste. It has two working modes. Radiation cloud: to cause " +
				"radiation injury to all enemies in the same line; dead zone: to cause intensified radiation injury to nearby enemies.",
		"Enhance Tower is a type of defense tower developed with advanced technology. It has two working modes. " +
				"Power reinforcement: to reinforce the attacking power of nearby defense towers; resource acquisition: " +
				"to obtain additional resources sustainably.",
		"Laser Tower is a large-scale laser energy weapon. It has two working modes. Condenser Mode: more powerful, " +
				"but it takes some time to charge before launch; Burst Mode: less powerful, it can emit ion beam directly.",
		"Railgun Tower can accelerate ammunition to the maximum speed through its long tube, and then ammunition will " +
				"be launched from the outer atmosphere. It can be loaded with both high-explosive bombs and biochemical bombs.",
		"ICBM Tower is a launching system for small tactical missiles, the main part of which is buried underground. " +
				"It can launch small tactical nuclear missiles to kill tons of enemies.",
		"Space-based laser can communicate with the super laser beam emitted particles produced directly from outer " +
				"space to destroy the enemy's effective strength.",
		"Super Tesla coil can gather powerful electromagnetic energy, and energy burst out from the top of a huge arc, " +
				"you can directly breakdown enemy armor.",
		"Cow projectile towers could projectile various battlefield debris, utilize existing battlefield conditions, to maximize the advantages."
	};
	
	/**
	 * Nineteen two-entry rows, one per towerName index, with the base mode first and the other
	 * mode second. Index 4 (Radar) pairs Normal with Detect, and index 14 (Railgun Tower) pairs
	 * H-E Bombs with Bio Bombs, matching towerDesc2[14].
	 */
	public static String[][] towerMode = {
		{
			"Normal Mode",
			"Overload Mode"
		},
		{
			"Normal Mode",	
			"Overload Mode"
		},
		{
			"Normal Mode",	
			"Overload Mode"
		},
		{
			"Normal Mode",
			"Overload Mode"
		},		
		{
			"Normal Mode", 
			"Detect Mode"
		}, 
		{
			"Normal Mode", 
			"Overload Mode"
		},
		{
			"Normal Mode", 
			"Overload Mode"
		},
		{
			"Normal Mode", 
			"Overload Mode"
		},
		{
			"Machine Gun",
			"Sniper Gun"
		},
		{
			"Asphalt Bomb", 
			"Asphalt Ejection"
		},
		{
			"H-E Mines", 
			"Bio Mines"
		},
		{
			"Radiation Cloud", 
			"Dead Zone"
		},
		{
			"Power Enhance", 
			"Mining"
		},
		{
			"Condenser", 
			"Burst"
		},
		{
			"H-E Bombs", 
			"Bio Bombs"
		},
		{
			"Auto Mode", 
			"Manual Mode"
		},
		{
			"Focus Mode", 
			"Scatter Mode"
		},
		{
			"Charge Mode", 
			"Continuous Mode"
		},
		{
			"Tank Bomb", 
			"Cow Bomb"
		},
	};
	
	/**
	 * One short tagline per towerName index, 19 in all. The comma after the last entry adds no
	 * element, as Java allows a trailing comma in an array initialiser.
	 */
	public static String[] towerDesc = {
		"Use every penny smartly!", 
		"Stop running and enjoy some ice!",
		"Just count my launching tubes.",
		"Let the flame purify everything!",
		"I can see farther and clearer.",
		"Let me give a lesson to the birds.",
		"I can suppress the ground force perfectly.",
		"Build us together.", 
		"I like the feeling of headshots!",
		"Spray asphalt first, then ignite them.",
		"My mines never run out.",
		"My body is filled with the nuclear waste.",
		"May not earn back the construction cost.",
		"Charging and Penetrate.",
		"I can shoot the satellite.",
		"One shot, all kill.",
		"I was used to receive TV signals in peacetime.",
		"This is not taken from Soviet Union.",
		"THe APA always make trouble for me.",
	};	
	
	public static String cantStopOverLoad = "Can't stop overload mode.";
	public static String noEnoughPower = "No Enough Energy";
	/**
	 * The "*" marks the crystal cost of launching. The two literals are joined at compile time.
	 */
	public static String credits4Power0 = "You currently do not have enough energy to launch this weapon, but you can do so by using" +
			" crystals. Do you want to spend * crystals to launch this weapon?";
	public static String effectSum = "Thread:";
	public static String[] gameMode = {
		"Local Game", "Contest", "Ladder"
	};
	/**
	 * Thirteen enemy names. extraMissionsType[0] repeats them in the same order, so an added enemy
	 * needs a matching entry there too.
	 */
	public static String[] enemyName = {		
		"Conscript", "Flak Trooper", "Transport", 
		"Gatling Tank", "Hammer Tank", "Anti-air Tank",
		"Terror Drone", "Apocalypse Tank", "V3-R Launcher",
		"Jet Infantry", "Nighthawks", "Stealth Fighter", "Kirov Airship",
	};
	/**
	 * One hundred and twenty entries: sixty named maps followed by "Area 001" to "Area 060". Index
	 * 8 among the named maps is "Ladder".
	 */
	public static String[] mapName = {
		"Ready to Start", 
		"Glorious Departure",
		"Perfect Defense",
		"Farm Defense",
		"Twists and Turns",
		"Difficult Choice", 
		"Puzzling Jungle", 
		"Forest Exit", 
		"Ladder",
		"Cross the River", 
		"Edge of the Desert", 
		"Move along River", 
		"Stronghold Assault", 
		"Sneak Attack", 
		"Troop Break", 
		"End of the Forest", 
		"Cross the Relic",
		"Rapid March", 
		"Tactical Outflank", 
		"Multi Defense", 
		"Temple Exploration", 
		"Edge of Desert", 
		"Loop Defense", 
		"Cross the Border", 
		"Exotic Style", 
		"Giant Stone", 
		"Broken Pyramid", 
		"Market in Relic", 
		"Strategic Shift", 
		"Another Journey", 
		"Rally the Troop", 
		"Stone Cliff", 
		"Familiar View", 
		"Fork in Road", 
		"Enter the Town", 
		"Deserted Market", 
		"Weave", 
		"Town Defense", 
		"Stage Victory", 
		"Branch", 
		"Another Entrance", 
		"Hut on the Cliff", 
		"Sneak",   
		"Secret Mission", 
		"Soldier\u2019s Statue", 
		"Symmetrical Exit", 
		"Choice Phobia", 
		"Same Goal", 
		"Season Alternation", 
		"Enter the Boreal", 
		"Frozen Town", 
		"Ambush Strategy", 
		"Cliff Shadow", 
		"Crisscross ", 
		"Separate Wipe-out", 
		"Illusion Road", 
		"Twin Towers", 
		"Rotational Cycle", 
		"Victory in Sight", 
		"New Journey",
		
		"Area 001",
		"Area 002",
		"Area 003",
		"Area 004",
		"Area 005",
		"Area 006",
		"Area 007",
		"Area 008",
		"Area 009",
		"Area 010",
		"Area 011",
		"Area 012",
		"Area 013",
		"Area 014",
		"Area 015",
		"Area 016",
		"Area 017", 
		"Area 018",
		"Area 019",
		"Area 020",
		"Area 021",
		"Area 022",
		"Area 023",
		"Area 024",
		"Area 025",
		"Area 026",
		"Area 027",
		"Area 028",
		"Area 029",
		"Area 030",
		"Area 031",
		"Area 032",
		"Area 033",
		"Area 034",
		"Area 035",
		"Area 036",
		"Area 037",
		"Area 038",
		"Area 039",
		"Area 040",
		"Area 041",
		"Area 042", 
		"Area 043", 
		"Area 044", 
		"Area 045",
		"Area 046", 
		"Area 047", 
		"Area 048",
		"Area 049",
		"Area 050",
		"Area 051",
		"Area 052", 
		"Area 053", 
		"Area 054",
		"Area 055",
		"Area 056",
		"Area 057", 
		"Area 058",
		"Area 059", 
		"Area 060",
	};
	
	public static String[] moduleName = {
		"Industrial Battery I", "Industrial Battery II", "Biogas Battery I",
		"Biogas Battery II", "Solar Battery I", "Solar Battery II",
		"Lithium Battery I", "Lithium Battery II", "Nuclear Battery I",
		"Nuclear Battery II",
		
		"Industrial Battery III", "Industrial Battery IV", "Biogas Battery III",
		"Biogas Battery IV", "Solar Battery III", "Solar Battery IV",
		"Lithium Battery III", "Lithium Battery IV", "Nuclear Battery III",
		"Nuclear Battery IV",
		
		"Bobcat Filling System", "Ferrets Filling System", "Red-Fox Filling System",
		"Hyena Filling System", "Coyotes Filling System", "Panther Filling System",
		"Cheetah Filling System", "Jaguars Filling System", "Lion Filling System",
		"Smilodon Filling System", 
		
		"Bobcat Filling System II", "Ferrets Filling System II", "Red-Fox Filling System II",
		"Hyena Filling System II", "Coyotes Filling System II", "Panther Filling System II",
		"Cheetah Filling System II", "Jaguars Filling System II", "Lion Filling System II",
		"Smilodon Filling System II",
		
		"Hummer Launch System", "Lark Launch System", "Swift Launch System",
		"Magpie Launch System", "Osprey Launch System", "Goose Launch System",
		"Kestrel Launch System", "Vulture Launch System", "Falcon Launch System",
		"Eagle Launch System",
		
		"Hummer Launch System II", "Lark Launch System II", "Swift Launch System II",
		"Magpie Launch System II", "Osprey Launch System II", "Goose Launch System II",
		"Kestrel Launch System II", "Vulture Launch System II", "Falcon Launch System II",
		"Eagle Launch System II",
		
		"Vale Ammo System", "Bragi Ammo System", 
		"Hoder Ammo System", "Baldur Ammo System", 
		"Heimdall Ammo System", "Tyr Ammo System", 
		"Loki Ammo System", "Freyr Ammo System", 
		"Thor Ammo System", "Odin Ammo System",
		
		"Vale Ammo System II", "Bragi Ammo System II", 
		"Hoder Ammo System II", "Baldur Ammo System II", 
		"Heimdall Ammo System II", "Tyr Ammo System II", 
		"Loki Ammo System II", "Freyr Ammo System II", 
		"Thor Ammo System II", "Odin Ammo System II",
		
		"Optics Sensor", "Infrared Sensor", "Heat Sensor",
		"Infrasound Sensor", "Microwave Sensor", "EMF Sensor",
		"Quantum Sensor", "Gravity Sensor", "Neutrinos Sensor",
		"Dark-Matter Sensor", 
		
		"Optics Sensor II", "Infrared Sensor II", "Heat Sensor II",
		"Infrasound Sensor II", "Microwave Sensor II", "EMF Sensor II",
		"Quantum Sensor II", "Gravity Sensor II", "Neutrinos Sensor II",
		"Dark-Matter Sensor II", 
		
		"Comet CPU", "Planet CPU", "Stellar CPU",
		"White Dwarf CPU", "Neutron Star CPU", "Black Hole CPU",
		"Nebula CPU", "Galaxy CPU", "Universe CPU",
		"Singularity CPU", 

		"Comet CPU II", "Planet CPU II", "Stellar CPU II", 
		"White Dwarf CPU II", "Neutron Star CPU II", "Black Hole CPU II",
		"Nebula CPU II", "Galaxy CPU II", "Universe CPU II",
		"Singularity CPU II", 
		
		"Expansion Module I", "Expansion Module II", "Expansion Module III", "Expansion Module IV", "Expansion Module V",
		"Expansion Module VI", "Expansion Module VII", "Expansion Module VIII", "Expansion Module IX",
		"Expansion Module X", "Expansion Module XI", "Expansion Module XII", "Expansion Module XIII", "Expansion Module XIV",
		"Expansion Module XV", "Expansion Module XVI", "Expansion Module XVII", "Expansion Module XVIII",
		"Expansion Module XIX", "Expansion Module XX",
		
		"Crystals"
	};
	
	/**
	 * Keeps a trailing space so a following name stays separated.
	 */
	public static String getModule = "Get ";
	/**
	 * Entry 0 uses three different markers: "*" for credits, "#" for crystals and "%" for module
	 * level. Entry 1 uses "*" for honor, and entry 2 uses "*" and "#" as entry 0 does.
	 */
	public static String[] rewards = {	
		"Reward: * Credits, # Crystals, Level % Module.",
		"Honor Reward: *",
		"Reward to Little Commander 1 users: * Credits, # Crystals."
	};
	
	public static String[] description = {	
		"M-Rank: ", "Eliminate: ", "Honor: ", "Medals: ", "Power: "
	};
	
	public static String userInfo = "User Profile";
	
	/**
	 * wantobuybattlelife and wantobuyladderlife have identical text. wantobuylocallife and
	 * noactivept name credits instead of crystals, with the same 1000 figure written into each
	 * string.
	 */
	public static String wantobuybattlelife="Do you want to spend 1000 crystals to fully restore your action points?";
	/**
	 * The "*" marks the crystal price in both this message and wanttoresetstar.
	 */
	public static String wanttochangeforce="Do you want to spend * crystals to change your force?";
	public static String wanttoresetstar="Do you want to spend * crystals to reset used glory stars?";
	public static String wantobuyladderlife="Do you want to spend 1000 crystals to fully restore your action points?";
	public static String wantobuylocallife="Do you want to spend 1000 credits to fully restore your action points?";
	
	public static String youdonthavecrystals="You don\u2019t have enough crystals.";
	public static String youdonthavepoints="You don\u2019t have enough credits.";
	public static String sameForce = "Same Force";
	public static String youneedmoreactive = "Action points run out. Please wait for a while or buy directly!";
	
	public static String powerValue = "Power\uff1a";
	
	public static String illegalInput = "Format error or too long, please input again.";
	
	/**
	 * Three mission texts with "*" for the count. Entry 0 begins with a space, and entries 1 and 2
	 * begin in lowercase.
	 */
	public static String[] missionNames = {		
		" Defend * rounds of attack!",  
		"hold on, we will support you in * minutes!", 
		"destroy * enemies to complete the mission!"
	};
	
	/**
	 * Five templates with "#" for an amount and "%" for a type name. They line up with the five
	 * rows of extraMissionsType. Read with % as Laser Tower from row 4 and # as 50, entry 4
	 * becomes "Use Laser Tower to destroy 50 enemies".
	 */
	public static String[] extraMissions0 = {		
		"Destroy # %", "Build # top-level %",
		"Demolish # %", "Accumulate # cash", "Use % to destroy # enemies"
	};
	
	/**
	 * The same five templates in the same order with " in * minutes" added, so here "*" is the
	 * time limit while "#" and "%" keep their meaning from extraMissions0.
	 */
	public static String[] extraMissions1 = {		
		"Destroy # % in * minutes", "Build # top-level % in * minutes",
		"Demolish # % in * minutes", "Accumulate # cash in * minutes", 
		"Use % to destroy # enemies in * minutes"
	};
	
	/**
	 * Four outcomes. loginInfo, registerInfo and changeInfo share a shape: success at index 0 and
	 * the unknown-error message at index 2.
	 */
	public static String[] loginInfo = {	
		"Login successful!", 
		"Login failed, invalid user name or password.", 
		"Login failed, unknown error.", 
		"Login failed, the user name does not exist."
	};
	
	public static String[] registerInfo = {	
		"Registration successful!", 
		"Failed to register, the account already exists",
		"Failed to register, unknown error.", 
		"Failed to register, the nick name already exists"
	};
	
	public static String[] changeInfo = {	
		"Information changed successfully!", 	
		"Failed to change, the account does not exist or is blocked.", 
		" Failed to change, unknown error", 
		"Failed to change, the nick name already exists"
	};
	
	/**
	 * accErrInfo and pwdErrInfo state a 16-character limit. The limit exists only in this text;
	 * nothing in this class checks a length.
	 */
	public static String[] accErrInfo = {	
		"The user name is too long (more than 16 characters)"
	};
	
	public static String[] pwdErrInfo = {	
		"The password is too long (more than 16 characters)"
	};
	
	public static String[] ladderInfo = {	
		"Failed to obtain the Ladder information! Please retry or check the network."
	};
	
	public static String[] forceInfo = {	
		"Failed to obtain the country information! Please retry or check the network."
	};
	
	public static String[] loadingInfo = {	
		"Loading...", 
		"click on the screen to return"
	};
	
	public static String areyousureyouwantoreset = "Are you sure to reset the game?";
	/**
	 * The literal is split across two lines and joined at compile time.
	 */
	public static String areyousureyouwantologout = "Are you sure to logout? Note: if you don\u2019t have an account, logoff will erase " +
			"all your records!";
	public static String pleasefilltheaccount = "You need full account information to participate in the network contest. Please complete " +
			"your account information.";
	public static String cantattackself = "Sorry, you cannot attack your own territory.";
	
	public static String cantattackcapitalcity = "Sorry, you cannot attack the capital of a country.";
	
	public static String noactivept = "You don\u2019t have enough action points. Do you want to spend 1000 credits to fully restore your action points?";
	public static String[] moduleTips = {
		"Removing this module will cause defense tower failure!", 
		"This module is too complex, it cannot be installed! Please use the expand modules to improve tech value."
	};
	public static String[] buyInfos = {
		"Successfully bought!",
		"You don\u2019t have crystals!",
	};
	public static String[] labInfo = {
		"The defense tower can be installed in the laboratory only after reaching Level 10!"
	};
	
	/**
	 * Twelve tutorial texts. Entries 3 and 7 carry "*" for a tower name and a weapon name. Entry 6
	 * lists targets in towerAI order. Entry 11, about overload mode, comes after the closing
	 * message at index 10, so it is not the last step in the text's own sequence.
	 */
	public static String[] tut = new String[] {
		"Skip",//0
		"Start",//1
		
		"#ffffff Respected commander, welcome to the commander\u2019s world. As the saying says, a good tutorial equals to " +
		"three quarters of the victory, so next, I will introduce you the basic operations of this game. " +
		"If you don't need our tutorial, please click \u201c#00ff00 skip #ffffff\u201d.",//2
		
		"#ffffff Enemy at the gate! Please drag the blinking tower icon onto this location to build a #00ff00*#ffffff, " +
			"in order to defend their attack.",
		
		"#ffffff Very good! Enemies were easily destroyed, and we have also obtained some cash. Click the tower just built " +
			"and select #00ff00 \u201cupgrade\u201d #ffffff option to upgrade this tower using cash. #00ff00The defense tower can be " +
			"upgraded to level 3 #ffffff.",
		
		"#ffffff Every tower has a set of attributes; \n click #00ff00 \u201csetting\u201d #ffffff option to set the tower\u2019s AI type " +
			"and to switch the attack mode.",
		
		"#ffffff The interface on the right side can display the tower\u2019s detailed information, set the priority target " +
			"(nearest from the tower, farthest from the tower, highest HP, lowest HP), and switch the tower\u2019s attack mode. " +
			"Clicking the empty space on the left side can withdraw this interface. \n Now try to switch the tower to #00ff00 overload mode #ffffff.",
		
		"#ffffff If there are escaped enemies, we can use the super weapon to destroy them. When the energy accumulation reaches " +
			"#ffff00 1, 2, 3 stars #ffffff respectively, the corresponding super weapon can be launched. \n " +
			"Now we can select #00ff00*#ffffff to destroy these enemies.",
		
		"#ffffff The buildings on the map can be demolished. By clicking on the building, towers will start firing and demolish " +
			"this building in order to give you space to build new towers. You will obtain some resources randomly after demolishing a building. ",
		
		 "#ffffff Clicking on the M icon will display the missions of the current level. There is one major mission and two " +
		 	"additional missions under the hell level.",
		 
		 "#ffffff The tutorial will end here. Wish you a happy time!",
		 
		 "#ffffff Towers at the overload model will possess extraordinary attack power for a certain period of time. " +
		 	"The price is that towers will suffer unrecoverable damage."
	};
	
	public static String radarsupport="#ffffff We have allocated a radar station to support your military mission!";
	
	public static String cantconnect2Server="Failed to connect to the server! Do you still want to quit? (It may result in data missing)";
	
	/**
	 * Evaluates to "(Reward * #ffffff Credits)". Both operands are literals, so Java joins them at
	 * compile time.
	 */
	public static String missionReward = "(Reward *" + " #ffffff Credits)";
	
	/**
	 * Five rows, one per template in extraMissions0 and extraMissions1. Row 0 repeats the 13
	 * enemyName entries in order, and rows 1 and 4 repeat the first 16 towerName entries. Rows 2
	 * and 3 each hold a single entry.
	 */
	public static String[][] extraMissionsType = {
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
			"Kirov Airship"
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
			"Mine Tower",
			"Radiation Tower",
			"Enhance Tower",
			"Laser Tower",
			"Railgun Tower",
			"ICBM Tower"
		}, 
		{""},//有些任务不需要细分类型 
		{""},//有些任务不需要细分类型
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
			"Mine Tower",
			"Radiation Tower",
			"Enhance Tower",
			"Laser Tower",
			"Railgun Tower",
			"ICBM Tower"
		}
	};
	
	/**
	 * Four rows of 30 entries each, mostly empty strings, with a few named slots such as row 0
	 * index 3, "Oil Drums". A name must stay at its own index, since moving it shifts which slot
	 * holds it.
	 */
	public static String[][] extraMissionsBuildingName = {
			{
				"Equipment Boxes", "", "", "Oil Drums", "", "", "", "", "", "", "",
				"Low Shrubs", "", "", "", "", 
				"Stumps", "", "", "", "", "",
				"Blue Barns", "", "", "", "", "Green Camps", "", "", 
			}, 
			{
				"", "", "", "", "Big Coconut Trees", "", "", "", "Square Totem",  
				"", "", "", "", "Square Hut", "", "", "", "", "", "Ruins with Three Pillars", "Large Ruins", 
				"", "", "", "", "", "", "", "", ""
			}, 
			{
				"",	"", "Streetlights", "", "", "", "", "", "", "Parasols",
				"", "", "", "Houses with Red Roof", "", "", "",
				"", "Red Fruit Stalls", "", "", "", "",
				"Big House with Red Roof", "", "", "", "",
				"Low Shrubs", ""
			}, 
			{
				"", "", "", "", "", "", "", "Watermelon Stalls", "", "Pines", "",
				"", "Whale Fountain", "", "Colorful Fruit Stalls", "", "", "", "", "", "", "", "",
				"Streetlights", "", "", "", "", "", ""
			}
	};
	
	/**
	 * The "*" in entry 0 marks the level number.
	 */
	public static String[] missionTitle ={	
		"Level * Mission",//0
		"Main Mission", "Extra Missions"
	};
	
	public static String tapskip = "Tap to skip."; 
	public static String loginTitle="Account Login";
	public static String login="Login";
	public static String oldUser="Login";
	public static String newUser="Quick Start";
	public static String[] battleInfo={"Our Land", "Our Capital", "Difficulty: ", "Reward: "};
	/**
	 * Entries 4 and 5 use "*" for credits and "%" for crystals. Entry 5's sentence starts with no
	 * subject, so it reads as the words that follow a force name.
	 */
	public static String[] countryInfo={"Ter.", "Pop.", "Salaries", "Sign up! Serve the country! And get paid!",
		"#ffffffSalaries for yesterday: #00ff00*#ffff00 Credits, #00ff00%#ffff00 Crystals", 
		"#ffffff occupied most of the territories, and pay out #00ff00*#ffff00 Credits, #00ff00%#ffff00 Crystals in total!", "Sign up!"};
	public static String max="MAX";
	public static String[] towerInfo={"Power: ", "Range: ", "Speed: ", "Price: "};
	public static String currPeople="Population: ";
	public static String[] dialogTitle={"Warning", "Information", "Confirm"};
	public static String headshot="Head Shot: ";
	public static String[] enhance={"Enhance Effect\uff1a",  "Mining Speed:", "Total Res:"};
	
	/**
	 * Publishes the English text by pointing each Lan field at the string or array declared here.
	 * Only references are assigned, so afterwards Lan.tip and EN.tip are the same array: an
	 * element changed through either is seen through both, and calling init again does not undo
	 * such edits. A field added to this class reaches Lan only once a matching line is added
	 * below.
	 */
	public static void init(){
		// TYPE_EN is not final, so this copies whatever value it holds at this moment, which is 0
		// as declared.
		Lan.TYPE=TYPE_EN;
		
		// No assignment below reads another Lan field, so their order has no effect on the result.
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
		Lan.cantStopOverLoad = cantStopOverLoad;
		Lan.cantUseThisModule = cantUseThisModule;
		Lan.challenge = challenge;
		Lan.changeInfo = changeInfo;
		Lan.commander = commander;
		Lan.commanderTitle = commanderTitle;
		Lan.confirm = confirm;
		Lan.countryInfo = countryInfo;
		Lan.credits4Power0 = credits4Power0;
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
		Lan.effectSum = effectSum;
		Lan.enemyName = enemyName;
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
		Lan.gameMode = gameMode;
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
		Lan.towerLevel = towerLevel;
		Lan.loadingInfo = loadingInfo;
		Lan.login = login;
		Lan.loginInfo = loginInfo;
		Lan.loginTitle = loginTitle;
		Lan.lv = lv;
		Lan.mainAttr = mainAttr;
		// The first element of this array is the "Start" reference taken when EN loaded; it is not
		// re-read from Lan.start.
		Lan.mainMenuStrs = mainMenuStrs;
		Lan.mapName = mapName;
		Lan.max = max;
		Lan.maxWave = maxWave;
		Lan.medalDescript = medalDescript;
		Lan.medalInfo = medalInfo;
		Lan.medalName = medalName;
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
		Lan.noEnoughPower = noEnoughPower;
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
		Lan.tipShort = tipShort;
		Lan.towerAI = towerAI;
		Lan.towerDesc = towerDesc;
		Lan.towerDesc2 = towerDesc2;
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
		// This is the only forwarding line where the names differ: sales_v2 goes to Lan.sales.
		Lan.sales = sales_v2;
		Lan.initializing = initializing;
		Lan.purchaseremoveAds = purchaseremoveAds;
		Lan.lc1Package = lc1Package;
		Lan.youdonthavecrystalsbuy = youdonthavecrystalsbuy;
		Lan.youdonthavepointsbuy = youdonthavepointsbuy;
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
