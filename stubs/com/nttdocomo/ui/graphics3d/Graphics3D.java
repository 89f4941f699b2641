/*
 * Stand-in for the handset's Graphics3D, implemented by com.nttdocomo.ui.Graphics: a flat
 * projection with no lighting and no depth buffer.
 */
package com.nttdocomo.ui.graphics3d;

import com.nttdocomo.ui.util3d.Transform;

public interface Graphics3D
{
	void setTransform(Transform camera);

	void setPerspectiveView(int near, int far, int angle);

	void addLight(Light light, Transform transform);

	void renderObject3D(Primitive primitive, Transform transform);

	void flushBuffer();
}
