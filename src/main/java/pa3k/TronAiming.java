package pa3k;

import java.awt.Color;
import java.util.List;

import robocode.AdvancedRobot;

/**
 * Guess factor aiming: bins from the waves recorded in DataStorage for the type (an opponent's
 * name), around the target or, simulating it, around where its learned movement takes it.
 * 
 */
public class TronAiming implements Aiming
{
	protected AdvancedRobot robot;
	protected String type;
	protected boolean doSimulate;
	// simulate the momentum model of the target instead of the constant speed one
	protected boolean momentum = false;
	protected Simulation simulation = null;

	public TronAiming(AdvancedRobot robot, String type, boolean doSimulate)
	{
		this.robot = robot;
		this.type = type;
		this.doSimulate = doSimulate;
	}

	/**
	 * A wave fired now, its middle angle towards the target, or towards where the simulation
	 * expects it when there is a scan of this turn to start from.
	 */
	public BulletTracking createBulletTracking(Position source, Opponent target,
			Tracking tracking, double bulletVelocity, long maxGuessFactor)
	{
		// Fired at this tick. Gun resets the time and source if the bullet leaves later.
		long time = robot.getTime();
		Position aim = target.getLastPosition();
		// Only with a scan from this turn: priority 0 means scanned now.
		if (doSimulate && target.getScanPriority(time) == 0)
		{
			State[] states = target.getStates(momentum);
			// reuse the simulation while the target does what it foresaw
			if (simulation == null
					|| !simulation.isStillValid(time, target.getState(momentum), target.hasDirChange()))
			{
				simulation = new Simulation(states, target.getState(momentum), time,
						bulletVelocity, source, target);
			}
			aim = simulation.expectedPosition(states, time, bulletVelocity, source, target);
			Log.paintPoint(3, aim, Color.ORANGE);
		}
		// Middle angle and distance come from the aim point, so the bin width follows that
		// distance.
		return new BulletTracking(source, time, bulletVelocity, source.getDirectionTo(aim),
				source.distance(aim), maxGuessFactor, target.getName(), null);
	}

	public double[] getPositiveBins(BulletTracking wave, double hits, double possibleHits,
			double misses, double all, int smoothRadius, int smoothFalloff)
	{
		return getBins(wave, 1, hits, possibleHits, misses, all, smoothRadius, smoothFalloff);
	}

	public double[] getNegativeBins(BulletTracking wave, double hits, double possibleHits,
			double misses, double all, int smoothRadius, int smoothFalloff)
	{
		return getBins(wave, -1, hits, possibleHits, misses, all, smoothRadius, smoothFalloff);
	}

	/**
	 * Values per bin on one side of the wave, from the waves recorded for the type: incoming ones
	 * for an incoming wave, else ours. Hits, misses and all count where they were fired, possible
	 * hits where the target stood when they passed it.
	 * 
	 * @param side 1 for the bins right of the middle, -1 for the middle and those left of it
	 * @param hits weight of a hit
	 * @param possibleHits weight of a possible hit
	 * @param misses weight of a miss
	 * @param all weight of any wave
	 * @param smoothRadius bins on each side of a recorded one that get a part of its weight
	 * @param smoothFalloff weight lost per bin away from the recorded one, in parts of
	 *            smoothRadius + 1
	 * @return nearest bin to the middle first
	 */
	protected double[] getBins(BulletTracking wave, int side, double hits, double possibleHits,
			double misses, double all, int smoothRadius, int smoothFalloff)
	{
		// The negative side has one bin more, the middle one.
		double[] bins = new double[side > 0 ? wave.getPositiveBinsCount() : wave.getNegativeBinsCount()];
		boolean incoming = wave.getOwner() != null;
		addBins(bins, wave, side, incoming ? DataStorage.getIncommingHits(type)
				: DataStorage.getOutgoingHits(type), hits, false, smoothRadius, smoothFalloff);
		addBins(bins, wave, side, incoming ? DataStorage.getIncommingPossibleHits(type)
				: DataStorage.getOutgoingPossibleHits(type), possibleHits, true, smoothRadius, smoothFalloff);
		addBins(bins, wave, side, incoming ? DataStorage.getIncommingMisses(type)
				: DataStorage.getOutgoingMisses(type), misses, false, smoothRadius, smoothFalloff);
		addBins(bins, wave, side, incoming ? DataStorage.getIncommingAll(type)
				: DataStorage.getOutgoingAll(type), all, false, smoothRadius, smoothFalloff);
		return bins;
	}

	private void addBins(double[] bins, BulletTracking wave, int side, List<BulletTracking> records,
			double weight, boolean atTarget, int smoothRadius, int smoothFalloff)
	{
		for (BulletTracking r : records)
		{
			// A record's guess factor is rescaled into this wave's bins, so waves of other speeds
			// and distances line up.
			int offset = wave.getBinOffset(r.getGuessFactor(atTarget ? r.hitAngle : r.getFiringAngle()));
			for (int d = -smoothRadius; d <= smoothRadius; d++)
			{
				// bin +1 is the first one of the positive side, bin 0 the first of the negative
				int idx = side * (offset + d) - (side > 0 ? 1 : 0);
				// For example, on side 1 offset 1 goes to index 0, and on side -1 offset -2 goes
				// to index 2. Bins past either end are dropped.
				if (idx >= 0 && idx < bins.length)
				{
					// Weight falls linearly. With radius 2 and falloff 1, distances 0, 1 and 2 get
					// 3/3, 2/3 and 1/3 of it.
					bins[idx] += weight * (smoothRadius + 1 - Math.abs(d) * smoothFalloff) / (smoothRadius + 1);
				}
			}
		}
	}

	/**
	 * Fires at the peak bin.
	 */
	@Override
	public BulletTracking getBestAimingAngle(Position source, Opponent target, Tracking tracking,
			double bulletVelocity, long maxGuessFactor)
	{
		BulletTracking result = createBulletTracking(source, target, tracking, bulletVelocity, maxGuessFactor);
		// Hits and possible hits weigh 1, a miss counts -0.2 against its bin, and any wave adds
		// 0.1.
		TronAimingSquareInfo rs = new TronAimingSquareInfo(
				getPositiveBins(result, 1.0, 1.0, -0.2, 0.1, 2, 1),
				getNegativeBins(result, 1.0, 1.0, -0.2, 0.1, 2, 1));
		// The index is read from bin 0, the leftmost, as the wave numbers its bins, so the angle
		// is that bin's centre.
		result.setFiringAngle(result.getNegativeAngle() + result.getAngleAdvance() * rs.getMaxIndex());
		rs.paintBins(4, result, Color.WHITE, 0);
		Log.paintLine(2, source, result.getFiringAngle(), Color.RED, 0);
		return result;
	}

	/**
	 * Where the opponent's bullets hit us, and where we stood when its waves passed.
	 */
	@Override
	public double[] getEscapeBins(BulletTracking wave)
	{
		// Only hits and possible hits count, and a hit weighs twice a possible hit.
		return new TronAimingSquareInfo(getPositiveBins(wave, 1.0, 0.5, 0, 0, 2, 1),
				getNegativeBins(wave, 1.0, 0.5, 0, 0, 2, 1)).getBins();
	}
}
