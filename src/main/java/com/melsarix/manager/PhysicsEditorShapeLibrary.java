/*
 * Parses a physics-editor XML asset once into a map from each body's name attribute to its
 * element. It later turns a named element into a Box2D body placed at an entity's scene centre and
 * rotation. Each polygon of each fixture becomes a separate fixture sharing that fixture's
 * density, friction, restitution, sensor flag and collision filter. Pixel values are divided by
 * AndEngine's default pixel-to-metre ratio, and open must have run before createBody.
 */
package com.melsarix.manager;

import android.content.Context;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilderFactory;

import org.andengine.entity.IEntity;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.extension.physics.box2d.util.constants.PhysicsConstants;
import org.andengine.util.debug.Debug;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Body definitions read from a physics editor XML file: each body has a name, a dynamic flag and
 * polygon fixtures whose vertices are in pixels around the shape's centre.
 */
public class PhysicsEditorShapeLibrary {
	/**
	 * A later body with the same name replaces an earlier one.
	 */
	private final HashMap<String, Element> mBodies = new HashMap<String, Element>();

	public void open(Context pContext, String pAssetPath) {
		// Any failure is logged and swallowed, leaving only the bodies stored before it.
		try {
			final InputStream in = pContext.getAssets().open(pAssetPath);
			final NodeList bodies = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in)
					.getElementsByTagName("body");
			// The parsed document stays in memory, so the stream can be closed before the loop.
			in.close();
			for (int i = 0; i < bodies.getLength(); i++) {
				final Element body = (Element) bodies.item(i);
				mBodies.put(body.getAttribute("name"), body);
			}
		} catch (final Exception e) {
			Debug.e(e);
		}
	}

	/**
	 * Builds the named body at the shape's centre and rotation in the given world.
	 */
	public Body createBody(String pName, IEntity pShape, PhysicsWorld pPhysicsWorld) {
		// A name that open did not store gives null here, and the next attribute read throws.
		final Element definition = mBodies.get(pName);
		final BodyDef bodyDef = new BodyDef();
		// Only the text true, in any letter case, gives a dynamic body.
		bodyDef.type = Boolean.parseBoolean(definition.getAttribute("dynamic")) ? BodyDef.BodyType.DynamicBody
				: BodyDef.BodyType.StaticBody;
		final float[] center = pShape.getSceneCenterCoordinates();
		bodyDef.position.set(center[0] / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT, center[1] / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT);
		// The sign is flipped and degrees become radians, so a rotation of 90 becomes -pi/2.
		bodyDef.angle = (float) Math.toRadians(-pShape.getRotation());
		final Body body = pPhysicsWorld.createBody(bodyDef);

		final NodeList fixtures = definition.getElementsByTagName("fixture");
		for (int i = 0; i < fixtures.getLength(); i++) {
			final Element fixture = (Element) fixtures.item(i);
			final FixtureDef fixtureDef = new FixtureDef();
			// A missing or malformed number throws NumberFormatException, which this method does
			// not catch.
			fixtureDef.density = Float.parseFloat(fixture.getAttribute("density"));
			fixtureDef.friction = Float.parseFloat(fixture.getAttribute("friction"));
			fixtureDef.restitution = Float.parseFloat(fixture.getAttribute("restitution"));
			fixtureDef.isSensor = Boolean.parseBoolean(fixture.getAttribute("isSensor"));
			// Each filter value must fit a signed short, -32768 to 32767.
			fixtureDef.filter.categoryBits = Short.parseShort(fixture.getAttribute("filter_categoryBits"));
			fixtureDef.filter.maskBits = Short.parseShort(fixture.getAttribute("filter_maskBits"));
			fixtureDef.filter.groupIndex = Short.parseShort(fixture.getAttribute("filter_groupIndex"));

			final NodeList polygons = fixture.getElementsByTagName("polygon");
			for (int p = 0; p < polygons.getLength(); p++) {
				final NodeList vertexes = ((Element) polygons.item(p)).getElementsByTagName("vertex");
				final ArrayList<Vector2> vertices = new ArrayList<Vector2>();
				for (int v = 0; v < vertexes.getLength(); v++) {
					final Element vertex = (Element) vertexes.item(v);
					vertices.add(new Vector2(Float.parseFloat(vertex.getAttribute("x")) / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT,
							Float.parseFloat(vertex.getAttribute("y")) / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT));
				}
				final PolygonShape polygon = new PolygonShape();
				polygon.set(vertices.toArray(new Vector2[0]));
				// The same definition is reused, so every polygon of a fixture gets identical
				// material and filter.
				fixtureDef.shape = polygon;
				body.createFixture(fixtureDef);
				// createFixture copies the shape, so its native memory can be freed right away.
				polygon.dispose();
			}
		}
		return body;
	}
}
