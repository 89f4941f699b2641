/*
 * Stand-in for the handset's MediaImage: use() loads its image from the class path.
 */
package com.nttdocomo.ui;

import java.io.IOException;
import javax.imageio.ImageIO;

public class MediaImage
{
	private final String path;
	private Image image;

	MediaImage(String path)
	{
		this.path = path;
	}

	public void use() throws IOException
	{
		image = new Image(ImageIO.read(MediaImage.class.getResource(path)));
	}

	public Image getImage()
	{
		return image;
	}
}
