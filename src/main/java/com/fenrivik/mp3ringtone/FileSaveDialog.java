/*
 * Builds a dialog where the user picks one of four ringtone type labels and edits a filename that
 * defaults to the base name, a space and the chosen label. Changing the type rewrites the filename
 * only while it still equals the default for the previously applied type, so text the user typed
 * survives. The save button goes to SaveClickListener, which fills the result Message, and the
 * cancel button goes to CancelClickListener; the Message is stored last in the constructor.
 */
package com.fenrivik.mp3ringtone;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Message;
import android.text.Editable;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import java.util.ArrayList;

/**
 * Dialog to choose a filename and ringtone type, returning the choice
 * through the given Message.
 */
public final class FileSaveDialog extends Dialog {
    
	EditText filenameField;
    Spinner typeSpinner;
    private String baseName;
    private ArrayList types;
    /**
     * Index of the type whose label last went into the default filename; updateFilename compares
     * the field against the name built from it.
     */
    private int selectedType;
    Message resultMessage;
    
    private View.OnClickListener saveClickListener = new SaveClickListener(this);
    
    private View.OnClickListener cancelClickListener = new CancelClickListener(this);

    public FileSaveDialog(Context context, Resources res, String baseName, Message resultMessage) {
        super(context);
        setContentView(R.layout.file_save);
        setTitle(res.getString(R.string.file_save_title));
        types = new ArrayList();
        types.add(res.getString(R.string.type_music));
        types.add(res.getString(R.string.type_alarm));
        types.add(res.getString(R.string.type_notification));
        types.add(res.getString(R.string.type_ringtone));
        filenameField = (EditText)findViewById(R.id.filename);
        this.baseName = baseName;
        ArrayAdapter<CharSequence> adapter = new ArrayAdapter(context,
                android.R.layout.simple_spinner_item, types);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        typeSpinner = (Spinner) findViewById(R.id.ringtone_type);
        typeSpinner.setAdapter(adapter);
        // Index 3 is the fourth label added above, the ringtone type; selectedType must equal it
        // before updateFilename runs so the first comparison uses the right label.
        typeSpinner.setSelection(3);
        selectedType = 3;
        // Passing false skips the edited-name check and writes the default name unconditionally.
        updateFilename(false);
        typeSpinner.setOnItemSelectedListener(new ItemSelectedListener(this));
        
        ((Button)findViewById(R.id.save)).setOnClickListener(saveClickListener);
        
        ((Button)findViewById(R.id.cancel)).setOnClickListener(cancelClickListener);
        
        this.resultMessage = resultMessage;
    }

    /**
     * Passes true so that a filename the user has changed is left alone when the type changes.
     */
    static void handleSelectionChanged(FileSaveDialog dialog) {
        dialog.updateFilename(true);
    }

    /**
     * Internal function to update the default filename when the ringtone type changes.
     */
    final void updateFilename(boolean userEdited) {
        // For example, with base name Song and previous label Ringtone the field must read exactly
        // "Song Ringtone" to be replaced; any other text returns early and selectedType is not
        // updated.
        if (userEdited) {
	    Editable text = filenameField.getText();
	    String origName = baseName + " " + ((String) types.get(selectedType));
	    if (!origName.contentEquals(text)) {
		return;
	    }
	}	
        int pos = typeSpinner.getSelectedItemPosition();
        String s = (String) types.get(pos);
        filenameField.setText(baseName + " " + s);
        // Recorded only after the name is written, so the next type change compares against the
        // label just used.
        selectedType = typeSpinner.getSelectedItemPosition();
    }
}
