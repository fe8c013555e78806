/*
 * Builds a half-width info panel with a title, wrapped text and a close tip, and slides it in from
 * the right edge and back out. Every shape goes through addShape, which records its X inside the
 * panel, so all shapes move together as one panel X plus each offset. A tap while shown starts the
 * slide out, and when the panel's slide ends the scene closes itself with back().
 */
package com.nordelio.games.common.scene;

import com.f2fgames.games.cakepig.R;
import com.nordelio.games.common.CommonConst;
import com.nordelio.games.common.Utils;
import com.nordelio.games.common.activity.F2FGameActivity;
import com.nordelio.games.common.base.BaseStrokeFont;
import com.nordelio.games.common.res.CommonResource;

import java.util.ArrayList;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.scene.CameraScene;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.shape.IShape;
import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.entity.shape.modifier.IShapeModifier;
import org.anddev.andengine.entity.shape.modifier.MoveModifier;
import org.anddev.andengine.entity.text.Text;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.util.modifier.IModifier;

/**
 * <p>Title: 关于</p>
 * <p>Description: 从右边滑入的半屏面板. 点击任何地方滑出, 然后从父场景上移除.</p>
 */
public class AboutScene extends CameraScene {

	private static final float MOVE_TIME = 0.5f;

	private final float mPanelWidth = CommonConst.CAMERA_WIDTH * 0.5f;

	/** 面板上的东西和它们在面板里的X */
	private final ArrayList<Shape> mShapes = new ArrayList<Shape>();
	/**
	 * Parallel to mShapes: index i holds the X shape i had when added, its offset from the panel's
	 * left edge; index 0 is the panel with offset 0.
	 */
	private final ArrayList<Float> mOffsets = new ArrayList<Float>();

	/**
	 * Lets the touch listener start only one slide out for repeated taps.
	 */
	private boolean mIsOn = false;

	public AboutScene(Camera pCamera, F2FGameActivity pContext) {
		super(1, pCamera);
		setBackgroundEnabled(false);

		Rectangle panel = new Rectangle(0, 0, mPanelWidth, CommonConst.CAMERA_HEIGHT);
		panel.setColor(0.15f, 0.2f, 0.45f, 0.9f);
		addShape(panel);

		BaseStrokeFont titleFont = pContext.commonResource.getStrokeFontByKey(CommonResource.STROKEFONT.DIALOG_TITLE.mKey);
		BaseStrokeFont contentFont = pContext.commonResource.getStrokeFontByKey(CommonResource.STROKEFONT.DIALOG_CONTENT.mKey);
		BaseStrokeFont tipFont = pContext.commonResource.getStrokeFontByKey(CommonResource.STROKEFONT.DIALOG_TIP.mKey);
		final float margin = 20 * CommonConst.RALE_SAMALL_VALUE;

		Text title = new Text(0, margin, titleFont, pContext.getString(R.string.about_title));
		title.setPosition((mPanelWidth - title.getWidth()) / 2, margin);
		addShape(title);

		String content = Utils.getAutoLine(contentFont, pContext.getString(R.string.about_content), (int) (mPanelWidth - 2 * margin), false, 0);
		addShape(new Text(margin, title.getY() + title.getHeight() + margin, contentFont, content));

		Text tip = new Text(0, 0, tipFont, pContext.getString(R.string.tip_tap_close));
		tip.setPosition((mPanelWidth - tip.getWidth()) / 2, CommonConst.CAMERA_HEIGHT - tip.getHeight() - margin);
		addShape(tip);

		setOnSceneTouchListener(new IOnSceneTouchListener() {
			@Override
			public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
				// Returning true for every touch keeps touches from reaching the scene below.
				if (mIsOn && pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
					showAboutSceneMoveAnimation(false);
				}
				return true;
			}
		});
	}

	private void addShape(Shape pShape) {
		mShapes.add(pShape);
		mOffsets.add(pShape.getX());
		getTopLayer().addEntity(pShape);
	}

	/** isOn: 从右边滑入; 否则滑出, 结束后关闭 */
	public void showAboutSceneMoveAnimation(final boolean isOn) {
		mIsOn = isOn;
		// Sliding out starts from the panel's current X, so a tap during the slide in reverses
		// from where it is. Example: with a camera width of 800 the panel slides in from 800 to
		// 400, and a shape with offset 150 goes from 950 to 550.
		final float panelX = isOn ? CommonConst.CAMERA_WIDTH : mShapes.get(0).getX();
		final float targetX = isOn ? CommonConst.CAMERA_WIDTH - mPanelWidth : CommonConst.CAMERA_WIDTH;
		for (int i = 0; i < mShapes.size(); i++) {
			Shape shape = mShapes.get(i);
			float offset = mOffsets.get(i);
			shape.clearShapeModifiers();
			shape.setPosition(panelX + offset, shape.getY());
			// Only the panel's slide out (index 0) gets the finish listener, so back() runs once.
			shape.addShapeModifier(new MoveModifier(MOVE_TIME, panelX + offset, targetX + offset, shape.getY(), shape.getY(),
					i > 0 || isOn ? null : new IShapeModifier.IShapeModifierListener() {
						@Override
						public void onModifierFinished(IModifier<IShape> pModifier, IShape pItem) {
							back();
						}
					}));
		}
	}
}
