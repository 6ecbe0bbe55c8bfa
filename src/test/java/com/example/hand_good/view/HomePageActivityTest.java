/*
 * Launches the real home page against the BackendStub and asserts what the views, the view model
 * and the desktop widget show. Each test seeds records and preferences before launch, since the
 * requests start as soon as the page is created. text joins several views' texts with a bar, so
 * one assertion covers a row of values.
 */
package com.example.hand_good.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.hand_good.BackendTest;
import com.example.hand_good.R;
import com.example.hand_good.utils.Constants;
import com.example.hand_good.viewmodel.HomePageViewModel;
import com.example.hand_good.widget.MulAppWidgetProvider1;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.LocalDate;
import java.time.YearMonth;
import java.util.List;
import java.util.Locale;

/** The home page from its launch: the month, the header, the day rows, the desktop widget, membership and weather. */
public class HomePageActivityTest extends BackendTest {

	private final YearMonth month = YearMonth.now();
	/**
	 * Two-digit month matching the MM pattern, such as 03.
	 */
	private final String mm = String.format("%02d", month.getMonthValue());

	private SharedPreferences preferences() {
		return app.getSharedPreferences("hand_good", Context.MODE_PRIVATE);
	}

	private static String text(View root, int... ids) {
		StringBuilder texts = new StringBuilder();
		for (int id : ids) {
			texts.append(texts.length() > 0 ? "|" : "").append(((TextView) root.findViewById(id)).getText());
		}
		return texts.toString();
	}

	private static int rows(HomePageActivity activity) {
		ListView days = activity.findViewById(R.id.days);
		// 0 until showDays has set an adapter.
		return days.getAdapter() == null ? 0 : days.getAdapter().getCount();
	}

	@Test
	public void launchShowsTheMonthTheHeaderAndTheDays() throws Exception {
		int theme = 0xFF3366CC;
		// Stored before launch, because the colours are asserted without waiting.
		preferences().edit().putInt(Constants.THEMECOLOR, theme).commit();
		backend.add("income", "1000.5", month.atDay(1).toString());
		backend.add("expense", "200.25", month.atDay(2).toString());
		// Last month's expense lies outside the viewed month, so it counts nowhere: 1000.50 −
		// 200.25 = 800.25.
		backend.add("expense", "77", month.minusMonths(1).atDay(3).toString());
		HomePageActivity activity = launch();
		HomePageViewModel viewModel = viewModel(activity);

		String year = String.valueOf(month.getYear());
		assertEquals(year + "-" + mm, text(activity.getWindow().getDecorView(), R.id.month));
		// The year splits into its first two and last two digits; the month has no leading zero.
		assertEquals(year.substring(0, 2) + "|" + year.substring(2) + "|" + month.getMonthValue() + "月",
				viewModel.small_jz_year_a.getValue() + "|" + viewModel.small_jz_year_b.getValue() + "|" + viewModel.jz_month.getValue());
		assertEquals(theme, (int) viewModel.tipsColor.getValue());
		assertEquals(theme, shadowOf((GradientDrawable) viewModel.bg_menuImage.getValue()).getStrokeColor());
		assertEquals(Color.TRANSPARENT, ((GradientDrawable) viewModel.bg_view.getValue()).getColor().getDefaultColor());
		assertEquals(app.getColor(R.color.btm), ((GradientDrawable) viewModel.bg_zhangtao.getValue()).getColor().getDefaultColor());
		// the backgrounds are copies: the shared resource keeps its own fill
		assertEquals(Color.WHITE, ((GradientDrawable) app.getDrawable(R.drawable.shape_round_share)).getColor().getDefaultColor());

		// Header and list arrive asynchronously, so the test waits for both before reading them.
		await(() -> viewModel.srje.getValue() != null && rows(activity) > 0);
		assertEquals("¥1000.50|¥200.25|¥800.25", text(activity.getWindow().getDecorView(), R.id.srje, R.id.zcje, R.id.jyje));
		// Only the viewed month's two days become rows.
		assertEquals(2, rows(activity));
	}

	@Test
	public void widgetKeepsTheMonthsAmountsWhileThePageMasksThem() throws Exception {
		AppWidgetManager manager = AppWidgetManager.getInstance(app);
		int widget = shadowOf(manager).createWidget(MulAppWidgetProvider1.class, R.layout.widget_layout);
		// The page masks its amounts, but the widget still gets the real ones.
		preferences().edit().putBoolean(Constants.IsShowTop, false).commit();
		backend.add("income", "500", LocalDate.now().toString());
		backend.add("expense", "120.4", LocalDate.now().toString());
		backend.add("expense", "9", month.minusMonths(1).atDay(1).toString());
		HomePageActivity activity = launch();

		await(() -> "¥500.00".equals(text(shadowOf(manager).getViewFor(widget), R.id.widget_sr)));
		View view = shadowOf(manager).getViewFor(widget);
		// Month mode with SurplusType unset: 500.00 − 120.40 = 379.60, and the title carries the
		// (当月) suffix.
		assertEquals(mm + "月结余(当月)|¥379.60|¥120.40|¥500.00",
				text(view, R.id.widget_jy_title, R.id.widget_jy, R.id.widget_zc, R.id.widget_sr));
		// Month mode shows widget_today; the period test expects it gone.
		assertEquals(View.VISIBLE, view.findViewById(R.id.widget_today).getVisibility());
		assertEquals("******|******|******", text(activity.getWindow().getDecorView(), R.id.srje, R.id.zcje, R.id.jyje));
	}

	@Test
	public void periodAccountShowsThePeriodOnThePageAndTheWidget() throws Exception {
		AppWidgetManager manager = AppWidgetManager.getInstance(app);
		int widget = shadowOf(manager).createWidget(MulAppWidgetProvider1.class, R.layout.widget_layout);
		// SurplusType 2 gives the widget title its (累计) suffix.
		preferences().edit().putInt(Constants.SurplusType, 2).commit();
		YearMonth first = usePeriodsFromDay5();
		LocalDate today = LocalDate.now();
		// The income goes on the period's first day, or the day after when that first day is
		// today.
		backend.add("income", "100", (first.atDay(5).equals(today) ? first.atDay(6) : first.atDay(5)).toString());
		// An expense on the next period's first day stays out of this period, so expense shows
		// 0.00.
		backend.add("expense", "999", first.plusMonths(1).atDay(5).toString());
		HomePageActivity activity = launch();

		await(() -> "¥100.00".equals(text(shadowOf(manager).getViewFor(widget), R.id.widget_sr)) && rows(activity) > 0);
		View view = shadowOf(manager).getViewFor(widget);
		assertEquals(mm + "月结余(累计)|¥100.00|¥0.00|¥100.00",
				text(view, R.id.widget_jy_title, R.id.widget_jy, R.id.widget_zc, R.id.widget_sr));
		assertEquals(View.GONE, view.findViewById(R.id.widget_today).getVisibility());
		assertEquals("¥100.00|¥0.00|¥100.00", text(activity.getWindow().getDecorView(), R.id.srje, R.id.zcje, R.id.jyje));
		// Only the income day becomes a row.
		assertEquals(1, rows(activity));
	}

	@Test
	public void membershipCheckIntroducesMembershipOnlyToAnUnpaidUser() throws Exception {
		HomePageActivity activity = launch();
		HomePageViewModel viewModel = viewModel(activity);
		// The stub's default user is unpaid: the result is false and the introduction dialog
		// appears.
		viewModel.getVip(activity);
		await(() -> viewModel.isGetVipSuccess.getValue() != null);
		assertFalse(viewModel.isGetVipSuccess.getValue());
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals(app.getString(R.string.vip_title), shadowOf(dialog).getTitle());

		// Reset so the later null check proves no dialog was shown.
		ShadowAlertDialog.reset();
		backend.user.user_level = 2;
		// Clearing the flag makes the await wait for the new reply rather than the old false.
		viewModel.isGetVipSuccess.setValue(null);
		viewModel.getVip(activity);
		await(() -> viewModel.isGetVipSuccess.getValue() != null);
		assertTrue(viewModel.isGetVipSuccess.getValue());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	/** The device's geocoder: every location lies in the city that the test names. */
	@Implements(Geocoder.class)
	public static class CityGeocoder {
		/**
		 * Robolectric calls the method below instead of the real one, so the answer ignores the
		 * coordinates and maxResults. The field is static because Robolectric, not the test,
		 * creates the shadow instance.
		 */
		static String locality;

		@Implementation
		protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
			Address address = new Address(Locale.CHINA);
			address.setLocality(locality);
			return List.of(address);
		}
	}

	private HomePageActivity launchIn(String city) throws Exception {
		CityGeocoder.locality = city;
		HomePageActivity activity = launch();
		HomePageViewModel viewModel = viewModel(activity);
		// Waits for both the weather result and the icon, which loads apart from the temperatures.
		await(() -> viewModel.isGetWeatherSuccess.getValue() != null
				&& ((ImageView) activity.findViewById(R.id.weather_icon)).getDrawable() != null);
		return activity;
	}

	@Test
	@Config(shadows = CityGeocoder.class)
	public void weatherOfTheDevicesCityIsShown() throws Exception {
		// Both the grant and a last known location are needed, or loadWeather returns before
		// geocoding.
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
		Location location = new Location(LocationManager.NETWORK_PROVIDER);
		location.setLatitude(22.54);
		location.setLongitude(114.06);
		shadowOf(app.getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, location);

		// The geocoded name feeds the view model's weather lookup, and the page shows 18 and 26
		// for this city.
		HomePageActivity activity = launchIn("深圳市");
		assertTrue(viewModel(activity).isGetWeatherSuccess.getValue());
		assertEquals("18℃|26℃", text(activity.getWindow().getDecorView(), R.id.temp1, R.id.temp2));
		assertNotNull(((ImageView) activity.findViewById(R.id.weather_icon)).getDrawable());

		// For an unknown city the result is false, yet the views hold 10℃ and 20℃. The true-only
		// observer did not write them, so another path sets them.
		activity = launchIn("东京都");
		assertFalse(viewModel(activity).isGetWeatherSuccess.getValue());
		assertEquals("10℃|20℃", text(activity.getWindow().getDecorView(), R.id.temp1, R.id.temp2));
	}
}
