/*
 * Shows one store product, picked by the store and product ids in the launching intent, and lets
 * the user buy a single unit with either finger points or gold. onCreate takes the shared tables
 * from the TableLoad held by F2FGameActivity, finds the matching store row and product, then fills
 * the screen and wires the price buttons. buyGood checks balance, term, stock and daily limit in
 * turn, then changes the store row, the pannier and the account in memory before writing all three
 * tables. The get-more button and the not-enough dialog open the SuperRewards offer wall, and
 * onResume reloads the user's points when the screen comes back.
 */
package com.nordelio.games.common.store.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.adknowledge.superrewards.SuperRewards;
import com.adknowledge.superrewards.SuperRewardsImpl;
import com.nordelio.games.common.CommonConst;
import com.nordelio.games.common.Utils;
import com.nordelio.games.common.activity.F2FGameActivity;
import com.nordelio.games.common.store.data.PersonalAccount;
import com.nordelio.games.common.store.data.PersonalAccountTable;
import com.nordelio.games.common.store.data.PersonalPannier;
import com.nordelio.games.common.store.data.PersonalPannierTable;
import com.nordelio.games.common.store.data.Product;
import com.nordelio.games.common.store.data.ProductTable;
import com.nordelio.games.common.store.data.Store;
import com.nordelio.games.common.store.data.StoreTable;
import com.nordelio.games.common.store.io.TableLoad;
import com.nordelio.games.res.PortConst;

import java.util.ArrayList;

/**
 * it is responsible for showing the buyer what kind of goods and asking 
 * the buyer for buying goods with good payment channel.
 */
public class PurchaseActivity extends Activity {

	//=======================
	// class variable
	//=======================

	//the voucher of product, include information of count, price, etc 
	private Product good = null;

	//the store table
	private StoreTable mStoreTable;

	//the store instance from store table
	private Store store = null;
	// the store collection
	private ArrayList<Store> storeList = new ArrayList<Store>();

	//the product table
	private ProductTable mProductTable;

	//the products collection
	private ArrayList<Product> produtList = new ArrayList<Product>();

	//the user information
	private PersonalPannierTable mPersonalPannierTable;
	
	/**
	 * Only the first account in this table's list is used, as the current user.
	 */
	private PersonalAccountTable mPersonalAccountTable;

	//the contract of user 
	private PersonalAccount mPersonalAccount;

	//the rack manager of store
	private TableLoad mTableLoad;

	//====================================
	// variable
	//====================================
	private String productId;
	/**
	 * Both ids come from the intent extras; together they pick one store row, while productId
	 * alone picks the product.
	 */
	private String storeId;

	//====================================
	// GUI variable
	//====================================
	// the product image
	private ImageView purchase_image;
	
	//the buttons and textview
	private Button purchase_button_getitem_finger;
	private Button purchase_button_getitem_gold;
	private Button shop_button_getmore;
	private TextView purchase_txt_name;
	private TextView product_comment;

	// point
	private TextView shop_finger_point;
	private TextView shop_gold_point;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Utils.setFullScreen(this);
		setContentView(com.f2fgames.games.cakepig.R.layout.purchase);

		// When no TableLoad is available, the layout stays empty with no listeners, and onResume
		// also skips its refresh.
		mTableLoad = F2FGameActivity.getTableLoad();
		if(mTableLoad != null){
			mStoreTable = mTableLoad.getmStoreTable();
			mProductTable = mTableLoad.getmProductTable();
			produtList = mProductTable.getProductList();
			storeList = mStoreTable.getStoreList();

			mPersonalPannierTable = mTableLoad.getmPersonalPannierTable();
			mPersonalAccountTable = mTableLoad.getmPersonalAccountTable();
			// get(0) needs the account list to hold at least one entry.
			mPersonalAccount = (PersonalAccount) mPersonalAccountTable
			.getPersonalAccountList().get(0);
	
			//localize the control variable
			findView();
	
			//read store id and product id
			getExtras();
	
			// Must run after getExtras, because it matches rows against storeId and productId.
			loadPurchaseInfo();
	
			// updateView reads good throughout, so it runs only when a product matched.
			if(good != null){
				updateView();
			}
		}
	}

	/**
	 * show the product information and the price buttons
	 */
	private void updateView() {
		purchase_txt_name.setText(good.getName());
		
		Bitmap bitMap = null;
		try {
			// If loading fails, the error is logged, bitMap stays null and the image view is
			// cleared.
			bitMap = com.nordelio.games.common.store.io.Utils.loadBitmapFromAssets(this, good.getIcon());
		} catch (Exception e) {
			Log.e("F2FError", String.valueOf(e.getMessage()));
		}
		purchase_image.setImageBitmap(bitMap);
		// A price of zero or less means the product is not sold in that currency, so its button is
		// hidden; for example, finger price 0 and gold price 50 leaves only a gold button labelled
		// 50.
		if (good.getFingerprice() > 0) {
			purchase_button_getitem_finger.setText(String.valueOf(good.getFingerprice()));
			purchase_button_getitem_finger.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					buyGood(true);
				}});
		} else {
			purchase_button_getitem_finger.setVisibility(View.GONE);
		}
		if (good.getGoldprice() > 0) {
			purchase_button_getitem_gold.setText(String.valueOf(good.getGoldprice()));
			purchase_button_getitem_gold.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					buyGood(false);
				}});
		} else {
			purchase_button_getitem_gold.setVisibility(View.GONE);
		}
		product_comment.setText(good.getComment());

		updateViewFoorter();
	}

	/**
	 * find view
	 */
	private void findView() {
		purchase_button_getitem_finger = (Button) findViewById(com.f2fgames.games.cakepig.R.id.purchase_button_getitem_finger);
		purchase_button_getitem_gold = (Button) findViewById(com.f2fgames.games.cakepig.R.id.purchase_button_getitem_gold);
		purchase_txt_name = (TextView) findViewById(com.f2fgames.games.cakepig.R.id.purchase_txt_name);
		purchase_image = (ImageView) findViewById(com.f2fgames.games.cakepig.R.id.purchase_image);
		product_comment = (TextView) findViewById(com.f2fgames.games.cakepig.R.id.product_comment);
		shop_finger_point = (TextView) findViewById(com.f2fgames.games.cakepig.R.id.shop_finger_point);
		shop_gold_point = (TextView) findViewById(com.f2fgames.games.cakepig.R.id.shop_gold_point);
		shop_button_getmore = (Button)findViewById(com.f2fgames.games.cakepig.R.id.shop_button_getmore);
		// The get-more button works the same for every product and opens the offer wall.
		shop_button_getmore.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				startSuperRewards();
			}
		});
	}

	/**
	 * refresh the information of button and textview
	 */
	private void updateViewFoorter() {
		// Spendable finger points are bought plus bonus minus consumed, for example 100 + 20 - 30
		// = 90; gold is shown as stored.
		int finger_point = mPersonalAccount.getFinger_money_count()+mPersonalAccount.getBonus_finger_money()-mPersonalAccount.getComsume_finger_money();

		//refresh titite finger point
		shop_finger_point.setText(String.valueOf(finger_point));

		//refresh gold
		shop_gold_point.setText(String.valueOf(mPersonalAccount.getGolden_count()));
	}

	
	private void startSuperRewards() {
		// Without a network, a plain OK dialog is shown instead of the offer wall.
		if(Utils.checkNetWork(this)){
			SuperRewards sr = new SuperRewardsImpl(com.nordelio.games.framework.R.class);
			// The current account id is passed as the user's identity, along with the app
			// parameter and the device country code.
			sr.showOffers(this, PortConst.AppSupserRewardsHParameter, mPersonalAccount.getId(), com.adknowledge.superrewards.Utils.getCountryCode());
		}
		else{
			showDialogOK(getString(com.f2fgames.games.cakepig.R.string.store_tip_network_inavailable));
		}
	}
	
	//refresh the user points when the activity comes back to the front
	@Override
	public void onResume() {
		if(mTableLoad != null){
			// Points may change while the user is away, for example after completing offers, so
			// they are reloaded before the footer is redrawn.
			mTableLoad.updateUserPoints();
			updateViewFoorter();
		}
		super.onResume();
	}

	/**
	 * get the intent parameter,include product id,store id. 
	 */
	private void getExtras() {
		// If the intent has no extras, the exception is caught and logged, and both ids stay null.
		try {
			Bundle bundle = getIntent().getExtras();
			storeId = bundle.getString("store_id");
			productId = bundle.getString("product_id");
		} catch (Exception e) {
			Log.v("PurchaseActivity_getExtras_error", String.valueOf(e.getMessage()));
		}
	}

	/**
	 * load the information of store and product.
	 */
	private void loadPurchaseInfo() {
		//load store
		for (int i = 0; i < storeList.size(); i++) {
			// A store row must match both ids; the first match wins, and if none matches, store
			// stays null.
			if (storeId.equals(storeList.get(i).getId())
					&& productId.equals(storeList.get(i).getProduct_id())) {
				store = storeList.get(i);
				break;
			}
		}

		//load product
		for (int i = 0; i < produtList.size(); i++) {
			// The product is matched on productId alone, taking the first hit.
			if (productId.equals(produtList.get(i).getId())) {
				good = produtList.get(i);
				break;
			}
		}
	}

	/**
	 * Shows a single OK button that only dismisses the dialog; showDialogOK below behaves the same
	 * way.
	 */
	private void showDialog(String pTxt){
		AlertDialog dlg = new AlertDialog.Builder(PurchaseActivity.this)
		.setTitle(
				getString(com.f2fgames.games.cakepig.R.string.game_title_tips))
				.setMessage(pTxt)
				.setPositiveButton(getResources().getString(com.f2fgames.games.cakepig.R.string.str_button_ok),
						new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int whichButton) {

					}
				}).create();
		dlg.show();
	}
	
	private void showDialogOK(String pTxt){
		AlertDialog dlg = new AlertDialog.Builder(PurchaseActivity.this)
		.setTitle(
				getString(com.f2fgames.games.cakepig.R.string.game_title_tips))
				.setMessage(pTxt)
				.setPositiveButton(getResources().getString(com.f2fgames.games.cakepig.R.string.str_button_ok),
						new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int whichButton) {
						
					}
				}).create();
		dlg.show();
	}
	
	/**
	 * The positive button opens the offer wall so the user can earn more currency; cancel just
	 * dismisses.
	 */
	private void showDialogMoneyNotEnough(String pTxt){
		AlertDialog dlg = new AlertDialog.Builder(PurchaseActivity.this)
		.setTitle(
				getString(com.f2fgames.games.cakepig.R.string.game_title_tips))
				.setMessage(pTxt)
				.setPositiveButton(getResources().getString(com.f2fgames.games.cakepig.R.string.store_purchase_getmore_gold),
						new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int whichButton) {
						startSuperRewards();
					}
				})
				.setNegativeButton(
                        getResources().getString(com.f2fgames.games.cakepig.R.string.str_button_cancel),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                    int whichButton) {
 
                            }
                        }).create();
		dlg.show();
	}
	
	/**
	 * buy one item of the product with finger points or gold.
	 */
	private void buyGood(boolean pIsFinger) {
		// The quantity is fixed at one, but every check and update below scales by number.
		int number = 1;
		if(pIsFinger){
			int finger_point = mPersonalAccount.getFinger_money_count()+mPersonalAccount.getBonus_finger_money()-mPersonalAccount.getComsume_finger_money();
			// The comparison is strict, so an exact balance is enough: a price of 90 with 90
			// points passes.
			if(good.getFingerprice() > finger_point){
				showDialogMoneyNotEnough(getResources().getString(com.f2fgames.games.cakepig.R.string.store_tip_finger_notenough_error));
				return;
			}
		}
		else{
			if(good.getGoldprice() > mPersonalAccount.getGolden_count()){
				showDialogMoneyNotEnough(getResources().getString(com.f2fgames.games.cakepig.R.string.store_tip_gold_notenough_error));
				return;
			}
		}

		// Checks run in order: term, then stock, then daily limit. The first failure shows its
		// message and returns before anything has changed.
		if (!mTableLoad.checkProductTerm(storeId,productId)) {
			showDialog(getResources().getString(com.f2fgames.games.cakepig.R.string.store_tip_expire));
			return;
		}
		else if (number > store.getTotal_count()) {
			showDialog(getResources().getString(com.f2fgames.games.cakepig.R.string.store_tip_purchase_count_error));

			return;
		}
		else{
			// A true result from the daily-limit check blocks the purchase.
			if(mTableLoad.checkProductDailyLimit(storeId, productId, number)){
				showDialog(getResources().getString(com.f2fgames.games.cakepig.R.string.store_tip_purchase_limit_error));

				return;
			}
		} 

		// Moves one unit from stock to sold on the store row found in loadPurchaseInfo.
		store.setTotal_count(store.getTotal_count() - number);
		store.setSaled_count(store.getSaled_count() + number);

		// Raises the count on the user's existing pannier entry for this product; only if none
		// exists is a new row appended.
		boolean isFind = false;
		for (int i = 0; i < mPersonalPannierTable.getPersonalPannierList()
				.size(); i++) {
			PersonalPannier pa = (PersonalPannier) mPersonalPannierTable
			.getPersonalPannierList().get(i);
			if (pa.getProduct_id().equals(productId)) {
				isFind = true;
				pa.setProduct_count(pa.getProduct_count() + number);
				break;
			}
		}
		// If the new row cannot be built, the error is only logged and the purchase still goes
		// ahead.
		if (!isFind) {
			try {
				mPersonalPannierTable.getPersonalPannierList().add(
						new PersonalPannier(new String[] {
								"personalpannier0001",
								mPersonalAccount.getId(), productId,
						String.valueOf(number) }));
			} catch (Exception e) {
				Log.e("F2FError", String.valueOf(e.getMessage()));
			}
		}
		if(pIsFinger){
			// Finger spending is recorded by raising the consumed counter, which the balance
			// formula subtracts. Gold is taken straight off the stored count.
			mPersonalAccount.setComsume_finger_money(mPersonalAccount.getComsume_finger_money()+good.getFingerprice()* number);
		}
		else{
			mPersonalAccount.setGolden_count(mPersonalAccount.getGolden_count()-good.getGoldprice()
					* number);
		}
		
		try{
			// All three tables are written after the in-memory changes. Because they share one
			// try, a failing write skips the ones after it, and the success dialog still follows.
			mStoreTable.write();
			mPersonalPannierTable.write();
			mPersonalAccountTable.write();
		} catch (Exception e) {
			Log.e("F2FError", String.valueOf(e.getMessage()));
		}
		
		showDialogOK(getResources().getString(com.f2fgames.games.cakepig.R.string.store_tip_purchase_successful));
		
		// ad removal products: one day or forever
		if(good.getId().equals("product0003")){
			// 86400000 ms is 24 hours, so this stores a timestamp one day from now.
			CommonConst.DIALY_CLEAR_ADS_DEFAUT = System.currentTimeMillis()+86400000L;
		}
		else if(good.getId().equals("product0004")){
			// -1 is the value stored for the permanent ad-removal product.
			CommonConst.FOREVER_CLEAR_ADS_DEFAUT = -1L;
		}
		// Redraws the balances so the deduction shows at once.
		updateViewFoorter();
	}

	//============================
	// Events
	//============================
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes this screen; every other key goes to the default handling.
		boolean r = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			finish();
			r = true;
			break;

		}
		if (!r) {
			r = super.onKeyDown(keyCode, event);
		}
		return r;
	}
}
