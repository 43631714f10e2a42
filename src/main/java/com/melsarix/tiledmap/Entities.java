/*
 * Builds a level's visuals and Box2D bodies from map objects. addEntity receives each object's
 * type string, its top-left rectangle and its property map, then hands them to a per-type builder.
 * The builder creates a sprite or rectangle, moves it into centred, y-up coordinates and attaches
 * it to the scene's first or last child, usually linking it to a body through a PhysicsConnector.
 * The builders share static scratch fields: body is cleared before each dispatch, and if a builder
 * sets it, addEntity tags it with a user-data map holding the type. Path objects must be added
 * before any wheel or move block that names them, because those builders read points from the
 * scene's path map.
 */
package com.melsarix.tiledmap;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.joints.MouseJoint;
import com.badlogic.gdx.physics.box2d.joints.MouseJointDef;
import com.jumpingboxaer.activity.GameActivity;
import com.melsarix.manager.ResourcesManager;
import com.melsarix.manager.SFXManager;
import com.melsarix.scene.GameScene;

import java.util.HashMap;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.Entity;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.modifier.PathModifier;
import org.andengine.entity.modifier.RotationModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.util.Vector2Pool;
import org.andengine.extension.physics.box2d.util.constants.PhysicsConstants;
import org.andengine.util.modifier.ease.EaseCircularOut;
import org.andengine.util.modifier.ease.EaseSineInOut;

public class Entities
{
    /**
     * Body made by the current builder that addEntity should tag. It is left null for paths,
     * wheels, fingers and the player, whose body goes into pScene.mPlayerBody instead.
     */
    private static Body body;
    /**
     * Last LinkedSprite built by the wheel, box, block, laser-base or move-block builder. The next
     * builder overwrites it, so update handlers that need a particular sprite capture it in a
     * final local first.
     */
    private static LinkedSprite object;
    /**
     * Fresh map for each addEntity call, attached to that call's body; for the player it is also
     * set on the sprite.
     */
    private static HashMap<String, String> userData;
    
    /**
     * Scratch state for building the looping paths in addWheel and addMoveBlock; it is overwritten
     * each time a path property is read.
     */
    private static PathModifier.Path path;
    private static String pathList;
    private static String[] paths;
    private static Vector2 vector;
    
    /**
     * Declared as Object but holding strings. String.equals(Object) compares contents, so
     * pType.equals(LEVEL_TYPE_WALL) matches the text "wall".
     */
    public static final Object LEVEL_TYPE_WALL = "wall";
    public static final Object LEVEL_TYPE_PATH = "path";
    public static final Object LEVEL_TYPE_PLAYER = "player";
    
    public static final Object LEVEL_TYPE_ENEMY = "enemy";
    public static final Object LEVEL_TYPE_BOX = "box";
    public static final Object LEVEL_TYPE_JUMPBOX = "jumpbox";
    public static final Object LEVEL_TYPE_WHEEL = "wheel";
    public static final Object LEVEL_TYPE_BLOCK = "block";
    public static final Object LEVEL_TYPE_LASERBASE = "laserbase";
    public static final Object LEVEL_TYPE_MOVEBLOCK = "moveblock";
    public static final Object LEVEL_TYPE_FINGER = "finger";
    
    /**
     * Time in milliseconds of the last impulse for jump boxes tagged 0 to 3. There is one timer
     * per tag, shared by every jump box carrying that tag.
     */
    private static long mTime0 = 0;
    private static long mTime1 = 0;
    private static long mTime2 = 0;
    private static long mTime3 = 0;
    
    public static void addEntity(GameActivity pParent, final GameScene pScene,
            final int pX, final int pY, final int pWidth, final int pHeight,
            final String pType, final Float mapWidth, final Float mapHeight,
            final HashMap<String, String> pProperties)
    {
        // An empty type creates nothing. A non-empty type matching no constant also creates
        // nothing and leaves body null.
        if(!pType.equals(""))
        {
            // Cleared so that a body left over from the previous object is not re-tagged with this
            // object's type.
            body = null;
            userData = new HashMap<String, String>();
            if(pType.equals(LEVEL_TYPE_WALL))
            {
                addWall(pScene, pX, pY, pWidth, pHeight, pProperties);
            }
            else if(pType.equals(LEVEL_TYPE_PATH))
            {
                addPath(pScene, pProperties.get("name"), pX, pY, pWidth, pHeight, pProperties);
            }
            else if(pType.equals(LEVEL_TYPE_PLAYER))
            {
                addPlayer(pScene, pX, pY, pWidth, pHeight, pProperties);
            }
            else if(pType.equals(LEVEL_TYPE_ENEMY))
            {
                addEnemy(pScene, pX, pY, pWidth, pHeight, pProperties);
            }
            else if(pType.equals(LEVEL_TYPE_WHEEL))
            {
                addWheel(pScene, pX, pY, pWidth, pHeight, pProperties);
            }
            else if(pType.equals(LEVEL_TYPE_BOX))
            {
                addBox(pScene, pX, pY, pWidth, pHeight, pProperties);
            }
            else if(pType.equals(LEVEL_TYPE_JUMPBOX))
            {
                addJumpBox(pScene, pX, pY, pWidth, pHeight, pProperties);
            }
            else if(pType.equals(LEVEL_TYPE_BLOCK))
            {
                addBlock(pScene, pX, pY, pWidth, pHeight, pProperties);
            }
            else if(pType.equals(LEVEL_TYPE_LASERBASE))
            {
                addLaserBase(pScene, pX, pY, pWidth, pHeight, pProperties);
            }
            else if(pType.equals(LEVEL_TYPE_MOVEBLOCK))
            {
                addMoveBlock(pScene, pX, pY, pWidth, pHeight, pProperties);
            }
            else if(pType.equals(LEVEL_TYPE_FINGER))
            {
            	addFinger(pScene, pX, pY, pWidth, pHeight, pProperties);
            }
            // The type is written into the map here, after the builder has run, so builders such
            // as addBox can add their own keys to the same map first.
            if (body != null)
            {
                userData.put("type", pType);
                body.setUserData(userData);
            }
        }
    }

    // Converts a top-left map position into a centred position with the y axis flipped (screen height 480)
    private static void TransferPosition(Entity entity)
    {
        // With a camera height of 480, an entity at (100, 40) sized 32x32 moves to (116, 424).
        // Sprite builders pass pY minus the texture height, so the map y acts as the bottom edge,
        // and the centre lands at CAMERA_HEIGHT - pY + h/2.
        entity.setPosition(entity.getX() + entity.getWidth()*0.5f, ResourcesManager.CAMERA_HEIGHT - entity.getY() - entity.getHeight()*0.5f);
    }
    
    private static void addWall(GameScene pScene, int pX, int pY,
            int pWidth, int pHeight, HashMap<String, String> properties)
    {
        // Wall with the map rectangle's own size; it gets no texture.
        final Rectangle wall = new Rectangle(
                pX,
                pY,
                pWidth, pHeight, ResourcesManager.getInstance().vbom);
        TransferPosition(wall);
        // Hidden but still solid, because the static body is built from its size and position.
        wall.setVisible(false);
        body = PhysicsFactory.createBoxBody(pScene.mPhysicsWorld,
                wall, BodyType.StaticBody, GameScene.STATIC_FIXTURE_DEF);
        
        pScene.getFirstChild().attachChild(wall);
        
		// Any value of "light" makes this wall cut off laser beams that overlap it.
		if(properties.containsKey("light"))
		{
			wall.registerUpdateHandler(new IUpdateHandler()
	        {
				@Override
				public void reset() {					
				}
				
				@Override
				public void onUpdate(float pSecondsElapsed)
				{
					if(pScene.mLights.size() > 0)
					{
						for(Sprite plight : pScene.mLights)
						{
							if(plight.collidesWith(wall))
							{
								// Beams are anchored at their bottom, so this scale makes a beam
								// end at the wall's lower edge. For example, a beam at y 100 and
								// 200 tall, under a wall centred at 250 and 20 tall, gives
								// (250-100-10)/200 = 0.7, a 140 px beam ending at 240.
								plight.setScaleY((wall.getY()-plight.getY()-wall.getHeight()/2)/plight.getHeight());
							}
						}
					}
				}
			});
		}		
    }

    private static void addPath(GameScene pScene, String name, int pX, int pY,
            int pWidth, int pHeight, HashMap<String, String> properties)
    {
        // Stores the rectangle's centre in the same flipped coordinates that TransferPosition
        // produces, so path points line up with sprite positions.
        pScene.mPaths.put(
                name,
                new Vector2(pX+pWidth*0.5f, ResourcesManager.CAMERA_HEIGHT-pY-pHeight*0.5f));
    }
    
    private static void addPlayer(GameScene pScene, int pX, int pY,
            int pWidth, int pHeight, HashMap<String, String> properties)
    {
        // Star thresholds are optional, and each one is parsed as an int. A non-numeric value
        // throws NumberFormatException and stops the level build.
        if (properties.containsKey("star3"))
        {
            pScene.Star3 = Integer.parseInt(properties.get("star3"));
        }
        if (properties.containsKey("star2"))
        {
            pScene.Star2 = Integer.parseInt(properties.get("star2"));
        }
        if (properties.containsKey("starover"))
        {
            pScene.Starover = Integer.parseInt(properties.get("starover"));
        }
        
        pScene.mPlayer = new PlayerSprite(
                pX,
                pY - ResourcesManager.getInstance().mPlayerRegion.getHeight(),
                ResourcesManager.getInstance().mPlayerRegion, ResourcesManager
                        .getInstance().vbom);
        
        TransferPosition(pScene.mPlayer);
        // The body is kept on the scene rather than in the static body field, so addEntity does
        // not tag it. Tagging happens at the end of this method instead.
        pScene.mPlayerBody = PhysicsFactory.createBoxBody(pScene.mPhysicsWorld,
                pScene.mPlayer, BodyType.DynamicBody,
                GameScene.PLAYER_FIXTURE_DEF);
        
        pScene.getLastChild().attachChild(pScene.mPlayer);
        // The connector copies the body's position to the sprite but not its rotation, so the
        // player sprite stays upright while the body turns.
        pScene.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(
                pScene.mPlayer, pScene.mPlayerBody, true, false));
        pScene.mPlayer.registerUpdateHandler(pScene.mPlayerUpdateHandler);
        
        // The same map goes on both the sprite and the body, so the "player" type written just
        // below is visible through either one.
        pScene.mPlayer.setUserData(userData);
        userData.put("type", LEVEL_TYPE_PLAYER.toString());
        pScene.mPlayerBody.setUserData(userData);
    }

    private static void addEnemy(GameScene pScene, int pX, int pY, int pWidth,
        int pHeight, HashMap<String, String> properties)
    {
        final EnemySprite obj = new EnemySprite(
                pX,
                pY - ResourcesManager.getInstance().mEnemyRegion.getHeight(),
                ResourcesManager.getInstance().mEnemyRegion, ResourcesManager
                        .getInstance().vbom);
        
        TransferPosition(obj);
        // Lifts the enemy 2 px above the converted position.
        obj.setPosition(obj.getX(), obj.getY()+2);
        pScene.getFirstChild().attachChild(obj);
        
        // Goes into the static body field, so addEntity tags it "enemy".
        body = PhysicsFactory.createBoxBody(pScene.mPhysicsWorld, obj,
                        BodyType.DynamicBody, GameScene.ENEMY_FIXTURE_DEF);
        pScene.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(obj, body,
                true, false));
        pScene.mEnemys.add(obj);
        // Each enemy adds one to the scene's goal count.
        pScene.mGoalNum++;
        
        // Z index 9 sorts the enemy above lower-indexed siblings in the same layer, such as wheels
        // at 1.
        obj.setZIndex(9);
        pScene.getFirstChild().sortChildren();
    }
    
    private static void addWheel(GameScene pScene, int pX, int pY, int pWidth,
            int pHeight, HashMap<String, String> properties)
    {
        Vector2 firstPoint = null;
        // Anchor body made from a default BodyDef and moved to the wheel's starting position when
        // a path is given.
        Body mAnchorBody = pScene.mPhysicsWorld.createBody(new BodyDef());
        // The wheel sprite itself gets no physics body, so body stays null and addEntity adds no
        // tag.
        object = new LinkedSprite(
                pX, pY - ResourcesManager.getInstance().mWheelRegion.getHeight(),
                ResourcesManager.getInstance().mWheelRegion, ResourcesManager
                        .getInstance().vbom);
        
        TransferPosition(object);
        
        object.setScale(0.9f);
        
        pScene.getFirstChild().attachChild(object);
        object.setZIndex(1);
        pScene.getFirstChild().sortChildren();
        // Invisible 66x66 square that follows the same motion as the wheel; this square, not the
        // sprite, is what goes into mWheels.
        LinkedRectangle pRectangle = new LinkedRectangle(object.getX(),
                object.getY(), 66f, 66f,
                ResourcesManager.getInstance().vbom);
        pRectangle.setVisible(false);
        pRectangle.setScale(0.9f);
        pScene.getFirstChild().attachChild(pRectangle);   
        
        object.clearEntityModifiers();
        // One full turn every 2 seconds, repeated forever.
        object.registerEntityModifier(new LoopEntityModifier(
                new RotationModifier(2, 0, 360)));
        
        pScene.mWheels.add(pRectangle);
        
        // Loop time in seconds, used when the "path" property has no "duration".
        int duration = 20;
        if (properties.containsKey("path"))
        {
            pathList = properties.get("path");
            // "path" is a comma-separated list of names. Each name must match a key in the path
            // map exactly, spaces included, because a missing name yields a null vector and
            // vector.x then throws. The sprite's own position is not a path point, so the loop
            // starts at the first named point.
            paths = pathList.split(",");
            path = new PathModifier.Path(
                    paths.length);
            
            for(String pathName : paths)
            {
                vector = pScene.mPaths.get(pathName);
                if(firstPoint == null)
                {
                    // Pixel position divided by the pixel-to-metre ratio, giving the wheel's start
                    // in Box2D metres. This only happens for the first name, because firstPoint is
                    // non-null afterwards.
                    Vector2 tvector = Vector2Pool.obtain(object.getX()/PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT, object.getY()/PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT);
                    mAnchorBody.setTransform(tvector, 0);
                    firstPoint = tvector;
                }
                path = path.to(vector.x, vector.y);
            }
            if(properties.containsKey("duration"))
            {
                duration = Integer.parseInt(properties.get("duration"));
            }
            // The sprite and the square get separate modifiers with the same path, duration and
            // easing, so they move in step. Each modifier needs its own instance.
            object.registerEntityModifier(new LoopEntityModifier(
                    new PathModifier(duration, path, null, null, EaseSineInOut.getInstance())));
            pRectangle.registerEntityModifier(new LoopEntityModifier(
                    new PathModifier(duration, path, null, null, EaseSineInOut.getInstance())));
        }
    }
    
    private static void addBox(GameScene pScene, int pX, int pY, int pWidth,
        int height, HashMap<String, String> properties)
    {
        BodyType pBodyType = BodyType.DynamicBody;
        // The mere presence of "static", whatever its value, makes the box immovable.
        if (properties.containsKey("static"))
        {
            pBodyType = BodyType.StaticBody;
        }
        object = new LinkedSprite(
                pX,
                pY - ResourcesManager.getInstance().mBoxRegion.getHeight(),
                ResourcesManager.getInstance().mBoxRegion, ResourcesManager
                        .getInstance().vbom);
        
        TransferPosition(object);
        body = PhysicsFactory.createBoxBody(pScene.mPhysicsWorld,
                object, pBodyType, GameScene.STATIC_FIXTURE_DEF);
        
        pScene.getFirstChild().attachChild(object);
        // Position and rotation are both copied from the body, so the box visibly tumbles.
        pScene.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(
                object, body, true, true));
        // The body's user data records the sprite's hash code, and the same sprite is added to
        // mBoxes, so the two can be paired by that value.
        userData.put("box", String.valueOf(object.hashCode()));
        pScene.mBoxes.add(object);
    }

    private static void addJumpBox(GameScene pScene, int pX, int pY, int pWidth,
            int height, HashMap<String, String> properties)
    {
        // Plain Sprite, so it does not go through the shared object field.
        Sprite objectSprite = new Sprite(
                pX,
                pY - ResourcesManager.getInstance().mBoxRegion1.getHeight(),
                ResourcesManager.getInstance().mBoxRegion1, ResourcesManager
                        .getInstance().vbom);
        
        TransferPosition(objectSprite);
        body = PhysicsFactory.createBoxBody(pScene.mPhysicsWorld,
                objectSprite, BodyType.DynamicBody, GameScene.STATIC_FIXTURE_DEF);
        
        pScene.getFirstChild().attachChild(objectSprite);
        pScene.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(
                objectSprite, body, true, true));
        
        // Defaults: the interval is in milliseconds, and the force is in pixel units before
        // conversion.
        int duration = 500;
        int force = 50;
        
        if (properties.containsKey("duration"))
        {
            duration = Integer.parseInt(properties.get("duration"));
        }
        if (properties.containsKey("force"))
        {
            force = Integer.parseInt(properties.get("force"));
        }
        // Converts to metres. For example, force 64 at a ratio of 32 gives an upward impulse of 2,
        // because y points up after the flip.
        final float xforce = force/PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT;
        final float xduration = duration;
        // With no "tag", or a tag other than 0 to 3, no handler is registered and the jump box is
        // just a loose dynamic box.
        if (properties.containsKey("tag"))
        {
            if (properties.get("tag").equals("0"))
            {
                // Starts the interval from build time, so the first push comes one full interval
                // after the level loads.
                mTime0 = System.currentTimeMillis();
                objectSprite.registerUpdateHandler(new IUpdateHandler()
                {
                    @Override
                    public void onUpdate(float pSecondsElapsed)
                    {
                        // The interval uses wall-clock time, not pSecondsElapsed. If updates stop
                        // for a while, the first update afterwards fires at once instead of
                        // waiting a full interval.
                        if (System.currentTimeMillis() - mTime0 > xduration)
                        {
                            // Sound plays only when the interval differs from 500. Boxes left at
                            // the default, or explicitly set to 500, push silently.
                            if(xduration != 500)
								SFXManager.playsBox1(1f, 0.8f);
                            mTime0 = System.currentTimeMillis();
                            // The connector is looked up on every push instead of being captured.
                            // Once it has been unregistered, the lookup returns null and the box
                            // stops being pushed.
                            PhysicsConnector facePhysicsConnector = pScene.mPhysicsWorld.getPhysicsConnectorManager()
                                    .findPhysicsConnectorByShape(objectSprite);
                            if (facePhysicsConnector != null)
                            {
                                final Vector2 tvector0 = Vector2Pool.obtain(0, xforce);
                                facePhysicsConnector.getBody().applyLinearImpulse(tvector0,
                                        facePhysicsConnector.getBody().getWorldCenter(), true);
                                // Recycled after use; the impulse is applied immediately and
                                // nothing keeps the vector.
                                Vector2Pool.recycle(tvector0);
                            }
                        }
                    }

                    @Override
                    public void reset()
                    {
                    }
                });
            }
            else if(properties.get("tag").equals("1"))
            {
                // Same behaviour as tag 0, but timed by mTime1.
                mTime1 = System.currentTimeMillis();
                objectSprite.registerUpdateHandler(new IUpdateHandler()
                {
                    @Override
                    public void onUpdate(float pSecondsElapsed)
                    {
                        if (System.currentTimeMillis() - mTime1 > xduration)
                        {
                            if(xduration != 500)
                                SFXManager.playsBox1(1f, 0.8f);
                            mTime1 = System.currentTimeMillis();
                            PhysicsConnector facePhysicsConnector = pScene.mPhysicsWorld.getPhysicsConnectorManager()
                                    .findPhysicsConnectorByShape(objectSprite);
                            if (facePhysicsConnector != null)
                            {
                                final Vector2 tvector0 = Vector2Pool.obtain(0, xforce);
                                facePhysicsConnector.getBody().applyLinearImpulse(tvector0,
                                        facePhysicsConnector.getBody().getWorldCenter(), true);
                                Vector2Pool.recycle(tvector0);
                            }
                        }
                    }

                    @Override
                    public void reset()
                    {
                    }
                });
            }
            else if(properties.get("tag").equals("2"))
            {
                // Same behaviour as tag 0, but timed by mTime2.
                mTime2 = System.currentTimeMillis();
                objectSprite.registerUpdateHandler(new IUpdateHandler()
                {
                    @Override
                    public void onUpdate(float pSecondsElapsed)
                    {
                        if (System.currentTimeMillis() - mTime2 > xduration)
                        {
                            if(xduration != 500)
                                SFXManager.playsBox1(1f, 0.8f);
                            mTime2 = System.currentTimeMillis();
                            PhysicsConnector facePhysicsConnector = pScene.mPhysicsWorld.getPhysicsConnectorManager()
                                    .findPhysicsConnectorByShape(objectSprite);
                            if (facePhysicsConnector != null)
                            {
                                final Vector2 tvector0 = Vector2Pool.obtain(0, xforce);
                                facePhysicsConnector.getBody().applyLinearImpulse(tvector0,
                                        facePhysicsConnector.getBody().getWorldCenter(), true);
                                Vector2Pool.recycle(tvector0);
                            }
                        }
                    }

                    @Override
                    public void reset()
                    {
                    }
                });
            }
            else if(properties.get("tag").equals("3"))
            {
                // Same behaviour as tag 0, but timed by mTime3.
                mTime3 = System.currentTimeMillis();
                objectSprite.registerUpdateHandler(new IUpdateHandler()
                {
                    @Override
                    public void onUpdate(float pSecondsElapsed)
                    {
                        if (System.currentTimeMillis() - mTime3 > xduration)
                        {
                            if(xduration != 500)
                                SFXManager.playsBox1(1f, 0.8f);
                            mTime3 = System.currentTimeMillis();
                            PhysicsConnector facePhysicsConnector = pScene.mPhysicsWorld.getPhysicsConnectorManager()
                                    .findPhysicsConnectorByShape(objectSprite);
                            if (facePhysicsConnector != null)
                            {
                                final Vector2 tvector0 = Vector2Pool.obtain(0, xforce);
                                facePhysicsConnector.getBody().applyLinearImpulse(tvector0,
                                        facePhysicsConnector.getBody().getWorldCenter(), true);
                                Vector2Pool.recycle(tvector0);
                            }
                        }
                    }

                    @Override
                    public void reset()
                    {
                    }
                });
            }
        }
    }

    private static void addBlock(GameScene pScene, int pX, int pY, int pWidth,
            int height, HashMap<String, String> properties)
    {        
        object = new LinkedSprite(
                pX,
                pY - ResourcesManager.getInstance().mBlockRegion.getHeight(),
                ResourcesManager.getInstance().mBlockRegion, ResourcesManager
                        .getInstance().vbom);
        
        TransferPosition(object);
        // Dynamic block using its own fixture definition, tagged "block" by addEntity.
        body = PhysicsFactory.createBoxBody(pScene.mPhysicsWorld,
                object, BodyType.DynamicBody, GameScene.BLOCK_FIXTURE_DEF);
        
        pScene.getFirstChild().attachChild(object);
        pScene.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(
                object, body, true, true));
    }

    private static void addLaserBase(GameScene pScene, int pX, int pY,
            int pWidth, int height, HashMap<String, String> properties)
    {       
        object = new LinkedSprite(
                pX,
                pY - ResourcesManager.getInstance().mLaserBaseRegion.getHeight(),
                ResourcesManager.getInstance().mLaserBaseRegion, ResourcesManager
                        .getInstance().vbom);
        
        TransferPosition(object);
        body = PhysicsFactory.createBoxBody(pScene.mPhysicsWorld,
                object, BodyType.StaticBody, GameScene.STATIC_FIXTURE_DEF);
        
        // Attached to the scene's last child, unlike the beam, which goes on the first child.
        pScene.getLastChild().attachChild(object);
        pScene.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(
                object, body, true, true));
        
        // Beam placed at the base's centre. Y anchor and scale centre 0 make it grow upward from
        // there, so scaling Y shortens it from the top end only.
        Sprite mLight = new Sprite(object.getX(), object.getY(),
                ResourcesManager.getInstance().mLaserRegion,
                ResourcesManager.getInstance().vbom);
        mLight.setAnchorCenterY(0);
        mLight.setScaleCenterY(0);
        pScene.getFirstChild().attachChild(mLight);
        // Registered so that walls and move blocks with a "light" property can clip it.
        pScene.mLights.add(mLight);
    }
    
    private static void addMoveBlock(GameScene pScene, int pX, int pY,
            int pWidth, int height, HashMap<String, String> properties)
    {
        // Stays true when there is no path. In that case no joint is made and the block keeps
        // whatever body the shape library created.
        boolean isConnectedBody = true;
        Vector2 firstPoint = null;
        MouseJointDef mouseJointDef = new MouseJointDef();
        Body mAnchorBody = pScene.mPhysicsWorld.createBody(new BodyDef());
        object = new LinkedSprite(
                pX,
                pY - ResourcesManager.getInstance().mMoveBlockRegion.getHeight(),
                ResourcesManager.getInstance().mMoveBlockRegion, ResourcesManager
                        .getInstance().vbom);
        
        TransferPosition(object);
        
        // Shape and body type come from the "moveblock" entry in the scene's shape library, not
        // from PhysicsFactory.
        body = pScene.physicsEditorShapeLibrary.createBody("moveblock", object, pScene.mPhysicsWorld);
        pScene.getFirstChild().attachChild(object);
        
        int duration = 20;
        if (properties.containsKey("path"))
        {
            pathList = properties.get("path");
            paths = pathList.split(",");
            path = new PathModifier.Path(
                    paths.length);
            
            for(String pathName : paths)
            {
                vector = pScene.mPaths.get(pathName);
                if(firstPoint == null)
                {
                    Vector2 tvector = Vector2Pool.obtain(object.getX()/PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT, object.getY()/PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT);
                    mAnchorBody.setTransform(tvector, 0);
                    firstPoint = tvector;
                }
                // Same list format and exact-name rule as the wheel path.
                path = path.to(vector.x, vector.y);
            }
            if(properties.containsKey("duration"))
            {
                duration = Integer.parseInt(properties.get("duration"));
            }
            object.registerEntityModifier(new LoopEntityModifier(
                    new PathModifier(duration, path, null, null, EaseSineInOut.getInstance())));
            // Only the sprite gets the path modifier; the body is handled by the mouse joint
            // below.
            isConnectedBody = false;
        }
        
        if (!isConnectedBody)
        {
            // Joint from the anchor body to the block. Its target starts at the block's own
            // position in metres, and maxForce equal to the mass limits its pull to about one
            // metre per second squared of acceleration.
            object.setBody(body);
            mouseJointDef.bodyA = (mAnchorBody);
            mouseJointDef.bodyB = (body);
            mouseJointDef.dampingRatio = (0.95f);
            mouseJointDef.frequencyHz = (60);
            mouseJointDef.maxForce = (1.0f * body.getMass());
            mouseJointDef.collideConnected = (true);
            mouseJointDef.target.set(firstPoint);
            // Vector2.set copies the components, so the pooled vector can go back to the pool once
            // the target holds them.
            Vector2Pool.recycle(firstPoint);

            object.setJoint((MouseJoint) pScene.mPhysicsWorld
                    .createJoint(mouseJointDef));
        }
        pScene.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(
                object, body, true, true));
        
		if(properties.containsKey("light"))
		{
			// Captured because the static object field is overwritten by the next builder, while
			// this handler must keep pointing at this block.
			final LinkedSprite moveBlock = object;
			object.registerUpdateHandler(new IUpdateHandler()
	        {
				@Override
				public void reset() {					
				}
				
				@Override
				public void onUpdate(float pSecondsElapsed)
				{
					if(pScene.mLights.size() > 0)
					{
						for(Sprite plight : pScene.mLights)
						{
							if(plight.collidesWith(moveBlock))
							{
								// Same clipping rule as for walls: the beam ends at the block's
								// lower edge.
								plight.setScaleY((moveBlock.getY()-plight.getY()-moveBlock.getHeight()/2)/plight.getHeight());
							}
							else
							{
								// Beams not overlapping this block are set back to full length.
								plight.setScaleY(1);
							}
						}
					}
				}
			});
		}
    }
    
    private static void addFinger(GameScene pScene, int pX, int pY, int pWidth, int pHeight, HashMap<String, String> pProperties)
    {
    	// Marker sprite with no body; it is drawn on the scene's last child.
    	Sprite finger = new Sprite(pX, pY - ResourcesManager.getInstance().mFingerRegion.getHeight(), ResourcesManager.getInstance().mFingerRegion, ResourcesManager.getInstance().vbom);
    	TransferPosition(finger);
    	pScene.getLastChild().attachChild(finger);
    	
    	finger.clearEntityModifiers();
    	// Slides 150 px to the right over 2 seconds with ease-out, then jumps back and repeats.
    	finger.registerEntityModifier(new LoopEntityModifier(
    			new MoveModifier(2, finger.getX(), finger.getY(), finger.getX() + 150, finger.getY(), EaseCircularOut.getInstance())));
    }
}
