/*
 * Sets up evasion by installing a WaveSurfing mover that uses the robot interface's tracking, and
 * models the opponent's aim with a non-simulating TronAiming.
 */
package pa3k;

import robocode.AdvancedRobot;

class WaveSurfingConfiguration extends EvasionConfiguration{


	public WaveSurfingConfiguration() {
		super();
	}

	@Override
	public Aiming getOpponentAiming(AdvancedRobot robot,
			Configurable robotInterface, String type) {
		return new TronAiming(robot, type, false);
	}

	@Override
	public void apply(AdvancedRobot robot, Configurable robotInterface) {
		robotInterface.setMoving(new WaveSurfing(robot, robotInterface.getTracking()));
	}

}
