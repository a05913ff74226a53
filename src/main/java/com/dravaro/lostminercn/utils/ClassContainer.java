package com.dravaro.lostminercn.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.preference.PreferenceManager;

import com.dravaro.lostminercn.LimitedEditText;
import com.dravaro.lostminercn.LostMiner;
import com.dravaro.lostminercn.game.MRenderer;
import com.dravaro.lostminercn.game.ManageChunks;
import com.dravaro.lostminercn.game.ManageMobs;
import com.dravaro.lostminercn.menus.ManagerMenusOffGame;

/**
 * Static holders shared by the whole game. Each field stays null until its init or set method
 * runs, and is null again after free().
 */
public class ClassContainer {

     /*
     * Aqui faremos referência aos principais componentes do jogo, para podermos acessá-los
     * de qualquer lugar.
     */

     // Context principal da aplicação.
     public static Context context;

     // O renderizador do jogo
     public static MRenderer renderer;

     // A referência para a classe de recursos da nossa aplicação.
     public static Resources res;

     // Referência para as configurações
     public static SharedPreferences preferences;

     // Classe com as opções e menus do jogo
     public static ManagerMenusOffGame menus0;

     // Classe com os chunks do mundo
     public static ManageChunks cv;

     // Classe com os mobs do jogo.
     public static ManageMobs mm;

     // Referencia para a activity principal do nosso jogo.
     public static LostMiner main;

     private static LimitedEditText texts;

     // Libera todos os recursos utilizados para remover referencias do GC
     public static void free(){

          // After this, every reference and getALm() return null until the init and set methods
          // run again.
          main = null;
          renderer = null;
          context = null;
          res = null;
          preferences = null;
          menus0 = null;
          cv = null;
          mm = null;
          texts = null;
     }

     public static LimitedEditText getALm(){
          return texts;
     }

     // Cria o campo de texto compartilhado.
     public static void init2(){
          // Must run after initBasics, because it builds the text field from context; before that
          // it gets null.
          texts = new LimitedEditText(context);
     }

     //Inicializa as referencias básicas,
     public static void initBasics(LostMiner i) {

          main = i;
          // Keeps the application context rather than the activity itself; the activity is kept
          // separately in main.
          context = main.getApplicationContext();
          res = main.getResources();
     }

     public static void initPrefs() {

          // Requires initBasics first, since it reads main.
          preferences = PreferenceManager.getDefaultSharedPreferences(main);
     }

     public static void setManageChunks(ManageChunks m) {

          cv = m;
     }

     public static void setManageMobs(ManageMobs m) {

          mm = m;
     }

     public static void setMenus(ManagerMenusOffGame m) {

          menus0 = m;
     }

     public static void setRenderer(MRenderer r) {

          renderer = r;
     }

}
