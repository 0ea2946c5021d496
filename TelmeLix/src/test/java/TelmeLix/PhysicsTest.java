package TelmeLix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;

import Tuple.Tuple3f;
import testsketch.TestSketch;

public class PhysicsTest {
	@Rule
	public TestSketch sketch = new TestSketch(200, 150);

	private static void assertTuple(float x, float y, float z, Tuple3f t) {
		assertEquals(x, t.x, 1e-4);
		assertEquals(y, t.y, 1e-4);
		assertEquals(z, t.z, 1e-4);
	}

	/** One step of a fresh engine with just this force on a body at rest at (x, y, z). */
	private static Tuple3f step(Force force, float x, float y, float z) {
		PhysicsEngine engine = new PhysicsEngine();
		DynamicBody body = new DynamicBody(new Tuple3f(x, y, z));
		engine.addBody(body);
		engine.addForce(force);
		engine.draw();
		return body.pos;
	}

	@Test
	public void theSketchStepsBodiesUnderForcesHoldsConstraintsAndDropsTheDead() {
		PhysicsEngine engine = sketch.call(() -> new PhysicsEngine(sketch));
		SGBody anchor = new SGBody(new Tuple3f(0, -100, 0));
		DynamicBody bob = new DynamicBody(new Tuple3f(60, -20, 0));
		DynamicBody dead = new DynamicBody(new Tuple3f(0, 0, 0));
		sketch.run(() -> {
			engine.addBody(anchor);
			engine.addBody(bob);
			engine.addBody(dead);
			engine.addForce(new LinearForce(new Tuple3f(0, 0.5f, 0)));
			engine.addConstraint(new Constraint(anchor, bob, 1));
			dead.die = true;
		});
		sketch.frames(10);
		// The pendulum swings down while the link keeps its length.
		assertEquals(100, anchor.pos.distance(bob.pos), 1e-3);
		assertTrue(bob.pos.x < 59);
		assertEquals(false, engine.bodies.contains(dead));
		assertTrue(dead.pos.y > 0);
	}

	@Test
	public void bodiesMoveByVerletStepsAndConstraintsRestoreLengthsByMass() {
		PhysicsEngine engine = new PhysicsEngine();
		DynamicBody body = new DynamicBody(new Tuple3f(0, 0, 0));
		engine.addBody(body);
		engine.addForce(new LinearForce(new Tuple3f(0, 0.5f, 0)));
		for (int i = 0; i < 3; i++) engine.draw();
		assertTuple(0, 3, 0, body.pos);
		assertTuple(0, 1.5f, 0, body.getDX());
		body.impulse(new Tuple3f(2, 0, 0));
		engine.setRunning(false);
		engine.draw();
		assertTuple(0, 3, 0, body.pos);
		engine.setRunning(true);
		engine.draw();
		assertTuple(2, 5, 0, body.pos);

		SGBody light = new SGBody(new Tuple3f(0, 0, 0)), heavy = new SGBody(new Tuple3f(10, 0, 0));
		heavy.mass = 3;
		Constraint link = new Constraint(light, heavy, 1);
		heavy.pos.x = 12;
		link.resolve();
		assertTuple(1.5f, 0, 0, light.pos);
		assertTuple(11.5f, 0, 0, heavy.pos);

		// A minimum constraint acts only when the bodies come closer than its minimum, and pushes
		// them out to it, not to their distance when it was made.
		MinConstraint apart = new MinConstraint(light, heavy, 1, 5);
		heavy.pos.x = 14;
		apart.resolve();
		assertTuple(14, 0, 0, heavy.pos);
		heavy.pos.x = 3.5f;
		apart.resolve();
		assertEquals(5, light.pos.distance(heavy.pos), 1e-4);
	}

	@Test
	public void eachForcePushesTheWayItShould() {
		PhysicsEngine engine = new PhysicsEngine();
		// G M m / d^2 toward the attractor, with d at least 15
		assertTuple(0.01f, 0, 0, step(new PointAttractor(new Tuple3f(100, 0, 0), 100, engine), 0, 0, 0));
		assertTuple(95 + 100 / 225f, 0, 0, step(new PointAttractor(new Tuple3f(100, 0, 0), 100, engine), 95, 0, 0));
		// A fan pushes along its direction only within its radius of its segment.
		Fan fan = new Fan(new Tuple3f(0, 0, 0), new Tuple3f(1, 0, 0), 100, 10, 2);
		assertTuple(52, 5, 0, step(fan, 50, 5, 0));
		assertTuple(50, 20, 0, step(fan, 50, 20, 0));
		assertTuple(150, 0, 0, step(fan, 150, 0, 0));
		// A vortex swirls round its axis and pulls slightly inward.
		Vortex vortex = new Vortex(new Tuple3f(0, 0, 0), new Tuple3f(0, 1, 0), 2, 10);
		assertTuple(4.96f, 0, 1, step(vortex, 5, 0, 0));
		assertTuple(20, 0, 0, step(vortex, 20, 0, 0));

		// A plane turns back a body crossing it upward, damping its speed.
		engine.addForce(new AAPlane(AAPlane.Y_AXIS, 0, 100, 100, 0.5f));
		DynamicBody body = new DynamicBody(new Tuple3f(0, 1, 0));
		body.lastPos = new Tuple3f(0, -1, 0);
		engine.addBody(body);
		engine.draw();
		assertTuple(0, -1.5f, 0, body.pos);
		// Away from the origin, a plane on each axis mirrors the crossing through its own location.
		Tuple3f[] axes = { new Tuple3f(1, 0, 0), new Tuple3f(0, 1, 0), new Tuple3f(0, 0, 1) };
		for (int axis = 0; axis < 3; axis++) {
			PhysicsEngine planes = new PhysicsEngine();
			planes.addForce(new AAPlane(axis, 40, 100, 100, 0.5f));
			DynamicBody crossing = new DynamicBody(axes[axis].times(41));
			crossing.lastPos = axes[axis].times(39);
			planes.addBody(crossing);
			planes.draw();
			assertEquals(38.5f, crossing.pos.dot(axes[axis]), 1e-4);
			planes.draw();
			assertEquals(37.5f, crossing.pos.dot(axes[axis]), 1e-4);
		}
	}
}
