/*
 * Stand-in for the handset's IApplication. main does the handset's part: it creates the
 * application class that its argument names and calls start().
 */
package com.nttdocomo.ui;

public abstract class IApplication
{
	public abstract void start();

	public static void main(String[] args) throws Exception
	{
		((IApplication)Class.forName(args[0]).getDeclaredConstructor().newInstance()).start();
	}
}
