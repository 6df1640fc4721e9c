package com.custom.baselibrary;

public final class R {
    public static final class anim {
        public static final int fade_in=0x7f040000;
        public static final int fade_out=0x7f040001;
    }
    public static final class attr {
        public static final int DataSourceMethod=0x7f010002;
        public static final int DataSourceParams=0x7f010003;
        public static final int DataSourceColumn=0x7f010004;
        public static final int DataHeader=0x7f010005;
        public static final int ShowDropDownOnFocus=0x7f010006;
        public static final int OnItemClick=0x7f010008;
        public static final int OnFocusChanged=0x7f010009;
        public static final int OnTextChanged=0x7f01000a;
        public static final int OnClick=0x7f010007;
        public static final int IsAutoTextMandatory=0x7f01000b;
        public static final int IsAutoSelectSingleItem=0x7f01000c;
        public static final int IsMultiSpinnerMandatory=0x7f01000d;
        public static final int OnMultiSpinnerClick=0x7f01000e;
        public static final int IsEditTextMandatory=0x7f010010;
        public static final int EditTextOnGotFocus=0x7f010011;
        public static final int EditTextOnLostFocus=0x7f010012;
        public static final int EditTextSelectAllOnFocus=0x7f010013;
        public static final int IsButtonMandatory=0x7f010014;
        public static final int MandatoryDefaultText=0x7f010015;
        public static final int IsTextMandatory=0x7f01000f;
        public static final int delimeter=0x7f010000;
        public static final int fancyText=0x7f010001;
        public static final int background_switch=0x7f010016;
        public static final int background_act=0x7f010017;
        public static final int background_inact=0x7f010018;
        public static final int text_on=0x7f010019;
        public static final int text_off=0x7f01001a;
    }
    public static final class color {
        public static final int CLR_BLUE_DARK=0x7f050005;
        public static final int CLR_GREEN=0x7f050003;
        public static final int CLR_GREEN_DARK=0x7f050007;
        public static final int CLR_INVISIBLE=0x7f05000a;
        public static final int CLR_RED=0x7f050002;
        public static final int CLR_RED_DARK=0x7f050006;
        public static final int CLR_TEXTCOLOR=0x7f050001;
        public static final int CLR_VISIBLE=0x7f050009;
        public static final int CLR_YELLOW=0x7f050004;
        public static final int CLR_YELLOW_DARK=0x7f050008;
        public static final int blue2=0x7f05000f;
        public static final int blue25=0x7f050010;
        public static final int grey05=0x7f050011;
        public static final int my_spinner_text_color=0x7f050000;
        public static final int orange4=0x7f05000d;
        public static final int orange5=0x7f05000e;
        public static final int transparent=0x7f050015;
        public static final int white=0x7f050014;
        public static final int white1=0x7f050012;
        public static final int white2=0x7f050013;
        public static final int yellow1=0x7f05000b;
        public static final int yellow2=0x7f05000c;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f060000;
        public static final int activity_vertical_margin=0x7f060001;
        public static final int my_textfontsize=0x7f060002;
        public static final int txt_textfontsize=0x7f060003;
    }
    public static final class drawable {
        public static final int add=0x7f020000;
        public static final int add_edit=0x7f020001;
        public static final int add_edit_icon=0x7f020002;
        public static final int assign_operators=0x7f020003;
        public static final int avatar_default=0x7f020005;
        public static final int back=0x7f020006;
        public static final int batch_canceled=0x7f020007;
        public static final int batch_cancelled=0x7f020008;
        public static final int batch_completed_successfully=0x7f020009;
        public static final int batch_create=0x7f02000a;
        public static final int batch_date=0x7f02000b;
        public static final int batch_end=0x7f02000c;
        public static final int batch_end_time=0x7f02000d;
        public static final int batch_icon=0x7f02000e;
        public static final int batch_information=0x7f02000f;
        public static final int batch_preparation=0x7f020010;
        public static final int batch_preparation_done=0x7f020011;
        public static final int batch_prepartion=0x7f020012;
        public static final int batch_re_scheduled=0x7f020013;
        public static final int batch_report=0x7f020014;
        public static final int batch_start=0x7f020015;
        public static final int batch_stopped_temporarily=0x7f020016;
        public static final int batch_time=0x7f020017;
        public static final int batch_under_deviation=0x7f020018;
        public static final int btn_bckgroun=0x7f020019;
        public static final int btndisabledbkgrnd=0x7f02001c;
        public static final int button_not_pressed=0x7f02001d;
        public static final int button_pressed=0x7f02001e;
        public static final int buttonselector=0x7f020022;
        public static final int card_avatar_bar=0x7f020023;
        public static final int com_appsphere_bg_switch_act=0x7f020029;
        public static final int com_appsphere_bg_switch_inact=0x7f02002a;
        public static final int com_appsphere_button_switch=0x7f02002b;
        public static final int company_logo=0x7f02002c;
        public static final int dark_bg=0x7f02002e;
        public static final int edit=0x7f020030;
        public static final int fail=0x7f020032;
        public static final int footer_logo_img=0x7f020033;
        public static final int header=0x7f020035;
        public static final int home=0x7f020036;
        public static final int home_def=0x7f020037;
        public static final int home_header=0x7f020038;
        public static final int home_icon=0x7f020039;
        public static final int hourly_production=0x7f02003a;
        public static final int hourly_report=0x7f02003b;
        public static final int ic_action_call=0x7f02003c;
        public static final int ic_action_cancel=0x7f02003d;
        public static final int ic_action_email=0x7f02003f;
        public static final int ic_action_help=0x7f020041;
        public static final int ic_action_logout=0x7f020042;
        public static final int ic_action_overflow=0x7f020044;
        public static final int ic_action_refresh=0x7f020045;
        public static final int ic_action_settings=0x7f020047;
        public static final int ic_launcher=0x7f02004a;
        public static final int job_card_icon=0x7f02004c;
        public static final int job_card_logo=0x7f02004d;
        public static final int jobcard=0x7f02004e;
        public static final int light_bg=0x7f02004f;
        public static final int lockpassword=0x7f020050;
        public static final int logo_company=0x7f020051;
        public static final int logo_company_menu=0x7f020052;
        public static final int menulayout_selector=0x7f020057;
        public static final int new_batch=0x7f020059;
        public static final int newsplash_screen=0x7f02005a;
        public static final int not_ok_icon=0x7f02005c;
        public static final int ok_done=0x7f02005d;
        public static final int patch=0x7f02005f;
        public static final int reject_icon=0x7f020061;
        public static final int rejection=0x7f020063;
        public static final int replacement_icon=0x7f020065;
        public static final int right_menu_tab_icon=0x7f020066;
        public static final int running_batch=0x7f020068;
        public static final int selector_all=0x7f020069;
        public static final int selector_login_button=0x7f02006a;
        public static final int selector_spinner=0x7f02006b;
        public static final int setting_icon=0x7f02006c;
        public static final int settings=0x7f02006d;
        public static final int shadow=0x7f02006e;
        public static final int shape_sign_in=0x7f02006f;
        public static final int shift_communication=0x7f020070;
        public static final int spinner_arrow=0x7f020072;
        public static final int success=0x7f020073;
        public static final int textfield_disabled=0x7f020078;
        public static final int txt_color=0x7f020079;
        public static final int txt_disabledtextcolor=0x7f02007a;
        public static final int under_preparation=0x7f02007c;
        public static final int user=0x7f02007d;
        public static final int view=0x7f02007e;
        public static final int view_list=0x7f02007f;
        public static final int view_list_icon=0x7f020080;
        public static final int x_icon=0x7f020081;
        public static final int x_key_icon=0x7f020082;
    }
    public static final class id {
        public static final int DatePicker=0x7f0a01c2;
        public static final int DateTimePicker=0x7f0a01c1;
        public static final int Img_Handler=0x7f0a0183;
        public static final int Img_api_name=0x7f0a017f;
        public static final int Img_ipaddress=0x7f0a017b;
        public static final int TimePicker=0x7f0a01c3;
        public static final int action_settings=0x7f0a0208;
        public static final int apiname=0x7f0a017d;
        public static final int bnnr=0x7f0a0002;
        public static final int btnCancel=0x7f0a0186;
        public static final int btnFeedback=0x7f0a01ca;
        public static final int btnHome=0x7f0a01c7;
        public static final int btnSave=0x7f0a0185;
        public static final int btn_Login_Submit=0x7f0a0124;
        public static final int datepicker=0x7f0a01ee;
        public static final int dpReminder=0x7f0a01ef;
        public static final int edt_EmpCode=0x7f0a0121;
        public static final int edt_Handler=0x7f0a0184;
        public static final int edt_Password=0x7f0a0122;
        public static final int edt_SiteCode=0x7f0a0120;
        public static final int edt_api_name=0x7f0a0180;
        public static final int edt_ipaddress=0x7f0a017c;
        public static final int handlername=0x7f0a0181;
        public static final int header=0x7f0a0001;
        public static final int img_BatchEnd=0x7f0a00fa;
        public static final int img_BatchReport=0x7f0a00ff;
        public static final int img_BatchStart=0x7f0a00e6;
        public static final int img_CmpName=0x7f0a001a;
        public static final int img_HourlyProduction=0x7f0a00e9;
        public static final int img_Oprator=0x7f0a00dd;
        public static final int img_ShiftCommunication=0x7f0a0102;
        public static final int ipaddress=0x7f0a0179;
        public static final int linearLayout1=0x7f0a01f2;
        public static final int lyt_Assignoprtator=0x7f0a00ee;
        public static final int lyt_BatchEnd=0x7f0a00f9;
        public static final int lyt_BatchEndTime=0x7f0a004a;
        public static final int lyt_BatchPrepartion=0x7f0a00df;
        public static final int lyt_BatchReport=0x7f0a00fe;
        public static final int lyt_BatchStart=0x7f0a00e5;
        public static final int lyt_HourlyProduction=0x7f0a00e8;
        public static final int lyt_ShiftCommunication=0x7f0a0101;
        public static final int lyt_ToolUnloadTimeStart=0x7f0a004e;
        public static final int panelIconLeft=0x7f0a01c6;
        public static final int panelIconRight=0x7f0a01c9;
        public static final int phone_edittext=0x7f0a01da;
        public static final int phone_textview=0x7f0a01d9;
        public static final int tabhost=0x7f0a01ed;
        public static final int textViewItem=0x7f0a01b1;
        public static final int timepicker=0x7f0a01f0;
        public static final int tpReminder=0x7f0a01f1;
        public static final int txtBatchNo=0x7f0a01cc;
        public static final int txtHeading=0x7f0a01c8;
        public static final int txt_BatchEnd=0x7f0a00fb;
        public static final int txt_BatchEndCreatedOn=0x7f0a0049;
        public static final int txt_BatchPrepartion=0x7f0a00e1;
        public static final int txt_BatchReport=0x7f0a0100;
        public static final int txt_BatchStart=0x7f0a00e7;
        public static final int txt_EmpCode=0x7f0a0017;
        public static final int txt_EmpDesgName=0x7f0a01ac;
        public static final int txt_EmpDptName=0x7f0a01ab;
        public static final int txt_EmpId=0x7f0a0126;
        public static final int txt_EmpName=0x7f0a01aa;
        public static final int txt_EmpPersonalMobile=0x7f0a01ae;
        public static final int txt_EmpReportsToName=0x7f0a01af;
        public static final int txt_EmpWorkEmail=0x7f0a01b0;
        public static final int txt_EmpWorkMobile=0x7f0a01ad;
        public static final int txt_Empecode=0x7f0a01a9;
        public static final int txt_Handler=0x7f0a0182;
        public static final int txt_HourlyProduction=0x7f0a00ea;
        public static final int txt_IMEI=0x7f0a0018;
        public static final int txt_LoginStatus=0x7f0a0125;
        public static final int txt_ShiftCommunication=0x7f0a0103;
        public static final int txt_api_name=0x7f0a017e;
        public static final int txt_header=0x7f0a011f;
        public static final int txt_ipaddress=0x7f0a017a;
        public static final int txt_mySetting=0x7f0a0123;
        public static final int txt_oprator=0x7f0a00ec;
        public static final int vsHeader=0x7f0a0000;
    }
    public static final class layout {
        public static final int activity_help_=0x7f03001a;
        public static final int activity_login_screen=0x7f03001c;
        public static final int activity_settings=0x7f030031;
        public static final int activity_splash_screen=0x7f030034;
        public static final int activity_user_info_=0x7f030038;
        public static final int autotextlistviewrow=0x7f030039;
        public static final int checkbox_row=0x7f03003a;
        public static final int datetimepicker=0x7f03003d;
        public static final int header=0x7f03003f;
        public static final int menu_layout=0x7f030046;
        public static final int reminder_picker=0x7f03004f;
        public static final int setting=0x7f030050;
    }
    public static final class menu {
        public static final int help_=0x7f09000d;
        public static final int login_screen=0x7f09000e;
        public static final int settings=0x7f09001c;
        public static final int splash_screen=0x7f09001e;
    }
    public static final class string {
        public static final int action_settings=0x7f070001;
        public static final int app_name=0x7f070000;
        public static final int fa_calendar=0x7f07000a;
        public static final int fa_clock_o=0x7f07000b;
        public static final int hello_world=0x7f070002;
        public static final int my_Setting=0x7f070009;
        public static final int spinner_InputItemCode=0x7f070006;
        public static final int spinner_machinename=0x7f070008;
        public static final int spinner_operation=0x7f070005;
        public static final int spinner_partno=0x7f070004;
        public static final int spinner_toolCode=0x7f070007;
        public static final int spinner_workstation=0x7f070003;
        public static final int title_activity_creat_batch_=0x7f07000c;
        public static final int title_activity_help_=0x7f07000f;
        public static final int title_activity_login_screen=0x7f07000e;
        public static final int title_activity_settings=0x7f070011;
        public static final int title_activity_splash_screen=0x7f07000d;
        public static final int title_activity_user_info_=0x7f070010;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f080000;
        public static final int AppTheme=0x7f080001;
        public static final int cust_dialog=0x7f080003;
        public static final int dialog_title_style=0x7f080004;
        public static final int mySpinnerItemStyle=0x7f080002;
    }
    public static final class styleable {
        public static final int[] CustomButton={
            0x7f010014, 0x7f010015
        };
        public static final int CustomButton_IsButtonMandatory=0;
        public static final int CustomButton_MandatoryDefaultText=1;
        public static final int[] CustomEditText={
            0x7f010010, 0x7f010011, 0x7f010012, 0x7f010013
        };
        public static final int CustomEditText_EditTextOnGotFocus=1;
        public static final int CustomEditText_EditTextOnLostFocus=2;
        public static final int CustomEditText_EditTextSelectAllOnFocus=3;
        public static final int CustomEditText_IsEditTextMandatory=0;
        public static final int[] CustomText={
            0x7f01000f
        };
        public static final int CustomText_IsTextMandatory=0;
        public static final int[] MultiSelectionSpinner={
            0x7f01000d, 0x7f01000e
        };
        public static final int MultiSelectionSpinner_IsMultiSpinnerMandatory=0;
        public static final int MultiSelectionSpinner_OnMultiSpinnerClick=1;
        public static final int[] SwitchView={
            0x7f010016, 0x7f010017, 0x7f010018, 0x7f010019, 0x7f01001a
        };
        public static final int SwitchView_background_act=1;
        public static final int SwitchView_background_inact=2;
        public static final int SwitchView_background_switch=0;
        public static final int SwitchView_text_off=4;
        public static final int SwitchView_text_on=3;
        public static final int[] cCtrlAutoTextView={
            0x7f010002, 0x7f010003, 0x7f010004, 0x7f010005, 0x7f010006,
            0x7f010007, 0x7f010008, 0x7f010009, 0x7f01000a, 0x7f01000b,
            0x7f01000c
        };
        public static final int cCtrlAutoTextView_DataHeader=3;
        public static final int cCtrlAutoTextView_DataSourceColumn=2;
        public static final int cCtrlAutoTextView_DataSourceMethod=0;
        public static final int cCtrlAutoTextView_DataSourceParams=1;
        public static final int cCtrlAutoTextView_IsAutoSelectSingleItem=10;
        public static final int cCtrlAutoTextView_IsAutoTextMandatory=9;
        public static final int cCtrlAutoTextView_OnClick=5;
        public static final int cCtrlAutoTextView_OnFocusChanged=7;
        public static final int cCtrlAutoTextView_OnItemClick=6;
        public static final int cCtrlAutoTextView_OnTextChanged=8;
        public static final int cCtrlAutoTextView_ShowDropDownOnFocus=4;
        public static final int[] cCtrlDateView={
            0x7f010000, 0x7f010001
        };
        public static final int cCtrlDateView_delimeter=0;
        public static final int cCtrlDateView_fancyText=1;
        public static final int[] customfont={
            0x01010097, 0x010103ac
        };
        public static final int customfont_android_fontFamily=1;
        public static final int customfont_android_textStyle=0;
    }
}
