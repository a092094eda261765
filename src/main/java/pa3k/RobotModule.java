/*
 * Base for per-tick robot modules. The static helpers run init, turn, painting and key handling
 * over an array in index order. Subclasses supply init and turn, while painting and key handling
 * default to doing nothing.
 */
package pa3k;

import java.awt.Graphics2D;

import robocode.AdvancedRobot;
import robocode.KeyEvent;

/** Base class of any robot module - radar, absolute positioning, charting and similar
 *
 */
public abstract class RobotModule {
    protected int logLevel = 1;
    protected AdvancedRobot robot;

    public RobotModule(AdvancedRobot robot) {
        this.robot = robot;
    }
    
    public static void turn(RobotModule[] modules) {
    	// A level-4 separator is logged before the modules tick, so their logs for one tick follow
    	// it.
    	Log.log(4, "Turn---------------");
        for (int i = 0; i < modules.length; i++) {
        	modules[i].turn();
        }
    }
    
    public static void init(RobotModule[] modules) {
        for (int i = 0; i < modules.length; i++) {
        	modules[i].init();
        }
    }
    
    public abstract void init();
    
    public abstract void turn();
    
    public static void onPaint(RobotModule[] modules, Graphics2D g) {
        for (int i = 0; i < modules.length; i++) {
        	modules[i].onPaint(g);
        }
    }
    
    public void onPaint(Graphics2D g) {
    }
    
    public static void onKey(RobotModule[] modules, KeyEvent e) {
        for (int i = 0; i < modules.length; i++) {
        	modules[i].onKey(e);
        }
    }
    
    public void onKey(KeyEvent e) {
        
    }
    
    
}
