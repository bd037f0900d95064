/*
 * Drives a Robocode team robot that circles the field in steps of 100 forward and 10 degrees
 * right, and backs off when within 100 pixels of a wall. It fires at scanned enemies and ignores
 * teammates. It also retreats or advances depending on an enemy's range. The shared forward flag
 * records the latest move order, and backOffWall reads it to choose the opposite direction.
 */
package fennolia.james;

import java.awt.Color;

import robocode.HitByBulletEvent;
import robocode.HitWallEvent;
import robocode.ScannedRobotEvent;
import robocode.TeamRobot;

public class Jelly extends TeamRobot {
	
	boolean forward = true;
	
	Color purple = new Color(100,20,100);
	Color lightPurple = new Color(120,20,120);
	Color green = new Color(50,140,50);


	public void run() {

		setColors(purple,lightPurple,lightPurple,green,green);

		while (true) {

			nearWall();

			if (!nearWall()) {
				forward = true;
				setAhead(100);
				// turnRight blocks until the turn ends, so the move queued by setAhead runs during
				// the turn.
				turnRight(10);

				
			} else {
				 forward = true;
				 setAhead(10);
				 // Because forward was just set to true, this always queues setBack(15), which
				 // takes the place of the setAhead(10) order.
				 backOffWall(15);
				 turnRight(10);
		        
		    }			
		}
	}

		public void onScannedRobot(ScannedRobotEvent e) {

			if (isTeammate(e.getName())) { 
				
			} else {
				// Enemies under 170 pixels away get power 1 and a 100-pixel retreat, while farther
				// ones get power 2 and a 30-pixel advance.
				if (e.getDistance() < 170) {
					fire(1);	
					
					// Turns the body to face the gun's heading, so a gun at 90 and a body at 30
					// gives a right turn of 60.
					turnRight(getGunHeading() - getHeading());
					forward = false;
					setBack(100);
				} else {	
					fire(2);
					
					turnRight(getGunHeading() - getHeading());
					forward = true;
					setAhead(30);
					
				}	
				scan();
			}
		}

		public void onHitByBullet(HitByBulletEvent e) {
			forward = false;
			setBack(15);
			fire(1);
			
		}

		public void onHitWall(HitWallEvent e) {
			backOffWall(20);
		}
		
		public boolean nearWall() {
			// On an 800-wide field, any x of 700 or more counts as near the wall.
			if (getX() >= getBattleFieldWidth() - 100 || 
					getX() <= 100 || 
					getY() <= 100 || 
					getY() >= getBattleFieldHeight() - 100) {
				System.out.println("Near a wall!");
				return true;
			}
			return false;
		}
		
		// Reverses the current direction of travel by the given distance
		public void backOffWall(int amount) {
			if (forward) {
				setBack(amount);
				forward = false;
			} else {
				setAhead(amount);
				forward = true;
			}
		}
		
		
		

}
