/*
 * Builds a tile-based 3D track and renders the part of it near the camera each frame. init must
 * run first. It takes the 3D graphics context, sets the starting camera and projection, fills the
 * road, goal and tree primitives from the vertex tables, and adds two lights. After that, draw
 * moves the camera to the given position and heading and renders the rows of tiles around it.
 * getTip lets a caller look up the tile code under a world position. MAP picks a LINE pattern for
 * each 500-unit row along z, and each LINE holds seven tile codes across x.
 */
import com.nttdocomo.ui.Graphics;
import com.nttdocomo.ui.graphics3d.Graphics3D;
import com.nttdocomo.ui.graphics3d.Light;
import com.nttdocomo.ui.graphics3d.Primitive;
import com.nttdocomo.ui.util3d.FastMath;
import com.nttdocomo.ui.util3d.Transform;
import com.nttdocomo.ui.util3d.Vector3D;

public class Map
{
	/**
	 * Holds one LINE index per 500-unit row; its length bounds the rows that draw visits and the z
	 * range that getTip accepts.
	 */
	private static final int[] MAP = { 0,3,1,3,2,3,2,3,2,3,4,5,4,5,4,5,4,5,4,5,6,3,2,3,2,3,2,
		3,8,3,2,3,2,3,2,3,6,3,2,3,2,3,2,3,8,3,2,3,2,3,2,3,6,3,2,3,2,3,2,3,8,3,2,
		3,2,3,2,3,2,3,2,3,2,5,4,5,4,3,2,3,6,3,2,3,2,3,2,3,8,3,2,3,2,3,2,3,6,3,2,3,2,
		3,2,3,8,3,2,3,2,3,2,3,6,3,2,3,2,3,2,3,8,3,2,3,2,3,2,3,2,3,2,3,6,7,6,7,6,
		7,2,3,2,3,8,9,8,9,8,9,2,3,2,3,4,5,4,5,4,5,2,3,2,3,2,3,2,3,2,3,0 };
	
	/**
	 * Each row holds seven tile codes for x columns 0 to 6: draw renders 0 as road, 1 as goal, 3
	 * as a tree and 2 as nothing, while RaceCanvas treats any code of 2 or more as a wall.
	 */
	private static final int[][] LINE = { {3,2,3,2,3,2,3} , {3,1,1,1,1,1,3} , {3,0,0,0,0,0,3} ,
		{2,0,0,0,0,0,2} , {2,3,0,0,0,3,2} , {2,2,0,0,0,2,2} , {2,2,2,3,0,0,3} ,
		{2,2,2,2,0,0,2} , {3,0,0,3,2,2,2} , {2,0,0,2,2,2,2} };
	
	/**
	 * Four x,y,z corners of one flat square at y=0 spanning plus or minus 260, slightly wider than
	 * the 500-unit tile spacing, so neighbouring tiles overlap.
	 */
	private static final int[] GROUND_QV = { -260,  0,-260, -260, 0, 260,
		260,  0, 260,  260, 0,-260 };
	
	/**
	 * 72 values, that is 24 vertices forming the eight triangles of the tree top, each with its
	 * apex at height 400, matching the size of 8 given to tipTreeT.
	 */
	private static final int[] TREE_TV = {
		 0,400, 0,    200,100,-100,    200,100,100,      0,400, 0,      100,100,-200,
		 200,100,-100,  0,400, 0,     -100,100,-200,    100,100,-200,   0, 400, 0, 
		-200,100,-100, -100,100,-200,   0,400, 0,       -200,100,100,  -200,100,-100,
		 0,400, 0,      -100,100, 200,  -200,100, 100,    0,400, 0,      100,100, 200,
		-100,100, 200,   0,400, 0,      200,100, 100,    100,100, 200};
	
	/**
	 * 48 values, that is 16 vertices forming four side quads 120 wide and 100 tall, matching the
	 * size of 4 given to tipTreeQ.
	 */
	private static final int[] TREE_QV = {
		 60,100, 60,   60,100,-60,    60,  0,-60,     60,  0, 60,    60,100,-60,
		-60,100,-60,  -60,  0,-60,    60,  0,-60,    -60,100,-60,    -60,100, 60,
		-60,  0, 60,  -60,  0,-60,   -60,100, 60,    60,100, 60,     60,  0, 60,
		-60,  0, 60};

	private Graphics3D g3;
	private Transform trans = new Transform();
	private Vector3D position = new Vector3D(0,300,1000);
	private Vector3D look = new Vector3D(0,300,0);
	private Vector3D up = new Vector3D(0,1,0);
	private Primitive tipRoad;
	private Primitive tipGoal;
	private Primitive tipTreeT;
	private Primitive tipTreeQ;
	private Transform origin = new Transform();
	
	public void init(Graphics g)
	{
		g3 = g;
		trans.lookAt(position,look,up);
		g3.setTransform(trans);
		g3.setPerspectiveView(10,5000,90);
		
		tipRoad = new Primitive(4,1024,1);
		int[] vtxR = tipRoad.getVertexArray();
		for (int i=0; i<GROUND_QV.length; i++)
		{
			vtxR[i] = GROUND_QV[i];
		}
		tipRoad.getColorArray()[0] = 0xB4B4B4;

		tipGoal = new Primitive(4,1024,1);
		int[] vtxG = tipGoal.getVertexArray();
		for (int i=0; i<GROUND_QV.length; i++)
		{
			vtxG[i] = GROUND_QV[i];
		}
		tipGoal.getColorArray()[0] = 0xFF0000;

		tipTreeT = new Primitive(3,1536,8);
		int[] vtxTT = tipTreeT.getVertexArray();
		for (int i=0; i<TREE_TV.length; i++)
		{
			vtxTT[i] = TREE_TV[i];
		}
		tipTreeT.getColorArray()[0] = 0x1BC689;
		int[] vecTT = tipTreeT.getNormalArray();
		for (int i=0; i<8; i++)
		{
			Vector3D w = new Vector3D(FastMath.cos(45*i),0,-FastMath.sin(45*i));
			w.normalize();
			vecTT[i*3  ] = (int)(w.getX()*4096);	//1.0を整数値で表現するために4096倍しておく
			vecTT[i*3+1] = (int)(w.getY()*4096);
			vecTT[i*3+2] = (int)(w.getZ()*4096);
		}

		tipTreeQ = new Primitive(4,1536,4);
		int[] vtxTQ = tipTreeQ.getVertexArray();
		for (int i=0; i<TREE_QV.length; i++)
		{
			vtxTQ[i] = TREE_QV[i];
		}
		tipTreeQ.getColorArray()[0] = 0xFDC689;
		int[] vecTQ = tipTreeQ.getNormalArray();
		for (int i=0; i<4; i++)
		{
			Vector3D w = new Vector3D(FastMath.cos(90*i),0,-FastMath.sin(90*i));
			w.normalize();
			vecTQ[i*3  ] = (int)(w.getX()*4096);	//1.0を整数値で表現するために4096倍しておく
			vecTQ[i*3+1] = (int)(w.getY()*4096);
			vecTQ[i*3+2] = (int)(w.getZ()*4096);
		}

		Light light = new Light();
		light.setMode(128);
		light.setIntensity(0.9f);
		g3.addLight(light,null);

		light = new Light();
		light.setMode(129);
		light.setIntensity(0.5f);
		light.setVector(new Vector3D(100, 0, 100));
		g3.addLight(light,null);
	}
	
	public int getTip(int x, int z)
	{
		// Rounds each coordinate to the nearest 500-unit tile, so z=80000 gives row
		// (80000+250)/500=160 and x=1500 gives column 3; coordinates outside the tables make the
		// array lookup throw.
		return LINE[MAP[(z+250)/500]][(x+250)/500];
	}
	
	public void draw(int nx, int nz, int dir)
	{
		// Moves the camera but keeps the height of 300 set at construction; the target goes 1400
		// units away along the heading, on the same side the car moves toward.
		position.setX(nx);
		position.setZ(nz);
		look.setX(position.getX()-FastMath.cos(dir)*1400);
		look.setZ(position.getZ()-FastMath.sin(dir)*1400);
		trans.lookAt(position,look,up);
		g3.setTransform(trans);

		//向きに応じて描画する範囲を前後にずらします
		int minZ = nz/500-10;
		int maxZ = nz/500+6;
		if (dir>180)
		{
			minZ = nz/500-6;
			maxZ = nz/500+10;
		}
		if (minZ < 0)
		{
			minZ = 0;
		}
		// Clamping keeps the loop inside MAP, so rows past either end of the track are skipped.
		if (maxZ > MAP.length)
		{
			maxZ = MAP.length;
		}
		for ( int z = minZ ; z < maxZ ; z++ )
		{
			for ( int x = 0 ; x < 7 ; x++ )
			{
				// origin is reused for every tile, so it is reset before each translation.
				origin.setIdentity();
				origin.translate(x*500,0,z*500);
				if (LINE[MAP[z]][x] == 0)
				{
					g3.renderObject3D(tipRoad,origin);
				}
				else if (LINE[MAP[z]][x] == 1)
				{
					g3.renderObject3D(tipGoal,origin);
				}
				else if (LINE[MAP[z]][x] == 3)
				{
					g3.renderObject3D(tipTreeT,origin);
					g3.renderObject3D(tipTreeQ,origin);
				}
			}
		}
		// Submits the tiles rendered in this pass after the loop has queued them all.
		g3.flushBuffer();
	}
}
