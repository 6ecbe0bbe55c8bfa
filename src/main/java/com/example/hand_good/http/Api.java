/*
 * Declares the backend's HTTP calls for Retrofit and builds one shared implementation on first
 * use. Every call returns an RxJava Observable of the raw Response. A non-2xx reply therefore
 * arrives as a normal item, while network and parse failures arrive as errors. Bodies and replies
 * go through Gson, and RequestResultBean keeps data untyped. Retrofit leaves a @Query parameter
 * out of the URL when its value is null.
 */
package com.example.hand_good.http;

import com.example.hand_good.App;
import com.example.hand_good.Model.DeleteBillModel;
import com.example.hand_good.R;
import com.example.hand_good.bean.RequestResultBean;

import io.reactivex.rxjava3.core.Observable;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/** The backend's calls; its address is the string resource base_url. */
public interface Api {

	static Api getInstance() {
		return Holder.INSTANCE;
	}

	/**
	 * Holder is initialised only on the first getInstance call, so the builder reads base_url
	 * after App.onCreate has stored the context. JVM class initialisation builds the instance
	 * once, even under concurrent first calls. Retrofit requires the base URL to end in a slash
	 * for these relative paths.
	 */
	final class Holder {
		static final Api INSTANCE = new Retrofit.Builder()
				.baseUrl(App.getContext().getString(R.string.base_url))
				.addConverterFactory(GsonConverterFactory.create())
				.addCallAdapterFactory(RxJava3CallAdapterFactory.create())
				.build().create(Api.class);
	}

	@GET("user/info")
	Observable<Response<RequestResultBean>> getUserInfo();

	@GET("home/head")
	Observable<Response<RequestResultBean>> getMainHeadData(@Query("month") String month, @Query("account_id") int accountId);

	@GET("home/head/transmoon")
	Observable<Response<RequestResultBean>> HomeHeadDataTransmoon(@Query("start_day") String start_day, @Query("end_day") String end_day, @Query("account_id") int accountId);

	@GET("home/list")
	Observable<Response<RequestResultBean>> getMainContent(@Query("account_id") int accountId, @Query("page") String page,
			@Query("start_time") String start_time, @Query("end_time") String end_time, @Query("type") String type,
			@Query("tag_id") String tag_id, @Query("pay_account_id") String pay_account_id, @Query("keyword") String keyword,
			@Query("sort") String sort);

	@GET("home/list/transmoon")
	Observable<Response<RequestResultBean>> HomeDetailTransmoon(@Query("start_day") String start_day, @Query("end_day") String end_day,
			@Query("account_id") int accountId, @Query("type") String type, @Query("page") int page);

	/** Records between start_time and end_time (both included), with the filters that are not empty. */
	@GET("bill/query")
	Observable<Response<RequestResultBean>> homeDetailNew(@Query("account_id") int accountId, @Query("page") int page,
			@Query("type") String type, @Query("tag_id") String tag_id, @Query("pay_account_id") String pay_account_id,
			@Query("keyword") String keyword, @Query("min_money") String min_money, @Query("max_money") String max_money,
			@Query("start_time") String start_time, @Query("end_time") String end_time, @Query("sort") String sort);

	@POST("bill/delete")
	Observable<Response<RequestResultBean>> deleteBill(@Body DeleteBillModel model);

	/**
	 * The id goes in the query string of a POST with an empty body, unlike deleteBill's JSON body.
	 */
	@POST("transfer/delete")
	Observable<Response<RequestResultBean>> payAccountTransferRecordBillDelete(@Query("id") int id);

	@POST("borrow/delete")
	Observable<Response<RequestResultBean>> deleteBorrowBill(@Query("id") int id);

	@GET("weather")
	Observable<Response<RequestResultBean>> getCityWeather(@Query("city") String city);
}
