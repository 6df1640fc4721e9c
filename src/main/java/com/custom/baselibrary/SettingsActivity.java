/*
 * Lets the user view and edit the three parts of the web service address (host, API name and
 * handler name), which are kept in a SystemSession under string keys, and rebuilds the full link
 * from them on save. onCreate reads the stored values into read-only labels and matching edit
 * fields. Tapping a row's image swaps that row's label for its edit field. Save trims the three
 * fields, joins them into one link, writes it to GlVars.Api_Link and to the session along with
 * each part, then opens the login screen and closes this one; Cancel only closes it.
 */
package com.custom.baselibrary;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

public class SettingsActivity extends DashBoardActivity {
    Button btnSave, btnCancel;
    TextView ipaddress, apiname, handlername, txt_ipaddress,
            txt_api_name,txt_Handler;
    EditText edt_ipaddress,  edt_api_name, edt_Handler;
    /**
     * lStrHTTP is the scheme put in front of every link built on save.
     */
    String lStripAddress, lStrHTTP = "http://";
    public SystemSession session;
    String lStrWebServiceLink,lStrIpAdress,lStrAPIName,lStrHandlerName;
    ImageView Img_ipaddress,  Img_api_name, Img_Handler;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, or Android throws at runtime.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_settings);
        setHeader("Edit Settings", true, true);
        session=new SystemSession(SettingsActivity.this);
        // These keys must match the ones written by the save handler below, spelling included, or
        // saved values will not be read back.
        lStrWebServiceLink =session.getData("websrevicelink");
        lStrIpAdress =session.getData("IpAddress");
        lStrAPIName =session.getData("ApiName");
        lStrHandlerName =session.getData("Handler");
        btnSave = (Button) findViewById(R.id.btnSave);
        btnCancel = (Button) findViewById(R.id.btnCancel);
        ipaddress = (TextView) findViewById(R.id.ipaddress);
        apiname = (TextView) findViewById(R.id.apiname);
        handlername = (TextView) findViewById(R.id.handlername);
        edt_ipaddress = (EditText) findViewById(R.id.edt_ipaddress);

        txt_ipaddress = (TextView) findViewById(R.id.txt_ipaddress);
        txt_ipaddress.setText(lStrIpAdress);
        // Label and edit field both start with the stored value, so saving an untouched row writes
        // the same value back.
        edt_ipaddress.setText(lStrIpAdress);
        Img_ipaddress = (ImageView) findViewById(R.id.Img_ipaddress);

        edt_api_name = (EditText) findViewById(R.id.edt_api_name);
        txt_api_name = (TextView) findViewById(R.id.txt_api_name);
        txt_api_name.setText(lStrAPIName);
        edt_api_name.setText(lStrAPIName);
        Img_api_name = (ImageView) findViewById(R.id.Img_api_name);

        edt_Handler = (EditText) findViewById(R.id.edt_Handler);
        txt_Handler = (TextView) findViewById(R.id.txt_Handler);
        txt_Handler.setText(lStrHandlerName);
        edt_Handler.setText(lStrHandlerName);
        Img_Handler = (ImageView) findViewById(R.id.Img_Handler);

        // Switches this row to edit mode: the edit field becomes visible while the caption, label
        // and image are removed from layout; nothing on this screen switches them back.
        Img_ipaddress.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                edt_ipaddress.setVisibility(View.VISIBLE);
                ipaddress.setVisibility(View.GONE);
                txt_ipaddress.setVisibility(View.GONE);
                Img_ipaddress.setVisibility(View.GONE);

            }
        });

        Img_api_name.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                edt_api_name.setVisibility(View.VISIBLE);
                apiname.setVisibility(View.GONE);
                txt_api_name.setVisibility(View.GONE);
                Img_api_name.setVisibility(View.GONE);

            }
        });

        Img_Handler.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                edt_Handler.setVisibility(View.VISIBLE);
                handlername.setVisibility(View.GONE);
                txt_Handler.setVisibility(View.GONE);
                Img_Handler.setVisibility(View.GONE);

            }
        });

        btnSave.setOnClickListener(new View.OnClickListener() {

            public void onClick(View arg0) {

                String TemplStrIpAdress=edt_ipaddress.getText()
                        .toString().trim();
                String TemplStrAPIName=edt_api_name.getText().toString()
                        .trim();
                String TemplStrHandlerName=edt_Handler.getText().toString()
                        .trim();
                String TemplStrApiLink = lStrHTTP+TemplStrIpAdress+"/"+TemplStrAPIName+"/"+TemplStrHandlerName+".ashx";
                // Setting the global as well lets the new link take effect at once, without
                // rereading the session.
                GlVars.Api_Link =TemplStrApiLink;
                
                session.addData("websrevicelink",TemplStrApiLink);
                session.addData("IpAddress",TemplStrIpAdress);
                session.addData("ApiName",TemplStrAPIName);
                session.addData("Handler",TemplStrHandlerName);
                Toast.makeText(getApplicationContext()
                        , "Settings Save SucessFully "+TemplStrApiLink , Toast.LENGTH_SHORT).show();
                // With CLEAR_TOP, if the login screen is already in the task, the activities above
                // it are cleared; finish then removes this screen as well.
                Intent iLogin = new Intent(SettingsActivity.this,
                        LoginScreenActivity.class);
                iLogin.putExtra("LaunchActivity",
                        LoginInfo.gStrLaunchActivity);
                iLogin.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(iLogin);
                finish();
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {

            public void onClick(View arg0) {
                // Edits are discarded; nothing stored in the session changes.
                finish();
            }
        });
    }
}
