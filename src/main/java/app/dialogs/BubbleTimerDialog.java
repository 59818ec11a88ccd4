/*
 * Shows a dialog with six delay options and stores the chosen delay, in milliseconds, in the int
 * preference "timer_bubble_dynamic". The constructor inflates the layout, looks up the views,
 * sends every option click to one handler and then checks the option that matches the stored
 * value. Each option click rewrites the preference at once, so the choice is saved before Done is
 * pressed. Done dismisses the dialog, and dismissing calls the callback given to the constructor.
 */
package app.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;

import com.elsanor.zentenix.phone.ios.R;
import com.elsanor.zentenix.phone.ios.utils.AppsUtils;

public class BubbleTimerDialog extends Dialog implements View.OnClickListener {
	private RadioButton radio10Minutes;
	private RadioButton radio10Seconds;
	private RadioButton radio1Minute;
	private RadioButton radio30Seconds;
	private RadioButton radio3Seconds;
	private RadioButton radio5Minutes;
	private Callback callback;
	private Button doneButton;
	private int selectedDelay;

	public interface Callback {
		void onClosed();
	}

	public BubbleTimerDialog(Context context, Callback callback) {
		super(context);
		// The delay starts at 1 and changes only when a tapped option reports itself checked, so
		// an unchecked click writes the previous value back, which is 1 if nothing has been chosen
		// yet.
		this.selectedDelay = 1;
		this.callback = callback;
		setContentView(R.layout.dialog_bubble_timer);
		this.doneButton = (Button) findViewById(R.id.btn_done);
		this.radio3Seconds = (RadioButton) findViewById(R.id.radio_3_seconds);
		this.radio10Seconds = (RadioButton) findViewById(R.id.radio_10_seconds);
		this.radio30Seconds = (RadioButton) findViewById(R.id.radio_30_seconds);
		this.radio1Minute = (RadioButton) findViewById(R.id.radio_1_minute);
		this.radio5Minutes = (RadioButton) findViewById(R.id.radio_5_minutes);
		this.radio10Minutes = (RadioButton) findViewById(R.id.radio_10_minutes);
		this.doneButton.setOnClickListener(this);
		// All six options share one handler, which tells them apart by view id.
		this.radio3Seconds.setOnClickListener((view) -> {
			this.onOptionChanged(view);
		});
		this.radio10Seconds.setOnClickListener((view) -> {
			this.onOptionChanged(view);
		});
		this.radio30Seconds.setOnClickListener((view) -> {
			this.onOptionChanged(view);
		});
		this.radio1Minute.setOnClickListener((view) -> {
			this.onOptionChanged(view);
		});
		this.radio5Minutes.setOnClickListener((view) -> {
			this.onOptionChanged(view);
		});
		this.radio10Minutes.setOnClickListener((view) -> {
			this.onOptionChanged(view);
		});
		// This must come after the findViewById calls, because it calls setChecked on the option
		// fields, which would still be null before them.
		this.restoreSelection();
	}

	/**
	 * Reads the stored delay with 3000 as the default, so with nothing stored the 3-second option
	 * is checked. A stored value outside the six leaves every option as the layout defines it. The
	 * field selectedDelay is not updated here.
	 */
	private void restoreSelection() {
		int delay = AppsUtils.getIntPref(this.getContext(), "timer_bubble_dynamic", 3000);
		if (delay == 3000)
			this.radio3Seconds.setChecked(true);
		else if (delay == 10000)
			this.radio10Seconds.setChecked(true);
		else if (delay == 30000)
			this.radio30Seconds.setChecked(true);
		else if (delay == 60000)
			this.radio1Minute.setChecked(true);
		else if (delay == 300000)
			this.radio5Minutes.setChecked(true);
		else if (delay == 600000)
			this.radio10Minutes.setChecked(true);
	}

	private void onOptionChanged(View view) {
		boolean checked = ((RadioButton) view).isChecked();
		// The preference is removed and then always rewritten below with selectedDelay, so it ends
		// up holding that value; for example, tapping the 1-minute option stores 60000.
		AppsUtils.removePreference(getContext(), "timer_bubble_dynamic");
		switch (view.getId()) {
			case R.id.radio_10_minutes:
				if (checked)
					this.selectedDelay = 600000;
				break;
			case R.id.radio_10_seconds:
				if (checked)
					this.selectedDelay = 10000;
				break;
			case R.id.radio_1_minute:
				if (checked)
					this.selectedDelay = 60000;
				break;
			case R.id.radio_3_seconds:
				if (checked)
					this.selectedDelay = 3000;
				break;
			case R.id.radio_30_seconds:
				if (checked)
					this.selectedDelay = 30000;
				break;
			case R.id.radio_5_minutes:
				if (checked)
					this.selectedDelay = 300000;
				break;
		}
		AppsUtils.putIntPref(getContext(), "timer_bubble_dynamic", this.selectedDelay);
	}

	/**
	 * The window is dismissed first and the callback is called after it; the callback is stored
	 * without a null check, so a null one throws here.
	 */
	@Override
	public void dismiss() {
		super.dismiss();
		this.callback.onClosed();
	}

	/**
	 * Only the Done button is registered with this listener, so the id check matches just that
	 * button.
	 */
	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.btn_done) {
			// dismiss() tells the callback, once.
			this.dismiss();
		}
	}
}
