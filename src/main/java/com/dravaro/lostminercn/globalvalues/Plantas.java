/*
 * Static lookup tables keyed by the int plant codes declared below. For each code they give the
 * stage it grows into, its previous stage, the hits needed to break it, its sprite column, row and
 * texture number, the amount it yields, and several category tests. No state is kept here;
 * getNSocos reads GameConfigs and the MRenderer.CRIATIVO flag, while crescida and getRand draw
 * from Math.random(). The tables must agree with each other: podeCrescer is true for exactly the
 * codes crescida grows, and plantaFraca is true for exactly the declared codes avisaCurupira
 * rejects.
 */
package com.dravaro.lostminercn.globalvalues;

import com.dravaro.lostminercn.game.MRenderer;

//Classe auxiliar que conta como plantas se comportam


public class Plantas {

    /**
     * Each family's stages use consecutive codes, and getDownTipo depends on that for ARB1, ARB2,
     * DAFODILS and BLUEBERRY (for example BLUEBERRY 28 minus 1 is BLUEBERRYSAPLING 27), so
     * renumbering changes its results. The gaps between families hold no codes, and every method
     * below returns 0, -1 or false for them.
     */
    public static final int INGAMESAPLING1 = 1, ARV1 = 2, ARV2 = 3, ARV3 = 4, ARV4 = 5, ARBINGAMESAPLING = 6, ARB1 = 7, ARB2 = 8,
        DAFODILSSAPLING = 9, DAFODILS = 10, ARVWETSAPLING = 11, ARVWET = 12, TRIGO0 = 16, TRIGO1 = 17, TRIGO2 = 18, TRIGO3 = 19, TUNDRASAPLING1 = 20,
        TUNDRA1 = 21, TUNDRA2 = 22, TUNDRA3 = 23, BRAZILWOODSAPLING = 24, BRAZILWOOD = 25, BRAZILWOOD2 = 26, BLUEBERRYSAPLING = 27, BLUEBERRY = 28,
        CACTUSSAPLING = 29, CACTUS = 30, FORESTSAPLING1 = 31, FOREST1 = 32, FOREST2 = 33, FOREST3 = 34, FOREST4 = 35, CENOURA0 = 40, CENOURA1 = 41, CENOURA2 = 42,
        BATATA0 = 50, BATATA1 = 51, BATATA2 = 52, ALFACE0 = 60, ALFACE1 = 61, CEBOLA0 = 70, CEBOLA1 = 71, CEBOLA2 = 72,
        CANA0 = 80, CANA1 = 81, CANA2 = 82, CANA2B = 83, COGUA = 90, COGUAF = 91, COGUB = 92,
        COGUBF = 93, COGUC = 94, COGUCF = 95, TOMATESUPORTE = 100, TOMATE0 = 101, TOMATE1 = 102, TOMATE2 = 103, TOMATE3 = 104;

    /**
     * True only for the four FOREST grown stages; their saplings and every other code give false.
     */
    public static boolean arvorederubber(int TIPO){

        if(TIPO == Plantas.FOREST1 || TIPO == Plantas.FOREST2 || TIPO == Plantas.FOREST3 || TIPO == Plantas.FOREST4)return true;

        return false;
    }

    /**
     * True for the grown tree stages (ARV1-4, BRAZILWOOD, BRAZILWOOD2, ARVWET, TUNDRA1-3,
     * FOREST1-4), and false for saplings, shrubs, crops and unknown codes.
     */
    public static boolean avisaCurupira(int TIPO){
        if(TIPO == Plantas.ARV1 || TIPO == Plantas.ARV2 || TIPO == Plantas.ARV3 || TIPO == Plantas.ARV4) return true;

        if(TIPO == Plantas.BRAZILWOOD || TIPO == Plantas.BRAZILWOOD2 || TIPO == Plantas.ARVWET || TIPO == Plantas.TUNDRA1 ||
           TIPO == Plantas.TUNDRA2 || TIPO == Plantas.TUNDRA3 || TIPO == Plantas.FOREST1 || TIPO == Plantas.FOREST2 || TIPO == Plantas.FOREST3 || TIPO == Plantas.FOREST4)
            return true;

        return false;
    }

    /**
     * Returns the stage a code grows into in one step, so multi-stage crops jump straight to their
     * last stage (TRIGO0 gives TRIGO3). Codes that cannot grow, including final stages and
     * TOMATESUPORTE, give 0.
     */
    public static int crescida(int TIPO){
        switch(TIPO){
            case Plantas.INGAMESAPLING1:
                // Math.random() is below 1, so r is always 0 to 3 and one inner case always
                // returns; control never falls through into the ARBINGAMESAPLING case.
                int r = (int)(Math.random()*4);
                switch(r){
                    case 0:
                        return Plantas.ARV1;
                    case 1:
                        return Plantas.ARV2;
                    case 2:
                        return Plantas.ARV3;
                    case 3:
                        return Plantas.ARV4;
                }
            // ARB1 also grows into ARB2, so an ARBINGAMESAPLING skips ARB1 entirely.
            case Plantas.ARBINGAMESAPLING:
            case Plantas.ARB1:
                return Plantas.ARB2;
            case Plantas.DAFODILSSAPLING:
                return Plantas.DAFODILS;
            case Plantas.ARVWETSAPLING:
                return Plantas.ARVWET;
            case Plantas.TRIGO0:
            case Plantas.TRIGO1:
            case Plantas.TRIGO2:
                return Plantas.TRIGO3;
            case Plantas.TUNDRASAPLING1:
                // The 0.33 and 0.66 cut-offs give TUNDRA1 and TUNDRA2 about 33% each and TUNDRA3
                // the remaining 34%.
                float f = (float)Math.random();
                if(f < 0.33f) return Plantas.TUNDRA1;
                if(f < 0.66f) return Plantas.TUNDRA2;
                return Plantas.TUNDRA3;
            case Plantas.BRAZILWOODSAPLING:
                // x is declared in this case, but the whole switch body is one scope, so the
                // FORESTSAPLING1 case reuses it and assigns it again before reading it.
                double x = Math.random();
                if(x < 1/2.0){
                    return Plantas.BRAZILWOOD;
                }
                return Plantas.BRAZILWOOD2;
            case Plantas.BLUEBERRYSAPLING:
                return Plantas.BLUEBERRY;
            case Plantas.CACTUSSAPLING:
                return Plantas.CACTUS;
            case Plantas.FORESTSAPLING1:
                // Equal quarters: below 0.25 gives FOREST1, below 0.50 gives FOREST2, below 0.75
                // gives FOREST3, and the rest gives FOREST4.
                x = Math.random();
                if(x < 0.25){
                    return Plantas.FOREST1;
                }
                if(x < 0.50){
                    return Plantas.FOREST2;
                }
                if(x < 0.75){
                    return Plantas.FOREST3;
                }
                return Plantas.FOREST4;
            case Plantas.CENOURA0:
            case Plantas.CENOURA1:
                return Plantas.CENOURA2;
            case Plantas.BATATA0:
            case Plantas.BATATA1:
                return Plantas.BATATA2;
            case Plantas.ALFACE0:
                return Plantas.ALFACE1;
            case Plantas.CEBOLA0:
            case Plantas.CEBOLA1:
                return Plantas.CEBOLA2;
            // Both cane stages make the same 50/50 draw between the two grown forms, CANA2 and
            // CANA2B.
            case Plantas.CANA0:
                if(Math.random() < 0.50) return Plantas.CANA2;
                return Plantas.CANA2B;
            case Plantas.CANA1:
                if(Math.random() < 0.50) return Plantas.CANA2;
                return Plantas.CANA2B;
            case Plantas.COGUA:
                return Plantas.COGUAF;
            case Plantas.COGUB:
                return Plantas.COGUBF;
            case Plantas.COGUC:
                return Plantas.COGUCF;
            case Plantas.TOMATE0:
            case Plantas.TOMATE1:
            case Plantas.TOMATE2:
                return Plantas.TOMATE3;
            // Final stages, TOMATESUPORTE and unknown codes all land here, and the 0 they return
            // is what podeCrescer reports as false.
            default:
                return 0;

        }
    }

    /**
     * Gives the stage before a shrub or tomato that has a previous stage. TOMATE3 is mapped
     * explicitly, while the other four rely on code minus one. All other codes give 0.
     */
    public static int getDownTipo(int tipo){

        if(tipo == TOMATE3)
            return TOMATE2;

        if(tipo == ARB1 || tipo == ARB2 || tipo == DAFODILS || tipo == BLUEBERRY)
            return tipo-1;

        return 0;

    }

    /**
     * Starts at 32 times the default hit count and drops to 3 times when an axe is used on a
     * non-block. The type rules below then overwrite that value whatever tool is used. An upgraded
     * axe on a non-block caps the result at the default, and creative mode overrides everything
     * with 1. For example, ARV1 with a plain axe takes 3 times the default, while CACTUS with an
     * upgraded axe goes 2 times, then capped to 1 times.
     */
    public static int getNSocos(int TIPO, int id_ferramenta, boolean eh_bloco){

        int socos = GameConfigs.SOCOS_PADRAO_QUEBRA * 32;

        if(!eh_bloco && OtherTipos.ehMachado(id_ferramenta)){
            socos = GameConfigs.SOCOS_PADRAO_QUEBRA * 3;
        }

        // Each type check replaces socos outright, so these types ignore the axe reduction above.
        // The declared codes that match none of these checks are exactly those avisaCurupira
        // accepts, so only they keep 32 times or 3 times the default.
        if(TIPO == ARB1 || TIPO == ARB2 || TIPO == DAFODILS || TIPO == BLUEBERRY){
            socos = GameConfigs.SOCOS_PADRAO_QUEBRA*2;
        }
        if(TIPO == TRIGO0 || TIPO == TRIGO1 || TIPO == TRIGO2 || TIPO == TRIGO3){
            socos = GameConfigs.SOCOS_PADRAO_QUEBRA;
        }
        if(TIPO == INGAMESAPLING1 || TIPO == ARBINGAMESAPLING || TIPO == TUNDRASAPLING1 ||
            TIPO == ARVWETSAPLING){
            socos = GameConfigs.SOCOS_PADRAO_QUEBRA;
        }
        if(TIPO == DAFODILSSAPLING || TIPO == BRAZILWOODSAPLING || TIPO == BLUEBERRYSAPLING){
            socos = GameConfigs.SOCOS_PADRAO_QUEBRA;
        }
        if(TIPO == FORESTSAPLING1 || TIPO == CACTUSSAPLING){
            socos = GameConfigs.SOCOS_PADRAO_QUEBRA;
        }
        if(TIPO == CACTUS){
            socos = GameConfigs.SOCOS_PADRAO_QUEBRA*2;
        }
        if(TIPO == CENOURA0 || TIPO == CENOURA1 || TIPO == CENOURA2){
            socos = GameConfigs.SOCOS_PADRAO_QUEBRA;
        }
        if(TIPO == BATATA0 || TIPO == BATATA1 || TIPO == BATATA2){
            socos = GameConfigs.SOCOS_PADRAO_QUEBRA;
        }
        if(TIPO == ALFACE0 || TIPO == ALFACE1){
            socos = GameConfigs.SOCOS_PADRAO_QUEBRA;
        }
        if(TIPO == CEBOLA0 || TIPO == CEBOLA1 || TIPO == CEBOLA2){
            socos = GameConfigs.SOCOS_PADRAO_QUEBRA;
        }
        if(TIPO == CANA0 || TIPO == CANA1 || TIPO == CANA2 || TIPO == CANA2B){
            socos = GameConfigs.SOCOS_PADRAO_QUEBRA;
        }
        if(TIPO == COGUA || TIPO == COGUB || TIPO == COGUC){
            socos = GameConfigs.SOCOS_PADRAO_QUEBRA;
        }
        if(TIPO == COGUAF || TIPO == COGUBF || TIPO == COGUCF){
            socos = GameConfigs.SOCOS_PADRAO_QUEBRA;
        }
        if(TIPO == TOMATESUPORTE || TIPO == TOMATE0 || TIPO == TOMATE1 || TIPO == TOMATE2 || TIPO == TOMATE3){
            socos = GameConfigs.SOCOS_PADRAO_QUEBRA;
        }

        // This cap comes after the type overrides so it can also lower the 2-times types (ARB1,
        // ARB2, DAFODILS, BLUEBERRY, CACTUS) to the default.
        if(!eh_bloco && OtherTipos.ehMachadoUP(id_ferramenta)){
            if(socos > GameConfigs.SOCOS_PADRAO_QUEBRA)
                socos = GameConfigs.SOCOS_PADRAO_QUEBRA;
        }

        // Checked last so that creative mode wins over every tool and type rule.
        if(MRenderer.CRIATIVO)
            return 1;

        return socos;
    }

    /**
     * Column for each type, from 0 to 14 and mostly in steps of 2, with CANA2B on column 5 beside
     * CANA2 on 4. Columns repeat across types; combined with getPlantLinha's row and
     * getTextureNumber, each declared code gets a different triple (CENOURA0 and ALFACE0 both have
     * column 0 and texture 2, but rows 0 and 4). Every declared code is listed, so -1 means an
     * unknown code.
     */
    public static int getPlantColuna(int TIPO){
        switch(TIPO){
            case Plantas.INGAMESAPLING1:
            case Plantas.ARVWET:
                return 6;
            case Plantas.ARV1:
                return 8;
            case Plantas.ARV2:
                return 10;
            case Plantas.ARV3:
                return 12;
            case Plantas.ARV4:
                return 14;
            case Plantas.ARBINGAMESAPLING:
            case Plantas.DAFODILSSAPLING:
                return 0;
            case Plantas.ARB1:
            case Plantas.DAFODILS:
                return 2;
            case Plantas.ARB2:
            case Plantas.ARVWETSAPLING:
                return 4;
            case Plantas.TRIGO0:
                return 8;
            case Plantas.TRIGO1:
            case Plantas.CACTUS:
            case Plantas.FORESTSAPLING1:
                return 10;
            case Plantas.TRIGO2:
            case Plantas.FOREST1:
            case Plantas.FOREST3:
                return 12;
            case Plantas.TRIGO3:
            case Plantas.FOREST2:
            case Plantas.FOREST4:
                return 14;
            case Plantas.TUNDRASAPLING1:
            case Plantas.BLUEBERRYSAPLING:
                return 0;
            case Plantas.TUNDRA1:
            case Plantas.BLUEBERRY:
                return 2;
            case Plantas.TUNDRA2:
            case Plantas.BRAZILWOODSAPLING:
                return 4;
            case Plantas.TUNDRA3:
            case Plantas.BRAZILWOOD:
                return 6;
            case Plantas.CACTUSSAPLING:
                return 8;
            case Plantas.CENOURA0:
                return 0;
            case Plantas.CENOURA1:
                return 2;
            case Plantas.CENOURA2:
                return 4;
            case Plantas.BATATA0:
                return 6;
            case Plantas.BATATA1:
                return 8;
            case Plantas.BATATA2:
                return 10;
            case Plantas.ALFACE0:
                return 0;
            case Plantas.ALFACE1:
                return 2;
            case Plantas.CEBOLA0:
                return 4;
            case Plantas.CEBOLA1:
                return 6;
            case Plantas.CEBOLA2:
                return 8;
            case Plantas.CANA0:
                return 0;
            case Plantas.CANA1:
                return 2;
            case Plantas.CANA2:
                return 4;
            case Plantas.CANA2B:
                return 5;
            case Plantas.COGUA:
                return 0;
            case Plantas.COGUAF:
                return 6;
            case Plantas.COGUB:
                return 2;
            case Plantas.COGUBF:
                return 8;
            case Plantas.COGUC:
                return 4;
            case Plantas.COGUCF:
                return 10;
            case Plantas.BRAZILWOOD2:
                return 8;
            case TOMATESUPORTE:
                return 0;
            case TOMATE0:
                return 2;
            case TOMATE1:
                return 4;
            case TOMATE2:
                return 6;
            case TOMATE3:
                return 8;
        }
        return -1;
    }

    /**
     * Row paired with getPlantColuna. Each family shares one row, but a row can hold several
     * families, which are then set apart by column or texture (TRIGO and CEBOLA both use row 4, on
     * textures 1 and 2). Every declared code is listed, so -1 means an unknown code.
     */
    public static int getPlantLinha(int TIPO){
        switch(TIPO){
            case Plantas.INGAMESAPLING1:
            case Plantas.ARV1:
            case Plantas.ARV2:
            case Plantas.ARV3:
            case Plantas.ARV4:
            case Plantas.ARBINGAMESAPLING:
            case ARB1:
            case Plantas.ARB2:
                return 0;

            case Plantas.BLUEBERRYSAPLING:
            case Plantas.BRAZILWOODSAPLING:
            case Plantas.BLUEBERRY:
            case Plantas.BRAZILWOOD:
            case Plantas.BRAZILWOOD2:
            case Plantas.FORESTSAPLING1:
            case Plantas.FOREST1:
            case Plantas.FOREST2:
                return 12;
            case Plantas.CACTUSSAPLING:
            case Plantas.CACTUS:
            case Plantas.FOREST3:
            case Plantas.FOREST4:
            case Plantas.TUNDRASAPLING1:
            case Plantas.TUNDRA1:
            case Plantas.TUNDRA2:
            case Plantas.TUNDRA3:
                return 8;
            case Plantas.DAFODILSSAPLING:
            case Plantas.DAFODILS:
            case Plantas.ARVWETSAPLING:
            case Plantas.ARVWET:
            case Plantas.TRIGO0:
            case Plantas.TRIGO1:
            case Plantas.TRIGO2:
            case Plantas.TRIGO3:
            case Plantas.CEBOLA0:
            case Plantas.CEBOLA1:
            case Plantas.CEBOLA2:
                return 4;
            case Plantas.CENOURA0:
            case Plantas.CENOURA1:
            case Plantas.CENOURA2:
                return 0;
            case Plantas.BATATA0:
            case Plantas.BATATA1:
            case Plantas.BATATA2:
                return 0;
            case Plantas.ALFACE0:
            case Plantas.ALFACE1:
                return 4;
            case Plantas.CANA0:
            case Plantas.CANA1:
            case Plantas.CANA2:
            case Plantas.CANA2B:
                return 6;
            case Plantas.COGUA:
            case Plantas.COGUB:
            case Plantas.COGUC:
            case Plantas.COGUAF:
            case Plantas.COGUBF:
            case Plantas.COGUCF:
                return 8;
            case TOMATESUPORTE:
            case TOMATE0:
            case TOMATE1:
            case TOMATE2:
            case TOMATE3:
                return 2;
        }
        return -1;
    }

    /**
     * Amount yielded when a type is broken. Seeds, saplings and unripe stages give 1, TRIGO2 gives
     * a fixed 2, and grown stages draw from getRand ranges. Every declared code is listed, so -1
     * comes only from unknown codes.
     */
    public static int getPlantQUANT(int TIPO){
        switch(TIPO){
            case Plantas.ARV1:
                return getRand(2,4);
            case Plantas.ARV2:
                return getRand(2,4);
            case Plantas.ARV3:
                return getRand(4,6);
            case Plantas.ARV4:
                return getRand(4,6);
            case Plantas.ARB1:
            case Plantas.ARB2:
                return getRand(2,4);
            case Plantas.INGAMESAPLING1:
            case Plantas.CEBOLA0:
            case Plantas.CEBOLA1:
            case Plantas.COGUB:
            case Plantas.COGUC:
            case Plantas.COGUA:
            case Plantas.BATATA0:
            case Plantas.BATATA1:
            case Plantas.ALFACE0:
            case Plantas.CENOURA0:
            case Plantas.CENOURA1:
            case Plantas.FORESTSAPLING1:
            case Plantas.BRAZILWOODSAPLING:
            case Plantas.BLUEBERRYSAPLING:
            case Plantas.CACTUSSAPLING:
            case Plantas.TRIGO0:
            case Plantas.TUNDRASAPLING1:
            case Plantas.ARVWETSAPLING:
            case Plantas.DAFODILSSAPLING:
            case Plantas.ARBINGAMESAPLING:
            case CANA0:
            case CANA1:
            case TOMATE0:
            case TOMATE1:
            case TOMATE2:
            case TOMATESUPORTE:
                return 1;
            case Plantas.ARVWET:
                return getRand(2,4);
            case Plantas.DAFODILS:
                return getRand(2,4);
            case Plantas.TRIGO1:
                return getRand(1,2);
            case Plantas.TRIGO2:
                return 2;
            case Plantas.TRIGO3:
                return getRand(3,6);
            case Plantas.TUNDRA1:
                return getRand(2,4);
            case Plantas.TUNDRA2:
                return getRand(2,6);
            case Plantas.TUNDRA3:
                return getRand(4,6);
            case Plantas.BRAZILWOOD:
                return getRand(2,4);
            case Plantas.BRAZILWOOD2:
                return getRand(2,6);
            case Plantas.BLUEBERRY:
                return getRand(2,4);
            case Plantas.CACTUS:
                return getRand(2,4);
            case Plantas.FOREST1:
                return getRand(4,8);
            case Plantas.FOREST2:
                return getRand(6,10);
            case Plantas.FOREST3:
                return getRand(4,8);
            case Plantas.FOREST4:
                return getRand(6,10);
            case CENOURA2:
                return getRand(3,6);
            case BATATA2:
                return getRand(3,6);
            case CEBOLA2:
                return getRand(3,6);
            case CANA2:
                return getRand(3,6);
            case CANA2B:
                return getRand(3,6);
            case ALFACE1:
                return getRand(3,6);
            case COGUAF:
            case COGUBF:
            case COGUCF:
                return getRand(2,4);
            case TOMATE3:
                return getRand(2,4);
        }
        return -1;
    }

    /**
     * The bottom 15% of draws give min and the top 15% give max. The middle draws give min plus
     * the truncated (max-min)*aux, which stays below max-min, so max only ever comes from the top
     * band. For 2 to 4, aux 0.4 gives 2 and aux 0.5 gives 3, making the odds 50% for 2, 35% for 3
     * and 15% for 4. For 1 to 2 the middle always gives 1, so the odds are 85% for 1.
     */
    private static int getRand(int min, int max){
        float aux = (float)Math.random();
        if(aux <= 0.15) return min;
        if(aux >= 0.85) return max;
        return min + ((int)((max-min)*aux));
    }

    /**
     * 2 for the carrot, potato, lettuce, onion, cane, mushroom and tomato families, and 1 for
     * trees, shrubs, flowers, wheat, cactus, blueberry and any unknown code.
     */
    public static int getTextureNumber(int TIPO){
        if(TIPO == Plantas.CENOURA0 || TIPO == Plantas.CENOURA1 || TIPO == Plantas.CENOURA2 || TIPO == Plantas.BATATA0 || TIPO == Plantas.BATATA1
                || TIPO == Plantas.BATATA2 || TIPO == Plantas.ALFACE0 || TIPO == Plantas.ALFACE1 || TIPO == Plantas.CEBOLA0 || TIPO == Plantas.CEBOLA1
                || TIPO == Plantas.CEBOLA2 || TIPO == Plantas.CANA0 || TIPO == Plantas.CANA1 || TIPO == Plantas.CANA2 || TIPO == Plantas.CANA2B
                || TIPO == Plantas.COGUA || TIPO == Plantas.COGUB || TIPO == Plantas.COGUC || TIPO == Plantas.COGUAF
                || TIPO == Plantas.COGUBF || TIPO == Plantas.COGUCF || TIPO == TOMATESUPORTE || TIPO == TOMATE0 || TIPO == TOMATE1 || TIPO == TOMATE2 || TIPO == TOMATE3)
            return 2;

        return 1;
    }

    /**
     * Among declared codes, this is true exactly where avisaCurupira is false: every sapling,
     * shrub, flower, crop, cane, mushroom, cactus and tomato stage. The grown trees give false,
     * and so do unknown codes.
     */
    public static boolean plantaFraca(int TIPO){

        if(TIPO == Plantas.INGAMESAPLING1 || TIPO == Plantas.ARB1 || TIPO == Plantas.ARB2 ||
           TIPO == Plantas.DAFODILSSAPLING || TIPO == Plantas.DAFODILS || TIPO == Plantas.ARVWETSAPLING || TIPO == Plantas.TRIGO0 ||
           TIPO == Plantas.TRIGO0 || TIPO == Plantas.TRIGO1 || TIPO == Plantas.TRIGO2 || TIPO == Plantas.TRIGO3 || TIPO == Plantas.TUNDRASAPLING1 ||
           TIPO == Plantas.BLUEBERRY || TIPO == Plantas.BLUEBERRYSAPLING || TIPO == Plantas.CACTUS || TIPO == Plantas.CACTUSSAPLING
                ||  TIPO == Plantas.FORESTSAPLING1 || TIPO == Plantas.CENOURA0 || TIPO == Plantas.CENOURA1 || TIPO == Plantas.CENOURA2 || TIPO == Plantas.BATATA0
                || TIPO == Plantas.BATATA1 || TIPO == Plantas.BATATA2 || TIPO == Plantas.ALFACE0 || TIPO == Plantas.ALFACE1 || TIPO == Plantas.CEBOLA0 || TIPO == Plantas.CEBOLA1
                || TIPO == Plantas.CEBOLA2 || TIPO == Plantas.CANA0 || TIPO == Plantas.CANA1 || TIPO == Plantas.CANA2 || TIPO == Plantas.CANA2B
                || TIPO == Plantas.COGUA || TIPO == Plantas.COGUB || TIPO == Plantas.COGUC || TIPO == Plantas.COGUAF
                || TIPO == Plantas.COGUBF || TIPO == Plantas.COGUCF || TIPO == TOMATESUPORTE || TIPO == TOMATE0 || TIPO == TOMATE1 || TIPO == TOMATE2 || TIPO == TOMATE3
            || TIPO == BRAZILWOODSAPLING || TIPO == ARBINGAMESAPLING)
            return true;

        return false;
    }

    /**
     * Matches crescida case for case: true exactly for the codes crescida maps to a non-zero
     * stage. Both methods must be changed together when a growth stage is added.
     */
    public static boolean podeCrescer(int TIPO){

        if(TIPO == Plantas.INGAMESAPLING1 || TIPO == Plantas.ARBINGAMESAPLING || TIPO == Plantas.ARB1 ||
        TIPO == Plantas.DAFODILSSAPLING || TIPO == Plantas.ARVWETSAPLING || TIPO == Plantas.TRIGO0 || TIPO == Plantas.TRIGO1
                || TIPO == Plantas.TRIGO2 || TIPO == Plantas.TUNDRASAPLING1 || TIPO == Plantas.BRAZILWOODSAPLING
                || TIPO == Plantas.BLUEBERRYSAPLING || TIPO == Plantas.CACTUSSAPLING || TIPO == Plantas.FORESTSAPLING1
                || TIPO == Plantas.COGUA || TIPO == Plantas.COGUB || TIPO == Plantas.COGUC || TIPO == Plantas.CENOURA0
                || TIPO == Plantas.BATATA0 || TIPO == Plantas.BATATA1 || TIPO == Plantas.CENOURA1 || TIPO == Plantas.ALFACE0
                || TIPO == Plantas.CEBOLA0 || TIPO == Plantas.CEBOLA1 || TIPO == Plantas.CANA0 || TIPO == Plantas.CANA1 || TIPO == Plantas.TOMATE0
                || TIPO == Plantas.TOMATE1 || TIPO == Plantas.TOMATE2)
            return true;

        return false;

    }

    /**
     * Unripe stages of the carrot, potato, lettuce, onion and tomato families plus TOMATESUPORTE.
     * Wheat, cane and mushrooms are not included; cane and mushrooms have their own tests below.
     */
    public static boolean saplingAgricultura(int TIPO){
        if(TIPO == CENOURA0 || TIPO == CENOURA1 || TIPO == BATATA0 || TIPO == BATATA1 || TIPO == ALFACE0 || TIPO == CEBOLA0
                || TIPO == CEBOLA1 || TIPO == TOMATESUPORTE || TIPO == TOMATE0 || TIPO == TOMATE1 || TIPO == TOMATE2)
            return true;

        return false;
    }

    /**
     * True only for the three unripe mushroom codes; their grown F forms give false.
     */
    public static boolean saplingCogumelo(int TIPO){
        if(TIPO == Plantas.COGUA || TIPO == Plantas.COGUB || TIPO == Plantas.COGUC)
            return true;

        return false;
    }

    /**
     * True only for the two cane stages that still grow, not for CANA2 or CANA2B.
     */
    public static boolean saplingCana(int TIPO){
        if(TIPO == Plantas.CANA0 || TIPO == Plantas.CANA1)
            return true;

        return false;
    }

    /**
     * Same set as saplingAgricultura except TOMATESUPORTE, which gives false here.
     */
    public static boolean tipoAgricola(int TIPO){
        if(TIPO == CENOURA0 || TIPO == CENOURA1 || TIPO == BATATA0 || TIPO == BATATA1
                || TIPO == ALFACE0 || TIPO == CEBOLA0
                || TIPO == CEBOLA1 || TIPO == TOMATE0 || TIPO == TOMATE1 || TIPO == TOMATE2)
            return true;

        return false;
    }
}
