/*
 * Maps the integer mob type codes declared here to everything the game looks up per type: the
 * constructed mob object, sprite sheet cells, projectile height, damage, protection, hearts,
 * light, attack style, coin and XP rewards, loot drops and farm breeding rules. Nearly every
 * method is a static switch or if chain keyed on these constants. Human codes are the exception:
 * they form the contiguous range HUMANBASE-31..HUMANBASE and are handled arithmetically. Two
 * static buffers are shared by every call: bodyAux, filled by getLCBody and getLCBodyOutros, and
 * lootAuxes, cleared and refilled by getLoot through setItem and getRandomQuant. Rewards also read
 * global state, where special items raise coins, XP and loot, and config flags can multiply coins.
 */
package com.dravaro.lostminercn.globalvalues;

import com.dravaro.lostminercn.game.ManejaXP;
import com.dravaro.lostminercn.menus.SpecialItems;
import com.dravaro.lostminercn.mobs.tiposmobs.BaseMob;
import com.dravaro.lostminercn.mobs.tiposmobs.XAvestruzBebe;
import com.dravaro.lostminercn.mobs.tiposmobs.XBird;
import com.dravaro.lostminercn.mobs.tiposmobs.XBoss1;
import com.dravaro.lostminercn.mobs.tiposmobs.XBoss2;
import com.dravaro.lostminercn.mobs.tiposmobs.XBoss3;
import com.dravaro.lostminercn.mobs.tiposmobs.XBoss4;
import com.dravaro.lostminercn.mobs.tiposmobs.XBossCurupira;
import com.dravaro.lostminercn.mobs.tiposmobs.XBossCyclope;
import com.dravaro.lostminercn.mobs.tiposmobs.XBossMage;
import com.dravaro.lostminercn.mobs.tiposmobs.XBossMinotaur;
import com.dravaro.lostminercn.mobs.tiposmobs.XBossMummy;
import com.dravaro.lostminercn.mobs.tiposmobs.XBossOgre;
import com.dravaro.lostminercn.mobs.tiposmobs.XBossOgre2;
import com.dravaro.lostminercn.mobs.tiposmobs.XLizard;
import com.dravaro.lostminercn.mobs.tiposmobs.XLizard2;
import com.dravaro.lostminercn.mobs.tiposmobs.XMage;
import com.dravaro.lostminercn.mobs.tiposmobs.XMage2;
import com.dravaro.lostminercn.mobs.tiposmobs.XMage3;
import com.dravaro.lostminercn.mobs.tiposmobs.XMummy;
import com.dravaro.lostminercn.mobs.tiposmobs.XOrc;
import com.dravaro.lostminercn.mobs.tiposmobs.XOrc2;
import com.dravaro.lostminercn.mobs.tiposmobs.XOrc3;
import com.dravaro.lostminercn.mobs.tiposmobs.XPetcoelho;
import com.dravaro.lostminercn.mobs.tiposmobs.XSaci;
import com.dravaro.lostminercn.mobs.tiposmobs.XScorpion;
import com.dravaro.lostminercn.mobs.tiposmobs.XScorpion2;
import com.dravaro.lostminercn.mobs.tiposmobs.XSlime;
import com.dravaro.lostminercn.mobs.tiposmobs.XSlime2;
import com.dravaro.lostminercn.mobs.tiposmobs.XSlime3;
import com.dravaro.lostminercn.mobs.tiposmobs.XSlime4;
import com.dravaro.lostminercn.mobs.tiposmobs.XSlime5;
import com.dravaro.lostminercn.mobs.tiposmobs.XSlime6;
import com.dravaro.lostminercn.mobs.tiposmobs.XSlimeMax3;
import com.dravaro.lostminercn.mobs.tiposmobs.XSlimeMini3;
import com.dravaro.lostminercn.mobs.tiposmobs.XSnake;
import com.dravaro.lostminercn.mobs.tiposmobs.XSnake2;
import com.dravaro.lostminercn.mobs.tiposmobs.XSnake3;
import com.dravaro.lostminercn.mobs.tiposmobs.XSnake4;
import com.dravaro.lostminercn.mobs.tiposmobs.XWereWolf;
import com.dravaro.lostminercn.mobs.tiposmobs.Xavestruz;
import com.dravaro.lostminercn.mobs.tiposmobs.Xavestruzmount;
import com.dravaro.lostminercn.mobs.tiposmobs.Xbeast;
import com.dravaro.lostminercn.mobs.tiposmobs.Xbigspider;
import com.dravaro.lostminercn.mobs.tiposmobs.Xcoelho;
import com.dravaro.lostminercn.mobs.tiposmobs.XcoelhoBebe;
import com.dravaro.lostminercn.mobs.tiposmobs.Xdemon;
import com.dravaro.lostminercn.mobs.tiposmobs.Xesqueleto;
import com.dravaro.lostminercn.mobs.tiposmobs.Xesqueleto2;
import com.dravaro.lostminercn.mobs.tiposmobs.Xesqueleto3;
import com.dravaro.lostminercn.mobs.tiposmobs.Xesqueleto4;
import com.dravaro.lostminercn.mobs.tiposmobs.Xfrango;
import com.dravaro.lostminercn.mobs.tiposmobs.Xfrango2;
import com.dravaro.lostminercn.mobs.tiposmobs.Xfrango3;
import com.dravaro.lostminercn.mobs.tiposmobs.XfrangoBebe;
import com.dravaro.lostminercn.mobs.tiposmobs.Xfrog;
import com.dravaro.lostminercn.mobs.tiposmobs.Xfrog2;
import com.dravaro.lostminercn.mobs.tiposmobs.XfrogTnt;
import com.dravaro.lostminercn.mobs.tiposmobs.Xgoblin;
import com.dravaro.lostminercn.mobs.tiposmobs.Xgoblin2;
import com.dravaro.lostminercn.mobs.tiposmobs.XhumanQuest1;
import com.dravaro.lostminercn.mobs.tiposmobs.Xlizardmount;
import com.dravaro.lostminercn.mobs.tiposmobs.Xlizardmount2;
import com.dravaro.lostminercn.mobs.tiposmobs.XmaxSlime2;
import com.dravaro.lostminercn.mobs.tiposmobs.XminiSlime;
import com.dravaro.lostminercn.mobs.tiposmobs.XminiSlime2;
import com.dravaro.lostminercn.mobs.tiposmobs.Xovelha;
import com.dravaro.lostminercn.mobs.tiposmobs.XovelhaBebe;
import com.dravaro.lostminercn.mobs.tiposmobs.XovelhaNL;
import com.dravaro.lostminercn.mobs.tiposmobs.Xpigmount;
import com.dravaro.lostminercn.mobs.tiposmobs.Xporco;
import com.dravaro.lostminercn.mobs.tiposmobs.XporcoBebe;
import com.dravaro.lostminercn.mobs.tiposmobs.Xspider;
import com.dravaro.lostminercn.mobs.tiposmobs.Xvaca;
import com.dravaro.lostminercn.mobs.tiposmobs.XvacaBebe;
import com.dravaro.lostminercn.mobs.tiposmobs.XvacaL;
import com.dravaro.lostminercn.mobs.tiposmobs.Xzumbi;
import com.dravaro.lostminercn.mobs.tiposmobs.Xzumbi2;
import com.dravaro.lostminercn.mobs.tiposmobs.Xzumbi3;
import com.dravaro.lostminercn.mobs.tiposmobs.Xzumbi4;

import java.util.Random;

public class MobsValues {

    /**
     * Upper end of the 32 human codes, -96 through -65 inclusive; getaHuman produces them and
     * ehHumano tests for them. The bird codes -11..-14 stay outside this range.
     */
    public static final int HUMANBASE = -65;
    /**
     * Number of loot slots getLoot can fill per call. The lootAuxes array is sized from this value
     * when the class loads, and both the reset loop and the free-slot search in setItem iterate up
     * to it.
     */
    public static int maxLoots = 4;
    /**
     * Shared result buffer returned by getLoot. Slots are created lazily, and a slot whose tipo is
     * 0 counts as empty. Each call to getLoot overwrites the previous result, so a caller must
     * copy what it needs before asking for the next mob's loot.
     */
    private static LootAux[] lootAuxes = new LootAux[maxLoots];

    /**
     * Type codes used as switch labels throughout the class. Any two constants that appear as
     * cases of the same switch must hold different values, or that switch will not compile. This
     * matters when adding a code because the switches below list most of them together.
     */
    public static final int PORCO = 4;
    public static final int VACA = 2;
    public static final int OVELHA = 1;
    public static final int FRANGO = 3;
    public static final int FRANGO2 = 32;
    public static final int FRANGO3 = 33;
    public static final int COELHO = 44;
    public static final int AVESTRUZ = 42;

    public static final int FROG2 = 95;
    public static final int FROG = 91;

    public static final int AVESTRUZMOUNT = 43;
    public static final int LIZARDMOUNT = 69;
    public static final int PIGMOUNT = 56;

    /**
     * Baby variants of farm animals. getAdulto maps each to its grown form, getFilhote maps
     * parents to these, and ehFilhote recognises exactly these six.
     */
    public static final int PORCOBB = 41;
    public static final int VACABB = 21;
    public static final int OVELHABB = 11;
    public static final int FRANGOBB = 31;
    public static final int COELHOBB = 45;
    public static final int AVESTRUZBB = 55;

    public static final int ZUMBI = 5;
    public static final int ESQUELETO = 6;
    public static final int DEMON = 7;
    public static final int ESQUELETO2 = 9;

    public static final int MUMMY = 62;
    public static final int ESQUELETO3 = 66;
    public static final int ZUMBI2 = 10;
    public static final int ZUMBI3 = 64;
    public static final int ZUMBI4 = 65;
    public static final int ESQUELETO4 = 67;

    public static final int GOBLIN = 14;
    public static final int GOBLIN2 = 78;
    public static final int SPIDER = 15;
    public static final int MINISLIME = 13;
    public static final int OVELHASEMLA = 79;
    public static final int VACAL = 22;
    public static final int SACI = 47; // saci

    public static final int SNAKE1 = 48;
    public static final int SNAKE2 = 49;
    public static final int SNAKE3 = 50;

    public static final int ORC = 57;
    public static final int ORC2 = 77;
    public static final int LIZARD1 = 58;
    public static final int LIZARD2 = 59;
    public static final int SCORPION = 61;

    public static final int SCORPION2 = 82;
    public static final int BIGSPIDER = 63;
    public static final int MAXSLIME2 = 16;

    public static final int SLIME = 12;
    public static final int MINISLIME2 = 18;
    public static final int SLIME2 = 17;
    public static final int SLIMEMAX3 = 70;
    public static final int SLIMEMINI3 = 72;
    public static final int SLIME3 = 71;

    // chefes
    public static final int BOSS1 = 46;

    public static final int BOSSMUMMY = 83;
    public static final int OGRE = 60;
    public static final int OGRE2 = 84;
    public static final int CURUPIRA = 85;
    public static final int MINOTAUR = 76;
    public static final int BOSSZOMBIE = 53;
    public static final int BOSSSKELETON = 54;
    public static final int BOSSMAGE = 75;
    public static final int BOSSLIME = 51;
    public static final int CYCLOPE = 90;
    public static final int WEREWOLF = 52;

    public static final int MAGE = 68;
    public static final int MAGE2 = 73;
    public static final int MAGE3 = 74;

    public static final int ORC3 = 81;
    public static final int HELLSBEAST = 80;
    public static final int SNAKE_VENOM = 93;
    public static final int TNTSLIME = 89;
    public static final int WATERSLIME = 88;
    public static final int TNTFROG = 94;

    public static final int LAVASLIME = 87;
    /**
     * Four bird codes that share one XBird class in baseMobFactory. Each has its own sprite row in
     * getLCBody and getLinhaInicial. getRandomBird returns these same four values as literals.
     */
    public static final int BIRD1 = -11;
    public static final int BIRD2 = -12;
    public static final int BIRD3 = -13;
    public static final int BIRD4 = -14;
    public static final int LIZARDMOUNT2 = 92;


    public static final int COELHOPET = 86;

    /**
     * Fixed damage amounts kept as constants beside the per-type table returned by getDano.
     */
    public static final int danoCuspidaFOGO = 2;
    public static final int FLAME_DANO = 5;
    public static final int SPINE_DANO = 2;
    public static final int SPINE_DANO_EXTRA = 4;


    /**
     * Returns the adult code a baby grows into, or -1 when TIPO is not one of the six baby codes.
     * Only the chick result is random, so two calls for FRANGOBB can give different adults.
     */
    public static int getAdulto(int TIPO) {
        switch (TIPO) {
            case FRANGOBB:
                // Splits one uniform draw into three chicken variants: r up to 0.4 gives FRANGO
                // (40%), up to 0.76 gives FRANGO2 (36%), and anything above gives FRANGO3 (24%).
                // For example, r = 0.5 gives FRANGO2.
                double r = (float) Math.random();
                if (r <= 0.4) {
                    return FRANGO;
                } else if (r <= 0.76) {
                    return FRANGO2;
                } else {
                    return FRANGO3;
                }
            case OVELHABB:
                return OVELHA;
            case VACABB:
                return VACA;
            case PORCOBB:
                return PORCO;
            case AVESTRUZBB:
                return AVESTRUZ;
            case COELHOBB:
                return COELHO;
        }

        // Reached for every non-baby code, including adults and hostile mobs.
        return -1;
    }



    /**
     * Derives a human code deterministically from a seed. The same seed always yields the same
     * human, because java.util.Random with a fixed seed repeats its sequence.
     */
    public static int getaHuman(long seed) {

        Random random = new Random(seed);
        // nextInt(32) gives 0..31, so the code lands in -96..-65. For example, a draw of 10 gives
        // -75.
        int human = HUMANBASE - random.nextInt(32);
        // These two clamps pin the value to the same bounds that ehHumano accepts.
        if (human > HUMANBASE) {
            human = HUMANBASE;
        }
        if (human < (HUMANBASE - 31)) {
            human = HUMANBASE - 31;
        }
        return human;
    }

    /**
     * True for the 32 codes from HUMANBASE-31 up to HUMANBASE. baseMobFactory, getColunaInicial
     * and getLinhaInicial test this before their switches, because no named constant covers
     * humans.
     */
    public static boolean ehHumano(int tipo) {
        return tipo <= HUMANBASE && tipo >= (HUMANBASE - 31);
    }

    /**
     * Maps a farm animal code to a small index 0..5, which InvertArrayAux turns back into a code.
     * Variants fold together: FRANGO2 and FRANGO3 share FRANGO's 3, VACAL shares VACA's 2, and
     * OVELHASEMLA shares OVELHA's 1.
     */
    public static int ArrayAux(int TIPO) {
        switch (TIPO) {
            case COELHO:
                return 0;
            case FRANGO2:
            case FRANGO3:
            case FRANGO:
                return 3;
            // The two baby codes listed here, and every unlisted code, break out of the switch to
            // the final return 0. That result is the same index COELHO gets, so a 0 by itself does
            // not identify the type.
            case FRANGOBB:
                break;
            case AVESTRUZ:
                return 5;
            case AVESTRUZBB:
                break;
            case OVELHA:
                return 1;
            case VACA:
                return 2;
            case VACAL:
                return 2;
            case PORCO:
                return 4;
            case OVELHASEMLA:
                return 1;
        }
        return 0;
    }

    /**
     * Inverse of ArrayAux for indices 0..5, always returning the base variant. A round trip is
     * therefore lossy: FRANGO3 becomes 3 and comes back as FRANGO. Any other index returns 0,
     * which is not one of the declared type codes.
     */
    public static int InvertArrayAux(int index) {
        switch (index) {
            case 0:
                return COELHO;
            case 1:
                return OVELHA;
            case 2:
                return VACA;
            case 3:
                return FRANGO;
            case 4:
                return PORCO;
            case 5:
                return AVESTRUZ;
            default:
                return 0;
        }
    }

    /**
     * Builds the mob object for a type code and returns null for codes with no class. The switch
     * picks only the concrete class. Direction and tipo are set afterwards for every non-null
     * result, so callers get a mob already tagged with the code they asked for.
     */
    public static BaseMob baseMobFactory(int TIPO) {
        BaseMob mob;
        // Humans are checked first because their 32 codes have no case labels. All of them map to
        // XhumanQuest1, which receives the exact code.
        if (ehHumano(TIPO)) {
            mob = new XhumanQuest1(TIPO);
        } else {
            // Several codes map to classes whose names differ from the constant, for example
            // BOSSLIME to XBoss2, OGRE to XBossOgre and LAVASLIME to XSlime4. The constant, not
            // the class name, is what other lookups in this file key on.
            switch (TIPO) {
                // All four bird codes build the same class. Only the tipo assigned after the
                // switch tells them apart.
                case BIRD1:
                case BIRD2:
                case BIRD3:
                case BIRD4:
                    mob = new XBird();
                    break;
                case OVELHA:
                    mob = new Xovelha();
                    break;
                case VACA:
                    mob = new Xvaca();
                    break;
                case FRANGO:
                    mob = new Xfrango();
                    break;
                case PORCO:
                    mob = new Xporco();
                    break;
                case ZUMBI:
                    mob = new Xzumbi();
                    break;
                case ESQUELETO:
                    mob = new Xesqueleto();
                    break;
                case DEMON:
                    mob = new Xdemon();
                    break;
                case ESQUELETO2:
                    mob = new Xesqueleto2();
                    break;
                case ZUMBI2:
                    mob = new Xzumbi2();
                    break;
                case OVELHABB:
                    mob = new XovelhaBebe();
                    break;
                case SLIME:
                    mob = new XSlime();
                    break;
                case MINISLIME:
                    mob = new XminiSlime();
                    break;
                case GOBLIN:
                    mob = new Xgoblin();
                    break;
                case SPIDER:
                    mob = new Xspider();
                    break;
                case MAXSLIME2:
                    mob = new XmaxSlime2();
                    break;
                case SLIME2:
                    mob = new XSlime2();
                    break;
                case MINISLIME2:
                    mob = new XminiSlime2();
                    break;
                case VACABB:
                    mob = new XvacaBebe();
                    break;
                case VACAL:
                    mob = new XvacaL();
                    break;
                case FRANGOBB:
                    mob = new XfrangoBebe();
                    break;
                case FRANGO2:
                    mob = new Xfrango2();
                    break;
                case FRANGO3:
                    mob = new Xfrango3();
                    break;
                case PORCOBB:
                    mob = new XporcoBebe();
                    break;
                case AVESTRUZ:
                    mob = new Xavestruz();
                    break;
                case AVESTRUZMOUNT:
                    mob = new Xavestruzmount();
                    break;
                case COELHO:
                    mob = new Xcoelho();
                    break;
                case COELHOBB:
                    mob = new XcoelhoBebe();
                    break;
                case BOSS1:
                    mob = new XBoss1();
                    break;
                case SACI:
                    mob = new XSaci();
                    break;
                case SNAKE1:
                    mob = new XSnake();
                    break;
                case SNAKE2:
                    mob = new XSnake2();
                    break;
                case SNAKE3:
                    mob = new XSnake3();
                    break;
                case BOSSLIME:
                    mob = new XBoss2();
                    break;
                case WEREWOLF:
                    mob = new XWereWolf();
                    break;
                case BOSSZOMBIE:
                    mob = new XBoss3();
                    break;
                case BOSSSKELETON:
                    mob = new XBoss4();
                    break;
                case AVESTRUZBB:
                    mob = new XAvestruzBebe();
                    break;
                case PIGMOUNT:
                    mob = new Xpigmount();
                    break;
                case ORC:
                    mob = new XOrc();
                    break;
                case LIZARD1:
                    mob = new XLizard();
                    break;
                case LIZARD2:
                    mob = new XLizard2();
                    break;
                case OGRE:
                    mob = new XBossOgre();
                    break;
                case SCORPION:
                    mob = new XScorpion();
                    break;
                case MUMMY:
                    mob = new XMummy();
                    break;
                case BIGSPIDER:
                    mob = new Xbigspider();
                    break;
                case ZUMBI3:
                    mob = new Xzumbi3();
                    break;
                case ZUMBI4:
                    mob = new Xzumbi4();
                    break;
                case ESQUELETO3:
                    mob = new Xesqueleto3();
                    break;
                case ESQUELETO4:
                    mob = new Xesqueleto4();
                    break;
                case MAGE:
                    mob = new XMage();
                    break;
                case LIZARDMOUNT:
                    mob = new Xlizardmount();
                    break;
                case SLIMEMAX3:
                    mob = new XSlimeMax3();
                    break;
                case SLIME3:
                    mob = new XSlime3();
                    break;
                case SLIMEMINI3:
                    mob = new XSlimeMini3();
                    break;
                case MAGE2:
                    mob = new XMage2();
                    break;
                case MAGE3:
                    mob = new XMage3();
                    break;
                case BOSSMAGE:
                    mob = new XBossMage();
                    break;
                case MINOTAUR:
                    mob = new XBossMinotaur();
                    break;
                case ORC2:
                    mob = new XOrc2();
                    break;
                case GOBLIN2:
                    mob = new Xgoblin2();
                    break;
                case OVELHASEMLA:
                    mob = new XovelhaNL();
                    break;
                case HELLSBEAST:
                    mob = new Xbeast();
                    break;
                case ORC3:
                    mob = new XOrc3();
                    break;
                case SCORPION2:
                    mob = new XScorpion2();
                    break;
                case BOSSMUMMY:
                    mob = new XBossMummy();
                    break;
                case OGRE2:
                    mob = new XBossOgre2();
                    break;
                case CURUPIRA:
                    mob = new XBossCurupira();
                    break;
                case COELHOPET:
                    mob = new XPetcoelho();
                    break;
                case LAVASLIME:
                    mob = new XSlime4();
                    break;
                case WATERSLIME:
                    mob = new XSlime5();
                    break;
                case TNTSLIME:
                    mob = new XSlime6();
                    break;
                case CYCLOPE:
                    mob = new XBossCyclope();
                    break;
                case FROG:
                    mob = new Xfrog();
                    break;
                case LIZARDMOUNT2:
                    mob = new Xlizardmount2();
                    break;
                case SNAKE_VENOM:
                    mob = new XSnake4();
                    break;
                case TNTFROG:
                    mob = new XfrogTnt();
                    break;
                case FROG2:
                    mob = new Xfrog2();
                    break;
                // Unknown codes leave mob null, and the null check below then skips direction and
                // tipo. Callers must handle a null return.
                default:
                    mob = null;
                    break;
            }
        }
        // The direction is drawn with a 0.5 split, so -1 and 1 are about equally likely.
        if (mob != null) {
            // direção inicial sorteada
            if ((float) Math.random() < 0.5) {
                mob.dir = 1;
            } else {
                mob.dir = -1;
            }
            // Assigned after construction, so the returned mob always carries the requested code.
            // This is how the four birds sharing XBird keep distinct codes.
            mob.tipo = TIPO;
        }
        return mob;
    }

    /**
     * Height used when aiming a projectile at a mob of this type. Unlisted codes fall through to
     * 4.0, and this includes zombies, skeletons, DEMON, MUMMY, SACI and all humans.
     */
    public static float getAlturaParaProjetil(int tipo) {
        switch (tipo) {
            case OVELHA:
                return 2.28f;
            case VACA:
                return 2.71f;
            case FRANGO:
                return 1.42f;
            case PORCO:
                return 1.2f;
            case VACABB:
                return 1;
            case VACAL:
                return 2.71f;
            case BIGSPIDER:
                return 1.42f;
            case BIRD1:
            case BIRD2:
            case BIRD3:
            case BIRD4:
                return 1;
            case OVELHABB:
                return 1;
            case SLIME:
                return 1.2f;
            case MINISLIME:
                return 1;
            case GOBLIN:
                return 2.28f;
            case SPIDER:
                return 1;
            case MAXSLIME2:
                return 2.28f;
            case SLIME2:
                return 1.2f;
            case MINISLIME2:
                return 1;
            case FRANGOBB:
                return 1;
            case FRANGO2:
            case FRANGO3:
                return 1.42f;
            case PORCOBB:
                return 1;
            case AVESTRUZ:
            case AVESTRUZMOUNT:
                return 4.85f;
            case COELHO:
            case COELHOBB:
                return 1;
            case BOSS1:
                return 8.2f;
            case SNAKE1:
            case SNAKE2:
            case SNAKE3:
                return 1.0f;
            case BOSSLIME:
                return 7.0f;
            case WEREWOLF:
                return 10.0f;
            case BOSSZOMBIE:
                return 8.0f;
            case BOSSSKELETON:
                return 8.2f;
            case AVESTRUZBB:
                return 1.42f;
            case PIGMOUNT:
                return 1.2f;
            case ORC:
                return 3.57f;
            case LIZARD1:
            case LIZARD2:
                return 1.85f;
            case OGRE:
                return 7.0f;
            case SCORPION:
                return 1.85f;
            case MAGE:
                return 3.14f;
            case LIZARDMOUNT:
                return 1.85f;
            case SLIMEMAX3:
                return 2.28f;
            case SLIME3:
                return 1.2f;
            case SLIMEMINI3:
                return 1.0f;
            case MAGE2:
            case MAGE3:
                return 3.14f;
            case BOSSMAGE:
                return 8.0f;
            case MINOTAUR:
                return 7.0f;
            case ORC2:
                return 3.57f;
            case GOBLIN2:
            case OVELHASEMLA:
            case HELLSBEAST:
                return 2.28f;
            case ORC3:
                return 3.57f;
            case SCORPION2:
                return 1.85f;
            case BOSSMUMMY:
                return 8.5f;
            case CURUPIRA:
                return 5.0f;
            case COELHOPET:
                return 1.0f;
            case LAVASLIME:
            case WATERSLIME:
            case TNTSLIME:
                return 2.28f;
            case CYCLOPE:
                return 10.0f;
            case FROG:
            case TNTFROG:
            case FROG2:
                return 1.0f;
            case LIZARDMOUNT2:
                return 1.85f;
            case SNAKE_VENOM:
                return 1.0f;
        }
        // Default height for every code without a case above.
        return 4.0f;
    }


    /**
     * Writes a pair of sprite sheet coordinates for the type into the shared bodyAux array and
     * returns that same array. Every call overwrites it, and so does getLCBodyOutros, so a caller
     * must read both values before the next call. Unlisted codes, such as SACI and humans, get the
     * default pair.
     */
    public static int[] getLCBody(int tipo) {
        switch (tipo) {
            case VACABB:
                bodyAux[0] = 1;
                bodyAux[1] = 12;
                break;
            case VACAL:
                bodyAux[0] = 0;
                bodyAux[1] = 12;
                break;
            case BIRD4:
                bodyAux[0] = 7;
                bodyAux[1] = 31;
                break;
            case BIRD3:
                bodyAux[0] = 5;
                bodyAux[1] = 31;
                break;
            case BIRD2:
                bodyAux[0] = 3;
                bodyAux[1] = 31;
                break;
            case BIRD1:
                bodyAux[0] = 1;
                bodyAux[1] = 31;
                break;
            case OVELHA:
                bodyAux[0] = 2;
                bodyAux[1] = 12;
                break;
            case VACA:
                bodyAux[0] = 0;
                bodyAux[1] = 12;
                break;
            case FRANGO:
                bodyAux[0] = 4;
                bodyAux[1] = 12;
                break;
            case PORCO:
                bodyAux[0] = 6;
                bodyAux[1] = 12;
                break;
            case ZUMBI:
                bodyAux[0] = 1;
                bodyAux[1] = 15;
                break;
            case ESQUELETO:
                bodyAux[0] = 3;
                bodyAux[1] = 15;
                break;
            case DEMON:
                bodyAux[0] = 9;
                bodyAux[1] = 15;
                break;
            case ESQUELETO2:
                bodyAux[0] = 7;
                bodyAux[1] = 15;
                break;
            case ZUMBI2:
                bodyAux[0] = 5;
                bodyAux[1] = 15;
                break;
            case OVELHABB:
                bodyAux[0] = 3;
                bodyAux[1] = 12;
                break;
            case SLIME:
                bodyAux[0] = 11;
                bodyAux[1] = 15;
                break;
            case MINISLIME:
                bodyAux[0] = 11;
                bodyAux[1] = 12;
                break;
            case GOBLIN:
                bodyAux[0] = 15;
                bodyAux[1] = 18;
                break;
            case SPIDER:
                bodyAux[0] = 15;
                bodyAux[1] = 12;
                break;
            case MAXSLIME2:
                bodyAux[0] = 13;
                bodyAux[1] = 15;
                break;
            case SLIME2:
                bodyAux[0] = 13;
                bodyAux[1] = 12;
                break;
            case MINISLIME2:
                bodyAux[0] = 13;
                bodyAux[1] = 9;
                break;
            case FRANGOBB:
                bodyAux[0] = 5;
                bodyAux[1] = 12;
                break;
            case FRANGO2:
                bodyAux[0] = 4;
                bodyAux[1] = 12;
                break;
            case FRANGO3:
                bodyAux[0] = 4;
                bodyAux[1] = 12;
                break;
            case PORCOBB:
                bodyAux[0] = 7;
                bodyAux[1] = 12;
                break;
            case AVESTRUZ:
            case AVESTRUZMOUNT:
                bodyAux[0] = 0;
                bodyAux[1] = 4;
                break;
            case COELHO:
                bodyAux[0] = 8;
                bodyAux[1] = 12;
                break;
            case COELHOBB:
                bodyAux[0] = 9;
                bodyAux[1] = 12;
                break;
            case BOSS1:
                bodyAux[0] = 16;
                bodyAux[1] = 6;
                break;
            case SNAKE1:
                bodyAux[0] = 11;
                bodyAux[1] = 2;
                break;
            case SNAKE2:
                bodyAux[0] = 13;
                bodyAux[1] = 2;
                break;
            case SNAKE3:
                bodyAux[0] = 15;
                bodyAux[1] = 2;
                break;
            case BOSSLIME:
                bodyAux[0] = 20;
                bodyAux[1] = 6;
                break;
            case WEREWOLF:
                bodyAux[0] = 16;
                bodyAux[1] = 14;
                break;
            case BOSSZOMBIE:
                bodyAux[0] = 24;
                bodyAux[1] = 6;
                break;
            case BOSSSKELETON:
                bodyAux[0] = 28;
                bodyAux[1] = 6;
                break;
            case AVESTRUZBB:
                bodyAux[0] = 4;
                bodyAux[1] = 3;
                break;
            case PIGMOUNT:
                bodyAux[0] = 6;
                bodyAux[1] = 12;
                break;
            case ORC:
                bodyAux[0] = 1;
                bodyAux[1] = 23;
                break;
            case LIZARD1:
                bodyAux[0] = 1;
                bodyAux[1] = 19;
                break;
            case LIZARD2:
                bodyAux[0] = 3;
                bodyAux[1] = 19;
                break;
            case OGRE:
                bodyAux[0] = 22;
                bodyAux[1] = 14;
                break;
            case SCORPION:
                bodyAux[0] = 5;
                bodyAux[1] = 19;
                break;
            case MUMMY:
                bodyAux[0] = 5;
                bodyAux[1] = 23;
                break;
            case BIGSPIDER:
                bodyAux[0] = 15;
                bodyAux[1] = 15;
                break;
            case ZUMBI3:
                bodyAux[0] = 1;
                bodyAux[1] = 26;
                break;
            case ZUMBI4:
                bodyAux[0] = 3;
                bodyAux[1] = 26;
                break;
            case ESQUELETO3:
                bodyAux[0] = 5;
                bodyAux[1] = 26;
                break;
            case ESQUELETO4:
                bodyAux[0] = 7;
                bodyAux[1] = 26;
                break;
            case MAGE:
                bodyAux[0] = 7;
                bodyAux[1] = 23;
                break;
            case LIZARDMOUNT:
                bodyAux[0] = 3;
                bodyAux[1] = 19;
                break;
            case SLIMEMAX3:
                bodyAux[0] = 13;
                bodyAux[1] = 24;
                break;
            case SLIME3:
                bodyAux[0] = 13;
                bodyAux[1] = 21;
                break;
            case SLIMEMINI3:
                bodyAux[0] = 13;
                bodyAux[1] = 18;
                break;
            case MAGE2:
                bodyAux[0] = 11;
                bodyAux[1] = 23;
                break;
            case MAGE3:
                bodyAux[0] = 9;
                bodyAux[1] = 23;
                break;
            case BOSSMAGE:
                bodyAux[0] = 24;
                bodyAux[1] = 14;
                break;
            case MINOTAUR:
                bodyAux[0] = 30;
                bodyAux[1] = 14;
                break;
            case ORC2:
                bodyAux[0] = 3;
                bodyAux[1] = 23;
                break;
            case GOBLIN2:
                bodyAux[0] = 15;
                bodyAux[1] = 21;
                break;
            case OVELHASEMLA:
                bodyAux[0] = 2;
                bodyAux[1] = 12;
                break;
            case HELLSBEAST:
                bodyAux[0] = 9;
                bodyAux[1] = 18;
                break;
            case ORC3:
                bodyAux[0] = 11;
                bodyAux[1] = 18;
                break;
            case SCORPION2:
                bodyAux[0] = 7;
                bodyAux[1] = 27;
                break;
            case BOSSMUMMY:
                bodyAux[0] = 30;
                bodyAux[1] = 22;
                break;
            case OGRE2:
                bodyAux[0] = 22;
                bodyAux[1] = 22;
                break;
            case CURUPIRA:
                bodyAux[0] = 26;
                bodyAux[1] = 22;
                break;
            case COELHOPET:
                bodyAux[0] = 8;
                bodyAux[1] = 12;
                break;
            case LAVASLIME:
                bodyAux[0] = 11;
                bodyAux[1] = 26;
                break;
            case WATERSLIME:
                bodyAux[0] = 9;
                bodyAux[1] = 30;
                break;
            case TNTSLIME:
                bodyAux[0] = 11;
                bodyAux[1] = 30;
                break;
            case CYCLOPE:
                bodyAux[0] = 16;
                bodyAux[1] = 24;
                break;
            case FROG:
                bodyAux[0] = 2;
                bodyAux[1] = 28;
                break;
            case LIZARDMOUNT2:
                bodyAux[0] = 1;
                bodyAux[1] = 19;
                break;
            case SNAKE_VENOM:
                bodyAux[0] = 14;
                bodyAux[1] = 29;
                break;
            case TNTFROG:
                bodyAux[0] = 12;
                bodyAux[1] = 27;
                break;
            case FROG2:
                bodyAux[0] = 12;
                bodyAux[1] = 30;
                break;
            // Fallback pair for any code without its own case.
            default:
                bodyAux[0] = 14;
                bodyAux[1] = 3;
                break;
        }
        return bodyAux;
    }

    /**
     * Two-element buffer shared by getLCBody and getLCBodyOutros. It is declared after its first
     * use, but as a static field it is initialised when the class loads, before any method runs.
     */
    private static int[] bodyAux = new int[2];

    /**
     * Variant of getLCBody for codes outside the mob table. It starts from (-1, -1), so a code
     * that matches nothing comes back as that pair. The checks are independent ifs, not else-ifs,
     * so when more than one matches, the last one applied wins.
     */
    public static int[] getLCBodyOutros(int tipo) {
        // Both entries are reset first because the buffer still holds the previous call's pair.
        // Without the reset, a miss would return stale coordinates.
        bodyAux[0] = -1;
        bodyAux[1] = -1;

        if (tipo == 532) {
            bodyAux[0] = 11;
            bodyAux[1] = 12;
        }
        if (tipo == 448) {
            bodyAux[0] = 10;
            bodyAux[1] = 9;
        }
        if (tipo == 83) {
            bodyAux[0] = 10;
            bodyAux[1] = 9;
        }
        if (tipo == 521) {
            bodyAux[0] = 15;
            bodyAux[1] = 9;
        }
        // The group tests from OtherTipos come after the literal codes, so they override any
        // literal match for the same code.
        if (OtherTipos.ehSlimeGarrafa(tipo, false)) {
            bodyAux[0] = 15;
            bodyAux[1] = 9;
        }
        if (tipo == 66) {
            bodyAux[0] = 11;
            bodyAux[1] = 8;
        }
        // The final check. A code that passes ehFlecha ends with this pair whatever matched
        // earlier.
        if (OtherTipos.ehFlecha(tipo)) {
            bodyAux[0] = 11;
            bodyAux[1] = 7;
        }

        return bodyAux;
    }

    /**
     * Returns the starting sprite column for the type. Codes with no case keep 0; these include
     * AVESTRUZ, AVESTRUZMOUNT, AVESTRUZBB, BOSS1, SACI and the first three snakes. Human codes
     * ignore the switch and get a computed column.
     */
    public static int getColunaInicial(int TIPO) {
        int amt = 0;

        switch (TIPO) {
            case BIRD1:
            case BIRD2:
            case BIRD3:
            case BIRD4:
                amt = 29;
                break;
            case OVELHA:
            case VACA:
            case FRANGO:
            case PORCO:
            case COELHO:
            case BOSSMUMMY:
            case OGRE2:
            case CURUPIRA:
            case CYCLOPE:
                amt = 8;
                break;
            case ZUMBI:
            case ESQUELETO:
            case DEMON:
            case ESQUELETO2:
            case ZUMBI2:
            case SLIME:
            case MAXSLIME2:
            case BIGSPIDER:
                amt = 13;
                break;
            case OVELHABB:
            case MINISLIME:
            case SPIDER:
            case SLIME2:
            case VACABB:
            case FRANGOBB:
            case PORCOBB:
            case COELHOBB:
                amt = 10;
                break;
            case GOBLIN:
            case LIZARD1:
            case LIZARD2:
            case SCORPION:
            case LIZARDMOUNT:
            case SLIMEMINI3:
            case HELLSBEAST:
            case ORC3:
                amt = 16;
                break;
            case MINISLIME2:
            case PIGMOUNT:
                amt = 7;
                break;
            case VACAL:
            case FRANGO2:
                amt = 6;
                break;
            case FRANGO3:
            case WEREWOLF:
            case OGRE:
            case BOSSMAGE:
            case MINOTAUR:
                amt = 4;
                break;
            case ORC:
            case MUMMY:
            case MAGE:
            case MAGE2:
            case MAGE3:
            case ORC2:
                amt = 21;
                break;
            case ZUMBI3:
            case ZUMBI4:
            case ESQUELETO3:
            case ESQUELETO4:
            case SCORPION2:
            case LAVASLIME:
                amt = 24;
                break;
            case SLIMEMAX3:
                amt = 22;
                break;
            case SLIME3:
            case GOBLIN2:
                amt = 19;
                break;
            case OVELHASEMLA:
            case COELHOPET:
            case FROG:
                amt = 27;
                break;
            case WATERSLIME:
            case TNTSLIME:
            case FROG2:
                amt = 28;
                break;
            case LIZARDMOUNT2:
                amt = 23;
                break;
            case SNAKE_VENOM:
                amt = 26;
                break;
            case TNTFROG:
                amt = 25;
                break;
            // Explicit 0 for unlisted codes, which the human branch below may still replace.
            default:
                amt = 0;
                break;
        }

        // humanos: coluna derivada do índice do humano
        if (ehHumano(TIPO)) {
            // Turns the code into a 0-based human index: -65 becomes 0 and -96 becomes 31.
            int init = TIPO + 65;
            init *= -1;
            // The column is (index mod 8) times 2, which yields 0..14 in steps of 2. Human sprites
            // are therefore laid out eight per row, two columns apart. For example, code -75 gives
            // index 10, 10 mod 8 = 2, so column 4.
            amt = (int) Math.floor(init % 8.0) * 2;
        }
        return amt;
    }

    /**
     * Returns the starting sprite row for the type, to be used with getColunaInicial. Unlisted
     * codes, such as BIRD1, VACA and AVESTRUZ, stay at row 0. Human codes replace the switch
     * result with a row computed from their index.
     */
    public static int getLinhaInicial(int TIPO) {
        int amt = 0;
        switch (TIPO) {
            case BIRD4:
                amt = 6;
                break;
            case BIRD3:
                amt = 4;
                break;
            case BIRD2:
                amt = 2;
                break;
            case OVELHA:
            case ESQUELETO:
            case OVELHABB:
            case AVESTRUZMOUNT:
            case LIZARD2:
            case ZUMBI4:
            case ORC2:
                amt = 2;
                break;
            case FRANGO:
            case ZUMBI2:
            case FRANGOBB:
            case FRANGO2:
            case FRANGO3:
            case MUMMY:
            case ESQUELETO3:
            case LIZARDMOUNT:
                amt = 4;
                break;
            case PORCO:
            case ESQUELETO2:
            case PORCOBB:
            case SCORPION:
            case ESQUELETO4:
            case MAGE:
                amt = 6;
                break;
            case DEMON:
            case COELHO:
            case COELHOBB:
            case BOSS1:
            case SACI:
            case WEREWOLF:
            case MAGE3:
            case HELLSBEAST:
            case SCORPION2:
            case WATERSLIME:
            case CYCLOPE:
                amt = 8;
                break;
            case SLIME:
            case MINISLIME:
            case SNAKE1:
            case BOSSLIME:
            case OGRE:
            case MAGE2:
            case ORC3:
            case OGRE2:
            case LAVASLIME:
            case TNTSLIME:
                amt = 10;
                break;
            case GOBLIN:
            case SPIDER:
            case SNAKE3:
            case BOSSSKELETON:
            case PIGMOUNT:
            case BIGSPIDER:
            case MINOTAUR:
            case GOBLIN2:
            case BOSSMUMMY:
            case LIZARDMOUNT2:
            case SNAKE_VENOM:
                amt = 14;
                break;
            case MAXSLIME2:
            case SLIME2:
            case MINISLIME2:
            case SNAKE2:
            case BOSSZOMBIE:
            case SLIMEMAX3:
            case SLIME3:
            case SLIMEMINI3:
            case BOSSMAGE:
            case CURUPIRA:
            case TNTFROG:
            case FROG2:
                amt = 12;
                break;
            case AVESTRUZBB:
            case COELHOPET:
                amt = 5;
                break;
            case FROG:
                amt = 3;
                break;
        }

        // humanos: linha derivada do índice do humano
        if (ehHumano(TIPO)) {
            // Same 0-based index as in getColunaInicial: the code plus 65, negated.
            int init = TIPO + 65;
            init *= -1;
            // The row is floor(index / 8) times 2, giving 0, 2, 4 or 6 for the 32 humans. For code
            // -75, index 10 gives floor(1.25) = 1, so row 2. With the column from getColunaInicial
            // that places it at column 4, row 2.
            amt = (int) Math.floor(init / 8.0) * 2;
        }
        return amt;
    }

    /**
     * Contact damage per type, with 0 for every unlisted code. The zero matters beyond damage,
     * because isAgressivo treats any code scoring 0 here as passive. Farm animals, birds, frogs,
     * SACI and humans are all 0, while AVESTRUZ has 3 and so counts as aggressive.
     */
    public static int getDano(int TIPO) {
        int amt = 0;
        switch (TIPO) {
            case ZUMBI:
                amt = 3;
                break;
            case ESQUELETO:
                amt = 4;
                break;
            case DEMON:
            case ESQUELETO2:
                amt = 8;
                break;
            case ZUMBI2:
                amt = 6;
                break;
            case AVESTRUZ:
                amt = 3;
                break;
            case BOSS1:
                amt = 32;
                break;
            case SNAKE_VENOM:
                amt = 8;
                break;
            case SLIME:
                amt = 2;
                break;
            case MINISLIME:
                amt = 1;
                break;
            case GOBLIN:
                amt = 6;
                break;
            case SPIDER:
            case MINISLIME2:
                amt = 3;
                break;
            case MAXSLIME2:
                amt = 7;
                break;
            case SLIME2:
                amt = 5;
                break;
            case SNAKE2:
            case SNAKE1:
                amt = 4;
                break;
            case SNAKE3:
                amt = 5;
                break;
            case BOSSLIME:
                amt = 16;
                break;
            case WEREWOLF:
                amt = 10;
                break;
            case BOSSZOMBIE:
                amt = 19;
                break;
            case BOSSSKELETON:
                amt = 23;
                break;
            case ORC:
                amt = 3;
                break;
            case LIZARD1:
            case LIZARD2:
            case MUMMY:
                amt = 8;
                break;
            case OGRE:
                amt = 20;
                break;
            case SCORPION:
                amt = 4;
                break;
            case BIGSPIDER:
                amt = 7;
                break;
            case ZUMBI3:
            case ESQUELETO3:
                amt = 6;
                break;
            case ZUMBI4:
                amt = 14;
                break;
            case ESQUELETO4:
                amt = 16;
                break;
            case MAGE:
                amt = 12;
                break;
            case SLIMEMAX3:
                amt = 7;
                break;
            case SLIME3:
                amt = 5;
                break;
            case SLIMEMINI3:
            case ORC2:
                amt = 3;
                break;
            case MAGE2:
            case MAGE3:
                amt = 12;
                break;
            case BOSSMAGE:
                amt = 23;
                break;
            case MINOTAUR:
                amt = 21;
                break;
            case GOBLIN2:
                amt = 6;
                break;
            case HELLSBEAST:
                amt = 12;
                break;
            case ORC3:
                amt = 3;
                break;
            case SCORPION2:
                amt = 8;
                break;
            case BOSSMUMMY:
                amt = 26;
                break;
            case OGRE2:
                amt = 30;
                break;
            case CURUPIRA:
                amt = 10;
                break;
            case LAVASLIME:
            case WATERSLIME:
            case TNTSLIME:
                amt = 6;
                break;
            case CYCLOPE:
                amt = 12;
                break;
        }
        return amt;
    }

    /**
     * Aggression is derived entirely from getDano. Giving a new hostile type a damage value is
     * what makes this return true.
     */
    public static boolean isAgressivo(int TIPO) {
        return getDano(TIPO) != 0;
    }

    /**
     * Attack style codes returned by getTipoAtaque. They are mutable statics, not constants, so
     * they cannot be switch case labels, and callers compare against the current values.
     */
    public static int CURUPIRA_BOSSATACK = 16;
    public static int MAGE_BOSSATACK = 10;
    public static int MUMMY_BOSSATACK = 15;
    public static int GOBLIN2_ATACK = 12;
    public static int SPIDER_ATACK = 13;
    public static int SCORPION_ATACK = 11;
    public static int MAGE_ATACK3 = 9;
    public static int MAGE_ATACK2 = 8;
    public static int MAGE_ATACK = 7;
    public static int MUMMY_ATACK = 6;
    public static int ORC3_ATACK = 14;
    public static int POUND_ATACK = 5;
    public static int FLAME_ATACK = 4;
    public static int JUMP_ATACK = 1;
    public static int TROW_ATACK = 2;
    /**
     * Has no initialiser, so Java gives it 0. This is the style getTipoAtaque returns for every
     * type without a special attack.
     */
    public static int NORMAL_ATACK;
    public static int ARROW_ATACK = 3;

    /**
     * Picks the attack style for a type by a sequence of if checks, returning on the first match.
     * Each type appears in only one check, so the order does not change any result. Types not
     * named anywhere, including zombies, DEMON and humans, get NORMAL_ATACK.
     */
    public static int getTipoAtaque(int tipo) {
        // All slime variants share the jumping attack, as do AVESTRUZ, BOSSLIME and HELLSBEAST.
        if (tipo == MobsValues.SLIME ||
                tipo == MobsValues.MINISLIME ||
                tipo == MobsValues.SPIDER ||
                tipo == MobsValues.MAXSLIME2 ||
                tipo == MobsValues.SLIME2 ||
                tipo == MobsValues.MINISLIME2 ||
                tipo == AVESTRUZ
                || tipo == BOSSLIME ||
                tipo == SLIME3 ||
                tipo == SLIMEMINI3 ||
                tipo == SLIMEMAX3 ||
                tipo == HELLSBEAST
                || tipo == LAVASLIME ||
                tipo == WATERSLIME ||
                tipo == TNTSLIME) {
            return JUMP_ATACK;
        }

        if (tipo == BIGSPIDER) {
            return SPIDER_ATACK;
        }
        if (tipo == SCORPION ||
                tipo == SCORPION2 ||
                tipo == SNAKE_VENOM) {
            return SCORPION_ATACK;
        }
        if (tipo == MobsValues.GOBLIN || tipo == MobsValues.ESQUELETO) {
            return TROW_ATACK;
        }

        if (tipo == MobsValues.GOBLIN2) {
            return GOBLIN2_ATACK;
        }

        // ORC and ORC2 share the arrow attack, while ORC3 has its own style code.
        if (tipo == MobsValues.ORC || tipo == ORC2) {
            return ARROW_ATACK;
        } else if (tipo == MobsValues.ORC3) {
            return ORC3_ATACK;
        }

        if (tipo == MobsValues.LIZARD1 || tipo == MobsValues.LIZARD2) {
            return FLAME_ATACK;
        }


        if (tipo == MobsValues.MUMMY) {
            return MUMMY_ATACK;
        }

        if (tipo == MobsValues.OGRE) {
            return POUND_ATACK;
        }
        if (tipo == OGRE2) {
            return POUND_ATACK;
        }
        if (tipo == MINOTAUR) {
            return POUND_ATACK;
        }
        if (tipo == CYCLOPE) {
            return POUND_ATACK;
        }


        if (tipo == MobsValues.MAGE) {
            return MAGE_ATACK;
        }

        if (tipo == MAGE2) {
            return MAGE_ATACK2;
        }
        if (tipo == MAGE3) {
            return MAGE_ATACK3;
        }

        if (tipo == BOSSMAGE) {
            return MAGE_BOSSATACK;
        }


        if (tipo == BOSSMUMMY) {
            return MUMMY_BOSSATACK;
        }

        if (tipo == CURUPIRA) {
            return CURUPIRA_BOSSATACK;
        }


        // Reached by every type that has no special attack.
        return NORMAL_ATACK;
    }

    /**
     * Coins dropped when a mob of this type dies. A chain of independent ifs sets the base amount;
     * no code appears in more than one of them, so their order does not matter. Unlisted types
     * give 0. Two multipliers follow: a config-dependent random factor of 2, 3 or 4, then a
     * doubling from the LUCK_COINS special item.
     */
    public static int getDinero(int TIPO) {
        int amt = 0;
        // Random amounts come from getRandomQuant, so under LUCK_LOOT the base is already doubled,
        // with a floor of 2, before the multipliers below apply.
        if (TIPO == MobsValues.SNAKE1 || TIPO == MobsValues.SNAKE2 || TIPO == MobsValues.SNAKE3) {
            amt = getRandomQuant(0, 2);
        }
        if (TIPO == MobsValues.MUMMY) {
            amt = getRandomQuant(0, 6);
        }
        if (TIPO == MobsValues.MAGE || TIPO == MAGE2 || TIPO == MAGE3) {
            amt = getRandomQuant(0, 12);
        }

        if (TIPO == MobsValues.SCORPION || TIPO == MobsValues.SCORPION2 || TIPO == SNAKE_VENOM) {
            amt = getRandomQuant(0, 6);
        }

        if (TIPO == MobsValues.OGRE) {
            amt = getRandomQuant(8, 16);
        }
        if (TIPO == OGRE2) {
            amt = getRandomQuant(12, 20);
        }
        if (TIPO == CURUPIRA) {
            amt = getRandomQuant(8, 16);
        }
        if (TIPO == MINOTAUR) {
            amt = getRandomQuant(16, 32);
        }
        if (TIPO == CYCLOPE) {
            amt = getRandomQuant(16, 32);
        }
        // Fixed amounts for WEREWOLF and the five named bosses, with no random draw.
        if (TIPO == MobsValues.WEREWOLF) {
            amt = 80;
        }
        if (TIPO == MobsValues.BOSS1) {
            amt = 120;
        }
        if (TIPO == MobsValues.BOSSLIME) {
            amt = 80;
        }
        if (TIPO == MobsValues.BOSSZOMBIE) {
            amt = 80;
        }
        if (TIPO == MobsValues.BOSSMUMMY) {
            amt = 80;
        }
        if (TIPO == MobsValues.BOSSSKELETON) {
            amt = 80;
        }
        if (TIPO == MobsValues.BOSSMAGE) {
            amt = 80;
        }
        if (TIPO == MobsValues.MAXSLIME2) {
            amt = getRandomQuant(0, 4);
        }
        if (TIPO == MobsValues.SLIME2) {
            amt = getRandomQuant(0, 3);
        }
        if (TIPO == MobsValues.SPIDER) {
            amt = getRandomQuant(0, 2);
        }
        if (TIPO == MobsValues.BIGSPIDER) {
            amt = getRandomQuant(0, 8);
        }
        if (TIPO == HELLSBEAST) {
            amt = getRandomQuant(2, 8);
        }
        if (TIPO == MobsValues.SLIME) {
            amt = getRandomQuant(0, 2);
        }
        if (TIPO == MobsValues.ESQUELETO) {
            amt = getRandomQuant(0, 3);
        }
        if (TIPO == MobsValues.GOBLIN) {
            amt = getRandomQuant(0, 4);
        }
        if (TIPO == GOBLIN2) {
            amt = getRandomQuant(2, 6);
        }
        if (TIPO == ORC || TIPO == ORC2 || TIPO == ORC3) {
            amt = getRandomQuant(2, 4);
        }
        if (TIPO == LIZARD1) {
            amt = getRandomQuant(2, 8);
        }
        if (TIPO == LIZARD2) {
            amt = getRandomQuant(2, 8);
        }
        if (TIPO == ESQUELETO2) {
            amt = getRandomQuant(0, 7);
        }
        if (TIPO == ZUMBI) {
            amt = getRandomQuant(0, 3);
        }
        if (TIPO == ZUMBI3 || TIPO == ZUMBI4 || TIPO == ESQUELETO3 || TIPO == ESQUELETO4) {
            amt = getRandomQuant(0, 7);

        }
        if (TIPO == ZUMBI2) {
            amt = getRandomQuant(0, 7);

        }
        if (TIPO == SLIMEMAX3) {
            amt = getRandomQuant(0, 7);

        }
        if (TIPO == SLIME3) {
            amt = getRandomQuant(0, 7);

        }
        if (TIPO == SLIMEMINI3) {
            amt = getRandomQuant(0, 7);

        }
        if (TIPO == TNTSLIME || TIPO == WATERSLIME || TIPO == LAVASLIME) {
            amt = getRandomQuant(0, 7);

        }

        // Both flags must be set. Then one draw picks the factor: r up to 0.15 gives x4 (15%), r
        // of 0.8 or more gives x3 (20%), and the rest give x2 (65%). For example, a WEREWOLF's 80
        // with r = 0.1 becomes 320.
        if (GameConfigs.ehtop) {
            if (GameConfigs.PRO_MORECOINS) {
                float r = (float) Math.random();
                if (r <= 0.15) {
                    amt = 4 * amt;
                } else if (r >= 0.8) {
                    amt = 3 * amt;
                } else {
                    amt = 2 * amt;
                }
            }
        }
        // Applied last, so it stacks with the factor above: the WEREWOLF example of 320 becomes
        // 640. A base of 0 stays 0 under every multiplier.
        if (SpecialItems.hasItem(SpecialItems.LUCK_COINS)) {
            return amt * 2;
        }
        return amt;
    }


    /**
     * The four rideable codes. Each has its own constant, separate from the ordinary animal code
     * for AVESTRUZ and PIGMOUNT.
     */
    public static boolean ehMontaria(int TIPO) {
        return TIPO == AVESTRUZMOUNT ||
                TIPO == LIZARDMOUNT ||
                TIPO == PIGMOUNT ||
                TIPO == LIZARDMOUNT2;
    }

    /**
     * Every type takes fire damage except these four, and humans and animals are included in that
     * default.
     */
    public static boolean recebeDanoFogo(int tipo) {
        return tipo != DEMON &&
                tipo != MobsValues.BOSS1 &&
                tipo != HELLSBEAST && tipo != LAVASLIME;
    }

    public static boolean ehFrog(int tipo) {
        return tipo == FROG ||
                tipo == FROG2 ||
                tipo == TNTFROG;
    }

    public static boolean ehPET(int TIPO) {
        return TIPO == COELHOPET;
    }

    /**
     * Farm and passive creature codes, including mounts, frogs and the pet rabbit. Birds and SACI
     * are not in the list, so they return false.
     */
    public static boolean ehAnimal(int TIPO) {
        switch (TIPO) {
            case OVELHA:
            case VACA:
            case FRANGO:
            case PORCO:
            case OVELHABB:
            case LIZARDMOUNT:
            case OVELHASEMLA:
            case COELHOPET:
            case VACABB:
            case VACAL:
            case AVESTRUZBB:
            case PIGMOUNT:
            case FROG:
            case LIZARDMOUNT2:
            case TNTFROG:
            case FROG2:
            case FRANGOBB:
            case FRANGO2:
            case FRANGO3:
            case PORCOBB:
            case AVESTRUZ:
            case AVESTRUZMOUNT:
            case COELHO:
            case COELHOBB:
                return true;
        }
        return false;
    }

    /**
     * Exactly the six baby codes that getAdulto grows.
     */
    public static boolean ehFilhote(int TIPO) {
        switch (TIPO) {
            case OVELHABB:
            case VACABB:
            case FRANGOBB:
            case PORCOBB:
            case COELHOBB:
            case AVESTRUZBB:
                return true;
            default:
                return false;
        }
    }

    public static boolean ehBird(int TIPO) {
        return TIPO == BIRD1 ||
                TIPO == BIRD2 ||
                TIPO == BIRD3 ||
                TIPO == BIRD4;
    }

    /**
     * Damage reduction per type. Only undead tiers, BOSS1, WEREWOLF and the two goblins have any;
     * every other code returns 0.
     */
    public static int getProtection(int id_mob) {
        switch (id_mob) {
            case DEMON:
            case ZUMBI3:
            case ZUMBI4:
            case ESQUELETO3:
            case ESQUELETO4:
                return 6;
            case ZUMBI2:
            case ESQUELETO2:
                return 4;
            case BOSS1:
                return 12;
            case WEREWOLF:
                return 8;
            case GOBLIN:
            case GOBLIN2:
                return 1;
        }
        return 0;
    }

    /**
     * XP awarded per kill, in tiers that rise from 1 for MINISLIME to 256 for BOSS1. Unlisted
     * codes, including farm animals, give 0.
     */
    public static int getXP(int id_mob) {
        int amt = 0;
        switch (id_mob) {
            case MINISLIME:
                amt = 1;
                break;
            case SLIME:
                amt = 2;
                break;
            case SPIDER:
            case SNAKE1:
            case SNAKE2:
            case SNAKE3:
                amt = 3;
                break;
            case ZUMBI:
            case MINISLIME2:
            case ORC:
            case LIZARD1:
            case LIZARD2:
            case SCORPION:
            case SLIMEMINI3:
            case ORC3:
            case WATERSLIME:
            case SNAKE_VENOM:
                amt = 4;
                break;
            case ESQUELETO:
            case MUMMY:
            case ORC2:
            case SCORPION2:
                amt = 6;
                break;
            case GOBLIN:
            case SLIME2:
            case SLIME3:
            case GOBLIN2:
            case LAVASLIME:
            case TNTSLIME:
                amt = 8;
                break;
            case MAGE:
            case MAGE2:
            case MAGE3:
                amt = 12;
                break;
            case MAXSLIME2:
            case BIGSPIDER:
            case SLIMEMAX3:
                amt = 16;
                break;
            case ZUMBI2:
                amt = 26;
                break;
            case ESQUELETO2:
            case OGRE:
            case ZUMBI3:
            case ZUMBI4:
            case ESQUELETO3:
            case ESQUELETO4:
            case CURUPIRA:
                amt = 32;
                break;
            case DEMON:
            case WEREWOLF:
            case MINOTAUR:
            case HELLSBEAST:
                amt = 66;
                break;
            case OGRE2:
            case CYCLOPE:
                amt = 80;
                break;
            case BOSSLIME:
            case BOSSZOMBIE:
            case BOSSSKELETON:
            case BOSSMAGE:
            case BOSSMUMMY:
                amt = 128;
                break;
            case BOSS1:
                amt = 256;
                break;
            default:
                amt = 0;
                break;
        }
        // The LUCK_XP item doubles the tier value, so BOSS1 gives 512. Zero stays zero.
        if (SpecialItems.hasItem(SpecialItems.LUCK_XP)) {
            return amt * 2;
        }
        return amt;
    }

    /**
     * Fills the shared lootAuxes buffer with up to maxLoots drops for the type and returns it. All
     * slots are cleared first. Then at most one branch matches the code, and it calls setItem once
     * or twice, each call taking the first free slot. No branch adds more than two drops. Unlisted
     * types return the buffer with every slot's tipo at 0.
     */
    public static LootAux[] getLoot(int TIPO) {
        // Extra quantity added to drops whose amount is fixed rather than drawn, for example the 1
        // + fix rabbit drop and the 2 + fix chicken drop. Drawn amounts get their own LUCK_LOOT
        // doubling inside getRandomQuant.
        final int fix = (SpecialItems.hasItem(SpecialItems.LUCK_LOOT) ? 2 : 0);
        // Slots are reused between calls. Resetting tipo to 0 is what marks each one free for
        // setItem, and without it the previous mob's drops would stay in the result.
        for (int i = 0; i < maxLoots; i++) {
            if (lootAuxes[i] == null) {
                lootAuxes[i] = new LootAux();
            }
            lootAuxes[i].tipo = 0;
        }

        if (TIPO == MobsValues.SLIME) {
            // The chance to drop anything depends on an achievement flag. With it set, the roll
            // must reach 0.9 (10%); otherwise 0.3 is enough (70%).
            if ((float) Math.random() >= (Achievements.jaFezO(121) ? 0.9f : 0.3f)) {
                float fire = (float) Math.random();
                if (fire <= 0.2) {
                    setItem(false, 454, getRandomQuant(0, 2));
                } else if (fire <= 0.25) {
                    setItem(false, 459, getRandomQuant(1, 4));
                }
                // This is an independent if, but its range (fire of 0.8 or more) cannot overlap
                // the two ranges above, so a slime drops at most one item.
                if (fire >= 0.8) {
                    setItem(false, 457, getRandomQuant(0, 2));
                }
            }

        }

        // Always drops the same item. A 10% roll raises the quantity range from 0..2 to 2..4. A
        // drawn 0 adds no drop, because setItem skips a zero quantity.
        if (TIPO == MobsValues.MINISLIME) {
            float fire = (float) Math.random();
            if (fire <= 0.1) {
                setItem(false, 124, getRandomQuant(2, 4));
            } else {
                setItem(false, 124, getRandomQuant(0, 2));
            }
        }


        // Two independent rolls, so a mage can drop two items. The first roll (30%) picks one of
        // four items uniformly. The second (16%) gives an item chosen by mage variant.
        if (TIPO == MobsValues.MAGE || TIPO == MobsValues.MAGE3 || TIPO == MAGE2) {
            float fire = (float) Math.random();
            if (fire <= 0.30) {
                // Truncating a draw in [0, 4) gives 0..3, so each of the four ids has a 7.5%
                // overall chance.
                int v = (int) ((float) Math.random() * 4);
                if (v == 0) {
                    setItem(false, 287, 1);
                }
                if (v == 1) {
                    setItem(false, 288, 1);
                }
                if (v == 2) {
                    setItem(false, 289, 1);
                }
                if (v == 3) {
                    setItem(false, 290, 1);
                }
            }

            // The id starts at MAGE's value and is replaced for MAGE2 or MAGE3. That drop uses the
            // four-argument setItem with an explicit durability of 8 instead of the per-item
            // default.
            float fire2 = (float) Math.random();
            if (fire2 <= 0.16) {
                int index = 664;
                if (TIPO == MAGE3) {
                    index = 666;
                } else if (TIPO == MAGE2) {
                    index = 665;
                }
                setItem(false, index, 1, 8);
            }
        }

        // Two separate rolls, 35% and 25%, so both drops can happen together. The second is
        // flagged as a block and has a negative id.
        if (TIPO == MobsValues.MUMMY) {
            float fire = (float) Math.random();
            if (fire <= 0.35) {
                setItem(false, 94, getRandomQuant(0, 2));
            }
            fire = (float) Math.random();
            if (fire <= 0.25) {
                // The only mummy drop with the block flag set. The flag also changes the
                // durability looked up in the three-argument setItem.
                setItem(true, -76, getRandomQuant(2, 4));
            }
        }

        if (TIPO == MobsValues.OVELHA) {
            float fire = (float) Math.random();
            if (fire <= 0.7) {
                setItem(false, 94, getRandomQuant(4, 8));
            } else {
                setItem(false, 297, getRandomQuant(1, 2));
            }
        }
        if (TIPO == OVELHASEMLA) {
            setItem(false, 297, getRandomQuant(1, 2));
        }

        // One draw splits three ways: up to 0.05 gives the first item (5%), 0.05 to 0.1 gives the
        // second (5%), and the other 90% give a drawn quantity of a third item.
        if (TIPO == MobsValues.COELHO) {
            float fire = (float) Math.random();
            if (fire <= 0.1) {
                if (fire <= 0.05) {
                    setItem(false, 456, 1 + fix);
                } else {
                    setItem(false, 459, 1 + fix);
                }
            } else {
                setItem(false, 446, getRandomQuant(1, 2));
            }
        }

        if (TIPO == FROG) {
            setItem(false, 668, getRandomQuant(1, 2));
        }

        if (TIPO == FROG2) {
            setItem(false, 736, getRandomQuant(1, 2));
        }

        if (TIPO == MobsValues.AVESTRUZ) {
            setItem(false, 450, getRandomQuant(2, 4));
        }

        if (TIPO == MobsValues.VACA || TIPO == MobsValues.VACAL) {
            setItem(false, 23, getRandomQuant(3, 4));
        }

        // Shared by all three chicken variants: 30% a drawn amount, otherwise a fixed 2 + fix, so
        // 4 under LUCK_LOOT.
        if (TIPO == MobsValues.FRANGO || TIPO == MobsValues.FRANGO2 || TIPO == FRANGO3) {
            float fire = (float) Math.random();
            if (fire <= 0.3) {
                setItem(false, 358, getRandomQuant(2, 4));
            } else {
                setItem(false, 91, 2 + fix);
            }
        }

        if (TIPO == MobsValues.PORCO) {
            float fire = (float) Math.random();
            if (fire <= 0.1) {
                setItem(false, 456, getRandomQuant(0, 2));
            } else {
                setItem(false, 93, getRandomQuant(2, 4));
            }
        }

        if (TIPO == MobsValues.SPIDER || TIPO == MobsValues.BIGSPIDER) {
            setItem(false, 320, getRandomQuant(1, 4));
        }

        if (TIPO == MobsValues.ESQUELETO) {
            setItem(false, 66, getRandomQuant(2, 4));
        }
        // Checked before GOBLIN, but the two codes are distinct. The split is 20% for the first
        // item, 40% for the second, and 40% for a block drop.
        if (TIPO == MobsValues.GOBLIN2) {
            float fire = (float) Math.random();
            if (fire <= 0.2) {
                setItem(false, 366, getRandomQuant(2, 4));
            } else if (fire <= 0.6) {
                setItem(false, 320, getRandomQuant(1, 4));
            } else {
                setItem(true, 38, getRandomQuant(1, 4));
            }
        }
        // Up to 0.6 gives a block, and 0.6 to 0.7 gives one unit of a single item. The remaining
        // 30% makes a second draw, split 20/20/20/40 over four other items.
        if (TIPO == MobsValues.GOBLIN) {
            float fire = (float) Math.random();
            if (fire <= 0.7) {
                if (fire <= 0.6) {
                    setItem(true, 38, getRandomQuant(1, 4));
                } else {
                    setItem(false, 112, 1);
                }
            } else {
                float fire2 = (float) Math.random();
                if (fire2 <= 0.2) {
                    setItem(false, 459, getRandomQuant(1, 4));
                } else if (fire2 <= 0.4) {
                    setItem(false, 457, getRandomQuant(1, 4));
                } else if (fire2 <= 0.6) {
                    setItem(false, 77, getRandomQuant(1, 2));
                } else {
                    setItem(false, 358, getRandomQuant(1, 4));
                }
            }
        }

        if (TIPO == ESQUELETO2) {
            setItem(false, 66, getRandomQuant(4, 6));
        }
        // Named bosses always drop one unit of their own item. OGRE, OGRE2, CYCLOPE and MINOTAUR
        // add a 35% second drop.
        if (TIPO == BOSS1) {
            setItem(false, 519, 1);
        }
        if (TIPO == WEREWOLF) {
            setItem(false, 552, 1);
        }
        // The bonus drop passes an explicit durability of 4. The same pattern appears for OGRE2
        // and MINOTAUR.
        if (TIPO == OGRE) {
            setItem(false, 582, 1);
            float f = (float) Math.random();
            if (f <= 0.35) {
                setItem(false, 641, 1, 4);
            }
        }
        if (TIPO == BOSSLIME) {
            setItem(false, 553, 1);
        }
        if (TIPO == BOSSZOMBIE) {
            setItem(false, 555, 1);
        }
        if (TIPO == BOSSSKELETON) {
            setItem(false, 554, 1);
        }
        if (TIPO == BOSSMAGE) {
            setItem(false, 599, 1);
        }
        if (TIPO == BOSSMUMMY) {
            setItem(false, 622, 1);
        }
        if (TIPO == OGRE2) {
            setItem(false, 624, 1);
            float f = (float) Math.random();
            if (f <= 0.35) {
                setItem(false, 640, 1, 4);
            }
        }
        if (TIPO == CURUPIRA) {
            setItem(false, 628, 1);
        }
        if (TIPO == CYCLOPE) {
            setItem(false, 644, 1);
            float f = (float) Math.random();
            if (f <= 0.35) {
                setItem(false, 534, getRandomQuant(2, 4));
            }
        }
        if (TIPO == MINOTAUR) {
            setItem(false, 597, 1);
            float f = (float) Math.random();
            if (f <= 0.35) {
                setItem(false, 642, 1, 4);
            }
        }


        // Three nested rolls give these overall chances: 27% the first item (0.5 x 0.6 x 0.9), 3%
        // a second (0.5 x 0.6 x 0.1), 20% a third (0.5 x 0.4), 30% a larger drawn amount when fire
        // is 0.7 or more, and 20% a fourth item in between.
        if (TIPO == MobsValues.ZUMBI) {
            float fire = (float) Math.random();
            if (fire <= 0.5) {
                float fire2 = (float) Math.random();
                if (fire2 <= 0.6) {
                    float fire3 = (float) Math.random();
                    if (fire3 <= 0.9) {
                        setItem(false, 16, getRandomQuant(0, 1));
                    } else {
                        setItem(false, 77, getRandomQuant(0, 1));
                    }
                } else {
                    setItem(false, 458, getRandomQuant(0, 1));
                }
            } else {
                if (fire >= 0.7) {
                    setItem(false, 24, getRandomQuant(2, 8));
                } else {
                    setItem(false, 456, getRandomQuant(0, 4));
                }
            }
        }

        // Below 0.35 (35%) nothing drops. 0.6 or more (40%) drops a drawn amount. The band between
        // (25%) makes a further 20% roll, so about 5% of kills drop one random item from
        // getRandomMob.
        if (TIPO == MobsValues.ZUMBI2) {
            float fire = (float) Math.random();
            if (fire >= 0.35) {

                if (fire >= 0.6) {
                    setItem(false, 26, getRandomQuant(0, 4));
                } else {
                    float chance = (float) Math.random();
                    if (chance <= 0.2) {

                        // The id comes from the ten-way getRandomMob table. Its durability uses
                        // the three-argument default with the block flag false.
                        setItem(false, getRandomMob(), 1);
                    }
                }
            }
        }

        // Always drops something: 30%, 30% and 40% over three items, each in a drawn amount of
        // 1..4 that can come back as 1 or higher.
        if (TIPO == MobsValues.DEMON) {
            float fire = (float) Math.random();
            if (fire <= 0.3) {
                setItem(false, 533, getRandomQuant(1, 4));
            } else if (fire <= 0.6) {
                setItem(false, 534, getRandomQuant(1, 4));
            } else {
                setItem(false, 46, getRandomQuant(1, 4));
            }
        }
        // Returns the shared buffer itself. Unused slots keep tipo 0, and callers treat a slot as
        // a drop only when tipo is nonzero.
        return lootAuxes;
    }

    /**
     * Picks one of ten fixed ids with about equal chance by flooring a draw scaled to [0, 10). Any
     * value outside 0..9 falls to the default of 0.
     */
    private static int getRandomMob() {
        switch ((int) Math.floor((float) (Math.random() * 10.0))) {
            case 0:
                return 96;
            case 1:
                return 97;
            case 2:
                return 98;
            case 3:
                return -96;
            case 4:
                return 99;
            case 5:
                return -100;
            case 6:
                return -101;
            case 7:
                return -97;
            case 8:
                return -98;
            case 9:
                return -99;
            default:
                return 0;
        }
    }

    /**
     * Draws a drop quantity. With a 40% chance it returns min. Otherwise it draws f, returns min
     * again when f is 0.1 or less (another 6%), and in the remaining 54% returns ceil(f * max). So
     * the result is either min or a value from 1 to max. For (1, 4), f = 0.55 gives ceil(2.2) = 3.
     */
    private static int getRandomQuant(int min, int max) {
        int newNumber = min;
        // The first roll keeps min 40% of the time. Only the other 60% reach the scaled draw.
        if ((float) Math.random() >= 0.4f) {
            float f = (float) Math.random();
            if (!(f <= 0.1f)) {
                // Rounding up keeps the scaled result at least 1 whenever max is positive, since f
                // is above 0.1. A max of 0 gives 0.
                newNumber = (int) Math.ceil(f * max);
            }
        }

        // LUCK_LOOT doubles the quantity with a floor of 2. A drawn 0 therefore becomes 2, and a
        // drop that setItem would otherwise skip for a zero quantity goes ahead: for example, 3
        // becomes 6 and 0 becomes 2.
        if (SpecialItems.hasItem(SpecialItems.LUCK_LOOT)) {
            return Math.max(2, 2 * newNumber);
        }

        return newNumber;
    }


    /**
     * Convenience overload that takes the durability from OtherTipos.maxGastavel for this id and
     * block flag.
     */
    private static void setItem(boolean bloco, int id, int qnt) {
        setItem(bloco, id, qnt, OtherTipos.maxGastavel(id, bloco));
    }

    /**
     * Writes one drop into the first free slot of lootAuxes. It does nothing when the quantity is
     * 0 or every slot is already used. getLoot must have cleared the slots first, because a free
     * slot is recognised only by tipo being 0.
     */
    private static void setItem(boolean bloco, int id, int qnt, int dura) {

        int index = -1;
        // The scan stops at the first slot with tipo 0, so drops fill slots in call order, with no
        // gaps.
        for (int i = 0; i < maxLoots; i++) {
            if (lootAuxes[i].tipo == 0) {
                index = i;
                break;
            }
        }
        // Both cases drop silently. A zero quantity leaves the slot free for a later setItem in
        // the same getLoot call.
        if (qnt == 0 || index == -1) {
            return;
        }

        lootAuxes[index].ehBloco = bloco;
        lootAuxes[index].tipo = id;
        lootAuxes[index].quantidade = qnt;
        lootAuxes[index].durabilidade = dura;

    }

    /**
     * Offspring per breeding pair. Only the three chicken variants get 2; every other code, listed
     * or not, gets 1.
     */
    public static int maxFilhotesPorCasal(int TIPO) {
        if (TIPO == OVELHA) {
            return 1;
        }
        if (TIPO == VACA) {
            return 1;
        }
        if (TIPO == FRANGO) {
            return 2;
        } else if (TIPO == PORCO) {
            return 1;
        } else if (TIPO == VACAL) {
            return 1;
        } else if (TIPO == AVESTRUZ) {
            return 1;
        } else if (TIPO == COELHO) {
            return 1;
        } else if (TIPO == OVELHASEMLA) {
            return 1;
        } else if (TIPO == FRANGO2 || TIPO == FRANGO3) {
            return 2;
        }
        return 1;
    }

    /**
     * Pen capacity per animal type, returned as a float. Chickens allow 5, PORCO and COELHO allow
     * 4, the other listed animals allow 3, and any unlisted code falls to 4.
     */
    public static float maxMobsPorCercado(int TIPO) {

        if (TIPO == OVELHA) {
            return 3;
        }
        if (TIPO == VACA) {
            return 3;
        }
        if (TIPO == FRANGO) {
            return 5;
        } else if (TIPO == PORCO) {
            return 4;
        } else if (TIPO == VACAL) {
            return 3;
        } else if (TIPO == AVESTRUZ) {
            return 3;
        } else if (TIPO == COELHO) {
            return 4;
        } else if (TIPO == OVELHASEMLA) {
            return 3;
        } else if (TIPO == FRANGO2) {
            return 5;
        } else if (TIPO == FRANGO3) {
            return 5;
        }

        return 4;
    }

    /**
     * Each listed adult gets a distinct power of two (1, 2, 4, 8, 16, 32), so any set of them adds
     * up without overlap. VACAL and all other codes give 0.
     */
    public static int getOrdem(int TIPO) {
        if (TIPO == OVELHA) {
            return 1;
        }
        if (TIPO == VACA) {
            return 2;
        }
        if (TIPO == FRANGO) {
            return 4;
        } else if (TIPO == PORCO) {
            return 8;
        } else if (TIPO == VACAL) {
            return 0;
        } else if (TIPO == AVESTRUZ) {
            return 16;
        } else if (TIPO == COELHO) {
            return 32;
        }
        return 0;
    }

    /**
     * Per-type breeding factor, with chickens at 1.6, COELHO at 1.5, the cows at 0.9 and
     * everything else at 1.
     */
    public static float chanceExtraRepro(int TIPO) {
        if (TIPO == OVELHA) {
            return 1;
        }
        if (TIPO == VACA) {
            return 0.9f;
        }
        if (TIPO == FRANGO) {
            return 1.6f;
        } else if (TIPO == PORCO) {
            return 1.0f;
        } else if (TIPO == VACAL) {
            return 0.9f;
        } else if (TIPO == AVESTRUZ) {
            return 1;
        } else if (TIPO == COELHO) {
            return 1.5f;
        } else if (TIPO == OVELHASEMLA) {
            return 1;
        } else if (TIPO == FRANGO2 || TIPO == FRANGO3) {
            return 1.6f;
        }
        return 1;
    }

    /**
     * The same nine adult codes as temFilhote. Babies, mounts, the pet rabbit and every hostile
     * code return false.
     */
    public static boolean seReproduz(int TIPO) {
        if (TIPO == OVELHA) {
            return true;
        } else if (TIPO == VACA) {
            return true;
        } else if (TIPO == FRANGO) {
            return true;
        } else if (TIPO == PORCO) {
            return true;
        } else if (TIPO == VACAL) {
            return true;
        } else if (TIPO == AVESTRUZ) {
            return true;
        } else if (TIPO == COELHO) {
            return true;
        } else if (TIPO == OVELHASEMLA) {
            return true;
        } else if (TIPO == FRANGO2 || TIPO == FRANGO3) {
            return true;
        }
        return false;
    }

    /**
     * The same set as seReproduz. For each code here, getFilhote returns a baby code rather than
     * -1.
     */
    public static boolean temFilhote(int TIPO) {
        if (TIPO == OVELHA) {
            return true;
        } else if (TIPO == VACA) {
            return true;
        } else if (TIPO == FRANGO) {
            return true;
        } else if (TIPO == PORCO) {
            return true;
        } else if (TIPO == VACAL) {
            return true;
        } else if (TIPO == AVESTRUZ) {
            return true;
        } else if (TIPO == COELHO) {
            return true;
        } else if (TIPO == OVELHASEMLA) {
            return true;
        } else if (TIPO == FRANGO2 || TIPO == FRANGO3) {
            return true;
        }
        return false;
    }

    /**
     * Hay eaters: all listed animals except the three chickens, plus COELHOPET. Unlisted codes
     * return false.
     */
    public static boolean comeFeno(int TIPO) {
        if (TIPO == OVELHA) {
            return true;
        } else if (TIPO == VACA) {
            return true;
        } else if (TIPO == FRANGO) {
            return false;
        } else if (TIPO == PORCO) {
            return true;
        } else if (TIPO == VACAL) {
            return true;
        } else if (TIPO == AVESTRUZ) {
            return true;
        } else if (TIPO == COELHO) {
            return true;
        } else if (TIPO == OVELHASEMLA) {
            return true;
        } else if (TIPO == COELHOPET) {
            return true;
        } else if (TIPO == FRANGO2 || TIPO == FRANGO3) {
            return false;
        }
        return false;
    }

    /**
     * Seed eaters: the three chickens, COELHO and COELHOPET. The rabbits appear in both this and
     * comeFeno.
     */
    public static boolean comeSemente(int TIPO) {
        if (TIPO == OVELHA) {
            return false;
        } else if (TIPO == VACA) {
            return false;
        } else if (TIPO == FRANGO) {
            return true;
        } else if (TIPO == PORCO) {
            return false;
        } else if (TIPO == VACAL) {
            return false;
        } else if (TIPO == AVESTRUZ) {
            return false;
        } else if (TIPO == COELHO) {
            return true;
        } else if (TIPO == OVELHASEMLA) {
            return false;
        } else if (TIPO == COELHOPET) {
            return true;
        } else if (TIPO == FRANGO2 || TIPO == FRANGO3) {
            return true;
        }
        return false;
    }

    /**
     * Parent to baby mapping. Variant parents share the base baby: VACAL gives VACABB, OVELHASEMLA
     * gives OVELHABB, and FRANGO2 or FRANGO3 give FRANGOBB. Combined with getAdulto, a FRANGO3
     * pair's chick can grow into any chicken variant, and a VACAL calf grows into VACA.
     */
    public static int getFilhote(int TIPO) {
        if (TIPO == OVELHA) {
            return OVELHABB;
        } else if (TIPO == VACA) {
            return VACABB;
        } else if (TIPO == FRANGO) {
            return FRANGOBB;
        } else if (TIPO == PORCO) {
            return PORCOBB;
        } else if (TIPO == VACAL) {
            return VACABB;
        } else if (TIPO == AVESTRUZ) {
            return AVESTRUZBB;
        } else if (TIPO == COELHO) {
            return COELHOBB;
        } else if (TIPO == OVELHASEMLA) {
            return OVELHABB;
        } else if (TIPO == FRANGO2 || TIPO == FRANGO3) {
            return FRANGOBB;
        }
        return -1;
    }

    /**
     * All four zombie and all four skeleton codes. isZombie and isSkeleton together cover exactly
     * this set.
     */
    public static boolean setsOnFireByDay(int tipo) {
        return tipo == ZUMBI || tipo == ZUMBI2 || tipo == ZUMBI3 || tipo == ZUMBI4 || tipo == ESQUELETO3 || tipo == ESQUELETO4 || tipo == ESQUELETO || tipo == ESQUELETO2;
    }

    public static boolean isSkeleton(int tipo) {
        return tipo == ESQUELETO || tipo == ESQUELETO2 || tipo == ESQUELETO3 || tipo == ESQUELETO4;
    }

    /**
     * Twelve large-sprite codes: the bosses, OGRE, WEREWOLF and the other named giants.
     */
    public static boolean ehSpriteGrande(int tipo) {
        switch (tipo) {
            case CYCLOPE:
            case BOSSMAGE:
            case CURUPIRA:
            case MINOTAUR:
            case BOSSSKELETON:
            case OGRE2:
            case BOSS1:
            case OGRE:
            case BOSSMUMMY:
            case BOSSZOMBIE:
            case WEREWOLF:
            case BOSSLIME:
                return true;
        }
        return false;
    }

    /**
     * A subset of ehSpriteGrande: every code here also returns true there.
     */
    public static boolean ehSpriteGrandeSpecial(int tipo) {
        switch (tipo) {
            case OGRE2:
            case OGRE:
            case BOSSMUMMY:
            case MINOTAUR:
            case CURUPIRA:
            case CYCLOPE:
                return true;
        }
        return false;
    }

    /**
     * Picks an arrow item id by the current player level: level 2 or lower, level 4 or lower,
     * level 12 or lower, then everything above. For example, level 3 gives the second id.
     */
    public static int getFlecha() {
        if (ManejaXP.levelAtual <= 2) {
            return 359;
        }

        if (ManejaXP.levelAtual <= 4) {
            return 360;
        }

        if (ManejaXP.levelAtual <= 12) {
            return 361;
        }

        return 357;
    }

    /**
     * Weapon item per attacking type. ORC, ORC2 and CURUPIRA get ids that getFlecha also returns,
     * and any unlisted code gets the same id as ESQUELETO.
     */
    public static int getArmaAtaque(int tipo) {
        if (tipo == MobsValues.ESQUELETO) {
            return 66;
        }
        if (tipo == MobsValues.GOBLIN) {
            return 112;
        }
        if (tipo == MobsValues.ORC) {
            return 359;
        }
        if (tipo == MobsValues.ORC2) {
            return 360;
        }
        if (tipo == MobsValues.CURUPIRA) {
            return 357;
        }
        return 66;
    }

    /**
     * Maximum hearts per type, from 1 for birds to 300 for OGRE2 and CYCLOPE.
     */
    public static int getMaxCoracoes(int tipo) {
        switch (tipo) {
            case BIRD1:
            case BIRD2:
            case BIRD3:
            case BIRD4:
                return 1;
            case FRANGOBB:
                return 2;
            case AVESTRUZBB:
                return 3;
            case TNTFROG:
                return 4;
            case MINISLIME:
            case SNAKE2:
                return 5;
            case FRANGO:
            case OVELHABB:
            case MINISLIME2:
            case FRANGO2:
            case FRANGO3:
            case PORCOBB:
            case COELHOBB:
            case SNAKE1:
            case SLIMEMINI3:
            case FROG:
                return 6;
            case SNAKE3:
                return 7;
            case VACABB:
            case FROG2:
                return 8;
            case SLIME:
            case COELHO:
            case SACI:
            case COELHOPET:
                return 10;
            case OVELHA:
            case PORCO:
            case SPIDER:
            case SLIME2:
            case PIGMOUNT:
            case LIZARDMOUNT:
            case SLIME3:
            case OVELHASEMLA:
            case LIZARDMOUNT2:
            case SNAKE_VENOM:
                return 12;
            case VACA:
            case VACAL:
            case AVESTRUZ:
            case AVESTRUZMOUNT:
            case WATERSLIME:
            case TNTSLIME:
                return 16;
            case ZUMBI:
            case ESQUELETO:
            case GOBLIN:
            case MAXSLIME2:
                return 20;
            case BIGSPIDER:
                return 25;
            case ORC2:
                return 26;
            case ZUMBI2:
            case ESQUELETO2:
                return 30;
            case MUMMY:
            case MAGE:
            case MAGE2:
            case MAGE3:
            case HELLSBEAST:
            case SCORPION2:
                return 32;
            case ORC3:
                return 34;
            case LAVASLIME:
                return 36;
            case DEMON:
            case ZUMBI3:
            case ESQUELETO3:
                return 40;
            case ZUMBI4:
            case ESQUELETO4:
                return 60;
            case LIZARD1:
                return 64;
            case LIZARD2:
                return 80;
            case WEREWOLF:
                return 128;
            case BOSSLIME:
                return 164;
            case BOSSZOMBIE:
                return 180;
            case BOSSSKELETON:
            case OGRE:
            case MINOTAUR:
            case CURUPIRA:
                return 200;
            case BOSSMAGE:
                return 201;
            case BOSSMUMMY:
                return 220;
            case BOSS1:
                return 256;
            case OGRE2:
            case CYCLOPE:
                return 300;
        }
        // Default for every unlisted code, including humans, BOSSLIME's neighbours without a case,
        // and any new type until it is added.
        return 20;

    }


    /**
     * Light level assigned per type: 10 for base and late undead and the spiders, 14 for the
     * second undead tier, GOBLIN and MAXSLIME2, and 20 for everything else. The third check
     * repeats the first group's value for other codes.
     */
    public static int getMaxLuz(int tipo) {
        if (tipo == ESQUELETO || tipo == ZUMBI || tipo == SPIDER || tipo == BIGSPIDER) {
            return 10;
        }
        if (tipo == ZUMBI2 || tipo == ESQUELETO2 || tipo == GOBLIN || tipo == MAXSLIME2) {
            return 14;
        }
        if (tipo == ZUMBI3 || tipo == ZUMBI4 || tipo == ESQUELETO3 || tipo == ESQUELETO4) {
            return 10;
        }

        return 20;
    }

    /**
     * The three elemental slimes and TNTFROG. getMobCap caps all four at 1 through this test.
     */
    public static boolean slimeExplosivo(int tipo) {
        return tipo == TNTSLIME || tipo == WATERSLIME || tipo == LAVASLIME || tipo == TNTFROG;
    }

    /**
     * Truncating a draw in [0, 4) gives 0..3 with equal chance. 0 maps to BIRD1's value and 1..3
     * to BIRD2..BIRD4.
     */
    public static int getRandomBird() {
        int r = (int) (Math.random() * 4.0);
        if (r == 1) {
            return -12;
        }
        if (r == 2) {
            return -13;
        }
        if (r == 3) {
            return -14;
        }
        return -11;
    }

    /**
     * Uses a random non-negative int as the seed for getaHuman, so each call yields an independent
     * human code in -96..-65.
     */
    public static int getRandomHuman() {
        int rand = (int) (Math.random() * Integer.MAX_VALUE);
        return getaHuman(rand);
    }

    /**
     * The four zombie tiers. Zombie checks elsewhere in this file list the codes directly instead
     * of calling this method.
     */
    public static boolean isZombie(int tipo) {
        return tipo == ZUMBI ||
                tipo == ZUMBI2 ||
                tipo == ZUMBI3 ||
                tipo == ZUMBI4;
    }

    /**
     * Cap on how many mobs of a type may exist at once. The else-if chain checks specific codes
     * first, then the explosive group through slimeExplosivo. Anything else, including farm
     * animals and humans, gets 3.
     */
    public static int getMobCap(int tipo) {
        if (tipo == MobsValues.ESQUELETO ||
                tipo == MobsValues.ZUMBI) {
            return 4;
        } else if (tipo == MobsValues.LIZARD1
                || tipo == MobsValues.LIZARD2
                || tipo == MobsValues.SCORPION
                || tipo == MobsValues.SCORPION2) {
            return 2;
        } else if (tipo == SNAKE_VENOM) {
            return 1;
        } else if (tipo == MobsValues.MUMMY) {
            return 2;
        } else if (tipo == MobsValues.MAGE || tipo == MAGE2 || tipo == MAGE3) {
            return 2;
        } else if (tipo == MobsValues.OGRE) {
            return 1;
        } else if (tipo == OGRE2) {
            return 1;
        } else if (tipo == MobsValues.CURUPIRA) {
            return 1;
        } else if (tipo == MINOTAUR) {
            return 1;
        } else if (tipo == CYCLOPE) {
            return 1;
        } else if (tipo == MobsValues.SACI) {
            // Reached only by codes not named above. slimeExplosivo's four codes appear in no
            // earlier branch, so all of them get 1.
            return 1;
        } else if (slimeExplosivo(tipo)) {
            return 1;
        } else {
            return 3;
        }
    }
}
