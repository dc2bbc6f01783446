#!/usr/bin/env python3
"""Writes the placeholder assets under assets/ls/rpg (run from the project root; the output is committed).

Every picture is a plain solid shape: one small image per sprite holds a colour strip (and, for buttons that carry
no text of the code's, a few word tiles); frames scale those swatches to their size. Formats are the readers':
sprite/*.bin = engine.animation.normal.ActionGroup, def/*.bin = littlecommander2.def.*.load, map/*.map =
LSDefenseMap.loadBaseMap + PMap.loadNpc/loadEvent/loadBgAndFg, particle/*.par = ParticleSystemDef.read.
All binaries are big-endian as java.io.DataOutputStream writes them; the output is the same on every run.
Needs (Debian) python3, imagemagick (convert: word tiles, jpg), sox + libsox-fmt-base (Ogg Vorbis clips),
fonts-wqy-microhei (copied as font.ttf), fonts-dejavu-core (button words).
Usage: python3 tools/generate_assets.py [OUT_DIR]   (default assets/ls/rpg)
"""
import os, re, shutil, struct, subprocess, sys, zlib

OUT = sys.argv[1] if len(sys.argv) > 1 else 'assets/ls/rpg'
WORD_FONT = '/usr/share/fonts/truetype/dejavu/DejaVuSans-Bold.ttf'
CJK_FONT = '/usr/share/fonts/truetype/wqy/wqy-microhei.ttc'  # Latin, kana and CJK in one face
SW = 6  # swatch size in the sprite images

def I(v): return struct.pack('>i', v)
def H(v): return struct.pack('>h', int(v))
def B(v): return struct.pack('>b', v)
def F(v): return struct.pack('>f', v)
def Z(v): return struct.pack('>?', v)
def U(s):
    b = s.encode('utf-8')
    return struct.pack('>H', len(b)) + b

def put(rel, data):
    p = os.path.join(OUT, rel)
    os.makedirs(os.path.dirname(p), exist_ok=True)
    with open(p, 'wb') as f:
        f.write(data)
    return p

def source(rel):
    """A source file of the game (the maps and sounds follow its tables)."""
    p = os.path.join(os.path.dirname(os.path.abspath(__file__)), '../src/main/java/com/brivavan/littlecommander2', rel)
    with open(p, encoding='utf-8') as f:
        return f.read()

def run(*args):
    subprocess.run(args, check=True)

def png(rel, w, h, rects):
    """RGBA PNG, transparent, with solid (x, y, w, h, (r, g, b, a)) rectangles."""
    px = [bytearray(w * 4) for _ in range(h)]
    for x, y, rw, rh, c in rects:
        for j in range(y, y + rh):
            px[j][x * 4:(x + rw) * 4] = bytes(c) * rw
    raw = b''.join(b'\0' + bytes(r) for r in px)
    def chunk(t, d): return struct.pack('>I', len(d)) + t + d + struct.pack('>I', zlib.crc32(t + d))
    return put(rel, b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', w, h, 8, 6, 0, 0, 0))
               + chunk(b'IDAT', zlib.compress(raw, 9)) + chunk(b'IEND', b''))

def jpg(rel, w, h, rects):
    p = png(rel + '.png', w, h, rects)
    run('convert', p, '-background', 'black', '-flatten', '-quality', '70', os.path.join(OUT, rel))
    os.remove(p)

# Colours: frame i of a sprite takes PAL[(i + pal) % len], so neighbouring frames (a control's states) differ; all are
# dark enough for the game's white and yellow text. AREA is the see-through box that marks a touch area; LIGHT is a
# panel under dark text.
PAL = [(40, 70, 150, 255), (160, 60, 30, 255), (30, 120, 60, 255), (110, 40, 130, 255), (20, 110, 120, 255),
       (140, 110, 20, 255), (120, 30, 60, 255), (70, 70, 70, 255)]
AREA = (200, 200, 200, 255)
LIGHT = (235, 220, 180, 255)
KIND = {'tower': (40, 110, 200, 255), 'enemy': (200, 40, 40, 255), 'shot': (250, 220, 60, 255),
        'fx': (250, 140, 30, 255), 'shadow': (0, 0, 0, 255), 'block': (120, 100, 80, 255)}

# ---------------------------------------------------------------- sprites (ActionGroup format)
def grid(n, x0=-380, y0=-220, w=760, h=440):
    """n areas in rows and columns over a box given relative to the screen centre."""
    cols = 1
    while cols * ((n + cols - 1) // cols) < n or (w / cols) / (h / ((n + cols - 1) // cols)) > 2.2:
        cols += 1
    rows = (n + cols - 1) // cols
    cw, ch = w // cols, h // rows
    return [(x0 + (i % cols) * cw + 4, y0 + (i // cols) * ch + 4, cw - 8, ch - 8) for i in range(n)]

def edge(n, top=8):
    """HUD areas: `top` boxes along the top edge, the rest along the bottom edge (the battlefield stays free)."""
    t, b = min(n, top), n - min(n, top)
    r = [(-400 + i * (800 // t) + 3, -236, 800 // t - 6, 48) for i in range(t)]
    return r + ([(-400 + i * (800 // b) + 3, 184, 800 // b - 6, 52) for i in range(b)] if b else [])

def near(n):
    """Small anchor boxes around a world sprite's origin (muzzles, trail points, text anchors)."""
    return [(-4 + 10 * (i % 2) - 5, -4 + 10 * (i // 2) - 5, 8, 8) for i in range(n)]

# main menu (UI_Cover frame 0); drawCover slides each item off its own edge when the map shows: 14 the novice gift
# right (+120 px, so at the right edge it leaves the screen), 15 redeem left, 16 (redeem on China channels) down;
# the title plate (frame 2, drawn last) rings the player's strip 10..13 (avatar, rank, nick, star count)
MAIN_MENU = [(-120, -40, 240, 80), (-390, -230, 260, 60), (-390, 130, 120, 90), (-260, 130, 120, 90),
             (-130, 130, 120, 90), (10, 130, 120, 90), (140, 130, 120, 90), (270, 130, 120, 90),
             (280, -230, 50, 50), (340, -230, 50, 50), (-120, -230, 64, 64), (-50, -226, 150, 30),
             (110, -230, 40, 40), (160, -230, 40, 40), (320, 40, 70, 70), (-390, 40, 70, 70), (320, -60, 70, 70)]
FORCE = [(-200, -190, 400, 36)] + [(-340 + i * 150, -140, 130, 100) for i in range(3)] + [(-340, 0, 435, 132)] \
    + [(130, -140 + i * 60, 200, 50) for i in range(3)] + [(-260 + i * 180, 150, 160, 38) for i in range(3)] \
    + [(140, 40, 200, 90)]
# world battle (UI_Battle frame 5): 16 the map panel round UI_Map's tiles (a release in it picks a tile); 17 the side
# panel with 14 avatar, 15, 21..23 force bars, 24..29 text and reward rows (11..13 unused); 18, 19 the bottom bar with
# 0 back, 2..6 lives (20 the timer below them), 7 add life, 8..10 forces, 30 info (drawn 5 px left of its centre),
# 31 honor ranking, 1 challenge: all outside 16
BATTLE = [(-390, 160, 90, 66), (290, 160, 105, 66)] + [(-292 + 32 * i, 166, 28, 30) for i in range(5)] \
    + [(-130, 166, 96, 30)] + [(-26 + 36 * i, 170, 32, 32) for i in range(3)] \
    + [(165 + 75 * i, -140, 60, 20) for i in range(3)] + [(160, -225, 110, 80), (280, -225, 105, 80)] \
    + [(-395, -235, 540, 380), (150, -235, 245, 380), (-398, 148, 796, 90), (-250, 158, 300, 70), (-292, 200, 156, 26)] \
    + [(165, -110 + 32 * i, 215, 14) for i in range(3)] + [(165, -20, 215, 24), (165, 10, 215, 24)] \
    + [(165, 40 + 26 * i, 215, 22) for i in range(4)] + [(88, 166, 60, 40), (150, 162, 130, 62)]

# country rewards (UI_Ladder frame 32, inside the 514 x 250 panel): 0 title, 1..3 force flags, 4 the text (a flag at
# its x + 30, 55 below area 1), 5 OK, bars of force i: territory 6 + 2i, population 7 + 2i, 12 info
COUNTRY = [(-180, -122, 360, 26), (-200, -96, 120, 30), (-60, -96, 120, 30), (80, -96, 120, 30), (-220, -56, 440, 75),
           (-60, 102, 120, 30)] + [(-220 + 150 * (i // 2) + 70 * (i % 2), 36, 65, 52) for i in range(6)] \
    + [(190, -122, 30, 26)]

# info cards (UI_InfoCard_*, their panel PANEL below the desktop's ad banner, y < 75): 0 title, 1 picture, 2 value rows
# (30, 60, 90 below its top), 3 text, 4 close
CARD = [(-280, -150, 200, 30), (-280, -110, 200, 130), (-280, 25, 200, 100), (-60, -150, 340, 320),
        (150, 180, 130, 40)]
PANEL = (-295, -165, 590, 400)

# gift offers and About (UI_Cover frames 72, 77, 78 and UI_Finish 42, all in the 640 x 420 panel 72 / 42): 0 title (on
# 73 / 43), 1 buy and 13 back (19 / 49, the code's words), 3 the text (from its top; About's from its left); 72 / 42:
# 4, 5 the credits and crystals boxes (40 / 50, icons 53, 54 / 47, 48 at x+50), 6..12 the module cells (modules at
# cy-15 and cy+30, 74 / 44 round each); 77 (tower packages): 4..7 the tower boxes, 14 "never" (19 as a nine-patch);
# 78 (double packages): 4..9 the offers (79), back alone; 42 with the title below the desktop's ad banner (y < 75)
GIFT_TOP = [(-300, -200, 600, 40), (-250, 150, 140, 40), (0, 0, 0, 0), (-300, -150, 600, 80)]
GIFT = GIFT_TOP + [(-300, -46, 290, 50), (10, -46, 290, 50)] + [(-301 + 86 * i, 14, 84, 110) for i in range(7)] \
    + [(110, 150, 140, 40)]
GIFT_IN_GAME = [(-300, -162, 600, 36)] + GIFT[1:3] + [(-300, -120, 600, 76)] \
    + [(x, y + 6, w, h) for x, y, w, h in GIFT[4:13]] + GIFT[13:]
GIFT_TOWERS = GIFT[:6] + [(-300, 14, 290, 50), (10, 14, 290, 50)] + [(0, 0, 0, 0)] * 5 + GIFT[13:] \
    + [(-90, 86, 180, 40)]
GIFT_DOUBLE = GIFT_TOP[:1] + [(0, 0, 0, 0)] * 2 + GIFT_TOP[3:] \
    + [(-300 + 205 * (i % 3), -50 + 95 * (i // 3), 190, 85) for i in range(6)] + [(0, 0, 0, 0)] * 3 \
    + [(-70, 150, 140, 40)]

# ladder (UI_Ladder frame 0, its panel; 41 the honor ranking's): 0 title, 1 help (a word of its own), 5 the time to the
# next life by the lives 6..10 (13), 11 refill (4), 4 crystals by 23 buy (36); 14..19 the column heads (rank, force
# 10.., nick, military rank, power 38.. or honor 7.., cost by 14) over the list 2 (rows 1, 2, 50 px: their texts 25
# below a row's top while 2's centre is 10 above the screen's; 3 rings it), 13 the player's own row below it, 12 back,
# 20 the tab bar (34) with the tabs 21, 22 (35 chosen, 6 not); 3 unused
COLS = [(-390, 80), (-310, 90), (-220, 200), (-20, 110), (90, 150), (240, 150)]
LADDER = [(-390, -230, 170, 44), (-215, -226, 80, 36), (-390, -135, 780, 250), (0, 0, 0, 0), (200, -230, 90, 44),
          (-125, -230, 60, 44)] + [(-60 + 30 * i, -224, 26, 32) for i in range(5)] \
    + [(95, -230, 100, 44), (-390, 180, 150, 50), (-390, 120, 780, 40)] + [(x, -178, w, 36) for x, w in COLS] \
    + [(-200, 174, 596, 62), (-190, 182, 280, 46), (100, 182, 286, 46), (295, -230, 95, 44)]
# a player's page (frame 16, a light panel = 8; a release outside it closes): 0 title, 1 name (the rewards 20 below),
# 2 the honor reward and the power (330 right of x) 25 below, 3 the force (17..), 5 rank, kills (x+200), honor, the
# medals (27.. of UI_Medals, from x+70, 40 below), 7 challenge (6), 9 back (5); 4, 6 unused
LADDER_INFO = [(-280, -180, 200, 40), (-280, -130, 370, 20), (-280, -100, 370, 20), (120, -180, 160, 100), (0, 0, 0, 0),
               (-280, -30, 560, 30), (0, 0, 0, 0), (102, 110, 96, 48), (-300, -190, 600, 380), (-198, 110, 96, 48)]

def tile_w(word):
    return min(160, 12 + 14 * len(word))

def raised(word):
    """The shape of a word tile raised above the frame's centre: the code draws the button's price below it."""
    return (-tile_w(word) // 2, -30, tile_w(word), 36)

def sprite(name, frames, actions=1, alen=1, size=(64, 40), kind=None, areas=None, default_areas=0, boxes=(),
           words=None, sizes=None, longer=None, outlines=(), tiles=None, colours=None, light=(), marks=None):
    """Writes sprite/<name>.bin and its image. areas: {frame: [rects] or n (a grid)}; other frames get default_areas
    (a grid, or for world sprites small anchor boxes: muzzles, trails). A frame shows one shape: a word tile (words)
    or a swatch, sized by sizes {frame: (w, h) centred or (x, y, w, h)}, else by its areas' bounding box, else by
    `size`; frames in `outlines` show that shape as a 2 px outline (a panel drawn over what it frames); frames in
    `boxes` show their areas as see-through boxes instead (over the sized shape, if any); frames in tiles
    {frame: (w, h)} show a w x h tile of their own at its natural size (nine-patches need room for their borders,
    and some bars are measured by their module's width; a tile in `outlines` is a 3 px ring, a nine-patch drawn over
    what it frames). marks {frame: {area: word}} add word tiles on those areas of the frame (a tap that the code
    tests where it draws nothing of its own, or a label beside what it draws). A frame takes colour f % len (of PAL,
    or its kind's), or colours {frame: i} (unlike the frames or words drawn on it), or LIGHT if in `light` (a panel
    under dark text).
    Action k shows frames k*alen .. k*alen+n-1 (mod frames), 100 ms each; longer {k: (first frame, n)}."""
    areas, words, sizes, tiles, colours = areas or {}, words or {}, sizes or {}, tiles or {}, colours or {}
    marks = marks or {}
    cols = [KIND[kind]] if kind else PAL
    wl = sorted(set(words.values()) | {w for m in marks.values() for w in m.values()})
    tw = [tile_w(w) for w in wl]  # word tile widths
    tl = sorted(tiles)
    ty = [SW + 32 * len(wl) + sum(tiles[g][1] + 4 for g in tl[:k]) for k in range(len(tl))]  # their rows
    # image: colour swatches in a row (modules take their inner part, so linear filtering stays in the colour),
    # then word tiles and the frames' own tiles below them
    sw, swatches = SW, cols + [AREA] + ([LIGHT] if light else [])
    iw = max([sw * len(swatches)] + tw + [tiles[f][0] + 4 for f in tl])
    ih = sw + 32 * len(wl) + sum(tiles[f][1] + 4 for f in tl)
    rects = [(i * sw, 0, sw, sw, c) for i, c in enumerate(swatches)]
    rects += [(0, sw + 32 * k, tw[k], 32, PAL[k % len(PAL)]) for k in range(len(wl))]
    for k, f in enumerate(tl):
        w, h, c = tiles[f][0] + 4, tiles[f][1] + 4, cols[colours.get(f, f) % len(cols)]
        rects += [(0, ty[k], w, 5, c), (0, ty[k] + h - 5, w, 5, c), (0, ty[k], 5, h, c), (w - 5, ty[k], 5, h, c)] \
            if f in outlines else [(0, ty[k], w, h, c)]
    p = png('sprite/%s.png' % name, iw, ih, rects)
    if wl:
        args = ['convert', p, '-font', WORD_FONT, '-pointsize', '16', '-fill', 'white', '-gravity', 'NorthWest']
        for k, w in enumerate(wl):
            args += ['-annotate', '+%d+%d' % (6, sw + 32 * k + 6), w]
        run(*(args + ['-define', 'png:exclude-chunks=date,time', p]))
    mods = [(i * sw + 1, 1, sw - 2, sw - 2) for i in range(len(swatches))]
    mods += [(2, sw + 32 * k + 2, tw[k] - 4, 28) for k in range(len(wl))]
    mods += [(2, ty[k] + 2) + tiles[f] for k, f in enumerate(tl)]
    d = Z(True) + Z(False) + I(1) + U(name) + I(len(mods))
    d += b''.join(H(0) + H(x) + H(y) + H(w) + H(h) for x, y, w, h in mods)
    d += I(frames)
    for f in range(frames):
        a = areas.get(f, default_areas)
        if isinstance(a, int):
            a = (grid(a) if f in areas or not kind else near(a)) if a else []
        r = sizes.get(f)
        if r is None and f in areas and f not in boxes:
            x0, y0 = min(q[0] for q in a), min(q[1] for q in a)
            r = (x0, y0, max(q[0] + q[2] for q in a) - x0, max(q[1] + q[3] for q in a) - y0)
        if r is None and f not in boxes:
            r = (tw[wl.index(words[f])], 36) if f in words else size
        ms = []
        if f in tiles:  # its own tile, unscaled and centred
            w, h = tiles[f]
            r, ms = None, [(len(swatches) + len(wl) + tl.index(f), (-w // 2, -h // 2, w, h), 1.0)]
        if r:
            r = r if len(r) == 4 else (-r[0] // 2, -r[1] // 2, r[0], r[1])
            m = len(swatches) + wl.index(words[f]) if f in words else len(cols) + 1 if f in light \
                else colours.get(f, f) % len(cols)
            x, y, w, h = r
            ms += [(m, q, 1.0) for q in ((x, y, w, 2), (x, y + h - 2, w, 2), (x, y, 2, h), (x + w - 2, y, 2, h))] \
                if f in outlines else [(m, r, 1.0)]
        ms += [(len(swatches) + wl.index(w), (a[i][0] + a[i][2] // 2 - tile_w(w) // 2, a[i][1] + a[i][3] // 2 - 18,
                                              tile_w(w), 36), 1.0) for i, w in sorted(marks.get(f, {}).items())]
        if f in boxes:
            ms += [(len(cols), q, 0.4) for q in a]
        d += H(0) + H(0) + H(0) + F(1) + F(1) + F(1) + H(0) + H(0) + H(len(ms))
        for m, (x, y, w, h), alpha in ms:
            mw, mh = mods[m][2], mods[m][3]
            d += H(m) + H(x + w / 2 - mw / 2) + H(y + h / 2 - mh / 2) + H(0) + H(0) + H(0) + F(alpha) \
                + F(w / mw) + F(h / mh) + H(0) + H(0)
        d += B(len(a)) + b''.join(H(0) + H(x) + H(y) + H(w) + H(h) for x, y, w, h in a)
    d += I(actions)
    for k in range(actions):
        first, n = (longer or {}).get(k, (k * alen, alen))
        d += U('a%d' % k) + H(n) + b''.join(H((first + j) % frames) + H(100) for j in range(n))
    put('sprite/%s.bin' % name, d)

def sprites():
    menu = dict(size=(96, 48))
    # --- menus (LSDefenseCover.initResources, notify/*)
    sprite('UI_Logo', 2, size=(320, 120), words={0: 'LOGO'}, sizes={0: (320, 120)})
    # world war map (inside BATTLE[16]): frame 0 the tiles (a box each), 1 and 2 layers drawn over them (rings round
    # the tiles), 3 the attack marker
    sprite('UI_Map', 4, areas={0: grid(60, -385, -225, 520, 360)}, boxes={0}, outlines={1, 2},
           sizes={1: (-389, -229, 528, 368), 2: (-393, -233, 536, 376)}, **menu)
    for suffix in ('', '_CN', '_TW', '_JA'):  # LSDefenseCover: "UI_Lan" + Sys.lanFileSuffix[Sys.lan]
        sprite('UI_Lan' + suffix, 4, words={0: 'CAMPAIGN', 1: 'WORLD WAR', 2: 'LADDER', 3: 'CONTEST'}, **menu)
    # frame 0 the map (areas: 0..3, 18 animations, 13..17 particles), filling the camera's 2048 x 1229 limits from the
    # screen's top left (setMapView pans to the first locked marker); 1 the layer (drawn at the centre; also animation
    # 0's frame) and 2..5 the animations, drawn over the level markers: outlines in the strip above the markers' top
    # row (its numbers reach 40 px down), where they cross no marker or number: layer 1 at x 283..383, animations 0..3
    # and 4 (area 18) from x 27, 150, 417, 550, 683 (100 x 28 each)
    map_anims = {0: (-266, -10, 20, 20), 1: (-210, -230, 20, 20), 2: (57, -230, 20, 20), 3: (190, -230, 20, 20),
                 18: (323, -230, 20, 20)}
    sprite('UI_LocalMap', 6, actions=7, areas={0: [map_anims.get(i, a) for i, a in enumerate(grid(19))]},
           sizes={0: (-400, -240, 2048, 1229), 1: (-117, -234, 100, 28), **{k: (100, 28) for k in (2, 3, 4, 5)}},
           outlines={1, 2, 3, 4, 5}, colours={0: 5, 5: 7}, **menu)  # the map in no colour of the markers or GIFT
    # frame 0, the background: 0 title, 1 credits and 2 crystals text by 3 coins and 4 crystals (UI_Cover 56, 57, drawn
    # later; tapped at UI_SelectMap frame 1's 3, 4), words on 6, 7 below and above them; 5 help (UI_SelectMap's word);
    # frame 2, drawn over 0: the 23 medals (boxes between the labels)
    sprite('UI_Medals', 64, areas={0: [(-397, -236, 260, 48), (340, -236, 60, 48), (-255, 184, 60, 52),
                                       (260, -236, 60, 48), (-397, 184, 194, 52), (296, 134, 68, 36),
                                       (240, -180, 100, 24), (-350, 156, 100, 24)],
                                   2: grid(23, -380, -150, 760, 280)},
           marks={0: {6: 'CREDITS', 7: 'CRYSTALS'}}, colours={0: 2},
           sizes={0: (800, 480), **{k: (28, 24) for k in range(27, 51)}}, boxes={2}, **menu)  # 27.. a player's page
    # frames 6, 18 side panel and its emblem, 3 back, 4 challenge, 19 info, 12 add life, 7..16 icons (forces, lives,
    # timer, rewards: 14 credits, 15 crystals, 16 honor, 7.. power; these and UI_Ladder's 20..22 on the panel in other
    # colours than it), 21 the attack arrows (a bar along the way between two tiles, not over them)
    sprite('UI_Battle', 32, areas={5: BATTLE}, words={3: 'BACK', 12: 'REFILL', 19: 'INFO'},
           sizes={6: (150, -235, 245, 380), 18: (350, -230, 40, 40), 4: (100, 50), 21: (32, 8),
                  **{k: (28, 28) for k in range(7, 17) if k != 12}}, colours={9: 4, 14: 5}, **menu)
    # frame 12: the map's 60 level markers, clear of its bottom bar (frame 33: 6 back, 8 gift); markers: 11 locked (a
    # word), 46 open (the number on it), 12..15 one to three stars (15 with the extra mission: a "+") under the number
    # (20 px above the centre), 70 levels 16, 31, 41, 51 unplayed (an outline); 38 COMMAND with Glory Stars to spend
    # (the main menu's button, the level panel's badge): a light patch for the badge's star count (22 right, 15 above
    # its centre), the word below it; force select's nine-patches: 16 its panel, 17 the text box, 19 the buttons; its
    # forces 20..22 and 23 ringing the chosen one (drawn over it)
    stars = {12 + n: '\u2605' * min(n + 1, 3) + '+' * (n == 3) for n in range(4)}  # 15: 14 + the extra mission
    cover = dict(frames=92, actions=59, longer={58: (58, 10)}, outlines={2, 23, 70, 74}, light={38},
                 tiles={16: (162, 162), 17: (40, 40), 19: (140, 40), 40: (40, 40), 72: (640, 420), 74: (52, 52)},
                 colours={16: 7, 23: 5, 72: 7, 79: 4},
                 areas={0: MAIN_MENU, 12: grid(60, -390, -190, 780, 360), 18: FORCE, 33: edge(10, 5),
                        38: [(-55, -4, 110, 36)],
                        47: [(-390 + 266 * i, -180, 246, 60) for i in range(3)], 72: GIFT, 77: GIFT_TOWERS,
                        78: GIFT_DOUBLE},
                 boxes={0, 18},
                 marks={38: {0: 'COMMAND'}},
                 words={3: 'COMMAND', 4: 'MEDALS', 11: 'LOCKED', **stars, 5: 'SETTINGS', 6: 'COINS', 7: 'SHARE',
                        8: 'MORE', 10: 'USER', 82: 'RATE', 86: 'FEEDBACK', 87: 'ABOUT', 88: 'REDEEM',
                        **{k: 'GIFT' for k in (9, 80, 81, 83, 84)},  # 80.. the map's gifts (localMapControlArea[8])
                        34: 'BACK', 35: 'BACK', 68: 'LOCKED', 69: 'LOCKED', **{58 + i: str(i) for i in range(10)}},
                 sizes={0: (800, 480), 2: (-128, -238, 336, 78), 23: (138, 108), 47: (-400, -240, 266, 480),
                        48: (-134, -240, 266, 480),
                        49: (132, -240, 268, 480), 68: (-60, 0, 120, 40), 69: (206, 0, 120, 40), 50: (360, 24),
                        **{k: (40, 40) for k in (46, 70)}, 11: (80, 26), 38: (8, -26, 28, 22),
                        **{k: (-(tile_w(w) - 4) * 13 // 28, -8, (tile_w(w) - 4) * 13 // 14, 26)
                           for k, w in stars.items()},  # their word tiles at 26 px high
                        **{58 + i: (16, 24) for i in range(10)},
                        73: (600, 40), 53: (32, 32), 54: (32, 32), 79: (200, 90)},
                 **menu)
    sprite('UI_Cover', **cover)  # action 58 = the digits 0-9 of AniFont(cover, 58, ...)
    sprite('UI_Cover_CN', **cover)
    # 15: the dialogs' panel (a nine-patch); 23, the user and register panel: 0 title, 1..6 labels of the values
    # 7..10 (account, password, e-mail, nickname), avatar 11 (the force's picture 17..19, kept within its row) and
    # flag 13, buttons 12 select, 18 change, 16 back, 17 submit, 14, 15 unused; 29, the buy dialogs (on 15): 0..5 packs
    # (45..48), 6 ok, 7 title; 30: 1 is where a pack's price (and 100 px left of it its bonus) stands from the pack's
    # centre
    user = [(-150, -158, 300, 36)] + [(-300, -112 + 46 * k, 150, 40) for k in range(6)] \
        + [(-140, -112 + 46 * k, 440, 40) for k in range(4)] + [(-140, 72, 100, 40), (-20, 72, 120, 40),
                                                                 (-140, 118, 100, 40), (0, 0, 0, 0), (0, 0, 0, 0),
                                                                 (-140, 164, 120, 40), (60, 164, 120, 40),
                                                                 (-20, 118, 120, 40)]
    buy = [(-290 + 195 * (i % 3), -140 + 130 * (i // 3), 190, 110) for i in range(6)] \
        + [(-60, 140, 120, 44), (-200, -190, 400, 40)]
    # login dialogs (on 15): 0 title, 1, 2 labels of the fields 3 account and 4 password (25), 5 back, 6 login;
    # frame 37 (LoginDialog): 7 the server (its flag, UI_SelectServer's word); frame 31 (LoginRegDialog, wider):
    # 7 register, 8 the server
    login = [(-200, -120, 300, 34), (-200, -70, 120, 36), (-200, -20, 120, 36), (-70, -70, 260, 36),
             (-70, -20, 260, 36), (-190, 60, 150, 44), (40, 60, 150, 44)]
    login_reg = [(x - 50, y, w + 30 * (i in (3, 4)), h) for i, (x, y, w, h) in enumerate(login[:5])] \
        + [(-240, 60, 150, 44), (-75, 60, 150, 44), (90, 60, 150, 44), (183, -117, 60, 44)]
    # 10..12 force flags; 20..22 the forces on the world war's side panel (UI_Battle 6); 6 the buttons (a tile: the
    # ladder's tabs draw it as a nine-patch); the badges in the tiers' colours (top, middle, rest): power 40, 39, 38,
    # honor 7, 8, 9
    sprite('UI_Ladder', 50, areas={0: LADDER, 16: LADDER_INFO, 23: user, 29: buy, 31: login_reg, 32: COUNTRY,
                                   30: [(-80, 15, 60, 30), (20, 15, 60, 30)], 37: login + [(133, -117, 60, 44)]},
           sizes={23: (-376, -216, 752, 432), 25: (240, 32), **{k: (32, 24) for k in (10, 11, 12)},
                  0: (800, 480), 41: (800, 480), 16: LADDER_INFO[8], 1: (776, 46), 2: (776, 46),
                  **{k: (20, 20) for k in (7, 8, 9, 38, 39, 40)}, 13: (22, 28), 14: (16, 16),
                  **{k: (96, 40) for k in (17, 18, 19)}, **{k: (190, 110) for k in (45, 46, 47, 48)}},
           words={33: 'INFO', 4: 'REFILL', 5: 'BACK', 36: 'BUY'}, marks={0: {1: 'HELP'}}, light={16}, outlines={3},
           colours={0: 7, 41: 7, 2: 0, 40: 5, 39: 4, 38: 6, 7: 5, 8: 4, 9: 6, 22: 0, 45: 0, 46: 4, 47: 1, 48: 3},
           tiles={6: (96, 48), **{k: (162, 162) for k in (3, 15, 34, 35)}}, **menu)
    # server select (SelectServerDialog): frame 0 = 0 title, 1..6 the servers (cards 1, chosen 2: nine-patches, in
    # other colours than the words; a ping meter 3 with bars 4..6 from 10 px right of the centre, a flag 10..13), 7 OK,
    # 9 close (8), 8 unused. The flags are their locations' words: also the login dialogs' server control and the
    # main menu's and register panel's server
    sprite('UI_SelectServer', 16, areas={0: [(-200, -210, 400, 36)]
                                            + [(-290 + 295 * (i % 2), -164 + 100 * (i // 2), 285, 90) for i in range(6)]
                                            + [(-160, 150, 140, 44), (0, 0, 0, 0), (20, 150, 140, 44)]},
           sizes={3: (-4, -8, 74, 16), **{k: (5, 12) for k in (4, 5, 6)}, **{k: (48, 28) for k in range(10, 14)}},
           tiles={1: (40, 40), 2: (40, 40)}, words={8: 'CLOSE', 10: 'USA', 11: 'ASIA', 12: 'JP', 13: 'KO'},
           colours={0: 6, 1: 7, 2: 5}, **menu)
    # frame 1 (read once, not drawn): 0 title, 1 credits and 2 crystals text, 3 coins, 4 crystals, 5 back, 6 next,
    # 7 rank, on the level panel its medal strip (the six slots 10 px into it); actions 0..2 show frames 0, 3, 2, the
    # word of the help area of the commander and medal screens, whose areas these screens draw at: 0 rank badge, 1 rank
    # and 2 exp text, 3 exp bar (a strip at the top), 4 back and 5 next (on frame 1's 5, 6); frame 9: the badge's pips
    # (10, green); the rank badges 11..31 in colours other than what they stand on: the medal (UI_Medals 0) and
    # commander (UI_Commander 1) backgrounds, the ladder's rows (UI_Ladder 1, 2) and the country rewards (UI_Ladder 32)
    rank = [(-130, -234, 44, 44), (-80, -236, 330, 22), (0, -213, 120, 20), (130, -208, 140, 10),
            (-197, 184, 194, 52), (3, 184, 194, 52)]
    sprite('UI_SelectMap', 32, actions=3, longer={1: (3, 1)}, default_areas=8, words={k: 'HELP' for k in (0, 2, 3)},
           boxes={9}, areas={1: [(-397, -236, 260, 48)] + edge(8, 4)[1:7] + [(-160, 130, 320, 42)], 0: rank, 2: rank,
                  3: rank, 9: [(-20 + 9 * i, 12, 7, 7) for i in range(5)]},
           sizes={**{k: (296, 134, 68, 36) for k in (0, 2, 3)}, 8: (140, 10), 10: (7, 7),
                  **{k: (44, 44) for k in range(11, 32)}},
           colours={11 + r: (3, 5, 6)[r % 3] for r in range(21)}, **menu)
    # level panel. Actions 0..2 all show frame 0 (drawn over the content: an outline), whose areas the code draws at:
    # 0 back and 1 next (on frame 1's 5, 6), 2 the medal strip (medals from x+50), 3 the record text (from y+25); its
    # words on 4, 5 below and above the coins and crystals boxes (UI_Cover 56, 57, drawn later at frame 1's 3, 4);
    # frame 1 (not drawn) the taps: 3 coins, 4 crystals, 5 back, 6 next (on UI_SelectMap frame 1's 3..6), 7 medal
    # strip, 9 commander (and the tower select's lab), 0..2 as frame 0, 8 unused; frame 2 the background; frame 3
    # (outlined round them) 0, 1 modes (5 chosen, 4 not, 18 locked), 2..4 difficulties (6 chosen, 7 not, 8 locked,
    # 9 lock outline over it), 5 level and 6 map name, 7 thumbnail, 8, 9 arrows; 14..17 the 0..3 stars bar, drawn at
    # the centre (14 an outline)
    lv = [(-197, 184, 194, 52), (3, 184, 194, 52), (-175, 130, 330, 42), (-384, -140, 210, 90)]
    sprite('UI_SelectLevel', 20, actions=3, longer={1: (0, 1), 2: (0, 1)}, default_areas=10, outlines={0, 3, 9, 14},
           areas={0: lv + [(250, -180, 100, 24), (-350, 156, 100, 24)],
                  1: lv[:3] + [(203, -236, 194, 48), (-397, 184, 194, 52), lv[0], lv[1], (-160, 130, 320, 42),
                               (-397, -236, 194, 48), (243, 184, 154, 52)],
                  3: [(-170, 4, 160, 48), (10, 4, 160, 48), (-230, 64, 140, 44), (-70, 64, 140, 44), (90, 64, 140, 44),
                      (-100, -180, 200, 24), (-140, -154, 280, 28), (-80, -118, 160, 96), (-150, -94, 48, 48),
                      (102, -94, 48, 48)], 18: [(-80, -24, 160, 48)]}, boxes={18},
           sizes={0: (800, 480), 2: (800, 480), 3: (-240, -186, 480, 304), 4: (160, 48), 5: (160, 48),
                  **{k: (140, 44) for k in (6, 7, 8, 9)},
                  **{14 + n: (-45, -18, 30 * n if n else 90, 14) for n in range(4)}},
           words={10: '<', 11: '<', 12: '>', 13: '>'}, marks={0: {4: 'CREDITS', 5: 'CRYSTALS'}}, **menu)
    sprite('UI_Module', 160, size=(40, 40))
    # tower select (LSDefenseCover.drawSelectTower): frame 1 = towerControlArea: 0 title, 1, 2 credits and crystals
    # on their icons (map_taps 3, 4), 3..6 map_taps 3..6, 7..12 the six chosen towers' slots, 13 the tower list
    # (rows of 80 px, not clipped: 2 the ground, then frames 0 and 42 (the current frame of actions 0..2) cover the
    # rows below and above the list; a row is frame 3, or 38 when locked: 0 icon (15..33, the colours of the battle's
    # build buttons, UI_Control 22..40), 1 price, 2 name, 3 description, 4 the help zone (tapped on owned rows only:
    # its word on frame 3); its buttons 37 lab, 4 upgrade or 41, 35, 5 buy); frame 42 places back and start (tapped
    # at map_taps 5, 6) and the slots (12).
    # lab (drawLab; actions 4..6 show frame 14 = labControlArea): 0 title, 1, 2 credits and crystals beside their
    # icons 6, 7, 3 the module list (rows of 90 px), 4 back, 8 the module panel = frame 13: 0..7 module slots (6,
    # chosen 36), 8 reset, 9 tower name, 10..13 stats; frame 7 is a list row, placed from the list's x: 0 icon, 1 its
    # button (34 use, 41 / 35 buy, 40 locked), 2 name, 3..5 stat rows (bars 8, 9 measured by their module's width,
    # pips 10, 11)
    map_taps = edge(8, 4)  # as UI_SelectMap frame 1 (the cover's mapControlArea) has its 3..6
    weapons = dict(zip(range(44, 53), ('EMP', 'CASH', 'BEAM', 'FIRE', 'WILL', 'NUKE', 'MINE', 'LOOT', 'BIO')))
    control_words = {1: 'PLAY', 2: 'PAUSE', 3: 'FAST', 4: 'FASTER', 5: 'MENU', 38: 'UP', 39: 'MAX', 41: 'SELL',
                     42: 'INFO', **weapons, 73: 'MISSION', 107: 'MISSION', 79: 'HIDE', 80: 'SHOW', 105: 'V3', 106: 'V3',
                     **{90 + i: str(i) for i in range(10)}, 8: 'WEAPON', 74: 'CASH', 75: 'WILL', 76: 'LOOT'}
    word_colour = sorted(set(control_words.values())).index  # (mod len(PAL)) the colour of UI_Control's word tile
    slots, row = [(316, -180 + 60 * i, 80, 56) for i in range(6)], \
        [(-340, -30, 60, 60), (-280, 10, 64, 24), (-220, -34, 300, 24), (-220, -2, 300, 24), (89, -36, 82, 72)]
    sprite('UI_SelectTower', 48, actions=30, default_areas=9,
           longer={**{k: (42, 1) for k in (0, 1, 2)}, **{k: (14, 1) for k in (4, 5, 6)}, 24: (15, 19)},
           areas={1: [(-396, -236, 380, 48)] + map_taps[3:5] + map_taps[3:7] + slots + [(-396, -180, 706, 356)],
                  42: map_taps[5:7] + slots, 3: row, 38: row,
                  14: [(-396, -236, 300, 52), (0, -232, 70, 44), (160, -232, 70, 44), (-396, -176, 436, 350),
                       (280, -232, 100, 44), (280, -232, 100, 44), (-80, -232, 80, 44), (80, -232, 80, 44),
                       (50, -176, 346, 350)],
                  13: [(66 + 80 * (i % 4), -140 + 72 * (i // 4), 64, 64) for i in range(8)]
                  + [(240, 120, 140, 44), (66, -170, 300, 24)] + [(66, 16 + 24 * i, 300, 22) for i in range(4)],
                  7: [(159, -20, 40, 40), (489, -26, 60, 52), (219, -38, 200, 20)]
                  + [(219, -14 + 18 * i, 120, 16) for i in range(3)]},
           words={4: 'UPGRADE', 5: 'BUY', 34: 'USE', 35: 'BUY', 37: 'LAB', 39: 'RESET', 40: 'LOCKED', 41: 'BUY'},
           marks={3: {4: 'HELP'}},
           sizes={0: (-400, 176, 800, 64), 42: (-400, -240, 800, 60), 2: (800, 480), 3: (-353, -38, 706, 76),
                  38: (-353, -38, 706, 76), **{k: (56, 44) for k in range(15, 34)}, 12: (76, 52),
                  13: (50, -176, 346, 350), 14: (800, 480), 7: (133, -43, 436, 86), 6: (64, 64),
                  36: (70, 70), 10: (6, 10), 11: (6, 10), 4: raised('UPGRADE'),
                  **{k: raised('BUY') for k in (5, 35, 41)}},
           outlines={6, 36}, tiles={8: (100, 10), 9: (100, 10)},
           colours={0: 2, 14: 4, 31: word_colour('UP'), 32: word_colour('MAX')}, **menu)
    # frame 0: 0 title, 1 tile toggle (1 on, 2 off) and 2 its label, 3 sound and 4 music label by 5, 6 their sliders
    # (3 bar, 4 knob), 7 reset, 9 logout (5, their text the code's), 8 back (6); 10 reset for guests, where 7 is
    sprite('UI_Setting', 8, areas={0: [(-280, -160, 200, 44), (-280, -100, 80, 44), (-190, -100, 200, 44),
                                       (-280, -40, 120, 44), (-280, 20, 120, 44), (-140, -40, 420, 44),
                                       (-140, 20, 420, 44), (-280, 90, 170, 48), (110, 90, 170, 48),
                                       (-85, 90, 170, 48), (-280, 90, 170, 48)]},
           sizes={0: (-300, -180, 600, 340), 3: (420, 16), 4: (12, 40), 5: (170, 44)},
           words={1: 'ON', 2: 'OFF', 6: 'BACK'}, colours={0: 7}, **menu)
    # frame 0 (drawn over the page, outlines 1, 3): 1 star count, 3 the Glory Star icon (7, a star word), 5 help
    # (UI_SelectMap's word), 6 reset (24, 25), 0, 2, 4 unused; frame 1, the background (in no colour of the words drawn
    # on it: UPGRADE, RESET, the star, HELP): the 3 page icons (4..6); frame 2, weapon page: 0 page icon, 1 name,
    # 2 text, 3..5 weapons (10 + id; frame 2 is a grey strip under them, unlike any force's three words), 6..13 level
    # pips (8), 14 stats, 15 upgrade (9); frame 3, pages 0 and 2: 1, 2 labels over 3, 4 texts, 5 upgrade, outlined
    # but 0, which the code fills first
    icon, text = (-392, 188, 44, 44), [(-140, -170, 500, 30), (-140, -136, 500, 56)]
    sprite('UI_Commander', 40, areas={0: [icon, (-344, 188, 48, 44), icon, icon, icon, (296, 134, 68, 36),
                                          (200, 134, 82, 36)],
                                      1: [(-380 + 256 * i, -170, 248, 286) for i in range(3)],
                                      2: [(-390, -170, 230, 280)] + text
                                      + [(-140 + 120 * k, -70, 110, 56) for k in range(3)]
                                      + [(-140 + 30 * k, 0, 22, 22) for k in range(8)]
                                      + [(-140, 36, 300, 60), (200, 50, 160, 48)],
                                      3: [(-390, -170, 230, 280), text[0], (-140, -70, 500, 30), text[1],
                                          (-140, -36, 500, 56), (200, 50, 160, 48)]},
           sizes={0: (-396, 184, 104, 52), 1: (800, 480), 2: (-146, -74, 382, 64), 3: (-150, -178, 520, 280),
                  **{k: (200, 150) for k in (4, 5, 6)}, 7: (24, 24), 8: (18, 18), 24: (200, 134, 82, 36),
                  25: (200, 134, 82, 36)}, outlines={0, 3}, colours={1: 4, 2: 7, 4: 2},
           words={7: '\u2605', 9: 'UPGRADE', 24: 'RESET', 25: 'RESET', **{10 + i: w for i, w in enumerate(
               ('EMP', 'SUPPLY', 'LASER', 'FIRE', 'WILL', 'NUKE', 'MINES', 'PLUNDER', 'BIO'))}}, **menu)
    # frame 0: Dialog's panel (a nine-patch of the code's size), 1 its buttons (the code's words on them)
    sprite('UI_Dialog', 4, tiles={0: (162, 162)}, sizes={1: (120, 40)}, colours={0: 3, 1: 4})
    # world war tiers (ProWorldWarDialog, on frame 0, a nine-patch): 0..3 the tiers (1; the force 7.. at x+20, the
    # reward right of it, 2 credits or 3 crystals (words) at the centre over the price, 5 the chosen one's mark in its
    # corner), 4 back, 5 the title (from x-20), 6 start (the code's word)
    sprite('UI_promoteWar', 12, areas={0: [(-260 + 130 * i, -90, 120, 110) for i in range(4)]
                                        + [(-200, 60, 160, 50), (-240, -150, 480, 40), (40, 60, 160, 50)]},
           tiles={0: (580, 340)}, sizes={1: (120, 110), 2: (100, 28), 3: (100, 28), 5: (20, 20), 6: (160, 50),
                                       **{k: (24, 24) for k in (7, 8, 9)}},
           words={2: 'CREDITS', 3: 'CRYSTALS', 4: 'BACK'}, colours={0: 7, 1: 4, 5: 6}, **menu)
    sprite('UI_FetchingInfo', 2, **menu)
    # info cards (notify/*Notification, "_CN" for Chinese): a light panel under their dark text with the CARD areas
    # (Knowledge frame 1 is the medal card's panel), a CLOSE button, pictures (a Destroy picture is drawn at the centre)
    for lan in ('', '_CN'):
        sprite('UI_InfoCard_Knowledge' + lan, 40, areas={0: CARD, 1: CARD}, light={0, 1}, words={2: 'CLOSE'},
               sizes={0: PANEL, 1: PANEL, **{k: (180, 120) for k in range(3, 40)}}, **menu)
        sprite('UI_InfoCard_Tower' + lan, 24, areas={0: CARD}, light={0}, words={1: 'CLOSE'},
               sizes={0: PANEL, **{k: (120, 110) for k in range(2, 24)}}, **menu)
        sprite('UI_InfoCard_Destroy' + lan, 16, areas={0: CARD}, light={0}, words={1: 'CLOSE'},
               sizes={0: PANEL, **{k: CARD[1] for k in range(2, 16)}}, **menu)
        # 0 title, 1 the text (its title 20 below the top, the body 115 below), 2 close
        sprite('UI_InfoCard_Text' + lan, 4, light={0}, words={1: 'CLOSE'},
               areas={0: [(-370, -225, 180, 30), (-180, -225, 550, 400), (-370, 175, 140, 40)]}, **menu)
    # daily reward: frame 0 panel, title and button; frame 1 seven day slots over their captions
    sprite('UI_DailyReward', 10, size=(40, 40),
           areas={0: [(-330, -200, 660, 400), (-320, -190, 60, 40), (-150, -190, 300, 40), (-80, 140, 160, 44)],
                  1: [(-322 + 92 * i, -80, 86, 86) for i in range(7)]
                  + [(-322 + 92 * i, 20, 86, 26) for i in range(7)]})
    for i in range(32):
        sprite('Medal_%d' % i, 2, size=(64, 64))
    # --- battle (LSDefenseMapManager.loadResource, towers, enemies, bullets)
    # loading (LSDefenseGame.drawLoading): frame 2 = 0 the progress bar (frame 1 clipped, 4 glows at its end), 1 the
    # level name, 2 the tip; 5..7 the difficulty, at the centre
    load = [(-300, 170, 600, 24), (-300, -200, 600, 60), (-300, 20, 600, 120)]
    sprite('UI_Loading', 10, areas={2: load}, size=(200, 60),
           sizes={0: (800, 480), 1: load[0], 4: (16, 32), **{k: (160, 40) for k in (5, 6, 7)}})
    # tutorial (Tutorials): frame 0 = ttArea: 0 skip, 5 start (on frame 3), the others the text boxes (frame 0 as a
    # nine-patch); 1 the build tile (8, 3); 4..10, drawn at the centre, outline what a step points at: 4 the tower
    # button, 10 upgrade and 5 details beside the tower on (8, 3), 6 its attack mode, 7 the first weapon, 8 the
    # building to destroy, 9 the mission button
    sprite('UI_TT', 12, tiles={0: (22, 22)},
           areas={0: [(40, -188, 112, 44), (-200, -60, 400, 140), (-200, -100, 400, 200), (-380, -70, 380, 160),
                      (-20, -20, 340, 160), (-60, 130, 120, 44), (-200, -100, 400, 180)]},
           sizes={1: (40, 40), 3: (112, 44), 4: (-202, 170, 72, 68), 10: (-168, -124, 56, 48), 5: (-88, -204, 56, 48),
                  6: (166, 146, 228, 68), 7: (122, 86, 80, 64), 8: (-80, -240, 80, 80), 9: (-400, 122, 120, 48)},
           outlines={4, 5, 6, 7, 8, 9, 10}, **menu)
    # battle HUD (LSDefenseMapManager.drawControls, drawWeapon): frame 0 = controlArea, the top bar (outlined): 0 money
    # (14 where the money weapon's coins fly), 1 life, 7 credits, 2 and 6 the wave (on nine-patch 6), 5 menu (slides
    # off right when the controls hide), 13 mission (off left; below the wave report's cards, UI_Icon); the bottom
    # bar: 3 play / pause, 4 speed (slide off down), 15 hide, 16 show (15 slid 198 px left); right: 17 the V3 panel
    # (105, drawn at the centre, 80 px left when in), the weapon panel (10, 7, drawn at the centre, 275 px left when
    # open): 8 its button (frame 8: its word below the digit 90..99 that the code draws at its centre) when shut, 9
    # when open, 10..12 the weapons (44..52 by force, 108 locked; the price below them), 18 its crystals; 74..76 the
    # timers of CASH, WILL and LOOT, slid in at 14 (their countdown 20 below its centre, from it rightwards): words
    # right of the countdown, clear of the money. Frame 8 = the six tower buttons (slide off down; the build icons
    # 22..40 (action 2; 38..40, towers 16..18, are also the upgrade buttons) reach down under the price the code draws
    # 22 right, 27 below their centre, in the colours of the tower select's icons, which take 38's and 39's word
    # colours); 9 = the weapon button and weapons as drawn before the panel's slide;
    # 11 the menu (12, 13 its buttons); 14 the tower panel: 0 picture, 1..3 bars (16), 4..7 targets (17, 18),
    # 8 attack mode (19, 20), 10 name; 38 upgrade (39 at the top, 40 short of money: the word on tower 18's build
    # icon), 41 sell, 42 details round a tower; 72 the mission panel: 0 title, 1, 3 the main mission, 2, 4 the side
    # missions, 6, 7 their marks (77, 78); 110 the crystal shop (nine-patch), 111 its areas: 0..5 offers (112; 112's
    # area 1 places the price), 6 OK (109), 7 title
    hud = [(-396, -236, 110, 36), (-282, -236, 60, 36), (-100, -236, 200, 36), (4, 186, 88, 44), (96, 186, 100, 44),
           (326, -236, 70, 40), (-100, -236, 200, 36), (-218, -236, 110, 36), (335, 90, 56, 56), (60, 90, 56, 56)] \
        + [(126 + 80 * i, 90, 72, 56) for i in range(3)] + [(-396, 126, 112, 40), (-396, -236, 110, 36),
                                                            (326, 186, 70, 44), (128, 186, 70, 44), (320, -90, 76, 60),
                                                            (196, 28, 90, 40)]
    sprite('UI_Control', 113, actions=3, default_areas=2, longer={2: (22, 19)},
           areas={0: hud, 8: [(-394 + 66 * i, 172, 60, 52) for i in range(6)], 40: [(-28, -22, 62, 40)],
                  9: [(60, 90, 56, 56)] + [(131 + 80 * i, 90, 72, 56) for i in range(3)],
                  11: [(-140, -140, 280, 44)] + [(-110, -80 + 64 * i, 220, 52) for i in range(4)],
                  14: [(170, -200, 220, 100)] + [(170, -70 + 45 * i, 220, 14) for i in range(3)]
                  + [(170 + 112 * (i % 2), 50 + 48 * (i // 2), 104, 40) for i in range(4)]
                  + [(170, 150, 220, 60), (170, 214, 220, 20), (170, -230, 220, 24)],
                  72: [(-290, -170, 580, 40), (-270, -120, 200, 30), (-270, -45, 200, 30), (-240, -85, 500, 30),
                       (-240, -15, 400, 100), (-240, -15, 400, 100), (240, 0, 20, 20), (240, 50, 20, 20)],
                  111: [(-270 + 185 * (i % 3), -130 + 120 * (i // 3), 170, 100) for i in range(6)]
                  + [(-70, 130, 140, 48), (-280, -190, 560, 40)],
                  112: [(-85, -50, 80, 24), (-40, 16, 80, 24)]},
           words=control_words, size=(48, 40), marks={40: {0: 'UP'}},
           sizes={0: (-400, -240, 800, 48), 8: (-34, 12, 68, 24), 10: (330, 22, 345, 132), 7: (330, 22, 345, 132),
                  108: (72, 22), 105: (418, -78, 40, 36), 106: (418, -78, 40, 36), 11: (-150, -150, 300, 330),
                  12: (220, 52), 13: (220, 52), 14: (160, -240, 240, 480), 16: (220, 14), 17: (104, 40), 18: (104, 40),
                  19: (220, 60), 20: (220, 60), 72: (-300, -180, 600, 330), 77: (20, 20), 78: (20, 20),
                  109: (140, 48), 112: (170, 100), **{90 + i: (16, 24) for i in range(10)},
                  **{k: raised(w) for k, w in weapons.items()}, **{k: (36, 16, 56, 24) for k in (74, 75, 76)},
                  **{k: (-28, -22, 62, 60) for k in range(22, 38)}, 40: (-28, -22, 62, 60)},
           outlines={0, 7, 108}, tiles={6: (22, 22), 110: (122, 162)},
           colours={10: 1, 14: 7, 72: 4, **{22 + t: 15 + t for t in range(19)}})  # 38, 39 are words, in their colours
    # the next wave's report (drawReport): a card per enemy, slid in from the left edge; frame 0's area holds the text
    sprite('UI_Icon', 16, kind='shot', areas={0: [(-190, -24, 180, 20)]}, size=(-240, -30, 236, 60),
           sizes={0: (-240, -30, 236, 60)})
    # win / lose (drawFinishGameHUD): frame 0 = winArea: 0..2 stars (2), 3, 4 a score row's name and value, 10 its bar
    # (3), 5 the rank line, 11 its bar (4), 6 the badge (difficulty 5..7 at its top, 8 its outline, rank 15.., pips 14
    # on frame 13's areas), 8 back, 7 continue, 9 replay, 12..16 not used; frame 1 = loseArea: 7 back, 8 again, 9 the
    # gift (46, 41 turning round it), 12, 13 two build icons (UI_Control action 2) in the tips frame 51, 16 the tips
    # line (the badge, rank line and bar keep frame 0's areas); 34, 35 (world war) and 39, 40 (ladder) win and lose: as 0 (badge a bit higher,
    # 8 back on a win, 9 on a loss), 12 the force (36..), the rewards 13 credits, 14 crystals, 15 honor, 16 power or
    # the module's name, labelled by words on 17..20 (their icons); these panels teal, so no word or badge on them is
    # their colour. The badge's frames (rank 15..), the rank bar 4 and the force 36.. in other colours than the
    # panels'; 42.. the in-game gift (GIFT_IN_GAME; 42 grey as the menu's gift panel: the offers' red and green words
    # stay readable)
    win = [(-138 + 96 * i, -156, 84, 60) for i in range(3)] + [(-120, -80, 220, 30), (80, -80, 150, 30),
           (-120, -20, 400, 30), (-280, -90, 140, 150), (-80, 130, 160, 50), (-270, 130, 160, 50),
           (110, 130, 160, 50), (-120, -44, 400, 14), (-120, 16, 400, 14)] \
        + [(-120 + 80 * i, 50, 72, 40) for i in range(5)]  # the stars below the desktop's ad banner (y < 75)
    lose = win[:7] + [win[8], win[7], win[9]] + win[10:12] + [(-60, -156, 60, 52), (80, -156, 60, 52)] + win[14:16] \
        + [(-120, -90, 400, 30)]
    war = win[:6] + [(-280, -100, 140, 150), win[7], (-80, 140, 160, 50), (-80, 140, 160, 50)] + win[10:12] \
        + [(170, -160, 120, 60)] + [(-186 + 208 * i, 52, 80, 36) for i in range(3)] + [(-64, 94, 300, 36)] \
        + [(-312 + 208 * i, 52, 126, 36) for i in range(3)] + [(-190, 94, 126, 36)]
    labels = ('CREDITS', 'CRYSTALS', 'HONOR')
    finish = dict(areas={0: win, 1: lose, 13: [(-48 + 20 * i, 50, 16, 16) for i in range(5)],
                         **{k: war for k in (34, 35, 39, 40)}, 42: GIFT_IN_GAME},
                  words={9: 'BACK', 10: 'CONTINUE', 11: 'REPLAY', 46: 'GIFT'},
                  marks={k: dict(zip(range(17, 21), labels + ('POWER' if k < 39 else 'MODULE',)))
                         for k in (34, 35, 39, 40)},
                  sizes={0: (-300, -200, 600, 400), 1: (-300, -200, 600, 400), 2: (56, 56), 3: (400, 14), 4: (400, 14),
                         **{k: (-320, -200, 640, 400) for k in (34, 35, 39, 40)},
                         **{k: (-64, -73, 128, 24) for k in (5, 6, 7)}, 8: (140, 150), 14: (12, 12),
                         **{k: (-36, -44, 72, 88) for k in range(15, 34)}, 41: (110, 64), 47: (24, 24), 48: (24, 24),
                         51: (-80, -162, 240, 72), 43: (600, 36)},
                  outlines={8, 13, 41, 44, 51}, tiles={42: (640, 420), 44: (52, 52), 49: (140, 40), 50: (40, 40)},
                  colours={0: 7, 1: 7, 4: 1, 7: 1, 36: 1, 42: 7, 50: 6, **{k: 4 for k in (34, 35, 39, 40)},
                           **{k: (0, 1, 2, 3, 5, 6)[(k - 15) % 6] for k in range(15, 34)}},
                  **menu)
    sprite('UI_Finish', 60, **finish)
    sprite('UI_Finish_CN', 60, **finish)
    sprite('Aim', 2, kind='fx', size=(40, 40))
    sprite('SpecialWeapon', 40, actions=12, alen=3, kind='shot', default_areas=1, size=(24, 24))
    for n in ('Explo_Ion', 'Explo_blood', 'Explo_building', 'Explo_bullet', 'Explo_cannon', 'Explo_cannon1',
              'Explo_emp', 'Explo_v3', 'Explo_vehicle'):
        sprite(n, 4, actions=4, alen=4, kind='fx', size=(36, 36))
    sprite('Arrow', 8, actions=8, size=(20, 8), kind='shadow')  # the path arrows (shown paused): dark, under prices
    sprite('HP', 2, size=(25, 4), sizes={0: (27, 6)})
    sprite('Smoke', 4, actions=2, alen=4, kind='shadow', size=(12, 12))
    sprite('Flame', 4, actions=2, alen=4, kind='fx', size=(12, 12))
    sprite('Bullet00', 150, actions=135, alen=2, longer={134: (134, 11)}, kind='shot', default_areas=1, size=(8, 8),
           words={134: 'x', **{135 + i: str(i) for i in range(10)}}, sizes={k: (18, 24) for k in range(134, 145)})
    sprite('Bullet', 8, actions=4, alen=2, kind='shot', size=(8, 8))
    sprite('Effects', 100, actions=23, alen=9, kind='fx', size=(40, 40))  # 22: the laser's kill (T16)
    sprite('E_Shadow', 32, kind='shadow', size=(30, 12))
    sprite('MRank', 4, size=(12, 12), kind='shot')
    # towers: frames 0..2 the rank badges (BaseTurret.drawBody: frame mRank - 1, beside the tower), so the actions
    # play frames 4..19 (3 the body, measured for the hp bar); the V3 (15) fires on frame 4 of actions 1, 3, the throw
    # turret (18) on frame 4 of 1, 2
    for t in range(19):
        for lv in range(3):
            sprite('T%02d_%d' % (t, lv), 20, actions=37, alen=4, kind='tower', default_areas=4,
                   size=(28, 28) if t < 14 else (64, 64),  # 14..18 stand on 2x2 tiles (their move() frees 4)
                   words={0: 'I', 1: 'II', 2: 'III'}, sizes={k: (18, 18) for k in range(3)},
                   longer={**{k: (4 + 4 * k % 16, 4) for k in range(37)},
                           **{15: {1: (4, 6), 3: (12, 6)}, 18: {1: (4, 6), 2: (8, 6)}}.get(t, {})})
    sprite('Building', 2, actions=2, kind='block', sizes={0: (-18, -77, 76, 76), 1: (-18, -77, 76, 76)})  # map blocks
    for e in range(13):  # vehicles 3, 4, 5, 7, 8 face 24 ways (BaseEnemy.directSums), the others 4 (+4 dying)
        sprite('E%02d' % e, 16, actions=24 if e in (3, 4, 5, 7, 8) else 12, alen=2, kind='enemy', default_areas=1, size=(24, 24))

# ---------------------------------------------------------------- def tables (littlecommander2/def/*.load)
def table(rel, records):
    put(rel, I(0) + I(len(records)) + b''.join(records))

def defs():
    # bulletType: what a tower hits, 0 ground, 1 air (anti-air 5), 2 both (gatling, missile, radar, prism, machine gun,
    # enhance); buildings count as ground
    hits = {5: 1, 0: 2, 2: 2, 4: 2, 7: 2, 8: 2, 12: 2}
    table('def/Tower.bin', [U('Tower %d' % t) + U('Placeholder tower %d' % t) + B(2 if t >= 14 else 1) + U('T%02d' % t)
                            + I(hits.get(t, 0)) + I(100 + 10 * t) + I(10) + I(20) + I(40) + I(100) + I(120) + I(140)
                            + I(20) + I(18) + I(16) + I(60) + I(90) + I(120) + I(30) * 3 + F(0.5) * 3 + I(40) * 3
                            for t in range(19)])
    table('def/Enemys.bin', [U('Enemy %d' % e) + U('Placeholder enemy %d' % e) + U('E%02d' % e) + B(1)
                             + I(100 + 20 * e) + F(1.0) + I(10) + I(1 if e >= 9 else 0) + I(10) for e in range(13)])
    table('def/Module.bin', [U('Module %d' % m) + I(m % 5) + I(m % 7) + F(1) + F(1) + F(1) + I(m % 2) + I(100)
                             for m in range(140)])
    table('def/MIssions.bin', [I(l // 2) + I(0) + I(-1) + I(10) + I(0) + I(10) for l in range(240)])
    table('def/Level.bin', [U('Level %d' % (l + 1)) + U('Placeholder level') + I(500) + I(10) + U('Map%02d' % l)
                            + I(20) for l in range(120)])

# ---------------------------------------------------------------- maps (20 x 12 tiles of 40 px)
def paths():
    """The tile polylines of littlecommander2/def/Paths.java, one list per level."""
    src = source('def/Paths.java')
    body = src[src.index('paths = {'):]
    body = body[:body.index('};')]
    levels, depth, cur, num = [], 0, None, ''
    for ch in body[body.index('{'):]:
        if ch == '{':
            depth += 1
            if depth == 2: cur = []
            if depth == 3: cur.append([])
        elif ch == '}' or ch == ',':
            if num: cur[-1].append(int(num)); num = ''
            if ch == '}':
                depth -= 1
                if depth == 1: levels.append(cur)
        elif ch.isdigit():
            num += ch
        elif ch == '/':
            num = ''  # the /*n*/ level comments
    return levels

def road(routes):
    cells = set()
    for r in routes:
        for i in range(0, len(r) - 2, 2):
            x0, y0, x1, y1 = r[i:i + 4]
            for x in range(min(x0, x1), max(x0, x1) + 1): cells.add((x, y0))
            for y in range(min(y0, y1), max(y0, y1) + 1): cells.add((x1, y))
    return cells

def blocks(cells):
    """Buildings (CrackableBlock records, 2x2 tiles: CrackableBlock.getDistance only finds blocks of 2 tiles or more) on
    the rows 10-11 and then 0-1, where no tower may stand, each band walked left to right; so on level 0 block 14 (the
    tutorial's target) covers (8..9, 0..1), in reach of its tower tile (8, 3). Every fourth is scenery (crackProp 0),
    the others drop money (1). The record's x/width/y/height put the anchor (bottom centre) in the left column of the
    bottom row, as CrackableBlock.initProperties counts the tiles; the sprite is drawn up and right from there."""
    tiles = [(x, y) for y in (10, 0) for x in range(0, 20, 2)
             if not {(x, y), (x + 1, y), (x, y + 1), (x + 1, y + 1)} & cells]
    r = b''
    for i, (x, y) in enumerate(tiles):
        r += I(i % 2) + U('Building') + I(x * 40 + 2) + I(y * 40 + 43) + I(36) + I(36) + I(2) + I(2) \
            + I(0 if i % 4 == 3 else 1) + I(0) + H(0) + H(0)
    return I(len(tiles)) + r

def maps():
    png('img/tiles0.png', 80, 40, [(0, 0, 40, 40, (60, 90, 50, 255)), (40, 0, 40, 40, (150, 130, 90, 255))])
    for i, c in enumerate([(50, 70, 40, 255), (70, 60, 40, 255), (40, 60, 70, 255)]):
        png('add/bg%d.png' % i, 80, 80, [(0, 0, 80, 80, c)])
    png('add/range.png', 64, 64, [(0, 0, 64, 64, (255, 255, 255, 70))])
    W, Ht = 20, 12
    for l, routes in enumerate(paths()):
        cells = road(routes)
        d = B(1) + U('tiles0.png') + U('place') + I(40) + I(40) + I(W) + I(Ht) + B(1)
        d += b''.join(I(1 if (x, y) in cells else 0) for x in range(W) for y in range(Ht))  # tile: 1 road, 0 ground
        d += bytes(W * Ht)  # rotate codes
        d += bytes(W * Ht)  # pass: 0 everywhere (free: enemies walk it and towers go on it, LSDefenseMapManager)
        d += Z(False) + I(0) + blocks(cells) + I(0)  # no monsters; bottom, middle (buildings), top sprites
        d += I(0) + I(0) + B(0) + I(-16777216)  # no NPCs, events, layers; bg colour
        put('map/Map%02d.map' % l, d)
        # the level panel's thumbnail, framed light, in the colours other than the panel's (UI_SelectLevel frame 2)
        thumb = [c for i, c in enumerate(PAL) if i != 2]
        jpg('thumb/Map%02d.map.jpg' % l, 160, 96, [(0, 0, 160, 96, AREA), (4, 4, 152, 88, thumb[l % len(thumb)])])

# ---------------------------------------------------------------- particles (editor/particleeditor/data/*Def.read)
PARTICLES = {'PSmoke3_0': (0.5, 0.5, 0.5), 'PSmoke': (0.6, 0.6, 0.6), 'PSmoke1': (0.4, 0.4, 0.4),
             'PSmoke2': (0.7, 0.7, 0.7), 'PSnow0': (0.8, 0.9, 1.0), 'PSnow1': (0.6, 0.8, 1.0),
             'PFire0': (1.0, 0.5, 0.1), 'PFire1': (1.0, 0.3, 0.0), 'POil': (0.2, 0.2, 0.1),
             'PPoison': (0.3, 0.9, 0.2), 'Star': (1.0, 0.9, 0.2)}

def particles():
    def rec(t, *v): return I(t) + I(len(v)) + b''.join(F(x) for x in v)
    for n, (r, g, b) in PARTICLES.items():
        d = F(10) + F(20) + I(40) + U('particle.png') + I(1) + I(0) + I(0) + I(16) + I(16)
        d += rec(0, 0, 0, 16, 16)  # emitter: rectangle centre 0,0 size 16x16
        d += I(3) + rec(0, -20, 20, -40, -10) + rec(5, 0.5, 1.0) + rec(1, r, r, g, g, b, b)  # velocity, life, colour
        d += I(1) + rec(0, 1, 0.3, 0, 1)  # scale 1 -> 0.3 over the first second
        put('particle/%s.par' % n, d)

# ---------------------------------------------------------------- plain images, font, sound
def images():
    jpg('add/loading.jpg', 800, 480, [(0, 0, 800, 480, (30, 40, 60, 255))])
    for n, c in [('fx_flame1', KIND['fx']), ('flame', KIND['fx']), ('smoke', (90, 90, 90, 200)),
                 ('smoke1', (120, 120, 120, 200)), ('poison', (80, 200, 60, 200)), ('oil0', (30, 30, 20, 220)),
                 ('s2', (255, 255, 255, 200)), ('s3', (220, 240, 255, 200)), ('cloud1', (230, 230, 230, 160)),
                 ('particle', (255, 255, 255, 255))]:
        png('sprite/%s.png' % n, 16, 16, [(0, 0, 16, 16, c)])

def sounds():
    """The tracks and effects LSDefenseMain.initSound names: 2 s music loops, 0.15 s effect beeps (Ogg Vorbis)."""
    src = source('LSDefenseMain.java')
    music, effects = (re.search(p + r'\s*\.init\(\s*new String\[\]\s*\{(.*?)\}', src, re.S).group(1).split('"')[1::2]
                      for p in ('MusicPlayer', 'SoundPlayer'))
    for i, n in enumerate(music + effects):
        music_track = n in music
        run('sox', '-R', '-n', '-r', '22050', '-c', '1', os.path.join(OUT, 'sound', n + '.ogg'), 'synth',
            '2' if music_track else '0.15', 'sine', str(220 + 20 * (i % 24)), 'vol', '0.2' if music_track else '0.3')

def main():
    for d in ('add', 'def', 'img', 'map', 'particle', 'sound', 'sprite', 'thumb'):  # no stale files from older runs
        shutil.rmtree(os.path.join(OUT, d), ignore_errors=True)
    os.makedirs(os.path.join(OUT, 'sound'))
    sprites(); defs(); maps(); images(); particles(); sounds()
    shutil.copyfile(CJK_FONT, os.path.join(OUT, 'font.ttf'))
    print('assets written to', OUT)

if __name__ == '__main__':
    main()
