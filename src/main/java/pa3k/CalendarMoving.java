package pa3k;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import robocode.AdvancedRobot;
import robocode.Rules;
import robocode.util.Utils;

/**
 * Moving perpendicular to a pivot, or to the nearest opponent, off the walls, with a calendar of
 * tasks that change the moving when their time comes.
 * 
 */
public class CalendarMoving extends RobotModule
{
	protected Tracking tracking;
	// 1 to drive ahead, -1 to drive back
	protected int direction = 1;
	protected double maxSpeed = Rules.MAX_VELOCITY;
	protected List<CalendarMovingTask> tasks = new LinkedList<CalendarMovingTask>();
	// what we move around, null for the nearest opponent
	protected Position pivot = null;

	// moving budget: the angle to travel as seen from the source, counted from the start
	protected double budget;
	protected Position budgetSource = null;
	protected Position budgetStart;

	public CalendarMoving(AdvancedRobot robot, Tracking tracking)
	{
		super(robot);
		this.tracking = tracking;
	}

	@Override
	public void init()
	{
	}

	@Override
	public void turn()
	{
		long time = robot.getTime();
		Position me = new Position(robot);

		// The budget is used up once the angle from the start to here, seen from the source,
		// reaches it. The Stop task is queued for now, so the loop below runs it this same turn.
		if (budgetSource != null && Math.abs(AngleUtils.difference(budgetSource.getDirectionTo(me),
				budgetSource.getDirectionTo(budgetStart))) >= budget)
		{
			budgetSource = null;
			addTask(new CalendarMovingTask(time, new Stop()));
		}

		// a task may add others, so the due ones are picked first
		for (CalendarMovingTask task : new ArrayList<CalendarMovingTask>(tasks))
		{
			if (task.getTime() <= time)
			{
				// Removed before it runs. A task added by a task is not in the copy, so it runs no
				// earlier than the next turn.
				tasks.remove(task);
				task.execute(this);
			}
		}

		Position around = pivot;
		if (around == null)
		{
			Opponent o = tracking.getClosestOpponent(me);
			if (o == null)
			{
				// No pivot and no live opponent: the previous orders stand.
				return;
			}
			around = o.getLastPosition();
		}
		BulletTracking wave = tracking.getClosestBullet();
		// Without an incoming wave, a full-power bullet is assumed, the slowest one.
		double bulletSpeed = wave != null ? wave.velocity : Rules.getBulletSpeed(Rules.MAX_BULLET_POWER);

		// seen along the moving direction, the escape position lies ahead (or behind, to reverse)
		double heading = Utils.normalAbsoluteAngle(robot.getHeadingRadians() + (direction == 1 ? 0 : Math.PI));
		double velocity = robot.getVelocity() * direction;
		Position to = me.computeEscapePosition(around, me, bulletSpeed, velocity, heading,
				velocity >= 0 ? 1 : -1, Rules.MAX_VELOCITY);

		// drive there with the smaller turn, ahead or back
		double turn = AngleUtils.difference(me.getDirectionTo(to), robot.getHeadingRadians());
		double distance = me.distance(to);
		// A turn of more than 90 degrees becomes the opposite turn while driving backwards.
		if (Math.abs(turn) > Math.PI / 2)
		{
			turn = Utils.normalRelativeAngle(turn + Math.PI);
			distance = -distance;
		}
		robot.setMaxVelocity(maxSpeed);
		robot.setTurnRightRadians(turn);
		robot.setAhead(distance);
	}

	public void addTask(CalendarMovingTask task)
	{
		tasks.add(task);
	}

	public void setMaxSpeed(double speed)
	{
		maxSpeed = speed;
	}

	/**
	 * Move on until the angle, seen from the source, is travelled, then stop.
	 */
	public void setMovingBudget(double angle, Position source)
	{
		budget = angle;
		budgetSource = source;
		budgetStart = new Position(robot);
		// A budget always runs at full speed.
		maxSpeed = Rules.MAX_VELOCITY;
	}

	/**
	 * @param pivot what to move around; null releases it to the nearest opponent
	 */
	public void setPivot(Position pivot)
	{
		this.pivot = pivot;
	}
}
