/*
 * Runs a Robocode battle described by a set of properties, with the Battle instance registered as
 * the engine's listener. While runBattle blocks, the turn, completion and error events fill its
 * fields, and callers read them after play returns. The varargs play builds the properties and
 * hands them to play(Properties), which main also uses after loading a battle file.
 */
package pa3k;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import robocode.BattleResults;
import robocode.control.BattleSpecification;
import robocode.control.BattlefieldSpecification;
import robocode.control.RobocodeEngine;
import robocode.control.events.BattleAdaptor;
import robocode.control.events.BattleCompletedEvent;
import robocode.control.events.BattleErrorEvent;
import robocode.control.events.TurnEndedEvent;
import robocode.control.snapshot.IRobotSnapshot;

/**
 * Plays a real battle with Robocode's engine in the Robocode home the build makes, keeping the
 * results, PA3K's console output and its snapshot of every turn. As a program it plays a battle
 * file and prints the results table and PA3K's output.
 */
public class Battle extends BattleAdaptor
{
	/**
	 * A relative path, so it resolves against the working directory; the engine finds its robots
	 * there.
	 */
	static final File HOME = new File("target/robocode");

	/**
	 * Stays null until the engine reports the battle completed.
	 */
	BattleResults[] results;
	/**
	 * Only index 0's console text is appended, one turn after another.
	 */
	StringBuilder output = new StringBuilder();
	// PA3K's snapshot of every turn, then its opponents'
	List<IRobotSnapshot[]> turns = new ArrayList<IRobotSnapshot[]>();
	StringBuilder errors = new StringBuilder();

	public static Battle play(int rounds, String... opponents)
	{
		Properties p = new Properties();
		p.setProperty("robocode.battle.numRounds", "" + rounds);
		// PA3K is listed first, so onTurnEnded and the tests find its snapshot at index 0.
		p.setProperty("robocode.battle.selectedRobots", "pa3k.PA3K*," + String.join(",", opponents));
		return play(p);
	}

	public static Battle play(Properties p)
	{
		Battle battle = new Battle();
		RobocodeEngine.setLogMessagesEnabled(false);
		RobocodeEngine engine = new RobocodeEngine(HOME);
		engine.addBattleListener(battle);
		// Falls back to 800 by 600 when the file gives no size; BattleTest's wall limits assume
		// that size.
		BattlefieldSpecification field = new BattlefieldSpecification(
				Integer.parseInt(p.getProperty("robocode.battleField.width", "800")),
				Integer.parseInt(p.getProperty("robocode.battleField.height", "600")));
		// The true flag waits until the battle is over, so every listener field is complete before
		// the engine is closed and the battle returned.
		engine.runBattle(new BattleSpecification(Integer.parseInt(p.getProperty("robocode.battle.numRounds")),
				field, engine.getLocalRepository(p.getProperty("robocode.battle.selectedRobots"))), true);
		engine.close();
		return battle;
	}

	@Override
	public void onTurnEnded(TurnEndedEvent e)
	{
		IRobotSnapshot[] robots = e.getTurnSnapshot().getRobots();
		output.append(robots[0].getOutputStreamSnapshot());
		turns.add(robots);
	}

	@Override
	public void onBattleCompleted(BattleCompletedEvent e)
	{
		results = e.getSortedResults();
	}

	@Override
	public void onBattleError(BattleErrorEvent e)
	{
		errors.append(e.getError()).append('\n');
	}

	BattleResults getResults(String name)
	{
		// The results come sorted by rank, and the name is matched as a prefix. So "pa3k" finds
		// "pa3k.PA3K*" and returns the best-ranked match, or null if none matches.
		for (BattleResults r : results)
		{
			if (r.getTeamLeaderName().startsWith(name))
			{
				return r;
			}
		}
		return null;
	}

	public static void main(String[] args) throws IOException
	{
		// Lets the engine run without a display.
		System.setProperty("java.awt.headless", "true");
		Properties p = new Properties();
		try (Reader in = new FileReader(args[0]))
		{
			p.load(in);
		}
		Battle battle = play(p);
		System.out.println("PA3K's console:\n" + battle.output + battle.errors);
		System.out.println("Results for " + p.getProperty("robocode.battle.numRounds") + " rounds");
		// The column order matches the getters printed below for each ranked robot.
		System.out.println("Robot Name\tTotal Score\tSurvival\tSurv Bonus\tBullet Dmg\tBullet Bonus\tRam Dmg * 2\tRam Bonus\t1sts\t2nds\t3rds");
		for (int i = 0; i < battle.results.length; i++)
		{
			BattleResults r = battle.results[i];
			System.out.println((i + 1) + ": " + r.getTeamLeaderName() + "\t" + r.getScore() + "\t" + r.getSurvival()
					+ "\t" + r.getLastSurvivorBonus() + "\t" + r.getBulletDamage() + "\t" + r.getBulletDamageBonus()
					+ "\t" + r.getRamDamage() + "\t" + r.getRamDamageBonus() + "\t" + r.getFirsts() + "\t"
					+ r.getSeconds() + "\t" + r.getThirds());
		}
		// Ends the process at once, whatever threads are still running.
		System.exit(0);
	}
}
