/*
 * Drives one reusable projectile or spell sprite: a jPCT billboard that flies, animates, fades and
 * collides with layer-1 tiles and the local player, then hides itself. A caller picks the kind
 * with reset, then calls affectAux (reset clears its flags) and setPosDir (reset clears rotation,
 * so it must come after). It may also call setMob, and then setVisibility(true). processa is then
 * called every frame with dt and returns false once the sprite is done or inactive. Per-kind
 * behaviour hangs on tipo, and the shown frame on qual, which setTexture maps to cells of the
 * shared "anim" atlas.
 */
package com.dravaro.lostminercn.objs;

import com.dravaro.lostminercn.chunk.AllChunks;
import com.dravaro.lostminercn.game.ObjetoPlayer;
import com.dravaro.lostminercn.globalvalues.GameConfigs;
import com.dravaro.lostminercn.mobs.Mob;
import com.dravaro.lostminercn.multiplayer.MultiPlayer;
import com.dravaro.lostminercn.utils.ClassContainer;
import com.dravaro.lostminercn.utils.SpriteAux;
import com.threed.jpct.Object3D;

public class MagePower {
    /**
     * Unit direction vector toward the aimed point, set by setPosDir; BALL_DEMON, SYMBOLS,
     * GOTAS_BOSS and GAFANHOTOS move along it.
     */
    private float cos, sen;
    public Object3D obj;
    public float x, y;
    public float z;
    /**
     * Timer in dt units: counts flight time up to the lifetime limit, is zeroed when chegoufim is
     * set, then counts the 140-unit linger before hiding.
     */
    public float dt_aux = 0;
    public float tempomin = 100;
    /**
     * Set when the projectile ends (lifetime, wall or hit); from then it slows, shows its end
     * frame and is hidden 140 dt units later.
     */
    public boolean chegoufim = false;
    /**
     * Latch that makes acertouPlayer and acertouChao report only the first contact; cleared by
     * reset and once by LAMINA when it turns back.
     */
    public boolean acertou = false;
    public static int SYMBOLS = 1;
    public static int GOTAS_BOSS = 2;
    public static int SPLAT1 = 3;
    public static int SPLAT_BOSS = 4;
    public static int SPINE_BOSS = 5;
    public static int BALL_DEMON = 6;
    public static int SPIDERWEB = 7;
    public static int LAMINA = 8;
    public static int SPINE_BOSSMUMMY = 9;
    public static int GAFANHOTOS = 10;
    public static int HAND1 = 11;
    public static int HANDE = 12;
    public static int HANDD = 13; //mao direita
    /**
     * BALL1 is also the kind the constructor sets through reset(0); SPINE_BOSS and SPINE_BOSSMUMMY
     * have no branch in reset and so start on frame 0 as BALL1 does.
     */
    public static int BALL1 = 0;
    /**
     * Frame index passed to setTexture; lastqual holds the one last applied, and its -1 after
     * reset makes processa advance the frame once when the projectile ends.
     */
    private int qual = 00;
    private int lastqual = 0;
    private int tipo = 0;
    private int dir = 0;
    private float scale = 1;
    private boolean setouscale = false;
    private boolean indo = true;
    private Mob quem = null;
    /**
     * Transparency level from 0 to 10, used for fading by GAFANHOTOS and the hand kinds.
     */
    private float tp = 10;
    /**
     * Ensures MultiPlayer.chegouMageFim is sent only once per launch; multid is the id passed with
     * it.
     */
    public boolean avisoumulti = false;
    public int multid = 0;
    /**
     * ativo is changed only by setVisibility and by processa when it finishes; visivel tracks
     * whether obj has actually been shown, so the first active processa call makes it visible.
     */
    private boolean ativo = false;
    private boolean visivel = false;
    public boolean from_thisplayer = false;
    public boolean hurt_mobs = false;

    /**
     * Must follow reset, which clears both flags; from_thisplayer makes acertouPlayer ignore the
     * local player, and hurt_mobs is only stored here.
     */
    public void affectAux(boolean hurt_mobs, boolean from_thisplayer) {

        this.hurt_mobs = hurt_mobs;
        this.from_thisplayer = from_thisplayer;

    }

    /**
     * Damage by kind; kinds with no branch (SPINE_BOSS, SPINE_BOSSMUMMY and the three hand kinds)
     * get the default 4, and SPIDERWEB deals 0 because it only applies the web.
     */
    public int getDano() {
        if (tipo == BALL1)
            return 4;
        if (tipo == SYMBOLS)
            return 4;
        if (tipo == GOTAS_BOSS)
            return 6;
        if (tipo == SPLAT1)
            return 4;
        if (tipo == SPLAT_BOSS)
            return 6;
        if (tipo == BALL_DEMON)
            return 8;
        if (tipo == SPIDERWEB)
            return 0;
        if (tipo == LAMINA)
            return 8;
        if (tipo == GAFANHOTOS)
            return 6;

        return 4;
    }


    /**
     * Builds the 7.2 by 7.2 sprite once and hidden; reset(0) prepares it as BALL1 but leaves it
     * inactive until setVisibility(true).
     */
    public MagePower() {
        obj = SpriteAux.criaSprite(7.2f, 7.2f);
        SpriteAux.setTexture(obj, "anim", 32, 32, 4, 20, false);
        SpriteAux.setTransparency(obj, 10, GameConfigs.objsfrenteall);
        obj.build(false);
        obj.clearTranslation();
        obj.clearRotation();

        obj.setVisibility(false);
        visivel = false;

        reset(0);
    }

    /**
     * Frame-stepped path used only by SPLAT1 and SPLAT_BOSS: every 100 dt units qual advances, so
     * from reset's 6 it shows frames 6, 7 and 8 and ends once qual reaches 9, about 300 units
     * after launch. It returns false then, but does not hide obj itself.
     */
    private boolean processa_old(float dt, ObjetoPlayer player, float posplayerx, float posplayery) {

        dt_aux += dt;

        if (dt_aux >= 100) {

            qual++;

            dt_aux = 0;

        }

        if (qual >= 9) {
            chegoufim = true;
            return false;
        }

        if (qual != lastqual) {

            setTexture();

            lastqual = qual;

        }

        obj.translate(x, y, z);

        // A hit pushes the player up and damages it but the splat keeps animating; the acertou
        // latch stops repeat damage.
        if (acertouPlayer(posplayerx, posplayery)) {

            player.empurraCima();
            player.hurt(getDano(), false, false, false);

            dt_aux = 0;
            chegoufim = true;

        }

        return true;
    }

    /**
     * Maps qual to a cell of the 32x32 "anim" atlas. Each kind starts on the qual chosen in reset,
     * and on ending processa steps once to the next value. The pairs 15/16 and 17/18 map to the
     * same cell, so GAFANHOTOS and the hands keep their look. Values outside 0 to 18 leave the
     * texture unchanged.
     */
    private void setTexture() {

        if (qual == 0)
            SpriteAux.setTexture(obj, "anim", 32, 32, 10, 20, false);

        if (qual == 1)
            SpriteAux.setTexture(obj, "anim", 32, 32, 11, 20, false);

        if (qual == 2)
            SpriteAux.setTexture(obj, "anim", 32, 32, 8, 20, false);

        if (qual == 3)
            SpriteAux.setTexture(obj, "anim", 32, 32, 9, 20, false);

        if (qual == 4)
            SpriteAux.setTexture(obj, "anim", 32, 32, 24, 15, false);

        if (qual == 5)
            SpriteAux.setTexture(obj, "anim", 32, 32, 25, 15, false);

        if (qual == 6)
            SpriteAux.setTexture(obj, "anim", 32, 32, 5, 20, false);

        if (qual == 7)
            SpriteAux.setTexture(obj, "anim", 32, 32, 6, 20, false);

        if (qual == 8)
            SpriteAux.setTexture(obj, "anim", 32, 32, 7, 20, false);

        if (qual == 9)
            SpriteAux.setTexture(obj, "anim", 32, 32, 16, 7, false);

        if (qual == 10)
            SpriteAux.setTexture(obj, "anim", 32, 32, 17, 7, false);

        if (qual == 11)
            SpriteAux.setTexture(obj, "anim", 32, 32, 16, 15, false);

        if (qual == 12)
            SpriteAux.setTexture(obj, "anim", 32, 32, 17, 14, false);

        if (qual == 13)
            SpriteAux.setTexture(obj, "anim", 32, 32, 10, 19, false);

        if (qual == 14)
            SpriteAux.setTexture(obj, "anim", 32, 32, 11, 19, false);

        if (qual == 15 || qual == 16)
            SpriteAux.setTexture(obj, "anim", 32, 32, 31, 23, false);

        if (qual == 17 || qual == 18)
            SpriteAux.setTexture(obj, "anim", 32, 32, 30, 23, false);

        // Marks obj as changed so the new texture is picked up.
        obj.touch();

    }

    /**
     * Ground test for HAND1: samples the layer-1 tile at the sprite's bottom (y + 7.2*scale) and
     * at its top y, both in the column of its horizontal centre x + 3.6*scale, with 10-unit tiles.
     * Example: x=20 and scale 1.3 give column (20+4.68)/10, truncated to 2. Latches acertou on
     * contact.
     */
    public boolean acertouChao() {

        if (acertou) return false;

        if (!ativo || !visivel) return false;

        if ((AllChunks.getBlockTipo((int) ((y + 7.2f * scale) / 10f), (int) ((x + (3.6f * scale)) / 10f), 1) != 0) || (AllChunks.getBlockTipo((int) ((y) / 10f), (int) ((x + (3.6f * scale)) / 10f), 1) != 0))
        {
            acertou = true;
            return true;
        }

        return false;
    }

    /**
     * Box of ±2.5*scale horizontally and ±4*scale vertically; unlike acertouPlayer it does not
     * latch acertou, so LAMINA can test its owner every frame.
     */
    public boolean acertouMob(float playex, float playery) {

        if ((playex <= x + (2.5f * scale)) && (playex >= x - (2.5f * scale)))
            if ((playery >= y - (4f * scale)) && (playery <= y + (4f * scale)))
                return true;

        return false;

    }

    /**
     * Box of ±2.5*scale by ±3*scale around x, y; with LAMINA's scale 1.1 a player within 2.75
     * horizontally and 3.3 vertically is hit.
     */
    public boolean acertouPlayer(float playex, float playery) {

        if (acertou) return false;

        if (from_thisplayer) return false; //usou sua propria magia

        if (!ativo || !visivel) return false;

        if ((playex >= x - (2.5f * scale)) && (playex <= x + (2.5f * scale)))
            if ((playery >= y - (3f * scale)) && (playery <= y + (3f * scale))) {

                acertou = true;

                return true;

            }

        return false;

    }

    /**
     * Per-frame update. The multiplayer end notice is sent even while inactive, inactive sprites
     * stop there, and a pending scale is applied before movement. The translation is rebuilt from
     * x, y, z each call, so x and y are absolute positions.
     */
    public boolean processa(float dt, ObjetoPlayer player, float posplayerx, float posplayery) {

        if (chegoufim)
            if (!avisoumulti) {

                avisoumulti = true;

                // Hand kinds are not reported through MultiPlayer.
                if (!((tipo == HANDE) || (tipo == HANDD) || (tipo == HAND1)))
                    MultiPlayer.chegouMageFim(multid);

            }

        if (!ativo) return false;

        if (ativo)
            if (!visivel) {

                obj.setVisibility(true);
                visivel = true;

            }

        if (!setouscale) {

            // Scale growth computed further down is applied here on the next call, one frame late.
            obj.setScale(scale);
            setouscale = true;

        }

        obj.clearTranslation();

        if ((tipo == SPLAT1) || (tipo == SPLAT_BOSS))
            return processa_old(dt, player, posplayerx, posplayery);

        //tipos normais

        dt_aux += dt;

        // Flight lifetime in dt units: 2000 for most kinds, 400 for HANDE and HANDD; on expiry
        // HANDE makes an explosion effect at its tile.
        float ate=2000;
        if ((tipo==HANDE) || (tipo==HANDD)) ate=400;

        if (!chegoufim)
            if (dt_aux >= ate) {

                dt_aux = 0;
                chegoufim = true;

                if (tipo == HANDE)
                    ClassContainer.renderer.makeExplodeMob((int) (y / 10f), (int) ((x + 3.6f * scale) / 10f), 0, 1, 83, false);

            }

        // After ending, the sprite lingers 140 dt units and is then hidden and deactivated; with
        // tp falling 0.06 per unit, a hand only fades from 10 to about 1.6 before it vanishes.
        if (chegoufim)
            if (dt_aux >= 140) {

                obj.setVisibility(false);
                visivel = false;
                ativo = false;

                return false;
            }

        // Moves horizontally only, 0.04*dir per dt unit (0.64 per 16-unit frame), halving to 0.02
        // after ending, and spins only while flying.
        if (tipo == BALL1) {

            if (chegoufim)
                x += (dt * (0.02f * dir));
            else
                x += (dt * (0.04f * dir));

            if (!chegoufim)
                obj.rotateZ(0.06f * dt);

        }

        // The direction-vector kinds move toward the aimed point at their own speed, 0.066 here,
        // dropping to 0.02 once ended.
        if (tipo == BALL_DEMON) {

            if (chegoufim)
                x += (dt * (0.02f * cos));
            else
                x += (dt * (0.066f * cos));

            if (chegoufim)
                y += (dt * (0.02f * sen));
            else
                y += (dt * (0.066f * sen));

            obj.rotateZ((0.02f * dt) * dir);

        }

        if (tipo == SYMBOLS) {

            if (chegoufim)
                x += (dt * (0.02f * cos));
            else
                x += (dt * (0.03f * cos));

            if (chegoufim)
                y += (dt * (0.02f * sen));
            else
                y += (dt * (0.03f * sen));

            obj.rotateZ((0.014f * dt) * dir);

        }


        if (tipo == GOTAS_BOSS) {

            if (chegoufim)
                x += (dt * (0.02f * cos));
            else
                x += (dt * (0.05f * cos));

            if (chegoufim)
                y += (dt * (0.02f * sen));
            else
                y += (dt * (0.05f * sen));

            obj.rotateZ((-0.01f * dt) * dir);

            // Grows from reset's 0.2 to 1.3 at 0.01 per dt unit, about 110 units, clamping the
            // last step.
            if (scale < 1.3f) {

                scale += (0.01f * dt);

                setouscale = false;

                if (scale >= 1.3f) scale = 1.3f;

            }

        }

        if (tipo == GAFANHOTOS) {

            if (chegoufim)
                x += (dt * (0.02f * cos));
            else
                x += (dt * (0.06f * cos));

            if (chegoufim)
                y += (dt * (0.02f * sen));
            else
                y += (dt * (0.06f * sen));

            obj.rotateZ((-0.007f * dt) * dir);

            // Fades out during the 140-unit linger.
            if (chegoufim) {

                tp -= (0.06f * dt);
                if (tp <= 0) tp = 0;
                SpriteAux.setTransparency(obj, (int) tp, GameConfigs.frenteall);

            }
            if (scale < 1.5f) {

                scale += (0.01f * dt);

                setouscale = false;

                if (scale >= 1.5f) scale = 1.5f;

            }

        }

        // dt is added to dt_aux a second time here, so SPIDERWEB's 2000 lifetime and 140 linger
        // pass in half the dt; it grows from 0.1 to 0.7.
        if (tipo == SPIDERWEB) {

            dt_aux += dt;

            if (chegoufim) x += (dt * (0.02f * dir));
            else
                x += (dt * (0.04f * dir));

            if (scale < 0.7f) {

                scale += (0.01f * dt);

                setouscale = false;

                if (scale >= 0.7f) scale = 0.7f;

            }

        }

        // LAMINA also counts dt twice, so the outbound phase (dt_aux up to 1000) lasts about 500
        // dt units. It then flies back at the same speed, and acertou is cleared once so it can
        // hit the player again on the return.
        if (tipo == LAMINA) {

            dt_aux += dt;

            if (dt_aux <= 1000) {
                indo = true;
                x += (dt * (0.04f * dir)); //0.04f
            } else {

                x -= (dt * (0.04f * dir)); //0.04f

                if (indo) {
                    indo = false;
                    acertou = false;
                }

            }

            obj.rotateZ((0.01f * dt) * dir);

            // On the way back, reaching its owner mob calls orc3ataqueRelease and retires the
            // blade at once, skipping the linger.
            if (quem != null)
                if (dt_aux >= 1000)
                    if (acertouMob(quem.posJPCT.x, quem.posJPCT.y)) {

                        quem.orc3ataqueRelease();

                        obj.setVisibility(false);
                        visivel = false;
                        ativo = false;

                        return false;

                    }

        }

        // HAND1 moves toward larger y at 0.06 per dt unit while fading in from tp 0 to 10 (about
        // 167 units), stops once ended, and fades out.
        if (tipo == HAND1) {

            float dsp = 0.06f;

            if (chegoufim) dsp = 0;

            y += (dt * dsp);

            if (!chegoufim) {

                boolean fim = ((tp >= 10) ? true : false);

                if (!fim) {

                    tp += (0.06f * dt);
                    if (tp >= 10) tp = 10;
                    SpriteAux.setTransparency(obj, (int) tp, GameConfigs.frenteall);

                }

            } else {

                tp -= (0.06f * dt); //velocidade no desaparecer
                if (tp <= 0) tp = 0;
                SpriteAux.setTransparency(obj, (int) tp, GameConfigs.frenteall);
            }

        }

        // HANDE moves toward larger x and HANDD toward smaller x at 0.04 per dt unit, with the
        // same fade-in and fade-out as HAND1.
        if ((tipo == HANDE) || (tipo == HANDD)) {

            float dsp = 0.04f;

            if (chegoufim) dsp = 0;

            if (tipo == HANDE) x += (dt * dsp);
            else x -= (dt * dsp);

            if (!chegoufim) {

                boolean fim = ((tp >= 10) ? true : false);

                if (!fim) {

                    tp += (0.06f * dt);
                    if (tp >= 10) tp = 10;
                    SpriteAux.setTransparency(obj, (int) tp, GameConfigs.frenteall);

                }

            } else {

                tp -= (0.06f * dt); //velocidade no desaparecer

                if (tp <= 0) tp = 0;

                SpriteAux.setTransparency(obj, (int) tp, GameConfigs.frenteall);

            }

        }

        obj.translate(x, y, z);

        // Tile holding the point (x+5, y+5); floor keeps negative coordinates correct: x=23 gives
        // floor(2.8)=2, x=-7 gives floor(-0.2)=-1.
        int qualy2 = (int) Math.floor((y + 5f) / 10f);
        int qualx2 = (int) Math.floor((x + 5f) / 10f);

        if ((tipo != HANDE) && (tipo != HANDD) && (tipo != HAND1))
            if (!chegoufim)
                if (AllChunks.getBlockTipo(qualy2, qualx2, 1) != 0) {

                    // A wall ends most kinds, but LAMINA is forced into its return phase by
                    // setting dt_aux to 1000.
                    if (tipo != LAMINA) {

                        dt_aux = 0;
                        chegoufim = true;

                    } else
                        dt_aux = 1000;

                }

        // Player hits skip the hands and ended projectiles; SPIDERWEB webs the player and is never
        // blocked by the shield.
        if ((tipo != HANDE) && (tipo != HANDD) && (tipo != HAND1))
            if (!chegoufim)
                if (acertouPlayer(posplayerx, posplayery)) {

                    boolean escudo = false;

                    if (tipo == SPIDERWEB)
                        player.setTeia(true);

                    if (tipo != SPIDERWEB)
                        if (player.escudo_on) {

                            escudo = false;

                            // The shield blocks only when the player faces the projectile: facing
                            // -1 with it at smaller x, or facing 1 with it at larger x.
                            if ((player.qualdirecao == -1) && x < player.posJPCT.x)
                                escudo = true;
                            else if ((player.qualdirecao == 1) && x > player.posJPCT.x)
                                escudo = true;

                        }

                    if (!escudo) {
                        player.empurra(dir);
                        player.hurt(getDano(), false, false, false);
                    } else {

                        // A blocked hit reports half the damage, at least 1, to the shield
                        // display: BALL_DEMON's 8 gives 4, BALL1's 4 gives 2.
                        ClassContainer.renderer.gui1.searchEscudo(true, (int) Math.max(getDano() * 0.5f, 1));

                        player.shieldempurra(dir);

                    }

                    // LAMINA keeps flying after hitting the player.
                    if (tipo != LAMINA) {
                        dt_aux = 0;
                        chegoufim = true;
                    }

                }

        // HAND1 ends on reaching ground, exploding at its tile.
        if (tipo == HAND1)
            if (!chegoufim)
                if (acertouChao()) {

                    dt_aux = 0;
                    chegoufim = true;

                    ClassContainer.renderer.makeExplodeMob((int) (y / 10f), (int) (x / 10f), 0, 1, 83, false);

                }

        // Fires once per launch: reset leaves lastqual at -1, so the first ended frame steps qual
        // to the kind's end frame and syncs lastqual.
        if (chegoufim)
            if (qual != lastqual) {

                qual++;
                setTexture();
                lastqual = qual;

            }

        return true;

    }

    /**
     * Prepares a new launch of kind quem: clears flags, scale, timers and rotation, then picks
     * start frame, transparency and scale per kind. It leaves ativo, position and the owner mob as
     * they were.
     */
    public void reset(int quem) {

        hurt_mobs = false;

        from_thisplayer = false;

        indo = true;

        scale = 1;
        setouscale = false;

        dt_aux = 0;

        qual = 0;

        obj.clearRotation();

        obj.setCulling(false);

        SpriteAux.setTransparency(obj, 10, GameConfigs.frenteall);

        if (quem == SYMBOLS) {

            qual = 2;
            SpriteAux.setTransparency(obj, 7, GameConfigs.frenteall);

        }

        if (quem == GOTAS_BOSS) {

            qual = 4;
            SpriteAux.setTransparency(obj, 10, GameConfigs.frenteall);

            scale = 0.2f;

        }

        if (quem == SPLAT1) {

            qual = 6;
            SpriteAux.setTransparency(obj, 8, GameConfigs.frenteall);

            scale = 1.6f;

        }

        if (quem == SPLAT_BOSS) {

            qual = 6;
            SpriteAux.setTransparency(obj, 8, GameConfigs.frenteall);

            scale = 2.0f;

        }

        if (quem == BALL_DEMON) {

            qual = 9;

            SpriteAux.setTransparency(obj, 10, GameConfigs.frenteall);

            scale = 1f;

        }

        if (quem == SPIDERWEB) {

            qual = 11;
            SpriteAux.setTransparency(obj, 7, GameConfigs.frenteall);

            scale = 0.1f;

        }

        if (quem == LAMINA) {

            qual = 13;
            SpriteAux.setTransparency(obj, 7, GameConfigs.frenteall);

            scale = 1.1f;

        }

        if (quem == GAFANHOTOS) {

            qual = 15;

            SpriteAux.setTransparency(obj, 10, GameConfigs.frenteall);

            tp = 10;

            scale = 0.2f;

        }

        if ((quem == HAND1) || (quem == HANDE) || (quem == HANDD)) {

            qual = 17;

            tp = 00;
            SpriteAux.setTransparency(obj, (int) tp, GameConfigs.frenteall);

            scale = 1.3f;

        }

        tipo = quem;
        // -1 makes the end-of-flight frame step in processa fire once.
        lastqual = -1;

        setTexture();

        chegoufim = false;
        acertou = false;

        visivel = false;

        avisoumulti = false;

    }

    /**
     * Owner mob that LAMINA returns to; reset does not clear it.
     */
    public void setMob(Mob quem) {

        this.quem = quem;

    }

    /**
     * Places the sprite at (x, y) with z -10.1, mirrors it about Y with inverted culling for dir
     * -1, and computes the unit vector toward the destination. From (0,0) to (30,40) the diagonal
     * is 50, giving cos 0.6 and sen 0.8. A destination equal to the start gives a zero diagonal
     * and NaN components.
     */
    public void setPosDir(float x, float y, int dir, float destinox, float destinoy) {

        obj.clearTranslation();

        this.x = x;
        this.y = y;

        z = -10.1f;

        obj.translate(x, y, z);

        this.dir = dir;

        obj.clearRotation();

        if (dir == -1)
            obj.rotateY(3.1415927f);//180

        if (dir == -1)
            obj.invertCulling(true);
        else
            obj.invertCulling(false);

        float a = destinox - x;
        float b = destinoy - y;

        float diagonal = (float) Math.sqrt((a * a) + (b * b));

        cos = (1f * a) / diagonal;
        sen = (1f * b) / diagonal;

    }

    /**
     * Only sets ativo; processa shows obj on its next call and deactivates it when finished.
     */
    public void setVisibility(boolean quem) {

        ativo = quem;

    }

}
