package com.dravaro.lostminercn.globalvalues;

import com.dravaro.lostminercn.R;

public class LivrosAux {

    //converte o id de uma string especial (livros) num numero curto; 0 se nao for especial
    private static int getId(int stringId){
        if(stringId == R.string.boss1) return 1;
        else if(stringId == R.string.livro1) return 2;
        else return 0;
    }

    /**
     * Gives "#1" or "#2" for the book strings and "#0" for any other id, which getTexto turns back
     * into an empty string.
     */
    public static String getIdForBook(int stringId){
        return "#"+getId(stringId);
    }

    public static String getTexto(String str){

        int id = -1;

        if(str != null && str.length() >= 2 && str.charAt(0) == '#') {
            String num = str.substring(1).trim();
            // so aceita o numero se nao havia espacos em volta
            if(num.length() == str.length() - 1)try{
                id = Integer.parseInt(num);
            } catch (NumberFormatException e){
                id = -1;
            }
        }

        if(id == 0)return "";

        if(id == getId(R.string.boss1)) return Textos.getString(R.string.boss1);

        if(id == getId(R.string.livro1)) return Textos.getString(R.string.livro1);

        // Null, malformed or unknown input is returned unchanged.
        return str;
    }

}
