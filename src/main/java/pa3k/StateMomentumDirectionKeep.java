package pa3k;

import robocode.AdvancedRobot;

/**
 * Uses a differencing analysis to find out if the opponent is still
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
			SelfTracking tracking, Opponent opponent, long startTime,
			State[] states, boolean dirChangeEvent, long speedChangeDelay,
			boolean wallAhead, long hitDelay, long lastEnergyDropTime,
			double energyDropDebt) throws Exception
	{
		Change change = null;

		// we're not circling...
		int opponentVelocity = (int) Math.abs(Math.round(opponent.getLastVelocity(startTime)));
		// Caps the velocity so the array indexes below stay in range.
		if (opponentVelocity > 8)
		{
			opponentVelocity = 8;
		}

		if (opponentVelocity == speed)
		{
			// still the same state!
			change = new Change(this, dirChangeEvent);
		}
		else
		{
			// check for speedup or down depending on which state we relate to
			int opponentLastVelocity = (int) Math.abs(Math.round(opponent.getLastVelocity(startTime - 1)));

			if (opponentLastVelocity > 8)
			{
				opponentLastVelocity = 8;
			}

			// An equal previous velocity also lands in the speed-down branch.
			if (opponentLastVelocity < opponentVelocity)
			{
				// speedup
				change = new Change(states[opponentVelocity + 7], dirChangeEvent);
			}
			else
			{
				// speeddown
				change = new Change(states[opponentVelocity], dirChangeEvent);
			}
		}

		change.setValues(robot, opponent, startTime, tracking);
		return checkChanges(change, speedChangeDelay, wallAhead, hitDelay,
				lastEnergyDropTime, energyDropDebt);
	}

	@Override
	public String toString()
	{
		return "StateDirKeep(" + speed + " - " + ((speeding) ? "accel" : "decel") + ")";
	}
}
