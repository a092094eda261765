package pa3k;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

public class PositionTest
{
	@Test
	void anEscapeIntoAWallEndsAlongIt()
	{
		new TestRobot();
		for (double bulletSpeed : new double[] {11, 14})
		{
			// at the bottom wall, heading south-south-west, the opponent to the east
			Position me = new Position(215, 18);
			Position to = me.computeEscapePosition(new Position(615.1, 71.3), me, bulletSpeed, 0, 3.018, 1, 8);
			assertTrue(to.isWallCorrected());
			assertTrue(to.isInBattlefield(), bulletSpeed + ": " + to);
		}
	}
}
