package pa3k;

/**
 * Makes the Opponent for a newly scanned name.
 * 
 */
interface OpponentCreator
{
	/**
	 * Called once per name, on the first scan of it.
	 */
	public Opponent createOpponent(String name);
}
