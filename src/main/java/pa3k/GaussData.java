package pa3k;

import robocode.util.Utils;

class GaussData {
	
	private long count;
	private double sum;
	private double sumSquare;
	
	
	public GaussData() {
		count = 0;
		sum = 0;
		sumSquare = 0;
	}
	
	
	public void addPoint(double value) {
		sum += value;
		++count;
		sumSquare += value * value;
	}
	
	public double getRandomCorrection() {
		if (count == 0)
			return 0;
		
		double u = sum / count;
		// The spread is the square root of the mean square minus the squared mean; rounding may
		// make the root argument slightly negative, which is a spread of 0.
		double o = Math.sqrt(Math.max(0, sumSquare / count - Math.pow(u, 2)));
		
		// Draws a normal sample with the recorded mean and spread; with no data the correction is
		// zero.
		return Utils.getRandom().nextGaussian() * o + u;
	}

	@Override
	public String toString() {
		double u = sum / count;
		double o = Math.sqrt(Math.max(0, sumSquare / count - Math.pow(u, 2)));
		return "u = " + u + ", std = " + o;
	}

}
