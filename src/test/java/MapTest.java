/*
 * Checks Map against fixed points of its tile tables. getTip must give the expected codes for
 * chosen x and z, and must throw ArrayIndexOutOfBoundsException past the tables. draw must run
 * without throwing at the first rows and past the last. The normal of one face of the private
 * tipTreeT primitive, read by reflection after init, must match an expected vector.
 */
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.nttdocomo.ui.graphics3d.Primitive;
import java.lang.reflect.Field;
import java.util.Arrays;
import org.junit.jupiter.api.Test;

class MapTest
{
	@Test
	void getTipGivesTheTileCodeOfTheNearestTile()
	{
		Map map = new Map();
		assertEquals(0, map.getTip(1500, 80000));
		assertEquals(1, map.getTip(1500, 1000));
		assertEquals(3, map.getTip(0, 80000));
		assertEquals(2, map.getTip(0, 79500));
		// These two pin an edge: x 1749 and z 1249 still read code 1, while x 1500 and z 1250 read
		// 0.
		assertEquals(1, map.getTip(1749, 1249));
		assertEquals(0, map.getTip(1500, 1250));
	}

	@Test
	void getTipOutsideTheTablesThrows()
	{
		Map map = new Map();
		// One call goes past the rows in z and one past the columns in x, and both must throw
		// rather than return a code.
		assertThrows(ArrayIndexOutOfBoundsException.class, () -> map.getTip(1500, 90000));
		assertThrows(ArrayIndexOutOfBoundsException.class, () -> map.getTip(3750, 1000));
	}

	@Test
	void drawClampsItsRowsAtBothEnds()
	{
		Map map = new Map();
		// init needs a Graphics, taken here from a fresh RaceCanvas.
		map.init(new RaceCanvas().getGraphics());
		// No assertion follows: the test passes as long as no exception escapes at z 0, past the
		// end at 84000 and 90000, and at headings 90 and 270.
		map.draw(1500, 0, 90);
		map.draw(1500, 84000, 90);
		map.draw(1500, 90000, 270);
	}

	@Test
	void treeTopNormalsFaceOutOfEachSide() throws Exception
	{
		Map map = new Map();
		map.init(new RaceCanvas().getGraphics());
		Field tree = Map.class.getDeclaredField("tipTreeT");
		tree.setAccessible(true);
		// The array holds three ints per face, so indices 3 to 5 are face 1's x, y and z.
		int[] normals = ((Primitive)tree.get(map)).getNormalArray();
		// Face 1 leans between +x and -z.
		assertArrayEquals(new int[] { 2896, 0, -2896 }, Arrays.copyOfRange(normals, 3, 6));
	}
}
