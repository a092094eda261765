package pa3k;

/**
 * What a configuration sets up in the robot.
 * 
 */
interface Configurable
{
	/**
	 * Called from a configuration's apply, before the robot builds its modules.
	 */
	public void setGun(Gun gun);

	public void setMoving(CalendarMoving moving);

	public Tracking getTracking();
}
