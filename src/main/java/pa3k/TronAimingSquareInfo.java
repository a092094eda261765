package pa3k;

import java.awt.Color;

/**
 * The bins of a wave, from both sides of its middle: the negative side first, ending with the
 * middle bin.
 * 
 */
class TronAimingSquareInfo
{
	protected double[] bins;
	protected int negBinsCount;

	/**
	 * @param positive bins right of the middle, nearest first
	 * @param negative the middle bin, then the bins left of it, nearest first
	 */
	public TronAimingSquareInfo(double[] positive, double[] negative)
	{
		negBinsCount = negative.length;
		bins = new double[negative.length + positive.length];
		for (int i = 0; i < negative.length; i++)
		{
			// Reversed so the middle bin, negative[0], lands at negBinsCount - 1: negative {m, a,
			// b} gives bins {b, a, m, ...}.
			bins[negBinsCount - 1 - i] = negative[i];
		}
		System.arraycopy(positive, 0, bins, negBinsCount, positive.length);
	}

	public double[] getBins()
	{
		return bins;
	}

	public int getNegBinsCount()
	{
		return negBinsCount;
	}

	/**
	 * @return the highest bin; of equal ones the middle, else the first
	 */
	public int getMaxIndex()
	{
		// Starting at the middle bin lets it win ties, since only a strictly higher bin replaces
		// it; this needs at least one negative bin.
		int max = negBinsCount - 1;
		for (int i = 0; i < bins.length; i++)
		{
			if (bins[i] > bins[max])
			{
				max = i;
			}
		}
		return max;
	}

	public int getMinIndex()
	{
		int min = 0;
		for (int i = 1; i < bins.length; i++)
		{
			if (bins[i] < bins[min])
			{
				min = i;
			}
		}
		return min;
	}

	/**
	 * A circle per bin at the target's distance, bigger for higher values.
	 */
	public void paintBins(int level, BulletTracking wave, Color c, int layer)
	{
		double min = bins[getMinIndex()];
		// A range of 0, all bins equal, draws every circle at radius 2 and divides by nothing.
		double range = bins[getMaxIndex()] - min;
		for (int i = 0; i < bins.length; i++)
		{
			Position p = new Position(wave.getSource());
			// Bin i lies i angle steps past the negative edge, at the wave's current radius.
			p.modify(1, wave.distance, wave.getNegativeAngle() + i * wave.getAngleAdvance());
			Log.paintFilledCircle(level, p, 2 + (int) (range > 0 ? 8 * (bins[i] - min) / range : 0), c, layer);
		}
	}
}
