/*
 * Defines the integer code of every block type and the static lookups that turn a code into atlas
 * cells, durability, tool and drop rules, fire behaviour, farming rules and display names. Codes
 * come in linked sets: a base type with an _SB partner, paintable families with eight colour
 * variants, and stairs whose positive code faces one way and whose negated code faces the other.
 * Most lookups first fold stairs through ehEscada and getRealEscada, and the mining and category
 * lookups also run equivalenteComBorda first, so one table entry serves every variant. Each lookup
 * is an ordered chain of equality checks where the first match returns. Outside state is read only
 * from MRenderer.CRIATIVO, SpecialItems, AllChunks, OtherTipos, TimePedras and Textos.
 */
package com.dravaro.lostminercn.globalvalues;

import com.dravaro.lostminercn.R;
import com.dravaro.lostminercn.chunk.AllChunks;
import com.dravaro.lostminercn.game.MRenderer;
import com.dravaro.lostminercn.menus.SpecialItems;

/**
 * Block codes are plain ints, so two constants with the same value cannot be told apart anywhere.
 * ESCADA_X and ESCADA_X_D always share a value. GRAMA_E and GRAMA_D share -11 and -12 with
 * DETALHE_GRAMA_FLOR1 and DETALHE_GRAMA_FLOR2, and DETALHE_GRAMA_FOREST shares -13 with
 * GRAMA_flor1. A new code must be checked against every chain below, because a lookup without a
 * branch for it falls through to that lookup's default without any error.
 */
public class BlocosTipos {

    /**
     * This is the only per-instance state in the class; its starting value of -999 matches none of
     * the codes declared here.
     */
    public int ultimoTipoPego = -999;

    // DEFINICAO DOS BLOCOS
    public static final int VAZIO = 0;
    public static final int GRAMA = 1;
    public static final int MAR = 2;
    public static final int AREIA = 3;
    public static final int PEDRA = 4;
    public static final int COBLESTONE = 5;
    public static final int BEDROCK = 6;

    /**
     * TERRA1..TERRA8 occupy the contiguous values 7..14. getColuna tests TERRA2..TERRA8 as a
     * range, so this ordering is relied on, and no other code may be given a value inside it.
     */
    public static final int TERRA1 = 7;
    public static final int TERRA2 = 8;
    public static final int TERRA3 = 9;
    public static final int TERRA4 = 10;
    public static final int TERRA5 = 11;
    public static final int TERRA6 = 12;
    public static final int TERRA7 = 13;
    public static final int TERRA8 = 14;

    /**
     * The TERRA _SB codes run downward from -59 to -66, so TERRA8_SB is the smallest. getColuna's
     * range test from TERRA8_SB to TERRA2_SB therefore covers -66..-60 and leaves TERRA1_SB to its
     * own earlier branch.
     */
    public static final int TERRA1_SB = -59;
    public static final int TERRA2_SB = -60;
    public static final int TERRA3_SB = -61;
    public static final int TERRA4_SB = -62;
    public static final int TERRA5_SB = -63;
    public static final int TERRA6_SB = -64;
    public static final int TERRA7_SB = -65;
    public static final int TERRA8_SB = -66;

    /**
     * GRAMA_GRASSLAND..GRAMA_FOREST form the contiguous range 15..20. temObjGrama, getLinha,
     * hadDifferentDown, hadDifferentUp, categoria, getTool, aceitaPlantaEmCima and ehDirt all test
     * it with >= and <=, so any value added inside 15..20 joins every one of those groups at once.
     */
    public static final int GRAMA_GRASSLAND = 15;
    public static final int GRAMA_SHRUBLAND = 16;
    public static final int GRAMA_WETLAND = 17;
    public static final int GRAMA_ALTA = 18;
    public static final int GRAMA_ALTASNOW = 19;
    public static final int GRAMA_FOREST = 20;


    /**
     * Ore codes 21..24. Each has an _SB partner that equivalenteComBorda maps back to it, and
     * getColuna and getLinha put both codes of a pair on the same row 3 cell.
     */
    public static final int BRONZE = 21;
    public static final int IRON = 22;
    public static final int GOLD = 23;
    public static final int DIAMANTE = 24;

    /**
     * These are the _SB partners of the four ores. getLinha gives them row 3 and getColuna the
     * same columns as BRONZE, IRON, GOLD and DIAMANTE (1 to 4), and getName returns the same text
     * for each as for its ore.
     */
    public static final int BRONZE_SB = -68;
    public static final int IRON_SB = -69;
    public static final int GOLD_SB = -70;
    public static final int DIAMANTE_SB = -71;

    /**
     * All five BLOCAO codes from here to BLOCAO_DIAMANTE share getLinha row 7 and the 100 tool
     * type in getTool. Of them, only BLOCAO_CARVAO is in pegafogo's explicit flammable list.
     */
    public static final int BLOCAO_CARVAO = 25;
    public static final int BLOCAO_BRONZE = 26;
    public static final int BLOCAO_IRON = 27;
    public static final int BLOCAO_GOLD = 28;

    public static final int BLOCAO_DIAMANTE = 29;
    public static final int BLOCO_COBLESTONE = 30;
    public static final int BLOCO_FOLHA = 31;
    public static final int WOODPLANKS = 32;
    public static final int BLOCO_ARGILA_PURA = 33;
    public static final int BLOCO_LAMA_PURA = 34;
    public static final int BLOCO_TERRA = 35;
    public static final int BLOCO_PEDRA = 36;
    public static final int BLOCO_PEDRA_LISO = 37;
    public static final int BLOCO_MADEIRA_CRU = 38;
    public static final int PAREDE1 = 39;
    public static final int PAREDE1_CIM = 40;

    /**
     * BLOCO_B1..BLOCO_C2 take the consecutive values 43..48. In getColuna they get columns 0..5 in
     * the same order, all on getLinha row 5.
     */
    public static final int BLOCO_B1 = 43;
    public static final int BLOCO_B2 = 44;
    public static final int BLOCO_H1 = 45;
    public static final int BLOCO_H2 = 46;
    public static final int BLOCO_C1 = 47;
    public static final int BLOCO_C2 = 48;

    public static final int BLOCO_ARGILA = 49;
    public static final int BLOCO_PALHA = 50;
    public static final int GLOW_STONE = 51;
    public static final int BONE_STONE = 52;
    public static final int BLOCO_LAMA = 53;
    public static final int BLOCO_MADEIRA_PAUBRAZIL = 54;

    /**
     * SAND, SAND_BRICK and SAND_STONE (55..57) share getLinha row 3 with columns 11, 12 and 13.
     * Only SAND has an _SB partner.
     */
    public static final int SAND = 55;
    public static final int SAND_BRICK = 56;
    public static final int SAND_STONE = 57;

    /**
     * PROC_WOOL is the base of a colour family and of a stair family. It sits at column 0, row 9,
     * which is the row all its colour variants and stairs use.
     */
    public static final int PROC_WOOL = 58;

    /**
     * AREIA_E and AREIA_D are the only codes for which hadDifferentSides is true. getColuna gives
     * them columns 10 and 6 on row 1, and isDestrutivel never lets either be broken.
     */
    public static final int AREIA_E = -31;
    public static final int AREIA_D = -32;
    public static final int DETALHE_GRAMA = -4;
    /**
     * These two reuse the values of GRAMA (1) and MAR (2). In this class only getColunaFluid and
     * getLinhaFluid test them, and any block lookup given these values reads them as GRAMA and
     * MAR.
     */
    public static final int DETALHE_LAVA_INI = 2;
    public static final int DETALHE_WATER_INI = 1;
    /**
     * GRAMA_E and GRAMA_D carry the same values as DETALHE_GRAMA_FLOR1 and DETALHE_GRAMA_FLOR2
     * below. temObjGrama, getName and the detail-cell lookups therefore treat each pair as one
     * code.
     */
    public static final int GRAMA_E = -11;
    public static final int GRAMA_D = -12;
    /**
     * DETALHE_GRAMA_FOREST and GRAMA_flor1 are both -13, so a test that names either one matches
     * both.
     */
    public static final int DETALHE_GRAMA_FOREST = -13;
    public static final int GRAMA_flor1 = -13;
    public static final int GRAMA_flor2 = -14;

    public static final int DETALHE_GRAMA_FLOR1 = -11;
    public static final int DETALHE_GRAMA_FLOR2 = -12;

    /**
     * Within this class, the grass detail codes -6..-10 are read only by getLinhaDetalheGrama and
     * getColunaDetalheGrama. Those lookups place each code in a cell with a row and a column from
     * 13 to 15.
     */
    public static final int DETALHE_GRAMA_GRASSLAND = -6;
    public static final int DETALHE_GRAMA_SHRUBLAND = -7;
    public static final int DETALHE_GRAMA_WETLAND = -8;
    public static final int DETALHE_GRAMA_RAINFOREST = -9;
    public static final int DETALHE_GRAMA_ALTASNOW = -10;

    /**
     * These are the remaining _SB partners, for BLOCO_ARGILA, SAND, BEDROCK, COBLESTONE, PEDRA and
     * CARVAO. equivalenteComBorda and equivalenteSemBorda convert each pair in both directions,
     * and the two codes of a pair resolve to the same atlas cell.
     */
    public static final int BLOCO_ARGILA_SB = -75;
    public static final int SAND_SB = -76;
    public static final int BEDROCK_SB = -58;
    public static final int COBLESTONE_SB = -57;
    public static final int PEDRA_SB = -56;
    public static final int CARVAO_SB = -67;
    public static final int CARVAO = 60;

    /**
     * FARMLAND and FARMLANDH are the only codes aceitaAgriEmCima accepts. Both are on getLinha row
     * 6, use the 106 tool type in getTool, and have durability 1000 in getDurabilidade.
     */
    public static final int FARMLAND = 154; //normal
    public static final int FARMLANDH = 155; //hidratado

    /**
     * Unlike the other _SB codes, EMERALD_SB and RUBY_SB are positive (157 and 160), so the sign
     * of a code does not show whether it is an _SB code. equivalenteComBorda still pairs them with
     * EMERALD and RUBY.
     */
    public static final int EMERALD_SB = 157;
    public static final int EMERALD = 156;

    public static final int RUBY = 159;
    public static final int RUBY_SB = 160;
    public static final int BLOCAO_EMERALD = 158;
    public static final int BLOCAO_RUBY = 161;

    /**
     * CAVE1..CAVE3 count as dirt in ehDirt, fall in categoria group 1, use the 106 tool type, and
     * accept grass and plants. getColuna and getLinha put them in columns 2..4 of row 1, the same
     * cells as their _SB forms.
     */
    public static final int CAVE1 = -15;
    public static final int CAVE2 = -16;
    public static final int CAVE3 = -17;

    public static final int CAVE1_SB = -72;
    public static final int CAVE2_SB = -73;
    public static final int CAVE3_SB = -74;

    /**
     * These are the colour variants of PAREDE1, -85..-92. isParede1 groups them with PAREDE1, and
     * in getColuna the COR number is also the atlas column, all on row 11.
     */
    public static final int PAREDE1_COR1 = -85;
    public static final int PAREDE1_COR2 = -86;
    public static final int PAREDE1_COR3 = -87;
    public static final int PAREDE1_COR4 = -88;
    public static final int PAREDE1_COR5 = -89;
    public static final int PAREDE1_COR6 = -90;
    public static final int PAREDE1_COR7 = -91;
    public static final int PAREDE1_COR8 = -92;

    /**
     * These are the WOODPLANKS colour variants, -77..-84, drawn on atlas row 10 with a column
     * equal to the COR number.
     */
    public static final int WOODPLANKS_COR1 = -77;
    public static final int WOODPLANKS_COR2 = -78;
    public static final int WOODPLANKS_COR3 = -79;
    public static final int WOODPLANKS_COR4 = -80;
    public static final int WOODPLANKS_COR5 = -81;
    public static final int WOODPLANKS_COR6 = -82;
    public static final int WOODPLANKS_COR7 = -83;
    public static final int WOODPLANKS_COR8 = -84;

    /**
     * These are the PROC_WOOL colour variants, -48..-55, on atlas row 9 with a column equal to the
     * COR number.
     */
    public static final int PROC_WOOL_COR1 = -48;
    public static final int PROC_WOOL_COR2 = -49;
    public static final int PROC_WOOL_COR3 = -50;
    public static final int PROC_WOOL_COR4 = -51;
    public static final int PROC_WOOL_COR5 = -52;
    public static final int PROC_WOOL_COR6 = -53;
    public static final int PROC_WOOL_COR7 = -54;
    public static final int PROC_WOOL_COR8 = -55;

    /**
     * These are the colour variants for PAREDE1_CIM (40), even though their names drop the 1.
     * isParede1CIM groups them with it, and they sit on row 8 with a column equal to the COR
     * number.
     */
    public static final int PAREDE_CIM_COR1 = -40;
    public static final int PAREDE_CIM_COR2 = -41;
    public static final int PAREDE_CIM_COR3 = -42;
    public static final int PAREDE_CIM_COR4 = -43;
    public static final int PAREDE_CIM_COR5 = -44;
    public static final int PAREDE_CIM_COR6 = -45;
    public static final int PAREDE_CIM_COR7 = -46;
    public static final int PAREDE_CIM_COR8 = -47;


    /**
     * Every stair has a positive code, shared by its plain and _D names, and that value negated
     * for the _E facing. All stair codes lie in 112..153 or -153..-112, apart from every other
     * code here. ehEscada is therefore non-zero only for stairs, and getRealEscada can drop the
     * sign to reach one shared table entry.
     */
    public static final int ESCADA_PAREDE1 = 118;
    public static final int ESCADA_PAREDE1_D = 118;
    public static final int ESCADA_PAREDE1_E = -118;

    /**
     * For the PAREDE1 stair colours, COR n is 136 + n (137..144). The _D names below repeat these
     * values and the _E names negate them.
     */
    public static final int ESCADA_PAREDE1_COR1 = 137;
    public static final int ESCADA_PAREDE1_COR2 = 138;
    public static final int ESCADA_PAREDE1_COR3 = 139;
    public static final int ESCADA_PAREDE1_COR4 = 140;
    public static final int ESCADA_PAREDE1_COR5 = 141;
    public static final int ESCADA_PAREDE1_COR6 = 142;
    public static final int ESCADA_PAREDE1_COR7 = 143;
    public static final int ESCADA_PAREDE1_COR8 = 144;

    public static final int ESCADA_PAREDE1_COR1_D = 137;
    public static final int ESCADA_PAREDE1_COR2_D = 138;
    public static final int ESCADA_PAREDE1_COR3_D = 139;
    public static final int ESCADA_PAREDE1_COR4_D = 140;
    public static final int ESCADA_PAREDE1_COR5_D = 141;
    public static final int ESCADA_PAREDE1_COR6_D = 142;
    public static final int ESCADA_PAREDE1_COR7_D = 143;
    public static final int ESCADA_PAREDE1_COR8_D = 144;

    public static final int ESCADA_PAREDE1_COR1_E = -137;
    public static final int ESCADA_PAREDE1_COR2_E = -138;
    public static final int ESCADA_PAREDE1_COR3_E = -139;
    public static final int ESCADA_PAREDE1_COR4_E = -140;
    public static final int ESCADA_PAREDE1_COR5_E = -141;
    public static final int ESCADA_PAREDE1_COR6_E = -142;
    public static final int ESCADA_PAREDE1_COR7_E = -143;
    public static final int ESCADA_PAREDE1_COR8_E = -144;

    /**
     * For the PAREDE1_CIM stair colours, COR n is 119 + n, directly after the plain 119. The _D
     * names repeat these values and the _E names negate them.
     */
    public static final int ESCADA_PAREDE1_CIM = 119;
    public static final int ESCADA_PAREDE1_CIM_D = 119;
    public static final int ESCADA_PAREDE1_CIM_E = -119;

    public static final int ESCADA_PAREDE1_CIM_COR1_D = 120;
    public static final int ESCADA_PAREDE1_CIM_COR2_D = 121;
    public static final int ESCADA_PAREDE1_CIM_COR3_D = 122;
    public static final int ESCADA_PAREDE1_CIM_COR4_D = 123;
    public static final int ESCADA_PAREDE1_CIM_COR5_D = 124;
    public static final int ESCADA_PAREDE1_CIM_COR6_D = 125;
    public static final int ESCADA_PAREDE1_CIM_COR7_D = 126;
    public static final int ESCADA_PAREDE1_CIM_COR8_D = 127;

    public static final int ESCADA_PAREDE1_CIM_COR1 = 120;
    public static final int ESCADA_PAREDE1_CIM_COR2 = 121;
    public static final int ESCADA_PAREDE1_CIM_COR3 = 122;
    public static final int ESCADA_PAREDE1_CIM_COR4 = 123;
    public static final int ESCADA_PAREDE1_CIM_COR5 = 124;
    public static final int ESCADA_PAREDE1_CIM_COR6 = 125;
    public static final int ESCADA_PAREDE1_CIM_COR7 = 126;
    public static final int ESCADA_PAREDE1_CIM_COR8 = 127;

    public static final int ESCADA_PAREDE1_CIM_COR1_E = -120;
    public static final int ESCADA_PAREDE1_CIM_COR2_E = -121;
    public static final int ESCADA_PAREDE1_CIM_COR3_E = -122;
    public static final int ESCADA_PAREDE1_CIM_COR4_E = -123;
    public static final int ESCADA_PAREDE1_CIM_COR5_E = -124;
    public static final int ESCADA_PAREDE1_CIM_COR6_E = -125;
    public static final int ESCADA_PAREDE1_CIM_COR7_E = -126;
    public static final int ESCADA_PAREDE1_CIM_COR8_E = -127;

    /**
     * ESCADA_PEDRA and ESCADA_TERRA have no colour variants. getDurabilidade gives them 7500 and
     * 750, and getTool gives ESCADA_PEDRA the 100 type and ESCADA_TERRA the 106 type.
     */
    public static final int ESCADA_PEDRA = 116;
    public static final int ESCADA_PEDRA_D = 116;
    public static final int ESCADA_PEDRA_E = -116;

    public static final int ESCADA_TERRA = 117;
    public static final int ESCADA_TERRA_D = 117;
    public static final int ESCADA_TERRA_E = -117;

    /**
     * For the wood-plank stair colours, COR n is 128 + n for the plain and _D names, negated for
     * _E. getColored reads this sign to keep the facing when it recolours a stair.
     */
    public static final int ESCADA_WOODPLANKS_COR1_E = -129;
    public static final int ESCADA_WOODPLANKS_COR2_E = -130;
    public static final int ESCADA_WOODPLANKS_COR3_E = -131;
    public static final int ESCADA_WOODPLANKS_COR4_E = -132;
    public static final int ESCADA_WOODPLANKS_COR5_E = -133;
    public static final int ESCADA_WOODPLANKS_COR6_E = -134;
    public static final int ESCADA_WOODPLANKS_COR7_E = -135;
    public static final int ESCADA_WOODPLANKS_COR8_E = -136;

    public static final int ESCADA_WOODPLANKS_COR1_D = 129;
    public static final int ESCADA_WOODPLANKS_COR2_D = 130;
    public static final int ESCADA_WOODPLANKS_COR3_D = 131;
    public static final int ESCADA_WOODPLANKS_COR4_D = 132;
    public static final int ESCADA_WOODPLANKS_COR5_D = 133;
    public static final int ESCADA_WOODPLANKS_COR6_D = 134;
    public static final int ESCADA_WOODPLANKS_COR7_D = 135;
    public static final int ESCADA_WOODPLANKS_COR8_D = 136;

    public static final int ESCADA_WOODPLANKS_COR1 = 129;
    public static final int ESCADA_WOODPLANKS_COR2 = 130;
    public static final int ESCADA_WOODPLANKS_COR3 = 131;
    public static final int ESCADA_WOODPLANKS_COR4 = 132;
    public static final int ESCADA_WOODPLANKS_COR5 = 133;
    public static final int ESCADA_WOODPLANKS_COR6 = 134;
    public static final int ESCADA_WOODPLANKS_COR7 = 135;
    public static final int ESCADA_WOODPLANKS_COR8 = 136;

    /**
     * The plain wood-plank stair is 114. Its colour variants start at 129 rather than 115, because
     * 115..128 hold other stair families.
     */
    public static final int ESCADA_WOODPLANKS = 114;
    public static final int ESCADA_WOODPLANKS_D = 114;
    public static final int ESCADA_WOODPLANKS_E = -114;

    public static final int ESCADA_SAND_BRICK = 112;
    public static final int ESCADA_SAND_BRICK_D = 112;
    public static final int ESCADA_SAND_BRICK_E = -112;

    public static final int ESCADA_SAND_STONE = 113;
    public static final int ESCADA_SAND_STONE_D = 113;
    public static final int ESCADA_SAND_STONE_E = -113;

    public static final int ESCADA_COBLESTONE = 115;
    public static final int ESCADA_COBLESTONE_D = 115;
    public static final int ESCADA_COBLESTONE_E = -115;

    /**
     * hadDifferentDown and hadDifferentUp receive raw codes without stair folding, which is why
     * they test ESCADA_PALHA and -ESCADA_PALHA separately.
     */
    public static final int ESCADA_PALHA = 128;
    public static final int ESCADA_PALHA_D = 128;
    public static final int ESCADA_PALHA_E = -128;

    /**
     * ESCADA_PROC_WOOL sits at 153, above its own colour codes 145..152, so for this family COR n
     * is 144 + n and not base + n.
     */
    public static final int ESCADA_PROC_WOOL = 153;
    public static final int ESCADA_PROC_WOOL_D = 153;
    public static final int ESCADA_PROC_WOOL_E = -153;

    public static final int ESCADA_PROC_WOOL_COR1 = 145;
    public static final int ESCADA_PROC_WOOL_COR2 = 146;
    public static final int ESCADA_PROC_WOOL_COR3= 147;
    public static final int ESCADA_PROC_WOOL_COR4 = 148;
    public static final int ESCADA_PROC_WOOL_COR5 = 149;
    public static final int ESCADA_PROC_WOOL_COR6 = 150;
    public static final int ESCADA_PROC_WOOL_COR7= 151;
    public static final int ESCADA_PROC_WOOL_COR8 = 152;

    public static final int ESCADA_PROC_WOOL_COR1_D = 145;
    public static final int ESCADA_PROC_WOOL_COR2_D = 146;
    public static final int ESCADA_PROC_WOOL_COR3_D= 147;
    public static final int ESCADA_PROC_WOOL_COR4_D = 148;
    public static final int ESCADA_PROC_WOOL_COR5_D = 149;
    public static final int ESCADA_PROC_WOOL_COR6_D = 150;
    public static final int ESCADA_PROC_WOOL_COR7_D= 151;
    public static final int ESCADA_PROC_WOOL_COR8_D = 152;

    public static final int ESCADA_PROC_WOOL_COR1_E = -145;
    public static final int ESCADA_PROC_WOOL_COR2_E = -146;
    public static final int ESCADA_PROC_WOOL_COR3_E = -147;
    public static final int ESCADA_PROC_WOOL_COR4_E = -148;
    public static final int ESCADA_PROC_WOOL_COR5_E = -149;
    public static final int ESCADA_PROC_WOOL_COR6_E = -150;
    public static final int ESCADA_PROC_WOOL_COR7_E = -151;
    public static final int ESCADA_PROC_WOOL_COR8_E = -152;



    /**
     * Maps each _SB code to its base code and returns every other value unchanged, so calling it
     * on a base, stair or unknown code leaves that code as it is. For example, -61 (TERRA3_SB)
     * gives 9 (TERRA3), while 9 stays 9. getDurabilidade, categoria, getTool and blocosNaturais
     * call it first, so their tables need only list base codes. A new _SB code needs a line here
     * and in equivalenteSemBorda, or those lookups will not find it.
     */
    public static int equivalenteComBorda(int t){
        if (t==CAVE1_SB) return CAVE1;
        if (t==CAVE2_SB) return CAVE2;
        if (t==CAVE3_SB) return CAVE3;
        if (t==BLOCO_ARGILA_SB) return BLOCO_ARGILA;
        if (t==SAND_SB) return SAND;
        if (t==BEDROCK_SB) return BEDROCK;
        if (t==COBLESTONE_SB) return COBLESTONE;
        if (t==PEDRA_SB) return PEDRA;
        if (t==CARVAO_SB) return CARVAO;
        if (t==BRONZE_SB) return BRONZE;
        if (t==IRON_SB) return IRON;
        if (t==GOLD_SB) return GOLD;
        if (t==DIAMANTE_SB) return DIAMANTE;
        if (t==EMERALD_SB) return EMERALD;
        if (t==RUBY_SB) return RUBY;

        if (t==TERRA1_SB) return TERRA1;
        if (t==TERRA2_SB) return TERRA2;
        if (t==TERRA3_SB) return TERRA3;
        if (t==TERRA4_SB) return TERRA4;
        if (t==TERRA5_SB) return TERRA5;
        if (t==TERRA6_SB) return TERRA6;
        if (t==TERRA7_SB) return TERRA7;
        if (t==TERRA8_SB) return TERRA8;

        return t;
    }

    /**
     * This is the inverse of equivalenteComBorda over the same 23 pairs. A base code with a
     * partner becomes its _SB code, so TERRA3 (9) gives -61, and any other code, including one
     * that is already _SB, comes back unchanged. Calling this and then equivalenteComBorda gives
     * back the original base code for each of the 23 pairs.
     */
    public static int equivalenteSemBorda(int t){

        if (t==CAVE1) return CAVE1_SB;
        if (t==CAVE2) return CAVE2_SB;
        if (t==CAVE3) return CAVE3_SB;
        if (t==BLOCO_ARGILA) return BLOCO_ARGILA_SB;
        if (t==SAND) return SAND_SB;
        if (t==BEDROCK) return BEDROCK_SB;
        if (t==COBLESTONE) return COBLESTONE_SB;
        if (t==PEDRA) return PEDRA_SB;
        if (t==CARVAO) return CARVAO_SB;
        if (t==BRONZE) return BRONZE_SB;
        if (t==IRON) return IRON_SB;
        if (t==GOLD) return GOLD_SB;
        if (t==DIAMANTE) return DIAMANTE_SB;
        if (t==EMERALD) return EMERALD_SB;
        if (t==RUBY) return RUBY_SB;

        if (t==TERRA1) return TERRA1_SB;
        if (t==TERRA2) return TERRA2_SB;
        if (t==TERRA3) return TERRA3_SB;
        if (t==TERRA4) return TERRA4_SB;
        if (t==TERRA5) return TERRA5_SB;
        if (t==TERRA6) return TERRA6_SB;
        if (t==TERRA7) return TERRA7_SB;
        if (t==TERRA8) return TERRA8_SB;
        return t;
    }


    /**
     * Returns true for the _SB codes listed first, for the grass codes and for a long list of
     * other codes. It returns false for the remaining codes, such as TERRA1..TERRA8, CAVE1..CAVE3,
     * the base ores, AREIA, MAR and BEDROCK. Every branch except the PEDRA one returns true, and
     * PEDRA appears in no true list, so reordering the branches does not change any result.
     * blocosNaturais calls this only after removing codes that equivalenteComBorda would change.
     */
    static public boolean semBorda(int t){

        if (t==CAVE1_SB) return true;
        if (t==CAVE2_SB) return true;
        if (t==CAVE3_SB) return true;
        if (t==BLOCO_ARGILA_SB) return true;
        if (t==SAND_SB) return true;
        if (t==BEDROCK_SB) return true;
        if (t==COBLESTONE_SB) return true;
        if (t==PEDRA_SB) return true;
        if (t==CARVAO_SB) return true;
        if (t==BRONZE_SB) return true;
        if (t==IRON_SB) return true;
        if (t==GOLD_SB) return true;
        if (t==DIAMANTE_SB) return true;


        if (t==TERRA1_SB) return true;
        if (t==TERRA2_SB) return true;
        if (t==TERRA3_SB) return true;
        if (t==TERRA4_SB) return true;
        if (t==TERRA5_SB) return true;
        if (t==TERRA6_SB) return true;
        if (t==TERRA7_SB) return true;
        if (t==TERRA8_SB) return true;

        // Grass codes pass through temObjGrama. Because values are shared, the DETALHE_GRAMA_FLOR1
        // and DETALHE_GRAMA_FLOR2 detail codes answer true here as well.
        if (temObjGrama(t)) return true;

        // The literals 52, 51, 56 and 57 are the values of BONE_STONE, GLOW_STONE, SAND_BRICK and
        // SAND_STONE. This test does not follow those constants if they are renumbered.
        if (t==52 || t==51
                ||t==56
                ||t==57 ){
            return true;
        }
        if (t==PEDRA){
            return false;
        }

        if (  t==BLOCO_B1
                ||t==BLOCO_B2
                ||t==BLOCO_H1
                ||t==BLOCO_H2
                ||t==BLOCO_C1
                ||t==BLOCO_C2
                ||t==BLOCO_COBLESTONE
                ||t==BLOCO_FOLHA
                ||t==BLOCO_ARGILA_PURA
                ||t==BLOCO_LAMA_PURA
                ||t==BLOCO_TERRA
                ||t==BLOCO_PEDRA
                ||t==BLOCO_PEDRA_LISO
                ||t==PAREDE1_CIM
                ){
            return true;
        }

        // These are also literals: 50 is BLOCO_PALHA, 58 is PROC_WOOL, 38 is BLOCO_MADEIRA_CRU, 53
        // is BLOCO_LAMA and 54 is BLOCO_MADEIRA_PAUBRAZIL. They are checked together with the
        // AREIA edges and the five older BLOCAO codes.
        if (t==50
                ||t==58

                ||t==38
                ||t==53
                ||t==54
                ||t==AREIA_D
                ||t==AREIA_E
                ||t==BLOCAO_CARVAO
                ||t==BLOCAO_BRONZE
                ||t==BLOCAO_IRON
                ||t==BLOCAO_GOLD
                ||t==BLOCAO_DIAMANTE
        ){
            return true;
        }


        if (t==PAREDE1){
            return true;
        }

        if (t==PROC_WOOL){
            return true;
        }

        if (t==PROC_WOOL_COR1
                ||t==PROC_WOOL_COR2
                ||t==PROC_WOOL_COR3
                ||t==PROC_WOOL_COR4
                ||t==PROC_WOOL_COR5
                ||t==PROC_WOOL_COR6
                ||t==PROC_WOOL_COR7
                ||t==PROC_WOOL_COR8){
            return true;
        }


        // 32 is the value of WOODPLANKS; its colour variants are tested next.
        if (t==32){
            return true;
        }

        if (t==WOODPLANKS_COR1
                ||t==WOODPLANKS_COR2
                ||t==WOODPLANKS_COR3
                ||t==WOODPLANKS_COR4
                ||t==WOODPLANKS_COR5
                ||t==WOODPLANKS_COR6
                ||t==WOODPLANKS_COR7
                ||t==WOODPLANKS_COR8){
            return true;
        }

        if (t==PAREDE_CIM_COR1
        ||t==PAREDE_CIM_COR2
        ||t==PAREDE_CIM_COR3
        ||t==PAREDE_CIM_COR4
        ||t==PAREDE_CIM_COR5
        ||t==PAREDE_CIM_COR6
        ||t==PAREDE_CIM_COR7
        ||t==PAREDE_CIM_COR8) {
            return true;
        }



        // Any stair in either facing counts. ehEscada finds them regardless of sign, so both
        // facings of every stair do not have to be listed here.
        if (ehEscada(t)!=0) return true;
        if (t==PAREDE1_COR1
                ||t==PAREDE1_COR2
                ||t==PAREDE1_COR3
                ||t==PAREDE1_COR4
                ||t==PAREDE1_COR5
                ||t==PAREDE1_COR6
                ||t==PAREDE1_COR7
                ||t==PAREDE1_COR8)  {
            return true;
        }
        if (t==FARMLAND)
            return true;
        if (t==FARMLANDH)
            return true;


        return false;
    }


    /**
     * Answers whether a code belongs to one of the four colourable families (PAREDE1_CIM,
     * PROC_WOOL, PAREDE1, WOODPLANKS), in base or COR1..COR8 form, or is a stair of those families
     * in either facing. The set accepted here is exactly the set that getColored rewrites for
     * colours 1..8, so the two methods must be extended together.
     */
    static public boolean podeSerPintado(int t){

        if (t==PAREDE_CIM_COR1
                ||t==PAREDE_CIM_COR2
                ||t==PAREDE_CIM_COR3
                ||t==PAREDE_CIM_COR4
                ||t==PAREDE_CIM_COR5
                ||t==PAREDE_CIM_COR6
                ||t==PAREDE_CIM_COR7
                ||t==PAREDE_CIM_COR8
                ||t==PAREDE1_CIM){
            return true;
        }
        if (t==PROC_WOOL
                ||t==PROC_WOOL_COR1
                ||t==PROC_WOOL_COR2
                ||t==PROC_WOOL_COR3
                ||t==PROC_WOOL_COR4
                ||t==PROC_WOOL_COR5
                ||t==PROC_WOOL_COR6
                ||t==PROC_WOOL_COR7
                ||t==PROC_WOOL_COR8){
            return true;
        }
        if (t==PAREDE1
                ||t==PAREDE1_COR1
                ||t==PAREDE1_COR2
                ||t==PAREDE1_COR3
                ||t==PAREDE1_COR4
                ||t==PAREDE1_COR5
                ||t==PAREDE1_COR6
                ||t==PAREDE1_COR7
                ||t==PAREDE1_COR8)  {
            return true;
        }

        if (t==WOODPLANKS
                ||t==WOODPLANKS_COR1
                ||t==WOODPLANKS_COR2
                ||t==WOODPLANKS_COR3
                ||t==WOODPLANKS_COR4
                ||t==WOODPLANKS_COR5
                ||t==WOODPLANKS_COR6
                ||t==WOODPLANKS_COR7
                ||t==WOODPLANKS_COR8){
            return true;
        }


        // Stairs are folded onto their positive code, so the list below needs only one facing. For
        // example, -131 gives ehEscada 1, becomes 131 (ESCADA_WOODPLANKS_COR3) and matches.
        if (ehEscada(t)!=0) t=getRealEscada(t);


        if (t==ESCADA_PROC_WOOL_COR1
                ||t==ESCADA_PROC_WOOL_COR2
                ||t==ESCADA_PROC_WOOL_COR3
                ||t==ESCADA_PROC_WOOL_COR4
                ||t==ESCADA_PROC_WOOL_COR5
                ||t==ESCADA_PROC_WOOL_COR6
                ||t==ESCADA_PROC_WOOL_COR7
                ||t==ESCADA_PROC_WOOL_COR8
                ||t==ESCADA_PROC_WOOL

                ||t==ESCADA_WOODPLANKS_COR1
                ||t==ESCADA_WOODPLANKS_COR2
                ||t==ESCADA_WOODPLANKS_COR3
                ||t==ESCADA_WOODPLANKS_COR4
                ||t==ESCADA_WOODPLANKS_COR5
                ||t==ESCADA_WOODPLANKS_COR6
                ||t==ESCADA_WOODPLANKS_COR7
                ||t==ESCADA_WOODPLANKS_COR8

                ||t==ESCADA_WOODPLANKS
                ||t==ESCADA_PAREDE1
                ||t==ESCADA_PAREDE1_COR1
                ||t==ESCADA_PAREDE1_COR2
                ||t==ESCADA_PAREDE1_COR3
                ||t==ESCADA_PAREDE1_COR4
                ||t==ESCADA_PAREDE1_COR5
                ||t==ESCADA_PAREDE1_COR6
                ||t==ESCADA_PAREDE1_COR7
                ||t==ESCADA_PAREDE1_COR8

                ||t==ESCADA_PAREDE1_CIM
                ||t==ESCADA_PAREDE1_CIM_COR1
                ||t==ESCADA_PAREDE1_CIM_COR2
                ||t==ESCADA_PAREDE1_CIM_COR3
                ||t==ESCADA_PAREDE1_CIM_COR4
                ||t==ESCADA_PAREDE1_CIM_COR5
                ||t==ESCADA_PAREDE1_CIM_COR6
                ||t==ESCADA_PAREDE1_CIM_COR7
                ||t==ESCADA_PAREDE1_CIM_COR8
                ){
            return true;
        }

        return false;
    }


    // esquerdo = escada virada para a esquerda (valores negativos)
    private static boolean isESCADA_WoodPlanks(int TIPO, boolean esquerdo){

        // Matches ESCADA_WOODPLANKS and its eight colour codes in one facing only: the negated
        // values when esquerdo is true and the positive ones otherwise. Callers that accept either
        // facing, such as getColored, test both values of esquerdo. A code of another family, or a
        // non-stair, gives false both times.
        if (esquerdo){
            if (TIPO==-ESCADA_WOODPLANKS||
                    TIPO==-ESCADA_WOODPLANKS_COR1||
                    TIPO==-ESCADA_WOODPLANKS_COR2||
                    TIPO==-ESCADA_WOODPLANKS_COR3||
                    TIPO==-ESCADA_WOODPLANKS_COR4||
                    TIPO==-ESCADA_WOODPLANKS_COR5||
                    TIPO==-ESCADA_WOODPLANKS_COR6||
                    TIPO==-ESCADA_WOODPLANKS_COR7||
                    TIPO==-ESCADA_WOODPLANKS_COR8){
                return true;
            }
        }else{
            if (TIPO==ESCADA_WOODPLANKS||
                    TIPO==ESCADA_WOODPLANKS_COR1||
                    TIPO==ESCADA_WOODPLANKS_COR2||
                    TIPO==ESCADA_WOODPLANKS_COR3||
                    TIPO==ESCADA_WOODPLANKS_COR4||
                    TIPO==ESCADA_WOODPLANKS_COR5||
                    TIPO==ESCADA_WOODPLANKS_COR6||
                    TIPO==ESCADA_WOODPLANKS_COR7||
                    TIPO==ESCADA_WOODPLANKS_COR8){
                return true;
            }
        }



        return false;
    }

    /**
     * Uses the same one-facing pattern for the PAREDE1_CIM stair family, 119..127 or their
     * negations. getColored and bloco_pos_fogo use the esquerdo result to keep the facing when
     * they replace the code.
     */
    private static boolean isESCADA_Parede1CIM(int TIPO, boolean esquerdo){

        if (esquerdo){
            if (TIPO==-ESCADA_PAREDE1_CIM||
                    TIPO==-ESCADA_PAREDE1_CIM_COR1||
                    TIPO==-ESCADA_PAREDE1_CIM_COR2||
                    TIPO==-ESCADA_PAREDE1_CIM_COR3||
                    TIPO==-ESCADA_PAREDE1_CIM_COR4||
                    TIPO==-ESCADA_PAREDE1_CIM_COR5||
                    TIPO==-ESCADA_PAREDE1_CIM_COR6||
                    TIPO==-ESCADA_PAREDE1_CIM_COR7||
                    TIPO==-ESCADA_PAREDE1_CIM_COR8){
                return true;
            }
        }else{
            if (TIPO==ESCADA_PAREDE1_CIM||
                    TIPO==ESCADA_PAREDE1_CIM_COR1||
                    TIPO==ESCADA_PAREDE1_CIM_COR2||
                    TIPO==ESCADA_PAREDE1_CIM_COR3||
                    TIPO==ESCADA_PAREDE1_CIM_COR4||
                    TIPO==ESCADA_PAREDE1_CIM_COR5||
                    TIPO==ESCADA_PAREDE1_CIM_COR6||
                    TIPO==ESCADA_PAREDE1_CIM_COR7||
                    TIPO==ESCADA_PAREDE1_CIM_COR8){
                return true;
            }
        }



        return false;
    }

    /**
     * Uses the same pattern for the PAREDE1 stair family, 118 and 137..144 or their negations.
     * pegafogo checks both facings so that every PAREDE1 stair counts as flammable.
     */
    private static boolean isESCADA_Parede1(int TIPO, boolean esquerdo){

        if (esquerdo){
            if (    TIPO==-ESCADA_PAREDE1||
                    TIPO==-ESCADA_PAREDE1_COR1||
                    TIPO==-ESCADA_PAREDE1_COR2||
                    TIPO==-ESCADA_PAREDE1_COR3||
                    TIPO==-ESCADA_PAREDE1_COR4||
                    TIPO==-ESCADA_PAREDE1_COR5||
                    TIPO==-ESCADA_PAREDE1_COR6||
                    TIPO==-ESCADA_PAREDE1_COR7||
                    TIPO==-ESCADA_PAREDE1_COR8){
                return true;
            }
        }else{
            if (    TIPO==ESCADA_PAREDE1||
                    TIPO==ESCADA_PAREDE1_COR1||
                    TIPO==ESCADA_PAREDE1_COR2||
                    TIPO==ESCADA_PAREDE1_COR3||
                    TIPO==ESCADA_PAREDE1_COR4||
                    TIPO==ESCADA_PAREDE1_COR5||
                    TIPO==ESCADA_PAREDE1_COR6||
                    TIPO==ESCADA_PAREDE1_COR7||
                    TIPO==ESCADA_PAREDE1_COR8){
                return true;
            }
        }



        return false;
    }


    /**
     * Uses the same pattern for the PROC_WOOL stair family, 153 and 145..152 or their negations.
     * Only getColored calls it, once for each facing.
     */
    private static boolean isESCADA_PROC_WOOL(int TIPO, boolean esquerdo){

        if (esquerdo){
            if (TIPO==-ESCADA_PROC_WOOL||
                    TIPO==-ESCADA_PROC_WOOL_COR1||
                    TIPO==-ESCADA_PROC_WOOL_COR2||
                    TIPO==-ESCADA_PROC_WOOL_COR3||
                    TIPO==-ESCADA_PROC_WOOL_COR4||
                    TIPO==-ESCADA_PROC_WOOL_COR5||
                    TIPO==-ESCADA_PROC_WOOL_COR6||
                    TIPO==-ESCADA_PROC_WOOL_COR7||
                    TIPO==-ESCADA_PROC_WOOL_COR8){
                return true;
            }
        }else{
            if (TIPO==ESCADA_PROC_WOOL||
                    TIPO==ESCADA_PROC_WOOL_COR1||
                    TIPO==ESCADA_PROC_WOOL_COR2||
                    TIPO==ESCADA_PROC_WOOL_COR3||
                    TIPO==ESCADA_PROC_WOOL_COR4||
                    TIPO==ESCADA_PROC_WOOL_COR5||
                    TIPO==ESCADA_PROC_WOOL_COR6||
                    TIPO==ESCADA_PROC_WOOL_COR7||
                    TIPO==ESCADA_PROC_WOOL_COR8){
                return true;
            }
        }



        return false;
    }



    /**
     * True for PROC_WOOL and its eight colour codes. Stairs are not included here; they go through
     * isESCADA_PROC_WOOL.
     */
    private static boolean isPROC_WOOL(int TIPO){

        if (TIPO==PROC_WOOL||
                TIPO==PROC_WOOL_COR1||
                TIPO==PROC_WOOL_COR2||
                TIPO==PROC_WOOL_COR3||
                TIPO==PROC_WOOL_COR4||
                TIPO==PROC_WOOL_COR5||
                TIPO==PROC_WOOL_COR6||
                TIPO==PROC_WOOL_COR7||
                TIPO==PROC_WOOL_COR8){
            return true;
        }
        return false;
    }


    /**
     * True only for WOODPLANKS (32) and WOODPLANKS_COR1..COR8. BLOCO_MADEIRA_CRU and
     * BLOCO_MADEIRA_PAUBRAZIL are outside this family, so getColored returns them unchanged.
     */
    private static boolean isWood(int TIPO){
        if (TIPO==WOODPLANKS
                ||TIPO==WOODPLANKS_COR1
                ||TIPO==WOODPLANKS_COR2
                ||TIPO==WOODPLANKS_COR3
                ||TIPO==WOODPLANKS_COR4
                ||TIPO==WOODPLANKS_COR5
                ||TIPO==WOODPLANKS_COR6
                ||TIPO==WOODPLANKS_COR7
                ||TIPO==WOODPLANKS_COR8){
            return true;
        }

        return false;

    }

    /**
     * True for PAREDE1 and PAREDE1_COR1..COR8. pegafogo and bloco_pos_fogo use it to pick this
     * family out among burning blocks.
     */
    private static boolean isParede1(int TIPO){
        if (    TIPO==PAREDE1
                ||TIPO==PAREDE1_COR1
                ||TIPO==PAREDE1_COR2
                ||TIPO==PAREDE1_COR3
                ||TIPO==PAREDE1_COR4
                ||TIPO==PAREDE1_COR5
                ||TIPO==PAREDE1_COR6
                ||TIPO==PAREDE1_COR7
                ||TIPO==PAREDE1_COR8){
            return true;
        }

        return false;

    }

    /**
     * Groups PAREDE1_CIM (40) with the PAREDE_CIM_COR codes. getColored maps every member of the
     * group to the PAREDE_CIM_COR variant of the requested colour.
     */
    private static boolean isParede1CIM(int TIPO){
        if (TIPO==PAREDE1_CIM
                ||TIPO==PAREDE_CIM_COR1
                ||TIPO==PAREDE_CIM_COR2
                ||TIPO==PAREDE_CIM_COR3
                ||TIPO==PAREDE_CIM_COR4
                ||TIPO==PAREDE_CIM_COR5
                ||TIPO==PAREDE_CIM_COR6
                ||TIPO==PAREDE_CIM_COR7
                ||TIPO==PAREDE_CIM_COR8){
            return true;
        }

        return false;

    }



    /**
     * Returns the positive code of a stair from either facing, and 0 for anything that is not a
     * stair. Callers therefore check ehEscada(TIPO) != 0 before replacing a code with this result.
     * For example, -145 and 145 both give 145 (ESCADA_PROC_WOOL_COR1). No two stair families share
     * a value, so the order of the checks does not change any result.
     */
    public static int getRealEscada(int TIPO) {

        if (TIPO == -ESCADA_PROC_WOOL) return ESCADA_PROC_WOOL;
        if (TIPO == ESCADA_PROC_WOOL) return ESCADA_PROC_WOOL;



        if (TIPO == -ESCADA_PROC_WOOL_COR8 || TIPO == ESCADA_PROC_WOOL_COR8) return ESCADA_PROC_WOOL_COR8;
        if (TIPO == -ESCADA_PROC_WOOL_COR7 || TIPO == ESCADA_PROC_WOOL_COR7) return ESCADA_PROC_WOOL_COR7;
        if (TIPO == -ESCADA_PROC_WOOL_COR6 || TIPO == ESCADA_PROC_WOOL_COR6) return ESCADA_PROC_WOOL_COR6;
        if (TIPO == -ESCADA_PROC_WOOL_COR5 || TIPO == ESCADA_PROC_WOOL_COR5) return ESCADA_PROC_WOOL_COR5;
        if (TIPO == -ESCADA_PROC_WOOL_COR4 || TIPO == ESCADA_PROC_WOOL_COR4) return ESCADA_PROC_WOOL_COR4;
        if (TIPO == -ESCADA_PROC_WOOL_COR3 || TIPO == ESCADA_PROC_WOOL_COR3) return ESCADA_PROC_WOOL_COR3;
        if (TIPO == -ESCADA_PROC_WOOL_COR2 || TIPO == ESCADA_PROC_WOOL_COR2) return ESCADA_PROC_WOOL_COR2;
        if (TIPO == -ESCADA_PROC_WOOL_COR1 || TIPO == ESCADA_PROC_WOOL_COR1) return ESCADA_PROC_WOOL_COR1;



        if (TIPO == -ESCADA_WOODPLANKS_COR8 || TIPO == ESCADA_WOODPLANKS_COR8) return ESCADA_WOODPLANKS_COR8;
        if (TIPO == -ESCADA_WOODPLANKS_COR7 || TIPO == ESCADA_WOODPLANKS_COR7) return ESCADA_WOODPLANKS_COR7;
        if (TIPO == -ESCADA_WOODPLANKS_COR6 || TIPO == ESCADA_WOODPLANKS_COR6) return ESCADA_WOODPLANKS_COR6;
        if (TIPO == -ESCADA_WOODPLANKS_COR5 || TIPO == ESCADA_WOODPLANKS_COR5) return ESCADA_WOODPLANKS_COR5;
        if (TIPO == -ESCADA_WOODPLANKS_COR4 || TIPO == ESCADA_WOODPLANKS_COR4) return ESCADA_WOODPLANKS_COR4;
        if (TIPO == -ESCADA_WOODPLANKS_COR3 || TIPO == ESCADA_WOODPLANKS_COR3) return ESCADA_WOODPLANKS_COR3;
        if (TIPO == -ESCADA_WOODPLANKS_COR2 || TIPO == ESCADA_WOODPLANKS_COR2) return ESCADA_WOODPLANKS_COR2;
        if (TIPO == -ESCADA_WOODPLANKS_COR1 || TIPO == ESCADA_WOODPLANKS_COR1) return ESCADA_WOODPLANKS_COR1;


        if (TIPO == -ESCADA_PAREDE1_CIM_COR8 || TIPO == ESCADA_PAREDE1_CIM_COR8) return ESCADA_PAREDE1_CIM_COR8;
        if (TIPO == -ESCADA_PAREDE1_CIM_COR7 || TIPO == ESCADA_PAREDE1_CIM_COR7) return ESCADA_PAREDE1_CIM_COR7;
        if (TIPO == -ESCADA_PAREDE1_CIM_COR6 || TIPO == ESCADA_PAREDE1_CIM_COR6) return ESCADA_PAREDE1_CIM_COR6;
        if (TIPO == -ESCADA_PAREDE1_CIM_COR5 || TIPO == ESCADA_PAREDE1_CIM_COR5) return ESCADA_PAREDE1_CIM_COR5;
        if (TIPO == -ESCADA_PAREDE1_CIM_COR4 || TIPO == ESCADA_PAREDE1_CIM_COR4) return ESCADA_PAREDE1_CIM_COR4;
        if (TIPO == -ESCADA_PAREDE1_CIM_COR3 || TIPO == ESCADA_PAREDE1_CIM_COR3) return ESCADA_PAREDE1_CIM_COR3;
        if (TIPO == -ESCADA_PAREDE1_CIM_COR2 || TIPO == ESCADA_PAREDE1_CIM_COR2) return ESCADA_PAREDE1_CIM_COR2;
        if (TIPO == -ESCADA_PAREDE1_CIM_COR1 || TIPO == ESCADA_PAREDE1_CIM_COR1) return ESCADA_PAREDE1_CIM_COR1;

        if (TIPO == -ESCADA_PAREDE1_COR8 || TIPO == ESCADA_PAREDE1_COR8) return ESCADA_PAREDE1_COR8;
        if (TIPO == -ESCADA_PAREDE1_COR7 || TIPO == ESCADA_PAREDE1_COR7) return ESCADA_PAREDE1_COR7;
        if (TIPO == -ESCADA_PAREDE1_COR6 || TIPO == ESCADA_PAREDE1_COR6) return ESCADA_PAREDE1_COR6;
        if (TIPO == -ESCADA_PAREDE1_COR5 || TIPO == ESCADA_PAREDE1_COR5) return ESCADA_PAREDE1_COR5;
        if (TIPO == -ESCADA_PAREDE1_COR4 || TIPO == ESCADA_PAREDE1_COR4) return ESCADA_PAREDE1_COR4;
        if (TIPO == -ESCADA_PAREDE1_COR3 || TIPO == ESCADA_PAREDE1_COR3) return ESCADA_PAREDE1_COR3;
        if (TIPO == -ESCADA_PAREDE1_COR2 || TIPO == ESCADA_PAREDE1_COR2) return ESCADA_PAREDE1_COR2;
        if (TIPO == -ESCADA_PAREDE1_COR1 || TIPO == ESCADA_PAREDE1_COR1) return ESCADA_PAREDE1_COR1;


        if (TIPO == -ESCADA_PALHA || TIPO == ESCADA_PALHA) return ESCADA_PALHA;
        if (TIPO == -ESCADA_WOODPLANKS || TIPO == ESCADA_WOODPLANKS) return ESCADA_WOODPLANKS;
        if (TIPO == -ESCADA_COBLESTONE || TIPO == ESCADA_COBLESTONE) return ESCADA_COBLESTONE;
        if (TIPO == -ESCADA_SAND_STONE || TIPO == ESCADA_SAND_STONE) return ESCADA_SAND_STONE;
        if (TIPO == -ESCADA_SAND_BRICK || TIPO == ESCADA_SAND_BRICK) return ESCADA_SAND_BRICK;
        if (TIPO == -ESCADA_PEDRA || TIPO == ESCADA_PEDRA) return ESCADA_PEDRA;
        if (TIPO == -ESCADA_TERRA || TIPO == ESCADA_TERRA) return ESCADA_TERRA;
        if (TIPO == -ESCADA_PAREDE1 || TIPO == ESCADA_PAREDE1) return ESCADA_PAREDE1;
        if (TIPO == -ESCADA_PAREDE1_CIM || TIPO == ESCADA_PAREDE1_CIM) return ESCADA_PAREDE1_CIM;

        // 0 is VAZIO, which is why callers guard this call with ehEscada instead of using its
        // result directly.
        return 0;

    }

    public static boolean isTwoSided(int TIPO) {
        return false;
    }


    /**
     * Returns 1 for a negated (_E) stair code, -1 for a positive (plain or _D) one, and 0 for
     * every other code. The sign of the result is therefore the opposite of the sign of the code:
     * ehEscada(-116) is 1 and ehEscada(116) is -1. Most callers only test for non-zero, to ask
     * whether a code is a stair at all.
     */
    public static int ehEscada(int TIPO) {

        if (TIPO==-ESCADA_PROC_WOOL) return 1;
        if (TIPO==ESCADA_PROC_WOOL) return -1;


        if (TIPO==-ESCADA_PROC_WOOL_COR1) return 1;
        if (TIPO==ESCADA_PROC_WOOL_COR1) return -1;

        if (TIPO==-ESCADA_PROC_WOOL_COR2) return 1;
        if (TIPO==ESCADA_PROC_WOOL_COR2) return -1;

        if (TIPO==-ESCADA_PROC_WOOL_COR3) return 1;
        if (TIPO==ESCADA_PROC_WOOL_COR3) return -1;

        if (TIPO==-ESCADA_PROC_WOOL_COR4) return 1;
        if (TIPO==ESCADA_PROC_WOOL_COR4) return -1;

        if (TIPO==-ESCADA_PROC_WOOL_COR5) return 1;
        if (TIPO==ESCADA_PROC_WOOL_COR5) return -1;

        if (TIPO==-ESCADA_PROC_WOOL_COR6) return 1;
        if (TIPO==ESCADA_PROC_WOOL_COR6) return -1;

        if (TIPO==-ESCADA_PROC_WOOL_COR7) return 1;
        if (TIPO==ESCADA_PROC_WOOL_COR7) return -1;

        if (TIPO==-ESCADA_PROC_WOOL_COR8) return 1;
        if (TIPO==ESCADA_PROC_WOOL_COR8) return -1;



        if (TIPO==-ESCADA_WOODPLANKS_COR1) return 1;
        if (TIPO==ESCADA_WOODPLANKS_COR1) return -1;

        if (TIPO==-ESCADA_WOODPLANKS_COR2) return 1;
        if (TIPO==ESCADA_WOODPLANKS_COR2) return -1;

        if (TIPO==-ESCADA_WOODPLANKS_COR3) return 1;
        if (TIPO==ESCADA_WOODPLANKS_COR3) return -1;

        if (TIPO==-ESCADA_WOODPLANKS_COR4) return 1;
        if (TIPO==ESCADA_WOODPLANKS_COR4) return -1;

        if (TIPO==-ESCADA_WOODPLANKS_COR5) return 1;
        if (TIPO==ESCADA_WOODPLANKS_COR5) return -1;

        if (TIPO==-ESCADA_WOODPLANKS_COR6) return 1;
        if (TIPO==ESCADA_WOODPLANKS_COR6) return -1;

        if (TIPO==-ESCADA_WOODPLANKS_COR7) return 1;
        if (TIPO==ESCADA_WOODPLANKS_COR7) return -1;

        if (TIPO==-ESCADA_WOODPLANKS_COR8) return 1;
        if (TIPO==ESCADA_WOODPLANKS_COR8) return -1;



        if (TIPO==-ESCADA_PAREDE1_CIM_COR1) return 1;
        if (TIPO==ESCADA_PAREDE1_CIM_COR1) return -1;

        if (TIPO==-ESCADA_PAREDE1_CIM_COR2) return 1;
        if (TIPO==ESCADA_PAREDE1_CIM_COR2) return -1;

        if (TIPO==-ESCADA_PAREDE1_CIM_COR3) return 1;
        if (TIPO==ESCADA_PAREDE1_CIM_COR3) return -1;

        if (TIPO==-ESCADA_PAREDE1_CIM_COR4) return 1;
        if (TIPO==ESCADA_PAREDE1_CIM_COR4) return -1;

        if (TIPO==-ESCADA_PAREDE1_CIM_COR5) return 1;
        if (TIPO==ESCADA_PAREDE1_CIM_COR5) return -1;

        if (TIPO==-ESCADA_PAREDE1_CIM_COR6) return 1;
        if (TIPO==ESCADA_PAREDE1_CIM_COR6) return -1;

        if (TIPO==-ESCADA_PAREDE1_CIM_COR7) return 1;
        if (TIPO==ESCADA_PAREDE1_CIM_COR7) return -1;

        if (TIPO==-ESCADA_PAREDE1_CIM_COR8) return 1;
        if (TIPO==ESCADA_PAREDE1_CIM_COR8) return -1;

        if (TIPO==-ESCADA_PAREDE1_COR1) return 1;
        if (TIPO==ESCADA_PAREDE1_COR1) return -1;

        if (TIPO==-ESCADA_PAREDE1_COR2) return 1;
        if (TIPO==ESCADA_PAREDE1_COR2) return -1;

        if (TIPO==-ESCADA_PAREDE1_COR3) return 1;
        if (TIPO==ESCADA_PAREDE1_COR3) return -1;

        if (TIPO==-ESCADA_PAREDE1_COR4) return 1;
        if (TIPO==ESCADA_PAREDE1_COR4) return -1;

        if (TIPO==-ESCADA_PAREDE1_COR5) return 1;
        if (TIPO==ESCADA_PAREDE1_COR5) return -1;

        if (TIPO==-ESCADA_PAREDE1_COR6) return 1;
        if (TIPO==ESCADA_PAREDE1_COR6) return -1;

        if (TIPO==-ESCADA_PAREDE1_COR7)  return 1;
        if (TIPO==ESCADA_PAREDE1_COR7)  return -1;

        if (TIPO==-ESCADA_PAREDE1_COR8)  return 1;
        if (TIPO==ESCADA_PAREDE1_COR8)  return -1;


        if (TIPO==-ESCADA_COBLESTONE)  return 1;
        if (TIPO==ESCADA_COBLESTONE)  return -1;

        if (TIPO==-ESCADA_WOODPLANKS)  return 1;
        if (TIPO==ESCADA_WOODPLANKS)  return -1;

        if (TIPO==-ESCADA_PAREDE1_CIM)  return 1;
        if (TIPO==ESCADA_PAREDE1_CIM)  return -1;

        if (TIPO==-ESCADA_PAREDE1)  return 1;
        if (TIPO==ESCADA_PAREDE1)  return -1;

        if (TIPO==-ESCADA_SAND_STONE)  return 1;
        if (TIPO==ESCADA_SAND_STONE)  return -1;

        if (TIPO==-ESCADA_SAND_BRICK)  return 1;
        if (TIPO==ESCADA_SAND_BRICK)  return -1;



        if (TIPO==-ESCADA_PEDRA)  return 1;
        if (TIPO==ESCADA_PEDRA)  return -1;

        if (TIPO==-ESCADA_TERRA)  return 1;
        if (TIPO==ESCADA_TERRA)  return -1;

        if (TIPO==-ESCADA_PALHA)  return 1;
        if (TIPO==ESCADA_PALHA)  return -1;

        // Every other code, including VAZIO and all _SB and COR codes, returns 0.
        return 0;
    }

    /**
     * Gives the atlas column of a block's texture; getLinha gives the row, and the two together
     * name one cell. Stairs are first folded to their positive code so that both facings share a
     * column. Branches are tested in order and the first hit wins, so a code listed twice takes
     * the earlier column. TERRA1_SB, for instance, gets column 2 before the TERRA_SB range is
     * reached. Codes with no branch fall through to column 0.
     */
    public static int getColuna(int TIPO, int h) {

        // Without this step, -129 would match no branch and get column 0. After it, 129
        // (ESCADA_WOODPLANKS_COR1) matches the colour-1 stair list further down and gets column 1.
        if (ehEscada(TIPO)!=0) TIPO=getRealEscada(TIPO);

        if (TIPO == AREIA_D) return 6;
        if (TIPO == AREIA_E) return 10;

        if (TIPO == GRAMA || TIPO==CARVAO) {
            return 0;
        }

        // In the four colour families the column equals the COR number, from COR8 at column 8 down
        // to COR1 at column 1. These same branches also hold some _SB codes, for example
        // DIAMANTE_SB in column 4 and BEDROCK_SB in column 6.
        if (TIPO == PAREDE1_COR8 || TIPO == WOODPLANKS_COR8 || TIPO == PROC_WOOL_COR8 || TIPO == PAREDE_CIM_COR8) return 8;
        if (TIPO == PAREDE1_COR7 || TIPO == WOODPLANKS_COR7 || TIPO == PROC_WOOL_COR7 || TIPO == PAREDE_CIM_COR7) return 7;
        if (TIPO == PAREDE1_COR6 || TIPO == WOODPLANKS_COR6 || TIPO == BEDROCK_SB || TIPO == PROC_WOOL_COR6
                || TIPO == PAREDE_CIM_COR6) return 6;
        if (TIPO == PAREDE1_COR5 || TIPO == WOODPLANKS_COR5 || TIPO == COBLESTONE_SB || TIPO == PROC_WOOL_COR5
                || TIPO == PAREDE_CIM_COR5) return 5;
        if (TIPO == PAREDE1_COR4 || TIPO == WOODPLANKS_COR4 || TIPO == CAVE3_SB || TIPO == DIAMANTE_SB
                || TIPO == PEDRA_SB || TIPO == PROC_WOOL_COR4 || TIPO == PAREDE_CIM_COR4) return 4;
        if (TIPO == PAREDE1_COR3 || TIPO == WOODPLANKS_COR3 || TIPO == CAVE2_SB || TIPO == GOLD_SB
                || TIPO == PROC_WOOL_COR3 || TIPO == PAREDE_CIM_COR3) return 3;
        if (TIPO == PAREDE1_COR2 || TIPO == WOODPLANKS_COR2 || TIPO == CAVE1_SB || TIPO == IRON_SB
                || TIPO == TERRA1_SB || TIPO == PROC_WOOL_COR2 || TIPO == PAREDE_CIM_COR2) return 2;
        if (TIPO == PAREDE1_COR1 || TIPO == WOODPLANKS_COR1 || TIPO == BRONZE_SB || TIPO == PROC_WOOL_COR1
                || TIPO == PAREDE_CIM_COR1) return 1;

        if (TIPO == SAND_SB) return 11;
        if (TIPO == BLOCO_ARGILA_SB) return 9;
        if (TIPO == CARVAO_SB) return 0;

        // The range -66..-60 covers TERRA2_SB to TERRA8_SB, which all share column 15 and are told
        // apart by getLinha rows 1..7. TERRA1_SB never gets here, because the column-2 branch
        // above has already returned.
        if (TIPO >= TERRA8_SB && TIPO <= TERRA2_SB) return 15;

        if (TIPO == CAVE3) return 4;
        if (TIPO == CAVE2) return 3;
        if (TIPO == CAVE1) return 2;
        if (TIPO == GRAMA_flor1 || TIPO == GRAMA_flor2) return 0;
        if (TIPO == GRAMA_D) return 10;
        if (TIPO == GRAMA_E) return 7;

        if (TIPO == AREIA || TIPO == GRAMA_ALTASNOW || TIPO == GOLD || TIPO == BLOCAO_GOLD
                || TIPO == BLOCO_LAMA_PURA) return 3;
        if (TIPO == PEDRA || TIPO == DIAMANTE || TIPO == BLOCAO_DIAMANTE || TIPO == BLOCO_TERRA
                || TIPO == BLOCO_PEDRA_LISO) return 4;
        if (TIPO == COBLESTONE || TIPO == WOODPLANKS) return 5;
        if (TIPO == BEDROCK || TIPO == GRAMA_WETLAND || TIPO == BLOCO_MADEIRA_CRU || TIPO == PAREDE1) return 6;
        if (TIPO == TERRA1 || TIPO == IRON || TIPO == BLOCAO_IRON || TIPO == BLOCO_ARGILA_PURA) return 2;
        // TERRA2..TERRA8 (8..14) share column 15 like their _SB partners, while TERRA1 was handled
        // just above with column 2. For example, TERRA5 gives column 15 and, from getLinha, row 4.
        if (TIPO >= TERRA2 && TIPO <= TERRA8) return 15;
        if (TIPO == GRAMA_GRASSLAND) return 9;
        if (TIPO == GRAMA_SHRUBLAND) return 12;
        if (TIPO == GRAMA_ALTA || TIPO == GRAMA_FOREST || TIPO == BLOCAO_CARVAO || TIPO == BLOCO_COBLESTONE
                || TIPO == PAREDE1_CIM) return 0;
        if (TIPO == BRONZE || TIPO == BLOCAO_BRONZE || TIPO == BLOCO_PEDRA) return 1;
        if (TIPO == BLOCO_FOLHA) return 13;

        if (TIPO == BLOCO_B1 || TIPO==PROC_WOOL) {
            return 0;
        }

        if (TIPO == BLOCO_B2  ) {
            return 1;
        }

        if (TIPO == BLOCO_H1  ) {
            return 2;
        }

        if (TIPO == BLOCO_H2  ) {
            return 3;
        }

        if (TIPO == BLOCO_C1  ) {
            return 4;
        }

        if (TIPO == BLOCO_C2  ) {
            return 5;
        }

        if (TIPO == BLOCO_ARGILA || TIPO==BLOCO_PALHA || TIPO==BLOCO_MADEIRA_PAUBRAZIL) {
            return 9;
        }

        if (TIPO == BONE_STONE  ) return 14;
        if (TIPO == GLOW_STONE  ) return 14;

        if (TIPO == BLOCO_LAMA)
            return 10;

        if (TIPO == SAND  ) {
            return 11;
        }

        if (TIPO == SAND_BRICK  ) {
            return 12;
        }

        if (TIPO == SAND_STONE  ) {
            return 13;
        }

        if (TIPO == ESCADA_SAND_BRICK) return 12;
        if (TIPO == ESCADA_SAND_STONE) return 13;

        // Stairs and the newer ores share return values. The colour-5 stairs, ESCADA_WOODPLANKS
        // and the three EMERALD codes all take column 5, and their getLinha rows keep them apart:
        // row 8, 10, 11 or 9 for the stairs, 4 for ESCADA_WOODPLANKS and 3 or 7 for EMERALD.
        if (TIPO == ESCADA_WOODPLANKS || TIPO == ESCADA_PAREDE1_CIM_COR5 || TIPO == ESCADA_WOODPLANKS_COR5
                || TIPO == ESCADA_PAREDE1_COR5 || TIPO == ESCADA_PROC_WOOL_COR5
                || TIPO == EMERALD || TIPO == EMERALD_SB || TIPO == BLOCAO_EMERALD) return 5;
        if (TIPO == ESCADA_PEDRA || TIPO == ESCADA_PAREDE1_CIM_COR1 || TIPO == ESCADA_WOODPLANKS_COR1
                || TIPO == ESCADA_PAREDE1_COR1 || TIPO == ESCADA_PROC_WOOL_COR1) return 1;
        if (TIPO == ESCADA_TERRA || TIPO == ESCADA_PAREDE1_CIM_COR4 || TIPO == ESCADA_WOODPLANKS_COR4
                || TIPO == ESCADA_PAREDE1_COR4 || TIPO == ESCADA_PROC_WOOL_COR4) return 4;
        if (TIPO == ESCADA_PAREDE1 || TIPO == ESCADA_PAREDE1_CIM_COR6 || TIPO == ESCADA_WOODPLANKS_COR6
                || TIPO == ESCADA_PAREDE1_COR6 || TIPO == ESCADA_PROC_WOOL_COR6
                || TIPO == RUBY || TIPO == RUBY_SB || TIPO == BLOCAO_RUBY) return 6;
        if (TIPO == ESCADA_PAREDE1_CIM_COR2 || TIPO == ESCADA_WOODPLANKS_COR2
                || TIPO == ESCADA_PAREDE1_COR2 || TIPO == ESCADA_PROC_WOOL_COR2) return 2;
        if (TIPO == ESCADA_PAREDE1_CIM_COR3 || TIPO == ESCADA_WOODPLANKS_COR3
                || TIPO == ESCADA_PAREDE1_COR3 || TIPO == ESCADA_PROC_WOOL_COR3 || TIPO == FARMLANDH) return 3;
        if (TIPO == ESCADA_PAREDE1_CIM_COR7 || TIPO == ESCADA_WOODPLANKS_COR7
                || TIPO == ESCADA_PAREDE1_COR7 || TIPO == ESCADA_PROC_WOOL_COR7) return 7;
        if (TIPO == ESCADA_PAREDE1_CIM_COR8 || TIPO == ESCADA_WOODPLANKS_COR8
                || TIPO == ESCADA_PAREDE1_COR8 || TIPO == ESCADA_PROC_WOOL_COR8) return 8;
        if (TIPO == ESCADA_PALHA) return 9;

        // A code without a branch, such as ESCADA_COBLESTONE, ESCADA_PAREDE1_CIM or FARMLAND, ends
        // here with column 0.
        return  0;
    }
    /**
     * Row companion to getColuna, built the same way: stairs are folded to their positive code,
     * then an ordered chain of equality tests runs with 0 as the default. For each of the 23
     * base/_SB pairs in equivalenteComBorda, both codes give the same cell. TERRA5 and TERRA5_SB,
     * for example, both resolve to column 15, row 4. Each colour family has a fixed row:
     * PAREDE1_COR 11, WOODPLANKS_COR 10, PROC_WOOL_COR 9 and PAREDE_CIM_COR 8.
     */
    public static int getLinha(int TIPO, int h) {

        if (ehEscada(TIPO)!=0) TIPO=getRealEscada(TIPO);

        if (TIPO == AREIA_D || TIPO == AREIA_E) return 1;
        if (TIPO == GRAMA) return 0;
        if (TIPO == CARVAO) return 3;

        if (TIPO == PAREDE1_COR1 || TIPO == PAREDE1_COR2 || TIPO == PAREDE1_COR3 || TIPO == PAREDE1_COR4
                || TIPO == PAREDE1_COR5 || TIPO == PAREDE1_COR6 || TIPO == PAREDE1_COR7 || TIPO == PAREDE1_COR8)
            return 11;

        if (TIPO == WOODPLANKS_COR1 || TIPO == WOODPLANKS_COR2 || TIPO == WOODPLANKS_COR3 || TIPO == WOODPLANKS_COR4
                || TIPO == WOODPLANKS_COR5 || TIPO == WOODPLANKS_COR6 || TIPO == WOODPLANKS_COR7 || TIPO == WOODPLANKS_COR8)
            return 10;

        // Row 3 holds SAND_SB, the ore _SB codes, CARVAO_SB and TERRA4_SB. Across this branch and
        // the ones that follow, each TERRA n_SB gets row n - 1, the same row as TERRA n.
        if (TIPO == SAND_SB || TIPO == BLOCO_ARGILA_SB || TIPO == DIAMANTE_SB || TIPO == GOLD_SB
                || TIPO == IRON_SB || TIPO == BRONZE_SB || TIPO == CARVAO_SB || TIPO == TERRA4_SB)
            return 3;

        if (TIPO == CAVE3_SB || TIPO == CAVE2_SB || TIPO == CAVE1_SB || TIPO == TERRA2_SB)
            return 1;

        if (TIPO == TERRA8_SB  )
            return 7;

        if (TIPO == TERRA7_SB  )
            return 6;

        if (TIPO == TERRA6_SB  )
            return 5;

        if (TIPO == TERRA5_SB  )
            return 4;

        if (TIPO == TERRA3_SB  )
            return 2;

        if (TIPO == TERRA1_SB || TIPO == BEDROCK_SB || TIPO == COBLESTONE_SB || TIPO == PEDRA_SB)
            return 0;

        if (TIPO == PROC_WOOL_COR1 || TIPO == PROC_WOOL_COR2 || TIPO == PROC_WOOL_COR3 || TIPO == PROC_WOOL_COR4
                || TIPO == PROC_WOOL_COR5 || TIPO == PROC_WOOL_COR6 || TIPO == PROC_WOOL_COR7 || TIPO == PROC_WOOL_COR8)
            return 9;

        if (TIPO == PAREDE_CIM_COR1 || TIPO == PAREDE_CIM_COR2 || TIPO == PAREDE_CIM_COR3 || TIPO == PAREDE_CIM_COR4
                || TIPO == PAREDE_CIM_COR5 || TIPO == PAREDE_CIM_COR6 || TIPO == PAREDE_CIM_COR7 || TIPO == PAREDE_CIM_COR8)
            return 8;

        if (TIPO == CAVE1 || TIPO == CAVE2 || TIPO == CAVE3) return 1;

        if (TIPO == GRAMA_E || TIPO == GRAMA_D || TIPO == GRAMA_flor1 || TIPO == GRAMA_flor2 ) return 0;

        if (TIPO == AREIA || TIPO == PEDRA || TIPO == COBLESTONE || TIPO == BEDROCK || TIPO == TERRA1
                || TIPO == BLOCO_PEDRA_LISO)
            return 0;

        if (TIPO == TERRA2  )
            return 1;

        // Row 2 takes TERRA3 and the whole 15..20 grass range. Each of those grass codes has its
        // own getColuna column: 9, 12, 6, 0, 3 and 0 in value order.
        if (TIPO == TERRA3 || (TIPO >= GRAMA_GRASSLAND && TIPO <= GRAMA_FOREST))
            return 2;

        if (TIPO == TERRA4 || TIPO == BRONZE || TIPO == IRON || TIPO == GOLD || TIPO == DIAMANTE)
            return 3;

        if (TIPO == TERRA5 || TIPO == BLOCO_COBLESTONE || TIPO == BLOCO_FOLHA || TIPO == WOODPLANKS
                || TIPO == BLOCO_ARGILA_PURA || TIPO == BLOCO_LAMA_PURA || TIPO == BLOCO_TERRA
                || TIPO == BLOCO_PEDRA || TIPO == BLOCO_MADEIRA_CRU)
            return 4;

        if (TIPO == TERRA6 || TIPO == PAREDE1)
            return 5;

        if (TIPO == TERRA7 )
            return 6;

        if (TIPO == TERRA8 || TIPO == BLOCAO_CARVAO || TIPO == BLOCAO_BRONZE || TIPO == BLOCAO_IRON
                || TIPO == BLOCAO_GOLD || TIPO == BLOCAO_DIAMANTE)
            return 7;

        if (TIPO == PAREDE1_CIM) return 8;

        if (TIPO == BLOCO_B1 || TIPO == BLOCO_B2 || TIPO == BLOCO_H1 || TIPO == BLOCO_H2
                || TIPO == BLOCO_C1 || TIPO == BLOCO_C2 || TIPO == BLOCO_PALHA)
            return 5;

        if (TIPO == BLOCO_ARGILA || TIPO == BONE_STONE || TIPO == BLOCO_LAMA || TIPO == SAND
                || TIPO == SAND_BRICK || TIPO == SAND_STONE)
            return 3;

        if (TIPO == GLOW_STONE || TIPO == BLOCO_MADEIRA_PAUBRAZIL) return 4;

        if (TIPO == PROC_WOOL) return 9;

        if (TIPO == ESCADA_SAND_BRICK || TIPO == ESCADA_SAND_STONE
                || TIPO == EMERALD || TIPO == EMERALD_SB || TIPO == RUBY || TIPO == RUBY_SB)
            return 3;

        // Each stair lands on the same cell as a full block of its material. ESCADA_COBLESTONE
        // (column 0, row 4) matches BLOCO_COBLESTONE, ESCADA_PEDRA matches BLOCO_PEDRA,
        // ESCADA_TERRA matches BLOCO_TERRA and ESCADA_PALHA matches BLOCO_PALHA. Each coloured
        // stair matches the block of its family and colour.
        if (   TIPO == ESCADA_WOODPLANKS ||
                TIPO == ESCADA_COBLESTONE ||
                TIPO == ESCADA_PEDRA ||
                TIPO == ESCADA_TERRA)return 4;
        if (TIPO == ESCADA_PALHA ||
                TIPO == ESCADA_PAREDE1)return 5;

        if (TIPO == ESCADA_PAREDE1_CIM_COR1 ||

                TIPO == ESCADA_PAREDE1_CIM_COR2 ||
                TIPO == ESCADA_PAREDE1_CIM_COR3 ||
                TIPO == ESCADA_PAREDE1_CIM_COR4 ||
                TIPO == ESCADA_PAREDE1_CIM_COR5 ||
                TIPO == ESCADA_PAREDE1_CIM_COR6 ||
                TIPO == ESCADA_PAREDE1_CIM_COR7 ||
                TIPO == ESCADA_PAREDE1_CIM_COR8 ||
                TIPO == ESCADA_PAREDE1_CIM)return 8;

        if (TIPO == ESCADA_WOODPLANKS_COR1 ||TIPO==ESCADA_WOODPLANKS_COR2||
                TIPO == ESCADA_WOODPLANKS_COR3 ||
                TIPO == ESCADA_WOODPLANKS_COR4 ||
                TIPO == ESCADA_WOODPLANKS_COR5 ||
                TIPO == ESCADA_WOODPLANKS_COR6 ||
                TIPO == ESCADA_WOODPLANKS_COR7 ||
                TIPO == ESCADA_WOODPLANKS_COR8 )return 10;

        if (TIPO == ESCADA_PAREDE1_COR1||
                TIPO == ESCADA_PAREDE1_COR2 ||
                TIPO == ESCADA_PAREDE1_COR3 ||
                TIPO == ESCADA_PAREDE1_COR4 ||
                TIPO == ESCADA_PAREDE1_COR5 ||
                TIPO == ESCADA_PAREDE1_COR6 ||
                TIPO == ESCADA_PAREDE1_COR7 ||
                TIPO == ESCADA_PAREDE1_COR8)return 11;

        if (TIPO == ESCADA_PROC_WOOL_COR1||
                TIPO == ESCADA_PROC_WOOL_COR2 ||
                TIPO == ESCADA_PROC_WOOL_COR3 ||
                TIPO == ESCADA_PROC_WOOL_COR4 ||
                TIPO == ESCADA_PROC_WOOL_COR5 ||
                TIPO == ESCADA_PROC_WOOL_COR6 ||
                TIPO == ESCADA_PROC_WOOL_COR7 ||
                TIPO == ESCADA_PROC_WOOL_COR8

                ||TIPO == ESCADA_PROC_WOOL)return 9;

        // Both FARMLAND codes use row 6. They differ only by column: 0 for FARMLAND and 3 for
        // FARMLANDH.
        if (TIPO == FARMLAND || TIPO == FARMLANDH) return 6;

        if (TIPO == BLOCAO_EMERALD || TIPO == BLOCAO_RUBY) return 7;

        return 0;

    }


    /**
     * Atlas column for the two fluid detail codes, which is 9 for both. getLinhaFluid separates
     * them by row: 12 for DETALHE_LAVA_INI and 14 for DETALHE_WATER_INI. Any other value gives
     * cell (0, 0).
     */
    public static int getColunaFluid(int TIPO) {
        if (TIPO==DETALHE_LAVA_INI) return 9;
        if (TIPO==DETALHE_WATER_INI) return 9;

        return 0;
    }
    public static int getLinhaFluid(int TIPO) {

        if (TIPO==DETALHE_LAVA_INI) return 12;
        if (TIPO==DETALHE_WATER_INI) return 14;

        return 0;
    }



    /**
     * Shorthand for the non-explosion case, so for BEDROCK_SB the answer depends on creative mode
     * alone.
     */
    public static boolean isDestrutivel(int TIPO){
        return isDestrutivel(TIPO, false);
    }

    /**
     * MAR, AREIA, both AREIA edges and BEDROCK are never destructible. Every value not handled by
     * the first two checks returns true, including VAZIO and codes not declared here.
     */
    public static boolean isDestrutivel(int TIPO, boolean porexplosao){

        if (TIPO==MAR || TIPO==AREIA || TIPO==AREIA_D || TIPO==AREIA_E || TIPO==BEDROCK) return false;

        // bedrock sem borda so pode ser destruida no criativo e nao por explosao
        if (TIPO==BEDROCK_SB) return MRenderer.CRIATIVO && !porexplosao;

        return true;
    }


    /**
     * Decides flammability in stages. VAZIO is rejected first, then comes a short explicit list,
     * then any code whose categoria is 4 or 5, then the grass codes, and finally either facing of
     * the PAREDE1 and PAREDE1_CIM families in stair, plain and colour form. categoria folds _SB
     * and stair codes itself, so a coloured wood stair such as -131 is caught by the category
     * test. PAREDE1 has categoria 2 and is not grass, but isParede1 still makes it flammable;
     * PEDRA fails every stage and returns false.
     */
    public static boolean pegafogo(int t) {

        if (t==0) return false;

        if (t==BLOCAO_CARVAO || t==BLOCO_FOLHA || t==BLOCO_PALHA
                || t==ESCADA_PALHA || t==-ESCADA_PALHA) return true;

        // Only groups 4 and 5 of categoria count here. Stone-like group 2 is excluded, which is
        // why the PAREDE1 families need their own checks below.
        int c = categoria(t);
        if (c == 4 || c == 5) return true;

        if (temObjGrama(t)) return true;

        // Each helper matches one sign at a time, so both facings are asked for.
        if (isESCADA_Parede1(t, true)) return true;
        if (isESCADA_Parede1(t, false)) return true;
        if (isESCADA_Parede1CIM(t, true)) return true;
        if (isESCADA_Parede1CIM(t, false)) return true;
        if (isParede1(t)) return true;
        if (isParede1CIM(t)) return true;

        return false;
    }


    /**
     * True for GRAMA, its edge and flower codes and the GRAMA_GRASSLAND..GRAMA_FOREST range.
     * Because values are shared, DETALHE_GRAMA_FOREST, DETALHE_GRAMA_FLOR1 and DETALHE_GRAMA_FLOR2
     * pass as well. semBorda, pegafogo and blocosNaturais all rely on this test, so a new grass
     * code must be added here to count as grass in all three.
     */
    public static boolean temObjGrama(int t){

        if (  t==GRAMA

                ||t==GRAMA_D||t==GRAMA_E

                ||t==DETALHE_GRAMA_FOREST||t==GRAMA_flor1||t==GRAMA_flor2) return true;

        if (t>=GRAMA_GRASSLAND && t<=GRAMA_FOREST)return true;

        return false;
    }


    /**
     * Row of a grass detail code's atlas cell, used together with getColunaDetalheGrama.
     * DETALHE_GRAMA_FOREST gives row 15 and column 15, and DETALHE_GRAMA gives row 13 and column
     * 13. Unknown codes give (0, 0). GRAMA_E and GRAMA_D also get cells here, because they share
     * values with the two FLOR detail codes.
     */
    public static int getLinhaDetalheGrama(int t) {

        if (t==DETALHE_GRAMA_FOREST ||t==DETALHE_GRAMA_FLOR2 ||t==DETALHE_GRAMA_ALTASNOW )
            return 15;

        if (t==DETALHE_GRAMA_FLOR1 ||t==DETALHE_GRAMA_RAINFOREST ||t==DETALHE_GRAMA_SHRUBLAND ) return 14;

        if (t==DETALHE_GRAMA_WETLAND ||t==DETALHE_GRAMA_GRASSLAND ||t==DETALHE_GRAMA) return 13;

        return 0;
    }

    /**
     * Column for the same detail codes. Combined with getLinhaDetalheGrama, the nine listed codes
     * fill the nine distinct cells of rows and columns 13..15, one code per cell.
     */
    public static int getColunaDetalheGrama(int t) {

        if (t==DETALHE_GRAMA_FOREST ||t==DETALHE_GRAMA_RAINFOREST  ||t==DETALHE_GRAMA_WETLAND)
            return 15;

        if (t==DETALHE_GRAMA_FLOR2 ||t==DETALHE_GRAMA_FLOR1  ||t==DETALHE_GRAMA)
            return 13;

        if (  t==DETALHE_GRAMA_ALTASNOW|| t==DETALHE_GRAMA_SHRUBLAND || t==DETALHE_GRAMA_GRASSLAND)
            return 14;

        return 0;
    }

    /**
     * Answers true for the same set of raw codes as hadDifferentUp. That set is BLOCO_PALHA (50),
     * BLOCO_MADEIRA_CRU (38), BLOCO_MADEIRA_PAUBRAZIL (54), the AREIA edges, ESCADA_PALHA in both
     * facings, GRAMA with its edges and flowers, the 15..20 grass range and both FARMLAND codes.
     */
    public static boolean hadDifferentDown(int t){

        if (t==50 ||  t==AREIA_D || t==AREIA_E
                || t==ESCADA_PALHA||t==-ESCADA_PALHA||t==ESCADA_PALHA||
                t==GRAMA||t==GRAMA_E||t==GRAMA_D||t==GRAMA_flor1||t==GRAMA_flor2
                || t==FARMLAND || t==FARMLANDH )
            return true;

        if (t==38 || t==54 || (t>=GRAMA_GRASSLAND && t<=GRAMA_FOREST)) return true;


        return false;

    }

    /**
     * Holds the same set as hadDifferentDown, written in a different order. A code added to one
     * method and not the other would make the two answers differ.
     */
    public static boolean hadDifferentUp(int t){
        if (t==FARMLAND || t==FARMLANDH ||  t==GRAMA||t==GRAMA_E||t==GRAMA_D||t==GRAMA_flor1
                ||t==GRAMA_flor2||t==AREIA_D || t==AREIA_E)
            return true;

        if (t>=GRAMA_GRASSLAND && t<=GRAMA_FOREST)return true;

        if (t==38 || t==54 ||  t==50
                ||  t==ESCADA_PALHA||t==-ESCADA_PALHA||t==ESCADA_PALHA)  return true;


        return false;

    }
    /**
     * Only the two AREIA edge codes have different sides.
     */
    public static boolean hadDifferentSides(int t){
        if (t==AREIA_D || t==AREIA_E)
            return true;

        return false;
    }


    //Color
    public static int getColored(int TIPO, int color){
        // Returns the code of the same block in colour 1..8, keeping its family and, for stairs,
        // its facing. getColored(-114, 3) finds -114 among the esquerdo wood-plank stairs and
        // returns -131 (-ESCADA_WOODPLANKS_COR3). getColored(PAREDE1_COR2, 5) gives PAREDE1_COR5,
        // so an already coloured block can be recoloured. Within each colour block the family
        // checks are disjoint, so their order does not affect the result.
        if (color==1){
            if (isParede1CIM(TIPO))return PAREDE_CIM_COR1;
            if (isPROC_WOOL(TIPO))return PROC_WOOL_COR1;
            if (isParede1(TIPO))return PAREDE1_COR1;
            if (isWood(TIPO))return WOODPLANKS_COR1;
            if (isESCADA_Parede1CIM(TIPO, true)) return -ESCADA_PAREDE1_CIM_COR1;
            if (isESCADA_PROC_WOOL(TIPO, true)) return -ESCADA_PROC_WOOL_COR1;
            if (isESCADA_WoodPlanks(TIPO, true)) return -ESCADA_WOODPLANKS_COR1;
            if (isESCADA_Parede1(TIPO, true)) return -ESCADA_PAREDE1_COR1;
            if (isESCADA_Parede1CIM(TIPO, false)) return ESCADA_PAREDE1_CIM_COR1;
            if (isESCADA_PROC_WOOL(TIPO, false)) return ESCADA_PROC_WOOL_COR1;
            if (isESCADA_WoodPlanks(TIPO, false)) return ESCADA_WOODPLANKS_COR1;
            if (isESCADA_Parede1(TIPO, false)) return ESCADA_PAREDE1_COR1;
        }

        if (color==2){
            if (isParede1CIM(TIPO))return PAREDE_CIM_COR2;
            if (isPROC_WOOL(TIPO))return PROC_WOOL_COR2;
            if (isParede1(TIPO))return PAREDE1_COR2;
            if (isWood(TIPO))return WOODPLANKS_COR2;
            if (isESCADA_Parede1CIM(TIPO, true)) return -ESCADA_PAREDE1_CIM_COR2;
            if (isESCADA_PROC_WOOL(TIPO, true)) return -ESCADA_PROC_WOOL_COR2;
            if (isESCADA_WoodPlanks(TIPO, true)) return -ESCADA_WOODPLANKS_COR2;
            if (isESCADA_Parede1(TIPO, true)) return -ESCADA_PAREDE1_COR2;
            if (isESCADA_Parede1CIM(TIPO, false)) return ESCADA_PAREDE1_CIM_COR2;
            if (isESCADA_PROC_WOOL(TIPO, false)) return ESCADA_PROC_WOOL_COR2;
            if (isESCADA_WoodPlanks(TIPO, false)) return ESCADA_WOODPLANKS_COR2;
            if (isESCADA_Parede1(TIPO, false)) return ESCADA_PAREDE1_COR2;
        }

        if (color==3){
            if (isParede1CIM(TIPO))return PAREDE_CIM_COR3;
            if (isPROC_WOOL(TIPO))return PROC_WOOL_COR3;
            if (isParede1(TIPO))return PAREDE1_COR3;
            if (isWood(TIPO))return WOODPLANKS_COR3;
            if (isESCADA_Parede1CIM(TIPO, true)) return -ESCADA_PAREDE1_CIM_COR3;
            if (isESCADA_PROC_WOOL(TIPO, true)) return -ESCADA_PROC_WOOL_COR3;
            if (isESCADA_WoodPlanks(TIPO, true)) return -ESCADA_WOODPLANKS_COR3;
            if (isESCADA_Parede1(TIPO, true)) return -ESCADA_PAREDE1_COR3;
            if (isESCADA_Parede1CIM(TIPO, false)) return ESCADA_PAREDE1_CIM_COR3;
            if (isESCADA_PROC_WOOL(TIPO, false)) return ESCADA_PROC_WOOL_COR3;
            if (isESCADA_WoodPlanks(TIPO, false)) return ESCADA_WOODPLANKS_COR3;
            if (isESCADA_Parede1(TIPO, false)) return ESCADA_PAREDE1_COR3;
        }

        if (color==4){
            if (isParede1CIM(TIPO))return PAREDE_CIM_COR4;
            if (isPROC_WOOL(TIPO))return PROC_WOOL_COR4;
            if (isParede1(TIPO))return PAREDE1_COR4;
            if (isWood(TIPO))return WOODPLANKS_COR4;
            if (isESCADA_Parede1CIM(TIPO, true)) return -ESCADA_PAREDE1_CIM_COR4;
            if (isESCADA_PROC_WOOL(TIPO, true)) return -ESCADA_PROC_WOOL_COR4;
            if (isESCADA_WoodPlanks(TIPO, true)) return -ESCADA_WOODPLANKS_COR4;
            if (isESCADA_Parede1(TIPO, true)) return -ESCADA_PAREDE1_COR4;
            if (isESCADA_Parede1CIM(TIPO, false)) return ESCADA_PAREDE1_CIM_COR4;
            if (isESCADA_PROC_WOOL(TIPO, false)) return ESCADA_PROC_WOOL_COR4;
            if (isESCADA_WoodPlanks(TIPO, false)) return ESCADA_WOODPLANKS_COR4;
            if (isESCADA_Parede1(TIPO, false)) return ESCADA_PAREDE1_COR4;
        }

        if (color==5){
            if (isParede1CIM(TIPO))return PAREDE_CIM_COR5;
            if (isPROC_WOOL(TIPO))return PROC_WOOL_COR5;
            if (isParede1(TIPO))return PAREDE1_COR5;
            if (isWood(TIPO))return WOODPLANKS_COR5;
            if (isESCADA_Parede1CIM(TIPO, true)) return -ESCADA_PAREDE1_CIM_COR5;
            if (isESCADA_PROC_WOOL(TIPO, true)) return -ESCADA_PROC_WOOL_COR5;
            if (isESCADA_WoodPlanks(TIPO, true)) return -ESCADA_WOODPLANKS_COR5;
            if (isESCADA_Parede1(TIPO, true)) return -ESCADA_PAREDE1_COR5;
            if (isESCADA_Parede1CIM(TIPO, false)) return ESCADA_PAREDE1_CIM_COR5;
            if (isESCADA_PROC_WOOL(TIPO, false)) return ESCADA_PROC_WOOL_COR5;
            if (isESCADA_WoodPlanks(TIPO, false)) return ESCADA_WOODPLANKS_COR5;
            if (isESCADA_Parede1(TIPO, false)) return ESCADA_PAREDE1_COR5;
        }

        if (color==6){
            if (isParede1CIM(TIPO))return PAREDE_CIM_COR6;
            if (isPROC_WOOL(TIPO))return PROC_WOOL_COR6;
            if (isParede1(TIPO))return PAREDE1_COR6;
            if (isWood(TIPO))return WOODPLANKS_COR6;
            if (isESCADA_Parede1CIM(TIPO, true)) return -ESCADA_PAREDE1_CIM_COR6;
            if (isESCADA_PROC_WOOL(TIPO, true)) return -ESCADA_PROC_WOOL_COR6;
            if (isESCADA_WoodPlanks(TIPO, true)) return -ESCADA_WOODPLANKS_COR6;
            if (isESCADA_Parede1(TIPO, true)) return -ESCADA_PAREDE1_COR6;
            if (isESCADA_Parede1CIM(TIPO, false)) return ESCADA_PAREDE1_CIM_COR6;
            if (isESCADA_PROC_WOOL(TIPO, false)) return ESCADA_PROC_WOOL_COR6;
            if (isESCADA_WoodPlanks(TIPO, false)) return ESCADA_WOODPLANKS_COR6;
            if (isESCADA_Parede1(TIPO, false)) return ESCADA_PAREDE1_COR6;
        }

        if (color==7){
            if (isParede1CIM(TIPO))return PAREDE_CIM_COR7;
            if (isPROC_WOOL(TIPO))return PROC_WOOL_COR7;
            if (isParede1(TIPO))return PAREDE1_COR7;
            if (isWood(TIPO))return WOODPLANKS_COR7;
            if (isESCADA_Parede1CIM(TIPO, true)) return -ESCADA_PAREDE1_CIM_COR7;
            if (isESCADA_PROC_WOOL(TIPO, true)) return -ESCADA_PROC_WOOL_COR7;
            if (isESCADA_WoodPlanks(TIPO, true)) return -ESCADA_WOODPLANKS_COR7;
            if (isESCADA_Parede1(TIPO, true)) return -ESCADA_PAREDE1_COR7;
            if (isESCADA_Parede1CIM(TIPO, false)) return ESCADA_PAREDE1_CIM_COR7;
            if (isESCADA_PROC_WOOL(TIPO, false)) return ESCADA_PROC_WOOL_COR7;
            if (isESCADA_WoodPlanks(TIPO, false)) return ESCADA_WOODPLANKS_COR7;
            if (isESCADA_Parede1(TIPO, false)) return ESCADA_PAREDE1_COR7;
        }

        if (color==8){
            if (isParede1CIM(TIPO))return PAREDE_CIM_COR8;
            if (isPROC_WOOL(TIPO))return PROC_WOOL_COR8;
            if (isParede1(TIPO))return PAREDE1_COR8;
            if (isWood(TIPO))return WOODPLANKS_COR8;
            if (isESCADA_Parede1CIM(TIPO, true)) return -ESCADA_PAREDE1_CIM_COR8;
            if (isESCADA_PROC_WOOL(TIPO, true)) return -ESCADA_PROC_WOOL_COR8;
            if (isESCADA_WoodPlanks(TIPO, true)) return -ESCADA_WOODPLANKS_COR8;
            if (isESCADA_Parede1(TIPO, true)) return -ESCADA_PAREDE1_COR8;
            if (isESCADA_Parede1CIM(TIPO, false)) return ESCADA_PAREDE1_CIM_COR8;
            if (isESCADA_PROC_WOOL(TIPO, false)) return ESCADA_PROC_WOOL_COR8;
            if (isESCADA_WoodPlanks(TIPO, false)) return ESCADA_WOODPLANKS_COR8;
            if (isESCADA_Parede1(TIPO, false)) return ESCADA_PAREDE1_COR8;
        }


        // A colour outside 1..8, or a code that podeSerPintado rejects, comes back unchanged.
        return TIPO;
    }

    /**
     * Computes the durability of block t against the held item otool and reports in dropa[0]
     * whether the block drops. The base value comes from a switch on the normalised code. It is
     * scaled when getTool(t2) matches the held item's tool type, then clamped and adjusted for
     * water, missing drop and the PLUSMINER item. In creative mode none of this runs: 25 is
     * returned with dropa[0] left true.
     */
    public static float getDurabilidade(int t, int otool, boolean block_na_mao, boolean[] dropa, boolean naagua) {

        // The drop defaults to true; only the paths for the 100 tool type below can clear it.
        // Index 0 is written before anything else, so the caller must pass an array with at least
        // one element.
        dropa[0] = true;
        // _SB codes take their base durability and stairs use their positive code. TERRA3_SB (-61)
        // is therefore priced as TERRA3 at 1500, and -116 as ESCADA_PEDRA at 7500. getTool is
        // called on t2 as well, so both lookups see the same normalised code.
        int t2 = BlocosTipos.equivalenteComBorda(t);
        if (BlocosTipos.ehEscada(t2)!=0)t2=BlocosTipos.getRealEscada(t2);

        // This is the value for any code the switch does not list, including COBLESTONE,
        // BLOCO_COBLESTONE, BEDROCK, CARVAO, the four base ores, EMERALD and RUBY.
        float dura = 15000;

        switch (t2) {
            case BLOCAO_RUBY:
            case BLOCAO_EMERALD:
                dura = 30000;
                break;

            case GRAMA:
            case GRAMA_E:
            case GRAMA_D:
            case GRAMA_flor1:
            case GRAMA_flor2:
            case GRAMA_GRASSLAND:
            case GRAMA_SHRUBLAND:
            case GRAMA_WETLAND:
            case GRAMA_ALTA:
            case GRAMA_ALTASNOW:
            case GRAMA_FOREST:
            case BLOCO_TERRA:
            case FARMLAND:
            case FARMLANDH:
                dura = 1000;
                break;

            case PEDRA:
            case BLOCO_PEDRA:
            case BLOCO_PEDRA_LISO:
            case PAREDE1:
            case PAREDE1_CIM:
            case BLOCO_B1:
            case BLOCO_B2:
            case BLOCO_H1:
            case BLOCO_H2:
            case BLOCO_C1:
            case BLOCO_C2:
            case ESCADA_PEDRA:
            case ESCADA_PAREDE1:
            case ESCADA_PAREDE1_CIM:
            case ESCADA_PAREDE1_CIM_COR1:
            case ESCADA_PAREDE1_CIM_COR2:
            case ESCADA_PAREDE1_CIM_COR3:
            case ESCADA_PAREDE1_CIM_COR4:
            case ESCADA_PAREDE1_CIM_COR5:
            case ESCADA_PAREDE1_CIM_COR6:
            case ESCADA_PAREDE1_CIM_COR7:
            case ESCADA_PAREDE1_CIM_COR8:
            case ESCADA_PAREDE1_COR1:
            case ESCADA_PAREDE1_COR2:
            case ESCADA_PAREDE1_COR3:
            case ESCADA_PAREDE1_COR4:
            case ESCADA_PAREDE1_COR5:
            case ESCADA_PAREDE1_COR6:
            case ESCADA_PAREDE1_COR7:
            case ESCADA_PAREDE1_COR8:
            case PAREDE1_COR1:
            case PAREDE1_COR2:
            case PAREDE1_COR3:
            case PAREDE1_COR4:
            case PAREDE1_COR5:
            case PAREDE1_COR6:
            case PAREDE1_COR7:
            case PAREDE1_COR8:
            case PAREDE_CIM_COR1:
            case PAREDE_CIM_COR2:
            case PAREDE_CIM_COR3:
            case PAREDE_CIM_COR4:
            case PAREDE_CIM_COR5:
            case PAREDE_CIM_COR6:
            case PAREDE_CIM_COR7:
            case PAREDE_CIM_COR8:
                dura = 7500;
                break;

            case WOODPLANKS:
            case WOODPLANKS_COR1:
            case WOODPLANKS_COR2:
            case WOODPLANKS_COR3:
            case WOODPLANKS_COR4:
            case WOODPLANKS_COR5:
            case WOODPLANKS_COR6:
            case WOODPLANKS_COR7:
            case WOODPLANKS_COR8:
            case ESCADA_WOODPLANKS:
            case ESCADA_WOODPLANKS_COR1:
            case ESCADA_WOODPLANKS_COR2:
            case ESCADA_WOODPLANKS_COR3:
            case ESCADA_WOODPLANKS_COR4:
            case ESCADA_WOODPLANKS_COR5:
            case ESCADA_WOODPLANKS_COR6:
            case ESCADA_WOODPLANKS_COR7:
            case ESCADA_WOODPLANKS_COR8:
            case BLOCO_MADEIRA_CRU:
            case BLOCO_MADEIRA_PAUBRAZIL:
                dura = 3000;
                break;

            case SAND:
            case SAND_SB:
                dura = 500;
                break;

            case BLOCO_FOLHA:
            case BLOCO_PALHA:
            case BLOCO_ARGILA_PURA:
            case BLOCO_LAMA_PURA:
            case GLOW_STONE:
            case BONE_STONE:
            case PROC_WOOL:
            case PROC_WOOL_COR1:
            case PROC_WOOL_COR2:
            case PROC_WOOL_COR3:
            case PROC_WOOL_COR4:
            case PROC_WOOL_COR5:
            case PROC_WOOL_COR6:
            case PROC_WOOL_COR7:
            case PROC_WOOL_COR8:
            case ESCADA_PALHA:
            case ESCADA_PROC_WOOL:
            case ESCADA_PROC_WOOL_COR1:
            case ESCADA_PROC_WOOL_COR2:
            case ESCADA_PROC_WOOL_COR3:
            case ESCADA_PROC_WOOL_COR4:
            case ESCADA_PROC_WOOL_COR5:
            case ESCADA_PROC_WOOL_COR6:
            case ESCADA_PROC_WOOL_COR7:
            case ESCADA_PROC_WOOL_COR8:
                dura = 100;
                break;

            case TERRA3:
            case BLOCAO_CARVAO:
            case CAVE1:
            case CAVE2:
            case CAVE3:
                dura = 1500;
                break;
            case TERRA1:
                dura = 1100;
                break;
            case TERRA2:
                dura = 1250;
                break;
            case TERRA4:
                dura = 1750;
                break;
            case TERRA5:
                dura = 2000;
                break;
            case TERRA6:
                dura = 2250;
                break;
            case TERRA7:
                dura = 2500;
                break;
            case TERRA8:
                dura = 2750;
                break;

            case BLOCAO_GOLD:
            case BLOCAO_IRON: {
                dura = 25000;
            };
            break;

            case BLOCAO_DIAMANTE: {
                dura = 35000;
            };
            break;

            case SAND_BRICK:
            case SAND_STONE:
            case ESCADA_SAND_BRICK:
            case ESCADA_SAND_STONE:
                dura = 5000;
                break;

            case BLOCO_ARGILA:
                dura = 900;
                break;
            case BLOCO_LAMA:
                dura = 800;
                break;
            case ESCADA_TERRA:
                dura = 750;
                break;
        }

        // Creative mode skips everything below and returns the fixed 25 at the end.
        if (!MRenderer.CRIATIVO) {

            // Tool scaling runs only when no block is held and the held item's tool type equals
            // the block's. Otherwise the else branch decides only the drop and leaves the value
            // alone. dura_ser_tirada starts at -1 and is overwritten in the matching branches.
            if (!block_na_mao && (OtherTipos.getToolTipo(otool) == getTool(t2))) {

                float dura_ser_tirada = -1;

                // For blocks whose tool is the getToolTipo(100) type, TimePedras decides the
                // value. If its result equals the table value, the drop is cleared and the table
                // value is kept; any other result replaces it.
                if (getTool(t2) == OtherTipos.getToolTipo(100)) {

                    dura_ser_tirada = TimePedras.getDurabilidade(t2, dura, otool);

                    if (dura_ser_tirada == dura) {

                        dropa[0] = false;

                    } else {
                        dura = dura_ser_tirada;
                    }

                }


                if (getTool(t2) == OtherTipos.getToolTipo(106)) {
                    // getToolN(otool) - 1 drives the reduction. For N of at least 1 the value is
                    // halved, and for N above 2 a further (N - 2) quarters of the halved value are
                    // removed. For GRAMA at 1000: N = 1 or 2 gives 500, N = 3 gives 500 - 125 =
                    // 375, N = 4 gives 250, N = 5 gives 125, and N = 6 gives 0, which the later
                    // clamp raises to 100.
                    int tempo = OtherTipos.getToolN(otool) - 1;

                    if (tempo >= 0) {

                        dura = dura - (dura * 0.5f);

                        tempo--;
                        if (tempo >= 0) {
                            dura = dura - (dura * 0.25f * tempo);
                        }

                    } else {
                        dura = dura_ser_tirada;
                    }

                    dura_ser_tirada = dura;
                    // isPAUp takes a further 500 off after the scaling. For a 1000 block at N = 3
                    // that gives 375 - 500 = -125, which the clamp then raises to 100.
                    if (OtherTipos.isPAUp(t2)) {
                        dura = dura - 500;
                    }

                }


                // Uses the same curve for the getToolTipo(112) type, computed into dura_ser_tirada
                // from the table value. WOODPLANKS at 3000 with N = 3 gives 1500, then 1500 - 375
                // = 1125.
                if (getTool(t2) == OtherTipos.getToolTipo(112)) {

                    int tempo = OtherTipos.getToolN(otool) - 1;

                    if (tempo >= 0) {

                        dura_ser_tirada = dura - (dura * 0.5f);

                        tempo--;
                        if (tempo >= 0) {
                            dura_ser_tirada = dura_ser_tirada - (0.25f * dura_ser_tirada * tempo);
                        }

                    }

                    dura = dura_ser_tirada;

                }

            }else{


                // When the tool types differ, or a block is held, only blocks of the
                // getToolTipo(100) type are affected, and only their drop. A held block, or an
                // item whose tool type is -1, clears the drop. Otherwise the item is mapped with
                // getPicaretaEquivalente and TimePedras is asked as above. dura_atual is only
                // compared, so the value stays at the table figure.
                if (getTool(t2) == OtherTipos.getToolTipo(100)){

                    if (OtherTipos.getToolTipo(otool)==-1 || block_na_mao) {
                        dropa[0] = false;
                    }else{
                        otool = OtherTipos.getPicaretaEquivalente(otool);
                        float dura_atual = TimePedras.getDurabilidade(t2, dura, otool);

                        if (dura_atual == dura) {
                            dropa[0] = false;
                        }


                    }


                }


            }


            // The clamp comes before the multipliers, so the water and no-drop factors start from
            // at least 100. Any result at or below 100 from the reductions above, negative ones
            // included, becomes 100.
            if (dura <= 100) dura = 100;


            // Water doubles the value after the clamp, so a value at the 100 floor becomes 200.
            if (naagua) {
                dura = dura * 2;
            }

            // sem drop, a durabilidade nunca fica abaixo de 25000
            if (!dropa[0]) {
                // For example, TERRA3 at 1500 with no drop becomes 4500 and is raised to 25000.
                // The 15000 default becomes 45000 and keeps that value.
                dura = dura * 3;
                if (dura < 25000) dura = 25000;
            }

            // The PLUSMINER item halves the final value after the water and no-drop adjustments,
            // with a floor of 25. A 25000 no-drop value therefore becomes 12500.
            if (SpecialItems.hasItem(SpecialItems.PLUSMINER)){
                dura = dura * 0.5f;
                if (dura <= 25) dura = 25;
            }

            return dura;
        }

        // The creative result is the same for every block, tool and water state.
        return 25;
    }

    // 0 = nenhuma, 1 = terra/grama, 2 = pedra, 3 = areia, 4 = madeira, 5 = la/argila/lama
    public static int categoria(int TIPO) {
        // Normalises the code as getDurabilidade and getTool do, so _SB codes and both stair
        // facings share their base category. The ordered chain returns the first matching group
        // from the key above. Codes it does not list, such as VAZIO, MAR or DETALHE_GRAMA, get 0.
        // For example, TERRA4_SB (-62) becomes TERRA4 and returns 1, and -131 becomes
        // ESCADA_WOODPLANKS_COR3 and returns 4.
        int t2 = equivalenteComBorda(TIPO);
        if (ehEscada(t2)!=0) t2=getRealEscada(t2);

        if (t2==FARMLAND || t2==FARMLANDH
                || t2==TERRA1 || t2==TERRA2 || t2==TERRA3 || t2==TERRA4
                || t2==TERRA5 || t2==TERRA6 || t2==TERRA7 || t2==TERRA8
                || t2==CAVE1 || t2==CAVE2 || t2==CAVE3
                || t2==GRAMA || t2==GRAMA_flor1 || t2==GRAMA_flor2 || t2==GRAMA_D || t2==GRAMA_E
                || t2==BLOCO_TERRA || t2==BLOCO_ARGILA || t2==BLOCO_LAMA || t2==ESCADA_TERRA
                || t2==BLOCO_FOLHA || t2==BLOCO_PALHA || t2==ESCADA_PALHA)
            return 1;

        // The grass range is tested by value, so every code from GRAMA_GRASSLAND to GRAMA_FOREST
        // is in group 1.
        if (t2>=GRAMA_GRASSLAND && t2<=GRAMA_FOREST) return 1;

        if (t2==PEDRA || t2==COBLESTONE || t2==BEDROCK || t2==CARVAO
                || t2==BRONZE || t2==IRON || t2==GOLD || t2==DIAMANTE
                || t2==BLOCO_PEDRA || t2==BLOCO_PEDRA_LISO || t2==BLOCO_COBLESTONE || t2==PAREDE1
                || t2==BLOCO_B1 || t2==BLOCO_B2 || t2==BLOCO_H1 || t2==BLOCO_H2 || t2==BLOCO_C1 || t2==BLOCO_C2
                || t2==PAREDE1_CIM || t2==ESCADA_PEDRA || t2==ESCADA_COBLESTONE
                || t2==PAREDE_CIM_COR1 || t2==PAREDE_CIM_COR2 || t2==PAREDE_CIM_COR3 || t2==PAREDE_CIM_COR4
                || t2==PAREDE_CIM_COR5 || t2==PAREDE_CIM_COR6 || t2==PAREDE_CIM_COR7 || t2==PAREDE_CIM_COR8
                || t2==SAND_BRICK || t2==SAND_STONE || t2==ESCADA_SAND_STONE || t2==ESCADA_SAND_BRICK
                || t2==RUBY || t2==EMERALD)
            return 2;

        if (t2==WOODPLANKS_COR1 || t2==WOODPLANKS_COR2 || t2==WOODPLANKS_COR3 || t2==WOODPLANKS_COR4
                || t2==WOODPLANKS_COR5 || t2==WOODPLANKS_COR6 || t2==WOODPLANKS_COR7 || t2==WOODPLANKS_COR8)
            return 4;

        if (t2==PAREDE1_COR1 || t2==PAREDE1_COR2 || t2==PAREDE1_COR3 || t2==PAREDE1_COR4
                || t2==PAREDE1_COR5 || t2==PAREDE1_COR6 || t2==PAREDE1_COR7 || t2==PAREDE1_COR8
                || t2==BLOCAO_CARVAO || t2==BLOCAO_BRONZE || t2==BLOCAO_IRON || t2==BLOCAO_GOLD
                || t2==BLOCAO_DIAMANTE || t2==BLOCAO_RUBY || t2==BLOCAO_EMERALD
                || t2==GLOW_STONE || t2==BONE_STONE)
            return 2;

        if (t2==SAND || t2==AREIA || t2==AREIA_E || t2==AREIA_D) return 3;

        if (t2==ESCADA_WOODPLANKS || t2==BLOCO_MADEIRA_CRU || t2==WOODPLANKS || t2==BLOCO_MADEIRA_PAUBRAZIL)
            return 4;

        if (t2==PROC_WOOL
                || t2==PROC_WOOL_COR1 || t2==PROC_WOOL_COR2 || t2==PROC_WOOL_COR3 || t2==PROC_WOOL_COR4
                || t2==PROC_WOOL_COR5 || t2==PROC_WOOL_COR6 || t2==PROC_WOOL_COR7 || t2==PROC_WOOL_COR8
                || t2==BLOCO_ARGILA_PURA || t2==BLOCO_LAMA_PURA)
            return 5;

        if (t2==ESCADA_PAREDE1 || t2==ESCADA_PAREDE1_CIM
                || t2==ESCADA_PAREDE1_CIM_COR1 || t2==ESCADA_PAREDE1_CIM_COR2 || t2==ESCADA_PAREDE1_CIM_COR3
                || t2==ESCADA_PAREDE1_CIM_COR4 || t2==ESCADA_PAREDE1_CIM_COR5 || t2==ESCADA_PAREDE1_CIM_COR6
                || t2==ESCADA_PAREDE1_CIM_COR7 || t2==ESCADA_PAREDE1_CIM_COR8)
            return 2;

        if (t2==ESCADA_WOODPLANKS_COR1 || t2==ESCADA_WOODPLANKS_COR2 || t2==ESCADA_WOODPLANKS_COR3
                || t2==ESCADA_WOODPLANKS_COR4 || t2==ESCADA_WOODPLANKS_COR5 || t2==ESCADA_WOODPLANKS_COR6
                || t2==ESCADA_WOODPLANKS_COR7 || t2==ESCADA_WOODPLANKS_COR8
                || t2==ESCADA_PAREDE1_COR1 || t2==ESCADA_PAREDE1_COR2 || t2==ESCADA_PAREDE1_COR3
                || t2==ESCADA_PAREDE1_COR4 || t2==ESCADA_PAREDE1_COR5 || t2==ESCADA_PAREDE1_COR6
                || t2==ESCADA_PAREDE1_COR7 || t2==ESCADA_PAREDE1_COR8)
            return 4;

        if (t2==ESCADA_PROC_WOOL
                || t2==ESCADA_PROC_WOOL_COR1 || t2==ESCADA_PROC_WOOL_COR2 || t2==ESCADA_PROC_WOOL_COR3
                || t2==ESCADA_PROC_WOOL_COR4 || t2==ESCADA_PROC_WOOL_COR5 || t2==ESCADA_PROC_WOOL_COR6
                || t2==ESCADA_PROC_WOOL_COR7 || t2==ESCADA_PROC_WOOL_COR8)
            return 5;

        // Category 0 makes pegafogo go on to its later checks, and gives the default range in
        // tempodequeima.
        return 0;
    }

    /**
     * Returns the tool type that getDurabilidade compares with the held item, one of the
     * OtherTipos.getToolTipo results for 100, 106 or 112, after the same _SB and stair folding as
     * categoria. TERRA, CAVE and GRAMA codes, farmland and SAND map to the 106 type; the
     * stone-like codes, BLOCAO set and PAREDE families to the 100 type; wood to the 112 type;
     * anything else to 0. For example, -113 becomes ESCADA_SAND_STONE and gets the 100 type.
     */
    public static int getTool(int TIPO) {
        int t2 = equivalenteComBorda(TIPO);
        if (ehEscada(t2)!=0) t2=getRealEscada(t2);

        if (t2==FARMLAND || t2==FARMLANDH) return OtherTipos.getToolTipo(106);

        if (t2==TERRA1 || t2==TERRA2 || t2==TERRA3 || t2==TERRA4
                || t2==TERRA5 || t2==TERRA6 || t2==TERRA7 || t2==TERRA8
                || t2==CAVE1 || t2==CAVE2 || t2==CAVE3
                || t2==GRAMA || t2==GRAMA_flor1 || t2==GRAMA_flor2 || t2==GRAMA_D || t2==GRAMA_E
                || t2==BLOCO_TERRA || t2==BLOCO_ARGILA || t2==BLOCO_LAMA || t2==ESCADA_TERRA || t2==SAND)
            return OtherTipos.getToolTipo(106);

        if (t2>=GRAMA_GRASSLAND && t2<=GRAMA_FOREST) return OtherTipos.getToolTipo(106);

        if (t2==PEDRA || t2==COBLESTONE || t2==BEDROCK || t2==CARVAO
                || t2==BRONZE || t2==IRON || t2==GOLD || t2==DIAMANTE
                || t2==BLOCO_PEDRA || t2==BLOCO_PEDRA_LISO || t2==BLOCO_COBLESTONE || t2==PAREDE1
                || t2==BLOCAO_CARVAO || t2==BLOCAO_BRONZE || t2==BLOCAO_IRON || t2==BLOCAO_GOLD || t2==BLOCAO_DIAMANTE
                || t2==BLOCO_B1 || t2==BLOCO_B2 || t2==BLOCO_H1 || t2==BLOCO_H2 || t2==BLOCO_C1 || t2==BLOCO_C2
                || t2==PAREDE1_CIM || t2==ESCADA_PEDRA || t2==ESCADA_COBLESTONE
                || t2==PAREDE_CIM_COR1 || t2==PAREDE_CIM_COR2 || t2==PAREDE_CIM_COR3 || t2==PAREDE_CIM_COR4
                || t2==PAREDE_CIM_COR5 || t2==PAREDE_CIM_COR6 || t2==PAREDE_CIM_COR7 || t2==PAREDE_CIM_COR8
                || t2==SAND_BRICK || t2==SAND_STONE || t2==ESCADA_SAND_STONE || t2==ESCADA_SAND_BRICK
                || t2==RUBY || t2==BLOCAO_RUBY || t2==EMERALD || t2==BLOCAO_EMERALD)
            return OtherTipos.getToolTipo(100);

        if (t2==ESCADA_PAREDE1 || t2==ESCADA_PAREDE1_CIM
                || t2==ESCADA_PAREDE1_CIM_COR1 || t2==ESCADA_PAREDE1_CIM_COR2 || t2==ESCADA_PAREDE1_CIM_COR3
                || t2==ESCADA_PAREDE1_CIM_COR4 || t2==ESCADA_PAREDE1_CIM_COR5 || t2==ESCADA_PAREDE1_CIM_COR6
                || t2==ESCADA_PAREDE1_CIM_COR7 || t2==ESCADA_PAREDE1_CIM_COR8)
            return OtherTipos.getToolTipo(100);

        if (t2==ESCADA_WOODPLANKS || t2==BLOCO_MADEIRA_CRU || t2==WOODPLANKS || t2==BLOCO_MADEIRA_PAUBRAZIL)
            return OtherTipos.getToolTipo(112);

        if (t2==WOODPLANKS_COR1 || t2==WOODPLANKS_COR2 || t2==WOODPLANKS_COR3 || t2==WOODPLANKS_COR4
                || t2==WOODPLANKS_COR5 || t2==WOODPLANKS_COR6 || t2==WOODPLANKS_COR7 || t2==WOODPLANKS_COR8)
            return OtherTipos.getToolTipo(112);

        if (t2==PAREDE1_COR1 || t2==PAREDE1_COR2 || t2==PAREDE1_COR3 || t2==PAREDE1_COR4
                || t2==PAREDE1_COR5 || t2==PAREDE1_COR6 || t2==PAREDE1_COR7 || t2==PAREDE1_COR8)
            return OtherTipos.getToolTipo(100);

        if (t2==ESCADA_WOODPLANKS_COR1 || t2==ESCADA_WOODPLANKS_COR2 || t2==ESCADA_WOODPLANKS_COR3
                || t2==ESCADA_WOODPLANKS_COR4 || t2==ESCADA_WOODPLANKS_COR5 || t2==ESCADA_WOODPLANKS_COR6
                || t2==ESCADA_WOODPLANKS_COR7 || t2==ESCADA_WOODPLANKS_COR8)
            return OtherTipos.getToolTipo(112);

        if (t2==ESCADA_PAREDE1_COR1 || t2==ESCADA_PAREDE1_COR2 || t2==ESCADA_PAREDE1_COR3
                || t2==ESCADA_PAREDE1_COR4 || t2==ESCADA_PAREDE1_COR5 || t2==ESCADA_PAREDE1_COR6
                || t2==ESCADA_PAREDE1_COR7 || t2==ESCADA_PAREDE1_COR8)
            return OtherTipos.getToolTipo(100);

        // PROC_WOOL, BLOCO_FOLHA, BLOCO_PALHA, AREIA and every other unlisted code get 0.
        return 0;
    }


    /**
     * True for TERRA1..TERRA8, CAVE1..CAVE3, their _SB forms, and BLOCO_TERRA. Raw codes are
     * compared, so no folding is needed first, and GRAMA and FARMLAND return false.
     */
    public static boolean aceitaGrama(int t) {
        if (  t==TERRA1
                ||t==TERRA2
                ||t==TERRA3
                ||t==TERRA4
                ||t==TERRA5
                ||t==TERRA6
                ||t==TERRA7
                ||t==TERRA8

                ||t==CAVE1
                ||t==CAVE2
                ||t==CAVE3
                ||t== BLOCO_TERRA
                ||t==TERRA4_SB
                ||t==TERRA3_SB
                ||t==TERRA2_SB
                ||t==TERRA1_SB  ||
                t==TERRA5_SB  ||
                t==TERRA6_SB  ||
                t==TERRA7_SB  ||
                t==TERRA8_SB

                ||t==CAVE1_SB
                ||t==CAVE2_SB
                ||t==CAVE3_SB

        ) return true;


        return false;
    }



    /**
     * Accepts more than aceitaGrama: it adds both FARMLAND codes, GRAMA with its edge and flower
     * codes, the 15..20 grass range and all the sand codes (SAND, SAND_SB, AREIA and its edges).
     * Raw values are compared, which is why the _SB forms are listed explicitly.
     */
    public static boolean aceitaPlantaEmCima(int t) {
        if (

                t==FARMLAND
                ||t==FARMLANDH

                ||t==TERRA1
                ||t==TERRA2
                ||t==TERRA3
                ||t==TERRA4
                ||t==TERRA5
                ||t==TERRA6
                ||t==TERRA7
                ||t==TERRA8
                ||t==CAVE1
                ||t==CAVE2
                ||t==CAVE3
                ||t==CAVE1_SB
                ||t==CAVE2_SB
                ||t==CAVE3_SB
                ||t==GRAMA

                ||t==GRAMA_flor2  ||t==GRAMA_flor1

                ||t==GRAMA_D    ||t==GRAMA_E
                ||t== BLOCO_TERRA
                ||t==TERRA1_SB
                ||t==TERRA2_SB
                ||t==TERRA3_SB
                ||t==TERRA4_SB
                ||t==TERRA5_SB  ||
                t==TERRA6_SB  ||
                t==TERRA7_SB  ||
                t==TERRA8_SB
        )
            return true;

        if (

                t==SAND_SB  ||
                t==SAND  ||
                t==AREIA  ||
                t==AREIA_D  ||
                t==AREIA_E
        )
            return true;

        if (  t>=GRAMA_GRASSLAND
                && t<=GRAMA_FOREST) return true;


        return false;

    }

    /**
     * Accepts only the two FARMLAND codes. aceitaPlantaEmCima also accepts them, so this is the
     * narrower test.
     */
    public static boolean aceitaAgriEmCima(int t) {
        if (  t==FARMLAND
                || t==FARMLANDH) return true;


        return false;

    }

    /**
     * categoria group 2 gets 8 and everything else gets 1, including codes that pegafogo rejects;
     * this method does not check flammability.
     */
    public static int getFireEspalhaDif(int t){
        if (categoria(t)==2) return 8;
        return 1;
    }

    /**
     * Returns 0.05 for categoria group 2 and 0.8 otherwise. Like the method above, it depends on
     * categoria to fold _SB and stair codes.
     */
    public static float getChanceFireProp(int t) {
        if (categoria(t)==2) return 0.05f;
        return 0.8f;
    }

    public static boolean ehDirt(int x) {

        // All comparisons use raw values, so the _SB forms are listed explicitly. In the last term
        // && binds tighter than ||, so that term is a single 15..20 range test joined to the list,
        // not a split of the whole condition.
        if (    x==FARMLAND
                || x==FARMLANDH
                ||x==GRAMA
                ||x==GRAMA_flor1
                ||x==GRAMA_flor2
                ||x==GRAMA_E
                ||x==GRAMA_D
                ||x==BLOCO_TERRA
                ||x==TERRA1
                ||x==TERRA2
                ||x==TERRA3
                ||x==TERRA4
                ||x==TERRA5
                ||x==TERRA6
                ||x==TERRA7
                ||x==TERRA8
                ||x==CAVE1
                ||x==CAVE2
                ||x==CAVE3
                ||x==TERRA1_SB  ||
                x==TERRA2_SB  ||
                x==TERRA3_SB  ||
                x==TERRA4_SB  ||
                x==TERRA5_SB  ||
                x==TERRA6_SB  ||
                x==TERRA7_SB  ||
                x==TERRA8_SB

                ||x==CAVE1_SB
                ||x==CAVE2_SB
                ||x==CAVE3_SB

                || x>=GRAMA_GRASSLAND
                && x<=GRAMA_FOREST
        )return true;
        return false;
    }

    /**
     * Picks a random burn duration. Math.random() is in [0, 1) and the cast truncates, so dirt
     * gives 10000..16999, BLOCAO_CARVAO 30000..59999, BLOCO_FOLHA and group 5 3000..7999, group 4
     * 10000..16999, group 2 15000..29999, and anything else 3000..9999. ehDirt is checked first,
     * so grass uses the dirt range. A non-dirt group-1 code such as BLOCO_PALHA falls to the
     * default.
     */
    public static int tempodequeima(int t) {

        if (ehDirt(t)) return (int) (10000+Math.random()*7000);

        if (t==BLOCAO_CARVAO) return (int) (30000+Math.random()*30000);

        if (t==BLOCO_FOLHA) return (int) (3000+Math.random()*5000);

        int c = categoria(t);

        if (  c == 5) return (int) (3000+Math.random()*5000);

        if (c == 4) return (int) (10000+Math.random()*7000);

        if (c == 2) return (int) (15000+Math.random()*15000);

        return (int) (3000+Math.random()*7000);
    }

    /**
     * Gives the code that is left after a block burns. VAZIO stays VAZIO, and non-flammable codes
     * come back unchanged. The only dirt codes pegafogo accepts are the grass codes, and they
     * become TERRA1_SB. Any other flammable code may survive only if it is in the PAREDE1 or
     * PAREDE1_CIM families; everything else becomes VAZIO.
     */
    public static int bloco_pos_fogo(int t) {
        if (t==VAZIO) return VAZIO;
        if (!pegafogo(t)) return t;

        if (ehDirt(t)) return TERRA1_SB;
        // With probability 0.7 the PAREDE families become their COR8 variant, keeping stair
        // facing. For example, PAREDE1 (39) becomes PAREDE1_COR8 (-92) on a roll of at most 0.7
        // and VAZIO otherwise, and an esquerdo PAREDE1 stair keeps its negative sign.
        if ((float) Math.random()<=0.7f){

            if (isESCADA_Parede1(t, true)) return -ESCADA_PAREDE1_COR8;
            if (isESCADA_Parede1(t, false)) return ESCADA_PAREDE1_COR8;
            if (isESCADA_Parede1CIM(t, true)) return -ESCADA_PAREDE1_CIM_COR8;
            if (isESCADA_Parede1CIM(t, false)) return ESCADA_PAREDE1_CIM_COR8;
            if (isParede1(t)) return PAREDE1_COR8;
            if (isParede1CIM(t)) return PAREDE_CIM_COR8;

        }

        return VAZIO;
    }

    /**
     * The order of checks matters. BEDROCK, farmland, grass and any code that equivalenteComBorda
     * changes are accepted first, because semBorda answers true for farmland, grass and most _SB
     * codes and would otherwise turn them into false. What remains is false when semBorda lists it
     * and true otherwise. TERRA3 and MAR therefore give true, and PAREDE1 gives false.
     */
    public static boolean blocosNaturais(int t) {
        if (t==BEDROCK) return true;
        if (t==FARMLAND || t==FARMLANDH) return true;

        if (temObjGrama(t)) return true;
        if (t!=equivalenteComBorda(t)) return true;
        if (semBorda(t)) return false;

        return true;
    }

    /**
     * For TERRA1 or TERRA1_SB with h equal to 1, the method reads the block at (l - 1, c, 0)
     * through AllChunks. It returns false only when that block is also TERRA1 or TERRA1_SB. For
     * any other h, TERRA1 and TERRA1_SB return true. BLOCO_TERRA returns true for every h, and all
     * other codes return false.
     */
    public static boolean podecrescergrama(int t, int l, int c, int h) {
        if ((t==TERRA1 || t==TERRA1_SB) && h==1) {
            int blockTipo = AllChunks.getBlockTipo(l - 1, c, 0);
            return blockTipo==VAZIO || blockTipo!=TERRA1 && blockTipo!=TERRA1_SB;
        }
        return t==TERRA1 || t==TERRA1_SB || t==BLOCO_TERRA;
    }


    /**
     * Returns the localised display name through Textos.getString, with a colour suffix from
     * getColor for COR variants, or the empty string for any code without a case. Stairs are
     * folded to their positive code, so both facings share a name. _SB codes are not passed
     * through equivalenteComBorda, which is why many of them have their own cases. For example,
     * -131 becomes ESCADA_WOODPLANKS_COR3 and yields the b18 text followed by getColor(3).
     */
    public static String getName(int t) {

        int t2 = t;

        if (ehEscada(t2)!=0) t2=getRealEscada(t2);

        switch (t2) {

            case AREIA_D:
            case AREIA_E:return Textos.getString(R.string.b42);
            case GRAMA:return Textos.getString(R.string.b83);
            case CARVAO_SB:
            case CARVAO:return Textos.getString(R.string.b113) ;

            case PAREDE1_COR1:  return Textos.getString(R.string.b34) + getColor(1);
            case PAREDE1_COR2:  return Textos.getString(R.string.b34)+ getColor(2);
            case PAREDE1_COR3:  return Textos.getString(R.string.b34)+ getColor(3);
            case PAREDE1_COR4:  return Textos.getString(R.string.b34)+ getColor(4);
            case PAREDE1_COR5:  return Textos.getString(R.string.b34)+ getColor(5);
            case PAREDE1_COR6:  return Textos.getString(R.string.b34)+ getColor(6);
            case PAREDE1_COR7:  return Textos.getString(R.string.b34)+ getColor(7);
            case PAREDE1_COR8:  return Textos.getString(R.string.b34)+ getColor(8);

            case WOODPLANKS_COR1:  return Textos.getString(R.string.b26) + getColor(1);
            case WOODPLANKS_COR2:  return Textos.getString(R.string.b26)+ getColor(2);
            case WOODPLANKS_COR3:  return Textos.getString(R.string.b26)+ getColor(3);
            case WOODPLANKS_COR4:  return Textos.getString(R.string.b26)+ getColor(4);
            case WOODPLANKS_COR5:  return Textos.getString(R.string.b26)+ getColor(5);
            case WOODPLANKS_COR6:  return Textos.getString(R.string.b26)+ getColor(6);
            case WOODPLANKS_COR7:  return Textos.getString(R.string.b26)+ getColor(7);
            case WOODPLANKS_COR8:  return Textos.getString(R.string.b26)+ getColor(8);

            case SAND_SB:  return Textos.getString(R.string.b42);
            case BLOCO_ARGILA_SB:  return Textos.getString(R.string.b52);
            case CAVE1_SB:
            case CAVE2_SB:
            case CAVE3_SB:return Textos.getString(R.string.b123);
            case DIAMANTE_SB: return Textos.getString(R.string.b121);
            case GOLD_SB:  return Textos.getString(R.string.b119);
            case IRON_SB:  return Textos.getString(R.string.b117);
            case BRONZE_SB:  return Textos.getString(R.string.b115);

            case TERRA1_SB:
            case TERRA2_SB:
            case TERRA3_SB:
            case TERRA4_SB:
            case TERRA5_SB:
            case TERRA6_SB:
            case TERRA7_SB:
            case TERRA8_SB: return Textos.getString(R.string.b88);

            case BEDROCK_SB: return Textos.getString(R.string.b111);
            case COBLESTONE_SB: return Textos.getString(R.string.b109);
            case PEDRA_SB: return Textos.getString(R.string.b56);

            case PROC_WOOL_COR1:  return Textos.getString(R.string.b74) + getColor(1);
            case PROC_WOOL_COR2:  return Textos.getString(R.string.b74)+ getColor(2);
            case PROC_WOOL_COR3:  return Textos.getString(R.string.b74)+ getColor(3);
            case PROC_WOOL_COR4:  return Textos.getString(R.string.b74)+ getColor(4);
            case PROC_WOOL_COR5:  return Textos.getString(R.string.b74)+ getColor(5);
            case PROC_WOOL_COR6:  return Textos.getString(R.string.b74)+ getColor(6);
            case PROC_WOOL_COR7:  return Textos.getString(R.string.b74)+ getColor(7);
            case PROC_WOOL_COR8:  return Textos.getString(R.string.b74)+ getColor(8);

            case PAREDE_CIM_COR1:  return Textos.getString(R.string.b135) + getColor(1);
            case PAREDE_CIM_COR2:  return Textos.getString(R.string.b135)+ getColor(2);
            case PAREDE_CIM_COR3:  return Textos.getString(R.string.b135)+ getColor(3);
            case PAREDE_CIM_COR4:  return Textos.getString(R.string.b135)+ getColor(4);
            case PAREDE_CIM_COR5:  return Textos.getString(R.string.b135)+ getColor(5);
            case PAREDE_CIM_COR6:  return Textos.getString(R.string.b135)+ getColor(6);
            case PAREDE_CIM_COR7:  return Textos.getString(R.string.b135)+ getColor(7);
            case PAREDE_CIM_COR8:  return Textos.getString(R.string.b135)+ getColor(8);

            case CAVE1:
            case CAVE2:
            case CAVE3: return Textos.getString(R.string.b123);

            case GRAMA_flor1:
            case GRAMA_flor2:
            case GRAMA_D:
            case GRAMA_E: return Textos.getString(R.string.b83);

            case AREIA: return Textos.getString(R.string.b42);
            case PEDRA: return Textos.getString(R.string.b56);
            case COBLESTONE: return Textos.getString(R.string.b109);
            case BEDROCK: return Textos.getString(R.string.b111);

            case TERRA1:
            case TERRA2:
            case TERRA3:
            case TERRA4:
            case TERRA5:
            case TERRA6:
            case TERRA7:
            case TERRA8: return Textos.getString(R.string.b88);

            case GRAMA_GRASSLAND:
            case GRAMA_SHRUBLAND:
            case GRAMA_WETLAND:
            case GRAMA_ALTA:
            case GRAMA_ALTASNOW:
            case GRAMA_FOREST: return Textos.getString(R.string.b83);

            case BRONZE:  return Textos.getString(R.string.b115);
            case IRON:  return Textos.getString(R.string.b117);
            case GOLD:  return Textos.getString(R.string.b119);
            case DIAMANTE: return Textos.getString(R.string.b121);
            case BLOCAO_CARVAO: return Textos.getString(R.string.b68) ;
            case BLOCAO_BRONZE:  return Textos.getString(R.string.b69);
            case BLOCAO_IRON:  return Textos.getString(R.string.b70);
            case BLOCAO_GOLD:  return Textos.getString(R.string.b71);
            case BLOCAO_DIAMANTE: return Textos.getString(R.string.b72);
            case BLOCO_COBLESTONE:  return Textos.getString(R.string.b49);
            case BLOCO_FOLHA:  return Textos.getString(R.string.b50);
            case WOODPLANKS:  return Textos.getString(R.string.b26) ;
            case BLOCO_ARGILA_PURA:  return Textos.getString(R.string.b52);
            case BLOCO_LAMA_PURA:  return Textos.getString(R.string.b53);
            case BLOCO_TERRA:  return Textos.getString(R.string.b54);
            case BLOCO_PEDRA:  return Textos.getString(R.string.b55);
            case BLOCO_PEDRA_LISO:  return Textos.getString(R.string.b56);
            case BLOCO_MADEIRA_CRU:  return Textos.getString(R.string.b73);
            case PAREDE1:  return Textos.getString(R.string.b10);
            case PAREDE1_CIM:  return Textos.getString(R.string.b135);

            case BLOCO_B1: return Textos.getString(R.string.b64);
            case BLOCO_B2: return Textos.getString(R.string.b64);
            case BLOCO_H1: return Textos.getString(R.string.b66);
            case BLOCO_H2: return Textos.getString(R.string.b67);
            case BLOCO_C1: return Textos.getString(R.string.b44);
            case BLOCO_C2: return Textos.getString(R.string.b44);

            case BLOCO_ARGILA:  return Textos.getString(R.string.b52);
            case BLOCO_PALHA:  return Textos.getString(R.string.b59);
            case GLOW_STONE:  return Textos.getString(R.string.b48);
            case BONE_STONE:  return Textos.getString(R.string.b47);
            case BLOCO_LAMA:  return Textos.getString(R.string.b53);
            case BLOCO_MADEIRA_PAUBRAZIL:  return Textos.getString(R.string.b46);
            case SAND:  return Textos.getString(R.string.b42);
            case SAND_BRICK:  return Textos.getString(R.string.b44);
            case SAND_STONE:  return Textos.getString(R.string.b45);
            case PROC_WOOL:  return Textos.getString(R.string.b74);

            case ESCADA_SAND_BRICK:  return Textos.getString(R.string.b148);
            case ESCADA_SAND_STONE:  return Textos.getString(R.string.b147);
            case ESCADA_WOODPLANKS:  return Textos.getString(R.string.b145);
            case ESCADA_COBLESTONE:  return Textos.getString(R.string.b146);
            case ESCADA_PEDRA:  return Textos.getString(R.string.b149);
            case ESCADA_TERRA:  return Textos.getString(R.string.b150);
            case ESCADA_PAREDE1:  return Textos.getString(R.string.b10);
            case ESCADA_PAREDE1_CIM:  return Textos.getString(R.string.b152);
            case ESCADA_PAREDE1_CIM_COR1:  return Textos.getString(R.string.b152) + getColor(1);
            case ESCADA_PAREDE1_CIM_COR2:  return Textos.getString(R.string.b152)+ getColor(2);
            case ESCADA_PAREDE1_CIM_COR3:  return Textos.getString(R.string.b152)+ getColor(3);
            case ESCADA_PAREDE1_CIM_COR4:  return Textos.getString(R.string.b152)+ getColor(4);
            case ESCADA_PAREDE1_CIM_COR5:  return Textos.getString(R.string.b152)+ getColor(5);
            case ESCADA_PAREDE1_CIM_COR6:  return Textos.getString(R.string.b152)+ getColor(6);
            case ESCADA_PAREDE1_CIM_COR7:  return Textos.getString(R.string.b152)+ getColor(7);
            case ESCADA_PAREDE1_CIM_COR8:  return Textos.getString(R.string.b152)+ getColor(8);
            case ESCADA_PALHA:  return Textos.getString(R.string.b144);
            case ESCADA_WOODPLANKS_COR1:  return Textos.getString(R.string.b18) + getColor(1);
            case ESCADA_WOODPLANKS_COR2:  return Textos.getString(R.string.b18)+ getColor(2);
            case ESCADA_WOODPLANKS_COR3:  return Textos.getString(R.string.b18)+ getColor(3);
            case ESCADA_WOODPLANKS_COR4:  return Textos.getString(R.string.b18)+ getColor(4);
            case ESCADA_WOODPLANKS_COR5:  return Textos.getString(R.string.b18)+ getColor(5);
            case ESCADA_WOODPLANKS_COR6:  return Textos.getString(R.string.b18)+ getColor(6);
            case ESCADA_WOODPLANKS_COR7:  return Textos.getString(R.string.b18)+ getColor(7);
            case ESCADA_WOODPLANKS_COR8:  return Textos.getString(R.string.b18)+ getColor(8);
            case ESCADA_PAREDE1_COR1:  return Textos.getString(R.string.b10) + getColor(1);
            case ESCADA_PAREDE1_COR2:  return Textos.getString(R.string.b10)+ getColor(2);
            case ESCADA_PAREDE1_COR3:  return Textos.getString(R.string.b10)+ getColor(3);
            case ESCADA_PAREDE1_COR4:  return Textos.getString(R.string.b10)+ getColor(4);
            case ESCADA_PAREDE1_COR5:  return Textos.getString(R.string.b10)+ getColor(5);
            case ESCADA_PAREDE1_COR6:  return Textos.getString(R.string.b10)+ getColor(6);
            case ESCADA_PAREDE1_COR7:  return Textos.getString(R.string.b10)+ getColor(7);
            case ESCADA_PAREDE1_COR8:  return Textos.getString(R.string.b10)+ getColor(8);
            case ESCADA_PROC_WOOL_COR1:  return Textos.getString(R.string.b1) + getColor(1);
            case ESCADA_PROC_WOOL_COR2:  return Textos.getString(R.string.b1)+ getColor(2);
            case ESCADA_PROC_WOOL_COR3:  return Textos.getString(R.string.b1)+ getColor(3);
            case ESCADA_PROC_WOOL_COR4:  return Textos.getString(R.string.b1)+ getColor(4);
            case ESCADA_PROC_WOOL_COR5:  return Textos.getString(R.string.b1)+ getColor(5);
            case ESCADA_PROC_WOOL_COR6:  return Textos.getString(R.string.b1)+ getColor(6);
            case ESCADA_PROC_WOOL_COR7:  return Textos.getString(R.string.b1)+ getColor(7);
            case ESCADA_PROC_WOOL_COR8:  return Textos.getString(R.string.b1)+ getColor(8);
            case ESCADA_PROC_WOOL:  return Textos.getString(R.string.b1);

            case FARMLAND: return Textos.getString(R.string.b161) ;
            case FARMLANDH: return Textos.getString(R.string.b161b) ;

            case EMERALD:
            case EMERALD_SB:  return Textos.getString(R.string.b165);
            case BLOCAO_EMERALD:  return Textos.getString(R.string.b164);
            case RUBY:
            case RUBY_SB:  return Textos.getString(R.string.b163);
            case BLOCAO_RUBY:  return Textos.getString(R.string.b162);

        }

        // VAZIO, MAR and any other code without a case end here.
        return "";
    }

    /**
     * Builds the colour suffix " (" + name + ")" for colours 1..8. Colour 1 assigns the string
     * instead of appending to it, which produces the same text. Any other value yields " ()".
     */
    static public String getColor(int qual) {

        String s = " (";
        if (qual==1)s = " ("+ Textos.getString(R.string.color1);
        if (qual==2)s+= Textos.getString(R.string.color2);
        if (qual==3)s+= Textos.getString(R.string.color3);
        if (qual==4)s+= Textos.getString(R.string.color4);
        if (qual==5)s+= Textos.getString(R.string.color5);
        if (qual==6)s+= Textos.getString(R.string.color6);
        if (qual==7)s+= Textos.getString(R.string.color7);
        if (qual==8)s+= Textos.getString(R.string.color8);

        s+=")";


        return s;
    }

    public static String getName1(int t) {

        int t2 = t;

        if (ehEscada(t2)!=0) t2=getRealEscada(t2);

        return "";
    }
}
