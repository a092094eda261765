package pa3k;

import robocode.AdvancedRobot;

/**
 * A gun aiming with the constant speed model of the opponent: no acceleration.
 * 
 */
public class NoAccelGun extends Gun
{
	public NoAccelGun(AdvancedRobot robot, Tracking tracking)
	{
		super(robot, tracking);
	}

	@Override
	protected Aiming createAiming(String name)
	{
		// Momentum stays off, so the constant speed model is simulated.
		return new TronAiming(robot, name, true);
	}
}
