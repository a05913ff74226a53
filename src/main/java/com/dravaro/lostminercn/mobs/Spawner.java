package com.dravaro.lostminercn.mobs;

import android.util.SparseArray;

import com.dravaro.lostminercn.chunk.AllChunks;
import com.dravaro.lostminercn.chunk.MatrixChunk;
import com.dravaro.lostminercn.chunk.MatrixChunkFuncs;
import com.dravaro.lostminercn.game.ManageChunks;
import com.dravaro.lostminercn.game.ManageMobs;
import com.dravaro.lostminercn.game.ManejaXP;
import com.dravaro.lostminercn.globalvalues.BlocosTipos;
import com.dravaro.lostminercn.globalvalues.ChunkValues;
import com.dravaro.lostminercn.globalvalues.GameConfigs;
import com.dravaro.lostminercn.globalvalues.MobsValues;
import com.dravaro.lostminercn.utils.ClassContainer;
import com.dravaro.lostminercn.utils.MyInt;

/**
 * Spawns mobs over a C by L cell area of a chunk. The per-type counts in pula_mob_spawn are
 * whatever the last pre_analyse call stored.
 */
public class Spawner {

    private static float P_MAX = 1.0f;//probabilidade inicial de spawn, reduzida a cada mob gerado
    private static float mult = 0.25f; // probabilidade base acima do nivel do mar

    public static int C = 4;// largura (colunas) da area onde os mobs podem spawnar
    public static int L = 4;// altura (linhas) da area onde os mobs podem spawnar
    /**
     * Block type treated as empty. It is not assigned in this class, so it keeps Java's default of
     * 0.
     */
    private static int VAZIO;
    public static boolean spawner_ativo = GameConfigs.spawnerAtivo;
    private static int dt_aux = 0;
    private static int dt_de_spawn = 0;
    /**
     * This row is a third of the way from sea level down to LASTUNDERGROUNF. For example, 60 and
     * 150 give 90. Rows grow downward, so smaller nl is higher up.
     */
    private static int iNEWBICHOS2 = ChunkValues.NIVELMAR + (ChunkValues.LASTUNDERGROUNF - ChunkValues.NIVELMAR) / 3;
    /**
     * This is copied once when the class initializes, so later changes to ManageChunks.i2 are not
     * seen here.
     */
    private static int iNEWSLIME = ManageChunks.i2;
    private static long lastOgreSpawnTime = 0; // Tempo do último spawn de um Ogro
    private static int lastOgreSpawnJ = -1; // Coluna do último spawn de um Ogro

    public static SparseArray<MyInt> pula_mob_spawn = new SparseArray<MyInt>();
    /**
     * Wall-clock time of the last WATERSLIME spawn or timer start. It is static, so it is shared by every
     * chunk.
     */
    private static long lastwl = 0;

    /**
     * faz o Spawn de mobs dentro de um chunk numa area [L,C]
     *
     * @param mChunk chunk que sera analisado
     * @param col    coluna que serÃ¡ rodado o Spawner, -1 = todas
     * @param dt     tempo desde o ultimo frame
     * @param usa_dt false -> ignora tempo de spawn, true-> spawna de acordo com a formula do tempo
     */
    public static void analyse(final MatrixChunk mChunk, final int col, final float dt, final boolean usa_dt) {
        if (!spawner_ativo) {
            return;
        }
        if (mChunk == null) {
            return;
        }

        final int day_time = ClassContainer.renderer.daycycle.estado;

        // Measures game ticks since this chunk was last analysed.
        final long ts1 = mChunk.ultimotiquevisto;
        final long ts2 = ClassContainer.renderer.daycycle.tiques;
        final long delta_tiques = ts2 - ts1;


        // The stamp is refreshed before any early return. A chunk analysed again within one tick
        // of its stamp is therefore always skipped, even if nothing spawned.
        mChunk.ultimotiquevisto = ClassContainer.renderer.daycycle.tiques;
        // chunk com 4 ou mais mobs nao spawna
        final boolean chunk_cheio = mChunk.mobs != null && mChunk.mobs.size >= 4;

        if (usa_dt) {
            // The cast truncates each frame's dt, so 16.7 adds 16 and anything under 1 adds
            // nothing.
            dt_aux += (int) dt;// acumula o tempo
        }

        // dt_de_spawn starts at 0, so the first timed call is not held back. dt_aux does not
        // change inside the loops, so this gate applies per call, not per mob.
        if (delta_tiques <= 1 || chunk_cheio || (usa_dt && dt_aux < dt_de_spawn)) {
            return;
        }

        final int ll = MatrixChunkFuncs.getIGlobal(mChunk, 0);//posicoes i-j globais
        final int cc = MatrixChunkFuncs.getJGlobal(mChunk, 0);
        float p_aux = P_MAX; //p_aux diminui a chance de spawnar a cada mob gerado

        for (int i = 0; i < L; i++) {
            for (int j = 0; j < C; j++) {
                if (p_aux <= 0f) {// RETORNA SE A CHANCE DE SPAWNAR FOR 0
                    break;
                }
                // col is a local column from 0 to C-1. -1 scans all columns.
                if (col == -1 || j == col) {
                    final int nl = ll + i;
                    final int nc = cc + j;
                    // Layer 1 is the foreground, which getAMob receives as tipo_bleco_fg. Layer 0
                    // is the background.
                    boolean no_solido = (AllChunks.getBlockTipo(nl, nc, 1) == VAZIO);//PEGA O BLOCO

                    // nl + 1 is the row below, so the cell must be empty and stand on a non-empty
                    // block.
                    if (no_solido && AllChunks.getBlockTipo(nl + 1, nc, 1) != VAZIO) {//SÓ SPAWNA NO CHAO

                        float prob = mult;
                        // Underground, the open space replaces mult. buscaCave counts the cell
                        // itself, so it returns 1 to 6 and prob runs from 0 to 1.25. Six open
                        // cells always pass the roll, while a lone open cell never spawns.
                        if (nl > ChunkValues.NIVELMAR) {// sistema baseado na quantidade de espaÃ§os na caverna para espawnar
                            int cont_buraco = buscaCave(nl, nc);
                            prob = ((float) (cont_buraco - 1)) / 4.0f;
                        }
                        prob *= p_aux;

                        float prob_sort = (float) Math.random();

                        // Unlike the other lookups, this one takes chunk-local coordinates.
                        final int nivel_luminosidade = MatrixChunkFuncs.getLumiLocal(mChunk, i, j);// PEGA A LUZ

                        //aumenta o spawner baseado em onde o jogador esta e no nivel de experiencia
                        if (nl >= ManageChunks.i1) {
                            // This boost and the level-20 boost stack to 1.44 times.
                            prob = prob * 1.2f;
                        }

                        if (ManejaXP.levelAtual >= 20) {
                            prob = prob * 1.2f;
                        }

                        if (prob_sort < prob) {
                            // p_aux shrinks on every successful roll, even when getAMob returns 0
                            // or the cap roll fails. After three hits it is 0.729.
                            p_aux *= 0.9f;
                            // day_time == 1 is passed as noite. When it is true, the grass branch
                            // of getAMob always returns SLIME.
                            final int tipo_mob = getAMob(nl, nc, day_time == 1, nivel_luminosidade, AllChunks.getBlockTipo(nl, nc, 0), AllChunks.getBlockTipo(nl + 1, nc, 1));
                            if (tipo_mob != 0) {
                                // Capped types already come back from getAMob as 0, so a found
                                // entry holds a visible count. A missing entry counts as 0.
                                MyInt m = pula_mob_spawn.get(tipo_mob);
                                int mobvis = 0;
                                if (m != null) {
                                    mobvis = m.i;
                                }

                                // This moves on to the next column, and p_aux stays reduced.
                                if (tipo_mob == MobsValues.SLIME && day_time != 1 && mobvis >= 1) {
                                    //fora do dia nao spawna outro se ja existe um em cena
                                    continue;
                                }

                                //limita a geracao de mobs por cena
                                final float pp_aux = 1f - mobvis / MobsValues.getMobCap(tipo_mob);
                                // This is a second, independent roll that thins spawns as more of
                                // this type are visible.
                                prob_sort = (float) Math.random();

                                if (prob_sort < pp_aux) {
                                    final boolean[] res = MatrixChunkFuncs.inOnSunLightOrConstr(mChunk, nl, nc, false);
                                    //add somente com essas condicoes
                                    boolean add;

                                    // Types with a maximum light under 20 depend on light, with 20
                                    // being the full-light value.
                                    if (MobsValues.getMaxLuz(tipo_mob) < 20) {
                                        //mobs que dependem da luz local
                                        add = !res[MatrixChunkFuncs.NO_SOL] && !res[MatrixChunkFuncs.EM_ALGUMA_CONSTRUCAO] && !res[MatrixChunkFuncs.PROXIMO_A_FONTE_DE_LUZ];

                                        if (add) {

                                            // acima da luz maxima nao spawna
                                            if (
                                                    nivel_luminosidade <= MobsValues.getMaxLuz(tipo_mob)
                                                            || (nivel_luminosidade == 20 && day_time == 1)/*ta de dia e na luz maxima*/
                                            ) {

                                                AllChunks.addMob(nl, nc, tipo_mob, true, true, -1, -1, -1, 0, 0, 0, null);
                                            }

                                        }
                                    } else {//nao depende da luz do sol

                                        // nao pode nascer proximo a uma fonte de luz nem em construcao
                                        add = !res[MatrixChunkFuncs.PROXIMO_A_FONTE_DE_LUZ] && !res[MatrixChunkFuncs.EM_ALGUMA_CONSTRUCAO];

                                        if (add) {
                                            // Only spawns that addMob accepts feed these counters,
                                            // which getAMob reads to limit upgrades. Ogres,
                                            // minotaurs and cyclopes spawned through the light
                                            // branch are not counted.
                                            if (AllChunks.addMob(nl, nc, tipo_mob, true, true, -1, -1, -1, 0, 0, 0, null)) {
                                                if (tipo_mob == MobsValues.OGRE) {
                                                    ClassContainer.renderer.spawnedOgres++;
                                                }
                                                if (tipo_mob == MobsValues.MINOTAUR) {
                                                    ClassContainer.renderer.spawnedMinos++;
                                                }
                                                if (tipo_mob == MobsValues.OGRE2) {
                                                    ClassContainer.renderer.spawnedOgres2++;
                                                }
                                                if (tipo_mob == MobsValues.CYCLOPE) {
                                                    ClassContainer.renderer.spawnedCyclopes++;
                                                }
                                            }
                                        }
                                    }
                                    // Inside the loop this always holds when usa_dt is set, so the
                                    // first attempt restarts the timer, and later cells in the
                                    // same call can still spawn.
                                    if (usa_dt && dt_aux >= dt_de_spawn) {//atualiza o tempo de spawn se utilizou constraint de spawn
                                        dt_aux = 0;
                                        // The new delay is 25 to just under 275 units of dt. A
                                        // roll of 0.5 gives 150.
                                        dt_de_spawn = (int) ((Math.random() + 0.1f) * 250.0);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * conta os blocos 'VAZIO' ao redor da posicao, esse Ã© o valor da cave
     *
     * @param nl linha global
     * @param nc coluna global
     * @return quantidade de blocos vazios
     */
    private static int buscaCave(final int nl, final int nc) {
        // Counts the empty cells in a 2x3 box made of the row above and the cell's own row, across
        // three columns. The row below is excluded because the caller requires it to be solid.
        int cont_buraco = 0;
        for (int i = nl - 1; i <= nl; i++) {
            for (int j = nc - 1; j <= nc + 1; j++) {
                boolean no_sol1 = (AllChunks.getBlockTipo(i, j, 1) == VAZIO);
                if (no_sol1) {
                    cont_buraco++;
                }
            }
        }
        return cont_buraco;
    }

    /**
     * tipo do mob que vai spawnar, 0 = nenhum
     */
    private static int getAMob(final int nl, final int nc, final boolean noite, final int luz_atual, final int tipo_bleco_bg, final int tipo_bleco_fg) {
        // This single roll picks the branch and also gates the werewolf attempt below.
        float sort = (float) Math.random();
        int tipo_mob;


        // Block 4 counts as plant ground along with any block that accepts plants.
        final boolean prox_a_planta = BlocosTipos.aceitaPlantaEmCima(tipo_bleco_fg) || tipo_bleco_fg == 4;


        //WEREWOLF
        if (luz_atual == 20 && nl <= ChunkValues.NIVELMAR && sort <= 0.5) {
            if (!ClassContainer.renderer.temWereWolf &&
                    ClassContainer.renderer.daycycle.CanSpawnWereWolf()) {
                // The werewolf spawns through its own path and does not change the returned type.
                ClassContainer.renderer.spawnWereWolf(nl, nc);
            }

        }


        // Deeper rows draw from a separate pool: 30% MAXSLIME2, 40% ZUMBI2, 30% ESQUELETO2.
        if (nl <= iNEWBICHOS2) {
            // In this band the split is 20% ZUMBI, 20% ESQUELETO and 60% MAXSLIME2, and each has a 10% chance of
            // becoming LIZARD2 instead.
            if (nl >= iNEWSLIME) {
                if (sort <= 0.2) {
                    float sort2 = (float) Math.random();
                    if (sort2 <= 0.1) {
                        tipo_mob = MobsValues.LIZARD2;
                    } else {
                        tipo_mob = MobsValues.ZUMBI;
                    }
                } else if (sort <= 0.4) {
                    float sort2 = (float) Math.random();
                    if (sort2 <= 0.1) {
                        tipo_mob = MobsValues.LIZARD2;
                    } else {
                        tipo_mob = MobsValues.ESQUELETO;
                    }
                } else {
                    float sort2 = (float) Math.random();
                    if (sort2 <= 0.1) {
                        tipo_mob = MobsValues.LIZARD2;
                    } else {
                        tipo_mob = MobsValues.MAXSLIME2;
                    }
                }
            } else if (luz_atual == 20) {
                if (sort <= 0.5) {

                    int tipo_bioma = ClassContainer.cv.getBiomaG(nc);
                    int id_g = ClassContainer.cv.getIdGramaBioma(nc);

                    if ((tipo_bioma == 4 || tipo_bioma == 5) && (float) Math.random() <= 0.04) {
                        tipo_mob = MobsValues.LIZARD1;
                    } else {
                        tipo_mob = MobsValues.ZUMBI;
                    }

                    // Biome 2 can overwrite a LIZARD1 chosen just above.
                    if (tipo_bioma == 2 && (float) Math.random() <= 0.05) {
                        tipo_mob = MobsValues.FROG;
                    }

                    // On grass ids 18 and 20, the roll gives 10% SACI and 8% ORC (0.1 to 0.18),
                    // replacing what was chosen before.
                    if (id_g == 18 || id_g == 20) {
                        float sort2 = (float) Math.random();
                        if (sort2 <= 0.1) {
                            tipo_mob = MobsValues.SACI;
                        } else if (sort2 <= 0.18) {
                            tipo_mob = MobsValues.ORC;
                        }
                    }

                    if (tipo_mob != MobsValues.SACI) {
                        if (tipo_bioma == 3) {
                            if ((float) Math.random() <= 0.18) {
                                tipo_mob = MobsValues.ORC;
                            }
                        }
                    }

                } else if (sort <= 0.7) {

                    if (nl <= ChunkValues.NIVELMAR) {
                        int id_g = ClassContainer.cv.getIdGramaBioma(nc);

                        float sort2;
                        if (id_g == 18 || id_g == 20) {
                            sort2 = (float) Math.random();
                            if (sort2 <= 0.1) {
                                tipo_mob = MobsValues.SACI;
                            } else if (sort2 <= 0.18) {
                                tipo_mob = MobsValues.ORC;
                            } else {
                                tipo_mob = MobsValues.ESQUELETO;
                            }
                        } else {
                            tipo_mob = MobsValues.ESQUELETO;
                        }

                        if (tipo_mob != MobsValues.SACI) {
                            int tipo_bioma = ClassContainer.cv.getBiomaG(nc);
                            if (tipo_bioma == 3) {
                                if ((float) Math.random() <= 0.28) {
                                    tipo_mob = MobsValues.ORC;
                                }
                            }
                        }
                    } else {
                        tipo_mob = MobsValues.ESQUELETO;
                    }

                } else if (tipo_bleco_bg != 0 || !BlocosTipos.aceitaPlantaEmCima(tipo_bleco_fg)) {
                    tipo_mob = MobsValues.ESQUELETO;
                } else if ((float) Math.random() > 0.75f && nl <= ChunkValues.NIVELMAR) {
                    // The 0.4 cutoff gives SNAKE1 at 40%, SNAKE2 at 30%, SNAKE3 at 20% and SNAKE_VENOM at 10%.
                    if ((float) Math.random() <= 0.4f && tipo_bleco_bg == 0) {
                        float sort2 = (float) Math.random();

                        if (sort2 <= 0.4f) {
                            tipo_mob = MobsValues.SNAKE1;
                        } else if (sort2 <= 0.7f) {
                            tipo_mob = MobsValues.SNAKE2;
                        } else if (sort2 <= 0.9f) {
                            tipo_mob = MobsValues.SNAKE3;
                        } else {
                            tipo_mob = MobsValues.SNAKE_VENOM;
                        }

                    } else {
                        tipo_mob = MobsValues.ZUMBI;
                    }
                } else {
                    float reliewz;
                    if (noite) {
                        reliewz = 0f;
                    } else {
                        reliewz = (float) Math.random();
                    }
                    if (reliewz <= 0.3f) {
                        tipo_mob = MobsValues.SLIME;
                    } else {
                        tipo_mob = MobsValues.ZUMBI;
                    }
                }
            } else if (nl >= ChunkValues.NIVELMAR && tipo_bleco_bg != 0) {
                if (sort <= 0.3) {
                    int tipo_bioma = ClassContainer.cv.getBiomaG(nc);
                    if ((tipo_bioma == 4 || tipo_bioma == 5) && (float) Math.random() <= 0.04) {
                        tipo_mob = MobsValues.LIZARD1;
                    } else {
                        tipo_mob = MobsValues.ZUMBI;
                    }
                    if (tipo_bioma == 2 && (float) Math.random() <= 0.05) {
                        tipo_mob = MobsValues.FROG;
                    }
                } else if (sort <= 0.6) {
                    int tipo_bioma = ClassContainer.cv.getBiomaG(nc);
                    if ((tipo_bioma == 4 || tipo_bioma == 5) && (float) Math.random() <= 0.04) {
                        tipo_mob = MobsValues.LIZARD1;
                    } else {
                        tipo_mob = MobsValues.ESQUELETO;
                    }
                    if (tipo_bioma == 2 && (float) Math.random() <= 0.05) {
                        tipo_mob = MobsValues.FROG;
                    }
                } else if (sort <= 0.9) {
                    float sort2 = (float) Math.random();
                    if (sort2 <= 0.025) {
                        tipo_mob = MobsValues.SCORPION;
                    } else if (sort2 <= 0.035 || (ManejaXP.levelAtual >= 12 && sort2 <= 0.6)) {
                        tipo_mob = MobsValues.BIGSPIDER;
                    } else {
                        tipo_mob = MobsValues.SPIDER;
                    }
                } else {
                    tipo_mob = MobsValues.GOBLIN;
                }
            } else if (sort <= 0.7) {
                tipo_mob = MobsValues.ZUMBI;
            } else {
                tipo_mob = MobsValues.ESQUELETO;
            }
        } else {
            if (sort <= 0.3) {
                tipo_mob = MobsValues.MAXSLIME2;
            } else if (sort <= 0.7) {
                tipo_mob = MobsValues.ZUMBI2;
            } else {
                tipo_mob = MobsValues.ESQUELETO2;
            }
        }

        //fora de chao com planta nao deve spawnar mobs q dependem de plantas
        if (!prox_a_planta) {
            if (tipo_mob == MobsValues.LIZARD1 ||
                    tipo_mob == MobsValues.SACI ||
                    tipo_mob == MobsValues.ORC ||
                    tipo_mob == MobsValues.SLIME ||
                    tipo_mob == MobsValues.SNAKE1 ||
                    tipo_mob == MobsValues.SNAKE2 ||
                    tipo_mob == MobsValues.SNAKE3 ||
                    tipo_mob == MobsValues.FROG) {
                tipo_mob = 0;
            }
        }

        // 20% becomes TNTFROG, 20% becomes FROG2, and 60% stays FROG.
        if (tipo_mob == MobsValues.FROG) {
            float sort2 = (float) Math.random();
            if (sort2 <= 0.2f) {
                tipo_mob = MobsValues.TNTFROG;
            } else if (sort2 <= 0.4f) {
                tipo_mob = MobsValues.FROG2;
            }
        }

        if ((tipo_mob == MobsValues.SNAKE1 ||
                tipo_mob == MobsValues.SNAKE2 ||
                tipo_mob == MobsValues.SNAKE3)
                && Math.random() <= 0.3) {
            int tipo_bioma = ClassContainer.cv.getBiomaG(nc);
            if (tipo_bioma == 4 || tipo_bioma == 5) {
                tipo_mob = MobsValues.SNAKE_VENOM;
            }
        }

        // faixa de altura entre ManageChunks.i1 e ManageChunks.i2
        if (nl >= ManageChunks.i1 && nl <= ManageChunks.i2) {
            if (tipo_mob != 0) {
                sort = (float) Math.random();
                if (tipo_mob == MobsValues.SPIDER) {
                    if (sort <= 0.5f) {
                        if (sort <= 0.1f) {
                            tipo_mob = MobsValues.SCORPION2;
                        } else {
                            tipo_mob = MobsValues.BIGSPIDER;
                        }
                    }
                } else if (sort <= 0.025f) {
                    tipo_mob = MobsValues.SCORPION2;
                }
            }
        }

        // controle de tempo e distancia entre spawns de ogro
        boolean pode_spawnar = true;
        if ((lastOgreSpawnTime != 0)) {
            long currentTime = System.currentTimeMillis();
            long tempoDecorrido = currentTime - lastOgreSpawnTime;
            pode_spawnar = tempoDecorrido >= 6 * 60 * 1000;  // existe tempo de 6 minutos

            if (lastOgreSpawnJ != -1 && Math.abs(nc - lastOgreSpawnJ) <= 56) {
                pode_spawnar = false;
            }

            // This reopens the gate even within 56 columns.
            if (tempoDecorrido >= 26 * 60 * 1000 || (ClassContainer.renderer.spawnedOgres == 0 && tempoDecorrido >= 4 * 60 * 1000)) {
                pode_spawnar = true;  // Permite o spawn após 26 minutos ou 4 min sem ogros
            }
        }

        // Three independent rolls, each applied only if the type is still ORC, and each stamps time
        // and column. The third ignores the gate and spawnedOgres. With all three open, the
        // combined chance is 1 - 0.82*0.91*0.88, about 34%.
        if (tipo_mob == MobsValues.ORC && ClassContainer.renderer.spawnedOgres <= 2 && pode_spawnar && (float) Math.random() <= 0.18f) {
            tipo_mob = MobsValues.OGRE;
            lastOgreSpawnTime = System.currentTimeMillis();
            lastOgreSpawnJ = nc;
        }

        if (tipo_mob == MobsValues.ORC && ManejaXP.levelAtual >= 10 && pode_spawnar && (float) Math.random() <= 0.09f) {
            tipo_mob = MobsValues.OGRE;
            lastOgreSpawnTime = System.currentTimeMillis();
            lastOgreSpawnJ = nc;
        }

        if (tipo_mob == MobsValues.ORC && ManejaXP.levelAtual >= 20 && (float) Math.random() <= 0.12f) {
            tipo_mob = MobsValues.OGRE;
            lastOgreSpawnTime = System.currentTimeMillis();
            lastOgreSpawnJ = nc;
        }

        // A remaining ORC becomes ORC2 at 20% or ORC3 at 20%.
        if (tipo_mob == MobsValues.ORC) {
            sort = (float) Math.random();
            if (sort <= 0.2f) {
                tipo_mob = MobsValues.ORC2;
            } else if (sort <= 0.4f) {
                tipo_mob = MobsValues.ORC3;
            }
        }


        if (tipo_mob == MobsValues.MAXSLIME2 && ClassContainer.renderer.spawnedMinos <= 2 && (float) Math.random() <= 0.11f) {
            tipo_mob = MobsValues.MINOTAUR;
        }

        if (tipo_mob == MobsValues.MAXSLIME2 && ClassContainer.renderer.spawnedOgres2 <= 4 && (float) Math.random() <= 0.1f) {
            tipo_mob = MobsValues.OGRE2;
        }

        if (tipo_mob == MobsValues.ESQUELETO2 && ClassContainer.renderer.spawnedCyclopes <= 4 && (float) Math.random() <= 0.1f) {
            tipo_mob = MobsValues.CYCLOPE;
        }

        if (tipo_mob == MobsValues.MAXSLIME2) {
            sort = (float) Math.random();
            if (sort <= 0.06f) {
                tipo_mob = MobsValues.LAVASLIME;
            } else if (sort <= 0.12f) {
                tipo_mob = MobsValues.TNTSLIME;
            }
        }


        // The first hit only starts the timer and yields no WATERSLIME. After that, WATERSLIME comes at most once
        // per 30 seconds.
        if (nl <= ChunkValues.NIVELMAR && tipo_mob == MobsValues.SLIME && ManejaXP.levelAtual >= 2 && (float) Math.random() <= 0.03f) {
            //gera uma vez a cada 30 segundos

            if (lastwl == 0) {

                lastwl = System.currentTimeMillis();
            } else {
                long ControleKillEnemy = System.currentTimeMillis() - lastwl;
                if (ControleKillEnemy >= 30 * 1000) {
                    lastwl = System.currentTimeMillis();

                    tipo_mob = MobsValues.WATERSLIME;

                }
            }
        }


        if (tipo_mob == MobsValues.LIZARD1 && (float) Math.random() <= 0.02f) {
            tipo_mob = MobsValues.GOBLIN2;
        }

        // The mage roll below can still replace a GOBLIN2 chosen here. At level 8 and above, a sort
        // under 0.35 gets a flat 15%.
        if (tipo_mob == MobsValues.GOBLIN) {
            sort = (float) Math.random();
            if (sort <= 0.2f) {
                tipo_mob = MobsValues.GOBLIN2;
            }
            //sistema de dificuldade
            if (ManejaXP.levelAtual < 2 && ClassContainer.renderer.new_game) {// nao deixa spawnar no inicio!
                //pula o resto do processamento
            } else if (ManejaXP.levelAtual >= 8) {
                //a partir do level 8 chance entre 30% e 60%
                if (sort >= 0.35f) {
                    float sort3 = (float) Math.random();

                    // Scales with level, clamped to 0.3 to 0.6: level 8 gives 0.3, 12 gives 0.45,
                    // and 16 or more gives 0.6.
                    float chance = 0.3f * (float) (ManejaXP.levelAtual) / 8f;
                    if (chance <= 0.3f) {
                        chance = 0.3f;
                    }
                    if (chance >= 0.6f) {
                        chance = 0.6f;
                    }
                    if (sort3 <= chance) {
                        tipo_mob = getRambomMage();
                    }
                } else if ((float) Math.random() <= 0.15f) {
                    tipo_mob = getRambomMage();
                }
            } else if ((float) Math.random() <= 0.03f) {
                tipo_mob = getRambomMage();
            }
        }


        //AJUSTE DE DIFICULDADE CONFORME VOCE EVOLUI NO JOGO
        if (ManejaXP.levelAtual < 2 && ClassContainer.renderer.new_game) {// nao deixa spawnar no inicio!
            //pula o resto do processamento
        } else {
            if (tipo_mob == MobsValues.ZUMBI) {
                sort = (float) Math.random();

                if (ManejaXP.levelAtual >= 12) {
                    //a partir do level 12 chance entre 30% e 60%
                    float chance = 0.3f * (float) (ManejaXP.levelAtual) / 12f;
                    if (chance <= 0.3f) {
                        chance = 0.3f;
                    }
                    if (chance >= 0.6f) {
                        chance = 0.6f;
                    }
                    if (sort <= chance) {
                        tipo_mob = MobsValues.ZUMBI3;
                    }
                } else if (sort <= 0.03f) {
                    tipo_mob = MobsValues.ZUMBI3;
                }
            }

            if (tipo_mob == MobsValues.ZUMBI2) {
                sort = (float) Math.random();
                if (ManejaXP.levelAtual >= 8) {
                    //a partir do level 8 chance entre 30% e 60%
                    float chance = 0.3f * (float) (ManejaXP.levelAtual) / 8f;
                    if (chance <= 0.3f) {
                        chance = 0.3f;
                    }
                    if (chance >= 0.6f) {
                        chance = 0.6f;
                    }
                    if (sort <= chance) {
                        tipo_mob = MobsValues.ZUMBI4;
                    }
                } else if (sort <= 0.03f) {
                    tipo_mob = MobsValues.ZUMBI4;
                }

            }

            if (tipo_mob == MobsValues.ESQUELETO) {
                sort = (float) Math.random();
                if (ManejaXP.levelAtual >= 12) {
                    //a partir do level 12 chance entre 30% e 60%
                    float chance = 0.3f * (float) (ManejaXP.levelAtual) / 12f;
                    if (chance <= 0.3f) {
                        chance = 0.3f;
                    }
                    if (chance >= 0.6f) {
                        chance = 0.6f;
                    }
                    if (sort <= chance) {
                        tipo_mob = MobsValues.ESQUELETO3;
                    }
                } else if (sort <= 0.03f) {
                    tipo_mob = MobsValues.ESQUELETO3;
                }
            }

            if (tipo_mob == MobsValues.ESQUELETO2) {
                final float sorte = (float) Math.random();
                if (ManejaXP.levelAtual >= 8) {
                    //a partir do level 8 chance entre 30% e 60%
                    float chance = 0.3f * (float) (ManejaXP.levelAtual) / 8f;
                    if (chance <= 0.3f) {
                        chance = 0.3f;
                    }
                    if (chance >= 0.6f) {
                        chance = 0.6f;
                    }
                    if (sorte <= chance) {
                        tipo_mob = MobsValues.ESQUELETO4;
                    }
                } else if (sorte <= 0.03f) {
                    tipo_mob = MobsValues.ESQUELETO4;
                }
            }

            // bioma 10 acima do nivel do mar, sobre os blocos 55 ou -76
            int tipo_bioma = ClassContainer.cv.getBiomaG(nc);
            final boolean chao_do_bioma = tipo_bleco_fg == 55 || tipo_bleco_fg == -76;
            if (tipo_bioma == 10 && nl <= ChunkValues.NIVELMAR && chao_do_bioma) {
                sort = (float) Math.random();
                // && binds tighter than ||. Any type is replaced when sort >= 0.75, while an empty
                // result is filled only when sort <= 0.25.
                if (tipo_mob == 0 && sort <= 0.25f || sort >= 0.75f) {
                    // The outcome is 30% SCORPION (0.5 x 0.6), 50% MUMMY, and 20% unchanged.
                    if ((float) Math.random() <= 0.5f) {
                        if ((float) Math.random() <= 0.6f) {
                            tipo_mob = MobsValues.SCORPION;
                        }
                    } else {
                        tipo_mob = MobsValues.MUMMY;
                    }
                }
            }
        }


        // mobs que ja atingiram o cap nao spawnam
        if (tipo_mob != 0) {
            MyInt m = pula_mob_spawn.get(tipo_mob);
            if (m != null && m.i == -1) {
                tipo_mob = 0;
            }
        }
        return tipo_mob;
    }

    private static int getRambomMage() {

        int tipo_mob;
        // 25% gives MAGE2, 25% gives MAGE3 (r >= 0.75), and 50% gives MAGE.
        final float r = (float) Math.random();
        if (r <= 0.25) {
            tipo_mob = MobsValues.MAGE2;
        } else if (r >= 0.75) {
            tipo_mob = MobsValues.MAGE3;
        } else {
            tipo_mob = MobsValues.MAGE;
        }
        return tipo_mob;
    }

    /**
     * atualiza pula_mob_spawn com a quantidade visivel de cada tipo de mob (-1 = atingiu o cap)
     *
     * @param mobsManager gerenciador de mobs
     */
    public static void pre_analyse(final ManageMobs mobsManager) {
        if (!spawner_ativo) {
            return;
        }
        //isso vai ser usado para nao spawnar mais do q ta no cap
        pre_analyse_aux(mobsManager, MobsValues.SLIME);
        pre_analyse_aux(mobsManager, MobsValues.ZUMBI);
        pre_analyse_aux(mobsManager, MobsValues.ZUMBI2);
        pre_analyse_aux(mobsManager, MobsValues.ZUMBI3);
        pre_analyse_aux(mobsManager, MobsValues.ZUMBI4);
        pre_analyse_aux(mobsManager, MobsValues.ESQUELETO);
        pre_analyse_aux(mobsManager, MobsValues.ESQUELETO2);
        pre_analyse_aux(mobsManager, MobsValues.ESQUELETO3);
        pre_analyse_aux(mobsManager, MobsValues.ESQUELETO4);
        pre_analyse_aux(mobsManager, MobsValues.GOBLIN);
        pre_analyse_aux(mobsManager, MobsValues.GOBLIN2);
        pre_analyse_aux(mobsManager, MobsValues.MAXSLIME2);
        pre_analyse_aux(mobsManager, MobsValues.SPIDER);
        pre_analyse_aux(mobsManager, MobsValues.SNAKE1);
        pre_analyse_aux(mobsManager, MobsValues.SNAKE2);
        pre_analyse_aux(mobsManager, MobsValues.SNAKE3);
        pre_analyse_aux(mobsManager, MobsValues.SNAKE_VENOM);
        pre_analyse_aux(mobsManager, MobsValues.SACI);
        pre_analyse_aux(mobsManager, MobsValues.ORC);
        pre_analyse_aux(mobsManager, MobsValues.ORC2);
        pre_analyse_aux(mobsManager, MobsValues.ORC3);
        pre_analyse_aux(mobsManager, MobsValues.LIZARD1);
        pre_analyse_aux(mobsManager, MobsValues.LIZARD2);
        pre_analyse_aux(mobsManager, MobsValues.SCORPION);
        pre_analyse_aux(mobsManager, MobsValues.SCORPION2);
        pre_analyse_aux(mobsManager, MobsValues.OGRE);
        pre_analyse_aux(mobsManager, MobsValues.OGRE2);
        pre_analyse_aux(mobsManager, MobsValues.MUMMY);
        pre_analyse_aux(mobsManager, MobsValues.BIGSPIDER);
        pre_analyse_aux(mobsManager, MobsValues.MAGE);
        pre_analyse_aux(mobsManager, MobsValues.MAGE2);
        pre_analyse_aux(mobsManager, MobsValues.MAGE3);
        pre_analyse_aux(mobsManager, MobsValues.MINOTAUR);
        pre_analyse_aux(mobsManager, MobsValues.CYCLOPE);
        pre_analyse_aux(mobsManager, MobsValues.FROG);
        pre_analyse_aux(mobsManager, MobsValues.FROG2);
        pre_analyse_aux(mobsManager, MobsValues.TNTFROG);


    }

    private static void pre_analyse_aux(final ManageMobs mobsManager, final int TIPO) {
        if (!spawner_ativo) {
            return;
        }
        final int mobvis = mobsManager.getQuantMobVis(TIPO);

        MyInt m = pula_mob_spawn.get(TIPO);
        if (m == null) {
            m = new MyInt();
            pula_mob_spawn.put(TIPO, m);
        }

        // Reaching the cap stores -1, which getAMob turns into no spawn. Below the cap it stores
        // the visible count.
        if (mobvis >= MobsValues.getMobCap(TIPO)) {
            m.i = -1;
        } else {
            m.i = mobvis;
        }

    }
}
