package com.fenrivik.mp3ringtone;

import android.app.Activity;
import android.content.ContentValues;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

/**
 * Shows a track's title and type, and changes the type in the media store. The intent's data is
 * the file path; "type" is MusicPicker's type code.
 */
public class AdvanceSetting extends Activity {

	/**
	 * The flags of the type codes 1 to 4, in the order of the radio buttons. Code 0 checks none.
	 */
	static final String[] typeColumns = {
		MediaStore.Audio.Media.IS_MUSIC,
		MediaStore.Audio.Media.IS_RINGTONE,
		MediaStore.Audio.Media.IS_NOTIFICATION,
		MediaStore.Audio.Media.IS_ALARM,
	};

	RadioGroup typeGroup;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.advance_setting);
		((TextView) findViewById(R.id.advance_title)).setText(getIntent().getStringExtra("title"));
		typeGroup = (RadioGroup) findViewById(R.id.advance_type);
		int type = getIntent().getIntExtra("type", 0);
		if (type > 0) {
			((RadioButton) typeGroup.getChildAt(type - 1)).setChecked(true);
		}
		findViewById(R.id.advance_apply).setOnClickListener(new AdvanceSettingClickListener(this));
		findViewById(R.id.advance_cancel).setOnClickListener(new AdvanceSettingFinishListener(this));
	}

	/**
	 * Sets the checked type's flag to 1 and the other three to 0 in the file's row, then closes.
	 */
	static void handleClick(AdvanceSetting setting) {
		RadioGroup group = setting.typeGroup;
		int checked = group.indexOfChild(group.findViewById(group.getCheckedRadioButtonId()));
		ContentValues values = new ContentValues();
		for (int i = 0; i < typeColumns.length; i++) {
			values.put(typeColumns[i], i == checked ? 1 : 0);
		}
		setting.getContentResolver().update(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values,
				MediaStore.Audio.Media.DATA + "=?", new String[] {setting.getIntent().getData().toString()});
		setting.finish();
	}
}
