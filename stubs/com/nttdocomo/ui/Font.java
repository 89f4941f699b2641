/*
 * Stand-in for the handset's Font: its size in pixels is 12 times the digit in bits 8-11 of the
 * type.
 */
package com.nttdocomo.ui;

public class Font
{
	final java.awt.Font font;

	private Font(int size)
	{
		font = new java.awt.Font(java.awt.Font.DIALOG, java.awt.Font.PLAIN, size);
	}

	public static Font getFont(int type)
	{
		return new Font(12 * ((type >> 8) & 0xF));
	}
}
