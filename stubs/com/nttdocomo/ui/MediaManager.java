/*
 * Stand-in for the handset's MediaManager: "resource:///N.gif" names the class-path resource
 * /N.gif.
 */
package com.nttdocomo.ui;

public class MediaManager
{
	public static MediaImage getImage(String location)
	{
		return new MediaImage(location.substring("resource://".length()));
	}
}
