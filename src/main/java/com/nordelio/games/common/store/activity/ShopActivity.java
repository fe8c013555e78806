/*
 * Shows the game's store as one list that switches between store entries for sale and the products
 * the player already holds, and opens PurchaseActivity for the item picked. onCreate takes the
 * shared tables from the TableLoad returned by F2FGameActivity; when that is null, no views are
 * bound or filled. The mType field decides which adapter backs the list, and both adapters fill
 * the same row layout through a ViewHolder kept as the row's tag. onResume asks the TableLoad to
 * update the user's points, then redraws the footer and rebuilds the list. The footer button opens
 * the SuperRewards offer wall, or a tip dialog when no network is found.
 */
package com.nordelio.games.common.store.activity;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.adknowledge.superrewards.SuperRewards;
import com.adknowledge.superrewards.SuperRewardsImpl;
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

public class ShopActivity extends ListActivity {
	/**
	 * Label texts read from string resources in loadResouces; updateViewHeader swaps them into the
	 * header when the mode changes.
	 */
	private String F2F_STORE_ITEMS;
	private String ITEMS_IN_MYBAG;
	private String PRICE;
	private String UNITS;
	private String F2F_STORE;
	private String MY_BAG;
	private String mStrOR;
	// ListView
	private ListView listView;

	/**
	 * Mode values for mType; the toggle in getViewHeader computes (mType + 1) % 2, which works
	 * only because the two modes are 0 and 1.
	 */
	private final int MYBAG = 1;
	private final int SHOP = 0;
	private int mType = SHOP;

	// UI components
	private Button shop_button_getmore;
	private Button shop_button_type;
	private TextView shop_gold_point;
	private TextView shop_finger_point;
	private TextView shop_label_type;
	private TextView shop_label_price;

	// data 
	private ArrayList<Store> storeList = new ArrayList<Store>();
	/**
	 * Products shown in bag mode, rebuilt by buildMyBagListView and handed to MyBagAdapter, so
	 * buyGood can index it with the same row position.
	 */
	private ArrayList<Product> propDetails = new ArrayList<Product>();
	/**
	 * Stays null when F2FGameActivity has no table loader; onResume checks it so the unbound views
	 * are never touched.
	 */
	private TableLoad mTableLoad;

	private StoreTable mStoreTable;
	private ProductTable mProductTable;
	private PersonalPannierTable mPersonalPannierTable;
	private PersonalAccountTable mPersonalAccountTable;

	private Typeface mTypefaceTitle;
	/**
	 * The player's account, read from the first entry of the account table; it feeds the point
	 * footer and the offer-wall user id.
	 */
	private PersonalAccount mPersonalAccount;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Utils.setFullScreen(this);
		setContentView(com.f2fgames.games.cakepig.R.layout.shop);

		mTableLoad = F2FGameActivity.getTableLoad();
		if (mTableLoad != null) {
			mStoreTable = mTableLoad.getmStoreTable();
			mProductTable = mTableLoad.getmProductTable();
			storeList = mStoreTable.getStoreList();

			mPersonalPannierTable = mTableLoad.getmPersonalPannierTable();
			mPersonalAccountTable = mTableLoad.getmPersonalAccountTable();
			// get(0) needs at least one account row; an empty account list throws here.
			mPersonalAccount = mPersonalAccountTable.getPersonalAccountList()
					.get(0);
			// Strings load before updateView writes them to the header, views are found before
			// anything is written to them, and setTypeface runs last because it needs the bound
			// views.
			loadResouces();
			findView();
			updateView();
			setTypeface();
		}
	}

	private void setTypeface() {
		shop_label_type.setTypeface(mTypefaceTitle);
		shop_button_type.setTypeface(mTypefaceTitle);
		shop_label_price.setTypeface(mTypefaceTitle);
	}

	private void loadResouces() {
		try {
			// A missing or unreadable font asset falls back to the default bold face, so the
			// screen still opens.
			mTypefaceTitle = Typeface.createFromAsset(getAssets(),
					"CommonResource/fonts/shop_header.TTF");
		} catch (Exception e) {
			mTypefaceTitle = Typeface.DEFAULT_BOLD;
			// String.valueOf keeps the log call from failing when the exception has no message.
			Log.e("Shop_load_typeface_title_error", String.valueOf(e.getMessage()));
		}

		F2F_STORE_ITEMS = getResources().getString(
				com.f2fgames.games.cakepig.R.string.store_label_store_items);
		ITEMS_IN_MYBAG = getResources().getString(
				com.f2fgames.games.cakepig.R.string.store_label_mybag_items);
		PRICE = getResources().getString(com.f2fgames.games.cakepig.R.string.store_label_price);
		UNITS = getResources().getString(com.f2fgames.games.cakepig.R.string.store_label_units);
		F2F_STORE = getResources().getString(com.f2fgames.games.cakepig.R.string.store_button_store);
		MY_BAG = getResources().getString(com.f2fgames.games.cakepig.R.string.store_button_mybag);
		mStrOR=getResources().getString(com.f2fgames.games.cakepig.R.string.store_label_or);
	}

	private void updateView() {
		updateViewHeader();
		updateViewFoorter();
		updateListView();
	}

	private void updateListView() {
		if (mType == SHOP) {
			buildShopListView();
		} else if (mType == MYBAG) {
			buildMyBagListView();
		}
	}

	private void findView() {
		listView = this.getListView();
		// Both adapters return the row position as the item id, so the id cast to int indexes
		// storeList or propDetails directly.
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				buyGood((int) id);
			}
		});
		getViewHeader();
		getViewFooter();
	}

	private void getViewHeader() {
		shop_label_type = (TextView) this
				.findViewById(com.f2fgames.games.cakepig.R.id.shop_label_type);
		shop_button_type = (Button) this
				.findViewById(com.f2fgames.games.cakepig.R.id.shop_button_type);
		shop_button_type.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Flips SHOP to MYBAG and back; the footer is not redrawn because switching modes
				// does not change the points.
				mType = (mType + 1) % 2;
				updateViewHeader();
				updateListView();
			}
		});
		shop_label_price = (TextView) this
				.findViewById(com.f2fgames.games.cakepig.R.id.shop_label_price);
	}

	private void getViewFooter() {
		shop_finger_point = (TextView) this
				.findViewById(com.f2fgames.games.cakepig.R.id.shop_finger_point);
		shop_gold_point = (TextView) this
				.findViewById(com.f2fgames.games.cakepig.R.id.shop_gold_point);
		shop_button_getmore = (Button) this
				.findViewById(com.f2fgames.games.cakepig.R.id.shop_button_getmore);
		shop_button_getmore
				.setOnClickListener(new Button.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						startSuperRewards();
					}
				});
	}

	private void startSuperRewards() {
		// Without a network the offer wall is not created and a tip dialog is shown instead.
		if (Utils.checkNetWork(ShopActivity.this)) {
			SuperRewards sr = new SuperRewardsImpl(
					com.nordelio.games.framework.R.class);
			// The player's account id is passed with the app parameter and the country code from
			// the SuperRewards utilities.
			sr.showOffers(ShopActivity.this, PortConst.AppSupserRewardsHParameter,
					mPersonalAccount.getId(),
					com.adknowledge.superrewards.Utils.getCountryCode());
		} else {
			showDialogOK(getString(com.f2fgames.games.cakepig.R.string.store_tip_network_inavailable));
		}
	}

	private void showDialogOK(String pTxt) {
		AlertDialog dlg;
		// The OK button has an empty handler, so tapping it only closes the dialog.
		dlg = new AlertDialog.Builder(this)
				.setTitle(getString(com.f2fgames.games.cakepig.R.string.game_title_tips))
				// 标题
				.setMessage(pTxt)
				// 内容
				.setPositiveButton(
						getResources().getString(com.f2fgames.games.cakepig.R.string.str_button_ok),
						new DialogInterface.OnClickListener() {
							// 确定按钮
							public void onClick(DialogInterface dialog, int which) {

							}
						}).create();
		dlg.show();
	}

	private void updateViewFoorter() {
		// Points left are the purchased and bonus finger money minus what was consumed; for
		// example 100 + 20 - 35 shows 85.
		int remainFinger = mPersonalAccount.getFinger_money_count()
				+ mPersonalAccount.getBonus_finger_money()
				- mPersonalAccount.getComsume_finger_money();
		shop_finger_point.setText(String.valueOf(remainFinger));
		shop_gold_point.setText(String.valueOf(mPersonalAccount
				.getGolden_count()));
	}

	private void updateViewHeader() {
		if (mType == SHOP) {
			shop_label_type.setText(F2F_STORE_ITEMS);
			shop_button_type.setText(MY_BAG);
			shop_label_price.setText(PRICE);
		} else if (mType == MYBAG) {
			shop_label_type.setText(ITEMS_IN_MYBAG);
			shop_button_type.setText(F2F_STORE);
			shop_label_price.setText(UNITS);
		}
	}

	/**
	 * Picks the store id and product id for the tapped row: in shop mode both come from the store
	 * entry, in bag mode the product id comes from the bag product and the store id from a scan of
	 * storeList for an entry selling it.
	 */
	private void buyGood(int position) {
		String store_id = "";
		String product_id;

		if (mType == SHOP) {
			store_id = storeList.get(position).getId();
			product_id = storeList.get(position).getProduct_id();
		} else {
			product_id = propDetails.get(position).getId();
			// The loop does not stop at the first match, so the last store entry with that product
			// id wins; with no match the store id is sent as an empty string.
			for (int i = 0; i < storeList.size(); i++) {
				if (propDetails.get(position).getId()
						.equals(storeList.get(i).getProduct_id())) {
					store_id = storeList.get(i).getId();
				}
			}
		}
		// PurchaseActivity receives the choice as the "store_id" and "product_id" extras.
		Intent intent = new Intent(this, PurchaseActivity.class);
		intent.putExtra("store_id", store_id);
		intent.putExtra("product_id", product_id);
		startActivity(intent);
	}

	@Override
	public void onResume() {
		// Runs after onCreate and on every return to this screen; rebuilding the list here also
		// rebuilds propDetails, so bag contents and counts are redrawn.
		if (mTableLoad != null) {
			mTableLoad.updateUserPoints();
			updateViewFoorter();
			updateListView();
		}

		super.onResume();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the shop at once instead of going through the default key handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	private void buildShopListView() {

		ArrayList<Store> details = new ArrayList<Store>();
		// The adapter gets its own list holding the same Store objects, so later changes to the
		// size of storeList do not alter the adapter's rows.
		details.addAll(storeList);
		ShopAdapter mAdapter = new ShopAdapter(ShopActivity.this, details);
		listView.setAdapter(mAdapter);
	}

	private void buildMyBagListView() {
		// For each bag entry every product with a matching id is added, so the work is bag size
		// times product count, and two bag entries for one product give two rows.
		propDetails = new ArrayList<Product>();
		for (int i = 0; i < mPersonalPannierTable.getPersonalPannierList()
				.size(); i++) {
			PersonalPannier pa = mPersonalPannierTable.getPersonalPannierList()
					.get(i);
			for (int j = 0; j < mProductTable.getProductList().size(); j++) {
				Product pr = mProductTable.getProductList().get(j);
				if (pa.getProduct_id().equals(pr.getId())) {
					propDetails.add(pr);
				}
			}
		}
		MyBagAdapter mAdapter = new MyBagAdapter(this, propDetails);
		listView.setAdapter(mAdapter);
	}

	/**
	 * Caches the row's child views so a recycled row is filled without calling findViewById again;
	 * shop rows and bag rows use the same fields.
	 */
	private static class ViewHolder {
		ImageView icon;
		TextView name;
		TextView comment;
		ImageView image1;
		TextView text1;
		ImageView image2;
		TextView text2;
		Button button;
	}

	private class ShopAdapter extends BaseAdapter {
		private ArrayList<Store> details;
		private LayoutInflater inflater;
		private Context mContext;

		public ShopAdapter(Context context, ArrayList<Store> details) {
			this.details = details;
			this.inflater = LayoutInflater.from(context);
			mContext = context;
		}

		@Override
		public int getCount() {
			return details.size();
		}

		@Override
		public boolean areAllItemsEnabled() {
			return true;
		}

		@Override
		public boolean isEnabled(int position) {
			return true;
		}

		@Override
		public Object getItem(int position) {
			return details.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The position doubles as the id that the list's click listener passes to buyGood.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			Store store = details.get(position);
			Product pr = null;
			// A row is inflated and its views looked up only when the list has none to recycle.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater
						.inflate(com.f2fgames.games.cakepig.R.layout.shop_item, null);
				holder.icon = (ImageView) convertView
						.findViewById(com.f2fgames.games.cakepig.R.id.image_icon);
				holder.name = (TextView) convertView
						.findViewById(android.R.id.text1);
				holder.comment = (TextView) convertView
						.findViewById(com.f2fgames.games.cakepig.R.id.shop_item_explanation);
				holder.text1 = (TextView) convertView
						.findViewById(com.f2fgames.games.cakepig.R.id.shop_item_finger_point);
				holder.image1 = (ImageView) convertView
						.findViewById(com.f2fgames.games.cakepig.R.id.shop_item_image_finger);
				holder.text2 = (TextView) convertView
						.findViewById(com.f2fgames.games.cakepig.R.id.shop_item_gold_point);
				holder.image2 = (ImageView) convertView
						.findViewById(com.f2fgames.games.cakepig.R.id.shop_item_image_gold);
				holder.button = (Button) convertView
						.findViewById(com.f2fgames.games.cakepig.R.id.shop_item_button_buymore);
				
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			
			convertView.setTag(holder);
			// Linear search for the product this store entry sells; the first product with that id
			// is used.
			for (int i = 0; i < mProductTable.getProductList().size(); i++) {
				if (store.getProduct_id().equals(
						mProductTable.getProductList().get(i).getId())) {
					pr = mProductTable.getProductList().get(i);
					break;
				}
			}
			// When no product matches, the row's views are left exactly as inflated or as last
			// filled.
			if (pr != null) {
				Bitmap bitMap = null;
				try {
					bitMap = com.nordelio.games.common.store.io.Utils
							.loadBitmapFromAssets(mContext, pr.getIcon());
				} catch (Exception e) {
					Log.e("F2FError", String.valueOf(e.getMessage()));
				}

				// If loading the asset failed the bitmap is still null, which clears the icon.
				holder.icon.setImageBitmap(bitMap);
				holder.name.setText(pr.getName());

				// The description goes through Utils.getOmissionString with a limit of 40 before
				// it is shown.
				holder.comment.setText(Utils.getOmissionString(
						pr.getComment(), 40));
				// Only positive prices are shown; fingerEnable records whether a finger price is
				// visible, so the gold price can be joined to it with the "or" word.
				boolean fingerEnable=false;
				if (pr.getFingerprice() > 0) {
					holder.text1.setText(String.valueOf(pr.getFingerprice()));
					holder.text1.setVisibility(View.VISIBLE);
					holder.image1.setVisibility(View.VISIBLE);
					fingerEnable=true;
				} else {
					// INVISIBLE keeps the row layout fixed and also hides values left over from a
					// recycled row.
					holder.text1.setVisibility(View.INVISIBLE);
					holder.image1.setVisibility(View.INVISIBLE);
				}
				if (pr.getGoldprice() > 0) {
					// With a finger price of 5 and a gold price of 10, text1 shows 5 and text2
					// shows the "or" string, a space, then 10; with no finger price text2 shows
					// only 10.
					holder.text2.setText((fingerEnable?mStrOR+" ":"")+String.valueOf(pr.getGoldprice()));
					holder.text2.setVisibility(View.VISIBLE);
					holder.image2.setVisibility(View.VISIBLE);
				} else {
					holder.text2.setVisibility(View.INVISIBLE);
					holder.image2.setVisibility(View.INVISIBLE);
				}
				// Shop rows hide the buy-more button; tapping the row itself starts the purchase.
				holder.button.setVisibility(View.GONE);
			}
			return convertView;
		}
	}

	private class MyBagAdapter extends BaseAdapter {
		private ArrayList<Product> details;
		private LayoutInflater inflater;
		private Context mContext;

		public MyBagAdapter(Context context, ArrayList<Product> details) {
			this.details = details;
			this.inflater = LayoutInflater.from(context);
			mContext = context;
		}

		@Override
		public int getCount() {
			return details.size();
		}

		@Override
		public boolean areAllItemsEnabled() {
			return true;
		}

		@Override
		public boolean isEnabled(int position) {
			return true;
		}

		@Override
		public Object getItem(int position) {
			return details.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			// The position is final so the button listener below can pass it to buyGood.
			ViewHolder holder;
			Product product = details.get(position);

			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater
						.inflate(com.f2fgames.games.cakepig.R.layout.shop_item, null);
				holder.icon = (ImageView) convertView
						.findViewById(com.f2fgames.games.cakepig.R.id.image_icon);
				holder.name = (TextView) convertView
						.findViewById(android.R.id.text1);
				holder.comment = (TextView) convertView
						.findViewById(com.f2fgames.games.cakepig.R.id.shop_item_explanation);
				holder.text1 = (TextView) convertView
						.findViewById(com.f2fgames.games.cakepig.R.id.shop_item_finger_point);
				holder.image1 = (ImageView) convertView
						.findViewById(com.f2fgames.games.cakepig.R.id.shop_item_image_finger);
				holder.text2 = (TextView) convertView
						.findViewById(com.f2fgames.games.cakepig.R.id.shop_item_gold_point);
				holder.image2 = (ImageView) convertView
						.findViewById(com.f2fgames.games.cakepig.R.id.shop_item_image_gold);
				holder.button = (Button) convertView
						.findViewById(com.f2fgames.games.cakepig.R.id.shop_item_button_buymore);				
			} else {

				holder = (ViewHolder) convertView.getTag();
			}
			convertView.setTag(holder);
			Bitmap bitMap = null;
			try {
				bitMap = com.nordelio.games.common.store.io.Utils
						.loadBitmapFromAssets(mContext, product.getIcon());
			} catch (Exception e) {
				Log.e("F2FError", String.valueOf(e.getMessage()));
			}
			holder.icon.setImageBitmap(bitMap);
			holder.name.setText(product.getName());
			// Bag rows hide both price icons and the gold text; text1 is reused for the held count
			// and the button is shown.
			holder.image1.setVisibility(View.INVISIBLE);
			holder.text2.setVisibility(View.INVISIBLE);
			holder.image2.setVisibility(View.INVISIBLE);
			holder.button.setVisibility(View.VISIBLE);
			// The button runs the same purchase path as tapping the row, with propDetails as the
			// source.
			holder.button.setOnClickListener(new Button.OnClickListener() {
				@Override
				public void onClick(View v) {
					buyGood(position);
				}
			});
			// Finds the first bag entry for this product to fill its description and count; when
			// none matches, both texts keep whatever the row held before.
			for (int i = 0; i < mPersonalPannierTable.getPersonalPannierList()
					.size(); i++) {
				PersonalPannier pa = mPersonalPannierTable
						.getPersonalPannierList().get(i);
				if (product.getId().equals(pa.getProduct_id())) {
					
					holder.comment.setText(Utils.getOmissionString(
							product.getComment(), 40));
					// The held count is written into the store_product_storage_count format
					// string.
					holder.text1.setText(String.format(
							getString(com.f2fgames.games.cakepig.R.string.store_product_storage_count), pa
									.getProduct_count()));
					break;
				}
			}

			return convertView;
		}
	}

}
