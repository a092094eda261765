/*
 * Represents a battlefield point in Robocode terms (radians, 0 north, clockwise) and forecasts
 * movement from it. The static battlefield size, set by setBattleField, drives every wall test and
 * the center and corner figures. The two computeEscapePosition methods and projectPosition move a
 * copy of the point with modify. Each step goes through adjustForWalls, which slides the point
 * along a wall to keep it 18 units inside. projectAngle turns a forecast travel into an angle seen
 * from the opponent, and kNeighbors clusters a set of points.
 */
package pa3k;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Point2D;

import robocode.Bullet;
import robocode.Robot;
import robocode.Rules;
import robocode.util.Utils;

/** Position on battlefield
 * In PA3K, positions on walls are considered invalid - that is why we need +-18 units
 *
 */
public class Position extends Point2D.Double {
    /**
     * Set once adjustForWalls has moved this point and never cleared, so it stays true for the
     * point's lifetime.
     */
    private boolean wasWallCorrected = false;
    /**
     * Read by every wall, center and corner test; both stay 0 until setBattleField runs, so that
     * call must come before any forecast.
     */
    private static double BATTLEFIELD_WIDTH;
    private static double BATTLEFIELD_HEIGHT;
    private static final long serialVersionUID = 5324881552676729162L;

    public static void setBattleField(Robot me) {
        Position.BATTLEFIELD_WIDTH = me.getBattleFieldWidth();
        Position.BATTLEFIELD_HEIGHT = me.getBattleFieldHeight();
    }

    public static Position getCenter() {
        return new Position(BATTLEFIELD_WIDTH / 2, BATTLEFIELD_HEIGHT / 2);
    }

    public Position(Robot me) {
        this.x = me.getX();
        this.y = me.getY();
    }

    public Position(Position p) {
        this.x = p.x;
        this.y = p.y;
    }

    public Position() {
        this.x = 0;
        this.y = 0;
    }

    public Position(double x, double y) {
        super(x, y);
    }

    public Position(Bullet ownBullet) {
        super(ownBullet.getX(), ownBullet.getY());
    }

    /**
     * Returns a Robocode heading in [0, 2π). For dx = 1, dy = 0, atan gives 0 and (0 − π/2)·−1 =
     * π/2 (east). For dx = −1, dy = 0, a becomes π and the result normalizes to 3π/2 (west).
     */
    public double getDirectionTo(Position newPosition) {
        double dx = newPosition.x - x;
        double dy = newPosition.y - y;
        // A near-vertical step is handled apart so atan never divides by a tiny dx; an identical
        // point (dy = 0) falls to south.
        if (dx > -0.001 && dx < 0.001) {
            if (dy > 0) {
                return 0; // north
            } else {
                return Math.PI; // south
            }
        }
        //atan -> <-pi/2, pi/2> -> we want 0,2pi => /2pi, clockwise
        //atan is counterclockwise, shifted by 90 degree
        double a = Math.atan(dy / dx);
        if (dx < 0) {
            // robocode wants stuff clockwise, shifted
            a += Math.PI;
        }
        return Utils.normalAbsoluteAngle((a - Math.PI / 2) * -1);
    }

    /**
     * Estimates in closed form where to go to stay side-on to the enemy. The move runs along the
     * side-on heading nearest the current one, and its length comes from a quadratic in T built
     * from the enemy's last step and the time to reach MAX_SPEED. Returns a new, wall-adjusted
     * point and leaves this unchanged.
     */
    public Position computeEscapePosition(Position enemyPosition, Position enemyLastPosition, double speed, double velocity, double heading, int direction, double MAX_SPEED) {
        Position p = new Position(this);

        double enemyDirection = p.getDirectionTo(enemyPosition);
        double cw = Utils.normalAbsoluteAngle(enemyDirection + Math.PI / 2);
        double ccw = Utils.normalAbsoluteAngle(enemyDirection - Math.PI / 2);
        double desiredTurn;
        // Of the two headings at right angles to the enemy, the one needing the smaller turn from
        // heading wins.
        if (Math.abs(Utils.normalRelativeAngle(heading - cw)) < Math.abs(Utils.normalRelativeAngle(heading - ccw))) {
            desiredTurn = cw;
        } else {
            desiredTurn = ccw;
        }

        // ES is the enemy's last step length measured in units of speed, less one.
        double ES = enemyPosition.distance(enemyLastPosition) / speed - 1;
        double X = 0;
        double Y = 0;
        // X counts ticks and Y is the distance term for reaching MAX_SPEED. Velocity 2 with
        // MAX_SPEED 8 gives X = 6 and Y = 6/2·6 = 18. On the other path, velocity 4 brakes 2 ticks
        // (−4) and then accelerates 8, so X = 10 and Y = −4 + 4·8 = 28.
        if (direction == 1) {
            X = (MAX_SPEED - Math.abs(velocity)) / Rules.ACCELERATION;
            Y = (MAX_SPEED - Math.abs(velocity)) / 2 * X;
        } else {
            double decelTicks = Math.abs(velocity) / Rules.DECELERATION;
            double decelDist = -Math.abs(velocity) / 2 * decelTicks;
            double accelTicks = MAX_SPEED / Rules.ACCELERATION;
            X = decelTicks + accelTicks;
            Y = decelDist + MAX_SPEED / 2 * accelTicks;
        }
        double A = speed * speed - MAX_SPEED * MAX_SPEED;
        double B = 2 * (ES * (speed * speed) - (MAX_SPEED * MAX_SPEED) * ES + (MAX_SPEED * MAX_SPEED) * X - MAX_SPEED * Y);
        double C = -(ES * ES) * (MAX_SPEED * MAX_SPEED) + 2 * (MAX_SPEED * MAX_SPEED) * ES * X - (X * X) * (MAX_SPEED * MAX_SPEED) - 2 * ES * MAX_SPEED * Y + 2 * X * MAX_SPEED * Y - Y * Y;
        double D2 = Math.sqrt((B * B) - 4 * A * C);
        // Takes the root with +√; T then fixes the travel length (ES + T − X)·MAX_SPEED + Y.
        double T = (-B + D2) / (2 * A);

        assert !java.lang.Double.isNaN(T);
        // When the robot is already reversing, the sign flips so the length follows the actual
        // travel direction.
        if (velocity >= 0) {
            p.modify(1, direction * ((ES + T - X) * MAX_SPEED + Y), desiredTurn);
        } else {
            p.modify(1, -1 * direction * ((ES + T - X) * MAX_SPEED + Y), desiredTurn);
        }

        // this is the start of the slide, and passing the enemy position turns on the distance
        // refit loop.
        p.adjustForWalls(this, 1, enemyPosition, speed, desiredTurn);

        return p;
    }

    /** If new position is on wall, adjust it
     *
     * @param enemyPosition when called in Movement simulation, we can't get enemy position, in real movement it is needed to correct stuff
     */
    public boolean adjustForWalls(Position p, int bounce, Position enemyPosition, double speed, double defaultHeading) {
        int WALL_DISTANCE = 18;
        // d and origHeading describe the step from p to this; the step must be non-zero, or the
        // heading and the acos ratios below are undefined.
        double d = this.distance(p);
        assert !java.lang.Double.isNaN(d);
        assert d != 0;
        double origHeading = p.getDirectionTo(this);
        assert !java.lang.Double.isNaN(origHeading);
        // Allows at most five corrections; the loop also ends when no wall is hit, when no enemy
        // is given, or when the refit ratio is close enough.
        int corrections = 5;
        boolean wallHit = false;
        while (true) {
            // Each pass starts from the straight heading, and a wall branch replaces it with one
            // that slides along that wall.
            double correction = origHeading;
            // A branch fires only when the point is inside that wall's 18-unit band and
            // defaultHeading points into that wall; for example, the left wall needs a heading
            // past π, the westward half.
            int side = bounce;
            //if near wall and we have offensive heading
            if (this.x < WALL_DISTANCE && defaultHeading > Math.PI) {
                //close to left
                double alfa = Math.acos((p.x - WALL_DISTANCE) / d);
                // alfa is the angle off the wall normal at which a step of d from p just reaches
                // the 18-unit line: p.x = 50 and d = 40 give acos(32/40) ≈ 0.644 rad. The ratio
                // stays within 1 because crossing the line needs d larger than p's gap to it. side
                // then picks the way along the wall that the step was already going.
                if (this.y < p.y) {
                    side *= -1;
                }
                // 1.5π is west, and turning by alfa toward the step's vertical direction slides
                // along the wall; the other branches do the same around east, north and south.
                correction = Math.PI * 1.5 + side * alfa;
                assert !java.lang.Double.isNaN(correction);
                wallHit = true;
            } else if (this.x > BATTLEFIELD_WIDTH - WALL_DISTANCE && (defaultHeading < Math.PI)) {
                //close to right
                double alfa = Math.acos((BATTLEFIELD_WIDTH - WALL_DISTANCE - p.x) / d);
                if (this.y > p.y) {
                    side *= -1;
                }
                correction = Math.PI / 2 + side * alfa;
                assert !java.lang.Double.isNaN(correction);
                wallHit = true;
            } else if (this.y > BATTLEFIELD_HEIGHT - WALL_DISTANCE && (defaultHeading < Math.PI / 2 || defaultHeading > Math.PI * 1.5)) {
                //close to top
                double alfa = Math.acos((BATTLEFIELD_HEIGHT - WALL_DISTANCE - p.y) / d);
                if (this.x < p.x) {
                    side *= -1;
                }
                correction = Utils.normalAbsoluteAngle(2 * Math.PI + side * alfa);
                assert !java.lang.Double.isNaN(correction);
                wallHit = true;
            } else if (this.y < WALL_DISTANCE && defaultHeading > Math.PI / 2 && defaultHeading < Math.PI * 1.5) {
                //close to bottom
                double alfa = Math.acos((p.y - WALL_DISTANCE) / d);
                if (this.x > p.x) {
                    side *= -1;
                }
                correction = Math.PI + side * alfa;
                assert !java.lang.Double.isNaN(correction);
                wallHit = true;
            }

            // wallHit is never reset in the loop, so after a first hit every later pass
            // re-projects and clamps, even when the refitted point clears the wall.
            if (!wallHit || corrections <= 0) {
                break;
            }
            Log.log(5, "Adjust for walls: (d = " + d + ", origHeading = " + origHeading + ", prev = " + p + ", new = " + this + ", bounce = " + bounce + ")");
            this.wasWallCorrected = true;
            assert !java.lang.Double.isNaN(correction);
            corrections--;
            Log.log(5, "correction = " + correction);
            double newHeading = origHeading + (correction - origHeading);
            Log.log(5, "Wall hit, new heading: " + newHeading);
            // Re-projects from the previous point along the corrected heading at the same length,
            // then clamps into the band.
            Position p3 = new Position(p);
            p3.modify(1, d, newHeading);
            p3.correctForWalls();
            this.x = p3.x;
            this.y = p3.y;
            // Movement simulation passes no enemy, so it gets a single correction. The last of the
            // corrections is kept, so the point never ends beyond the wall.
            if (enemyPosition == null || corrections <= 0) {
                break;
            }
            //over 8 turns the travelled distance should stay close to the original one
            double r = this.distance(enemyPosition) / speed / (this.distance(p) / 8);
            // Where the walls leave no move from p at all (r is infinite), there is nothing to fit.
            if (!(r < 0.9) && !(r > 1.1) || java.lang.Double.isInfinite(r)) {
                break;
            }
            Log.log(4, "Wall correction updating, r = " + r);
            // Moves d a quarter of the way toward a fit: r = 0.8 shortens d by 5% and r = 1.2
            // lengthens it by 5%. The next pass replays the straight step and corrects it again.
            d -= (1 - r) * d / 4;
            Position p2 = new Position(p);
            p2.modify(1, d, origHeading);
            this.x = p2.x;
            this.y = p2.y;
        }
        assert !java.lang.Double.isNaN(this.x) && !java.lang.Double.isNaN(this.y);
        // True when any wall branch fired; projectPosition uses this to end its forecast.
        return wallHit;
    }

    /** Own movement prediction
     *
     */
    public Position computeEscapePosition(double speed, double heading, Position enemyPosition, double velocity, int direction, double MAX_SPEED, int moveTick) {
        // Tick-by-tick forecast: each pass turns toward the side-on heading within the turn rate,
        // changes speed, moves one tick and slides off walls. velocity2 keeps the starting speed,
        // so its sign fixes the direction of travel throughout.
        double velocity2 = speed;
        Position p = new Position(this);
        // The bound is recomputed each pass from the moved point, so the tick count drifts as p
        // nears or leaves the enemy; moveTick ticks are taken off it.
        for (int i = 0; i < enemyPosition.distance(p) / velocity - moveTick; i++) {
            double enemyDirection = p.getDirectionTo(enemyPosition);
            double cw = Utils.normalAbsoluteAngle(enemyDirection + Math.PI / 2);
            double ccw = Utils.normalAbsoluteAngle(enemyDirection - Math.PI / 2);
            double desiredTurn;
            if (Math.abs(Utils.normalRelativeAngle(heading - cw)) < Math.abs(Utils.normalRelativeAngle(heading - ccw))) {
                desiredTurn = cw;
            } else {
                desiredTurn = ccw;
            }

            double turnLeft = Utils.normalRelativeAngle(desiredTurn - heading);
            // This is Robocode's turn-rate rule in degrees: at speed 8 the limit is 10 − 6 = 4°.
            double maxTurn = Math.toRadians(Rules.MAX_TURN_RATE - 0.75 * Math.abs(speed));
            if (turnLeft > 0 && turnLeft > maxTurn) {
                turnLeft = maxTurn;
            } else if (turnLeft < 0 && turnLeft < -maxTurn) {
                turnLeft = -maxTurn;

            }
            heading = Utils.normalAbsoluteAngle(heading + turnLeft);
            // direction 1 speeds up in the starting direction. Otherwise the robot brakes by
            // DECELERATION until it stops, then accelerates the other way.
            if (direction == 1) {
                if (velocity2 >= 0) {
                    speed += Rules.ACCELERATION;
                } else {
                    speed -= Rules.ACCELERATION;
                }
            } else {
                if (velocity2 >= 0) {
                    if (speed > 0) {
                        speed -= Rules.DECELERATION;
                    } else {
                        speed -= Rules.ACCELERATION;
                    }
                } else {
                    if (speed < 0) {
                        speed += Rules.DECELERATION;
                    } else {
                        speed += Rules.ACCELERATION;
                    }
                }
            }
            if (speed > MAX_SPEED) {
                speed = MAX_SPEED;
            } else if (speed < -MAX_SPEED) {
                speed = -MAX_SPEED;
            }
            if (speed != 0) {
                // The pre-move copy p2 is the start of the step for the wall slide.
                Position p2 = new Position(p);
                p.check();
                p.modify(1, speed, heading);
                // h is the direction actually travelled, flipped for reverse motion, so the wall
                // tests check the side being approached.
                double h = heading;
                if (speed < 0) {
                    h = Utils.normalAbsoluteAngle(h + Math.PI);
                }
                // No enemy is passed, so a wall hit gets one slide and no distance refit.
                p.adjustForWalls(p2, 1, null, 0, h);
                p.check();
            }

            Log.paintPoint(3, p, direction == 1 ? Color.RED : Color.BLACK);
        }
        return p;
    }

    //if scale -1, then backward flight
    public void modify(long scale, double dist, double heading) {
        // Uses the Robocode compass: heading π/2 with dist 5 adds 5 to x, and heading 0 adds to y.
        // A negative scale or dist moves backwards.
        this.x += scale * dist * Math.sin(heading);
        this.y += scale * dist * Math.cos(heading);
    }

    @Override
    public String toString() {
        return String.format("%.1f,%.1f", this.x, this.y);
    }

    public void drawCross(Graphics2D g, int l) {
        // Draws two diagonals crossing at the point, each reaching l/2 (integer division) out
        // along each axis.
        g.drawLine((int) this.x - l / 2, (int) this.y - l / 2, (int) this.x + l / 2, (int) this.y + l / 2);
        g.drawLine((int) this.x - l / 2, (int) this.y + l / 2, (int) this.x + l / 2, (int) this.y - l / 2);
    }

    public void projectPosition(double xOffset, double yOffset, double bulletPower, double radians, int times) {
    }

    /**
     * Forecasts the robot's own path while a bullet at bulletSpeed covers the range to the enemy.
     * Each tick adds the clamped velocity difference and turns by the heading difference within
     * the turn rate. The forecast stops early at a wall hit or when velocity changes sign under
     * strong acceleration.
     */
    public Position projectPosition(Position enemyPosition, double bulletSpeed, double velocityMe, double velocityEnemy, double headingMe, double headingEnemy, int moveTick) {
        Position p = new Position(this);
        double acc = velocityMe - velocityEnemy;
        double desiredTurn = Utils.normalRelativeAngle(headingMe - headingEnemy);
        // acc is limited to ±2 per tick.
        if (acc > 2) {
            acc = 2;
        }
        if (acc < -2) {
            acc = -2;
        }
        for (int i = 0; i < enemyPosition.distance(p) / bulletSpeed - moveTick; i++) {
            double lastVelocity = velocityMe;
            velocityMe += acc;
            // A sign change under |acc| > 1.5 ends the forecast before that tick's move: velocity
            // 1 with acc −2 becomes −1, and the loop breaks.
            if (acc < -1.5 && lastVelocity >= 0 && velocityMe < 0) {
                break;
            } else if (acc > 1.5 && lastVelocity <= 0 && velocityMe > 0) {
                break;
            }
            if (velocityMe > Rules.MAX_VELOCITY) {
                velocityMe = Rules.MAX_VELOCITY;
            } else if (velocityMe < -Rules.MAX_VELOCITY) {
                velocityMe = -Rules.MAX_VELOCITY;
            }
            if (velocityMe != 0) {
                Position p2 = new Position(p);
                p.check();
                p.modify(1, velocityMe, headingMe);
                double h = headingMe;
                if (velocityMe < 0) {
                    h = Utils.normalAbsoluteAngle(h + Math.PI);
                }
                // Any wall slide ends the forecast at the slid point.
                if (p.adjustForWalls(p2, 1, null, 0, h)) {
                    p.check();
                    return p;
                }
            }
            Log.paintPoint(3, p, Color.WHITE);
            // Each tick's turn is clamped to the Robocode turn rate at the current speed, and what
            // is left of the desired turn waits for the next tick.
            double turnSpeed = Math.abs(Rules.getTurnRateRadians(Math.abs(velocityMe)));
            double turnLeft = desiredTurn;
            if (desiredTurn > turnSpeed) {
                desiredTurn = turnSpeed;
            }
            if (desiredTurn < -turnSpeed) {
                desiredTurn = -turnSpeed;
            }
            headingMe = Utils.normalAbsoluteAngle(headingMe + desiredTurn);
            desiredTurn = turnLeft - desiredTurn;
        }
        return p;
    }

    //normal heading assumed (cw)
    //v2 is original velocity before start of movement projection
    public double projectAngle(long l, double maxSpeed, double v2, Opponent opponent, int movement, boolean wallHit) {
        // Sums per-tick travel over l ticks into gf, starting from speed v2. It then scales gf by
        // asin(1 / distance to the opponent's last position), the angle one unit subtends at that
        // range, and negates it for movement 1.
        double gf = 0;
        double velocity = v2;
        double time = l;
        assert velocity >= 0;
        //max deceleration down to zero
        while (movement == 1 && velocity > 0 && time > 0) {
            velocity -= Rules.DECELERATION;
            // velocity + DECELERATION/2 is the mean of the speeds before and after the tick; from
            // 8 this subtracts 7, 5, 3 and 1.
            gf -= velocity + Rules.DECELERATION / 2;
            time -= 1;
        }
        //deceleration down to max speed
        while (movement == 0 && velocity > maxSpeed && time > 0) {
            velocity -= Rules.DECELERATION;
            gf += velocity + Rules.DECELERATION / 2;
            time -= 1;
        }
        if (velocity < 0) {
            velocity = 0; //can't be less
        }
        if (time > 0) {
            if (velocity == 0 && wallHit) {
                // Caps maxSpeed at two thirds of the remaining ticks, then adds maxSpeed·time/2
                // twice. The acceleration ticks come off time before the second sum and the
                // braking ticks after it.
                double remDeccTicks = time * 1 * 2 / 3;
                if (remDeccTicks < maxSpeed) {
                    maxSpeed = remDeccTicks;
                }
                double ticks = maxSpeed / Rules.ACCELERATION;
                double vSum = maxSpeed * time / 2.0;
                time -= ticks;
                gf += vSum;
                vSum = maxSpeed * time / 2.0;
                ticks = maxSpeed / Rules.DECELERATION;
                time -= ticks;
                gf += vSum;
            } else if (velocity == 0 && !wallHit) {
                //receding wall
                while (velocity < maxSpeed && time > 0) {
                    // Trace for v2 = 8, movement 1, l = 10, maxSpeed 8 and no wall: braking gives
                    // −16 in 4 ticks, these 6 ticks add 0.5 + 1.5 + … + 5.5 = 18, and gf ends at
                    // 2.
                    velocity += Rules.ACCELERATION;
                    gf += velocity - Rules.ACCELERATION / 2;
                    time -= 1;
                }
            } else if (wallHit) {
                while (velocity > 0 && time > 0) {
                    velocity -= Rules.DECELERATION;
                    gf += velocity + Rules.DECELERATION / 2;
                    time -= 1;
                }
            }
            // Whatever time is left is counted at maxSpeed.
            gf += time * maxSpeed;
        }
        return gf * Math.asin(1 / distance(opponent.getLastPosition())) * (movement == 1 ? -1 : 1);
    }

    public Position getAverage(Position o) {
        return new Position((this.x + o.x) / 2, (this.y + o.y) / 2);
    }

    public boolean inCorner(int field) {
        // True inside any of the four field-by-field corner squares; the bounds are strict.
        if (this.x < field && this.y < field) {
            return true;
        } else if (this.x < field && this.y > BATTLEFIELD_HEIGHT - field) {
            return true;
        } else if (this.x > BATTLEFIELD_WIDTH - field && this.y < field) {
            return true;
        } else if (this.x > BATTLEFIELD_WIDTH - field && this.y > BATTLEFIELD_HEIGHT - field) {
            return true;
        }
        return false;
    }

    /**
     * Acts only with assertions enabled, and requires the point within the 18-unit band, bounds
     * included.
     */
    public void check() {
        assert !java.lang.Double.isNaN(this.x);
        assert !java.lang.Double.isNaN(this.y);
        assert this.x >= 18 && this.y >= 18 && this.x <= BATTLEFIELD_WIDTH - 18 && this.y <= BATTLEFIELD_HEIGHT - 18;
    }

    public void correctForWalls() {
        // 18.0005 rather than 18 leaves the point strictly inside, so the strict wall tests in
        // adjustForWalls (x < 18) no longer match it.
        double r = 18.0005;
        if (this.x < r) {
            this.x = r;
        }
        if (this.y < r) {
            this.y = r;
        }
        if (this.x > BATTLEFIELD_WIDTH - r) {
            this.x = BATTLEFIELD_WIDTH - r;
        }
        if (this.y > BATTLEFIELD_HEIGHT - r) {
            this.y = BATTLEFIELD_HEIGHT - r;
        }
    }

    /**
     * Runs one pass of incremental clustering over all[start..]: each point joins its nearest
     * centroid, which moves to the running mean. vol starts at 1, so the seed counts as one point;
     * a centroid at (0,0) goes to (5,0) with (10,0), then to (10,0) with (20,0). Changes npos in
     * place and returns it.
     */
    protected static Position[] kNeighbors(Position[] npos, Position[] all, int start, int centroids) {
        int[] vol = new int[centroids];
        for (int i = 0; i < centroids; i++) {
            vol[i] = 1;
        }
        for (int i = start; i < all.length; i++) {
            // A point at least this far from every centroid joins centroid 0.
            double min = 10000000;
            int closest = 0;
            for (int g = 0; g < centroids; g++) {
                double d = npos[g].distance(all[i]);
                if (d < min) {
                    min = d;
                    closest = g;
                }
            }
            npos[closest].x = (npos[closest].x * vol[closest] + all[i].x) / (vol[closest] + 1);
            npos[closest].y = (npos[closest].y * vol[closest] + all[i].y) / (vol[closest] + 1);
            vol[closest] += 1;
        }
        // The most populated centroid moves to index 0, and ties keep the lower index.
        int max = 0;
        for (int i = 1; i < centroids; i++) {
            if (vol[i] > vol[max]) {
                max = i;
            }
        }
        //swap the biggest with [0]
        Position tmp = npos[max];
        npos[max] = npos[0];
        npos[0] = tmp;
        return npos;
    }

    /**
     * Seeds the centroids with copies of the first centroids points and assigns the rest. It then
     * reruns over every point with fresh counts, the seeds included, so all must hold at least
     * centroids points.
     */
    public static Position[] kNeighbors(Position[] all, int centroids) {
        Position[] npos = new Position[centroids];
        for (int i = 0; i < centroids; i++) {
            npos[i] = new Position(all[i]);
        }
        npos = kNeighbors(npos, all, centroids, centroids);

        npos = kNeighbors(npos, all, 0, centroids);

        for (int i = 0; i < centroids; i++) {
            Log.paintFilledCircle(3, npos[i], 9, new Color(100, 100, 255, 100), 2);
        }
        return npos;
    }

    public boolean isWallCorrected() {
        return wasWallCorrected;
    }

    public boolean isInBattlefield() {
        int WALL_DISTANCE = 18;
        // Uses the same 18-unit band as check(); a point exactly at 18 counts as inside.
        if (this.x > BATTLEFIELD_WIDTH - WALL_DISTANCE) {
            //close to right
            return false;
        } else if (this.x < WALL_DISTANCE) {
            //close to left
            return false;
        } else if (this.y > BATTLEFIELD_HEIGHT - WALL_DISTANCE) {
            //close to top
            return false;
        } else if (this.y < WALL_DISTANCE) {
            //close to bottom
            return false;
        }
        return true;
    }

    /**
     * Get distance from nearest wall
     */
    public double getWallDistance() {
        // Returns the nearest of the four wall gaps: (30, 500) on 800×600 gives the minimum of 30,
        // 770, 500 and 100, which is 30.
        double x1 = BATTLEFIELD_WIDTH - x;
        if (x < x1) {
            x1 = x;
        }
        double y1 = BATTLEFIELD_HEIGHT - y;
        if (y < y1) {
            y1 = y;
        }
        return x1 < y1 ? x1 : y1;
    }

    public double getNormalizedWallDistance() {
        // Divides by height, even when the nearest gap is to a left or right wall.
        return getWallDistance() / BATTLEFIELD_HEIGHT;
    }

    public double getCornerDistance() {
        // Picks the corner of the point's quadrant; the exact center falls to the top-right
        // corner.
        if (x < BATTLEFIELD_WIDTH / 2) {
            if (y < BATTLEFIELD_HEIGHT / 2) {
                return distance(0, 0);
            } else {
                return distance(0, BATTLEFIELD_HEIGHT);
            }
        } else {
            if (y < BATTLEFIELD_HEIGHT / 2) {
                return distance(BATTLEFIELD_WIDTH, 0);
            } else {
                return distance(BATTLEFIELD_WIDTH, BATTLEFIELD_HEIGHT);
            }
        }
    }

    public double getNormalizedCornerDistance() {
        // Scaled by width, unlike the wall distance.
        return getCornerDistance() / BATTLEFIELD_WIDTH;
    }
}
