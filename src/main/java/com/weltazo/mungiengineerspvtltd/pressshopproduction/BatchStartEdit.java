/*
 * Shows an edit screen for a batch start time without reading any intent extras or sending data.
 * Tapping the image shows edt_BatchStartTimee and hides both the label and the image; no code in
 * this class swaps them back. The back key starts SubScreen_Activity and finishes this screen.
 */
package com.weltazo.mungiengineerspvtltd.pressshopproduction;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.custom.baselibrary.DashBoardActivity;

public class BatchStartEdit extends DashBoardActivity {
	private EditText edt_BatchStartTimee;
	private TextView txt_BatchStartTime;
	private ImageView Img_BatchStartTime;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_batch_start_edit);
		setHeader(getString(R.string.title_activity_edit_Batchstartedit_), true,
				true);

		edt_BatchStartTimee = (EditText) findViewById(R.id.edt_BatchStartTimee);
		txt_BatchStartTime = (TextView) findViewById(R.id.txt_BatchStartTime);
		Img_BatchStartTime = (ImageView) findViewById(R.id.Img_BatchStartTime);

		Img_BatchStartTime.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The swap is one-way, since the image that triggers it is hidden too and cannot
				// be tapped again.
				edt_BatchStartTimee.setVisibility(View.VISIBLE);
				txt_BatchStartTime.setVisibility(View.GONE);
				Img_BatchStartTime.setVisibility(View.GONE);

			}
		});

	}

	@Override
	public void onBackPressed() { // Go to Subscreen.
		Intent iSumMenu = new Intent(BatchStartEdit.this,
				SubScreen_Activity.class);
		startActivity(iSumMenu);
		finish();
	}

}
