/*
 * Moves by a calendar of self-rebooking tasks. The first direction flip is due 10 turns after
 * init, and each flip books the next one 10 to 39 turns later. Without fullSpeed, a slow spell at
 * 20 turns sets a random max speed of 0 to 19 and books the next one 4 to 13 turns on.
 */
package pa3k;

import robocode.AdvancedRobot;
import robocode.util.Utils;

/** Moving with direction changes at random intervals, optionally with random slow spells
 *
 */
public class RandomChangeMoving extends CalendarMoving {

    protected BulletTracking seenAlready;
    protected int timeToDirChange = 0;
    //if false, slow spells are scheduled too
    protected boolean fullSpeed;

    public RandomChangeMoving(AdvancedRobot me, Tracking tracking, boolean fullSpeed) {
        super(me, tracking);
        this.fullSpeed = fullSpeed;
        seenAlready = null;
    }

    @Override
    public void init() {
        super.init();
        scheduleDirectionChange(10);
        if (!fullSpeed) {
            scheduleSlowSpell(20);
        }
    }

    @Override
    public void turn() {
        super.turn();
    }

    protected void scheduleSlowSpell(long delay) {
        Log.log(3, "Scheduling slow spell in " + delay + " turns");
        // Due times are the robot's current time plus the delay, so each delay counts from when
        // the task is booked.
        long time = robot.getTime();
        this.addTask(new CalendarMovingTask(time + delay, new TaskExecutor() {

            @Override
            public void execute(CalendarMoving m, CalendarMovingTask t) {
                //pick a random max speed
                m.setMaxSpeed(Utils.getRandom().nextInt(20));
                // Booking the next spell from inside the task keeps the chain going indefinitely.
                scheduleSlowSpell(Utils.getRandom().nextInt(10) + 4);
            }
        }));
    }

    protected void scheduleDirectionChange(long delay) {
        Log.log(3, "Scheduling direction change in " + delay + " turns");
        long time = robot.getTime();
        this.addTask(new CalendarMovingTask(time + delay, new TaskExecutor() {

            @Override
            public void execute(CalendarMoving m, CalendarMovingTask t) {
                //change direction
                direction *= -1;
                scheduleDirectionChange(Utils.getRandom().nextInt(30) + 10);
            }
        }));
    }
}
