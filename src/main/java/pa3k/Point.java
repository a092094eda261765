package pa3k;

import java.awt.Color;
import java.awt.Graphics2D;

/**
 * A debug mark, painted as a cross.
 * 
 */
class Point
{
	protected Position p;
	protected Color c;
	// how many more turns the mark stays
	protected int layer;

	public Point(Position p, Color c, int layer)
	{
		// a copy, since callers go on moving their position
		this.p = new Position(p);
		this.c = c;
		// Layer 0 is painted once, then dropped by Log.paint.
		this.layer = layer;
	}

	public void paint(Graphics2D g)
	{
		g.setColor(c);
		p.drawCross(g, 6);
	}
}
