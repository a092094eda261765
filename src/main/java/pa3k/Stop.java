/*
 * Halts movement by setting the maximum speed to zero.
 */
package pa3k;

/**
 * Stops moving immideately
 * 
 * 
 */
class Stop implements TaskExecutor
{
	@Override
	public void execute(CalendarMoving moving, CalendarMovingTask task)
	{
		moving.setMaxSpeed(0.0);
	}
}
