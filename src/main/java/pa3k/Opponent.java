package pa3k;

import java.util.HashMap;
import java.util.Map;

import robocode.AdvancedRobot;
import robocode.ScannedRobotEvent;

/**
 * What we know of one opponent: its history by game time and its movement state models.
 * 
 */
class Opponent
{
	// depth of history to keep (in ticks)
	protected static final int HISTORY = 30;

	/**
	 * The state models per opponent name are static, so the learned changes stay across rounds.
	 * Constant speed: 0 stopped, 1 to 8 circling, 9 to 16 keeping direction. Momentum: 0 to 7
	 * slowing, 8 to 15 speeding up to speed index - 7.
	 */
	protected static Map<String, State[]> constantModels = new HashMap<String, State[]>();
	protected static Map<String, State[]> momentumModels = new HashMap<String, State[]>();

	protected String name;
	// how it aims at us, null when not modelled
	protected Aiming aiming;

	// arrays of history, indexed by game time modulo HISTORY (before the first turns too)
	protected Position[] lastPosition = new Position[HISTORY];
	protected double[] lastVelocity = new double[HISTORY];
	protected double[] lastHeading = new double[HISTORY];
	// time of the last scan, -1 before the first
	protected long lastTime = -1;
	protected long speedChangeTime;
	protected boolean dirChange = false;
	protected boolean dead = false;
	protected double energy;

	protected State constantState;
	protected State momentumState;

	public Opponent(String name, Aiming aiming)
	{
		this.name = name;
		this.aiming = aiming;
		if (!constantModels.containsKey(name))
		{
			// Index v is circling at speed v (0 to 8). Index v + 8 is keeping direction at speed v
			// (1 to 8).
			State[] constant = new State[17];
			State[] momentum = new State[16];
			for (int v = 0; v <= 8; v++)
			{
				constant[v] = new StateCircling(v);
			}
			for (int v = 1; v <= 8; v++)
			{
				constant[v + 8] = new StateDirectionKeep(v);
				// Slowing states take indices 0 to 7 with speeds 0 to 7. Speeding-up states take 8
				// to 15 with speeds 1 to 8.
				momentum[v - 1] = new StateMomentumDirectionKeep(v - 1, false);
				momentum[v + 7] = new StateMomentumDirectionKeep(v, true);
			}
			constantModels.put(name, constant);
			momentumModels.put(name, momentum);
		}
		// every round starts standing still
		constantState = getStates(false)[0];
		momentumState = getStates(true)[0];
	}

	/**
	 * Takes a scan: keeps the history and both state models current.
	 */
	public void update(AdvancedRobot robot, SelfTracking self, ScannedRobotEvent e)
	{
		long time = e.getTime();
		Position p = new Position(robot);
		// Scanned robot's position: ours, moved by the scan distance along our heading plus the
		// bearing.
		p.modify(1, e.getDistance(), robot.getHeadingRadians() + e.getBearingRadians());
		// rounding must not put the centre of a robot on a wall
		p.correctForWalls();

		if (lastTime < 0)
		{
			// the first scan fills the whole history, as SelfTracking.init does
			lastTime = time - HISTORY;
			// Speed changes are counted from the first scan.
			speedChangeTime = time;
		}
		else
		{
			double velocity = getLastVelocity();
			// Rounded magnitudes are compared, so a reversal at the same speed is not a speed
			// change. For example, 7.6 and -8 both give 8.
			if (Math.abs(Math.round(velocity)) != Math.abs(Math.round(e.getVelocity())))
			{
				speedChangeTime = time;
			}
			// Only a sign flip between scans counts. Stopping at 0 gives a product of 0, which is
			// not a change.
			dirChange = velocity * e.getVelocity() < 0;
		}
		// ticks between scans take the values of the newer one
		for (long t = lastTime + 1; t <= time; t++)
		{
			// floorMod keeps the slot non-negative for the negative times the first scan fills
			// when time < HISTORY.
			int i = Math.floorMod(t, HISTORY);
			// All filled slots share the same Position object.
			lastPosition[i] = p;
			lastVelocity[i] = e.getVelocity();
			lastHeading[i] = e.getHeadingRadians();
		}
		lastTime = time;
		energy = e.getEnergy();

		constantState = learn(constantState, getStates(false), robot, self, time);
		momentumState = learn(momentumState, getStates(true), robot, self, time);
	}

	/**
	 * @return the state the opponent is in after this turn, the change to it learned
	 */
	protected State learn(State state, State[] states, AdvancedRobot robot, SelfTracking self, long time)
	{
		// is there a wall ahead in the direction of travel?
		Position ahead = new Position(getLastPosition());
		// 140 units along the heading, backwards when the velocity is negative.
		ahead.modify(1, 140 * (getLastVelocity() < 0 ? -1 : 1), getLastHeading());
		boolean wallAhead = !ahead.isInBattlefield();
		long speedChangeDelay = getLastSpeedChange(time);
		long energyDrop = self.lastEnergyDrop(time);
		try
		{
			Change change = state.amIStillHere(robot, self, this, time, states, dirChange,
					speedChangeDelay, wallAhead, 0, energyDrop, 0);
			if (change == null)
			{
				state.increaseNoChangeLikelihood(speedChangeDelay, wallAhead, 0, energyDrop, 0);
				return state;
			}
			change.increaseLikelihood();
			Log.log(4, name + " " + state + " " + change);
			return change.getTargetState();
		}
		catch (Exception ex)
		{
			// the history always holds the scanned turn and the one before
			ex.printStackTrace();
			return state;
		}
	}

	private int getIndex(long time) throws Exception
	{
		// Valid times are the HISTORY ticks ending at the last scan. With lastTime 100, that is 71
		// to 100.
		if (time > lastTime || time <= lastTime - HISTORY)
		{
			throw new Exception("no history of " + name + " at " + time);
		}
		return Math.floorMod(time, HISTORY);
	}

	public String getName()
	{
		return name;
	}

	public Aiming getAiming()
	{
		return aiming;
	}

	public Position getLastPosition()
	{
		// Only after the first scan: while lastTime is -1 the index would be -1.
		return lastPosition[(int) (lastTime % HISTORY)];
	}

	public double getLastHeading()
	{
		return lastHeading[(int) (lastTime % HISTORY)];
	}

	public double getLastVelocity()
	{
		return lastVelocity[(int) (lastTime % HISTORY)];
	}

	public double getLastHeading(long time) throws Exception
	{
		return lastHeading[getIndex(time)];
	}

	public double getLastVelocity(long time) throws Exception
	{
		return lastVelocity[getIndex(time)];
	}

	/**
	 * @return ticks from its last speed change to the given time
	 */
	public long getLastSpeedChange(long time)
	{
		// Ticks since the rounded speed last changed.
		return time - speedChangeTime;
	}

	/**
	 * @return ticks since it was last scanned, the highest gets the radar; -1 when dead, never
	 *         seen, or lost: its last scan has left the kept history
	 */
	public long getScanPriority(long time)
	{
		if (dead || lastTime < 0 || time - lastTime >= HISTORY)
		{
			return -1;
		}
		return time - lastTime;
	}

	public void setDead()
	{
		dead = true;
	}

	public State[] getStates(boolean momentum)
	{
		// The shared static arrays: learning through them changes the model for every round's
		// Opponent of this name.
		return (momentum ? momentumModels : constantModels).get(name);
	}

	public State getState(boolean momentum)
	{
		return momentum ? momentumState : constantState;
	}

	public boolean hasDirChange()
	{
		return dirChange;
	}
}
