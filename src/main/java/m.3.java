import javax.microedition.lcdui.Canvas;

/**
 * Canvas that also runs as a Runnable. This part works out a skill's effect for each slot and the
 * hit text for each slot.
 */
public class m extends Canvas implements Runnable {



    static final String silverLowMessage = "\u94F6\u5B50\u4E0D\u8DB3\uFF0C\u65E0\u6CD5\u4F7F\u7528\u6B64\u6280\u80FD\uFF01";


    static byte rawBytes[];
    public static String actionLabels[];
    static String dawnPhaseLabels[];
    static int skillCostTable[][];

    // Works out the effect of the skill in use (flagBits) and the hit texts shown for it
    static void applyMagicEffect(int magnitude)
    {
        System.out.println("fightUseMagicID ="+GameScreen.flagBits);
        // Every per-slot value and flag starts at zero or false. Slots not written by the chosen
        // case then show nothing in the text below instead of a value from an earlier call. All of
        // these are reset for slots 0 to 2 only.
        GameScreen.bonusValues[2] = GameScreen.bonusMpValues[2] = GameScreen.bonusValues[0] = GameScreen.bonusValues[1] = GameScreen.bonusMpValues[1] = GameScreen.bonusMpValues[0] = GameScreen.damageValues[2] = GameScreen.damageValues[1] = GameScreen.damageValues[0] = GameScreen.damageMpValues[2] = GameScreen.damageMpValues[1] = GameScreen.damageMpValues[0] = 0;
        GameScreen.noMpCost[2] = GameScreen.noMpCost[1] = GameScreen.noMpCost[0] = false;
        GameScreen.altFontFlags[2] = GameScreen.altFontFlags[1] = GameScreen.altFontFlags[0] = false;
        // The skills rows must be refreshed before the switch, because case 0 and the
        // firstMinusSecond(...) calls read skills[..][0] and skills[..][1].
        for(int i = 0; i < GameScreen.playerUnits.length; i++)
        {
            GameScreen.skills[GameScreen.playerUnits[i].heroId][0] = GameScreen.baseLuck[GameScreen.playerUnits[i].heroId];
            GameScreen.skills[GameScreen.playerUnits[i].heroId][1] = GameScreen.baseVitality[GameScreen.playerUnits[i].heroId];
        }

        // Fresh arrays of three are made on each call and filled with "". Later += then appends to
        // empty text; a null entry would turn into the word "null".
        GameScreen.saveNames = new String[3];
        GameScreen.saveLabels = new String[3];
        for(int ii = 0; ii < GameScreen.saveNames.length; ii++)
        {
            GameScreen.saveNames[ii] = "";
            GameScreen.saveLabels[ii] = "";
        }

        // The special skill 999 is handed to applyNormalAttack(0) after the reset, and no effect or
        // text is worked out here.
        if(GameScreen.flagBits == 999)
        {
            applyNormalAttack(0);
            return;
        }

        // j stays 0 throughout, so the acting slot always comes from activeIndices[0] or
        // activeOrder[0].
        int j = 0;
        int level;
        // A magnitude of 0 derives level from the heroSkillLevel entry through clampToTwenty. Any
        // other value takes eventFrames, so the passed number itself is never used in the formulas.
        if(magnitude == 0)
        {
            level = clampToTwenty(GameScreen.heroSkillLevel[GameScreen.playerUnits[GameScreen.activeIndices[j]].heroId][GameScreen.flagBits]);
            GameScreen.skills[GameScreen.playerUnits[GameScreen.activeIndices[j]].heroId][0] = GameScreen.baseLuck[GameScreen.playerUnits[GameScreen.activeIndices[j]].heroId];
        } else
        {
            level = GameScreen.eventFrames;
        }

        // Values of scrollY outside 0 to 12 skip every effect. The text block below still runs,
        // using only the zeroes set above.
        switch(GameScreen.scrollY)
        {
        case 0: // '\0'
        case 1: // '\001'
            // Within each case, isMenuOpen writes bonusValues and bonusMpValues, with single
            // targets at activeHero2. enemyTurnDone writes damageValues and damageMpValues, with
            // single targets at targetIndex. Under isMenuOpen, actionMode 1 loops over playerUnits
            // and actionMode 3 over enemyUnits; under enemyTurnDone this is reversed.
            if(GameScreen.actionMode == 0 || GameScreen.actionMode == 4)
            {
                if(GameScreen.isMenuOpen)
                {
                    // Half of the skills entry is added with integer division, so 37 adds 18.
                    int i1 = GameScreen.skills[GameScreen.playerUnits[GameScreen.activeIndices[j]].heroId][0] / 2;
                    // Each amount has the form base plus level times step. With a base of 10, a
                    // step of 3 and level 4, it gives 22.
                    GameScreen.bonusValues[GameScreen.activeHero2] = GameScreen.readLevelValueC(GameScreen.flagBits, 7) + level * GameScreen.readLevelValueC(GameScreen.flagBits, 8) + i1;
                    GameScreen.bonusMpValues[GameScreen.activeHero2] = GameScreen.readLevelValueC(GameScreen.flagBits, 9) + level * GameScreen.readLevelValueC(GameScreen.flagBits, 10);
                } else if(GameScreen.enemyTurnDone)
                {
                    int i2 = GameScreen.enemyUnits[GameScreen.activeOrder[j]].skillBonuses[0];
                    GameScreen.damageValues[GameScreen.targetIndex] = GameScreen.readLevelValueC(GameScreen.flagBits, 7) + level * GameScreen.readLevelValueC(GameScreen.flagBits, 8) + i2;
                    GameScreen.damageMpValues[GameScreen.targetIndex] = GameScreen.readLevelValueC(GameScreen.flagBits, 9) + level * GameScreen.readLevelValueC(GameScreen.flagBits, 10);
                }
            }
            if(GameScreen.actionMode == 2)
            {
                if(GameScreen.isMenuOpen)
                {
                    // The firstMinusSecond(...) term can be negative here, so both results are
                    // clamped to zero below. The actionMode 0, 1 and 4 paths above do no clamping.
                    int i3 = firstMinusSecond(GameScreen.elementFactor, GameScreen.elementBias, GameScreen.skills[GameScreen.playerUnits[GameScreen.activeIndices[j]].heroId], GameScreen.enemyUnits[GameScreen.activeHero2].skillBonuses);
                    GameScreen.bonusValues[GameScreen.activeHero2] = GameScreen.readLevelValueC(GameScreen.flagBits, 7) + level * GameScreen.readLevelValueC(GameScreen.flagBits, 8) + i3;
                    GameScreen.bonusMpValues[GameScreen.activeHero2] = GameScreen.readLevelValueC(GameScreen.flagBits, 9) + level * GameScreen.readLevelValueC(GameScreen.flagBits, 10);
                    if(GameScreen.bonusValues[GameScreen.activeHero2] < 0)
                        GameScreen.bonusValues[GameScreen.activeHero2] = 0;
                    if(GameScreen.bonusMpValues[GameScreen.activeHero2] < 0)
                        GameScreen.bonusMpValues[GameScreen.activeHero2] = 0;
                } else if(GameScreen.enemyTurnDone)
                {
                    int i4 = firstMinusSecond(GameScreen.elementFactor, GameScreen.elementBias, GameScreen.enemyUnits[GameScreen.activeOrder[j]].skillBonuses, GameScreen.skills[GameScreen.playerUnits[GameScreen.targetIndex].heroId]);
                    System.out.println("shuxing" + i4);
                    GameScreen.damageValues[GameScreen.targetIndex] = GameScreen.readLevelValueC(GameScreen.flagBits, 7) + level * GameScreen.readLevelValueC(GameScreen.flagBits, 8) + i4;
                    GameScreen.damageMpValues[GameScreen.targetIndex] = GameScreen.readLevelValueC(GameScreen.flagBits, 9) + level * GameScreen.readLevelValueC(GameScreen.flagBits, 10);
                    System.out.println("Game.role_hp"+GameScreen.damageValues[GameScreen.targetIndex]);
                    if(GameScreen.damageValues[GameScreen.targetIndex] < 0)
                    {
                        GameScreen.damageValues[GameScreen.targetIndex] = 0;
                    }
                    if(GameScreen.damageMpValues[GameScreen.targetIndex] < 0)
                    {
                        GameScreen.damageMpValues[GameScreen.targetIndex] = 0;
                    }


                }
            }
            if(GameScreen.actionMode == 1)
            {
                if(GameScreen.isMenuOpen)
                {
                    int i5 = GameScreen.skills[GameScreen.playerUnits[GameScreen.activeIndices[j]].heroId][0] / 2;
                    for(int k1 = 0; k1 < GameScreen.playerUnits.length; k1++)
                    {
                        GameScreen.bonusValues[k1] = GameScreen.readLevelValueC(GameScreen.flagBits, 7) + level * GameScreen.readLevelValueC(GameScreen.flagBits, 8) + i5;
                        GameScreen.bonusMpValues[k1] = GameScreen.readLevelValueC(GameScreen.flagBits, 9) + level * GameScreen.readLevelValueC(GameScreen.flagBits, 10);
                    }
                } else if(GameScreen.enemyTurnDone)
                {
                    int i5 = GameScreen.enemyUnits[GameScreen.activeOrder[j]].skillBonuses[0];
                    for(int k1 = 0; k1 < GameScreen.enemyUnits.length; k1++)
                    {
                        GameScreen.damageValues[k1] = GameScreen.readLevelValueC(GameScreen.flagBits, 7) + level * GameScreen.readLevelValueC(GameScreen.flagBits, 8) + i5;
                        GameScreen.damageMpValues[k1] = GameScreen.readLevelValueC(GameScreen.flagBits, 9) + level * GameScreen.readLevelValueC(GameScreen.flagBits, 10);
                    }
                }
            }
            if(GameScreen.actionMode == 3)
            {
                if(GameScreen.isMenuOpen)
                {
                    for(int l = 0; l < GameScreen.enemyUnits.length; l++)
                    {
                        int i6 = firstMinusSecond(GameScreen.elementFactor, GameScreen.elementBias, GameScreen.skills[GameScreen.playerUnits[GameScreen.activeIndices[j]].heroId], GameScreen.enemyUnits[l].skillBonuses);
                        GameScreen.bonusValues[l] = GameScreen.readLevelValueC(GameScreen.flagBits, 7) + level * GameScreen.readLevelValueC(GameScreen.flagBits, 8) + i6;
                        GameScreen.bonusMpValues[l] = GameScreen.readLevelValueC(GameScreen.flagBits, 9) + level * GameScreen.readLevelValueC(GameScreen.flagBits, 10);
                        if(GameScreen.bonusValues[l] < 0)
                            GameScreen.bonusValues[l] = 0;
                        if(GameScreen.bonusMpValues[l] < 0)
                            GameScreen.bonusMpValues[l] = 0;
                    }
                } else if(GameScreen.enemyTurnDone)
                {
                    for(int ll = 0; ll < GameScreen.playerUnits.length; ll++)
                    {
                        int i7 = firstMinusSecond(GameScreen.elementFactor, GameScreen.elementBias, GameScreen.enemyUnits[GameScreen.activeOrder[j]].skillBonuses, GameScreen.skills[GameScreen.playerUnits[ll].heroId]);
                        // A slot with busyFlags set keeps the value from the reset or from an
                        // earlier pass. Only the clamp below touches it.
                        if(!GameScreen.busyFlags[ll])
                        {
                            GameScreen.damageValues[ll] = GameScreen.readLevelValueC(GameScreen.flagBits, 7) + level * GameScreen.readLevelValueC(GameScreen.flagBits, 8) + i7;
                            GameScreen.damageMpValues[ll] = GameScreen.readLevelValueC(GameScreen.flagBits, 9) + level * GameScreen.readLevelValueC(GameScreen.flagBits, 10);
                        }
                        if(GameScreen.damageValues[ll] < 0)
                            GameScreen.damageValues[ll] = 0;
                        if(GameScreen.damageMpValues[ll] < 0)
                            GameScreen.damageMpValues[ll] = 0;
                    }
                }
            }
            break;

        case 2: // '\002'
            if(GameScreen.actionMode == 0)
            {
                if(GameScreen.isMenuOpen)
                {
                    // On a successful roll the effect entry at STATE_POISON is cleared on the
                    // target, and the playerPoisoned flag is cleared with it. On a failed roll the
                    // target is only marked as missed.
                    if(GameCanvas.rollChance(GameScreen.readLevelValueC(GameScreen.flagBits, 9) + level * GameScreen.readLevelValueC(GameScreen.flagBits, 10)))
                    {
                        GameScreen.bonusValues[GameScreen.activeHero2] = GameScreen.readLevelValueC(GameScreen.flagBits, 5) + level * GameScreen.readLevelValueC(GameScreen.flagBits, 6);
                        GameScreen.playerPoisoned = false;
                        GameScreen.playerUnits[GameScreen.activeHero2].statusEffects[GameScreen.STATE_POISON][0] = 0;
                        GameScreen.playerUnits[GameScreen.activeHero2].statusEffects[GameScreen.STATE_POISON][1] = 0;
                        GameScreen.saveNames[GameScreen.activeHero2] += "\u89E3\u6BD2";
                    } else
                    {
                        GameScreen.noMpCost[GameScreen.activeHero2] = true;
                    }
                } else if(GameScreen.enemyTurnDone)
                {
                    if(GameCanvas.rollChance(GameScreen.readLevelValueC(GameScreen.flagBits, 9) + level * GameScreen.readLevelValueC(GameScreen.flagBits, 10)))
                    {
                        GameScreen.damageValues[GameScreen.targetIndex] = GameScreen.readLevelValueC(GameScreen.flagBits, 5) + level * GameScreen.readLevelValueC(GameScreen.flagBits, 6);
                        GameScreen.enemyPoisoned = false;
                        GameScreen.enemyUnits[GameScreen.targetIndex].statusEffects[GameScreen.STATE_POISON][0] = 0;
                        GameScreen.enemyUnits[GameScreen.targetIndex].statusEffects[GameScreen.STATE_POISON][1] = 0;
                        GameScreen.saveNames[GameScreen.targetIndex] += "\u89E3\u6BD2";
                    } else
                    {
                        GameScreen.noMpCost[GameScreen.targetIndex] = true;
                    }
                }
            }
            if(GameScreen.actionMode == 1)
            {
                if(GameScreen.isMenuOpen)
                {
                    for(int _tmp = 0; _tmp < GameScreen.playerUnits.length;_tmp++)
                    {
                        if(GameCanvas.rollChance(GameScreen.readLevelValueC(GameScreen.flagBits, 9) + level * GameScreen.readLevelValueC(GameScreen.flagBits, 10)))
                        {
                            GameScreen.bonusValues[_tmp] = GameScreen.readLevelValueC(GameScreen.flagBits, 5) + level * GameScreen.readLevelValueC(GameScreen.flagBits, 6);
                            GameScreen.playerPoisoned = false;
                            GameScreen.playerUnits[_tmp].statusEffects[GameScreen.STATE_POISON][0] = 0;
                            GameScreen.playerUnits[_tmp].statusEffects[GameScreen.STATE_POISON][1] = 0;
                            GameScreen.saveNames[_tmp] += "\u89E3\u6BD2";
                        } else
                        {
                            GameScreen.noMpCost[_tmp] = true;
                        }
                    }
                } else if(GameScreen.enemyTurnDone)
                {
                    for(int _tmp = 0; _tmp < GameScreen.enemyUnits.length;_tmp++)
                    {
                        if(GameCanvas.rollChance(GameScreen.readLevelValueC(GameScreen.flagBits, 9) + level * GameScreen.readLevelValueC(GameScreen.flagBits, 10)))
                        {
                            GameScreen.damageValues[_tmp] = GameScreen.readLevelValueC(GameScreen.flagBits, 5) + level * GameScreen.readLevelValueC(GameScreen.flagBits, 6);
                            GameScreen.enemyPoisoned = false;
                            GameScreen.enemyUnits[_tmp].statusEffects[GameScreen.STATE_POISON][0] = 0;
                            GameScreen.enemyUnits[_tmp].statusEffects[GameScreen.STATE_POISON][1] = 0;
                            GameScreen.saveNames[_tmp] += "\u89E3\u6BD2";
                        } else
                        {
                            GameScreen.noMpCost[_tmp] = true;
                        }
                    }
                }
            }
            if(GameScreen.actionMode == 2)
            {
                if(GameScreen.isMenuOpen)
                {
                    // This value is set before the roll, so the target gets it even when the
                    // effect entry is not applied. No miss is marked on this path.
                    GameScreen.bonusValues[GameScreen.activeHero2] = GameScreen.readLevelValueC(GameScreen.flagBits, 5) + level * GameScreen.readLevelValueC(GameScreen.flagBits, 6) + GameScreen.baseLuck[GameScreen.playerUnits[GameScreen.activeIndices[j]].heroId] / 10;
                    if(GameCanvas.rollChance(GameScreen.readLevelValueC(GameScreen.flagBits, 9) + level * GameScreen.readLevelValueC(GameScreen.flagBits, 10)))
                    {
                        GameScreen.enemyPoisoned = true;
                        GameScreen.enemyUnits[GameScreen.activeHero2].statusEffects[GameScreen.STATE_POISON][0] = 5;
                        // Only the sum of the two readLevelValueC terms is cast to byte before the
                        // baseLuck quarter is added. A sum of 200 therefore wraps to -56 first.
                        GameScreen.enemyUnits[GameScreen.activeHero2].statusEffects[GameScreen.STATE_POISON][1] = (byte)(GameScreen.readLevelValueC(GameScreen.flagBits, 7) + level * GameScreen.readLevelValueC(GameScreen.flagBits, 8)) + GameScreen.baseLuck[GameScreen.playerUnits[GameScreen.activeIndices[j]].heroId] / 4;
                        GameScreen.saveNames[GameScreen.activeHero2] += "\u4E2D\u6BD2";
                    }
                } else if(GameScreen.enemyTurnDone)
                {
                    GameScreen.damageValues[GameScreen.targetIndex] = GameScreen.readLevelValueC(GameScreen.flagBits, 5) + level * GameScreen.readLevelValueC(GameScreen.flagBits, 6) + GameScreen.attack2[GameScreen.targetIndex] / 10;
                    if(GameCanvas.rollChance(GameScreen.readLevelValueC(GameScreen.flagBits, 9) + level * GameScreen.readLevelValueC(GameScreen.flagBits, 10)))
                    {
                        GameScreen.playerPoisoned = true;
                        GameScreen.playerUnits[GameScreen.targetIndex].statusEffects[GameScreen.STATE_POISON][0] = 5;
                        GameScreen.playerUnits[GameScreen.targetIndex].statusEffects[GameScreen.STATE_POISON][1] = (byte)(GameScreen.readLevelValueC(GameScreen.flagBits, 7) + level * GameScreen.readLevelValueC(GameScreen.flagBits, 8)) + GameScreen.enemyUnits[GameScreen.activeOrder[j]].skillBonuses[0] / 4;
                        GameScreen.saveNames[GameScreen.targetIndex] += "\u4E2D\u6BD2";
                    }


                }
            }
            if(GameScreen.actionMode == 3)
            {
                if(GameScreen.isMenuOpen)
                {
                    for(int l = 0; l < GameScreen.enemyUnits.length; l++)
                    {
                        if(GameCanvas.rollChance(GameScreen.readLevelValueC(GameScreen.flagBits, 9) + level * GameScreen.readLevelValueC(GameScreen.flagBits, 10)))
                        {
                            GameScreen.bonusValues[l] = GameScreen.readLevelValueC(GameScreen.flagBits, 5) + level * GameScreen.readLevelValueC(GameScreen.flagBits, 6);
                            GameScreen.enemyPoisoned = true;
                            GameScreen.enemyUnits[l].statusEffects[GameScreen.STATE_POISON][0] = 5;
                            GameScreen.enemyUnits[l].statusEffects[GameScreen.STATE_POISON][1] = (byte)(GameScreen.readLevelValueC(GameScreen.flagBits, 7) +  level * GameScreen.readLevelValueC(GameScreen.flagBits, 8)) + GameScreen.baseLuck[GameScreen.playerUnits[GameScreen.activeIndices[j]].heroId] / 4;
                            GameScreen.saveNames[l] += "\u4E2D\u6BD2";
                        } else
                        {
                            GameScreen.noMpCost[l] = true;
                        }
                    }
                } else if(GameScreen.enemyTurnDone)
                {
                    for(int l = 0; l < GameScreen.playerUnits.length; l++)
                    {
                        if(GameCanvas.rollChance(GameScreen.readLevelValueC(GameScreen.flagBits, 9) + level * GameScreen.readLevelValueC(GameScreen.flagBits, 10)))
                        {
                            GameScreen.damageValues[l] = GameScreen.readLevelValueC(GameScreen.flagBits, 5) +  level * GameScreen.readLevelValueC(GameScreen.flagBits, 6);
                            GameScreen.playerPoisoned = true;
                            GameScreen.playerUnits[l].statusEffects[GameScreen.STATE_POISON][0] = 5;
                            // Unlike the isMenuOpen side, this path adds no quarter of a stat to
                            // the byte-cast amount.
                            GameScreen.playerUnits[l].statusEffects[GameScreen.STATE_POISON][1] = (byte)(GameScreen.readLevelValueC(GameScreen.flagBits, 7) +  level * GameScreen.readLevelValueC(GameScreen.flagBits, 8));
                            GameScreen.saveNames[l] += "\u4E2D\u6BD2";
                        } else
                        {
                            GameScreen.noMpCost[l] = true;
                        }
                    }
                }
            }
            break;

        case 3: // '\003'
            if(GameScreen.actionMode == 0)
            {
                if(GameScreen.isMenuOpen)
                {
                    if(GameCanvas.rollChance(GameScreen.readLevelValueC(GameScreen.flagBits, 9) + level * GameScreen.readLevelValueC(GameScreen.flagBits, 10)))
                    {
                        // The effect entry at STATE_STUN is cleared on success, and the count at
                        // [0] alone is reset.
                        GameScreen.bonusValues[GameScreen.activeHero2] = GameScreen.readLevelValueC(GameScreen.flagBits, 7) +  level * GameScreen.readLevelValueC(GameScreen.flagBits, 8);
                        GameScreen.playerStunned = false;
                        GameScreen.playerUnits[GameScreen.activeHero2].statusEffects[GameScreen.STATE_STUN][0] = 0;
                        GameScreen.saveNames[GameScreen.activeHero2] += "\u6E05\u9192";
                    } else
                    {
                        GameScreen.noMpCost[GameScreen.activeHero2] = true;
                    }
                } else if(GameScreen.enemyTurnDone)
                {
                    if(GameCanvas.rollChance(GameScreen.readLevelValueC(GameScreen.flagBits, 9) + level * GameScreen.readLevelValueC(GameScreen.flagBits, 10)))
                    {
                        GameScreen.damageValues[GameScreen.targetIndex] = GameScreen.readLevelValueC(GameScreen.flagBits, 7) +  level * GameScreen.readLevelValueC(GameScreen.flagBits, 8);
                        GameScreen.enemyStunned = false;
                        GameScreen.enemyUnits[GameScreen.targetIndex].statusEffects[GameScreen.STATE_STUN][0] = 0;
                        GameScreen.saveNames[GameScreen.targetIndex] += "\u6E05\u9192";
                    } else
                    {
                        GameScreen.noMpCost[GameScreen.targetIndex] = true;
                    }
                }
            }
            if(GameScreen.actionMode == 1)
            {
                if(GameScreen.isMenuOpen)
                {
                    for(int _tmp = 0; _tmp < GameScreen.playerUnits.length;_tmp++)
                    {
                        if(GameCanvas.rollChance(GameScreen.readLevelValueC(GameScreen.flagBits, 9) + level * GameScreen.readLevelValueC(GameScreen.flagBits, 10)))
                        {
                            GameScreen.bonusValues[_tmp] = GameScreen.readLevelValueC(GameScreen.flagBits, 7) +  level * GameScreen.readLevelValueC(GameScreen.flagBits, 8);
                            GameScreen.playerStunned = false;
                            GameScreen.playerUnits[_tmp].statusEffects[GameScreen.STATE_STUN][0] = 0;
                            GameScreen.saveNames[_tmp] += "\u6E05\u9192";
                        } else
                        {
                            GameScreen.noMpCost[_tmp] = true;
                        }
                    }
                } else if(GameScreen.enemyTurnDone)
                {
                    for(int _tmp = 0; _tmp < GameScreen.enemyUnits.length;_tmp++)
                    {
                        if(GameCanvas.rollChance(GameScreen.readLevelValueC(GameScreen.flagBits, 9) + level * GameScreen.readLevelValueC(GameScreen.flagBits, 10)))
                        {
                            GameScreen.damageValues[_tmp] = GameScreen.readLevelValueC(GameScreen.flagBits, 7) +  level * GameScreen.readLevelValueC(GameScreen.flagBits, 8);
                            GameScreen.enemyStunned = false;
                            GameScreen.enemyUnits[_tmp].statusEffects[GameScreen.STATE_STUN][0] = 0;
                            GameScreen.saveNames[_tmp] += "\u6E05\u9192";
                        } else
                        {
                            GameScreen.noMpCost[_tmp] = true;
                        }
                    }
                }
            }
            if(GameScreen.actionMode == 2)
            {
                if(GameScreen.isMenuOpen)
                {
                    if(GameCanvas.rollChance(GameScreen.readLevelValueC(GameScreen.flagBits, 9) + level * GameScreen.readLevelValueC(GameScreen.flagBits, 10)))
                    {
                        System.out.println("Game.getSkillParam(Game.fightUseMagicID, 9 ="+GameScreen.readLevelValueC(GameScreen.flagBits, 9) );
                        GameScreen.bonusValues[GameScreen.activeHero2] = GameScreen.readLevelValueC(GameScreen.flagBits, 7) +  level * GameScreen.readLevelValueC(GameScreen.flagBits, 8);
                        GameScreen.enemyStunned = true;
                        // A successful roll sets the count at [0] for STATE_STUN to 3 on the target
                        // and sets enemyStunned.
                        GameScreen.enemyUnits[GameScreen.activeHero2].statusEffects[GameScreen.STATE_STUN][0] = 3;
                        GameScreen.saveNames[GameScreen.activeHero2] += "\u51FB\u6655";
                    } else
                    {
                        GameScreen.noMpCost[GameScreen.activeHero2] = true;
                    }
                } else if(GameScreen.enemyTurnDone)
                {
                    if(GameCanvas.rollChance(GameScreen.readLevelValueC(GameScreen.flagBits, 9) + level * GameScreen.readLevelValueC(GameScreen.flagBits, 10)))
                    {
                        GameScreen.damageValues[GameScreen.targetIndex] = GameScreen.readLevelValueC(GameScreen.flagBits, 7) +  level * GameScreen.readLevelValueC(GameScreen.flagBits, 8);
                        GameScreen.playerStunned = true;
                        GameScreen.playerUnits[GameScreen.targetIndex].statusEffects[GameScreen.STATE_STUN][0] = 3;
                        GameScreen.saveNames[GameScreen.targetIndex] += "\u51FB\u6655";
                    } else
                    {
                        GameScreen.noMpCost[GameScreen.targetIndex] = true;
                    }
                }
            }
            if(GameScreen.actionMode == 3)
            {
                if(GameScreen.isMenuOpen)
                {
                    for(int l = 0; l < GameScreen.enemyUnits.length; l++)
                    {
                        if(GameCanvas.rollChance(GameScreen.readLevelValueC(GameScreen.flagBits, 9) + level * GameScreen.readLevelValueC(GameScreen.flagBits, 10)))
                        {
                            GameScreen.bonusValues[l] = GameScreen.readLevelValueC(GameScreen.flagBits, 7) +  level * GameScreen.readLevelValueC(GameScreen.flagBits, 8);
                            GameScreen.enemyStunned = true;
                            GameScreen.enemyUnits[l].statusEffects[GameScreen.STATE_STUN][0] = 3;
                            GameScreen.saveNames[l] += "\u51FB\u6655";
                        } else
                        {
                            GameScreen.noMpCost[l] = true;
                        }
                    }
                } else if(GameScreen.enemyTurnDone)
                {
                    for(int l = 0; l < GameScreen.playerUnits.length; l++)
                    {
                        if(GameCanvas.rollChance(GameScreen.readLevelValueC(GameScreen.flagBits, 9) + level * GameScreen.readLevelValueC(GameScreen.flagBits, 10)))
                        {
                            GameScreen.damageValues[l] = GameScreen.readLevelValueC(GameScreen.flagBits, 7) +  level * GameScreen.readLevelValueC(GameScreen.flagBits, 8);
                            GameScreen.playerStunned = true;
                            GameScreen.playerUnits[l].statusEffects[GameScreen.STATE_STUN][0] = 3;
                            GameScreen.saveNames[l] += "\u51FB\u6655";
                        } else
                        {
                            GameScreen.noMpCost[l] = true;
                        }
                    }
                }
            }
            break;

        case 4: // '\004'
            if(GameScreen.actionMode == 0)
            {
                if(GameScreen.isMenuOpen)
                {
                    // The roll result is stored as the miss flag. Values are filled only on a hit,
                    // so a missed slot keeps zero from the reset.
                    GameScreen.noMpCost[GameScreen.activeHero2] = !GameCanvas.rollChance(GameScreen.readLevelValueC(GameScreen.flagBits, 9) + level * GameScreen.readLevelValueC(GameScreen.flagBits, 10));
                    if(!GameScreen.noMpCost[GameScreen.activeHero2])
                    {
                        GameScreen.bonusValues[GameScreen.activeHero2] = GameScreen.readLevelValueC(GameScreen.flagBits, 5) + level * GameScreen.readLevelValueC(GameScreen.flagBits, 6);
                        GameScreen.bonusMpValues[GameScreen.activeHero2] = GameScreen.readLevelValueC(GameScreen.flagBits, 7) +  level * GameScreen.readLevelValueC(GameScreen.flagBits, 8);
                        GameScreen.playerIceCast = true;
                        // enemyCount takes a fifth of the first value plus a quarter of the second,
                        // read before they are negated. 50 and 20 give 10 + 5 = 15.
                        GameScreen.enemyCount = GameScreen.bonusValues[GameScreen.activeHero2] / 5 + GameScreen.bonusMpValues[GameScreen.activeHero2] / 4;
                        // Both values are negated after enemyCount is set. The actionMode 0 text
                        // then shows them with their own minus sign.
                        GameScreen.bonusValues[GameScreen.activeHero2] = -GameScreen.bonusValues[GameScreen.activeHero2];
                        GameScreen.bonusMpValues[GameScreen.activeHero2] = -GameScreen.bonusMpValues[GameScreen.activeHero2];
                    }
                } else if(GameScreen.enemyTurnDone)
                {
                    GameScreen.noMpCost[GameScreen.targetIndex] = !GameCanvas.rollChance(GameScreen.readLevelValueC(GameScreen.flagBits, 9) + level * GameScreen.readLevelValueC(GameScreen.flagBits, 10));
                    if(!GameScreen.noMpCost[GameScreen.targetIndex])
                    {
                        GameScreen.damageValues[GameScreen.targetIndex] = GameScreen.readLevelValueC(GameScreen.flagBits, 5) +  level * GameScreen.readLevelValueC(GameScreen.flagBits, 6);
                        GameScreen.damageMpValues[GameScreen.targetIndex] = GameScreen.readLevelValueC(GameScreen.flagBits, 7) +  level * GameScreen.readLevelValueC(GameScreen.flagBits, 8);
                        GameScreen.enemyIceCast = true;
                        GameScreen.focusIndex2 = GameScreen.damageValues[GameScreen.targetIndex] / 5 + GameScreen.damageMpValues[GameScreen.targetIndex] / 4;
                        GameScreen.damageValues[GameScreen.targetIndex] = -GameScreen.damageValues[GameScreen.targetIndex];
                        GameScreen.damageMpValues[GameScreen.targetIndex] = -GameScreen.damageMpValues[GameScreen.targetIndex];
                    }
                }
            }
            if(GameScreen.actionMode == 1)
            {
                if(GameScreen.isMenuOpen)
                {
                    for(int l = 0; l < GameScreen.playerUnits.length; l++)
                    {
                        GameScreen.noMpCost[l] = !GameCanvas.rollChance(GameScreen.readLevelValueC(GameScreen.flagBits, 9) + level * GameScreen.readLevelValueC(GameScreen.flagBits, 10));
                        if(!GameScreen.noMpCost[l])
                        {
                            GameScreen.bonusValues[l] = GameScreen.readLevelValueC(GameScreen.flagBits, 5) +  level * GameScreen.readLevelValueC(GameScreen.flagBits, 6);
                            GameScreen.bonusMpValues[l] = GameScreen.readLevelValueC(GameScreen.flagBits, 7) + level * GameScreen.readLevelValueC(GameScreen.flagBits, 8);
                            GameScreen.playerIceCast = true;
                            // With several targets, += adds each hit onto whatever enemyCount
                            // already held. Nothing in this method resets it.
                            GameScreen.enemyCount += GameScreen.bonusValues[l] / 5 + GameScreen.bonusMpValues[l] / 4;
                            GameScreen.bonusValues[l] = -GameScreen.bonusValues[l];
                            GameScreen.bonusMpValues[l] = -GameScreen.bonusMpValues[l];
                        }
                    }
                } else if(GameScreen.enemyTurnDone)
                {
                    for(int l = 0; l < GameScreen.enemyUnits.length; l++)
                    {
                        GameScreen.noMpCost[l] = !GameCanvas.rollChance(GameScreen.readLevelValueC(GameScreen.flagBits, 9) + level * GameScreen.readLevelValueC(GameScreen.flagBits, 10));
                        if(!GameScreen.noMpCost[l])
                        {
                            GameScreen.damageValues[l] = GameScreen.readLevelValueC(GameScreen.flagBits, 5) + level * GameScreen.readLevelValueC(GameScreen.flagBits, 6);
                            GameScreen.damageMpValues[l] = GameScreen.readLevelValueC(GameScreen.flagBits, 7) + level * GameScreen.readLevelValueC(GameScreen.flagBits, 8);
                            GameScreen.enemyIceCast = true;
                            GameScreen.focusIndex2 += GameScreen.damageValues[l] / 5 + GameScreen.damageMpValues[l] / 4;
                            GameScreen.damageValues[l] = -GameScreen.damageValues[l];
                            GameScreen.damageMpValues[l] = -GameScreen.damageMpValues[l];
                        }
                    }
                }
            }
            if(GameScreen.actionMode == 2)
            {
                if(GameScreen.isMenuOpen)
                {
                    GameScreen.noMpCost[GameScreen.activeHero2] = !GameCanvas.rollChance(GameScreen.readLevelValueC(GameScreen.flagBits, 9) + level * GameScreen.readLevelValueC(GameScreen.flagBits, 10));
                    if(!GameScreen.noMpCost[GameScreen.activeHero2])
                    {
                        GameScreen.bonusValues[GameScreen.activeHero2] = GameScreen.readLevelValueC(GameScreen.flagBits, 5) +  level * GameScreen.readLevelValueC(GameScreen.flagBits, 6);
                        GameScreen.bonusMpValues[GameScreen.activeHero2] = GameScreen.readLevelValueC(GameScreen.flagBits, 7) +  level * GameScreen.readLevelValueC(GameScreen.flagBits, 8);
                        GameScreen.playerIceCast = true;
                        // For actionMode 2 the values stay positive, and the reversed text below
                        // shows them with "-".
                        GameScreen.enemyCount = GameScreen.bonusValues[GameScreen.activeHero2] / 5 + GameScreen.bonusMpValues[GameScreen.activeHero2] / 4;
                    }
                } else if(GameScreen.enemyTurnDone)
                {
                    GameScreen.noMpCost[GameScreen.targetIndex] = !GameCanvas.rollChance(GameScreen.readLevelValueC(GameScreen.flagBits, 9) + level * GameScreen.readLevelValueC(GameScreen.flagBits, 10));
                    if(!GameScreen.noMpCost[GameScreen.targetIndex])
                    {
                        GameScreen.damageValues[GameScreen.targetIndex] = GameScreen.readLevelValueC(GameScreen.flagBits, 5) +  level * GameScreen.readLevelValueC(GameScreen.flagBits, 6);
                        GameScreen.damageMpValues[GameScreen.targetIndex] = GameScreen.readLevelValueC(GameScreen.flagBits, 7) + level * GameScreen.readLevelValueC(GameScreen.flagBits, 8);
                        GameScreen.enemyIceCast = true;
                        GameScreen.focusIndex2 = GameScreen.damageValues[GameScreen.targetIndex] / 5 + GameScreen.damageMpValues[GameScreen.targetIndex] / 4;
                    }
                }
            }
            if(GameScreen.actionMode == 3)
            {
                if(GameScreen.isMenuOpen)
                {
                    for(int l = 0; l < GameScreen.enemyUnits.length; l++)
                    {
                        GameScreen.noMpCost[l] = !GameCanvas.rollChance(GameScreen.readLevelValueC(GameScreen.flagBits, 9) + level * GameScreen.readLevelValueC(GameScreen.flagBits, 10));
                        if(!GameScreen.noMpCost[l])
                        {
                            GameScreen.bonusValues[l] = GameScreen.readLevelValueC(GameScreen.flagBits, 5) +  level * GameScreen.readLevelValueC(GameScreen.flagBits, 6);
                            GameScreen.bonusMpValues[l] = GameScreen.readLevelValueC(GameScreen.flagBits, 7) + level * GameScreen.readLevelValueC(GameScreen.flagBits, 8);
                            GameScreen.playerIceCast = true;
                            GameScreen.enemyCount += GameScreen.bonusValues[l] / 5 + GameScreen.bonusMpValues[l] / 4;
                        }
                    }
                } else if(GameScreen.enemyTurnDone)
                {
                    for(int l = 0; l < GameScreen.playerUnits.length; l++)
                    {
                        GameScreen.noMpCost[l] = !GameCanvas.rollChance(GameScreen.readLevelValueC(GameScreen.flagBits, 9) + level * GameScreen.readLevelValueC(GameScreen.flagBits, 10));
                        if(!GameScreen.noMpCost[l])
                        {
                            GameScreen.damageValues[l] = GameScreen.readLevelValueC(GameScreen.flagBits, 5) + level * GameScreen.readLevelValueC(GameScreen.flagBits, 6);
                            GameScreen.damageMpValues[l] = GameScreen.readLevelValueC(GameScreen.flagBits, 7) + level * GameScreen.readLevelValueC(GameScreen.flagBits, 8);
                            GameScreen.enemyIceCast = true;
                            GameScreen.focusIndex2 += GameScreen.damageValues[l] / 5 + GameScreen.damageMpValues[l] / 4;
                        }
                    }
                }
            }
            break;

        case 5: // '\005'
            if(GameScreen.actionMode == 0)
            {
                if(GameScreen.isMenuOpen)
                {
                    GameScreen.noMpCost[GameScreen.activeHero2] = !GameCanvas.rollChance(GameScreen.readLevelValueC(GameScreen.flagBits, 9) + level * GameScreen.readLevelValueC(GameScreen.flagBits, 10));
                    if(!GameScreen.noMpCost[GameScreen.activeHero2])
                    {
                        GameScreen.bonusValues[GameScreen.activeHero2] = GameScreen.readLevelValueC(GameScreen.flagBits, 5) + level * GameScreen.readLevelValueC(GameScreen.flagBits, 6);
                        GameScreen.bonusMpValues[GameScreen.activeHero2] = GameScreen.readLevelValueC(GameScreen.flagBits, 7) + level * GameScreen.readLevelValueC(GameScreen.flagBits, 8);
                        GameScreen.playerFireCast = true;
                        // This is the same fifth-plus-quarter rule as case 4, written into
                        // manaPerTurn before negation.
                        GameScreen.manaPerTurn = GameScreen.bonusValues[GameScreen.activeHero2] / 5 + GameScreen.bonusMpValues[GameScreen.activeHero2] / 4;
                        GameScreen.bonusValues[GameScreen.activeHero2] = -GameScreen.bonusValues[GameScreen.activeHero2];
                        GameScreen.bonusMpValues[GameScreen.activeHero2] = -GameScreen.bonusMpValues[GameScreen.activeHero2];
                    }
                } else if(GameScreen.enemyTurnDone)
                {
                    GameScreen.noMpCost[GameScreen.targetIndex] = !GameCanvas.rollChance(GameScreen.readLevelValueC(GameScreen.flagBits, 9) + level * GameScreen.readLevelValueC(GameScreen.flagBits, 10));
                    if(!GameScreen.noMpCost[GameScreen.targetIndex])
                    {
                        GameScreen.damageValues[GameScreen.targetIndex] = GameScreen.readLevelValueC(GameScreen.flagBits, 5) +  level * GameScreen.readLevelValueC(GameScreen.flagBits, 6);
                        GameScreen.damageMpValues[GameScreen.targetIndex] = GameScreen.readLevelValueC(GameScreen.flagBits, 7) +  level * GameScreen.readLevelValueC(GameScreen.flagBits, 8);
                        GameScreen.enemyFireCast = true;
                        // This is the same rule written into enemyEnergyGain for the enemyTurnDone
                        // side.
                        GameScreen.enemyEnergyGain = GameScreen.damageValues[GameScreen.targetIndex] / 5 + GameScreen.damageMpValues[GameScreen.targetIndex] / 4;
                        GameScreen.damageValues[GameScreen.targetIndex] = -GameScreen.damageValues[GameScreen.targetIndex];
                        GameScreen.damageMpValues[GameScreen.targetIndex] = -GameScreen.damageMpValues[GameScreen.targetIndex];
                    }
                }
            }
            if(GameScreen.actionMode == 1)
            {
                if(GameScreen.isMenuOpen)
                {
                    for(int l = 0; l < GameScreen.playerUnits.length; l++)
                    {
                        GameScreen.noMpCost[l] = !GameCanvas.rollChance(GameScreen.readLevelValueC(GameScreen.flagBits, 9) + level * GameScreen.readLevelValueC(GameScreen.flagBits, 10));
                        if(!GameScreen.noMpCost[l])
                        {
                            GameScreen.bonusValues[l] = GameScreen.readLevelValueC(GameScreen.flagBits, 5) + level * GameScreen.readLevelValueC(GameScreen.flagBits, 6);
                            GameScreen.bonusMpValues[l] = GameScreen.readLevelValueC(GameScreen.flagBits, 7) + level * GameScreen.readLevelValueC(GameScreen.flagBits, 8);
                            GameScreen.playerFireCast = true;
                            GameScreen.manaPerTurn += GameScreen.bonusValues[l] / 5 +  GameScreen.bonusMpValues[l] / 4;
                            GameScreen.bonusValues[l] = -GameScreen.bonusValues[l];
                            GameScreen.bonusMpValues[l] = -GameScreen.bonusMpValues[l];
                        }
                    }
                } else if(GameScreen.enemyTurnDone)
                {
                    for(int l = 0; l < GameScreen.enemyUnits.length; l++)
                    {
                        GameScreen.noMpCost[l] = !GameCanvas.rollChance(GameScreen.readLevelValueC(GameScreen.flagBits, 9) + level * GameScreen.readLevelValueC(GameScreen.flagBits, 10));
                        if(!GameScreen.noMpCost[l])
                        {
                            GameScreen.damageValues[l] = GameScreen.readLevelValueC(GameScreen.flagBits, 5) + level * GameScreen.readLevelValueC(GameScreen.flagBits, 6);
                            GameScreen.damageMpValues[l] = GameScreen.readLevelValueC(GameScreen.flagBits, 7) + level * GameScreen.readLevelValueC(GameScreen.flagBits, 8);
                            GameScreen.enemyFireCast = true;
                            GameScreen.enemyEnergyGain += GameScreen.damageValues[l] / 5 + GameScreen.damageMpValues[l] / 4;
                            GameScreen.damageValues[l] = -GameScreen.damageValues[l];
                            GameScreen.damageMpValues[l] = -GameScreen.damageMpValues[l];
                        }
                    }
                }
            }
            if(GameScreen.actionMode == 2)
            {
                if(GameScreen.isMenuOpen)
                {
                    GameScreen.noMpCost[GameScreen.activeHero2] = !GameCanvas.rollChance(GameScreen.readLevelValueC(GameScreen.flagBits, 9) + level * GameScreen.readLevelValueC(GameScreen.flagBits, 10));
                    if(!GameScreen.noMpCost[GameScreen.activeHero2])
                    {
                        GameScreen.bonusValues[GameScreen.activeHero2] = GameScreen.readLevelValueC(GameScreen.flagBits, 5) + level * GameScreen.readLevelValueC(GameScreen.flagBits, 6);
                        GameScreen.bonusMpValues[GameScreen.activeHero2] = GameScreen.readLevelValueC(GameScreen.flagBits, 7) + level * GameScreen.readLevelValueC(GameScreen.flagBits, 8);
                        GameScreen.playerFireCast = true;
                        GameScreen.manaPerTurn = GameScreen.bonusValues[GameScreen.activeHero2] / 5 +  GameScreen.bonusMpValues[GameScreen.activeHero2] / 4;
                    }
                } else if(GameScreen.enemyTurnDone)
                {
                    GameScreen.noMpCost[GameScreen.targetIndex] = !GameCanvas.rollChance(GameScreen.readLevelValueC(GameScreen.flagBits, 9) + level * GameScreen.readLevelValueC(GameScreen.flagBits, 10));
                    if(!GameScreen.noMpCost[GameScreen.targetIndex])
                    {
                        GameScreen.damageValues[GameScreen.targetIndex] = GameScreen.readLevelValueC(GameScreen.flagBits, 5) +  level * GameScreen.readLevelValueC(GameScreen.flagBits, 6);
                        GameScreen.damageMpValues[GameScreen.targetIndex] = GameScreen.readLevelValueC(GameScreen.flagBits, 7) +  level * GameScreen.readLevelValueC(GameScreen.flagBits, 8);
                        GameScreen.enemyFireCast = true;
                        GameScreen.enemyEnergyGain = GameScreen.damageValues[GameScreen.targetIndex] / 5 + GameScreen.damageMpValues[GameScreen.targetIndex] / 4;
                    }
                }
            }
            if(GameScreen.actionMode == 3)
            {
                if(GameScreen.isMenuOpen)
                {
                    for(int l = 0; l < GameScreen.enemyUnits.length; l++)
                    {
                        GameScreen.noMpCost[l] = !GameCanvas.rollChance(GameScreen.readLevelValueC(GameScreen.flagBits, 9) + level * GameScreen.readLevelValueC(GameScreen.flagBits, 10));
                        if(!GameScreen.noMpCost[l])
                        {
                            GameScreen.bonusValues[l] = GameScreen.readLevelValueC(GameScreen.flagBits, 5) +  level * GameScreen.readLevelValueC(GameScreen.flagBits, 6);
                            GameScreen.bonusMpValues[l] = GameScreen.readLevelValueC(GameScreen.flagBits, 7) + level * GameScreen.readLevelValueC(GameScreen.flagBits, 8);
                            GameScreen.playerFireCast = true;
                            GameScreen.manaPerTurn += GameScreen.bonusValues[l] / 5 + GameScreen.bonusMpValues[l] / 4;
                        }
                    }
                } else if(GameScreen.enemyTurnDone)
                {
                    for(int l = 0; l < GameScreen.playerUnits.length; l++)
                    {
                        GameScreen.noMpCost[l] = !GameCanvas.rollChance(GameScreen.readLevelValueC(GameScreen.flagBits, 9) + level * GameScreen.readLevelValueC(GameScreen.flagBits, 10));
                        if(!GameScreen.noMpCost[l])
                        {
                            GameScreen.damageValues[l] = GameScreen.readLevelValueC(GameScreen.flagBits, 5) +  level * GameScreen.readLevelValueC(GameScreen.flagBits, 6);
                            GameScreen.damageMpValues[l] = GameScreen.readLevelValueC(GameScreen.flagBits, 7) + level * GameScreen.readLevelValueC(GameScreen.flagBits, 8);
                            GameScreen.enemyFireCast = true;
                            GameScreen.enemyEnergyGain += GameScreen.damageValues[l] / 5 + GameScreen.damageMpValues[l] / 4;
                        }
                    }
                }
            }
            break;

        case 6: // '\006'
            if(GameScreen.actionMode == 0 || GameScreen.actionMode == 2)
            {
                if(GameScreen.isMenuOpen)
                {
                    // The miss flag is set, but the values below are filled regardless. The text
                    // block then decides whether they are shown.
                    GameScreen.noMpCost[GameScreen.activeHero2] = !GameCanvas.rollChance(GameScreen.readLevelValueC(GameScreen.flagBits, 9) + level * GameScreen.readLevelValueC(GameScreen.flagBits, 10));
                    GameScreen.bonusValues[GameScreen.activeHero2] = GameScreen.readLevelValueC(GameScreen.flagBits, 5) + level * GameScreen.readLevelValueC(GameScreen.flagBits, 6);
                    GameScreen.bonusMpValues[GameScreen.activeHero2] = GameScreen.readLevelValueC(GameScreen.flagBits, 7) + level * GameScreen.readLevelValueC(GameScreen.flagBits, 8);
                    // Both values are multiplied by the fields 3 and 4 term. A value of 12 with a
                    // term of 3 becomes 36.
                    GameScreen.bonusValues[GameScreen.activeHero2] *= GameScreen.readLevelValueC(GameScreen.flagBits, 3) + level * GameScreen.readLevelValueC(GameScreen.flagBits, 4);
                    GameScreen.bonusMpValues[GameScreen.activeHero2] *= GameScreen.readLevelValueC(GameScreen.flagBits, 3) + level * GameScreen.readLevelValueC(GameScreen.flagBits, 4);
                } else if(GameScreen.enemyTurnDone)
                {
                    GameScreen.noMpCost[GameScreen.targetIndex] = !GameCanvas.rollChance(GameScreen.readLevelValueC(GameScreen.flagBits, 9) + level * GameScreen.readLevelValueC(GameScreen.flagBits, 10));
                    GameScreen.damageValues[GameScreen.targetIndex] = GameScreen.readLevelValueC(GameScreen.flagBits, 5) +  level * GameScreen.readLevelValueC(GameScreen.flagBits, 6);
                    GameScreen.damageMpValues[GameScreen.targetIndex] = GameScreen.readLevelValueC(GameScreen.flagBits, 7) +  level * GameScreen.readLevelValueC(GameScreen.flagBits, 8);
                    GameScreen.damageValues[GameScreen.targetIndex] *= GameScreen.readLevelValueC(GameScreen.flagBits, 3) + level * GameScreen.readLevelValueC(GameScreen.flagBits, 4);
                    GameScreen.damageMpValues[GameScreen.targetIndex] *= GameScreen.readLevelValueC(GameScreen.flagBits, 3) + level * GameScreen.readLevelValueC(GameScreen.flagBits, 4);
                }
            }
            if(GameScreen.actionMode == 1)
            {
                if(GameScreen.isMenuOpen)
                {
                    for(int l = 0; l < GameScreen.playerUnits.length; l++)
                    {
                        GameScreen.bonusValues[l] = GameScreen.readLevelValueC(GameScreen.flagBits, 5) + level * GameScreen.readLevelValueC(GameScreen.flagBits, 6);
                        GameScreen.bonusMpValues[l] = GameScreen.readLevelValueC(GameScreen.flagBits, 7) + level * GameScreen.readLevelValueC(GameScreen.flagBits, 8);
                        GameScreen.bonusValues[l] *= GameScreen.readLevelValueC(GameScreen.flagBits, 3) + level * GameScreen.readLevelValueC(GameScreen.flagBits, 4);
                        GameScreen.bonusMpValues[l] *= GameScreen.readLevelValueC(GameScreen.flagBits, 3) + level * GameScreen.readLevelValueC(GameScreen.flagBits, 4);
                        GameScreen.noMpCost[l] = !GameCanvas.rollChance(GameScreen.readLevelValueC(GameScreen.flagBits, 9) + level * GameScreen.readLevelValueC(GameScreen.flagBits, 10));
                    }
                } else if(GameScreen.enemyTurnDone)
                {
                    for(int l = 0; l < GameScreen.enemyUnits.length; l++)
                    {
                        GameScreen.damageValues[l] = GameScreen.readLevelValueC(GameScreen.flagBits, 5) + level * GameScreen.readLevelValueC(GameScreen.flagBits, 6);
                        GameScreen.damageMpValues[l] = GameScreen.readLevelValueC(GameScreen.flagBits, 7) + level * GameScreen.readLevelValueC(GameScreen.flagBits, 8);
                        GameScreen.damageValues[l] *= GameScreen.readLevelValueC(GameScreen.flagBits, 3) + level * GameScreen.readLevelValueC(GameScreen.flagBits, 4);
                        GameScreen.damageMpValues[l] *= GameScreen.readLevelValueC(GameScreen.flagBits, 3) + level * GameScreen.readLevelValueC(GameScreen.flagBits, 4);
                        GameScreen.noMpCost[l] = !GameCanvas.rollChance(GameScreen.readLevelValueC(GameScreen.flagBits, 9) + level * GameScreen.readLevelValueC(GameScreen.flagBits, 10));
                    }
                }
            }
            if(GameScreen.actionMode == 3)
            {
                if(GameScreen.isMenuOpen)
                {
                    for(int l = 0; l < GameScreen.enemyUnits.length; l++)
                    {
                        GameScreen.bonusValues[l] = GameScreen.readLevelValueC(GameScreen.flagBits, 5) +  level * GameScreen.readLevelValueC(GameScreen.flagBits, 6);
                        GameScreen.bonusMpValues[l] = GameScreen.readLevelValueC(GameScreen.flagBits, 7) + level * GameScreen.readLevelValueC(GameScreen.flagBits, 8);
                        GameScreen.bonusValues[l] *= GameScreen.readLevelValueC(GameScreen.flagBits, 3) + level * GameScreen.readLevelValueC(GameScreen.flagBits, 4);
                        GameScreen.bonusMpValues[l] *= GameScreen.readLevelValueC(GameScreen.flagBits, 3) + level * GameScreen.readLevelValueC(GameScreen.flagBits, 4);
                        GameScreen.noMpCost[l] = !GameCanvas.rollChance(GameScreen.readLevelValueC(GameScreen.flagBits, 9) + level * GameScreen.readLevelValueC(GameScreen.flagBits, 10));
                    }
                } else if(GameScreen.enemyTurnDone)
                {
                    for(int l = 0; l < GameScreen.playerUnits.length; l++)
                    {
                        GameScreen.damageValues[l] = GameScreen.readLevelValueC(GameScreen.flagBits, 5) +  level * GameScreen.readLevelValueC(GameScreen.flagBits, 6);
                        GameScreen.damageMpValues[l] = GameScreen.readLevelValueC(GameScreen.flagBits, 7) +  level * GameScreen.readLevelValueC(GameScreen.flagBits, 8);
                        GameScreen.damageValues[l] *= GameScreen.readLevelValueC(GameScreen.flagBits, 3) + level * GameScreen.readLevelValueC(GameScreen.flagBits, 4);
                        GameScreen.damageMpValues[l] *= GameScreen.readLevelValueC(GameScreen.flagBits, 3) + level * GameScreen.readLevelValueC(GameScreen.flagBits, 4);
                        GameScreen.noMpCost[l] = !GameCanvas.rollChance(GameScreen.readLevelValueC(GameScreen.flagBits, 9) + level * GameScreen.readLevelValueC(GameScreen.flagBits, 10));
                    }
                }
            }
            break;

        case 7: // '\007'
            if(GameScreen.actionMode == 0)
            {
                if(GameScreen.isMenuOpen)
                {
                    // The effect entry at ATTR_DEF is written only when field 5 is above zero. With
                    // field 5 at zero or less, the skill leaves it unchanged.
                    if(GameScreen.readLevelValueC(GameScreen.flagBits, 5) > 0)
                    {
                        GameScreen.playerUnits[GameScreen.activeHero2].statusEffects[GameScreen.ATTR_DEF][0] = 4;
                        GameScreen.playerUnits[GameScreen.activeHero2].statusEffects[GameScreen.ATTR_DEF][1] =  GameScreen.readLevelValueC(GameScreen.flagBits, 5) + level * GameScreen.readLevelValueC(GameScreen.flagBits, 6);
                        GameScreen.saveNames[GameScreen.activeHero2] += "\u653b\u51fb\u589e\u52a0";
                    }
                } else if(GameScreen.enemyTurnDone)
                {
                    if(GameScreen.readLevelValueC(GameScreen.flagBits, 5) > 0)
                    {
                        GameScreen.enemyUnits[GameScreen.targetIndex].statusEffects[GameScreen.ATTR_DEF][0] = 4;
                        GameScreen.enemyUnits[GameScreen.targetIndex].statusEffects[GameScreen.ATTR_DEF][1] = GameScreen.readLevelValueC(GameScreen.flagBits, 5) +  level * GameScreen.readLevelValueC(GameScreen.flagBits, 6);
                        GameScreen.saveNames[GameScreen.targetIndex] += "\u653b\u51fb\u589e\u52a0";
                    }
                }
            }
            if(GameScreen.actionMode == 2)
            {
                if(GameScreen.isMenuOpen)
                {
                    if(GameScreen.readLevelValueC(GameScreen.flagBits, 5) > 0)
                    {
                        GameScreen.enemyUnits[GameScreen.activeHero2].statusEffects[GameScreen.ATTR_DEF][0] = 4;
                        // On the opposing side the same amount is stored negated.
                        GameScreen.enemyUnits[GameScreen.activeHero2].statusEffects[GameScreen.ATTR_DEF][1] = -(GameScreen.readLevelValueC(GameScreen.flagBits, 5) +  level * GameScreen.readLevelValueC(GameScreen.flagBits, 6));
                        GameScreen.saveNames[GameScreen.activeHero2] += "\u653b\u51fb\u964d\u4f4e";
                    }
                } else if(GameScreen.enemyTurnDone)
                {
                    if(GameScreen.readLevelValueC(GameScreen.flagBits, 5) > 0)
                    {
                        GameScreen.playerUnits[GameScreen.targetIndex].statusEffects[GameScreen.ATTR_DEF][0] = 4;
                        GameScreen.playerUnits[GameScreen.targetIndex].statusEffects[GameScreen.ATTR_DEF][1] = -(GameScreen.readLevelValueC(GameScreen.flagBits, 5) +  level * GameScreen.readLevelValueC(GameScreen.flagBits, 6));
                        GameScreen.saveNames[GameScreen.targetIndex] += "\u653b\u51fb\u964d\u4f4e";
                    }
                }
            }
            if(GameScreen.actionMode == 1)
            {
                if(GameScreen.isMenuOpen)
                {
                    for(int l = 0; l < GameScreen.playerUnits.length; l++)
                    {
                        if(GameScreen.readLevelValueC(GameScreen.flagBits, 5) > 0)
                        {
                            GameScreen.playerUnits[l].statusEffects[GameScreen.ATTR_DEF][0] = 4;
                            GameScreen.playerUnits[l].statusEffects[GameScreen.ATTR_DEF][1] = GameScreen.readLevelValueC(GameScreen.flagBits, 5) +  level * GameScreen.readLevelValueC(GameScreen.flagBits, 6);
                            GameScreen.saveNames[l] += "\u653b\u51fb\u589e\u52a0";
                        }
                    }
                } else if(GameScreen.enemyTurnDone)
                {
                    for(int l = 0; l < GameScreen.enemyUnits.length; l++)
                    {
                        if(GameScreen.readLevelValueC(GameScreen.flagBits, 5) > 0)
                        {
                            GameScreen.enemyUnits[l].statusEffects[GameScreen.ATTR_DEF][0] = 4;
                            GameScreen.enemyUnits[l].statusEffects[GameScreen.ATTR_DEF][1] = GameScreen.readLevelValueC(GameScreen.flagBits, 5) +  level * GameScreen.readLevelValueC(GameScreen.flagBits, 6);
                            GameScreen.saveNames[l] += "\u653b\u51fb\u589e\u52a0";
                        }
                    }
                }
            }
            if(GameScreen.actionMode == 3)
            {
                if(GameScreen.isMenuOpen)
                {
                    for(int l = 0; l < GameScreen.enemyUnits.length; l++)
                    {
                        if(GameScreen.readLevelValueC(GameScreen.flagBits, 5) > 0)
                        {
                            GameScreen.enemyUnits[l].statusEffects[GameScreen.ATTR_DEF][0] = 4;
                            GameScreen.enemyUnits[l].statusEffects[GameScreen.ATTR_DEF][1] = -(GameScreen.readLevelValueC(GameScreen.flagBits, 5) +  level * GameScreen.readLevelValueC(GameScreen.flagBits, 6));
                            GameScreen.saveNames[l] += "\u653b\u51fb\u964d\u4f4e";
                        }
                    }
                } else if(GameScreen.enemyTurnDone)
                {
                    for(int l = 0; l < GameScreen.playerUnits.length; l++)
                    {
                        if(GameScreen.readLevelValueC(GameScreen.flagBits, 5) > 0)
                        {
                            GameScreen.playerUnits[l].statusEffects[GameScreen.ATTR_DEF][0] = 4;
                            GameScreen.playerUnits[l].statusEffects[GameScreen.ATTR_DEF][1] = -(GameScreen.readLevelValueC(GameScreen.flagBits, 5) +  level * GameScreen.readLevelValueC(GameScreen.flagBits, 6));
                            GameScreen.saveNames[l] += "\u653b\u51fb\u964d\u4f4e";
                        }
                    }
                }
            }
            break;

        case 8: // '\b'
            if(GameScreen.actionMode == 0)
            {
                if(GameScreen.isMenuOpen)
                {
                    // The entry index is field 4 minus 1. Field 4 must therefore be at least 1, or
                    // the index becomes -1 and Java throws ArrayIndexOutOfBoundsException.
                    GameScreen.playerUnits[GameScreen.activeHero2].statusEffects[GameScreen.readLevelValueC(GameScreen.flagBits, 4) - 1][0] = 4;
                    GameScreen.playerUnits[GameScreen.activeHero2].statusEffects[GameScreen.readLevelValueC(GameScreen.flagBits, 4) - 1][1] = GameScreen.readLevelValueC(GameScreen.flagBits, 5) +  level * GameScreen.readLevelValueC(GameScreen.flagBits, 6);
                } else if(GameScreen.enemyTurnDone)
                {
                    GameScreen.enemyUnits[GameScreen.targetIndex].statusEffects[GameScreen.readLevelValueC(GameScreen.flagBits, 4) - 1][0] = 4;
                    GameScreen.enemyUnits[GameScreen.targetIndex].statusEffects[GameScreen.readLevelValueC(GameScreen.flagBits, 4) - 1][1] = GameScreen.readLevelValueC(GameScreen.flagBits, 5) +  level * GameScreen.readLevelValueC(GameScreen.flagBits, 6);
                }
            }
            if(GameScreen.actionMode == 2)
            {
                if(GameScreen.isMenuOpen)
                {
                    System.out.println(GameScreen.readLevelValueC(GameScreen.flagBits, 4) - 1);
                    GameScreen.enemyUnits[GameScreen.activeHero2].statusEffects[GameScreen.readLevelValueC(GameScreen.flagBits, 4) - 1][0] = 4;
                    GameScreen.enemyUnits[GameScreen.activeHero2].statusEffects[GameScreen.readLevelValueC(GameScreen.flagBits, 4) - 1][1] = -(GameScreen.readLevelValueC(GameScreen.flagBits, 5) +  level * GameScreen.readLevelValueC(GameScreen.flagBits, 6));
                } else if(GameScreen.enemyTurnDone)
                {
                    GameScreen.playerUnits[GameScreen.targetIndex].statusEffects[GameScreen.readLevelValueC(GameScreen.flagBits, 4) - 1][0] = 4;
                    GameScreen.playerUnits[GameScreen.targetIndex].statusEffects[GameScreen.readLevelValueC(GameScreen.flagBits, 4) - 1][1] = -(GameScreen.readLevelValueC(GameScreen.flagBits, 5) +  level * GameScreen.readLevelValueC(GameScreen.flagBits, 6));
                }
            }
            if(GameScreen.actionMode == 1)
            {
                if(GameScreen.isMenuOpen)
                {
                    // Slots with busyFlags set are skipped here and keep their current entry.
                    for(int l = 0; l < GameScreen.playerUnits.length; l++)
                        if(!GameScreen.busyFlags[l])
                        {
                            GameScreen.playerUnits[l].statusEffects[GameScreen.readLevelValueC(GameScreen.flagBits, 4) - 1][0] = 4;
                            GameScreen.playerUnits[l].statusEffects[GameScreen.readLevelValueC(GameScreen.flagBits, 4) - 1][1] = GameScreen.readLevelValueC(GameScreen.flagBits, 5) +  level * GameScreen.readLevelValueC(GameScreen.flagBits, 6);
                        }

                } else if(GameScreen.enemyTurnDone)
                {
                    for(int l = 0; l < GameScreen.enemyUnits.length; l++)
                    {
                        GameScreen.enemyUnits[l].statusEffects[GameScreen.readLevelValueC(GameScreen.flagBits, 4) - 1][0] = 4;
                        GameScreen.enemyUnits[l].statusEffects[GameScreen.readLevelValueC(GameScreen.flagBits, 4) - 1][1] = GameScreen.readLevelValueC(GameScreen.flagBits, 5) +  level * GameScreen.readLevelValueC(GameScreen.flagBits, 6);
                    }

                }
            }
            if(GameScreen.actionMode == 3)
            {
                if(GameScreen.isMenuOpen)
                {
                    for(int l = 0; l < GameScreen.enemyUnits.length; l++)
                    {
                        GameScreen.enemyUnits[l].statusEffects[GameScreen.readLevelValueC(GameScreen.flagBits, 4) - 1][0] = 4;
                        GameScreen.enemyUnits[l].statusEffects[GameScreen.readLevelValueC(GameScreen.flagBits, 4) - 1][1] = -(GameScreen.readLevelValueC(GameScreen.flagBits, 5) +  level * GameScreen.readLevelValueC(GameScreen.flagBits, 6));
                        GameScreen.saveNames[l] += "\u654F\u6377\u964D\u4F4E";
                    }
                } else if(GameScreen.enemyTurnDone)
                {
                    for(int l = 0; l < GameScreen.playerUnits.length; l++)
                        if(GameScreen.readLevelValueC(GameScreen.flagBits, 5) > 0)
                        {
                            GameScreen.playerUnits[l].statusEffects[GameScreen.readLevelValueC(GameScreen.flagBits, 4) - 1][0] = 4;
                            GameScreen.playerUnits[l].statusEffects[GameScreen.readLevelValueC(GameScreen.flagBits, 4) - 1][1] = -(GameScreen.readLevelValueC(GameScreen.flagBits, 5) +  level * GameScreen.readLevelValueC(GameScreen.flagBits, 6));
                        }

                }
            }
            break;

        case 9: // '\t'
            if(GameScreen.actionMode == 0)
            {
                System.out.println("-------------1111");
                if(GameScreen.isMenuOpen)
                {
                    // A field 4 above zero clears that single entry, numbered from 1. Zero or less
                    // walks entries 0 to 6, so each statusEffects must have at least seven rows.
                    if(GameScreen.readLevelValueC(GameScreen.flagBits, 4) > 0)
                    {
                        // Field 4 values of 6 and 7, which are entries 5 and 6, are cleared
                        // whatever their sign. Other entries are cleared only when their amount is
                        // below zero.
                        if(GameScreen.playerUnits[GameScreen.activeHero2].statusEffects[GameScreen.readLevelValueC(GameScreen.flagBits, 4) - 1][1] < 0 || GameScreen.readLevelValueC(GameScreen.flagBits, 4) == 6 || GameScreen.readLevelValueC(GameScreen.flagBits, 4) == 7)
                        {
                            GameScreen.playerUnits[GameScreen.activeHero2].statusEffects[GameScreen.readLevelValueC(GameScreen.flagBits, 4) - 1][0] = 0;
                            GameScreen.playerUnits[GameScreen.activeHero2].statusEffects[GameScreen.readLevelValueC(GameScreen.flagBits, 4) - 1][1] = 0;
                        }
                    } else
                    {
                        System.out.println("-------------22222");
                        // In the full walk, entries 5 and 6 are always cleared, and the rest only
                        // when negative.
                        for(int l = 0; l < 7; l++)
                            if(GameScreen.playerUnits[GameScreen.activeHero2].statusEffects[l][1] < 0 || l == 5 || l == 6)
                            {
                                GameScreen.playerUnits[GameScreen.activeHero2].statusEffects[l][0] = 0;
                                GameScreen.playerUnits[GameScreen.activeHero2].statusEffects[l][1] = 0;
                            }

                    }
                } else if(GameScreen.enemyTurnDone)
                {
                    if(GameScreen.readLevelValueC(GameScreen.flagBits, 4) > 0)
                    {
                        if(GameScreen.enemyUnits[GameScreen.targetIndex].statusEffects[GameScreen.readLevelValueC(GameScreen.flagBits, 4) - 1][1] < 0 || GameScreen.readLevelValueC(GameScreen.flagBits, 4) == 6 || GameScreen.readLevelValueC(GameScreen.flagBits, 4) == 7)
                        {
                            GameScreen.enemyUnits[GameScreen.targetIndex].statusEffects[GameScreen.readLevelValueC(GameScreen.flagBits, 4) - 1][0] = 0;
                            GameScreen.enemyUnits[GameScreen.targetIndex].statusEffects[GameScreen.readLevelValueC(GameScreen.flagBits, 4) - 1][1] = 0;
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
            // On this side the walk clears entries whose amount is above zero.
            if(GameScreen.actionMode == 2)
            {
                if(GameScreen.isMenuOpen)
                {
                    if(GameScreen.readLevelValueC(GameScreen.flagBits, 4) > 0)
                    {
                        if(GameScreen.enemyUnits[GameScreen.activeHero2].statusEffects[GameScreen.readLevelValueC(GameScreen.flagBits, 4) - 1][1] > 0 && (GameScreen.readLevelValueC(GameScreen.flagBits, 4) != 6 && GameScreen.readLevelValueC(GameScreen.flagBits, 4) != 7))
                        {
                            GameScreen.enemyUnits[GameScreen.activeHero2].statusEffects[GameScreen.readLevelValueC(GameScreen.flagBits, 4) - 1][0] = 0;
                            GameScreen.enemyUnits[GameScreen.activeHero2].statusEffects[GameScreen.readLevelValueC(GameScreen.flagBits, 4) - 1][1] = 0;
                        }
                    } else
                    {
                        for(int l = 0; l < 7; l++)
                            if(GameScreen.enemyUnits[GameScreen.activeHero2].statusEffects[l][1] > 0 && (GameScreen.readLevelValueC(GameScreen.flagBits, 4) != 6 && GameScreen.readLevelValueC(GameScreen.flagBits, 4) != 7))
                            {
                                GameScreen.enemyUnits[GameScreen.activeHero2].statusEffects[l][0] = 0;
                                GameScreen.enemyUnits[GameScreen.activeHero2].statusEffects[l][1] = 0;
                            }

                    }
                } else if(GameScreen.enemyTurnDone)
                {
                    if(GameScreen.readLevelValueC(GameScreen.flagBits, 4) > 0)
                    {
                        if(GameScreen.playerUnits[GameScreen.targetIndex].statusEffects[GameScreen.readLevelValueC(GameScreen.flagBits, 4) - 1][1] > 0 && (GameScreen.readLevelValueC(GameScreen.flagBits, 4) != 6 && GameScreen.readLevelValueC(GameScreen.flagBits, 4) != 7))
                        {
                            GameScreen.playerUnits[GameScreen.targetIndex].statusEffects[GameScreen.readLevelValueC(GameScreen.flagBits, 4) - 1][0] = 0;
                            GameScreen.playerUnits[GameScreen.targetIndex].statusEffects[GameScreen.readLevelValueC(GameScreen.flagBits, 4) - 1][1] = 0;
                        }
                    } else
                    {
                        for(int l = 0; l < 7; l++)
                        {
                            if(GameScreen.playerUnits[GameScreen.targetIndex].statusEffects[l][1] > 0 && (GameScreen.readLevelValueC(GameScreen.flagBits, 4) != 6 && GameScreen.readLevelValueC(GameScreen.flagBits, 4) != 7))
                            {
                                GameScreen.playerUnits[GameScreen.targetIndex].statusEffects[l][0] = 0;
                                GameScreen.playerUnits[GameScreen.targetIndex].statusEffects[l][1] = 0;
                            }

                        }
                    }
                }
            }
            if(GameScreen.actionMode == 1)
            {
                if(GameScreen.isMenuOpen)
                {
                    for(int l = 0; l < GameScreen.playerUnits.length; l++)
                        if(GameScreen.readLevelValueC(GameScreen.flagBits, 4) > 0)
                        {
                            if(GameScreen.playerUnits[l].statusEffects[GameScreen.readLevelValueC(GameScreen.flagBits, 4) - 1][1] < 0 || GameScreen.readLevelValueC(GameScreen.flagBits, 4) == 6 || GameScreen.readLevelValueC(GameScreen.flagBits, 4) == 7)
                            {
                                GameScreen.playerUnits[l].statusEffects[GameScreen.readLevelValueC(GameScreen.flagBits, 4) - 1][0] = 0;
                                GameScreen.playerUnits[l].statusEffects[GameScreen.readLevelValueC(GameScreen.flagBits, 4) - 1][1] = 0;
                            }
                        } else
                        {
                            for(int j1 = 0; j1 < 7; j1++)
                                if(GameScreen.playerUnits[l].statusEffects[j1][1] < 0 || GameScreen.readLevelValueC(GameScreen.flagBits, 4) == 6 || GameScreen.readLevelValueC(GameScreen.flagBits, 4) == 7)
                                {
                                    GameScreen.playerUnits[l].statusEffects[j1][0] = 0;
                                    GameScreen.playerUnits[l].statusEffects[j1][1] = 0;
                                }

                        }

                } else if(GameScreen.enemyTurnDone)
                {
                    for(int l = 0; l < GameScreen.enemyUnits.length; l++)
                        if(GameScreen.readLevelValueC(GameScreen.flagBits, 4) > 0)
                        {
                            if(GameScreen.enemyUnits[l].statusEffects[GameScreen.readLevelValueC(GameScreen.flagBits, 4) - 1][1] < 0 || GameScreen.readLevelValueC(GameScreen.flagBits, 4) == 6 || GameScreen.readLevelValueC(GameScreen.flagBits, 4) == 7)
                            {
                                GameScreen.enemyUnits[l].statusEffects[GameScreen.readLevelValueC(GameScreen.flagBits, 4) - 1][0] = 0;
                                GameScreen.enemyUnits[l].statusEffects[GameScreen.readLevelValueC(GameScreen.flagBits, 4) - 1][1] = 0;
                            }
                        } else
                        {
                            for(int j1 = 0; j1 < 7; j1++)
                                if(GameScreen.enemyUnits[l].statusEffects[j1][1] < 0 || GameScreen.readLevelValueC(GameScreen.flagBits, 4) == 6 || GameScreen.readLevelValueC(GameScreen.flagBits, 4) == 7)
                                {
                                    GameScreen.enemyUnits[l].statusEffects[j1][0] = 0;
                                    GameScreen.enemyUnits[l].statusEffects[j1][1] = 0;
                                }

                        }

                }
            }
            if(GameScreen.actionMode == 3)
            {
                if(GameScreen.isMenuOpen)
                {
                    for(int l = 0; l < GameScreen.enemyUnits.length; l++)
                        if(GameScreen.readLevelValueC(GameScreen.flagBits, 4) > 0)
                        {
                            if(GameScreen.enemyUnits[l].statusEffects[GameScreen.readLevelValueC(GameScreen.flagBits, 4) - 1][1] > 0 && (GameScreen.readLevelValueC(GameScreen.flagBits, 4) != 6 && GameScreen.readLevelValueC(GameScreen.flagBits, 4) != 7))
                            {
                                GameScreen.enemyUnits[l].statusEffects[GameScreen.readLevelValueC(GameScreen.flagBits, 4) - 1][0] = 0;
                                GameScreen.enemyUnits[l].statusEffects[GameScreen.readLevelValueC(GameScreen.flagBits, 4) - 1][1] = 0;
                            }
                        } else
                        {
                            for(int j1 = 0; j1 < 7; j1++)
                                if(GameScreen.enemyUnits[l].statusEffects[j1][1] > 0 && (GameScreen.readLevelValueC(GameScreen.flagBits, 4) != 6 && GameScreen.readLevelValueC(GameScreen.flagBits, 4) != 7))
                                {
                                    GameScreen.enemyUnits[l].statusEffects[j1][0] = 0;
                                    GameScreen.enemyUnits[l].statusEffects[j1][1] = 0;
                                }

                        }

                } else if(GameScreen.enemyTurnDone)
                {
                    for(int l = 0; l < GameScreen.playerUnits.length; l++)
                        if(GameScreen.readLevelValueC(GameScreen.flagBits, 4) > 0)
                        {
                            if(GameScreen.playerUnits[l].statusEffects[GameScreen.readLevelValueC(GameScreen.flagBits, 4) - 1][1] > 0 && (GameScreen.readLevelValueC(GameScreen.flagBits, 4) != 6 && GameScreen.readLevelValueC(GameScreen.flagBits, 4) != 7))
                            {
                                GameScreen.playerUnits[l].statusEffects[GameScreen.readLevelValueC(GameScreen.flagBits, 4) - 1][0] = 0;
                                GameScreen.playerUnits[l].statusEffects[GameScreen.readLevelValueC(GameScreen.flagBits, 4) - 1][1] = 0;
                            }
                        } else
                        {
                            for(int j1 = 0; j1 < 7; j1++)
                                if(GameScreen.playerUnits[l].statusEffects[j1][1] > 0 && (GameScreen.readLevelValueC(GameScreen.flagBits, 4) != 6 && GameScreen.readLevelValueC(GameScreen.flagBits, 4) != 7))
                                {
                                    GameScreen.playerUnits[l].statusEffects[j1][0] = 0;
                                    GameScreen.playerUnits[l].statusEffects[j1][1] = 0;
                                }

                        }

                }
            }
            break;

        case 10: // '\n'
            if(GameScreen.actionMode == 0)
            {
                // Revival clears heights, busyFlags and the slot's isDead flag before the live list
                // is rebuilt. The rebuild depends on busyFlags already being false for this slot.
                if(GameScreen.busyFlags[GameScreen.activeHero2])
                {
                    GameScreen.heights[GameScreen.activeHero2] = 0;
                    GameScreen.busyFlags[GameScreen.activeHero2] = false;
                    GameScreen.playerUnits[GameScreen.activeHero2].isDead = false;
                    GameScreen.saveNames[GameScreen.activeHero2] += "\u590D\u6D3B";
                    int j1 = 0;
                    int k1 = 0;
                    // Every entry after the count is first set to -1, so indices left over from an
                    // earlier, longer list cannot remain past the new count.
                    for(j1 = 0; j1 < GameScreen.playerUnits.length;j1++)
                    {
                        GameScreen.aliveFighters[j1 + 1] = -1;
                        if(!GameScreen.busyFlags[j1])
                            k1++;
                    }
                    // Rebuilds aliveFighters after the revived slot's busyFlags flag is cleared, so
                    // that slot is counted. With three slots and only slot 1 still down, the result
                    // is {2, 0, 2, -1}: the count first, then the live indices, with -1 in the
                    // rest. aliveFighters must hold at least playerUnits.length + 1 entries.
                    GameScreen.aliveFighters[0] = k1;
                    j1 = 1;
                    for(int j2 = 0; j2 < GameScreen.playerUnits.length;j2++)
                        if(!GameScreen.busyFlags[j2])
                        {
                            GameScreen.aliveFighters[j1++] = j2;
                        }
                }
                // This value is written even when activeHero2 was not down, so the slot still gets
                // it without the revival text.
                GameScreen.bonusValues[GameScreen.activeHero2] = GameScreen.readLevelValueC(GameScreen.flagBits, 7) + level * GameScreen.readLevelValueC(GameScreen.flagBits, 8);
            }
            if(GameScreen.actionMode == 1)
            {
                for(int l = 0; l < GameScreen.playerUnits.length;l++)
                {
                    if(GameScreen.busyFlags[l])
                    {
                        GameScreen.heights[l] = 0;
                        GameScreen.saveNames[l] += "\u590D\u6D3B";
                        GameScreen.busyFlags[l] = false;
                        GameScreen.playerUnits[l].isDead = false;
                        int k1 = 0;
                        int j2 = 0;
                        for(j2 = 0; j2 < GameScreen.playerUnits.length;j2++)
                        {
                            // The list is rebuilt inside the loop after each revival. The pass
                            // after the last revived slot therefore holds the final state for all
                            // slots.
                            GameScreen.aliveFighters[j2 + 1] = -1;
                            if(!GameScreen.busyFlags[j2])
                                k1++;
                        }
                        GameScreen.aliveFighters[0] = k1;
                        j2 = 1;
                        for(int j3 = 0; j3 < GameScreen.playerUnits.length;j3++)
                            if(!GameScreen.busyFlags[j3])
                            {
                                GameScreen.aliveFighters[j2++] = j3;
                            }
                    }
                    // Every slot gets this value, whether or not it was revived on this pass.
                    GameScreen.bonusValues[l] = GameScreen.readLevelValueC(GameScreen.flagBits, 7) + level * GameScreen.readLevelValueC(GameScreen.flagBits, 8);
                }
            }
            break;
        case 11: // '\013'
        	if(GameScreen.actionMode == 0)
            {
                if(GameScreen.isMenuOpen)
                {
                	// This is a percentage of the attack2 entry for the slot's heroId. Multiplying
                	// before dividing keeps small values: 250 * 20 / 100 gives 50, whereas 20 / 100
                	// first would give 0. Only field 5 is used here; the other paths add field 6.
                	GameScreen.bonusValues[GameScreen.activeHero2] = GameScreen.attack2[GameScreen.playerUnits[GameScreen.activeHero2].heroId] * GameScreen.readLevelValueC(GameScreen.flagBits, 5) / 100;
                	GameScreen.bonusMpValues[GameScreen.activeHero2]=0; 
                	System.out.println("hp ="+ GameScreen.bonusValues[GameScreen.activeHero2]);
                } else if(GameScreen.enemyTurnDone)
                {
                	// This is a percentage of the target's baseHp, using fields 5 and 6 together. With
                	// baseHp at 300 and fields 10 and 5, it gives 45.
                	GameScreen.damageValues[GameScreen.targetIndex] = GameScreen.enemyUnits[GameScreen.targetIndex].baseHp * (GameScreen.readLevelValueC(GameScreen.flagBits ,6) + GameScreen.readLevelValueC(GameScreen.flagBits ,5)) / 100;
                	GameScreen.damageMpValues[GameScreen.targetIndex]=0;
                
                }
            }
            if(GameScreen.actionMode == 2)
            {
                if(GameScreen.isMenuOpen)
                {
                	// The hit roll here uses fields 9 and 10 without level, so the chance does
                	// not change with level.
                	GameScreen.noMpCost[GameScreen.activeHero2] = !GameCanvas.rollChance(GameScreen.readLevelValueC(GameScreen.flagBits, 9) + GameScreen.readLevelValueC(GameScreen.flagBits, 10));
                	// This is a percentage of the target's maxHp. Under actionMode 1 and 3 the second
                	// value is forced to zero.
                	GameScreen.bonusValues[GameScreen.activeHero2] = GameScreen.enemyUnits[GameScreen.activeHero2].maxHp * (GameScreen.readLevelValueC(GameScreen.flagBits ,5) + GameScreen.readLevelValueC(GameScreen.flagBits ,6)) / 100;
                	GameScreen.bonusMpValues[GameScreen.activeHero2]=0; 
                } else if(GameScreen.enemyTurnDone)
                {
                	GameScreen.noMpCost[GameScreen.targetIndex] = !GameCanvas.rollChance(GameScreen.readLevelValueC(GameScreen.flagBits, 9) + GameScreen.readLevelValueC(GameScreen.flagBits, 10));
                	GameScreen.damageValues[GameScreen.targetIndex] = GameScreen.attack2[GameScreen.targetIndex] * (GameScreen.readLevelValueC(GameScreen.flagBits ,5) + GameScreen.readLevelValueC(GameScreen.flagBits ,6)) / 100;
                	GameScreen.damageMpValues[GameScreen.targetIndex]=0;
                }
            }
            if(GameScreen.actionMode == 1)
            {
                if(GameScreen.isMenuOpen)
                {
                	for(int j1 = 0; j1 < GameScreen.playerUnits.length;j1++)
                	{
                		GameScreen.bonusValues[j1] = GameScreen.attack2[GameScreen.playerUnits[j1].heroId] * (GameScreen.readLevelValueC(GameScreen.flagBits ,5) + GameScreen.readLevelValueC(GameScreen.flagBits ,6)) / 100;
                    	GameScreen.bonusMpValues[j1]=0; 

                	}
                } else if(GameScreen.enemyTurnDone)
                {
                	for(int j1 = 0; j1 < GameScreen.enemyUnits.length;j1++)
                	{
                		GameScreen.damageValues[j1] = GameScreen.enemyUnits[j1].baseHp * (GameScreen.readLevelValueC(GameScreen.flagBits ,6) + GameScreen.readLevelValueC(GameScreen.flagBits ,5)) / 100;
                    	GameScreen.damageMpValues[j1]=0;
                	}
                }
            }
            if(GameScreen.actionMode == 3)
            {
                if(GameScreen.isMenuOpen)
                {
                	for(int j1 = 0; j1 < GameScreen.enemyUnits.length;j1++)
                	{
                		GameScreen.noMpCost[j1] = !GameCanvas.rollChance(GameScreen.readLevelValueC(GameScreen.flagBits, 9) + GameScreen.readLevelValueC(GameScreen.flagBits, 10));
                		GameScreen.bonusValues[j1] = GameScreen.enemyUnits[j1].maxHp * (GameScreen.readLevelValueC(GameScreen.flagBits ,5) + GameScreen.readLevelValueC(GameScreen.flagBits ,6)) / 100;
                    	GameScreen.bonusMpValues[j1]=0;
                	}
                } else if(GameScreen.enemyTurnDone)
                {
                	for(int j1 = 0; j1 < GameScreen.playerUnits.length;j1++)
                	{
                		GameScreen.noMpCost[j1] = !GameCanvas.rollChance(GameScreen.readLevelValueC(GameScreen.flagBits, 9) + GameScreen.readLevelValueC(GameScreen.flagBits, 10));
                    	GameScreen.damageValues[j1] = GameScreen.attack2[j1] * (GameScreen.readLevelValueC(GameScreen.flagBits ,5) + GameScreen.readLevelValueC(GameScreen.flagBits ,6)) / 100;
                    	GameScreen.damageMpValues[j1]=0;
                	}
                }
            }
            break;
        case 12: // '\f'
        	if(GameScreen.isMenuOpen)
            {
                // Nothing is written unless enemyUnits[activeHero2].state is non-zero. Each success
                // takes one from it, so once it reaches zero this effect stops working for that
                // slot. The second roll is tried only after the first fails, so at most one unit is
                // used per call.
                if(GameScreen.enemyUnits[GameScreen.activeHero2].state != 0)
                {
                    GameScreen.bonusValues[GameScreen.activeHero2] = GameScreen.readLevelValueC(GameScreen.flagBits, 7) + level * GameScreen.readLevelValueC(GameScreen.flagBits, 8);
                    if(GameCanvas.rollChance(GameScreen.enemyUnits[GameScreen.activeHero2].firstItemChance))
                    {
                        GameScreen.focusIndex = GameScreen.enemyUnits[GameScreen.activeHero2].firstItem;
                        GameScreen.enemyUnits[GameScreen.activeHero2].state--;
                    } else
                    if(GameCanvas.rollChance(GameScreen.enemyUnits[GameScreen.activeHero2].secondItemChance))
                    {
                        GameScreen.focusIndex = GameScreen.enemyUnits[GameScreen.activeHero2].secondItem;
                        GameScreen.enemyUnits[GameScreen.activeHero2].state--;
                    }
                }
            } else
            {
                // This branch runs whenever isMenuOpen is false, without testing enemyTurnDone, and
                // always writes damageValues and damageMpValues at targetIndex. focusIndex is
                // changed only when the first rollChance call succeeds.
                GameScreen.damageValues[GameScreen.targetIndex] = GameScreen.readLevelValueC(GameScreen.flagBits, 7) + level * GameScreen.readLevelValueC(GameScreen.flagBits, 8);
                if(GameCanvas.rollChance(GameScreen.readLevelValueC(GameScreen.flagBits, 9)))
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
                            if(GameScreen.gold >= GameScreen.enemyUnits[GameScreen.activeOrder[j]].level * 10)
                                attack = -2;
                        } else
                        {
                            // Math.abs of nextInt() % length always gives an index from 0 to
                            // length-1. With length 5, a remainder of -2 becomes 2. Taking the
                            // remainder first means Math.abs never sees Integer.MIN_VALUE, the one
                            // input for which it would stay negative.
                            attack = Math.abs(GameScreen.random.nextInt() % GameScreen.itemCounts.length);
                            if(GameScreen.itemCounts[attack] < 0)
                                attack = -1;
                        }

                    GameScreen.focusIndex = attack;
                }
            }
            break;
        }
        // actionMode 4 is handled here together with actionMode 0. Inside the switch, only case 0
        // gives actionMode 4 its own values.
        if(GameScreen.actionMode == 0 || GameScreen.actionMode == 1 || GameScreen.actionMode == 4)
        {
            if(GameScreen.isMenuOpen)
            {
                if(GameScreen.actionMode == 0 || GameScreen.actionMode == 4)
                {
                    // A miss replaces the whole text with the miss string, which drops any status
                    // text added in the switch above. The critical roll and the number text are
                    // skipped.
                    if(GameScreen.noMpCost[GameScreen.activeHero2])
                    {
                        GameScreen.saveNames[GameScreen.activeHero2] = "\u672A\u547D\u4E2D";
                    } else
                    {
                        if(GameCanvas.rollChance(GameScreen.baseEvasion[GameScreen.playerUnits[GameScreen.activeIndices[j]].heroId]))
                        {
                            // On a critical roll the first value is multiplied by 3 and then
                            // divided by 2, and the second value is doubled. 25 becomes 37, not
                            // 37.5, and 10 becomes 20. Doing the multiply first keeps odd values
                            // from losing more to integer division.
                            GameScreen.bonusValues[GameScreen.activeHero2] = GameScreen.bonusValues[GameScreen.activeHero2] * 3 / 2;
                            GameScreen.bonusMpValues[GameScreen.activeHero2] = GameScreen.bonusMpValues[GameScreen.activeHero2] * 2;
                            GameScreen.altFontFlags[GameScreen.activeHero2] = true;
                        }
                        if(GameScreen.bonusValues[GameScreen.activeHero2] > 0)
                            GameScreen.saveNames[GameScreen.activeHero2] += "+" + GameScreen.bonusValues[GameScreen.activeHero2];
                        else
                        if(GameScreen.bonusValues[GameScreen.activeHero2] < 0)
                            GameScreen.saveNames[GameScreen.activeHero2] += (new StringBuffer()).append("").append(GameScreen.bonusValues[GameScreen.activeHero2]).toString();
                        if(GameScreen.bonusMpValues[GameScreen.activeHero2] > 0)
                            GameScreen.saveLabels[GameScreen.activeHero2] += "+" + GameScreen.bonusMpValues[GameScreen.activeHero2];
                        else
                        if(GameScreen.bonusMpValues[GameScreen.activeHero2] < 0)
                            GameScreen.saveLabels[GameScreen.activeHero2] += (new StringBuffer()).append("").append(GameScreen.bonusMpValues[GameScreen.activeHero2]).toString();
                    }
                } else
                {
                    for(int i1 = 0; i1 < GameScreen.playerUnits.length;i1++)
                    {
                        // Slots with busyFlags set are skipped entirely, so they get neither a miss
                        // text nor a number.
                        if(GameScreen.busyFlags[i1])
                            continue;
                        if(GameScreen.noMpCost[i1])
                        {
                            GameScreen.saveNames[i1] = "\u672A\u547D\u4E2D";
                            continue;
                        }
                        if(GameCanvas.rollChance(GameScreen.baseEvasion[GameScreen.playerUnits[GameScreen.activeIndices[j]].heroId]))
                        {
                            GameScreen.bonusValues[i1] = GameScreen.bonusValues[i1] * 3 / 2;
                            GameScreen.bonusMpValues[i1] = GameScreen.bonusMpValues[i1] * 2;
                            GameScreen.altFontFlags[i1] = true;
                        }
                        if(GameScreen.bonusValues[i1] > 0)
                            GameScreen.saveNames[i1] += "+" + GameScreen.bonusValues[i1];
                        else
                        if(GameScreen.bonusValues[i1] < 0)
                            GameScreen.saveNames[i1] += (new StringBuffer()).append("").append(GameScreen.bonusValues[i1]).toString();
                        if(GameScreen.bonusMpValues[i1] > 0)
                            GameScreen.saveLabels[i1] += "+" + GameScreen.bonusMpValues[i1];
                        else
                        if(GameScreen.bonusMpValues[i1] < 0)
                            GameScreen.saveLabels[i1] += (new StringBuffer()).append("").append(GameScreen.bonusMpValues[i1]).toString();
                    }

                }
            } else
            if(GameScreen.enemyTurnDone)
            {
                if(GameScreen.actionMode == 0 || GameScreen.actionMode == 4)
                {
                    if(GameScreen.noMpCost[GameScreen.targetIndex])
                    {
                        GameScreen.saveNames[GameScreen.targetIndex] = "\u672A\u547D\u4E2D";
                    } else
                    {
                        if(GameCanvas.rollChance(GameScreen.enemyUnits[GameScreen.activeOrder[j]].critRate))
                        {
                            GameScreen.damageValues[GameScreen.targetIndex] = GameScreen.damageValues[GameScreen.targetIndex] * 3 / 2;
                            GameScreen.damageMpValues[GameScreen.targetIndex] = GameScreen.damageMpValues[GameScreen.targetIndex] * 2;
                            GameScreen.altFontFlags[GameScreen.targetIndex] = true;
                        }
                        if(GameScreen.damageValues[GameScreen.targetIndex] > 0)
                            GameScreen.saveNames[GameScreen.targetIndex] += "+" + GameScreen.damageValues[GameScreen.targetIndex];
                        else
                        if(GameScreen.damageValues[GameScreen.targetIndex] < 0)
                        {
                            // When canBuy is set, a negative value is scaled to two thirds after
                            // any critical scaling. Java division truncates toward zero, so -31
                            // becomes -62 / 3 = -20, and -30 after a crit becomes -45 and then -30.
                            if(GameScreen.canBuy[GameScreen.targetIndex])
                                GameScreen.damageValues[GameScreen.targetIndex] = GameScreen.damageValues[GameScreen.targetIndex] * 2 / 3;
                            GameScreen.saveNames[GameScreen.targetIndex] += (new StringBuffer()).append("").append(GameScreen.damageValues[GameScreen.targetIndex]).toString();
                        }
                        if(GameScreen.damageMpValues[GameScreen.targetIndex] > 0)
                            GameScreen.saveLabels[GameScreen.targetIndex] += "+" + GameScreen.damageMpValues[GameScreen.targetIndex];
                        else
                        if(GameScreen.damageMpValues[GameScreen.targetIndex] < 0)
                            GameScreen.saveLabels[GameScreen.targetIndex] += (new StringBuffer()).append("").append(GameScreen.damageMpValues[GameScreen.targetIndex]).toString();
                    }
                } else
                {
                    for(int l = 0; l < GameScreen.enemyUnits.length;l++)
                    {
                        // Slots whose enemyUnits entry has isDead set are skipped the same way.
                        if(GameScreen.enemyUnits[l].isDead)
                            continue;
                        if(GameScreen.noMpCost[l])
                        {
                            GameScreen.saveNames[l] = "\u672A\u547D\u4E2D";
                            continue;
                        }
                        if(GameCanvas.rollChance(GameScreen.enemyUnits[GameScreen.activeOrder[j]].critRate))
                        {
                            GameScreen.damageValues[l] = GameScreen.damageValues[l] * 3 / 2;
                            GameScreen.damageMpValues[l] = GameScreen.damageMpValues[l] * 2;
                            GameScreen.altFontFlags[l] = true;
                        }
                        if(GameScreen.damageValues[l] > 0)
                            GameScreen.saveNames[l] += "+" + GameScreen.damageValues[l];
                        else
                        if(GameScreen.damageValues[l] < 0)
                        {
                            // This is the same two-thirds scaling for negative values, applied per
                            // slot in the loop.
                            if(GameScreen.canBuy[l])
                                GameScreen.damageValues[l] = GameScreen.damageValues[l] * 2 / 3;
                            GameScreen.saveNames[l] += (new StringBuffer()).append("").append(GameScreen.damageValues[l]).toString();
                        }
                        if(GameScreen.damageMpValues[l] > 0)
                            GameScreen.saveLabels[l] += "+" + GameScreen.damageMpValues[l];
                        else
                        if(GameScreen.damageMpValues[l] < 0)
                            GameScreen.saveLabels[l] += (new StringBuffer()).append("").append(GameScreen.damageMpValues[l]).toString();
                    }
                }
            }
        } else
        if(GameScreen.actionMode == 2 || GameScreen.actionMode == 3)
        {
            // This path has no miss check. A slot flagged in noMpCost still gets its number
            // appended after any status text from the switch.
            if(GameScreen.isMenuOpen)
            {
                if(GameScreen.actionMode == 2)
                {
                	if(GameCanvas.rollChance(GameScreen.baseEvasion[GameScreen.playerUnits[GameScreen.activeIndices[j]].heroId]))
                    {
                        GameScreen.bonusValues[GameScreen.activeHero2] = GameScreen.bonusValues[GameScreen.activeHero2] * 3 / 2;
                        GameScreen.bonusMpValues[GameScreen.activeHero2] = GameScreen.bonusMpValues[GameScreen.activeHero2] * 2;
                        GameScreen.altFontFlags[GameScreen.activeHero2] = true;
                    }
                    // In the actionMode 2 and 3 text, a positive value is shown with "-" and a
                    // negative one with "+" and its absolute value. So 30 shows as "-30" and -30
                    // shows as "+30", the reverse of the actionMode 0, 1 and 4 text. Zero appends
                    // nothing.
                    if(GameScreen.bonusValues[GameScreen.activeHero2] > 0)
                        GameScreen.saveNames[GameScreen.activeHero2] += "-" + GameScreen.bonusValues[GameScreen.activeHero2];
                    else
                    if(GameScreen.bonusValues[GameScreen.activeHero2] < 0)
                        GameScreen.saveNames[GameScreen.activeHero2] += "+" + -GameScreen.bonusValues[GameScreen.activeHero2];
                    if(GameScreen.bonusMpValues[GameScreen.activeHero2] > 0)
                        GameScreen.saveLabels[GameScreen.activeHero2] += "-" + GameScreen.bonusMpValues[GameScreen.activeHero2];
                    else
                    if(GameScreen.bonusMpValues[GameScreen.activeHero2] < 0)
                        GameScreen.saveLabels[GameScreen.activeHero2] += "+" + -GameScreen.bonusMpValues[GameScreen.activeHero2];
                }
                if(GameScreen.actionMode == 3)
                {
                    for(int k1 = 0; k1 < GameScreen.enemyUnits.length;k1++)
                    {
                        if(GameScreen.enemyUnits[k1].isDead)
                            continue;
                        if(GameCanvas.rollChance(GameScreen.baseEvasion[GameScreen.playerUnits[GameScreen.activeIndices[j]].heroId]))
                        {
                            GameScreen.bonusValues[k1] = GameScreen.bonusValues[k1] * 3 / 2;
                            GameScreen.bonusMpValues[k1] = GameScreen.bonusMpValues[k1] * 2;
                            GameScreen.altFontFlags[k1] = true;
                        }
                        // This uses the same reversed signs as the single-target text above, for
                        // each live slot of enemyUnits.
                        if(GameScreen.bonusValues[k1] > 0)
                            GameScreen.saveNames[k1] += "-" + GameScreen.bonusValues[k1];
                        else
                        if(GameScreen.bonusValues[k1] < 0)
                            GameScreen.saveNames[k1] += "+" + -GameScreen.bonusValues[k1];
                        if(GameScreen.bonusMpValues[k1] > 0)
                            GameScreen.saveLabels[k1] += "-" + GameScreen.bonusMpValues[k1];
                        else
                        if(GameScreen.bonusMpValues[k1] < 0)
                            GameScreen.saveLabels[k1] += "+" + -GameScreen.bonusMpValues[k1];
                    }

                }
            } else
            if(GameScreen.enemyTurnDone)
            {
                if(GameScreen.actionMode == 2)
                {
                    if(GameCanvas.rollChance(GameScreen.enemyUnits[GameScreen.activeOrder[j]].critRate))
                    {
                        GameScreen.damageValues[GameScreen.targetIndex] = GameScreen.damageValues[GameScreen.targetIndex] * 3 / 2;
                        GameScreen.damageMpValues[GameScreen.targetIndex] = GameScreen.damageMpValues[GameScreen.targetIndex] * 2;
                        GameScreen.altFontFlags[GameScreen.targetIndex] = true;
                    }
                    if(GameScreen.damageValues[GameScreen.targetIndex] > 0)
                        GameScreen.saveNames[GameScreen.targetIndex] += "-" + GameScreen.damageValues[GameScreen.targetIndex];
                    else
                    if(GameScreen.damageValues[GameScreen.targetIndex] < 0)
                        GameScreen.saveNames[GameScreen.targetIndex] += "+" + -GameScreen.damageValues[GameScreen.targetIndex];
                    if(GameScreen.damageMpValues[GameScreen.targetIndex] > 0)
                        GameScreen.saveLabels[GameScreen.targetIndex] += "-" + GameScreen.damageMpValues[GameScreen.targetIndex];
                    else
                    if(GameScreen.damageMpValues[GameScreen.targetIndex] < 0)
                        GameScreen.saveLabels[GameScreen.targetIndex] += "+" + -GameScreen.damageMpValues[GameScreen.targetIndex];
                }
                if(GameScreen.actionMode == 3)
                {
                    for(int l = 0; l < GameScreen.playerUnits.length;l++)
                    {
                        if(GameScreen.busyFlags[l])
                            continue;
                        if(GameCanvas.rollChance(GameScreen.enemyUnits[GameScreen.activeOrder[j]].critRate))
                        {
                            GameScreen.damageValues[l] = GameScreen.damageValues[l] * 3 / 2;
                            GameScreen.damageMpValues[l] = GameScreen.damageMpValues[l] * 2;
                            GameScreen.altFontFlags[l] = true;
                        }
                        // This uses the same reversed signs, for each live slot of playerUnits.
                        if(GameScreen.damageValues[l] > 0)
                            GameScreen.saveNames[l] += "-" + GameScreen.damageValues[l];
                        else
                        if(GameScreen.damageValues[l] < 0)
                            GameScreen.saveNames[l] += "+" + -GameScreen.damageValues[l];
                        if(GameScreen.damageMpValues[l] > 0)
                            GameScreen.saveLabels[l] += "-" + GameScreen.damageMpValues[l];
                        else
                        if(GameScreen.damageMpValues[l] < 0)
                            GameScreen.saveLabels[l] += "+" + -GameScreen.damageMpValues[l];
                    }

                }
            }
        }
    }
}
