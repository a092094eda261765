package pa3k;

class Cluster {

	protected Position p;
	private int weight;
	
	public Cluster(Position p) {
		this.p = new Position(p);
		weight = 1;
	}
	
	/**
	 * A point within 36 units joins the cluster; for example, weight 3 at x 0 and a point at x 8
	 * moves x to 2.
	 */
	public boolean fits(Position q) {
		// move the cluster centre to the weighted mean of its points
		if (p.distance(q) < 36) {
			p.x = (p.x * weight + q.x) / (weight + 1);
			p.y = (p.y * weight + q.y) / (weight + 1);
			weight++;
			
			return true;
		}
		return false;
	}
	
	public Position getPosition() {
		return p;
	}
	
	public int getWeight() {
		return weight;
	}

}
