/*
 * Records one possible transition of an opponent to a target State, optionally with a direction
 * reversal, along with the conditions seen when it happened and a likelihood count. setValues
 * fills those conditions from the opponent and self tracking. It must run before isApplicable,
 * isSpecialCaseOf, cmp, generalizeWith or toString, because they all read the ranges array it
 * builds. Two changes are only comparable when their target states are the same object and their
 * reversal and facing-wall flags match; their ranges are then compared or merged position by
 * position.
 */
package pa3k;

import robocode.AdvancedRobot;

class Change {
	
	protected double lkh = 0;
	protected State newState;
	protected boolean reverseDir;

	protected Range lastOpponentSpeedChange;
	protected Range lastOpponentHitDelay;
	protected Range lastEnergyDropDelay;
	protected Range lastEnergyDrop;
	protected boolean facingWall;
	
	protected Range[] ranges;


	public Change(State s) {
		newState = s;
		reverseDir = false;
	}
	
	
	/**
	 * Accepts a target speed at most one above or two below the current one; a current speed of 5
	 * allows 3 through 6.
	 */
	public boolean checkConsitency(State current) {
		
		int currentSpeed = current.getSpeed();
		if (newState.getSpeed() <= currentSpeed + 1 &&
				newState.getSpeed() >= currentSpeed - 2)
			return true;
		
		return false;
	}
	
	
	public boolean isChangingDirection() {
		return reverseDir;
	}


	public Change(State s, boolean rd) {
		newState = s;
		reverseDir = rd;
	}
	
	
	public void increaseLikelihood() {
		lkh++;
	}
	
	
	/**
	 * Only the facing-wall flag and the first range, tested against the time since the opponent's
	 * speed change, decide the result.
	 */
	public boolean isApplicable(long timeSinceOpponentSpeedChange,
			boolean fw,
			long timeSinceLastHit,
			long timeSinceEnergyDrop,
			double lastEnergyDrop) {
		if ( facingWall != fw)
			return false;
		
		if (!ranges[0].test(timeSinceOpponentSpeedChange))
			return false;
			
		return true;
	}
	
	
	public double getLikelihood() {
		return lkh;
	}
	
	
	public State getTargetState() {
		return newState;
	}
	
	
	public void setValues(AdvancedRobot robot, Opponent opponent, 
			long time, SelfTracking myTracking) {
		// Built from the opponent's last speed change for the previous tick, less 0.5, and 10000.
		lastOpponentSpeedChange = new Range(
				opponent.getLastSpeedChange(time - 1) - 0.5, 10000);
		lastEnergyDropDelay = new Range(
				myTracking.lastEnergyDrop(time));
		
		// check if there is a wall ahead
		facingWall = true;
		// facingWall stays true unless this position, moved by modify along the opponent's last
		// heading with 140, is still in the battlefield.
		Position rescue = new Position(opponent.getLastPosition());
		rescue.modify(1, 140, opponent.getLastHeading());
		
		if (rescue.isInBattlefield())
			facingWall = false;
		
		lastOpponentHitDelay = new Range(0);
		
		lastEnergyDrop = new Range(0);
		
		// ranges holds only the speed-change range, so the comparison, merging and printing
		// methods look at that range alone.
		ranges = new Range[1];
		ranges[0] = lastOpponentSpeedChange;
		
	}
	
	
	public boolean isSpecialCaseOf(Change c) {
		// Target states are compared by reference, not by equals.
		if (newState != c.newState)
			return false;
		
		if (reverseDir != c.reverseDir)
			return false;
		
		if (facingWall != c.facingWall)
			return false;
		
		for (int i = 0; i < ranges.length; ++i) {
			if (!ranges[i].isSpecialCaseOf(c.ranges[i]))
				return false;
		}
		
		return true;
	}
	

	
	/**
	 * Yields 0 on any mismatch of state, reversal or wall flag; otherwise it yields the mean of
	 * the per-range scores, which with one range is that range's own score.
	 */
	public double cmp(Change c) {
		if (newState != c.newState)
			return 0;
		
		if (reverseDir != c.reverseDir)
			return 0;
		
		if (facingWall != c.facingWall)
			return 0;
		
		double cmp = 0;

		for (int i = 0; i < ranges.length; ++i) {
			cmp += ranges[i].cmp(c.ranges[i]);
		}
		
		return cmp / ranges.length;
	}
	
	
	public void generalizeWith(Change c) {
		// Likelihoods add up, so a merged change counts the observations of both.
		lkh += c.lkh;
		for (int i = 0; i < ranges.length; ++i) {
			ranges[i].generalizeWith(c.ranges[i]);
		}
	}
	
	
	@Override
	public String toString() {
		String str = "-> " + newState + (reverseDir ? " reverse dir " : "");
		for (Range r : ranges)
			str += " " + r;
		
		if (facingWall)
			str += " FW";
		
		str += " (" + lkh + ")";
		return str;
	}
	
}
