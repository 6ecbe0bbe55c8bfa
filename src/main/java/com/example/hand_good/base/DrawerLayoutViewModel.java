/*
 * Base view model holding the LiveData a home screen observes (errors, the day list, the currency
 * sign), the account and page in use, and the RxJava subscriptions of its requests. Subclasses
 * register each subscription through addDisposable. When the owner goes away, onCleared disposes
 * them all, so late replies reach no dead view.
 */
package com.example.hand_good.base;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.example.hand_good.bean.HomepagelistBean;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

public abstract class DrawerLayoutViewModel extends ViewModel {

	public MutableLiveData<String> error = new MutableLiveData<>();
	public MutableLiveData<HomepagelistBean.DateBean> contentList = new MutableLiveData<>();
	/** The money sign put before every amount. */
	public MutableLiveData<String> currency = new MutableLiveData<>("¥");
	public int accountId;
	public int page_num = 1;

	private final CompositeDisposable disposables = new CompositeDisposable();

	public void addDisposable(Disposable disposable) {
		disposables.add(disposable);
	}

	@Override
	protected void onCleared() {
		disposables.dispose();
	}

	public abstract void getUserInfo();

	public abstract void getVip(FragmentActivity activity);
}
