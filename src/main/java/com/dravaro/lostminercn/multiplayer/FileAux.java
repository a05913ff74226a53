/*
 * Moves world data between host and client in three message types sent through
 * NearbyConnectionsAux: 40 carries the world folder, level name and seed, 41 carries chunk group
 * files, and 42 carries serialized game objects numbered by their data file name. Anything larger
 * than one message is split into numbered parts. The receiver rebuilds the data with a
 * FileAbstract per file number or group id and removes that entry once the data is complete. When
 * all five object files have been applied, the code sets MultiPlayer.recebeualldatas and calls
 * notifyAll on MultiPlayer.allDat_aux. Sending a chunk group file is done on a pool of 10 threads.
 */
package com.dravaro.lostminercn.multiplayer;

import android.util.SparseArray;

import com.dravaro.lostminercn.globalvalues.GameConfigs;
import com.dravaro.lostminercn.itens.BauManager;
import com.dravaro.lostminercn.itens.Forno;
import com.dravaro.lostminercn.itens.FornoManager;
import com.dravaro.lostminercn.mobs.SpawnerMobsVolatil;
import com.dravaro.lostminercn.utils.ClassContainer;
import com.dravaro.lostminercn.utils.DPtoSave;
import com.dravaro.lostminercn.utils.Locks;
import com.dravaro.lostminercn.utils.MLogger;
import com.dravaro.lostminercn.utils.SDManage;
import com.dravaro.lostminercn.utils.SerializationUtils;
import com.lorneto.MyBuf;
import com.lorneto.StaticValues;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
*
* Classe utilizada para transmitir os arquivos a outros jogadores
* A ideia é ter um padrão para a forma de enviar individualmente cada arquivo para o correto destino
*/

public class FileAux {
	
	private static int maxMsgBytes = StaticValues.MAXBYTES_MSG;
	
	private static ExecutorService executor = Executors.newFixedThreadPool(10);
	
	/**
	 * Partial chunk group files keyed by group id, and partial object files keyed by file number.
	 */
	private static SparseArray<FileAbstract> arquivos = new SparseArray<FileAbstract>();
	private static SparseArray<FileAbstract> arquivosdata = new SparseArray<FileAbstract>();
	
	/**
	 * Counts object files applied so far, including null ones; it resets to 0 after reaching five.
	 */
	private static volatile int arquivos_dat_received=0;
	

	private static byte getNumber(String filename) {
		// Takes the digits between the "data" prefix and the ".dat" suffix, e.g. "data05.dat"
		// gives "05", which gives 5.
		return (byte) Integer.parseInt(filename.substring(4, filename.length() - 4));
	}

	public static void receiveFileOther(MyBuf bytes) {

		byte qual_file = bytes.get(1);
		MLogger.println("recebeu "+qual_file);

		// A 2-byte message (type and file number) means the sender had a null object.
		if (bytes.length == 2) {
			setObject(qual_file, null);
			return;
		}

		// Layout: byte 0 type, byte 1 file number, bytes 2-3 part number. Part -1 holds the whole
		// serialized object from offset 4. Part 0 holds an int total size at offset 4 and data
		// from offset 8. Other parts hold data from offset 4.
		short pos = bytes.getShort(2);
		int pos0 = 4;
		if (pos == -1) {
			byte[] partefinal = new byte[bytes.length - 4];
			System.arraycopy(bytes.buffer, pos0, partefinal, 0, partefinal.length);
			Object obj = SerializationUtils.deserialize(partefinal);
			setObject(qual_file, obj);
			return;
		}

		FileAbstract parts = arquivosdata.get(qual_file);

		if (pos == 0) {
			parts = new FileAbstract();
			arquivosdata.put(qual_file, parts);

			int size = bytes.getInt(4);
			parts.size = size;

			MLogger.println("aquivo incompleto!" + qual_file + " " + parts.size);
			
			pos0+=4;
		}
		
		// A part arriving while no entry exists for its file number (no part 0 yet, or already
		// finished) is ignored.
		if(parts!=null){

			parts.addBytes(bytes.buffer, bytes.length, pos0, pos);

			MLogger.println("parte " + qual_file + " " + parts.bytesadded + " , " + parts.size);

			if (parts.isReady()) {
				MLogger.println("arquivo recebido " + qual_file);
				
				byte[] arquivofinal = parts.getFile();
				Object obj = SerializationUtils.deserialize(arquivofinal);
				setObject(qual_file, obj);
				
				arquivosdata.remove(qual_file);
			}
		}	
	}


	public static void receiveFileWorld(MyBuf bytes) {
		// Only handled on a client whose world has started. Layout: byte 0 type, bytes 1-2 part
		// number, bytes 3-4 group id; part 0 adds an int size at offset 5, with data from offset
		// 9, and later parts have data from offset 5.
		if (MultiPlayer.ehCliente() && MultiPlayer.startedWorld) {

			short pos = bytes.getShort(1);

			short quem = bytes.getShort(3);

			FileAbstract parts = arquivos.get(quem);

			int pos0 = 5;

			if (pos == 0) {
				parts = new FileAbstract();
				arquivos.put(quem, parts);

				int size = bytes.getInt(5);
				parts.size = size;

				pos0 = 9;
			}
			
			if(parts!=null){

				parts.addBytes(bytes.buffer, bytes.length, pos0, pos);

				if (parts.isReady()) {
					MLogger.println("arquivo recebido " + quem + " , " + parts.bytesadded + " , " + parts.size);

					// A declared size of 0 is ready as soon as part 0 arrives; nothing is written,
					// but the receipt is still reported to cv.
					if(parts.size!=0){
						byte[] arquivofinal = parts.getFile();

						// The write uses the group's lock, the same one ThreadToSendFile holds
						// while reading the file.
						synchronized (Locks.locks[quem]) {
							saveFile(arquivofinal, quem + ".dat");
						}
					}
					
					arquivos.remove(quem);
					ClassContainer.cv.recebeu_arquivo(quem);
				}
			}
		}
	}
	
	public static boolean saveFile(byte[] bFile, String nomearquivo){

		File f = new File(SDManage.getFileDir(nomearquivo));
	    try{
	        FileOutputStream fileOuputStream = new FileOutputStream(f);
	        fileOuputStream.write(bFile);
	        fileOuputStream.close();
	        MLogger.println("salvou " + nomearquivo);
	    } catch(Exception e){
	        MLogger.println("error salvando arquivo "+ nomearquivo);
	        e.printStackTrace();
	    }

	    return false;
	}

	public static void sendBasicWorldFiles(int quem) {
		// Envia dados essenciais
		sendObject(ClassContainer.renderer.getListToSave(), "data05.dat", quem);
		sendObject(SDManage.getToSaveFornos(FornoManager.mapFornos), "data03.dat", quem);
		sendObject(SDManage.getToSaveBaus(BauManager.mapBaus), "data04.dat", quem);
		sendObject(ClassContainer.renderer.getAllObjsPaupavel(), "data06.dat", quem);
		sendObject(SDManage.SpaceIntArrayToArray(SpawnerMobsVolatil.locais), "data10.dat", quem);
	}

	public static void sendDirToPlay(String nomedir, String nomefase, String seed, int quem,boolean criativo){
		
		// Layout: type 40, one byte for creative mode, int length of the folder name, int length
		// of the level name, then the three strings back to back. The seed has no length field, so
		// the receiver takes whatever follows. The 10 fixed bytes are the two single bytes plus
		// the two ints.
		byte[] nomedirarray = nomedir.getBytes();
		int tam_total = nomedirarray.length+10;
		int nomelen = nomedirarray.length;
		byte[] nomefasearray = nomefase.getBytes();
		int faselen = nomefasearray.length;
		tam_total+=faselen;
		byte[] seedarray = seed.getBytes();
		tam_total+=seedarray.length;
		
		MyBuf bbf = StaticValues.getArray(tam_total);
		bbf.put((byte) 40);
		bbf.put(MultiPlayer.convertBoolean(criativo));
		bbf.putInt(nomelen);
		bbf.putInt(faselen);
		bbf.put(nomedirarray);
		bbf.put(nomefasearray);
		bbf.put(seedarray);
		
		MLogger.println("enviando mundo para id " + quem+" dados de tam "+bbf.length);
		NearbyConnectionsAux.sendMsg(bbf, quem, true);
	}

	public static void sendFile(File file, int quem) {
		if (MultiPlayer.ehHost()) {
			String filename = file.getName();
			// The file name must be the group number plus ".dat", e.g. "12.dat" gives group 12.
			int qual_grupo = Integer.parseInt(filename.substring(0, filename.length() - 4));

			int tamfile = (int) file.length();
			// An empty file is rebuilt before sending by loading the chunk group and saving it
			// again.
			if (tamfile == 0) {
				if (GameConfigs.DEBUG_CHUNKS)
					ClassContainer.renderer.terminal.addMsg("ERROR IN CHUNK MULTIPLAYER");
				SDManage.loadGrupoChunk(qual_grupo);
				SDManage.saveGrupoChunk(qual_grupo, false);
				file = new File(SDManage.getFileDir(filename));
				file.length();
			}

			executor.submit(new ThreadToSendFile(quem,qual_grupo,file));
		}
	}
	
	private static void sendObject(Object obj, String path, int quem) {
		if (obj != null) {
			byte[] arq = SerializationUtils.serialize(obj);

			int tamfile = arq.length;
			byte qual_file = getNumber(path);

			// Header is type, file number and 2-byte part number; objects whose data fits in one
			// message after these 4 bytes go as part -1.
			int tamdapacote = (1 + 1 + 2) + tamfile;

			if (tamdapacote <= maxMsgBytes) {
				MLogger.println("enviando " + path + " de tam_total " + tamfile);

				MyBuf bytes = StaticValues.getArray(tamdapacote);
				bytes.put((byte) 42);
				bytes.put(qual_file);

				bytes.putShort((short) -1);
				// PACKAGE -1 is special, is when an object byte array is going to be send

				bytes.put(arq);

				NearbyConnectionsAux.sendMsg(bytes, quem, true);
			} else {
				MLogger.println("enviando em parte " + path + " de tam_total " + tamfile);

				MyBuf bytes = StaticValues.getArray(maxMsgBytes);
				bytes.put((byte) 42);
				bytes.put(qual_file);
				bytes.putShort((short) 0);

				bytes.putInt(tamfile);
				// Part 0 also carries the 4-byte total size, so it holds maxMsgBytes-8 bytes of
				// data while later parts hold maxMsgBytes-4. With maxMsgBytes 1000 and 2500 bytes:
				// part 0 takes 992, resto is 1508, and ceil(1508/996)+1 gives 3 parts.
				int pos0 = 2 + 4 + 2;

				bytes.put(arq, 0, maxMsgBytes - pos0);

				int npct = 0;

				int resto = tamfile - (maxMsgBytes - pos0);

				if (resto < 0) {
					npct = 1;
				} else {
					npct = (int) Math.ceil(resto / (float) (maxMsgBytes - 2 - 2)) + 1;
				}

				// Holding the player's lock while all parts go out means another sender using the
				// same lock cannot mix its messages into this sequence for that player.
				synchronized (MultiPlayer.getPlayerLock(quem)) {
					NearbyConnectionsAux.sendMsg(bytes, quem, true);
					MLogger.println("envou pedaço de " + path + " de tam " + (maxMsgBytes - pos0));

					for (int i = 1; i < npct; i++) { //outras partes
						boolean last = (i == npct - 1);
						sendObjectPart(arq, (short) i, qual_file, last,quem);
					}
				}
			}

		} else {
			byte qual_file = getNumber(path);

			MyBuf bytes = StaticValues.getArray(2);
			bytes.put((byte) 42);
			bytes.put(qual_file);
			NearbyConnectionsAux.sendMsg(bytes, quem, true);
		}
	}
	
	private static void sendObjectPart(byte[] arq, short pos, byte qual_file, boolean ultima, int quem) {

		int actual_maxBytes = maxMsgBytes;

		if (ultima) {
			int outrosbytes = (1 + 1 + 2) + 4;
			// The last part is sized to what remains. Continuing 1000/2500, part 2 gets
			// 2500-(992+996)+4 = 516 bytes, of which 512 are data, and its data starts at 992+996
			// = 1988, ending exactly at 2500.
			actual_maxBytes = arq.length - ((maxMsgBytes - outrosbytes) + (pos - 1) * (maxMsgBytes - 4)) + 4;
			// +4 do cabecalho da parte
		}

		MyBuf bytes = StaticValues.getArray(actual_maxBytes);
		bytes.put((byte) 42);
		bytes.put(qual_file);
		bytes.putShort(pos);

		MLogger.println("envou pedaço de data" + qual_file + ".dat de tam " + (bytes.length - 4));

		// coloca o arquivo: a primeira parte leva maxMsgBytes-8 bytes, as outras maxMsgBytes-4
		int start = (maxMsgBytes - 8) + (pos - 1) * (maxMsgBytes - 4);

		int length = bytes.length - 4;

		bytes.put(arq, start, length);

		NearbyConnectionsAux.sendMsg(bytes, quem, true);

	}
	
	private static void sendParteWorld(byte[] arq,int pos,int qual_grupo,int tamfile,boolean ultima,int quem){
		
		int actual_maxBytes = maxMsgBytes; 
	    
	    if(ultima){
	    	// Same scheme with a 9-byte first header and 5-byte later headers. With maxMsgBytes
	    	// 1000 and a 2000-byte file: parts carry 991, 995, then 2000-(991+995) = 14 bytes, so
	    	// the last message is 19 bytes and its data starts at 1986.
	    	actual_maxBytes = arq.length-((maxMsgBytes-(1+2+2+4))+ (pos-1)*(maxMsgBytes-1-2-2))+1+2+2; //+1+2+2 que eh o tipo+pos+qualgrupo
	    }
	    
	    MyBuf bytes = StaticValues.getArray(actual_maxBytes); //define o tamanho realmente
	    bytes.put((byte) 41);
	    bytes.putShort((short)pos);
		bytes.putShort((short)qual_grupo);
		
		//coloca o arquivo: a primeira parte leva maxMsgBytes-9 bytes, as outras maxMsgBytes-5
		int start=(maxMsgBytes-9)+ (pos-1)*(maxMsgBytes-5);
		
		int length = bytes.length-5; //sem o tipo, pos e qualgrupo
		
		bytes.put(arq, start, length);
		
		MLogger.println("enviou parte"+pos+" de grupo "+qual_grupo+" tam "+bytes.length);
		
		NearbyConnectionsAux.sendMsg(bytes,quem,true);
	}
	
	public static void setDirToPlay(MyBuf bbf){
		// Reads the layout written by sendDirToPlay. The seed length is whatever remains after the
		// 10 fixed bytes and the two names.
		boolean criativo = MultiPlayer.convertBoolean(bbf.get(1));
		int nomelen = bbf.getInt(2);
		int faselen = bbf.getInt(6);
		
		byte[] qualdir = new byte[nomelen];
		System.arraycopy(bbf.buffer, 10, qualdir, 0, qualdir.length);
		
		byte[] qualfase = new byte[faselen];
		System.arraycopy(bbf.buffer, 10+qualdir.length, qualfase, 0, qualfase.length);
		
		int len = bbf.length-10-qualdir.length-qualfase.length;
		
		byte[] seedarray = new byte[len];
		System.arraycopy(bbf.buffer, 10+qualdir.length+qualfase.length, seedarray, 0, seedarray.length);
		
		String nomedir = new String(qualdir);
		String nomefase = new String(qualfase);
		String seed = new String(seedarray);
		
		MLogger.println("RECEBEU AQUI nomedir: "+nomedir);
		MLogger.println("RECEBEU AQUI nomefase: "+nomefase);
		MLogger.println("RECEBEU AQUI realseed: "+seed);
		//verifica se ja existe um arquivo salvo..etc
		
		String dirworld = SDManage.getSubDir(nomedir);

		MLogger.println("dirworld: "+dirworld);
		
		File timeworld = new File(dirworld);
		// Creates a new folder for a world that is not on this device; an existing one is loaded
		// and its world files are deleted before the client starts.
		if(!timeworld.exists()) {
			SDManage.multiplayerUniqueDir(nomedir, nomefase, seed);
		} else {
			SDManage.playWorldDir(SDManage.getWorldData(nomedir));
			MultiPlayer.deleteWorldFiles(); //ta deletando sempre
		}
		
		MultiPlayer.startGameClient(SDManage.worlddir,criativo);
	}
	
	
	private static void setObject(int i, Object obj) {
		
		MLogger.println("recebeu "+i);
		
		// Every branch counts the file even when obj is null, since a null object still arrives as
		// a 2-byte message.
		if (i == 3) {
			
			if (obj != null) {
				ArrayList<Forno> keys = (ArrayList<Forno>) obj;
				SDManage.ArrayToSpaceArrayF(keys, FornoManager.mapFornos);
			}
			MLogger.println("recebeu forno");
			
			for(int j=0;j<FornoManager.mapFornos.size();j++) {
				int key = FornoManager.mapFornos.keyAt(j);
				SparseArray<Forno> map = FornoManager.mapFornos.get(key);
				for(int k=0;k<map.size();k++) {
					Forno forno = map.get(map.keyAt(k));
					MLogger.println("forno "+forno.id+" "+forno.dt);
				}
			}
			
			arquivos_dat_received++;
		}
		
		if (i == 4) {
			
			if (obj != null) {
				ArrayList keys = (ArrayList) obj;
				SDManage.ArrayToSpaceArrayB(keys, BauManager.mapBaus);
			}
			MLogger.println("recebeu bau");
			arquivos_dat_received++;
		}
		
		if (i == 5) {
			MLogger.println("recebeu dts");
			if (obj != null) {
				ClassContainer.renderer.dpsToLoadAux = (DPtoSave[]) obj;
			}
			arquivos_dat_received++;
		}
		
		if (i == 6) {
			MLogger.println("recebeu objs");
			if(obj!=null){
				ClassContainer.renderer.loadAllObjsPaupavel((ArrayList) obj);
			}
			arquivos_dat_received++;
		}
		
		if (i == 10) {
			MLogger.println("recebeu spawners");
			if(obj!=null){
				ArrayList keys = (ArrayList) obj;
				SpawnerMobsVolatil.loadLocais(SDManage.ArrayToSpaceIntArray(keys));
			}
			arquivos_dat_received++;
		}

		// Assumes each of the five files is counted once per world load; the counter is then reset
		// for the next load.
		if (arquivos_dat_received >= 5) { //recebeu todas as 5
			synchronized (MultiPlayer.allDat_aux) {
				MultiPlayer.recebeualldatas = true;
				MultiPlayer.allDat_aux.notifyAll();
			}
			arquivos_dat_received = 0;
		}
	}
	
	private static class ThreadToSendFile implements Runnable {
		
		private int to;
		private File file;
		private int qual_grupo;
		
		public ThreadToSendFile(int to, int qual_grupo, File file){
			this.to=to;
			this.file=file;
			this.qual_grupo=qual_grupo;
		}

		@Override
		public void run() {
			// If the group is loaded in memory, it is saved first so the file sent matches the
			// current state.
			if (ClassContainer.cv.isChunkReadyInMemory(qual_grupo)) {
				MLogger.println("A: arquivo " + qual_grupo + " esta aberto! precisa enviar modifica\ufffd\ufffdes");

				// salva na hora e envia junto
				SDManage.saveGrupoChunk(qual_grupo, false);

				MLogger.println("salvou " + qual_grupo + " em 0ms.. vai enviar..");

				MLogger.println("confirmando " + qual_grupo + "/" + qual_grupo);

			} else
				MLogger.println("A: arquivo " + qual_grupo + " esta fechado...");

			int tamfile = 0;
			byte[] arq;

			// Reading under the group's lock keeps the read from overlapping a write that uses the
			// same lock.
			synchronized (Locks.locks[qual_grupo]) { //synchronized pois nao posso enviar o arquivo e salvar ao msm tempo...
				tamfile = (int) file.length();

				MLogger.println("enviando " + file.getName() + " de tam TOTAL " + file.length());

				arq = new byte[tamfile];
				try {
					FileInputStream input = new FileInputStream(file);
					input.read(arq);
					input.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			
			if (tamfile > 0) {
				int tamdapacote = (1 + 2 + 2 + 4) + tamfile; // o q importo aq eh o 2 que identifica o grupo

				int actual_maxBytes = tamdapacote;
				int npct = 1;

				int tamofile = tamfile;
				// Splitting starts when the data plus the 9-byte header reaches maxMsgBytes;
				// otherwise a single message of exactly that size is sent.
				if (!(tamdapacote < maxMsgBytes)) {

					int outrosbytes = (1 + 2 + 2 + 4);
					actual_maxBytes = maxMsgBytes; 

					int resto = tamofile - (maxMsgBytes - outrosbytes);
					npct = (int) Math.ceil(resto / (float) (maxMsgBytes - 1 - 2 - 2)) + 1;
				}

				MyBuf bytes = StaticValues.getArray(actual_maxBytes);
				bytes.put((byte) 41);
				bytes.putShort((short) 0);
				bytes.putShort((short) qual_grupo);
				bytes.putInt(tamfile);

				int pos0 = (1 + 2 + 2 + 4);
				
				int length = bytes.length - pos0;
				
				bytes.put(arq, 0, length); //enche toda a primeira parte

				// All parts of one group go out while the receiving player's lock is held, as in
				// sendObject.
				synchronized (MultiPlayer.getPlayerLock(to)) {
					NearbyConnectionsAux.sendMsg(bytes, to, true);

					MLogger.println("enviou " + qual_grupo + "tam " + bytes.length);

					for (int i = 1; i < npct; i++) { // comeca com 1, pq ja fiz a primeira parte
						boolean last = (i==npct-1);
						sendParteWorld(arq, i, qual_grupo,tamofile,last, to);
					}
				}
			}
		}
	}
}
