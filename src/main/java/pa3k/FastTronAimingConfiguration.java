package pa3k;

import robocode.AdvancedRobot;

/**
 * Same as TronAimingConfiguration, but using a NoAccelGun
 *
 */
class FastTronAimingConfiguration extends TronAimingConfiguration {
	
	
	@Override
	public void apply(AdvancedRobot r, Configurable c) {
		// Replaces the gun with one built on the configurable's current tracking.
		c.setGun(new NoAccelGun(r, c.getTracking()));
	}
	

}
