/*
 * Holds BulletTracking lists for each opponent name in eight static maps: incoming and outgoing,
 * each split into hits, misses, possible hits and all. Each getter creates its map on first use
 * and then asks getData for the name's list. getData returns the stored list or registers a new
 * empty one, so callers never get null, and repeated calls for one name share one list. The maps
 * are static, so the data belongs to the class rather than to any robot object.
 */
package pa3k;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

class DataStorage {
	
	/**
	 * Every map stays null until its getter is first called.
	 */
	protected static Map<String, AbstractList<BulletTracking>> incomingHits = null;
	protected static Map<String, AbstractList<BulletTracking>> incomingMisses = null;
	protected static Map<String, AbstractList<BulletTracking>> incomingPossibleHits = null;
	protected static Map<String, AbstractList<BulletTracking>> incomingAll = null;
	protected static Map<String, AbstractList<BulletTracking>> outgoingHits = null;
	protected static Map<String, AbstractList<BulletTracking>> outgoingMisses = null;
	protected static Map<String, AbstractList<BulletTracking>> outgoingPossibleHits = null;
	protected static Map<String, AbstractList<BulletTracking>> outgoingAll = null;
	

	private static AbstractList<BulletTracking> getData(String name, 
			Map<String, AbstractList<BulletTracking>> map) {
		AbstractList<BulletTracking> data = null;
		
		if (map.containsKey(name)) {
			data = map.get(name);
		} else {
			// A missing name gets an empty ArrayList with room for 10 entries, stored before it is
			// returned so later additions are seen by other callers.
			data = new ArrayList<BulletTracking>(10);
			map.put(name, data);
		}
		
		return data;
	}
	
	public static AbstractList<BulletTracking> getOutgoingAll(String name) {
		// Every getter follows this pattern: create the map if needed, then delegate to getData.
		if (outgoingAll == null)
			outgoingAll = new HashMap<String, AbstractList<BulletTracking>>();
		
		return getData(name, outgoingAll);
	}
	
	
	public static AbstractList<BulletTracking> getIncommingAll(String name) {
		if (incomingAll == null)
			incomingAll = new HashMap<String, AbstractList<BulletTracking>>();
		
		return getData(name, incomingAll);
	}
	
	
	public static AbstractList<BulletTracking> getIncommingHits(String name) {
		if (incomingHits == null)
			incomingHits = new HashMap<String, AbstractList<BulletTracking>>();
		
		return getData(name, incomingHits);
	}
	
	
	public static AbstractList<BulletTracking> getIncommingMisses(String name) {
		if (incomingMisses == null)
			incomingMisses = new HashMap<String, AbstractList<BulletTracking>>();
		
		return getData(name, incomingMisses);
	}
	
	
	public static AbstractList<BulletTracking> getIncommingPossibleHits(String name) {
		if (incomingPossibleHits == null)
			incomingPossibleHits = new HashMap<String, AbstractList<BulletTracking>>();
		
		return getData(name, incomingPossibleHits);
	}
	
	
	public static AbstractList<BulletTracking> getOutgoingHits(String name) {
		if (outgoingHits == null)
			outgoingHits = new HashMap<String, AbstractList<BulletTracking>>();
		
		return getData(name, outgoingHits);
	}
	
	
	public static AbstractList<BulletTracking> getOutgoingMisses(String name) {
		if (outgoingMisses == null)
			outgoingMisses = new HashMap<String, AbstractList<BulletTracking>>();
		
		return getData(name, outgoingMisses);
	}
	
	
	public static AbstractList<BulletTracking> getOutgoingPossibleHits(String name) {
		if (outgoingPossibleHits == null)
			outgoingPossibleHits = new HashMap<String, AbstractList<BulletTracking>>();
		
		return getData(name, outgoingPossibleHits);
	}
	
}
