/*
 * Builds a modal dialog on demand: showDialog maps a type id to title, text and button labels, and
 * setDialog lays out a gray mask, the scaled background, centered title and wrapped text, and one
 * or two buttons. The id is kept in mTypeId so that a button release in onButton can close the
 * dialog, run that type's action and then tell the current F2FScene whether OK or Cancel was
 * pressed.
 */
package com.nordelio.games.common.scene.dialog;

import android.content.Intent;

import com.f2fgames.games.cakepig.R;
import com.nordelio.games.common.CommonConst;
import com.nordelio.games.common.ShopButton;
import com.nordelio.games.common.Utils;
import com.nordelio.games.common.activity.F2FGameActivity;
import com.nordelio.games.common.base.BaseSprite;
import com.nordelio.games.common.base.BaseStrokeFont;
import com.nordelio.games.common.res.CommonResource;
import com.nordelio.games.common.scene.F2FScene;

import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.scene.CameraScene;
import org.anddev.andengine.entity.text.Text;
import org.anddev.andengine.input.touch.TouchEvent;

/**
 * <p>Title: 文字对话框</p>
 * <p>Description: 半透明遮罩上的对话框: 标题, 内容, 一个(OK)或两个(OK/Cancel)按钮. 按钮的动作按对话框编号:
 * 0/1/5 金币, 10/11 时间/生命不够(去商店), 13/14 数据错误, 15 退出游戏, 16 没有网络, 22 安装下载的游戏,
 * 100 消息. 关闭时调用当前场景的 onTextDialogOKBtn/onTextDialogCancelBtn.</p>
 */
public class F2FAlertDialog extends CameraScene {

	private final F2FGameActivity mContext;

	/**
	 * Set by showDialog and read by onButton; it decides both the layout and the action.
	 */
	private int mTypeId;

	public F2FAlertDialog(F2FGameActivity pContext) {
		super(1, pContext.getEngine().getCamera());
		mContext = pContext;
		setBackgroundEnabled(false);
	}

	public void showDialog(int pTypeId) {
		// Passes no message, which only the default case reads; listed ids take their text from
		// resources.
		showDialog(pTypeId, null);
	}

	public void showDialog(int pTypeId, String pMessage) {
		mTypeId = pTypeId;
		switch (pTypeId) {
		case 0:
			setDialog(R.string.dialog_title_gift, mContext.getString(R.string.dialog_first_gift), R.string.str_button_ok, 0);
			break;
		case 1:
			// The daily text is formatted with ADD_EVERYDAY_GOLDEN_MONEY as its argument.
			setDialog(R.string.dialog_title_gift, mContext.getString(R.string.dialog_daily_gift, CommonConst.ADD_EVERYDAY_GOLDEN_MONEY), R.string.str_button_ok, 0);
			break;
		case 5:
			setDialog(R.string.dialog_title_gift, mContext.getString(R.string.dialog_share_gift), R.string.str_button_ok, 0);
			break;
		case 10:
			setDialog(R.string.dialog_title_time, mContext.getString(R.string.dialog_buy_time), R.string.dialog_button_shop, R.string.str_button_cancel);
			break;
		case 11:
			setDialog(R.string.dialog_title_life, mContext.getString(R.string.dialog_buy_life), R.string.dialog_button_shop, R.string.str_button_cancel);
			break;
		case 13:
			setDialog(R.string.dialog_title_error, mContext.getString(R.string.dialog_error_unrepair), R.string.str_button_ok, 0);
			break;
		case 14:
			setDialog(R.string.dialog_title_error, mContext.getString(R.string.dialog_error_repair), R.string.str_button_ok, 0);
			break;
		case 15:
			setDialog(R.string.dialog_title_exit, mContext.getString(R.string.dialog_exit), R.string.str_button_ok, R.string.str_button_cancel);
			break;
		case 16:
			setDialog(R.string.dialog_title_network, mContext.getString(R.string.dialog_network), R.string.str_button_ok, R.string.str_button_cancel);
			break;
		case 22:
			setDialog(R.string.dialog_title_install, mContext.getString(R.string.dialog_install), R.string.str_button_ok, R.string.str_button_cancel);
			break;
		// Any id not listed, e.g. 100, shows pMessage with one OK button.
		default:
			setDialog(R.string.dialog_title_message, pMessage, R.string.str_button_ok, 0);
			break;
		}
	}

	/** pCancelLabel 为 0 时只有一个按钮 */
	private void setDialog(int pTitle, String pContent, int pOKLabel, int pCancelLabel) {
		final float rate = CommonConst.RALE_SAMALL_VALUE;
		Rectangle backRect = new Rectangle(0, 0, CommonConst.CAMERA_WIDTH, CommonConst.CAMERA_HEIGHT);
		// The mask covers the whole camera, so the dialog sits over a dimmed scene.
		backRect.setColor(CommonConst.GrayColor.red, CommonConst.GrayColor.green, CommonConst.GrayColor.blue, CommonConst.GrayColor.alpha);
		getTopLayer().addEntity(backRect);

		// The background is scaled by 1.25 times RALE_SAMALL_VALUE and then centered; every offset
		// below scales with the same rate.
		BaseSprite background = new BaseSprite(0, 0, 1.25f * rate,
				mContext.commonResource.getTextureRegionByKey(CommonResource.TEXTURE.GAME_DIALOG_BG.mKey), false);
		float bgX = (CommonConst.CAMERA_WIDTH - background.getWidth()) / 2;
		float bgY = (CommonConst.CAMERA_HEIGHT - background.getHeight()) / 2;
		background.setPosition(bgX, bgY);
		getTopLayer().addEntity(background);

		BaseStrokeFont titleFont = mContext.commonResource.getStrokeFontByKey(CommonResource.STROKEFONT.DIALOG_TITLE.mKey);
		BaseStrokeFont contentFont = mContext.commonResource.getStrokeFontByKey(CommonResource.STROKEFONT.DIALOG_CONTENT.mKey);
		Text title = new Text(0, 0, titleFont, mContext.getString(pTitle));
		title.setPosition(bgX + (background.getWidth() - title.getWidth()) / 2, bgY + 20 * rate);
		getTopLayer().addEntity(title);

		// Content wraps to the background width minus 80 * rate and is centered by its widest
		// line, measured by getMaxCharacterLens.
		String content = Utils.getAutoLine(contentFont, pContent, (int) (background.getWidth() - 80 * rate), false, 0);
		getTopLayer().addEntity(new Text(bgX + (background.getWidth() - Utils.getMaxCharacterLens(contentFont, content)) / 2,
				title.getY() + title.getHeight() + 20 * rate, contentFont, content));

		float buttonWidth = 120 * rate, buttonHeight = 50 * rate;
		// Buttons sit 25 * rate above the background's bottom edge.
		float buttonY = bgY + background.getHeight() - buttonHeight - 25 * rate;
		if (pCancelLabel == 0) {
			addButton(pOKLabel, (CommonConst.CAMERA_WIDTH - buttonWidth) / 2, buttonY, buttonWidth, buttonHeight, true);
		} else {
			// Two buttons are placed 20 * rate either side of the screen center. Example: with
			// rate 1 and a camera width of 800, OK spans 260 to 380 and Cancel spans 420 to 540.
			addButton(pOKLabel, CommonConst.CAMERA_WIDTH / 2 - 20 * rate - buttonWidth, buttonY, buttonWidth, buttonHeight, true);
			addButton(pCancelLabel, CommonConst.CAMERA_WIDTH / 2 + 20 * rate, buttonY, buttonWidth, buttonHeight, false);
		}
	}

	/** 按钮: OK 绿色(去商店时金色), Cancel 红色, 松开时生效 */
	private void addButton(int pLabel, float pX, float pY, float pWidth, float pHeight, final boolean pIsOK) {
		Rectangle button = new Rectangle(pX, pY, pWidth, pHeight) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				// Acts only on release; returning true marks every touch on the button as handled.
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
					onButton(pIsOK);
				}
				return true;
			}
		};
		if (!pIsOK) {
			button.setColor(0.75f, 0.2f, 0.2f);
		} else if (pLabel == R.string.dialog_button_shop) {
			button.setColor(0.85f, 0.65f, 0.1f);
		} else {
			button.setColor(0.2f, 0.6f, 0.25f);
		}
		getTopLayer().addEntity(button);
		// Without this registration onAreaTouched would never be called.
		registerTouchArea(button);

		BaseStrokeFont font = mContext.commonResource.getStrokeFontByKey(CommonResource.STROKEFONT.DIALOG_CONTENT.mKey);
		Text label = new Text(0, 0, font, mContext.getString(pLabel));
		label.setPosition(pX + (pWidth - label.getWidth()) / 2, pY + (pHeight - label.getHeight()) / 2);
		getTopLayer().addEntity(label);
	}

	private void onButton(boolean pIsOK) {
		// The dialog closes before the type's action, so the shop activity or exit starts with it
		// already gone.
		back();
		switch (mTypeId) {
		case 10:
		case 11:
			if (pIsOK) {
				// These static values record which dialog sent the player to the shop.
				CommonConst.LAST_F2FDIALOG_TYPE = mTypeId;
				CommonConst.FROM_GAMESCENE_TO_SHOP = true;
				mContext.startActivity(new Intent().setClassName(mContext, ShopButton.SHOP_ACTIVITY));
			}
			break;
		case 13:
		case 14:
			// Both error dialogs have only an OK button, so any press runs the error handling.
			mContext.operateErrorBtn();
			break;
		case 15:
			if (pIsOK) {
				mContext.exitGame(true);
				// Returns early, so the current scene gets no callback once the game is exiting.
				return;
			}
			break;
		case 16:
			if (pIsOK) {
				mContext.setWireless();
			}
			break;
		case 22:
			if (pIsOK) {
				mContext.onOKBtn(mContext);
			} else {
				mContext.onCancelBtn(mContext);
			}
			break;
		default:
			break;
		}
		// The engine's main scene must be an F2FScene; otherwise the cast throws
		// ClassCastException.
		F2FScene scene = (F2FScene) mContext.getEngine().getScene();
		if (pIsOK) {
			scene.onTextDialogOKBtn();
		} else {
			scene.onTextDialogCancelBtn();
		}
	}
}
