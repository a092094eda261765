/*
 * Drives configurations through rounds with played, which calls newRound and then the given
 * numbers of shot and hit calls. The tests check the resulting getRating values and which one
 * PA3K.pick chooses. played returns its argument, so a rating can be read in one expression.
 */
package pa3k;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import org.junit.jupiter.api.Test;

/**
 * How configurations are rated and picked.
 */
public class ConfigurationTest
{
	static Configuration played(Configuration c, int hits, int shots)
	{
		// Runs before the counts, so they fall in the round it starts.
		c.newRound();
		for (int i = 0; i < shots; i++)
		{
			c.shot();
		}
		for (int i = 0; i < hits; i++)
		{
			c.hit();
		}
		return c;
	}

	@Test
	void ratings()
	{
		Configuration aiming = new TronAimingConfiguration();
		assertEquals(0.5, aiming.getRating());
		// a round without shots says nothing
		assertEquals(0.5, played(aiming, 0, 0).getRating());
		assertEquals(0.5, played(new WaveSurfingConfiguration(), 0, 0).getRating());
		// the last game counts three times: (1 + 3 * 2) / (4 + 3 * 2)
		played(aiming, 1, 4);
		assertEquals(0.7, played(aiming, 2, 2).getRating(), 1e-9);
		// hits against us are bad for an evasion
		assertEquals(0.25, played(new RandomMoving(true), 3, 4).getRating(), 1e-9);
	}

	@Test
	void theRouletteNeverPicksARatingOfNothing()
	{
		Configuration good = played(new TronAimingConfiguration(), 1, 3);
		Configuration bad = played(new FastTronAimingConfiguration(), 0, 3);
		for (int i = 0; i < 20; i++)
		{
			// Both orders are tried, so the pick does not depend on the position in the array; bad
			// has 0 hits in 3 shots.
			assertSame(good, PA3K.pick(new Configuration[] { bad, good }));
			assertSame(good, PA3K.pick(new Configuration[] { good, bad }));
		}
	}

	@Test
	void aSlowRandomMovingHasSlowSpells()
	{
		TestRobot robot = new TestRobot();
		PA3K configurable = new PA3K();
		new RandomMoving(true).apply(robot, configurable);
		configurable.moving.init();
		// a direction change and a slow spell
		assertEquals(2, configurable.moving.tasks.size());
		new RandomMoving(false).apply(robot, configurable);
		configurable.moving.init();
		assertEquals(1, configurable.moving.tasks.size());
	}
}
