/*
 * The robot picks an aiming and an evasion configuration each round by rating-weighted chance,
 * builds its trackers, applies both configurations, then runs its modules and executes every turn.
 * Event handlers pass scans, deaths and hits on to the tracking and report our shots and hits to
 * the aiming configuration and the opponent's shots and hits to the evasion one, whose counts live
 * on across rounds.
 */
package pa3k;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.event.KeyEvent;

import robocode.AdvancedRobot;
import robocode.Bullet;
import robocode.BulletHitEvent;
import robocode.HitByBulletEvent;
import robocode.KeyPressedEvent;
import robocode.RobotDeathEvent;
import robocode.RoundEndedEvent;
import robocode.ScannedRobotEvent;
import robocode.util.Utils;

/**
 * The robot: picks an aiming and an evasion configuration each round and runs the modules.
 * 
 */
public class PA3K extends AdvancedRobot implements Configurable, OpponentCreator
{
	/**
	 * Configurations live across rounds: Robocode makes a new robot object each round.
	 */
	protected static Configuration[] aimings = { new TronAimingConfiguration(),
			new FastTronAimingConfiguration() };
	protected static EvasionConfiguration[] evasions = { new RandomMoving(true),
			new RandomMoving(false), new WaveSurfingConfiguration() };

	protected Configuration aiming;
	protected EvasionConfiguration evasion;
	protected SelfTracking selfTracking;
	protected Tracking tracking;
	protected Gun gun;
	protected CalendarMoving moving;
	// modules run in array order
	protected RobotModule[] modules = new RobotModule[0];

	@Override
	public void run()
	{
		Position.setBattleField(this);
		setAdjustGunForRobotTurn(true);
		setAdjustRadarForGunTurn(true);

		aiming = pick(aimings);
		// The cast is sound because pick returns one of the array it is given, here all evasions.
		evasion = (EvasionConfiguration) pick(evasions);
		Log.log(1, "Round " + getRoundNum() + ": " + aiming + ", " + evasion);

		selfTracking = new SelfTracking(this, 30);
		// The tracking is built before the configurations are applied, so getTracking has
		// something to return.
		tracking = new GlobalTracking(this, selfTracking, this);
		aiming.newRound();
		aiming.apply(this, this);
		evasion.newRound();
		evasion.apply(this, this);

		// Moving and gun are whatever the configurations set through setMoving and setGun;
		// trackers come first so they read this turn's data.
		modules = new RobotModule[] { selfTracking, tracking, moving, gun,
				new Coloring(this, new Color(20, 60, 160), new Color(200, 40, 40),
						Color.BLACK, Color.ORANGE, Color.WHITE) };
		RobotModule.init(modules);
		while (true)
		{
			RobotModule.turn(modules);
			execute();
		}
	}

	/**
	 * Roulette pick, weighted by the ratings.
	 */
	protected static Configuration pick(Configuration[] configurations)
	{
		// With ratings 1 and 3, total is 4; a draw of 2.5 drops to 1.5, then to -1.5, so the
		// second is picked.
		double total = 0;
		for (Configuration c : configurations)
		{
			total += c.getRating();
		}
		double random = Utils.getRandom().nextDouble() * total;
		for (Configuration c : configurations)
		{
			random -= c.getRating();
			if (random <= 0)
			{
				return c;
			}
		}
		// Reached only if rounding leaves the draw just above zero after the last subtraction.
		return configurations[configurations.length - 1];
	}

	@Override
	public void setGun(Gun gun)
	{
		this.gun = gun;
	}

	@Override
	public void setMoving(CalendarMoving moving)
	{
		this.moving = moving;
	}

	@Override
	public Tracking getTracking()
	{
		return tracking;
	}

	/**
	 * A new opponent gets the model of how it aims at us that the evasion uses.
	 */
	@Override
	public Opponent createOpponent(String name)
	{
		// Evasion is chosen in run before any scan arrives, so it is set here.
		return new Opponent(name, evasion.getOpponentAiming(this, this, name));
	}

	/**
	 * Counts each bullet we fire for the aiming configuration.
	 */
	@Override
	public Bullet setFireBullet(double power)
	{
		Bullet bullet = super.setFireBullet(power);
		// Robocode returns null when the gun cannot fire, and then nothing is counted.
		if (bullet != null)
		{
			aiming.shot();
		}
		return bullet;
	}

	@Override
	public void onScannedRobot(ScannedRobotEvent e)
	{
		// True means the tracking read an energy drop as a shot at us.
		if (tracking.onScannedRobot(e))
		{
			evasion.shot();
		}
	}

	@Override
	public void onRobotDeath(RobotDeathEvent e)
	{
		tracking.onRobotDeath(e);
	}

	@Override
	public void onBulletHit(BulletHitEvent e)
	{
		aiming.hit();
		tracking.onBulletHit(e);
	}

	@Override
	public void onHitByBullet(HitByBulletEvent e)
	{
		evasion.hit();
		tracking.onHitByBullet(e);
	}

	@Override
	public void onRoundEnded(RoundEndedEvent e)
	{
		// Every configuration dumps its data, not only the two picked this round.
		for (Configuration c : aimings)
		{
			c.dumpData();
		}
		for (Configuration c : evasions)
		{
			c.dumpData();
		}
	}

	@Override
	public void onPaint(Graphics2D g)
	{
		RobotModule.onPaint(modules, g);
		Log.paint(g);
	}

	@Override
	public void onKeyPressed(KeyEvent e)
	{
		RobotModule.onKey(modules, new KeyPressedEvent(e));
	}
}
