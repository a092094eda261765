package pa3k;

import java.util.HashMap;
import java.util.Map;

import robocode.AdvancedRobot;
import robocode.Bullet;
import robocode.Rules;
import robocode.util.Utils;

/**
 * Aims at the nearest opponent, turns the gun and fires the aimed wave once the gun is cool and
 * on it. Aims with the momentum model of the opponent.
 * 
 */
public class Gun extends RobotModule
{
	/**
	 * Used unless energy is low. Below 20 energy the power is a tenth of the energy.
	 */
	protected static final double BULLET_POWER = 2.0;

	protected Tracking tracking;
	// an aiming per opponent name
	protected Map<String, Aiming> aimings = new HashMap<String, Aiming>();
	// the wave aimed last turn, null when there was nothing to aim at
	protected BulletTracking aim = null;
	protected double power;

	public Gun(AdvancedRobot robot, Tracking tracking)
	{
		super(robot);
		this.tracking = tracking;
	}

	protected Aiming createAiming(String name)
	{
		TronAiming aiming = new WeightedTronAiming(robot, name, true);
		aiming.momentum = true;
		return aiming;
	}

	@Override
	public void init()
	{
	}

	@Override
	public void turn()
	{
		long time = robot.getTime();
		Position me = new Position(robot);

		// the gun turned to last turn's aim: fire it if the gun is within half a bin of it
		if (aim != null && robot.getGunHeat() == 0
				&& Math.abs(robot.getGunTurnRemainingRadians()) < aim.getAngleAdvance() / 2)
		{
			Bullet bullet = robot.setFireBullet(power);
			if (bullet != null)
			{
				// the bullet leaves from here and now
				aim.source = me;
				aim.time = time;
				aim.bullet = bullet;
				// The real heading replaces the aimed one, since the gun may be up to half a bin
				// off.
				aim.setFiringAngle(bullet.getHeadingRadians());
				tracking.addBullet(aim);
			}
		}

		Opponent target = tracking.getClosestOpponent(me);
		if (target == null)
		{
			// Cleared, so nothing is fired next turn at a stale aim.
			aim = null;
			return;
		}
		Aiming aiming = aimings.get(target.getName());
		if (aiming == null)
		{
			aiming = createAiming(target.getName());
			aimings.put(target.getName(), aiming);
		}
		// For example, 15 energy gives power 1.5. From 20 energy up it is always 2.
		power = Math.min(BULLET_POWER, robot.getEnergy() / 10);
		aim = aiming.getBestAimingAngle(me, target, tracking, Rules.getBulletSpeed(power),
				Tracking.MAX_GUESS_FACTOR);
		// The gun turns now, and the check above fires once the turn is within half a bin.
		robot.setTurnGunRightRadians(Utils.normalRelativeAngle(aim.getFiringAngle()
				- robot.getGunHeadingRadians()));
	}
}
