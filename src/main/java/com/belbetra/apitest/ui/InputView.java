/*
 * Lays out two EditTexts, then OK and Cancel, in one column; the fields are public so InputDialog
 * can read them and set the buttons' click handlers.
 */
package com.belbetra.apitest.ui;

import android.content.Context;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * Two text fields with OK and Cancel.
 */
public class InputView extends LinearLayout {

	public interface AfterListener {
		void toDo();

		void stopDo();
	}

	public final EditText ed1;
	public final EditText ed2;
	public final Button btnOk;
	public final Button btnCancel;

	public InputView(Context context) {
		super(context);
		setOrientation(VERTICAL);
		ed1 = new EditText(context);
		ed2 = new EditText(context);
		ed1.setText(DalInput.getInstance().getStrEd1());
		ed2.setText(DalInput.getInstance().getStrEd2());
		btnOk = new Button(context);
		btnOk.setText("OK");
		btnCancel = new Button(context);
		btnCancel.setText("Cancel");
		addView(ed1);
		addView(ed2);
		addView(btnOk);
		addView(btnCancel);
	}
}
