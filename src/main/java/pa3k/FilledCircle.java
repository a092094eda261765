/*
 * Paints a disc of the given radius around the truncated position; fillOval expects the top-left
 * corner of a square twice the radius wide.
 */
package pa3k;

import java.awt.Color;
import java.awt.Graphics2D;

class FilledCircle extends Point {
	
	int radius;

	public FilledCircle(Position p, int radius, Color c, int layer) {
		super(p, c, layer);
		this.radius = radius;
	}
	
	@Override
	public void paint(Graphics2D g) {
		g.setColor(c);
		g.fillOval((int)p.x - radius, (int)p.y - radius,
				radius * 2, radius * 2);
	}

}
