package pa3k;

/**
 * Base class of what an aiming keeps about a fired wave.
 * 
 */
abstract class AimingInfo
{
}
