package com.sellaza;

import android.app.ActionBar;
import android.app.FragmentTransaction;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.sellaza.entity.OrderEntity;
import com.sellaza.entity.PaymentDetailEntity;
import com.sellaza.entity.PaymentEntity;
import com.sellaza.entity.TakeOrderEntity;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;

import org.joda.time.DateTime;

import unnamed.ActionBarSpinnerAdapter;
import unnamed.BusProvider;
import unnamed.ReceiptBackStackListener;
import unnamed.EmptyListEvent;
import unnamed.OrderDetailTable;
import unnamed.NavigationListener;
import unnamed.OnDateRangeSelectListener;
import unnamed.PaymentDetailTable;
import unnamed.ReceiptDetailFragment;
import unnamed.ReceiptFragmentHandler;
import unnamed.ReceiptListFragment;

/**
 * The history of payments and orders, chosen in the action bar's list, with the detail of the
 * tapped one (pushed over the list on phones, beside it on tablets).
 */
public class ReceiptActivity extends BaseSlideOptionsActivity implements OnDateRangeSelectListener {

	/**
	 * Whether a phone shows a receipt's detail; kept by ReceiptBackStackListener.
	 */
	public boolean detailShown;

	/**
	 * 2020 payments, 2021 orders.
	 */
	private int type = 2020;

	private PaymentEntity payment;

	private OrderEntity order;

	private Handler handler = new ReceiptFragmentHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.receipt_main);
		setupDrawer();

		ActionBar actionBar = getActionBar();
		actionBar.setDisplayShowTitleEnabled(false);
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_LIST);
		actionBar.setListNavigationCallbacks(new ActionBarSpinnerAdapter(this), new NavigationListener(this));
		getFragmentManager().addOnBackStackChangedListener(new ReceiptBackStackListener(this));

		if (savedInstanceState == null) {
			FragmentTransaction ft = getFragmentManager().beginTransaction();
			ft.add(R.id.main_frame, ReceiptListFragment.newInstance(null), "receipt_list_tag");
			if (isTablet()) {
				ft.add(R.id.sub_main_frame, ReceiptDetailFragment.newInstance(null));
			}
			ft.commit();
		} else {
			type = savedInstanceState.getInt("type_f", 2020);
			actionBar.setSelectedNavigationItem(type == 2020 ? 0 : 1);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		BusProvider.getInstance().register(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		BusProvider.getInstance().unregister(this);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		outState.putInt("type_f", type);
		super.onSaveInstanceState(outState);
	}

	/**
	 * An empty list leaves nothing to show beside it on tablets.
	 */
	@Subscribe
	public void onEmptyList(EmptyListEvent event) {
		if (isTablet() && event.empty) {
			getFragmentManager().beginTransaction()
					.replace(R.id.sub_main_frame, ReceiptDetailFragment.newInstance(null)).commit();
		}
	}

	/**
	 * The date range picker's choice goes to the list.
	 */
	@Override
	public void onDateRangeSelected(DateTime start, DateTime stop) {
		ReceiptListFragment fragment = (ReceiptListFragment) getFragmentManager().findFragmentByTag("receipt_list_tag");
		if (fragment != null) {
			fragment.onDateRangeSelected(start, stop);
		}
	}

	public final void showPaymentDetail(PaymentEntity payment) {
		this.payment = payment;
		ArrayList<PaymentDetailEntity> lines = new ArrayList<PaymentDetailEntity>();
		Cursor cursor = getContentResolver().query(PaymentDetailTable.CONTENT_URI, null, "payment_id=?",
				new String[] { String.valueOf(payment.id) }, null);
		while (cursor.moveToNext()) {
			String name = cursor.getString(cursor.getColumnIndex("name"));
			lines.add(new PaymentDetailEntity(name, cursor.getFloat(cursor.getColumnIndex("price")), name,
					cursor.getInt(cursor.getColumnIndex("order_id")), cursor.getInt(cursor.getColumnIndex("quantity")), null));
		}
		cursor.close();
		showDetail(lines, payment);
	}

	public final void showOrderDetail(OrderEntity order) {
		this.order = order;
		ArrayList<TakeOrderEntity> lines = new ArrayList<TakeOrderEntity>();
		Cursor cursor = getContentResolver().query(OrderDetailTable.CONTENT_URI, null, "order_id=?",
				new String[] { String.valueOf(order.id) }, null);
		while (cursor.moveToNext()) {
			lines.add(new TakeOrderEntity(cursor));
		}
		cursor.close();
		showDetail(lines, order);
	}

	/**
	 * Tablets bind the detail beside the list; phones have the handler push it over the list.
	 */
	private void showDetail(ArrayList lines, Object entity) {
		if (isTablet()) {
			((ReceiptDetailFragment) getFragmentManager().findFragmentById(R.id.sub_main_frame))
					.bindEntity(lines, entity, type);
		} else {
			Message message = handler.obtainMessage();
			Bundle data = new Bundle();
			data.putParcelableArrayList("entities", lines);
			message.setData(data);
			handler.sendMessage(message);
		}
	}

	public static int getType(ReceiptActivity activity) {
		return activity.type;
	}

	public static void setType(ReceiptActivity activity, int type) {
		activity.type = type;
	}

	public static PaymentEntity getPayment(ReceiptActivity activity) {
		return activity.payment;
	}

	public static OrderEntity getOrder(ReceiptActivity activity) {
		return activity.order;
	}
}
