/*
 * Drives the shop from the main menu with GameDriver taps and clicks on visible text, checking the
 * item lists, a purchase, each kind of refusal and the two ad removals. Checks run against the
 * tables held in F2FGameActivity.getTableLoad() and, after a purchase, against fresh table objects
 * read from the files, so a change kept only in memory would fail. Each test starts a new game and
 * waits 5 s first; the shop then shows 5 finger points and 10 gold. The ad fields are static, so
 * showTheAds also runs before each test, which keeps the starting state from depending on test
 * order.
 */
package com.nordelio.games.common.store.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.f2fgames.games.cakepig.R;
import com.nordelio.games.common.CommonConst;
import com.nordelio.games.common.activity.F2FGameActivity;
import com.nordelio.games.common.store.data.PersonalAccount;
import com.nordelio.games.common.store.data.PersonalAccountTable;
import com.nordelio.games.common.store.data.PersonalPannier;
import com.nordelio.games.common.store.data.PersonalPannierTable;
import com.nordelio.games.common.store.data.StoreTable;
import com.nordelio.games.common.store.io.TableLoad;
import com.nordelio.games.run.GameDriver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The shop, from the main menu's shop icon. */
@RunWith(RobolectricTestRunner.class)
public class ShopActivityTest {
	/**
	 * One driver per test, made in setUp.
	 */
	private GameDriver d;

	/** The ads are on again for the tests after these. */
	@After
	public void showTheAds() {
		CommonConst.ENABLE_SHOW_ADVIEW = false;
		CommonConst.DIALY_CLEAR_ADS_DEFAUT = CommonConst.ADS_DEFAUT_VALUE;
		CommonConst.FOREVER_CLEAR_ADS_DEFAUT = CommonConst.ADS_DEFAUT_VALUE;
	}

	@Before
	public void setUp() throws Exception {
		showTheAds();
		d = new GameDriver().start();
		d.waitSeconds(5);
	}

	private TableLoad tables() {
		return F2FGameActivity.getTableLoad();
	}

	private PersonalAccount account() {
		return tables().getmPersonalAccountTable().getPersonalAccountList().get(0);
	}

	private void openShop() {
		// (50, 45) is the shop icon near the top left of the main menu; on failure the assert
		// prints what the screen shows.
		d.tap(50, 45).waitSeconds(1);
		assertTrue(d.screen(), d.top() instanceof ShopActivity);
	}

	private String text(int pId) {
		return ((TextView) d.top().findViewById(pId)).getText().toString();
	}

	private void assertShows(String pText) {
		assertTrue(d.screen(), d.screen().contains(pText));
	}

	@Test
	public void theShopListsTheItemsOnSaleAndTheAccount() {
		openShop();
		// screen() lists texts in view order joined by ", ", so each expected string checks that a
		// name, its description and its prices appear next to each other in that order.
		assertShows("Extra Life, One more life in a stage., 3, or 5, Extra Time");
		assertShows("No Ads Forever, Hides the ads for good., 50, or 100");
		assertEquals("5", text(R.id.shop_finger_point));
		assertEquals("10", text(R.id.shop_gold_point));
	}

	@Test
	public void myBagListsTheItemsOwnedAndSwitchesBack() throws Exception {
		// The bag row is built from its fields: row id, the account's id, the product id and the
		// count; it is added in memory only, before the shop opens, so My Bag lists it with
		// "Owned: 2".
		tables().getmPersonalPannierTable().getPersonalPannierList()
				.add(new PersonalPannier(new String[] { "personalpannier0001", account().getId(), "product0002", "2" }));
		openShop();
		d.click("My Bag");
		assertShows("Items in My Bag, Units, Store, Extra Time, More time to finish a stage., Owned: 2");
		assertFalse(d.screen().contains("Extra Life"));
		d.click("Store");
		assertShows("Store Items, Price, My Bag, Extra Life");
	}

	@Test
	public void buyingWithGoldWritesGoldBagAndStock() throws Exception {
		openShop();
		d.click("Extra Life");
		assertTrue(d.top() instanceof PurchaseActivity);
		// "5" is the gold price of Extra Life; the account has 10 gold at start.
		d.click("5");
		assertShows("Purchase successful!");
		PersonalAccountTable accounts = new PersonalAccountTable();
		accounts.serlize(accounts.readFile());
		// Gold went from 10 to 5 in the written account file.
		assertEquals(5, accounts.getPersonalAccountList().get(0).getGolden_count());
		PersonalPannierTable bag = new PersonalPannierTable();
		bag.serlize(bag.readFile());
		assertEquals("product0001", bag.getPersonalPannierList().get(0).getProduct_id());
		assertEquals(1, bag.getPersonalPannierList().get(0).getProduct_count());
		StoreTable store = new StoreTable();
		store.serlize(store.readFile());
		// The first store row's stock went from 999 to 998.
		assertEquals(998, store.getStoreList().get(0).getTotal_count());
		assertEquals("5", text(R.id.shop_gold_point));
	}

	@Test
	public void tooLittleMoneyOffersTheOfferWallWhichPaysNothing() {
		openShop();
		d.click("No Ads Forever");
		// "50" is the finger point price, more than the 5 points held; back closes that refusal
		// before the gold price is tried.
		d.click("50");
		assertShows("You don't have enough points for this item.");
		d.back();
		// "100" gold is more than the 10 held; this refusal offers "Get more", which here shows
		// only a toast.
		d.click("100");
		assertShows("You don't have enough gold for this item.");
		d.click("Get more");
		assertEquals("No offers", ShadowToast.getTextOfLatestToast());
		// The shop is paused and resumed; neither balance has changed and the shown points still
		// read 5.
		d.home();
		assertEquals(0, account().getFinger_money_count());
		assertEquals("5", text(R.id.shop_finger_point));
		assertEquals(10, account().getGolden_count());
	}

	@Test
	public void anEndedSaleAnEmptyStockAndTheDailyLimitAreRefused() throws Exception {
		// Three rows replace the store in memory, in product order, one for each refusal the loop
		// checks: Extra Life's sale has ended, Extra Time has no stock and No Ads for a Day has
		// hit its daily limit.
		tables().getmStoreTable().serlize(new String[] {
				"store0001;product0001;999;0;5;0;0",
				"store0002;product0002;0;0;5;1325376000000;36500",
				"store0003;product0003;999;1;1;1325376000000;36500" });
		// 100 gold covers every price, so each refusal comes from the store row and not from the
		// balance.
		account().setGolden_count(100);
		openShop();
		String[][] refusals = { { "Extra Life", "5", "This item is no longer on sale." },
				{ "Extra Time", "5", "Sorry, this item is sold out." },
				{ "No Ads for a Day", "20", "You have reached today's purchase limit for this item." } };
		for (String[] refusal : refusals) {
			d.click(refusal[0]);
			d.click(refusal[1]);
			assertShows(refusal[2]);
			// The first back closes the refusal dialog, the second leaves the purchase screen for
			// the shop.
			d.back();
			d.back().waitSeconds(1);
		}
		// Nothing was charged, the third row's stock is untouched and the bag is still empty.
		assertEquals(100, account().getGolden_count());
		assertEquals(999, tables().getmStoreTable().getStoreList().get(2).getTotal_count());
		assertTrue(tables().getmPersonalPannierTable().getPersonalPannierList().isEmpty());
	}

	private void buyAndGoBackToTheGame(String pItem, String pGold) {
		// 100 gold covers both ad removal prices.
		account().setGolden_count(100);
		openShop();
		d.click(pItem);
		d.click(pGold);
		assertShows("Purchase successful!");
		// The ads are still enabled right after the purchase; they go off only once the game
		// activity is back on top.
		assertTrue(d.game().isAdViewEnable());
		// Three backs: the success dialog, the purchase screen, then the shop.
		d.back();
		d.back();
		d.back();
		assertTrue(d.top() instanceof F2FGameActivity);
		assertFalse(d.game().isAdViewEnable());
	}

	@Test
	public void theOneDayAdRemovalHidesTheAds() {
		buyAndGoBackToTheGame("No Ads for a Day", "20");
		// The one-day removal leaves a positive value in the game info's daily field.
		assertTrue(d.game().getMGameInfo().getMGameInfo().getMGameInfo().get_dialyClearAds() > 0);
	}

	@Test
	public void theLastingAdRemovalHidesTheAds() {
		buyAndGoBackToTheGame("No Ads Forever", "100");
		// The lasting removal leaves -1 in the game info's forever field.
		assertEquals(-1, d.game().getMGameInfo().getMGameInfo().getMGameInfo().get_foreverClearAds());
	}

	@Test
	public void backGoesFromThePurchaseToTheShopAndFromTheShopToTheGame() {
		openShop();
		d.click("Extra Life");
		assertTrue(d.top() instanceof PurchaseActivity);
		d.back();
		assertTrue(d.top() instanceof ShopActivity);
		d.back();
		assertTrue(d.top() instanceof F2FGameActivity);
		// Back from the shop lands on the main menu, where one more back asks whether to quit.
		assertShows("scene: MainMenuScene");
		d.back();
		assertShows("Do you want to quit the game?");
	}
}
