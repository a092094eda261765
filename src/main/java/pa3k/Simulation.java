package pa3k;

import java.util.ArrayList;
import java.util.List;

import robocode.util.Utils;

class Simulation
{
	// core data
	protected List<State> states = new ArrayList<State>(15);
	/**
	 * States, position and dirChange stay parallel; entry i describes tick startTime + i.
	 */
	protected List<Position> position = new ArrayList<Position>(15);
	protected List<Boolean> dirChange = new ArrayList<Boolean>(15);
	protected long startTime;

	// helper
	private double heading, lastHeading;
	private int direction;// opponents direction of travel, -1 or 1
	private long lastOpponentSpeedChange;
	private long lastOpponentHitDelay;
	private long lastEnergyDropDelay;
	private double lastEnergyDrop;

	public Simulation(
			State[] states, State startState, long time, 
			double bulletVelocity,
			Position target, Opponent op)
	{
		// simulation start
		Position lastPosition = op.getLastPosition();
		Log.log(4, "" + lastPosition);
		lastPosition.check();
		this.position.add(new Position(lastPosition));

		// start state
		this.states.add(startState);
		dirChange.add(false);
		startTime = time;

		// init helpers
		direction = op.getLastVelocity() > 0 ? 1 : -1;
		lastOpponentSpeedChange = op.getLastSpeedChange(time);
		// Starts at -1 and is incremented once per simulated tick.
		lastEnergyDropDelay = -1;
		lastOpponentHitDelay = 0;
		lastEnergyDrop = 0D;
		heading = 0D;
		lastHeading = 0D;
		try
		{
			// The last two headings give the starting turn per tick; if lookup fails, both stay 0
			// and the simulation runs straight.
			heading = op.getLastHeading(time);
			lastHeading = op.getLastHeading(time - 1);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			assert false;
		}

		// now advance until hit
		simulateUntilHit(states, 0, bulletVelocity, target, op);
	}

	/**
	 * Return true if the last turn was supposed to be in this state (without
	 * direction change, unless that is also true). A simulation can be invalid
	 * from the beginning.
	 * <p>
	 * This is mostly used for checking the turn directly before advancing the
	 * simulation
	 * 
	 * @param time
	 * @param opState
	 * @param hasDirChange
	 * @return true if the simulation still matches the observed state
	 */
	public boolean isStillValid(long time, State opState, boolean hasDirChange)
	{
		// Example: with startTime 100 and time 103, offset is 3, which is the fourth list entry.
		int offset = (int) (time - startTime);

		// is at most 5 ticks old or if is still within range
		if (offset > 5)
		{
			return false;
		}
		else if (offset >= states.size())
		{
			// Ticks not simulated yet cannot contradict the simulation, so they count as matching.
			return true;
		}
		else
		{
			return states.get(offset) == opState
					&& dirChange.get(offset) == hasDirChange;
		}
	}

	/**
	 * Calculate the expected position of the simulation at a given time. If the
	 * target for this check varies, the function will not be correct.
	 * 
	 * @param states
	 * @param time game time
	 * @param bulletVelocity speed of the bullet fired at the target
	 * @param target target position
	 * @param op
	 * @return the first simulated position that can be hit
	 */
	public Position expectedPosition(
			State[] states, long time, double bulletVelocity,
			Position target, Opponent op)
	{
		int i = 0;
		int offset = (int) (time - startTime);
		Position pos = position.get(i);

		// look for the first hit position
		while (pos.distance(target) > bulletVelocity * (i - offset))
		{
			i++;
			if (i >= position.size())
			{
				// Extends the lists from their last entry until they reach a hittable position.
				// Index i then exists because that loop stops at the same condition.
				simulateUntilHit(states, offset, bulletVelocity, target, op);
			}
			pos = position.get(i);
		}

		return pos;
	}

	//
	// helper
	//
	/**
	 * Warning this is a set command
	 * 
	 * @param states
	 * @param offset
	 * @param bulletVelocity
	 * @param target
	 * @param op
	 */
	private void simulateUntilHit(
			State[] states, int offset, double bulletVelocity,
			Position target, Opponent op)
	{
		// start things up
		int index = position.size() - 1;
		// Continues from the last stored tick and reuses the helper fields as left by earlier
		// calls, so repeated calls extend the lists rather than restart them.
		Position pos = new Position(position.get(index));
		State state = this.states.get(index);

		// simulation loop
		while (pos.distance(target) > bulletVelocity * (index - offset))
		{
			double tempHeading = state.advancePosition(pos, heading, lastHeading, direction);
			lastHeading = heading;
			heading = tempHeading;

			// is there a wall ahead?
			Position futurePos = new Position(pos);
			// Probes 140 units ahead along the direction of travel; the flag is true when that
			// point lies outside the battlefield.
			futurePos.modify(1, 140 * direction, heading);
			boolean wallAhead = !futurePos.isInBattlefield();

			Change simulatedChange = state.advance(pos,
			// all of these are increased each time below when advancing
					lastOpponentSpeedChange, wallAhead, lastOpponentHitDelay,
					lastEnergyDropDelay, lastEnergyDrop);

			// apply changes
			boolean dirChangeEvent = false;
			if (simulatedChange != null)
			{
				state = simulatedChange.getTargetState();
				if (simulatedChange.isChangingDirection())
				{
					direction *= -1;
					// Shifts lastHeading by twice the heading difference, so the next
					// advancePosition sees the per-tick turn mirrored after the reversal.
					lastHeading = Utils.normalAbsoluteAngle(lastHeading + 2
							* AngleUtils.difference(heading, lastHeading));
					dirChangeEvent = true;
				}
			}

			// advance counters
			index++;
			lastOpponentSpeedChange++;
			lastOpponentHitDelay++;
			lastEnergyDropDelay++;

			// create the next turn in the list
			this.position.add(new Position(pos));
			this.states.add(state);
			dirChange.add(dirChangeEvent);
		}
	}
}
