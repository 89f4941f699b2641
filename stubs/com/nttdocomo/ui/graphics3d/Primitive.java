/*
 * Stand-in for the handset's Primitive: count faces of type vertices each, with their colours and
 * normals. The attribute has no meaning here.
 */
package com.nttdocomo.ui.graphics3d;

public class Primitive
{
	private final int[] vertices;
	private final int[] colors;
	private final int[] normals;

	public Primitive(int type, int attribute, int count)
	{
		vertices = new int[count * type * 3];
		colors = new int[count];
		normals = new int[count * 3];
	}

	public int[] getVertexArray()
	{
		return vertices;
	}

	public int[] getColorArray()
	{
		return colors;
	}

	public int[] getNormalArray()
	{
		return normals;
	}
}
