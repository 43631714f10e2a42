/*
 * A Box2D contact listener that reacts when a player body begins touching a box body. Each body's
 * user data is a string map whose "type" entry says what it is. When a player touches a box, the
 * box is located in GameScene's mBoxes list by matching hash codes. The matching index gets a
 * sound and a killBox call. Only beginContact does any work.
 */
package com.melsarix.scene;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.jumpingboxaer.activity.GameActivity;
import com.melsarix.manager.SFXManager;

import java.util.HashMap;

public class WorldContact implements ContactListener{

	protected final GameActivity mParent;
	protected final GameScene mGame;

	public WorldContact(final GameActivity pParent,final GameScene game) {
		mParent = pParent;
		mGame = game;
	}

	/**
	 * Returns true only when both second-pair values are non-null and equal the first pair in
	 * either order, and the contact is currently touching. For example, ("player","box") against
	 * ("box","player") matches through the swapped clause.
	 */
	public boolean isTouching(Contact pContact, String pFPA, String pFPB,String pSPA, String pSPB) {
		boolean touching = false;

		if ((pSPA != null) && (pSPB != null)) {
			// check normal contact conditions
			if (((pSPB.equals(pFPA) && pSPA.equals(pFPB)) || (pSPA.equals(pFPA) && pSPB.equals(pFPB)))
					&& pContact.isTouching()) {
				touching = true;
			}
		}
		return touching;
	}

	/**
	 * pA is checked first, so its value wins when both maps hold the key. The result is null when
	 * neither map has the key.
	 */
	public String findUserData(HashMap<String, String> pA, HashMap<String, String> pB, String pKey) {
		String userDataValue = null;

		if (pA.containsKey(pKey)) {
			userDataValue = pA.get(pKey);
		} else if (pB.containsKey(pKey)) {
			userDataValue = pB.get(pKey);}
		return userDataValue;
	}

	/**
	 * Overwritten on every player–box contact; it holds the index of the last box that was found.
	 */
	private int touchedID;
	@Override
	public void beginContact(Contact contact) {
		HashMap<String, String> mapA = (HashMap<String, String>) contact.getFixtureA().getBody().getUserData();
		HashMap<String, String> mapB = (HashMap<String, String>) contact.getFixtureB().getBody().getUserData();
		// Box2D may report the pair in either order, so the box is whichever body has type "box".
		final Body boxBody= "box".equals(mapA.get("type")) ? contact.getFixtureA().getBody() : contact.getFixtureB().getBody();
		// The pair matches when one body has type "player" and the other type "box".
		if (isTouching(contact, "player", "box", mapA.get("type"), mapB.get("type"))) {
			touchedID = getTouchedBoxID(boxBody);
			// killBox runs only when the box was found in mBoxes; −1 means it was not.
			if((boxBody.getUserData()!=null)&&(touchedID!=-1)){
				SFXManager.playsBox(1.0f, 1.0f);
				mGame.killBox(touchedID);
			}
		}
	}

	@Override
    public void endContact(Contact contact) {
       
    }

    @Override
    public void preSolve(Contact contact, Manifold oldManifold) {
    }

    @Override
    public void postSolve(Contact contact, ContactImpulse impulse) {
    }

    /**
     * Finds the first index whose box hashCode, written in decimal, appears inside the body's user
     * data text. For example, a box with hashCode 1234 matches user data whose string form
     * contains "1234". The result is −1 for null user data or when nothing matches.
     */
    private int getTouchedBoxID (Body pBody)
    {
        int returnValue = -1;
        if( pBody.getUserData() != null )
        {
    	  for ( int pos = 0 ;pos < mGame.mBoxes.size() ; pos ++ ){
		        if (pBody.getUserData().toString().contains(String.valueOf(mGame.mBoxes.get(pos).hashCode())))
		        {
		            returnValue = pos;
		            break;
		        }
    	  }
        }
      return returnValue;
    }
}
