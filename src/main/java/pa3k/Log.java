package pa3k;

import java.awt.Color;
import java.awt.Graphics2D;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * Static logging and debug painting. A call does something only when its level is at most
 * Log.level.
 * 
 */
public class Log
{
	// calls with a higher level than this are ignored
	public static int level = 2;

	// marks waiting for the robot's next paint
	protected static List<Point> marks = new LinkedList<Point>();
	// marks are kept only once the robot paints, so nothing piles up while painting is off
	protected static boolean painting = false;

	public static void log(int level, String text)
	{
		// Printed to the robot's console output.
		if (level <= Log.level)
		{
			System.out.println(text);
		}
	}

	public static void paintPoint(int level, Position p, Color c)
	{
		if (level <= Log.level && painting)
		{
			// Layer 0: painted on the next paint, then dropped.
			marks.add(new Point(p, c, 0));
		}
	}

	/**
	 * @param layer how many more turns the mark stays
	 */
	public static void paintFilledCircle(int level, Position p, int radius, Color c, int layer)
	{
		if (level <= Log.level && painting)
		{
			marks.add(new FilledCircle(p, radius, c, layer));
		}
	}

	/**
	 * A line from the position along the given Robocode heading, across the battlefield.
	 */
	public static void paintLine(int level, Position from, final double angle, Color c, int layer)
	{
		if (level <= Log.level && painting)
		{
			// Anonymous subclass that keeps Point's copied position and layer count but draws a
			// line instead of a cross.
			marks.add(new Point(from, c, layer) {
				@Override
				public void paint(Graphics2D g)
				{
					Position to = new Position(p);
					to.modify(1, 2000, angle);
					g.setColor(c);
					g.drawLine((int) p.x, (int) p.y, (int) to.x, (int) to.y);
				}
			});
		}
	}

	/**
	 * Paints every mark; a mark is dropped once its layer turns are used up.
	 */
	public static void paint(Graphics2D g)
	{
		painting = true;
		Iterator<Point> itr = marks.iterator();
		while (itr.hasNext())
		{
			Point mark = itr.next();
			mark.paint(g);
			// Post-decrement: a mark with layer n is painted n + 1 times before it is removed.
			if (mark.layer-- <= 0)
			{
				itr.remove();
			}
		}
	}
}
