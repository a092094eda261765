/*
 * Sets fixed gun, bullet and radar colors and then makes the body color pulse between body0 and
 * body1. init has to run before turn because it starts the current channels at body1. Each turn
 * moves every channel by one thirtieth of its full difference, bouncing at the ends of the red
 * range.
 */
package pa3k;

import java.awt.Color;

import robocode.AdvancedRobot;

public class Coloring extends RobotModule {
	
	protected Color body0;
	protected Color body1;
	
	protected Color gun;
	protected Color bullet;
	protected Color radar;
	
	protected double red;
	protected double green;
	protected double blue;
	
	protected int dir = 1;
	protected int steps = 30;
	
	public Coloring(AdvancedRobot r, Color body0, Color body1, 
			Color gun, Color bullet, Color radar) {
		super(r);
		this.body0 = body0;
		this.body1 = body1;
		this.gun = gun;
		this.bullet = bullet;
		this.radar = radar;
	}

	@Override
	public void init() {
		robot.setBodyColor(body0);
		robot.setGunColor(gun);
		robot.setBulletColor(bullet);
		robot.setRadarColor(radar);
		
		red = body1.getRed() / 255.0;
		green = body1.getGreen() / 255.0;
		blue = body1.getBlue() / 255.0;
	}

	
	@Override
	public void turn() {
		double dr = body0.getRed() / 255.0 - body1.getRed() / 255.0;
		double dg = body0.getGreen() / 255.0 - body1.getGreen() / 255.0;
		double db = body0.getBlue() / 255.0 - body1.getBlue() / 255.0;
		
		// With body0 red 255 and body1 red 0, dr is 1, so red climbs by about 0.033 per turn from
		// 0 and reaches 1 after 30 turns.
		red += dr / steps * dir;
		green += dg / steps * dir;
		blue += db / steps * dir;
		
		// Only red decides the bounce. If both colors share the same red value, red sits at both
		// bounds and dir flips every turn.
		if (red >= Math.max(body0.getRed() / 255.0,
				body1.getRed() / 255.0))
			dir *= -1;
		else if (red <= Math.min(body0.getRed() / 255.0,
				body1.getRed() / 255.0))
			dir *= -1;
		
		// Clamping keeps each channel within 0 to 1, so the Color constructor gets values from 0
		// to 255.
		if (red >= 1)
			red = 1.0;
		if (green >= 1)
			green = 1.0;
		if (blue >= 1)
			blue = 1.0;
		
		if (red < 0)
			red = 0;
		if (green < 0)
			green = 0;
		if (blue < 0)
			blue = 0;
				
		Color c = new Color((int)(red * 255), (int)(green * 255),
				(int)(blue * 255));
		
		robot.setBodyColor(c);
	}

}
