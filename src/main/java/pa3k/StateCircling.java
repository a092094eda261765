/*
 * Opponent state for driving at a fixed speed at right angles to the line toward us, which circles
 * our robot. amIStillHere returns null while speed and heading still fit, else a Change to the
 * matching states entry, which checkChanges stores or merges.
 */
package pa3k;

import robocode.AdvancedRobot;
import robocode.util.Utils;

/**
 * Opponent state: moving at a fixed speed while circling around us.
 * 
 * 
 */
class StateCircling extends State
{

	public StateCircling(int iniSpeed)
	{
		super(iniSpeed);
	}

	@Override
	public double advancePosition(Position pos, double heading,
			double lastHeading, int direction)
	{
		// Repeats the last tick's turn in the returned heading, so the simulated path keeps
		// curving.
		super.advancePosition(pos, heading, lastHeading, direction);
		// we always keep the deviation
		return Utils.normalAbsoluteAngle(heading + AngleUtils.difference(heading, lastHeading));
	}
	
	@Override
	public Change amIStillHere(AdvancedRobot robot,
			SelfTracking tracking, Opponent opponent, long startTime,
			State[] states, boolean dirChangeEvent, long speedChangeDelay,
			boolean wallAhead, long hitDelay, long lastEnergyDropTime,
			double energyDropDebt) throws Exception
	{
		Change change = null;

		Position opponentLastPosition = opponent.getLastPosition();
		Position ourPosition = new Position(robot);

		// A quarter turn from the bearing toward us is the circling direction; modulo pi ignores
		// driving forwards or backwards.
		double angleOfSight = opponentLastPosition.getDirectionTo(ourPosition) + Math.PI / 2;
		angleOfSight = Utils.normalAbsoluteAngle(angleOfSight) % (Math.PI);
		double opponentHeading = opponent.getLastHeading(startTime) % (Math.PI);

		// we're circling
		double deviation = Math.abs(AngleUtils.difference(angleOfSight, opponentHeading));

		int opponentVelocity = (int) Math.abs(Math.round(opponent.getLastVelocity(startTime)));
		// The and binds first: a speed change always leaves, a heading off by 0.2 rad only for a
		// moving state; e.g. speed 5, deviation 0.3 gives states[13].
		if (opponentVelocity != speed || deviation >= .2
				&& speed != 0)
		{
			if (opponentVelocity == 0)
			{
				// special handling of 0 velocity as value 0 for index
				change = new Change(states[0]);
			}
			else if (deviation < .2)
			{
				// is proper circling
				change = new Change(states[opponentVelocity]);
			}
			else
			{
				// the direction keeping states follow 8 places after the
				// circling ones
				change = new Change(states[opponentVelocity + 8]);
			}

			change.setValues(robot, opponent, startTime, tracking);
			return checkChanges(change, speedChangeDelay, wallAhead, hitDelay,
					lastEnergyDropTime, energyDropDebt);
		}
		else
		{
			return null;
		}
	}

	@Override
	public String toString()
	{
		return "StateCircling(" + speed + ")";
	}
}
