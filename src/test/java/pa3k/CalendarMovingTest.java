package pa3k;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * The calendar of a moving. No opponent is known, so the moving itself stays put.
 */
public class CalendarMovingTest
{
	TestRobot robot = new TestRobot();
	/**
	 * A tracking with no scans, so no opponent is known.
	 */
	CalendarMoving moving = new CalendarMoving(robot,
			new GlobalTracking(robot, new SelfTracking(robot, 30), name -> new Opponent(name, null)));

	void turnsUntil(long time)
	{
		// Time moves first, so turn() sees 1, 2, ... up to the given time.
		while (robot.time < time)
		{
			robot.time++;
			moving.turn();
		}
	}

	@Test
	void tasksRunOnceWhenTheirTimeComes()
	{
		List<Long> runs = new ArrayList<Long>();
		moving.addTask(new CalendarMovingTask(5, (m, t) -> {
			runs.add(robot.time);
			// one more, two turns on
			m.addTask(new CalendarMovingTask(robot.time + 2, (m2, t2) -> runs.add(robot.time)));
		}));
		turnsUntil(4);
		assertEquals(List.of(), runs);
		turnsUntil(10);
		// The task at 5 adds one for 7, which waits for its own time.
		assertEquals(List.of(5L, 7L), runs);
		// a task whose time has gone runs on the next turn
		moving.addTask(new CalendarMovingTask(3, (m, t) -> runs.add(robot.time)));
		turnsUntil(12);
		// Time 3 is long past at 10; it runs at 11 and only once.
		assertEquals(List.of(5L, 7L, 11L), runs);
	}

	@Test
	void aMovingBudgetEndsWithAStop()
	{
		moving.setMaxSpeed(0);
		// 0.1 radians seen from 400 units south
		moving.setMovingBudget(0.1, new Position(400, -100));
		// Setting a budget lifts the speed to the full 8.
		assertEquals(8, moving.maxSpeed);
		robot.x = 430;
		turnsUntil(1);
		assertEquals(8, moving.maxSpeed);
		robot.x = 445;
		turnsUntil(2);
		// 45 units from 400 away is atan(0.1125), about 0.112 radians, past the budget of 0.1; 30
		// units was about 0.075.
		assertEquals(0, moving.maxSpeed);
	}
}
