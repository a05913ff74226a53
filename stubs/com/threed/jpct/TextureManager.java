// Stand-in for the jPCT-AE renderer (draws nothing): the registry of textures by name.
package com.threed.jpct;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Set;

public class TextureManager {
	private static final TextureManager instance = new TextureManager();
	private final LinkedHashMap<String, Texture> byName = new LinkedHashMap<String, Texture>();
	/** Ids are indexes into this list; a removed texture leaves a null slot. */
	private final java.util.ArrayList<Texture> byId = new java.util.ArrayList<Texture>();
	private Virtualizer virtualizer;

	private TextureManager() {
	}

	public static TextureManager getInstance() {
		return instance;
	}

	/**
	 * A name already taken is silently rebound to the new texture, whereas jPCT reports a
	 * duplicate name as an error.
	 */
	public synchronized void addTexture(String name, Texture t) {
		byName.put(name, t);
		if (!byId.contains(t))
			byId.add(t);
	}

	public synchronized void replaceTexture(String name, Texture t) {
		Texture old = byName.get(name);
		if (old != null && byId.indexOf(old) >= 0)
			byId.set(byId.indexOf(old), t);
		else
			byId.add(t);
		byName.put(name, t);
	}

	public synchronized void removeTexture(String name) {
		Texture t = byName.remove(name);
		if (t != null && !byName.containsValue(t) && byId.indexOf(t) >= 0)
			byId.set(byId.indexOf(t), null);
	}

	public synchronized boolean containsTexture(String name) {
		return byName.containsKey(name);
	}

	public synchronized Texture getTexture(String name) {
		return byName.get(name);
	}

	public synchronized int getTextureID(String name) {
		Texture t = byName.get(name);
		return (t == null) ? -1 : byId.indexOf(t);
	}

	public synchronized Texture getTextureByID(int id) {
		return (id >= 0 && id < byId.size()) ? byId.get(id) : null;
	}

	public synchronized Set<String> getNames() {
		return new HashSet<String>(byName.keySet());
	}

	public synchronized void flush() {
		byName.clear();
		byId.clear();
	}

	public void unloadTexture(FrameBuffer fb, Texture t) {
	}

	public void preWarm(FrameBuffer fb) {
	}

	/** Uploads up to count textures; nothing is uploaded here, so it is always done. */
	public boolean preWarm(FrameBuffer fb, int count) {
		return true;
	}

	public void virtualize(Texture t) {
	}

	public void deVirtualize(Texture t) {
	}

	public Virtualizer getVirtualizer() {
		return virtualizer;
	}

	public void setVirtualizer(Virtualizer v) {
		virtualizer = v;
	}
}
