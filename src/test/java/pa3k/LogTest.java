/*
 * Checks that Log keeps no marks until Log.paint has run once, that kept marks are drawn and
 * dropped over later paints, and that lines are drawn with the battlefield's y axis flipped into
 * image rows.
 */
package pa3k;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import org.junit.jupiter.api.Test;

public class LogTest
{
	@Test
	void marksStayTheirTurnsOnceTheRobotPaints()
	{
		Graphics2D g = new BufferedImage(800, 600, BufferedImage.TYPE_INT_RGB).createGraphics();
		Log.marks.clear();
		Log.painting = false;
		// nothing is kept while the robot doesn't paint
		Log.paintPoint(1, new Position(10, 10), Color.RED);
		assertEquals(0, Log.marks.size());
		// The first paint switches painting on; marks made after it are kept.
		Log.paint(g);
		Log.paintFilledCircle(2, new Position(100, 100), 5, Color.RED, 2);
		Log.paintLine(1, new Position(100, 100), 0, Color.RED, 0);
		// above the level
		Log.paintPoint(Log.level + 1, new Position(10, 10), Color.RED);
		assertEquals(2, Log.marks.size());
		Log.paint(g);
		// The line, given 0, is gone after one paint; the circle, given 2, outlives it, and
		// nothing is left after three.
		assertEquals(1, Log.marks.size());
		Log.paint(g);
		Log.paint(g);
		assertEquals(0, Log.marks.size());
		// the line is painted up from its start
		Log.paintLine(1, new Position(100, 100), 0, Color.RED, 0);
		BufferedImage image = new BufferedImage(800, 600, BufferedImage.TYPE_INT_RGB);
		Log.paint(image.createGraphics());
		// Battlefield y 100 is image row 600 - 100 = 500. Row 50 stays black, so the line doesn't
		// reach y 550.
		assertEquals(Color.RED.getRGB(), image.getRGB(100, 500));
		assertEquals(0xff000000, image.getRGB(100, 50));
	}
}
