package com.fenrivik.mp3ringtone.folderselect;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.fenrivik.mp3ringtone.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Lets the user walk the folders from the extra "file" and choose one. The chosen path goes back
 * in "file", with the extra "type" as the result code.
 */
public class ChooseFolderDialog extends ListActivity implements View.OnClickListener {

	File folder;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.choose_folder);
		findViewById(R.id.folder_choose).setOnClickListener(this);
		showFolder(new File(getIntent().getStringExtra("file")));
	}

	/**
	 * Lists the subfolders of dir by name, after ".." for its parent.
	 */
	void showFolder(File dir) {
		folder = dir;
		((TextView) findViewById(R.id.folder_path)).setText(dir.getPath());
		List<String> names = new ArrayList<String>();
		File[] files = dir.listFiles();
		if (files != null) {
			for (File file : files) {
				if (file.isDirectory()) {
					names.add(file.getName());
				}
			}
		}
		Collections.sort(names);
		if (dir.getParentFile() != null) {
			names.add(0, "..");
		}
		setListAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		String name = (String) l.getItemAtPosition(position);
		showFolder(name.equals("..") ? folder.getParentFile() : new File(folder, name));
	}

	@Override
	public void onClick(View v) {
		setResult(getIntent().getIntExtra("type", 0), new Intent().putExtra("file", folder.getPath()));
		finish();
	}
}
