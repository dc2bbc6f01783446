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

# Colours: frame i of a sprite takes PAL[i % len], so neighbouring frames (a control's states) differ; all are dark
# enough for the game's white and yellow text. AREA is the see-through box that marks a touch area.
PAL = [(40, 70, 150, 255), (160, 60, 30, 255), (30, 120, 60, 255), (110, 40, 130, 255), (20, 110, 120, 255),
       (140, 110, 20, 255), (120, 30, 60, 255), (70, 70, 70, 255)]
AREA = (200, 200, 200, 255)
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
# right (+120 px, so at the right edge it leaves the screen), 15 redeem left, 16 (redeem on China channels) down
MAIN_MENU = [(-120, -40, 240, 80), (-390, -230, 260, 60), (-390, 130, 120, 90), (-260, 130, 120, 90),
             (-130, 130, 120, 90), (10, 130, 120, 90), (140, 130, 120, 90), (270, 130, 120, 90),
             (280, -230, 50, 50), (340, -230, 50, 50), (-120, -230, 64, 64), (-50, -226, 150, 30),
             (110, -230, 40, 40), (160, -230, 40, 40), (320, 40, 70, 70), (-390, 40, 70, 70), (320, -60, 70, 70)]
FORCE = [(-200, -190, 400, 36)] + [(-340 + i * 150, -140, 130, 100) for i in range(3)] + [(-340, 0, 435, 132)] \
    + [(130, -140 + i * 60, 200, 50) for i in range(3)] + [(-260 + i * 180, 150, 160, 38) for i in range(3)] \
    + [(140, 40, 200, 90)]
# world battle (UI_Battle frame 5): 16 the map panel round UI_Map's tiles (a release in it picks a tile); 17 the side
# panel with 14 avatar, 15, 21..23 force bars, 24..29 text and reward rows (11..13 unused); 18, 19 the bottom bar with
# 0 back, 2..6 lives, 7 add life, 8..10 forces, 20 timer, 30 info, 31 honor ranking, 1 challenge: all outside 16
BATTLE = [(-390, 160, 90, 66), (290, 160, 105, 66)] + [(-240 + 34 * i, 166, 30, 30) for i in range(5)] \
    + [(-66, 166, 30, 30)] + [(-25 + 40 * i, 170, 34, 34) for i in range(3)] \
    + [(165 + 75 * i, -140, 60, 20) for i in range(3)] + [(160, -225, 110, 80), (280, -225, 105, 80)] \
    + [(-395, -235, 540, 380), (150, -235, 245, 380), (-398, 148, 796, 90), (-250, 158, 300, 70), (-240, 200, 200, 26)] \
    + [(165, -110 + 32 * i, 215, 14) for i in range(3)] + [(165, -20, 215, 24), (165, 10, 215, 24)] \
    + [(165, 40 + 26 * i, 215, 22) for i in range(4)] + [(100, 166, 40, 40), (150, 162, 130, 62)]

def sprite(name, frames, actions=1, alen=1, size=(64, 40), kind=None, areas=None, default_areas=0, boxes=(),
           words=None, sizes=None, longer=None, outlines=()):
    """Writes sprite/<name>.bin and its image. areas: {frame: [rects] or n (a grid)}; other frames get default_areas
    (a grid, or for world sprites small anchor boxes: muzzles, trails). A frame shows one shape: a word tile (words)
    or a swatch, sized by sizes {frame: (w, h) centred or (x, y, w, h)}, else by its areas' bounding box, else by
    `size`; frames in `outlines` show that shape as a 2 px outline (a panel drawn over what it frames); frames in
    `boxes` show their areas as see-through boxes instead (over the sized shape, if any).
    Action k shows frames k*alen .. k*alen+n-1 (mod frames), 100 ms each; longer {k: (first frame, n)}."""
    areas, words, sizes = areas or {}, words or {}, sizes or {}
    cols = [KIND[kind]] if kind else PAL
    wl = sorted(set(words.values()))
    tw = [min(160, 12 + 14 * len(w)) for w in wl]  # word tile widths
    # image: colour swatches in a row (modules take their inner part, so linear filtering stays in the colour),
    # then word tiles below them
    sw, swatches = SW, cols + [AREA]
    iw, ih = max([sw * len(swatches)] + tw), sw + 32 * len(wl)
    rects = [(i * sw, 0, sw, sw, c) for i, c in enumerate(swatches)]
    rects += [(0, sw + 32 * k, tw[k], 32, PAL[k % len(PAL)]) for k in range(len(wl))]
    p = png('sprite/%s.png' % name, iw, ih, rects)
    if wl:
        args = ['convert', p, '-font', WORD_FONT, '-pointsize', '16', '-fill', 'white', '-gravity', 'NorthWest']
        for k, w in enumerate(wl):
            args += ['-annotate', '+%d+%d' % (6, sw + 32 * k + 6), w]
        run(*(args + ['-define', 'png:exclude-chunks=date,time', p]))
    mods = [(i * sw + 1, 1, sw - 2, sw - 2) for i in range(len(swatches))]
    mods += [(2, sw + 32 * k + 2, tw[k] - 4, 28) for k in range(len(wl))]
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
        if r:
            r = r if len(r) == 4 else (-r[0] // 2, -r[1] // 2, r[0], r[1])
            m = len(swatches) + wl.index(words[f]) if f in words else f % len(cols)
            x, y, w, h = r
            ms += [(m, q, 1.0) for q in ((x, y, w, 2), (x, y + h - 2, w, 2), (x, y, 2, h), (x + w - 2, y, 2, h))] \
                if f in outlines else [(m, r, 1.0)]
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
    sprite('UI_Map', 4, areas={0: grid(60, -385, -225, 520, 360)}, boxes={0}, **menu)  # inside BATTLE[16]
    for suffix in ('', '_CN', '_TW', '_JA'):  # LSDefenseCover: "UI_Lan" + Sys.lanFileSuffix[Sys.lan]
        sprite('UI_Lan' + suffix, 4, words={0: 'CAMPAIGN', 1: 'WORLD WAR', 2: 'LADDER', 3: 'CONTEST'}, **menu)
    # frame 0 the map (areas: 0..3, 18 animations, 13..17 particles); 1 the layer and 2..5 the animations drawn over
    # the level markers: outlines
    sprite('UI_LocalMap', 6, actions=7, areas={0: 19}, sizes={0: (800, 480)}, outlines={1, 2, 3, 4, 5}, **menu)
    sprite('UI_Medals', 64, areas={0: edge(6, 3), 2: grid(23, -380, -170, 760, 380)}, **menu)  # the 23 medals
    # frames 6, 18 side panel and its emblem, 3 back, 4 challenge, 19 info, 7..16 icons (forces, lives, timer, rewards)
    sprite('UI_Battle', 32, areas={5: BATTLE}, sizes={6: (150, -235, 245, 380), 18: (350, -230, 40, 40), 3: (80, 50),
                                                     4: (100, 50), 19: (36, 36), **{k: (28, 28) for k in range(7, 17)}},
           **menu)
    # frame 12: the map's 60 level markers, clear of its bottom bar (frame 33: 6 back, 8 gift); markers: 11 locked,
    # 46 open, 12..15 one to three stars (15 with the extra mission), 70 levels 16, 31, 41, 51 unplayed (an outline)
    cover = dict(frames=92, actions=59, longer={58: (58, 10)}, outlines={70},
                 areas={0: MAIN_MENU, 12: grid(60, -390, -190, 780, 360), 18: FORCE, 33: edge(10, 5),
                        47: [(-390 + 266 * i, -180, 246, 60) for i in range(3)], 72: 15, 77: 15, 78: 15},
                 boxes={0, 18},
                 words={3: 'COMMAND', 38: 'COMMAND', 4: 'MEDALS', 5: 'SETTINGS', 6: 'COINS', 7: 'SHARE',
                        8: 'MORE', 10: 'USER', 82: 'RATE', 86: 'FEEDBACK', 87: 'ABOUT', 88: 'REDEEM',
                        **{k: 'GIFT' for k in (9, 80, 81, 83, 84)},  # 80.. the map's gifts (localMapControlArea[8])
                        34: 'BACK', 35: 'BACK', 68: 'LOCKED', 69: 'LOCKED', **{58 + i: str(i) for i in range(10)}},
                 sizes={0: (800, 480), 2: (-200, -215, 400, 50), 12: (24, 24), 47: (-400, -240, 266, 480), 48: (-134, -240, 266, 480),
                        49: (132, -240, 268, 480), 68: (-60, 0, 120, 40), 69: (206, 0, 120, 40), 50: (360, 24),
                        **{k: (40, 40) for k in (11, 13, 14, 15, 46, 70)}, **{58 + i: (16, 24) for i in range(10)}},
                 **menu)
    sprite('UI_Cover', **cover)  # action 58 = the digits 0-9 of AniFont(cover, 58, ...)
    sprite('UI_Cover_CN', **cover)
    sprite('UI_Ladder', 50, areas={0: 24, 16: 10, 23: 19, 29: 8, 30: 2, 31: 9, 32: 13, 37: 8}, **menu)
    sprite('UI_SelectServer', 16, areas={0: 12}, **menu)
    # frame 1 area 7: the level panel's medal strip (its six slots start 10 px into it)
    sprite('UI_SelectMap', 32, actions=3, areas={1: edge(8, 4)[:7] + [(-160, 130, 320, 42)], 9: 5}, default_areas=8,
           **menu)
    # level panel. Actions 0..2 all show frame 0 (drawn over the content: an outline), whose areas the code draws at:
    # 0 back and 1 next (on frame 1's 5, 6), 2 the medal strip (medals from x+50), 3 the record text (from y+25);
    # frame 1 (not drawn) the taps: 3 coins, 4 crystals, 5 back, 6 next (on UI_SelectMap frame 1's 3..6), 7 medal
    # strip, 9 commander (and the tower select's lab), 0..2 as frame 0, 8 unused; frame 2 the background; frame 3
    # (outlined round them) 0, 1 modes (5 chosen, 4 not, 18 locked), 2..4 difficulties (6 chosen, 7 not, 8 locked,
    # 9 lock outline over it), 5 level and 6 map name, 7 thumbnail, 8, 9 arrows; 14..17 the 0..3 stars bar, drawn at
    # the centre (14 an outline)
    lv = [(-197, 184, 194, 52), (3, 184, 194, 52), (-175, 130, 330, 42), (-384, -140, 210, 90)]
    sprite('UI_SelectLevel', 20, actions=3, longer={1: (0, 1), 2: (0, 1)}, default_areas=10, outlines={0, 3, 9, 14},
           areas={0: lv, 1: lv[:3] + [(203, -236, 194, 48), (-397, 184, 194, 52), lv[0], lv[1], (-160, 130, 320, 42),
                                      (-397, -236, 194, 48), (243, 184, 154, 52)],
                  3: [(-170, 4, 160, 48), (10, 4, 160, 48), (-230, 64, 140, 44), (-70, 64, 140, 44), (90, 64, 140, 44),
                      (-100, -180, 200, 24), (-140, -154, 280, 28), (-80, -118, 160, 96), (-150, -94, 48, 48),
                      (102, -94, 48, 48)], 18: [(-80, -24, 160, 48)]}, boxes={18},
           sizes={0: (800, 480), 2: (800, 480), 3: (-240, -186, 480, 304), 4: (160, 48), 5: (160, 48),
                  **{k: (140, 44) for k in (6, 7, 8, 9)},
                  **{14 + n: (-45, -18, 30 * n if n else 90, 14) for n in range(4)}},
           words={10: '<', 11: '<', 12: '>', 13: '>'}, **menu)
    sprite('UI_Module', 160, size=(40, 40))
    # frame 1: 0..6 HUD, 7..12 the six selected-tower slots, 13 the tower list (rows of 80 px)
    sprite('UI_SelectTower', 48, actions=30, default_areas=9, longer={24: (15, 19)},
           areas={1: edge(7, 7) + [(335, -180 + 57 * i, 60, 52) for i in range(6)] + [(-390, -180, 720, 340)], 3: grid(19, -380, -150, 760, 300), 7: 19, 13: 14, 14: edge(9, 5),
                  38: grid(19, -380, -150, 760, 300)}, **menu)
    sprite('UI_Setting', 8, areas={0: grid(11, -300, -200, 600, 400)}, **menu)
    # frame 0: 7 buttons in a row; frame 1: the 3 page icons, away from them
    sprite('UI_Commander', 40, areas={0: [(-380 + 108 * i, -170, 100, 50) for i in range(7)],
                                      1: grid(3, -380, -100, 760, 260), 2: 16, 3: 6}, **menu)
    sprite('UI_Dialog', 4, size=(240, 240), sizes={1: (120, 40)}, words={1: 'OK'})
    for n, fr, ar in [('UI_InfoCard_Knowledge', 40, {0: 5, 1: 5}), ('UI_InfoCard_Tower', 24, {0: 5}),
                      ('UI_InfoCard_Text', 4, {0: 3}), ('UI_InfoCard_Destroy', 16, {0: 5}),
                      ('UI_promoteWar', 12, {0: 7}),
                      ('UI_FetchingInfo', 2, {})]:
        sprite(n, fr, areas={k: grid(v, -300, -180, 600, 360) for k, v in ar.items()}, **menu)
    # daily reward: frame 0 panel, title and button; frame 1 seven day slots over their captions
    sprite('UI_DailyReward', 10, size=(40, 40),
           areas={0: [(-330, -200, 660, 400), (-320, -190, 60, 40), (-150, -190, 300, 40), (-80, 140, 160, 44)],
                  1: [(-322 + 92 * i, -80, 86, 86) for i in range(7)]
                  + [(-322 + 92 * i, 20, 86, 26) for i in range(7)]})
    for i in range(32):
        sprite('Medal_%d' % i, 2, size=(64, 64))
    # --- battle (LSDefenseMapManager.loadResource, towers, enemies, bullets)
    sprite('UI_Loading', 10, areas={2: grid(3, -300, 100, 600, 60)}, size=(200, 60), sizes={0: (800, 480)})
    # tutorial: 0 skip button, 5 ok button, the others text boxes (Tutorials)
    sprite('UI_TT', 12, sizes={0: (64, 64)},
           areas={0: [(-390, -176, 120, 44), (-200, -60, 400, 160), (-200, -100, 400, 200), (0, -170, 380, 160),
                      (-380, -170, 380, 160), (-80, 130, 160, 44), (-200, -100, 400, 180)]}, **menu)
    sprite('UI_Control', 113, actions=3, default_areas=2, longer={2: (22, 19)}, boxes={0},
           areas={0: edge(19, 10), 8: [(-396, -170 + 58 * i, 60, 54) for i in range(6)],
                  9: [(340, -150 + 70 * i, 56, 60) for i in range(4)], 11: 5,
                  14: grid(11, 164, -230, 232, 460), 72: 8, 111: 8, 112: [(-100, -20, 90, 40), (10, -20, 90, 40)]},
           words={1: 'PLAY', 2: 'PAUSE', 3: 'FAST', 4: 'FAST', 105: 'V3', 106: 'V3'}, size=(48, 40),
           sizes={8: (64, 280)})
    sprite('UI_Icon', 16, areas={0: near(4)}, size=(32, 32))
    sprite('UI_Finish', 60, default_areas=0,
           areas={k: grid(17, -300, -200, 600, 400) for k in (0, 1, 34, 35, 39, 40)} | {13: 4, 42: 15}, **menu)
    sprite('UI_Finish_CN', 60,
           areas={k: grid(17, -300, -200, 600, 400) for k in (0, 1, 34, 35, 39, 40)} | {13: 4, 42: 15}, **menu)
    sprite('Aim', 2, kind='fx', size=(40, 40))
    sprite('SpecialWeapon', 40, actions=12, alen=3, kind='shot', default_areas=1, size=(24, 24))
    for n in ('Explo_Ion', 'Explo_blood', 'Explo_building', 'Explo_bullet', 'Explo_cannon', 'Explo_cannon1',
              'Explo_emp', 'Explo_v3', 'Explo_vehicle'):
        sprite(n, 4, actions=4, alen=4, kind='fx', size=(36, 36))
    sprite('Arrow', 8, actions=8, size=(24, 24), kind='shot')
    sprite('HP', 2, size=(25, 4), sizes={0: (27, 6)})
    sprite('Smoke', 4, actions=2, alen=4, kind='shadow', size=(12, 12))
    sprite('Flame', 4, actions=2, alen=4, kind='fx', size=(12, 12))
    sprite('Bullet00', 150, actions=135, alen=2, longer={134: (134, 11)}, kind='shot', default_areas=1, size=(8, 8),
           words={134: 'x', **{135 + i: str(i) for i in range(10)}}, sizes={k: (18, 24) for k in range(134, 145)})
    sprite('Bullet', 8, actions=4, alen=2, kind='shot', size=(8, 8))
    sprite('Effects', 100, actions=22, alen=9, kind='fx', size=(40, 40))
    sprite('E_Shadow', 32, kind='shadow', size=(30, 12))
    sprite('MRank', 4, size=(12, 12), kind='shot')
    for t in range(19):
        for lv in range(3):
            sprite('T%02d_%d' % (t, lv), 20, actions=37, alen=4, kind='tower', default_areas=4,
                   size=(28, 28) if t < 14 else (64, 64),  # 14..18 stand on 2x2 tiles (their move() frees 4)
                   longer={1: (4, 6), 3: (12, 6)} if t == 15 else None)  # the V3 fires on frame 4 of actions 1, 3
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
        # the level panel's thumbnail, framed light so it shows on a panel of the same colour
        jpg('thumb/Map%02d.map.jpg' % l, 160, 96, [(0, 0, 160, 96, AREA), (4, 4, 152, 88, PAL[l % len(PAL)])])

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
