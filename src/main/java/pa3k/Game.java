/*
 * Counts one round's hits and shots; toString prints them with the hit percentage, so 3 hits in 12
 * shots gives 25.0%.
 */
package pa3k;

/**
 * Holds data about one game (round).
 *
 *
 */
class Game {

	private int hits;
	private int shots;
	
	public Game() {
		hits = 0;
		shots = 0;
	}

	public int getShots() {
		return shots;
	}


	public int getHits() {
		return hits;
	}
	

	public void hit() {
		++hits;
	}
	
	public void shot() {
		++shots;
	}
	
	
	@Override
	public String toString() { 
		return hits + "/" + shots + ", " + ((hits * 100.0) / shots) + "%";
	}

	
}
