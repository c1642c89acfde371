package com.belbetra.apitest.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

/**
 * Asks for two values: OK keeps them in DalInput and runs toDo, Cancel runs stopDo.
 */
public class InputDialog extends Dialog {

	public InputDialog(Context context, final InputView.AfterListener listener) {
		super(context);
		final InputView view = new InputView(context);
		view.btnOk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DalInput.getInstance().setStrEd(view.ed1.getText().toString(), view.ed2.getText().toString());
				dismiss();
				listener.toDo();
			}
		});
		view.btnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The back key or an outside touch closes the dialog without calling either
				// method.
				dismiss();
				listener.stopDo();
			}
		});
		setContentView(view);
	}
}
