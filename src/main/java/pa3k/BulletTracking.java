package pa3k;

import robocode.Bullet;
import robocode.Rules;

/**
 * One wave: a bullet, ours or an opponent's, and the bins of the angles it could have been fired
 * at. Bin k is centred at negativeAngle + k * angleAdvance; the middle bin is the last of the
 * negative side.
 * 
 */
class BulletTracking
{
	protected Position source;
	// game time of firing
	protected long time;
	protected double velocity;
	// angle towards the target (or where it is expected)
	protected double middleAngle;
	// distance to the target when fired
	protected double distance;
	protected double angleAdvance;
	// bins on each side of the middle one
	protected int sideBins;
	protected double firingAngle;
	// name the wave is recorded under: its target for ours, its owner for an incoming one
	protected String name;
	// who fired an incoming wave, null for ours
	protected Opponent owner;
	protected Bullet bullet;
	protected double[] escapeBins;
	protected boolean hit = false;
	protected boolean evaded = false;
	// where the target stood when the wave passed it
	protected double hitAngle;

	public BulletTracking(Position source, long time, double velocity, double middleAngle,
			double distance, long maxGuessFactor, String name, Opponent owner)
	{
		// Copied, so a caller that later moves its position does not shift the wave's source.
		this.source = new Position(source);
		this.time = time;
		this.velocity = velocity;
		this.middleAngle = middleAngle;
		this.distance = distance;
		this.name = name;
		this.owner = owner;
		firingAngle = middleAngle;
		hitAngle = middleAngle;
		// a robot's 36 units seen at that distance
		angleAdvance = 2 * Math.atan(18 / distance);
		// Enough bins to cover the escape angle, capped at maxGuessFactor. For example, an escape
		// angle of 0.5 with bins of 0.09 gives ceil(5.56) = 6 bins on each side.
		sideBins = (int) Math.min(maxGuessFactor, Math.ceil(getEscapeAngle() / angleAdvance));
	}

	/**
	 * The widest angle a robot at full speed can get away from the middle one before the wave
	 * arrives.
	 */
	public double getEscapeAngle()
	{
		// Defined only while velocity is above 8. Bullet speeds of 11 to 19.7 always are: at power
		// 2 the speed is 14, giving asin(8/14), about 0.61.
		return Math.asin(Rules.MAX_VELOCITY / velocity);
	}

	/**
	 * @return how far the angle is from the middle, 1 being the escape angle
	 */
	public double getGuessFactor(double angle)
	{
		return AngleUtils.difference(angle, middleAngle) / getEscapeAngle();
	}

	/**
	 * @return bins from the middle one that the guess factor falls into in this wave
	 */
	public int getBinOffset(double guessFactor)
	{
		// Rounds to the nearest bin. The result may lie beyond sideBins, so callers check the
		// range.
		return (int) Math.round(guessFactor * getEscapeAngle() / angleAdvance);
	}

	public double getAngleAdvance()
	{
		return angleAdvance;
	}

	/**
	 * @return the centre of bin 0
	 */
	public double getNegativeAngle()
	{
		return middleAngle - sideBins * angleAdvance;
	}

	// the middle bin counts on the negative side
	public int getNegativeBinsCount()
	{
		return sideBins + 1;
	}

	public int getPositiveBinsCount()
	{
		return sideBins;
	}

	public Position getSource()
	{
		return source;
	}

	public Opponent getOwner()
	{
		return owner;
	}

	public double getDistance(long now)
	{
		// Radius of the wave front: ticks since firing times the bullet speed.
		return (now - time) * velocity;
	}

	/**
	 * @return the game time the wave gets to the position
	 */
	public long getETA(Position p)
	{
		// Rounded up, so this is the first tick at which the front has reached p.
		return time + (long) Math.ceil(source.distance(p) / velocity);
	}

	public boolean getEvaded()
	{
		return evaded;
	}

	/**
	 * Danger per bin, from the owner's aiming, computed once and kept: the surfing writes into it.
	 */
	public double[] getEscapeBins()
	{
		if (escapeBins == null)
		{
			// Only for incoming waves: ours have no owner to ask.
			escapeBins = owner.getAiming().getEscapeBins(this);
		}
		return escapeBins;
	}

	public double getFiringAngle()
	{
		return firingAngle;
	}

	public void setFiringAngle(double angle)
	{
		firingAngle = angle;
	}

	@Override
	public String toString()
	{
		return (owner == null ? "wave at " : "wave of ") + name + " from " + source + " at " + time;
	}
}
