package pa3k;

import robocode.AdvancedRobot;

class RandomMoving extends EvasionConfiguration {

	@Override
	public void apply(AdvancedRobot me, Configurable c) {
        // A slow moving is not at full speed: it gets the slow spells.
        c.setMoving(new RandomChangeMoving(me, c.getTracking(), !slow));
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
