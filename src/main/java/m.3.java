import javax.microedition.lcdui.Canvas;

/**
 * Canvas that also runs as a Runnable. This part works out a skill's effect for each slot and the
 * hit text for each slot.
 */
public class m extends Canvas implements Runnable {



    static final String a = "\u94F6\u5B50\u4E0D\u8DB3\uFF0C\u65E0\u6CD5\u4F7F\u7528\u6B64\u6280\u80FD\uFF01";


    static byte m[];
    public static String do_[];
    static String int_[];
    static int for_[][];

    // Works out the effect of the skill in use (g.bz) and the hit texts shown for it
    static void do_(int magnitude)
    {
        System.out.println("fightUseMagicID ="+g.bz);
        // Every per-slot value and flag starts at zero or false. Slots not written by the chosen
        // case then show nothing in the text below instead of a value from an earlier call. All of
        // these are reset for slots 0 to 2 only.
        g.ge[2] = g.e2[2] = g.ge[0] = g.ge[1] = g.e2[1] = g.e2[0] = g.a8[2] = g.a8[1] = g.a8[0] = g.B[2] = g.B[1] = g.B[0] = 0;
        g.jm[2] = g.jm[1] = g.jm[0] = false;
        g.jb[2] = g.jb[1] = g.jb[0] = false;
        // The g.jr rows must be refreshed before the switch, because case 0 and the a(...) calls
        // read g.jr[..][0] and g.jr[..][1].
        for(int i = 0; i < g.bJ.length; i++)
        {
            g.jr[g.bJ[i].az][0] = g.kI[g.bJ[i].az];
            g.jr[g.bJ[i].az][1] = g.gf[g.bJ[i].az];
        }

        // Fresh arrays of three are made on each call and filled with "". Later += then appends to
        // empty text; a null entry would turn into the word "null".
        g.ka = new String[3];
        g.iV = new String[3];
        for(int ii = 0; ii < g.ka.length; ii++)
        {
            g.ka[ii] = "";
            g.iV[ii] = "";
        }

        // The special skill 999 is handed to for_(0) after the reset, and no effect or text is
        // worked out here.
        if(g.bz == 999)
        {
            for_(0);
            return;
        }

        // j stays 0 throughout, so the acting slot always comes from g.jU[0] or g.bx[0].
        int j = 0;
        int mposid;
        // A magnitude of 0 derives mposid from the g.f9 entry through int_. Any other value takes
        // g.eA, so the passed number itself is never used in the formulas.
        if(magnitude == 0)
        {
            mposid = int_(g.f9[g.bJ[g.jU[j]].az][g.bz]);
            g.jr[g.bJ[g.jU[j]].az][0] = g.kI[g.bJ[g.jU[j]].az];
        } else
        {
            mposid = g.eA;
        }

        // Values of g.gN outside 0 to 12 skip every effect. The text block below still runs, using
        // only the zeroes set above.
        switch(g.gN)
        {
        case 0: // '\0'
        case 1: // '\001'
            // Within each case, g.iv writes g.ge and g.e2, with single targets at g.cb. g.fv
            // writes g.a8 and g.B, with single targets at g.aI. Under g.iv, g.hj 1 loops over g.bJ
            // and g.hj 3 over g.in; under g.fv this is reversed.
            if(g.hj == 0 || g.hj == 4)
            {
                if(g.iv)
                {
                    // Half of the g.jr entry is added with integer division, so 37 adds 18.
                    int i1 = g.jr[g.bJ[g.jU[j]].az][0] / 2;
                    // Each amount has the form base plus mposid times step. With a base of 10, a
                    // step of 3 and mposid 4, it gives 22.
                    g.ge[g.cb] = g.case__2(g.bz, 7) + mposid * g.case__2(g.bz, 8) + i1;
                    g.e2[g.cb] = g.case__2(g.bz, 9) + mposid * g.case__2(g.bz, 10);
                } else if(g.fv)
                {
                    int i2 = g.in[g.bx[j]].aw[0];
                    g.a8[g.aI] = g.case__2(g.bz, 7) + mposid * g.case__2(g.bz, 8) + i2;
                    g.B[g.aI] = g.case__2(g.bz, 9) + mposid * g.case__2(g.bz, 10);
                }
            }
            if(g.hj == 2)
            {
                if(g.iv)
                {
                    // The a(...) term can be negative here, so both results are clamped to zero
                    // below. The g.hj 0, 1 and 4 paths above do no clamping.
                    int i3 = a(g.iC, g.cY, g.jr[g.bJ[g.jU[j]].az], g.in[g.cb].aw);
                    g.ge[g.cb] = g.case__2(g.bz, 7) + mposid * g.case__2(g.bz, 8) + i3;
                    g.e2[g.cb] = g.case__2(g.bz, 9) + mposid * g.case__2(g.bz, 10);
                    if(g.ge[g.cb] < 0)
                        g.ge[g.cb] = 0;
                    if(g.e2[g.cb] < 0)
                        g.e2[g.cb] = 0;
                } else if(g.fv)
                {
                    int i4 = a(g.iC, g.cY, g.in[g.bx[j]].aw, g.jr[g.bJ[g.aI].az]);
                    System.out.println("shuxing" + i4);
                    g.a8[g.aI] = g.case__2(g.bz, 7) + mposid * g.case__2(g.bz, 8) + i4;
                    g.B[g.aI] = g.case__2(g.bz, 9) + mposid * g.case__2(g.bz, 10);
                    System.out.println("Game.role_hp"+g.a8[g.aI]);
                    if(g.a8[g.aI] < 0)
                    {
                        g.a8[g.aI] = 0;
                    }
                    if(g.B[g.aI] < 0)
                    {
                        g.B[g.aI] = 0;
                    }


                }
            }
            if(g.hj == 1)
            {
                if(g.iv)
                {
                    int i5 = g.jr[g.bJ[g.jU[j]].az][0] / 2;
                    for(int k1 = 0; k1 < g.bJ.length; k1++)
                    {
                        g.ge[k1] = g.case__2(g.bz, 7) + mposid * g.case__2(g.bz, 8) + i5;
                        g.e2[k1] = g.case__2(g.bz, 9) + mposid * g.case__2(g.bz, 10);
                    }
                } else if(g.fv)
                {
                    int i5 = g.in[g.bx[j]].aw[0];
                    for(int k1 = 0; k1 < g.in.length; k1++)
                    {
                        g.a8[k1] = g.case__2(g.bz, 7) + mposid * g.case__2(g.bz, 8) + i5;
                        g.B[k1] = g.case__2(g.bz, 9) + mposid * g.case__2(g.bz, 10);
                    }
                }
            }
            if(g.hj == 3)
            {
                if(g.iv)
                {
                    for(int l = 0; l < g.in.length; l++)
                    {
                        int i6 = a(g.iC, g.cY, g.jr[g.bJ[g.jU[j]].az], g.in[l].aw);
                        g.ge[l] = g.case__2(g.bz, 7) + mposid * g.case__2(g.bz, 8) + i6;
                        g.e2[l] = g.case__2(g.bz, 9) + mposid * g.case__2(g.bz, 10);
                        if(g.ge[l] < 0)
                            g.ge[l] = 0;
                        if(g.e2[l] < 0)
                            g.e2[l] = 0;
                    }
                } else if(g.fv)
                {
                    for(int ll = 0; ll < g.bJ.length; ll++)
                    {
                        int i7 = a(g.iC, g.cY, g.in[g.bx[j]].aw, g.jr[g.bJ[ll].az]);
                        // A slot with g.en set keeps the value from the reset or from an earlier
                        // pass. Only the clamp below touches it.
                        if(!g.en[ll])
                        {
                            g.a8[ll] = g.case__2(g.bz, 7) + mposid * g.case__2(g.bz, 8) + i7;
                            g.B[ll] = g.case__2(g.bz, 9) + mposid * g.case__2(g.bz, 10);
                        }
                        if(g.a8[ll] < 0)
                            g.a8[ll] = 0;
                        if(g.B[ll] < 0)
                            g.B[ll] = 0;
                    }
                }
            }
            break;

        case 2: // '\002'
            if(g.hj == 0)
            {
                if(g.iv)
                {
                    // On a successful roll the effect entry at g.gp is cleared on the target, and
                    // the g.j2 flag is cleared with it. On a failed roll the target is only marked
                    // as missed.
                    if(k.if__3(g.case__2(g.bz, 9) + mposid * g.case__2(g.bz, 10)))
                    {
                        g.ge[g.cb] = g.case__2(g.bz, 5) + mposid * g.case__2(g.bz, 6);
                        g.j2 = false;
                        g.bJ[g.cb].aj[g.gp][0] = 0;
                        g.bJ[g.cb].aj[g.gp][1] = 0;
                        g.ka[g.cb] += "\u89E3\u6BD2";
                    } else
                    {
                        g.jm[g.cb] = true;
                    }
                } else if(g.fv)
                {
                    if(k.if__3(g.case__2(g.bz, 9) + mposid * g.case__2(g.bz, 10)))
                    {
                        g.a8[g.aI] = g.case__2(g.bz, 5) + mposid * g.case__2(g.bz, 6);
                        g.kj = false;
                        g.in[g.aI].aj[g.gp][0] = 0;
                        g.in[g.aI].aj[g.gp][1] = 0;
                        g.ka[g.aI] += "\u89E3\u6BD2";
                    } else
                    {
                        g.jm[g.aI] = true;
                    }
                }
            }
            if(g.hj == 1)
            {
                if(g.iv)
                {
                    for(int _tmp = 0; _tmp < g.bJ.length;_tmp++)
                    {
                        if(k.if__3(g.case__2(g.bz, 9) + mposid * g.case__2(g.bz, 10)))
                        {
                            g.ge[_tmp] = g.case__2(g.bz, 5) + mposid * g.case__2(g.bz, 6);
                            g.j2 = false;
                            g.bJ[_tmp].aj[g.gp][0] = 0;
                            g.bJ[_tmp].aj[g.gp][1] = 0;
                            g.ka[_tmp] += "\u89E3\u6BD2";
                        } else
                        {
                            g.jm[_tmp] = true;
                        }
                    }
                } else if(g.fv)
                {
                    for(int _tmp = 0; _tmp < g.in.length;_tmp++)
                    {
                        if(k.if__3(g.case__2(g.bz, 9) + mposid * g.case__2(g.bz, 10)))
                        {
                            g.a8[_tmp] = g.case__2(g.bz, 5) + mposid * g.case__2(g.bz, 6);
                            g.kj = false;
                            g.in[_tmp].aj[g.gp][0] = 0;
                            g.in[_tmp].aj[g.gp][1] = 0;
                            g.ka[_tmp] += "\u89E3\u6BD2";
                        } else
                        {
                            g.jm[_tmp] = true;
                        }
                    }
                }
            }
            if(g.hj == 2)
            {
                if(g.iv)
                {
                    // This value is set before the roll, so the target gets it even when the
                    // effect entry is not applied. No miss is marked on this path.
                    g.ge[g.cb] = g.case__2(g.bz, 5) + mposid * g.case__2(g.bz, 6) + g.kI[g.bJ[g.jU[j]].az] / 10;
                    if(k.if__3(g.case__2(g.bz, 9) + mposid * g.case__2(g.bz, 10)))
                    {
                        g.kj = true;
                        g.in[g.cb].aj[g.gp][0] = 5;
                        // Only the sum of the two g.case__2 terms is cast to byte before the g.kI
                        // quarter is added. A sum of 200 therefore wraps to -56 first.
                        g.in[g.cb].aj[g.gp][1] = (byte)(g.case__2(g.bz, 7) + mposid * g.case__2(g.bz, 8)) + g.kI[g.bJ[g.jU[j]].az] / 4;
                        g.ka[g.cb] += "\u4E2D\u6BD2";
                    }
                } else if(g.fv)
                {
                    g.a8[g.aI] = g.case__2(g.bz, 5) + mposid * g.case__2(g.bz, 6) + g.io[g.aI] / 10;
                    if(k.if__3(g.case__2(g.bz, 9) + mposid * g.case__2(g.bz, 10)))
                    {
                        g.j2 = true;
                        g.bJ[g.aI].aj[g.gp][0] = 5;
                        g.bJ[g.aI].aj[g.gp][1] = (byte)(g.case__2(g.bz, 7) + mposid * g.case__2(g.bz, 8)) + g.in[g.bx[j]].aw[0] / 4;
                        g.ka[g.aI] += "\u4E2D\u6BD2";
                    }


                }
            }
            if(g.hj == 3)
            {
                if(g.iv)
                {
                    for(int l = 0; l < g.in.length; l++)
                    {
                        if(k.if__3(g.case__2(g.bz, 9) + mposid * g.case__2(g.bz, 10)))
                        {
                            g.ge[l] = g.case__2(g.bz, 5) + mposid * g.case__2(g.bz, 6);
                            g.kj = true;
                            g.in[l].aj[g.gp][0] = 5;
                            g.in[l].aj[g.gp][1] = (byte)(g.case__2(g.bz, 7) +  mposid * g.case__2(g.bz, 8)) + g.kI[g.bJ[g.jU[j]].az] / 4;
                            g.ka[l] += "\u4E2D\u6BD2";
                        } else
                        {
                            g.jm[l] = true;
                        }
                    }
                } else if(g.fv)
                {
                    for(int l = 0; l < g.bJ.length; l++)
                    {
                        if(k.if__3(g.case__2(g.bz, 9) + mposid * g.case__2(g.bz, 10)))
                        {
                            g.a8[l] = g.case__2(g.bz, 5) +  mposid * g.case__2(g.bz, 6);
                            g.j2 = true;
                            g.bJ[l].aj[g.gp][0] = 5;
                            // Unlike the g.iv side, this path adds no quarter of a stat to the
                            // byte-cast amount.
                            g.bJ[l].aj[g.gp][1] = (byte)(g.case__2(g.bz, 7) +  mposid * g.case__2(g.bz, 8));
                            g.ka[l] += "\u4E2D\u6BD2";
                        } else
                        {
                            g.jm[l] = true;
                        }
                    }
                }
            }
            break;

        case 3: // '\003'
            if(g.hj == 0)
            {
                if(g.iv)
                {
                    if(k.if__3(g.case__2(g.bz, 9) + mposid * g.case__2(g.bz, 10)))
                    {
                        // The effect entry at g.kz is cleared on success, and the count at [0]
                        // alone is reset.
                        g.ge[g.cb] = g.case__2(g.bz, 7) +  mposid * g.case__2(g.bz, 8);
                        g.e6 = false;
                        g.bJ[g.cb].aj[g.kz][0] = 0;
                        g.ka[g.cb] += "\u6E05\u9192";
                    } else
                    {
                        g.jm[g.cb] = true;
                    }
                } else if(g.fv)
                {
                    if(k.if__3(g.case__2(g.bz, 9) + mposid * g.case__2(g.bz, 10)))
                    {
                        g.a8[g.aI] = g.case__2(g.bz, 7) +  mposid * g.case__2(g.bz, 8);
                        g.fj = false;
                        g.in[g.aI].aj[g.kz][0] = 0;
                        g.ka[g.aI] += "\u6E05\u9192";
                    } else
                    {
                        g.jm[g.aI] = true;
                    }
                }
            }
            if(g.hj == 1)
            {
                if(g.iv)
                {
                    for(int _tmp = 0; _tmp < g.bJ.length;_tmp++)
                    {
                        if(k.if__3(g.case__2(g.bz, 9) + mposid * g.case__2(g.bz, 10)))
                        {
                            g.ge[_tmp] = g.case__2(g.bz, 7) +  mposid * g.case__2(g.bz, 8);
                            g.e6 = false;
                            g.bJ[_tmp].aj[g.kz][0] = 0;
                            g.ka[_tmp] += "\u6E05\u9192";
                        } else
                        {
                            g.jm[_tmp] = true;
                        }
                    }
                } else if(g.fv)
                {
                    for(int _tmp = 0; _tmp < g.in.length;_tmp++)
                    {
                        if(k.if__3(g.case__2(g.bz, 9) + mposid * g.case__2(g.bz, 10)))
                        {
                            g.a8[_tmp] = g.case__2(g.bz, 7) +  mposid * g.case__2(g.bz, 8);
                            g.fj = false;
                            g.in[_tmp].aj[g.kz][0] = 0;
                            g.ka[_tmp] += "\u6E05\u9192";
                        } else
                        {
                            g.jm[_tmp] = true;
                        }
                    }
                }
            }
            if(g.hj == 2)
            {
                if(g.iv)
                {
                    if(k.if__3(g.case__2(g.bz, 9) + mposid * g.case__2(g.bz, 10)))
                    {
                        System.out.println("Game.getSkillParam(Game.fightUseMagicID, 9 ="+g.case__2(g.bz, 9) );
                        g.ge[g.cb] = g.case__2(g.bz, 7) +  mposid * g.case__2(g.bz, 8);
                        g.fj = true;
                        // A successful roll sets the count at [0] for g.kz to 3 on the target and
                        // sets g.fj.
                        g.in[g.cb].aj[g.kz][0] = 3;
                        g.ka[g.cb] += "\u51FB\u6655";
                    } else
                    {
                        g.jm[g.cb] = true;
                    }
                } else if(g.fv)
                {
                    if(k.if__3(g.case__2(g.bz, 9) + mposid * g.case__2(g.bz, 10)))
                    {
                        g.a8[g.aI] = g.case__2(g.bz, 7) +  mposid * g.case__2(g.bz, 8);
                        g.e6 = true;
                        g.bJ[g.aI].aj[g.kz][0] = 3;
                        g.ka[g.aI] += "\u51FB\u6655";
                    } else
                    {
                        g.jm[g.aI] = true;
                    }
                }
            }
            if(g.hj == 3)
            {
                if(g.iv)
                {
                    for(int l = 0; l < g.in.length; l++)
                    {
                        if(k.if__3(g.case__2(g.bz, 9) + mposid * g.case__2(g.bz, 10)))
                        {
                            g.ge[l] = g.case__2(g.bz, 7) +  mposid * g.case__2(g.bz, 8);
                            g.fj = true;
                            g.in[l].aj[g.kz][0] = 3;
                            g.ka[l] += "\u51FB\u6655";
                        } else
                        {
                            g.jm[l] = true;
                        }
                    }
                } else if(g.fv)
                {
                    for(int l = 0; l < g.bJ.length; l++)
                    {
                        if(k.if__3(g.case__2(g.bz, 9) + mposid * g.case__2(g.bz, 10)))
                        {
                            g.a8[l] = g.case__2(g.bz, 7) +  mposid * g.case__2(g.bz, 8);
                            g.e6 = true;
                            g.bJ[l].aj[g.kz][0] = 3;
                            g.ka[l] += "\u51FB\u6655";
                        } else
                        {
                            g.jm[l] = true;
                        }
                    }
                }
            }
            break;

        case 4: // '\004'
            if(g.hj == 0)
            {
                if(g.iv)
                {
                    // The roll result is stored as the miss flag. Values are filled only on a hit,
                    // so a missed slot keeps zero from the reset.
                    g.jm[g.cb] = !k.if__3(g.case__2(g.bz, 9) + mposid * g.case__2(g.bz, 10));
                    if(!g.jm[g.cb])
                    {
                        g.ge[g.cb] = g.case__2(g.bz, 5) + mposid * g.case__2(g.bz, 6);
                        g.e2[g.cb] = g.case__2(g.bz, 7) +  mposid * g.case__2(g.bz, 8);
                        g.e7 = true;
                        // g.jw takes a fifth of the first value plus a quarter of the second, read
                        // before they are negated. 50 and 20 give 10 + 5 = 15.
                        g.jw = g.ge[g.cb] / 5 + g .e2[g.cb] / 4;
                        // Both values are negated after g.jw is set. The g.hj 0 text then shows
                        // them with their own minus sign.
                        g.ge[g.cb] = -g.ge[g.cb];
                        g.e2[g.cb] = -g.e2[g.cb];
                    }
                } else if(g.fv)
                {
                    g.jm[g.aI] = !k.if__3(g.case__2(g.bz, 9) + mposid * g.case__2(g.bz, 10));
                    if(!g.jm[g.aI])
                    {
                        g.a8[g.aI] = g.case__2(g.bz, 5) +  mposid * g.case__2(g.bz, 6);
                        g.B[g.aI] = g.case__2(g.bz, 7) +  mposid * g.case__2(g.bz, 8);
                        g.fl = true;
                        g.ai = g.a8[g.aI] / 5 + g.B[g.aI] / 4;
                        g.a8[g.aI] = -g.a8[g.aI];
                        g.B[g.aI] = -g.B[g.aI];
                    }
                }
            }
            if(g.hj == 1)
            {
                if(g.iv)
                {
                    for(int l = 0; l < g.bJ.length; l++)
                    {
                        g.jm[l] = !k.if__3(g.case__2(g.bz, 9) + mposid * g.case__2(g.bz, 10));
                        if(!g.jm[l])
                        {
                            g.ge[l] = g.case__2(g.bz, 5) +  mposid * g.case__2(g.bz, 6);
                            g.e2[l] = g.case__2(g.bz, 7) + mposid * g.case__2(g.bz, 8);
                            g.e7 = true;
                            // With several targets, += adds each hit onto whatever g.jw already
                            // held. Nothing in this method resets it.
                            g.jw += g.ge[l] / 5 + g.e2[l] / 4;
                            g.ge[l] = -g.ge[l];
                            g.e2[l] = -g.e2[l];
                        }
                    }
                } else if(g.fv)
                {
                    for(int l = 0; l < g.in.length; l++)
                    {
                        g.jm[l] = !k.if__3(g.case__2(g.bz, 9) + mposid * g.case__2(g.bz, 10));
                        if(!g.jm[l])
                        {
                            g.a8[l] = g.case__2(g.bz, 5) + mposid * g.case__2(g.bz, 6);
                            g.B[l] = g.case__2(g.bz, 7) + mposid * g.case__2(g.bz, 8);
                            g.fl = true;
                            g.ai += g.a8[l] / 5 + g.B[l] / 4;
                            g.a8[l] = -g.a8[l];
                            g.B[l] = -g.B[l];
                        }
                    }
                }
            }
            if(g.hj == 2)
            {
                if(g.iv)
                {
                    g.jm[g.cb] = !k.if__3(g.case__2(g.bz, 9) + mposid * g.case__2(g.bz, 10));
                    if(!g.jm[g.cb])
                    {
                        g.ge[g.cb] = g.case__2(g.bz, 5) +  mposid * g.case__2(g.bz, 6);
                        g.e2[g.cb] = g.case__2(g.bz, 7) +  mposid * g.case__2(g.bz, 8);
                        g.e7 = true;
                        // For g.hj 2 the values stay positive, and the reversed text below shows
                        // them with "-".
                        g.jw = g.ge[g.cb] / 5 + g.e2[g.cb] / 4;
                    }
                } else if(g.fv)
                {
                    g.jm[g.aI] = !k.if__3(g.case__2(g.bz, 9) + mposid * g.case__2(g.bz, 10));
                    if(!g.jm[g.aI])
                    {
                        g.a8[g.aI] = g.case__2(g.bz, 5) +  mposid * g.case__2(g.bz, 6);
                        g.B[g.aI] = g.case__2(g.bz, 7) + mposid * g.case__2(g.bz, 8);
                        g.fl = true;
                        g.ai = g.a8[g.aI] / 5 + g.B[g.aI] / 4;
                    }
                }
            }
            if(g.hj == 3)
            {
                if(g.iv)
                {
                    for(int l = 0; l < g.in.length; l++)
                    {
                        g.jm[l] = !k.if__3(g.case__2(g.bz, 9) + mposid * g.case__2(g.bz, 10));
                        if(!g.jm[l])
                        {
                            g.ge[l] = g.case__2(g.bz, 5) +  mposid * g.case__2(g.bz, 6);
                            g.e2[l] = g.case__2(g.bz, 7) + mposid * g.case__2(g.bz, 8);
                            g.e7 = true;
                            g.jw += g.ge[l] / 5 + g.e2[l] / 4;
                        }
                    }
                } else if(g.fv)
                {
                    for(int l = 0; l < g.bJ.length; l++)
                    {
                        g.jm[l] = !k.if__3(g.case__2(g.bz, 9) + mposid * g.case__2(g.bz, 10));
                        if(!g.jm[l])
                        {
                            g.a8[l] = g.case__2(g.bz, 5) + mposid * g.case__2(g.bz, 6);
                            g.B[l] = g.case__2(g.bz, 7) + mposid * g.case__2(g.bz, 8);
                            g.fl = true;
                            g.ai += g.a8[l] / 5 + g.B[l] / 4;
                        }
                    }
                }
            }
            break;

        case 5: // '\005'
            if(g.hj == 0)
            {
                if(g.iv)
                {
                    g.jm[g.cb] = !k.if__3(g.case__2(g.bz, 9) + mposid * g.case__2(g.bz, 10));
                    if(!g.jm[g.cb])
                    {
                        g.ge[g.cb] = g.case__2(g.bz, 5) + mposid * g.case__2(g.bz, 6);
                        g.e2[g.cb] = g.case__2(g.bz, 7) + mposid * g.case__2(g.bz, 8);
                        g.fd = true;
                        // This is the same fifth-plus-quarter rule as case 4, written into g.ij
                        // before negation.
                        g.ij = g.ge[g.cb] / 5 + g.e2[g.cb] / 4;
                        g.ge[g.cb] = -g.ge[g.cb];
                        g.e2[g.cb] = -g.e2[g.cb];
                    }
                } else if(g.fv)
                {
                    g.jm[g.aI] = !k.if__3(g.case__2(g.bz, 9) + mposid * g.case__2(g.bz, 10));
                    if(!g.jm[g.aI])
                    {
                        g.a8[g.aI] = g.case__2(g.bz, 5) +  mposid * g.case__2(g.bz, 6);
                        g.B[g.aI] = g.case__2(g.bz, 7) +  mposid * g.case__2(g.bz, 8);
                        g.fr = true;
                        // This is the same rule written into g.kl for the g.fv side.
                        g.kl = g.a8[g.aI] / 5 + g.B[g.aI] / 4;
                        g.a8[g.aI] = -g.a8[g.aI];
                        g.B[g.aI] = -g.B[g.aI];
                    }
                }
            }
            if(g.hj == 1)
            {
                if(g.iv)
                {
                    for(int l = 0; l < g.bJ.length; l++)
                    {
                        g.jm[l] = !k.if__3(g.case__2(g.bz, 9) + mposid * g.case__2(g.bz, 10));
                        if(!g.jm[l])
                        {
                            g.ge[l] = g.case__2(g.bz, 5) + mposid * g.case__2(g.bz, 6);
                            g.e2[l] = g.case__2(g.bz, 7) + mposid * g.case__2(g.bz, 8);
                            g.fd = true;
                            g.ij += g.ge[l] / 5 +  g.e2[l] / 4;
                            g.ge[l] = -g.ge[l];
                            g.e2[l] = -g.e2[l];
                        }
                    }
                } else if(g.fv)
                {
                    for(int l = 0; l < g.in.length; l++)
                    {
                        g.jm[l] = !k.if__3(g.case__2(g.bz, 9) + mposid * g.case__2(g.bz, 10));
                        if(!g.jm[l])
                        {
                            g.a8[l] = g.case__2(g.bz, 5) + mposid * g.case__2(g.bz, 6);
                            g.B[l] = g.case__2(g.bz, 7) + mposid * g.case__2(g.bz, 8);
                            g.fr = true;
                            g.kl += g.a8[l] / 5 + g.B[l] / 4;
                            g.a8[l] = -g.a8[l];
                            g.B[l] = -g.B[l];
                        }
                    }
                }
            }
            if(g.hj == 2)
            {
                if(g.iv)
                {
                    g.jm[g.cb] = !k.if__3(g.case__2(g.bz, 9) + mposid * g.case__2(g.bz, 10));
                    if(!g.jm[g.cb])
                    {
                        g.ge[g.cb] = g.case__2(g.bz, 5) + mposid * g.case__2(g.bz, 6);
                        g.e2[g.cb] = g.case__2(g.bz, 7) + mposid * g.case__2(g.bz, 8);
                        g.fd = true;
                        g.ij = g.ge[g.cb] / 5 +  g.e2[g.cb] / 4;
                    }
                } else if(g.fv)
                {
                    g.jm[g.aI] = !k.if__3(g.case__2(g.bz, 9) + mposid * g.case__2(g.bz, 10));
                    if(!g.jm[g.aI])
                    {
                        g.a8[g.aI] = g.case__2(g.bz, 5) +  mposid * g.case__2(g.bz, 6);
                        g.B[g.aI] = g.case__2(g.bz, 7) +  mposid * g.case__2(g.bz, 8);
                        g.fr = true;
                        g.kl = g.a8[g.aI] / 5 + g.B[g.aI] / 4;
                    }
                }
            }
            if(g.hj == 3)
            {
                if(g.iv)
                {
                    for(int l = 0; l < g.in.length; l++)
                    {
                        g.jm[l] = !k.if__3(g.case__2(g.bz, 9) + mposid * g.case__2(g.bz, 10));
                        if(!g.jm[l])
                        {
                            g.ge[l] = g.case__2(g.bz, 5) +  mposid * g.case__2(g.bz, 6);
                            g.e2[l] = g.case__2(g.bz, 7) + mposid * g.case__2(g.bz, 8);
                            g.fd = true;
                            g.ij += g.ge[l] / 5 + g.e2[l] / 4;
                        }
                    }
                } else if(g.fv)
                {
                    for(int l = 0; l < g.bJ.length; l++)
                    {
                        g.jm[l] = !k.if__3(g.case__2(g.bz, 9) + mposid * g.case__2(g.bz, 10));
                        if(!g.jm[l])
                        {
                            g.a8[l] = g.case__2(g.bz, 5) +  mposid * g.case__2(g.bz, 6);
                            g.B[l] = g.case__2(g.bz, 7) + mposid * g.case__2(g.bz, 8);
                            g.fr = true;
                            g.kl += g.a8[l] / 5 + g.B[l] / 4;
                        }
                    }
                }
            }
            break;

        case 6: // '\006'
            if(g.hj == 0 || g.hj == 2)
            {
                if(g.iv)
                {
                    // The miss flag is set, but the values below are filled regardless. The text
                    // block then decides whether they are shown.
                    g.jm[g.cb] = !k.if__3(g.case__2(g.bz, 9) + mposid * g.case__2(g.bz, 10));
                    g.ge[g.cb] = g.case__2(g.bz, 5) + mposid * g.case__2(g.bz, 6);
                    g.e2[g.cb] = g.case__2(g.bz, 7) + mposid * g.case__2(g.bz, 8);
                    // Both values are multiplied by the fields 3 and 4 term. A value of 12 with a
                    // term of 3 becomes 36.
                    g.ge[g.cb] *= g.case__2(g.bz, 3) + mposid * g.case__2(g.bz, 4);
                    g.e2[g.cb] *= g.case__2(g.bz, 3) + mposid * g.case__2(g.bz, 4);
                } else if(g.fv)
                {
                    g.jm[g.aI] = !k.if__3(g.case__2(g.bz, 9) + mposid * g.case__2(g.bz, 10));
                    g.a8[g.aI] = g.case__2(g.bz, 5) +  mposid * g.case__2(g.bz, 6);
                    g.B[g.aI] = g.case__2(g.bz, 7) +  mposid * g.case__2(g.bz, 8);
                    g.a8[g.aI] *= g.case__2(g.bz, 3) + mposid * g.case__2(g.bz, 4);
                    g.B[g.aI] *= g.case__2(g.bz, 3) + mposid * g.case__2(g.bz, 4);
                }
            }
            if(g.hj == 1)
            {
                if(g.iv)
                {
                    for(int l = 0; l < g.bJ.length; l++)
                    {
                        g.ge[l] = g.case__2(g.bz, 5) + mposid * g.case__2(g.bz, 6);
                        g.e2[l] = g.case__2(g.bz, 7) + mposid * g.case__2(g.bz, 8);
                        g.ge[l] *= g.case__2(g.bz, 3) + mposid * g.case__2(g.bz, 4);
                        g.e2[l] *= g.case__2(g.bz, 3) + mposid * g.case__2(g.bz, 4);
                        g.jm[l] = !k.if__3(g.case__2(g.bz, 9) + mposid * g.case__2(g.bz, 10));
                    }
                } else if(g.fv)
                {
                    for(int l = 0; l < g.in.length; l++)
                    {
                        g.a8[l] = g.case__2(g.bz, 5) + mposid * g.case__2(g.bz, 6);
                        g.B[l] = g.case__2(g.bz, 7) + mposid * g.case__2(g.bz, 8);
                        g.a8[l] *= g.case__2(g.bz, 3) + mposid * g.case__2(g.bz, 4);
                        g.B[l] *= g.case__2(g.bz, 3) + mposid * g.case__2(g.bz, 4);
                        g.jm[l] = !k.if__3(g.case__2(g.bz, 9) + mposid * g.case__2(g.bz, 10));
                    }
                }
            }
            if(g.hj == 3)
            {
                if(g.iv)
                {
                    for(int l = 0; l < g.in.length; l++)
                    {
                        g.ge[l] = g.case__2(g.bz, 5) +  mposid * g.case__2(g.bz, 6);
                        g.e2[l] = g.case__2(g.bz, 7) + mposid * g.case__2(g.bz, 8);
                        g.ge[l] *= g.case__2(g.bz, 3) + mposid * g.case__2(g.bz, 4);
                        g.e2[l] *= g.case__2(g.bz, 3) + mposid * g.case__2(g.bz, 4);
                        g.jm[l] = !k.if__3(g.case__2(g.bz, 9) + mposid * g.case__2(g.bz, 10));
                    }
                } else if(g.fv)
                {
                    for(int l = 0; l < g.bJ.length; l++)
                    {
                        g.a8[l] = g.case__2(g.bz, 5) +  mposid * g.case__2(g.bz, 6);
                        g.B[l] = g.case__2(g.bz, 7) +  mposid * g.case__2(g.bz, 8);
                        g.a8[l] *= g.case__2(g.bz, 3) + mposid * g.case__2(g.bz, 4);
                        g.B[l] *= g.case__2(g.bz, 3) + mposid * g.case__2(g.bz, 4);
                        g.jm[l] = !k.if__3(g.case__2(g.bz, 9) + mposid * g.case__2(g.bz, 10));
                    }
                }
            }
            break;

        case 7: // '\007'
            if(g.hj == 0)
            {
                if(g.iv)
                {
                    // The effect entry at g.lg is written only when field 5 is above zero. With
                    // field 5 at zero or less, the skill leaves it unchanged.
                    if(g.case__2(g.bz, 5) > 0)
                    {
                        g.bJ[g.cb].aj[g.lg][0] = 4;
                        g.bJ[g.cb].aj[g.lg][1] =  g.case__2(g.bz, 5) + mposid * g.case__2(g.bz, 6);
                        g.ka[g.cb] += "\u653b\u51fb\u589e\u52a0";
                    }
                } else if(g.fv)
                {
                    if(g.case__2(g.bz, 5) > 0)
                    {
                        g.in[g.aI].aj[g.lg][0] = 4;
                        g.in[g.aI].aj[g.lg][1] = g.case__2(g.bz, 5) +  mposid * g.case__2(g.bz, 6);
                        g.ka[g.aI] += "\u653b\u51fb\u589e\u52a0";
                    }
                }
            }
            if(g.hj == 2)
            {
                if(g.iv)
                {
                    if(g.case__2(g.bz, 5) > 0)
                    {
                        g.in[g.cb].aj[g.lg][0] = 4;
                        // On the opposing side the same amount is stored negated.
                        g.in[g.cb].aj[g.lg][1] = -(g.case__2(g.bz, 5) +  mposid * g.case__2(g.bz, 6));
                        g.ka[g.cb] += "\u653b\u51fb\u964d\u4f4e";
                    }
                } else if(g.fv)
                {
                    if(g.case__2(g.bz, 5) > 0)
                    {
                        g.bJ[g.aI].aj[g.lg][0] = 4;
                        g.bJ[g.aI].aj[g.lg][1] = -(g.case__2(g.bz, 5) +  mposid * g.case__2(g.bz, 6));
                        g.ka[g.aI] += "\u653b\u51fb\u964d\u4f4e";
                    }
                }
            }
            if(g.hj == 1)
            {
                if(g.iv)
                {
                    for(int l = 0; l < g.bJ.length; l++)
                    {
                        if(g.case__2(g.bz, 5) > 0)
                        {
                            g.bJ[l].aj[g.lg][0] = 4;
                            g.bJ[l].aj[g.lg][1] = g.case__2(g.bz, 5) +  mposid * g.case__2(g.bz, 6);
                            g.ka[l] += "\u653b\u51fb\u589e\u52a0";
                        }
                    }
                } else if(g.fv)
                {
                    for(int l = 0; l < g.in.length; l++)
                    {
                        if(g.case__2(g.bz, 5) > 0)
                        {
                            g.in[l].aj[g.lg][0] = 4;
                            g.in[l].aj[g.lg][1] = g.case__2(g.bz, 5) +  mposid * g.case__2(g.bz, 6);
                            g.ka[l] += "\u653b\u51fb\u589e\u52a0";
                        }
                    }
                }
            }
            if(g.hj == 3)
            {
                if(g.iv)
                {
                    for(int l = 0; l < g.in.length; l++)
                    {
                        if(g.case__2(g.bz, 5) > 0)
                        {
                            g.in[l].aj[g.lg][0] = 4;
                            g.in[l].aj[g.lg][1] = -(g.case__2(g.bz, 5) +  mposid * g.case__2(g.bz, 6));
                            g.ka[l] += "\u653b\u51fb\u964d\u4f4e";
                        }
                    }
                } else if(g.fv)
                {
                    for(int l = 0; l < g.bJ.length; l++)
                    {
                        if(g.case__2(g.bz, 5) > 0)
                        {
                            g.bJ[l].aj[g.lg][0] = 4;
                            g.bJ[l].aj[g.lg][1] = -(g.case__2(g.bz, 5) +  mposid * g.case__2(g.bz, 6));
                            g.ka[l] += "\u653b\u51fb\u964d\u4f4e";
                        }
                    }
                }
            }
            break;

        case 8: // '\b'
            if(g.hj == 0)
            {
                if(g.iv)
                {
                    // The entry index is field 4 minus 1. Field 4 must therefore be at least 1, or
                    // the index becomes -1 and Java throws ArrayIndexOutOfBoundsException.
                    g.bJ[g.cb].aj[g.case__2(g.bz, 4) - 1][0] = 4;
                    g.bJ[g.cb].aj[g.case__2(g.bz, 4) - 1][1] = g.case__2(g.bz, 5) +  mposid * g.case__2(g.bz, 6);
                } else if(g.fv)
                {
                    g.in[g.aI].aj[g.case__2(g.bz, 4) - 1][0] = 4;
                    g.in[g.aI].aj[g.case__2(g.bz, 4) - 1][1] = g.case__2(g.bz, 5) +  mposid * g.case__2(g.bz, 6);
                }
            }
            if(g.hj == 2)
            {
                if(g.iv)
                {
                    System.out.println(g.case__2(g.bz, 4) - 1);
                    g.in[g.cb].aj[g.case__2(g.bz, 4) - 1][0] = 4;
                    g.in[g.cb].aj[g.case__2(g.bz, 4) - 1][1] = -(g.case__2(g.bz, 5) +  mposid * g.case__2(g.bz, 6));
                } else if(g.fv)
                {
                    g.bJ[g.aI].aj[g.case__2(g.bz, 4) - 1][0] = 4;
                    g.bJ[g.aI].aj[g.case__2(g.bz, 4) - 1][1] = -(g.case__2(g.bz, 5) +  mposid * g.case__2(g.bz, 6));
                }
            }
            if(g.hj == 1)
            {
                if(g.iv)
                {
                    // Slots with g.en set are skipped here and keep their current entry.
                    for(int l = 0; l < g.bJ.length; l++)
                        if(!g.en[l])
                        {
                            g.bJ[l].aj[g.case__2(g.bz, 4) - 1][0] = 4;
                            g.bJ[l].aj[g.case__2(g.bz, 4) - 1][1] = g.case__2(g.bz, 5) +  mposid * g.case__2(g.bz, 6);
                        }

                } else if(g.fv)
                {
                    for(int l = 0; l < g.in.length; l++)
                    {
                        g.in[l].aj[g.case__2(g.bz, 4) - 1][0] = 4;
                        g.in[l].aj[g.case__2(g.bz, 4) - 1][1] = g.case__2(g.bz, 5) +  mposid * g.case__2(g.bz, 6);
                    }

                }
            }
            if(g.hj == 3)
            {
                if(g.iv)
                {
                    for(int l = 0; l < g.in.length; l++)
                    {
                        g.in[l].aj[g.case__2(g.bz, 4) - 1][0] = 4;
                        g.in[l].aj[g.case__2(g.bz, 4) - 1][1] = -(g.case__2(g.bz, 5) +  mposid * g.case__2(g.bz, 6));
                        g.ka[l] += "\u654F\u6377\u964D\u4F4E";
                    }
                } else if(g.fv)
                {
                    for(int l = 0; l < g.bJ.length; l++)
                        if(g.case__2(g.bz, 5) > 0)
                        {
                            g.bJ[l].aj[g.case__2(g.bz, 4) - 1][0] = 4;
                            g.bJ[l].aj[g.case__2(g.bz, 4) - 1][1] = -(g.case__2(g.bz, 5) +  mposid * g.case__2(g.bz, 6));
                        }

                }
            }
            break;

        case 9: // '\t'
            if(g.hj == 0)
            {
                System.out.println("-------------1111");
                if(g.iv)
                {
                    // A field 4 above zero clears that single entry, numbered from 1. Zero or less
                    // walks entries 0 to 6, so each aj must have at least seven rows.
                    if(g.case__2(g.bz, 4) > 0)
                    {
                        // Field 4 values of 6 and 7, which are entries 5 and 6, are cleared
                        // whatever their sign. Other entries are cleared only when their amount is
                        // below zero.
                        if(g.bJ[g.cb].aj[g.case__2(g.bz, 4) - 1][1] < 0 || g.case__2(g.bz, 4) == 6 || g.case__2(g.bz, 4) == 7)
                        {
                            g.bJ[g.cb].aj[g.case__2(g.bz, 4) - 1][0] = 0;
                            g.bJ[g.cb].aj[g.case__2(g.bz, 4) - 1][1] = 0;
                        }
                    } else
                    {
                        System.out.println("-------------22222");
                        // In the full walk, entries 5 and 6 are always cleared, and the rest only
                        // when negative.
                        for(int l = 0; l < 7; l++)
                            if(g.bJ[g.cb].aj[l][1] < 0 || l == 5 || l == 6)
                            {
                                g.bJ[g.cb].aj[l][0] = 0;
                                g.bJ[g.cb].aj[l][1] = 0;
                            }

                    }
                } else if(g.fv)
                {
                    if(g.case__2(g.bz, 4) > 0)
                    {
                        if(g.in[g.aI].aj[g.case__2(g.bz, 4) - 1][1] < 0 || g.case__2(g.bz, 4) == 6 || g.case__2(g.bz, 4) == 7)
                        {
                            g.in[g.aI].aj[g.case__2(g.bz, 4) - 1][0] = 0;
                            g.in[g.aI].aj[g.case__2(g.bz, 4) - 1][1] = 0;
                        }
                    } else
                    {
                        for(int l = 0; l < 7; l++)
                            if(g.in[g.aI].aj[l][1] < 0 || l == 5 || l == 6)
                            {
                                g.in[g.aI].aj[l][0] = 0;
                                g.in[g.aI].aj[l][1] = 0;
                            }

                    }
                }
            }
            // On this side the walk clears entries whose amount is above zero.
            if(g.hj == 2)
            {
                if(g.iv)
                {
                    if(g.case__2(g.bz, 4) > 0)
                    {
                        if(g.in[g.cb].aj[g.case__2(g.bz, 4) - 1][1] > 0 && (g.case__2(g.bz, 4) != 6 && g.case__2(g.bz, 4) != 7))
                        {
                            g.in[g.cb].aj[g.case__2(g.bz, 4) - 1][0] = 0;
                            g.in[g.cb].aj[g.case__2(g.bz, 4) - 1][1] = 0;
                        }
                    } else
                    {
                        for(int l = 0; l < 7; l++)
                            if(g.in[g.cb].aj[l][1] > 0 && (g.case__2(g.bz, 4) != 6 && g.case__2(g.bz, 4) != 7))
                            {
                                g.in[g.cb].aj[l][0] = 0;
                                g.in[g.cb].aj[l][1] = 0;
                            }

                    }
                } else if(g.fv)
                {
                    if(g.case__2(g.bz, 4) > 0)
                    {
                        if(g.bJ[g.aI].aj[g.case__2(g.bz, 4) - 1][1] > 0 && (g.case__2(g.bz, 4) != 6 && g.case__2(g.bz, 4) != 7))
                        {
                            g.bJ[g.aI].aj[g.case__2(g.bz, 4) - 1][0] = 0;
                            g.bJ[g.aI].aj[g.case__2(g.bz, 4) - 1][1] = 0;
                        }
                    } else
                    {
                        for(int l = 0; l < 7; l++)
                        {
                            if(g.bJ[g.aI].aj[l][1] > 0 && (g.case__2(g.bz, 4) != 6 && g.case__2(g.bz, 4) != 7))
                            {
                                g.bJ[g.aI].aj[l][0] = 0;
                                g.bJ[g.aI].aj[l][1] = 0;
                            }

                        }
                    }
                }
            }
            if(g.hj == 1)
            {
                if(g.iv)
                {
                    for(int l = 0; l < g.bJ.length; l++)
                        if(g.case__2(g.bz, 4) > 0)
                        {
                            if(g.bJ[l].aj[g.case__2(g.bz, 4) - 1][1] < 0 || g.case__2(g.bz, 4) == 6 || g.case__2(g.bz, 4) == 7)
                            {
                                g.bJ[l].aj[g.case__2(g.bz, 4) - 1][0] = 0;
                                g.bJ[l].aj[g.case__2(g.bz, 4) - 1][1] = 0;
                            }
                        } else
                        {
                            for(int j1 = 0; j1 < 7; j1++)
                                if(g.bJ[l].aj[j1][1] < 0 || g.case__2(g.bz, 4) == 6 || g.case__2(g.bz, 4) == 7)
                                {
                                    g.bJ[l].aj[j1][0] = 0;
                                    g.bJ[l].aj[j1][1] = 0;
                                }

                        }

                } else if(g.fv)
                {
                    for(int l = 0; l < g.in.length; l++)
                        if(g.case__2(g.bz, 4) > 0)
                        {
                            if(g.in[l].aj[g.case__2(g.bz, 4) - 1][1] < 0 || g.case__2(g.bz, 4) == 6 || g.case__2(g.bz, 4) == 7)
                            {
                                g.in[l].aj[g.case__2(g.bz, 4) - 1][0] = 0;
                                g.in[l].aj[g.case__2(g.bz, 4) - 1][1] = 0;
                            }
                        } else
                        {
                            for(int j1 = 0; j1 < 7; j1++)
                                if(g.in[l].aj[j1][1] < 0 || g.case__2(g.bz, 4) == 6 || g.case__2(g.bz, 4) == 7)
                                {
                                    g.in[l].aj[j1][0] = 0;
                                    g.in[l].aj[j1][1] = 0;
                                }

                        }

                }
            }
            if(g.hj == 3)
            {
                if(g.iv)
                {
                    for(int l = 0; l < g.in.length; l++)
                        if(g.case__2(g.bz, 4) > 0)
                        {
                            if(g.in[l].aj[g.case__2(g.bz, 4) - 1][1] > 0 && (g.case__2(g.bz, 4) != 6 && g.case__2(g.bz, 4) != 7))
                            {
                                g.in[l].aj[g.case__2(g.bz, 4) - 1][0] = 0;
                                g.in[l].aj[g.case__2(g.bz, 4) - 1][1] = 0;
                            }
                        } else
                        {
                            for(int j1 = 0; j1 < 7; j1++)
                                if(g.in[l].aj[j1][1] > 0 && (g.case__2(g.bz, 4) != 6 && g.case__2(g.bz, 4) != 7))
                                {
                                    g.in[l].aj[j1][0] = 0;
                                    g.in[l].aj[j1][1] = 0;
                                }

                        }

                } else if(g.fv)
                {
                    for(int l = 0; l < g.bJ.length; l++)
                        if(g.case__2(g.bz, 4) > 0)
                        {
                            if(g.bJ[l].aj[g.case__2(g.bz, 4) - 1][1] > 0 && (g.case__2(g.bz, 4) != 6 && g.case__2(g.bz, 4) != 7))
                            {
                                g.bJ[l].aj[g.case__2(g.bz, 4) - 1][0] = 0;
                                g.bJ[l].aj[g.case__2(g.bz, 4) - 1][1] = 0;
                            }
                        } else
                        {
                            for(int j1 = 0; j1 < 7; j1++)
                                if(g.bJ[l].aj[j1][1] > 0 && (g.case__2(g.bz, 4) != 6 && g.case__2(g.bz, 4) != 7))
                                {
                                    g.bJ[l].aj[j1][0] = 0;
                                    g.bJ[l].aj[j1][1] = 0;
                                }

                        }

                }
            }
            break;

        case 10: // '\n'
            if(g.hj == 0)
            {
                // Revival clears g.b9, g.en and the slot's do_ flag before the live list is
                // rebuilt. The rebuild depends on g.en already being false for this slot.
                if(g.en[g.cb])
                {
                    g.b9[g.cb] = 0;
                    g.en[g.cb] = false;
                    g.bJ[g.cb].do_ = false;
                    g.ka[g.cb] += "\u590D\u6D3B";
                    int j1 = 0;
                    int k1 = 0;
                    // Every entry after the count is first set to -1, so indices left over from an
                    // earlier, longer list cannot remain past the new count.
                    for(j1 = 0; j1 < g.bJ.length;j1++)
                    {
                        g.fJ[j1 + 1] = -1;
                        if(!g.en[j1])
                            k1++;
                    }
                    // Rebuilds g.fJ after the revived slot's g.en flag is cleared, so that slot is
                    // counted. With three slots and only slot 1 still down, the result is {2, 0,
                    // 2, -1}: the count first, then the live indices, with -1 in the rest. g.fJ
                    // must hold at least g.bJ.length + 1 entries.
                    g.fJ[0] = k1;
                    j1 = 1;
                    for(int j2 = 0; j2 < g.bJ.length;j2++)
                        if(!g.en[j2])
                        {
                            g.fJ[j1++] = j2;
                        }
                }
                // This value is written even when g.cb was not down, so the slot still gets it
                // without the revival text.
                g.ge[g.cb] = g.case__2(g.bz, 7) + mposid * g.case__2(g.bz, 8);
            }
            if(g.hj == 1)
            {
                for(int l = 0; l < g.bJ.length;l++)
                {
                    if(g.en[l])
                    {
                        g.b9[l] = 0;
                        g.ka[l] += "\u590D\u6D3B";
                        g.en[l] = false;
                        g.bJ[l].do_ = false;
                        int k1 = 0;
                        int j2 = 0;
                        for(j2 = 0; j2 < g.bJ.length;j2++)
                        {
                            // The list is rebuilt inside the loop after each revival. The pass
                            // after the last revived slot therefore holds the final state for all
                            // slots.
                            g.fJ[j2 + 1] = -1;
                            if(!g.en[j2])
                                k1++;
                        }
                        g.fJ[0] = k1;
                        j2 = 1;
                        for(int j3 = 0; j3 < g.bJ.length;j3++)
                            if(!g.en[j3])
                            {
                                g.fJ[j2++] = j3;
                            }
                    }
                    // Every slot gets this value, whether or not it was revived on this pass.
                    g.ge[l] = g.case__2(g.bz, 7) + mposid * g.case__2(g.bz, 8);
                }
            }
            break;
        case 11: // '\013'
        	if(g.hj == 0)
            {
                if(g.iv)
                {
                	// This is a percentage of the g.io entry for the slot's az. Multiplying before
                	// dividing keeps small values: 250 * 20 / 100 gives 50, whereas 20 / 100 first
                	// would give 0. Only field 5 is used here; the other paths add field 6.
                	g.ge[g.cb] = g.io[g.bJ[g.cb].az] * g.case__2(g.bz, 5) / 100;
                	g.e2[g.cb]=0; 
                	System.out.println("hp ="+ g.ge[g.cb]);
                } else if(g.fv)
                {
                	// This is a percentage of the target's Z, using fields 5 and 6 together. With
                	// Z at 300 and fields 10 and 5, it gives 45.
                	g.a8[g.aI] = g.in[g.aI].Z * (g.case__2(g.bz ,6) + g.case__2(g.bz ,5)) / 100;
                	g.B[g.aI]=0;
                
                }
            }
            if(g.hj == 2)
            {
                if(g.iv)
                {
                	// The hit roll here uses fields 9 and 10 without mposid, so the chance does
                	// not change with mposid.
                	g.jm[g.cb] = !k.if__3(g.case__2(g.bz, 9) + g.case__2(g.bz, 10));
                	// This is a percentage of the target's C. Under g.hj 1 and 3 the second value
                	// is forced to zero.
                	g.ge[g.cb] = g.in[g.cb].C * (g.case__2(g.bz ,5) + g.case__2(g.bz ,6)) / 100;
                	g.e2[g.cb]=0; 
                } else if(g.fv)
                {
                	g.jm[g.aI] = !k.if__3(g.case__2(g.bz, 9) + g.case__2(g.bz, 10));
                	g.a8[g.aI] = g.io[g.aI] * (g.case__2(g.bz ,5) + g.case__2(g.bz ,6)) / 100;
                	g.B[g.aI]=0;
                }
            }
            if(g.hj == 1)
            {
                if(g.iv)
                {
                	for(int j1 = 0; j1 < g.bJ.length;j1++)
                	{
                		g.ge[j1] = g.io[g.bJ[j1].az] * (g.case__2(g.bz ,5) + g.case__2(g.bz ,6)) / 100;
                    	g.e2[j1]=0; 

                	}
                } else if(g.fv)
                {
                	for(int j1 = 0; j1 < g.in.length;j1++)
                	{
                		g.a8[j1] = g.in[j1].Z * (g.case__2(g.bz ,6) + g.case__2(g.bz ,5)) / 100;
                    	g.B[j1]=0;
                	}
                }
            }
            if(g.hj == 3)
            {
                if(g.iv)
                {
                	for(int j1 = 0; j1 < g.in.length;j1++)
                	{
                		g.jm[j1] = !k.if__3(g.case__2(g.bz, 9) + g.case__2(g.bz, 10));
                		g.ge[j1] = g.in[j1].C * (g.case__2(g.bz ,5) + g.case__2(g.bz ,6)) / 100;
                    	g.e2[j1]=0;
                	}
                } else if(g.fv)
                {
                	for(int j1 = 0; j1 < g.bJ.length;j1++)
                	{
                		g.jm[j1] = !k.if__3(g.case__2(g.bz, 9) + g.case__2(g.bz, 10));
                    	g.a8[j1] = g.io[j1] * (g.case__2(g.bz ,5) + g.case__2(g.bz ,6)) / 100;
                    	g.B[j1]=0;
                	}
                }
            }
            break;
        case 12: // '\f'
        	if(g.iv)
            {
                // Nothing is written unless g.in[g.cb].ag is non-zero. Each success takes one from
                // it, so once it reaches zero this effect stops working for that slot. The second
                // roll is tried only after the first fails, so at most one unit is used per call.
                if(g.in[g.cb].ag != 0)
                {
                    g.ge[g.cb] = g.case__2(g.bz, 7) + mposid * g.case__2(g.bz, 8);
                    if(k.if__3(g.in[g.cb].o))
                    {
                        g.fO = g.in[g.cb].ao;
                        g.in[g.cb].ag--;
                    } else
                    if(k.if__3(g.in[g.cb].j))
                    {
                        g.fO = g.in[g.cb].an;
                        g.in[g.cb].ag--;
                    }
                }
            } else
            {
                // This branch runs whenever g.iv is false, without testing g.fv, and always writes
                // g.a8 and g.B at g.aI. g.fO is changed only when the first k.if__3 call succeeds.
                g.a8[g.aI] = g.case__2(g.bz, 7) + mposid * g.case__2(g.bz, 8);
                if(k.if__3(g.case__2(g.bz, 9)))
                {
                    int attack;
                    // This loop draws until attack is no longer -1. The first branch sets -2 only
                    // when g.hQ is at least ten times g.in[g.bx[j]].N; with N at 8, g.hQ must be
                    // 80 or more. The second branch keeps its index only when g.bL holds zero or
                    // more there. If neither can hold, the loop does not end.
                    for(attack = -1; attack == -1;)
                        if(k.if__3(1000))
                        {
                            if(g.hQ >= g.in[g.bx[j]].N * 10)
                                attack = -2;
                        } else
                        {
                            // Math.abs of nextInt() % length always gives an index from 0 to
                            // length-1. With length 5, a remainder of -2 becomes 2. Taking the
                            // remainder first means Math.abs never sees Integer.MIN_VALUE, the one
                            // input for which it would stay negative.
                            attack = Math.abs(g.dw.nextInt() % g.bL.length);
                            if(g.bL[attack] < 0)
                                attack = -1;
                        }

                    g.fO = attack;
                }
            }
            break;
        }
        // g.hj 4 is handled here together with g.hj 0. Inside the switch, only case 0 gives g.hj 4
        // its own values.
        if(g.hj == 0 || g.hj == 1 || g.hj == 4)
        {
            if(g.iv)
            {
                if(g.hj == 0 || g.hj == 4)
                {
                    // A miss replaces the whole text with the miss string, which drops any status
                    // text added in the switch above. The critical roll and the number text are
                    // skipped.
                    if(g.jm[g.cb])
                    {
                        g.ka[g.cb] = "\u672A\u547D\u4E2D";
                    } else
                    {
                        if(k.if__3(g.h3[g.bJ[g.jU[j]].az]))
                        {
                            // On a critical roll the first value is multiplied by 3 and then
                            // divided by 2, and the second value is doubled. 25 becomes 37, not
                            // 37.5, and 10 becomes 20. Doing the multiply first keeps odd values
                            // from losing more to integer division.
                            g.ge[g.cb] = g.ge[g.cb] * 3 / 2;
                            g.e2[g.cb] = g.e2[g.cb] * 2;
                            g.jb[g.cb] = true;
                        }
                        if(g.ge[g.cb] > 0)
                            g.ka[g.cb] += "+" + g.ge[g.cb];
                        else
                        if(g.ge[g.cb] < 0)
                            g.ka[g.cb] += (new StringBuffer()).append("").append(g.ge[g.cb]).toString();
                        if(g.e2[g.cb] > 0)
                            g.iV[g.cb] += "+" + g.e2[g.cb];
                        else
                        if(g.e2[g.cb] < 0)
                            g.iV[g.cb] += (new StringBuffer()).append("").append(g.e2[g.cb]).toString();
                    }
                } else
                {
                    for(int i1 = 0; i1 < g.bJ.length;i1++)
                    {
                        // Slots with g.en set are skipped entirely, so they get neither a miss
                        // text nor a number.
                        if(g.en[i1])
                            continue;
                        if(g.jm[i1])
                        {
                            g.ka[i1] = "\u672A\u547D\u4E2D";
                            continue;
                        }
                        if(k.if__3(g.h3[g.bJ[g.jU[j]].az]))
                        {
                            g.ge[i1] = g.ge[i1] * 3 / 2;
                            g.e2[i1] = g.e2[i1] * 2;
                            g.jb[i1] = true;
                        }
                        if(g.ge[i1] > 0)
                            g.ka[i1] += "+" + g.ge[i1];
                        else
                        if(g.ge[i1] < 0)
                            g.ka[i1] += (new StringBuffer()).append("").append(g.ge[i1]).toString();
                        if(g.e2[i1] > 0)
                            g.iV[i1] += "+" + g.e2[i1];
                        else
                        if(g.e2[i1] < 0)
                            g.iV[i1] += (new StringBuffer()).append("").append(g.e2[i1]).toString();
                    }

                }
            } else
            if(g.fv)
            {
                if(g.hj == 0 || g.hj == 4)
                {
                    if(g.jm[g.aI])
                    {
                        g.ka[g.aI] = "\u672A\u547D\u4E2D";
                    } else
                    {
                        if(k.if__3(g.in[g.bx[j]].aA))
                        {
                            g.a8[g.aI] = g.a8[g.aI] * 3 / 2;
                            g.B[g.aI] = g.B[g.aI] * 2;
                            g.jb[g.aI] = true;
                        }
                        if(g.a8[g.aI] > 0)
                            g.ka[g.aI] += "+" + g.a8[g.aI];
                        else
                        if(g.a8[g.aI] < 0)
                        {
                            // When g.cp is set, a negative value is scaled to two thirds after any
                            // critical scaling. Java division truncates toward zero, so -31
                            // becomes -62 / 3 = -20, and -30 after a crit becomes -45 and then
                            // -30.
                            if(g.cp[g.aI])
                                g.a8[g.aI] = g.a8[g.aI] * 2 / 3;
                            g.ka[g.aI] += (new StringBuffer()).append("").append(g.a8[g.aI]).toString();
                        }
                        if(g.B[g.aI] > 0)
                            g.iV[g.aI] += "+" + g.B[g.aI];
                        else
                        if(g.B[g.aI] < 0)
                            g.iV[g.aI] += (new StringBuffer()).append("").append(g.B[g.aI]).toString();
                    }
                } else
                {
                    for(int l = 0; l < g.in.length;l++)
                    {
                        // Slots whose g.in entry has do_ set are skipped the same way.
                        if(g.in[l].do_)
                            continue;
                        if(g.jm[l])
                        {
                            g.ka[l] = "\u672A\u547D\u4E2D";
                            continue;
                        }
                        if(k.if__3(g.in[g.bx[j]].aA))
                        {
                            g.a8[l] = g.a8[l] * 3 / 2;
                            g.B[l] = g.B[l] * 2;
                            g.jb[l] = true;
                        }
                        if(g.a8[l] > 0)
                            g.ka[l] += "+" + g.a8[l];
                        else
                        if(g.a8[l] < 0)
                        {
                            // This is the same two-thirds scaling for negative values, applied per
                            // slot in the loop.
                            if(g.cp[l])
                                g.a8[l] = g.a8[l] * 2 / 3;
                            g.ka[l] += (new StringBuffer()).append("").append(g.a8[l]).toString();
                        }
                        if(g.B[l] > 0)
                            g.iV[l] += "+" + g.B[l];
                        else
                        if(g.B[l] < 0)
                            g.iV[l] += (new StringBuffer()).append("").append(g.B[l]).toString();
                    }
                }
            }
        } else
        if(g.hj == 2 || g.hj == 3)
        {
            // This path has no miss check. A slot flagged in g.jm still gets its number appended
            // after any status text from the switch.
            if(g.iv)
            {
                if(g.hj == 2)
                {
                	if(k.if__3(g.h3[g.bJ[g.jU[j]].az]))
                    {
                        g.ge[g.cb] = g.ge[g.cb] * 3 / 2;
                        g.e2[g.cb] = g.e2[g.cb] * 2;
                        g.jb[g.cb] = true;
                    }
                    // In the g.hj 2 and 3 text, a positive value is shown with "-" and a negative
                    // one with "+" and its absolute value. So 30 shows as "-30" and -30 shows as
                    // "+30", the reverse of the g.hj 0, 1 and 4 text. Zero appends nothing.
                    if(g.ge[g.cb] > 0)
                        g.ka[g.cb] += "-" + g.ge[g.cb];
                    else
                    if(g.ge[g.cb] < 0)
                        g.ka[g.cb] += "+" + -g.ge[g.cb];
                    if(g.e2[g.cb] > 0)
                        g.iV[g.cb] += "-" + g.e2[g.cb];
                    else
                    if(g.e2[g.cb] < 0)
                        g.iV[g.cb] += "+" + -g.e2[g.cb];
                }
                if(g.hj == 3)
                {
                    for(int k1 = 0; k1 < g.in.length;k1++)
                    {
                        if(g.in[k1].do_)
                            continue;
                        if(k.if__3(g.h3[g.bJ[g.jU[j]].az]))
                        {
                            g.ge[k1] = g.ge[k1] * 3 / 2;
                            g.e2[k1] = g.e2[k1] * 2;
                            g.jb[k1] = true;
                        }
                        // This uses the same reversed signs as the single-target text above, for
                        // each live slot of g.in.
                        if(g.ge[k1] > 0)
                            g.ka[k1] += "-" + g.ge[k1];
                        else
                        if(g.ge[k1] < 0)
                            g.ka[k1] += "+" + -g.ge[k1];
                        if(g.e2[k1] > 0)
                            g.iV[k1] += "-" + g.e2[k1];
                        else
                        if(g.e2[k1] < 0)
                            g.iV[k1] += "+" + -g.e2[k1];
                    }

                }
            } else
            if(g.fv)
            {
                if(g.hj == 2)
                {
                    if(k.if__3(g.in[g.bx[j]].aA))
                    {
                        g.a8[g.aI] = g.a8[g.aI] * 3 / 2;
                        g.B[g.aI] = g.B[g.aI] * 2;
                        g.jb[g.aI] = true;
                    }
                    if(g.a8[g.aI] > 0)
                        g.ka[g.aI] += "-" + g.a8[g.aI];
                    else
                    if(g.a8[g.aI] < 0)
                        g.ka[g.aI] += "+" + -g.a8[g.aI];
                    if(g.B[g.aI] > 0)
                        g.iV[g.aI] += "-" + g.B[g.aI];
                    else
                    if(g.B[g.aI] < 0)
                        g.iV[g.aI] += "+" + -g.B[g.aI];
                }
                if(g.hj == 3)
                {
                    for(int l = 0; l < g.bJ.length;l++)
                    {
                        if(g.en[l])
                            continue;
                        if(k.if__3(g.in[g.bx[j]].aA))
                        {
                            g.a8[l] = g.a8[l] * 3 / 2;
                            g.B[l] = g.B[l] * 2;
                            g.jb[l] = true;
                        }
                        // This uses the same reversed signs, for each live slot of g.bJ.
                        if(g.a8[l] > 0)
                            g.ka[l] += "-" + g.a8[l];
                        else
                        if(g.a8[l] < 0)
                            g.ka[l] += "+" + -g.a8[l];
                        if(g.B[l] > 0)
                            g.iV[l] += "-" + g.B[l];
                        else
                        if(g.B[l] < 0)
                            g.iV[l] += "+" + -g.B[l];
                    }

                }
            }
        }
    }
}
