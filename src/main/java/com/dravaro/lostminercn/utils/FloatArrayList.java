/*
 * Appends floats to an array that starts with 1024 slots and doubles when full. clear only resets
 * the count, so the array and its capacity are reused.
 */
package com.dravaro.lostminercn.utils;

/**
 * Growable list of primitive floats; clear() keeps the array for reuse.
 */
public class FloatArrayList {

	private float[] data;
	private int size = 0;

	public FloatArrayList() {
		data = new float[1024];
	}

	public void add(float f) {
		if (size == data.length) {
			// Doubling keeps appends cheap: for example, the 1025th value grows the array to 2048.
			float[] maior = new float[data.length * 2];
			System.arraycopy(data, 0, maior, 0, size);
			data = maior;
		}
		data[size++] = f;
	}

	public float get(int i) {
		if (i >= size) {
			throw new IndexOutOfBoundsException("index " + i + ", size " + size);
		}
		return data[i];
	}

	public int size() {
		return size;
	}

	public void clear() {
		size = 0;
	}
}
