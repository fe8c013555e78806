/*
 * Keeps the count for one tool slot, made of a sprite and an "xN" label. The number goes down with
 * useTools, up with addTools, and back to the starting count, kept in _tagetNum, with restEntity.
 * createTools must run before the others, because it builds the sprite and label and records the
 * sprite's original color. Each change of count calls setSpriteVisable, which dims the sprite at
 * zero and restores the recorded color otherwise. createTools does not add the sprite or the label
 * to the scene.
 */
package com.nordelio.games.entity;

import com.nordelio.games.common.CommonConst;
import com.nordelio.games.common.activity.F2FGameActivity;
import com.nordelio.games.common.base.BaseSprite;
import com.nordelio.games.common.res.CommonResource;
import com.nordelio.games.res.Const;
import com.nordelio.games.scene.GameScene;

import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class ToolsEntity{
	private Const.TOOLS_TYPE _toolsType;
	private BaseSprite _toolsSprte;
	private int _num;
	private int _tagetNum;
	private ChangeableText _toolsNumText;
	private float _pX;
	private float _pY;
	private TextureRegion _region;
	private GameScene _scene;
	/**
	 * Placeholders only. createTools replaces all four with the new sprite's own color.
	 */
	private float sprOriginalRed = 0.1f;
	private float sprOriginalBlue = 0.1f;
	private float sprOriginalGreen = 0.1f;
	private float sprOriginalAlpha = 0.1f;
	
	public ToolsEntity(int typeID, TextureRegion pRegion, int pNum, GameScene pScene){
		_toolsType = getToolsTypeByID(typeID);
		_num = pNum;
		// Kept so restEntity can return to the count the slot was built with.
		_tagetNum = _num;
		_region = pRegion;
		_scene = pScene;
	}
	
	public void createTools(float pX, float pY, F2FGameActivity pContext){
		_pX = pX;
		_pY = pY;
		_toolsSprte = new BaseSprite(_pX, _pY, CommonConst.RALE_SAMALL_VALUE*0.85f, _region, false){};
		// The color is read before setSpriteVisable can dim the sprite, so a slot built with 0
		// still keeps its full color.
		sprOriginalAlpha = _toolsSprte.getAlpha();
		sprOriginalRed = _toolsSprte.getRed();
		sprOriginalGreen = _toolsSprte.getGreen();
		sprOriginalBlue = _toolsSprte.getBlue();	
		setSpriteVisable();
		//set text image
		float textPX = _pX + 35*CommonConst.RALE_SAMALL_VALUE;
		// The label sits 35 scaled units right of the sprite and about 73% of its height down. A
		// sprite 60 high puts the label 44 below the sprite's top.
		float textPY = _pY + (_toolsSprte.getHeight()*2.2f)/3;
		String text = "x"+_num;
		_toolsNumText = new ChangeableText(textPX, textPY, 
				pContext.commonResource.getBaseFontByKey(CommonResource.FONT.HUD_CONTEXT.mKey),
				text,6);
	}
	
	/**
	 * Stops at 0, where the sprite is dimmed.
	 */
	public void useTools(){
		if(_num > 0){
			_num--;
			String text = "x" + _num;
			_toolsNumText.setText(text);
			setSpriteVisable();
		}
	}
	
	/**
	 * There is no upper limit. A slot that was dimmed at 0 gets its color back.
	 */
	public void addTools(){
		_num++;
		String text = "x" + _num;
		_toolsNumText.setText(text);
		setSpriteVisable();
	}
	
	public void restEntity(){
		_num = _tagetNum;
		String text = "x"+_num;
		_toolsNumText.setText(text);
		setSpriteVisable();
	}
	
	public void setSpriteVisable(){
		if(_num == 0){
			_toolsSprte.setAlpha(0.5f);
		}else{
			// Setting all four recorded channels also undoes the half alpha applied at zero.
			_toolsSprte.setColor(sprOriginalRed, sprOriginalGreen, sprOriginalBlue, sprOriginalAlpha);
		}
	}
	public Const.TOOLS_TYPE getToolsTypeByID(int pID){
		// IDs 0, 1 and 2 map to LIFE, TIME and SHOVEL, and any other ID gives UNDEFINE.
		Const.TOOLS_TYPE retValue = Const.TOOLS_TYPE.UNDEFINE;
		switch (pID) {
		case 0:
			retValue =  Const.TOOLS_TYPE.LIFE;
			break;
		case 1:
			retValue =  Const.TOOLS_TYPE.TIME;
			break;
		case 2:
			retValue =  Const.TOOLS_TYPE.SHOVEL;
			break;
		default:
			break;
		}
		return retValue;
	}
	
	public Const.TOOLS_TYPE get_toolsType() {
		return _toolsType;
	}

	public void set_toolsType(Const.TOOLS_TYPE pToolsType) {
		this._toolsType = pToolsType;
	}

	public BaseSprite get_toolsSprte() {
		return _toolsSprte;
	}

	public void set_toolsSprte(BaseSprite pToolsSprte) {
		this._toolsSprte = pToolsSprte;
	}

	public int get_num() {
		return _num;
	}

	/**
	 * Changes only the stored count. The label and the dimming catch up on the next useTools,
	 * addTools or restEntity call.
	 */
	public void set_num(int pNum) {
		this._num = pNum;
	}

	public ChangeableText get_toolsNumText() {
		return _toolsNumText;
	}

	public void set_toolsNumText(ChangeableText pToolsNumText) {
		this._toolsNumText = pToolsNumText;
	}


	public TextureRegion get_region() {
		return _region;
	}

	public void set_region(TextureRegion pRegion) {
		this._region = pRegion;
	}

	public GameScene get_scene() {
		return _scene;
	}

	public void set_scene(GameScene pScene) {
		this._scene = pScene;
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

	public int get_tagetNum() {
		return _tagetNum;
	}

	/**
	 * Changes only the count that restEntity returns to. The current count stays as it is.
	 */
	public void set_tagetNum(int pTagetNum) {
		this._tagetNum = pTagetNum;
	}
}
