import javax.microedition.lcdui.Canvas;

/**
 * The shown method is static and works only on GameScreen's static battle fields and
 * GameCanvas.rollPercent. It keeps no state in this class.
 */
public class GameCanvas2 extends Canvas implements Runnable
{
    static final String silverLowMessage = "\u94f6\u5b50\u4e0d\u8db3\uff0c\u65e0\u6cd5\u4f7f" +
                                           "\u7528\u6b64\u6280\u80fd\uff01";
    public static String[] magicNames;
    public static String[] actionLabels;
    static String[] dawnPhaseLabels;
    static int[][] skillCostTable;

    /**
     * 计算所用技能对目标的效果，并生成显示文字。
     */
    static void applyMagicEffect(int x)
    {
        // Inputs are GameScreen statics. flagBits is the skill id and scrollY picks the effect
        // family. actionMode picks the targeting, and isMenuOpen or enemyTurnDone picks the acting
        // side. On the player's turn activeIndices[0] is the caster and activeHero2 the target
        // slot. On a monster's turn activeOrder[0] is the acting enemy and targetIndex the target
        // slot. Results go per target slot into the bonus arrays (player) or damage arrays
        // (monster), plus noMpCost, altFontFlags, saveNames and saveLabels.
        int i = 0;
        int j = 0;
        System.out.println("fightUseMagicID =" + GameScreen.flagBits);
        // Slots 0..2 are cleared before any branch runs. The 999 path and every slot a branch
        // skips therefore report 0, no miss and no crit.
        GameScreen.bonusValues[2] = GameScreen.bonusValues[1] = GameScreen.bonusValues[0] = 0;
        GameScreen.damageValues[2] = GameScreen.damageValues[1] = GameScreen.damageValues[0] = 0;
        GameScreen.bonusMpValues[2] = GameScreen.bonusMpValues[1] = GameScreen.bonusMpValues[0] = 0;
        GameScreen.damageMpValues[2] = GameScreen.damageMpValues[1] = GameScreen.damageMpValues[0] = 0;
        GameScreen.noMpCost[2] = GameScreen.noMpCost[1] = GameScreen.noMpCost[0] = false;
        GameScreen.altFontFlags[2] = GameScreen.altFontFlags[1] = GameScreen.altFontFlags[0] = false;
        for (int k = 0; k < GameScreen.playerUnits.length; k++)
        {
            // skills rows are indexed by heroId, not by battle slot. Entries 0 and 1 are reset
            // from baseLuck and baseVitality so earlier changes to them do not leak into this
            // calculation.
            GameScreen.skills[GameScreen.playerUnits[k].heroId][0] = GameScreen.baseLuck[GameScreen.playerUnits[k].heroId];
            GameScreen.skills[GameScreen.playerUnits[k].heroId][1] = GameScreen.baseVitality[GameScreen.playerUnits[k].heroId];
        }
        // Both arrays are rebuilt and filled with "". Otherwise the StringBuffer appends below
        // would start every text with "null". Their length of 3 caps each side at three units,
        // because every per-slot loop indexes them by unit position.
        GameScreen.saveNames = new String[3];
        GameScreen.saveLabels = new String[3];
        for (int k = 0; k < GameScreen.saveNames.length; k++)
        {
            GameScreen.saveNames[k] = "";
            GameScreen.saveLabels[k] = "";
        }
        // Id 999 goes to applyNormalAttack only after the clearing above, so it starts from the
        // same zeroed results and empty texts.
        if (GameScreen.flagBits == 999)
        {
            applyNormalAttack(0);
            return;
        }
        int level;
        // x = 0 takes the level from the caster's stored skill level via clampLevel. Any other x
        // uses eventFrames. level is the multiplier in every "base + level * growth" term below.
        if (x == 0)
        {
            level = clampLevel(GameScreen.heroSkillLevel[GameScreen.playerUnits[GameScreen.activeIndices[0]].heroId][GameScreen.flagBits]);
            GameScreen.skills[GameScreen.playerUnits[GameScreen.activeIndices[0]].heroId][0] = GameScreen.baseLuck[GameScreen.playerUnits[GameScreen.activeIndices[0]].heroId];
        }
        else
        {
            level = GameScreen.eventFrames;
        }
        // actionMode: 0、4 己方单体，1 己方全体，2 对方单体，3 对方全体
        switch (GameScreen.scrollY)
        {
            // Cases 0 and 1 share a direct HP/MP formula. Each amount is a base parameter plus
            // level times a growth parameter, both read with readLevelValueC(flagBits, n). With
            // parameter 7 at 20, parameter 8 at 5 and level 3, the HP part is 20 + 15 = 35 before
            // any stat term.
            case 0:
            case 1:
                // Mode 4 is handled like mode 0 here and in the summary. No other case has a mode
                // 4 branch, so using one of them in mode 4 leaves the results at 0.
                if (GameScreen.actionMode == 0 || GameScreen.actionMode == 4)
                {
                    if (GameScreen.isMenuOpen) //玩家
                    {
                        // skills[..][0] was just reset to baseLuck, so i is the caster's base luck
                        // and half of it is added. Luck 45 adds 22.
                        i = GameScreen.skills[GameScreen.playerUnits[GameScreen.activeIndices[0]].heroId][0];
                        GameScreen.bonusValues[GameScreen.activeHero2] = GameScreen.readLevelValueC(GameScreen.flagBits, 7) + level * GameScreen.readLevelValueC(GameScreen.flagBits, 8) + i / 2;
                        GameScreen.bonusMpValues[GameScreen.activeHero2] = GameScreen.readLevelValueC(GameScreen.flagBits, 9) + level * GameScreen.readLevelValueC(GameScreen.flagBits, 10);
                    }
                    else if (GameScreen.enemyTurnDone) //怪物
                    {
                        // A monster adds the full stats[0] of the acting enemy, not half.
                        j = GameScreen.enemyUnits[GameScreen.activeOrder[0]].stats[0];
                        GameScreen.damageValues[GameScreen.targetIndex] = GameScreen.readLevelValueC(GameScreen.flagBits, 7) + level * GameScreen.readLevelValueC(GameScreen.flagBits, 8) + j;
                        GameScreen.damageMpValues[GameScreen.targetIndex] = GameScreen.readLevelValueC(GameScreen.flagBits, 9) + level * GameScreen.readLevelValueC(GameScreen.flagBits, 10);
                    }
                }
                if (GameScreen.actionMode == 2)
                {
                    if (GameScreen.isMenuOpen) //玩家
                    {
                        // The attacker's row comes first and the target's stats second. The result
                        // is added to the base amount and may be negative.
                        i = firstMinusSecond(GameScreen.elementFactor, GameScreen.elementBias,
                                             GameScreen.skills[GameScreen.playerUnits[GameScreen.activeIndices[0]].heroId],
                                             GameScreen.enemyUnits[GameScreen.activeHero2].stats);
                        GameScreen.bonusValues[GameScreen.activeHero2] = GameScreen.readLevelValueC(GameScreen.flagBits, 7) + level * GameScreen.readLevelValueC(GameScreen.flagBits, 8) + i;
                        GameScreen.bonusMpValues[GameScreen.activeHero2] = GameScreen.readLevelValueC(GameScreen.flagBits, 9) + level * GameScreen.readLevelValueC(GameScreen.flagBits, 10);
                        // Clamped at 0 so the value never goes negative, which the enemy-side
                        // summary would print as a gain "+N". A value of 0 prints nothing.
                        if (GameScreen.bonusValues[GameScreen.activeHero2] < 0)
                        {
                            GameScreen.bonusValues[GameScreen.activeHero2] = 0;
                        }
                        if (GameScreen.bonusMpValues[GameScreen.activeHero2] < 0)
                        {
                            GameScreen.bonusMpValues[GameScreen.activeHero2] = 0;
                        }
                    }
                    else if (GameScreen.enemyTurnDone) //怪物
                    {
                        i = firstMinusSecond(GameScreen.elementFactor, GameScreen.elementBias,
                                             GameScreen.enemyUnits[GameScreen.activeOrder[0]].stats,
                                             GameScreen.skills[GameScreen.playerUnits[GameScreen.targetIndex].heroId]);
                        System.out.println("shuxing" + i);
                        GameScreen.damageValues[GameScreen.targetIndex] = GameScreen.readLevelValueC(GameScreen.flagBits, 7) + level * GameScreen.readLevelValueC(GameScreen.flagBits, 8) + i;
                        GameScreen.damageMpValues[GameScreen.targetIndex] = GameScreen.readLevelValueC(GameScreen.flagBits, 9) + level * GameScreen.readLevelValueC(GameScreen.flagBits, 10);
                        System.out.println("Game.role_hp" + GameScreen.damageValues[GameScreen.targetIndex]);
                        if (GameScreen.damageValues[GameScreen.targetIndex] < 0)
                        {
                            GameScreen.damageValues[GameScreen.targetIndex] = 0;
                        }
                        if (GameScreen.damageMpValues[GameScreen.targetIndex] < 0)
                        {
                            GameScreen.damageMpValues[GameScreen.targetIndex] = 0;
                        }
                    }
                }
                if (GameScreen.actionMode == 1)
                {
                    if (GameScreen.isMenuOpen) //玩家
                    {
                        i = GameScreen.skills[GameScreen.playerUnits[GameScreen.activeIndices[0]].heroId][0];
                        // i is read once from the caster and reused for every ally in the loop.
                        for (int k = 0; k < GameScreen.playerUnits.length; k++)
                        {
                            // The loop runs to playerUnits.length. The result arrays were cleared
                            // only for slots 0..2, so this relies on three units at most.
                            GameScreen.bonusValues[k] = GameScreen.readLevelValueC(GameScreen.flagBits, 7) + level * GameScreen.readLevelValueC(GameScreen.flagBits, 8) + i / 2;
                            GameScreen.bonusMpValues[k] = GameScreen.readLevelValueC(GameScreen.flagBits, 9) + level * GameScreen.readLevelValueC(GameScreen.flagBits, 10);
                        }
                    }
                    else if (GameScreen.enemyTurnDone) //怪物
                    {
                        j = GameScreen.enemyUnits[GameScreen.activeOrder[0]].stats[0];
                        for (int k = 0; k < GameScreen.enemyUnits.length; k++)
                        {
                            GameScreen.damageValues[k] = GameScreen.readLevelValueC(GameScreen.flagBits, 7) + level * GameScreen.readLevelValueC(GameScreen.flagBits, 8) + j;
                            GameScreen.damageMpValues[k] = GameScreen.readLevelValueC(GameScreen.flagBits, 9) + level * GameScreen.readLevelValueC(GameScreen.flagBits, 10);
                        }
                    }
                }
                if (GameScreen.actionMode == 3)
                {
                    if (GameScreen.isMenuOpen) //玩家
                    {
                        for (int k = 0; k < GameScreen.enemyUnits.length; k++)
                        {
                            i = firstMinusSecond(GameScreen.elementFactor, GameScreen.elementBias,
                                                 GameScreen.skills[GameScreen.playerUnits[GameScreen.activeIndices[0]].heroId],
                                                 GameScreen.enemyUnits[k].stats);
                            GameScreen.bonusValues[k] = GameScreen.readLevelValueC(GameScreen.flagBits, 7) + level * GameScreen.readLevelValueC(GameScreen.flagBits, 8) + i;
                            GameScreen.bonusMpValues[k] = GameScreen.readLevelValueC(GameScreen.flagBits, 9) + level * GameScreen.readLevelValueC(GameScreen.flagBits, 10);
                            if (GameScreen.bonusValues[k] < 0)
                            {
                                GameScreen.bonusValues[k] = 0;
                            }
                            if (GameScreen.bonusMpValues[k] < 0)
                            {
                                GameScreen.bonusMpValues[k] = 0;
                            }
                        }
                    }
                    else if (GameScreen.enemyTurnDone) //怪物
                    {
                        for (int k = 0; k < GameScreen.playerUnits.length; k++)
                        {
                            i = firstMinusSecond(GameScreen.elementFactor, GameScreen.elementBias,
                                                 GameScreen.enemyUnits[GameScreen.activeOrder[0]].stats,
                                                 GameScreen.skills[GameScreen.playerUnits[k].heroId]);
                            // Downed player slots keep the 0 from the reset at the top. The clamps
                            // below still run but leave them unchanged.
                            if (!GameScreen.busyFlags[k])
                            {
                                GameScreen.damageValues[k] = GameScreen.readLevelValueC(GameScreen.flagBits, 7) + level * GameScreen.readLevelValueC(GameScreen.flagBits, 8) + i;
                                GameScreen.damageMpValues[k] = GameScreen.readLevelValueC(GameScreen.flagBits, 9) + level * GameScreen.readLevelValueC(GameScreen.flagBits, 10);
                            }
                            if (GameScreen.damageValues[k] < 0)
                            {
                                GameScreen.damageValues[k] = 0;
                            }
                            if (GameScreen.damageMpValues[k] < 0)
                            {
                                GameScreen.damageMpValues[k] = 0;
                            }
                        }
                    }
                }
                break;
            case 2: //解毒、中毒
                // Each target rolls p9 + level * p10 as its success chance. A failed roll sets
                // noMpCost, which the summary turns into the miss text in modes 0 and 1.
                if (GameScreen.actionMode == 0)
                {
                    if (GameScreen.isMenuOpen) //玩家
                    {
                        if (GameCanvas.rollPercent(GameScreen.readLevelValueC(GameScreen.flagBits, 9) + level * GameScreen.readLevelValueC(GameScreen.flagBits, 10)))
                        {
                            // The amount here comes from parameters 5 and 6. Parameters 7 and 8
                            // feed the poison strength in the harmful branches below.
                            GameScreen.bonusValues[GameScreen.activeHero2] = GameScreen.readLevelValueC(GameScreen.flagBits, 5) + level * GameScreen.readLevelValueC(GameScreen.flagBits, 6);
                            // This flag covers the whole side and is set or cleared by any single
                            // unit's result.
                            GameScreen.playerPoisoned = false;
                            GameScreen.playerUnits[GameScreen.activeHero2].statusEffects[GameScreen.STATE_POISON][0] = 0;
                            GameScreen.playerUnits[GameScreen.activeHero2].statusEffects[GameScreen.STATE_POISON][1] = 0;
                            GameScreen.saveNames[GameScreen.activeHero2] = (new StringBuffer()).append(GameScreen.saveNames[GameScreen.activeHero2]).append("解毒").toString();
                        }
                        else
                        {
                            GameScreen.noMpCost[GameScreen.activeHero2] = true;
                        }
                    }
                    else if (GameScreen.enemyTurnDone) //怪物
                    {
                        if (GameCanvas.rollPercent(GameScreen.readLevelValueC(GameScreen.flagBits, 9) + level * GameScreen.readLevelValueC(GameScreen.flagBits, 10)))
                        {
                            GameScreen.damageValues[GameScreen.targetIndex] = GameScreen.readLevelValueC(GameScreen.flagBits, 5) + level * GameScreen.readLevelValueC(GameScreen.flagBits, 6);
                            GameScreen.enemyPoisoned = false;
                            GameScreen.enemyUnits[GameScreen.targetIndex].statusEffects[GameScreen.STATE_POISON][0] = 0;
                            GameScreen.enemyUnits[GameScreen.targetIndex].statusEffects[GameScreen.STATE_POISON][1] = 0;
                            GameScreen.saveNames[GameScreen.targetIndex] = (new StringBuffer()).append(GameScreen.saveNames[GameScreen.targetIndex]).append("解毒").toString();
                        }
                        else
                        {
                            GameScreen.noMpCost[GameScreen.targetIndex] = true;
                        }
                    }
                }
                if (GameScreen.actionMode == 1)
                {
                    if (GameScreen.isMenuOpen) //玩家
                    {
                        for (int k = 0; k < GameScreen.playerUnits.length; k++)
                        {
                            // In the all-ally form every unit rolls on its own, so some can be
                            // cured while others miss.
                            if (GameCanvas.rollPercent(GameScreen.readLevelValueC(GameScreen.flagBits, 9) + level * GameScreen.readLevelValueC(GameScreen.flagBits, 10)))
                            {
                                GameScreen.bonusValues[k] = GameScreen.readLevelValueC(GameScreen.flagBits, 5) + level * GameScreen.readLevelValueC(GameScreen.flagBits, 6);
                                GameScreen.playerPoisoned = false;
                                GameScreen.playerUnits[k].statusEffects[GameScreen.STATE_POISON][0] = 0;
                                GameScreen.playerUnits[k].statusEffects[GameScreen.STATE_POISON][1] = 0;
                                GameScreen.saveNames[k] = (new StringBuffer()).append(GameScreen.saveNames[k]).append("解毒").toString();
                            }
                            else
                            {
                                GameScreen.noMpCost[k] = true;
                            }
                        }
                    }
                    else if (GameScreen.enemyTurnDone) //怪物
                    {
                        for (int k = 0; k < GameScreen.enemyUnits.length; k++)
                        {
                            if (GameCanvas.rollPercent(GameScreen.readLevelValueC(GameScreen.flagBits, 9) + level * GameScreen.readLevelValueC(GameScreen.flagBits, 10)))
                            {
                                GameScreen.damageValues[k] = GameScreen.readLevelValueC(GameScreen.flagBits, 5) + level * GameScreen.readLevelValueC(GameScreen.flagBits, 6);
                                GameScreen.enemyPoisoned = false;
                                GameScreen.enemyUnits[k].statusEffects[GameScreen.STATE_POISON][0] = 0;
                                GameScreen.enemyUnits[k].statusEffects[GameScreen.STATE_POISON][1] = 0;
                                GameScreen.saveNames[k] = (new StringBuffer()).append(GameScreen.saveNames[k]).append("解毒").toString();
                            }
                            else
                            {
                                GameScreen.noMpCost[k] = true;
                            }
                        }
                    }
                }
                if (GameScreen.actionMode == 2)
                {
                    if (GameScreen.isMenuOpen) //玩家
                    {
                        // Damage is set before the roll, so it lands even when the poison does
                        // not. The caster's base luck adds a tenth, so luck 45 adds 4.
                        GameScreen.bonusValues[GameScreen.activeHero2] = GameScreen.readLevelValueC(GameScreen.flagBits, 5) + level * GameScreen.readLevelValueC(GameScreen.flagBits, 6) + GameScreen.baseLuck[GameScreen.playerUnits[GameScreen.activeIndices[0]].heroId] / 10;
                        if (GameCanvas.rollPercent(GameScreen.readLevelValueC(GameScreen.flagBits, 9) + level * GameScreen.readLevelValueC(GameScreen.flagBits, 10)))
                        {
                            GameScreen.enemyPoisoned = true;
                            // The poison row's first entry is set to 5. Its second entry holds the
                            // strength.
                            GameScreen.enemyUnits[GameScreen.activeHero2].statusEffects[GameScreen.STATE_POISON][0] = 5;
                            // The (byte) cast covers only p7 + level * p8, so that part keeps only
                            // its low 8 bits. 200 becomes -56, so it must stay within -128..127.
                            // Luck / 4 is added afterwards as an int: base 20 with luck 45 gives
                            // 20 + 11 = 31.
                            GameScreen.enemyUnits[GameScreen.activeHero2].statusEffects[GameScreen.STATE_POISON][1] = (byte) (GameScreen.readLevelValueC(GameScreen.flagBits, 7) + level * GameScreen.readLevelValueC(GameScreen.flagBits, 8))
                                                                                                                      + GameScreen.baseLuck[GameScreen.playerUnits[GameScreen.activeIndices[0]].heroId] / 4;
                            GameScreen.saveNames[GameScreen.activeHero2] = (new StringBuffer()).append(GameScreen.saveNames[GameScreen.activeHero2]).append("中毒").toString();
                        }
                    }
                    else if (GameScreen.enemyTurnDone) //怪物
                    {
                        // The monster form adds a tenth of attack2 for the target slot, not a stat
                        // of the attacker.
                        GameScreen.damageValues[GameScreen.targetIndex] = GameScreen.readLevelValueC(GameScreen.flagBits, 5) + level * GameScreen.readLevelValueC(GameScreen.flagBits, 6) + GameScreen.attack2[GameScreen.targetIndex] / 10;
                        if (GameCanvas.rollPercent(GameScreen.readLevelValueC(GameScreen.flagBits, 9) + level * GameScreen.readLevelValueC(GameScreen.flagBits, 10)))
                        {
                            GameScreen.playerPoisoned = true;
                            GameScreen.playerUnits[GameScreen.targetIndex].statusEffects[GameScreen.STATE_POISON][0] = 5;
                            GameScreen.playerUnits[GameScreen.targetIndex].statusEffects[GameScreen.STATE_POISON][1] = (byte) (GameScreen.readLevelValueC(GameScreen.flagBits, 7) + level * GameScreen.readLevelValueC(GameScreen.flagBits, 8))
                                                                                                                       + GameScreen.enemyUnits[GameScreen.activeOrder[0]].stats[0] / 4;
                            GameScreen.saveNames[GameScreen.targetIndex] = (new StringBuffer()).append(GameScreen.saveNames[GameScreen.targetIndex]).append("中毒").toString();
                        }
                    }
                }
                if (GameScreen.actionMode == 3)
                {
                    if (GameScreen.isMenuOpen) //玩家
                    {
                        for (int k = 0; k < GameScreen.enemyUnits.length; k++)
                        {
                            // Unlike the single-enemy form, the damage is applied only on a
                            // successful roll and has no luck term.
                            if (GameCanvas.rollPercent(GameScreen.readLevelValueC(GameScreen.flagBits, 9) + level * GameScreen.readLevelValueC(GameScreen.flagBits, 10)))
                            {
                                GameScreen.bonusValues[k] = GameScreen.readLevelValueC(GameScreen.flagBits, 5) + level * GameScreen.readLevelValueC(GameScreen.flagBits, 6);
                                GameScreen.enemyPoisoned = true;
                                GameScreen.enemyUnits[k].statusEffects[GameScreen.STATE_POISON][0] = 5;
                                GameScreen.enemyUnits[k].statusEffects[GameScreen.STATE_POISON][1] = (byte) (GameScreen.readLevelValueC(GameScreen.flagBits, 7) + level * GameScreen.readLevelValueC(GameScreen.flagBits, 8))
                                                                                                     + GameScreen.baseLuck[GameScreen.playerUnits[GameScreen.activeIndices[0]].heroId] / 4;
                                GameScreen.saveNames[k] = (new StringBuffer()).append(GameScreen.saveNames[k]).append("中毒")
                                                          .toString();
                            }
                            else
                            {
                                GameScreen.noMpCost[k] = true;
                            }
                        }
                    }
                    else if (GameScreen.enemyTurnDone) //怪物
                    {
                        for (int k = 0; k < GameScreen.playerUnits.length; k++)
                        {
                            if (GameCanvas.rollPercent(GameScreen.readLevelValueC(GameScreen.flagBits, 9) + level * GameScreen.readLevelValueC(GameScreen.flagBits, 10)))
                            {
                                GameScreen.damageValues[k] = GameScreen.readLevelValueC(GameScreen.flagBits, 5) + level * GameScreen.readLevelValueC(GameScreen.flagBits, 6);
                                GameScreen.playerPoisoned = true;
                                GameScreen.playerUnits[k].statusEffects[GameScreen.STATE_POISON][0] = 5;
                                // This branch adds no attacker term to the poison strength.
                                GameScreen.playerUnits[k].statusEffects[GameScreen.STATE_POISON][1] = (byte) (GameScreen.readLevelValueC(GameScreen.flagBits, 7) + level * GameScreen.readLevelValueC(GameScreen.flagBits, 8));
                                GameScreen.saveNames[k] = (new StringBuffer()).append(GameScreen.saveNames[k]).append("中毒")
                                                          .toString();
                            }
                            else
                            {
                                GameScreen.noMpCost[k] = true;
                            }
                        }
                    }
                }
                break;
            case 3: //清醒、击晕
                if (GameScreen.actionMode == 0)
                {
                    if (GameScreen.isMenuOpen) //玩家
                    {
                        if (GameCanvas.rollPercent(GameScreen.readLevelValueC(GameScreen.flagBits, 9) + level * GameScreen.readLevelValueC(GameScreen.flagBits, 10)))
                        {
                            // Waking uses parameters 7 and 8 for its value. Only the stun row's
                            // first entry is cleared.
                            GameScreen.bonusValues[GameScreen.activeHero2] = GameScreen.readLevelValueC(GameScreen.flagBits, 7) + level * GameScreen.readLevelValueC(GameScreen.flagBits, 8);
                            GameScreen.playerStunned = false;
                            GameScreen.playerUnits[GameScreen.activeHero2].statusEffects[GameScreen.STATE_STUN][0] = 0;
                            GameScreen.saveNames[GameScreen.activeHero2] = (new StringBuffer()).append(GameScreen.saveNames[GameScreen.activeHero2]).append("清醒").toString();
                        }
                        else
                        {
                            GameScreen.noMpCost[GameScreen.activeHero2] = true;
                        }
                    }
                    else if (GameScreen.enemyTurnDone) //怪物
                    {
                        if (GameCanvas.rollPercent(GameScreen.readLevelValueC(GameScreen.flagBits, 9) + level * GameScreen.readLevelValueC(GameScreen.flagBits, 10)))
                        {
                            GameScreen.damageValues[GameScreen.targetIndex] = GameScreen.readLevelValueC(GameScreen.flagBits, 7) + level * GameScreen.readLevelValueC(GameScreen.flagBits, 8);
                            GameScreen.enemyStunned = false;
                            GameScreen.enemyUnits[GameScreen.targetIndex].statusEffects[GameScreen.STATE_STUN][0] = 0;
                            GameScreen.saveNames[GameScreen.targetIndex] = (new StringBuffer()).append(GameScreen.saveNames[GameScreen.targetIndex]).append("清醒").toString();
                        }
                        else
                        {
                            GameScreen.noMpCost[GameScreen.targetIndex] = true;
                        }
                    }
                }
                if (GameScreen.actionMode == 1)
                {
                    if (GameScreen.isMenuOpen) //玩家
                    {
                        for (int k = 0; k < GameScreen.playerUnits.length; k++)
                        {
                            if (GameCanvas.rollPercent(GameScreen.readLevelValueC(GameScreen.flagBits, 9) + level * GameScreen.readLevelValueC(GameScreen.flagBits, 10)))
                            {
                                GameScreen.bonusValues[k] = GameScreen.readLevelValueC(GameScreen.flagBits, 7) + level * GameScreen.readLevelValueC(GameScreen.flagBits, 8);
                                GameScreen.playerStunned = false;
                                GameScreen.playerUnits[k].statusEffects[GameScreen.STATE_STUN][0] = 0;
                                GameScreen.saveNames[k] = (new StringBuffer()).append(GameScreen.saveNames[k]).append("清醒").toString();
                            }
                            else
                            {
                                GameScreen.noMpCost[k] = true;
                            }
                        }
                    }
                    else if (GameScreen.enemyTurnDone) //怪物
                    {
                        for (int k = 0; k < GameScreen.enemyUnits.length; k++)
                        {
                            if (GameCanvas.rollPercent(GameScreen.readLevelValueC(GameScreen.flagBits, 9) + level * GameScreen.readLevelValueC(GameScreen.flagBits, 10)))
                            {
                                GameScreen.damageValues[k] = GameScreen.readLevelValueC(GameScreen.flagBits, 7) + level * GameScreen.readLevelValueC(GameScreen.flagBits, 8);
                                GameScreen.enemyStunned = false;
                                GameScreen.enemyUnits[k].statusEffects[GameScreen.STATE_STUN][0] = 0;
                                GameScreen.saveNames[k] = (new StringBuffer()).append(GameScreen.saveNames[k]).append("清醒").toString();
                            }
                            else
                            {
                                GameScreen.noMpCost[k] = true;
                            }
                        }
                    }
                }
                if (GameScreen.actionMode == 2)
                {
                    if (GameScreen.isMenuOpen) //玩家
                    {
                        if (GameCanvas.rollPercent(GameScreen.readLevelValueC(GameScreen.flagBits, 9) + level * GameScreen.readLevelValueC(GameScreen.flagBits, 10)))
                        {
                            System.out.println("Game.getSkillParam(Game.fightUseMagicID, 9 ="
                                               + GameScreen.readLevelValueC(GameScreen.flagBits, 9));
                            GameScreen.bonusValues[GameScreen.activeHero2] = GameScreen.readLevelValueC(GameScreen.flagBits, 7) + level * GameScreen.readLevelValueC(GameScreen.flagBits, 8);
                            GameScreen.enemyStunned = true;
                            // Stunning sets the stun row's first entry to 3 and leaves its second
                            // entry untouched.
                            GameScreen.enemyUnits[GameScreen.activeHero2].statusEffects[GameScreen.STATE_STUN][0] = 3;
                            GameScreen.saveNames[GameScreen.activeHero2] = (new StringBuffer()).append(GameScreen.saveNames[GameScreen.activeHero2]).append("击晕").toString();
                        }
                        else
                        {
                            GameScreen.noMpCost[GameScreen.activeHero2] = true;
                        }
                    }
                    else if (GameScreen.enemyTurnDone) //怪物
                    {
                        if (GameCanvas.rollPercent(GameScreen.readLevelValueC(GameScreen.flagBits, 9) + level * GameScreen.readLevelValueC(GameScreen.flagBits, 10)))
                        {
                            GameScreen.damageValues[GameScreen.targetIndex] = GameScreen.readLevelValueC(GameScreen.flagBits, 7) + level * GameScreen.readLevelValueC(GameScreen.flagBits, 8);
                            GameScreen.playerStunned = true;
                            GameScreen.playerUnits[GameScreen.targetIndex].statusEffects[GameScreen.STATE_STUN][0] = 3;
                            GameScreen.saveNames[GameScreen.targetIndex] = (new StringBuffer()).append(GameScreen.saveNames[GameScreen.targetIndex]).append("击晕").toString();
                        }
                        else
                        {
                            GameScreen.noMpCost[GameScreen.targetIndex] = true;
                        }
                    }
                }
                if (GameScreen.actionMode == 3)
                {
                    if (GameScreen.isMenuOpen) //玩家
                    {
                        for (int k = 0; k < GameScreen.enemyUnits.length; k++)
                        {
                            if (GameCanvas.rollPercent(GameScreen.readLevelValueC(GameScreen.flagBits, 9) + level * GameScreen.readLevelValueC(GameScreen.flagBits, 10)))
                            {
                                GameScreen.bonusValues[k] = GameScreen.readLevelValueC(GameScreen.flagBits, 7) + level * GameScreen.readLevelValueC(GameScreen.flagBits, 8);
                                GameScreen.enemyStunned = true;
                                GameScreen.enemyUnits[k].statusEffects[GameScreen.STATE_STUN][0] = 3;
                                GameScreen.saveNames[k] = (new StringBuffer()).append(GameScreen.saveNames[k]).append("击晕").toString();
                            }
                            else
                            {
                                GameScreen.noMpCost[k] = true;
                            }
                        }
                    }
                    else if (GameScreen.enemyTurnDone) //怪物
                    {
                        for (int k = 0; k < GameScreen.playerUnits.length; k++)
                        {
                            if (GameCanvas.rollPercent(GameScreen.readLevelValueC(GameScreen.flagBits, 9) + level * GameScreen.readLevelValueC(GameScreen.flagBits, 10)))
                            {
                                GameScreen.damageValues[k] = GameScreen.readLevelValueC(GameScreen.flagBits, 7) + level * GameScreen.readLevelValueC(GameScreen.flagBits, 8);
                                GameScreen.playerStunned = true;
                                GameScreen.playerUnits[k].statusEffects[GameScreen.STATE_STUN][0] = 3;
                                GameScreen.saveNames[k] = (new StringBuffer()).append(GameScreen.saveNames[k]).append("击晕").toString();
                            }
                            else
                            {
                                GameScreen.noMpCost[k] = true;
                            }
                        }
                    }
                }
                break;
            case 4:
                if (GameScreen.actionMode == 0)
                {
                    if (GameScreen.isMenuOpen) //玩家
                    {
                        // noMpCost holds the inverted roll, so true means the effect failed. In
                        // modes 0, 1 and 4 the summary prints the miss text for it.
                        GameScreen.noMpCost[GameScreen.activeHero2] = !GameCanvas.rollPercent(GameScreen.readLevelValueC(GameScreen.flagBits, 9) + level * GameScreen.readLevelValueC(GameScreen.flagBits, 10));
                        if (!GameScreen.noMpCost[GameScreen.activeHero2])
                        {
                            GameScreen.bonusValues[GameScreen.activeHero2] = GameScreen.readLevelValueC(GameScreen.flagBits, 5) + level * GameScreen.readLevelValueC(GameScreen.flagBits, 6);
                            GameScreen.bonusMpValues[GameScreen.activeHero2] = GameScreen.readLevelValueC(GameScreen.flagBits, 7) + level * GameScreen.readLevelValueC(GameScreen.flagBits, 8);
                            GameScreen.playerIceCast = true;
                            // enemyCount is derived from the positive values, so it must be
                            // computed before the negation below. Values 50 and 20 give 50 / 5 +
                            // 20 / 4 = 15.
                            GameScreen.enemyCount = (GameScreen.bonusValues[GameScreen.activeHero2] / 5 + GameScreen.bonusMpValues[GameScreen.activeHero2] / 4);
                            // Negated so the ally-side summary, which prints negatives as they
                            // are, shows a loss "-N". Modes 2 and 3 keep positive values, which
                            // their summary also prints as "-N".
                            GameScreen.bonusValues[GameScreen.activeHero2] = -GameScreen.bonusValues[GameScreen.activeHero2];
                            GameScreen.bonusMpValues[GameScreen.activeHero2] = -GameScreen.bonusMpValues[GameScreen.activeHero2];
                        }
                    }
                    else if (GameScreen.enemyTurnDone) //怪物
                    {
                        GameScreen.noMpCost[GameScreen.targetIndex] = !GameCanvas.rollPercent(GameScreen.readLevelValueC(GameScreen.flagBits, 9) + level * GameScreen.readLevelValueC(GameScreen.flagBits, 10));
                        if (!GameScreen.noMpCost[GameScreen.targetIndex])
                        {
                            GameScreen.damageValues[GameScreen.targetIndex] = GameScreen.readLevelValueC(GameScreen.flagBits, 5) + level * GameScreen.readLevelValueC(GameScreen.flagBits, 6);
                            GameScreen.damageMpValues[GameScreen.targetIndex] = GameScreen.readLevelValueC(GameScreen.flagBits, 7) + level * GameScreen.readLevelValueC(GameScreen.flagBits, 8);
                            GameScreen.enemyIceCast = true;
                            // focusIndex2 takes the role of enemyCount on a monster's turn, with
                            // the same formula.
                            GameScreen.focusIndex2 = (GameScreen.damageValues[GameScreen.targetIndex] / 5 + GameScreen.damageMpValues[GameScreen.targetIndex] / 4);
                            GameScreen.damageValues[GameScreen.targetIndex] = -GameScreen.damageValues[GameScreen.targetIndex];
                            GameScreen.damageMpValues[GameScreen.targetIndex] = -GameScreen.damageMpValues[GameScreen.targetIndex];
                        }
                    }
                }
                if (GameScreen.actionMode == 1)
                {
                    if (GameScreen.isMenuOpen) //玩家
                    {
                        for (int k = 0; k < GameScreen.playerUnits.length; k++)
                        {
                            GameScreen.noMpCost[k] = !GameCanvas.rollPercent(GameScreen.readLevelValueC(GameScreen.flagBits, 9) + level * GameScreen.readLevelValueC(GameScreen.flagBits, 10));
                            if (!GameScreen.noMpCost[k])
                            {
                                GameScreen.bonusValues[k] = GameScreen.readLevelValueC(GameScreen.flagBits, 5) + level * GameScreen.readLevelValueC(GameScreen.flagBits, 6);
                                GameScreen.bonusMpValues[k] = GameScreen.readLevelValueC(GameScreen.flagBits, 7) + level * GameScreen.readLevelValueC(GameScreen.flagBits, 8);
                                GameScreen.playerIceCast = true;
                                // Adds to the total once per unit whose roll succeeded. This
                                // method never resets enemyCount, so the sum builds on its value
                                // from before the call.
                                GameScreen.enemyCount += (GameScreen.bonusValues[k] / 5 + GameScreen.bonusMpValues[k] / 4);
                                GameScreen.bonusValues[k] = -GameScreen.bonusValues[k];
                                GameScreen.bonusMpValues[k] = -GameScreen.bonusMpValues[k];
                            }
                        }
                    }
                    else if (GameScreen.enemyTurnDone) //怪物
                    {
                        for (int k = 0; k < GameScreen.enemyUnits.length; k++)
                        {
                            GameScreen.noMpCost[k] = !GameCanvas.rollPercent(GameScreen.readLevelValueC(GameScreen.flagBits, 9) + level * GameScreen.readLevelValueC(GameScreen.flagBits, 10));
                            if (!GameScreen.noMpCost[k])
                            {
                                GameScreen.damageValues[k] = GameScreen.readLevelValueC(GameScreen.flagBits, 5) + level * GameScreen.readLevelValueC(GameScreen.flagBits, 6);
                                GameScreen.damageMpValues[k] = GameScreen.readLevelValueC(GameScreen.flagBits, 7) + level * GameScreen.readLevelValueC(GameScreen.flagBits, 8);
                                GameScreen.enemyIceCast = true;
                                GameScreen.focusIndex2 += (GameScreen.damageValues[k] / 5 + GameScreen.damageMpValues[k] / 4);
                                GameScreen.damageValues[k] = -GameScreen.damageValues[k];
                                GameScreen.damageMpValues[k] = -GameScreen.damageMpValues[k];
                            }
                        }
                    }
                }
                if (GameScreen.actionMode == 2)
                {
                    if (GameScreen.isMenuOpen) //玩家
                    {
                        GameScreen.noMpCost[GameScreen.activeHero2] = !GameCanvas.rollPercent(GameScreen.readLevelValueC(GameScreen.flagBits, 9) + level * GameScreen.readLevelValueC(GameScreen.flagBits, 10));
                        if (!GameScreen.noMpCost[GameScreen.activeHero2])
                        {
                            GameScreen.bonusValues[GameScreen.activeHero2] = GameScreen.readLevelValueC(GameScreen.flagBits, 5) + level * GameScreen.readLevelValueC(GameScreen.flagBits, 6);
                            GameScreen.bonusMpValues[GameScreen.activeHero2] = GameScreen.readLevelValueC(GameScreen.flagBits, 7) + level * GameScreen.readLevelValueC(GameScreen.flagBits, 8);
                            GameScreen.playerIceCast = true;
                            // The enemy-targeted forms keep the values positive. The summary adds
                            // the leading "-".
                            GameScreen.enemyCount = (GameScreen.bonusValues[GameScreen.activeHero2] / 5 + GameScreen.bonusMpValues[GameScreen.activeHero2] / 4);
                        }
                    }
                    else if (GameScreen.enemyTurnDone) //怪物
                    {
                        GameScreen.noMpCost[GameScreen.targetIndex] = !GameCanvas.rollPercent(GameScreen.readLevelValueC(GameScreen.flagBits, 9) + level * GameScreen.readLevelValueC(GameScreen.flagBits, 10));
                        if (!GameScreen.noMpCost[GameScreen.targetIndex])
                        {
                            GameScreen.damageValues[GameScreen.targetIndex] = GameScreen.readLevelValueC(GameScreen.flagBits, 5) + level * GameScreen.readLevelValueC(GameScreen.flagBits, 6);
                            GameScreen.damageMpValues[GameScreen.targetIndex] = GameScreen.readLevelValueC(GameScreen.flagBits, 7) + level * GameScreen.readLevelValueC(GameScreen.flagBits, 8);
                            GameScreen.enemyIceCast = true;
                            GameScreen.focusIndex2 = (GameScreen.damageValues[GameScreen.targetIndex] / 5 + GameScreen.damageMpValues[GameScreen.targetIndex] / 4);
                        }
                    }
                }
                if (GameScreen.actionMode == 3)
                {
                    if (GameScreen.isMenuOpen) //玩家
                    {
                        for (int k = 0; k < GameScreen.enemyUnits.length; k++)
                        {
                            GameScreen.noMpCost[k] = !GameCanvas.rollPercent(GameScreen.readLevelValueC(GameScreen.flagBits, 9) + level * GameScreen.readLevelValueC(GameScreen.flagBits, 10));
                            if (!GameScreen.noMpCost[k])
                            {
                                GameScreen.bonusValues[k] = GameScreen.readLevelValueC(GameScreen.flagBits, 5) + level * GameScreen.readLevelValueC(GameScreen.flagBits, 6);
                                GameScreen.bonusMpValues[k] = GameScreen.readLevelValueC(GameScreen.flagBits, 7) + level * GameScreen.readLevelValueC(GameScreen.flagBits, 8);
                                GameScreen.playerIceCast = true;
                                GameScreen.enemyCount += (GameScreen.bonusValues[k] / 5 + GameScreen.bonusMpValues[k] / 4);
                            }
                        }
                    }
                    else if (GameScreen.enemyTurnDone) //怪物
                    {
                        for (int k = 0; k < GameScreen.playerUnits.length; k++)
                        {
                            GameScreen.noMpCost[k] = !GameCanvas.rollPercent(GameScreen.readLevelValueC(GameScreen.flagBits, 9) + level * GameScreen.readLevelValueC(GameScreen.flagBits, 10));
                            if (!GameScreen.noMpCost[k])
                            {
                                GameScreen.damageValues[k] = GameScreen.readLevelValueC(GameScreen.flagBits, 5) + level * GameScreen.readLevelValueC(GameScreen.flagBits, 6);
                                GameScreen.damageMpValues[k] = GameScreen.readLevelValueC(GameScreen.flagBits, 7) + level * GameScreen.readLevelValueC(GameScreen.flagBits, 8);
                                GameScreen.enemyIceCast = true;
                                GameScreen.focusIndex2 += (GameScreen.damageValues[k] / 5 + GameScreen.damageMpValues[k] / 4);
                            }
                        }
                    }
                }
                break;
            case 5:
                if (GameScreen.actionMode == 0)
                {
                    if (GameScreen.isMenuOpen) //玩家
                    {
                        GameScreen.noMpCost[GameScreen.activeHero2] = !GameCanvas.rollPercent(GameScreen.readLevelValueC(GameScreen.flagBits, 9) + level * GameScreen.readLevelValueC(GameScreen.flagBits, 10));
                        if (!GameScreen.noMpCost[GameScreen.activeHero2])
                        {
                            GameScreen.bonusValues[GameScreen.activeHero2] = GameScreen.readLevelValueC(GameScreen.flagBits, 5) + level * GameScreen.readLevelValueC(GameScreen.flagBits, 6);
                            GameScreen.bonusMpValues[GameScreen.activeHero2] = GameScreen.readLevelValueC(GameScreen.flagBits, 7) + level * GameScreen.readLevelValueC(GameScreen.flagBits, 8);
                            GameScreen.playerFireCast = true;
                            // Same scheme as case 4, with manaPerTurn taken from the positive
                            // values before they are negated.
                            GameScreen.manaPerTurn = (GameScreen.bonusValues[GameScreen.activeHero2] / 5 + GameScreen.bonusMpValues[GameScreen.activeHero2] / 4);
                            GameScreen.bonusValues[GameScreen.activeHero2] = -GameScreen.bonusValues[GameScreen.activeHero2];
                            GameScreen.bonusMpValues[GameScreen.activeHero2] = -GameScreen.bonusMpValues[GameScreen.activeHero2];
                        }
                    }
                    else if (GameScreen.enemyTurnDone) //怪物
                    {
                        GameScreen.noMpCost[GameScreen.targetIndex] = !GameCanvas.rollPercent(GameScreen.readLevelValueC(GameScreen.flagBits, 9) + level * GameScreen.readLevelValueC(GameScreen.flagBits, 10));
                        if (!GameScreen.noMpCost[GameScreen.targetIndex])
                        {
                            GameScreen.damageValues[GameScreen.targetIndex] = GameScreen.readLevelValueC(GameScreen.flagBits, 5) + level * GameScreen.readLevelValueC(GameScreen.flagBits, 6);
                            GameScreen.damageMpValues[GameScreen.targetIndex] = GameScreen.readLevelValueC(GameScreen.flagBits, 7) + level * GameScreen.readLevelValueC(GameScreen.flagBits, 8);
                            GameScreen.enemyFireCast = true;
                            // enemyEnergyGain is the monster-side counterpart of manaPerTurn. It
                            // is also computed before the negation.
                            GameScreen.enemyEnergyGain = (GameScreen.damageValues[GameScreen.targetIndex] / 5 + GameScreen.damageMpValues[GameScreen.targetIndex] / 4);
                            GameScreen.damageValues[GameScreen.targetIndex] = -GameScreen.damageValues[GameScreen.targetIndex];
                            GameScreen.damageMpValues[GameScreen.targetIndex] = -GameScreen.damageMpValues[GameScreen.targetIndex];
                        }
                    }
                }
                if (GameScreen.actionMode == 1)
                {
                    if (GameScreen.isMenuOpen) //玩家
                    {
                        for (int k = 0; k < GameScreen.playerUnits.length; k++)
                        {
                            GameScreen.noMpCost[k] = !GameCanvas.rollPercent(GameScreen.readLevelValueC(GameScreen.flagBits, 9) + level * GameScreen.readLevelValueC(GameScreen.flagBits, 10));
                            if (!GameScreen.noMpCost[k])
                            {
                                GameScreen.bonusValues[k] = GameScreen.readLevelValueC(GameScreen.flagBits, 5) + level * GameScreen.readLevelValueC(GameScreen.flagBits, 6);
                                GameScreen.bonusMpValues[k] = GameScreen.readLevelValueC(GameScreen.flagBits, 7) + level * GameScreen.readLevelValueC(GameScreen.flagBits, 8);
                                GameScreen.playerFireCast = true;
                                GameScreen.manaPerTurn += (GameScreen.bonusValues[k] / 5 + GameScreen.bonusMpValues[k] / 4);
                                GameScreen.bonusValues[k] = -GameScreen.bonusValues[k];
                                GameScreen.bonusMpValues[k] = -GameScreen.bonusMpValues[k];
                            }
                        }
                    }
                    else if (GameScreen.enemyTurnDone) //怪物
                    {
                        for (int k = 0; k < GameScreen.enemyUnits.length; k++)
                        {
                            GameScreen.noMpCost[k] = !GameCanvas.rollPercent(GameScreen.readLevelValueC(GameScreen.flagBits, 9) + level * GameScreen.readLevelValueC(GameScreen.flagBits, 10));
                            if (!GameScreen.noMpCost[k])
                            {
                                GameScreen.damageValues[k] = GameScreen.readLevelValueC(GameScreen.flagBits, 5) + level * GameScreen.readLevelValueC(GameScreen.flagBits, 6);
                                GameScreen.damageMpValues[k] = GameScreen.readLevelValueC(GameScreen.flagBits, 7) + level * GameScreen.readLevelValueC(GameScreen.flagBits, 8);
                                GameScreen.enemyFireCast = true;
                                GameScreen.enemyEnergyGain += (GameScreen.damageValues[k] / 5 + GameScreen.damageMpValues[k] / 4);
                                GameScreen.damageValues[k] = -GameScreen.damageValues[k];
                                GameScreen.damageMpValues[k] = -GameScreen.damageMpValues[k];
                            }
                        }
                    }
                }
                if (GameScreen.actionMode == 2)
                {
                    if (GameScreen.isMenuOpen) //玩家
                    {
                        GameScreen.noMpCost[GameScreen.activeHero2] = !GameCanvas.rollPercent(GameScreen.readLevelValueC(GameScreen.flagBits, 9) + level * GameScreen.readLevelValueC(GameScreen.flagBits, 10));
                        if (!GameScreen.noMpCost[GameScreen.activeHero2])
                        {
                            GameScreen.bonusValues[GameScreen.activeHero2] = GameScreen.readLevelValueC(GameScreen.flagBits, 5) + level * GameScreen.readLevelValueC(GameScreen.flagBits, 6);
                            GameScreen.bonusMpValues[GameScreen.activeHero2] = GameScreen.readLevelValueC(GameScreen.flagBits, 7) + level * GameScreen.readLevelValueC(GameScreen.flagBits, 8);
                            GameScreen.playerFireCast = true;
                            GameScreen.manaPerTurn = (GameScreen.bonusValues[GameScreen.activeHero2] / 5 + GameScreen.bonusMpValues[GameScreen.activeHero2] / 4);
                        }
                    }
                    else if (GameScreen.enemyTurnDone) //怪物
                    {
                        GameScreen.noMpCost[GameScreen.targetIndex] = !GameCanvas.rollPercent(GameScreen.readLevelValueC(GameScreen.flagBits, 9) + level * GameScreen.readLevelValueC(GameScreen.flagBits, 10));
                        if (!GameScreen.noMpCost[GameScreen.targetIndex])
                        {
                            GameScreen.damageValues[GameScreen.targetIndex] = GameScreen.readLevelValueC(GameScreen.flagBits, 5) + level * GameScreen.readLevelValueC(GameScreen.flagBits, 6);
                            GameScreen.damageMpValues[GameScreen.targetIndex] = GameScreen.readLevelValueC(GameScreen.flagBits, 7) + level * GameScreen.readLevelValueC(GameScreen.flagBits, 8);
                            GameScreen.enemyFireCast = true;
                            GameScreen.enemyEnergyGain = (GameScreen.damageValues[GameScreen.targetIndex] / 5 + GameScreen.damageMpValues[GameScreen.targetIndex] / 4);
                        }
                    }
                }
                if (GameScreen.actionMode == 3)
                {
                    if (GameScreen.isMenuOpen) //玩家
                    {
                        for (int k = 0; k < GameScreen.enemyUnits.length; k++)
                        {
                            GameScreen.noMpCost[k] = !GameCanvas.rollPercent(GameScreen.readLevelValueC(GameScreen.flagBits, 9) + level * GameScreen.readLevelValueC(GameScreen.flagBits, 10));
                            if (!GameScreen.noMpCost[k])
                            {
                                GameScreen.bonusValues[k] = GameScreen.readLevelValueC(GameScreen.flagBits, 5) + level * GameScreen.readLevelValueC(GameScreen.flagBits, 6);
                                GameScreen.bonusMpValues[k] = GameScreen.readLevelValueC(GameScreen.flagBits, 7) + level * GameScreen.readLevelValueC(GameScreen.flagBits, 8);
                                GameScreen.playerFireCast = true;
                                GameScreen.manaPerTurn += (GameScreen.bonusValues[k] / 5 + GameScreen.bonusMpValues[k] / 4);
                            }
                        }
                    }
                    else if (GameScreen.enemyTurnDone) //怪物
                    {
                        for (int k = 0; k < GameScreen.playerUnits.length; k++)
                        {
                            GameScreen.noMpCost[k] = !GameCanvas.rollPercent(GameScreen.readLevelValueC(GameScreen.flagBits, 9) + level * GameScreen.readLevelValueC(GameScreen.flagBits, 10));
                            if (!GameScreen.noMpCost[k])
                            {
                                GameScreen.damageValues[k] = GameScreen.readLevelValueC(GameScreen.flagBits, 5) + level * GameScreen.readLevelValueC(GameScreen.flagBits, 6);
                                GameScreen.damageMpValues[k] = GameScreen.readLevelValueC(GameScreen.flagBits, 7) + level * GameScreen.readLevelValueC(GameScreen.flagBits, 8);
                                GameScreen.enemyFireCast = true;
                                GameScreen.enemyEnergyGain += (GameScreen.damageValues[k] / 5 + GameScreen.damageMpValues[k] / 4);
                            }
                        }
                    }
                }
                break;
            case 6:
                // Modes 0 and 2 share one branch, so single-ally and single-enemy uses compute the
                // same value. Only the summary's sign handling tells them apart.
                if (GameScreen.actionMode == 0 || GameScreen.actionMode == 2)
                {
                    if (GameScreen.isMenuOpen) //玩家
                    {
                        // Here the roll only sets noMpCost. Both values are computed whether it
                        // succeeds or not.
                        GameScreen.noMpCost[GameScreen.activeHero2] = !GameCanvas.rollPercent(GameScreen.readLevelValueC(GameScreen.flagBits, 9) + level * GameScreen.readLevelValueC(GameScreen.flagBits, 10));
                        GameScreen.bonusValues[GameScreen.activeHero2] = GameScreen.readLevelValueC(GameScreen.flagBits, 5) + level * GameScreen.readLevelValueC(GameScreen.flagBits, 6);
                        GameScreen.bonusMpValues[GameScreen.activeHero2] = GameScreen.readLevelValueC(GameScreen.flagBits, 7) + level * GameScreen.readLevelValueC(GameScreen.flagBits, 8);
                        // The value is the product of two level-scaled terms. With p5 10, p6 2, p3
                        // 2, p4 1 and level 3, it is (10 + 6) * (2 + 3) = 80.
                        GameScreen.bonusValues[GameScreen.activeHero2] *= (GameScreen.readLevelValueC(GameScreen.flagBits, 3) + level * GameScreen.readLevelValueC(GameScreen.flagBits, 4));
                        GameScreen.bonusMpValues[GameScreen.activeHero2] *= (GameScreen.readLevelValueC(GameScreen.flagBits, 3) + level * GameScreen.readLevelValueC(GameScreen.flagBits, 4));
                    }
                    else if (GameScreen.enemyTurnDone) //怪物
                    {
                        GameScreen.noMpCost[GameScreen.targetIndex] = !GameCanvas.rollPercent(GameScreen.readLevelValueC(GameScreen.flagBits, 9) + level * GameScreen.readLevelValueC(GameScreen.flagBits, 10));
                        GameScreen.damageValues[GameScreen.targetIndex] = GameScreen.readLevelValueC(GameScreen.flagBits, 5) + level * GameScreen.readLevelValueC(GameScreen.flagBits, 6);
                        GameScreen.damageMpValues[GameScreen.targetIndex] = GameScreen.readLevelValueC(GameScreen.flagBits, 7) + level * GameScreen.readLevelValueC(GameScreen.flagBits, 8);
                        GameScreen.damageValues[GameScreen.targetIndex] *= (GameScreen.readLevelValueC(GameScreen.flagBits, 3) + level * GameScreen.readLevelValueC(GameScreen.flagBits, 4));
                        GameScreen.damageMpValues[GameScreen.targetIndex] *= (GameScreen.readLevelValueC(GameScreen.flagBits, 3) + level * GameScreen.readLevelValueC(GameScreen.flagBits, 4));
                    }
                }
                if (GameScreen.actionMode == 1)
                {
                    if (GameScreen.isMenuOpen) //玩家
                    {
                        for (int k = 0; k < GameScreen.playerUnits.length; k++)
                        {
                            GameScreen.bonusValues[k] = GameScreen.readLevelValueC(GameScreen.flagBits, 5) + level * GameScreen.readLevelValueC(GameScreen.flagBits, 6);
                            GameScreen.bonusMpValues[k] = GameScreen.readLevelValueC(GameScreen.flagBits, 7) + level * GameScreen.readLevelValueC(GameScreen.flagBits, 8);
                            GameScreen.bonusValues[k] *= (GameScreen.readLevelValueC(GameScreen.flagBits, 3) + level * GameScreen.readLevelValueC(GameScreen.flagBits, 4));
                            GameScreen.bonusMpValues[k] *= (GameScreen.readLevelValueC(GameScreen.flagBits, 3) + level * GameScreen.readLevelValueC(GameScreen.flagBits, 4));
                            // In the all-target forms the roll comes after the values. As in the
                            // single form, it only decides noMpCost.
                            GameScreen.noMpCost[k] = !GameCanvas.rollPercent(GameScreen.readLevelValueC(GameScreen.flagBits, 9) + level * GameScreen.readLevelValueC(GameScreen.flagBits, 10));
                        }
                    }
                    else if (GameScreen.enemyTurnDone) //怪物
                    {
                        for (int k = 0; k < GameScreen.enemyUnits.length; k++)
                        {
                            GameScreen.damageValues[k] = GameScreen.readLevelValueC(GameScreen.flagBits, 5) + level * GameScreen.readLevelValueC(GameScreen.flagBits, 6);
                            GameScreen.damageMpValues[k] = GameScreen.readLevelValueC(GameScreen.flagBits, 7) + level * GameScreen.readLevelValueC(GameScreen.flagBits, 8);
                            GameScreen.damageValues[k] *= (GameScreen.readLevelValueC(GameScreen.flagBits, 3) + level * GameScreen.readLevelValueC(GameScreen.flagBits, 4));
                            GameScreen.damageMpValues[k] *= (GameScreen.readLevelValueC(GameScreen.flagBits, 3) + level * GameScreen.readLevelValueC(GameScreen.flagBits, 4));
                            GameScreen.noMpCost[k] = !GameCanvas.rollPercent(GameScreen.readLevelValueC(GameScreen.flagBits, 9) + level * GameScreen.readLevelValueC(GameScreen.flagBits, 10));
                        }
                    }
                }
                if (GameScreen.actionMode == 3)
                {
                    if (GameScreen.isMenuOpen) //玩家
                    {
                        for (int k = 0; k < GameScreen.enemyUnits.length; k++)
                        {
                            GameScreen.bonusValues[k] = GameScreen.readLevelValueC(GameScreen.flagBits, 5) + level * GameScreen.readLevelValueC(GameScreen.flagBits, 6);
                            GameScreen.bonusMpValues[k] = GameScreen.readLevelValueC(GameScreen.flagBits, 7) + level * GameScreen.readLevelValueC(GameScreen.flagBits, 8);
                            GameScreen.bonusValues[k] *= (GameScreen.readLevelValueC(GameScreen.flagBits, 3) + level * GameScreen.readLevelValueC(GameScreen.flagBits, 4));
                            GameScreen.bonusMpValues[k] *= (GameScreen.readLevelValueC(GameScreen.flagBits, 3) + level * GameScreen.readLevelValueC(GameScreen.flagBits, 4));
                            GameScreen.noMpCost[k] = !GameCanvas.rollPercent(GameScreen.readLevelValueC(GameScreen.flagBits, 9) + level * GameScreen.readLevelValueC(GameScreen.flagBits, 10));
                        }
                    }
                    else if (GameScreen.enemyTurnDone) //怪物
                    {
                        for (int k = 0; k < GameScreen.playerUnits.length; k++)
                        {
                            GameScreen.damageValues[k] = GameScreen.readLevelValueC(GameScreen.flagBits, 5) + level * GameScreen.readLevelValueC(GameScreen.flagBits, 6);
                            GameScreen.damageMpValues[k] = GameScreen.readLevelValueC(GameScreen.flagBits, 7) + level * GameScreen.readLevelValueC(GameScreen.flagBits, 8);
                            GameScreen.damageValues[k] *= (GameScreen.readLevelValueC(GameScreen.flagBits, 3) + level * GameScreen.readLevelValueC(GameScreen.flagBits, 4));
                            GameScreen.damageMpValues[k] *= (GameScreen.readLevelValueC(GameScreen.flagBits, 3) + level * GameScreen.readLevelValueC(GameScreen.flagBits, 4));
                            GameScreen.noMpCost[k] = !GameCanvas.rollPercent(GameScreen.readLevelValueC(GameScreen.flagBits, 9) + level * GameScreen.readLevelValueC(GameScreen.flagBits, 10));
                        }
                    }
                }
                break;
            case 7: //攻击增加、降低
                // Parameter 5 above 0 enables the effect. The row's second entry carries the
                // signed amount: positive when raising an ally, negative when lowering an enemy.
                // Case 9 uses that sign to decide what to clear. With p5 10, p6 3 and level 2, an
                // ally gets 16 and an enemy -16.
                if (GameScreen.actionMode == 0)
                {
                    if (GameScreen.isMenuOpen) //玩家
                    {
                        if (GameScreen.readLevelValueC(GameScreen.flagBits, 5) > 0)
                        {
                            // Cases 7 and 8 always set the first entry to 4. This method never
                            // counts it down.
                            GameScreen.playerUnits[GameScreen.activeHero2].statusEffects[GameScreen.ATTR_DEF][0] = 4;
                            GameScreen.playerUnits[GameScreen.activeHero2].statusEffects[GameScreen.ATTR_DEF][1] = GameScreen.readLevelValueC(GameScreen.flagBits, 5) + level * GameScreen.readLevelValueC(GameScreen.flagBits, 6);
                            GameScreen.saveNames[GameScreen.activeHero2] = (new StringBuffer()).append(GameScreen.saveNames[GameScreen.activeHero2]).append("攻击增加").toString();
                        }
                    }
                    else if (GameScreen.enemyTurnDone) //怪物
                    {
                        if (GameScreen.readLevelValueC(GameScreen.flagBits, 5) > 0)
                        {
                            GameScreen.enemyUnits[GameScreen.targetIndex].statusEffects[GameScreen.ATTR_DEF][0] = 4;
                            GameScreen.enemyUnits[GameScreen.targetIndex].statusEffects[GameScreen.ATTR_DEF][1] = GameScreen.readLevelValueC(GameScreen.flagBits, 5) + level * GameScreen.readLevelValueC(GameScreen.flagBits, 6);
                            GameScreen.saveNames[GameScreen.targetIndex] = (new StringBuffer()).append(GameScreen.saveNames[GameScreen.targetIndex]).append("攻击增加").toString();
                        }
                    }
                }
                if (GameScreen.actionMode == 1)
                {
                    if (GameScreen.isMenuOpen) //玩家
                    {
                        for (int k = 0; k < GameScreen.playerUnits.length; k++)
                        {
                            if (GameScreen.readLevelValueC(GameScreen.flagBits, 5) > 0)
                            {
                                GameScreen.playerUnits[k].statusEffects[GameScreen.ATTR_DEF][0] = 4;
                                GameScreen.playerUnits[k].statusEffects[GameScreen.ATTR_DEF][1] = GameScreen.readLevelValueC(GameScreen.flagBits, 5) + level * GameScreen.readLevelValueC(GameScreen.flagBits, 6);
                                GameScreen.saveNames[k] = (new StringBuffer()).append(GameScreen.saveNames[k]).append("攻击增加").toString();
                            }
                        }
                    }
                    else if (GameScreen.enemyTurnDone) //怪物
                    {
                        for (int k = 0; k < GameScreen.enemyUnits.length; k++)
                        {
                            if (GameScreen.readLevelValueC(GameScreen.flagBits, 5) > 0)
                            {
                                GameScreen.enemyUnits[k].statusEffects[GameScreen.ATTR_DEF][0] = 4;
                                GameScreen.enemyUnits[k].statusEffects[GameScreen.ATTR_DEF][1] = GameScreen.readLevelValueC(GameScreen.flagBits, 5) + level * GameScreen.readLevelValueC(GameScreen.flagBits, 6);
                                GameScreen.saveNames[k] = (new StringBuffer()).append(GameScreen.saveNames[k]).append("攻击增加").toString();
                            }
                        }
                    }
                }
                if (GameScreen.actionMode == 2)
                {
                    if (GameScreen.isMenuOpen) //玩家
                    {
                        if (GameScreen.readLevelValueC(GameScreen.flagBits, 5) > 0)
                        {
                            GameScreen.enemyUnits[GameScreen.activeHero2].statusEffects[GameScreen.ATTR_DEF][0] = 4;
                            GameScreen.enemyUnits[GameScreen.activeHero2].statusEffects[GameScreen.ATTR_DEF][1] = 0 -
                                (GameScreen.readLevelValueC(GameScreen.flagBits, 5) + level * GameScreen.readLevelValueC(GameScreen.flagBits, 6));
                            GameScreen.saveNames[GameScreen.activeHero2] = (new StringBuffer()).append(GameScreen.saveNames[GameScreen.activeHero2]).append("攻击降低").toString();
                        }
                    }
                    else if (GameScreen.enemyTurnDone) //怪物
                    {
                        if (GameScreen.readLevelValueC(GameScreen.flagBits, 5) > 0)
                        {
                            GameScreen.playerUnits[GameScreen.targetIndex].statusEffects[GameScreen.ATTR_DEF][0] = 4;
                            GameScreen.playerUnits[GameScreen.targetIndex].statusEffects[GameScreen.ATTR_DEF][1] = 0 -
                                (GameScreen.readLevelValueC(GameScreen.flagBits, 5) + level * GameScreen.readLevelValueC(GameScreen.flagBits, 6));
                            GameScreen.saveNames[GameScreen.targetIndex] = (new StringBuffer()).append(GameScreen.saveNames[GameScreen.targetIndex]).append("攻击降低").toString();
                        }
                    }
                }
                if (GameScreen.actionMode == 3)
                {
                    if (GameScreen.isMenuOpen) //玩家
                    {
                        for (int k = 0; k < GameScreen.enemyUnits.length; k++)
                        {
                            if (GameScreen.readLevelValueC(GameScreen.flagBits, 5) > 0)
                            {
                                GameScreen.enemyUnits[k].statusEffects[GameScreen.ATTR_DEF][0] = 4;
                                GameScreen.enemyUnits[k].statusEffects[GameScreen.ATTR_DEF][1] = 0 - (GameScreen.readLevelValueC(GameScreen.flagBits, 5) + level * GameScreen.readLevelValueC(GameScreen.flagBits, 6));
                                GameScreen.saveNames[k] = (new StringBuffer()).append(GameScreen.saveNames[k]).append("攻击降低").toString();
                            }
                        }
                    }
                    else if (GameScreen.enemyTurnDone) //怪物
                    {
                        for (int k = 0; k < GameScreen.playerUnits.length; k++)
                        {
                            if (GameScreen.readLevelValueC(GameScreen.flagBits, 5) > 0)
                            {
                                GameScreen.playerUnits[k].statusEffects[GameScreen.ATTR_DEF][0] = 4;
                                GameScreen.playerUnits[k].statusEffects[GameScreen.ATTR_DEF][1] = 0 - (GameScreen.readLevelValueC(GameScreen.flagBits, 5) + level * GameScreen.readLevelValueC(GameScreen.flagBits, 6));
                                GameScreen.saveNames[k] = (new StringBuffer()).append(GameScreen.saveNames[k]).append("攻击降低").toString();
                            }
                        }
                    }
                }
                break;
            case 8: //参数4 指定要改变的状态
                // Parameter 4 picks the status row as p4 - 1, so it must be at least 1 and within
                // statusEffects. The first entry is set to 4 and the second to the amount. The
                // amount is positive on allies and negative on enemies, the sign case 9 tests.
                if (GameScreen.actionMode == 0)
                {
                    if (GameScreen.isMenuOpen) //玩家
                    {
                        // Unlike case 7, this single-ally form writes the row whatever the sign of
                        // parameter 5.
                        GameScreen.playerUnits[GameScreen.activeHero2].statusEffects[(GameScreen.readLevelValueC(GameScreen.flagBits, 4) - 1)][0] = 4;
                        GameScreen.playerUnits[GameScreen.activeHero2].statusEffects[(GameScreen.readLevelValueC(GameScreen.flagBits, 4) - 1)][1] = GameScreen.readLevelValueC(GameScreen.flagBits, 5) + level * GameScreen.readLevelValueC(GameScreen.flagBits, 6);
                    }
                    else if (GameScreen.enemyTurnDone) //怪物
                    {
                        GameScreen.enemyUnits[GameScreen.targetIndex].statusEffects[(GameScreen.readLevelValueC(GameScreen.flagBits, 4) - 1)][0] = 4;
                        GameScreen.enemyUnits[GameScreen.targetIndex].statusEffects[(GameScreen.readLevelValueC(GameScreen.flagBits, 4) - 1)][1] = GameScreen.readLevelValueC(GameScreen.flagBits, 5) + level * GameScreen.readLevelValueC(GameScreen.flagBits, 6);
                    }
                }
                if (GameScreen.actionMode == 2)
                {
                    if (GameScreen.isMenuOpen) //玩家
                    {
                        System.out.println(GameScreen.readLevelValueC(GameScreen.flagBits, 4) - 1);
                        GameScreen.enemyUnits[GameScreen.activeHero2].statusEffects[(GameScreen.readLevelValueC(GameScreen.flagBits, 4) - 1)][0] = 4;
                        GameScreen.enemyUnits[GameScreen.activeHero2].statusEffects[(GameScreen.readLevelValueC(GameScreen.flagBits, 4) - 1)][1] = 0 -
                            (GameScreen.readLevelValueC(GameScreen.flagBits, 5) + level * GameScreen.readLevelValueC(GameScreen.flagBits, 6));
                    }
                    else if (GameScreen.enemyTurnDone) //怪物
                    {
                        GameScreen.playerUnits[GameScreen.targetIndex].statusEffects[(GameScreen.readLevelValueC(GameScreen.flagBits, 4) - 1)][0] = 4;
                        GameScreen.playerUnits[GameScreen.targetIndex].statusEffects[(GameScreen.readLevelValueC(GameScreen.flagBits, 4) - 1)][1] = 0 -
                            (GameScreen.readLevelValueC(GameScreen.flagBits, 5) + level * GameScreen.readLevelValueC(GameScreen.flagBits, 6));
                    }
                }
                if (GameScreen.actionMode == 1)
                {
                    if (GameScreen.isMenuOpen) //玩家
                    {
                        for (int k = 0; k < GameScreen.playerUnits.length; k++)
                        {
                            // Downed player slots are skipped and keep their old row.
                            if (!GameScreen.busyFlags[k])
                            {
                                GameScreen.playerUnits[k].statusEffects[(GameScreen.readLevelValueC(GameScreen.flagBits, 4) - 1)][0] = 4;
                                GameScreen.playerUnits[k].statusEffects[(GameScreen.readLevelValueC(GameScreen.flagBits, 4) - 1)][1] = GameScreen.readLevelValueC(GameScreen.flagBits, 5) + level * GameScreen.readLevelValueC(GameScreen.flagBits, 6);
                            }
                        }
                    }
                    else if (GameScreen.enemyTurnDone) //怪物
                    {
                        for (int k = 0; k < GameScreen.enemyUnits.length; k++)
                        {
                            GameScreen.enemyUnits[k].statusEffects[(GameScreen.readLevelValueC(GameScreen.flagBits, 4) - 1)][0] = 4;
                            GameScreen.enemyUnits[k].statusEffects[(GameScreen.readLevelValueC(GameScreen.flagBits, 4) - 1)][1] = GameScreen.readLevelValueC(GameScreen.flagBits, 5) + level * GameScreen.readLevelValueC(GameScreen.flagBits, 6);
                        }
                    }
                }
                if (GameScreen.actionMode == 3)
                {
                    if (GameScreen.isMenuOpen) //玩家
                    {
                        for (int k = 0; k < GameScreen.enemyUnits.length; k++)
                        {
                            GameScreen.enemyUnits[k].statusEffects[(GameScreen.readLevelValueC(GameScreen.flagBits, 4) - 1)][0] = 4;
                            GameScreen.enemyUnits[k].statusEffects[(GameScreen.readLevelValueC(GameScreen.flagBits, 4) - 1)][1] = 0 -
                                (GameScreen.readLevelValueC(GameScreen.flagBits, 5) + level * GameScreen.readLevelValueC(GameScreen.flagBits, 6));
                            GameScreen.saveNames[k] = (new StringBuffer()).append(GameScreen.saveNames[k]).append("敏捷降低").toString();
                        }
                    }
                    else if (GameScreen.enemyTurnDone) //怪物
                    {
                        for (int k = 0; k < GameScreen.playerUnits.length; k++)
                        {
                            // Only this branch of case 8 requires parameter 5 to be positive.
                            if (GameScreen.readLevelValueC(GameScreen.flagBits, 5) > 0)
                            {
                                GameScreen.playerUnits[k].statusEffects[(GameScreen.readLevelValueC(GameScreen.flagBits, 4) - 1)][0] = 4;
                                GameScreen.playerUnits[k].statusEffects[(GameScreen.readLevelValueC(GameScreen.flagBits, 4) - 1)][1] = 0 -
                                    (GameScreen.readLevelValueC(GameScreen.flagBits, 5) + level * GameScreen.readLevelValueC(GameScreen.flagBits, 6));
                            }
                        }
                    }
                }
                break;
            case 9: //清除状态，参数4 为 0 时清除全部
                // The ally-side modes clear rows whose value is negative, which cases 7 and 8
                // write when lowering. The single-target form also clears rows 5 and 6 (parameter
                // 4 of 6 or 7) whatever their sign. Modes 2 and 3 clear rows holding a positive
                // value, the raises from those cases.
                if (GameScreen.actionMode == 0)
                {
                    System.out.println("-------------1111");
                    if (GameScreen.isMenuOpen) //玩家
                    {
                        // A positive parameter 4 names one row as p4 - 1, so it must be 1..7 to
                        // match the seven rows the full sweep covers.
                        if (GameScreen.readLevelValueC(GameScreen.flagBits, 4) > 0)
                        {
                            if (GameScreen.playerUnits[GameScreen.activeHero2].statusEffects[(GameScreen.readLevelValueC(GameScreen.flagBits, 4) - 1)][1] < 0 ||
                                GameScreen.readLevelValueC(GameScreen.flagBits, 4) == 6 ||
                                GameScreen.readLevelValueC(GameScreen.flagBits, 4) == 7)
                            {
                                GameScreen.playerUnits[GameScreen.activeHero2].statusEffects[(GameScreen.readLevelValueC(GameScreen.flagBits, 4) - 1)][0] = 0;
                                GameScreen.playerUnits[GameScreen.activeHero2].statusEffects[(GameScreen.readLevelValueC(GameScreen.flagBits, 4) - 1)][1] = 0;
                            }
                        }
                        else
                        {
                            System.out.println("-------------22222");
                            // The full sweep covers all seven status rows. On this side rows 5 and
                            // 6 are cleared whatever their value.
                            for (int k = 0; k < 7; k++)
                            {
                                if (GameScreen.playerUnits[GameScreen.activeHero2].statusEffects[k][1] < 0 || k == 5 || k == 6)
                                {
                                    GameScreen.playerUnits[GameScreen.activeHero2].statusEffects[k][0] = 0;
                                    GameScreen.playerUnits[GameScreen.activeHero2].statusEffects[k][1] = 0;
                                }
                            }
                        }
                    }
                    else if (GameScreen.enemyTurnDone) //怪物
                    {
                        if (GameScreen.readLevelValueC(GameScreen.flagBits, 4) > 0)
                        {
                            if (GameScreen.enemyUnits[GameScreen.targetIndex].statusEffects[(GameScreen.readLevelValueC(GameScreen.flagBits, 4) - 1)][1] < 0 ||
                                GameScreen.readLevelValueC(GameScreen.flagBits, 4) == 6 ||
                                GameScreen.readLevelValueC(GameScreen.flagBits, 4) == 7)
                            {
                                GameScreen.enemyUnits[GameScreen.targetIndex].statusEffects[(GameScreen.readLevelValueC(GameScreen.flagBits, 4) - 1)][0] = 0;
                                GameScreen.enemyUnits[GameScreen.targetIndex].statusEffects[(GameScreen.readLevelValueC(GameScreen.flagBits, 4) - 1)][1] = 0;
                            }
                        }
                        else
                        {
                            for (int k = 0; k < 7; k++)
                            {
                                if (GameScreen.enemyUnits[GameScreen.targetIndex].statusEffects[k][1] < 0 || k == 5 || k == 6)
                                {
                                    GameScreen.enemyUnits[GameScreen.targetIndex].statusEffects[k][0] = 0;
                                    GameScreen.enemyUnits[GameScreen.targetIndex].statusEffects[k][1] = 0;
                                }
                            }
                        }
                    }
                }
                if (GameScreen.actionMode == 2)
                {
                    if (GameScreen.isMenuOpen) //玩家
                    {
                        if (GameScreen.readLevelValueC(GameScreen.flagBits, 4) > 0)
                        {
                            // On an enemy the named row is reset only when it holds a positive
                            // value.
                            if (GameScreen.enemyUnits[GameScreen.activeHero2].statusEffects[(GameScreen.readLevelValueC(GameScreen.flagBits, 4) - 1)][1] > 0 &&
                                (GameScreen.readLevelValueC(GameScreen.flagBits, 4) != 6 ||
                                 GameScreen.readLevelValueC(GameScreen.flagBits, 4) != 7))
                            {
                                GameScreen.enemyUnits[GameScreen.activeHero2].statusEffects[(GameScreen.readLevelValueC(GameScreen.flagBits, 4) - 1)][0] = 0;
                                GameScreen.enemyUnits[GameScreen.activeHero2].statusEffects[(GameScreen.readLevelValueC(GameScreen.flagBits, 4) - 1)][1] = 0;
                            }
                        }
                        else
                        {
                            for (int k = 0; k < 7; k++)
                            {
                                if (GameScreen.enemyUnits[GameScreen.activeHero2].statusEffects[k][1] > 0 &&
                                    (GameScreen.readLevelValueC(GameScreen.flagBits, 4) != 6 ||
                                     GameScreen.readLevelValueC(GameScreen.flagBits, 4) != 7))
                                {
                                    GameScreen.enemyUnits[GameScreen.activeHero2].statusEffects[k][0] = 0;
                                    GameScreen.enemyUnits[GameScreen.activeHero2].statusEffects[k][1] = 0;
                                }
                            }
                        }
                    }
                    else if (GameScreen.enemyTurnDone) //怪物
                    {
                        if (GameScreen.readLevelValueC(GameScreen.flagBits, 4) > 0)
                        {
                            if (GameScreen.playerUnits[GameScreen.targetIndex].statusEffects[(GameScreen.readLevelValueC(GameScreen.flagBits, 4) - 1)][1] > 0 &&
                                (GameScreen.readLevelValueC(GameScreen.flagBits, 4) != 6 ||
                                 GameScreen.readLevelValueC(GameScreen.flagBits, 4) != 7))
                            {
                                GameScreen.playerUnits[GameScreen.targetIndex].statusEffects[(GameScreen.readLevelValueC(GameScreen.flagBits, 4) - 1)][0] = 0;
                                GameScreen.playerUnits[GameScreen.targetIndex].statusEffects[(GameScreen.readLevelValueC(GameScreen.flagBits, 4) - 1)][1] = 0;
                            }
                        }
                        else
                        {
                            for (int k = 0; k < 7; k++)
                            {
                                if (GameScreen.playerUnits[GameScreen.targetIndex].statusEffects[k][1] > 0 &&
                                    (GameScreen.readLevelValueC(GameScreen.flagBits, 4) != 6 ||
                                     GameScreen.readLevelValueC(GameScreen.flagBits, 4) != 7))
                                {
                                    GameScreen.playerUnits[GameScreen.targetIndex].statusEffects[k][0] = 0;
                                    GameScreen.playerUnits[GameScreen.targetIndex].statusEffects[k][1] = 0;
                                }
                            }
                        }
                    }
                }
                if (GameScreen.actionMode == 1)
                {
                    if (GameScreen.isMenuOpen) //玩家
                    {
                        for (int k = 0; k < GameScreen.playerUnits.length; k++)
                        {
                            if (GameScreen.readLevelValueC(GameScreen.flagBits, 4) > 0)
                            {
                                if (GameScreen.playerUnits[k].statusEffects[(GameScreen.readLevelValueC(GameScreen.flagBits, 4) - 1)][1] < 0 ||
                                    GameScreen.readLevelValueC(GameScreen.flagBits, 4) == 6 ||
                                    GameScreen.readLevelValueC(GameScreen.flagBits, 4) == 7)
                                {
                                    GameScreen.playerUnits[k].statusEffects[(GameScreen.readLevelValueC(GameScreen.flagBits, 4) - 1)][0] = 0;
                                    GameScreen.playerUnits[k].statusEffects[(GameScreen.readLevelValueC(GameScreen.flagBits, 4) - 1)][1] = 0;
                                }
                            }
                            else
                            {
                                for (int m = 0; m < 7; m++)
                                {
                                    if (GameScreen.playerUnits[k].statusEffects[m][1] < 0 ||
                                        GameScreen.readLevelValueC(GameScreen.flagBits, 4) == 6 ||
                                        GameScreen.readLevelValueC(GameScreen.flagBits, 4) == 7)
                                    {
                                        GameScreen.playerUnits[k].statusEffects[m][0] = 0;
                                        GameScreen.playerUnits[k].statusEffects[m][1] = 0;
                                    }
                                }
                            }
                        }
                    }
                    else if (GameScreen.enemyTurnDone) //怪物
                    {
                        for (int k = 0; k < GameScreen.enemyUnits.length; k++)
                        {
                            if (GameScreen.readLevelValueC(GameScreen.flagBits, 4) > 0)
                            {
                                if (GameScreen.enemyUnits[k].statusEffects[(GameScreen.readLevelValueC(GameScreen.flagBits, 4) - 1)][1] < 0 ||
                                    GameScreen.readLevelValueC(GameScreen.flagBits, 4) == 6 ||
                                    GameScreen.readLevelValueC(GameScreen.flagBits, 4) == 7)
                                {
                                    GameScreen.enemyUnits[k].statusEffects[(GameScreen.readLevelValueC(GameScreen.flagBits, 4) - 1)][0] = 0;
                                    GameScreen.enemyUnits[k].statusEffects[(GameScreen.readLevelValueC(GameScreen.flagBits, 4) - 1)][1] = 0;
                                }
                            }
                            else
                            {
                                for (int m = 0; m < 7; m++)
                                {
                                    if (GameScreen.enemyUnits[k].statusEffects[m][1] < 0 ||
                                        GameScreen.readLevelValueC(GameScreen.flagBits, 4) == 6 ||
                                        GameScreen.readLevelValueC(GameScreen.flagBits, 4) == 7)
                                    {
                                        GameScreen.enemyUnits[k].statusEffects[m][0] = 0;
                                        GameScreen.enemyUnits[k].statusEffects[m][1] = 0;
                                    }
                                }
                            }
                        }
                    }
                }
                if (GameScreen.actionMode == 3)
                {
                    if (GameScreen.isMenuOpen) //玩家
                    {
                        for (int k = 0; k < GameScreen.enemyUnits.length; k++)
                        {
                            if (GameScreen.readLevelValueC(GameScreen.flagBits, 4) > 0)
                            {
                                if (GameScreen.enemyUnits[k].statusEffects[(GameScreen.readLevelValueC(GameScreen.flagBits, 4) - 1)][1] > 0 &&
                                    (GameScreen.readLevelValueC(GameScreen.flagBits, 4) != 6 ||
                                     GameScreen.readLevelValueC(GameScreen.flagBits, 4) != 7))
                                {
                                    GameScreen.enemyUnits[k].statusEffects[(GameScreen.readLevelValueC(GameScreen.flagBits, 4) - 1)][0] = 0;
                                    GameScreen.enemyUnits[k].statusEffects[(GameScreen.readLevelValueC(GameScreen.flagBits, 4) - 1)][1] = 0;
                                }
                            }
                            else
                            {
                                for (int m = 0; m < 7; m++)
                                {
                                    if (GameScreen.enemyUnits[k].statusEffects[m][1] > 0 &&
                                        (GameScreen.readLevelValueC(GameScreen.flagBits, 4) != 6 ||
                                         GameScreen.readLevelValueC(GameScreen.flagBits, 4) != 7))
                                    {
                                        GameScreen.enemyUnits[k].statusEffects[m][0] = 0;
                                        GameScreen.enemyUnits[k].statusEffects[m][1] = 0;
                                    }
                                }
                            }
                        }
                    }
                    else if (GameScreen.enemyTurnDone) //怪物
                    {
                        for (int k = 0; k < GameScreen.playerUnits.length; k++)
                        {
                            if (GameScreen.readLevelValueC(GameScreen.flagBits, 4) > 0)
                            {
                                if (GameScreen.playerUnits[k].statusEffects[(GameScreen.readLevelValueC(GameScreen.flagBits, 4) - 1)][1] > 0 &&
                                    (GameScreen.readLevelValueC(GameScreen.flagBits, 4) != 6 ||
                                     GameScreen.readLevelValueC(GameScreen.flagBits, 4) != 7))
                                {
                                    GameScreen.playerUnits[k].statusEffects[(GameScreen.readLevelValueC(GameScreen.flagBits, 4) - 1)][0] = 0;
                                    GameScreen.playerUnits[k].statusEffects[(GameScreen.readLevelValueC(GameScreen.flagBits, 4) - 1)][1] = 0;
                                }
                            }
                            else
                            {
                                for (int m = 0; m < 7; m++)
                                {
                                    if (GameScreen.playerUnits[k].statusEffects[m][1] > 0 &&
                                        (GameScreen.readLevelValueC(GameScreen.flagBits, 4) != 6 ||
                                         GameScreen.readLevelValueC(GameScreen.flagBits, 4) != 7))
                                    {
                                        GameScreen.playerUnits[k].statusEffects[m][0] = 0;
                                        GameScreen.playerUnits[k].statusEffects[m][1] = 0;
                                    }
                                }
                            }
                        }
                    }
                }
                break;
            case 10: //复活
                // Case 10 tests neither isMenuOpen nor enemyTurnDone and always works on
                // playerUnits and bonusValues.
                if (GameScreen.actionMode == 0)
                {
                    // A set busyFlags entry marks a downed player slot. Reviving clears it along
                    // with isDead. The value below is given whether or not the target was down.
                    if (GameScreen.busyFlags[GameScreen.activeHero2])
                    {
                        GameScreen.heights[GameScreen.activeHero2] = 0;
                        GameScreen.busyFlags[GameScreen.activeHero2] = false;
                        GameScreen.playerUnits[GameScreen.activeHero2].isDead = false;
                        GameScreen.saveNames[GameScreen.activeHero2] = (new StringBuffer()).append(GameScreen.saveNames[GameScreen.activeHero2]).append("复活").toString();
                        int aliveCount = 0;
                        int slot = 0;
                        //重建存活角色列表
                        for (int m = 0; m < GameScreen.playerUnits.length; m++)
                        {
                            // aliveFighters holds the living count in entry 0 and unflagged slot
                            // indices from entry 1 on, with the rest set to -1. It needs at least
                            // playerUnits.length + 1 entries. With three units and slot 1 still
                            // down it becomes {2, 0, 2, -1}.
                            GameScreen.aliveFighters[m + 1] = -1;
                            if (!GameScreen.busyFlags[m])
                            {
                                aliveCount++;
                            }
                        }
                        GameScreen.aliveFighters[0] = aliveCount;
                        slot = 1;
                        // This second pass fills indices in slot order, so the list stays sorted
                        // by player slot.
                        for (int m = 0; m < GameScreen.playerUnits.length; m++)
                        {
                            if (!GameScreen.busyFlags[m])
                            {
                                GameScreen.aliveFighters[slot++] = m;
                            }
                        }
                    }
                    GameScreen.bonusValues[GameScreen.activeHero2] = GameScreen.readLevelValueC(GameScreen.flagBits, 7) + level * GameScreen.readLevelValueC(GameScreen.flagBits, 8);
                }
                if (GameScreen.actionMode == 1)
                {
                    for (int k = 0; k < GameScreen.playerUnits.length; k++)
                    {
                        if (GameScreen.busyFlags[k])
                        {
                            GameScreen.heights[k] = 0;
                            GameScreen.saveNames[k] = (new StringBuffer()).append(GameScreen.saveNames[k]).append("复活").toString();
                            GameScreen.busyFlags[k] = false;
                            GameScreen.playerUnits[k].isDead = false;
                            int aliveCount = 0;
                            int slot = 0;
                            // The list is rebuilt after each revived unit. The last rebuild
                            // reflects every revive made in this loop.
                            for (int m = 0; m < GameScreen.playerUnits.length; m++)
                            {
                                GameScreen.aliveFighters[m + 1] = -1;
                                if (!GameScreen.busyFlags[m])
                                {
                                    aliveCount++;
                                }
                            }
                            GameScreen.aliveFighters[0] = aliveCount;
                            slot = 1;

                            for (int m = 0; m < GameScreen.playerUnits.length; m++)
                            {
                                if (!GameScreen.busyFlags[m])
                                {
                                    GameScreen.aliveFighters[slot++] = m;
                                }
                            }
                        }
                        // Every slot gets the value, downed or not.
                        GameScreen.bonusValues[k] = GameScreen.readLevelValueC(GameScreen.flagBits, 7) + level * GameScreen.readLevelValueC(GameScreen.flagBits, 8);
                    }
                }
                break;
            case 11: //按百分比计算
                // Case 11 takes a percentage of a stat using integer math. The product is formed
                // before dividing by 100 so small percentages survive: attack2 300 at 20 gives 60,
                // while 20 / 100 first would give 0. level plays no part.
                if (GameScreen.actionMode == 0)
                {
                    if (GameScreen.isMenuOpen) //玩家
                    {
                        // attack2 is indexed by hero id here, and only parameter 5 is used.
                        GameScreen.bonusValues[GameScreen.activeHero2] = ((GameScreen.attack2[GameScreen.playerUnits[GameScreen.activeHero2].heroId] *
                                                                           GameScreen.readLevelValueC(GameScreen.flagBits, 5)) / 100);
                        GameScreen.bonusMpValues[GameScreen.activeHero2] = 0;
                        System.out.println("hp =" + GameScreen.bonusValues[GameScreen.activeHero2]);
                    }
                    else if (GameScreen.enemyTurnDone) //怪物
                    {
                        // The monster form takes the target enemy's baseHp times p6 + p5.
                        GameScreen.damageValues[GameScreen.targetIndex] = (GameScreen.enemyUnits[GameScreen.targetIndex].baseHp *
                                                                           (GameScreen.readLevelValueC(GameScreen.flagBits, 6) + GameScreen.readLevelValueC(GameScreen.flagBits, 5))) / 100;
                        GameScreen.damageMpValues[GameScreen.targetIndex] = 0;
                    }
                }
                if (GameScreen.actionMode == 2)
                {
                    if (GameScreen.isMenuOpen) //玩家
                    {
                        // This roll chance is p9 + p10 with no level factor.
                        GameScreen.noMpCost[GameScreen.activeHero2] = !GameCanvas.rollPercent(GameScreen.readLevelValueC(GameScreen.flagBits, 9) +
                                                                                                GameScreen.readLevelValueC(GameScreen.flagBits, 10));
                        // Damage here scales with the target enemy's maxHp, not its baseHp.
                        GameScreen.bonusValues[GameScreen.activeHero2] = ((GameScreen.enemyUnits[GameScreen.activeHero2].maxHp *
                                                                           (GameScreen.readLevelValueC(GameScreen.flagBits, 5) + GameScreen.readLevelValueC(GameScreen.flagBits, 6))) / 100);
                        GameScreen.bonusMpValues[GameScreen.activeHero2] = 0;
                    }
                    else if (GameScreen.enemyTurnDone) //怪物
                    {
                        GameScreen.noMpCost[GameScreen.targetIndex] = !GameCanvas.rollPercent(GameScreen.readLevelValueC(GameScreen.flagBits, 9) +
                                                                                                GameScreen.readLevelValueC(GameScreen.flagBits, 10));
                        GameScreen.damageValues[GameScreen.targetIndex] = (GameScreen.attack2[GameScreen.targetIndex] *
                                                                           (GameScreen.readLevelValueC(GameScreen.flagBits, 5) + GameScreen.readLevelValueC(GameScreen.flagBits, 6))) / 100;
                        GameScreen.damageMpValues[GameScreen.targetIndex] = 0;
                    }
                }
                if (GameScreen.actionMode == 1)
                {
                    if (GameScreen.isMenuOpen) //玩家
                    {
                        for (int k = 0; k < GameScreen.playerUnits.length; k++)
                        {
                            GameScreen.bonusValues[k] = ((GameScreen.attack2[GameScreen.playerUnits[k].heroId] *
                                                          (GameScreen.readLevelValueC(GameScreen.flagBits, 5) + GameScreen.readLevelValueC(GameScreen.flagBits, 6))) / 100);
                            GameScreen.bonusMpValues[k] = 0;
                        }
                    }
                    else if (GameScreen.enemyTurnDone) //怪物
                    {
                        for (int k = 0; k < GameScreen.enemyUnits.length; k++)
                        {
                            GameScreen.damageValues[k] = ((GameScreen.enemyUnits[k].baseHp *
                                                           (GameScreen.readLevelValueC(GameScreen.flagBits, 6) + GameScreen.readLevelValueC(GameScreen.flagBits, 5)) / 100));
                            GameScreen.damageMpValues[k] = 0;
                        }
                    }
                }
                if (GameScreen.actionMode == 3)
                {
                    if (GameScreen.isMenuOpen) //玩家
                    {
                        for (int k = 0; k < GameScreen.enemyUnits.length; k++)
                        {
                            GameScreen.noMpCost[k] = !GameCanvas.rollPercent(GameScreen.readLevelValueC(GameScreen.flagBits, 9) + GameScreen.readLevelValueC(GameScreen.flagBits, 10));
                            GameScreen.bonusValues[k] = ((GameScreen.enemyUnits[k].maxHp * (GameScreen.readLevelValueC(GameScreen.flagBits, 5) + GameScreen.readLevelValueC(GameScreen.flagBits, 6))) / 100);
                            GameScreen.bonusMpValues[k] = 0;
                        }
                    }
                    else if (GameScreen.enemyTurnDone) //怪物
                    {
                        for (int k = 0; k < GameScreen.playerUnits.length; k++)
                        {
                            GameScreen.noMpCost[k] = !GameCanvas.rollPercent(GameScreen.readLevelValueC(GameScreen.flagBits, 9) + GameScreen.readLevelValueC(GameScreen.flagBits, 10));
                            GameScreen.damageValues[k] = (GameScreen.attack2[k] * (GameScreen.readLevelValueC(GameScreen.flagBits, 5) + GameScreen.readLevelValueC(GameScreen.flagBits, 6))) / 100;
                            GameScreen.damageMpValues[k] = 0;
                        }
                    }
                }
                break;
            case 12:
                // Case 12 ignores actionMode. The player steals from enemy slot activeHero2, and a
                // monster's outcome goes to focusIndex as an item index or -2.
                if (GameScreen.isMenuOpen) //玩家
                {
                    // state works as a remaining-steal counter: each success below decrements it.
                    // At 0 the whole player branch is skipped, including the value.
                    if (GameScreen.enemyUnits[GameScreen.activeHero2].state != 0)
                    {
                        GameScreen.bonusValues[GameScreen.activeHero2] = GameScreen.readLevelValueC(GameScreen.flagBits, 7) + level * GameScreen.readLevelValueC(GameScreen.flagBits, 8);
                        // The second entry is tried only when the first roll fails, so one use
                        // takes at most one item. The stolen item id is left in focusIndex.
                        if (GameCanvas.rollPercent(GameScreen.enemyUnits[GameScreen.activeHero2].stealChance))
                        {
                            GameScreen.focusIndex = GameScreen.enemyUnits[GameScreen.activeHero2].stealItem;
                            GameScreen.enemyUnits[GameScreen.activeHero2].state--;
                        }
                        else if (GameCanvas.rollPercent(GameScreen.enemyUnits[GameScreen.activeHero2].stealChance2))
                        {
                            GameScreen.focusIndex = GameScreen.enemyUnits[GameScreen.activeHero2].stealItem2;
                            GameScreen.enemyUnits[GameScreen.activeHero2].state--;
                        }
                    }
                }
                else //怪物
                {
                    // This branch is a plain else and does not test enemyTurnDone like the other
                    // cases do. The value is set before the steal roll, so it lands whether or not
                    // anything is taken.
                    GameScreen.damageValues[GameScreen.targetIndex] = GameScreen.readLevelValueC(GameScreen.flagBits, 7) + level * GameScreen.readLevelValueC(GameScreen.flagBits, 8);
                    // -1 means no outcome has been chosen yet. The loop below repeats while it
                    // stays -1.
                    i = -1;
                    if (GameCanvas.rollPercent(GameScreen.readLevelValueC(GameScreen.flagBits, 9)))
                    {
                        //随机选取一个有效物品，-2 表示不选物品
                        while (i == -1)
                        {
                            // Each pass ends with i at -2 (the gold outcome), at a drawn item
                            // index, or back at -1 for another draw. A continue jumps straight to
                            // the loop test, so it ends the loop whenever i is no longer -1. The
                            // loop exits only when the gold test passes or the draw hits a slot
                            // whose count is 0 or more. rollPercent(1000) chooses between those
                            // two outcomes.
                            if (GameCanvas.rollPercent(1000))
                            {
                                if (GameScreen.gold >= GameScreen.enemyUnits[GameScreen.activeOrder[0]].level * 10)
                                {
                                    // -2 is the gold outcome. It needs gold of at least ten times
                                    // the acting enemy's level, so a level 6 enemy needs 60.
                                    i = -2;
                                    continue;
                                }
                            }
                            else
                            {
                                // nextInt can be negative, so the remainder ranges over
                                // -(n-1)..n-1 and Math.abs maps it to 0..n-1. With nextInt -7 and
                                // 5 item slots, -7 % 5 is -2 and the index is 2. Because the
                                // remainder is taken first, Math.abs never sees Integer.MIN_VALUE.
                                i = Math.abs(GameScreen.random.nextInt() % GameScreen.itemCounts.length);
                                if (GameScreen.itemCounts[i] >= 0)
                                {
                                    continue;
                                }
                            }
                            // Reached when the gold test fails or the drawn slot holds a negative
                            // count. Resetting to -1 forces another draw.
                            i = -1;
                        }
                        // focusIndex is written only when the parameter 9 roll succeeds. On a
                        // failed roll it keeps whatever value it had before the call.
                        GameScreen.focusIndex = i;
                    }
                }
                break;
        }
        //暴击判定，并生成显示文字
        if (GameScreen.actionMode == 0 || GameScreen.actionMode == 1 ||
            GameScreen.actionMode == 4)
        {
            // Ally-side modes print a positive value as "+N" and a negative one with its own minus
            // sign. Zero appends nothing, leaving only a status word if one was added. noMpCost is
            // checked only in this half, where the miss text replaces the whole text.
            if (GameScreen.isMenuOpen) //玩家
            {
                if (GameScreen.actionMode == 0 || GameScreen.actionMode == 4)
                {
                    if (GameScreen.noMpCost[GameScreen.activeHero2])
                    {
                        GameScreen.saveNames[GameScreen.activeHero2] = "未命中";
                    }
                    else
                    {
                        // The player's crit chance is baseEvasion of the caster's hero. A crit
                        // multiplies HP by 3/2 with truncation (25 becomes 37) and MP by 2.
                        // altFontFlags marks the slot.
                        if (GameCanvas.rollPercent(GameScreen.baseEvasion[GameScreen.playerUnits[GameScreen.activeIndices[0]].heroId]))
                        {
                            GameScreen.bonusValues[GameScreen.activeHero2] = GameScreen.bonusValues[GameScreen.activeHero2] * 3 / 2;
                            GameScreen.bonusMpValues[GameScreen.activeHero2] = ((GameScreen.bonusMpValues[GameScreen.activeHero2] * 2));
                            GameScreen.altFontFlags[GameScreen.activeHero2] = true;
                        }
                        if (GameScreen.bonusValues[GameScreen.activeHero2] > 0)
                        {
                            GameScreen.saveNames[GameScreen.activeHero2] = (new StringBuffer()).append(GameScreen.saveNames[GameScreen.activeHero2]).append("+").append(GameScreen.bonusValues[GameScreen.activeHero2]).toString();
                        }
                        else if (GameScreen.bonusValues[GameScreen.activeHero2] < 0)
                        {
                            GameScreen.saveNames[GameScreen.activeHero2] = (new StringBuffer()).append(GameScreen.saveNames[GameScreen.activeHero2]).append("").append(GameScreen.bonusValues[GameScreen.activeHero2]).toString();
                        }
                        if (GameScreen.bonusMpValues[GameScreen.activeHero2] > 0)
                        {
                            GameScreen.saveLabels[GameScreen.activeHero2] = (new StringBuffer()).append(GameScreen.saveLabels[GameScreen.activeHero2]).append("+").append(GameScreen.bonusMpValues[GameScreen.activeHero2]).toString();
                        }
                        else if (GameScreen.bonusMpValues[GameScreen.activeHero2] < 0)
                        {
                            GameScreen.saveLabels[GameScreen.activeHero2] = (new StringBuffer()).append(GameScreen.saveLabels[GameScreen.activeHero2]).append("").append(GameScreen.bonusMpValues[GameScreen.activeHero2]).toString();
                        }
                    }
                }
                else
                {
                    for (int k = 0; k < GameScreen.playerUnits.length; k++)
                    {
                        // Downed slots are skipped and keep an empty text.
                        if (!GameScreen.busyFlags[k])
                        {
                            if (GameScreen.noMpCost[k])
                            {
                                GameScreen.saveNames[k] = "未命中";
                            }
                            else
                            {
                                if (GameCanvas.rollPercent(GameScreen.baseEvasion[GameScreen.playerUnits[GameScreen.activeIndices[0]].heroId]))
                                {
                                    GameScreen.bonusValues[k] = GameScreen.bonusValues[k] * 3 / 2;
                                    GameScreen.bonusMpValues[k] = ((GameScreen.bonusMpValues[k] * 2));
                                    GameScreen.altFontFlags[k] = true;
                                }
                                if (GameScreen.bonusValues[k] > 0)
                                {
                                    GameScreen.saveNames[k] = (new StringBuffer()).append(GameScreen.saveNames[k]).append("+").append(GameScreen.bonusValues[k]).toString();
                                }
                                else if (GameScreen.bonusValues[k] < 0)
                                {
                                    GameScreen.saveNames[k] = (new StringBuffer()).append(GameScreen.saveNames[k]).append("").append(GameScreen.bonusValues[k]).toString();
                                }
                                if (GameScreen.bonusMpValues[k] > 0)
                                {
                                    GameScreen.saveLabels[k] = (new StringBuffer()).append(GameScreen.saveLabels[k]).append("+").append(GameScreen.bonusMpValues[k]).toString();
                                }
                                else if (GameScreen.bonusMpValues[k] < 0)
                                {
                                    GameScreen.saveLabels[k] = (new StringBuffer()).append(GameScreen.saveLabels[k]).append("").append(GameScreen.bonusMpValues[k]).toString();
                                }
                            }
                        }
                    }
                }
            }
            else if (GameScreen.enemyTurnDone) //怪物
            {
                if (GameScreen.actionMode == 0 || GameScreen.actionMode == 4)
                {
                    if (GameScreen.noMpCost[GameScreen.targetIndex])
                    {
                        GameScreen.saveNames[GameScreen.targetIndex] = "未命中";
                    }
                    else
                    {
                        // A monster's crit chance is critRate of the acting enemy.
                        if (GameCanvas.rollPercent(GameScreen.enemyUnits[GameScreen.activeOrder[0]].critRate))
                        {
                            GameScreen.damageValues[GameScreen.targetIndex] = GameScreen.damageValues[GameScreen.targetIndex] * 3 / 2;
                            GameScreen.damageMpValues[GameScreen.targetIndex] = (GameScreen.damageMpValues[GameScreen.targetIndex] * 2);
                            GameScreen.altFontFlags[GameScreen.targetIndex] = true;
                        }
                        if (GameScreen.damageValues[GameScreen.targetIndex] > 0)
                        {
                            GameScreen.saveNames[GameScreen.targetIndex] = (new StringBuffer()).append(GameScreen.saveNames[GameScreen.targetIndex]).append("+").append(GameScreen.damageValues[GameScreen.targetIndex]).toString();
                        }
                        else if (GameScreen.damageValues[GameScreen.targetIndex] < 0)
                        {
                            // For a negative value on a slot with canBuy set, the amount becomes
                            // two thirds after any crit, so -30 becomes -20. Division truncates
                            // toward zero, so -31 also becomes -20.
                            if (GameScreen.canBuy[GameScreen.targetIndex])
                            {
                                GameScreen.damageValues[GameScreen.targetIndex] = GameScreen.damageValues[GameScreen.targetIndex] * 2 / 3;
                            }
                            GameScreen.saveNames[GameScreen.targetIndex] = (new StringBuffer()).append(GameScreen.saveNames[GameScreen.targetIndex]).append("").append(GameScreen.damageValues[GameScreen.targetIndex]).toString();
                        }
                        if (GameScreen.damageMpValues[GameScreen.targetIndex] > 0)
                        {
                            GameScreen.saveLabels[GameScreen.targetIndex] = (new StringBuffer()).append(GameScreen.saveLabels[GameScreen.targetIndex]).append("+").append(GameScreen.damageMpValues[GameScreen.targetIndex]).toString();
                        }
                        else if (GameScreen.damageMpValues[GameScreen.targetIndex] < 0)
                        {
                            GameScreen.saveLabels[GameScreen.targetIndex] = (new StringBuffer()).append(GameScreen.saveLabels[GameScreen.targetIndex]).append("").append(GameScreen.damageMpValues[GameScreen.targetIndex]).toString();
                        }
                    }
                }
                else
                {
                    for (int k = 0; k < GameScreen.enemyUnits.length; k++)
                    {
                        // Dead enemies are skipped and keep an empty text.
                        if (!GameScreen.enemyUnits[k].isDead)
                        {
                            if (GameScreen.noMpCost[k])
                            {
                                GameScreen.saveNames[k] = "未命中";
                            }
                            else
                            {
                                if (GameCanvas.rollPercent(GameScreen.enemyUnits[GameScreen.activeOrder[0]].critRate))
                                {
                                    GameScreen.damageValues[k] = GameScreen.damageValues[k] * 3 / 2;
                                    GameScreen.damageMpValues[k] = (GameScreen.damageMpValues[k] * 2);
                                    GameScreen.altFontFlags[k] = true;
                                }
                                if (GameScreen.damageValues[k] > 0)
                                {
                                    GameScreen.saveNames[k] = (new StringBuffer()).append(GameScreen.saveNames[k]).append("+")
                                                              .append(GameScreen.damageValues[k]).toString();
                                }
                                else if (GameScreen.damageValues[k] < 0)
                                {
                                    if (GameScreen.canBuy[k])
                                    {
                                        GameScreen.damageValues[k] = GameScreen.damageValues[k] * 2 / 3;
                                    }
                                    GameScreen.saveNames[k] = (new StringBuffer()).append(GameScreen.saveNames[k]).append("").append(GameScreen.damageValues[k]).toString();
                                }
                                if (GameScreen.damageMpValues[k] > 0)
                                {
                                    GameScreen.saveLabels[k] = (new StringBuffer()).append(GameScreen.saveLabels[k]).append("+")
                                                               .append(GameScreen.damageMpValues[k]).toString();
                                }
                                else if (GameScreen.damageMpValues[k] < 0)
                                {
                                    GameScreen.saveLabels[k] = (new StringBuffer()).append(GameScreen.saveLabels[k]).append("").append(GameScreen.damageMpValues[k]).toString();
                                }
                            }
                        }
                    }
                }
            }
        }
        else if (GameScreen.actionMode == 2 || GameScreen.actionMode == 3)
        {
            // Enemy-side modes reverse the sign: a positive value prints as "-N" and a negative
            // one as "+N". noMpCost is not consulted here, so a failed roll shows only as a value
            // that stayed 0.
            if (GameScreen.isMenuOpen) //玩家
            {
                if (GameScreen.actionMode == 2)
                {
                    if (GameCanvas.rollPercent(GameScreen.baseEvasion[GameScreen.playerUnits[GameScreen.activeIndices[0]].heroId]))
                    {
                        GameScreen.bonusValues[GameScreen.activeHero2] = GameScreen.bonusValues[GameScreen.activeHero2] * 3 / 2;
                        GameScreen.bonusMpValues[GameScreen.activeHero2] = ((GameScreen.bonusMpValues[GameScreen.activeHero2] * 2));
                        GameScreen.altFontFlags[GameScreen.activeHero2] = true;
                    }
                    if (GameScreen.bonusValues[GameScreen.activeHero2] > 0)
                    {
                        GameScreen.saveNames[GameScreen.activeHero2] = (new StringBuffer()).append(GameScreen.saveNames[GameScreen.activeHero2]).append("-").append(GameScreen.bonusValues[GameScreen.activeHero2]).toString();
                    }
                    else if (GameScreen.bonusValues[GameScreen.activeHero2] < 0)
                    {
                        // 0 - value turns the negative into its magnitude for the "+" text.
                        GameScreen.saveNames[GameScreen.activeHero2] = (new StringBuffer()).append(GameScreen.saveNames[GameScreen.activeHero2]).append("+").append(0 - GameScreen.bonusValues[GameScreen.activeHero2]).toString();
                    }
                    if (GameScreen.bonusMpValues[GameScreen.activeHero2] > 0)
                    {
                        GameScreen.saveLabels[GameScreen.activeHero2] = (new StringBuffer()).append(GameScreen.saveLabels[GameScreen.activeHero2]).append("-").append(GameScreen.bonusMpValues[GameScreen.activeHero2]).toString();
                    }
                    else if (GameScreen.bonusMpValues[GameScreen.activeHero2] < 0)
                    {
                        GameScreen.saveLabels[GameScreen.activeHero2] = (new StringBuffer()).append(GameScreen.saveLabels[GameScreen.activeHero2]).append("+").append(0 - GameScreen.bonusMpValues[GameScreen.activeHero2]).toString();
                    }
                }
                if (GameScreen.actionMode == 3)
                {
                    for (int k = 0; k < GameScreen.enemyUnits.length; k++)
                    {
                        if (!GameScreen.enemyUnits[k].isDead)
                        {
                            if (GameCanvas.rollPercent(GameScreen.baseEvasion[GameScreen.playerUnits[GameScreen.activeIndices[0]].heroId]))
                            {
                                GameScreen.bonusValues[k] = GameScreen.bonusValues[k] * 3 / 2;
                                GameScreen.bonusMpValues[k] = ((GameScreen.bonusMpValues[k] * 2));
                                GameScreen.altFontFlags[k] = true;
                            }
                            if (GameScreen.bonusValues[k] > 0)
                            {
                                GameScreen.saveNames[k] = (new StringBuffer()).append(GameScreen.saveNames[k]).append("-").append(GameScreen.bonusValues[k]).toString();
                            }
                            else if (GameScreen.bonusValues[k] < 0)
                            {
                                GameScreen.saveNames[k] = (new StringBuffer()).append(GameScreen.saveNames[k]).append("+").append(0 - GameScreen.bonusValues[k]).toString();
                            }
                            if (GameScreen.bonusMpValues[k] > 0)
                            {
                                GameScreen.saveLabels[k] = (new StringBuffer()).append(GameScreen.saveLabels[k]).append("-").append(GameScreen.bonusMpValues[k]).toString();
                            }
                            else if (GameScreen.bonusMpValues[k] < 0)
                            {
                                GameScreen.saveLabels[k] = (new StringBuffer()).append(GameScreen.saveLabels[k]).append("+").append(0 - GameScreen.bonusMpValues[k]).toString();
                            }
                        }
                    }
                }
            }
            else if (GameScreen.enemyTurnDone) //怪物
            {
                if (GameScreen.actionMode == 2)
                {
                    if (GameCanvas.rollPercent(GameScreen.enemyUnits[GameScreen.activeOrder[0]].critRate))
                    {
                        GameScreen.damageValues[GameScreen.targetIndex] = GameScreen.damageValues[GameScreen.targetIndex] * 3 / 2;
                        GameScreen.damageMpValues[GameScreen.targetIndex] = GameScreen.damageMpValues[GameScreen.targetIndex] * 2;
                        GameScreen.altFontFlags[GameScreen.targetIndex] = true;
                    }
                    if (GameScreen.damageValues[GameScreen.targetIndex] > 0)
                    {
                        GameScreen.saveNames[GameScreen.targetIndex] = (new StringBuffer()).append(GameScreen.saveNames[GameScreen.targetIndex]).append("-").append(GameScreen.damageValues[GameScreen.targetIndex]).toString();
                    }
                    else if (GameScreen.damageValues[GameScreen.targetIndex] < 0)
                    {
                        GameScreen.saveNames[GameScreen.targetIndex] = (new StringBuffer()).append(GameScreen.saveNames[GameScreen.targetIndex]).append("+").append(0 - GameScreen.damageValues[GameScreen.targetIndex]).toString();
                    }
                    if (GameScreen.damageMpValues[GameScreen.targetIndex] > 0)
                    {
                        GameScreen.saveLabels[GameScreen.targetIndex] = (new StringBuffer()).append(GameScreen.saveLabels[GameScreen.targetIndex]).append("-").append(GameScreen.damageMpValues[GameScreen.targetIndex]).toString();
                    }
                    else if (GameScreen.damageMpValues[GameScreen.targetIndex] < 0)
                    {
                        GameScreen.saveLabels[GameScreen.targetIndex] = (new StringBuffer()).append(GameScreen.saveLabels[GameScreen.targetIndex]).append("+").append(0 - GameScreen.damageMpValues[GameScreen.targetIndex]).toString();
                    }
                }
                if (GameScreen.actionMode == 3)
                {
                    for (int k = 0; k < GameScreen.playerUnits.length; k++)
                    {
                        // Downed player slots are skipped, so no crit roll or text is made for
                        // them.
                        if (!GameScreen.busyFlags[k])
                        {
                            if (GameCanvas.rollPercent(GameScreen.enemyUnits[GameScreen.activeOrder[0]].critRate))
                            {
                                GameScreen.damageValues[k] = GameScreen.damageValues[k] * 3 / 2;
                                GameScreen.damageMpValues[k] = GameScreen.damageMpValues[k] * 2;
                                GameScreen.altFontFlags[k] = true;
                            }
                            if (GameScreen.damageValues[k] > 0)
                            {
                                GameScreen.saveNames[k] = (new StringBuffer()).append(GameScreen.saveNames[k]).append("-").append(GameScreen.damageValues[k]).toString();
                            }
                            else if (GameScreen.damageValues[k] < 0)
                            {
                                GameScreen.saveNames[k] = (new StringBuffer()).append(GameScreen.saveNames[k]).append("+").append(0 - GameScreen.damageValues[k]).toString();
                            }
                            if (GameScreen.damageMpValues[k] > 0)
                            {
                                GameScreen.saveLabels[k] = (new StringBuffer()).append(GameScreen.saveLabels[k]).append("-").append(GameScreen.damageMpValues[k]).toString();
                            }
                            else if (GameScreen.damageMpValues[k] < 0)
                            {
                                GameScreen.saveLabels[k] = (new StringBuffer()).append(GameScreen.saveLabels[k]).append("+").append(0 - GameScreen.damageMpValues[k]).toString();
                            }
                        }
                    }
                }
            }
        }
    }
}
