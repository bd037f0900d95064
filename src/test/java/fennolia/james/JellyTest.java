/*
 * Runs one 40-round battle on an 800 by 600 field before any test, and a listener gathers figures
 * from each turn's snapshots into static fields. Each test only asserts on those figures. Robots 0
 * and 1 are compared with their previous-turn snapshots to count arcs, wall behaviour and shots,
 * and the bullets of all robots are collected.
 */
package fennolia.james;

import static org.junit.Assert.*;

import java.util.*;
import org.junit.*;
import robocode.control.*;
import robocode.control.events.*;
import robocode.control.snapshot.*;

// JellyTeam (robots 0, 1) against a lone Jelly (robot 2)
public class JellyTest {

	static IRobotSnapshot[] last;
	static int turns, arcs;
	static double farthestNearWall, speedNearWall;
	static List<IBulletSnapshot> bullets = new ArrayList<>();
	static List<double[]> shots = new ArrayList<>(); // by the team: power, distance to robot 2, speed change

	@BeforeClass
	public static void battle() {
		RobocodeEngine engine = new RobocodeEngine(new java.io.File("."));
		engine.addBattleListener(new BattleAdaptor() {
			public void onTurnEnded(TurnEndedEvent e) {
				IRobotSnapshot[] now = e.getTurnSnapshot().getRobots();
				// Skipped on the first turn, since there is no previous snapshot to compare with
				// yet.
				for (int i = 0; last != null && i < 2; i++) {
					IRobotSnapshot r = now[i], before = last[i];
					// edge is the distance to the nearest wall, so a robot at x 50, y 300 gets 50.
					double edge = Math.min(Math.min(r.getX(), 800 - r.getX()), Math.min(r.getY(), 600 - r.getY())), heat = r.getGunHeat();
					if (r.getVelocity() == 8 && r.getBodyHeading() != before.getBodyHeading()) {
						arcs++;
					}
					speedNearWall += edge < 100 ? r.getVelocity() : 0;
					if (r.getOutputStreamSnapshot().contains("Near a wall!")) {
						farthestNearWall = Math.max(farthestNearWall, edge);
					}
					// A rise in gun heat marks a shot. New heat is 1 + power/5, so power 1 gives
					// 1.2, and anything above that is taken as power 2.
					if (heat > before.getGunHeat() && heat < 2) {
						shots.add(new double[] {heat > 1.2 ? 2 : 1, Math.hypot(r.getX() - now[2].getX(), r.getY() - now[2].getY()), r.getVelocity() - before.getVelocity()});
					}
				}
				last = now;
				turns++;
				// Every turn's bullets are appended, so a bullet in flight over several turns
				// appears several times.
				bullets.addAll(Arrays.asList(e.getTurnSnapshot().getBullets()));
			}
		});
		engine.runBattle(new BattleSpecification(40, new BattlefieldSpecification(800, 600),
				engine.getLocalRepository("fennolia.james.JellyTeam*,fennolia.james.Jelly*")), true);
		engine.close();
	}

	@Test
	public void paintsItselfAndDrivesInArcs() {
		IRobotSnapshot r = last[2];
		assertArrayEquals(new int[] {0xFF641464, 0xFF781478, 0xFF781478, 0xFF328C32, 0xFF328C32},
				new int[] {r.getBodyColor(), r.getGunColor(), r.getRadarColor(), r.getScanColor(), bullets.get(0).getColor()});
		// arcs counts two robots per turn, so with 1000 turns more than 250 arc samples are
		// needed.
		assertTrue(arcs > turns / 4);
	}

	@Test
	public void backsOffWallWithin100() {
		assertTrue(farthestNearWall > 0 && farthestNearWall < 108 && speedNearWall < 0);
	}

	@Test
	public void firesPower1CloseAndPower2Far() {
		assertTrue(shots.stream().allMatch(s -> s[0] == 1 || s[1] > 120) && shots.stream().anyMatch(s -> s[1] < 170));
	}

	@Test
	public void sparesTeammates() {
		// getAsDouble throws if no team bullet hit anyone, which fails the test.
		assertTrue(bullets.stream().filter(b -> b.getState() == BulletState.HIT_VICTIM && b.getOwnerIndex() < 2)
				.mapToInt(b -> b.getVictimIndex() < 2 ? 1 : 0).average().getAsDouble() < 0.2);
	}

	@Test
	public void backsAndFiresPower1WhenHit() {
		// Only onHitByBullet fires power 1 this far off
		assertTrue(shots.stream().filter(s -> s[0] == 1 && s[1] > 200).mapToDouble(s -> s[2]).average().getAsDouble() < 0);
	}
}
