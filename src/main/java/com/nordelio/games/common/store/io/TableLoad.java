/*
 * Loads, seeds and repairs the shop's on-disk tables and keeps them in memory for the rest of the
 * game. initialize() runs first: it creates the data directories, then creates or reads the
 * account at index 0, then loads the store, pannier, product, game and sale-off tables, then
 * raises finger money from SRUserPoints, and last resets daily sold counts. Each table loader
 * either parses the existing file or creates the file and seeds it from ShopConst data. Read and
 * parse failures go into CommonConst.errorList for rectInitialData(), while failures to create or
 * write a table file during loading set CommonConst.errorLevel to UNREPAIR and are rethrown. The
 * remaining public methods query or change the loaded tables, and the prop methods match rows on
 * the id of the account selected by mActivityAccount.
 */
package com.nordelio.games.common.store.io;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.adknowledge.superrewards.model.SRUserPoints;
import com.nordelio.games.common.CommonConst;
import com.nordelio.games.common.CommonConst.ERROR_LEVEL;
import com.nordelio.games.common.res.ShopConst;
import com.nordelio.games.common.store.data.GameTable;
import com.nordelio.games.common.store.data.PersonalAccount;
import com.nordelio.games.common.store.data.PersonalAccountTable;
import com.nordelio.games.common.store.data.PersonalPannier;
import com.nordelio.games.common.store.data.PersonalPannierTable;
import com.nordelio.games.common.store.data.ProductTable;
import com.nordelio.games.common.store.data.SaleOffTable;
import com.nordelio.games.common.store.data.Store;
import com.nordelio.games.common.store.data.StoreTable;
import com.nordelio.games.common.store.data.TablePath;
import com.nordelio.games.res.PortConst;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TableLoad {
	/**
	 * Supplies the AccountManager, TelephonyManager, PackageManager, network check and
	 * SRUserPoints lookups used below.
	 */
	private Context mContext;
	public TableLoad(Context pContext){
		mContext = pContext;
	}
	/**
	 * There is one instance per table, and this class never reassigns it; the getters below return
	 * these same objects, so callers see later loads, repairs and prop changes.
	 */
	private StoreTable mStoreTable = new StoreTable();
	private PersonalAccountTable mPersonalAccountTable = new PersonalAccountTable();
	private PersonalPannierTable mPersonalPannierTable = new PersonalPannierTable();
	private ProductTable mProductTable = new ProductTable();
	private GameTable mGameTable = new GameTable();
	private SaleOffTable mSaleOffTable = new SaleOffTable();
	
	public StoreTable getmStoreTable() {return mStoreTable;}
	public PersonalAccountTable getmPersonalAccountTable() {return mPersonalAccountTable;}
	public PersonalPannierTable getmPersonalPannierTable() {return mPersonalPannierTable;}
	public ProductTable getmProductTable() {return mProductTable;}
	public GameTable getmGameTable() {return mGameTable;}
	public SaleOffTable getmSaleOffTable() {return mSaleOffTable;}
	
	/**
	 * Index of the active account in the account list. Every account lookup in this class reads
	 * this element, so the list must hold at least one account once initialize() has passed the
	 * account step.
	 */
	private final int mActivityAccount = 0;
	/**
	 * Start time of this session, set when the account is created or read. checkProductDailyLimit
	 * measures its 24-hour window from it.
	 */
	private long mLogin_date = 0;
	/**
	 * Login time saved by the previous session, read before the account is overwritten. It stays 0
	 * for a newly created account, which makes updateDailySaledCount skip its reset.
	 */
	private long lastLogin_date = 0;
	/**
	 * Id of the active account. It is set in the account step, before loadTable(), because seeded
	 * pannier rows are stamped with it.
	 */
	private String accountId = "";

	/**
	 * The order matters: the account must exist before loadTable() so that seeded pannier rows get
	 * accountId, and lastLogin_date must be read before updateDailySaledCount uses it. Failures to
	 * create directories or a new account, or to reset daily counts, set UNREPAIR and rethrow.
	 */
	public void initialize() throws Exception {
		// Created data dir.
		try{
			// Any failure here stops initialization before a table file is touched.
			Utils.createDir(TablePath.ROOT_PATH);
			Utils.createDir(TablePath.GAME_PATH);
			Utils.createDir(TablePath.PERSONAL_PATH);
		}catch(Exception e){
			Log.e("f2f_TableLoad_createDir_error", e.toString());
			com.nordelio.games.common.Utils.writeCommonGoogleAnalytics("ERROR","f2f_TableLoad_createDir_error,detail is "+e.toString());
			CommonConst.errorLevel = ERROR_LEVEL.UNREPAIR;
			throw e;
		}

		// Load Personal information of Account.
		if (!Utils.isFileExist(TablePath.T_PER_ACC_PATH)) {
			try {
				// The empty file is created first, then filled by the write inside
				// createPersonalAccount.
				Utils.createFile(TablePath.T_PER_ACC_PATH);
				createPersonalAccount();
			} catch (Exception e) {
				Log.e("f2f_TableLoad_createPersonalAccount_error", e.toString());
				com.nordelio.games.common.Utils.writeCommonGoogleAnalytics("ERROR","f2f_TableLoad_createPersonalAccount_error,detail is "+e.toString());
				CommonConst.errorLevel = ERROR_LEVEL.UNREPAIR;
				throw e;
			}
		} else {
			// For an existing file, the account is read, gets a daily bonus if one is due, and the
			// new login time is recorded. A parse failure here is rethrown, which ends
			// initialize() before the tables load.
			PersonalAccountProcess();
		}

		// Load data table
		 loadTable();

		// Update finger_money
		updateUserPoints();

		// Reset daily saled count
		try {
			// A new account passes 0 here, so a first run never resets sold counts.
			updateDailySaledCount(lastLogin_date);
		} catch (Exception e) {
			Log.e("f2f_TableLoad_updateDailySaledCount_error", e.toString());
			com.nordelio.games.common.Utils.writeCommonGoogleAnalytics("ERROR","f2f_TableLoad_updateDailySaledCount_error,detail is "+e.toString());
			CommonConst.errorLevel = ERROR_LEVEL.UNREPAIR;
			throw e;
		}
	}
	
	/**
	 * Personal Account Process.
	 */
	private void PersonalAccountProcess() throws Exception {
		// Stays null if readFile fails. That failure is only queued for repair, and serlize is
		// still called with null.
		String[] data = null;
		try {
			data = mPersonalAccountTable.readFile();
		} catch (Exception e) {
			CommonConst.errorList.add(ERROR_LEVEL.PERSONALACCOUNT_REPAIR);
			Log.e("f2f_TableLoad_PersonalAccountProcess_mPersonalAccountTable_readFile_error", e.toString());
			com.nordelio.games.common.Utils.writeCommonGoogleAnalytics("ERROR","f2f_TableLoad_PersonalAccountProcess_mPersonalAccountTable_readFile_error,detail is "+e.toString());
		}
		try {
			mPersonalAccountTable.serlize(data);
			// Read before setLogin_date below overwrites it, so it holds the previous session's
			// time.
			lastLogin_date = mPersonalAccountTable.getPersonalAccountList().get(mActivityAccount).getLogin_date();
			if (PortConst.enableAddGold) {
				// The bonus is per calendar day. Both times are formatted as yyyyMMdd and compared
				// as integers, which orders correctly because year, month and day run from most to
				// least significant. Two logins on the same day give equal numbers and no bonus; a
				// login on any later day qualifies, even minutes after the last one.
				String nowDay = String.valueOf(new SimpleDateFormat("yyyyMMdd").format(new Date(System
						.currentTimeMillis())));
				String oldDay = String.valueOf(new SimpleDateFormat("yyyyMMdd").format(new Date(lastLogin_date)));
				if (Integer.parseInt(nowDay) > Integer.parseInt(oldDay)) {
					// The bonus is getGameInstallCount() + 2. For example, 3 matching packages
					// give 2 + 2 = 4 gold, and no matching package gives -1 + 2 = 1.
					CommonConst.ADD_EVERYDAY_GOLDEN_MONEY = getGameInstallCount() + 2;
					mPersonalAccountTable.getPersonalAccountList().get(mActivityAccount).setGolden_count(
							mPersonalAccountTable.getPersonalAccountList().get(mActivityAccount).getGolden_count()
									+ CommonConst.ADD_EVERYDAY_GOLDEN_MONEY);
					// The amount and this flag stay in CommonConst for other code to read; this
					// class does not reset them.
					CommonConst.IS_ADD_EVERYDAY_GOLDEN_MONEY = true;
				}
			}
			// The login time is updated whether or not a bonus was given, and the write below
			// saves it together with any bonus.
			mLogin_date = System.currentTimeMillis();
			mPersonalAccountTable.getPersonalAccountList().get(mActivityAccount).setLogin_date(mLogin_date);
			accountId = mPersonalAccountTable.getPersonalAccountList().get(mActivityAccount).getId();
		} catch (Exception e) {
			CommonConst.errorList.add(ERROR_LEVEL.PERSONALACCOUNT_REPAIR);
			Log.e("f2f_TableLoad_PersonalAccountProcess_mPersonalAccountTable_serlize_error", e.toString());
			com.nordelio.games.common.Utils.writeCommonGoogleAnalytics("ERROR","f2f_TableLoad_PersonalAccountProcess_mPersonalAccountTable_serlize_error,detail is "+e.toString());
			// Rethrows with errorLevel unchanged; the PERSONALACCOUNT_REPAIR entry queued above is
			// what rectInitialData() acts on.
			throw e;
		}
		try {
			mPersonalAccountTable.write();
		} catch (Exception e) {
			Log.e("f2f_TableLoad_mPersonalAccountTable_write_error", e.toString());
			com.nordelio.games.common.Utils.writeCommonGoogleAnalytics("ERROR","f2f_TableLoad_mPersonalAccountTable_write_error,detail is "+e.toString());
			CommonConst.errorLevel = ERROR_LEVEL.UNREPAIR;
			throw e;
		}
	}

	// Create Personal Account.
	private void createPersonalAccount() throws Exception {
		// Stays empty when no Google account exists; otherwise the loop stops after the first
		// account, so only its name is used.
		String email = "";
		Account[] accounts = AccountManager.get(mContext).getAccountsByType("com.google");
		for (Account account : accounts) {
			email = account.name;
			break;
		}

			// The device id is stored in accountId and passed as the first field of the new
			// account.
			TelephonyManager mTelephonyMgr = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
			accountId = mTelephonyMgr.getDeviceId();

		mLogin_date = System.currentTimeMillis();
		// The seven fields are passed by position to PersonalAccount, so their order must match
		// what its constructor expects. The login time here is the same mLogin_date that the
		// daily-limit check uses.
		String[] data = new String[] { accountId, email, String.valueOf(10), String.valueOf(0),
				String.valueOf(mLogin_date), String.valueOf(0), String.valueOf(5) };
		mPersonalAccountTable.getPersonalAccountList().add(new PersonalAccount(data));
		CommonConst.IS_FIRST_PLAY_GAME = true;
		// lastLogin_date is not set here, so on a first run it stays 0.
		mPersonalAccountTable.write();
	}

	// Update User Fingers Money.
	public void updateUserPoints() {
		if (com.nordelio.games.common.Utils.checkNetWork(mContext)) {
			try {
				SRUserPoints user = new SRUserPoints(mContext.getApplicationContext());
				user.updatePoints(PortConst.AppSupserRewardsHParameter,
						mPersonalAccountTable.getPersonalAccountList().get(mActivityAccount).getId());
				int totalPoint = user.getTotalPoints();
				// The remote total can only raise finger money: a local 30 with a remote 25 keeps
				// 30, while a remote 40 replaces it with 40.
				if (totalPoint > mPersonalAccountTable.getPersonalAccountList().get(mActivityAccount)
						.getFinger_money_count()) {
					mPersonalAccountTable.getPersonalAccountList().get(mActivityAccount)
							.setFinger_money_count(totalPoint);
				}
			} catch (Exception e) {
				Log.e("TableLoad_UpdateUserPoints_Error", String.valueOf(e.getMessage()));
				com.nordelio.games.common.Utils.writeCommonGoogleAnalytics("ERROR","TableLoad_UpdateUserPoints_Error,detail is " + "can't update use point.");
			}
		}
	}
	
	/* 
	 * Loading Tables.
	 */
	private void loadTable() throws Exception{
		// Load store table
		loadStoreTable(false);
		// Load personal Pannier table
		loadPersonalPannierTable(false);
		// Load Product table
		loadProductTable(false);
		// Load game table
		loadGameTable(false);
		// Load sale-off table
		loadSaleOffTable(false);
		
	}
	
	// Loading original Data.
	private String[] loadOriginalData(String[] oridata) throws Exception{
		// Null or empty input returns null, which every caller treats as nothing to seed.
		// Otherwise the strings go through Strings2AES128 and come back through AES1282Strings.
		if (oridata != null && oridata.length != 0) {
			String aes128 = OriginalDataProcess.Strings2AES128(oridata);
			return OriginalDataProcess.AES1282Strings(aes128);
		}else{
			return null;
		}
	}

	/*
	 * Repair the tables recorded in the error list.
	 */
	public void rectInitialData() throws Exception{
		// nSize is taken once, so entries that a repair load adds to errorList during this loop
		// are not visited in this pass, and this method removes no entries. With pRectInitial set
		// to true, each loader skips the existing file and reseeds from ShopConst data. Error
		// levels without a case are ignored.
		for(int nCount = 0,nSize = CommonConst.errorList.size();nCount < nSize;nCount++){
			ERROR_LEVEL errorMsg = CommonConst.errorList.get(nCount);
			switch(errorMsg){
			case STORE_TABLE_TABLE_REPAIR:
				loadStoreTable(true);
				break;
			case PERSONAL_PANNIER_REPAIR:
				loadPersonalPannierTable(true);
				break;
			case PRODUCT_TABLE_REPAIR:
				loadProductTable(true);
				break;
			case GAME_TABLE_REPAIR:
				loadGameTable(true);
				break;
			case SALE_OFF_TABLE_REPAIR:
				loadSaleOffTable(true);
				break;
			case PERSONALACCOUNT_REPAIR:
				rectPersonalAccount();
				// initialize() stopped at the damaged account, before the other tables
				loadTable();
				break;
			
			}
		}
	}
	
	/*
	 * Rectify Person Account.
	 */
	public void rectPersonalAccount() throws Exception{
		// Recreates the account file and builds a fresh account from the device and the Google
		// account; the old account data is not read. A failure marks UNREPAIR and rethrows.
		try {
			Utils.createFile(TablePath.T_PER_ACC_PATH);
			createPersonalAccount();
		} catch (Exception e) {
			Log.e("f2f_TableLoad_rectPersonalAccount_error", e.toString());
			com.nordelio.games.common.Utils.writeCommonGoogleAnalytics("ERROR","f2f_TableLoad_rectPersonalAccount_error,detail is "+e.toString());
			CommonConst.errorLevel = ERROR_LEVEL.UNREPAIR;
			throw e;
		}

	}
	
	/*
	 * Update StoreTable saled product count.
	 */
	public void updateDailySaledCount(long pLastLoginMillis) throws Exception{
		// With no store list there is nothing to reset.
		if (mStoreTable == null || mStoreTable.getStoreList() == null) {
			return;
		}
		// This uses elapsed time, not the calendar day used for the gold bonus. Counts reset only
		// when more than 86,400,000 ms (24 hours) have passed since the last login: 25 hours is
		// 90,000,000 ms and resets, while 23 hours does not, even if a new day has begun. A value
		// of 0 skips the reset.
		if (pLastLoginMillis != 0 && System.currentTimeMillis() - pLastLoginMillis > 86400000) {
			for (int i = 0; i < mStoreTable.getStoreList().size(); i++) {
				mStoreTable.getStoreList().get(i).setSaled_count(0);
			}
			// The table is written once, after all rows are zeroed; a write failure propagates to
			// the caller.
			mStoreTable.write();
		}
	}
	
	/*
	 * Check product term. return :true,product is in the term. return: false,product is out of
	 * the term.
	 */
	public boolean checkProductTerm(String StoreId, String pProductId) {
		// Without a store list, no product counts as in term.
		if (mStoreTable == null || mStoreTable.getStoreList() == null) {
			return false;
		}
		// A row must match both the store id and the product id. The first matching row still in
		// term returns true; later rows are checked only when earlier matches have expired.
		for (int i = 0; i < mStoreTable.getStoreList().size(); i++) {
			if (pProductId.equals(mStoreTable.getStoreList().get(i).getProduct_id())
					&& StoreId.equals(mStoreTable.getStoreList().get(i).getId())) {
				long arrival_date = mStoreTable.getStoreList().get(i).getArrival_date();
				long term = mStoreTable.getStoreList().get(i).getTerm();
				// The term is in days, and the end is inclusive: with a term of 7 the product
				// stays in term until arrival_date + 604,800,000 ms. Because term is a long, the
				// multiplication is done in long arithmetic.
				if (arrival_date + 86400000 * term >= System.currentTimeMillis()) {
					return true;
				}
			}
		}
		return false;
	}

	/*
	 * Check Product daily limit. return: true when the product is not found or its daily limit
	 * would be exceeded.
	 */
	public boolean checkProductDailyLimit(String StoreId, String pProductId, int pSaledCount) {
		// Returns false (not over the limit) when there is no store list, whereas finding no
		// matching row at the end returns true.
		if (mStoreTable == null || mStoreTable.getStoreList() == null) {
			return false;
		}
		for (int i = 0; i < mStoreTable.getStoreList().size(); i++) {
			if (pProductId.equals(mStoreTable.getStoreList().get(i).getProduct_id())
					&& StoreId.equals(mStoreTable.getStoreList().get(i).getId())) {
				// The limit is checked only while this session is less than 24 hours old, measured
				// from mLogin_date. After that, a matching row returns false.
				if (System.currentTimeMillis() - mLogin_date < 86400000) {
					// Example: 3 sold plus 2 requested against a limit of 4 gives 5 > 4, so the
					// result is true; with a limit of 5 the sum equals the limit, so the result is
					// false.
					if (mStoreTable.getStoreList().get(i).getSaled_count() + pSaledCount > mStoreTable.getStoreList().get(
							i).getDaily_limit()) {
						return true;
					} else {
						return false;
					}
				}
				return false;
			}
		}
		// No row matched the store and product ids, and that case is reported the same way as an
		// exceeded limit.
		return true;
	}
	
	/*
	 * Hex digits.
	 */
	private char[] ch = new char[] { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };
	
	/**
	 * Encodes each byte as two uppercase hex digits, high nibble first, so the result is twice the
	 * input length. The & 0xff first maps a negative byte to 0-255: byte -1 becomes 255, 255 / 16
	 * = 15 and 255 & 0xf = 15, giving "FF"; byte 0x2A gives "2A". Null input throws
	 * IllegalArgumentException.
	 */
	public String ToString(byte[] bs) {
		if (bs == null) {
			throw new IllegalArgumentException();
		}
		StringBuilder builder = new StringBuilder(bs.length * 2);
		for (byte b : bs) {
			builder.append(ch[(b & 0xff) / 16]);
			builder.append(ch[b & 0xf]);
		}
		return builder.toString();
	}
	
	/**
	 * pRectInitial forces the seeding branch even when the file exists. In the existing-file
	 * branch, read and parse failures only queue STORE_TABLE_TABLE_REPAIR, and a failed read still
	 * passes null to serlize. The seeding branch creates the file, runs the ShopConst data through
	 * loadOriginalData twice (once here and once in the serlize call) and writes it. A create or
	 * write failure marks UNREPAIR and rethrows.
	 */
	public void loadStoreTable(boolean pRectInitial) throws Exception{
		String[] data = null;
		if(Utils.isFileExist(TablePath.T_STORE_PATH) && !pRectInitial){
			try {
				data = mStoreTable.readFile();
			} catch (Exception e) {
				CommonConst.errorList.add(ERROR_LEVEL.STORE_TABLE_TABLE_REPAIR);
				Log.e("TableLoad_loadStoreTable_mStoreTable_readFile_Error", e.toString());
				com.nordelio.games.common.Utils.writeCommonGoogleAnalytics("ERROR","TableLoad_loadStoreTable_mStoreTable_readFile_Error,detail is "+e.toString());
			}
			try {
				mStoreTable.serlize(data);
			} catch (Exception e) {
				CommonConst.errorList.add(ERROR_LEVEL.STORE_TABLE_TABLE_REPAIR);
				Log.e("TableLoad_loadStoreTable_mStoreTable_serlize_Error", e.toString());
				com.nordelio.games.common.Utils.writeCommonGoogleAnalytics("ERROR","TableLoad_loadStoreTable_mStoreTable_serlize_Error,detail is "+e.toString());
			}
			
		}else{
			try{
				mStoreTable.createFile();
			}catch(Exception e){
				CommonConst.errorLevel = ERROR_LEVEL.UNREPAIR;
				Log.e("TableLoad_loadStoreTable_createFile_Error", e.toString());
				com.nordelio.games.common.Utils.writeCommonGoogleAnalytics("ERROR","TableLoad_loadStoreTable_createFile_Error,detail is "+e.toString());
				throw e;
			}
			data = loadOriginalData(ShopConst.getTableStoreData());
			// When the seed data is null or empty, nothing is parsed or written, and the file
			// stays as createFile left it.
			if(data != null && data.length != 0){
				try {
					// A parse failure is queued, but the write below still runs with whatever the
					// table holds.
					mStoreTable.serlize(loadOriginalData(data));
				} catch (Exception e) {
					CommonConst.errorList.add(ERROR_LEVEL.STORE_TABLE_TABLE_REPAIR);
					Log.e("TableLoad_loadStoreTable_createFile_Error", e.toString());
					com.nordelio.games.common.Utils.writeCommonGoogleAnalytics("ERROR","TableLoad_loadStoreTable_createFile_Error,detail is "+e.toString());
				}
				try {
					mStoreTable.write();
				} catch (Exception e) {
					CommonConst.errorLevel = ERROR_LEVEL.UNREPAIR;
					Log.e("TableLoad_loadStoreTable_mStoreTable_write_Error", e.toString());
					com.nordelio.games.common.Utils.writeCommonGoogleAnalytics("ERROR","TableLoad_loadStoreTable_mStoreTable_write_Error,detail is "+e.toString());
					throw e;
				}
			}
		}
	}
	
	/**
	 * Follows the same flow as loadStoreTable but queues PERSONAL_PANNIER_REPAIR. Seeded rows also
	 * get the active account's id before they are written.
	 */
	public void loadPersonalPannierTable(boolean pRectInitial) throws Exception{
		String[] data = null;
		if(Utils.isFileExist(TablePath.T_PER_PAN_PATH) && !pRectInitial){
			try {
				data = mPersonalPannierTable.readFile();
			} catch (Exception e) {
				CommonConst.errorList.add(ERROR_LEVEL.PERSONAL_PANNIER_REPAIR);
				Log.e("TableLoad_loadPersonalPannierTable_mPersonalPannierTable_readFile_Error", e.toString());
				com.nordelio.games.common.Utils.writeCommonGoogleAnalytics("ERROR","TableLoad_loadPersonalPannierTable_mPersonalPannierTable_readFile_Error,detail is "+e.toString());
			}
			try {
				mPersonalPannierTable.serlize(data);
			} catch (Exception e) {
				CommonConst.errorList.add(ERROR_LEVEL.PERSONAL_PANNIER_REPAIR);
				Log.e("TableLoad_loadPersonalPannierTable_mPersonalPannierTable_serlize_Error", e.toString());
				com.nordelio.games.common.Utils.writeCommonGoogleAnalytics("ERROR","TableLoad_loadPersonalPannierTable_mPersonalPannierTable_serlize_Error,detail is "+e.toString());
			}
		}else{
			try {
				mPersonalPannierTable.createFile();
			} catch (Exception e) {
				CommonConst.errorLevel = ERROR_LEVEL.UNREPAIR;
				Log.e("TableLoad_loadPersonalPannierTable_mPersonalPannierTable_createFile_Error", e.toString());
				com.nordelio.games.common.Utils.writeCommonGoogleAnalytics("ERROR","TableLoad_loadPersonalPannierTable_mPersonalPannierTable_createFile_Error,detail is "+e.toString());
				throw e;
			}
			data = loadOriginalData(ShopConst.getTablePersonalPannierData());
			if (data != null && data.length != 0) {
				try {
					mPersonalPannierTable.serlize(loadOriginalData(data));
				} catch (Exception e) {
					CommonConst.errorList.add(ERROR_LEVEL.PERSONAL_PANNIER_REPAIR);
					Log.e("TableLoad_loadPersonalPannierTable_mPersonalPannierTable_serlize_Error", e.toString());
					com.nordelio.games.common.Utils.writeCommonGoogleAnalytics("ERROR","TableLoad_loadPersonalPannierTable_mPersonalPannierTable_serlize_Error,detail is "+e.toString());
					
				}

				// The prop methods find rows by the active account's id, so seeded rows are
				// stamped with accountId. The account step must therefore have set accountId
				// before this runs.
				ArrayList<PersonalPannier> pplist = mPersonalPannierTable.getPersonalPannierList();
				for (int j = 0; j < pplist.size(); j++) {
					PersonalPannier pp = pplist.get(j);
					pp.setUser_id(accountId);
				}
				try {
					mPersonalPannierTable.write();
				} catch (Exception e) {
					CommonConst.errorLevel = ERROR_LEVEL.UNREPAIR;
					Log.e("TableLoad_loadPersonalPannierTable_mPersonalPannierTable_write_Error", e.toString());
					com.nordelio.games.common.Utils.writeCommonGoogleAnalytics("ERROR","TableLoad_loadPersonalPannierTable_mPersonalPannierTable_write_Error,detail is "+e.toString());
					throw e;
				}
			}
		}
	}

	/**
	 * Follows the same flow as loadStoreTable but queues PRODUCT_TABLE_REPAIR. Its seed data is
	 * read with the Context, and a createFile failure is rethrown without logging.
	 */
	public void loadProductTable(boolean pRectInitial) throws Exception{
		String[] data = null;
		if(Utils.isFileExist(TablePath.T_PRODUCT_PATH) && !pRectInitial){
			try {
				data = mProductTable.readFile();
			} catch (Exception e) {
				CommonConst.errorList.add(ERROR_LEVEL.PRODUCT_TABLE_REPAIR);
				Log.e("TableLoad_loadProductTable_mProductTable_readFile_Error", e.toString());
				com.nordelio.games.common.Utils.writeCommonGoogleAnalytics("ERROR","TableLoad_loadProductTable_mProductTable_readFile_Error,detail is "+e.toString());
			}
			try {
				mProductTable.serlize(data);
			} catch (Exception e) {
				CommonConst.errorList.add(ERROR_LEVEL.PRODUCT_TABLE_REPAIR);
				Log.e("TableLoad_loadProductTable_mProductTable_serlize_Error", e.toString());
				com.nordelio.games.common.Utils.writeCommonGoogleAnalytics("ERROR","TableLoad_loadProductTable_mProductTable_serlize_Error,detail is "+e.toString());
			}
		}else{
			try{
				mProductTable.createFile();
			}catch(Exception e){
				CommonConst.errorLevel = ERROR_LEVEL.UNREPAIR;
				throw e;
			}
			data = loadOriginalData(ShopConst.getTableProductData(mContext));
			if(data != null && data.length != 0){
				try {
					mProductTable.serlize(loadOriginalData(data));
				} catch (Exception e) {
					CommonConst.errorList.add(ERROR_LEVEL.PRODUCT_TABLE_REPAIR);
					Log.e("TableLoad_loadProductTable_mProductTable_serlize_Error", e.toString());
					com.nordelio.games.common.Utils.writeCommonGoogleAnalytics("ERROR","TableLoad_loadProductTable_mProductTable_serlize_Error,detail is "+e.toString());
				}
				try {
					mProductTable.write();
				} catch (Exception e) {
					CommonConst.errorLevel = ERROR_LEVEL.UNREPAIR;
					Log.e("TableLoad_loadProductTable_mProductTable_write_Error", e.toString());
					com.nordelio.games.common.Utils.writeCommonGoogleAnalytics("ERROR","TableLoad_loadProductTable_mProductTable_write_Error,detail is "+e.toString());
					throw e;
				}
			}
		}
	}
	
	/**
	 * Follows the same flow as loadStoreTable but queues GAME_TABLE_REPAIR.
	 */
	public void loadGameTable(boolean pRectInitial) throws Exception{
		String[] data = null;
		if(Utils.isFileExist(TablePath.T_GAME_PATH) && !pRectInitial){
			try {
				data = mGameTable.readFile();
			} catch (Exception e) {
				CommonConst.errorList.add(ERROR_LEVEL.GAME_TABLE_REPAIR);
				Log.e("TableLoad_loadGameTable_mGameTable_readFile_Error", e.toString());
				com.nordelio.games.common.Utils.writeCommonGoogleAnalytics("ERROR","TableLoad_loadGameTable_mGameTable_readFile_Error,detail is "+e.toString());
			}
			try {
				mGameTable.serlize(data);
			} catch (Exception e) {
				CommonConst.errorList.add(ERROR_LEVEL.GAME_TABLE_REPAIR);
				Log.e("TableLoad_loadGameTable_mGameTable_serlize_Error", e.toString());
				com.nordelio.games.common.Utils.writeCommonGoogleAnalytics("ERROR","TableLoad_loadGameTable_mGameTable_serlize_Error,detail is "+e.toString());
			}
		}else{
			try{
				mGameTable.createFile();
			}catch(Exception e){
				CommonConst.errorLevel = ERROR_LEVEL.UNREPAIR;
				Log.e("TableLoad_loadGameTable_mGameTable_createFile_Error", e.toString());
				com.nordelio.games.common.Utils.writeCommonGoogleAnalytics("ERROR","TableLoad_loadGameTable_mGameTable_createFile_Error,detail is "+e.toString());
				throw e;
			}
			data = loadOriginalData(ShopConst.getTableGameData());
			if(data != null && data.length != 0){
				try {
					mGameTable.serlize(loadOriginalData(data));
				} catch (Exception e) {
					CommonConst.errorList.add(ERROR_LEVEL.GAME_TABLE_REPAIR);
					Log.e("TableLoad_loadGameTable_mGameTable_serlize_Error", e.toString());
					com.nordelio.games.common.Utils.writeCommonGoogleAnalytics("ERROR","TableLoad_loadGameTable_mGameTable_serlize_Error,detail is "+e.toString());
				}
				try {
					mGameTable.write();
				} catch (Exception e) {
					CommonConst.errorLevel = ERROR_LEVEL.UNREPAIR;
					Log.e("TableLoad_loadGameTable_mGameTable_write_Error", e.toString());
					com.nordelio.games.common.Utils.writeCommonGoogleAnalytics("ERROR","TableLoad_loadGameTable_mGameTable_write_Error,detail is "+e.toString());
					throw e;
				}
			}
		}
	}
	
	/**
	 * Follows the same flow as loadStoreTable but queues SALE_OFF_TABLE_REPAIR.
	 */
	public void loadSaleOffTable(boolean pRectInitial) throws Exception{
		String[] data = null;
		if(Utils.isFileExist(TablePath.T_SALEOFF_PATH) && !pRectInitial){
			try {
				data = mSaleOffTable.readFile();
			} catch (Exception e) {
				Log.e("f2f_TableLoad_loadSaleOffTable_readFile_error", e.toString());
				com.nordelio.games.common.Utils.writeCommonGoogleAnalytics("ERROR","f2f_TableLoad_loadSaleOffTable_readFile_error,detail is "+e.toString());
				CommonConst.errorList.add(ERROR_LEVEL.SALE_OFF_TABLE_REPAIR);
			}
			try {
				mSaleOffTable.serlize(data);
			} catch (Exception e) {
				Log.e("f2f_TableLoad_loadSaleOffTable_readFile_error", e.toString());
				com.nordelio.games.common.Utils.writeCommonGoogleAnalytics("ERROR","f2f_TableLoad_loadSaleOffTable_readFile_error,detail is "+e.toString());
				CommonConst.errorList.add(ERROR_LEVEL.SALE_OFF_TABLE_REPAIR);
			}
		}else{
			try{
				mSaleOffTable.createFile();
			}catch(Exception e){
				CommonConst.errorLevel = ERROR_LEVEL.UNREPAIR;
				Log.e("f2f_TableLoad_loadSaleOffTable_createFile_error", e.toString());
				com.nordelio.games.common.Utils.writeCommonGoogleAnalytics("ERROR","f2f_TableLoad_loadSaleOffTable_createFile_error,detail is "+e.toString());
				throw e;
			}
			data = loadOriginalData(ShopConst.getTableSaleOffData());
			if(data != null && data.length != 0){
				try {
					mSaleOffTable.serlize(loadOriginalData(data));
				} catch (Exception e) {
					Log.e("f2f_TableLoad_loadSaleOffTable_serlize_error", e.toString());
					com.nordelio.games.common.Utils.writeCommonGoogleAnalytics("ERROR","f2f_TableLoad_loadSaleOffTable_serlize_error,detail is "+e.toString());
					CommonConst.errorList.add(ERROR_LEVEL.SALE_OFF_TABLE_REPAIR);
				}
				try {
					mSaleOffTable.write();
				} catch (Exception e) {
					Log.e("f2f_TableLoad_loadSaleOffTable_write_error", e.toString());
					com.nordelio.games.common.Utils.writeCommonGoogleAnalytics("ERROR","f2f_TableLoad_loadSaleOffTable_write_error,detail is "+e.toString());
					CommonConst.errorLevel = ERROR_LEVEL.UNREPAIR;
					throw e;
				}
			}
		}
	}

	// Get props count.
	public int getPropEnable(String pPersonalPannierId, String pProductId) {
		// Returns the count of the first non-null row that matches the pannier id, the product id
		// and the active account's id, or 0 if none matches, so a 0 does not tell a missing row
		// from an empty one.
		String userId = mPersonalAccountTable.getPersonalAccountList().get(mActivityAccount).getId();
		ArrayList<PersonalPannier> pplist = mPersonalPannierTable.getPersonalPannierList();
		for (int i = 0; i < pplist.size(); i++) {
			PersonalPannier pp = pplist.get(i);
			if (pp != null && pp.getId().equals(pPersonalPannierId) && pp.getUser_id().equals(userId)
					&& pp.getProduct_id().equals(pProductId)) {
				return pp.getProduct_count();
			}
		}
		return 0;
	}

	// Add props.
	public boolean addProp(String pPersonalPannierId, String pProductId) {
		// Only the first matching row changes, and no match returns false.
		String userId = mPersonalAccountTable.getPersonalAccountList().get(mActivityAccount).getId();
		ArrayList<PersonalPannier> pplist = mPersonalPannierTable.getPersonalPannierList();
		for (int i = 0; i < pplist.size(); i++) {
			PersonalPannier pp = pplist.get(i);
			if (pp != null && pp.getId().equals(pPersonalPannierId) && pp.getUser_id().equals(userId)
					&& pp.getProduct_id().equals(pProductId)) {
				// The count is raised first and then written. If the write fails, the increment is
				// undone so memory matches the file, and false is returned.
				pp.setProduct_count(pp.getProduct_count() + 1);
				try {
					mPersonalPannierTable.write();
					return true;
				} catch (Exception e) {
					pp.setProduct_count(pp.getProduct_count() - 1);
					Log.e("TableLoad_Error", String.valueOf(e.getMessage()));
				}
				return false;
			}
		}
		return false;
	}

	// Decrease props count by one.
	public boolean plusProp(String pPersonalPannierId, String pProductId) {
		String userId = mPersonalAccountTable.getPersonalAccountList().get(mActivityAccount).getId();
		ArrayList<PersonalPannier> pplist = mPersonalPannierTable.getPersonalPannierList();
		for (int i = 0; i < pplist.size(); i++) {
			PersonalPannier pp = pplist.get(i);
			if (pp != null && pp.getId().equals(pPersonalPannierId) && pp.getUser_id().equals(userId)
					&& pp.getProduct_id().equals(pProductId)) {
				// There is no lower bound here, so a count of 0 becomes -1. A failed write
				// restores the count and returns false.
				pp.setProduct_count(pp.getProduct_count() - 1);
				try {
					mPersonalPannierTable.write();
					return true;
				} catch (Exception e) {
					pp.setProduct_count(pp.getProduct_count() + 1);
					Log.e("TableLoad_Error", String.valueOf(e.getMessage()));
				}
				return false;
			}
		}
		return false;
	}
	
	// Count installed f2f games (at most 5), used for the daily golden money bonus.
	public int getGameInstallCount(){
		int retValue = 0;
		PackageManager pManager = mContext.getPackageManager();
		// Flag 0 asks for basic package info only; only packageName is read.
		List<PackageInfo> packs = pManager.getInstalledPackages(0);
		for (int i = 0; i < packs.size(); i++) {
			// The package name is lowercased before the prefix test.
			if (packs.get(i).packageName.toLowerCase().startsWith(CommonConst.F2F_GAMES_PACKAGE_NAME)) {
				retValue++;
			}
		}
		// Counts above 5 are capped at 5, while counts of 5 or less are reduced by one: 6 or more
		// give 5, 5 gives 4, 3 gives 2, 1 gives 0, and no match gives -1.
		if (retValue > 5) {
			retValue = 5;
		} else{
			retValue -= 1;
		}
		return retValue;
	}
}
