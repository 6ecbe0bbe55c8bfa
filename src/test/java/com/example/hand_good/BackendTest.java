/*
 * Base for Robolectric tests that talk to a BackendStub over HTTP. Each test gets a fresh stub on
 * the port of base_url, where the app's Retrofit client sends its calls. The stub stops
 * afterwards, so the next test can bind that port again. Helpers launch the home page, fetch its
 * view model and run the main looper until replies land.
 */
package com.example.hand_good;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.lifecycle.ViewModelProvider;

import com.example.hand_good.view.HomePageActivity;
import com.example.hand_good.viewmodel.HomePageViewModel;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URI;
import java.time.LocalDate;
import java.time.YearMonth;
import java.util.function.BooleanSupplier;

import backend.BackendStub;

/** Starts the backend stand-in on the port of base_url for each test, and the app from its launcher. */
@RunWith(RobolectricTestRunner.class)
public abstract class BackendTest {

	protected BackendStub backend;
	protected Application app;

	@Before
	public void startBackend() throws Exception {
		app = RuntimeEnvironment.getApplication();
		backend = new BackendStub(URI.create(app.getString(R.string.base_url)).getPort());
	}

	@After
	public void stopBackend() {
		backend.stop();
	}

	/** Makes the user's account run in periods from day 5 to day 5; gives the month in which today's period starts. */
	protected YearMonth usePeriodsFromDay5() {
		backend.user.is_transmoon = 0;
		backend.user.transmoon_day = 5;
		YearMonth month = YearMonth.now();
		// Today on day 3 gives last month, whose day 5 began the running period; day 5 or later
		// gives this month.
		return LocalDate.now().getDayOfMonth() < 5 ? month.minusMonths(1) : month;
	}

	protected HomePageActivity launch() {
		return Robolectric.buildActivity(HomePageActivity.class).setup().get();
	}

	protected static HomePageViewModel viewModel(HomePageActivity activity) {
		// Returns the instance the activity made, not a new one.
		return new ViewModelProvider(activity).get(HomePageViewModel.class);
	}

	/** Runs the main looper until the condition holds, for 10 seconds at most. */
	protected static void await(BooleanSupplier condition) throws InterruptedException {
		// Idling runs queued main-thread work such as LiveData updates; a timeout returns quietly,
		// leaving the asserts to fail.
		for (long end = System.currentTimeMillis() + 10000; !condition.getAsBoolean() && System.currentTimeMillis() < end; ) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}
}
