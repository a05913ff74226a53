package com.dravaro.lostminercn.mobs.tiposmobs;

import com.dravaro.lostminercn.game.ObjetoAnimado;
import com.dravaro.lostminercn.globalvalues.MobsValues;
import com.dravaro.lostminercn.mobs.actions.TraderInvent;
import com.dravaro.lostminercn.objs.FumacaEffect;
import com.threed.jpct.SimpleVector;

public abstract class BaseMob {

    public ObjetoAnimado esse = null;
    /**
     * Shared by every mob until its posJPCT is reassigned, so changing this vector in place
     * affects each of them.
     */
    private static SimpleVector nullSV = new SimpleVector();
    public SimpleVector posJPCT = nullSV;

    public byte posVetor, //guarda seu proprio index no vetor de mobs
            dir;
    /**
     * longedecasa is computed once from the initial view (8 / 2 = 4), so subclasses that change
     * view set it too.
     */
    public int tipo, coracoes, MAX_coracoes, cor_sangue, view = 8, longedecasa = view / 2, idAcao, seedAcao, randomAux, desloc;
    public boolean fujao, tem_pulo_longo, fujao_on_low_energy, agressivo; //saci e lhama p.e. ficam bravos se vc encostar neles, ele nao ataca tb,soh fica com raiva
    public float tempo_fuga = 10f, attack_time = 0.5f, maxSpeed_walk, maxSpeed_run, distataque = 7.6f; //quanto tmepo o mob correra ao ser ferido antes de voltar pro normal.
    public long tique_aux;//usado pelo mob pra saber qnd deve iniciar um novo movimento
    public TraderInvent trader = null;

    /**
     * Heals only when qt > 0 and below the cap for tipo. Cap 10, at 8, +5 gives 10 and returns
     * true.
     */
    public boolean addCoracoes(int qt) {
        if (qt > 0) {
            int t = MobsValues.getMaxCoracoes(tipo);
            if (coracoes < t) {
                coracoes += qt;
                if (coracoes >= t) {
                    coracoes = t;
                }
                return true;
            }
        }
        return false;
    }

    // retorna a vida que o mob tinha antes do golpe fatal, ou -1 se ele sobreviveu
    public int provoca_dano(int d) {
        // 3 hearts hit by 5 leaves -2, shows the effect and returns 3. d <= 0 returns -1.
        if (d > 0) {
            int retorno = 0;
            if (coracoes <= d) {
                retorno = coracoes;
            }
            coracoes -= d;
            if (coracoes <= 0) {
                FumacaEffect.getInstance().show(cor_sangue, posJPCT);
                return retorno;
            }
        }
        return -1;
    }

    public void resetBaseMob() {
        coracoes = MAX_coracoes;
        desloc = 0;
    }

    public void set_energia(int v) {
        coracoes = v;
    }
}
