package pa3k;

/**
 * A task for the calendar of a CalendarMoving: runs once, on the turn its time comes.
 * 
 */
class CalendarMovingTask
{
	/**
	 * Game time at or after which the calendar runs the task.
	 */
	protected long time;
	protected TaskExecutor executor;

	public CalendarMovingTask(long time, TaskExecutor executor)
	{
		this.time = time;
		this.executor = executor;
	}

	public long getTime()
	{
		return time;
	}

	public void execute(CalendarMoving moving)
	{
		executor.execute(moving, this);
	}
}
