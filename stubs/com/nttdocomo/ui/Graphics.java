/*
 * Stand-in for the handset's Graphics: Java2D drawing onto a back image, which unlock(true) copies
 * onto the canvas's screen image. As Graphics3D it projects faces flat, with no lighting and no
 * depth buffer, and fills them in the order they came.
 */
package com.nttdocomo.ui;

import com.nttdocomo.ui.graphics3d.Graphics3D;
import com.nttdocomo.ui.graphics3d.Light;
import com.nttdocomo.ui.graphics3d.Primitive;
import com.nttdocomo.ui.util3d.Transform;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.image.BufferedImage;
import java.util.ArrayList;

public class Graphics implements Graphics3D
{
	public static final int BLACK = 0;
	public static final int WHITE = 1;

	private final BufferedImage screen;
	private final BufferedImage back = new BufferedImage(240, 240, BufferedImage.TYPE_INT_RGB);
	private final Graphics2D g2 = back.createGraphics();
	private Transform camera = new Transform();
	private int near, far;
	private float focal;
	private final ArrayList<Polygon> faces = new ArrayList<>();
	private final ArrayList<Color> colors = new ArrayList<>();

	Graphics(BufferedImage screen)
	{
		this.screen = screen;
	}

	public static int getColorOfRGB(int r, int g, int b)
	{
		return r << 16 | g << 8 | b;
	}

	public static int getColorOfName(int name)
	{
		return name == WHITE ? 0xFFFFFF : 0x000000;
	}

	public void lock()
	{
	}

	/**
	 * forced is ignored: every call copies the back image to the screen, and lock keeps no count.
	 * On the handset, only the outermost unlock or a forced one shows the drawing.
	 */
	public void unlock(boolean forced)
	{
		synchronized (screen)
		{
			screen.setData(back.getRaster());
		}
	}

	public void setColor(int color)
	{
		g2.setColor(new Color(color));
	}

	public void setFont(Font font)
	{
		g2.setFont(font.font);
	}

	public void fillRect(int x, int y, int w, int h)
	{
		g2.fillRect(x, y, w, h);
	}

	public void drawString(String str, int x, int y)
	{
		g2.drawString(str, x, y);
	}

	public void drawImage(Image image, int x, int y)
	{
		g2.drawImage(image.image, x, y, null);
	}

	public void setTransform(Transform camera)
	{
		this.camera = camera;
	}

	public void setPerspectiveView(int near, int far, int angle)
	{
		this.near = near;
		this.far = far;
		focal = (float)(120 / Math.tan(Math.toRadians(angle) / 2));
	}

	public void addLight(Light light, Transform transform)
	{
	}

	public void renderObject3D(Primitive primitive, Transform transform)
	{
		int[] v = primitive.getVertexArray();
		int count = primitive.getColorArray().length;
		int type = v.length / count / 3;
		faces:
		for (int f = 0; f < count; f++)
		{
			Polygon face = new Polygon();
			for (int i = f * type * 3; i < (f + 1) * type * 3; i += 3)
			{
				float[] w = transform.apply(v[i], v[i + 1], v[i + 2]);
				float[] c = camera.apply(w[0], w[1], w[2]);
				float depth = -c[2];
				if (depth < near || depth > far) continue faces;
				face.addPoint(Math.round(120 + focal * c[0] / depth), Math.round(120 - focal * c[1] / depth));
			}
			faces.add(face);
			colors.add(new Color(primitive.getColorArray()[0]));
		}
	}

	public void flushBuffer()
	{
		for (int i = 0; i < faces.size(); i++)
		{
			g2.setColor(colors.get(i));
			g2.fillPolygon(faces.get(i));
		}
		faces.clear();
		colors.clear();
	}
}
