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
		
		double mean = sum / count;
		// The spread is the square root of the mean square minus the squared mean; rounding may
		// make the root argument slightly negative, which is a spread of 0.
		double std = Math.sqrt(Math.max(0, sumSquare / count - Math.pow(mean, 2)));
		
		// Draws a normal sample with the recorded mean and spread; with no data the correction is
		// zero.
		return Utils.getRandom().nextGaussian() * std + mean;
	}

	@Override
	public String toString() {
		double mean = sum / count;
		double std = Math.sqrt(Math.max(0, sumSquare / count - Math.pow(mean, 2)));
		return "u = " + mean + ", std = " + std;
	}

}
