/*
 * Drives the radar each turn. It counts opponents whose scan priority is not -1 and picks the one
 * with the highest priority. While more robots are alive than are known, the radar spins at full
 * rate. Otherwise it turns toward the chosen opponent's last position. Bullet tracking runs
 * afterwards in both cases.
 */
package pa3k;

import robocode.AdvancedRobot;
import robocode.Rules;
import robocode.util.Utils;

public class GlobalTracking extends Tracking {

	public GlobalTracking(AdvancedRobot r, SelfTracking st, OpponentCreator oc) {
		super(r, st, oc);
	}
	
	
	@Override
	public void turn() {
		long time = robot.getTime();
		int knownCount = 0;
		Opponent no = null;
		for (Opponent o : opponents.values()) {
			
			if (o.getScanPriority(time) != -1)
				++knownCount;
			
			// Only a strictly higher priority replaces the current pick, so on a tie the first
			// opponent found wins.
			if (no == null || no.getScanPriority(time) < o.getScanPriority(time))
				no = o;
		}
		
		Log.log(4, "Known count = " + knownCount);
		
		
		if (robot.getOthers() > knownCount) {
			robot.setTurnRadarRightRadians(Rules.RADAR_TURN_RATE_RADIANS);
		} else {
			
			// all opponents known: turn the radar towards the one with the highest scan priority
			Position me = new Position(robot);
			Position opp = no.getLastPosition();
			double diffAbs = me.getDirectionTo(opp) - robot.getRadarHeadingRadians();
			double diff = Utils.normalRelativeAngle(diffAbs);
			double turnAmount = Rules.RADAR_TURN_RATE_RADIANS;
			
			if (knownCount == 1) {
				// With a single known opponent, the turn is capped at the remaining angle plus
				// half the maximum rate, so the radar slightly overshoots and keeps sweeping
				// across it. For a difference of 0.1 rad the cap is about 0.1 + 0.39 = 0.49, below
				// the full rate of about 0.785.
				double maxTurnAmount = Math.abs(diff) + Rules.RADAR_TURN_RATE_RADIANS / 2;
				if (Math.abs(turnAmount) > maxTurnAmount)
					turnAmount = maxTurnAmount;
			}
			
			// The sign of the normalized difference picks the side, so the radar always takes the
			// shorter way round.
			if (diff > 0)
				robot.setTurnRadarRightRadians(turnAmount);
			else
				robot.setTurnRadarLeftRadians(turnAmount);
		}
		
		turnBulletTracking();
		
	}
}
