/*
 * Stand-in for the handset's Canvas: a 240 x 240 screen image that the window shows, and the
 * keypad state that Display.key sets.
 */
package com.nttdocomo.ui;

import java.awt.image.BufferedImage;

public abstract class Canvas
{
	public final BufferedImage screen = new BufferedImage(240, 240, BufferedImage.TYPE_INT_RGB);
	volatile int keys;

	public Graphics getGraphics()
	{
		return new Graphics(screen);
	}

	public int getKeypadState()
	{
		return keys;
	}

	public void processEvent(int type, int param)
	{
	}

	public abstract void paint(Graphics g);
}
