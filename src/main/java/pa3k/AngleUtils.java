package pa3k;

import robocode.util.Utils;

/**
 * Angle helpers in radians, with results wrapped by Robocode's Utils.
 */
class AngleUtils
{
	/**
	 * @return a - b as a relative angle, in [-pi, pi)
	 */
	public static double difference(double a, double b)
	{
		return Utils.normalRelativeAngle(a - b);
	}
}
