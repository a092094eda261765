/*
 * Closed interval of doubles for matching and comparing values: a single value becomes a ±0.5
 * window, and age 10000 becomes [40, 10000].
 */
package pa3k;

class Range {

	double min;
	double max;
	
	public Range(double range) {
		min = range-0.5;
		max = range+0.5;
	}
	
	public Range(double min, double max) {
		this.min = min;
		this.max = max;
	}
	
	public Range(long age) {
		if (age == 10000) {
			min = 40;
			max = age;
		} else {
			min = age-0.5;
			max = age+0.5;
		}
	}

	public boolean test(double a) {
		if (a >= min && a <= max)
			return true;

		return false;
	}
	
	public boolean isSpecialCaseOf(Range r) {
		if (this.min < r.min) {
			return false;
		}
		if (this.max > r.max) {
			return false;
		}
		return true;
	}

	/**
	 * Scores closeness: a gap g scores 1/g and touching scores 1. An overlap scores 10 plus the
	 * mean overlap share, so [0,2] against [1,3] scores 10.5.
	 */
	public double cmp(Range r) {
		double diff = (r.max < max ? r.max : max) - (r.min > min ? r.min : min);
		if (diff < 0)
			return 1/-diff;
		if (diff == 0)
			return 1;
		return 10+(diff/(max - min) + diff/(r.max - r.min))/2;
	}

	public void generalizeWith(Range r2) {
		min = min < r2.min ? min : r2.min;
		max = max > r2.max ? max : r2.max;
	}
	
	@Override
	public String toString() {
		return "[" + min + "," + max + "]";
	}
}
