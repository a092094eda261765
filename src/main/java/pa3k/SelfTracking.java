package pa3k;

import robocode.AdvancedRobot;

/**
 * Keeps track of the robot's own data
 * 
 * 
 */
public class SelfTracking extends RobotModule
{
	/**
	 * Ring-buffer length; every history array has this many slots and all slot indexes wrap modulo
	 * it.
	 */
	protected int history; // depth of history to keep (in ticks)
	protected int index; // index into the history arrays

	// arrays of history, indexed by index
	protected Position[] lastPosition;
	protected double[] lastVelocity;
	protected double[] lastHeading;

	// energydrop stuff
	protected int energyIndex;
	protected long[] lastEnergyDropTime;
	protected double lastEnergy;

	/**
	 * Create a self-tracking module
	 * 
	 * @param parentRobot the robot this module works for
	 * @param historyDepth the maximum depth of history that will be needed, in
	 * ticks
	 */
	public SelfTracking(AdvancedRobot parentRobot, int historyDepth)
	{
		super(parentRobot);

		history = historyDepth;
		index = 0;

		lastPosition = new Position[historyDepth];
		lastVelocity = new double[historyDepth];
		lastHeading = new double[historyDepth];

		// Holds up to history drop times; older ones are overwritten once it wraps.
		lastEnergyDropTime = new long[historyDepth];
		energyIndex = 0;
	}

	@Override
	public void init()
	{
		// Fills every slot with the starting values, so lookups made before history ticks have
		// passed return start data rather than nulls or zeros.
		for (int i = 0; i < history; i++)
		{
			lastPosition[i] = new Position(robot);
			lastVelocity[i] = robot.getVelocity();
			lastHeading[i] = robot.getHeadingRadians();
		}
		lastEnergy = robot.getEnergy();
	}

	@Override
	public void turn()
	{
		// The index is advanced before writing, so it always points at the newest slot and
		// ticksAgo 0 means this tick.
		index++;
		index %= history;

		lastPosition[index] = new Position(robot);
		lastVelocity[index] = robot.getVelocity();
		lastHeading[index] = robot.getHeadingRadians();

		double energy = robot.getEnergy();

		// if we lost some energy, remember the time
		if (energy < lastEnergy)
		{
			energyIndex++;
			energyIndex %= history;
			lastEnergyDropTime[energyIndex] = robot.getTime();
		}

		lastEnergy = energy;
	}

	public Position getLastPosition(int ticksAgo) throws Exception
	{
		return lastPosition[getLastIndex(ticksAgo)];
	}

	public double getLastVelocity(int ticksAgo) throws Exception
	{
		return lastVelocity[getLastIndex(ticksAgo)];
	}

	public double getLastHeading(int ticksAgo) throws Exception
	{
		return lastHeading[getLastIndex(ticksAgo)];
	}

	private int getLastIndex(int ticksAgo) throws Exception
	{
		// ticksAgo equal to history still passes and wraps to the current slot.
		if (ticksAgo > history)
		{
			throw new Exception();
		}
		else
		{
			// Example with history 10, index 3, ticksAgo 2: (3 + 10 - 2) % 10 = 1.
			return (index + history - ticksAgo) % history;
		}
	}

	/**
	 * How many ticks ago did we last lose energy?
	 * 
	 * @param time the current game time
	 * @return ticks between the last energy drop and the given time
	 */
	public long lastEnergyDrop(long time)
	{
		// Before any drop the slot holds Java's default 0, so this returns time itself.
		return time - lastEnergyDropTime[energyIndex];
	}
}
