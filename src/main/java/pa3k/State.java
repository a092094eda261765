package pa3k;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;

import robocode.AdvancedRobot;
import robocode.util.Utils;

/**
 * Per Turn state of the opponent.
 * 
 * 
 */
abstract class State
{
	// used in advance and isApplicable
	protected List<Change> changes;
	// the agreed on speed for this state
	protected int speed;

	// the likelyhood of not changing state
	protected double lkh = 0;

	/**
	 * Compare the game state with some of the logged data and find a matching
	 * state
	 * 
	 * @param robot 
	 * @param tracking
	 * @param opponent
	 * @param startTime
	 *            the point in time to look at
	 * @param opStates 
	 * @param dirChangeEvent
	 * @param speedChangeDelay
	 * @param wallAhead
	 * @param hitDelay
	 * @param lastEnergyDropTime
	 * @param energyDropDebt
	 * @return null if there was no change found, else the change
	 * @throws Exception 
	 */
	public abstract Change amIStillHere(AdvancedRobot robot,
			SelfTracking tracking, Opponent opponent, long startTime,
			State[] opStates, boolean dirChangeEvent, long speedChangeDelay,
			boolean wallAhead, long hitDelay, long lastEnergyDropTime,
			double energyDropDebt) throws Exception;

	/**
	 * How likely is the current state. Used in the "probability match"-game of
	 * the individual change events
	 * 
	 * @return the likelihood of not changing state
	 */
	public double getLikelihood()
	{
		return lkh;
	}

	/**
	 * 
	 * @param change the change to remove from this state
	 */
	public void deleteChange(Change change)
	{
		changes.remove(change);
	}

	public State(int iniSpeed)
	{
		changes = new LinkedList<Change>();
		speed = iniSpeed;
	}

	/**
	 * Ignores its arguments; each call raises the no-change weight by exactly 1.
	 */
	public void increaseNoChangeLikelihood(long speedChangeDelay,
			boolean wallAhead, long hitDelay, long lastEnergyDropTime,
			double energyDropDebt)
	{
		lkh += 1;
	}

	//
	// helper
	//
	/**
	 * Moves the position one tick ahead at this state's speed.
	 * 
	 * @param pos
	 * @param heading
	 * @param lastHeading
	 * @param direction
	 * @return the heading for the next tick
	 */
	public double advancePosition(Position pos, double heading,
			double lastHeading, int direction)
	{
		// Speed 0 or direction 0 leaves the position untouched.
		if (speed != 0 && direction != 0)
		{
			pos.check();
			Position previousPosition = new Position(pos);
			pos.modify(1, speed * direction, heading);
			// Passes the actual direction of motion, which is heading turned by pi when reversing.
			pos.adjustForWalls(previousPosition, 1, null, 0,
					direction == -1 ? Utils.normalAbsoluteAngle(heading
							+ Math.PI) : heading);
		}
		return heading;
	}

	/**
	 * Weighted random, so all changes with an affirmative answer are within the
	 * PDF (probability density function), and then we pick one of those
	 * randomly.
	 * 
	 * @param pos
	 * @param speedChangeDelay
	 * @param wallAhead
	 * @param hitDelay
	 * @param lastEnergyDropTime
	 * @param energyDropDebt
	 */
	public Change advance(Position pos,
	// all of these are increased each time below when advancing
			long speedChangeDelay, boolean wallAhead, long hitDelay,
			long lastEnergyDropTime, double energyDropDebt)
	{
		Iterator<Change> itr = changes.iterator();

		// A state without known changes never changes in simulation.
		if (changes.isEmpty())
		{
			return null;
		}
		else
		{
			List<Change> result = new LinkedList<Change>();
			double resultLkh = 0;

			// collect all the hits
			while (itr.hasNext())
			{
				Change change = itr.next();
				if (change.isApplicable(speedChangeDelay, wallAhead,
						hitDelay, lastEnergyDropTime, energyDropDebt))
				{
					resultLkh += change.getLikelihood();
					result.add(change);
				}
			}

			// no state
			if (result.isEmpty())
			{
				return null;
			}

			// pick any random value between no change and the combined change
			// likelyhood
			double changeDecision = Utils.getRandom().nextDouble()
					* (lkh + resultLkh);

			// no change
			if (changeDecision < lkh)
			{
				return null;
			}

			// pick the change the random value falls into
			itr = result.iterator();
			double sumLkh = lkh;
			while (itr.hasNext())
			{
				Change change = itr.next();
				sumLkh += change.getLikelihood();
				if (changeDecision <= sumLkh)
				{
					return change;
				}
			}
			// this is since the sum should be ok always
			assert false;
			return null;
		}
	}

	/**
	 * Compares and checks if the given change is a special case of any of the
	 * former ones. If so, the former one is returned.
	 * 
	 * Otherwise the change is added; with too many changes, the most similar
	 * pair is generalized into one.
	 * 
	 * @param change
	 * @param speedChangeDelay
	 * @param wallAhead
	 * @param hitDelay
	 * @param lastEnergyDropTime
	 * @param energyDropDebt
	 * @return the given change, or the former one it is a special case of
	 */
	protected Change checkChanges(Change change, long speedChangeDelay,
			boolean wallAhead, long hitDelay, long lastEnergyDropTime,
			double energyDropDebt)
	{
		// now look which subset is a special case of current states
		for (Change check : changes)
		{
			// A special case is absorbed by the existing change and is then never stored.
			if (change.isSpecialCaseOf(check))
			{
				return check;
			}
		}

		// set the last advance
		changes.add(change);

		// TODO matching algorithm to generalize ... very costly atm!!!
		if (changes.size() > 4)
		{
			List<Change> newChanges = new LinkedList<Change>();
			ListIterator<Change> itr1 = changes.listIterator();
			// this is the most similar pair
			Change c1 = null;
			Change c2 = null;
			// the current highest similarity between like patterns
			double maxCmp = 0;
			// Moves each change into newChanges and compares it only with those still left, so
			// every pair is compared once.
			while (itr1.hasNext())
			{
				Change tmpC1 = itr1.next();
				// remove from array
				itr1.remove();
				newChanges.add(tmpC1);

				// find the most similar element to the change
				ListIterator<Change> itr2 = changes.listIterator();
				while (itr2.hasNext())
				{
					Change tmpC2 = itr2.next();

					double cmp = tmpC1.cmp(tmpC2);
					// maxCmp starts at 0, so pairs scoring 0 or less are never merged. With no
					// such pair, the list keeps all changes.
					if (cmp > maxCmp)
					{
						c1 = tmpC1;
						c2 = tmpC2;
						maxCmp = cmp;
					}
				}
			}

			// only if something found, we need to check for stupidity
			if (c1 != null)
			{
				Log.log(3, "Generalizing " + c1 + " with " + c2);
				// generalize
				c1.generalizeWith(c2);
				Log.log(3, "  result " + c1);
			}
			changes = newChanges;
			// delete c2, it has been merged into c1
			changes.remove(c2);
		}
		return change;
	}

	public void dumpChanges()
	{
		for (Change change : changes)
		{
			Log.log(4, "  " + change);
		}
	}

	public int getSpeed()
	{
		return speed;
	}
}
