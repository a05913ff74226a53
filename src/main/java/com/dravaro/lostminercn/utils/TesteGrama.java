/*
 * Spreads grass onto blocks over time. Candidate cells are queued as pooled GrassAux nodes in a
 * linked list, and each processaTique call takes one queued cell, rechecks it with
 * blocoAceitaGrama, and on a 0.6 roll turns it into the grass type found in a neighbouring cell. A
 * cell qualifies only when its block type allows grass, the cell at i-1 in the same layer holds no
 * block and no water, and five surrounding water values hold no lava. After a conversion,
 * verifica_blocos_adjacentes queues the exposed blocks in rows j-1 and j+1, so grass creeps
 * outward tick by tick. procuraPotenciaisBlocosGrama seeds the list from a 4x4 chunk, or converts
 * cells at once with a chance that grows with the ticks since the chunk was last seen. init must
 * run first, because the methods that queue or process cells use the list and pool it creates.
 */
package com.dravaro.lostminercn.utils;

import com.dravaro.lostminercn.chunk.AllChunks;
import com.dravaro.lostminercn.chunk.MatrixChunk;
import com.dravaro.lostminercn.globalvalues.BlocosTipos;
import com.dravaro.lostminercn.globalvalues.ChunkValues;
import com.dravaro.lostminercn.globalvalues.OtherTipos;
import com.dravaro.lostminercn.itens.GrassAux;
import com.dravaro.lostminercn.itens.PoolObjs;

public class TesteGrama {

    /**
     * Shared pool that supplies list nodes carrying a GrassAux payload and takes them back; set by
     * init.
     */
    private PoolObjs poolobjs;
    /**
     * Queue of cells waiting to be tried, one node per cell and layer, so the same cell can appear
     * once for h 0 and once for h 1.
     */
    private MyLinkedList visible_blocos_terra;

    /**
     * Returns the grass type a cell at (i, j, h) would take, or 0 when it cannot take grass. Three
     * gates must pass: the block allows grass, the cell at i-1 in layer h is empty with water 0,
     * and there is no lava at the cell or at i-1, i+1, j-1 and j+1. The type comes from the first
     * grass-bearing neighbour in rows j-1 and j+1; cells of row j itself are not searched.
     */
    private int blocoAceitaGrama(int i, int j, int h) {
        int tipo = AllChunks.getBlockTipo(i, j, h);
        if (BlocosTipos.podecrescergrama(tipo, i, j, h)) {
            // Only this i-1 neighbour is read with getBlockTipoSEMPRECONCEITO instead of
            // getBlockTipo; it has to be 0 for grass to grow.
            int L = AllChunks.getBlockTipoSEMPRECONCEITO(i - 1, j, h);
            int aguaAtras = AllChunks.getWater(i - 1, j);
            int agua = AllChunks.getWater(i, j);
            int aguaDireita = AllChunks.getWater(i + 1, j);
            int aguaAbaixo = AllChunks.getWater(i, j - 1);
            int aguaAcima = AllChunks.getWater(i, j + 1);

            if ((!OtherTipos.isLava(agua)) && (!OtherTipos.isLava(aguaDireita)) && (!OtherTipos.isLava(aguaAbaixo)) && (!OtherTipos.isLava(aguaAcima))
                    && (!OtherTipos.isLava(aguaAtras)) && (L == 0) && (aguaAtras == 0)) {
                tipo = 0;
                // Search order is layer 0 then layer 1; within a layer, row j-1 comes before j+1,
                // and each row runs i-1, i, i+1. For example, if only (i+1, j+1, 1) holds grass,
                // eleven lookups miss and that type is returned. The layers searched do not depend
                // on h.
                int E2 = AllChunks.getBlockTipo(i - 1, j - 1, 0);

                if (BlocosTipos.temObjGrama(E2)) {
                    tipo = E2;

                } else {
                    E2 = AllChunks.getBlockTipo(i, j - 1, 0);

                    if (BlocosTipos.temObjGrama(E2)) {
                        tipo = E2;

                    } else {
                        E2 = AllChunks.getBlockTipo(i + 1, j - 1, 0);

                        if (BlocosTipos.temObjGrama(E2)) {
                            tipo = E2;

                        } else {
                            E2 = AllChunks.getBlockTipo(i - 1, j + 1, 0);

                            if (BlocosTipos.temObjGrama(E2)) {
                                tipo = E2;

                            } else {
                                E2 = AllChunks.getBlockTipo(i, j + 1, 0);

                                if (BlocosTipos.temObjGrama(E2)) {
                                    tipo = E2;

                                } else {
                                    E2 = AllChunks.getBlockTipo(i + 1, j + 1, 0);

                                    if (BlocosTipos.temObjGrama(E2)) {
                                        tipo = E2;

                                    } else {
                                        E2 = AllChunks.getBlockTipo(i - 1, j - 1, 1);

                                        if (BlocosTipos.temObjGrama(E2)) {
                                            tipo = E2;

                                        } else {
                                            E2 = AllChunks.getBlockTipo(i, j - 1, 1);

                                            if (BlocosTipos.temObjGrama(E2)) {
                                                tipo = E2;

                                            } else {
                                                E2 = AllChunks.getBlockTipo(i + 1, j - 1, 1);

                                                if (BlocosTipos.temObjGrama(E2)) {
                                                    tipo = E2;

                                                } else {
                                                    E2 = AllChunks.getBlockTipo(i - 1, j + 1, 1);

                                                    if (BlocosTipos.temObjGrama(E2)) {
                                                        tipo = E2;

                                                    } else {
                                                        E2 = AllChunks.getBlockTipo(i, j + 1, 1);

                                                        if (BlocosTipos.temObjGrama(E2)) {
                                                            tipo = E2;

                                                        } else {
                                                            E2 = AllChunks.getBlockTipo(i + 1, j + 1, 1);

                                                            if (BlocosTipos.temObjGrama(E2)) {
                                                                tipo = E2;

                                                            } else {
                                                                tipo = 0;
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // At this point tipo is either a neighbour's grass type or 0; the block's own type
                // read above is never returned.
                return tipo;
            } else {
                return 0;
            }
        }

        return 0;
    }

    /**
     * Queues, in rows j-1 and j+1 of layer h, the one block whose i-1 side is open, which matches
     * the empty-at-i-1 gate of blocoAceitaGrama. If i is empty, the block at i+1 is the exposed
     * one; if i is filled but i-1 is empty, i is; if both are filled and i-2 is empty, i-1 is. A
     * candidate is queued only when podecrescergrama accepts its type, and the full test waits for
     * processaTique.
     */
    private void verifica_blocos_adjacentes(int i, int j, int h ) {

        int topo = AllChunks.getBlockTipo(i + 1, j - 1, h);
        int centro = AllChunks.getBlockTipo(i, j - 1, h);
        if (centro == 0) {
            if (BlocosTipos.podecrescergrama(topo, i + 1, j - 1, h)) {
                MyLinkedListNode node = poolobjs.getGrama();
                GrassAux grama = (GrassAux) node.value;
                grama.i = i + 1;
                grama.j = j - 1;
                grama.h = h;
                visible_blocos_terra.insert_Nodebeginning(node);
            }
        } else {
            int esquerda = AllChunks.getBlockTipo(i - 1, j - 1, h);
            if (esquerda == 0) {
                if (BlocosTipos.podecrescergrama(centro, i, j - 1, h)) {
                    MyLinkedListNode node = poolobjs.getGrama();
                    GrassAux grama = (GrassAux) node.value;
                    grama.i = i;
                    grama.j = j - 1;
                    grama.h = h;
                    visible_blocos_terra.insert_Nodebeginning(node);
                }
            } else {
                // When i, i-1 and i-2 are all filled, nothing is queued for this row.
                int extremoesq = AllChunks.getBlockTipo(i - 2, j - 1, h);
                if (extremoesq == 0)
                    if (BlocosTipos.podecrescergrama(esquerda, i - 1, j - 1, h)) {
                        MyLinkedListNode node = poolobjs.getGrama();
                        GrassAux grama = (GrassAux) node.value;
                        grama.i = i - 1;
                        grama.j = j - 1;
                        grama.h = h;
                        visible_blocos_terra.insert_Nodebeginning(node);
                    }
            }
        }

        // The same walk is repeated for row j+1.
        topo = AllChunks.getBlockTipo(i + 1, j + 1, h);
        centro = AllChunks.getBlockTipo(i, j + 1, h);
        if (centro == 0) {
            if (BlocosTipos.podecrescergrama(topo, i + 1, j + 1, h)) {
                MyLinkedListNode node = poolobjs.getGrama();
                GrassAux grama = (GrassAux) node.value;
                grama.i = i + 1;
                grama.j = j + 1;
                grama.h = h;
                visible_blocos_terra.insert_Nodebeginning(node);
            }
        } else {
            int esquerda = AllChunks.getBlockTipo(i - 1, j + 1, h);
            if (esquerda == 0) {
                if (BlocosTipos.podecrescergrama(centro, i, j + 1, h)) {
                    MyLinkedListNode node = poolobjs.getGrama();
                    GrassAux grama = (GrassAux) node.value;
                    grama.i = i;
                    grama.j = j + 1;
                    grama.h = h;
                    visible_blocos_terra.insert_Nodebeginning(node);
                }
            } else {
                int extremoesq = AllChunks.getBlockTipo(i - 2, j + 1, h);
                if (extremoesq == 0)
                    if (BlocosTipos.podecrescergrama(esquerda, i - 1, j + 1, h)) {
                        MyLinkedListNode node = poolobjs.getGrama();
                        GrassAux grama = (GrassAux) node.value;
                        grama.i = i - 1;
                        grama.j = j + 1;
                        grama.h = h;
                        visible_blocos_terra.insert_Nodebeginning(node);
                    }
            }
        }

    }

    /**
     * Queues (i, j) when objid allows grass in layer 0 and blocoAceitaGrama finds a neighbouring
     * grass type. objid is the type passed in; it is not read back from the world.
     */
    public void addBlocoTerra(int objid, int i, int j) {
        int h = 0;
        if (BlocosTipos.podecrescergrama(objid, i, j, 0)) {
            // Any block in layer 1 moves both the test and the queued entry to h 1.
            if (AllChunks.getBlockTipo(i, j, 1) != 0)
                h = 1;
            int idgrama = blocoAceitaGrama(i, j, h);
            if (idgrama != 0) {
                MyLinkedListNode node = poolobjs.getGrama();
                GrassAux grama = (GrassAux) node.value;
                grama.i = i;
                grama.j = j;
                grama.h = h;
                visible_blocos_terra.insert_Nodebeginning(node);
            }
        }
    }

    /**
     * Returns the type of the first grass-bearing cell in the 3x3 block centred on (i, j),
     * scanning layer 0 and then layer 1, or 0 if none of the 18 cells has grass. Within a layer it
     * scans row j, then j-1, then j+1, each from i-1 to i+1. Unlike blocoAceitaGrama, it includes
     * row j and the cell itself.
     */
    public int getNearGrama(int i, int j, int flag) {
        int E2 = AllChunks.getBlockTipo(i - 1, j, 0);

        if (BlocosTipos.temObjGrama(E2)) {
            return E2;
        }

        E2 = AllChunks.getBlockTipo(i, j, 0);

        if (BlocosTipos.temObjGrama(E2)) {
            return (E2);
        }

        E2 = AllChunks.getBlockTipo(i + 1, j, 0);

        if (BlocosTipos.temObjGrama(E2)) {
            return (E2);
        }

        E2 = AllChunks.getBlockTipo(i - 1, j - 1, 0);

        if (BlocosTipos.temObjGrama(E2)) {
            return (E2);
        }

        E2 = AllChunks.getBlockTipo(i, j - 1, 0);

        if (BlocosTipos.temObjGrama(E2)) {
            return (E2);
        }

        E2 = AllChunks.getBlockTipo(i + 1, j - 1, 0);

        if (BlocosTipos.temObjGrama(E2)) {
            return (E2);
        }

        E2 = AllChunks.getBlockTipo(i - 1, j + 1, 0);

        if (BlocosTipos.temObjGrama(E2)) {
            return (E2);
        }

        E2 = AllChunks.getBlockTipo(i, j + 1, 0);

        if (BlocosTipos.temObjGrama(E2)) {
            return (E2);
        }

        E2 = AllChunks.getBlockTipo(i + 1, j + 1, 0);

        if (BlocosTipos.temObjGrama(E2)) {
            return (E2);
        }

        // Layer 1 is scanned next: the same nine cells in the same order.
        E2 = AllChunks.getBlockTipo(i - 1, j, 1);

        if (BlocosTipos.temObjGrama(E2)) {
            return (E2);
        }

        E2 = AllChunks.getBlockTipo(i, j, 1);

        if (BlocosTipos.temObjGrama(E2)) {
            return (E2);
        }

        E2 = AllChunks.getBlockTipo(i + 1, j, 1);

        if (BlocosTipos.temObjGrama(E2)) {
            return (E2);
        }

        E2 = AllChunks.getBlockTipo(i - 1, j - 1, 1);

        if (BlocosTipos.temObjGrama(E2)) {
            return (E2);
        }

        E2 = AllChunks.getBlockTipo(i, j - 1, 1);

        if (BlocosTipos.temObjGrama(E2)) {
            return (E2);
        }

        E2 = AllChunks.getBlockTipo(i + 1, j - 1, 1);

        if (BlocosTipos.temObjGrama(E2)) {
            return (E2);
        }

        E2 = AllChunks.getBlockTipo(i - 1, j + 1, 1);

        if (BlocosTipos.temObjGrama(E2)) {
            return (E2);
        }

        E2 = AllChunks.getBlockTipo(i, j + 1, 1);

        if (BlocosTipos.temObjGrama(E2)) {
            return (E2);
        }

        E2 = AllChunks.getBlockTipo(i + 1, j + 1, 1);

        if (BlocosTipos.temObjGrama(E2)) {
            return (E2);
        }

        return 0;
    }

    /**
     * Must run before anything is queued or processed; calling it again replaces the list, so all
     * queued cells are dropped.
     */
    public void init() {
        visible_blocos_terra = new MyLinkedList();
        poolobjs = PoolObjs.getInstance();
    }

    /**
     * Moves through the queue one node per call and returns true only when a block was changed to
     * grass. A node is removed and returned to the pool when its cell is unavailable or no longer
     * accepts grass. A node that loses the 0.6 roll stays queued for a later pass.
     */
    public boolean processaTique() {

        boolean passo = false;
        if (visible_blocos_terra.size > 0) {
            MyLinkedListNode node = visible_blocos_terra.getNextNode();
            // A null from getNextNode leads to reset() instead of work, and that call returns
            // false.
            if (node != null) {
                GrassAux grama = (GrassAux) node.value;
                // i and j are copied to locals because the node is freed below and may be handed
                // out again by verifica_blocos_adjacentes, which overwrites its fields.
                int i = grama.i;
                int j = grama.j;
                if (AllChunks.isDisponivel(i, j)) {
                    float random = (float) Math.random();
                    // Math.random returns a value in [0, 1), so about 60 percent of visits try to
                    // grow.
                    if (random <= 0.6f) {
                        int h = grama.h;
                        int id = blocoAceitaGrama(i, j, h);
                        if (id != 0) {
                            boolean setgrama;
                            // Chooses the layer and the setgrama flag. With h 1, the flag says
                            // whether layer 0 also accepts grass. With h 0, an accepting layer 1
                            // lifts the change to h 1 with the flag true; otherwise the change
                            // stays at h 0 with the flag false. The type id comes from the check
                            // at the queued h.
                            if (h == 1) {
                                setgrama = blocoAceitaGrama(i, j, 0) != 0;
                            } else {

                                if ((blocoAceitaGrama(i, j, 1) != 0)) {
                                    h = 1;
                                    setgrama = true;
                                } else setgrama = false;
                            }

                            AllChunks.mudaBloco(id, i, j, h, setgrama, true);
                            // The node is unlinked from the list before it goes back to the pool.
                            visible_blocos_terra.remove_atual();
                            poolobjs.freeGrama(node);
                            // Both layers are checked around the converted cell, whichever layer
                            // it was in.
                            verifica_blocos_adjacentes(i, j, 0 );
                            verifica_blocos_adjacentes(i, j, 1 );
                            passo = true;
                        } else {
                            visible_blocos_terra.remove_atual();
                            poolobjs.freeGrama(node);
                        }
                    }
                } else {

                    // Unavailable cells are dropped, not retried.
                    visible_blocos_terra.remove_atual();
                    poolobjs.freeGrama(node);
                }

            } else {
                visible_blocos_terra.reset();
            }


        }
        return passo;
    }

    /**
     * Scans one chunk for cells that could grow grass. If ticks have passed since the chunk was
     * last seen, each qualifying cell first gets a roll that succeeds with probability curva, and
     * a success makes it grass at once. If the roll fails or no ticks have passed, the cell is
     * queued once per accepting layer, but only when one of its twelve neighbours in rows j-1 and
     * j+1 already has grass.
     */
    public void procuraPotenciaisBlocosGrama(MatrixChunk chunkin) {
        int sizei;
        // A chunk covers 4x4 cells, so its indexes times 4 give the world coordinates of its cell
        // (0, 0).
        int I = chunkin.I * 4;
        int J = chunkin.J * 4;

        sizei = (chunkin.I == ChunkValues.AIRCHUNKS) ? 1 : 4;

        long tique_atual = ClassContainer.renderer.daycycle.tiques;
        long ultimotiquevisto = chunkin.ultimotiquevisto;

        int h = 2;

        long novos_tiques = (tique_atual - ultimotiquevisto);
        // 1 - 0.7^n equals the chance that at least one of n independent 0.3 trials succeeds: n 1
        // gives 0.3, n 2 gives 0.51, n 5 gives about 0.83, and n 0 gives 0.
        float curva = 1-(float) Math.pow(0.7f,novos_tiques);

        for (int i = 0; i < sizei; i++)
            for (int j = 0; j < 4; j++) {

                int tipo00 = chunkin.chunk[i][j][0];
                int tipo01 = chunkin.chunk[i][j][1];
                int i2 = i + I;
                int j2 = j + J;

                boolean tipo00crescegrama = BlocosTipos.podecrescergrama(tipo00, i2, j2, 0);
                boolean tipo01crescegrama = BlocosTipos.podecrescergrama(tipo01, i2, j2, 1);

                if (tipo00crescegrama || tipo01crescegrama) {
                    boolean aceitagrama0 = false;
                    boolean aceitagrama1 = false;
                    // Each layer is judged on its own i-1 neighbour, but both layers share the
                    // water value at i-1, which must be 0.
                    int tipoatras = AllChunks.getBlockTipoSEMPRECONCEITO(i2 - 1, j2, 0);
                    int tipoatras1 = AllChunks.getBlockTipoSEMPRECONCEITO(i2 - 1, j2, 1);
                    int aguaatras = AllChunks.getWater(i2 - 1, j2);
                    if (tipo00crescegrama)
                        if (tipoatras == 0)
                            if (aguaatras == 0) {
                                aceitagrama0 = true;

                            }
                    if (tipo01crescegrama)
                        if (tipoatras1 == 0)
                            if (aguaatras == 0) {
                                aceitagrama1 = true;

                            }
                    if (aceitagrama0 || aceitagrama1) {

                        // The same five water cells checked in blocoAceitaGrama must be free of
                        // lava.
                        int aguaatual = AllChunks.getWater(i2, j2);
                        int aguaDireita = AllChunks.getWater(i2 + 1, j2);
                        int aguaAcima = AllChunks.getWater(i2, j2 + 1);
                        int aguaAbaixo = AllChunks.getWater(i2, j2 - 1);
                        if ((!OtherTipos.isLava(aguaatual))
                                && (!OtherTipos.isLava(aguaDireita))
                                && (!OtherTipos.isLava(aguaAcima))
                                && (!OtherTipos.isLava(aguaAbaixo))
                                && (!OtherTipos.isLava(aguaatras)))
                            if (aceitagrama0 || aceitagrama1) {
                                boolean jaaplicou_novos_tiques = false;

                                if ((novos_tiques >= 1) && (((float) Math.random()) <= curva)) {
                                    // The grass type is looked up from J, the chunk's first row,
                                    // not from the cell's own j2.
                                    int idgrama = ClassContainer.cv.getIdGramaBioma(J);
                                    // Types 4 and 55 are treated as no grass, which leaves the
                                    // cell unchanged.
                                    if ((idgrama == 4) || (idgrama == 55))
                                        idgrama = 0;
                                    if (idgrama != 0) {
                                        // If both layers accept, the change goes to h 1 with the
                                        // flag true; if only one layer accepts, it uses that
                                        // layer's h with the flag false, as in processaTique.
                                        if (aceitagrama1 && aceitagrama0) {
                                            h = 1;
                                            AllChunks.mudaBloco(idgrama, i2, j2, h, true, true);
                                        } else if (aceitagrama0) {
                                            h = 0;
                                            AllChunks.mudaBloco(idgrama, i2, j2, h, false, true);
                                        } else if (aceitagrama1) {
                                            h = 1;
                                            AllChunks.mudaBloco(idgrama, i2, j2, h, false, true);
                                        }
                                    }
                                    // Set after any successful roll, even when the type was
                                    // dropped to 0, so such a cell is not queued either.
                                    jaaplicou_novos_tiques = true;
                                }
                                if (!jaaplicou_novos_tiques) {
                                    int E = i2 - 1;
                                    int D = i2 + 1;
                                    int C = j2 + 1;
                                    int B = j2 - 1;
                                    // The twelve neighbours are rows j2-1 (B) and j2+1 (C),
                                    // columns i2-1 (E) to i2+1 (D), in layers 0 and 1; row j2 is
                                    // not examined.
                                    int LD = AllChunks.getBlockTipo(E, B, 0);
                                    int CD = AllChunks.getBlockTipo(i2, B, 0);
                                    int RD = AllChunks.getBlockTipo(D, B, 0);


                                    int LU = AllChunks.getBlockTipo(E, C, 0);
                                    int CU = AllChunks.getBlockTipo(i2, C, 0);
                                    int RU = AllChunks.getBlockTipo(D, C, 0);

                                    int LD1 = AllChunks.getBlockTipo(E, B, 1);
                                    int CD1 = AllChunks.getBlockTipo(i2, B, 1);
                                    int RD1 = AllChunks.getBlockTipo(D, B, 1);


                                    int LU1 = AllChunks.getBlockTipo(E, C, 1);
                                    int CU1 = AllChunks.getBlockTipo(i2, C, 1);
                                    int RU1 = AllChunks.getBlockTipo(D, C, 1);
                                    boolean temGramaPerto;
                                    temGramaPerto = false;

                                    if (BlocosTipos.temObjGrama(LD) ||
                                            BlocosTipos.temObjGrama(CD) ||
                                            BlocosTipos.temObjGrama(RD) ||
                                            BlocosTipos.temObjGrama(LU) ||
                                            BlocosTipos.temObjGrama(CU) ||
                                            BlocosTipos.temObjGrama(RU) ||
                                            BlocosTipos.temObjGrama(LD1) ||
                                            BlocosTipos.temObjGrama(CD1) ||
                                            BlocosTipos.temObjGrama(RD1) ||
                                            BlocosTipos.temObjGrama(LU1) ||
                                            BlocosTipos.temObjGrama(CU1) ||
                                            BlocosTipos.temObjGrama(RU1)
                                    )
                                        temGramaPerto = true;

                                    // Each accepting layer gets its own node, so a cell may enter
                                    // the queue twice.
                                    if (temGramaPerto) {
                                        if (aceitagrama0) {
                                            MyLinkedListNode node = poolobjs.getGrama();
                                            GrassAux grama = (GrassAux) node.value;
                                            grama.i = i2;
                                            grama.j = j2;
                                            grama.h = 0;
                                            visible_blocos_terra.insert_Nodebeginning(node);
                                        }
                                        if (aceitagrama1) {
                                            MyLinkedListNode node = poolobjs.getGrama();
                                            GrassAux grama = (GrassAux) node.value;
                                            grama.i = i2;
                                            grama.j = j2;
                                            grama.h = 1;
                                            visible_blocos_terra.insert_Nodebeginning(node);
                                        }
                                    }
                                }
                            }
                    }
                }
            }
    }
}
