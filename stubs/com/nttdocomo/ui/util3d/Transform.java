/*
 * Stand-in for the handset's Transform: a 3 x 4 matrix, row by row, applied to points by the
 * stand-in renderer.
 */
package com.nttdocomo.ui.util3d;

public class Transform
{
	private final float[] m = new float[12];

	public Transform()
	{
		setIdentity();
	}

	public void setIdentity()
	{
		java.util.Arrays.fill(m, 0);
		m[0] = m[5] = m[10] = 1;
	}

	//平行移動を右から掛けます
	public void translate(float x, float y, float z)
	{
		for (int r = 0; r < 12; r += 4)
		{
			m[r + 3] += m[r] * x + m[r + 1] * y + m[r + 2] * z;
		}
	}

	/**
	 * A right-handed camera at position looking at target: the camera looks down its -z axis with
	 * up as its y.
	 */
	public void lookAt(Vector3D position, Vector3D target, Vector3D up)
	{
		float[] p = { position.getX(), position.getY(), position.getZ() };
		float[] f = unit(target.getX() - p[0], target.getY() - p[1], target.getZ() - p[2]);
		float[] s = unit(f[1] * up.getZ() - f[2] * up.getY(), f[2] * up.getX() - f[0] * up.getZ(),
			f[0] * up.getY() - f[1] * up.getX());
		float[] u = { s[1] * f[2] - s[2] * f[1], s[2] * f[0] - s[0] * f[2], s[0] * f[1] - s[1] * f[0] };
		float[][] rows = { s, u, { -f[0], -f[1], -f[2] } };
		for (int r = 0; r < 3; r++)
		{
			System.arraycopy(rows[r], 0, m, r * 4, 3);
			m[r * 4 + 3] = -(rows[r][0] * p[0] + rows[r][1] * p[1] + rows[r][2] * p[2]);
		}
	}

	private static float[] unit(float x, float y, float z)
	{
		float len = (float)Math.sqrt(x * x + y * y + z * z);
		return new float[] { x / len, y / len, z / len };
	}

	/**
	 * The point x, y, z through this matrix.
	 */
	public float[] apply(float x, float y, float z)
	{
		float[] v = new float[3];
		for (int r = 0; r < 3; r++)
		{
			v[r] = m[r * 4] * x + m[r * 4 + 1] * y + m[r * 4 + 2] * z + m[r * 4 + 3];
		}
		return v;
	}
}
