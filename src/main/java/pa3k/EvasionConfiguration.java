package pa3k;

import robocode.AdvancedRobot;

/**
 * Base class for configurations that have to provide aiming/gun implementaion
 *
 */
abstract class EvasionConfiguration extends Configuration {
	
	public abstract Aiming getOpponentAiming(AdvancedRobot r, 
			Configurable conf, String opponent);

	/**
	 * A high hit rate against us is bad for evasion, so the rating is inverted.
	 */
	@Override
	public double getRating() {
		return 1.0 - super.getRating();
	}
	
}
