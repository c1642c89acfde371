/*
 * One instance, made eagerly: InputDialog stores both texts on OK and InputView reads them to
 * prefill the next dialog, so before any OK both are empty.
 */
package com.belbetra.apitest.ui;

/**
 * What was typed into the last input dialog; kept between dialogs.
 */
public class DalInput {
	private static DalInput instance = new DalInput();
	private String strEd1 = "";
	private String strEd2 = "";

	public static DalInput getInstance() {
		return instance;
	}

	public String getStrEd1() {
		return strEd1;
	}

	public String getStrEd2() {
		return strEd2;
	}

	public void setStrEd(String strEd1, String strEd2) {
		this.strEd1 = strEd1;
		this.strEd2 = strEd2;
	}
}
