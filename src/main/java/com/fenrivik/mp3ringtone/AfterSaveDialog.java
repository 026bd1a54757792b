package com.fenrivik.mp3ringtone;

import android.app.Dialog;
import android.content.Context;
import android.os.Message;
import android.widget.Button;

/**
 * Offers make-default, choose-contact, do-nothing or email after a save and reports the choice through a
 * Message.
 */
public final class AfterSaveDialog extends Dialog{
	Message message;
	public AfterSaveDialog(Context context,Message message)
	{
		super(context);
		setContentView(R.layout.after_save_action);
		// Show our standard alert title.
        setTitle(R.string.alert_title_success);
        Button button = 
    		(Button)findViewById(R.id.button_make_default);

        button.setOnClickListener(new MakeDefaultClickListener(this
        		));
        button  = 
        		(Button)findViewById(R.id.button_choose_contact);

            button.setOnClickListener(new ChooseContactClickListener(this
            		));
            button  = (Button)findViewById(R.id.button_do_nothing);

            button.setOnClickListener(new DoNothingClickListener(this));
            button  = (Button)findViewById(R.id.button_email_share);

            button.setOnClickListener(new EmailShareClickListener(this));
            
            // The message needs a target handler, because closeAndSendResult sends it there.
            this.message = message;
	}
	
	// Sends the clicked button id to the message's target, then closes the dialog.
	void closeAndSendResult(int clickedButtonId)
	{
		// arg1 carries the button id that AfterSaveActionHandler switches on.
		message.arg1 = clickedButtonId;
		// A failed send is only printed, so dismiss still runs.
		try {
			message.sendToTarget();
		} catch (Exception e) {
			e.printStackTrace();
		}
		dismiss();
	}
}
