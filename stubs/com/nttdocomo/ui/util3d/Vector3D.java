/*
 * Stand-in for the handset's Vector3D.
 */
package com.nttdocomo.ui.util3d;

public class Vector3D
{
	private float x, y, z;

	public Vector3D(float x, float y, float z)
	{
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public float getX()
	{
		return x;
	}

	public float getY()
	{
		return y;
	}

	public float getZ()
	{
		return z;
	}

	public void setX(float x)
	{
		this.x = x;
	}

	public void setZ(float z)
	{
		this.z = z;
	}

	public void normalize()
	{
		float len = (float)Math.sqrt(x * x + y * y + z * z);
		x /= len;
		y /= len;
		z /= len;
	}
}
