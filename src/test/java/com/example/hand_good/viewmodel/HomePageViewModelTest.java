/*
 * Drives HomePageViewModel's requests against the BackendStub after launch, seeding records first
 * and reading results from the view model's fields and LiveData. Each check resets a success flag
 * to null, repeats a call and waits for a fresh value. Server failures are expected as toasts
 * carrying the server's message.
 */
package com.example.hand_good.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.example.hand_good.BackendTest;
import com.example.hand_good.bean.HomepagelistBean;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.YearMonth;
import java.util.List;

/** The data jobs, on the view model that the home page builds and starts. */
public class HomePageViewModelTest extends BackendTest {

	private final YearMonth month = YearMonth.now();

	/** Two days of the viewed month, a transfer that is neither income nor expense, and a day of the month before. */
	private void addMonthRecords() {
		backend.add("income", "1000.5", month.atDay(1).toString());
		backend.add("expense", "200.25", month.atDay(2).toString());
		// The transfer counts as neither income nor expense, and last month's expense falls
		// outside, so the month totals are 1000.50 and 200.25.
		backend.add("transfer", "50", month.atDay(2).toString());
		backend.add("expense", "77", month.minusMonths(1).atDay(3).toString());
	}

	/** A period from day 5 to day 5 with its first day, a day inside and its end day; gives its first month. */
	private YearMonth addPeriodRecords() {
		YearMonth first = usePeriodsFromDay5();
		backend.add("income", "100", first.atDay(5).toString());
		backend.add("expense", "30", first.atDay(20).toString());
		// The period's end day belongs to the next period, so its 999 counts nowhere: totals
		// 100.00 and 30.00, balance 70.00.
		backend.add("expense", "999", first.plusMonths(1).atDay(5).toString());
		return first;
	}

	@Test
	public void getUserInfoFillsTheUserOrToastsTheServersMessage() throws Exception {
		// Sets the account id the user reply carries, so the test can see it arrive.
		backend.user.account_id = 7;
		HomePageViewModel viewModel = viewModel(launch());
		await(() -> viewModel.isgetUserInfoSuccess.getValue() != null);
		assertTrue(viewModel.isgetUserInfoSuccess.getValue());
		assertEquals(7, viewModel.userInfo.getValue().getData().getUser_info().getAccount_id());

		// Without a user the server fails with its own message, which the view model toasts.
		backend.user = null;
		viewModel.isgetUserInfoSuccess.setValue(null);
		viewModel.getUserInfo();
		await(() -> viewModel.isgetUserInfoSuccess.getValue() != null);
		assertFalse(viewModel.isgetUserInfoSuccess.getValue());
		assertEquals("未登录", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void monthSummaryCountsTheViewedMonthsIncomeAndExpense() throws Exception {
		addMonthRecords();
		HomePageViewModel viewModel = viewModel(launch());
		await(() -> viewModel.srje.getValue() != null);
		// Cleared so the values checked below can only come from the calls that follow.
		viewModel.srjeV = null;
		viewModel.getMainHeadData();
		viewModel.getMainHeadData2();
		await(() -> viewModel.isgetHeaddataSuccess.getValue() != null && viewModel.isgetHeaddataSuccess2.getValue() != null);
		assertTrue(viewModel.isgetHeaddataSuccess.getValue() && viewModel.isgetHeaddataSuccess2.getValue());
		// The balance 800.25 is split as dealMoney_home and dealMoney_home2 split it: 800 and .25.
		assertEquals("1000.50|200.25|800|.25", viewModel.srjeV + "|" + viewModel.zcjeV + "|" + viewModel.jyjeV + "|" + viewModel.jyjeV2);

		// An account the backend does not know fails, and its message is toasted.
		viewModel.accountId = 99;
		viewModel.isgetHeaddataSuccess.setValue(null);
		viewModel.getMainHeadData();
		await(() -> viewModel.isgetHeaddataSuccess.getValue() != null);
		assertFalse(viewModel.isgetHeaddataSuccess.getValue());
		assertEquals("账本不存在", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void periodSummaryRunsFromTransmoonDayToTransmoonDay() throws Exception {
		YearMonth first = addPeriodRecords();
		HomePageViewModel viewModel = viewModel(launch());
		await(() -> viewModel.isgetHeaddataSuccess.getValue() != null);
		// The day is not zero-padded: the start is the year-month, a dash and 5.
		assertEquals(first + "-5", viewModel.start_day);
		assertEquals(first.plusMonths(1) + "-5", viewModel.end_day);
		assertTrue(viewModel.isgetHeaddataSuccess.getValue());
		// 100 − 30 = 70; the split gives 70 and .00.
		assertEquals("100.00|30.00|70|.00", viewModel.srjeV + "|" + viewModel.zcjeV + "|" + viewModel.jyjeV + "|" + viewModel.jyjeV2);
	}

	@Test
	public void monthListHoldsTheViewedMonthsDaysLatestFirst() throws Exception {
		addMonthRecords();
		HomePageViewModel viewModel = viewModel(launch());
		await(() -> viewModel.contentList.getValue() != null);
		List<HomepagelistBean.DateBean.FirstBean> days = viewModel.contentList.getValue().getData_list();
		assertEquals(2, days.size());
		// Day 2 precedes day 1, and a side without records shows 0.00.
		assertEquals(month.atDay(2) + "|0.00|200.25", days.get(0).date + "|" + days.get(0).income + "|" + days.get(0).expense);
		assertEquals(month.atDay(1) + "|1000.50|0.00", days.get(1).date + "|" + days.get(1).income + "|" + days.get(1).expense);
	}

	@Test
	public void periodListHoldsThePeriodsDays() throws Exception {
		YearMonth first = addPeriodRecords();
		HomePageViewModel viewModel = viewModel(launch());
		await(() -> viewModel.contentList.getValue() != null);
		List<HomepagelistBean.DateBean.FirstBean> days = viewModel.contentList.getValue().getData_list();
		// Two rows, because the end day's expense belongs to the next period.
		assertEquals(2, days.size());
		assertEquals(first.atDay(20).toString(), days.get(0).date);
		assertEquals(first.atDay(5).toString(), days.get(1).date);
	}

	private static Boolean delete(HomePageViewModel viewModel, Runnable call) throws Exception {
		// Cleared first so the await waits for this call's result, not the previous one.
		viewModel.isdeleteBillSuccess.setValue(null);
		call.run();
		await(() -> viewModel.isdeleteBillSuccess.getValue() != null);
		return viewModel.isdeleteBillSuccess.getValue();
	}

	@Test
	public void deletesRemoveTheRecordsAndAnUnknownIdFails() throws Exception {
		String today = LocalDate.now().toString();
		// add returns the record's id, which the delete calls use.
		int bill = backend.add("expense", "20", today);
		int income = backend.add("income", "5", today);
		int transfer = backend.add("transfer", "50", today);
		int borrow = backend.add("borrow", "70", today);
		HomePageViewModel viewModel = viewModel(launch());
		await(() -> viewModel.contentList.getValue() != null);
		// Both bills are deleted together through one comma-joined id list.
		assertTrue(delete(viewModel, () -> viewModel.deleteBill(bill + "," + income)));
		assertTrue(delete(viewModel, () -> viewModel.payAccountTransferRecordBillDelete(transfer)));
		assertTrue(delete(viewModel, () -> viewModel.deleteBorrowBill(borrow)));
		// Fetches the list again, which must now be empty since every record of today is gone.
		viewModel.getMainContext();
		await(() -> viewModel.contentList.getValue().getData_list().isEmpty());
		assertTrue(viewModel.contentList.getValue().getData_list().isEmpty());

		// Deleting the same borrow again fails, and the server's message names the id.
		assertFalse(delete(viewModel, () -> viewModel.deleteBorrowBill(borrow)));
		assertEquals("记录不存在: " + borrow, ShadowToast.getTextOfLatestToast());
	}
}
