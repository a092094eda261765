/*
 * Opponent state for driving straight at a fixed speed rather than circling. amIStillHere uses the
 * same sight-angle test as the circling state and returns null while speed matches and the heading
 * stays off the circling direction, else a Change chosen through checkChanges.
 */
package pa3k;

import robocode.AdvancedRobot;
import robocode.util.Utils;

/**
 * Remembers the last changes and compares current turn to last similar major
 * pattern (such as same speed - yes or no)
 * 
 * 
 */
class StateDirectionKeep extends State
{
	public StateDirectionKeep(int iniSpeed)
	{
		super(iniSpeed);
	}

	@Override
	public double advancePosition(Position pos, double heading,
			double lastHeading, int direction)
	{
		// As in the circling state, the returned heading repeats the last tick's turn.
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

		double angleOfSight = opponentLastPosition.getDirectionTo(ourPosition) + Math.PI / 2;
		double opponentHeading = opponent.getLastHeading(startTime);

		// Both angles are folded modulo pi, so a robot reversing along the same line reads as
		// unchanged.
		angleOfSight = Utils.normalAbsoluteAngle(angleOfSight) % (Math.PI);

		opponentHeading %= Math.PI;
		double deviation = Math.abs(AngleUtils.difference(angleOfSight, opponentHeading));

		int opponentVelocity = (int) Math.abs(Math.round(opponent.getLastVelocity(startTime)));

		// Leaves when speed differs or heading comes within 0.2 rad of circling; e.g. speed 4,
		// velocity 4.3, deviation 0.1 gives states[4], the circling state at speed 4.
		if (opponentVelocity != speed || deviation <= .2)
		{
			if (opponentVelocity == 0)
			{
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
		return "StateDirKeep(" + speed + ")";
	}
}
