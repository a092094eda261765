package pa3k;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import robocode.AdvancedRobot;
import robocode.BulletHitEvent;
import robocode.HitByBulletEvent;
import robocode.RobotDeathEvent;
import robocode.Rules;
import robocode.ScannedRobotEvent;

/**
 * Keeps the opponents and the waves in the air, ours and theirs, and records every wave in
 * DataStorage.
 * 
 */
public abstract class Tracking extends RobotModule
{
	// waves get this many bins on each side at most
	protected static final long MAX_GUESS_FACTOR = 15;

	protected SelfTracking selfTracking;
	protected OpponentCreator creator;
	protected Map<String, Opponent> opponents = new HashMap<String, Opponent>();
	protected List<BulletTracking> bullets = new LinkedList<BulletTracking>();

	public Tracking(AdvancedRobot robot, SelfTracking selfTracking, OpponentCreator creator)
	{
		super(robot);
		this.selfTracking = selfTracking;
		this.creator = creator;
	}

	@Override
	public void init()
	{
	}

	/**
	 * Takes a scan; an energy drop of the opponent that our hits don't explain is a shot.
	 * 
	 * @return true if the opponent fired
	 */
	public boolean onScannedRobot(ScannedRobotEvent e)
	{
		Opponent o = opponents.get(e.getName());
		if (o == null)
		{
			o = creator.createOpponent(e.getName());
			opponents.put(e.getName(), o);
		}
		// Taken before update, since after it the opponent always counts as seen.
		boolean seen = o.getScanPriority(e.getTime()) != -1;
		// For a new opponent energy is still 0, but seen is then false, so this drop is ignored.
		double drop = o.energy - e.getEnergy();
		// Where it stood before this scan, taken as the firing position.
		Position from = seen ? o.getLastPosition() : null;
		o.update(robot, selfTracking, e);

		// A drop outside bullet power, with 0.001 of slack for rounding, is not a shot. A drop of
		// 3.5, for example, is ignored.
		if (!seen || drop < Rules.MIN_BULLET_POWER - 0.001 || drop > Rules.MAX_BULLET_POWER + 0.001)
		{
			return false;
		}
		// fired last turn from where it stood, towards where we stand
		Position me = new Position(robot);
		// The bullet power equals the drop, which sets the speed: a drop of 2 gives 20 - 3 * 2 =
		// 14.
		BulletTracking wave = new BulletTracking(from, e.getTime() - 1, Rules.getBulletSpeed(drop),
				from.getDirectionTo(me), from.distance(me), MAX_GUESS_FACTOR, o.getName(), o);
		Log.log(3, "Incoming " + wave);
		addBullet(wave);
		return true;
	}

	public void onRobotDeath(RobotDeathEvent e)
	{
		Opponent o = opponents.get(e.getName());
		if (o != null)
		{
			o.setDead();
		}
	}

	/**
	 * Our hit: the opponent's energy drop is explained, and the wave hit.
	 */
	public void onBulletHit(BulletHitEvent e)
	{
		Opponent o = opponents.get(e.getName());
		if (o != null)
		{
			// Takes its energy after our hit, so the next scan does not read the damage as a shot.
			o.energy = e.getEnergy();
		}
		for (BulletTracking wave : bullets)
		{
			if (e.getBullet().equals(wave.bullet))
			{
				wave.hit = true;
			}
		}
	}

	/**
	 * Its hit: the opponent gains energy, and the wave that passes us now hit, where the bullet
	 * was fired.
	 */
	public void onHitByBullet(HitByBulletEvent e)
	{
		Opponent o = opponents.get(e.getName());
		if (o == null)
		{
			return;
		}
		// The shooter's expected energy rises by its bonus, so the next drop is measured from the
		// right level.
		o.energy += Rules.getBulletHitBonus(e.getPower());
		Position me = new Position(robot);
		BulletTracking hit = null;
		for (BulletTracking wave : bullets)
		{
			// Of its waves, the one whose front is nearest to our distance from its source.
			if (wave.owner == o && (hit == null || Math.abs(wave.getDistance(e.getTime()) - wave.source.distance(me))
					< Math.abs(hit.getDistance(e.getTime()) - hit.source.distance(me))))
			{
				hit = wave;
			}
		}
		if (hit != null)
		{
			hit.hit = true;
			// The bullet's real heading is where it was fired.
			hit.setFiringAngle(e.getHeadingRadians());
		}
	}

	/**
	 * A new wave in the air.
	 */
	public void addBullet(BulletTracking wave)
	{
		bullets.add(wave);
		(wave.owner != null ? DataStorage.getIncommingAll(wave.name) : DataStorage.getOutgoingAll(wave.name)).add(wave);
	}

	/**
	 * Moves every wave on; one that passed its target is recorded and dropped.
	 */
	public void turnBulletTracking()
	{
		long time = robot.getTime();
		Iterator<BulletTracking> itr = bullets.iterator();
		while (itr.hasNext())
		{
			BulletTracking wave = itr.next();
			boolean incoming = wave.owner != null;
			// Ours are judged against where the target was last seen.
			Position target = incoming ? new Position(robot) : opponents.get(wave.name).getLastPosition();
			// Kept until the front reaches the target's distance.
			if (wave.getDistance(time) < wave.source.distance(target))
			{
				continue;
			}
			itr.remove();
			wave.hitAngle = wave.source.getDirectionTo(target);
			// hit is set by the hit events before the wave passes; any wave without one counts as
			// evaded.
			wave.evaded = !wave.hit;
			Log.log(3, "Passed " + wave + (wave.hit ? ", hit" : ", missed"));
			if (incoming)
			{
				DataStorage.getIncommingPossibleHits(wave.name).add(wave);
				(wave.hit ? DataStorage.getIncommingHits(wave.name) : DataStorage.getIncommingMisses(wave.name)).add(wave);
			}
			else
			{
				DataStorage.getOutgoingPossibleHits(wave.name).add(wave);
				(wave.hit ? DataStorage.getOutgoingHits(wave.name) : DataStorage.getOutgoingMisses(wave.name)).add(wave);
			}
		}
	}

	/**
	 * @return the nearest incoming wave not yet past us, or null
	 */
	public BulletTracking getClosestBullet()
	{
		Position me = new Position(robot);
		BulletTracking closest = null;
		for (BulletTracking wave : bullets)
		{
			// Only incoming waves. Passed ones are already removed by turnBulletTracking.
			if (wave.owner != null && (closest == null || wave.getETA(me) < closest.getETA(me)))
			{
				closest = wave;
			}
		}
		return closest;
	}

	/**
	 * @return the nearest living opponent we know of, or null
	 */
	public Opponent getClosestOpponent(Position p)
	{
		long time = robot.getTime();
		Opponent closest = null;
		for (Opponent o : opponents.values())
		{
			// Dead, never-seen and lost opponents are skipped.
			if (o.getScanPriority(time) != -1 && (closest == null
					|| p.distance(o.getLastPosition()) < p.distance(closest.getLastPosition())))
			{
				closest = o;
			}
		}
		return closest;
	}
}
