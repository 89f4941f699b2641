/*
 * Stand-in for the handset's Display: shows the current canvas in a desktop window (none when
 * headless), whose keyboard is the handset's keypad.
 */
package com.nttdocomo.ui;

import java.awt.GraphicsEnvironment;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.HashMap;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

public class Display
{
	private static Canvas current;

	public static void setCurrent(Canvas canvas)
	{
		current = canvas;
		if (!GraphicsEnvironment.isHeadless())
		{
			SwingUtilities.invokeLater(() -> show(canvas));
		}
	}

	/**
	 * A press sets bit (1 << code) of the keypad state and sends event 0, a release clears it and
	 * sends event 1.
	 */
	public static void key(int code, boolean pressed)
	{
		Canvas c = current;
		if (pressed) c.keys |= 1 << code;
		else c.keys &= ~(1 << code);
		c.processEvent(pressed ? 0 : 1, code);
	}

	//キーボードのキーを端末のキーコードにします（0-9, * 10, # 11, 矢印 16-19, Enter 20）
	private static int code(KeyEvent e)
	{
		char ch = e.getKeyChar();
		int vk = e.getKeyCode();
		if (ch >= '0' && ch <= '9') return ch - '0';
		if (ch == '*') return 10;
		if (ch == '#') return 11;
		if (vk >= KeyEvent.VK_LEFT && vk <= KeyEvent.VK_DOWN) return vk - KeyEvent.VK_LEFT + 16;
		if (vk == KeyEvent.VK_ENTER) return 20;
		return -1;
	}

	private static void show(Canvas canvas)
	{
		JFrame frame = new JFrame();
		JComponent view = new JComponent()
		{
			protected void paintComponent(java.awt.Graphics g)
			{
				synchronized (canvas.screen)
				{
					g.drawImage(canvas.screen, 0, 0, null);
				}
			}
		};
		view.setPreferredSize(new java.awt.Dimension(240, 240));
		// The code a key was pressed as is the one released, whatever Shift does meanwhile.
		HashMap<Integer, Integer> held = new HashMap<>();
		frame.addKeyListener(new KeyAdapter()
		{
			public void keyPressed(KeyEvent e)
			{
				int code = code(e);
				if (code < 0) return;
				held.put(e.getKeyCode(), code);
				key(code, true);
			}

			public void keyReleased(KeyEvent e)
			{
				Integer code = held.remove(e.getKeyCode());
				if (code != null) key(code, false);
			}
		});
		frame.add(view);
		frame.pack();
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.setVisible(true);
		new javax.swing.Timer(30, e -> view.repaint()).start();
	}
}
