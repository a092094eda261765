/*
 * Picks a firing angle at random over the guess-factor bins of a freshly created bullet tracking.
 * Positive and negative bins are combined, each is scaled to 0..1 between the minimum and maximum
 * bin and raised to the power 0.7, and an index is drawn in proportion to those weights. That
 * index becomes the tracking's firing angle, which is also painted.
 */
package pa3k;

import java.awt.Color;

import robocode.AdvancedRobot;
import robocode.util.Utils;

/**
 * Randomly choose a bin, weighting peaks higher than valleys
 */
public class WeightedTronAiming extends TronAiming {

	public WeightedTronAiming(AdvancedRobot robot, String type,
			boolean doSimulate) {
		super(robot, type, doSimulate);
	}

	@Override
	public BulletTracking getBestAimingAngle(final Position source,
			final Opponent target, final Tracking tracking, final double bulletVelocity,
			final long maxGuessFactor) {
		
		BulletTracking result = createBulletTracking(source, target, tracking, bulletVelocity, maxGuessFactor);

		TronAimingSquareInfo rs = 
			new TronAimingSquareInfo(
					getPositiveBins(result, 0.9, 1.0, -0.2, 0.1, 2, 1),
					getNegativeBins(result, 0.9, 1.0, -0.2, 0.1, 2, 1));
		
		double [] data = rs.getBins();
		final double [] weights = new double [data.length];
		
		int minIdx = rs.getMinIndex();
		int maxIdx = rs.getMaxIndex();
		
		double total = 0;
		double exponent = 0.7;
		
		//weight each bin relative to the min and max bins, then pick one at random
		int selected = maxIdx;
		// If every bin equals the minimum, scaling would divide by zero, so the maximum bin index
		// is kept.
		if (data[maxIdx] > data[minIdx]) { 
			for (int i = 0; i < data.length; i++) {
				double d = data[i];
				// With min 2 and max 6, a bin of 4 gets 0.5^0.7 ≈ 0.62, the min bin gets 0 and the
				// max bin gets 1.
				d = Math.pow(((d - data[minIdx]) / (data[maxIdx] - data[minIdx])), exponent);
				total += d;
				weights[i] = d;
			}
			double step = 0;
			double random = Utils.getRandom().nextDouble() * total;
			// Walk the cumulative weights until their sum reaches the random draw.
			for (int i = 0; i < data.length; i++) {
				double d = weights[i];
				if (random <= d + step) {
					selected = i;
					step += d;
					break;
				} else {
					step += d;
				}
			}
		}
			
		// Negative bins come first in the combined array, so index negBinsCount - 1 maps to the
		// middle angle and each step away adds one bin width.
		double angle = result.middleAngle + (result.getAngleAdvance()) * (selected - rs.getNegBinsCount() + 1);
		
		result.setFiringAngle(angle);
		
		rs.paintBins(4, result, Color.WHITE, 0);
		
		Log.paintLine(2, source, angle, Color.RED, 0);
		
		return result;
	}

	@Override
	public double [] getEscapeBins(BulletTracking source) {
		
		return super.getEscapeBins(source);
	
	}
	
	
	
}
