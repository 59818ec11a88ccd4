/*
 * A settings row built by inflating item_settings into this ConstraintLayout, then set up from XML
 * attributes for icon, text, dot, divider, chevron and switch. After construction, the setters
 * change the same child views by id: the visibility of the divider, chevron, switch and
 * description, the switch's opacity, and the label text. The row is made clickable and focusable
 * as a whole.
 */
package com.elsanor.zentenix.phone.ios.views.customviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.elsanor.zentenix.phone.ios.R;


public class SettingsItem extends ConstraintLayout {

	public SettingsItem(Context context, AttributeSet attrs){
		this(context, attrs, 0);
	}

	public SettingsItem(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		// Any exception while clearing children or detaching from a parent is ignored, and
		// inflation still goes ahead.
		try {
			removeAllViews();
			if(getParent() != null) {
				((ViewGroup) getParent()).removeView(
						SettingsItem.this
				);
			}
		} catch (Exception ex) {

		}
		LayoutInflater.from(context).inflate(R.layout.item_settings, this, true);
		// Attributes are applied in order inside one try, so an exception at any step skips every
		// step after it, including recycle.
		try {
			if (attrs != null) {
            	TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SettingsItem);
				// The SettingsItem attributes: icon, text, hideDot, hideDivider, showChevron, showSwitch.
				int iconId = typedArray.getResourceId(R.styleable.SettingsItem_android_icon, 0);
				if (iconId > 0) {
					((AppCompatImageView) findViewById(R.id.ivSettingsIcon)).setImageResource(iconId);
				}
				String text = typedArray.getString(R.styleable.SettingsItem_android_text);
				if (text != null) {
					((AppCompatTextView) findViewById(R.id.tvSettingsText)).setText(text);
				}
				// The dot becomes INVISIBLE and keeps its space, while the divider, chevron and
				// switch use GONE.
				if (typedArray.getBoolean(R.styleable.SettingsItem_hideDot, false)) {
					findViewById(R.id.settings_dot).setVisibility(INVISIBLE);
				}
				setDividerHidden(typedArray.getBoolean(R.styleable.SettingsItem_hideDivider, false));
				setChevronVisible(typedArray.getBoolean(R.styleable.SettingsItem_showChevron, false));
				setSwitchVisible(typedArray.getBoolean(R.styleable.SettingsItem_showSwitch, false));
				typedArray.recycle();
			}
		} catch (Exception ignored) {

		}
		setClickable(true);
		setFocusable(true);
	}

	public void setDividerHidden(boolean dividerHidden) {
		findViewById(R.id.vLineBottom).setVisibility(dividerHidden ? GONE : VISIBLE);
	}

	public void setSwitchVisible(boolean switchVisible) {
		if (switchVisible) {
			findViewById(R.id.sbSettingsSwitch).setVisibility(VISIBLE);
		} else {
			findViewById(R.id.sbSettingsSwitch).setVisibility(GONE);
		}
	}


	public void setChevronVisible(boolean chevronVisible) {
		findViewById(R.id.ivSettingsNext).setVisibility(chevronVisible ? VISIBLE : GONE);
	}

	/**
	 * Returns the label text, or Empty Button when the label view can't be found or cast.
	 */
	public String getString() {
		String settingText;
		try {
			settingText = ((AppCompatTextView) findViewById(R.id.tvSettingsText)).getText().toString();
		} catch (Exception e) {
			settingText = "Empty Button";
		}
		return settingText;
	}

	public void setDescription(String description) {
		// An empty string leaves the description as it is. description must not be null, since
		// equals is called on it. Once shown, the description is never hidden again by this
		// method.
		if (description.equals("")) return;
		findViewById(R.id.tvDescription).setVisibility(VISIBLE);
		((AppCompatTextView) findViewById(R.id.tvDescription)).setText(description);
	}

	public void setState(boolean state) {
		// true dims the switch to half opacity and false restores full opacity; only alpha
		// changes.
		if(state) {
			findViewById(R.id.sbSettingsSwitch).setAlpha(0.5f);
		}
		else {
			findViewById(R.id.sbSettingsSwitch).setAlpha(1f);
		}
	}

	public void setText(String text) {
		((AppCompatTextView) findViewById(R.id.tvSettingsText)).setText(text);
	}
}
