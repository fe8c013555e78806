/*
 * Builds and updates a heads-up row showing lives, remaining time, goal score and current score.
 * The constructor only stores the starting numbers. createEntity then creates a value text and a
 * caption for each column, spacing the columns by the width of digit strings in the HUD font at
 * 0.7 scale and placing each caption one scaled line below its value. Each numeric setter stores
 * the new value and rewrites its text. isPassLevel compares the stored goal with the current
 * score.
 */
package com.nordelio.games.entity;

import com.nordelio.games.common.activity.F2FGameActivity;
import com.nordelio.games.common.base.BaseFont;
import com.nordelio.games.common.res.CommonResource;
import com.nordelio.games.scene.GameScene;

import org.anddev.andengine.entity.text.ChangeableText;

public class ScoresEntity{
	
	private float _pX;
	private float _pY;
	//game mission
	private ChangeableText _GoalScoreText;
	private ChangeableText _LifeText;
	//time text
	private ChangeableText _timeText;
	private int _time = 0;
	//score
	private ChangeableText _currentScoreText;
	private int _currentScore = 0;
	private int _GoalScore = 0;
	
	//current scene
	private GameScene _scene;
	
	private int _lifeNum;
	
	public ScoresEntity(GameScene pScene,int pTime, int pGoalScore, int pLifeNum){
		_scene = pScene;
		_time = pTime;
		_GoalScore = pGoalScore;
		_lifeNum = pLifeNum;
	}
	
	/**
	 * The setters below use the text fields, so this must run before any of them. The labels are
	 * attached to the scene's top layer here; the numbers are handed out by their getters.
	 */
	public void createEntity(float pX, float pY, F2FGameActivity pContext){
		BaseFont bf = pContext.commonResource.getBaseFontByKey(CommonResource.FONT.HUD_CONTEXT.mKey);
		pContext.getResources();
		// The whole row is drawn at 70% size, and every layout offset is scaled by the same factor
		// so the columns keep their spacing.
		float rate = 0.7f;
		
		//create life entity
		_LifeText = new ChangeableText(pX, pY,
				bf,
				String.valueOf(_lifeNum),
				2);
		_LifeText.setScale(rate);
		// Captions go one scaled line below the values. With a line height of 40 and pY of 10,
		// they sit at 10 + 28 = 38.
		float textTimePY = pY + bf.getLineHeight()*rate;
		ChangeableText _lifeTxt = new ChangeableText(pX, textTimePY,
				bf,
				"life");
		_lifeTxt.setScale(rate);
		_scene.getTopLayer().addEntity(_lifeTxt);
		
		//create time entity
		float timeTextPX = pX + bf.getStringWidth("0000")*rate;
		_timeText = new ChangeableText(timeTextPX, pY,
				bf,
				String.valueOf(_time),
				6);
		_timeText.setScale(rate);
		
		ChangeableText _timeTxt = new ChangeableText(timeTextPX, textTimePY,
				bf,
				"time");
		_timeTxt.setScale(rate);
		_scene.getTopLayer().addEntity(_timeTxt);
		
		//create game mission evtity
		float goalTextPX = timeTextPX + bf.getStringWidth("000000")*rate;
		_GoalScoreText = new ChangeableText(goalTextPX, pY,
				bf,
				String.valueOf(_GoalScore),
				7);
		_GoalScoreText.setScale(rate);
		
		float goalScoreTxtPX = goalTextPX;
		ChangeableText _goalTxt = new ChangeableText(goalScoreTxtPX, textTimePY,
				bf,
				"goals");
		_goalTxt.setScale(rate);
		_scene.getTopLayer().addEntity(_goalTxt);
		
		//create score entity
		float scoreTextPX = goalTextPX + bf.getStringWidth("0000000")*rate;
		_currentScoreText = new ChangeableText(scoreTextPX, pY,
				bf,
				String.valueOf(_currentScore),
				7);
		_currentScoreText.setScale(rate);
		
		float scoreTxtPX = scoreTextPX;
		ChangeableText _scoreTxt = new ChangeableText(scoreTxtPX, textTimePY,
				bf,
				"score");
		_scoreTxt.setScale(rate);
		_scene.getTopLayer().addEntity(_scoreTxt);
		
		
	}

	
	
	public float get_pX() {
		return _pX;
	}

	public void set_pX(float pX) {
		this._pX = pX;
	}

	public float get_pY() {
		return _pY;
	}

	public void set_pY(float pY) {
		this._pY = pY;
	}

	public ChangeableText get_timeText() {
		return _timeText;
	}

	public void set_timeText(ChangeableText pTimeText) {
		this._timeText = pTimeText;
	}

	public int get_time() {
		return _time;
	}

	public void set_time(int pTime) {
		this._time = pTime;
		// This setter redraws the text at once, so it fails with a null _timeText if createEntity
		// has not run yet. The same holds for the other numeric setters.
		_timeText.setText(String.valueOf(_time), true);
	}

	public ChangeableText get_currentScoreText() {
		return _currentScoreText;
	}

	public void set_currentScoreText(ChangeableText pCurrentScoreText) {
		this._currentScoreText = pCurrentScoreText;
	}

	public int get_currentScore() {
		return _currentScore;
	}

	public void set_currentScore(int pCurrentScore) {
		this._currentScore = pCurrentScore;
		_currentScoreText.setText(String.valueOf(_currentScore), true);
	}

	public ChangeableText get_GoalScoreText() {
		return _GoalScoreText;
	}

	public void set_GoalScoreText(ChangeableText pGoalScoreText) {
		this._GoalScoreText = pGoalScoreText;
	}

	public int get_GoalScore() {
		return _GoalScore;
	}

	public void set_GoalScore(int pGoalScore) {
		this._GoalScore = pGoalScore;
		_GoalScoreText.setText(String.valueOf(_GoalScore), true);
	}
	
	public boolean isPassLevel(){
		boolean retValue = false;
		// Reaching the goal exactly counts as a pass. A goal of 500 with a score of 500 passes,
		// and a goal of 0 passes from the start.
		if(_GoalScore <= _currentScore){
			retValue = true;
		}
		return retValue;
	}


	public GameScene get_scene() {
		return _scene;
	}

	public void set_scene(GameScene pScene) {
		this._scene = pScene;
	}

	public ChangeableText get_LifeText() {
		return _LifeText;
	}

	public void set_LifeText(ChangeableText pLifeText) {
		this._LifeText = pLifeText;
	}

	public int get_lifeNum() {
		return _lifeNum;
	}

	public void set_lifeNum(int pLifeNum) {
		this._lifeNum = pLifeNum;
		_LifeText.setText(String.valueOf(_lifeNum), true);
	}
	
}
