/*
 * Serializable record of player state: counters, flags, four box slots, inventory, crafting and
 * armor arrays, and Book references. It has no behavior of its own.
 */
package com.dravaro.lostminercn.utils;

import com.dravaro.lostminercn.itens.Book;

import java.io.Serializable;

public class BasicInfoToSave implements Serializable{
	
	/**
	 * The value is kept fixed, so saves written before a field was added still load, with that
	 * field left at zero, false or null. Changing the type of a field makes older saves fail to
	 * load.
	 */
	private static final long serialVersionUID = 1L;
	
	public int coracao_atual;
	public int fome_atual;
	public float sat_atual;
	public float segsVivo;

	public int XPAtual;
	
	
	public boolean naAgua;
	public boolean temSono;
	public float tempoToSono;
	
	// informacoes do treasure compass
	public int destBussolaI;
	public int destBussolaJ;
	public boolean exibindo_bussola;
	public boolean em_alguma_quest;
	public float segF;
	public float segE;
	
	public int quant_box1;
	public int quant_box3;
	public int quant_box4;
	public int quant_box2;
	
	public int durab_box1;
	public int durab_box2;
	public int durab_box3;
	public int durab_box4;
	
	public int item_box1;
	public int item_box2;
	public int item_box3;
	public int item_box4;
	
	public boolean is_block_box1;
	public boolean is_block_box2;
	public boolean is_block_box3;
	public boolean is_block_box4;
	
	public boolean is_escada_box1;
	public boolean is_escada_box3;
	public boolean is_escada_box4;
	public boolean is_escada_box2;
	
	/**
	 * Field initializers like these run only for newly built objects; when a save is read, each
	 * field comes from the stream, or is zero, false or null if that save lacks it.
	 */
	public boolean has_produto = false;
	public boolean produto_eh_box = false;
	public int produto_id=0;
	public int produto_quant=0;
	public int produto_durab = -1;
	
	public int selected;
	public int BARRA_FOME;
	public int BARRA_CORACAO;
	public int folego;
	public int slotsFilled =0;
	
	/**
	 * The arrays start as null and stay null in a save unless code that writes this object fills
	 * them.
	 */
	public int[] durabilidade;
	public int[] durabilidade_craft;
	
	public int[] quantidade;
	public int[] quantidade_craft;
	
	public int[] pagina;
	public int[] pagina_craft;
	
	public boolean pagina_aux[];
	public boolean pagina_aux_craft[];

	public int[] pagina_equip;
	public int[] durabilidade_equip;

	public int subtract = 0;
	public int armorPag = 0;

	public int[] pagina1Armor;
	public int[] pagina2Armor;
	
	public int[] quantidade1Armor;
	public int[] quantidade2Armor;
	
	public int[] durabilidade1Armor;
	public int[] durabilidade2Armor;
	
	public boolean salvou_quest =false;
	public String desc = "";
	
	public int id_mob=0;
	public int id_acao=0;
	public int seed_acao=0;
	public int random_aux=0;
	
	public boolean morteCancela = false;
	public int cronometer = 0;
	public int prize = 125;
	public boolean ehBlocoPrize = false;
	
	public int quant = 0;
	public int id1 = 5;
	public int tipo1 = 0;
	public int q1 = 0;
	public int q1_aux = 0;
	public boolean completou1 = false;
	
	public int cronometer_temp = 0;
	public int energiamontaria = 0;
	public boolean montariaselvagem = false;
	public int montaria_qual = 0;
	public int montaria_id = 0;
	
	public int prizesToday = 0;
	
	public String wdir;
	
	public boolean envenenado = false;

	public boolean hackfix = false;
	
	public String thisPlayerDeviceId = "";
	
	public boolean montado;

	/**
	 * For a non-null Book entry to be written, Book must be serializable; otherwise writing this
	 * object throws NotSerializableException.
	 */
	public  Book[] book;
	
	public Book  book1;
	public Book  book2;
	public Book  book3;
	public Book  book4;
	
	public Book[]  book_craft;

	public String v;
	public String cEncrip;
	
	/**
	 * A new object starts at -1, but a save that lacks this field reads back as 0.
	 */
	public long segundos_de_jogo = -1;
	
	
	public boolean changedWT=false;
	
	public boolean flyingcreative = false;
}
