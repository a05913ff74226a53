/*
 * Computes a breaking-time value for block type TIPO under the tool tier that OtherTipos.getToolN
 * reports for id_tool, with normal_r as the value for types no tier lists. The tiers are chained:
 * each one calls the tier below and cuts any value found there by a fixed percentage. When the
 * lower tiers found nothing, a tier may add its own entries. getToolN results 1 to 5 pick those
 * tiers, and any other result uses tier 6.
 */
package com.dravaro.lostminercn.globalvalues;

public class TimePedras {

    /**
     * Example for TIPO 4: tier 1 gives 2000, then tiers 2 to 6 give 1200, 840, 630, 472.5 and
     * 330.75.
     */
    public static float getDurabilidade(int TIPO, final float normal_r, int id_tool) {

        if (OtherTipos.getToolN(id_tool) == 1) {
            return getDurabilidade1(TIPO, normal_r);

        } else if (OtherTipos.getToolN(id_tool) == 2) {

            return getDurabilidade2(TIPO, normal_r);

        } else if (OtherTipos.getToolN(id_tool) == 3) {

            return getDurabilidade3(TIPO, normal_r);
        } else if (OtherTipos.getToolN(id_tool) == 4) {

            return getDurabilidade4(TIPO, normal_r);
        } else if (OtherTipos.getToolN(id_tool) == 5) {
            return getDurabilidade5(TIPO, normal_r);
        } else {

            return getDurabilidade6(TIPO, normal_r);
        }

    }


    /**
     * Base table; any type not listed returns normal_r.
     */
    private static float getDurabilidade1(int TIPO, final float normal_r) {

        float price = 0;
        switch (TIPO) {
            case -47:
            case -46:
            case -45:
            case -44:
            case -43:
            case -42:
            case -41:
            case -40:
            case 43:
            case 44:
            case 45:
            case 46:
            case 47:
            case 48:
            case -116:
            case 116:
            case 40:
            case 39:
            case 37:
            case 36:
            case 4:
                price = 2000.0f;
                break;
            case -115:
            case 115:
            case 5:
            case 30:
                price = 3000.0f;
                break;
            case -113:
            case -112:
            case 56:
            case 57:
            case 112:
            case 113:
            case 25:
                price = 1000.0f;
                break;
            case 60:
                price = 2750.0f;
                break;
            default:
                price = normal_r;
                break;
        }

        // These types are not in the switch, so they always reach default and get 2000 here.
        if (price == normal_r && (TIPO == -118
                || TIPO == 118
                || TIPO == -119
                || TIPO == 119
                || TIPO == -120
                || TIPO == 120
                || TIPO == -121
                || TIPO == 121
                || TIPO == -122
                || TIPO == 122
                || TIPO == -123
                || TIPO == 123
                || TIPO == -124
                || TIPO == 124
                || TIPO == -125
                || TIPO == 125
                || TIPO == -126
                || TIPO == 126
                || TIPO == -127
                || TIPO == 127)) {
            return 2000.0f;
        }


        return price;
    }

    private static float getDurabilidade2(int TIPO, final float normal_r) {
        float price = getDurabilidade1(TIPO, normal_r);
        // A hit is recognized only by differing from normal_r, so a table value equal to normal_r
        // counts as no entry. Hits lose 40%, so 2000 becomes 1200.
        if (price != normal_r) {
            return price - (price * 0.40f);
        } else {
            switch (TIPO) {
                default:
                    return price;

                // Types added at this tier are cut by the higher tiers: 21 gives 1500 here and
                // 1050 at tier 3.
                case 21:
                    return 1500.0f;
                case 26:
                    return 2500.0f;
            }

        }


    }


    private static float getDurabilidade3(int TIPO, final float normal_r) {
        float price = getDurabilidade2(TIPO, normal_r);
        // 30% off, so 1200 becomes 840.
        if (price != normal_r) {
            return price - (price * 0.30f);
        } else {

            switch (TIPO) {
                default:
                    return price;
                case 23:
                case 22:

                    return 750.0f;


                case 27:
                case 28:

                    return 1000.0f;

            }
        }
    }

    private static float getDurabilidade4(int TIPO, final float normal_r) {
        float price = getDurabilidade3(TIPO, normal_r);
        if (price != normal_r) {
            // 25% off, so 840 becomes 630.
            return price - (price * 0.25f);
        } else {
            switch (TIPO) {
                default:
                    return price;
                case 24:
                case 156:
                case 159:
                    return 750.0f;
                case 161:
                case 158:
                case 29:
                    return 7000.0f;
            }
        }
    }


    private static float getDurabilidade5(int TIPO, final float normal_r) {
        float price = getDurabilidade4(TIPO, normal_r);
        // This cut applies to every type, including those left at normal_r, so a normal block
        // takes 0.75 of normal_r here and 0.525 at tier 6.
        return price - (price * 0.25f);
    }

    private static float getDurabilidade6(int TIPO, final float normal_r) {
        float price = getDurabilidade5(TIPO, normal_r);
        return price - (price * 0.3f);
    }

}
