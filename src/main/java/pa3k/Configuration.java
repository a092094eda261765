package pa3k;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import robocode.AdvancedRobot;

/**
 * Base clas for each and every configuration
 *
 */
abstract class Configuration {
	
	protected List<Game> games = new LinkedList<Game>();
	protected Game currentGame;
	
	public Configuration() {
		
	}
	
	public void newRound() {
		currentGame = new Game();
		games.add(currentGame);
	}
	
	
	public void dumpData() {
		Log.log(1, this + ": games played " + games.size());
		Log.log(1, "  last game: " + currentGame);
	}

	public abstract void apply(AdvancedRobot r, Configurable c);
	
	
	public void hit() {
		currentGame.hit();
	}
	
	public void shot() {
		currentGame.shot();
	}

	
	/**
	 * With no games or no shots the rating is a neutral 0.5.
	 */
	public double getRating() {
		if (games.size() == 0)
			return 0.5;
		
		Game g = null;
		int hits = 0;
		int shots = 0;
		Iterator<Game> it = games.iterator();
		while (it.hasNext()) {
			g = it.next();
			hits += g.getHits();
			shots += g.getShots();
		}
		
		// the last game is counted three times in total
		hits += g.getHits();
		shots += g.getShots();
		
		if (shots + g.getShots() == 0)
			return 0.5;
		
		return ((double)(hits + g.getHits())) / (shots + g.getShots());
	}
	
	
	@Override
	public String toString() {
		return this.getClass().getCanonicalName();
	}
}
