/*
 * Plays short battles against sample robots and checks PA3K's behaviour through the per-turn
 * snapshots and console text that Battle collects. The tests cover dealing damage without
 * exceptions, a radar sweep that covers the opponent, movement that doesn't stall at walls, a
 * changing body colour, and configurations reported each round. Every test reads snapshot [0] as
 * PA3K and [1] as its single opponent.
 */
package pa3k;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

import robocode.control.snapshot.IRobotSnapshot;
import robocode.control.snapshot.RobotState;
import robocode.util.Utils;

/**
 * Real battles against Robocode's sample robots, one for each thing the robot does.
 */
public class BattleTest
{
	/**
	 * Turns after either robot dies are left out of the counts.
	 */
	static boolean alive(IRobotSnapshot[] turn)
	{
		return turn[0].getState() != RobotState.DEAD && turn[1].getState() != RobotState.DEAD;
	}

	@Test
	void firesAndHits()
	{
		Battle battle = Battle.play(2, "sample.SpinBot");
		assertTrue(battle.getResults("pa3k").getBulletDamage() > 0, battle.output.toString());
		assertFalse(battle.output.toString().contains("Exception"), battle.output.toString());
		assertFalse(battle.output.toString().contains("Error"), battle.output.toString());
	}

	@Test
	void radarKeepsLoneOpponentScanned()
	{
		Battle battle = Battle.play(1, "sample.Walls");
		int alive = 0;
		int scanned = 0;
		// i starts above 0 so that turn i - 1 exists; the first ten turns are not counted.
		for (int i = 10; i < battle.turns.size(); i++)
		{
			IRobotSnapshot me = battle.turns.get(i)[0];
			IRobotSnapshot opponent = battle.turns.get(i)[1];
			if (alive(battle.turns.get(i)))
			{
				alive++;
				// is the opponent within the arc the radar swept this turn?
				double from = battle.turns.get(i - 1)[0].getRadarHeading();
				double sweep = Utils.normalRelativeAngle(me.getRadarHeading() - from);
				double distance = Math.hypot(opponent.getX() - me.getX(), opponent.getY() - me.getY());
				// The bearing to the opponent, measured from the previous radar heading in the
				// direction of the sweep.
				double offset = Utils.normalRelativeAngle(Math.atan2(opponent.getX() - me.getX(),
						opponent.getY() - me.getY()) - from) * Math.signum(sweep);
				// 18 / distance is about the angular half-width of a 36-unit robot. At 300 away
				// with a 0.5 sweep, the window is -0.06 to 0.56 radians.
				if (offset > -18 / distance && offset < Math.abs(sweep) + 18 / distance)
				{
					scanned++;
				}
			}
		}
		assertTrue(alive > 100);
		// At least 97% of the turns with both robots alive must sweep over the opponent.
		assertTrue(scanned > alive * 0.97, scanned + " of " + alive);
	}

	@Test
	void movesAndAvoidsWalls()
	{
		Battle battle = Battle.play(2, "sample.SittingDuck");
		double travelled = 0;
		int alive = 0;
		int atWall = 0;
		IRobotSnapshot last = battle.turns.get(0)[0];
		for (IRobotSnapshot[] turn : battle.turns)
		{
			IRobotSnapshot me = turn[0];
			travelled += Math.hypot(me.getX() - last.getX(), me.getY() - last.getY());
			last = me;
			// a wall stops a robot that drives into it
			if (alive(turn) && ++alive > 0 && me.getVelocity() == 0
					&& (me.getX() < 18.1 || me.getY() < 18.1 || me.getX() > 781.9 || me.getY() > 581.9))
			{
				atWall++;
			}
		}
		assertTrue(travelled > alive * 4, "travelled " + travelled + " in " + alive + " turns");
		// Integer division: with 1000 alive turns, fewer than 40 may be spent stopped at a wall.
		assertTrue(atWall < alive / 25, atWall + " of " + alive + " turns stopped at a wall");
	}

	@Test
	void bodyColourChanges()
	{
		Battle battle = Battle.play(1, "sample.SittingDuck");
		Set<Integer> colours = new HashSet<Integer>();
		for (IRobotSnapshot[] turn : battle.turns)
		{
			colours.add(turn[0].getBodyColor());
		}
		// a sweep between the two body colours takes 30 turns
		assertTrue(colours.size() >= 30, colours.size() + " colours");
	}

	@Test
	void configurationsAreCountedAndDumpedEachRound()
	{
		Battle battle = Battle.play(3, "sample.Fire");
		String output = battle.output.toString();
		// n dumps split the output into n + 1 pieces, so the count is the pieces minus one.
		assertEquals(3, output.split("pa3k.TronAimingConfiguration: games played").length - 1, output);
		// at the end, each kind of configuration played 3 games in all
		int aiming = 0;
		int evasion = 0;
		// Group 1 is the configuration's name, with " random moving" when present, and group 3 its
		// one-digit count. The search starts at the last dump, so only the final totals are
		// summed.
		Matcher m = Pattern.compile("(\\S+( random moving)?): games played (\\d)").matcher(
				output.substring(output.lastIndexOf("pa3k.TronAimingConfiguration: games played")));
		while (m.find())
		{
			if (m.group(1).contains("Aiming"))
			{
				aiming += Integer.parseInt(m.group(3));
			}
			else
			{
				evasion += Integer.parseInt(m.group(3));
			}
		}
		assertEquals(3, aiming, output);
		assertEquals(3, evasion, output);
		// the shots we fired are counted
		assertTrue(Pattern.compile("Aiming\\S*: games played \\d\n  last game: \\d+/[1-9]").matcher(output).find(), output);
	}
}
