/*
 * Keeps one GaussData per name in a static map created on first use. getRankingBins returns the
 * stored entry or stores a new one, so repeated calls for one name share the same data.
 */
package pa3k;

import java.util.HashMap;
import java.util.Map;

class GaussAimingDataStorage {
	
	
	protected static Map<String, GaussData> data = null;

	private static GaussData getData(String name, 
			Map<String, GaussData> map) {
		GaussData data = null;
		
		if (map.containsKey(name)) {
			data = map.get(name);
		} else {
			data = new GaussData();
			map.put(name, data);
		}
		
		return data;
	}
	
	public static GaussData getRankingBins(String name) {
		if (data == null)
			data = new HashMap<String, GaussData>();
		
		return getData(name, data);
	}
	
}
