/*
 * Holds one quest with a single objective and a prize, and tracks progress on it. killedAMob
 * counts kills of the target mob type when the objective is of kind 2, eh_desse_mob ties the quest
 * to a mob by four identity fields, and load restores the saved counter.
 */
package com.dravaro.lostminercn.mobs.actions;

import com.dravaro.lostminercn.mobs.Mob;
import com.dravaro.lostminercn.mobs.tiposmobs.BaseMob;
import com.dravaro.lostminercn.utils.ClassContainer;

public class QuestBase {

    public int id_mob, id_acao, seed_acao, random_aux;

    public String desc = "";
    public boolean morteCancela = false;
    public int cronometer = 0;
    //coisas gerais que serao comum a todas as quests!
    public int prize = 125, quant = 10;
    public boolean ehBlocoPrize = false;

    //dados de cada parte que o player tem que fazer!
    public int id1 = 5, tipo1 = 2, q1 = 10;
    /**
     * Kills counted so far; load sets it directly.
     */
    public int q1_aux = 0;
    public boolean completou1 = false;

    public QuestBase(String d, int prz, boolean ehbloco, int quantPremio, int idAlvo, int tp, int q, boolean cancela, int cron) {
        cronometer = cron;
        morteCancela = cancela;
        desc = d;
        prize = prz;
        ehBlocoPrize = ehbloco;
        quant = quantPremio;
        id1 = idAlvo;
        tipo1 = tp;
        q1 = q;
    }

    public boolean completouQuest() {
        // An id1 of 0 means there is no objective, so the quest counts as complete at once.
        return (completou1 || id1==0) ;
    }

    public boolean eh_desse_mob(Mob m) {
        BaseMob t = m.thismob;
        if (this.id_mob == t.tipo && this.id_acao == t.idAcao && this.seed_acao == t.seedAcao && this.random_aux == t.randomAux) {
            return true;
        }
        return false;
    }

    //conta o mob morto na quest e verifica se ela foi completada
    public void killedAMob(int tipo_mob) {

        if ((!completou1 && tipo1 == 2 && id1 == tipo_mob)) {
            q1_aux++;
            // Completion needs the counter to reach q1 exactly; e.g. with q1 10 the tenth matching
            // kill completes it.
            if (q1_aux == q1) {
                completou1 = true;
            }
        }

        // Checked on every call, so the renderer is told after any kill while the quest stands
        // complete.
        if (completouQuest()) {
            ClassContainer.renderer.completouQuestAtual();
        }
    }

    public void load(int qq1) {

        q1_aux = qq1;
        // A restored count equal to q1 marks the objective done without notifying the renderer.
        if (id1 != 0 && qq1 == q1) {
            completou1 = true;
        }
    }
}
