package pa3k;

import robocode.AdvancedRobot;

/**
 * Aiming with the gun that simulates the opponent's momentum
 *
 */
class TronAimingConfiguration extends Configuration {

	@Override
	public void apply(AdvancedRobot r, Configurable c) {
		// The gun is built on whatever tracking c holds at this moment.
		c.setGun(new Gun(r, c.getTracking()));
	}

}
