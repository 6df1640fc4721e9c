/*
 * Shows the rejection detail entry layout and nothing more.
 */
package com.weltazo.mungiengineerspvtltd.pressshopproduction;

import android.app.Activity;
import android.os.Bundle;

public class RejectionDetailEntry extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rejection_detail_entry);
	}

}
