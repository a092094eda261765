/*
 * On each turn, when the closest tracked bullet wave changes, the robot projects up to seven
 * escape points: full speed either way, stopping, and braked runs over the whole or two thirds of
 * the wave's remaining travel time. It maps each point onto the wave's bins and picks the one with
 * the lowest bin value. The choice is applied through the calendar-moving base by setting max
 * speed, flipping the shared direction field, or setting a moving budget. A pivot on the opponent
 * is set when the wave has more than four bins, and it is released once the wave is evaded.
 */
package pa3k;

import java.awt.Color;

import robocode.AdvancedRobot;
import robocode.Rules;
import robocode.util.Utils;

/**
 * Wave surfing, using calendar moving as a base.
 */
public class WaveSurfing extends CalendarMoving implements TaskExecutor{

	/**
	 * The wave currently being surfed. It is compared by reference with the closest bullet, so
	 * escape planning runs once per new wave rather than every turn.
	 */
	protected BulletTracking wave = null;
	
	public WaveSurfing(AdvancedRobot robot, Tracking tracking) {
		super(robot, tracking);
	}

	@Override
	public void turn() {
		final Position ownPosition = new  Position(robot);
		
		final BulletTracking admissible =  tracking.getClosestBullet();
	
		// Re-plan only when a different, non-null wave becomes the closest; otherwise go straight
		// to pivot release and base movement.
		if (admissible != this.wave && admissible != null) {			
			this.wave = admissible;
			final long now = robot.getTime();
			final double [] binDistances = wave.getEscapeBins();
			for (int bin = 0 ; bin < binDistances.length; bin++) {
				Log.log(4, "Escape bins: " + bin + ": " + binDistances[bin]);
			}
			
			final Opponent opponent = wave.getOwner();
			// Turns left before the wave arrives, one less than the gap to its ETA. For example,
			// an ETA of 40 at time 25 gives 14.
			final long expectedTime = wave.getETA(ownPosition) - now -1;
			final double distance = ownPosition.distance(opponent.getLastPosition());
			final double direct = opponent.getLastPosition().getDirectionTo(ownPosition);
			// Velocity signed against the current direction; a negative value means moving
			// opposite to it, so direction is flipped and the absolute speed is used.
			final double velocity = robot.getVelocity() * direction;
			
			final double maxSpeed;
			if (velocity < 0) {
				maxSpeed = -1 * velocity;
				direction *= -1;
			} else maxSpeed = velocity;
			
			// Each angle comes from projectAngle with the remaining time, a target speed, the
			// current speed, the opponent, a 0 or 1 side flag and a final flag that is true for
			// the "with stop" and "slow" variants.
			final double maxSpeedForward = ownPosition.projectAngle(expectedTime, Rules.MAX_VELOCITY, maxSpeed, opponent, 0, false);
			final double maxSpeedBackward = ownPosition.projectAngle(expectedTime, Rules.MAX_VELOCITY, maxSpeed, opponent, 1, false);
			final double stopAngle = ownPosition.projectAngle(expectedTime, 0, maxSpeed, opponent, 0, false);
			
			final double choke8backward = ownPosition.projectAngle(expectedTime, Rules.MAX_VELOCITY, maxSpeed, opponent, 0, true);
			final double choke8forward = ownPosition.projectAngle(expectedTime, Rules.MAX_VELOCITY, maxSpeed, opponent, 1, true);
			// Integer arithmetic, so 14 turns gives 28 / 3 = 9.
			final double choke2backward = ownPosition.projectAngle(expectedTime * 2 / 3, Rules.MAX_VELOCITY, maxSpeed, opponent, 0, true);
			final double choke2forward = ownPosition.projectAngle(expectedTime * 2 / 3, Rules.MAX_VELOCITY, maxSpeed, opponent, 1, true);
			
			final double [] escapeAngles = new double [] 
            {maxSpeedForward, maxSpeedBackward, stopAngle, choke8backward, choke8forward, choke2backward, choke2forward};
            
            
            
            final Position [] possibleEscapes = new Position [escapeAngles.length];
            
            // Fewer bins means fewer candidates are compared: 11 or more bins use all seven, 9 to
            // 10 use the first five, 6 to 8 the first three, and anything less only full speed
            // forward and backward.
            int escapeLen = escapeAngles.length;
            if (binDistances.length >= 11) {
            	escapeLen = escapeAngles.length;
            } else if (binDistances.length >= 9) {
            	escapeLen = 5;
            } else if (binDistances.length >= 6) {
            	escapeLen = 3;
            } else {
            	escapeLen = 2;
            }
            
            for (int i = 0; i < escapeAngles.length; i++) {
            	// Every candidate starts at the opponent's last position and is moved below by the
            	// current distance along a bearing. All candidates therefore lie on the circle
            	// around the opponent that passes through the robot.
            	possibleEscapes[i] = new Position(wave.getOwner().getLastPosition());
            }
            
            int myDirection = direction;
            
            // Flip the lateral sign when the bearing to the wave source is on the negative side of
            // the robot's heading.
            if (AngleUtils.difference(ownPosition.getDirectionTo(wave.getSource()), robot.getHeadingRadians()) < 0) {
            	myDirection *= -1;
            }
            
            possibleEscapes[0].modify(1, distance, Utils.normalAbsoluteAngle(direct + myDirection * escapeAngles[0])); 
            possibleEscapes[1].modify(1, distance, Utils.normalAbsoluteAngle(direct + myDirection * escapeAngles[1]));
            // The stop angle is applied without the lateral sign, unlike the others.
            possibleEscapes[2].modify(1, distance, Utils.normalAbsoluteAngle(direct + escapeAngles[2]));
            possibleEscapes[3].modify(1, distance, Utils.normalAbsoluteAngle(direct + myDirection * escapeAngles[3]));
            possibleEscapes[4].modify(1, distance, Utils.normalAbsoluteAngle(direct + myDirection * escapeAngles[4]));
            possibleEscapes[5].modify(1, distance, Utils.normalAbsoluteAngle(direct + myDirection * escapeAngles[5]));
            possibleEscapes[6].modify(1, distance, Utils.normalAbsoluteAngle(direct + myDirection * escapeAngles[6]));
            
            final double angleAdvance = wave.getAngleAdvance();
           
			final int [] escapeBins = new int [escapeLen];
			for (int idx = 0; idx < escapeBins.length; idx++) {
				// The bearing from the wave source is measured from the negative edge minus half a
				// bin, divided by bin width and truncated. For example, an offset of 0.25 with
				// width 0.1 gives bin 2; results are then clamped into the array.
				escapeBins[idx] = (int)(AngleUtils.difference(
						wave.getSource().getDirectionTo(possibleEscapes[idx]), 
							wave.getNegativeAngle() - angleAdvance / 2 )	/ angleAdvance);
				
				if (escapeBins[idx] < 0) { 
						escapeBins[idx] = 0;
				}
				if (escapeBins[idx] >= binDistances.length) {
					escapeBins[idx] = binDistances.length - 1;
				}
				
				Log.log(3, "Wave surfing escpe " + idx + " = bin " + escapeBins[idx] + " (" + binDistances[escapeBins[idx]] + ")");
			}
           
            // Find the compared candidate nearest a wall; if it is under 100 units away, its bin
            // gets a huge value so it loses the selection below.
            int worstIdx = 0;
            
            for (int idx = 1; idx < escapeLen; idx++) {
            	if (possibleEscapes[idx].getWallDistance() < possibleEscapes[worstIdx].getWallDistance() ) {
            		worstIdx = idx;
            	}
            }
            if (possibleEscapes[worstIdx].getWallDistance() < 100) {
            	Log.log(3, "Deleting the idx " +worstIdx + " as it is too close to the wall");
            	binDistances[escapeBins[worstIdx]] = 100000; // effectively excludes this bin
            }
            
            int bestIdx = 0;
        	for(int idx = 1; idx < escapeBins.length; idx++) {
        		// The lowest bin value wins, and with <= a later candidate wins ties.
        		if (binDistances[escapeBins[idx]] <= binDistances[escapeBins[bestIdx]]) {
        			bestIdx = idx;
                }
        		
        		Log.paintFilledCircle(3, possibleEscapes[idx], 20,  new Color(255, 100, 100, 50), (int)expectedTime / 3);
        	}
          	//paint it
        	
    		Log.paintFilledCircle(2, possibleEscapes[bestIdx], 20,  new Color(255, 100, 100, 100), (int)expectedTime);
        	 
			// Cases 1, 4 and 6 reverse the shared direction. The braked cases pass the absolute
			// projected angle and the wave source to setMovingBudget instead of a max speed.
			switch(bestIdx) {
			case 0: 
				setMaxSpeed(Rules.MAX_VELOCITY);
                Log.log(3, "Full speed ahead");
           		break;
           	case 1: 
           		setMaxSpeed(Rules.MAX_VELOCITY);
           		direction *= -1;
           		Log.log(3, "Full speed backwards");
                break;
            case 2: 
            	setMaxSpeed(0);
            	Log.log(3, "Stop");
           		break;
            case 3: 
            	 setMovingBudget(Math.abs(choke8backward), wave.getSource());
            	 Log.log(3, "Forward with stop");
            	break;
            case 4: 
            	 setMovingBudget(Math.abs(choke8forward), wave.getSource());
            	 direction *= -1;
            	 Log.log(3, "Backward with stop");
            	break;
            case 5: 
           	   setMovingBudget(Math.abs(choke2backward), wave.getSource());
           	   Log.log(3, "Slow forward");
           	break;
            case 6: 
            	 setMovingBudget(Math.abs(choke2forward), wave.getSource());
           	   direction *= -1;
           	  Log.log(3, "Slow backward");
           	break;
           	}   
			
			// Pivot on a copy of the opponent's position only when the wave has more than four
			// bins.
			if (binDistances.length > 4) {
				setPivot(new Position(opponent.getLastPosition()));
			}
		}
		
		//release the pivot once the wave is evaded
		if (wave != null && wave.getEvaded()) {
			setPivot(null);
		}
		
		// Runs every turn, so the base movement continues even when no new wave was planned.
		super.turn();
	}

	@Override
	public void execute(CalendarMoving moving, CalendarMovingTask task) {
		// Task callback from calendar moving: reverses the shared direction used by turn().
		direction *= -1;
	}
}
