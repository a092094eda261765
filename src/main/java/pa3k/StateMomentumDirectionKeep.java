package pa3k;

import robocode.AdvancedRobot;

/**
 * Uses a differencing analysis to find out if the operator is still
 * accellerating or not. There is not much difference from this to the other
 * than the speedups
 * 
 * 
 */
class StateMomentumDirectionKeep extends StateDirectionKeep
{
	// whether this state is reached by speeding up or slowing down
	protected boolean speeding;

	public StateMomentumDirectionKeep(int iniSpeed, boolean speeding)
	{
		super(iniSpeed);
		this.speeding = speeding;
	}

	@Override
	public Change amIStillHere(AdvancedRobot robot,
			SelfTracking tracking, Opponent operator, long startTime,
			State[] states, boolean dirChangeEvent, long speedChangeDelay,
			boolean noWallAhead, long hitDelay, long lastEnergyDropTime,
			double energyDropDebt) throws Exception
	{
		Change change = null;

		// we're not circling...
		int operatorVelocity = (int) Math.abs(Math.round(operator.getLastVelocity(startTime)));
		// Caps the velocity so the array indexes below stay in range.
		if (operatorVelocity > 8)
		{
			operatorVelocity = 8;
		}

		if (operatorVelocity == speed)
		{
			// still the same state!
			change = new Change(this, dirChangeEvent);
		}
		else
		{
			// check for speedup or down depending on which state we relate to
			int operatorlastVelocity = (int) Math.abs(Math.round(operator.getLastVelocity(startTime - 1)));

			if (operatorlastVelocity > 8)
			{
				operatorlastVelocity = 8;
			}

			// An equal previous velocity also lands in the speed-down branch.
			if (operatorlastVelocity < operatorVelocity)
			{
				// speedup
				change = new Change(states[operatorVelocity + 7], dirChangeEvent);
			}
			else
			{
				// speeddown
				change = new Change(states[operatorVelocity], dirChangeEvent);
			}
		}

		change.setValues(robot, operator, startTime, tracking);
		return checkChanges(change, speedChangeDelay, noWallAhead, hitDelay,
				lastEnergyDropTime, energyDropDebt);
	}

	@Override
	public String toString()
	{
		return "StateDirKeep(" + speed + " - " + ((speeding) ? "accel" : "decel") + ")";
	}
}
