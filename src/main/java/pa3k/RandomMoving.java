package pa3k;

import robocode.AdvancedRobot;

class RandomMoving extends EvasionConfiguration {

	@Override
	public void apply(AdvancedRobot me, Configurable c) {
        // slow is passed straight through as the fullSpeed argument.
        c.setMoving(new RandomChangeMoving(me, c.getTracking(), slow));
	}

    protected boolean slow;
    
    public RandomMoving(boolean slow) {
        this.slow = slow;
    }

    @Override
    public Aiming getOpponentAiming(AdvancedRobot me, Configurable c, String name) {
        // This configuration returns no opponent aiming.
        return null;
    }

    @Override
    public String toString() {
        return (slow ? "slow" : "fast") + " random moving";
    }
}
