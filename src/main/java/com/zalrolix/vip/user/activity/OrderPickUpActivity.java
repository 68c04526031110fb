/*
 * Shows a form for booking an airport pick-up or drop-off, loads the airports for the chosen city
 * from the web service, and submits the order. Each form row is a shared layout whose name and
 * value children are found inside that row. The flight date and the start date and time are kept
 * in int fields, which the picker dialogs update along with their text views. The submit handler
 * reads those fields, the spinners and the edit texts, then sends them in one sendPickUp call.
 * onCreate has to build the views before attaching listeners, because the listeners use the view
 * fields.
 */
package com.zalrolix.vip.user.activity;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;

import com.zalrolix.vip.user.R;
import com.zalrolix.vip.user.adapter.AirportSpinnerAdapter;
import com.zalrolix.vip.user.adapter.CommonKvSpinnerAdapter;
import com.zalrolix.vip.user.adapter.PersonCountAdapter;
import com.zalrolix.vip.user.util.StatusBarUtil;
import com.zalrolix.vip.user.util.ToastUtil;
import com.zalrolix.vip.user.util.UserSession;
import com.zalrolix.vip.user.webservice.WebServiceClient;
import com.zalrolix.vip.user.webservice.response.AirportBean;
import com.zalrolix.vip.user.webservice.response.AirportKV;
import com.zalrolix.vip.user.webservice.response.BaseResponse;
import com.zalrolix.vip.user.webservice.response.CommonKV;
import com.zalrolix.vip.user.webservice.response.UserInfo;

import java.text.NumberFormat;
import java.util.Calendar;
import java.util.Locale;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Uses the inherited appContext and loading-state view fields, and inherited handleRequestError
 * for failed requests.
 */
public class OrderPickUpActivity extends LoadingStateActivity {
	private Spinner citySpinner;
	private Spinner airportSpinner;
	private Spinner personNumSpinner;
	private EditText flightNumberEdit;
	private EditText locationEdit;
	private TextView locationLabel;
	private TextView flightDateView;
	private TextView startDateView;
	private TextView startTimeView;
	private Button pickUpButton;
	private Button dropOffButton;
	private Button submitButton;

	private CommonKvSpinnerAdapter cityAdapter;
	private AirportSpinnerAdapter airportAdapter;

	/**
	 * Months are stored 1-based, for display and submission, while the Android pickers use 0-based
	 * months; hours are 0 to 23.
	 */
	private int flightYear, flightMonth, flightDay, startYear, startMonth,
			startDay, startHour, startMinute;

	/**
	 * Both are set once in initViews; userInfo supplies the phone number sent with the order.
	 */
	UserSession userSession;
	UserInfo userInfo;
	private View backView;

	/**
	 * Sent as the service type, chosen by whether the pick-up button is selected when submitting.
	 */
	private final int PICK_UP_TYPE = 1;
	private final int DROP_OFF_TYPE = 2;

	// Guards against overlapping airport list requests
	private Boolean requesting = false;

	/**
	 * Pads to at least two digits and keeps at most two, so 7 becomes "07" and 123 becomes "23";
	 * years are never passed through it.
	 */
	private String formatTwoDigits(int n) {
		NumberFormat formatter = NumberFormat.getInstance();
		formatter.setGroupingUsed(false);
		formatter.setMaximumIntegerDigits(2);
		formatter.setMinimumIntegerDigits(2);

		return formatter.format(n);
	}

	/**
	 * Every row has children with the same ids (name, value, value1, value2), so each lookup is
	 * scoped to that row's view and the duplicate-id lint warning is suppressed.
	 */
	@SuppressLint("CutPasteId")
	private void initViews() {
		// Must be set before UserSession and the adapters are built, since they all receive
		// appContext.
		appContext = this;
		userSession = new UserSession(appContext);
		userInfo = userSession.getUserInfo();

		TextView barTitle = (TextView) this.findViewById(R.id.bar_title);
		barTitle.setText(R.string.order_pick_drop);

		this.findViewById(R.id.image_right).setVisibility(View.GONE);

		backView = this.findViewById(R.id.image_left);
		backView.setVisibility(View.VISIBLE);

		// These inherited fields are the views the loading-state handling switches between.
		topButton = (Button) this.findViewById(R.id.try_again);

		emptyView = this.findViewById(R.id.netWork_tip);
		contentView = this.findViewById(R.id.progressbar_normal);
		topView = this.findViewById(R.id.content);

		pickUpButton = (Button) this.findViewById(R.id.pick_up);
		// Pick-up starts selected, which matches the location_to label and the PICK_UP_TYPE sent
		// by default.
		pickUpButton.setSelected(true);
		dropOffButton = (Button) this.findViewById(R.id.drop_off);

		View cityView = findViewById(R.id.city);
		TextView cityName = (TextView) cityView.findViewById(R.id.name);
		cityName.setText(R.string.city);
		citySpinner = (Spinner) cityView.findViewById(R.id.value);
		cityAdapter = new CommonKvSpinnerAdapter(appContext);
		citySpinner.setAdapter(cityAdapter);
		// Each city selection reloads the airport list; overlapping calls are dropped by the
		// requesting guard.
		citySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				loadAirports();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		View airportView = findViewById(R.id.airport);
		TextView airportName = (TextView) airportView.findViewById(R.id.name);
		airportName.setText(R.string.air_port);
		airportSpinner = (Spinner) airportView.findViewById(R.id.value);
		airportAdapter = new AirportSpinnerAdapter(appContext);
		// Fills the spinner with a placeholder until the first airport response replaces it.
		airportAdapter.resetWithPlaceholder();
		airportSpinner.setAdapter(airportAdapter);

		View numView = findViewById(R.id.flight_num);
		TextView flightNumName = (TextView) numView.findViewById(R.id.name);
		flightNumName.setText(R.string.flight_num);
		flightNumberEdit = (EditText) numView.findViewById(R.id.value);

		View personNumView = findViewById(R.id.person_num);
		TextView personNumName = (TextView) personNumView
				.findViewById(R.id.name);
		personNumName.setText(R.string.person_num);
		personNumSpinner = (Spinner) personNumView.findViewById(R.id.value);
		PersonCountAdapter personCountAdapter = new PersonCountAdapter(
				appContext);
		personNumSpinner.setAdapter(personCountAdapter);

		// Flight and start dates both start as today; the +1 turns Calendar's 0-based month into
		// the stored 1-based month.
		Calendar c = Calendar.getInstance(Locale.CHINA);
		flightYear = startYear = c.get(Calendar.YEAR);
		flightMonth = startMonth = c.get(Calendar.MONTH) + 1;
		flightDay = startDay = c.get(Calendar.DAY_OF_MONTH);

		startHour = c.get(Calendar.HOUR_OF_DAY);
		startMinute = c.get(Calendar.MINUTE);

		View flightDate = findViewById(R.id.flight_date);
		TextView flightDateName = (TextView) flightDate.findViewById(R.id.name);
		flightDateName.setText(R.string.flight_date);
		flightDateView = (TextView) flightDate.findViewById(R.id.value1);
		flightDateView.setClickable(true);
		// The flight row shows a date only, so its second value view is hidden.
		flightDate.findViewById(R.id.value2).setVisibility(View.GONE);
		flightDateView.setText(flightYear + "-" + formatTwoDigits(flightMonth)
				+ "-" + formatTwoDigits(flightDay));

		View startView = findViewById(R.id.start_time);
		TextView startName = (TextView) startView.findViewById(R.id.name);
		startName.setText(R.string.start_time);
		startDateView = (TextView) startView.findViewById(R.id.value1);
		startTimeView = (TextView) startView.findViewById(R.id.value2);
		startDateView.setClickable(true);
		startTimeView.setClickable(true);
		startDateView.setText(startYear + "-" + formatTwoDigits(startMonth)
				+ "-" + formatTwoDigits(startDay));
		startTimeView.setText(formatTwoDigits(startHour) + ":"
				+ formatTwoDigits(startMinute));

		View locationView = findViewById(R.id.location);
		locationLabel = (TextView) locationView.findViewById(R.id.name);
		locationLabel.setText(R.string.location_to);
		locationEdit = (EditText) locationView.findViewById(R.id.value);

		submitButton = (Button) this.findViewById(R.id.submit);
	}

	/**
	 * Sends one request at a time: a call made while another is in flight does nothing, and every
	 * callback path clears the flag again.
	 */
	private void loadAirports() {
		if (!requesting) {
			String city = null;
			// With nothing selected the city stays null and is sent as null.
			if (citySpinner.getSelectedItem() != null) {
				city = ((CommonKV) citySpinner.getSelectedItem()).getName();
			}

			requesting = true;
			WebServiceClient.getSharedClient(appContext).getPickUpAirportList(
					userSession.getToken(), city, new Callback<AirportBean>() {
						@Override
						public void failure(RetrofitError error) {
							requesting = false;
							handleRequestError(error);
						}

						@Override
						public void success(AirportBean response, Response arg1) {
							// Code 0 with data fills the spinner, and a nonzero code shows the
							// server message; code 0 with null data only clears the flag.
							if (response != null
									&& (response.getCode() != 0 || response
											.getData() != null)) {
								if (response.getCode() == 0) {
									airportAdapter.setAirports(response
											.getData());
									airportAdapter.notifyDataSetChanged();
									// Jumps back to the first airport because the previous
									// selection may not exist in the new list.
									airportSpinner.setSelection(0);
								} else {
									ToastUtil.show(appContext,
											response.getMsg());
								}
								requesting = false;
							} else {
								requesting = false;
							}
						}
					});
		}
	}

	/**
	 * The picker reports a 0-based month, so March arrives as 2 and is stored as 3.
	 */
	private DatePickerDialog.OnDateSetListener flightDateListener = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int year, int month, int day) {
			flightYear = year;
			flightMonth = month + 1;
			flightDay = day;
			flightDateView.setText(flightYear + "-"
					+ formatTwoDigits(flightMonth) + "-"
					+ formatTwoDigits(flightDay));
		}
	};
	private DatePickerDialog.OnDateSetListener startDateListener = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int year, int month, int day) {
			startYear = year;
			startMonth = month + 1;
			startDay = day;
			startDateView.setText(startYear + "-" + formatTwoDigits(startMonth)
					+ "-" + formatTwoDigits(startDay));
		}
	};

	/**
	 * Takes the hour and minute directly; the dialog is opened in 24-hour mode, so hours stay 0 to
	 * 23.
	 */
	private TimePickerDialog.OnTimeSetListener startTimeListener = new TimePickerDialog.OnTimeSetListener() {

		@Override
		public void onTimeSet(TimePicker view, int hour, int minute) {
			startHour = hour;
			startMinute = minute;
			startTimeView.setText(formatTwoDigits(startHour) + ":"
					+ formatTwoDigits(startMinute));
		}
	};

	/**
	 * Needs initViews to have run, as every handler here uses the fields it assigns.
	 */
	protected void initListeners() {
		backView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// The two buttons act as a toggle: exactly one is selected, and the submit text and
		// location label follow the mode.
		pickUpButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pickUpButton.setSelected(true);
				dropOffButton.setSelected(false);
				submitButton.setText(R.string.order_pick_up);
				locationLabel.setText(R.string.location_to);
			}
		});

		dropOffButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pickUpButton.setSelected(false);
				dropOffButton.setSelected(true);
				submitButton.setText(R.string.order_drop_off);
				locationLabel.setText(R.string.location_from);
			}
		});

		flightDateView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Subtracts 1 to give the dialog the 0-based month it expects.
				new DatePickerDialog(appContext, flightDateListener,
						flightYear, flightMonth - 1, flightDay).show();
			}
		});

		startDateView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new DatePickerDialog(appContext, startDateListener, startYear,
						startMonth - 1, startDay).show();
			}
		});

		startTimeView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new TimePickerDialog(appContext, startTimeListener, startHour,
						startMinute, true).show();
			}
		});

		submitButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Casts the selected item to AirportKV, so the airport spinner has to hold
				// AirportKV items.
				String airportId = ((AirportKV) airportSpinner
						.getSelectedItem()).getAirportId();
				String airportName = ((AirportKV) airportSpinner
						.getSelectedItem()).getAirportName();
				String cityId = citySpinner.getSelectedItem() == null ? null : ((CommonKV) citySpinner.getSelectedItem())
						.getId();
				String cityName = citySpinner.getSelectedItem() == null ? null : ((CommonKV) citySpinner.getSelectedItem())
						.getName();

				// Only the flight number and location are checked for empty text; the other values
				// come from spinners or pickers and are sent as they are.
				if (flightNumberEdit.getText().toString().equals("")
						|| locationEdit.getText().toString().equals("")) {
					ToastUtil.show(appContext, "请填写完整信息");
				} else {
					// The date strings skip formatTwoDigits, so month 3, day 5, hour 9 and minute
					// 4 are sent as "-3-5" and "9:4:00", not zero-padded; the flight time is
					// always midnight.
					WebServiceClient.getSharedClient(appContext)
							.sendPickUp(
									userSession.getToken(),
									userInfo.getPhone(),
									cityId,
									cityName,
									airportId,
									airportName,
									flightNumberEdit.getText().toString(),
									((PersonCountAdapter.CountItem) personNumSpinner
											.getSelectedItem()).getCount(),
									flightYear + "-" + flightMonth + "-" + flightDay + " 00:00:00",
									startYear + "-" + startMonth + "-"
											+ startDay + " " + startHour + ":"
											+ startMinute + ":00",
									locationEdit.getText().toString(),
									pickUpButton.isSelected() ? PICK_UP_TYPE
											: DROP_OFF_TYPE,
									new Callback<BaseResponse>() {

										// Unlike loadAirports there is no in-flight guard, so each
										// tap of submit sends another request.
										@Override
										public void failure(RetrofitError error) {
											handleRequestError(error);
										}

										@Override
										public void success(
												BaseResponse response,
												Response arg1) {
											// A null response is ignored with no message; code 0
											// closes the form after a toast, and any other code
											// shows the server's message.
											if (response != null) {
												if (response.getCode() == 0) {
													ToastUtil
															.show(appContext,
																	"提交成功");
													finish();
												} else {
													ToastUtil.show(appContext,
															response.getMsg());
												}
											}
										}
									});
				}
			}
		});
	}

	/**
	 * The views, then the listeners, then the first airport load; the load needs citySpinner and
	 * airportAdapter to exist.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pick_up);

		initViews();
		initListeners();
		loadAirports();
		// Applied after the content view is set.
		StatusBarUtil.setStatusBar(this);
	}
}
