package pa3k;

/**
 * What a calendar task does when its time comes.
 * 
 */
interface TaskExecutor
{
	/**
	 * The task is passed along, so the executor can read its time.
	 */
	public void execute(CalendarMoving moving, CalendarMovingTask task);
}
