// Stand-in for the jPCT-AE renderer (draws nothing): a 4x4 matrix, row vectors (v * M).
package com.threed.jpct;

public class Matrix {
	final float[][] mat = new float[4][4];

	public Matrix() {
		setIdentity();
	}

	public void setIdentity() {
		for (int i = 0; i < 4; i++)
			for (int j = 0; j < 4; j++)
				mat[i][j] = (i == j) ? 1 : 0;
	}

	public void set(int row, int col, float value) {
		mat[row][col] = value;
	}

	public void translate(float x, float y, float z) {
		mat[3][0] += x;
		mat[3][1] += y;
		mat[3][2] += z;
	}

	void setTo(Matrix m) {
		for (int i = 0; i < 4; i++)
			System.arraycopy(m.mat[i], 0, mat[i], 0, 4);
	}

	/** this = this * m */
	void matMul(Matrix m) {
		float[][] r = new float[4][4];
		for (int i = 0; i < 4; i++)
			for (int j = 0; j < 4; j++)
				for (int k = 0; k < 4; k++)
					r[i][j] += mat[i][k] * m.mat[k][j];
		for (int i = 0; i < 4; i++)
			System.arraycopy(r[i], 0, mat[i], 0, 4);
	}

	/** Rotates by a radians in the plane of axes p and q (x=0, y=1, z=2). */
	void rotate(int p, int q, float a) {
		Matrix r = new Matrix();
		float c = (float) Math.cos(a), s = (float) Math.sin(a);
		r.mat[p][p] = c;
		r.mat[p][q] = s;
		r.mat[q][p] = -s;
		r.mat[q][q] = c;
		matMul(r);
	}

	/** Writes v * this (as a point) into res. */
	void transform(SimpleVector v, SimpleVector res) {
		float x = v.x, y = v.y, z = v.z;
		res.set(x * mat[0][0] + y * mat[1][0] + z * mat[2][0] + mat[3][0],
				x * mat[0][1] + y * mat[1][1] + z * mat[2][1] + mat[3][1],
				x * mat[0][2] + y * mat[1][2] + z * mat[2][2] + mat[3][2]);
	}
}
