/*
 * Backs a bookkeeping home screen. It holds LiveData for the selected year and month, the headline
 * money figures, some background drawables and a set of boolean result flags. It fills them from
 * RxJava calls on Api that run on the io scheduler and report back on the main thread. The
 * selected year (small_jz_year) and month (jz_month2) are joined into a month string that most
 * requests send along with accountId. When is_transmoon is not 1, HomeHeadDataTransmoon must run
 * first, because it computes start_day and end_day, which getMainHeadDataTransmoon3 and
 * HomeDetailTransmoon reuse; homeDetailNew records whether today has entries in isShow, then
 * refreshes the head figures and writes them, with that flag, to the desktop widget.
 */
package com.example.hand_good.viewmodel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.Log;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.example.hand_good.Model.DeleteBillModel;
import com.example.hand_good.R;
import com.example.hand_good.base.DrawerLayoutViewModel;
import com.example.hand_good.bean.DesktopWidgetBean;
import com.example.hand_good.bean.HomepageHeadBean;
import com.example.hand_good.bean.HomepagelistBean;
import com.example.hand_good.bean.ManageLabelBean;
import com.example.hand_good.bean.QueryListBean;
import com.example.hand_good.bean.RequestResultBean;
import com.example.hand_good.bean.TagTypeListBean;
import com.example.hand_good.bean.UserInfoBean;
import com.example.hand_good.bean.WeatherBean;
import com.example.hand_good.http.Api;
import com.example.hand_good.utils.CommonUtils;
import com.example.hand_good.utils.Constants;
import com.example.hand_good.utils.DensityUtil;
import com.example.hand_good.utils.NumberUtils;
import com.example.hand_good.utils.PreferencesUtils;
import com.example.hand_good.utils.TimeUtils;
import com.example.hand_good.utils.ToastUtil;
import com.example.hand_good.utils.UserInfoUtil;
import com.example.hand_good.widget.MulAppWidgetProvider1;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Every request is registered through addDisposable and reports its outcome through a
 * MutableLiveData flag that the screen observes. Failures usually also show a toast or write a
 * message into error.
 */
public class HomePageViewModel extends DrawerLayoutViewModel {


	public boolean isOpen;
	public MutableLiveData<Boolean> isjz = new MutableLiveData<>(true);

	public MutableLiveData<String> zcje = new MutableLiveData<>();
	public MutableLiveData<String> srje = new MutableLiveData<>();
	/**
	 * srjeV, zcjeV, jyjeV and jyjeV2 hold the formatted figures without the currency prefix.
	 * getMainHeadData, getMainHeadData2 and HomeHeadDataTransmoon only fill these plain strings,
	 * so observers of their success flags read the figures from here.
	 */
	public String srjeV;
	public String zcjeV;
	public MutableLiveData<String> jyje = new MutableLiveData<>("");
	/**
	 * Holds the second part produced by dealMoney_home2, shown without a currency prefix. It is
	 * set to an empty string when figures are hidden.
	 */
	public MutableLiveData<String> jyje2 = new MutableLiveData<>("");
	public String jyjeV;
	public	String jyjeV2;
	/**
	 * Initialized by calling a method during field initialization, so setVipViewBackground must
	 * not rely on fields whose initializers appear later in the class.
	 */
	public MutableLiveData<Drawable> bg_zhangtao = new MutableLiveData<>(setVipViewBackground());
	/**
	 * Starts at the current year from yyyyFormatter. It is joined with jz_month2 as
	 * year-dash-month for requests, and getLastMonth parses that join with the pattern yyyy-MM.
	 */
	public MutableLiveData<String> small_jz_year = new MutableLiveData<>(nowDateForYear());

	/**
	 * In non-full mode the current yyyyFormatter string is split: small_jz_year_a gets its first
	 * two characters and small_jz_year_b gets the rest, so a four-character year abcd becomes ab
	 * and cd.
	 */
	public MutableLiveData<String> small_jz_year_a = new MutableLiveData<>(nowDateForYearA(false));
	public MutableLiveData<String> small_jz_year_b = new MutableLiveData<>(nowDateForYearB(false));


	/**
	 * jz_month and jz_month2 use two different month formats. Only jz_month2 is used in request
	 * strings and widget titles.
	 */
	public MutableLiveData<String> jz_month = new MutableLiveData<>(nowDateForMonth());
	public MutableLiveData<String> jz_month2 = new MutableLiveData<>(nowDateForMonth2());


	public MutableLiveData<Boolean> isVip = new MutableLiveData<>();
	public MutableLiveData<String> phone = new MutableLiveData<>();
	public MutableLiveData<Drawable> bg_menuImage = new MutableLiveData<>(setImageviewBg());//菜单背景
	public MutableLiveData<Drawable> bg_view = new MutableLiveData<>(setViewbackground());//背景


	public MutableLiveData<Boolean> isgetUserInfoSuccess = new MutableLiveData<>();
	public MutableLiveData<Boolean> isGetVipSuccess = new MutableLiveData<>();


	public MutableLiveData<Boolean> isgetHeaddataSuccess = new MutableLiveData<>();
	public MutableLiveData<Boolean> isgetHeaddataSuccess2 = new MutableLiveData<>();
	public MutableLiveData<Boolean> isgetHeaddataForSearchSuccess = new MutableLiveData<>();

	public MutableLiveData<Boolean> isgetContentdataSuccess = new MutableLiveData<>();
	public MutableLiveData<Boolean> isdeleteBillSuccess = new MutableLiveData<>();
	public MutableLiveData<Boolean> isGetWeatherSuccess = new MutableLiveData<>();
	public MutableLiveData<Boolean> isHomeDetailNewSuccess = new MutableLiveData<>();

	/**
	 * Seeded once from the stored theme color, so later changes to that preference only show after
	 * the value is set again.
	 */
	public MutableLiveData<Integer> tipsColor = new MutableLiveData<>(PreferencesUtils.getInt(Constants.THEMECOLOR));
	public MutableLiveData<Integer> weatherPath = new MutableLiveData<>(R.mipmap.icon_qing);
	public MutableLiveData<String> temp1 = new MutableLiveData<>("10℃");
	public MutableLiveData<String> temp2 = new MutableLiveData<>("20℃");


	/**
	 * Stays null until getLocalWeather succeeds, so readers should wait for isGetWeatherSuccess to
	 * turn true.
	 */
	public WeatherBean weatherBean = null;
	public String city;

	public MutableLiveData<Typeface> numtextstyle = new MutableLiveData<>();

	public MutableLiveData<UserInfoBean> userInfo = new MutableLiveData<>();

	private String year = null;
	private String month = null;

	/**
	 * Builds a GradientDrawable from shape_round_share and fills it with the transprent color. The
	 * casts show that getDrawableOrColor is called with 2 for a drawable and 1 for a color int.
	 * The cast to GradientDrawable throws if the resource yields another drawable type.
	 */
	public Drawable setViewbackground() {
		GradientDrawable gradientDrawable = (GradientDrawable) CommonUtils.getNewDrawable((Drawable) CommonUtils.getDrawableOrColor(R.drawable.shape_round_share, 2), 2);
		int color = (int) CommonUtils.getDrawableOrColor(R.color.transprent, 1);
		gradientDrawable.setColor(color);
		return gradientDrawable;

	}

	public Drawable setImageviewBg() {
		// Stores the result in the gradientDrawable field rather than a local, so the same
		// instance stays reachable through that field after bg_menuImage is set.
		gradientDrawable = (GradientDrawable) CommonUtils.getNewDrawable((Drawable) CommonUtils.getDrawableOrColor(R.drawable.shape_view_greenround, 2), 2);
		// The stroke is 2 dp converted to pixels, drawn in the theme color read at the time of the
		// call.
		gradientDrawable.setStroke(DensityUtil.dip2px(2), PreferencesUtils.getInt(Constants.THEMECOLOR));

		return gradientDrawable;

	}

	/**
	 * Has no initializer, so the value that setImageviewBg stores while bg_menuImage is
	 * initialized is not reset during field initialization.
	 */
	public GradientDrawable gradientDrawable;

	// 设置开通会员背景
	private Drawable setVipViewBackground() {
		// The local shadows the gradientDrawable field, so this method leaves that field
		// untouched.
		GradientDrawable gradientDrawable = (GradientDrawable) CommonUtils.getNewDrawable((Drawable) CommonUtils.getDrawableOrColor(R.drawable.shape_round_button_orange, 2), 2);
		int color = (int) CommonUtils.getDrawableOrColor(R.color.btm, 1);
		gradientDrawable.setColor(color);
		// GradientDrawable takes the radius in pixels, so 10 is not scaled for screen density.
		gradientDrawable.setCornerRadius(10);
		return gradientDrawable;

	}

	public String nowDateForMonth() {
		return TimeUtils.getNowDate(TimeUtils.monthFormat);
	}

	public String nowDateForMonth2() {
		return TimeUtils.getNowDate(TimeUtils.monthFormat2);
	}

	private String nowDateForYear() {
		return TimeUtils.getNowDate(TimeUtils.yyyyFormatter);
	}

	private String nowDateForYearA(boolean fullYear) {
		if(fullYear){
			return TimeUtils.getNowDate(TimeUtils.yearFormat);
		}else {
			return TimeUtils.getNowDate(TimeUtils.yyyyFormatter).substring(0,2);
		}
	}
	private String nowDateForYearB(boolean fullYear) {
		if(fullYear){
			return TimeUtils.getNowDate(TimeUtils.yearFormat);
		}else {
			return TimeUtils.getNowDate(TimeUtils.yyyyFormatter).substring(2);
		}
	}

	/**
	 * getLastMonth uses this pattern for both parsing and formatting, so its input must be
	 * year-dash-month.
	 */
	public SimpleDateFormat format_month = new SimpleDateFormat("yyyy-MM");

	/**
	 * Shifts a yyyy-MM string by num months through Calendar, which carries into the year. For
	 * example, December with num 1 gives January of the next year, and January with num -1 gives
	 * December of the year before. Returns an empty string when parsing fails;
	 * HomeHeadDataTransmoon would then build a day string that starts with a dash.
	 */
	public String getLastMonth(String date ,int num) {
		Date fullDate;
		try {
			Log.e("getLastMonth===",date+"===");
			fullDate = format_month.parse(date);
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(fullDate);
			calendar.add(Calendar.MONTH,num);
			Log.e("getLastMonth===1","==="+format_month.format(calendar.getTime()));
			return format_month.format(calendar.getTime());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}


	@Override
	public void getUserInfo() {
		addDisposable(Api.getInstance().getUserInfo()
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(response -> {
						if (response.code() == 200) {
							RequestResultBean resultBean = response.body();
							// Data that deserialized as an ArrayList is rejected before it is
							// converted to UserInfoBean.
							if (resultBean.getCode() == 200 && !(resultBean.getData() instanceof ArrayList)) {
								Log.e("getUserInfo===", "===" + resultBean.getData());
								UserInfoBean userInfoBean = CommonUtils.objectToclass(resultBean, UserInfoBean.class);
								if (userInfoBean.getData().getUser_info() == null) {
									isgetUserInfoSuccess.setValue(false);
									return;
								}
								userInfo.setValue(userInfoBean);
								isgetUserInfoSuccess.setValue(true);
							} else {
								isgetUserInfoSuccess.setValue(false);
								ToastUtil.showToast(resultBean.getMessage());
							}
						} else {
							isgetUserInfoSuccess.setValue(false);
						}
					}
				, e -> {
					isgetUserInfoSuccess.setValue(false);
					error.setValue("登录失败" + e.getMessage());
					Log.e("getUserInfo_error:", e.getMessage());
				}));
	}

	@Override
	public void getVip(FragmentActivity activity) {
		addDisposable(Api.getInstance().getUserInfo()
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(response -> {
						if (response.code() == 200) {
							RequestResultBean resultBean = response.body();
							if (resultBean.getCode() == 200 && !(resultBean.getData() instanceof ArrayList)) {
								Log.e("getUserInfo===", "===" + resultBean.getData());
								UserInfoBean userInfoBean = CommonUtils.objectToclass(resultBean, UserInfoBean.class);
								if (userInfoBean.getData().getUser_info() == null) {
									isGetVipSuccess.setValue(false);
									return;
								}
								if (userInfoBean.getData().getUser_info().getUser_level() == 1) {
									UserInfoUtil.showVipIntroduceDialog(activity);
									isGetVipSuccess.setValue(false);
								}else {
									isGetVipSuccess.setValue(true);
								}
							} else {
								isGetVipSuccess.setValue(false);
								ToastUtil.showToast(resultBean.getMessage());
							}
						} else {
							isGetVipSuccess.setValue(false);
						}
					}
					, e -> {
						isGetVipSuccess.setValue(false);
						error.setValue("登录失败" + e.getMessage());
						Log.e("getUserInfo_error:", e.getMessage());
					}));
	}

	/**
	 * start_day and end_day are written by HomeHeadDataTransmoon and read by
	 * getMainHeadDataTransmoon3 and HomeDetailTransmoon. Both stay null until
	 * HomeHeadDataTransmoon has run once.
	 */
	String end_day;
	String start_day;
	/**
	 * An is_transmoon of 1 makes homeDetailNew use plain calendar-month requests; any other value
	 * uses the range built from transmoon_day.
	 */
	public int is_transmoon;
	public int transmoon_day;
	/**
	 * Set by homeDetailNew from today's record count, then copied into the widget bean by the
	 * head-data method it triggers.
	 */
	boolean isShow;

	/**
	 * Builds a period from transmoon_day of one month to transmoon_day of the next and requests
	 * the head figures for it. Example with transmoon_day 10 and selected month M: if today is day
	 * 15 the range runs from day 10 of M to day 10 of the month after; if today is day 7 it runs
	 * from day 10 of the month before M to day 10 of M.
	 */
	public void HomeHeadDataTransmoon() {
		String nowDate = TimeUtils.getNowDate(TimeUtils.yyyyMMddFormatter);
		String month = small_jz_year.getValue() + "-" + jz_month2.getValue();
		// The day is taken from today's real date, not from the selected month, so which range is
		// chosen depends on the current day even when another month is shown.
		int now_day = Integer.parseInt(nowDate.split("-")[2]);
		Log.e("HomeHeadDataTransmoon===", nowDate + "===" + month + "===" + now_day);
		// The day is appended without padding, so a transmoon_day of 5 yields a -5 suffix.
		start_day = month + "-" + transmoon_day;
		// This default range covers the selected month and the next one. It is replaced below when
		// today is still before the switch day.
		end_day = getLastMonth(month,1) + "-" + transmoon_day;
		if(now_day < transmoon_day){
			start_day = getLastMonth(month,-1) + "-" + transmoon_day;
			end_day = month + "-" + transmoon_day;
		}
		Log.e("HomeHeadDataTransmoon===0", "" + is_transmoon + "===" + transmoon_day + ">>>" + start_day + "===" + end_day + ">>>" + accountId);
		addDisposable(Api.getInstance().HomeHeadDataTransmoon(start_day, end_day, accountId)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(response -> {
							if (response.code() == 200) {
								RequestResultBean resultBean = response.body();
								if (resultBean.getCode() == 200) {
									Log.e("HomeHeadDataTransmoon===1", "===" + resultBean.getData());
									HomepageHeadBean bean = CommonUtils.objectToclass(resultBean, HomepageHeadBean.class);
									fillHeadData(bean);
									isgetHeaddataSuccess.setValue(true);
								} else {
									isgetHeaddataSuccess.setValue(false);
									ToastUtil.showToast(resultBean.getMessage());
								}
							} else {
								isgetHeaddataSuccess.setValue(false);
								ToastUtil.showToast("获取首部数据失败");
							}
						}
						, e -> {
							isgetHeaddataSuccess.setValue(false);
							error.setValue("获取数据失败" + e.getMessage());
							Log.e("sms:", e.getMessage());
						}));
	}

	/**
	 * Requests head figures for the selected calendar month. It stores them through fillHeadData
	 * before setting isgetHeaddataSuccess, so observers read the fresh srjeV and related strings.
	 */
	public void getMainHeadData() {
		String month = small_jz_year.getValue() + "-" + jz_month2.getValue();
		Log.e("getMainHeadData===0", month + ">>>" + accountId);
		addDisposable(Api.getInstance().getMainHeadData(month, accountId)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(response -> {
							if (response.code() == 200) {
								RequestResultBean resultBean = response.body();
								if (resultBean.getCode() == 200) {
									Log.e("getMainHeadData===1", "===" + resultBean.getData());
									HomepageHeadBean bean = CommonUtils.objectToclass(resultBean, HomepageHeadBean.class);
									fillHeadData(bean);
									isgetHeaddataSuccess.setValue(true);
								} else {
									isgetHeaddataSuccess.setValue(false);
									ToastUtil.showToast(resultBean.getMessage());
								}
							} else {
								isgetHeaddataSuccess.setValue(false);
								ToastUtil.showToast("获取首部数据失败");
							}
						}
						, e -> {
							isgetHeaddataSuccess.setValue(false);
							error.setValue("获取数据失败" + e.getMessage());
							Log.e("sms:", e.getMessage());
						}));
	}

	/**
	 * Same request and parsing as getMainHeadData, but it reports through isgetHeaddataSuccess2 so
	 * a second observer can react separately.
	 */
	public void getMainHeadData2() {
		String month = small_jz_year.getValue() + "-" + jz_month2.getValue();
		Log.e("getMainHeadData===0", month + ">>>" + accountId);
		addDisposable(Api.getInstance().getMainHeadData(month, accountId)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(response -> {
							if (response.code() == 200) {
								RequestResultBean resultBean = response.body();
								if (resultBean.getCode() == 200) {
									Log.e("getMainHeadData===1", "===" + resultBean.getData());
									HomepageHeadBean bean = CommonUtils.objectToclass(resultBean, HomepageHeadBean.class);
									fillHeadData(bean);
									isgetHeaddataSuccess2.setValue(true);
								} else {
									isgetHeaddataSuccess2.setValue(false);
									ToastUtil.showToast(resultBean.getMessage());
								}
							} else {
								isgetHeaddataSuccess2.setValue(false);
								ToastUtil.showToast("获取首部数据失败");
							}
						}
						, e -> {
							isgetHeaddataSuccess2.setValue(false);
							error.setValue("获取数据失败" + e.getMessage());
							Log.e("sms:", e.getMessage());
						}));
	}
	/**
	 * Fills the head figures for the selected month and pushes them to the LiveData, either with
	 * the currency prefix or masked. It then saves a DesktopWidgetBean and broadcasts to
	 * MulAppWidgetProvider1. It sets no success flag; failures only show a toast or write error.
	 */
	public void getMainHeadData3(Activity activity, Context context) {
		String month = small_jz_year.getValue() + "-" + jz_month2.getValue();
		Log.e("getMainHeadData3===0", month + ">>>" + accountId);
		addDisposable(Api.getInstance().getMainHeadData(month, accountId)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(response -> {
							if (response.code() == 200) {
								RequestResultBean resultBean = response.body();
								if (resultBean.getCode() == 200) {
									Log.e("getMainHeadData3===1", "===" + resultBean.getData());
									HomepageHeadBean bean = CommonUtils.objectToclass(resultBean, HomepageHeadBean.class);
									srjeV = NumberUtils.dealMoney(bean.getData().getIncome());//收入
									zcjeV = NumberUtils.dealMoney(bean.getData().getExpense());//支出
									jyjeV = NumberUtils.dealMoney_home(bean.getData().getRemaining());//结余
									jyjeV2 = NumberUtils.dealMoney_home2(bean.getData().getRemaining());
									// When IsShowTop is false, every on-screen figure becomes
									// asterisks and jyje2 is cleared, while srjeV and the others
									// keep the real values. The widget bean below is built from
									// those real values either way.
									if (PreferencesUtils.getBoolean2(Constants.IsShowTop)) {
										srje.setValue(currency.getValue() + srjeV);//收入
										zcje.setValue(currency.getValue() + zcjeV);//支出
										jyje.setValue(currency.getValue() + jyjeV);//结余
										jyje2.setValue(jyjeV2);
									} else {
										jyje.setValue("******");//结余
										jyje2.setValue("");
										zcje.setValue("******");//支出
										srje.setValue("******");//收入
									}

									Intent intent = new Intent(activity, MulAppWidgetProvider1.class);
									intent.setAction("com.example.data");
									// SurplusType defaults to 1, which picks the current-month
									// title; any other stored value picks the cumulative title.
									int surplusType = PreferencesUtils.getInt(Constants.SurplusType,1);
									String jy_title = jz_month2.getValue() + "月结余(当月)";
									if(surplusType != 1){
										jy_title = jz_month2.getValue() + "月结余(累计)";
									}
									DesktopWidgetBean bean2 = new DesktopWidgetBean();
									bean2.setJy_title(jy_title);
									// Joins the currency, jyjeV and jyjeV2 into one string,
									// matching how the screen shows jyje followed by jyje2.
									bean2.setJy(currency.getValue() + jyjeV +  jyjeV2);
									bean2.setZc(currency.getValue() + zcjeV);
									bean2.setSr(currency.getValue() +  srjeV);
									// isShow holds whatever the last homeDetailNew response
									// decided.
									bean2.setShow(isShow);
									// The bean is stored before the broadcast is sent, so the
									// widget provider can read the new values when it handles the
									// intent.
									PreferencesUtils.putBean(Constants.DesktopWidgetBean, bean2);
									context.sendBroadcast(intent);
								} else {
									ToastUtil.showToast(resultBean.getMessage());
								}
							} else {
								ToastUtil.showToast("获取首部数据失败");
							}
						}
						, e -> {
							error.setValue("获取数据失败" + e.getMessage());
							Log.e("sms:", e.getMessage());
						}));
	}

	/**
	 * Works the same way as getMainHeadData3, except that it requests the range in start_day and
	 * end_day, so HomeHeadDataTransmoon must have set them first.
	 */
	public void getMainHeadDataTransmoon3(Activity activity, Context context) {
		Log.e("getMainHeadDataTransmoon3===0", "" + is_transmoon + "===" + transmoon_day + ">>>" + start_day + "===" + end_day + "===" + accountId);
		addDisposable(Api.getInstance().HomeHeadDataTransmoon(start_day, end_day, accountId)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(response -> {
							if (response.code() == 200) {
								RequestResultBean resultBean = response.body();
								if (resultBean.getCode() == 200) {
									Log.e("getMainHeadData3===1", "===" + resultBean.getData());
									HomepageHeadBean bean = CommonUtils.objectToclass(resultBean, HomepageHeadBean.class);
									srjeV = NumberUtils.dealMoney(bean.getData().getIncome());//收入
									zcjeV = NumberUtils.dealMoney(bean.getData().getExpense());//支出
									jyjeV = NumberUtils.dealMoney_home(bean.getData().getRemaining());//结余
									jyjeV2 = NumberUtils.dealMoney_home2(bean.getData().getRemaining());
									if (PreferencesUtils.getBoolean2(Constants.IsShowTop)) {
										srje.setValue(currency.getValue() + srjeV);//收入
										zcje.setValue(currency.getValue() + zcjeV);//支出
										jyje.setValue(currency.getValue() + jyjeV);//结余
										jyje2.setValue(jyjeV2);
									} else {
										jyje.setValue("******");//结余
										jyje2.setValue("");
										zcje.setValue("******");//支出
										srje.setValue("******");//收入
									}

									Intent intent = new Intent(activity, MulAppWidgetProvider1.class);
									intent.setAction("com.example.data");
									int surplusType = PreferencesUtils.getInt(Constants.SurplusType,1);
									String jy_title = jz_month2.getValue() + "月结余(当月)";
									if(surplusType != 1){
										jy_title = jz_month2.getValue() + "月结余(累计)";
									}
									DesktopWidgetBean bean2 = new DesktopWidgetBean();
									bean2.setJy_title(jy_title);
									bean2.setJy(currency.getValue() + jyjeV +  jyjeV2);
									bean2.setZc(currency.getValue() + zcjeV);
									bean2.setSr(currency.getValue() +  srjeV);
									bean2.setShow(isShow);
									PreferencesUtils.putBean(Constants.DesktopWidgetBean, bean2);
									context.sendBroadcast(intent);
								} else {
									ToastUtil.showToast(resultBean.getMessage());
								}
							} else {
								ToastUtil.showToast("获取首部数据失败");
							}
						}
						, e -> {
							error.setValue("获取数据失败" + e.getMessage());
							Log.e("sms:", e.getMessage());
						}));
	}


	/**
	 * Asks for page page_num of the details, filtered only by accountId and by today's date as
	 * both start and end. A total_count above zero sets isShow; the head figures are then
	 * refreshed for the widget. On failure, isHomeDetailNewSuccess turns false, and non-200
	 * responses also show a toast.
	 */
	public void homeDetailNew(Activity activity, Context context) {
		String nowDate = TimeUtils.getNowDate(TimeUtils.yyyyMMddFormatter);
		Log.e("homeDetailNew===", accountId + "===" + page_num + "===" + nowDate);
		addDisposable(Api.getInstance().homeDetailNew(accountId, page_num, "", "", "", "", "", "", nowDate, nowDate, "")
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(response -> {
					if (response.code() == 200) {
						RequestResultBean resultBean = response.body();
						if (resultBean.getCode() == 200) {
							Log.e("homeDetailNew===2", "===" + resultBean.getData());
							QueryListBean queryListBean = CommonUtils.objectToclass(resultBean.getData(), QueryListBean.class);
							Log.e("homeDetailNew===3", queryListBean.getTotal_count() + "===" + resultBean.getData());
							if (queryListBean.getTotal_count() > 0) {
								isShow = true;
							} else {
								isShow = false;
							}
							// An is_transmoon of 1 selects the calendar-month variant; other
							// values use the stored start_day and end_day.
							if(is_transmoon ==1){
								getMainHeadData3(activity, context);
							}else {
								getMainHeadDataTransmoon3(activity, context);
							}

						} else {
							ToastUtil.showToast(resultBean.getMessage());
							isHomeDetailNewSuccess.setValue(false);
						}
					} else {
						isHomeDetailNewSuccess.setValue(false);
						ToastUtil.showToast("获取新首页明细失败,请退出并重试");
					}
				}, e -> {
					isHomeDetailNewSuccess.setValue(false);
					Log.e("homeDetailNew_error:", e.getMessage());
				}));
	}

	/**
	 * Loads list page page_num for the start_day to end_day range. It posts the list data into
	 * contentList before setting isgetContentdataSuccess, so observers see the new list.
	 */
	public void HomeDetailTransmoon() {
		Log.e("HomeDetailTransmoon===0", "" + is_transmoon + "===" + transmoon_day + ">>>" + start_day + "===" + end_day + "===" + accountId + "===" + page_num);
		addDisposable(Api.getInstance().HomeDetailTransmoon(start_day, end_day, accountId, "", page_num)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(response -> {
							if (response.code() == 200) {
								RequestResultBean resultBean = response.body();
								if (resultBean.getCode() == 200) {
									Log.e("HomeDetailTransmoon===1", page_num + "===" + resultBean.getData());
									HomepagelistBean bean = CommonUtils.objectToclass(resultBean, HomepagelistBean.class);
									Log.e("HomeDetailTransmoon===2", page_num + "===" + bean.getData().getData_list() + "===" + resultBean.getData());
									contentList.setValue(bean.getData());
									isgetContentdataSuccess.setValue(true);
								} else {
									ToastUtil.showToast(resultBean.getMessage());
									isgetContentdataSuccess.setValue(false);
								}
							} else {
								isgetContentdataSuccess.setValue(false);
								ToastUtil.showToast("获取数据失败");
							}
						}
						, e -> {
							isgetContentdataSuccess.setValue(false);
							error.setValue("登录失败" + e.getMessage());
							Log.e("sms:", e.getMessage());
						}));
	}

	/**
	 * Loads page page_num of the list for the selected month, sent as year-dash-month in
	 * start_time with every other filter empty. It posts the result into contentList before the
	 * success flag.
	 */
	public void getMainContext() {
		// These locals hide the private year and month fields, which this method leaves unchanged.
		String year = small_jz_year.getValue();
		String month = jz_month2.getValue();
		String start_time = year + "-" + month ;
		Log.e("getMainContext===0", page_num + ">>>" + accountId+"==="+year+"==="+month+"==="+start_time);
		addDisposable(Api.getInstance().getMainContent(accountId, ""+page_num, start_time,"", "", "", "", "", "")
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(response -> {
							if (response.code() == 200) {
								RequestResultBean resultBean = response.body();
								if (resultBean.getCode() == 200) {
									Log.e("getMainContext===1", page_num + "===" + resultBean.getData());
									HomepagelistBean bean = CommonUtils.objectToclass(resultBean, HomepagelistBean.class);
									Log.e("getMainContext===2", page_num + "===" + bean.getData().getData_list() + "===" + resultBean.getData());
									contentList.setValue(bean.getData());
									isgetContentdataSuccess.setValue(true);
								} else {
									ToastUtil.showToast(resultBean.getMessage());
									isgetContentdataSuccess.setValue(false);
								}
							} else {
								isgetContentdataSuccess.setValue(false);
								ToastUtil.showToast("获取数据失败");
							}
						}
						, e -> {
							isgetContentdataSuccess.setValue(false);
							error.setValue("登录失败" + e.getMessage());
							Log.e("sms:", e.getMessage());
						}));
	}




	/**
	 * Sends borrow_ids wrapped in a DeleteBillModel. deleteBill,
	 * payAccountTransferRecordBillDelete and deleteBorrowBill all report through
	 * isdeleteBillSuccess, so an observer cannot tell which of them finished.
	 */
	public void deleteBill(String borrow_ids) {
		DeleteBillModel deleteBillModel = new DeleteBillModel(borrow_ids);
		addDisposable(Api.getInstance().deleteBill(deleteBillModel)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(response -> {
							if (response.code() == 200) {
								RequestResultBean resultBean = response.body();
								if (resultBean.getCode() == 200) {
									isdeleteBillSuccess.setValue(true);
								} else {
									isdeleteBillSuccess.setValue(false);
									ToastUtil.showToast(resultBean.getMessage());
								}
							} else {
								isdeleteBillSuccess.setValue(false);
								ToastUtil.showToast("删除失败");
							}
						}
						, e -> {
							isdeleteBillSuccess.setValue(false);
							error.setValue("获取数据失败" + e.getMessage());
							Log.e("sms:", e.getMessage());
						}));
	}

	/**
	 * Deletes one transfer record by id, with the same result handling as deleteBill.
	 */
	public void payAccountTransferRecordBillDelete(int id) {
		addDisposable(Api.getInstance().payAccountTransferRecordBillDelete(id)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(response -> {
							if (response.code() == 200) {
								RequestResultBean resultBean = response.body();
								if (resultBean.getCode() == 200) {
									isdeleteBillSuccess.setValue(true);
								} else {
									isdeleteBillSuccess.setValue(false);
									ToastUtil.showToast(resultBean.getMessage());
								}
							} else {
								isdeleteBillSuccess.setValue(false);
								ToastUtil.showToast("删除失败");
							}
						}
						, e -> {
							isdeleteBillSuccess.setValue(false);
							error.setValue("获取数据失败" + e.getMessage());
							Log.e("sms:", e.getMessage());
						}));
	}

	/**
	 * Deletes one borrow bill by id, with the same result handling as deleteBill.
	 */
	public void deleteBorrowBill(int id) {
		addDisposable(Api.getInstance().deleteBorrowBill(id)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(response -> {
							if (response.code() == 200) {
								RequestResultBean resultBean = response.body();
								if (resultBean.getCode() == 200) {
									isdeleteBillSuccess.setValue(true);
								} else {
									isdeleteBillSuccess.setValue(false);
									ToastUtil.showToast(resultBean.getMessage());
								}
							} else {
								isdeleteBillSuccess.setValue(false);
								ToastUtil.showToast("删除失败");
							}
						}
						, e -> {
							isdeleteBillSuccess.setValue(false);
							error.setValue("获取数据失败" + e.getMessage());
							Log.e("sms:", e.getMessage());
						}));
	}

	/**
	 * city must be set beforehand; it is passed through CommonUtils.deleteStringlastone before the
	 * weather request. On success weatherBean is replaced before isGetWeatherSuccess turns true.
	 * On any failure weatherBean keeps its previous value and, except for a thrown error, no
	 * message is shown.
	 */
	public void getLocalWeather() {
		String newCityStr = CommonUtils.deleteStringlastone(city);
	
		Log.e("getLocalWeather===", "===" + newCityStr);
		addDisposable(Api.getInstance().getCityWeather(newCityStr)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(response -> {
							if (response.code() == 200) {
								RequestResultBean resultBean = response.body();
								if (resultBean.getCode() == 200) {
									Log.e("getLocalWeather===2", "===" + resultBean.getData());
									weatherBean = CommonUtils.objectToclass(resultBean.getData(), WeatherBean.class);
									isGetWeatherSuccess.setValue(true);
								} else {
									isGetWeatherSuccess.setValue(false);
								}
							} else {
								isGetWeatherSuccess.setValue(false);
							}
						}
						, e -> {
							isGetWeatherSuccess.setValue(false);
							error.setValue("获取天气数据失败" + e.getMessage());
							Log.e("sms:", e.getMessage());
						}));
	}

	public MutableLiveData<Boolean> isGetTaglistSuccess = new MutableLiveData<>();
	public ManageLabelBean.DataBean tagList = null;
	public List<TagTypeListBean> tagList_Common = null;
	public List<TagTypeListBean> tagList_Account = null;
	
	/**
	 * Only formats the four plain strings from the bean's income, expense and remaining values. It
	 * does not touch srje, zcje or jyje, so the figures reach the screen only when something else
	 * pushes them. The remaining amount feeds both dealMoney_home and dealMoney_home2, which give
	 * the two parts later shown as jyje and jyje2.
	 */
	private void fillHeadData(HomepageHeadBean bean) {
		srjeV = NumberUtils.dealMoney(bean.getData().getIncome());//收入
		zcjeV = NumberUtils.dealMoney(bean.getData().getExpense());//支出
		jyjeV = NumberUtils.dealMoney_home(bean.getData().getRemaining());//结余
		jyjeV2 = NumberUtils.dealMoney_home2(bean.getData().getRemaining());
	}


	/**
	 * Sums income minus expense over every entry in contentList and writes the total to jyje
	 * without a currency prefix. contentList must already hold data, and each income and expense
	 * must parse as a float, or parseFloat throws. Example: entries of 100 income and 30 expense,
	 * then 50 income and 80 expense, give 70 plus -30, so 40.
	 */
	private void countAllMoney() {
		float incomeall = 0;
		for (HomepagelistBean.DateBean.FirstBean firstBean : contentList.getValue().getData_list()) {
			incomeall += (Float.parseFloat(firstBean.income) - Float.parseFloat(firstBean.expense));
		}
		jyje.setValue("" + NumberUtils.dealMoney(""+incomeall));
	}
	/**
	 * resourceId is a drawable or mipmap that Glide loads. Corners are rounded by 8 pixels, and
	 * both original and transformed images are cached on disk.
	 */
	public static void loadingImg(ImageView iv, int resourceId) {
		RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)
				.transform(new RoundedCorners(8));
		// dontAnimate changes options in place, so its return value can be ignored. The image then
		// appears without a transition.
		options.dontAnimate();
		// Glide is bound to the ImageView's context, so the load follows that context's lifecycle.
		Glide.with(iv.getContext())
				.load(resourceId)
				.apply(options).into(iv);
	}
	
}
