/*
 * Checks that StatsRadians takes the rate between two angles on either side of the ±π wrap the
 * short way round, with no spread.
 */
package pa3k;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

public class StatsTest
{
	@Test
	void anAngleRateAcrossTheWrapIsSmall()
	{
		// 179 degrees, then -179 one tick later: 2 degrees a tick
		StatsRadians stats = new StatsRadians();
		stats.addValue(Math.toRadians(179), 0);
		stats.addValue(Math.toRadians(-179), 1);
		stats.Analyze();
		assertEquals(Math.toRadians(2), stats.getD1Average(), 1e-9);
		assertEquals(0, stats.getD1STD(), 1e-9);
	}
}
