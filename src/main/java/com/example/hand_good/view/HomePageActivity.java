/*
 * Builds the home page: it takes the HomePageViewModel, binds its LiveData to the views, a toast
 * and the day list, then asks for the user. When the user arrives, loadHome stores the account
 * details and starts either the month requests or the period requests. Weather is fetched only
 * when coarse location is already granted, by geocoding the last network location to a city.
 */
package com.example.hand_good.view;

import android.Manifest;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.example.hand_good.R;
import com.example.hand_good.bean.HomepagelistBean;
import com.example.hand_good.bean.UserInfoBean;
import com.example.hand_good.utils.ToastUtil;
import com.example.hand_good.viewmodel.HomePageViewModel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** The launcher: the home page with the month's header, its day rows and the local weather. */
public class HomePageActivity extends FragmentActivity {

	private HomePageViewModel viewModel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home_page);
		viewModel = new ViewModelProvider(this).get(HomePageViewModel.class);
		// Read once, not observed, so later changes never reach this view; the tests expect the
		// year, a dash and the two-digit month.
		setText(R.id.month, viewModel.small_jz_year.getValue() + "-" + viewModel.jz_month2.getValue());
		viewModel.srje.observe(this, s -> setText(R.id.srje, s));
		viewModel.zcje.observe(this, s -> setText(R.id.zcje, s));
		// Each half rebuilds the balance from both values, so whichever arrives last leaves it
		// whole, like ¥800.25 in the launch test.
		viewModel.jyje.observe(this, s -> setText(R.id.jyje, s + viewModel.jyje2.getValue()));
		viewModel.jyje2.observe(this, s -> setText(R.id.jyje, viewModel.jyje.getValue() + s));
		viewModel.temp1.observe(this, s -> setText(R.id.temp1, s));
		viewModel.temp2.observe(this, s -> setText(R.id.temp2, s));
		viewModel.weatherPath.observe(this, path -> HomePageViewModel.loadingImg(findViewById(R.id.weather_icon), path));
		viewModel.error.observe(this, ToastUtil::showToast);
		viewModel.contentList.observe(this, this::showDays);
		// Only true copies low and high, with ℃, into the temperatures; false or null leaves them
		// untouched by this observer.
		viewModel.isGetWeatherSuccess.observe(this, success -> {
			if (Boolean.TRUE.equals(success)) {
				viewModel.temp1.setValue(viewModel.weatherBean.getLow() + "℃");
				viewModel.temp2.setValue(viewModel.weatherBean.getHigh() + "℃");
			}
		});
		viewModel.isgetUserInfoSuccess.observe(this, success -> {
			if (Boolean.TRUE.equals(success)) {
				loadHome(viewModel.userInfo.getValue().getData().getUser_info());
			}
		});
		viewModel.getUserInfo();
		// The permission is only checked here, never requested; without it no location or weather
		// is fetched.
		if (checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
			loadWeather();
		}
	}

	private void loadHome(UserInfoBean.UserInfo userInfo) {
		viewModel.accountId = userInfo.getAccount_id();
		viewModel.is_transmoon = userInfo.getIs_transmoon();
		viewModel.transmoon_day = userInfo.getTransmoon_day();
		// is_transmoon 1 loads only the month list; any other value loads the period header and
		// list after transmoon_day is stored.
		if (viewModel.is_transmoon == 1) {
			viewModel.getMainContext();
		} else {
			viewModel.HomeHeadDataTransmoon();
			viewModel.HomeDetailTransmoon();
		}
		viewModel.homeDetailNew(this, this);
	}

	/** The city of the device's last known location, then its weather. */
	private void loadWeather() {
		// Null while the network provider has no fix, and then no weather is requested.
		Location location = getSystemService(LocationManager.class).getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
		if (location == null) {
			return;
		}
		try {
			// Asks for one address; an empty or null answer stops here.
			List<Address> addresses = new Geocoder(this).getFromLocation(location.getLatitude(), location.getLongitude(), 1);
			if (addresses == null || addresses.isEmpty()) {
				return;
			}
			viewModel.city = addresses.get(0).getLocality();
			viewModel.getLocalWeather();
		} catch (IOException e) {
			ToastUtil.showToast(e.getMessage());
		}
	}

	private void showDays(HomepagelistBean.DateBean dateBean) {
		List<String> rows = new ArrayList<>();
		for (HomepagelistBean.DateBean.FirstBean day : dateBean.getData_list()) {
			// A day with only income reads as its date, 收入 1000.50, 支出 0.00, two blanks apart.
			rows.add(day.date + "  收入 " + day.income + "  支出 " + day.expense);
		}
		((ListView) findViewById(R.id.days)).setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
	}

	private void setText(int id, String text) {
		((TextView) findViewById(id)).setText(text);
	}
}
