package pa3k;

import robocode.util.Utils;

/**
 * Analyize for radian values. This will normalize the values, and should not be
 * used with direction values, since 179 to -179 is not the same for them,
 * treating this different will actually save us from a miscalculation where
 * (180-1)- (179-0) = 178, we know it is 2
 * 
 * 
 */
class StatsRadians extends Stats
{
	@Override
	public void addValue(double val, long time)
	{
		// Example: 179 degrees, then -179 one tick later, gives a raw rate of -358, which is
		// normalized to 2.
		super.addValue(Utils.normalRelativeAngle(val), time);
		if (d1.size() > 0)
		{
			// the total keeps the normalized rate too
			d1Total -= d1.get(d1.size() - 1);
			d1.set(d1.size() - 1, Utils.normalRelativeAngle(d1.get(d1.size() - 1)));
			d1Total += d1.get(d1.size() - 1);
		}
	}

}
