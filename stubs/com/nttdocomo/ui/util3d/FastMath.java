/*
 * Stand-in for the handset's FastMath: sine and cosine of an angle in degrees.
 */
package com.nttdocomo.ui.util3d;

public class FastMath
{
	public static float sin(int deg)
	{
		return (float)Math.sin(Math.toRadians(deg));
	}

	public static float cos(int deg)
	{
		return (float)Math.cos(Math.toRadians(deg));
	}
}
