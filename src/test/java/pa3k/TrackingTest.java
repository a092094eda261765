package pa3k;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import robocode.Bullet;
import robocode.BulletHitEvent;
import robocode.HitByBulletEvent;
import robocode.Rules;

/**
 * Waves: the opponents' shots read from their energy, and what a wave records once past its
 * target. The opponent stands 200 units north of the robot.
 */
public class TrackingTest
{
	TestRobot robot = new TestRobot();
	SelfTracking self = new SelfTracking(robot, 30);
	Tracking tracking = new GlobalTracking(robot, self, name -> new Opponent(name, null));

	boolean scan(String name, long time, double energy)
	{
		robot.time = time;
		// Always 200 north at bearing 0; only the energy changes.
		return tracking.onScannedRobot(TestRobot.scan(name, time, energy, 0, 200, 0, 0));
	}

	@Test
	void energyDropsAreShots()
	{
		self.init();
		assertFalse(scan("drop", 1, 100));
		// A drop of 2 is a power 2 shot, 20 - 3 * 2 = 14 a turn.
		assertTrue(scan("drop", 2, 98));
		BulletTracking wave = tracking.getClosestBullet();
		assertEquals(Rules.getBulletSpeed(2), wave.velocity, 1e-9);
		// The wave dates from the turn before the drop was seen.
		assertEquals(1, wave.time);
		// Fired from the opponent at (400, 500), aimed south at the robot.
		assertEquals(new Position(400, 500), wave.getSource());
		assertEquals(Math.PI, wave.middleAngle, 1e-9);
		assertEquals(1, DataStorage.getIncommingAll("drop").size());

		// more than a bullet can take
		assertFalse(scan("drop", 3, 94));
		assertTrue(scan("drop", 4, 93.9));
		// our hit took it
		tracking.onBulletHit(new BulletHitEvent("drop", 90, new Bullet(0, 400, 480, 1, "me", "drop", false, 1)));
		assertFalse(scan("drop", 5, 90));
		// its hit gave it 3, so 92.5 is a drop of a half
		tracking.onHitByBullet(new HitByBulletEvent(0, new Bullet(Math.PI, 400, 320, 1, "drop", "me", false, 2)));
		assertTrue(scan("drop", 6, 92.5));
	}

	@Test
	void aWavePassingItsTargetIsRecorded()
	{
		self.init();
		scan("pass", 1, 100);
		Bullet bullet = new Bullet(0.1, 400, 300, 2, "me", null, true, 7);
		// Both at 14 a turn, from times 10 and 11; the target is 200 away.
		BulletTracking missed = new BulletTracking(new Position(robot), 10, 14, 0.1, 200, 15, "pass", null);
		BulletTracking hit = new BulletTracking(new Position(robot), 11, 14, 0.1, 200, 15, "pass", null);
		// Only this wave carries the bullet, so only it matches the hit event.
		hit.bullet = bullet;
		tracking.addBullet(missed);
		tracking.addBullet(hit);
		assertEquals(2, DataStorage.getOutgoingAll("pass").size());

		// 14 turns make 196 units, not yet at the target
		robot.time = 24;
		tracking.turnBulletTracking();
		assertTrue(DataStorage.getOutgoingPossibleHits("pass").isEmpty());
		// The hit arrives before its wave reaches the target.
		tracking.onBulletHit(new BulletHitEvent("pass", 84, bullet));
		robot.time = 25;
		// At 25 missed has flown 210, past 200, while hit is at 196.
		tracking.turnBulletTracking();
		assertEquals(1, DataStorage.getOutgoingPossibleHits("pass").size());
		assertSame(missed, DataStorage.getOutgoingMisses("pass").get(0));
		// where the target stood
		assertEquals(0, missed.hitAngle, 1e-9);
		robot.time = 26;
		// At 26 the hit wave passes too and goes to hits, not misses.
		tracking.turnBulletTracking();
		assertSame(hit, DataStorage.getOutgoingHits("pass").get(0));
		assertEquals(1, DataStorage.getOutgoingMisses("pass").size());
	}

	@Test
	void incomingWavesPassUs()
	{
		self.init();
		scan("incoming", 1, 100);
		// A drop of 3: power 3, 11 a turn.
		scan("incoming", 2, 97);
		BulletTracking first = tracking.getClosestBullet();
		// A drop of 1 at time 20 makes a second wave.
		scan("incoming", 20, 96);
		// the nearest is the one fired first
		assertSame(first, tracking.getClosestBullet());
		// ceil(200 / 11) = 19 turns from the wave's time 1: 20.
		assertEquals(1 + (long) Math.ceil(200 / first.velocity), first.getETA(new Position(robot)));

		// its bullet hits us where it was aimed
		robot.time = 17;
		// y 318 is the robot's edge, 18 north of its centre.
		tracking.onHitByBullet(new HitByBulletEvent(0, new Bullet(3.0, 400, 318, 3, "incoming", "me", false, 3)));
		robot.time = 20;
		tracking.turnBulletTracking();
		assertTrue(first.hit);
		assertEquals(3.0, first.getFiringAngle(), 1e-9);
		assertFalse(first.getEvaded());
		assertSame(first, DataStorage.getIncommingHits("incoming").get(0));
		BulletTracking second = tracking.getClosestBullet();
		// The second wave, power 1 at 17 a turn from time 19, is well past 200 by 40 with no hit.
		robot.time = 40;
		tracking.turnBulletTracking();
		assertTrue(second.getEvaded());
		assertNull(tracking.getClosestBullet());
		// Both waves end as possible hits, hit or evaded.
		assertEquals(2, DataStorage.getIncommingPossibleHits("incoming").size());
	}

	@Test
	void theRadarSpinsToFindALostOpponent()
	{
		self.init();
		robot.others = 1;
		scan("lost", 1, 100);
		// still known: the radar turns to where it stood
		robot.time = Opponent.HISTORY;
		tracking.turn();
		// Less than the full rate: a turn toward the opponent, not a spin.
		assertTrue(robot.radarTurn < Rules.RADAR_TURN_RATE_RADIANS);
		// its last scan has left the history: lost, so the radar spins at full rate to find it
		robot.time = 1 + Opponent.HISTORY;
		tracking.turn();
		assertEquals(Rules.RADAR_TURN_RATE_RADIANS, robot.radarTurn, 1e-9);
	}
}
