package pa3k;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

public class PositionTest
{
	@Test
	void anEscapeIntoAWallEndsAlongIt()
	{
		// The constructor sets the 800 by 600 field positions check against.
		new TestRobot();
		for (double bulletSpeed : new double[] {11, 14})
		{
			// at the bottom wall, heading south-south-west, the opponent to the east
			Position me = new Position(215, 18);
			Position to = me.computeEscapePosition(new Position(615.1, 71.3), me, bulletSpeed, 0, 3.018, 1, 8);
			assertTrue(to.isWallCorrected());
			assertTrue(to.isInBattlefield(), bulletSpeed + ": " + to);
		}
		// in a corner, heading into the right wall, the opponent to the north: there is no room
		Position corner = new Position(781.9995, 18.0005);
		Position to = corner.computeEscapePosition(new Position(782, 90), corner, 11, 0, Math.PI / 2, 1, 8);
		assertEquals(0, corner.distance(to), 1e-6);
	}

	@Test
	void aProjectionSpeedingOnMovesOn()
	{
		new TestRobot();
		// moving north 4 faster than the opponent, which stands far to the north
		Position me = new Position(400, 100);
		Position to = me.projectPosition(new Position(400, 550), 11, 4, 0, 0, 0, 0);
		assertEquals(400, to.x, 1e-9);
		// More than 150 units north of the start.
		assertTrue(to.y > 250, "" + to);
	}
}
