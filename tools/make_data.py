#!/usr/bin/env python3
"""Writes the game's placeholder art, music and data into src/main/resources.

Run from the project's root: python3 tools/make_data.py
Images are plain single-colour PNGs of the sizes the readers cut (the .i files are PNGs); each
music id gets a tiny MIDI; the tables and texts go into co.pak, which is stored in the RESE
archive /imgs.res, in the layouts ResourceArchive, ResourceArchive2 and the sprite classes read.
"""
import os, struct, zlib

R = os.path.join(os.path.dirname(os.path.abspath(__file__)), '..', 'src', 'main', 'resources')


def png(w, h, rgb):
    raw = b''.join(b'\x00' + bytes(rgb) * w for _ in range(h))
    def chunk(t, d):
        return struct.pack('>I', len(d)) + t + d + struct.pack('>I', zlib.crc32(t + d) & 0xffffffff)
    return (b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', w, h, 8, 2, 0, 0, 0))
            + chunk(b'IDAT', zlib.compress(raw, 9)) + chunk(b'IEND', b''))


def midi(note):
    trk = bytes([0, 0x90, note, 0x50, 0x60, 0x80, note, 0, 0, 0x90, note + 4, 0x50, 0x60, 0x80, note + 4, 0,
                 0, 0xFF, 0x2F, 0])
    return b'MThd' + struct.pack('>IHHH', 6, 0, 1, 96) + b'MTrk' + struct.pack('>I', len(trk)) + trk


def put(name, data):
    path = os.path.join(R, name)
    os.makedirs(os.path.dirname(path), exist_ok=True)
    with open(path, 'wb') as f:
        f.write(data)


def table(records, shorts):
    """2-byte header (record count), then each record as big-endian unsigned shorts."""
    out = struct.pack('>H', len(records))
    for r in records:
        assert len(r) == shorts, r
        out += struct.pack('>%dH' % shorts, *r)
    return out


def text(lines):
    return '\n'.join(lines).encode('utf-8')


def pak(entries):
    """.pak: totalSize, indexSize, count (big-endian ints), index of (length, name, '\\r'), data."""
    index = b''.join(struct.pack('>I', len(d)) + n.encode() + b'\r' for n, d in entries)
    data = b''.join(d for n, d in entries)
    return struct.pack('>III', 12 + len(index) + len(data), len(index), len(entries)) + index + data


def rese(entries):
    """RESE: magic, flags 0 (plain), key CRC, entry count, then per entry its name, 8 spare bytes,
    size, packed flag 0, offset of the data, the data itself and its CRC-32 (little-endian ints)."""
    out = b'RESE' + b'\x00' + struct.pack('<I', 0) + struct.pack('<I', len(entries))
    for n, d in entries:
        out += bytes([len(n)]) + n.encode() + b'\x00' * 8 + struct.pack('<I', len(d)) + b'\x00'
        out += struct.pack('<I', len(out) + 4) + d + struct.pack('<I', zlib.crc32(d) & 0xffffffff)
    return out


# title screen (GameCanvas.loadMenuResources)
put('me.i', png(240, 320, (40, 30, 60)))
put('ad.i', png(8, 8, (230, 200, 40)))
put('arrow1.i', png(8, 8, (230, 200, 40)))
put('ad1.i', png(76, 16, (120, 160, 200)))
put('ok.i', png(20, 12, (60, 160, 60)))
put('back.i', png(20, 12, (160, 60, 60)))
put('arrow.i', png(8, 8, (230, 200, 40)))
put('mingzi.i', png(60, 16, (150, 110, 70)))
put('r.i', png(24, 24, (180, 140, 90)))
put('r1.i', png(28, 8, (200, 160, 100)))
# music: 0 title, 1 map, 2 battle
for i, note in enumerate((60, 64, 67)):
    put('%d.mid' % i, midi(note))

# map: tile atlas (16x16 tiles, tile 1), the player's strip (4 directions, one frame each)
put('tiles.i', png(16, 16, (60, 110, 50)))
put('useplay/r0.i', png(16, 64, (200, 60, 40)))
W, H = 30, 24
tiles = bytearray()
for col in range(W):
    for row in range(H):
        tiles.append(1 if (col + row) % 2 == 0 else 0)

# ItemSprite records (11 shorts): skip, attackValue, baseImageWidth, baseImageHeight, pattern, columns,
# baseWalkStep, baseHitX, baseHitY, baseHitWidth, baseHitHeight
npc = [[0, 0, 16, 16, 0, 1, 16, 0, 0, 15, 15]]
# Sprite2 records (10 shorts): skip, frameWidth, frame height, animType, framesPerDir, stepSize,
# hitOffsetX, hitOffsetY, hitWidth, hitHeight
sprite = [[0, 16, 16, 0, 1, 16, 0, 0, 15, 15]]

# battle: figures (/fuse/), the status card parts, digits, status icons
for name, w, frames, rgb in (('h0.i', 40, 3, (200, 60, 40)), ('h1.i', 40, 3, (60, 120, 200)),
                             ('h2.i', 40, 3, (220, 200, 60)), ('e3.i', 48, 2, (90, 40, 140)),
                             ('e4.i', 48, 2, (140, 90, 40))):
    put('fuse/' + name, png(w * frames, 48, rgb))
put('card.i', png(64, 14, (134, 82, 75)))
put('cardbk.i', png(60, 18, (70, 50, 45)))
put('num.i', png(78, 8, (250, 240, 200)))
put('percent.i', png(8, 8, (250, 240, 200)))
put('atb.i', png(44, 6, (230, 200, 40)))
put('hp.i', png(50, 4, (220, 50, 50)))
put('mp.i', png(50, 4, (60, 100, 230)))
put('icons.i', png(112, 8, (160, 220, 120)))
put('micons.i', png(56, 14, (200, 180, 120)))

# CharacterSprite records (31 shorts): skip, attackPower, baseHp, maxMp, dexterity, magicPower,
# critRate, luck, firstItem, firstItemChance, secondItem, secondItemChance, bonusC, bonusD, bonusE,
# bonusF, resistance, agility, unitSkillChance, unitSkill, skillBonuses[5], unitBonus, unitBonusTwo,
# hpGrowth, mpGrowth, spriteWidth, spriteHeight. Ids 0..2 are the heroes, 3 and 4 enemies.
# An enemy with a skill (unitSkill) casts it with the chance unitSkillChance on its turn.
def unit(attack, hp, mp, crit, steal_item, steal_chance, skill, skill_chance, w):
    return [0, attack, hp, mp, 0, 0, crit, 0, steal_item, steal_chance, 0, 0, 0, 0, 0, 0, 0, 0,
            skill_chance, skill, 5, 5, 0, 0, 0, 0, 0, 0, 0, w, 48]
fsprite = [unit(0, 120, 40, 0, 0, 0, 0, 0, 40), unit(0, 100, 60, 0, 0, 0, 0, 0, 40),
           unit(0, 90, 80, 0, 0, 0, 0, 0, 40),
           unit(18, 60, 20, 500, 1, 3000, 0, 0, 48), unit(24, 80, 30, 500, 2, 3000, 7, 5000, 48)]
# per unit id: attack, crit bonus, defence, luck, vitality, evasion, then the 7 proc chances in
# 1/10000 (poison, stun, absorb, splash, ignore defence, crit, drain)
units = [[30, 5, 6, 40, 30, 1000, 0, 0, 0, 0, 0, 500, 0],
         [26, 5, 5, 45, 25, 1000, 0, 0, 0, 0, 0, 500, 0],
         [22, 5, 4, 50, 20, 1000, 0, 0, 0, 0, 0, 500, 0],
         [0, 0, 3, 0, 0, 0, 1500, 0, 0, 0, 0, 500, 0],
         [0, 0, 4, 0, 0, 0, 0, 1500, 0, 0, 0, 500, 1000]]

# skills (readSkillValue columns 1..16): target mode (0 own one, 1 own all, 2 foe one, 3 foe
# all), family (the applyMagicEffect case), target, row/range, p5..p10, MP cost (11), HP cost
# (12), their growth per level (13, 14), silver cost (15) and its growth (16)
def skill(mode, family, p5=0, p6=0, p7=0, p8=0, p9=0, p10=0, mp=0, hp=0, silver=0):
    return [0, mode, family, 0, 0, p5, p6, p7, p8, p9, p10, mp, hp, 0, 0, silver, 0]
skills = [('回春术', skill(0, 0, p7=30, p8=10, mp=8)),
          ('烈火掌', skill(2, 1, p7=10, p8=5, mp=10)),
          ('毒针', skill(2, 2, p5=5, p7=3, p9=10000, mp=6)),
          ('定身咒', skill(2, 3, p7=5, p9=10000, mp=8)),
          ('金刚诀', skill(0, 7, p5=10, p6=2, mp=5)),
          ('还魂术', skill(0, 10, p7=30, mp=15)),
          ('妙手空空', skill(2, 12, p7=5, silver=50)),
          ('毒牙', skill(2, 2, p5=3, p7=4, p9=10000))]
# skill levels per hero (one byte per skill)
levels = [[1, 1, 0, 0, 0, 0, 1, 0], [1, 0, 0, 0, 1, 1, 0, 0], [0, 1, 1, 1, 0, 0, 0, 0]]

# items (readItemValue columns 0..15): 1 the forge kind (1..5, applySkillEffects), 3 the
# price, 14 the attribute a socketed item adds, 15 its amount
def item(kind, price):
    return [0, kind, 0, price, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0]
items = [('无', item(1, 0)), ('铁剑', item(1, 100)), ('皮甲', item(2, 80))]

co = [
    ('useplay/m0', png(16, 64, (90, 40, 140))),
    ('map.dat', bytes([W, H]) + bytes(tiles)),
    ('npc.dat', table(npc, 11)),
    ('npc.txt', text(['主角'])),
    ('npcimg.txt', text(['r0.i'])),
    ('sprite.dat', table(sprite, 10)),
    ('sprite.txt', text(['山贼'])),
    ('spriteimg.txt', text(['m0'])),
    ('troop.dat', bytes([2, 3, 4])),
    ('fsprite.dat', table(fsprite, 31)),
    ('fsprite.txt', text(['少侠', '女侠', '道长', '山贼', '狼妖'])),
    ('fspriteimg.txt', text(['h0.i', 'h1.i', 'h2.i', 'e3.i', 'e4.i'])),
    ('unit.dat', table(units, 13)),
    ('action.txt', text(['攻击', '技能'])),
    ('skill.dat', struct.pack('>H', len(skills)) + b''.join(struct.pack('>17h', *r) for n, r in skills)),
    ('skill.txt', text([n for n, r in skills])),
    ('skilllv.dat', bytes(sum(levels, []))),
    ('item.dat', struct.pack('>H', len(items)) + b''.join(struct.pack('>16h', *r) for n, r in items)),
    ('item.txt', text([n for n, r in items])),
]
put('imgs.res', rese([('co.pak', pak(co))]))
