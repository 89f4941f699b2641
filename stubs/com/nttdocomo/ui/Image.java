/*
 * Stand-in for the handset's Image: what Graphics.drawImage draws.
 */
package com.nttdocomo.ui;

public class Image
{
	final java.awt.Image image;

	Image(java.awt.Image image)
	{
		this.image = image;
	}
}
