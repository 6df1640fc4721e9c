/*
 * Hosts two tabs, each running its own activity through a LocalActivityManager. "New Manpower"
 * shows Assign_OperatorActivity. "Existing ManPower" shows Assign_operator_ListActivity, which
 * gets its own simple class name in the "LaunchActivity" extra. The manager is created and given
 * the saved state before the TabHost is set up with it.
 */
package com.weltazo.mungiengineerspvtltd.pressshopproduction;

import android.app.LocalActivityManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.TabHost;

import com.custom.baselibrary.DashBoardActivity;

public class AssignTab_Activity extends DashBoardActivity{
		 
		  
		  LocalActivityManager mlam;
		  private String mStrLaunchActivitiy;
		  
		  @Override public void onCreate(Bundle savedInstanceState) {
		    super.onCreate(savedInstanceState);
		    
		    this.requestWindowFeature(Window.FEATURE_NO_TITLE); //Tab controls only		 
		    	    
		    setContentView(R.layout.activity_sub_screen_);
		    setHeader("Assign Operator", true,true);	
		    
		    mStrLaunchActivitiy = getIntent().getStringExtra("LaunchActivity");
		    
		    getResources();
		    // With single mode off, the manager does not limit itself to one resumed tab activity
		    // at a time.
		    mlam = new LocalActivityManager(this, false);

		    TabHost tabHost  = (TabHost) findViewById(R.id.tabhost); 
		    
			// dispatchCreate must run before tabHost.setup(mlam), because the tab content
			// activities are started through this manager.
			mlam.dispatchCreate(savedInstanceState);
			tabHost.setup(mlam);
			 Intent intent  = new Intent().setClass(this, Assign_OperatorActivity.class);
				
				TabHost.TabSpec spec = tabHost.newTabSpec("New Manpower").setIndicator("New Manpower")
						.setContent(intent);
				tabHost.addTab(spec);
			
				intent = new Intent().setClass(this, Assign_operator_ListActivity.class);
				intent.putExtra("LaunchActivity", Assign_operator_ListActivity.class.getSimpleName() );
				
				TabHost.TabSpec ExtMnp = tabHost.newTabSpec("Existing ManPower").setIndicator("Existing ManPower")
						.setContent(intent);
				tabHost.addTab(ExtMnp);
				
					
		  }
		  
		  // The tab activities follow the host: resumed, paused and destroyed with it.
		  @Override protected void onResume() {
		    super.onResume();
		    mlam.dispatchResume();
		  }
		  
		  @Override protected void onPause() {
		    super.onPause();
		    // isFinishing tells the manager whether its tab activities are finishing along with
		    // the host.
		    mlam.dispatchPause(isFinishing());
		  }
		  
		  @Override protected void onDestroy() {
		    super.onDestroy();
		    mlam.dispatchDestroy(isFinishing());
		  }
		  
	}
