package com.dravaro.lostminercn.chunk;

import com.dravaro.lostminercn.LostMiner;
import com.dravaro.lostminercn.game.ManageChunks;
import com.threed.jpct.Object3D;

public class CreationThread2 implements Runnable {

	private int maxVisX4 = 0;
	private volatile boolean is_alive = true;

	public CreationThread2(int maxvisx4) {
		maxVisX4 = maxvisx4;
	}

	/**
	 * Ignores its argument and always stops the loop. is_alive is volatile, so the running thread
	 * sees the change.
	 */
	public boolean alive(boolean newParam) {
		is_alive = false;
		return true;
	}

	public void run() {

		try {
			while (is_alive && (LostMiner.finished == false)) {

				// Scans queue 0 only, at slots 0 to maxVisX4-1.
				for (int i = 0; i < maxVisX4; i++) {

					Object3D obj = null;

					// procura apenas chunks na fila 0
					ChunkEnvelope env = ManageChunks.alteraFila(0, i, null);

					if (env != null) {
						// verifica se chunk ja existe e ainda nao tentou gerar
						// objeto 3d desta parte do mapa
						if ((env.status(true, -1, null) == 0)
								&& (env.inWorld(true, false) == false)) {
							int my_i = env.i, my_j = env.j;
							MatrixChunk mChunk = AllChunks.getMatrixChunk(my_i,
									my_j);
							// se existir o Chunk, eh criado o seu objeto 3d
							if (mChunk != null)
								obj = BuildChunk.getObject3DofChunk(
										mChunk.chunk, my_i, my_j);

							if (obj != null) {
								obj.setLighting(1);
								obj.setCollisionMode(Object3D.COLLISION_CHECK_NONE);
								obj.enableLazyTransformations();
								obj.setVisibility(false);
								obj.build(true);
								obj.compile(false, true);
							}

							// em qualquer caso, status so eh definido
							// depois de criar o objeto 3d (ou tentar cria-lo)
							env.status(false, 2, obj);
						}

					}

				}

				// Skipped after a stop request so no further action runs.
				if (is_alive)
					ManageChunks.doAction(true);

			}

			try {
				this.finalize();
			} catch (Throwable e) {
				
				e.printStackTrace();
			}

		} catch (Exception ex) {

		}

	}

}
