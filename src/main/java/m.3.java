/*
 * Works out the result of one skill use in battle: HP and MP amounts for each slot, status-effect
 * changes, revival, item theft, and the texts shown over each slot. Everything is written into
 * static fields of GameScreen; nothing is returned. applyMagicEffect first clears the result, flag
 * and text arrays and refreshes the per-hero stat rows. It then picks a level and branches on
 * effectKind, actionMode and which side acts. A closing block reads what the switch left in the
 * result arrays and missFlags, applies critical and guard scaling, and appends signed numbers to
 * the texts, so it must run after the switch.
 */
import javax.microedition.lcdui.Canvas;

/**
 * Besides the static tables declared first, the class holds applyMagicEffect. That method is
 * static and reads and writes only GameScreen and GameCanvas statics, so calling it needs no
 * Canvas object.
 */
public class m extends Canvas implements Runnable {



    static final String silverLowMessage = "\u94F6\u5B50\u4E0D\u8DB3\uFF0C\u65E0\u6CD5\u4F7F\u7528\u6B64\u6280\u80FD\uFF01";


    static byte rawBytes[];
    public static String actionLabels[];
    static String dawnPhaseLabels[];
    static int skillCostTable[][];

    // Works out the effect of the skill in use (skillInUse) and the hit texts shown for it
    static void applyMagicEffect(int casterSide)
    {
        // This debug trace of the skill id goes to standard output on every call, including the
        // 999 path.
        System.out.println("fightUseMagicID ="+GameScreen.skillInUse);
        // One chained assignment zeroes slots 0 to 2 of all four result arrays, so each array
        // needs at least three entries. Because this runs before the 999 test, that path also
        // hands over zeroed arrays. Any later branch that writes nothing leaves a zero, which the
        // text block then skips.
        GameScreen.playerHpResults[2] = GameScreen.playerMpResults[2] = GameScreen.playerHpResults[0] = GameScreen.playerHpResults[1] = GameScreen.playerMpResults[1] = GameScreen.playerMpResults[0] = GameScreen.monsterHpResults[2] = GameScreen.monsterHpResults[1] = GameScreen.monsterHpResults[0] = GameScreen.monsterMpResults[2] = GameScreen.monsterMpResults[1] = GameScreen.monsterMpResults[0] = 0;
        // missFlags is set again only by branches that roll for a hit. critFlags is set again only
        // by the text block at the end.
        GameScreen.missFlags[2] = GameScreen.missFlags[1] = GameScreen.missFlags[0] = false;
        GameScreen.critFlags[2] = GameScreen.critFlags[1] = GameScreen.critFlags[0] = false;
        // The unitStatRows rows must be refreshed before the switch, because case 0 and the
        // firstMinusSecond(...) calls read unitStatRows[..][0] and unitStatRows[..][1].
        for(int i = 0; i < GameScreen.playerUnits.length; i++)
        {
            // Column 0 is copied from baseLuck and column 1 from baseVitality, both indexed by
            // heroId. Two units that share a heroId therefore share one row.
            GameScreen.unitStatRows[GameScreen.playerUnits[i].heroId][0] = GameScreen.baseLuck[GameScreen.playerUnits[i].heroId];
            GameScreen.unitStatRows[GameScreen.playerUnits[i].heroId][1] = GameScreen.baseVitality[GameScreen.playerUnits[i].heroId];
        }

        // New arrays are made on each call, so a reference to resultTexts or resultMpTexts taken
        // before this call still holds the old texts.
        GameScreen.resultTexts = new String[3];
        GameScreen.resultMpTexts = new String[3];
        for(int ii = 0; ii < GameScreen.resultTexts.length; ii++)
        {
            // Each entry starts as an empty string because the rest of the method appends with +=.
            // Appending to a null entry would put the word null in front of the text.
            GameScreen.resultTexts[ii] = "";
            GameScreen.resultMpTexts[ii] = "";
        }

        // The special skill 999 is handed to applyNormalAttack(0) after the reset, and no effect or
        // text is worked out here.
        if(GameScreen.skillInUse == 999)
        {
            applyNormalAttack(0);
            // Returning here skips the level lookup, the switch and the text block.
            return;
        }

        // j stays 0 throughout, so the acting slot always comes from activeIndices[0] or
        // activeOrder[0].
        int j = 0;
        // level multiplies the second field of every pair read through readSkillValue below. The
        // first field of a pair is the base, and the second is added once per level.
        int level;
        // A casterSide of 0 derives level from the heroSkillLevel entry through clampToTwenty. Any
        // other value takes casterLevel, so the passed number itself is never used in the formulas.
        if(casterSide == 0)
        {
            // heroSkillLevel is indexed first by heroId and then by skillInUse, so it needs a
            // column for every skill id that reaches this point. The id 999 never does, because of
            // the early return above.
            level = clampToTwenty(GameScreen.heroSkillLevel[GameScreen.playerUnits[GameScreen.activeIndices[j]].heroId][GameScreen.skillInUse]);
            GameScreen.unitStatRows[GameScreen.playerUnits[GameScreen.activeIndices[j]].heroId][0] = GameScreen.baseLuck[GameScreen.playerUnits[GameScreen.activeIndices[j]].heroId];
        } else
        {
            // casterLevel is used as it stands, with no clamp, so its current value alone bounds
            // the enemy-side formulas.
            level = GameScreen.casterLevel;
        }

        // Values of effectKind outside 0 to 12 skip every effect. The text block below still runs,
        // using only the zeroes set above.
        switch(GameScreen.effectKind)
        {
        // case 0 and case 1 share one body, so both kinds give identical amounts for the same
        // fields and stats.
        case 0: // '\0'
        case 1: // '\001'
            // Within each case, playerActs writes playerHpResults and playerMpResults, with single
            // targets at playerTurnTarget. enemyActs writes monsterHpResults and monsterMpResults, with
            // single targets at targetIndex. Under playerActs, actionMode 1 loops over playerUnits
            // and actionMode 3 over enemyUnits; under enemyActs this is reversed.
            if(GameScreen.actionMode == 0 || GameScreen.actionMode == 4)
            {
                if(GameScreen.playerActs)
                {
                    // Half of the unitStatRows entry is added with integer division, so 37 adds 18.
                    int i1 = GameScreen.unitStatRows[GameScreen.playerUnits[GameScreen.activeIndices[j]].heroId][0] / 2;
                    // Each amount has the form base plus level times step. With a base of 10, a
                    // step of 3 and level 4, it gives 22.
                    GameScreen.playerHpResults[GameScreen.playerTurnTarget] = GameScreen.readSkillValue(GameScreen.skillInUse, 7) + level * GameScreen.readSkillValue(GameScreen.skillInUse, 8) + i1;
                    // The second amount uses fields 9 and 10 with no stat bonus, so only the first
                    // amount grows with the acting hero's stat row.
                    GameScreen.playerMpResults[GameScreen.playerTurnTarget] = GameScreen.readSkillValue(GameScreen.skillInUse, 9) + level * GameScreen.readSkillValue(GameScreen.skillInUse, 10);
                } else if(GameScreen.enemyActs)
                {
                    // The enemy side adds the acting enemy's skillBonuses[0] whole rather than
                    // halved. A bonus of 37 adds 37 here, against 18 for the same stat on the hero
                    // side.
                    int i2 = GameScreen.enemyUnits[GameScreen.activeOrder[j]].skillBonuses[0];
                    // This side writes at targetIndex and never reads playerTurnTarget.
                    GameScreen.monsterHpResults[GameScreen.targetIndex] = GameScreen.readSkillValue(GameScreen.skillInUse, 7) + level * GameScreen.readSkillValue(GameScreen.skillInUse, 8) + i2;
                    GameScreen.monsterMpResults[GameScreen.targetIndex] = GameScreen.readSkillValue(GameScreen.skillInUse, 9) + level * GameScreen.readSkillValue(GameScreen.skillInUse, 10);
                }
            }
            // In actionMode 2 the stat term comes from comparing the caster with its single
            // target, not from the caster alone.
            if(GameScreen.actionMode == 2)
            {
                if(GameScreen.playerActs)
                {
                    // The firstMinusSecond(...) term can be negative here, so both results are
                    // clamped to zero below. The actionMode 0, 1 and 4 paths above do no clamping.
                    int i3 = firstMinusSecond(GameScreen.unusedX, GameScreen.unusedY, GameScreen.unitStatRows[GameScreen.playerUnits[GameScreen.activeIndices[j]].heroId], GameScreen.enemyUnits[GameScreen.playerTurnTarget].skillBonuses);
                    // With a base of 10, a step of 3, level 4 and a stat term of -30, the sum is
                    // -8 and is clamped to 0 below. A stat term of -14 would give 8, which passes
                    // unchanged.
                    GameScreen.playerHpResults[GameScreen.playerTurnTarget] = GameScreen.readSkillValue(GameScreen.skillInUse, 7) + level * GameScreen.readSkillValue(GameScreen.skillInUse, 8) + i3;
                    GameScreen.playerMpResults[GameScreen.playerTurnTarget] = GameScreen.readSkillValue(GameScreen.skillInUse, 9) + level * GameScreen.readSkillValue(GameScreen.skillInUse, 10);
                    if(GameScreen.playerHpResults[GameScreen.playerTurnTarget] < 0)
                        GameScreen.playerHpResults[GameScreen.playerTurnTarget] = 0;
                    if(GameScreen.playerMpResults[GameScreen.playerTurnTarget] < 0)
                        GameScreen.playerMpResults[GameScreen.playerTurnTarget] = 0;
                } else if(GameScreen.enemyActs)
                {
                    // The stat arguments swap roles compared with the hero side. The acting
                    // enemy's skillBonuses go third and the target hero's stat row fourth, and
                    // targetIndex is used as a playerUnits slot.
                    int i4 = firstMinusSecond(GameScreen.unusedX, GameScreen.unusedY, GameScreen.enemyUnits[GameScreen.activeOrder[j]].skillBonuses, GameScreen.unitStatRows[GameScreen.playerUnits[GameScreen.targetIndex].heroId]);
                    // This debug trace prints the stat term before it is added.
                    System.out.println("shuxing" + i4);
                    GameScreen.monsterHpResults[GameScreen.targetIndex] = GameScreen.readSkillValue(GameScreen.skillInUse, 7) + level * GameScreen.readSkillValue(GameScreen.skillInUse, 8) + i4;
                    GameScreen.monsterMpResults[GameScreen.targetIndex] = GameScreen.readSkillValue(GameScreen.skillInUse, 9) + level * GameScreen.readSkillValue(GameScreen.skillInUse, 10);
                    // This debug trace prints the first amount before it is clamped.
                    System.out.println("Game.role_hp"+GameScreen.monsterHpResults[GameScreen.targetIndex]);
                    if(GameScreen.monsterHpResults[GameScreen.targetIndex] < 0)
                    {
                        GameScreen.monsterHpResults[GameScreen.targetIndex] = 0;
                    }
                    if(GameScreen.monsterMpResults[GameScreen.targetIndex] < 0)
                    {
                        GameScreen.monsterMpResults[GameScreen.targetIndex] = 0;
                    }


                }
            }
            if(GameScreen.actionMode == 1)
            {
                if(GameScreen.playerActs)
                {
                    // The bonus is worked out once from the acting hero and reused for every slot,
                    // so all slots get the same pair of amounts.
                    int i5 = GameScreen.unitStatRows[GameScreen.playerUnits[GameScreen.activeIndices[j]].heroId][0] / 2;
                    // Every slot of playerUnits is written, including slots with downFlags set.
                    // The text block later skips those slots, so their numbers are not shown.
                    for(int k1 = 0; k1 < GameScreen.playerUnits.length; k1++)
                    {
                        GameScreen.playerHpResults[k1] = GameScreen.readSkillValue(GameScreen.skillInUse, 7) + level * GameScreen.readSkillValue(GameScreen.skillInUse, 8) + i5;
                        GameScreen.playerMpResults[k1] = GameScreen.readSkillValue(GameScreen.skillInUse, 9) + level * GameScreen.readSkillValue(GameScreen.skillInUse, 10);
                    }
                } else if(GameScreen.enemyActs)
                {
                    // Here i5 is the acting enemy's full skillBonuses[0], shared by every enemy
                    // slot.
                    int i5 = GameScreen.enemyUnits[GameScreen.activeOrder[j]].skillBonuses[0];
                    for(int k1 = 0; k1 < GameScreen.enemyUnits.length; k1++)
                    {
                        GameScreen.monsterHpResults[k1] = GameScreen.readSkillValue(GameScreen.skillInUse, 7) + level * GameScreen.readSkillValue(GameScreen.skillInUse, 8) + i5;
                        GameScreen.monsterMpResults[k1] = GameScreen.readSkillValue(GameScreen.skillInUse, 9) + level * GameScreen.readSkillValue(GameScreen.skillInUse, 10);
                    }
                }
            }
            // In actionMode 3 each opposing slot is compared with the caster separately, so
            // targets can end up with different amounts.
            if(GameScreen.actionMode == 3)
            {
                if(GameScreen.playerActs)
                {
                    for(int l = 0; l < GameScreen.enemyUnits.length; l++)
                    {
                        // The stat term is recomputed for each enemy slot l, because it depends on
                        // that enemy's skillBonuses. The result lands in playerHpResults at the
                        // same index l.
                        int i6 = firstMinusSecond(GameScreen.unusedX, GameScreen.unusedY, GameScreen.unitStatRows[GameScreen.playerUnits[GameScreen.activeIndices[j]].heroId], GameScreen.enemyUnits[l].skillBonuses);
                        GameScreen.playerHpResults[l] = GameScreen.readSkillValue(GameScreen.skillInUse, 7) + level * GameScreen.readSkillValue(GameScreen.skillInUse, 8) + i6;
                        GameScreen.playerMpResults[l] = GameScreen.readSkillValue(GameScreen.skillInUse, 9) + level * GameScreen.readSkillValue(GameScreen.skillInUse, 10);
                        if(GameScreen.playerHpResults[l] < 0)
                            GameScreen.playerHpResults[l] = 0;
                        if(GameScreen.playerMpResults[l] < 0)
                            GameScreen.playerMpResults[l] = 0;
                    }
                } else if(GameScreen.enemyActs)
                {
                    for(int ll = 0; ll < GameScreen.playerUnits.length; ll++)
                    {
                        // The stat term is computed for every hero slot, downed ones included, but
                        // only slots without downFlags use it.
                        int i7 = firstMinusSecond(GameScreen.unusedX, GameScreen.unusedY, GameScreen.enemyUnits[GameScreen.activeOrder[j]].skillBonuses, GameScreen.unitStatRows[GameScreen.playerUnits[ll].heroId]);
                        // A slot with downFlags set keeps the value from the reset or from an
                        // earlier pass. Only the clamp below touches it.
                        if(!GameScreen.downFlags[ll])
                        {
                            GameScreen.monsterHpResults[ll] = GameScreen.readSkillValue(GameScreen.skillInUse, 7) + level * GameScreen.readSkillValue(GameScreen.skillInUse, 8) + i7;
                            GameScreen.monsterMpResults[ll] = GameScreen.readSkillValue(GameScreen.skillInUse, 9) + level * GameScreen.readSkillValue(GameScreen.skillInUse, 10);
                        }
                        if(GameScreen.monsterHpResults[ll] < 0)
                            GameScreen.monsterHpResults[ll] = 0;
                        if(GameScreen.monsterMpResults[ll] < 0)
                            GameScreen.monsterMpResults[ll] = 0;
                    }
                }
            }
            break;

        // case 2 handles STATE_POISON. actionMode 0 and 1 clear it on the acting side's own units,
        // and actionMode 2 and 3 set it on the opposing side.
        case 2: // '\002'
            if(GameScreen.actionMode == 0)
            {
                if(GameScreen.playerActs)
                {
                    // On a successful roll the effect entry at STATE_POISON is cleared on the
                    // target, and the playerPoisoned flag is cleared with it. On a failed roll the
                    // target is only marked as missed.
                    if(GameCanvas.rollChance(GameScreen.readSkillValue(GameScreen.skillInUse, 9) + level * GameScreen.readSkillValue(GameScreen.skillInUse, 10)))
                    {
                        // On success the first amount comes from fields 5 and 6, not 7 and 8 as in
                        // case 0. A failed roll leaves it at zero, so the text block shows only
                        // the fixed text set for a miss.
                        GameScreen.playerHpResults[GameScreen.playerTurnTarget] = GameScreen.readSkillValue(GameScreen.skillInUse, 5) + level * GameScreen.readSkillValue(GameScreen.skillInUse, 6);
                        // playerPoisoned is one flag for the whole hero side, so clearing any
                        // single slot here clears it.
                        GameScreen.playerPoisoned = false;
                        // Both the count at [0] and the value at [1] of the target's STATE_POISON
                        // row are zeroed.
                        GameScreen.playerUnits[GameScreen.playerTurnTarget].statusEffects[GameScreen.STATE_POISON][0] = 0;
                        GameScreen.playerUnits[GameScreen.playerTurnTarget].statusEffects[GameScreen.STATE_POISON][1] = 0;
                        // The label goes into resultTexts before the text block runs. For
                        // actionMode 0 the number is later appended after it, or the whole text is
                        // replaced when missFlags is set.
                        GameScreen.resultTexts[GameScreen.playerTurnTarget] += "\u89E3\u6BD2";
                    } else
                    {
                        GameScreen.missFlags[GameScreen.playerTurnTarget] = true;
                    }
                } else if(GameScreen.enemyActs)
                {
                    if(GameCanvas.rollChance(GameScreen.readSkillValue(GameScreen.skillInUse, 9) + level * GameScreen.readSkillValue(GameScreen.skillInUse, 10)))
                    {
                        // This mirrors the hero side, writing monsterHpResults and the enemy
                        // target's STATE_POISON row at targetIndex.
                        GameScreen.monsterHpResults[GameScreen.targetIndex] = GameScreen.readSkillValue(GameScreen.skillInUse, 5) + level * GameScreen.readSkillValue(GameScreen.skillInUse, 6);
                        GameScreen.enemyPoisoned = false;
                        GameScreen.enemyUnits[GameScreen.targetIndex].statusEffects[GameScreen.STATE_POISON][0] = 0;
                        GameScreen.enemyUnits[GameScreen.targetIndex].statusEffects[GameScreen.STATE_POISON][1] = 0;
                        GameScreen.resultTexts[GameScreen.targetIndex] += "\u89E3\u6BD2";
                    } else
                    {
                        GameScreen.missFlags[GameScreen.targetIndex] = true;
                    }
                }
            }
            // actionMode 1 rolls separately for each slot of the acting side, so one call can
            // clear some slots and mark others missed.
            if(GameScreen.actionMode == 1)
            {
                if(GameScreen.playerActs)
                {
                    for(int _tmp = 0; _tmp < GameScreen.playerUnits.length;_tmp++)
                    {
                        // The chance is rebuilt from the same fields and level on every pass, so
                        // every slot faces the same chance.
                        if(GameCanvas.rollChance(GameScreen.readSkillValue(GameScreen.skillInUse, 9) + level * GameScreen.readSkillValue(GameScreen.skillInUse, 10)))
                        {
                            GameScreen.playerHpResults[_tmp] = GameScreen.readSkillValue(GameScreen.skillInUse, 5) + level * GameScreen.readSkillValue(GameScreen.skillInUse, 6);
                            GameScreen.playerPoisoned = false;
                            GameScreen.playerUnits[_tmp].statusEffects[GameScreen.STATE_POISON][0] = 0;
                            GameScreen.playerUnits[_tmp].statusEffects[GameScreen.STATE_POISON][1] = 0;
                            GameScreen.resultTexts[_tmp] += "\u89E3\u6BD2";
                        } else
                        {
                            GameScreen.missFlags[_tmp] = true;
                        }
                    }
                } else if(GameScreen.enemyActs)
                {
                    for(int _tmp = 0; _tmp < GameScreen.enemyUnits.length;_tmp++)
                    {
                        if(GameCanvas.rollChance(GameScreen.readSkillValue(GameScreen.skillInUse, 9) + level * GameScreen.readSkillValue(GameScreen.skillInUse, 10)))
                        {
                            GameScreen.monsterHpResults[_tmp] = GameScreen.readSkillValue(GameScreen.skillInUse, 5) + level * GameScreen.readSkillValue(GameScreen.skillInUse, 6);
                            GameScreen.enemyPoisoned = false;
                            GameScreen.enemyUnits[_tmp].statusEffects[GameScreen.STATE_POISON][0] = 0;
                            GameScreen.enemyUnits[_tmp].statusEffects[GameScreen.STATE_POISON][1] = 0;
                            GameScreen.resultTexts[_tmp] += "\u89E3\u6BD2";
                        } else
                        {
                            GameScreen.missFlags[_tmp] = true;
                        }
                    }
                }
            }
            // actionMode 2 writes the damage amount before the roll, so it applies whether or not
            // the poison takes hold. A failed roll here sets no missFlags entry.
            if(GameScreen.actionMode == 2)
            {
                if(GameScreen.playerActs)
                {
                    // The hero side adds a tenth of the acting hero's baseLuck, truncated, so a
                    // baseLuck of 45 adds 4.
                    GameScreen.playerHpResults[GameScreen.playerTurnTarget] = GameScreen.readSkillValue(GameScreen.skillInUse, 5) + level * GameScreen.readSkillValue(GameScreen.skillInUse, 6) + GameScreen.baseLuck[GameScreen.playerUnits[GameScreen.activeIndices[j]].heroId] / 10;
                    if(GameCanvas.rollChance(GameScreen.readSkillValue(GameScreen.skillInUse, 9) + level * GameScreen.readSkillValue(GameScreen.skillInUse, 10)))
                    {
                        // enemyPoisoned is a side-wide flag, set whenever any enemy gets the
                        // effect.
                        GameScreen.enemyPoisoned = true;
                        // The count at [0] is set to 5. [1] takes the amount worked out on the
                        // next statement.
                        GameScreen.enemyUnits[GameScreen.playerTurnTarget].statusEffects[GameScreen.STATE_POISON][0] = 5;
                        // Only the sum of the two readSkillValue terms is cast to byte before the
                        // baseLuck quarter is added. A sum of 200 therefore wraps to -56 first.
                        GameScreen.enemyUnits[GameScreen.playerTurnTarget].statusEffects[GameScreen.STATE_POISON][1] = (byte)(GameScreen.readSkillValue(GameScreen.skillInUse, 7) + level * GameScreen.readSkillValue(GameScreen.skillInUse, 8)) + GameScreen.baseLuck[GameScreen.playerUnits[GameScreen.activeIndices[j]].heroId] / 4;
                        GameScreen.resultTexts[GameScreen.playerTurnTarget] += "\u4E2D\u6BD2";
                    }
                } else if(GameScreen.enemyActs)
                {
                    // heroMaxHp is read at index targetIndex itself, so a value of 250 there adds
                    // 25.
                    GameScreen.monsterHpResults[GameScreen.targetIndex] = GameScreen.readSkillValue(GameScreen.skillInUse, 5) + level * GameScreen.readSkillValue(GameScreen.skillInUse, 6) + GameScreen.heroMaxHp[GameScreen.targetIndex] / 10;
                    if(GameCanvas.rollChance(GameScreen.readSkillValue(GameScreen.skillInUse, 9) + level * GameScreen.readSkillValue(GameScreen.skillInUse, 10)))
                    {
                        GameScreen.playerPoisoned = true;
                        GameScreen.playerUnits[GameScreen.targetIndex].statusEffects[GameScreen.STATE_POISON][0] = 5;
                        // The quarter comes from the acting enemy's skillBonuses[0] and is added
                        // after the byte cast, as on the hero side. A bonus of 20 adds 5.
                        GameScreen.playerUnits[GameScreen.targetIndex].statusEffects[GameScreen.STATE_POISON][1] = (byte)(GameScreen.readSkillValue(GameScreen.skillInUse, 7) + level * GameScreen.readSkillValue(GameScreen.skillInUse, 8)) + GameScreen.enemyUnits[GameScreen.activeOrder[j]].skillBonuses[0] / 4;
                        GameScreen.resultTexts[GameScreen.targetIndex] += "\u4E2D\u6BD2";
                    }


                }
            }
            // actionMode 3 rolls once for each opposing slot. Unlike actionMode 2, the amount is
            // written only on success, and a failed roll sets missFlags for that slot.
            if(GameScreen.actionMode == 3)
            {
                if(GameScreen.playerActs)
                {
                    for(int l = 0; l < GameScreen.enemyUnits.length; l++)
                    {
                        if(GameCanvas.rollChance(GameScreen.readSkillValue(GameScreen.skillInUse, 9) + level * GameScreen.readSkillValue(GameScreen.skillInUse, 10)))
                        {
                            // A slot whose roll fails keeps the zero from the reset. The
                            // actionMode 3 text skips zeroes, so that slot shows no number.
                            GameScreen.playerHpResults[l] = GameScreen.readSkillValue(GameScreen.skillInUse, 5) + level * GameScreen.readSkillValue(GameScreen.skillInUse, 6);
                            GameScreen.enemyPoisoned = true;
                            GameScreen.enemyUnits[l].statusEffects[GameScreen.STATE_POISON][0] = 5;
                            // The byte-cast amount and the baseLuck quarter do not depend on l, so
                            // every enemy that gets the effect stores the same value at [1].
                            GameScreen.enemyUnits[l].statusEffects[GameScreen.STATE_POISON][1] = (byte)(GameScreen.readSkillValue(GameScreen.skillInUse, 7) +  level * GameScreen.readSkillValue(GameScreen.skillInUse, 8)) + GameScreen.baseLuck[GameScreen.playerUnits[GameScreen.activeIndices[j]].heroId] / 4;
                            GameScreen.resultTexts[l] += "\u4E2D\u6BD2";
                        } else
                        {
                            GameScreen.missFlags[l] = true;
                        }
                    }
                } else if(GameScreen.enemyActs)
                {
                    for(int l = 0; l < GameScreen.playerUnits.length; l++)
                    {
                        if(GameCanvas.rollChance(GameScreen.readSkillValue(GameScreen.skillInUse, 9) + level * GameScreen.readSkillValue(GameScreen.skillInUse, 10)))
                        {
                            GameScreen.monsterHpResults[l] = GameScreen.readSkillValue(GameScreen.skillInUse, 5) +  level * GameScreen.readSkillValue(GameScreen.skillInUse, 6);
                            GameScreen.playerPoisoned = true;
                            GameScreen.playerUnits[l].statusEffects[GameScreen.STATE_POISON][0] = 5;
                            // Unlike the playerActs side, this path adds no quarter of a stat to
                            // the byte-cast amount.
                            GameScreen.playerUnits[l].statusEffects[GameScreen.STATE_POISON][1] = (byte)(GameScreen.readSkillValue(GameScreen.skillInUse, 7) +  level * GameScreen.readSkillValue(GameScreen.skillInUse, 8));
                            GameScreen.resultTexts[l] += "\u4E2D\u6BD2";
                        } else
                        {
                            GameScreen.missFlags[l] = true;
                        }
                    }
                }
            }
            break;

        // case 3 handles STATE_STUN. actionMode 0 and 1 clear it on the acting side, and
        // actionMode 2 and 3 set it on the opposing side. The amount always comes from fields 7
        // and 8.
        case 3: // '\003'
            if(GameScreen.actionMode == 0)
            {
                if(GameScreen.playerActs)
                {
                    if(GameCanvas.rollChance(GameScreen.readSkillValue(GameScreen.skillInUse, 9) + level * GameScreen.readSkillValue(GameScreen.skillInUse, 10)))
                    {
                        // The effect entry at STATE_STUN is cleared on success, and the count at
                        // [0] alone is reset.
                        GameScreen.playerHpResults[GameScreen.playerTurnTarget] = GameScreen.readSkillValue(GameScreen.skillInUse, 7) +  level * GameScreen.readSkillValue(GameScreen.skillInUse, 8);
                        // playerStunned is side-wide, so clearing one slot clears it for the whole
                        // hero side.
                        GameScreen.playerStunned = false;
                        GameScreen.playerUnits[GameScreen.playerTurnTarget].statusEffects[GameScreen.STATE_STUN][0] = 0;
                        GameScreen.resultTexts[GameScreen.playerTurnTarget] += "\u6E05\u9192";
                    } else
                    {
                        GameScreen.missFlags[GameScreen.playerTurnTarget] = true;
                    }
                } else if(GameScreen.enemyActs)
                {
                    if(GameCanvas.rollChance(GameScreen.readSkillValue(GameScreen.skillInUse, 9) + level * GameScreen.readSkillValue(GameScreen.skillInUse, 10)))
                    {
                        // This mirrors the hero side for the enemy target at targetIndex. [1] of
                        // its STATE_STUN row keeps whatever value it held.
                        GameScreen.monsterHpResults[GameScreen.targetIndex] = GameScreen.readSkillValue(GameScreen.skillInUse, 7) +  level * GameScreen.readSkillValue(GameScreen.skillInUse, 8);
                        GameScreen.enemyStunned = false;
                        GameScreen.enemyUnits[GameScreen.targetIndex].statusEffects[GameScreen.STATE_STUN][0] = 0;
                        GameScreen.resultTexts[GameScreen.targetIndex] += "\u6E05\u9192";
                    } else
                    {
                        GameScreen.missFlags[GameScreen.targetIndex] = true;
                    }
                }
            }
            // Each slot of the acting side rolls on its own, and only slots whose roll succeeds
            // have their count reset.
            if(GameScreen.actionMode == 1)
            {
                if(GameScreen.playerActs)
                {
                    for(int _tmp = 0; _tmp < GameScreen.playerUnits.length;_tmp++)
                    {
                        if(GameCanvas.rollChance(GameScreen.readSkillValue(GameScreen.skillInUse, 9) + level * GameScreen.readSkillValue(GameScreen.skillInUse, 10)))
                        {
                            GameScreen.playerHpResults[_tmp] = GameScreen.readSkillValue(GameScreen.skillInUse, 7) +  level * GameScreen.readSkillValue(GameScreen.skillInUse, 8);
                            GameScreen.playerStunned = false;
                            GameScreen.playerUnits[_tmp].statusEffects[GameScreen.STATE_STUN][0] = 0;
                            GameScreen.resultTexts[_tmp] += "\u6E05\u9192";
                        } else
                        {
                            GameScreen.missFlags[_tmp] = true;
                        }
                    }
                } else if(GameScreen.enemyActs)
                {
                    for(int _tmp = 0; _tmp < GameScreen.enemyUnits.length;_tmp++)
                    {
                        if(GameCanvas.rollChance(GameScreen.readSkillValue(GameScreen.skillInUse, 9) + level * GameScreen.readSkillValue(GameScreen.skillInUse, 10)))
                        {
                            GameScreen.monsterHpResults[_tmp] = GameScreen.readSkillValue(GameScreen.skillInUse, 7) +  level * GameScreen.readSkillValue(GameScreen.skillInUse, 8);
                            GameScreen.enemyStunned = false;
                            GameScreen.enemyUnits[_tmp].statusEffects[GameScreen.STATE_STUN][0] = 0;
                            GameScreen.resultTexts[_tmp] += "\u6E05\u9192";
                        } else
                        {
                            GameScreen.missFlags[_tmp] = true;
                        }
                    }
                }
            }
            // Unlike the poison branch of case 2, actionMode 2 here writes the amount only when
            // the roll succeeds.
            if(GameScreen.actionMode == 2)
            {
                if(GameScreen.playerActs)
                {
                    if(GameCanvas.rollChance(GameScreen.readSkillValue(GameScreen.skillInUse, 9) + level * GameScreen.readSkillValue(GameScreen.skillInUse, 10)))
                    {
                        // This debug trace prints field 9, only on a successful roll.
                        System.out.println("Game.getSkillParam(Game.fightUseMagicID, 9 ="+GameScreen.readSkillValue(GameScreen.skillInUse, 9) );
                        GameScreen.playerHpResults[GameScreen.playerTurnTarget] = GameScreen.readSkillValue(GameScreen.skillInUse, 7) +  level * GameScreen.readSkillValue(GameScreen.skillInUse, 8);
                        GameScreen.enemyStunned = true;
                        // A successful roll sets the count at [0] for STATE_STUN to 3 on the target
                        // and sets enemyStunned.
                        GameScreen.enemyUnits[GameScreen.playerTurnTarget].statusEffects[GameScreen.STATE_STUN][0] = 3;
                        GameScreen.resultTexts[GameScreen.playerTurnTarget] += "\u51FB\u6655";
                    } else
                    {
                        GameScreen.missFlags[GameScreen.playerTurnTarget] = true;
                    }
                } else if(GameScreen.enemyActs)
                {
                    // This mirrors the hero side for an enemy acting on the hero at targetIndex,
                    // with the same count of 3.
                    if(GameCanvas.rollChance(GameScreen.readSkillValue(GameScreen.skillInUse, 9) + level * GameScreen.readSkillValue(GameScreen.skillInUse, 10)))
                    {
                        GameScreen.monsterHpResults[GameScreen.targetIndex] = GameScreen.readSkillValue(GameScreen.skillInUse, 7) +  level * GameScreen.readSkillValue(GameScreen.skillInUse, 8);
                        GameScreen.playerStunned = true;
                        GameScreen.playerUnits[GameScreen.targetIndex].statusEffects[GameScreen.STATE_STUN][0] = 3;
                        GameScreen.resultTexts[GameScreen.targetIndex] += "\u51FB\u6655";
                    } else
                    {
                        GameScreen.missFlags[GameScreen.targetIndex] = true;
                    }
                }
            }
            // actionMode 3 rolls once for each opposing slot. Each success sets count 3 and
            // appends the label, and each failure sets missFlags for that slot.
            if(GameScreen.actionMode == 3)
            {
                if(GameScreen.playerActs)
                {
                    for(int l = 0; l < GameScreen.enemyUnits.length; l++)
                    {
                        if(GameCanvas.rollChance(GameScreen.readSkillValue(GameScreen.skillInUse, 9) + level * GameScreen.readSkillValue(GameScreen.skillInUse, 10)))
                        {
                            GameScreen.playerHpResults[l] = GameScreen.readSkillValue(GameScreen.skillInUse, 7) +  level * GameScreen.readSkillValue(GameScreen.skillInUse, 8);
                            GameScreen.enemyStunned = true;
                            GameScreen.enemyUnits[l].statusEffects[GameScreen.STATE_STUN][0] = 3;
                            GameScreen.resultTexts[l] += "\u51FB\u6655";
                        } else
                        {
                            GameScreen.missFlags[l] = true;
                        }
                    }
                } else if(GameScreen.enemyActs)
                {
                    for(int l = 0; l < GameScreen.playerUnits.length; l++)
                    {
                        if(GameCanvas.rollChance(GameScreen.readSkillValue(GameScreen.skillInUse, 9) + level * GameScreen.readSkillValue(GameScreen.skillInUse, 10)))
                        {
                            GameScreen.monsterHpResults[l] = GameScreen.readSkillValue(GameScreen.skillInUse, 7) +  level * GameScreen.readSkillValue(GameScreen.skillInUse, 8);
                            GameScreen.playerStunned = true;
                            GameScreen.playerUnits[l].statusEffects[GameScreen.STATE_STUN][0] = 3;
                            GameScreen.resultTexts[l] += "\u51FB\u6655";
                        } else
                        {
                            GameScreen.missFlags[l] = true;
                        }
                    }
                }
            }
            break;

        // In case 4, a hit writes the first amount from fields 5 and 6 and the second from fields
        // 7 and 8. A share of both is added to the acting side's HP drain, and the sign stored
        // depends on actionMode.
        case 4: // '\004'
            if(GameScreen.actionMode == 0)
            {
                if(GameScreen.playerActs)
                {
                    // missFlags is set straight from the negated roll, so a hit leaves it false,
                    // and the values below are written only then.
                    GameScreen.missFlags[GameScreen.playerTurnTarget] = !GameCanvas.rollChance(GameScreen.readSkillValue(GameScreen.skillInUse, 9) + level * GameScreen.readSkillValue(GameScreen.skillInUse, 10));
                    if(!GameScreen.missFlags[GameScreen.playerTurnTarget])
                    {
                        GameScreen.playerHpResults[GameScreen.playerTurnTarget] = GameScreen.readSkillValue(GameScreen.skillInUse, 5) + level * GameScreen.readSkillValue(GameScreen.skillInUse, 6);
                        GameScreen.playerMpResults[GameScreen.playerTurnTarget] = GameScreen.readSkillValue(GameScreen.skillInUse, 7) +  level * GameScreen.readSkillValue(GameScreen.skillInUse, 8);
                        GameScreen.playerDrainsHp = true;
                        // playerHpDrain takes a fifth of the first value plus a quarter of the second,
                        // read before they are negated. 50 and 20 give 10 + 5 = 15.
                        GameScreen.playerHpDrain = GameScreen.playerHpResults[GameScreen.playerTurnTarget] / 5 + GameScreen.playerMpResults[GameScreen.playerTurnTarget] / 4;
                        // Both values are negated after playerHpDrain is set. The actionMode 0 text
                        // then shows them with their own minus sign.
                        GameScreen.playerHpResults[GameScreen.playerTurnTarget] = -GameScreen.playerHpResults[GameScreen.playerTurnTarget];
                        // After negation, 50 and 20 become -50 and -20. A crit in the text block
                        // then turns them into -75 and -40, and the number text shows -75.
                        GameScreen.playerMpResults[GameScreen.playerTurnTarget] = -GameScreen.playerMpResults[GameScreen.playerTurnTarget];
                    }
                } else if(GameScreen.enemyActs)
                {
                    GameScreen.missFlags[GameScreen.targetIndex] = !GameCanvas.rollChance(GameScreen.readSkillValue(GameScreen.skillInUse, 9) + level * GameScreen.readSkillValue(GameScreen.skillInUse, 10));
                    if(!GameScreen.missFlags[GameScreen.targetIndex])
                    {
                        GameScreen.monsterHpResults[GameScreen.targetIndex] = GameScreen.readSkillValue(GameScreen.skillInUse, 5) +  level * GameScreen.readSkillValue(GameScreen.skillInUse, 6);
                        GameScreen.monsterMpResults[GameScreen.targetIndex] = GameScreen.readSkillValue(GameScreen.skillInUse, 7) +  level * GameScreen.readSkillValue(GameScreen.skillInUse, 8);
                        // enemyDrainsHp and enemyHpDrain are the enemy side's counterparts, set by
                        // the same fifth-plus-quarter rule.
                        GameScreen.enemyDrainsHp = true;
                        GameScreen.enemyHpDrain = GameScreen.monsterHpResults[GameScreen.targetIndex] / 5 + GameScreen.monsterMpResults[GameScreen.targetIndex] / 4;
                        GameScreen.monsterHpResults[GameScreen.targetIndex] = -GameScreen.monsterHpResults[GameScreen.targetIndex];
                        GameScreen.monsterMpResults[GameScreen.targetIndex] = -GameScreen.monsterMpResults[GameScreen.targetIndex];
                    }
                }
            }
            // actionMode 1 rolls for each slot of the acting side itself. Every hit adds its share
            // to the drain total and negates that slot's values.
            if(GameScreen.actionMode == 1)
            {
                if(GameScreen.playerActs)
                {
                    for(int l = 0; l < GameScreen.playerUnits.length; l++)
                    {
                        GameScreen.missFlags[l] = !GameCanvas.rollChance(GameScreen.readSkillValue(GameScreen.skillInUse, 9) + level * GameScreen.readSkillValue(GameScreen.skillInUse, 10));
                        if(!GameScreen.missFlags[l])
                        {
                            GameScreen.playerHpResults[l] = GameScreen.readSkillValue(GameScreen.skillInUse, 5) +  level * GameScreen.readSkillValue(GameScreen.skillInUse, 6);
                            GameScreen.playerMpResults[l] = GameScreen.readSkillValue(GameScreen.skillInUse, 7) + level * GameScreen.readSkillValue(GameScreen.skillInUse, 8);
                            GameScreen.playerDrainsHp = true;
                            // With several targets, += adds each hit onto whatever playerHpDrain
                            // already held. Nothing in this method resets it.
                            GameScreen.playerHpDrain += GameScreen.playerHpResults[l] / 5 + GameScreen.playerMpResults[l] / 4;
                            GameScreen.playerHpResults[l] = -GameScreen.playerHpResults[l];
                            GameScreen.playerMpResults[l] = -GameScreen.playerMpResults[l];
                        }
                    }
                } else if(GameScreen.enemyActs)
                {
                    for(int l = 0; l < GameScreen.enemyUnits.length; l++)
                    {
                        GameScreen.missFlags[l] = !GameCanvas.rollChance(GameScreen.readSkillValue(GameScreen.skillInUse, 9) + level * GameScreen.readSkillValue(GameScreen.skillInUse, 10));
                        if(!GameScreen.missFlags[l])
                        {
                            GameScreen.monsterHpResults[l] = GameScreen.readSkillValue(GameScreen.skillInUse, 5) + level * GameScreen.readSkillValue(GameScreen.skillInUse, 6);
                            GameScreen.monsterMpResults[l] = GameScreen.readSkillValue(GameScreen.skillInUse, 7) + level * GameScreen.readSkillValue(GameScreen.skillInUse, 8);
                            GameScreen.enemyDrainsHp = true;
                            GameScreen.enemyHpDrain += GameScreen.monsterHpResults[l] / 5 + GameScreen.monsterMpResults[l] / 4;
                            GameScreen.monsterHpResults[l] = -GameScreen.monsterHpResults[l];
                            GameScreen.monsterMpResults[l] = -GameScreen.monsterMpResults[l];
                        }
                    }
                }
            }
            // actionMode 2 assigns with = rather than +=, so playerHpDrain ends up holding only
            // this target's share.
            if(GameScreen.actionMode == 2)
            {
                if(GameScreen.playerActs)
                {
                    GameScreen.missFlags[GameScreen.playerTurnTarget] = !GameCanvas.rollChance(GameScreen.readSkillValue(GameScreen.skillInUse, 9) + level * GameScreen.readSkillValue(GameScreen.skillInUse, 10));
                    if(!GameScreen.missFlags[GameScreen.playerTurnTarget])
                    {
                        GameScreen.playerHpResults[GameScreen.playerTurnTarget] = GameScreen.readSkillValue(GameScreen.skillInUse, 5) +  level * GameScreen.readSkillValue(GameScreen.skillInUse, 6);
                        GameScreen.playerMpResults[GameScreen.playerTurnTarget] = GameScreen.readSkillValue(GameScreen.skillInUse, 7) +  level * GameScreen.readSkillValue(GameScreen.skillInUse, 8);
                        GameScreen.playerDrainsHp = true;
                        // For actionMode 2 the values stay positive, and the reversed text below
                        // shows them with "-".
                        GameScreen.playerHpDrain = GameScreen.playerHpResults[GameScreen.playerTurnTarget] / 5 + GameScreen.playerMpResults[GameScreen.playerTurnTarget] / 4;
                    }
                } else if(GameScreen.enemyActs)
                {
                    // This is the enemy-side single-target form: values stay positive and
                    // enemyHpDrain is replaced, not added to.
                    GameScreen.missFlags[GameScreen.targetIndex] = !GameCanvas.rollChance(GameScreen.readSkillValue(GameScreen.skillInUse, 9) + level * GameScreen.readSkillValue(GameScreen.skillInUse, 10));
                    if(!GameScreen.missFlags[GameScreen.targetIndex])
                    {
                        GameScreen.monsterHpResults[GameScreen.targetIndex] = GameScreen.readSkillValue(GameScreen.skillInUse, 5) +  level * GameScreen.readSkillValue(GameScreen.skillInUse, 6);
                        GameScreen.monsterMpResults[GameScreen.targetIndex] = GameScreen.readSkillValue(GameScreen.skillInUse, 7) + level * GameScreen.readSkillValue(GameScreen.skillInUse, 8);
                        GameScreen.enemyDrainsHp = true;
                        GameScreen.enemyHpDrain = GameScreen.monsterHpResults[GameScreen.targetIndex] / 5 + GameScreen.monsterMpResults[GameScreen.targetIndex] / 4;
                    }
                }
            }
            // actionMode 3 adds each opposing slot's share with += and leaves the values positive.
            // Hits of 50/20 and 25/8 add 15 and 7, so the total grows by 22.
            if(GameScreen.actionMode == 3)
            {
                if(GameScreen.playerActs)
                {
                    for(int l = 0; l < GameScreen.enemyUnits.length; l++)
                    {
                        GameScreen.missFlags[l] = !GameCanvas.rollChance(GameScreen.readSkillValue(GameScreen.skillInUse, 9) + level * GameScreen.readSkillValue(GameScreen.skillInUse, 10));
                        if(!GameScreen.missFlags[l])
                        {
                            GameScreen.playerHpResults[l] = GameScreen.readSkillValue(GameScreen.skillInUse, 5) +  level * GameScreen.readSkillValue(GameScreen.skillInUse, 6);
                            GameScreen.playerMpResults[l] = GameScreen.readSkillValue(GameScreen.skillInUse, 7) + level * GameScreen.readSkillValue(GameScreen.skillInUse, 8);
                            GameScreen.playerDrainsHp = true;
                            GameScreen.playerHpDrain += GameScreen.playerHpResults[l] / 5 + GameScreen.playerMpResults[l] / 4;
                        }
                    }
                } else if(GameScreen.enemyActs)
                {
                    for(int l = 0; l < GameScreen.playerUnits.length; l++)
                    {
                        GameScreen.missFlags[l] = !GameCanvas.rollChance(GameScreen.readSkillValue(GameScreen.skillInUse, 9) + level * GameScreen.readSkillValue(GameScreen.skillInUse, 10));
                        if(!GameScreen.missFlags[l])
                        {
                            GameScreen.monsterHpResults[l] = GameScreen.readSkillValue(GameScreen.skillInUse, 5) + level * GameScreen.readSkillValue(GameScreen.skillInUse, 6);
                            GameScreen.monsterMpResults[l] = GameScreen.readSkillValue(GameScreen.skillInUse, 7) + level * GameScreen.readSkillValue(GameScreen.skillInUse, 8);
                            GameScreen.enemyDrainsHp = true;
                            GameScreen.enemyHpDrain += GameScreen.monsterHpResults[l] / 5 + GameScreen.monsterMpResults[l] / 4;
                        }
                    }
                }
            }
            break;

        // case 5 follows case 4 step for step, but it feeds playerMpDrain and enemyMpDrain and
        // sets the DrainsMp flags. The HP drain fields are left untouched.
        case 5: // '\005'
            if(GameScreen.actionMode == 0)
            {
                if(GameScreen.playerActs)
                {
                    GameScreen.missFlags[GameScreen.playerTurnTarget] = !GameCanvas.rollChance(GameScreen.readSkillValue(GameScreen.skillInUse, 9) + level * GameScreen.readSkillValue(GameScreen.skillInUse, 10));
                    if(!GameScreen.missFlags[GameScreen.playerTurnTarget])
                    {
                        GameScreen.playerHpResults[GameScreen.playerTurnTarget] = GameScreen.readSkillValue(GameScreen.skillInUse, 5) + level * GameScreen.readSkillValue(GameScreen.skillInUse, 6);
                        GameScreen.playerMpResults[GameScreen.playerTurnTarget] = GameScreen.readSkillValue(GameScreen.skillInUse, 7) + level * GameScreen.readSkillValue(GameScreen.skillInUse, 8);
                        GameScreen.playerDrainsMp = true;
                        // This is the same fifth-plus-quarter rule as case 4, written into
                        // playerMpDrain before negation.
                        GameScreen.playerMpDrain = GameScreen.playerHpResults[GameScreen.playerTurnTarget] / 5 + GameScreen.playerMpResults[GameScreen.playerTurnTarget] / 4;
                        GameScreen.playerHpResults[GameScreen.playerTurnTarget] = -GameScreen.playerHpResults[GameScreen.playerTurnTarget];
                        GameScreen.playerMpResults[GameScreen.playerTurnTarget] = -GameScreen.playerMpResults[GameScreen.playerTurnTarget];
                    }
                } else if(GameScreen.enemyActs)
                {
                    GameScreen.missFlags[GameScreen.targetIndex] = !GameCanvas.rollChance(GameScreen.readSkillValue(GameScreen.skillInUse, 9) + level * GameScreen.readSkillValue(GameScreen.skillInUse, 10));
                    if(!GameScreen.missFlags[GameScreen.targetIndex])
                    {
                        GameScreen.monsterHpResults[GameScreen.targetIndex] = GameScreen.readSkillValue(GameScreen.skillInUse, 5) +  level * GameScreen.readSkillValue(GameScreen.skillInUse, 6);
                        GameScreen.monsterMpResults[GameScreen.targetIndex] = GameScreen.readSkillValue(GameScreen.skillInUse, 7) +  level * GameScreen.readSkillValue(GameScreen.skillInUse, 8);
                        GameScreen.enemyDrainsMp = true;
                        // This is the same rule written into enemyMpDrain for the enemyActs
                        // side.
                        GameScreen.enemyMpDrain = GameScreen.monsterHpResults[GameScreen.targetIndex] / 5 + GameScreen.monsterMpResults[GameScreen.targetIndex] / 4;
                        GameScreen.monsterHpResults[GameScreen.targetIndex] = -GameScreen.monsterHpResults[GameScreen.targetIndex];
                        GameScreen.monsterMpResults[GameScreen.targetIndex] = -GameScreen.monsterMpResults[GameScreen.targetIndex];
                    }
                }
            }
            if(GameScreen.actionMode == 1)
            {
                if(GameScreen.playerActs)
                {
                    for(int l = 0; l < GameScreen.playerUnits.length; l++)
                    {
                        GameScreen.missFlags[l] = !GameCanvas.rollChance(GameScreen.readSkillValue(GameScreen.skillInUse, 9) + level * GameScreen.readSkillValue(GameScreen.skillInUse, 10));
                        if(!GameScreen.missFlags[l])
                        {
                            GameScreen.playerHpResults[l] = GameScreen.readSkillValue(GameScreen.skillInUse, 5) + level * GameScreen.readSkillValue(GameScreen.skillInUse, 6);
                            GameScreen.playerMpResults[l] = GameScreen.readSkillValue(GameScreen.skillInUse, 7) + level * GameScreen.readSkillValue(GameScreen.skillInUse, 8);
                            GameScreen.playerDrainsMp = true;
                            // += adds onto whatever playerMpDrain already held, so two hits of
                            // 50/20 add 15 each, 30 in all.
                            GameScreen.playerMpDrain += GameScreen.playerHpResults[l] / 5 +  GameScreen.playerMpResults[l] / 4;
                            GameScreen.playerHpResults[l] = -GameScreen.playerHpResults[l];
                            GameScreen.playerMpResults[l] = -GameScreen.playerMpResults[l];
                        }
                    }
                } else if(GameScreen.enemyActs)
                {
                    for(int l = 0; l < GameScreen.enemyUnits.length; l++)
                    {
                        GameScreen.missFlags[l] = !GameCanvas.rollChance(GameScreen.readSkillValue(GameScreen.skillInUse, 9) + level * GameScreen.readSkillValue(GameScreen.skillInUse, 10));
                        if(!GameScreen.missFlags[l])
                        {
                            GameScreen.monsterHpResults[l] = GameScreen.readSkillValue(GameScreen.skillInUse, 5) + level * GameScreen.readSkillValue(GameScreen.skillInUse, 6);
                            GameScreen.monsterMpResults[l] = GameScreen.readSkillValue(GameScreen.skillInUse, 7) + level * GameScreen.readSkillValue(GameScreen.skillInUse, 8);
                            GameScreen.enemyDrainsMp = true;
                            GameScreen.enemyMpDrain += GameScreen.monsterHpResults[l] / 5 + GameScreen.monsterMpResults[l] / 4;
                            GameScreen.monsterHpResults[l] = -GameScreen.monsterHpResults[l];
                            GameScreen.monsterMpResults[l] = -GameScreen.monsterMpResults[l];
                        }
                    }
                }
            }
            if(GameScreen.actionMode == 2)
            {
                if(GameScreen.playerActs)
                {
                    GameScreen.missFlags[GameScreen.playerTurnTarget] = !GameCanvas.rollChance(GameScreen.readSkillValue(GameScreen.skillInUse, 9) + level * GameScreen.readSkillValue(GameScreen.skillInUse, 10));
                    if(!GameScreen.missFlags[GameScreen.playerTurnTarget])
                    {
                        GameScreen.playerHpResults[GameScreen.playerTurnTarget] = GameScreen.readSkillValue(GameScreen.skillInUse, 5) + level * GameScreen.readSkillValue(GameScreen.skillInUse, 6);
                        GameScreen.playerMpResults[GameScreen.playerTurnTarget] = GameScreen.readSkillValue(GameScreen.skillInUse, 7) + level * GameScreen.readSkillValue(GameScreen.skillInUse, 8);
                        GameScreen.playerDrainsMp = true;
                        // The single-target form assigns with =, which replaces any earlier total
                        // in playerMpDrain.
                        GameScreen.playerMpDrain = GameScreen.playerHpResults[GameScreen.playerTurnTarget] / 5 +  GameScreen.playerMpResults[GameScreen.playerTurnTarget] / 4;
                    }
                } else if(GameScreen.enemyActs)
                {
                    GameScreen.missFlags[GameScreen.targetIndex] = !GameCanvas.rollChance(GameScreen.readSkillValue(GameScreen.skillInUse, 9) + level * GameScreen.readSkillValue(GameScreen.skillInUse, 10));
                    if(!GameScreen.missFlags[GameScreen.targetIndex])
                    {
                        GameScreen.monsterHpResults[GameScreen.targetIndex] = GameScreen.readSkillValue(GameScreen.skillInUse, 5) +  level * GameScreen.readSkillValue(GameScreen.skillInUse, 6);
                        GameScreen.monsterMpResults[GameScreen.targetIndex] = GameScreen.readSkillValue(GameScreen.skillInUse, 7) +  level * GameScreen.readSkillValue(GameScreen.skillInUse, 8);
                        GameScreen.enemyDrainsMp = true;
                        GameScreen.enemyMpDrain = GameScreen.monsterHpResults[GameScreen.targetIndex] / 5 + GameScreen.monsterMpResults[GameScreen.targetIndex] / 4;
                    }
                }
            }
            if(GameScreen.actionMode == 3)
            {
                if(GameScreen.playerActs)
                {
                    for(int l = 0; l < GameScreen.enemyUnits.length; l++)
                    {
                        GameScreen.missFlags[l] = !GameCanvas.rollChance(GameScreen.readSkillValue(GameScreen.skillInUse, 9) + level * GameScreen.readSkillValue(GameScreen.skillInUse, 10));
                        if(!GameScreen.missFlags[l])
                        {
                            GameScreen.playerHpResults[l] = GameScreen.readSkillValue(GameScreen.skillInUse, 5) +  level * GameScreen.readSkillValue(GameScreen.skillInUse, 6);
                            GameScreen.playerMpResults[l] = GameScreen.readSkillValue(GameScreen.skillInUse, 7) + level * GameScreen.readSkillValue(GameScreen.skillInUse, 8);
                            GameScreen.playerDrainsMp = true;
                            GameScreen.playerMpDrain += GameScreen.playerHpResults[l] / 5 + GameScreen.playerMpResults[l] / 4;
                        }
                    }
                } else if(GameScreen.enemyActs)
                {
                    for(int l = 0; l < GameScreen.playerUnits.length; l++)
                    {
                        GameScreen.missFlags[l] = !GameCanvas.rollChance(GameScreen.readSkillValue(GameScreen.skillInUse, 9) + level * GameScreen.readSkillValue(GameScreen.skillInUse, 10));
                        if(!GameScreen.missFlags[l])
                        {
                            GameScreen.monsterHpResults[l] = GameScreen.readSkillValue(GameScreen.skillInUse, 5) +  level * GameScreen.readSkillValue(GameScreen.skillInUse, 6);
                            GameScreen.monsterMpResults[l] = GameScreen.readSkillValue(GameScreen.skillInUse, 7) + level * GameScreen.readSkillValue(GameScreen.skillInUse, 8);
                            GameScreen.enemyDrainsMp = true;
                            GameScreen.enemyMpDrain += GameScreen.monsterHpResults[l] / 5 + GameScreen.monsterMpResults[l] / 4;
                        }
                    }
                }
            }
            break;

        // case 6 multiplies both amounts by a factor built from fields 3 and 4. Take fields 5 and
        // 6 at 5 and 3, fields 3 and 4 at 2 and 1, and level 2. The first amount is then (5 + 6)
        // times (2 + 2), which is 44.
        case 6: // '\006'
            // actionMode 0 and 2 share this branch, and the values are written even when the roll
            // misses. Only the actionMode 0 text reads missFlags, so under actionMode 2 a miss
            // still shows its number.
            if(GameScreen.actionMode == 0 || GameScreen.actionMode == 2)
            {
                if(GameScreen.playerActs)
                {
                    GameScreen.missFlags[GameScreen.playerTurnTarget] = !GameCanvas.rollChance(GameScreen.readSkillValue(GameScreen.skillInUse, 9) + level * GameScreen.readSkillValue(GameScreen.skillInUse, 10));
                    GameScreen.playerHpResults[GameScreen.playerTurnTarget] = GameScreen.readSkillValue(GameScreen.skillInUse, 5) + level * GameScreen.readSkillValue(GameScreen.skillInUse, 6);
                    GameScreen.playerMpResults[GameScreen.playerTurnTarget] = GameScreen.readSkillValue(GameScreen.skillInUse, 7) + level * GameScreen.readSkillValue(GameScreen.skillInUse, 8);
                    // The factor is applied after the base and level parts are summed, so it
                    // scales both parts alike.
                    GameScreen.playerHpResults[GameScreen.playerTurnTarget] *= GameScreen.readSkillValue(GameScreen.skillInUse, 3) + level * GameScreen.readSkillValue(GameScreen.skillInUse, 4);
                    GameScreen.playerMpResults[GameScreen.playerTurnTarget] *= GameScreen.readSkillValue(GameScreen.skillInUse, 3) + level * GameScreen.readSkillValue(GameScreen.skillInUse, 4);
                } else if(GameScreen.enemyActs)
                {
                    GameScreen.missFlags[GameScreen.targetIndex] = !GameCanvas.rollChance(GameScreen.readSkillValue(GameScreen.skillInUse, 9) + level * GameScreen.readSkillValue(GameScreen.skillInUse, 10));
                    GameScreen.monsterHpResults[GameScreen.targetIndex] = GameScreen.readSkillValue(GameScreen.skillInUse, 5) +  level * GameScreen.readSkillValue(GameScreen.skillInUse, 6);
                    GameScreen.monsterMpResults[GameScreen.targetIndex] = GameScreen.readSkillValue(GameScreen.skillInUse, 7) +  level * GameScreen.readSkillValue(GameScreen.skillInUse, 8);
                    GameScreen.monsterHpResults[GameScreen.targetIndex] *= GameScreen.readSkillValue(GameScreen.skillInUse, 3) + level * GameScreen.readSkillValue(GameScreen.skillInUse, 4);
                    GameScreen.monsterMpResults[GameScreen.targetIndex] *= GameScreen.readSkillValue(GameScreen.skillInUse, 3) + level * GameScreen.readSkillValue(GameScreen.skillInUse, 4);
                }
            }
            // actionMode 1 writes each slot's values before rolling for it. The roll decides only
            // missFlags, which the text block then uses to hide the number.
            if(GameScreen.actionMode == 1)
            {
                if(GameScreen.playerActs)
                {
                    for(int l = 0; l < GameScreen.playerUnits.length; l++)
                    {
                        GameScreen.playerHpResults[l] = GameScreen.readSkillValue(GameScreen.skillInUse, 5) + level * GameScreen.readSkillValue(GameScreen.skillInUse, 6);
                        GameScreen.playerMpResults[l] = GameScreen.readSkillValue(GameScreen.skillInUse, 7) + level * GameScreen.readSkillValue(GameScreen.skillInUse, 8);
                        GameScreen.playerHpResults[l] *= GameScreen.readSkillValue(GameScreen.skillInUse, 3) + level * GameScreen.readSkillValue(GameScreen.skillInUse, 4);
                        GameScreen.playerMpResults[l] *= GameScreen.readSkillValue(GameScreen.skillInUse, 3) + level * GameScreen.readSkillValue(GameScreen.skillInUse, 4);
                        GameScreen.missFlags[l] = !GameCanvas.rollChance(GameScreen.readSkillValue(GameScreen.skillInUse, 9) + level * GameScreen.readSkillValue(GameScreen.skillInUse, 10));
                    }
                } else if(GameScreen.enemyActs)
                {
                    for(int l = 0; l < GameScreen.enemyUnits.length; l++)
                    {
                        GameScreen.monsterHpResults[l] = GameScreen.readSkillValue(GameScreen.skillInUse, 5) + level * GameScreen.readSkillValue(GameScreen.skillInUse, 6);
                        GameScreen.monsterMpResults[l] = GameScreen.readSkillValue(GameScreen.skillInUse, 7) + level * GameScreen.readSkillValue(GameScreen.skillInUse, 8);
                        GameScreen.monsterHpResults[l] *= GameScreen.readSkillValue(GameScreen.skillInUse, 3) + level * GameScreen.readSkillValue(GameScreen.skillInUse, 4);
                        GameScreen.monsterMpResults[l] *= GameScreen.readSkillValue(GameScreen.skillInUse, 3) + level * GameScreen.readSkillValue(GameScreen.skillInUse, 4);
                        GameScreen.missFlags[l] = !GameCanvas.rollChance(GameScreen.readSkillValue(GameScreen.skillInUse, 9) + level * GameScreen.readSkillValue(GameScreen.skillInUse, 10));
                    }
                }
            }
            // In actionMode 3 the roll again sets only missFlags. The actionMode 3 text does not
            // read missFlags, so every live slot's number is shown.
            if(GameScreen.actionMode == 3)
            {
                if(GameScreen.playerActs)
                {
                    for(int l = 0; l < GameScreen.enemyUnits.length; l++)
                    {
                        GameScreen.playerHpResults[l] = GameScreen.readSkillValue(GameScreen.skillInUse, 5) +  level * GameScreen.readSkillValue(GameScreen.skillInUse, 6);
                        GameScreen.playerMpResults[l] = GameScreen.readSkillValue(GameScreen.skillInUse, 7) + level * GameScreen.readSkillValue(GameScreen.skillInUse, 8);
                        GameScreen.playerHpResults[l] *= GameScreen.readSkillValue(GameScreen.skillInUse, 3) + level * GameScreen.readSkillValue(GameScreen.skillInUse, 4);
                        GameScreen.playerMpResults[l] *= GameScreen.readSkillValue(GameScreen.skillInUse, 3) + level * GameScreen.readSkillValue(GameScreen.skillInUse, 4);
                        GameScreen.missFlags[l] = !GameCanvas.rollChance(GameScreen.readSkillValue(GameScreen.skillInUse, 9) + level * GameScreen.readSkillValue(GameScreen.skillInUse, 10));
                    }
                } else if(GameScreen.enemyActs)
                {
                    for(int l = 0; l < GameScreen.playerUnits.length; l++)
                    {
                        GameScreen.monsterHpResults[l] = GameScreen.readSkillValue(GameScreen.skillInUse, 5) +  level * GameScreen.readSkillValue(GameScreen.skillInUse, 6);
                        GameScreen.monsterMpResults[l] = GameScreen.readSkillValue(GameScreen.skillInUse, 7) +  level * GameScreen.readSkillValue(GameScreen.skillInUse, 8);
                        GameScreen.monsterHpResults[l] *= GameScreen.readSkillValue(GameScreen.skillInUse, 3) + level * GameScreen.readSkillValue(GameScreen.skillInUse, 4);
                        GameScreen.monsterMpResults[l] *= GameScreen.readSkillValue(GameScreen.skillInUse, 3) + level * GameScreen.readSkillValue(GameScreen.skillInUse, 4);
                        GameScreen.missFlags[l] = !GameCanvas.rollChance(GameScreen.readSkillValue(GameScreen.skillInUse, 9) + level * GameScreen.readSkillValue(GameScreen.skillInUse, 10));
                    }
                }
            }
            break;

        // case 7 sets the attackBuffIndex entry with count 4 at [0]. The value is positive on the
        // acting side in actionMode 0 and 1, and negative on the opposing side in actionMode 2 and
        // 3.
        case 7: // '\007'
            if(GameScreen.actionMode == 0)
            {
                if(GameScreen.playerActs)
                {
                    // The effect entry at attackBuffIndex is written only when field 5 is above zero. With
                    // field 5 at zero or less, the skill leaves it unchanged.
                    if(GameScreen.readSkillValue(GameScreen.skillInUse, 5) > 0)
                    {
                        GameScreen.playerUnits[GameScreen.playerTurnTarget].statusEffects[GameScreen.attackBuffIndex][0] = 4;
                        // With field 5 at 6, field 6 at 2 and level 3, [1] becomes 12.
                        GameScreen.playerUnits[GameScreen.playerTurnTarget].statusEffects[GameScreen.attackBuffIndex][1] =  GameScreen.readSkillValue(GameScreen.skillInUse, 5) + level * GameScreen.readSkillValue(GameScreen.skillInUse, 6);
                        GameScreen.resultTexts[GameScreen.playerTurnTarget] += "\u653b\u51fb\u589e\u52a0";
                    }
                } else if(GameScreen.enemyActs)
                {
                    if(GameScreen.readSkillValue(GameScreen.skillInUse, 5) > 0)
                    {
                        GameScreen.enemyUnits[GameScreen.targetIndex].statusEffects[GameScreen.attackBuffIndex][0] = 4;
                        GameScreen.enemyUnits[GameScreen.targetIndex].statusEffects[GameScreen.attackBuffIndex][1] = GameScreen.readSkillValue(GameScreen.skillInUse, 5) +  level * GameScreen.readSkillValue(GameScreen.skillInUse, 6);
                        GameScreen.resultTexts[GameScreen.targetIndex] += "\u653b\u51fb\u589e\u52a0";
                    }
                }
            }
            if(GameScreen.actionMode == 2)
            {
                if(GameScreen.playerActs)
                {
                    if(GameScreen.readSkillValue(GameScreen.skillInUse, 5) > 0)
                    {
                        GameScreen.enemyUnits[GameScreen.playerTurnTarget].statusEffects[GameScreen.attackBuffIndex][0] = 4;
                        // The same sum is negated here, so field 5 at 6, field 6 at 2 and level 3
                        // store -12.
                        GameScreen.enemyUnits[GameScreen.playerTurnTarget].statusEffects[GameScreen.attackBuffIndex][1] = -(GameScreen.readSkillValue(GameScreen.skillInUse, 5) +  level * GameScreen.readSkillValue(GameScreen.skillInUse, 6));
                        GameScreen.resultTexts[GameScreen.playerTurnTarget] += "\u653b\u51fb\u964d\u4f4e";
                    }
                } else if(GameScreen.enemyActs)
                {
                    if(GameScreen.readSkillValue(GameScreen.skillInUse, 5) > 0)
                    {
                        GameScreen.playerUnits[GameScreen.targetIndex].statusEffects[GameScreen.attackBuffIndex][0] = 4;
                        GameScreen.playerUnits[GameScreen.targetIndex].statusEffects[GameScreen.attackBuffIndex][1] = -(GameScreen.readSkillValue(GameScreen.skillInUse, 5) +  level * GameScreen.readSkillValue(GameScreen.skillInUse, 6));
                        GameScreen.resultTexts[GameScreen.targetIndex] += "\u653b\u51fb\u964d\u4f4e";
                    }
                }
            }
            // The field 5 test sits inside the loop but does not depend on l, so every slot gets
            // the same outcome.
            if(GameScreen.actionMode == 1)
            {
                if(GameScreen.playerActs)
                {
                    for(int l = 0; l < GameScreen.playerUnits.length; l++)
                    {
                        if(GameScreen.readSkillValue(GameScreen.skillInUse, 5) > 0)
                        {
                            GameScreen.playerUnits[l].statusEffects[GameScreen.attackBuffIndex][0] = 4;
                            GameScreen.playerUnits[l].statusEffects[GameScreen.attackBuffIndex][1] = GameScreen.readSkillValue(GameScreen.skillInUse, 5) +  level * GameScreen.readSkillValue(GameScreen.skillInUse, 6);
                            GameScreen.resultTexts[l] += "\u653b\u51fb\u589e\u52a0";
                        }
                    }
                } else if(GameScreen.enemyActs)
                {
                    for(int l = 0; l < GameScreen.enemyUnits.length; l++)
                    {
                        if(GameScreen.readSkillValue(GameScreen.skillInUse, 5) > 0)
                        {
                            GameScreen.enemyUnits[l].statusEffects[GameScreen.attackBuffIndex][0] = 4;
                            GameScreen.enemyUnits[l].statusEffects[GameScreen.attackBuffIndex][1] = GameScreen.readSkillValue(GameScreen.skillInUse, 5) +  level * GameScreen.readSkillValue(GameScreen.skillInUse, 6);
                            GameScreen.resultTexts[l] += "\u653b\u51fb\u589e\u52a0";
                        }
                    }
                }
            }
            if(GameScreen.actionMode == 3)
            {
                if(GameScreen.playerActs)
                {
                    for(int l = 0; l < GameScreen.enemyUnits.length; l++)
                    {
                        if(GameScreen.readSkillValue(GameScreen.skillInUse, 5) > 0)
                        {
                            GameScreen.enemyUnits[l].statusEffects[GameScreen.attackBuffIndex][0] = 4;
                            GameScreen.enemyUnits[l].statusEffects[GameScreen.attackBuffIndex][1] = -(GameScreen.readSkillValue(GameScreen.skillInUse, 5) +  level * GameScreen.readSkillValue(GameScreen.skillInUse, 6));
                            GameScreen.resultTexts[l] += "\u653b\u51fb\u964d\u4f4e";
                        }
                    }
                } else if(GameScreen.enemyActs)
                {
                    for(int l = 0; l < GameScreen.playerUnits.length; l++)
                    {
                        if(GameScreen.readSkillValue(GameScreen.skillInUse, 5) > 0)
                        {
                            GameScreen.playerUnits[l].statusEffects[GameScreen.attackBuffIndex][0] = 4;
                            GameScreen.playerUnits[l].statusEffects[GameScreen.attackBuffIndex][1] = -(GameScreen.readSkillValue(GameScreen.skillInUse, 5) +  level * GameScreen.readSkillValue(GameScreen.skillInUse, 6));
                            GameScreen.resultTexts[l] += "\u653b\u51fb\u964d\u4f4e";
                        }
                    }
                }
            }
            break;

        // case 8 writes the effect row chosen by field 4, counting from 1, so field 4 must be at
        // least 1 and no more than the number of rows. A field 4 of 3 writes row 2, and the count
        // at [0] is set to 4.
        case 8: // '\b'
            if(GameScreen.actionMode == 0)
            {
                if(GameScreen.playerActs)
                {
                    GameScreen.playerUnits[GameScreen.playerTurnTarget].statusEffects[GameScreen.readSkillValue(GameScreen.skillInUse, 4) - 1][0] = 4;
                    GameScreen.playerUnits[GameScreen.playerTurnTarget].statusEffects[GameScreen.readSkillValue(GameScreen.skillInUse, 4) - 1][1] = GameScreen.readSkillValue(GameScreen.skillInUse, 5) +  level * GameScreen.readSkillValue(GameScreen.skillInUse, 6);
                } else if(GameScreen.enemyActs)
                {
                    GameScreen.enemyUnits[GameScreen.targetIndex].statusEffects[GameScreen.readSkillValue(GameScreen.skillInUse, 4) - 1][0] = 4;
                    GameScreen.enemyUnits[GameScreen.targetIndex].statusEffects[GameScreen.readSkillValue(GameScreen.skillInUse, 4) - 1][1] = GameScreen.readSkillValue(GameScreen.skillInUse, 5) +  level * GameScreen.readSkillValue(GameScreen.skillInUse, 6);
                }
            }
            if(GameScreen.actionMode == 2)
            {
                if(GameScreen.playerActs)
                {
                    // This debug trace prints the row index before it is used.
                    System.out.println(GameScreen.readSkillValue(GameScreen.skillInUse, 4) - 1);
                    GameScreen.enemyUnits[GameScreen.playerTurnTarget].statusEffects[GameScreen.readSkillValue(GameScreen.skillInUse, 4) - 1][0] = 4;
                    // The opposing-target form stores the negated sum, so field 5 at 10, field 6
                    // at 2 and level 5 store -20.
                    GameScreen.enemyUnits[GameScreen.playerTurnTarget].statusEffects[GameScreen.readSkillValue(GameScreen.skillInUse, 4) - 1][1] = -(GameScreen.readSkillValue(GameScreen.skillInUse, 5) +  level * GameScreen.readSkillValue(GameScreen.skillInUse, 6));
                } else if(GameScreen.enemyActs)
                {
                    GameScreen.playerUnits[GameScreen.targetIndex].statusEffects[GameScreen.readSkillValue(GameScreen.skillInUse, 4) - 1][0] = 4;
                    GameScreen.playerUnits[GameScreen.targetIndex].statusEffects[GameScreen.readSkillValue(GameScreen.skillInUse, 4) - 1][1] = -(GameScreen.readSkillValue(GameScreen.skillInUse, 5) +  level * GameScreen.readSkillValue(GameScreen.skillInUse, 6));
                }
            }
            if(GameScreen.actionMode == 1)
            {
                if(GameScreen.playerActs)
                {
                    // Slots with downFlags set are skipped here and keep their current entry.
                    for(int l = 0; l < GameScreen.playerUnits.length; l++)
                        if(!GameScreen.downFlags[l])
                        {
                            GameScreen.playerUnits[l].statusEffects[GameScreen.readSkillValue(GameScreen.skillInUse, 4) - 1][0] = 4;
                            GameScreen.playerUnits[l].statusEffects[GameScreen.readSkillValue(GameScreen.skillInUse, 4) - 1][1] = GameScreen.readSkillValue(GameScreen.skillInUse, 5) +  level * GameScreen.readSkillValue(GameScreen.skillInUse, 6);
                        }

                } else if(GameScreen.enemyActs)
                {
                    // The enemy side has no downed-slot test, so it writes every slot of
                    // enemyUnits, including those with isDead set.
                    for(int l = 0; l < GameScreen.enemyUnits.length; l++)
                    {
                        GameScreen.enemyUnits[l].statusEffects[GameScreen.readSkillValue(GameScreen.skillInUse, 4) - 1][0] = 4;
                        GameScreen.enemyUnits[l].statusEffects[GameScreen.readSkillValue(GameScreen.skillInUse, 4) - 1][1] = GameScreen.readSkillValue(GameScreen.skillInUse, 5) +  level * GameScreen.readSkillValue(GameScreen.skillInUse, 6);
                    }

                }
            }
            // Only the hero side appends a label here, and only the enemy side tests field 5. With
            // field 5 at zero or less, every enemy row is still lowered, while every hero row is
            // left unchanged.
            if(GameScreen.actionMode == 3)
            {
                if(GameScreen.playerActs)
                {
                    for(int l = 0; l < GameScreen.enemyUnits.length; l++)
                    {
                        GameScreen.enemyUnits[l].statusEffects[GameScreen.readSkillValue(GameScreen.skillInUse, 4) - 1][0] = 4;
                        GameScreen.enemyUnits[l].statusEffects[GameScreen.readSkillValue(GameScreen.skillInUse, 4) - 1][1] = -(GameScreen.readSkillValue(GameScreen.skillInUse, 5) +  level * GameScreen.readSkillValue(GameScreen.skillInUse, 6));
                        GameScreen.resultTexts[l] += "\u654F\u6377\u964D\u4F4E";
                    }
                } else if(GameScreen.enemyActs)
                {
                    for(int l = 0; l < GameScreen.playerUnits.length; l++)
                        if(GameScreen.readSkillValue(GameScreen.skillInUse, 5) > 0)
                        {
                            GameScreen.playerUnits[l].statusEffects[GameScreen.readSkillValue(GameScreen.skillInUse, 4) - 1][0] = 4;
                            GameScreen.playerUnits[l].statusEffects[GameScreen.readSkillValue(GameScreen.skillInUse, 4) - 1][1] = -(GameScreen.readSkillValue(GameScreen.skillInUse, 5) +  level * GameScreen.readSkillValue(GameScreen.skillInUse, 6));
                        }

                }
            }
            break;

        // case 9 zeroes effect rows. In actionMode 0 and 1 it acts on the acting side's own units
        // and targets negative [1] values. In actionMode 2 and 3 it acts on opposing units and
        // targets positive ones.
        case 9: // '\t'
            if(GameScreen.actionMode == 0)
            {
                // This debug trace prints on every actionMode 0 pass.
                System.out.println("-------------1111");
                if(GameScreen.playerActs)
                {
                    // A field 4 above zero clears that single entry, numbered from 1. Zero or less
                    // walks entries 0 to 6, so each statusEffects must have at least seven rows.
                    if(GameScreen.readSkillValue(GameScreen.skillInUse, 4) > 0)
                    {
                        // A field 4 of 6 or 7 clears its row whatever the row holds; any other
                        // field 4 clears the row only when [1] is below zero. With field 4 at 3
                        // and row 2 holding -5, the row is zeroed; if it holds 5, it is kept.
                        if(GameScreen.playerUnits[GameScreen.playerTurnTarget].statusEffects[GameScreen.readSkillValue(GameScreen.skillInUse, 4) - 1][1] < 0 || GameScreen.readSkillValue(GameScreen.skillInUse, 4) == 6 || GameScreen.readSkillValue(GameScreen.skillInUse, 4) == 7)
                        {
                            GameScreen.playerUnits[GameScreen.playerTurnTarget].statusEffects[GameScreen.readSkillValue(GameScreen.skillInUse, 4) - 1][0] = 0;
                            GameScreen.playerUnits[GameScreen.playerTurnTarget].statusEffects[GameScreen.readSkillValue(GameScreen.skillInUse, 4) - 1][1] = 0;
                        }
                    } else
                    {
                        // This debug trace prints only in the walk branch.
                        System.out.println("-------------22222");
                        // This walk clears rows 5 and 6 whatever they hold, which matches field 4
                        // of 6 and 7 in the single-row branch.
                        for(int l = 0; l < 7; l++)
                            if(GameScreen.playerUnits[GameScreen.playerTurnTarget].statusEffects[l][1] < 0 || l == 5 || l == 6)
                            {
                                GameScreen.playerUnits[GameScreen.playerTurnTarget].statusEffects[l][0] = 0;
                                GameScreen.playerUnits[GameScreen.playerTurnTarget].statusEffects[l][1] = 0;
                            }

                    }
                } else if(GameScreen.enemyActs)
                {
                    // This mirrors the hero side for the enemy at targetIndex, with the same
                    // rules.
                    if(GameScreen.readSkillValue(GameScreen.skillInUse, 4) > 0)
                    {
                        if(GameScreen.enemyUnits[GameScreen.targetIndex].statusEffects[GameScreen.readSkillValue(GameScreen.skillInUse, 4) - 1][1] < 0 || GameScreen.readSkillValue(GameScreen.skillInUse, 4) == 6 || GameScreen.readSkillValue(GameScreen.skillInUse, 4) == 7)
                        {
                            GameScreen.enemyUnits[GameScreen.targetIndex].statusEffects[GameScreen.readSkillValue(GameScreen.skillInUse, 4) - 1][0] = 0;
                            GameScreen.enemyUnits[GameScreen.targetIndex].statusEffects[GameScreen.readSkillValue(GameScreen.skillInUse, 4) - 1][1] = 0;
                        }
                    } else
                    {
                        for(int l = 0; l < 7; l++)
                            if(GameScreen.enemyUnits[GameScreen.targetIndex].statusEffects[l][1] < 0 || l == 5 || l == 6)
                            {
                                GameScreen.enemyUnits[GameScreen.targetIndex].statusEffects[l][0] = 0;
                                GameScreen.enemyUnits[GameScreen.targetIndex].statusEffects[l][1] = 0;
                            }

                    }
                }
            }
            if(GameScreen.actionMode == 2)
            {
                if(GameScreen.playerActs)
                {
                    if(GameScreen.readSkillValue(GameScreen.skillInUse, 4) > 0)
                    {
                        // On the opposing side the test is reversed: only a positive [1] is
                        // cleared, and a field 4 of 6 or 7 clears nothing. With field 4 at 2 and
                        // row 1 holding 8, the row is zeroed.
                        if(GameScreen.enemyUnits[GameScreen.playerTurnTarget].statusEffects[GameScreen.readSkillValue(GameScreen.skillInUse, 4) - 1][1] > 0 && (GameScreen.readSkillValue(GameScreen.skillInUse, 4) != 6 && GameScreen.readSkillValue(GameScreen.skillInUse, 4) != 7))
                        {
                            GameScreen.enemyUnits[GameScreen.playerTurnTarget].statusEffects[GameScreen.readSkillValue(GameScreen.skillInUse, 4) - 1][0] = 0;
                            GameScreen.enemyUnits[GameScreen.playerTurnTarget].statusEffects[GameScreen.readSkillValue(GameScreen.skillInUse, 4) - 1][1] = 0;
                        }
                    } else
                    {
                        // Field 4 is already zero or less in this walk, so the 6-or-7 part of the
                        // test always passes. Every row from 0 to 6 with a positive [1] is zeroed.
                        for(int l = 0; l < 7; l++)
                            if(GameScreen.enemyUnits[GameScreen.playerTurnTarget].statusEffects[l][1] > 0 && (GameScreen.readSkillValue(GameScreen.skillInUse, 4) != 6 && GameScreen.readSkillValue(GameScreen.skillInUse, 4) != 7))
                            {
                                GameScreen.enemyUnits[GameScreen.playerTurnTarget].statusEffects[l][0] = 0;
                                GameScreen.enemyUnits[GameScreen.playerTurnTarget].statusEffects[l][1] = 0;
                            }

                    }
                } else if(GameScreen.enemyActs)
                {
                    if(GameScreen.readSkillValue(GameScreen.skillInUse, 4) > 0)
                    {
                        if(GameScreen.playerUnits[GameScreen.targetIndex].statusEffects[GameScreen.readSkillValue(GameScreen.skillInUse, 4) - 1][1] > 0 && (GameScreen.readSkillValue(GameScreen.skillInUse, 4) != 6 && GameScreen.readSkillValue(GameScreen.skillInUse, 4) != 7))
                        {
                            GameScreen.playerUnits[GameScreen.targetIndex].statusEffects[GameScreen.readSkillValue(GameScreen.skillInUse, 4) - 1][0] = 0;
                            GameScreen.playerUnits[GameScreen.targetIndex].statusEffects[GameScreen.readSkillValue(GameScreen.skillInUse, 4) - 1][1] = 0;
                        }
                    } else
                    {
                        for(int l = 0; l < 7; l++)
                        {
                            if(GameScreen.playerUnits[GameScreen.targetIndex].statusEffects[l][1] > 0 && (GameScreen.readSkillValue(GameScreen.skillInUse, 4) != 6 && GameScreen.readSkillValue(GameScreen.skillInUse, 4) != 7))
                            {
                                GameScreen.playerUnits[GameScreen.targetIndex].statusEffects[l][0] = 0;
                                GameScreen.playerUnits[GameScreen.targetIndex].statusEffects[l][1] = 0;
                            }

                        }
                    }
                }
            }
            // actionMode 1 applies the single-target rules of actionMode 0 to each slot of the
            // acting side, except for the walk branch below.
            if(GameScreen.actionMode == 1)
            {
                if(GameScreen.playerActs)
                {
                    for(int l = 0; l < GameScreen.playerUnits.length; l++)
                        if(GameScreen.readSkillValue(GameScreen.skillInUse, 4) > 0)
                        {
                            if(GameScreen.playerUnits[l].statusEffects[GameScreen.readSkillValue(GameScreen.skillInUse, 4) - 1][1] < 0 || GameScreen.readSkillValue(GameScreen.skillInUse, 4) == 6 || GameScreen.readSkillValue(GameScreen.skillInUse, 4) == 7)
                            {
                                GameScreen.playerUnits[l].statusEffects[GameScreen.readSkillValue(GameScreen.skillInUse, 4) - 1][0] = 0;
                                GameScreen.playerUnits[l].statusEffects[GameScreen.readSkillValue(GameScreen.skillInUse, 4) - 1][1] = 0;
                            }
                        } else
                        {
                            // This walk compares field 4 with 6 and 7 instead of comparing the row
                            // index, and field 4 is zero or less here. So rows 5 and 6 are cleared
                            // only when their [1] is negative.
                            for(int j1 = 0; j1 < 7; j1++)
                                if(GameScreen.playerUnits[l].statusEffects[j1][1] < 0 || GameScreen.readSkillValue(GameScreen.skillInUse, 4) == 6 || GameScreen.readSkillValue(GameScreen.skillInUse, 4) == 7)
                                {
                                    GameScreen.playerUnits[l].statusEffects[j1][0] = 0;
                                    GameScreen.playerUnits[l].statusEffects[j1][1] = 0;
                                }

                        }

                } else if(GameScreen.enemyActs)
                {
                    for(int l = 0; l < GameScreen.enemyUnits.length; l++)
                        if(GameScreen.readSkillValue(GameScreen.skillInUse, 4) > 0)
                        {
                            if(GameScreen.enemyUnits[l].statusEffects[GameScreen.readSkillValue(GameScreen.skillInUse, 4) - 1][1] < 0 || GameScreen.readSkillValue(GameScreen.skillInUse, 4) == 6 || GameScreen.readSkillValue(GameScreen.skillInUse, 4) == 7)
                            {
                                GameScreen.enemyUnits[l].statusEffects[GameScreen.readSkillValue(GameScreen.skillInUse, 4) - 1][0] = 0;
                                GameScreen.enemyUnits[l].statusEffects[GameScreen.readSkillValue(GameScreen.skillInUse, 4) - 1][1] = 0;
                            }
                        } else
                        {
                            for(int j1 = 0; j1 < 7; j1++)
                                if(GameScreen.enemyUnits[l].statusEffects[j1][1] < 0 || GameScreen.readSkillValue(GameScreen.skillInUse, 4) == 6 || GameScreen.readSkillValue(GameScreen.skillInUse, 4) == 7)
                                {
                                    GameScreen.enemyUnits[l].statusEffects[j1][0] = 0;
                                    GameScreen.enemyUnits[l].statusEffects[j1][1] = 0;
                                }

                        }

                }
            }
            // actionMode 3 applies the opposing-side rule of actionMode 2 to each slot of the
            // opposing side.
            if(GameScreen.actionMode == 3)
            {
                if(GameScreen.playerActs)
                {
                    for(int l = 0; l < GameScreen.enemyUnits.length; l++)
                        if(GameScreen.readSkillValue(GameScreen.skillInUse, 4) > 0)
                        {
                            if(GameScreen.enemyUnits[l].statusEffects[GameScreen.readSkillValue(GameScreen.skillInUse, 4) - 1][1] > 0 && (GameScreen.readSkillValue(GameScreen.skillInUse, 4) != 6 && GameScreen.readSkillValue(GameScreen.skillInUse, 4) != 7))
                            {
                                GameScreen.enemyUnits[l].statusEffects[GameScreen.readSkillValue(GameScreen.skillInUse, 4) - 1][0] = 0;
                                GameScreen.enemyUnits[l].statusEffects[GameScreen.readSkillValue(GameScreen.skillInUse, 4) - 1][1] = 0;
                            }
                        } else
                        {
                            for(int j1 = 0; j1 < 7; j1++)
                                if(GameScreen.enemyUnits[l].statusEffects[j1][1] > 0 && (GameScreen.readSkillValue(GameScreen.skillInUse, 4) != 6 && GameScreen.readSkillValue(GameScreen.skillInUse, 4) != 7))
                                {
                                    GameScreen.enemyUnits[l].statusEffects[j1][0] = 0;
                                    GameScreen.enemyUnits[l].statusEffects[j1][1] = 0;
                                }

                        }

                } else if(GameScreen.enemyActs)
                {
                    for(int l = 0; l < GameScreen.playerUnits.length; l++)
                        if(GameScreen.readSkillValue(GameScreen.skillInUse, 4) > 0)
                        {
                            if(GameScreen.playerUnits[l].statusEffects[GameScreen.readSkillValue(GameScreen.skillInUse, 4) - 1][1] > 0 && (GameScreen.readSkillValue(GameScreen.skillInUse, 4) != 6 && GameScreen.readSkillValue(GameScreen.skillInUse, 4) != 7))
                            {
                                GameScreen.playerUnits[l].statusEffects[GameScreen.readSkillValue(GameScreen.skillInUse, 4) - 1][0] = 0;
                                GameScreen.playerUnits[l].statusEffects[GameScreen.readSkillValue(GameScreen.skillInUse, 4) - 1][1] = 0;
                            }
                        } else
                        {
                            for(int j1 = 0; j1 < 7; j1++)
                                if(GameScreen.playerUnits[l].statusEffects[j1][1] > 0 && (GameScreen.readSkillValue(GameScreen.skillInUse, 4) != 6 && GameScreen.readSkillValue(GameScreen.skillInUse, 4) != 7))
                                {
                                    GameScreen.playerUnits[l].statusEffects[j1][0] = 0;
                                    GameScreen.playerUnits[l].statusEffects[j1][1] = 0;
                                }

                        }

                }
            }
            break;

        // case 10 handles actionMode 0 and 1 without testing playerActs or enemyActs. Every write
        // goes to hero-side state: turnGauge, downFlags, playerUnits, aliveFighters and
        // playerHpResults.
        case 10: // '\n'
            if(GameScreen.actionMode == 0)
            {
                // Revival clears turnGauge, downFlags and the slot's isDead flag before the live list
                // is rebuilt. The rebuild depends on downFlags already being false for this slot.
                if(GameScreen.downFlags[GameScreen.playerTurnTarget])
                {
                    GameScreen.turnGauge[GameScreen.playerTurnTarget] = 0;
                    GameScreen.downFlags[GameScreen.playerTurnTarget] = false;
                    GameScreen.playerUnits[GameScreen.playerTurnTarget].isDead = false;
                    GameScreen.resultTexts[GameScreen.playerTurnTarget] += "\u590D\u6D3B";
                    int j1 = 0;
                    int k1 = 0;
                    // The first loop sets entries 1 to playerUnits.length of aliveFighters to -1
                    // and counts the slots whose downFlags entry is false.
                    for(j1 = 0; j1 < GameScreen.playerUnits.length;j1++)
                    {
                        GameScreen.aliveFighters[j1 + 1] = -1;
                        if(!GameScreen.downFlags[j1])
                            k1++;
                    }
                    // Rebuilds aliveFighters after the revived slot's downFlags flag is cleared, so
                    // that slot is counted. With three slots and only slot 1 still down, the result
                    // is {2, 0, 2, -1}: the count first, then the live indices, with -1 in the
                    // rest. aliveFighters must hold at least playerUnits.length + 1 entries.
                    GameScreen.aliveFighters[0] = k1;
                    j1 = 1;
                    for(int j2 = 0; j2 < GameScreen.playerUnits.length;j2++)
                        if(!GameScreen.downFlags[j2])
                        {
                            // j1 is reused as the write position, starting at 1, just past the
                            // count in entry 0.
                            GameScreen.aliveFighters[j1++] = j2;
                        }
                }
                // This value is written even when playerTurnTarget was not down, so the slot still gets
                // it without the revival text.
                GameScreen.playerHpResults[GameScreen.playerTurnTarget] = GameScreen.readSkillValue(GameScreen.skillInUse, 7) + level * GameScreen.readSkillValue(GameScreen.skillInUse, 8);
            }
            // actionMode 1 revives every downed slot, and gives every slot, downed or not, the
            // amount from fields 7 and 8.
            if(GameScreen.actionMode == 1)
            {
                for(int l = 0; l < GameScreen.playerUnits.length;l++)
                {
                    if(GameScreen.downFlags[l])
                    {
                        GameScreen.turnGauge[l] = 0;
                        GameScreen.resultTexts[l] += "\u590D\u6D3B";
                        GameScreen.downFlags[l] = false;
                        GameScreen.playerUnits[l].isDead = false;
                        // aliveFighters is rebuilt after each revival, so with slots 0 and 2 down
                        // it is rebuilt twice. The last rebuild, made after both flags are
                        // cleared, is the one that stays.
                        int k1 = 0;
                        int j2 = 0;
                        for(j2 = 0; j2 < GameScreen.playerUnits.length;j2++)
                        {
                            GameScreen.aliveFighters[j2 + 1] = -1;
                            if(!GameScreen.downFlags[j2])
                                k1++;
                        }
                        GameScreen.aliveFighters[0] = k1;
                        j2 = 1;
                        for(int j3 = 0; j3 < GameScreen.playerUnits.length;j3++)
                            if(!GameScreen.downFlags[j3])
                            {
                                GameScreen.aliveFighters[j2++] = j3;
                            }
                    }
                    // The amount is written after any revival, so the text block, which skips
                    // slots with downFlags set, now includes the revived slots.
                    GameScreen.playerHpResults[l] = GameScreen.readSkillValue(GameScreen.skillInUse, 7) + level * GameScreen.readSkillValue(GameScreen.skillInUse, 8);
                }
            }
            break;
        // case 11 sets the first amount to a percentage of a maximum HP and the second amount to
        // zero. None of its formulas use level.
        case 11: // '\013'
        	if(GameScreen.actionMode == 0)
            {
                if(GameScreen.playerActs)
                {
                	// This is a percentage of the heroMaxHp entry for the slot's heroId. Multiplying
                	// before dividing keeps small values: 250 * 20 / 100 gives 50, whereas 20 / 100
                	// first would give 0. Only field 5 is used here; the other paths add field 6.
                	GameScreen.playerHpResults[GameScreen.playerTurnTarget] = GameScreen.heroMaxHp[GameScreen.playerUnits[GameScreen.playerTurnTarget].heroId] * GameScreen.readSkillValue(GameScreen.skillInUse, 5) / 100;
                	GameScreen.playerMpResults[GameScreen.playerTurnTarget]=0; 
                	System.out.println("hp ="+ GameScreen.playerHpResults[GameScreen.playerTurnTarget]);
                } else if(GameScreen.enemyActs)
                {
                	// This is a percentage of the target's baseHp, using fields 5 and 6 together. With
                	// baseHp at 300 and fields 10 and 5, it gives 45.
                	GameScreen.monsterHpResults[GameScreen.targetIndex] = GameScreen.enemyUnits[GameScreen.targetIndex].baseHp * (GameScreen.readSkillValue(GameScreen.skillInUse ,6) + GameScreen.readSkillValue(GameScreen.skillInUse ,5)) / 100;
                	GameScreen.monsterMpResults[GameScreen.targetIndex]=0;
                
                }
            }
            if(GameScreen.actionMode == 2)
            {
                if(GameScreen.playerActs)
                {
                	// The hit roll here uses fields 9 and 10 without level, so the chance does
                	// not change with level.
                	GameScreen.missFlags[GameScreen.playerTurnTarget] = !GameCanvas.rollChance(GameScreen.readSkillValue(GameScreen.skillInUse, 9) + GameScreen.readSkillValue(GameScreen.skillInUse, 10));
                	// This is a percentage of the target's maxHp. Under actionMode 1 and 3 the second
                	// value is forced to zero.
                	GameScreen.playerHpResults[GameScreen.playerTurnTarget] = GameScreen.enemyUnits[GameScreen.playerTurnTarget].maxHp * (GameScreen.readSkillValue(GameScreen.skillInUse ,5) + GameScreen.readSkillValue(GameScreen.skillInUse ,6)) / 100;
                	GameScreen.playerMpResults[GameScreen.playerTurnTarget]=0; 
                } else if(GameScreen.enemyActs)
                {
                	GameScreen.missFlags[GameScreen.targetIndex] = !GameCanvas.rollChance(GameScreen.readSkillValue(GameScreen.skillInUse, 9) + GameScreen.readSkillValue(GameScreen.skillInUse, 10));
                	// The enemy side reads heroMaxHp at index targetIndex. A value of 250 with
                	// fields of 10 and 10 gives 50.
                	GameScreen.monsterHpResults[GameScreen.targetIndex] = GameScreen.heroMaxHp[GameScreen.targetIndex] * (GameScreen.readSkillValue(GameScreen.skillInUse ,5) + GameScreen.readSkillValue(GameScreen.skillInUse ,6)) / 100;
                	GameScreen.monsterMpResults[GameScreen.targetIndex]=0;
                }
            }
            // actionMode 1 makes no miss roll, so the text block shows a number for every live
            // slot of the acting side.
            if(GameScreen.actionMode == 1)
            {
                if(GameScreen.playerActs)
                {
                	for(int j1 = 0; j1 < GameScreen.playerUnits.length;j1++)
                	{
                		// Here fields 5 and 6 are summed, so heroMaxHp of 250 with fields of 10
                		// and 10 gives 50.
                		GameScreen.playerHpResults[j1] = GameScreen.heroMaxHp[GameScreen.playerUnits[j1].heroId] * (GameScreen.readSkillValue(GameScreen.skillInUse ,5) + GameScreen.readSkillValue(GameScreen.skillInUse ,6)) / 100;
                    	GameScreen.playerMpResults[j1]=0; 

                	}
                } else if(GameScreen.enemyActs)
                {
                	for(int j1 = 0; j1 < GameScreen.enemyUnits.length;j1++)
                	{
                		GameScreen.monsterHpResults[j1] = GameScreen.enemyUnits[j1].baseHp * (GameScreen.readSkillValue(GameScreen.skillInUse ,6) + GameScreen.readSkillValue(GameScreen.skillInUse ,5)) / 100;
                    	GameScreen.monsterMpResults[j1]=0;
                	}
                }
            }
            // actionMode 3 rolls once for each opposing slot but writes the amount even on a miss.
            // The actionMode 3 text then shows that amount.
            if(GameScreen.actionMode == 3)
            {
                if(GameScreen.playerActs)
                {
                	for(int j1 = 0; j1 < GameScreen.enemyUnits.length;j1++)
                	{
                		GameScreen.missFlags[j1] = !GameCanvas.rollChance(GameScreen.readSkillValue(GameScreen.skillInUse, 9) + GameScreen.readSkillValue(GameScreen.skillInUse, 10));
                		GameScreen.playerHpResults[j1] = GameScreen.enemyUnits[j1].maxHp * (GameScreen.readSkillValue(GameScreen.skillInUse ,5) + GameScreen.readSkillValue(GameScreen.skillInUse ,6)) / 100;
                    	GameScreen.playerMpResults[j1]=0;
                	}
                } else if(GameScreen.enemyActs)
                {
                	for(int j1 = 0; j1 < GameScreen.playerUnits.length;j1++)
                	{
                		GameScreen.missFlags[j1] = !GameCanvas.rollChance(GameScreen.readSkillValue(GameScreen.skillInUse, 9) + GameScreen.readSkillValue(GameScreen.skillInUse, 10));
                    	GameScreen.monsterHpResults[j1] = GameScreen.heroMaxHp[j1] * (GameScreen.readSkillValue(GameScreen.skillInUse ,5) + GameScreen.readSkillValue(GameScreen.skillInUse ,6)) / 100;
                    	GameScreen.monsterMpResults[j1]=0;
                	}
                }
            }
            break;
        // case 12 ignores actionMode and branches only on playerActs.
        case 12: // '\f'
        	if(GameScreen.playerActs)
            {
                // Nothing is written unless enemyUnits[playerTurnTarget].state is non-zero. Each success
                // takes one from it, so once it reaches zero this effect stops working for that
                // slot. The second roll is tried only after the first fails, so at most one unit is
                // used per call.
                if(GameScreen.enemyUnits[GameScreen.playerTurnTarget].state != 0)
                {
                    // The amount is written before either roll, so when state is non-zero it is
                    // shown even if both rolls fail.
                    GameScreen.playerHpResults[GameScreen.playerTurnTarget] = GameScreen.readSkillValue(GameScreen.skillInUse, 7) + level * GameScreen.readSkillValue(GameScreen.skillInUse, 8);
                    if(GameCanvas.rollChance(GameScreen.enemyUnits[GameScreen.playerTurnTarget].firstItemChance))
                    {
                        // This method never resets stolenItem, so when both rolls fail it keeps
                        // whatever an earlier call left in it.
                        GameScreen.stolenItem = GameScreen.enemyUnits[GameScreen.playerTurnTarget].firstItem;
                        GameScreen.enemyUnits[GameScreen.playerTurnTarget].state--;
                    } else
                    if(GameCanvas.rollChance(GameScreen.enemyUnits[GameScreen.playerTurnTarget].secondItemChance))
                    {
                        GameScreen.stolenItem = GameScreen.enemyUnits[GameScreen.playerTurnTarget].secondItem;
                        GameScreen.enemyUnits[GameScreen.playerTurnTarget].state--;
                    }
                }
            } else
            {
                // This branch runs whenever playerActs is false, without testing enemyActs, and
                // always writes monsterHpResults and monsterMpResults at targetIndex. stolenItem is
                // changed only when the first rollChance call succeeds.
                GameScreen.monsterHpResults[GameScreen.targetIndex] = GameScreen.readSkillValue(GameScreen.skillInUse, 7) + level * GameScreen.readSkillValue(GameScreen.skillInUse, 8);
                // This roll uses field 9 alone, with no level term.
                if(GameCanvas.rollChance(GameScreen.readSkillValue(GameScreen.skillInUse, 9)))
                {
                    int attack;
                    // This loop draws until attack is no longer -1. The first branch sets -2 only
                    // when gold is at least ten times enemyUnits[activeOrder[j]].level; with level
                    // at 8, gold must be 80 or more. The second branch keeps its index only when
                    // itemCounts holds zero or more there. If neither can hold, the loop does not
                    // end.
                    for(attack = -1; attack == -1;)
                        if(GameCanvas.rollChance(1000))
                        {
                            // j is 0, so the gold test uses the level of
                            // enemyUnits[activeOrder[0]]. With gold at 50 and that level at 8, the
                            // test fails and the loop draws again.
                            if(GameScreen.gold >= GameScreen.enemyUnits[GameScreen.activeOrder[j]].level * 10)
                                attack = -2;
                        } else
                        {
                            // nextInt() can be negative, and % keeps the sign of the dividend, so
                            // the remainder runs from -(length-1) to length-1. Math.abs folds it
                            // into 0 to length-1. A nextInt() of -7 with a length of 5 gives -2,
                            // and so index 2.
                            attack = Math.abs(GameScreen.random.nextInt() % GameScreen.itemCounts.length);
                            if(GameScreen.itemCounts[attack] < 0)
                                attack = -1;
                        }

                    // stolenItem ends up as -2 or an itemCounts index whose entry is not negative,
                    // because -1 cannot leave the loop.
                    GameScreen.stolenItem = attack;
                }
            }
            break;
        }
        // actionMode 4 is handled here together with actionMode 0. Inside the switch, only case 0
        // gives actionMode 4 its own values.
        if(GameScreen.actionMode == 0 || GameScreen.actionMode == 1 || GameScreen.actionMode == 4)
        {
            // The side test mirrors the switch: playerActs wins when both flags are set, and
            // nothing is appended when neither is set.
            if(GameScreen.playerActs)
            {
                if(GameScreen.actionMode == 0 || GameScreen.actionMode == 4)
                {
                    // A missed target has its text replaced rather than appended to. Any label
                    // from the switch is dropped, and no number is shown.
                    if(GameScreen.missFlags[GameScreen.playerTurnTarget])
                    {
                        GameScreen.resultTexts[GameScreen.playerTurnTarget] = "\u672A\u547D\u4E2D";
                    } else
                    {
                        // The crit chance is unitCritChance at the acting hero's heroId. The roll
                        // happens even when both amounts are zero, so critFlags can be set with no
                        // number shown.
                        if(GameCanvas.rollChance(GameScreen.unitCritChance[GameScreen.playerUnits[GameScreen.activeIndices[j]].heroId]))
                        {
                            // The first amount is multiplied by three and halved, truncating
                            // toward zero, and the second is doubled. So 21 and 5 become 31 and
                            // 10, and -21 becomes -31.
                            GameScreen.playerHpResults[GameScreen.playerTurnTarget] = GameScreen.playerHpResults[GameScreen.playerTurnTarget] * 3 / 2;
                            GameScreen.playerMpResults[GameScreen.playerTurnTarget] = GameScreen.playerMpResults[GameScreen.playerTurnTarget] * 2;
                            GameScreen.critFlags[GameScreen.playerTurnTarget] = true;
                        }
                        // A positive value gets an explicit plus sign, and a negative one shows
                        // its own minus sign. Zero appends nothing, so an effect that writes only
                        // a status change leaves just its label.
                        if(GameScreen.playerHpResults[GameScreen.playerTurnTarget] > 0)
                            GameScreen.resultTexts[GameScreen.playerTurnTarget] += "+" + GameScreen.playerHpResults[GameScreen.playerTurnTarget];
                        else
                        if(GameScreen.playerHpResults[GameScreen.playerTurnTarget] < 0)
                            GameScreen.resultTexts[GameScreen.playerTurnTarget] += (new StringBuffer()).append("").append(GameScreen.playerHpResults[GameScreen.playerTurnTarget]).toString();
                        // The second amount goes into resultMpTexts under the same sign rule, so
                        // the two numbers stay in separate texts.
                        if(GameScreen.playerMpResults[GameScreen.playerTurnTarget] > 0)
                            GameScreen.resultMpTexts[GameScreen.playerTurnTarget] += "+" + GameScreen.playerMpResults[GameScreen.playerTurnTarget];
                        else
                        if(GameScreen.playerMpResults[GameScreen.playerTurnTarget] < 0)
                            GameScreen.resultMpTexts[GameScreen.playerTurnTarget] += (new StringBuffer()).append("").append(GameScreen.playerMpResults[GameScreen.playerTurnTarget]).toString();
                    }
                } else
                {
                    // On the hero side the actionMode 1 loop runs over playerUnits. Each slot
                    // rolls its own crit with the acting hero's chance, so in one call some slots
                    // can crit and others not.
                    for(int i1 = 0; i1 < GameScreen.playerUnits.length;i1++)
                    {
                        // Slots with downFlags set are skipped entirely, so they get neither a miss
                        // text nor a number.
                        if(GameScreen.downFlags[i1])
                            continue;
                        if(GameScreen.missFlags[i1])
                        {
                            GameScreen.resultTexts[i1] = "\u672A\u547D\u4E2D";
                            continue;
                        }
                        if(GameCanvas.rollChance(GameScreen.unitCritChance[GameScreen.playerUnits[GameScreen.activeIndices[j]].heroId]))
                        {
                            GameScreen.playerHpResults[i1] = GameScreen.playerHpResults[i1] * 3 / 2;
                            GameScreen.playerMpResults[i1] = GameScreen.playerMpResults[i1] * 2;
                            GameScreen.critFlags[i1] = true;
                        }
                        if(GameScreen.playerHpResults[i1] > 0)
                            GameScreen.resultTexts[i1] += "+" + GameScreen.playerHpResults[i1];
                        else
                        if(GameScreen.playerHpResults[i1] < 0)
                            GameScreen.resultTexts[i1] += (new StringBuffer()).append("").append(GameScreen.playerHpResults[i1]).toString();
                        if(GameScreen.playerMpResults[i1] > 0)
                            GameScreen.resultMpTexts[i1] += "+" + GameScreen.playerMpResults[i1];
                        else
                        if(GameScreen.playerMpResults[i1] < 0)
                            GameScreen.resultMpTexts[i1] += (new StringBuffer()).append("").append(GameScreen.playerMpResults[i1]).toString();
                    }

                }
            } else
            if(GameScreen.enemyActs)
            {
                // The enemy side repeats the same steps, reading the acting enemy's critRate
                // instead of unitCritChance.
                if(GameScreen.actionMode == 0 || GameScreen.actionMode == 4)
                {
                    if(GameScreen.missFlags[GameScreen.targetIndex])
                    {
                        GameScreen.resultTexts[GameScreen.targetIndex] = "\u672A\u547D\u4E2D";
                    } else
                    {
                        if(GameCanvas.rollChance(GameScreen.enemyUnits[GameScreen.activeOrder[j]].critRate))
                        {
                            GameScreen.monsterHpResults[GameScreen.targetIndex] = GameScreen.monsterHpResults[GameScreen.targetIndex] * 3 / 2;
                            GameScreen.monsterMpResults[GameScreen.targetIndex] = GameScreen.monsterMpResults[GameScreen.targetIndex] * 2;
                            GameScreen.critFlags[GameScreen.targetIndex] = true;
                        }
                        if(GameScreen.monsterHpResults[GameScreen.targetIndex] > 0)
                            GameScreen.resultTexts[GameScreen.targetIndex] += "+" + GameScreen.monsterHpResults[GameScreen.targetIndex];
                        else
                        if(GameScreen.monsterHpResults[GameScreen.targetIndex] < 0)
                        {
                            // When guardFlags is set, a negative value is scaled to two thirds after
                            // any critical scaling. Java division truncates toward zero, so -31
                            // becomes -62 / 3 = -20, and -30 after a crit becomes -45 and then -30.
                            if(GameScreen.guardFlags[GameScreen.targetIndex])
                                GameScreen.monsterHpResults[GameScreen.targetIndex] = GameScreen.monsterHpResults[GameScreen.targetIndex] * 2 / 3;
                            GameScreen.resultTexts[GameScreen.targetIndex] += (new StringBuffer()).append("").append(GameScreen.monsterHpResults[GameScreen.targetIndex]).toString();
                        }
                        // guardFlags does not touch the second amount, or a positive first amount.
                        if(GameScreen.monsterMpResults[GameScreen.targetIndex] > 0)
                            GameScreen.resultMpTexts[GameScreen.targetIndex] += "+" + GameScreen.monsterMpResults[GameScreen.targetIndex];
                        else
                        if(GameScreen.monsterMpResults[GameScreen.targetIndex] < 0)
                            GameScreen.resultMpTexts[GameScreen.targetIndex] += (new StringBuffer()).append("").append(GameScreen.monsterMpResults[GameScreen.targetIndex]).toString();
                    }
                } else
                {
                    // On the enemy side the actionMode 1 loop covers enemyUnits, the acting side's
                    // own slots.
                    for(int l = 0; l < GameScreen.enemyUnits.length;l++)
                    {
                        // Slots whose enemyUnits entry has isDead set are skipped the same way.
                        if(GameScreen.enemyUnits[l].isDead)
                            continue;
                        if(GameScreen.missFlags[l])
                        {
                            GameScreen.resultTexts[l] = "\u672A\u547D\u4E2D";
                            continue;
                        }
                        // Each live slot rolls its own crit with the acting enemy's critRate.
                        if(GameCanvas.rollChance(GameScreen.enemyUnits[GameScreen.activeOrder[j]].critRate))
                        {
                            GameScreen.monsterHpResults[l] = GameScreen.monsterHpResults[l] * 3 / 2;
                            GameScreen.monsterMpResults[l] = GameScreen.monsterMpResults[l] * 2;
                            GameScreen.critFlags[l] = true;
                        }
                        if(GameScreen.monsterHpResults[l] > 0)
                            GameScreen.resultTexts[l] += "+" + GameScreen.monsterHpResults[l];
                        else
                        if(GameScreen.monsterHpResults[l] < 0)
                        {
                            // Guard scaling reads guardFlags at the enemyUnits slot l.
                            if(GameScreen.guardFlags[l])
                                GameScreen.monsterHpResults[l] = GameScreen.monsterHpResults[l] * 2 / 3;
                            GameScreen.resultTexts[l] += (new StringBuffer()).append("").append(GameScreen.monsterHpResults[l]).toString();
                        }
                        if(GameScreen.monsterMpResults[l] > 0)
                            GameScreen.resultMpTexts[l] += "+" + GameScreen.monsterMpResults[l];
                        else
                        if(GameScreen.monsterMpResults[l] < 0)
                            GameScreen.resultMpTexts[l] += (new StringBuffer()).append("").append(GameScreen.monsterMpResults[l]).toString();
                    }
                }
            }
        } else
        if(GameScreen.actionMode == 2 || GameScreen.actionMode == 3)
        {
            // This path has no miss check. A slot flagged in missFlags still gets its number
            // appended after any status text from the switch.
            if(GameScreen.playerActs)
            {
                if(GameScreen.actionMode == 2)
                {
                	// The crit uses the acting hero's chance, with the same three-halves and
                	// doubling rule, and is applied before the reversed-sign text is built.
                	if(GameCanvas.rollChance(GameScreen.unitCritChance[GameScreen.playerUnits[GameScreen.activeIndices[j]].heroId]))
                    {
                        GameScreen.playerHpResults[GameScreen.playerTurnTarget] = GameScreen.playerHpResults[GameScreen.playerTurnTarget] * 3 / 2;
                        GameScreen.playerMpResults[GameScreen.playerTurnTarget] = GameScreen.playerMpResults[GameScreen.playerTurnTarget] * 2;
                        GameScreen.critFlags[GameScreen.playerTurnTarget] = true;
                    }
                    // In the actionMode 2 and 3 text, a positive value is shown with "-" and a
                    // negative one with "+" and its absolute value. So 30 shows as "-30" and -30
                    // shows as "+30", the reverse of the actionMode 0, 1 and 4 text. Zero appends
                    // nothing.
                    if(GameScreen.playerHpResults[GameScreen.playerTurnTarget] > 0)
                        GameScreen.resultTexts[GameScreen.playerTurnTarget] += "-" + GameScreen.playerHpResults[GameScreen.playerTurnTarget];
                    else
                    if(GameScreen.playerHpResults[GameScreen.playerTurnTarget] < 0)
                        GameScreen.resultTexts[GameScreen.playerTurnTarget] += "+" + -GameScreen.playerHpResults[GameScreen.playerTurnTarget];
                    // The second amount follows the same reversed rule into resultMpTexts, so 12
                    // shows as "-12".
                    if(GameScreen.playerMpResults[GameScreen.playerTurnTarget] > 0)
                        GameScreen.resultMpTexts[GameScreen.playerTurnTarget] += "-" + GameScreen.playerMpResults[GameScreen.playerTurnTarget];
                    else
                    if(GameScreen.playerMpResults[GameScreen.playerTurnTarget] < 0)
                        GameScreen.resultMpTexts[GameScreen.playerTurnTarget] += "+" + -GameScreen.playerMpResults[GameScreen.playerTurnTarget];
                }
                // On the hero side actionMode 3 loops over enemyUnits, reading playerHpResults at
                // each enemy slot. It skips slots whose isDead is set.
                if(GameScreen.actionMode == 3)
                {
                    for(int k1 = 0; k1 < GameScreen.enemyUnits.length;k1++)
                    {
                        if(GameScreen.enemyUnits[k1].isDead)
                            continue;
                        // Each live enemy slot rolls its own crit with the acting hero's chance.
                        if(GameCanvas.rollChance(GameScreen.unitCritChance[GameScreen.playerUnits[GameScreen.activeIndices[j]].heroId]))
                        {
                            GameScreen.playerHpResults[k1] = GameScreen.playerHpResults[k1] * 3 / 2;
                            GameScreen.playerMpResults[k1] = GameScreen.playerMpResults[k1] * 2;
                            GameScreen.critFlags[k1] = true;
                        }
                        // This uses the same reversed signs as the single-target text above, for
                        // each live slot of enemyUnits.
                        if(GameScreen.playerHpResults[k1] > 0)
                            GameScreen.resultTexts[k1] += "-" + GameScreen.playerHpResults[k1];
                        else
                        if(GameScreen.playerHpResults[k1] < 0)
                            GameScreen.resultTexts[k1] += "+" + -GameScreen.playerHpResults[k1];
                        if(GameScreen.playerMpResults[k1] > 0)
                            GameScreen.resultMpTexts[k1] += "-" + GameScreen.playerMpResults[k1];
                        else
                        if(GameScreen.playerMpResults[k1] < 0)
                            GameScreen.resultMpTexts[k1] += "+" + -GameScreen.playerMpResults[k1];
                    }

                }
            } else
            if(GameScreen.enemyActs)
            {
                // The enemy side mirrors this using critRate of the acting enemy. guardFlags is
                // not applied on this path.
                if(GameScreen.actionMode == 2)
                {
                    if(GameCanvas.rollChance(GameScreen.enemyUnits[GameScreen.activeOrder[j]].critRate))
                    {
                        GameScreen.monsterHpResults[GameScreen.targetIndex] = GameScreen.monsterHpResults[GameScreen.targetIndex] * 3 / 2;
                        GameScreen.monsterMpResults[GameScreen.targetIndex] = GameScreen.monsterMpResults[GameScreen.targetIndex] * 2;
                        GameScreen.critFlags[GameScreen.targetIndex] = true;
                    }
                    if(GameScreen.monsterHpResults[GameScreen.targetIndex] > 0)
                        GameScreen.resultTexts[GameScreen.targetIndex] += "-" + GameScreen.monsterHpResults[GameScreen.targetIndex];
                    else
                    if(GameScreen.monsterHpResults[GameScreen.targetIndex] < 0)
                        GameScreen.resultTexts[GameScreen.targetIndex] += "+" + -GameScreen.monsterHpResults[GameScreen.targetIndex];
                    if(GameScreen.monsterMpResults[GameScreen.targetIndex] > 0)
                        GameScreen.resultMpTexts[GameScreen.targetIndex] += "-" + GameScreen.monsterMpResults[GameScreen.targetIndex];
                    else
                    if(GameScreen.monsterMpResults[GameScreen.targetIndex] < 0)
                        GameScreen.resultMpTexts[GameScreen.targetIndex] += "+" + -GameScreen.monsterMpResults[GameScreen.targetIndex];
                }
                // On the enemy side actionMode 3 loops over playerUnits and skips slots with
                // downFlags set.
                if(GameScreen.actionMode == 3)
                {
                    for(int l = 0; l < GameScreen.playerUnits.length;l++)
                    {
                        if(GameScreen.downFlags[l])
                            continue;
                        if(GameCanvas.rollChance(GameScreen.enemyUnits[GameScreen.activeOrder[j]].critRate))
                        {
                            GameScreen.monsterHpResults[l] = GameScreen.monsterHpResults[l] * 3 / 2;
                            GameScreen.monsterMpResults[l] = GameScreen.monsterMpResults[l] * 2;
                            GameScreen.critFlags[l] = true;
                        }
                        // This uses the same reversed signs, for each live slot of playerUnits.
                        if(GameScreen.monsterHpResults[l] > 0)
                            GameScreen.resultTexts[l] += "-" + GameScreen.monsterHpResults[l];
                        else
                        if(GameScreen.monsterHpResults[l] < 0)
                            GameScreen.resultTexts[l] += "+" + -GameScreen.monsterHpResults[l];
                        if(GameScreen.monsterMpResults[l] > 0)
                            GameScreen.resultMpTexts[l] += "-" + GameScreen.monsterMpResults[l];
                        else
                        if(GameScreen.monsterMpResults[l] < 0)
                            GameScreen.resultMpTexts[l] += "+" + -GameScreen.monsterMpResults[l];
                    }

                }
            }
        }
    }
}
