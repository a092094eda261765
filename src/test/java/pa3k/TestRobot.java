package pa3k;

import robocode.AdvancedRobot;

/**
 * A robot with no battle behind it: it reports what the test sets. Its field is 800 by 600.
 */
class TestRobot extends AdvancedRobot
{
	double x = 400;
	double y = 300;
	double heading = 0;
	double velocity = 0;
	long time = 0;
	int others = 0;
	// the radar turn last set, right positive
	double radarTurn;

	TestRobot()
	{
		// Position reads the field size from this robot, so each test constructs one first.
		Position.setBattleField(this);
	}

	@Override
	public double getX()
	{
		return x;
	}

	@Override
	public double getY()
	{
		return y;
	}

	@Override
	public double getHeadingRadians()
	{
		return heading;
	}

	@Override
	public double getVelocity()
	{
		return velocity;
	}

	@Override
	public double getEnergy()
	{
		// Always 100, whatever the test does.
		return 100;
	}

	@Override
	public long getTime()
	{
		return time;
	}

	@Override
	public double getBattleFieldWidth()
	{
		return 800;
	}

	@Override
	public double getBattleFieldHeight()
	{
		return 600;
	}

	@Override
	public int getOthers()
	{
		return others;
	}

	@Override
	public double getRadarHeadingRadians()
	{
		// The radar always faces north, so radarTurn is measured from 0.
		return 0;
	}

	@Override
	public void setTurnRadarRightRadians(double radians)
	{
		radarTurn = radians;
	}

	@Override
	public void setTurnRadarLeftRadians(double radians)
	{
		// Stored as a right turn, so a left turn is negative.
		radarTurn = -radians;
	}

	/**
	 * Makes the opponent's scan of the given time, seen from where the robot stands.
	 */
	static robocode.ScannedRobotEvent scan(String name, long time, double energy, double bearing,
			double distance, double heading, double velocity)
	{
		robocode.ScannedRobotEvent e = new robocode.ScannedRobotEvent(name, energy, bearing, distance,
				heading, velocity, false);
		// Stamped with the test's time rather than the event's default.
		e.setTime(time);
		return e;
	}
}
