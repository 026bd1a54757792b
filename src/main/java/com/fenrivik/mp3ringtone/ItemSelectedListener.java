/*
 * Forwards each item selection from an AdapterView to FileSaveDialog.handleSelectionChanged for
 * the dialog given at construction, without passing the position or id.
 */
package com.fenrivik.mp3ringtone;

import android.view.View;
import android.widget.AdapterView;

final class ItemSelectedListener implements android.widget.AdapterView.OnItemSelectedListener {

	final FileSaveDialog dialog;

	ItemSelectedListener(FileSaveDialog filesavedialog)
	{
		super();
		dialog = filesavedialog;
	}

	@Override
	public final void onItemSelected(AdapterView adapterview, View view, int position, long id)
	{
		FileSaveDialog.handleSelectionChanged(dialog);
	}

	/**
	 * When the selection is cleared, the dialog is not notified.
	 */
	@Override
	public final void onNothingSelected(AdapterView adapterview)
	{
	}
}
