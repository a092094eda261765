package pa3k;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/**
 * An opponent's history and its movement models. It stands 200 units north of the robot.
 */
public class OpponentTest
{
	TestRobot robot = new TestRobot();
	SelfTracking self = new SelfTracking(robot, 30);

	void scan(Opponent o, long time, double heading, double velocity)
	{
		robot.time = time;
		// Bearing 0, 200 away: north of the robot, which heads north.
		o.update(robot, self, TestRobot.scan(o.getName(), time, 100, 0, 200, heading, velocity));
	}

	@Test
	void theModelsTakeAChangeAndKeepIt()
	{
		self.init();
		Opponent o = new Opponent("models", null);
		// The two models' state tables, kept by name across rounds.
		State[] constant = o.getStates(false);
		State[] momentum = o.getStates(true);
		scan(o, 1, Math.PI / 2, 0);
		scan(o, 2, Math.PI / 2, 0);
		assertSame(constant[0], o.getState(false));
		// circling us at full speed, from standing still: speeding up
		scan(o, 3, Math.PI / 2, 8);
		assertSame(constant[8], o.getState(false));
		// The momentum model puts the same change at state 15.
		assertSame(momentum[15], o.getState(true));
		// going on like that changes nothing
		scan(o, 4, Math.PI / 2, 8);
		assertSame(constant[8], o.getState(false));
		// keeping its direction now that it is not across our line of sight
		scan(o, 5, Math.PI / 4, 8);
		assertSame(constant[16], o.getState(false));
		// The change from 8 to 16 is recorded once on state 8.
		assertEquals(1, constant[8].changes.size());

		// the next round's opponent of that name starts standing, with what was learned
		Opponent next = new Opponent("models", null);
		// The same array: a new Opponent of that name shares the tables.
		assertSame(constant, next.getStates(false));
		assertSame(constant[0], next.getState(false));
		assertSame(constant[8], constant[0].changes.get(0).getTargetState());
	}

	@Test
	void historyByGameTime() throws Exception
	{
		self.init();
		Opponent o = new Opponent("history", null);
		// -1 before any scan.
		assertEquals(-1, o.getScanPriority(0));
		scan(o, 40, 1.0, 4);
		// the first scan stands for the whole history
		assertEquals(1.0, o.getLastHeading(11), 1e-9);
		assertThrows(Exception.class, () -> o.getLastHeading(10));
		assertThrows(Exception.class, () -> o.getLastHeading(41));
		scan(o, 43, 2.0, -6);
		// turns between scans take the newer scan's values
		assertEquals(-6, o.getLastVelocity(41), 1e-9);
		assertEquals(1.0, o.getLastHeading(40), 1e-9);
		// Velocity 4 to -6 reverses direction.
		assertEquals(2, o.getLastSpeedChange(45));
		assertTrue(o.hasDirChange());
		assertEquals(2, o.getScanPriority(45));
		o.setDead();
		// A dead opponent gets -1 again.
		assertEquals(-1, o.getScanPriority(45));
	}
}
