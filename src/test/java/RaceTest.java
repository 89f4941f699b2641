/*
 * Plays the running game through the Display keypad while reading and writing RaceCanvas's private
 * int fields by reflection, as the game's own thread changes them. await polls a condition for up
 * to ten seconds, frames waits for time to advance, and put rewrites a field until it sticks.
 * Together they let each test act and then check movement, walls, the goal scene and restart,
 * speed limits, steering and drawn pixels.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.nttdocomo.ui.Canvas;
import com.nttdocomo.ui.Display;
import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Set;
import java.util.function.BooleanSupplier;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/*
 * The game runs once for all these tests; each starts from a retry and reads the race's private
 * state by reflection.
 */
class RaceTest
{
	private static Canvas canvas;

	@BeforeAll
	static void startGame() throws Exception
	{
		new RaceGame().start();
		Field current = Display.class.getDeclaredField("current");
		current.setAccessible(true);
		// Display keeps the canvas in a private static field, read right after start(), so start
		// must have called setCurrent before it returns.
		canvas = (Canvas)current.get(null);
	}

	@BeforeEach
	void retry()
	{
		// Releases 0, #, left and right, the keys these tests hold, so no press carries over from
		// the last test.
		for (int code : new int[] { 0, 11, 16, 18 })
		{
			Display.key(code, false);
		}
		set("init", 0);
		// Zeroing init and then waiting for scene 0, carZ 80000 and time under 3 leaves each test
		// at a fresh start.
		await(() -> get("scene") == 0 && get("carZ") == 80000 && get("time") < 3);
	}

	static int get(String name)
	{
		try
		{
			Field f = RaceCanvas.class.getDeclaredField(name);
			f.setAccessible(true);
			// getInt only accepts an int field, or one that widens to int. Anything else throws
			// IllegalArgumentException, which this catch does not take.
			return f.getInt(canvas);
		}
		catch (ReflectiveOperationException e)
		{
			// A missing field fails the test instead of skipping it.
			throw new AssertionError(e);
		}
	}

	static void set(String name, int value)
	{
		try
		{
			Field f = RaceCanvas.class.getDeclaredField(name);
			f.setAccessible(true);
			f.setInt(canvas, value);
		}
		catch (ReflectiveOperationException e)
		{
			throw new AssertionError(e);
		}
	}

	//ゲームのスレッドに上書きされないよう、値が残るまで書き直します
	static void put(String name, int value) throws InterruptedException
	{
		do
		{
			set(name, value);
			// The 150 ms gives the game thread time to overwrite the value before the check. Each
			// overwrite means another write, with no limit on retries.
			Thread.sleep(150);
		}
		while (get(name) != value);
	}

	static void await(BooleanSupplier done)
	{
		long end = System.currentTimeMillis() + 10000;
		while (!done.getAsBoolean())
		{
			// This busy-polls with no sleep, and the test fails once ten seconds pass without done
			// turning true.
			assertTrue(System.currentTimeMillis() < end, "timed out");
		}
	}

	//フレームの途中の値を読まないよう、timeが進んだ直後に戻ります
	static void frames(int n)
	{
		int t = get("time");
		// With time at 40 and n at 3, this returns once time reads 43 or more.
		await(() -> get("time") >= t + n);
	}

	static int pixel(int x, int y)
	{
		// getRGB puts alpha in the top byte, so masking it lets results equal plain 0xRRGGBB
		// constants.
		return canvas.screen.getRGB(x, y) & 0xFFFFFF;
	}

	@Test
	void startShowsARaceCanvasDrawingFrames()
	{
		assertTrue(canvas instanceof RaceCanvas);
		frames(3);
		assertEquals(0x60E060, pixel(5, 110));
	}

	@Test
	void holdingSharpDrivesTowardTheGoal()
	{
		Display.key(11, true);
		await(() -> get("carZ") < 79000);
		// At heading 90, holding # lowers carZ and leaves carX at 1500.
		assertEquals(1500, get("carX"));
	}

	@Test
	void aWallAheadStopsTheCar()
	{
		// Row 147 is a wall in column 3.
		Display.key(11, true);
		await(() -> get("carZ") < 75000);
		// Ten frames past 75000 let the car reach the wall. The next five frames show it no longer
		// moves, and 73750 is the lowest carZ accepted.
		frames(10);
		int z = get("carZ");
		frames(5);
		assertEquals(z, get("carZ"));
		assertTrue(z >= 73750, "went into the wall at " + z);
	}

	@Test
	void aWallBehindStopsTheReversingCar()
	{
		// Row 168, at the start end, is a wall in column 3.
		Display.key(0, true);
		await(() -> get("carZ") > 83000);
		frames(10);
		int z = get("carZ");
		frames(5);
		assertEquals(z, get("carZ"));
		// Reversing must stop short of 83750.
		assertTrue(z < 83750, "went into the wall at " + z);
	}

	@Test
	void timeStopsInTheGoalScene() throws Exception
	{
		frames(2);
		// put is used instead of set because the game thread may write carZ in the same frame.
		put("carZ", 1400);
		await(() -> get("scene") == 1);
		int t = get("time");
		// 300 ms without a change in time shows the clock is frozen in scene 1.
		Thread.sleep(300);
		assertEquals(t, get("time"));
	}

	@Test
	void drivingOntoTheGoalRowEndsTheRace() throws Exception
	{
		put("carZ", 2500);
		Display.key(11, true);
		await(() -> get("scene") == 1);
		// The scene must change on the way down from 2500, while carZ is still above 1000.
		assertTrue(get("carZ") > 1000);
	}

	@Test
	void onlyEnterRestartsFromTheGoal() throws Exception
	{
		put("carZ", 1400);
		await(() -> get("scene") == 1);
		Display.key(11, true);
		// A # press and release in the goal scene must leave scene 1.
		Display.key(11, false);
		Thread.sleep(300);
		assertEquals(1, get("scene"));
		// Enter, code 20, must restore position, heading 90 and a time under 5.
		Display.key(20, true);
		await(() -> get("scene") == 0);
		assertEquals(1500, get("carX"));
		assertEquals(80000, get("carZ"));
		assertEquals(90, get("carDir"));
		assertTrue(get("time") < 5);
		// retry does not release Enter, so the test releases it here.
		Display.key(20, false);
	}

	@Test
	void theTrackShowsRoadAheadAndTheGoalNearTheEnd() throws Exception
	{
		frames(2);
		// Below the screen centre at the start, 0xB4B4B4 is expected.
		assertEquals(0xB4B4B4, pixel(120, 140));
		put("carZ", 4000);
		frames(2);
		HashSet<Integer> seen = new HashSet<>();
		// This scans column 120 from y 105 to 149, and red must be among the colours once carZ is
		// 4000.
		for (int y = 105; y < 150; y++)
		{
			seen.add(pixel(120, y));
		}
		assertTrue(seen.contains(0xFF0000));
	}

	@Test
	void speedIsCappedAndCoastsToZero()
	{
		Display.key(11, true);
		await(() -> get("carSpeed") == 50);
		frames(3);
		// 50 is the forward cap and must still hold three frames later.
		assertEquals(50, get("carSpeed"));
		Display.key(11, false);
		HashSet<Integer> seen = new HashSet<>();
		// Each poll waits a frame and records the speed, so seen holds every speed passed on the
		// way to 0, and only 50, 30 and 0 are allowed.
		await(() ->
		{
			frames(1);
			int speed = get("carSpeed");
			seen.add(speed);
			return speed == 0;
		});
		assertTrue(Set.of(50, 30, 0).containsAll(seen), "coasted through " + seen);
		Display.key(0, true);
		// Key 0 reverses, capped at -20.
		await(() -> get("carSpeed") == -20);
		frames(3);
		assertEquals(-20, get("carSpeed"));
	}

	@Test
	void steeringLeansTheCarAndWrapsItsHeading()
	{
		Display.key(11, true);
		Display.key(16, true);
		// carDir must stay within 0 to 360 on every frame until it passes 180.
		await(() ->
		{
			frames(1);
			int dir = get("carDir");
			assertTrue(dir >= 0 && dir <= 360, "heading " + dir);
			return dir > 180;
		});
		// carState reads 4 while left is held, 2 after release and 0 with right held.
		assertEquals(4, get("carState"));
		Display.key(16, false);
		await(() -> get("carState") == 2);
		Display.key(18, true);
		await(() -> get("carState") == 0);
		Display.key(11, false);
		Display.key(18, false);
		retry();
		// Reversing mirrors the keys: left turns right.
		Display.key(0, true);
		Display.key(16, true);
		await(() -> get("carState") == 0);
		// With 0 and left held, carDir must rise above 90.
		assertTrue(get("carDir") > 90);
	}
}
