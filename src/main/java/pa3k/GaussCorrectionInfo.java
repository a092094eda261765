/*
 * Aiming info that keeps the firing angle the BulletTracking reported when this was built.
 */
package pa3k;

class GaussCorrectionInfo extends AimingInfo {
	protected double originalAngle;

	public GaussCorrectionInfo(BulletTracking bt) {
		originalAngle = bt.getFiringAngle();
	}

	public double getOriginalAngle() {
		return originalAngle;
	}
}
