package com.dravaro.lostminercn.mobs.actions;

import com.dravaro.lostminercn.globalvalues.QuestFalas;
import com.dravaro.lostminercn.globalvalues.QuestKill;

/**
 * All action state is in static fields, so setSeed overwrites whatever the previous mob left. Only
 * one action's data is held at a time.
 */
public class ActionCreator {

    ///estve vendo quais IDS mandar para o MOB FICAR com o indicado!
    public static int NOACTION = 0;
    /**
     * The VOLATIL ids are the ones given to humans made by SpawnerMobsVolatil.
     */
    public static int idKillQuest = 1, idSpeak = 2, idTrade = 3, idKillQuestVOLATIL = 4, idTradeVOLATIL = 5;

    //gerenciamento dessa questao interna e fácil! item 1!
    public static boolean ehQuest = false, ehKill = false;
    //id1, ehBloco1, q1 aux somente se for kill, por aqui matou, crafta nao sei ainda! vamos analisar!
    public static int id1 = 0, q1 = 0, id2 = 0, q2 = 0;
    public static boolean ehBloco1 = false, ehBloco2 = false;

    public static String fala = null;

    //aqui eu tenho como gerenciar quantos itens ele tem e etc
    public static TraderInvent criaTraderInvent(int seed, int types) {
        return new TraderInvent(seed, types);
    }

    public static boolean ehQuest(int id_acao) {
        if (id_acao == idKillQuest || id_acao == idKillQuestVOLATIL) {
            return true;
        }
        return false;
    }

    public static QuestBase getQuest(int id_acao, int seed) {
        if (id_acao == idKillQuest || id_acao == idKillQuestVOLATIL) {
            // Builds the quest from QuestKill's current static fields. QuestKill.setSeed must run
            // first for this action, as setSeed below does.
            return new QuestBase(QuestKill.desc, QuestKill.prize, QuestKill.ehBlocoPrize, QuestKill.quant, QuestKill.id1, 2 /*tipo 2 pra matou*/, QuestKill.q1, false, 0);
        }
        return null;
    }

    /**
     * The split is 50% kill quest, 30% trade and 20% speak.
     */
    public static int getRandomIdQuest() {
        int k = ActionCreator.idSpeak;
        float sort = (float) Math.random();
        if (sort <= 0.5) {
            k = ActionCreator.idKillQuest;
        } else if (sort <= 0.8) {

            //eh trade!
            k = ActionCreator.idTrade;
        }
        return k;
    }

    public static int getRandomIdVOLATIL() {
        // The split is 75% trade and 25% kill quest.
        int k = ActionCreator.idTradeVOLATIL;
        float sort = (float) Math.random();
        if (sort <= 0.25f) {

            //chance menor pra esse tradevolatil
            k = ActionCreator.idKillQuestVOLATIL;
        }
        return k;
    }

    ///SE CONVERSAS FOREM MT PESADO PASSA SO A SEED DE ALGO, TIPO SEED DA QUEST!
    public static void setSeed(int idacao, int seed_acao, int seed_acao_quest) {


        // Only idSpeak sets a line of speech. For idSpeak the quest flags and item fields keep the
        // previous call's values.
        fala = null;
        if (idacao == idSpeak) {
            fala = QuestFalas.getFala(seed_acao);
        }

        //se for uma quest de matar alguem! isso é diferente pra eu gerar do resto ne! e falar desc
        if (idacao == idKillQuest || idacao == idKillQuestVOLATIL) {

            //fazer quest della!
            QuestKill.setSeed(seed_acao_quest);

            // These fields are read after QuestKill.setSeed, so they match seed_acao_quest.
            ehQuest = true;
            ehKill = true;
            id1 = QuestKill.id1;
            ehBloco1 = false;
            q1 = QuestKill.q1;

            id2 = QuestKill.prize;
            ehBloco2 = QuestKill.ehBlocoPrize;
            q2 = QuestKill.quant;

        }

        if (idacao == idTrade || idacao == idTradeVOLATIL) {
            //nao faz nada so zerar
            //tradezinho pra venda simples... so da o trader invent pra eles!
            ehQuest = false;
            ehKill = false;
        }
    }
}
