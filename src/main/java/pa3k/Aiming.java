package pa3k;

/**
 * How a gun aims: ours at an opponent, or an opponent's at us.
 * 
 */
interface Aiming
{
	/**
	 * @return the wave to fire, its firing angle set
	 */
	public BulletTracking getBestAimingAngle(Position source, Opponent target,
			Tracking tracking, double bulletVelocity, long maxGuessFactor);

	/**
	 * @return danger per bin of an incoming wave, lower is safer
	 */
	public double[] getEscapeBins(BulletTracking wave);
}
