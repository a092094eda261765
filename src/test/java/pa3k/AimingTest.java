package pa3k;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import robocode.Rules;

/**
 * Waves, their bins, and aiming on the waves recorded in DataStorage.
 */
public class AimingTest
{
	TestRobot robot = new TestRobot();

	/**
	 * An opponent scanned 400 units east of the robot, which stands at (300, 300).
	 */
	Opponent opponent(String name)
	{
		// The robot moves from x 400 to 300, so the opponent at bearing PI/2, 400 away, stands at
		// (700, 300).
		robot.x = 300;
		SelfTracking self = new SelfTracking(robot, 30);
		self.init();
		Opponent o = new Opponent(name, null);
		o.update(robot, self, TestRobot.scan(name, robot.time, 100, Math.PI / 2, 400, 0, 0));
		return o;
	}

	/**
	 * A wave of the past from the robot's place, the target found at the given angle.
	 */
	BulletTracking record(double distance, double hitAngle)
	{
		// Bullet speed 14, middle angle PI/2 (east), maxGuessFactor 15.
		BulletTracking wave = new BulletTracking(new Position(robot), 0, 14, Math.PI / 2, distance, 15, "", null);
		wave.hitAngle = hitAngle;
		wave.setFiringAngle(hitAngle);
		return wave;
	}

	@Test
	void binsOfAWave()
	{
		BulletTracking wave = new BulletTracking(new Position(100, 300), 0, 11, Math.PI / 2, 400, 15, "", null);
		// a robot's 36 units seen from 400 away
		double advance = 2 * Math.atan(18 / 400.0);
		assertEquals(advance, wave.getAngleAdvance(), 1e-9);
		// bins on each side cover the escape angle of an 11 units a turn bullet
		int side = (int) Math.ceil(Math.asin(8 / 11.0) / advance);
		assertEquals(side, wave.getPositiveBinsCount());
		// The negative side holds one more, the middle bin.
		assertEquals(side + 1, wave.getNegativeBinsCount());
		// the last bin of the negative side is the middle one
		assertEquals(Math.PI / 2, wave.getNegativeAngle() + side * advance, 1e-9);
		// at most maxGuessFactor bins on each side
		assertEquals(3, new BulletTracking(new Position(100, 300), 0, 11, 0, 400, 3, "", null).getPositiveBinsCount());
		// a guess factor takes the same share of the escape angle at any distance
		BulletTracking near = new BulletTracking(new Position(100, 300), 0, 11, Math.PI / 2, 100, 100, "", null);
		// From 100 away a bin spans 2 * atan(0.18), about 0.356, so the same guess factor is
		// round(-0.45 / 0.356) = -1 there.
		double gf = wave.getGuessFactor(Math.PI / 2 - 5 * advance);
		assertEquals(-5, wave.getBinOffset(gf));
		assertEquals(Math.round(-5 * advance / near.getAngleAdvance()), near.getBinOffset(gf));
	}

	@Test
	void theGunFiresAtTheBinWhereTheTargetWasFound()
	{
		Opponent target = opponent("peak");
		double advance = 2 * Math.atan(18 / 400.0);
		// with nothing recorded, straight at the target
		TronAiming aiming = new TronAiming(robot, "peak", false);
		assertEquals(Math.PI / 2, aiming.getBestAimingAngle(new Position(robot), target, null, 14, 15).getFiringAngle(), 1e-9);

		// three bins left of the middle, found from 200 away: the same guess factor from 400
		BulletTracking near = record(200, Math.PI / 2 - 3 * 2 * Math.atan(18 / 200.0));
		// DataStorage is static and keyed by name, so each test uses its own opponent name to keep
		// records apart.
		DataStorage.getOutgoingPossibleHits("peak").add(near);
		BulletTracking wave = aiming.getBestAimingAngle(new Position(robot), target, null, 14, 15);
		int offset = wave.getBinOffset(near.getGuessFactor(near.hitAngle));
		assertTrue(offset < -3);
		assertEquals(Math.PI / 2 + offset * advance, wave.getFiringAngle(), 1e-9);

		// a hit right of the middle outweighs it
		DataStorage.getOutgoingHits("peak").add(record(400, Math.PI / 2 + 4 * advance));
		DataStorage.getOutgoingPossibleHits("peak").add(record(400, Math.PI / 2 + 4 * advance));
		assertEquals(Math.PI / 2 + 4 * advance, aiming.getBestAimingAngle(new Position(robot), target, null, 14, 15)
				.getFiringAngle(), 1e-9);
		// the weighted aiming picks around either, never where nothing was found
		for (int i = 0; i < 20; i++)
		{
			// The weighted pick is random, so it is tried 20 times.
			double bin = (new WeightedTronAiming(robot, "peak", false).getBestAimingAngle(new Position(robot), target,
					null, 14, 15).getFiringAngle() - Math.PI / 2) / advance;
			// 2.01 allows two bins either side of each peak and some rounding.
			assertTrue(Math.abs(bin - 4) < 2.01 || Math.abs(bin - offset) < 2.01, "bin " + bin);
		}
	}

	@Test
	void escapeBinsComeFromTheOpponentsShots()
	{
		Opponent owner = opponent("danger");
		// Fired from the opponent at (700, 300) west at the robot; power 3 gives 20 - 3 * 3 = 11 a
		// turn.
		BulletTracking incoming = new BulletTracking(new Position(700, 300), 0, Rules.getBulletSpeed(3), -Math.PI / 2,
				400, 15, "danger", owner);
		double advance = incoming.getAngleAdvance();
		// our own waves at that opponent don't count
		DataStorage.getOutgoingHits("danger").add(record(400, Math.PI / 2));
		BulletTracking hit = new BulletTracking(new Position(700, 300), 0, Rules.getBulletSpeed(3), -Math.PI / 2, 400,
				15, "danger", owner);
		// Two bins right of the middle.
		hit.setFiringAngle(-Math.PI / 2 + 2 * advance);
		DataStorage.getIncommingHits("danger").add(hit);

		double[] bins = new TronAiming(robot, "danger", false).getEscapeBins(incoming);
		int middle = incoming.getNegativeBinsCount() - 1;
		assertEquals(incoming.getNegativeBinsCount() + incoming.getPositiveBinsCount(), bins.length);
		// 1 at the hit, falling a third a bin: 2/3, 1/3, then 0 three bins away.
		assertEquals(1.0, bins[middle + 2], 1e-9);
		assertEquals(2 / 3.0, bins[middle + 1], 1e-9);
		assertEquals(1 / 3.0, bins[middle], 1e-9);
		assertEquals(0, bins[middle - 1], 1e-9);
	}
}
