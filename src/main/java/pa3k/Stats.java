/*
 * Collects a series of timed samples and their rates of change per tick, so Analyze can report
 * mean and spread of both.
 */
package pa3k;

import java.util.ArrayList;

public class Stats
{
	public double getD0Average()
	{
		return d0Average;
	}

	public double getD1Average()
	{
		return d1Average;
	}

	public double getD0STD()
	{
		return d0STD;
	}

	public double getD1STD()
	{
		return d1STD;
	}

	protected ArrayList<Double> d0 = new ArrayList<Double>();

	protected ArrayList<Double> d1 = new ArrayList<Double>();

	protected long lastTime;
	protected double d0Total = 0;
	protected double d1Total = 0;
	protected double d0Average;
	protected double d1Average;
	protected double d0STD;
	protected double d1STD;

	public void addValue(double val, long time)
	{
		// calc dif
		if (d0.size() > 0)
		{
			// Rate between this sample and the previous one; e.g. 2 at time 10 then 6 at time 12
			// gives 2. Times must differ between calls.
			double currentd1 = (val - d0.get(d0.size() - 1)) / ((time - lastTime));
			d1.add(currentd1);
			d1Total += currentd1;
		}
		d0.add(val);
		d0Total += val;
		lastTime = time;
	}

	/**
	 * Calculates averages and variances for the measured data.
	 */
	public void Analyze()
	{
		// Needs at least two samples, so that one rate exists, or the averages become NaN; spreads
		// are mean squared deviations without a square root.
		d0Average = d0Total / d0.size();
		d1Average = d1Total / d1.size();
		int i;
		d0STD = 0;
		for (i = 0; i < d0.size(); i++)
		{
			d0STD += Math.pow(d0.get(i) - d0Average, 2);
		}
		d0STD /= d0.size();
		d1STD = 0;
		for (i = 0; i < d1.size(); i++)
		{
			d1STD += Math.pow(d1.get(i) - d1Average, 2);
		}
		d1STD /= d1.size();
	}

	@Override
	public String toString()
	{
		return "Values: " + d0.size() + ", avrg " + d0Average
				+ ", der. average " + d1Average;
	}
}
