/*
 * Stand-in for the handset's Light: the stand-in renderer draws without lighting, so it keeps
 * nothing.
 */
package com.nttdocomo.ui.graphics3d;

import com.nttdocomo.ui.util3d.Vector3D;

public class Light
{
	public void setMode(int mode)
	{
	}

	public void setIntensity(float intensity)
	{
	}

	public void setVector(Vector3D vector)
	{
	}
}
